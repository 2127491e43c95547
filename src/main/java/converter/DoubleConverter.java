/*
 * Beans-binding converter that hands back a Double in both directions, turning null, and on the
 * reverse side any value whose text is blank, into 0.0.
 */
package converter;

import org.jdesktop.beansbinding.Converter;

public class DoubleConverter extends Converter {

    public Object convertForward(Object arg) {
        if (arg == null) {
            return 0d;
        }
        return ((Number) arg).doubleValue();
    }

    public Object convertReverse(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return 0d;
        }
        return ((Number) arg).doubleValue();
    }

}
