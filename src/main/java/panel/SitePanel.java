/*
 * Builds the Swing form for a site. It shows code, name, an area lookup, a warehouse flag, return
 * and counter copies, and status, each bound READ_WRITE to the site held in an EntityContainer.
 * setEntity puts a site into that container; the bindings then fill every input from it and write
 * user changes back, so getEntity returns the edited site. The area input is a BaseLookup bound
 * through its entity property. The status combo takes both its item model and its value conversion
 * from the inherited statusConverter. The constructor relies on initComponents creating every
 * input before it registers them.
 */
package panel;

import entity.Site;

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

public class SitePanel extends BasePanel {

    /**
     * A lookup component rather than a text field; the site's areaCode passes through its entity
     * property as an object, not as text.
     */
    private BaseLookup areaCodeField;
    private JTextField counterCopyField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JTextField returnCopyField;
    private JTextField siteCodeField;
    private JTextField siteNameField;
    private JComboBox statusField;
    private JCheckBox warehouseField;
    private BindingGroup bindingGroup;

    public SitePanel() {
        initComponents();
        // Only the site code goes to addBaseEditableOnAdd; the six other inputs go to
        // addBaseEditableAlways. All seven are created disabled.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(siteNameField);
        addBaseEditableAlways(areaCodeField);
        addBaseEditableAlways(warehouseField);
        addBaseEditableAlways(returnCopyField);
        addBaseEditableAlways(counterCopyField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the site in the container, already carrying any edits the bindings wrote.
        return entityContainer.getSite();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-Site argument makes the cast throw ClassCastException; null passes through.
        entityContainer.setSite((Site) entity);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every binding below is collected here and has no effect until bind() at the end.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        siteCodeField = new JTextField();
        jLabel2 = new JLabel();
        siteNameField = new JTextField();
        jLabel3 = new JLabel();
        areaCodeField = new BaseLookup();
        warehouseField = new JCheckBox();
        jLabel4 = new JLabel();
        returnCopyField = new JTextField();
        jLabel5 = new JLabel();
        counterCopyField = new JTextField();
        jLabel6 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // Reads site.siteCode through the container's getSite(); typed text is written back to
        // that site.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteCode}"), siteCodeField, BeanProperty.create("text"), "siteCodeFieldText");
        // Null and unreadable values both show as empty text, so a container without a site gives
        // a blank code.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        siteNameField.setEnabled(false);
        siteNameField.setName("siteNameField"); // NOI18N

        // Same two-way text binding as the code, targeting site.siteName.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteName}"), siteNameField, BeanProperty.create("text"), "siteNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Area:");
        jLabel3.setName("jLabel3"); // NOI18N

        areaCodeField.setEnabled(false);
        // Selects the Area kind of lookup for this input.
        areaCodeField.setLookupType(BaseLookup.LookupType.Area);
        areaCodeField.setName("areaCodeField"); // NOI18N

        // Binds the lookup's entity property, so site.areaCode is exchanged as whatever object the
        // lookup holds; a null or unreadable source leaves the lookup with null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.areaCode}"), areaCodeField, BeanProperty.create("entity"), "areaCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        warehouseField.setText("Warehouse");
        warehouseField.setEnabled(false);
        warehouseField.setName("warehouseField"); // NOI18N

        // The checkbox's selected state mirrors site.warehouse; a null flag or a missing site
        // shows as unchecked through the false source values.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.warehouse}"), warehouseField, BeanProperty.create("selected"), "warehouseFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Return Copies:");
        jLabel4.setName("jLabel4"); // NOI18N

        returnCopyField.setEnabled(false);
        returnCopyField.setName("returnCopyField"); // NOI18N

        // No converter is set here, so turning site.returnCopy into text and back is left to the
        // binding library's default conversion for the property's type.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.returnCopy}"), returnCopyField, BeanProperty.create("text"), "returnCopyFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Counter Copies:");
        jLabel5.setName("jLabel5"); // NOI18N

        counterCopyField.setEnabled(false);
        counterCopyField.setName("counterCopyField"); // NOI18N

        // Handled like returnCopy: text in both directions, with empty text for null or unreadable
        // values.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.counterCopy}"), counterCopyField, BeanProperty.create("text"), "counterCopyFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The combo's items come from statusConverter, which also converts the status binding
        // below, so the list and the conversion share one source.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status clears the combo's selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Turns site.status into a combo item when reading and turns the chosen item back into a
        // status when writing.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The checkbox is added without sizes, so it keeps its preferred width; every other input
        // is preferred 300 wide and grows with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(siteNameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(areaCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(warehouseField)
                    .addComponent(returnCopyField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(counterCopyField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The area row is centred rather than baseline-aligned, and the checkbox takes a row of
        // its own with no label; the closing flexible gap keeps all rows at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(siteNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(warehouseField)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(returnCopyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(counterCopyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Activates all seven bindings together once every input exists, copying the container's
        // current site into the form.
        bindingGroup.bind();
    }
}
