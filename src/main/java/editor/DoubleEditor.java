/*
 * Text-field cell editor for numbers that formats and parses them with a DecimalFormat pattern.
 * Editing starts by showing the cell's number formatted and right-aligned. Stopping the edit
 * parses the text and refuses, with a red border, if it is not a number. Subclasses change only
 * convert, to hand the table a different number type.
 */
package editor;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class DoubleEditor extends DefaultCellEditor {

    DecimalFormat format;
    Object value;

    public DoubleEditor(String pattern) {
        super(new JTextField());
        this.format = new DecimalFormat(pattern);
        ((JTextField) getComponent()).setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JTextField field = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // Kept so getCellEditorValue can fall back to the cell's old value when the text can't be
        // parsed.
        this.value = value;
        field.setBorder(new LineBorder(Color.black));
        if (value instanceof Number) {
            field.setText(this.format.format(((Number) value).doubleValue()));
        } else {
            field.setText("");
        }
        return field;
    }

    @Override
    public boolean stopCellEditing() {
        try {
            parse();
        } catch (ParseException e) {
            ((JTextField) getComponent()).setBorder(new LineBorder(Color.red));
            // Returning false keeps the editor open; the black border set when the next edit
            // starts replaces the red one.
            return false;
        }
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        try {
            return parse();
        } catch (ParseException e) {
            // the text is not a number: keep the value the cell had
            return this.value;
        }
    }

    /* converts the parsed number to the type of the column */
    protected Object convert(Number number) {
        return number.doubleValue();
    }

    private Object parse() throws ParseException {
        String text = ((JTextField) getComponent()).getText().trim();
        // Blank text counts as zero, e.g. an emptied cell saves 0.0.
        if (text.isEmpty()) {
            return convert(0);
        }
        return convert(this.format.parse(text));
    }

}
