/*
 * Provides a Swing form for finding, adding, editing and deleting Customer records as a client
 * log, and for printing or emailing a customer's statement of account. The constructor builds the
 * widgets and then hands the table, the bound customer list, the entity manager and the action
 * buttons to BaseMaster, which drives the add, edit, save and delete cycle through the overridden
 * hooks below. Searching refills the same observable list that the table is bound to, and choosing
 * a row pushes that Customer into the ClientLogPanel. Access rights from LoginInfo decide which
 * buttons work, and rowSelectionChanged rechecks them on every selection, hiding details of
 * customers from another site.
 */
package form.master;

import common.EmailSending;
import common.LoginInfo;

import entity.Customer;
import entity.Site;
import entity.Withdrawalsummary;

import form.BaseForm;
import form.report.StatementOfAccount;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.ClientLogPanel;
import panel.MaterialUsageFrame;

import report.ReportLoader;

/**
 * Client log form. Entity: Customer
 */
public class ClientLogMaster extends BaseMaster {

    /**
     * Static, so it is shared by every instance of this form; each click on View Material Usage
     * replaces it with a new frame.
     */
    private static MaterialUsageFrame materialUsageFrame;

    /**
     * One entity manager per form, created in initComponents and passed on to the base class, the
     * report loader and the email sender, so they all work in the same persistence context.
     */
    private EntityManager entityManager;
    /**
     * Reassigned on each search; the initial query only seeds the list with an empty result.
     */
    private Query customerQuery;
    /**
     * The same list object stays bound to the table and registered as the base list for the form's
     * lifetime, so searches change its contents in place and never swap the reference.
     */
    private List<Customer> customerList;
    private List<Withdrawalsummary> quotationList;

    public ClientLogMaster() {
        // Must run first: it creates the entity manager, the table and the buttons that the
        // setters below receive, all of which are null until it returns.
        initComponents();

        setBaseTable(customerTable);
        setBaseList(customerList);

        setBaseClass(Customer.class);

        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // These checks only set the starting state; rowSelectionChanged enables or disables the
        // same buttons again whenever the selected row changes.
        if (!LoginInfo.hasRights("Client Logs - Print SOA")) {
            printSoaButton.setEnabled(false);
        }
        if (!LoginInfo.hasRights("Client Logs - Send SOA")) {
            emailButton.setEnabled(false);
        }

        if (!LoginInfo.hasRights("Client Logs - Material Usage")) {
            viewMaterialButton.setEnabled(false);
        }

        // Registers the panel's own field groups with the base class, which decides when they are
        // editable; the panel supplies which fields belong to each group.
        addBaseEditableOnAdd(clientLogPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(clientLogPanel.getBaseEditableAlways());


        // Users without the Change Branch right are fixed to their own site; others start on the
        // Site whose key is "00". filterButtonActionPerformed reads this value when it builds the
        // site clause.
        if (!LoginInfo.hasRights("Client Logs - Change Branch")) {
            siteFilterField.setEntity(LoginInfo.getUser().getSiteCode());
        } else {
            siteFilterField.setEntity(entityManager.find(Site.class, "00"));
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time no database is opened, so the GUI builder can render the form; at run
        // time the persistence unit "PU" is used.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0=1 is never true, so the table starts empty until the first search.
        customerQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Customer c WHERE 0=1");
        customerList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(customerQuery.getResultList());
        quotationList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(new ArrayList<Withdrawalsummary>());

        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        customerTable = new JTable();
        searchFilter = new JTextField();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        clientLogPanel = new ClientLogPanel();
        jLabel1 = new JLabel();
        siteFilterField = new BaseLookup();
        jLabel2 = new JLabel();
        viewMaterialButton = new JButton();
        printSoaButton = new JButton();
        showAllCheckBox = new JCheckBox();
        emailButton = new JButton();

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        customerTable.setName("customerTable"); // NOI18N

        // READ_WRITE table binding over customerList; each column below is read only, so cells
        // cannot be edited in the table and changes go through the ClientLogPanel instead. Column
        // titles are set as they stand, independent of the property each column reads.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, customerList, customerTable, "customerTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${createdDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${requirements}"));
        columnBinding.setColumnName("Requirements");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${faxNo}"));
        columnBinding.setColumnName("Materials");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${salesManCode.salesManName}"));
        columnBinding.setColumnName("Sales Rep");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${referenceNumber}"));
        columnBinding.setColumnName("Type of Market");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);

        jTableBinding.bind();
        jScrollPane1.setViewportView(customerTable);
        // Guards getColumn(1), which would throw if the binding had produced no columns; column 1
        // is the createdDate column, shown through the inherited dateRenderer.
        if (customerTable.getColumnModel().getColumnCount() > 0) {
            customerTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
        }

        searchFilter.setName("searchFilter"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        filterButton.setMnemonic('S');
        filterButton.setText("Search");
        filterButton.setName("filterButton"); // NOI18N
        filterButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        clientLogPanel.setName("clientLogPanel"); // NOI18N

        // Links the table's selected row to the panel's entity property, so choosing a row shows
        // that Customer in the panel; when nothing is selected the panel receives null.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, customerTable, ELProperty.create("${selectedElement}"), clientLogPanel, BeanProperty.create("entity"), "clientLogPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Search:");
        jLabel1.setName("jLabel1"); // NOI18N

        siteFilterField.setLookupType(BaseLookup.LookupType.Site);
        siteFilterField.setName("siteFilterField"); // NOI18N

        jLabel2.setText("Site:");
        jLabel2.setName("jLabel2"); // NOI18N

        viewMaterialButton.setMnemonic('A');
        viewMaterialButton.setText("View Material Usage");
        viewMaterialButton.setName("viewMaterialButton"); // NOI18N
        viewMaterialButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                viewMaterialButtonActionPerformed(evt);
            }
        });

