/*
 * Shows a table cell as the text that MasterStatusConverter gives for its value, keeping the
 * default renderer's colours and border.
 */
package renderer;

import converter.MasterStatusConverter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MasterStatusRenderer extends DefaultTableCellRenderer {

    MasterStatusConverter statusConverter = new MasterStatusConverter();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Object converted = this.statusConverter.convertForward(value);
        // A null result clears the text, so the raw value set by the parent call never shows.
        if (converted != null) {
            this.setText(converted.toString());
        } else {
            this.setText("");
        }
        return this;
    }

}
