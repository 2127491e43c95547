/*
 * Table cell editor that edits dates through its own JDateChooser in month/day/year form, reused
 * for every cell it edits; a cell value that isn't a Date opens the chooser empty, and the edited
 * value is whatever date the chooser holds, possibly null.
 */
package editor;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class DateEditor extends AbstractCellEditor implements TableCellEditor {

    JDateChooser dateChooser = new JDateChooser(null, "MM/dd/yyyy");

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (value instanceof Date) {
            this.dateChooser.setDate((Date) value);
        } else {
            this.dateChooser.setDate(null);
        }
        return this.dateChooser;
    }

    @Override
    public Object getCellEditorValue() {
        return this.dateChooser.getDate();
    }

}
