/*
 * Builds a two-field Swing form for a salesman, code and name, both bound READ_WRITE to the
 * salesman held in an EntityContainer. setEntity places a salesman in the container, the bindings
 * push its values into the text fields and pull typed text back, and getEntity then returns that
 * same object. initComponents has to run first in the constructor because it creates the fields
 * that the add-methods receive.
 */
package panel;

import entity.Salesman;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SalesmanPanel extends BasePanel {

    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField salesManCodeField;
    private JTextField salesManNameField;
    private BindingGroup bindingGroup;

    public SalesmanPanel() {
        initComponents();
        // Only the code field is handed to addBaseEditableOnAdd; the name goes to
        // addBaseEditableAlways. Both start disabled and nothing in this class enables them.
        addBaseEditableOnAdd(salesManCodeField);
        addBaseEditableAlways(salesManNameField);
    }

    @Override
    public Object getEntity() {
        // Returns the held salesman with any edits the bindings have already written.
        return entityContainer.getSalesman();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException for anything other than a Salesman; null is accepted by the
        // cast.
        entityContainer.setSalesman((Salesman) entity);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Collects both bindings so they can be switched on together at the end.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        salesManCodeField = new JTextField();
        jLabel1 = new JLabel();
        salesManNameField = new JTextField();
        jLabel2 = new JLabel();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        salesManCodeField.setEnabled(false);
        salesManCodeField.setName("salesManCodeField"); // NOI18N

        // The EL path calls getSalesman() on the container and then reads the code from it; with
        // READ_WRITE, text typed here is set back on that salesman.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesman.salesManCode}"), salesManCodeField, BeanProperty.create("text"), "salesManCodeFieldText");
        // Null and unreadable codes both map to empty text, so an empty container shows blank
        // fields rather than failing.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        salesManNameField.setEnabled(false);
        salesManNameField.setName("salesManNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${salesman.salesManName}"), salesManNameField, BeanProperty.create("text"), "salesManNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Two right-aligned labels sit beside a left-aligned column of fields, preferred 300 wide,
        // that stretches with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(salesManCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(salesManNameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows are baseline-aligned at preferred height, and the last flexible gap keeps them at
        // the top when the panel is taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(salesManCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(salesManNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Switches on both bindings after they are all registered, filling the fields from
        // whatever the container holds at that moment.
        bindingGroup.bind();
    }
}
