package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class BelowMinimumRenderer extends DefaultTableCellRenderer {

    DecimalFormat format = new DecimalFormat("#,##0.##");
    int value;
    int min;

    public BelowMinimumRenderer(int value, int min) {
        /* value and min are column indices; the text is colored red when
        the value column is greater than the min column */

        this.value = value;
        this.min = min;
    }
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof java.math.BigDecimal) {
            String strAmount = this.format.format(((BigDecimal) value).doubleValue());
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }

        if (value instanceof Float) {
            String strAmount = this.format.format(((Float) value).doubleValue());
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        }

        if (value instanceof Double) {
            String strAmount = this.format.format((Double) value);
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);

        }
        if (this.getText().equals("-0")) {
            this.setText("0");

        }

        if (isSelected) {
            setForeground(table.getSelectionForeground());

        } else {
            setForeground(table.getForeground());
        }

        try {
            if ((Double)table.getValueAt(row, this.value) >(Double)table.getValueAt(row, min)) {
                //value is greater than Min
                setForeground(Color.red);
            }
        } catch (Exception e) {
        // ignored when the cells are missing or not Double
        }
      
        return this;
    }

}
