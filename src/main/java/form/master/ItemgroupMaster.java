/*
 * Lists Itemgroup rows in a read-only table with code, description and status columns, and edits
 * the selected row in an ItemgroupPanel. The five action buttons are handed to the inherited form,
 * because no listener is attached to them here. initComponents opens its own entity manager, loads
 * item groups ordered by code into an observable list bound to the table, and binds the table
 * selection to the panel's entity property. The constructor must run after initComponents, since
 * it passes the components built there to the inherited setters and reads the panel's editable
 * field groups. Search refills the same list in place, and a newly added item group starts with
 * status 'A'.
 */
package form.master;

import entity.Itemgroup;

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

import panel.ItemgroupPanel;

/**
 * Item group master. Entity: Itemgroup
 */
public class ItemgroupMaster extends BaseMaster {

    private EntityManager entityManager;
    /**
     * Reassigned on every search, so it holds the last query run.
     */
    private Query itemgroupQuery;
    /**
     * The table binding was created on this instance, so search changes it in place rather than
     * reassigning it.
     */
    private List<Itemgroup> itemgroupList;

    public ItemgroupMaster() {
        // Runs first because the table, list, entity manager, buttons and panel used below are all
        // created there.
        initComponents();

        setBaseTable(itemgroupTable);
        setBaseList(itemgroupList);

        setBaseClass(Itemgroup.class);

        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // The panel supplies its own field groups, so ItemgroupPanel decides which fields are
        // registered, not this form.
        addBaseEditableOnAdd(itemgroupPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(itemgroupPanel.getBaseEditableAlways());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Skipped at design time so a GUI builder can show the form without a database; at run
        // time this form builds its own factory for unit PU.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        itemgroupQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemgroup i ORDER BY i.itemGroupCode");
        // At design time this is an immutable empty list. At run time the wrapped result notifies
        // the table binding of additions and removals.
        itemgroupList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(itemgroupQuery.getResultList());

        jLabel1 = new JLabel();
        searchFilter = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        itemgroupTable = new JTable();
        itemgroupPanel = new ItemgroupPanel();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        jLabel1.setText("Search:");
        jLabel1.setName("jLabel1"); // NOI18N

        searchFilter.setName("searchFilter"); // NOI18N

        filterButton.setMnemonic('S');
        filterButton.setText("Search");
        filterButton.setName("filterButton"); // NOI18N
        filterButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        itemgroupTable.setName("itemgroupTable"); // NOI18N

        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemgroupList, itemgroupTable, "itemgroupTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemGroupCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemGroupDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Status is a single character shown as it is, such as the 'A' that performAdd assigns.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);

        jTableBinding.bind();
        jScrollPane1.setViewportView(itemgroupTable);

        itemgroupPanel.setName("itemgroupPanel"); // NOI18N

        // Pushes the selected item group, or null when nothing is selected, into the panel's
        // entity property.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemgroupTable, ELProperty.create("${selectedElement}"), itemgroupPanel, BeanProperty.create("entity"), "itemgroupPanelEntity");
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
        // The panel spans the full width under the table, and the button row is pushed right by a
        // gap that can grow without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .addComponent(itemgroupPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(searchFilter)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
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
        // The panel keeps its preferred height, so only the table, preferred at 192 high, takes
        // extra height.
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
                .addComponent(itemgroupPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Activates the selection binding; the table binding was bound separately after its
        // columns were defined.
        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * Same search as the brand form, against itemGroupCode and itemGroupDesc. Empty text lists all
     * groups ordered by code; other text becomes %text%, so 10 finds any code or description
     * containing 10.
     */
    private void filterButtonActionPerformed(ActionEvent evt) {
        // The list is cleared before the query runs, so if the query throws, the table is left
        // empty.
        itemgroupList.clear();

        StringBuilder query = new StringBuilder();
        query.append("SELECT i FROM Itemgroup i ");

        // Only the empty string skips the WHERE clause; spaces are searched literally, and % or _
        // typed by the user act as LIKE wildcards.
        boolean hasSearch = !searchFilter.getText().isEmpty();
        if (hasSearch) {
            query.append("WHERE i.itemGroupCode LIKE :search OR i.itemGroupDesc LIKE :search ");
        }
        query.append("ORDER BY i.itemGroupCode");

        itemgroupQuery = entityManager.createQuery(query.toString());
        if (hasSearch) {
            itemgroupQuery.setParameter("search", "%" + searchFilter.getText() + "%");
        }
        // addAll on the observable list notifies the table binding, which redraws the rows.
        itemgroupList.addAll(itemgroupQuery.getResultList());
    }

    /**
     * No extra condition on this form: every delete request passes this check.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * No extra condition on this form: every save request passes this check.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Lets the inherited add create the new object, then sets its status to 'A' before returning
     * it. The cast throws ClassCastException if the inherited add returns anything other than an
     * Itemgroup.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Itemgroup itemgroup = (Itemgroup) super.performAdd(evt);
        itemgroup.setStatus('A');
        return itemgroup;
    }
    // <editor-fold defaultstate="collapsed" desc="Variable Declarations">
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton filterButton;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Editor whose entity property is bound to the table selection.
     */
    private ItemgroupPanel itemgroupPanel;
    private JTable itemgroupTable;
    private JTextField searchFilter;
    private BindingGroup bindingGroup;
    // End of variables declaration
    // </editor-fold>
}
