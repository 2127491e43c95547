/*
 * Beans Binding converter whose subclasses must also supply a combo box model.
 */
package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;

public abstract class BaseConverter extends Converter {

    public abstract ComboBoxModel getModel();

}