        printSoaButton.setMnemonic('A');
        printSoaButton.setText("Print SOA");
        printSoaButton.setName("printSoaButton"); // NOI18N
        printSoaButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                printSoaButtonActionPerformed(evt);
            }
        });

        showAllCheckBox.setText("Show All Projects");
        showAllCheckBox.setName("showAllCheckBox"); // NOI18N

        emailButton.setText("Send SOA");
        emailButton.setName("emailButton"); // NOI18N
        emailButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                emailButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1).addComponent(clientLogPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(viewMaterialButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(emailButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(printSoaButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(showAllCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton)).addGroup(layout.createSequentialGroup().addGap(22, 22, 22).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel2, GroupLayout.Alignment.TRAILING).addComponent(jLabel1, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(searchFilter).addGap(12, 12, 12).addComponent(filterButton, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)).addComponent(siteFilterField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).addContainerGap()));

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(siteFilterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(searchFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1).addComponent(filterButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(clientLogPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(saveButton).addComponent(editButton).addComponent(addButton).addComponent(cancelButton).addComponent(deleteButton).addComponent(viewMaterialButton).addComponent(printSoaButton).addComponent(showAllCheckBox).addComponent(emailButton)).addGap(15, 15, 15)));

        // Gives the Site label and the lookup field the same height so they line up in the top
        // row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel2, siteFilterField});

        // Activates every binding in the group, including the row-to-panel link; without it,
        // selecting a row would not fill the panel.
        bindingGroup.bind();

        pack();
    }// </editor-fold>                        

    private void filterButtonActionPerformed(ActionEvent evt) {
        // Clearing and refilling the bound list, instead of assigning a new list, keeps the table
        // binding and the base class pointing at the same object.
        customerList.clear();

        StringBuilder query = new StringBuilder();
        query.append(" SELECT DISTINCT customer");
        query.append("  FROM Customer customer ");
        // Only customers with status 'A' are found, which is the status performAdd gives new
        // records.
        query.append("  WHERE customer.status = 'A' ");

        // With empty search text the name and code clause is left out, so every active customer
        // for the chosen site matches.
        boolean hasSearch = !searchFilter.getText().isEmpty();
        if (hasSearch) {
            query.append("AND (customer.customerName LIKE :search OR customer.customerCode LIKE :search )");
        }

        // No site clause is added when the lookup is empty or its entity prints as "ALL"; hasSite
        // is reused below so that a parameter is only set when its clause is in the query.
        boolean hasSite = siteFilterField.getEntity() != null && !siteFilterField.getEntity().toString().equals("ALL");
        if (hasSite) {
            query.append("AND customer.customerCode LIKE :site ");
        }

        customerQuery = entityManager.createQuery(query.toString());
        if (hasSearch) {
            // Wraps the text in wildcards so it matches anywhere, e.g. "ABC" becomes "%ABC%" and
            // matches any name or code containing ABC.
            customerQuery.setParameter("search", "%" + searchFilter.getText() + "%");
        }
        if (hasSite) {
            // Only a trailing wildcard, so the code must start with the site code, e.g. site "01"
            // gives "01%", which matches "01..." codes but not "101...".
            customerQuery.setParameter("site", ((Site) siteFilterField.getEntity()).getSiteCode() + "%");
        }
        customerList.addAll(customerQuery.getResultList());
    }

    private void viewMaterialButtonActionPerformed(ActionEvent evt) {
        // Looks the customer up by the code typed in the panel's field rather than by the table
        // selection; if no Customer has that code, find returns null and the frame receives null.
        Customer customer = entityManager.find(Customer.class, clientLogPanel.getCustomerCodeField().getText());
        materialUsageFrame = null;

        materialUsageFrame = new MaterialUsageFrame(customer);

        materialUsageFrame.setSize(400, 300);
        materialUsageFrame.setVisible(true);

    }

    private void printSoaButtonActionPerformed(ActionEvent evt) {
        // Uses the entity that fetchEntityFromList returns; it is null when no customer is
        // available, which the check below turns into a prompt instead of a report.
        Customer customer = (Customer) fetchEntityFromList();

        String customerCode = customer != null ? customer.getCustomerCode() : null;
        String customerName = customer != null ? customer.getCustomerName() : null;
        // Builds the printing user's name as "Last, First Middle" for the report.
        String user = LoginInfo.getUser().getLastName() + ", " + LoginInfo.getUser().getFirstName() + " " + LoginInfo.getUser().getMiddleName();

        Boolean showAll = false;

        // showAll simply mirrors the Show All Projects checkbox and is passed to the report
        // loader.
        if (showAllCheckBox.isSelected()) {
            showAll = true;
        } else {
            showAll = false;
        }


        try {
            if (customer == null) {
                JOptionPane.showMessageDialog(this, "Select Customer");
            } else {
                // The report loader receives this form's entity manager, so it reads through the
                // same persistence context as the form.
                ReportLoader.showSOA(customerCode, customerName, showAll, user, entityManager);

            }
        } catch (JRException ex) {
            // Report and I/O failures are logged and shown to the user; the form stays open and no
            // state changes.
            Logger.getLogger(StatementOfAccount.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "The statement could not be printed: " + ex.getMessage());
        } catch (IOException ex) {
            Logger.getLogger(StatementOfAccount.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "The statement could not be printed: " + ex.getMessage());
        }
    }

    private void emailButtonActionPerformed(ActionEvent evt) {
        Customer customer = (Customer) fetchEntityFromList();

        String customerCode = customer != null ? customer.getCustomerCode() : null;

        Boolean showAll = false;
        if (showAllCheckBox.isSelected()) {
            showAll = true;
        } else {
            showAll = false;
        }

        // No confirmation is asked for when no customer is available; the user only sees a prompt.
        if (customer == null) {
            JOptionPane.showMessageDialog(null, "Please select customer");
        } else {
            // Nothing is saved or sent unless the user answers Yes.
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to send statement of account to client?", "Send Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                try {
                    // The statement is saved first and the email is sent second; if saving throws,
                    // the exception skips the send call entirely.
                    ReportLoader.saveSOA(customer.getCustomerCode(), showAll, entityManager);

                    EmailSending.sendSOA(customer, entityManager);
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(StatementOfAccount.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(this, "The statement of account was not sent: " + ex.getMessage());
                } catch (JRException ex) {
                    Logger.getLogger(StatementOfAccount.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(this, "The statement of account was not sent: " + ex.getMessage());
                }
            }
        }

    }

    /**
     * Adds no condition of its own: deletion is allowed for every entity.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Adds no validation of its own: saving is allowed for every entity.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    @Override
    protected void customSave() {
        // Only new records get a code; edited records keep the one they already have, so a
        // customer's site prefix is fixed once saved.
        if (formState == BaseForm.FormState.ADD) {
            Customer customer = (Customer) fetchEntityFromList();
            // The code comes from generateSeries for the logged-in user's site, so a customer
            // always belongs to the site of the user who created it, which is what the prefix
            // checks in searching and in rowSelectionChanged rely on.
            customer.setCustomerCode(generateSeries(LoginInfo.getUser().getSiteCode()));

        }
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // Lets the base class create and insert the new Customer, then marks it with status 'A' so
        // later searches can find it.
        Customer customer = (Customer) super.performAdd(evt);
        customer.setStatus('A');
        return customer;
    }

    @Override
    protected void rowSelectionChanged() {
        // Skipped while adding, because the new row has no customer code until customSave assigns
        // one, and the substring below needs a code.
        if (formState != BaseForm.FormState.ADD) {
            Customer customer = (Customer) fetchEntityFromList();
            if (customer != null) {
                // The first two characters of a customer code are the site code
                String custsite = customer.getCustomerCode().substring(0, 2);
                // Hides the record only when both tests hold: the customer's site prefix differs
                // from the user's site and the user lacks Change Branch. E.g. a user at site "01"
                // viewing code "02..." without that right sees only the basic fields, and all
                // action buttons are disabled.
                if (!LoginInfo.getUser().getSiteCode().getSiteCode().equals(custsite) && !LoginInfo.hasRights("Client Logs - Change Branch")) {
                    clientLogPanel.getContactField().setVisible(false);
                    clientLogPanel.getContactLabel().setVisible(false);
                    clientLogPanel.getAddressField().setVisible(false);
                    clientLogPanel.getAddressLabel().setVisible(false);
                    clientLogPanel.getRequirementsField().setVisible(false);
                    clientLogPanel.getRequirementLabel().setVisible(false);
                    clientLogPanel.getEmailField().setVisible(false);
                    clientLogPanel.getEmailLabel().setVisible(false);
                    clientLogPanel.getMaterialsField().setVisible(false);
                    clientLogPanel.getMaterialsLabel().setVisible(false);
                    clientLogPanel.getRemarksField().setVisible(false);
                    clientLogPanel.getRemarksLabel().setVisible(false);
                    clientLogPanel.getSalesRepField().setVisible(false);
                    clientLogPanel.getSalesRepLabel().setVisible(false);
                    clientLogPanel.getTypeField().setVisible(false);
                    clientLogPanel.getTypeLabel().setVisible(false);
                    clientLogPanel.getVatField().setVisible(false);
                    // Disabled regardless of rights, so a user cannot add, change, delete, print
                    // or email while a customer from another site is selected.
                    addButton.setEnabled(false);
                    deleteButton.setEnabled(false);
                    editButton.setEnabled(false);
                    viewMaterialButton.setEnabled(false);
                    emailButton.setEnabled(false);
                    printSoaButton.setEnabled(false);
                } else {
                    clientLogPanel.getContactField().setVisible(true);
                    clientLogPanel.getContactLabel().setVisible(true);
                    clientLogPanel.getAddressField().setVisible(true);
                    clientLogPanel.getAddressLabel().setVisible(true);
                    clientLogPanel.getRequirementsField().setVisible(true);
                    clientLogPanel.getRequirementLabel().setVisible(true);
                    clientLogPanel.getEmailField().setVisible(true);
                    clientLogPanel.getEmailLabel().setVisible(true);
                    clientLogPanel.getMaterialsField().setVisible(true);
                    clientLogPanel.getMaterialsLabel().setVisible(true);
                    clientLogPanel.getRemarksField().setVisible(true);
                    clientLogPanel.getRemarksLabel().setVisible(true);
                    clientLogPanel.getSalesRepField().setVisible(true);
                    clientLogPanel.getSalesRepLabel().setVisible(true);
                    clientLogPanel.getTypeField().setVisible(true);
                    clientLogPanel.getTypeLabel().setVisible(true);
                    clientLogPanel.getVatField().setVisible(true);
                    // When the customer may be shown, each button is enabled only if the user has
                    // the matching right, the same rights the constructor checks.
                    addButton.setEnabled(LoginInfo.hasRights("Client Logs - Add"));
                    deleteButton.setEnabled(LoginInfo.hasRights("Client Logs - Delete"));
                    editButton.setEnabled(LoginInfo.hasRights("Client Logs - Edit"));
                    viewMaterialButton.setEnabled(LoginInfo.hasRights("Client Logs - Material Usage"));
                    emailButton.setEnabled(LoginInfo.hasRights("Client Logs - Send SOA"));
                    printSoaButton.setEnabled(LoginInfo.hasRights("Client Logs - Print SOA"));
                }

            }
        }
    }
    // <editor-fold defaultstate="collapsed" desc="Variable Declarations">
    private JButton addButton;
    private JButton cancelButton;
    private ClientLogPanel clientLogPanel;
    private JButton deleteButton;
    private JButton editButton;
    private JButton emailButton;
    private JButton printSoaButton;
    private JButton filterButton;
    private JScrollPane jScrollPane1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JButton saveButton;
    private JButton viewMaterialButton;
    private JTable customerTable;
    private JTextField searchFilter;
    /**
     * Holds the site filter; filterButtonActionPerformed casts its entity to Site unless it is
     * null or prints as "ALL".
     */
    private BaseLookup siteFilterField;
    /**
     * Read by the print and email actions to choose the showAll flag for the statement.
     */
    private JCheckBox showAllCheckBox;
    /**
     * Collects the table binding and the row-to-panel binding so both are bound together in
     * initComponents.
     */
    private BindingGroup bindingGroup;
    // End of variables declaration
    // </editor-fold>
}
