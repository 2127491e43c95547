/*
 * Formats numeric cells with two decimals and colors each unselected row by comparing the Double
 * values in columns 7 and 10. A non-null column 10 at or below zero is checked first and gives
 * pale yellow. Otherwise a column 7 greater than column 10 gives blue, with a null in either
 * column counted as 0. Every other row is white, and each branch sets both colors.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class QuotationAmountRenderer extends DefaultTableCellRenderer {
    /* Colors rows by comparing column 7 with column 10 */
  
    DecimalFormat format = new DecimalFormat("#,##0.00");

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
        // A value such as -0.004 formats as "-0.00" and is shown as "0.00".
        if (this.getText().equals("-0.00")) {
            this.setText("0.00");

        }

        if (isSelected) {
            return this;
        }
        try {
            // Example: column 10 = 0.0 gives yellow; column 7 = 5.0 with column 10 = 3.0 gives
            // blue; column 7 = 2.0 with column 10 = 3.0 gives white. A cell that holds a type
            // other than Double throws ClassCastException, which is printed, and the colors stay
            // as they were before this block.
            if (table.getValueAt(row, 10) != null && (Double) table.getValueAt(row, 10) <= 0) {
                setBackground(new java.awt.Color(255,255,153));
                setForeground(Color.black);
            }
            else if ((table.getValueAt(row, 7)==null? 0:(Double)table.getValueAt(row, 7)) >(table.getValueAt(row, 10)==null? 0:(Double)table.getValueAt(row, 10))) {
                setBackground(new java.awt.Color(29,105,217));
                setForeground(Color.black);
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
