/*
 * Lists user accounts in a read-only table with a search box above it and a user panel below it,
 * and passes the record-editing wiring to BaseMaster. initComponents opens an EntityManager on the
 * "PU" persistence unit and loads all users ordered by code into an observable list. It binds that
 * list to the table and binds the selected row to the panel's entity property. The constructor
 * then gives the table, list, entity class, EntityManager, buttons and the panel's editable
 * components to the base class. Searching refills that list in place, a new user starts with
 * status 'A', and customSave replaces a plain password with the hash from LoginInfo.
 */
package form.master;

import common.LoginInfo;

import entity.User;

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

import panel.UserPanel;

/**
 * User account form. Entity: User
 */
public class UserMaster extends BaseMaster {

    /**
     * Created in initComponents and null at design time; the base class gets the same instance,
     * and every search query is created from it.
     */
    private EntityManager entityManager;
    /**
     * Holds the last query run: the initial full load, then the query built by the latest search.
     */
    private Query userQuery;
    /**
     * The table binding reads this exact list and the base class receives it too, so searches
     * change its contents and never assign a new list.
     */
    private List<User> userList;

    public UserMaster() {
        // Must run first, since it creates every object the setters below hand to the base class.
        initComponents();

        setBaseTable(userTable);
        // Passes the list the table shows, so the base class and the table share one set of rows.
        setBaseList(userList);

        setBaseClass(User.class);

        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        addBaseEditableOnAdd(userPanel.getBaseEditableOnAdd());
        // The panel supplies its own two groups of components, so this form needs no knowledge of
        // the panel's fields.
        addBaseEditableAlways(userPanel.getBaseEditableAlways());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Holds the table binding and the selection binding until the single bind call near the
        // end of this method.
        bindingGroup = new BindingGroup();

        // At design time no database is opened: the manager and query stay null and the list is
        // empty.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        userQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM User u ORDER BY u.userCode");
        // The observable wrapper makes clear and addAll fire events that the table binding turns
        // into row updates; rows arrive sorted by userCode.
        userList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(userQuery.getResultList());

        jLabel1 = new JLabel();
        searchFilter = new JTextField();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        userTable = new JTable();
        userPanel = new UserPanel();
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
        // The listener only forwards the click to filterButtonActionPerformed.
        filterButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        userTable.setName("userTable"); // NOI18N

        // Rows come from userList; each column added below reads one User property by EL
        // expression. The table has no password column.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, userList, userTable, "userTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${userCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${lastName}"));
        columnBinding.setColumnName("Last Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${firstName}"));
        columnBinding.setColumnName("First Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        // All four columns are read-only, so the table only picks a row and changes to a user come
        // from the panel.
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);

        jTableBinding.bind();
        jScrollPane1.setViewportView(userTable);

        userPanel.setName("userPanel"); // NOI18N

        // Each time the table selection changes, the selected user is pushed into the panel's
        // entity property.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, userTable, ELProperty.create("${selectedElement}"), userPanel, BeanProperty.create("entity"), "userPanelEntity");
        // With nothing selected, or a source that cannot be read, the panel gets null instead of
        // the previous user.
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
        // The scroll pane prefers a width of 520 and the search field stretches between the label
        // and button. The leading zero-to-unlimited gap pushes the record buttons right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
                    .addComponent(userPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // Only the scroll pane grows vertically, from a preferred 192; the other rows keep their
        // preferred heights.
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
                .addComponent(userPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Binds the group, starting the selection-to-panel binding; the table binding was bound
        // earlier.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes the layout computed.
        pack();
    }// </editor-fold>

    /**
     * Clears and refills the shared list rather than replacing it, so the table and the base class
     * see the new rows.
     */
    private void filterButtonActionPerformed(ActionEvent evt) {
        userList.clear();

        StringBuilder query = new StringBuilder();
        // Each fragment carries spaces on both sides, so the joined text always keeps its keywords
        // apart.
        query.append(" SELECT u FROM User u ");

        // Only an empty box skips the filter; a single space still searches with "% %".
        boolean hasSearch = !searchFilter.getText().isEmpty();
        if (hasSearch) {
            query.append(" WHERE u.userCode LIKE :search OR u.lastName LIKE :search OR u.firstName LIKE :search ");
        }
        // Example: with an empty box the text is " SELECT u FROM User u  ORDER BY u.userCode",
        // which returns every user.
        query.append(" ORDER BY u.userCode");

        userQuery = entityManager.createQuery(query.toString());
        // The parameter is set only when the WHERE clause declares it, because a JPA Query rejects
        // an undeclared name. Typing an gives %an%, matched against code, last name and first
        // name.
        if (hasSearch) {
            userQuery.setParameter("search", "%" + searchFilter.getText() + "%");
        }
        userList.addAll(userQuery.getResultList());
    }

    @Override
    protected boolean canDelete() {
        // Returns true unconditionally; nothing about the selected user is checked here.
        return true;
    }

    @Override
    protected boolean canSave() {
        // Returns true unconditionally; no field of the user is checked before saving.
        return true;
    }

    @Override
    protected void customSave() {
        // a password typed on the screen is stored as its hash
        User user = (User) fetchEntityFromList();
        // The check keeps a stored hash from being hashed a second time. Re-saving a user whose
        // password was not retyped leaves the hash as it is, while a newly typed plain password is
        // replaced by its hash.
        if (!LoginInfo.isPasswordHash(user.getPassword())) {
            user.setPassword(LoginInfo.hashPassword(user.getPassword()));
        }
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base class creates the new entity; this override only sets its status to 'A', so a
        // new account's Status column is never empty.
        User user = (User) super.performAdd(evt);
        user.setStatus('A');
        return user;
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
    private JTextField searchFilter;
    private UserPanel userPanel;
    private JTable userTable;
    /**
     * Owns the table binding and the selection binding created in initComponents.
     */
    private BindingGroup bindingGroup;
    // End of variables declaration
    // </editor-fold>
}
