/*
 * Shared base for transaction forms built on BaseForm. It holds the date format, the renderers and
 * the payment type converter that subclass tables use, and adds helpers for selecting rows,
 * controlling which columns can be edited, and numbering documents. A subclass must pass its
 * binding group to setBaseBindingGroup before it calls enableColumn. It may pass a print button to
 * setBasePrintButton, and setFormState then enables that button only in the NORMAL state.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import converter.PaymentTypeConverter;
import converter.TransactionStatusConverter;

import form.BaseForm;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.QuantityRenderer;

/**
 * Base class of the transaction forms (summary table with details).
 */
public abstract class BaseTransaction extends BaseForm {

    /**
     * Month/day/year pattern; setFieldProperties applies it to date choosers, and subclasses read
     * it directly.
     */
    protected String dateFormat = "MM/dd/yyyy";
    protected TableCellRenderer quantityRenderer = new QuantityRenderer();
    /**
     * Shows a status cell as the TransactionStatusConverter's forward conversion of the raw value,
     * not the raw value itself.
     */
    protected TableCellRenderer statusRenderer = new DefaultTableCellRenderer() {

        private TransactionStatusConverter statusConverter = new TransactionStatusConverter();

        @Override
        protected void setValue(Object value) {
            super.setValue(statusConverter.convertForward(value));
        }
    };
    protected PaymentTypeConverter paymentTypeConverter = new PaymentTypeConverter();

    private BindingGroup baseBindingGroup;
    private JButton basePrintButton;

    protected void setBaseBindingGroup(BindingGroup bindingGroup) {
        baseBindingGroup = bindingGroup;
    }

    protected void setBasePrintButton(JButton printButton) {
        basePrintButton = printButton;
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        // The print button is optional. When one is set, it is enabled in NORMAL state and
        // disabled in every other state.
        if (basePrintButton != null) {
            basePrintButton.setEnabled(formState == FormState.NORMAL);
        }
    }

    protected void setFieldProperties(JDateChooser field) {
        field.setDateFormatString(dateFormat);
    }

    protected void selectRow(JTable table, int row) {
        // Rows out of range are ignored, including -1 and any row of an empty table. Otherwise the
        // row is selected and the table scrolls until that row's first cell is visible.
        if (row >= 0 && row < table.getRowCount()) {
            table.setRowSelectionInterval(row, row);
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    protected void refreshRow(JTable table) {
        table.repaint();
    }

    /**
     * Makes the cells of the named column of the table editable or read-only.
     * Columns the table does not have are ignored.
     */
    protected void enableColumn(JTable table, String columnName, boolean editable) {
        // Looks at every table binding in the group whose target is this table and changes each
        // column binding with a matching name. baseBindingGroup must be set first; if it is still
        // null, this line throws NullPointerException.
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && binding.getTargetObject() == table) {
                for (Object column : ((JTableBinding) binding).getColumnBindings()) {
                    JTableBinding.ColumnBinding columnBinding = (JTableBinding.ColumnBinding) column;
                    if (columnName.equals(columnBinding.getColumnName())) {
                        columnBinding.setEditable(editable);
                    }
                }
            }
        }
    }

    /**
     * Returns the next document number of the series: series code, site
     * code, a dash and a six-digit number.
     */
    protected String generateTransactionSeries(String seriesCode, String siteCode) {
        // The numeric part comes from nextNumber, which receives only the series code, not the
        // site. With series "OR", site "S01" and next number 42, the result is "ORS01-000042".
        // %06d pads to at least six digits, so numbers above 999999 simply print longer.
        return seriesCode + siteCode + "-" + String.format("%06d", nextNumber(seriesCode));
    }
}
