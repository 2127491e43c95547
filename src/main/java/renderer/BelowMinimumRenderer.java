/*
 * Renders numeric cells right-aligned with up to two decimals, and turns the text red when the
 * row's value in the minimum column is greater than its value in the quantity column. Both column
 * indices are fixed at construction. The comparison reads both cells as Double each time a cell is
 * drawn, so any column of the row can use this renderer.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class BelowMinimumRenderer extends DefaultTableCellRenderer {

    /**
     * Trailing zeros are dropped: 12.50 shows as "12.5" and 3.0 as "3".
     */
    DecimalFormat format = new DecimalFormat("#,##0.##");
    int minimumColumn;
    int quantityColumn;

    public BelowMinimumRenderer(int minimumColumn, int quantityColumn) {
        /* minimumColumn and quantityColumn are column indices; the text is colored red when
        the minimum column is greater than the quantity column */

        this.minimumColumn = minimumColumn;
        this.quantityColumn = quantityColumn;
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
        // Small negatives such as -0.004 round to "-0" and are shown as "0".
        if (this.getText().equals("-0")) {
            this.setText("0");

        }

        if (isSelected) {
            setForeground(table.getSelectionForeground());

        } else {
            // The foreground is set on every call so that a red from an earlier row does not carry
            // over, since the default renderer remembers the last color set.
            setForeground(table.getForeground());
        }

        try {
            // Example: a minimum of 10.0 and a quantity of 4.0 give red text. Null cells or values
            // that are not Double throw here, and the color from the step above is kept.
            if ((Double)table.getValueAt(row, this.minimumColumn) >(Double)table.getValueAt(row, quantityColumn)) {
                //minimum is greater than the quantity
                setForeground(Color.red);
            }
        } catch (Exception e) {
        // ignored when the cells are missing or not Double
        }
      
        return this;
    }

}
