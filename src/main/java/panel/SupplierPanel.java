/*
 * Edits a Supplier record through three text fields and a status combo box, all bound to the
 * entity with Beans Binding. Every binding reads and writes through one EntityContainer, so
 * setEntity and getEntity only swap or return the Supplier it holds. The status combo takes both
 * its item model and its value converter from the inherited statusConverter. The selected item is
 * translated to and from the entity's status value. After initComponents, the code field is
 * registered with addBaseEditableOnAdd and the other three fields with addBaseEditableAlways.
 */
package panel;

import entity.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SupplierPanel extends BasePanel {

    private JTextField addressField;
    /**
     * Source object of all four bindings; each path begins at its supplier property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JComboBox statusField;
    private JTextField supplierCodeField;
    private JTextField supplierNameField;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, since it creates the components passed to the registrations
     * below.
     */
    public SupplierPanel() {
        initComponents();
        addBaseEditableOnAdd(supplierCodeField);
        addBaseEditableAlways(supplierNameField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the held Supplier with any edits the READ_WRITE bindings have copied back from
        // the fields and the combo.
        return entityContainer.getSupplier();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for a non-Supplier argument. Null is stored and
        // leaves the text fields blank and the combo with a null selected item.
        entityContainer.setSupplier((Supplier) entity);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        supplierCodeField = new JTextField();
        jLabel2 = new JLabel();
        supplierNameField = new JTextField();
        jLabel3 = new JLabel();
        addressField = new JTextField();
        jLabel4 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Every input starts disabled; the constructor's registrations are the only later handling
        // shown here.
        supplierCodeField.setEnabled(false);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        // READ_WRITE copies the supplier code into the text and edits back into the entity. A null
        // code or missing Supplier shows as an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.supplierCode}"), supplierCodeField, BeanProperty.create("text"), "supplierCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        supplierNameField.setEnabled(false);
        supplierNameField.setName("supplierNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.supplierName}"), supplierNameField, BeanProperty.create("text"), "supplierNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Address:");
        jLabel3.setName("jLabel3"); // NOI18N

        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        // Same two-way text binding for the address, with null or unreadable values shown as an
        // empty string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.address}"), addressField, BeanProperty.create("text"), "addressFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4"); // NOI18N

        // The combo's items come from statusConverter, the same object set as this binding's
        // converter below.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Binds the combo's selectedItem rather than text, so the value passes through
        // statusConverter in both directions. Forward converts the entity's status into an item,
        // and reverse converts the chosen item back into a status.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status gives a null selected item, unlike the text bindings, which
        // use an empty string.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Right-aligned labels in one column and four inputs in another. Each input prefers 300
        // wide and grows with the panel, including the combo.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(supplierNameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(addressField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Four baseline-aligned rows at preferred heights. The growable final gap keeps the rows
        // at the top when the panel is taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(supplierNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binds all four bindings together, filling the inputs from the container. Bindings added
        // to the group after this call are not bound by it.
        bindingGroup.bind();
    }
}
