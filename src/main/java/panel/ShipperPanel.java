/*
 * Edits a Shipper record through two text fields bound to the entity with Beans Binding. Both
 * bindings use one EntityContainer as their source. setEntity and getEntity therefore only pass
 * the Shipper in and out of that container, and the fields follow it. The code field is registered
 * with addBaseEditableOnAdd and the name field with addBaseEditableAlways. This happens only after
 * initComponents has created them.
 */
package panel;

import entity.Shipper;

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

public class ShipperPanel extends BasePanel {

    /**
     * Holds the Shipper that both bindings read from and write to through their shipper property
     * paths.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField shipperCodeField;
    private JTextField shipperNameField;
    private BindingGroup bindingGroup;

    public ShipperPanel() {
        initComponents();
        addBaseEditableOnAdd(shipperCodeField);
        addBaseEditableAlways(shipperNameField);
    }

    @Override
    public Object getEntity() {
        // Returns the held Shipper, carrying any name or code typed into the fields and written
        // back by the READ_WRITE bindings.
        return entityContainer.getShipper();
    }

    @Override
    public void setEntity(Object entity) {
        // Any object that is not a Shipper makes the cast throw ClassCastException. Null is
        // stored, and the fields then show an empty string.
        entityContainer.setShipper((Shipper) entity);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        shipperCodeField = new JTextField();
        jLabel2 = new JLabel();
        shipperNameField = new JTextField();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Created disabled, like the name field; the constructor's registration decides how it is
        // treated afterward.
        shipperCodeField.setEnabled(false);
        shipperCodeField.setName("shipperCodeField"); // NOI18N

        // READ_WRITE keeps the shipper code and the field text in step both ways. A null code or
        // an absent Shipper is shown as an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${shipper.shipperCode}"), shipperCodeField, BeanProperty.create("text"), "shipperCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        shipperNameField.setEnabled(false);
        shipperNameField.setName("shipperNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${shipper.shipperName}"), shipperNameField, BeanProperty.create("text"), "shipperNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels sit right-aligned in one column beside a column of fields that start at 300 wide
        // and stretch with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(shipperCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(shipperNameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each label shares a baseline with its field. The stretchable bottom gap absorbs any
        // extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(shipperCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(shipperNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Must run after every addBinding call: it binds the whole group and copies the
        // container's current values into the fields.
        bindingGroup.bind();
    }
}
