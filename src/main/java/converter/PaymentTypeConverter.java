/*
 * Two-way mapping between one-character payment codes and the names Cash, Check, Online and Card.
 * It shows a code as its name, turns a chosen name back into its code and fills a combo box. Null,
 * blank or unknown input gives null.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class PaymentTypeConverter extends BaseConverter {

    BidiMap map = new DualHashBidiMap();

    public PaymentTypeConverter() {
        map.put('M', "Cash");
        map.put('C', "Check");
        // The letter 'O' and the digit '0' are different Character keys, so "O" gives "Online" and
        // "0" gives "Card".
        map.put('O', "Online");
        map.put('0', "Card");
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
            // getKey searches by value, e.g. "Card" gives the key '0', returned as a Character.
            Object result = map.getKey(arg.toString());
            if (result == null) {
                return null;
            } else {
                return result.toString().charAt(0);
            }

        }
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // Iterates the live values view directly, adding each name as a String.
        for (Object str : map.values()) {
            model.addElement(str.toString());
        }
        return model;
    }
}
