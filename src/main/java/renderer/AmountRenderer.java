/*
 * Renders numeric table cells right-aligned in a DecimalFormat pattern, #,##0.00 by default, for
 * example 1234.5 as 1,234.50. Any other value keeps the default renderer's text and is aligned to
 * the leading edge.
 */
package renderer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class AmountRenderer extends DefaultTableCellRenderer {

    DecimalFormat format;

    public AmountRenderer() {
        this("#,##0.00");
    }

    protected AmountRenderer(String pattern) {
        this.format = new DecimalFormat(pattern);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof Number) {
            String strAmount = this.format.format(((Number) value).doubleValue());
            String zero = this.format.format(0d);
            // A small negative such as -0.001 formats as -0.00 under the default pattern; matching
            // it against the formatted zero shows it as 0.00 instead.
            if (strAmount.equals("-" + zero)) {
                strAmount = zero;
            }
            setHorizontalAlignment(SwingConstants.RIGHT);
            setText(strAmount);
        } else {
            setHorizontalAlignment(SwingConstants.LEADING);
        }
        return this;
    }

}
