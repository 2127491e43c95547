/*
 * Formats numeric cells with up to two decimals and colors unselected rows from the Double values
 * in columns 7 and 10. Colors are first reset to the table's, because the default renderer
 * remembers the last colors set. When column 10 is null the row is white, and when it is at or
 * below zero the row is pale yellow. When column 7 is greater than column 10 the row is blue;
 * otherwise the table colors stay.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class QuotationColorRenderer extends DefaultTableCellRenderer {

    DecimalFormat format = new DecimalFormat("#,##0.##");
    boolean email = true;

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
        // Tiny negatives round to "-0" and are shown as "0".
        if (this.getText().equals("-0")) {
            this.setText("0");
        }

        // Selected cells keep the selection background from the default renderer and only get the
        // selection foreground.
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            return this;
        } else {
            setForeground(table.getForeground());
        }

        setBackground(table.getBackground());
        setForeground(table.getForeground());
        try {
            if (table.getValueAt(row, 10) != null) {

                if ((Double) table.getValueAt(row, 10) <= 0) {
                    setBackground(new java.awt.Color(255, 255, 153));
                    setForeground(Color.black);
                } else if ((Double) table.getValueAt(row, 7) > (Double) table.getValueAt(row, 10)) {
                    setBackground(new java.awt.Color(29, 105, 217));
                    setForeground(Color.black);
                }
            }
            else
            {
                setBackground(Color.white);
                setForeground(Color.black);
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return this;
    }
}
