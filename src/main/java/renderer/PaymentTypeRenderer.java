/*
 * Shows a payment-type cell as the text that PaymentTypeConverter returns for its value, styled by
 * the default table renderer.
 */
package renderer;

import converter.PaymentTypeConverter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class PaymentTypeRenderer extends DefaultTableCellRenderer {

    PaymentTypeConverter paymentTypeConverter = new PaymentTypeConverter();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The conversion runs on every paint; a null result blanks the cell instead of showing the
        // raw value the superclass set.
        Object converted = this.paymentTypeConverter.convertForward(value);
        if (converted != null) {
            this.setText(converted.toString());
        } else {
            this.setText("");
        }
        return this;
    }

}
