/*
 * Shows the terms-and-conditions texts kept on the single System database row as eleven text areas
 * in three titled panels, and lets the user edit and store them. initComponents builds the widgets
 * and opens an EntityManager for the "PU" persistence unit. It then ties each text area to one
 * remarks property of the entity held in entityContainer through READ_WRITE bindings. The
 * constructor loads the System row and hands it to the container, so the bindings exist before any
 * entity reaches them. Edit, Save and Cancel drive one resource-local transaction: performEdit
 * begins it, performSave commits what the bindings wrote into the managed entity, and
 * performCancel rolls it back and reloads the row so the fields show the stored text again.
 */
package form.master;

import entity.Project;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.Beans;

import javax.persistence.EntityManager;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;

import panel.EntityContainer;

/**
 * Master form that overrides BaseMaster's can and perform hooks; this subclass supplies the
 * widgets, the bindings and the transaction handling around one System entity.
 */
public class TermsAndConditionsMaster extends BaseMaster {

    /**
     * The one System entity on screen; it is reassigned by performCancel each time the row is
     * reloaded, so it holds the instance most recently given to entityContainer.
     */
    entity.System system;
    private JButton cancelButton;
    private JButton editButton;
    /**
     * Source object of every binding below: each EL path starts at its system property, so the
     * eleven fields follow whatever System it holds.
     */
    private EntityContainer entityContainer;
    /**
     * Created in initComponents and null when Beans.isDesignTime() is true; this one instance
     * loads the row, begins, commits and rolls back, so the entity the fields write into lives in
     * its persistence context.
     */
    private EntityManager entityManager;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane11;
    private JScrollPane jScrollPane12;
    private JScrollPane jScrollPane13;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private JScrollPane jScrollPane9;
    private JTextArea remarks10Field;
    private JTextArea remarks11Field;
    private JTextArea remarks1Field;
    private JTextArea remarks2Field;
    private JTextArea remarks3Field;
    private JTextArea remarks4Field;
    private JTextArea remarks5Field;
    private JTextArea remarks6Field;
    private JTextArea remarks7Field;
    private JTextArea remarks8Field;
    private JTextArea remarks9Field;
    private JButton saveButton;
    /**
     * Collects all eleven bindings so that a single bind() call activates them together.
     */
    private BindingGroup bindingGroup;

    public TermsAndConditionsMaster() {
        // Must run first: it creates entityManager and entityContainer, and every following
        // statement dereferences one of them.
        initComponents();
        //Initialize entity-related
        this.setBaseClass(Project.class);
        // BaseMaster receives the same EntityManager that the perform hooks below use for begin,
        // commit and rollback.
        this.setBaseEntityManager(entityManager);
        // getSingleResult needs exactly one System row; JPA throws NoResultException on an empty
        // table and NonUniqueResultException on two or more rows, and either one aborts
        // construction.
        system = (entity.System) entityManager.createQuery(
                "SELECT s FROM System s").getSingleResult();
        // The bindings were made while the container had no system; until this call their source
        // path yields no text and each area shows the empty string set as its null and unreadable
        // value.
        entityContainer.setSystem(system);
        //Declare button roles
        this.setBaseSaveButton(saveButton);
        this.setBaseCancelButton(cancelButton);
        this.setBaseEditButton(editButton);
        //Field enables
        this.addBaseEditableAlways(remarks1Field);
        this.addBaseEditableAlways(remarks2Field);
        this.addBaseEditableAlways(remarks3Field);
        this.addBaseEditableAlways(remarks4Field);
        this.addBaseEditableAlways(remarks5Field);
        this.addBaseEditableAlways(remarks6Field);
        this.addBaseEditableAlways(remarks7Field);
        this.addBaseEditableAlways(remarks8Field);
        this.addBaseEditableAlways(remarks9Field);
        this.addBaseEditableAlways(remarks10Field);
        this.addBaseEditableAlways(remarks11Field);
    }

