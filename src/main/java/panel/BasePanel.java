package panel;

import converter.MasterStatusConverter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Base class of the panels that show one entity. The hosting form enables
 * and disables the recorded components according to its state.
 */
public abstract class BasePanel extends JPanel {

    protected MasterStatusConverter statusConverter = new MasterStatusConverter();

    private List<Component> baseEditableOnAdd = new ArrayList<Component>();
    private List<Component> baseEditableAlways = new ArrayList<Component>();

    public abstract Object getEntity();

    public abstract void setEntity(Object entity);

    protected void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
    }

    protected void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }

    public List<Component> getBaseEditableOnAdd() {
        return baseEditableOnAdd;
    }

    public List<Component> getBaseEditableAlways() {
        return baseEditableAlways;
    }
}
