/*
 * Formats numeric cells as right-aligned amounts with two decimals, and paints unselected rows
 * pale yellow when column 5 holds 'N' and column 7 holds true. Each call first lets the default
 * renderer set text and colors from the value. It then replaces the text for BigDecimal, Float or
 * Double values and recolors the row unless the cell is selected.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class AmountForQuotationRenderer extends DefaultTableCellRenderer {
    /**
     * Always two decimals with grouping: 1234.5 shows as "1,234.50".
     */
    DecimalFormat format = new DecimalFormat("#,##0.00");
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
        // Tiny negatives such as -0.001 round to "-0.00", so they are shown as "0.00".
        if (this.getText().equals("-0.00")) {
            this.setText("0.00");
        }

        if (isSelected) {
            return this;
        }
        // DefaultTableCellRenderer keeps the last background and foreground set as its unselected
        // colors, so without this reset a yellow row would tint the cells drawn after it.
        setBackground(table.getBackground());
        setForeground(table.getForeground());
        try
        {
        // highlight rows whose column 5 is 'N' and column 7 is true
        if(table.getValueAt(row, 5).equals('N') && table.getValueAt(row, 7).equals(email))
        {
            setBackground(new java.awt.Color(255,255,153));
            setForeground(Color.black);
        }
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
       
        return this;
    }

}
