/*
 * Shows Date cells as MM/dd/yyyy text on top of the inherited quotation renderer; other values
 * keep what that renderer produced.
 */
package renderer;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;

public class DateForQuotationRenderer extends AmountForQuotationRenderer {
    /* same row highlight as AmountForQuotationRenderer, with the value shown as a date */

    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // The parent call runs first so its colours and text apply; for a Date, only the text is
        // then replaced.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof Date) {
            setText(this.dateFormat.format((Date) value));
        }
        return this;
    }

}
