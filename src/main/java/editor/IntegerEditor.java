/*
 * DoubleEditor variant that truncates parsed values to Integer, e.g. 3.9 becomes 3.
 */
package editor;

public class IntegerEditor extends DoubleEditor {

    public IntegerEditor(String pattern) {
        super(pattern);
    }

    @Override
    protected Object convert(Number number) {
        return number.intValue();
    }

}
