/*
 * Edits a Terms record through two text fields and a status combo box bound to the entity with
 * Beans Binding. All bindings read and write through one EntityContainer, so swapping the Terms
 * held there is all setEntity does. getEntity hands the same object back with the fields' edits
 * applied. The status combo gets its items and its value converter from the inherited
 * statusConverter. The code field is registered with addBaseEditableOnAdd, and the description and
 * status with addBaseEditableAlways.
 */
package panel;

import entity.Terms;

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

public class TermsPanel extends BasePanel {

    /**
     * Source object of the three bindings; each path starts at its terms property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JComboBox statusField;
    private JTextField termCodeField;
    private JTextField termDescField;
    private BindingGroup bindingGroup;

    public TermsPanel() {
        initComponents();
        addBaseEditableOnAdd(termCodeField);
        addBaseEditableAlways(termDescField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the held Terms with any changes the READ_WRITE bindings wrote back from the
        // inputs.
        return entityContainer.getTerms();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-Terms argument makes the cast throw ClassCastException. Null is accepted, blanking
        // the text fields and clearing the combo's selection through the bindings' null and
        // unreadable values.
        entityContainer.setTerms((Terms) entity);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        termCodeField = new JTextField();
        jLabel2 = new JLabel();
        termDescField = new JTextField();
        jLabel3 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Starts disabled, as do the other two inputs.
        termCodeField.setEnabled(false);
        termCodeField.setName("termCodeField"); // NOI18N

        // READ_WRITE links the term code and the field text both ways. A null code or a missing
        // Terms shows as an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.termCode}"), termCodeField, BeanProperty.create("text"), "termCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        termDescField.setEnabled(false);
        termDescField.setName("termDescField"); // NOI18N

        // Two-way description binding, with the same empty-string handling for null or unreadable
        // values.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.termDesc}"), termDescField, BeanProperty.create("text"), "termDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Status:");
        jLabel3.setName("jLabel3"); // NOI18N

        // The combo lists the items supplied by statusConverter, which is also the converter on
        // the status binding below.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // Binds selectedItem through statusConverter. The entity's status is converted into a
        // combo item on the way in, and the chosen item back into a status on the way out.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // Null and unreadable statuses map to a null selection, since an empty string is not meant
        // as a combo item here.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels right-aligned in one column and inputs in another, each input preferring 300 wide
        // and growing with the panel.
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
                    .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(termDescField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Three baseline-aligned rows at preferred heights, with spare height left below them by
        // the growable last gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(termDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binds the whole group at once and loads the inputs from the container. Every binding has
        // to be added before this line to take part.
        bindingGroup.bind();
    }
}
