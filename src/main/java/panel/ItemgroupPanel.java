/*
 * Shows and edits one item group in a form whose inputs are bound with beansbinding to the
 * itemgroup property of a private EntityContainer. setEntity stores an Itemgroup in that
 * container, and the resulting property change makes every READ_WRITE binding reload its field.
 * User edits flow back along the same paths into the held Itemgroup, which getEntity returns. The
 * constructor builds components and bindings first, then hands each input to BasePanel's
 * registration methods; the code field goes to a different method from the rest.
 */
package panel;

import entity.Itemgroup;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class ItemgroupPanel extends BasePanel {

    private BaseLookup departmentCodeField;
    /**
     * Owned by this panel and created in initComponents. Outside code reaches its Itemgroup only
     * through getEntity and setEntity.
     */
    private EntityContainer entityContainer;
    private JCheckBox inventoryField;
    private JTextField itemGroupCodeField;
    private JTextField itemGroupDescField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private BaseLookup seriesCodeField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first because it creates the fields passed to the registration
     * calls, and the container that getEntity and setEntity use; registering earlier would pass
     * nulls.
     */
    public ItemgroupPanel() {
        initComponents();
        addBaseEditableOnAdd(itemGroupCodeField);
        addBaseEditableAlways(itemGroupDescField);
        addBaseEditableAlways(seriesCodeField);
        addBaseEditableAlways(inventoryField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(departmentCodeField);
    }

    /**
     * Returns the container's Itemgroup, which is null before any setEntity call. Because the
     * bindings write into that same object, it already holds the edits made in the form.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getItemgroup();
    }

    /**
     * A non-Itemgroup argument fails the cast with ClassCastException. null passes the cast and
     * resets the form to its null values: empty text, no status selected, inventory unchecked.
     * Passing an Itemgroup equal to the one already held fires no change, so the fields are not
     * reloaded.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setItemgroup((Itemgroup) entity);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Bindings collected here have no effect until bind() is called at the end of this method.
        bindingGroup = new BindingGroup();

        // Must exist before the bindings below, which all use it as their source. The source
        // object never changes; only its itemgroup is replaced.
        entityContainer = new EntityContainer();
        itemGroupDescField = new JTextField();
        statusField = new JComboBox<>();
        itemGroupCodeField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jLabel6 = new JLabel();
        seriesCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        inventoryField = new JCheckBox();
        departmentCodeField = new BaseLookup();
        jLabel4 = new JLabel();

        itemGroupDescField.setEnabled(false);
        itemGroupDescField.setName("itemGroupDescField"); // NOI18N

        // The path starts at the container, so replacing the Itemgroup through setItemgroup
        // refreshes this field, and typing writes the text back into the current Itemgroup.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupDesc}"), itemGroupDescField, BeanProperty.create("text"), "itemGroupDescFieldText");
        // A null description, or a path that cannot be read because no Itemgroup is set, both show
        // as an empty string.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // statusConverter supplies both the combo's model and the converter set below, so the
        // items offered and the converted status values come from the same object.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status sets the selected item to null, which leaves the combo with
        // nothing selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        itemGroupCodeField.setEnabled(false);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupCode}"), itemGroupCodeField, BeanProperty.create("text"), "itemGroupCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        seriesCodeField.setEnabled(false);
        seriesCodeField.setLookupType(BaseLookup.LookupType.Series);
        seriesCodeField.setName("seriesCodeField"); // NOI18N

        // Bound through the lookup's entity property, so the value exchanged with
        // itemgroup.seriesCode is the object the lookup holds. A null or unreadable source sets it
        // to null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.seriesCode}"), seriesCodeField, BeanProperty.create("entity"), "seriesCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Series:");
        jLabel3.setName("jLabel3"); // NOI18N

        inventoryField.setText("Inventory");
        inventoryField.setEnabled(false);
        inventoryField.setName("inventoryField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.inventory}"), inventoryField, BeanProperty.create("selected"), "inventoryFieldSelected");
        // A null or unreadable inventory flag shows as unchecked; with READ_WRITE, toggling the
        // box writes the new flag back.
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        departmentCodeField.setEnabled(false);
        departmentCodeField.setLookupType(BaseLookup.LookupType.Department);
        departmentCodeField.setName("departmentCodeField"); // NOI18N

        // Unlike the series binding, this one sets no null or unreadable value and no name, so
        // beansbinding's defaults apply in those cases.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.departmentCode}"), departmentCodeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("Department:");
        jLabel4.setName("jLabel4"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Across, the form has three bands: Code and Description labels aligned right beside their
        // fields; Status with its combo; and the Series and Department labels beside a column
        // holding the series lookup with the Inventory box, and under them the department lookup.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(itemGroupCodeField, GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE)
                            .addComponent(itemGroupDescField, GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusField, 0, 426, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(27, 27, 27)
                                .addComponent(jLabel3))
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(seriesCodeField, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                                .addGap(40, 40, 40)
                                .addComponent(inventoryField, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE))
                            .addComponent(departmentCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Down, the order is Code, Description, Series with Inventory, Department, and Status
        // last. The final container gap takes any extra height, so rows stay at their preferred
        // sizes.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(itemGroupDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(7, 7, 7)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(inventoryField)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(departmentCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Called only after every binding has been added, so all fields are filled from the
        // container at once. With no Itemgroup set yet, they take the null values chosen above.
        bindingGroup.bind();
    }
}
