/*
 * Edits a Unitofmeasure record through two text fields bound to the entity with Beans Binding.
 * Both bindings read and write through one EntityContainer. setEntity therefore just places the
 * entity there, and getEntity returns it with the fields' edits applied. After initComponents
 * builds the fields, the code field is registered with addBaseEditableOnAdd and the description
 * field with addBaseEditableAlways.
 */
package panel;

import entity.Unitofmeasure;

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

public class UnitofmeasurePanel extends BasePanel {

    /**
     * Source object of both bindings; their paths start at its unitofmeasure property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField unitOfMeasureCodeField;
    private JTextField unitOfMeasureDescField;
    private BindingGroup bindingGroup;

    /**
     * The registrations depend on initComponents having already created the two fields.
     */
    public UnitofmeasurePanel() {
        initComponents();
        addBaseEditableOnAdd(unitOfMeasureCodeField);
        addBaseEditableAlways(unitOfMeasureDescField);
    }

    @Override
    public Object getEntity() {
        // Returns the container's current Unitofmeasure, including any text the READ_WRITE
        // bindings wrote back into it.
        return entityContainer.getUnitofmeasure();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException unless the argument is a Unitofmeasure or null. With
        // null stored, both fields show an empty string.
        entityContainer.setUnitofmeasure((Unitofmeasure) entity);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        unitOfMeasureCodeField = new JTextField();
        jLabel2 = new JLabel();
        unitOfMeasureDescField = new JTextField();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Both fields are created disabled; this code only decides which base-class registration
        // each one gets.
        unitOfMeasureCodeField.setEnabled(false);
        unitOfMeasureCodeField.setName("unitOfMeasureCodeField"); // NOI18N

        // READ_WRITE keeps the unit code and the text in step both ways. A null code or a missing
        // entity is displayed as an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.unitOfMeasureCode}"), unitOfMeasureCodeField, BeanProperty.create("text"), "unitOfMeasureCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        unitOfMeasureDescField.setEnabled(false);
        unitOfMeasureDescField.setName("unitOfMeasureDescField"); // NOI18N

        // Same two-way binding for the description, with the same empty-string handling.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.unitOfMeasureDesc}"), unitOfMeasureDescField, BeanProperty.create("text"), "unitOfMeasureDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels right-aligned in one column beside fields that prefer 300 wide and stretch to
        // fill the remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(unitOfMeasureCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(unitOfMeasureDescField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Two baseline-aligned rows at preferred heights. The bottom gap grows, so extra height
        // stays under the rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(unitOfMeasureCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(unitOfMeasureDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binds both bindings in one step and fills the fields from the container. A binding added
        // to the group after this call is not bound by it.
        bindingGroup.bind();
    }
}
