/*
 * Shows every Brand row in a read-only table and edits the selected one through two text fields;
 * the five action buttons are handed to the inherited form, because no listener is attached to
 * them here. initComponents opens its own entity manager, loads brands ordered by code into an
 * observable list and binds that list to the table. The selected row flows into
 * entityContainer.brand, whose code and description are bound both ways to the fields. The
 * constructor passes those components to the inherited setters, so it must run after
 * initComponents has created them. The search button refills the same list in place, which keeps
 * the table binding in step.
 */
package form.master;

import entity.Brand;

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
 * Item type master. Entity: Brand
 */
public class BrandMaster extends BaseMaster {

    /**
     * Created in initComponents and given to the inherited form through setBaseEntityManager; it
     * is null at design time.
     */
    private EntityManager entityManager;
    /**
     * Replaced by a new query on every search, so it always holds the last query run.
     */
    private Query brandQuery;
    /**
     * Observable list that the table binding was created on; it must be changed in place, never
     * reassigned, or the table stops following it.
     */
    private List<Brand> brandList;

    public BrandMaster() {
        // Must come first: every component passed to the setters below is created inside
        // initComponents, so calling the setters earlier would pass nulls.
        initComponents();

        setBaseTable(brandTable);
        setBaseList(brandList);

        setBaseClass(Brand.class);

        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        addBaseEditableOnAdd(brandCodeField);
        addBaseEditableAlways(brandDescField);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        // Beans.isDesignTime() guards each of these steps so a GUI builder can instantiate the
        // form without a database. At run time each form builds its own factory for persistence
        // unit PU.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        brandQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Brand b ORDER BY b.brandCode");
        // At design time this is an immutable empty list. At run time the query result is wrapped,
        // so additions and removals notify the table binding.
        brandList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(brandQuery.getResultList());

        jLabel1 = new JLabel();
        searchFilter = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        brandTable = new JTable();
        jLabel2 = new JLabel();
        brandCodeField = new JTextField();
        jLabel3 = new JLabel();
        brandDescField = new JTextField();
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

        brandTable.setName("brandTable"); // NOI18N

        // READ_WRITE table binding over brandList; both columns are set non-editable, so values
        // change only through the text fields below.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, brandList, brandTable, "brandTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${brandCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${brandDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);

        jTableBinding.bind();
        jScrollPane1.setViewportView(brandTable);

        // Copies the table's selected brand into entityContainer.brand; with no selection the
        // value is null, which empties the fields bound below.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, brandTable, ELProperty.create("${selectedElement}"), entityContainer, BeanProperty.create("brand"), "entityContainerBrand");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Code:");
        jLabel2.setName("jLabel2"); // NOI18N

        brandCodeField.setName("brandCodeField"); // NOI18N

        // Binds the selected brand's code to the field in both directions, so typing writes into
        // the entity. A null or unreadable code, including no selection, shows as an empty string
        // instead of failing.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${brand.brandCode}"), brandCodeField, BeanProperty.create("text"), "brandCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Description:");
        jLabel3.setName("jLabel3"); // NOI18N

        brandDescField.setName("brandDescField"); // NOI18N

        // Same two-way pattern for the description, with an empty string shown when no brand is
        // selected.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${brand.brandDesc}"), brandDescField, BeanProperty.create("text"), "brandDescFieldText");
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
        // Horizontal layout: a search row, the table, labels right-aligned against their fields,
        // and a button row pushed right by a gap that can grow without limit. The code field is
        // fixed at 60 pixels and the table prefers 500.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(brandCodeField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandDescField)))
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
        // The rows stack top to bottom, and only the table, preferred at 192 high, absorbs extra
        // height.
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
                    .addComponent(brandCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(brandDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Activates the selection and field bindings; the table binding was already bound on its
        // own right after its columns were defined.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes of its components.
        pack();
    }// </editor-fold>

    /**
     * Rebuilds the list from a fresh query on each click. Empty search text lists all brands
     * ordered by code; any other text matches a code or description containing it, so AB becomes
     * the pattern %AB% and finds X-AB1.
     */
    private void filterButtonActionPerformed(ActionEvent evt) {
        // The list is cleared before the query runs, so if the query throws, the table is left
        // empty.
        brandList.clear();

        StringBuilder query = new StringBuilder();
        query.append("SELECT b FROM Brand b ");

        // Only the empty string counts as no search. Spaces are kept and searched for literally,
        // and any % or _ typed by the user acts as a LIKE wildcard.
        boolean hasSearch = !searchFilter.getText().isEmpty();
        if (hasSearch) {
            query.append("WHERE b.brandCode LIKE :search OR b.brandDesc LIKE :search ");
        }
        query.append("ORDER BY b.brandCode");

        brandQuery = entityManager.createQuery(query.toString());
        if (hasSearch) {
            // The text goes in as a bound parameter, with only the surrounding wildcards added.
            brandQuery.setParameter("search", "%" + searchFilter.getText() + "%");
        }
        // addAll on the observable list notifies the table binding, which redraws the rows.
        brandList.addAll(brandQuery.getResultList());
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
    // <editor-fold defaultstate="collapsed" desc="Variable Declarations">
    private JButton addButton;
    private JTextField brandCodeField;
    private JTextField brandDescField;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton filterButton;
    /**
     * Holder whose brand property links the table selection to the two text fields.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private JTable brandTable;
    private JTextField searchFilter;
    private BindingGroup bindingGroup;
    // End of variables declaration
    // </editor-fold>
}
