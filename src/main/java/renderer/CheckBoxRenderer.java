/*
 * Paints a table cell as a centred checkbox, using one shared component that is restyled for every
 * cell it draws.
 */
package renderer;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {
    /* checked when the value is true or the status 'A' (active) */

    public CheckBoxRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The colours are reset on every call because the same checkbox is reused, so a selected
        // row's colours would otherwise carry over to later cells.
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        // The match on "A" is case-sensitive; null and every other value leave the box unchecked.
        setSelected(Boolean.TRUE.equals(value) || (value != null && value.toString().equals("A")));
        return this;
    }

}