    /**
     * Builds every widget, binding and layout; the order that matters is that all bindings are
     * added before bindingGroup.bind() and all layouts are set before pack().
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // When Beans.isDesignTime() reports a design tool, no persistence unit is opened; at run
        // time each form creates its own factory and EntityManager for "PU".
        entityManager = Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        entityContainer = new EntityContainer();
        saveButton = new JButton();
        editButton = new JButton();
        cancelButton = new JButton();
        jPanel1 = new JPanel();
        jScrollPane3 = new JScrollPane();
        remarks2Field = new JTextArea();
        jScrollPane7 = new JScrollPane();
        remarks6Field = new JTextArea();
        jScrollPane4 = new JScrollPane();
        remarks3Field = new JTextArea();
        jScrollPane6 = new JScrollPane();
        remarks5Field = new JTextArea();
        jScrollPane2 = new JScrollPane();
        remarks1Field = new JTextArea();
        jScrollPane5 = new JScrollPane();
        remarks4Field = new JTextArea();
        jPanel2 = new JPanel();
        jScrollPane8 = new JScrollPane();
        remarks8Field = new JTextArea();
        jScrollPane12 = new JScrollPane();
        remarks7Field = new JTextArea();
        jPanel3 = new JPanel();
        jScrollPane9 = new JScrollPane();
        remarks10Field = new JTextArea();
        jScrollPane11 = new JScrollPane();
        remarks11Field = new JTextArea();
        jScrollPane13 = new JScrollPane();
        remarks9Field = new JTextArea();

        // pack() at the end sizes the window from this 1200 by 672 preferred size.
        setPreferredSize(new Dimension(1200, 672));

        // Mnemonics give keyboard access to Save, Edit and Cancel.
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        // Full Package groups remarks1 to remarks6 in a grid of two columns and three rows.
        jPanel1.setBorder(BorderFactory.createTitledBorder("Full Package"));
        jPanel1.setName("jPanel1"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        remarks2Field.setColumns(20);
        remarks2Field.setRows(5);
        remarks2Field.setBorder(BorderFactory.createTitledBorder("Payment Terms"));
        remarks2Field.setName("remarks2Field"); // NOI18N

        // READ_WRITE keeps the area and system.remarks2 in step both ways, so typing changes the
        // managed entity directly and performSave only has to commit. The null and unreadable
        // values turn a missing text, or a missing system, into an empty area.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${system.remarks2}"), remarks2Field, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarks2FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane3.setViewportView(remarks2Field);

        jScrollPane7.setName("jScrollPane7"); // NOI18N

        remarks6Field.setColumns(20);
        remarks6Field.setRows(5);
        remarks6Field.setBorder(BorderFactory.createTitledBorder("Terms of Warranty"));
        remarks6Field.setName("remarks6Field"); // NOI18N

        // Same pattern as remarks2: each area binds to the remarks property with the same number,
        // so that number, not the panel title or screen position, decides where the text is
        // stored.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${system.remarks6}"), remarks6Field, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarks6FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane7.setViewportView(remarks6Field);

        jScrollPane4.setName("jScrollPane4"); // NOI18N

        remarks3Field.setColumns(20);
        remarks3Field.setRows(5);
        remarks3Field.setBorder(BorderFactory.createTitledBorder("Production Conditions"));
        remarks3Field.setName("remarks3Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${system.remarks3}"), remarks3Field, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarks3FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane4.setViewportView(remarks3Field);

        jScrollPane6.setName("jScrollPane6"); // NOI18N

        remarks5Field.setColumns(20);
        remarks5Field.setRows(5);
        remarks5Field.setBorder(BorderFactory.createTitledBorder("Exclusions"));
        remarks5Field.setName("remarks5Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${system.remarks5}"), remarks5Field, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarks5FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane6.setViewportView(remarks5Field);

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        remarks1Field.setColumns(20);
        remarks1Field.setRows(5);
        // remarks1 sits top-left in Full Package, paired in its row with remarks4.
        remarks1Field.setBorder(BorderFactory.createTitledBorder("Contract terms and conditions"));
        remarks1Field.setName("remarks1Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${system.remarks1}"), remarks1Field, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarks1FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane2.setViewportView(remarks1Field);

        jScrollPane5.setName("jScrollPane5"); // NOI18N

        remarks4Field.setColumns(20);
        remarks4Field.setRows(5);
        remarks4Field.setBorder(BorderFactory.createTitledBorder("Installation Conditions"));
        remarks4Field.setName("remarks4Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${system.remarks4}"), remarks4Field, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarks4FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane5.setViewportView(remarks4Field);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Left column holds the remarks3, remarks2 and remarks1 areas, right column remarks4,
        // remarks5 and remarks6; each prefers 361 pixels and may grow without limit, so the two
        // columns share any extra width, giving 361 + gap + 361 by preference.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)
                    .addComponent(jScrollPane3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)
                    .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)
                    .addComponent(jScrollPane7, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)))
        );
        // Rows pair remarks1 with remarks4, remarks2 with remarks5 and remarks3 with remarks6;
        // each prefers 188 pixels, so the panel's preferred content height is 3 × 188 = 564 pixels
        // plus the gaps.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                    .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                    .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                    .addComponent(jScrollPane7, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Raw Materials holds only remarks7 and remarks8; their titles repeat two Full Package
        // titles, but they are bound to separate properties.
        jPanel2.setBorder(BorderFactory.createTitledBorder("Raw Materials"));
        jPanel2.setName("jPanel2"); // NOI18N

        jScrollPane8.setName("jScrollPane8"); // NOI18N

        remarks8Field.setColumns(20);
        remarks8Field.setRows(5);
        remarks8Field.setBorder(BorderFactory.createTitledBorder("Payment Terms"));
        remarks8Field.setName("remarks8Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${system.remarks8}"), remarks8Field, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarks8FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane8.setViewportView(remarks8Field);

        jScrollPane12.setName("jScrollPane12"); // NOI18N

        remarks7Field.setColumns(20);
        remarks7Field.setRows(5);
        remarks7Field.setBorder(BorderFactory.createTitledBorder("Contract terms and conditions"));
        remarks7Field.setName("remarks7Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${system.remarks7}"), remarks7Field, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarks7FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane12.setViewportView(remarks7Field);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Both areas share one column preferring 377 pixels, with no gap on the left so they meet
        // the panel border.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane8, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                    .addComponent(jScrollPane12, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)))
        );
        // remarks7 sits above remarks8, and the fixed 201-pixel gap keeps that much empty space
        // below remarks8 whatever height the panel gets.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane12)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane8)
                .addGap(201, 201, 201))
        );

        // Supplies holds remarks9, remarks10 and remarks11 in a single column.
        jPanel3.setBorder(BorderFactory.createTitledBorder("Supplies"));
        jPanel3.setName("jPanel3"); // NOI18N

        jScrollPane9.setName("jScrollPane9"); // NOI18N

        remarks10Field.setColumns(20);
        remarks10Field.setRows(5);
        remarks10Field.setBorder(BorderFactory.createTitledBorder("Payment Terms"));
        remarks10Field.setName("remarks10Field"); // NOI18N

        // Unlike the other bindings this one is created without a name, so BindingGroup.getBinding
        // cannot look it up by name; it is still bound with the rest of the group.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${system.remarks10}"), remarks10Field, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane9.setViewportView(remarks10Field);

        jScrollPane11.setName("jScrollPane11"); // NOI18N

        remarks11Field.setColumns(20);
        remarks11Field.setRows(5);
        remarks11Field.setBorder(BorderFactory.createTitledBorder("Production Conditions"));
        remarks11Field.setName("remarks11Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${system.remarks11}"), remarks11Field, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarks11FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane11.setViewportView(remarks11Field);

        jScrollPane13.setName("jScrollPane13"); // NOI18N

        remarks9Field.setColumns(20);
        remarks9Field.setRows(5);
        remarks9Field.setBorder(BorderFactory.createTitledBorder("Contract terms and conditions"));
        remarks9Field.setName("remarks9Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${system.remarks9}"), remarks9Field, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarks9FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane13.setViewportView(remarks9Field);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // One column preferring 345 pixels, with zero gaps on both sides.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane11, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                    .addComponent(jScrollPane9, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                    .addComponent(jScrollPane13, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        // Top to bottom: remarks9, remarks10, remarks11, each at its own preferred height and free
        // to grow.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane13)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane9)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane11)
                .addContainerGap())
        );

        // Three panels side by side with zero gaps, each allowed to take extra width, and the
        // Edit, Save, Cancel row below them at preferred size.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(0, 0, 0)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(0, 0, 0)
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The panel row grows vertically while the buttons keep their height, aligned on their
        // text baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Starts every binding gathered above; the container has no system yet at this point, so
        // the areas hold the empty fallback text until the constructor supplies one.
        bindingGroup.bind();

        // Sizes the window from its preferred size; it must follow the layout setup above.
        pack();
    }// </editor-fold>

    /**
     * Returns true unconditionally, without looking at the entity.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Returns true unconditionally; no text is checked before saving.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        // EntityTransaction.begin throws IllegalStateException on an active transaction, so a
        // repeated Edit reuses the transaction already open.
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        // Switches BaseMaster to EDIT only after the transaction is open.
        this.setFormState(BaseForm.FormState.EDIT);
    }

    @Override
    protected void performSave(ActionEvent evt) {
        // Needs the transaction opened by performEdit: commit flushes what the bindings wrote into
        // the managed System and throws IllegalStateException when none is active, or
        // RollbackException when the commit fails, and either exception skips the state change
        // below.
        entityManager.getTransaction().commit();
        // Back to NORMAL only after a successful commit.
        setFormState(BaseForm.FormState.NORMAL);
    }

    @Override
    protected void performCancel(ActionEvent evt) {
        if (entityManager.getTransaction().isActive()) {
            // Only an active transaction is rolled back; under JPA a rollback also detaches the
            // managed entities, and the old System object keeps the edited text, so it is not
            // reused.
            entityManager.getTransaction().rollback();
        }
        // Re-reading gives an instance that holds the stored texts; the same one-row rule as in
        // the constructor applies.
        system = (entity.System) entityManager.createQuery("SELECT s FROM System s").getSingleResult();
        // Clearing the container before setting the entity makes its system value change twice,
        // even when the query returns the instance it already held, as it can when no transaction
        // was active.
        entityContainer.setSystem(null);
        entityContainer.setSystem(system);
        // NORMAL again whether or not anything was rolled back.
        this.setFormState(BaseForm.FormState.NORMAL);
    }
}
