/*
 * Shows Terms records in a searchable table and lets the user add, edit, delete and save them
 * through a TermsPanel, while the shared add/edit/save handling sits in BaseMaster. initComponents
 * opens an EntityManager, loads every Terms row ordered by termCode into an observable list, binds
 * that list to the table and binds the selected row to the panel's entity property. The
 * constructor then hands the table, list, entity class, EntityManager, the five action buttons and
 * the panel's editable components to BaseMaster, so initComponents has to run first. The Search
 * button refills that same list in place from a LIKE query.
 */
package form.master;

import entity.Terms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.TermsPanel;

/**
 * Terms master file. Entity: Terms
 */
public class TermsMaster extends BaseMaster {

    /**
     * Created in initComponents and also handed to BaseMaster; null when Beans.isDesignTime() is
     * true.
     */
    private EntityManager entityManager;
    /**
     * Holds the startup query at first; each search replaces it with a filtered query.
     */
    private Query termsQuery;
    /**
     * The one list object bound to the table and given to setBaseList; searches clear and refill
     * it rather than assigning a new list, so the binding and the base class keep seeing the
     * current rows.
     */
    private List<Terms> termsList;

    public TermsMaster() {
        // Must come before the setters below, because every component, the list and the
        // EntityManager stay null until it returns.
        initComponents();

        setBaseTable(termsTable);
        setBaseList(termsList);

        setBaseClass(Terms.class);

        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // The panel decides which of its own components go into the on-add group and which into
        // the always group; this form only forwards them.
        addBaseEditableOnAdd(termsPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(termsPanel.getBaseEditableAlways());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Collects the table and selection bindings so they can all be bound together at the end
        // of this method.
        bindingGroup = new BindingGroup();

        // The order of these three lines matters: the query needs the EntityManager and the list
        // needs the query's results. At design time they get null, null and an empty list, so no
        // database is touched. Each form built this way opens its own factory for the "PU" unit.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        termsQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT t FROM Terms t ORDER BY t.termCode");
        // Wrapping the results in an observable list lets the table binding see the later clear
        // and addAll calls and redraw its rows.
        termsList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(termsQuery.getResultList());

        jLabel1 = new JLabel();
        searchFilter = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        termsTable = new JTable();
        termsPanel = new TermsPanel();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        jLabel1.setText("Search:");
        jLabel1.setName("jLabel1"); // NOI18N

        searchFilter.setName("searchFilter"); // NOI18N

        filterButton.setText("Search");
        filterButton.setName("filterButton"); // NOI18N
        filterButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        termsTable.setName("termsTable"); // NOI18N

        // Binds the whole list to the table row by row; every column below is made non-editable,
        // so changes go through the panel, not through table cells.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, termsList, termsTable, "termsTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${termCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${termDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // status is a single character, which is why the column class is Character, matching the
        // value performAdd sets.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);

        jTableBinding.bind();
        jScrollPane1.setViewportView(termsTable);

        termsPanel.setName("termsPanel"); // NOI18N

        // Pushes the selected Terms into the panel's entity property; with no row selected the
        // source is null and the panel receives null.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, termsTable, ELProperty.create("${selectedElement}"), termsPanel, BeanProperty.create("entity"), "termsPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // searchFilter prefers a width of 300 and the scroll pane 450, and both may stretch to
        // Short.MAX_VALUE; the button row is aligned to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(searchFilter, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                    .addComponent(termsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(searchFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(termsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Binds the group, including the selection-to-panel binding, only once every component has
        // been built and laid out.
        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * Clears first and then adds the new results, so the bound table shows only matches. Empty
     * text still adds the WHERE clause: the parameter becomes "%%", which matches rows whose code
     * or description is not null. Text "NET" becomes "%NET%"; any % or _ the user types stays a
     * LIKE wildcard.
     */
    private void filterButtonActionPerformed(ActionEvent evt) {
        termsList.clear();

        termsQuery = entityManager.createQuery("SELECT t FROM Terms t WHERE t.termCode LIKE :search OR t.termDesc LIKE :search ORDER BY t.termCode");
        termsQuery.setParameter("search", "%" + searchFilter.getText() + "%");
        termsList.addAll(termsQuery.getResultList());
    }

    /**
     * Allows deletion of any row; this form makes no check on the selected Terms.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Allows every save; this form adds no validation of its own.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Takes the new object built by BaseMaster, casts it to Terms (a ClassCastException follows if
     * the base returns another type) and sets its status to 'A' before handing it back.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Terms terms = (Terms) super.performAdd(evt);
        terms.setStatus('A');
        return terms;
    }
    // <editor-fold defaultstate="collapsed" desc="Variable Declarations">
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton filterButton;
    private JButton saveButton;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTable termsTable;
    private JTextField searchFilter;
    private TermsPanel termsPanel;
    /**
     * Created and bound in initComponents; holds both the table binding and the selection binding.
     */
    private BindingGroup bindingGroup;
    // End of variables declaration
    // </editor-fold>
}
