/*
 * DoubleEditor variant whose parsed values reach the table as Float, e.g. 2.50 becomes 2.5f.
 */
package editor;

public class FloatEditor extends DoubleEditor {

    public FloatEditor(String pattern) {
        super(pattern);
    }

    @Override
    protected Object convert(Number number) {
        return number.floatValue();
    }

}
