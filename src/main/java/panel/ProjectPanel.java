/*
 * Builds a Swing form that edits one project through three inputs: code, name and status. Each
 * input is bound two ways to the project held in an EntityContainer. setEntity swaps the project
 * in that container and getEntity reads it back, so edits made in the fields land in that same
 * object through the READ_WRITE bindings. The constructor must call initComponents before the
 * add-methods, because the fields it passes to them are null until then.
 */
package panel;

import entity.Project;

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

public class ProjectPanel extends BasePanel {

    /**
     * Source object of every binding on this form; each EL path starts at its project property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField projectCodeField;
    private JTextField projectNameField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public ProjectPanel() {
        initComponents();
        // The code field goes to addBaseEditableOnAdd, while name and status go to
        // addBaseEditableAlways. All three are created disabled and this class never enables them
        // itself.
        addBaseEditableOnAdd(projectCodeField);
        addBaseEditableAlways(projectNameField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the project the container holds, including whatever the bound fields have
        // already written into it.
        return entityContainer.getProject();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for any argument that is not a Project; null passes
        // the cast.
        entityContainer.setProject((Project) entity);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // The group is created first so each binding can be added as it is built; none of them
        // acts until bind() runs.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        projectCodeField = new JTextField();
        jLabel1 = new JLabel();
        projectNameField = new JTextField();
        jLabel2 = new JLabel();
        statusField = new JComboBox<>();
        jLabel3 = new JLabel();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        projectCodeField.setEnabled(false);
        projectCodeField.setName("projectCodeField"); // NOI18N

        // With READ_WRITE the text shows project.projectCode, read through the container's
        // getProject(), and text typed into the field is set back on that project.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${project.projectCode}"), projectCodeField, BeanProperty.create("text"), "projectCodeFieldText");
        // A null code and an unreadable path both show as empty text, so a container holding no
        // project gives a blank field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        projectNameField.setEnabled(false);
        projectNameField.setName("projectNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${project.projectName}"), projectNameField, BeanProperty.create("text"), "projectNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Status:");
        jLabel3.setName("jLabel3"); // NOI18N

        // The combo items come from the inherited statusConverter, the same object the status
        // binding below uses to convert, so the list and the conversion share one source.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${project.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status sets selectedItem to null, which leaves the combo with no
        // item chosen.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // The converter translates project.status into a combo item when reading and translates
        // the chosen item back when writing.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The labels share one right-aligned column and the inputs share one left-aligned column,
        // preferred 300 wide and growing to Short.MAX_VALUE as the panel widens.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(projectCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(projectNameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each label sits on its field's baseline and the fields keep their preferred height; the
        // final flexible gap takes any extra height, so the rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(projectCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(projectNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Activates every binding at once and copies the container's current values into the
        // fields; it has to come after all addBinding calls.
        bindingGroup.bind();
    }
}
