/*
 * Lists Transactiontype records in a searchable table and edits the selected one through three
 * text fields, while add, edit, delete and save are handled by BaseMaster. initComponents loads
 * all rows ordered by typeCode into an observable list bound to the table. The selected row is
 * written into an EntityContainer, and each text field is bound to a property path through that
 * container. The constructor, which must run after initComponents, gives BaseMaster the table,
 * list, entity class, EntityManager, buttons and the fields, split into on-add and always-editable
 * groups. Searching refills the same list and drops the WHERE clause when the search text is
 * empty.
 */
package form.master;

import entity.Transactiontype;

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

import panel.EntityContainer;

/**
 * Transaction type form. Entity: Transactiontype
 */
public class TransactionTypeMaster extends BaseMaster {

    /**
     * Created in initComponents and also given to BaseMaster; null when Beans.isDesignTime() is
     * true, and used again by every search.
     */
    private EntityManager entityManager;
    /**
     * Holds the startup query at first; each search replaces it with a new query built from the
     * current text.
     */
    private Query transactiontypeQuery;
    /**
     * The single list object bound to the table and given to setBaseList; searches clear and
     * refill it instead of reassigning, so both the binding and the base class keep the same
     * reference.
     */
    private List<Transactiontype> transactiontypeList;

    public TransactionTypeMaster() {
        // Must come first: the fields, buttons, list and EntityManager handed to the base class
        // below are all null until it has run.
        initComponents();

        setBaseTable(transactiontypeTable);
        setBaseList(transactiontypeList);

        setBaseClass(Transactiontype.class);

        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // The code field goes only into the on-add group, while description and series code go
        // into the always group.
        addBaseEditableOnAdd(typeCodeField);
        addBaseEditableAlways(typeDescField);
        addBaseEditableAlways(seriesCodeField);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Gathers the table, selection and text-field bindings so they can be bound in one step at
        // the end.
        bindingGroup = new BindingGroup();

        // The query depends on the EntityManager and the list on the query, so these three lines
        // must keep this order. At design time they get null, null and an empty list, and no
        // database is opened.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        transactiontypeQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT t FROM Transactiontype t ORDER BY t.typeCode");
        // The observable wrapper lets the table binding notice the later clear and addAll calls
        // made by searches.
        transactiontypeList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(transactiontypeQuery.getResultList());

        jLabel1 = new JLabel();
        searchFilter = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        transactiontypeTable = new JTable();
        entityContainer = new EntityContainer();
        jLabel2 = new JLabel();
        typeCodeField = new JTextField();
        jLabel3 = new JLabel();
        typeDescField = new JTextField();
        jLabel4 = new JLabel();
        seriesCodeField = new JTextField();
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

        transactiontypeTable.setName("transactiontypeTable"); // NOI18N

        // Binds the list to the table row by row; every column is made non-editable, so editing
        // happens only through the three text fields.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, transactiontypeList, transactiontypeTable, "transactiontypeTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${typeCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${typeDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The third column shows seriesCode, the same property seriesCodeField edits, so a change
        // typed there also shows in this column.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seriesCode}"));
        columnBinding.setColumnName("Series");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);

        jTableBinding.bind();
        jScrollPane1.setViewportView(transactiontypeTable);

        // Writes the selected row into the container's transactiontype property; with nothing
        // selected it receives null, which the field bindings below turn into empty text.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, transactiontypeTable, ELProperty.create("${selectedElement}"), entityContainer, BeanProperty.create("transactiontype"), "entityContainerTransactiontype");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Code:");
        jLabel2.setName("jLabel2"); // NOI18N

        typeCodeField.setName("typeCodeField"); // NOI18N

        // Typed text is written back to typeCode on whatever Transactiontype the container holds.
        // Because the path goes through the container, changing the selection moves the field to
        // the new entity without rebinding.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${transactiontype.typeCode}"), typeCodeField, BeanProperty.create("text"), "typeCodeFieldText");
        // When the container holds no entity the path is null or unreadable, and the field shows
        // "" instead of failing; the same rule is set for the other two fields.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Description:");
        jLabel3.setName("jLabel3"); // NOI18N

        typeDescField.setName("typeDescField"); // NOI18N

        // Same container path pattern as the code field, bound to typeDesc and always editable.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${transactiontype.typeDesc}"), typeDescField, BeanProperty.create("text"), "typeDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Series Code:");
        jLabel4.setName("jLabel4"); // NOI18N

        seriesCodeField.setName("seriesCodeField"); // NOI18N

        // Same pattern again for seriesCode; the blank fallbacks keep all three fields empty
        // together when nothing is selected.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${transactiontype.seriesCode}"), seriesCodeField, BeanProperty.create("text"), "seriesCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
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
        // The scroll pane prefers a width of 520 and stretches. Labels are right-aligned in one
        // column and fields left-aligned in the next, so the three labels line up by their right
        // edges. A zero-minimum gap before the buttons pushes them to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(typeCodeField)
                            .addComponent(typeDescField)
                            .addComponent(seriesCodeField)))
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(typeCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(typeDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Binds the selection and field bindings only after every component exists; the table
        // binding was already bound above.
        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * Clears the bound list, builds JPQL with an optional WHERE clause, runs it and adds the
     * results back to the same list. Text "SO" gives " SELECT t FROM Transactiontype t  WHERE ...
     * ORDER BY t.typeCode" with the parameter "%SO%"; empty text leaves out the WHERE and returns
     * every row ordered by typeCode.
     */
    private void filterButtonActionPerformed(ActionEvent evt) {
        transactiontypeList.clear();

        StringBuilder query = new StringBuilder();
        query.append(" SELECT t FROM Transactiontype t ");

        // Only completely empty text skips filtering; a single space counts as a search and
        // becomes the pattern "% %".
        boolean hasSearch = !searchFilter.getText().isEmpty();
        if (hasSearch) {
            // The leading and trailing spaces in each fragment keep the keywords apart once the
            // pieces are appended.
            query.append(" WHERE t.typeCode LIKE :search OR t.typeDesc LIKE :search ");
        }
        query.append(" ORDER BY t.typeCode");

        // Replaces the stored query so the field always holds the last search that ran.
        transactiontypeQuery = entityManager.createQuery(query.toString());
        // The parameter may be set only when the WHERE clause declared it; JPA rejects setting a
        // parameter the query does not contain.
        if (hasSearch) {
            transactiontypeQuery.setParameter("search", "%" + searchFilter.getText() + "%");
        }
        transactiontypeList.addAll(transactiontypeQuery.getResultList());
    }

    /**
     * Allows deletion of any row; this form makes no check of its own.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Allows every save; no field validation is done in this form.
     */
    @Override
    protected boolean canSave() {
        return true;
    }
    // <editor-fold defaultstate="collapsed" desc="Variable Declarations">
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Holds the selected Transactiontype for the three text-field bindings; it is written only by
     * the selection binding.
     */
    private EntityContainer entityContainer;
    private JButton filterButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private JTextField searchFilter;
    private JTextField seriesCodeField;
    private JTable transactiontypeTable;
    private JTextField typeCodeField;
    private JTextField typeDescField;
    private BindingGroup bindingGroup;
    // End of variables declaration
    // </editor-fold>
}
