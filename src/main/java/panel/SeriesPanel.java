/*
 * Edits a Series record through three text fields kept in step with the entity by Beans Binding.
 * Every binding reads and writes through one EntityContainer. setEntity therefore only swaps the
 * Series held there, and getEntity returns it with whatever the fields have written back. The
 * constructor's order matters: initComponents creates the fields and the container that the later
 * registrations and accessors use. The code field goes to addBaseEditableOnAdd, and description
 * and last number go to addBaseEditableAlways.
 */
package panel;

import entity.Series;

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

public class SeriesPanel extends BasePanel {

    /**
     * Source object of all three bindings; each binding path starts at its series property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField lastNumberField;
    private JTextField seriesCodeField;
    private JTextField seriesDescField;
    private BindingGroup bindingGroup;

    /**
     * All fields start disabled in initComponents. The only difference made here is which
     * base-class registration each field receives.
     */
    public SeriesPanel() {
        initComponents();
        addBaseEditableOnAdd(seriesCodeField);
        addBaseEditableAlways(seriesDescField);
        addBaseEditableAlways(lastNumberField);
    }

    /**
     * Returns the container's current Series, including any edits the READ_WRITE bindings have
     * copied back from the fields.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getSeries();
    }

    /**
     * The cast throws ClassCastException for any object that is not a Series; null passes the cast
     * and is stored. With no Series, the bound fields show an empty string, because both the null
     * and the unreadable source values are set to that.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setSeries((Series) entity);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        seriesCodeField = new JTextField();
        seriesDescField = new JTextField();
        lastNumberField = new JTextField();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText("Last Number:");
        jLabel3.setName("jLabel3"); // NOI18N

        seriesCodeField.setEnabled(false);
        seriesCodeField.setName("seriesCodeField"); // NOI18N

        // READ_WRITE copies the series code into the text and typed text back into the entity. A
        // null code, or no Series at all, shows as an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesCode}"), seriesCodeField, BeanProperty.create("text"), "seriesCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        seriesDescField.setEnabled(false);
        seriesDescField.setName("seriesDescField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesDesc}"), seriesDescField, BeanProperty.create("text"), "seriesDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        lastNumberField.setEnabled(false);
        lastNumberField.setName("lastNumberField"); // NOI18N

        // No converter is set, so the text is exchanged with lastNumber through Beans Binding's
        // default conversion for that property's type.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.lastNumber}"), lastNumberField, BeanProperty.create("text"), "lastNumberFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Two columns: labels aligned on their right edges, and fields with a preferred width of
        // 300 that take all extra width.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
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
                    .addComponent(seriesCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(seriesDescField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(lastNumberField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // One baseline-aligned row per label and field at preferred height. Only the final gap can
        // grow, so extra height collects below the rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(seriesDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(lastNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binds every binding added above in one step, which fills the fields from the container's
        // current state. A binding must be added to the group before this call to be bound by it.
        bindingGroup.bind();
    }
}
