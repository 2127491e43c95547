/*
 * Converts the digit codes '1' to '8' into term type names and back, and offers the eight names as
 * a combo box model. Both directions use the same Character-keyed two-way map and return null for
 * null or unknown input. The forward direction also treats blank text as null.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class TermTypeConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public TermTypeConverter() {
        // Keys are digit characters, not ints. An Integer 3 still works forward because its
        // toString "3" yields '3' and "Supply", while 12 reads only '1'.
        map.put('1', "Full Package");
        map.put('2', "Raw Materials");
        map.put('3', "Supply");
        map.put('4', "Service");
        map.put('5', "Site Visit");
        map.put('6', "Out of Town");
        map.put('7', "Elba Appliances");
        map.put('8', "Gorenje Appliance");
    }

    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) {
            return null;
        } else {
            return result.toString();
        }
    }

    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        } else {
            Object result = map.getKey(arg.toString());
            if (result == null) {
                return null;
            } else {
                // Returns the code as a Character, e.g. "Service" gives '4'.
                return result.toString().charAt(0);
            }

        }
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // The order of the names follows the map's hashing.
        for (Object str : map.values()) {
            model.addElement(str.toString());
        }
        return model;
    }
}
