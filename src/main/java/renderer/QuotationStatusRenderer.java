/*
 * Shows a status cell as the text the status converter returns for its value, or as empty text
 * when that result is null. Unselected rows are painted pale yellow when column 5 holds the
 * Character 'N' and column 7 holds Boolean true.
 */
package renderer;

import converter.TransactionStatusConverter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class QuotationStatusRenderer
        extends DefaultTableCellRenderer {

    TransactionStatusConverter statusConverter = new TransactionStatusConverter();

    boolean email = true;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Object converted = this.statusConverter.convertForward(value);
        if (converted != null) {
            this.setText(converted.toString());
        } else {
            this.setText("");
        }
        if (isSelected) {
            return this;
        }
        // This reset is needed because the default renderer keeps the last colors set, so without
        // it yellow would carry over to later rows.
        setBackground(table.getBackground());
        setForeground(table.getForeground());

        try {
            // highlight rows whose column 5 is 'N' and column 7 is true
            if (table.getValueAt(row, 5).equals('N') && table.getValueAt(row, 7).equals(email)) {
                setBackground(new java.awt.Color(255, 255, 153));
                setForeground(Color.black);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        return this;
    }

}
