/*
 * Runs a Swing window for sales documents of one transaction type. A left panel holds search
 * filters over a summary table of Withdrawalsummary records, and a right panel holds fields bound
 * to the selected record plus a payment details table. The constructor builds every widget in
 * initComponents and only then hands the table, lists, entity manager, binding group, buttons and
 * editable fields to BaseTransaction, whose inherited methods such as performEdit, performSave and
 * fetchEntityFromList run the editing cycle. One EntityManager created with the window serves
 * every query, save, approval and deletion. Searching fills withdrawalsummaryList, and each row
 * selection reloads withdrawalList and paymentdetailsList from the chosen record and recomputes
 * which buttons and payment columns are enabled.
 */
package form.transaction;

import common.LoginInfo;

import entity.Bank;
import entity.Customer;
import entity.Paymentdetails;
import entity.Site;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import report.ReportLoader;

/**
 * Subclass of BaseTransaction that supplies the sales-specific overrides (performAdd, performEdit,
 * customSave, performFilter, performDelete, rowSelectionChanged, setFormState) and adds its own
 * approve, print and payment handlers. The private handlers are reached only through the button
 * listeners wired in initComponents.
 */
public class SalesEntry extends BaseTransaction {

    /**
     * Transaction type fixed for the window's lifetime. It is stamped on each record created
     * through performAdd and supplies the series code for numbering in customSave. It also
     * restricts the search in performFilter, and when its code equals "IS" it hides several
     * right-panel widgets.
     */
    private final Transactiontype typeCode;

    /**
     * typeCode and its getTypeCode() must not be null, since both are dereferenced in the "IS"
     * check below and again in performAdd.
     */
    public SalesEntry(Transactiontype typeCode) {
        this.typeCode = typeCode;

        // initComponents has to run first. It creates the widgets, the entity manager and the
        // observable lists that every set and add call below passes to the base class, and those
        // calls would otherwise receive null.
        initComponents();

        // From here on the base class receives what it drives: the search button, the summary
        // table and its list, the entity class, the shared entity manager and the binding group.
        setBaseFilterButton(filterButton);

        setBaseTable(summaryTable);

        setBaseList(withdrawalsummaryList);
        setBaseClass(Withdrawalsummary.class);
        setBaseEntityManager(entityManager);

        setBaseBindingGroup(bindingGroup);

        // The Add button keeps its place in the layout but is hidden, so the button bar offers no
        // way to start a record. Save, Cancel, Edit and Delete are handed to the base class to
        // manage.
        addButton.setVisible(false);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);

        // The site field goes in the add-only group, while the fields and payment buttons that
        // follow go in the always-editable group. The base class consults these two groups when
        // the form state changes, so moving a widget between the calls changes when the user can
        // change it.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(projectTitleField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(amountField);
        addBaseEditableAlways(deliveryDateField);
        addBaseEditableAlways(percentDiscountField);
        addBaseEditableAlways(addPaymentDetailsButton);
        addBaseEditableAlways(deletePaymentDetailsButton);

        // Only the two search date pickers get the base class's common field setup; the
        // right-panel pickers are not passed here.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // For type code "IS" the window hides the customer, approval, terms and reference widgets
        // and relabels the delivery date. For this type performAdd presets the customer instead,
        // so new records still get one without the hidden field.
        if (typeCode.getTypeCode().equals("IS")) {
            customerLabel.setVisible(false);
            customerCodeField.setVisible(false);
            approvedByField.setVisible(false);
            approvedDateField.setVisible(false);
            approvedByLabel.setVisible(false);
            approvedDateLabel.setVisible(false);
            noOfItemSLabel.setVisible(false);
            termCodeField.setVisible(false);
            documentNoLabel.setVisible(false);
            documentNoField.setVisible(false);
            // Only the label changes; the field beside it still reads and writes the record's
            // deliveryDate property.
            deliveryDateLabel.setText("Issue Date:");
        }

        // Presets the site filter to the Site whose key is "00". find returns null when no such
        // row exists, which leaves the filter empty, and performFilter then adds no site clause.
        siteCodeFilter.setEntity(entityManager.find(Site.class, "00"));

    }

    /**
     * Builds everything the window shows in a fixed order. The entity manager, queries and
     * observable lists come first, then the widgets, then the per-widget bindings added to
     * bindingGroup, then the layouts, and finally bindingGroup.bind() and pack(). Bindings
     * reference lists and widgets created above them, so those creations must stay ahead of the
     * binding code.
     */
    private void initComponents() {
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Outside design time this creates a new EntityManagerFactory for the "PU" persistence
        // unit and one EntityManager from it for each window. At design time every query and list
        // below falls back to null or an empty list, so the form can be opened without a database.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The WHERE 0 = 1 clause matches no rows, so the summary table starts empty. performFilter
        // later replaces this query object with its own native and JPQL queries before loading
        // results.
        withdrawalsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w JOIN FETCH w.customerCode WHERE 0 = 1");
        // Wrapped with ObservableCollections so that clear, add and addAll calls on the list
        // notify the table binding, which redraws summaryTable without any manual model update.
        withdrawalsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        // Same empty-start pattern as the summary query. withdrawalList and paymentdetailsList are
        // later filled from the selected record's own collections (payments also by the add
        // button), so these two queries are not run again.
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w Where 0 = 1");
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        paymentdetailsQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentdetails p WHERE 0 = 1");
        paymentdetailsList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentdetailsQuery.getResultList());
        bankCombo = new javax.swing.JComboBox();
        // Banks whose status equals 'A' are loaded once, when the window is built, and feed the
        // bank combo used as the payment table's bank cell editor. Banks added later appear only
        // in a newly opened window.
        bankQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bank b WHERE b.status = 'A'");
        bankList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(bankQuery.getResultList());
        paymentTypeCombo = new javax.swing.JComboBox();
        jSplitPane1 = new javax.swing.JSplitPane();
        rightPanel = new javax.swing.JPanel();
        customerLabel = new javax.swing.JLabel();
        saveButton = new javax.swing.JButton();
        approvedDateLabel = new javax.swing.JLabel();
        preparedByField = new BaseLookup();
        withdrawalNoField = new javax.swing.JTextField();
        documentDateField = new com.toedter.calendar.JDateChooser();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        withdrawalNoLabel = new javax.swing.JLabel();
        approvedByLabel = new javax.swing.JLabel();
        approveButton = new javax.swing.JButton();
        approvedByField = new BaseLookup();
        deliveryDateLabel = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        customerCodeField = new BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
        deliveryDateField = new com.toedter.calendar.JDateChooser();
        jLabel13 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        documentNoField = new javax.swing.JTextField();
        documentNoLabel = new javax.swing.JLabel();
        deleteButton = new javax.swing.JButton();
        siteCodeField = new BaseLookup();
        jLabel19 = new javax.swing.JLabel();
        noOfItemSLabel = new javax.swing.JLabel();
        amountField = new javax.swing.JFormattedTextField();
        jLabel21 = new javax.swing.JLabel();
        addressField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        paymentdetailsTable = new javax.swing.JTable();
        addPaymentDetailsButton = new javax.swing.JButton();
        deletePaymentDetailsButton = new javax.swing.JButton();
        projectTitleField = new javax.swing.JTextField();
        termsLabel1 = new javax.swing.JLabel();
        termCodeField = new BaseLookup();
        percentDiscountField = new javax.swing.JFormattedTextField();
        jLabel2 = new javax.swing.JLabel();
        leftPanel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        customerCodeFilter = new BaseLookup();
        siteCodeFilter = new BaseLookup();
        jLabel16 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        filterButton = new javax.swing.JButton();
        jLabel17 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        printListButton = new javax.swing.JButton();
        salesmanFilterField = new BaseLookup();
        jLabel9 = new javax.swing.JLabel();
        withBalanceFilter = new javax.swing.JCheckBox();
        preparedByFilterField = new BaseLookup();
        jLabel10 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        // Binds bankList to the combo's items, so the combo offers exactly the Bank entities
        // loaded above.
        bankCombo.setName("bankCombo");
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, bankList, bankCombo, "bankComboElements");
        jComboBoxBinding.setSourceNullValue(null);
        jComboBoxBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jComboBoxBinding);

        // The combo holds the raw codes listed here. The renderer below passes each code through
        // the inherited paymentTypeConverter to get the text the user sees, while the combo's
        // selected item stays the raw code.
        paymentTypeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"M", "C", "O", "0"}));
        paymentTypeCombo.setName("paymentTypeCombo");
        paymentTypeCombo.setRenderer(new javax.swing.DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object
                value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index,
                                                   isSelected, cellHasFocus);
                // The null check covers the empty entry a combo renders when nothing is selected,
                // where convertForward would otherwise be handed null.
                if (value != null) {
                    setText(paymentTypeConverter.convertForward(value).toString());
                }
                return this;
            }
        });

        // The left side, with the search filters and summary table, starts 600 pixels wide; the
        // right panel takes the remainder.
        jSplitPane1.setDividerLocation(600);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new java.awt.Dimension(723, 500));

        customerLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        customerLabel.setText("Charge to:");
        customerLabel.setName("customerLabel"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        approvedDateLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        approvedDateLabel.setText("Approved Date:");
        approvedDateLabel.setName("approvedDateLabel"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Each right-panel field is bound READ_WRITE to a property of summaryTable's
        // selectedElement, so picking a row fills the field and edits flow back into the selected
        // entity. With no row selected the source is unreadable, and the field receives the value
        // given to setSourceUnreadableValue: null for entity and date widgets, an empty string for
        // text fields.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        withdrawalNoField.setEnabled(false);
        withdrawalNoField.setName("withdrawalNoField"); // NOI18N

        // Text bindings use "" for both null and unreadable sources, so a record without a number,
        // or no selection, leaves the field blank.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "withdrawalNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // dateFormat is inherited, and every date picker in this window uses it, so changing it in
        // the base class changes each displayed date here.
        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        withdrawalNoLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        withdrawalNoLabel.setText("Quotation No:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        approvedByLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        approvedByLabel.setText("Approved By:");
        approvedByLabel.setName("approvedByLabel"); // NOI18N

        approveButton.setMnemonic('D');
        approveButton.setText("Done");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        deliveryDateLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        deliveryDateLabel.setText("Invoice Date:");
        deliveryDateLabel.setName("deliveryDateLabel"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        // Reads the logged-in user's area, so a user with an area must exist before the window is
        // built, or construction fails with a NullPointerException. This filter is overwritten
        // further down, first with an empty string and then by the binding to the selected site's
        // area.
        customerCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Drives the customer lookup's filter from the area of the selected record's site, so the
        // filter changes with each selected row. Unlike the other bindings, this one sets no null
        // or unreadable value.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "customerCodeFieldFilter");
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("System Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // This picker holds deliveryDate, which the summary table shows under Date and which
        // performFilter's from and to filters compare against. Its label reads Invoice Date, or
        // Issue Date for type IS.
        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setEnabled(false);
        deliveryDateField.setName("deliveryDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "deliveryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentNoLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        documentNoLabel.setText("Reference #:");
        documentNoLabel.setName("documentNoLabel"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        // Replaces the area filter set earlier with an empty string; once bindingGroup.bind()
        // runs, the site-area binding can overwrite it again.
        customerCodeField.setFilter("");

        siteCodeField.setEnabled(false);
        // The site lookup is filtered by the logged-in user's area, so it carries the same
        // requirement of a user with an area as the customer field.
        siteCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel19.setText("Site:");
        jLabel19.setName("jLabel19"); // NOI18N

        noOfItemSLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        noOfItemSLabel.setText("Terms:");
        noOfItemSLabel.setName("noOfItemSLabel"); // NOI18N

        // Two-decimal pattern with grouping; for example, a value of 1234.5 displays as 1,234.50.
        amountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // Despite its field name, amountField shows and edits the record's discount property,
        // converted by DoubleConverter. The summary table's Total Amount column reads the same
        // property.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.discount}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new converter.DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("Amount:");
        jLabel21.setName("jLabel21"); // NOI18N

        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        // Address is read through the selected record's customer, so it follows the customer
        // chosen; the field is disabled and not registered as editable.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode.address}"), addressField, org.jdesktop.beansbinding.BeanProperty.create("text"), "addressFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Address:");
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        // Payment rows are bound READ_WRITE to paymentdetailsList, which mirrors the selected
        // record's Paymentdetails.
        paymentdetailsTable.setName("paymentdetailsTable"); // NOI18N
        paymentdetailsTable.setRowHeight(20);

        // Every column binding below is marked non-editable. updateButtonState toggles editability
        // at runtime by calling enableColumn with these exact column names, so renaming a column
        // here requires the same change there.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentdetailsList, paymentdetailsTable);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentDate}"));
        columnBinding.setColumnName("Payment Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentDesc}"));
        columnBinding.setColumnName("Payment Desc");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentType}"));
        columnBinding.setColumnName("Payment Type");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${checkNo}"));
        columnBinding.setColumnName("Check No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${bankCode}"));
        columnBinding.setColumnName("Bank Code");
        columnBinding.setColumnClass(entity.Bank.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${depositDate}"));
        columnBinding.setColumnName("Deposit Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(paymentdetailsTable);
        // Editors and renderers are attached by column position, so the order of the column
        // bindings above must stay: 0 Payment Date, 2 Payment Type, 4 Bank Code, 5 Deposit Date, 6
        // Amount. The columns exist at this point because jTableBinding.bind() ran just before,
        // and the count check guards only against a table with no columns.
        if (paymentdetailsTable.getColumnModel().getColumnCount() > 0) {
            paymentdetailsTable.getColumnModel().getColumn(0).setCellEditor(new editor.DateEditor());
            paymentdetailsTable.getColumnModel().getColumn(0).setCellRenderer(dateRenderer);
            // The payment type column edits through the combo of raw codes and renders through
            // PaymentTypeRenderer. The bank column edits through bankCombo, so only banks loaded
            // at construction can be picked.
            paymentdetailsTable.getColumnModel().getColumn(2).setCellEditor(new javax.swing.DefaultCellEditor(paymentTypeCombo));
            paymentdetailsTable.getColumnModel().getColumn(2).setCellRenderer(new renderer.PaymentTypeRenderer());
            paymentdetailsTable.getColumnModel().getColumn(4).setCellEditor(new javax.swing.DefaultCellEditor(bankCombo));
            paymentdetailsTable.getColumnModel().getColumn(5).setCellEditor(new editor.DateEditor());
            paymentdetailsTable.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
            // Amounts are edited with the same two-decimal grouped pattern used for amountField;
            // display goes through the inherited amountRenderer.
            paymentdetailsTable.getColumnModel().getColumn(6).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            paymentdetailsTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        }

        addPaymentDetailsButton.setText("Add Payment");
        addPaymentDetailsButton.setName("addPaymentDetailsButton"); // NOI18N
        // Payment add and remove handlers are wired here; both buttons sit in the always-editable
        // group registered in the constructor.
        addPaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPaymentDetailsButtonActionPerformed(evt);
            }
        });

        deletePaymentDetailsButton.setText("Remove Payment");
        deletePaymentDetailsButton.setName("deletePaymentDetailsButton"); // NOI18N
        deletePaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deletePaymentDetailsButtonActionPerformed(evt);
            }
        });

        projectTitleField.setEnabled(false);
        projectTitleField.setName("projectTitleField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.projectTitle}"), projectTitleField, org.jdesktop.beansbinding.BeanProperty.create("text"), "projectTitleFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        termsLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        termsLabel1.setText("Project Title:");
        termsLabel1.setName("termsLabel1"); // NOI18N

        // Terms lookup bound to the record's termCode; approval refuses a record while this is
        // null.
        termCodeField.setEnabled(false);
        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.termCode}"), termCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "termCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The percent format multiplies by 100 for display, so a stored 0.15 shows as 15%, and
        // typing 15% stores 0.15.
        percentDiscountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(java.text.NumberFormat.getPercentInstance())));
        percentDiscountField.setEnabled(false);
        percentDiscountField.setName("percentDiscountField"); // NOI18N

        // Converted through DoubleConverter like amountField, so the record's property receives
        // the parsed number.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.percentDiscount}"), percentDiscountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "percentDiscountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new converter.DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel2.setText("Percent Discount:");
        jLabel2.setName("jLabel2"); // NOI18N

        // Right panel layout: a trailing-aligned label column with the main fields beside it, and
        // a second label and field column for dates, terms, reference, approval and amount. Below
        // these come the action buttons, a separator, and the payment table with its two buttons
        // at the bottom.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(customerLabel)
                    .addComponent(termsLabel1)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1)
                    .addComponent(jLabel19)
                    .addComponent(withdrawalNoLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(percentDiscountField)
                    .addComponent(addressField, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addComponent(withdrawalNoField, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addComponent(projectTitleField, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(approvedByLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21, GroupLayout.Alignment.TRAILING)
                    .addComponent(noOfItemSLabel, GroupLayout.Alignment.TRAILING)
                    .addComponent(approvedDateLabel, GroupLayout.Alignment.TRAILING)
                    .addComponent(documentNoLabel, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                    .addComponent(deliveryDateLabel, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(amountField, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(approvedByField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
                            .addComponent(approvedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
                            .addComponent(documentNoField, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
                            .addComponent(termCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE))
                        .addGap(6, 6, 6))
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(documentDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
                            .addComponent(deliveryDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE))
                        .addContainerGap())))
            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(approveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(addPaymentDetailsButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deletePaymentDetailsButton)
                        .addContainerGap())))
            .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jScrollPane3))
        );
        // Gives the second label column a common width, so its fields start at one horizontal
        // position.
        rightPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {approvedByLabel, approvedDateLabel, deliveryDateLabel, documentNoLabel, jLabel12, jLabel21, noOfItemSLabel});
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(withdrawalNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(withdrawalNoLabel)
                        .addComponent(jLabel12))
                    .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deliveryDateLabel)
                        .addComponent(jLabel19))
                    .addComponent(deliveryDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(7, 7, 7)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(customerLabel)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(documentNoLabel)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(noOfItemSLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(addressField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(projectTitleField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(termsLabel1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(approvedDateLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(approvedByLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21)
                    .addComponent(percentDiscountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)
                    .addComponent(deleteButton))
                .addGap(7, 7, 7)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deletePaymentDetailsButton)
                    .addComponent(addPaymentDetailsButton))
                .addContainerGap())
        );
        // These vertical links give each group of labels and fields the same height, so rows line
        // up across the two columns.
        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {documentDateField, withdrawalNoField, withdrawalNoLabel});
        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedDateLabel, deliveryDateLabel, preparedByField});
        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {customerCodeField, customerLabel, jLabel12});
        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel19, siteCodeField});
        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {addressField, jLabel1, noOfItemSLabel, termCodeField});

        // rightPanel becomes the split pane's right side; leftPanel is added once its own layout
        // is built.
        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel14.setText("Site:");
        jLabel14.setName("jLabel14"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        // The customer search lookup is filtered by the user's area like the right-panel lookups,
        // but unlike the right-panel customer field it is never reset.
        customerCodeFilter.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        // The site search lookup starts with no filter; the constructor then presets its selected
        // value.
        siteCodeFilter.setFilter(null);
        siteCodeFilter.setLookupType(BaseLookup.LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel6.setText("Client:");
        jLabel6.setName("jLabel6"); // NOI18N

        filterButton.setMnemonic('S');
        filterButton.setText("Search");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        printListButton.setText("Print");
        printListButton.setName("printListButton"); // NOI18N
        printListButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printListButtonActionPerformed(evt);
            }
        });

        salesmanFilterField.setLookupType(BaseLookup.LookupType.Salesman);
        salesmanFilterField.setName("salesmanFilterField"); // NOI18N

        jLabel9.setText("Sales Rep:");
        jLabel9.setName("jLabel9"); // NOI18N

        // Starts checked, so by default performFilter drops records whose balance is under 0.01
        // and those with status 'C'.
        withBalanceFilter.setSelected(true);
        withBalanceFilter.setText("with Balance");
        withBalanceFilter.setName("withBalanceFilter"); // NOI18N

        // Search by the user who prepared the record; performFilter compares this user's code with
        // withdrawalsummary.preparedBy.
        preparedByFilterField.setLookupType(BaseLookup.LookupType.User);
        preparedByFilterField.setName("preparedByFilterField"); // NOI18N

        jLabel10.setText("Prepared By:");
        jLabel10.setName("jLabel10"); // NOI18N

        // Filter panel layout: labels and lookups on the left; the date range, the with-balance
        // check box, and the Print and Search buttons on the right.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel6)
                    .addComponent(jLabel17)
                    .addComponent(jLabel9)
                    .addComponent(jLabel10))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(siteCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, GroupLayout.Alignment.LEADING)
                    .addComponent(salesmanFilterField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(preparedByFilterField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(printListButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterButton))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jLabel15)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)))
                        .addContainerGap())
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(43, 43, 43)
                        .addComponent(withBalanceFilter)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        // Keeps both date pickers the same width.
        jPanel2Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {fromDateFilter, toDateFilter});
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel6))
                    .addComponent(jLabel15)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel14)
                            .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(salesmanFilterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel16)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(withBalanceFilter)))
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(preparedByFilterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(printListButton))
                .addGap(2, 2, 2))
        );
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {customerCodeFilter, jLabel6});
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel14, siteCodeFilter});
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel15});
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel16, toDateFilter});
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel9, salesmanFilterField, withBalanceFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Header clicks sort the view only; withdrawalsummaryList itself keeps the order in which
        // performFilter added the records.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Summary columns read from each Withdrawalsummary: the number, deliveryDate under Date,
        // the reference, the customer's name, the discount property under Total Amount, and
        // balance, which is also what the with-balance filter tests.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo}"));
        columnBinding.setColumnName("Quotation No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${deliveryDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Ref #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Client");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${discount}"));
        columnBinding.setColumnName("Total Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${balance}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Widths and renderers are set by column position here too: column 1 is the date, and
        // columns 4 and 5 are the two amounts, so the column bindings above must keep their order.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(5);
            summaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(1);
            summaryTable.getColumnModel().getColumn(4).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            summaryTable.getColumnModel().getColumn(5).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        }

        // Left panel layout: the filter panel sits above the scrolling summary table.
        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 404, Short.MAX_VALUE)
                .addGap(12, 12, 12))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        // The split pane fills the whole content pane.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1270, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // The two table bindings were bound earlier so their column models existed for the
        // position-based setup. This call starts the remaining field bindings, which only begin
        // syncing from here.
        bindingGroup.bind();

        // pack sizes the window from the preferred sizes set in the layouts, such as 1270 pixels
        // wide for the split pane.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Approves the selected record when its status is 'N', every withdrawal line has a received
     * quantity, and both type and terms are set. It goes through the inherited performEdit, which
     * must leave a transaction open on entityManager when it returns true, because every branch
     * here ends that transaction with commit or rollback.
     */
    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {

            Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
            // The flag ends false only when the list is non-empty and no line has a null received
            // quantity. For quantities 5, null, 2 the second line sets it true and breaks; for 5,
            // 3 it ends false. For an empty list it stays true, so a record without lines is not
            // approved here.
            boolean isEmptyRRQty = true;

            if (!withdrawalList.isEmpty()) {
                for (int i = 0; i < withdrawalList.size(); i++) {
                    if (withdrawalList.get(i).getReceivedQuantity() == null) {
                        isEmptyRRQty = true;
                        break;
                    } else {
                        isEmptyRRQty = false;
                    }
                }
            }

            // Status moves from 'N' to 'A', and the approver and approval time are recorded before
            // the commit. Any other status, or a missing line quantity, type or terms, falls to
            // the else branch.
            if (w.getStatus() == 'N' && !isEmptyRRQty && w.getTypeCode() != null && w.getTermCode() != null) {
                w.setStatus('A');
                // merge returns the managed copy of the logged-in user within this entity manager,
                // so the reference stored on the record belongs to the persistence context that
                // commits it.
                w.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                w.setApprovedDate(new Date());

                entityManager.getTransaction().commit();

                JOptionPane.showMessageDialog(this, w.getWithdrawalNo() + " has been approved.");
            } else {
                // Type is checked before terms, so a record missing both reports only the type.
                // Each branch rolls back, discarding the edit that performEdit opened.
                if (w.getTypeCode() == null) {
                    JOptionPane.showMessageDialog(this, w.msgValueRequired("Type"));
                    entityManager.getTransaction().rollback();
                } else if (w.getTermCode() == null) {
                    JOptionPane.showMessageDialog(this, w.msgValueRequired("Terms"));
                    entityManager.getTransaction().rollback();
                } else {
                    JOptionPane.showMessageDialog(this, "This record is already approved.");
                    entityManager.getTransaction().rollback();
                }
            }
            // Reloads the detail lists and recomputes the buttons, since the record's status may
            // have changed and the approve and edit buttons depend on it.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Prints the selected record's statement through ReportLoader, passing its withdrawal number,
     * its customer's name and the shared entity manager. It relies on a selected record with a
     * customer; updateButtonState enables the button only when a record is selected and the form
     * is in NORMAL state. Report errors are logged at SEVERE and shown to the user.
     */
    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        try {
            ReportLoader.showStatementOfAccount1(withdrawalsummary.getWithdrawalNo(), withdrawalsummary.getCustomerCode().getCustomerName(), entityManager);
        } catch (JRException ex) {
            Logger.getLogger(SalesEntry.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }


    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Sends a list of withdrawal numbers to the sales list report, taking the entries of
     * withdrawalsummaryList at positions 0 up to the summary table's row count. Any exception from
     * the report, not just JRException, becomes a message dialog with its text.
     */
    private void printListButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printListButtonActionPerformed
        List<String> withdrawalNo = new ArrayList<String>();

        for (int i = 0; i < summaryTable.getRowCount(); i++) {
            withdrawalNo.add(withdrawalsummaryList.get(i).getWithdrawalNo());
        }

        try {
            ReportLoader.showSalesList(withdrawalNo, entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }

    }//GEN-LAST:event_printListButtonActionPerformed

    /**
     * Adds a blank payment row to the selected record. When rows already exist it first saves and
     * then reopens editing, so earlier rows are stored before the new one appears; with no rows
     * yet it skips that round trip.
     */
    private void addPaymentDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addPaymentDetailsButtonActionPerformed
        // Ends any cell edit in progress, so the value being typed reaches the bound
        // Paymentdetails before the save below.
        paymentdetailsTable.editingStopped(null);

        if (paymentdetailsList.size() > 0) {
            performSave(evt);

            // The handler treats a transaction still active after performSave as a save that did
            // not complete, and returns without adding a row.
            if (entityManager.getTransaction().isActive()) {
                return;
            }

            // Reopens editing after the save, so the new row is added within an edit.
            performEdit(evt);
        }

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // The new row is linked both ways: its withdrawalNo points at the summary, and it is
        // appended to the summary's own payment list, so it reappears when rowSelectionChanged
        // rebuilds paymentdetailsList. Adding it to paymentdetailsList as well makes the table
        // show it at once.
        Paymentdetails paymentdetails = new Paymentdetails();
        paymentdetails.setWithdrawalNo(withdrawalsummary);
        withdrawalsummary.getPaymentdetailsList().add(paymentdetails);

        paymentdetailsList.add(paymentdetails);
    }//GEN-LAST:event_addPaymentDetailsButtonActionPerformed

    /**
     * Removes the selected payment row from the summary's list, from the displayed list and from
     * the entity manager; with no row selected it only shows a message.
     */
    private void deletePaymentDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deletePaymentDetailsButtonActionPerformed
        if (paymentdetailsTable.getSelectedRow() != -1) {
            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
            // convertRowIndexToModel maps the selected view row to its position in
            // paymentdetailsList, which matters whenever the table's view order differs from the
            // list order.
            Paymentdetails paymentdetails = paymentdetailsList.get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));
            withdrawalsummary.getPaymentdetailsList().remove(paymentdetails);
            paymentdetailsList.remove(paymentdetails);
            entityManager.remove(paymentdetails);
        } else {
            JOptionPane.showMessageDialog(this, "Nothing to remove.");
        }
    }//GEN-LAST:event_deletePaymentDetailsButtonActionPerformed

    /**
     * Base-class hooks for delete and save; this form adds no extra condition, so both always
     * return true.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Rebuilds the detail lists from the newly selected record. Both lists are cleared first, so
     * with no selection they stay empty. Withdrawal lines are sorted with Collections.sort, which
     * requires Withdrawal to be Comparable. Button state is updated before the base class handles
     * the selection.
     */
    @Override
    protected void rowSelectionChanged() {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        withdrawalList.clear();
        paymentdetailsList.clear();

        if (withdrawalsummary != null) {
            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
            Collections.sort(withdrawalList);
            paymentdetailsList.addAll(withdrawalsummary.getPaymentdetailsList());
        }

        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Starts from a fixed base: the four buttons off and all payment columns editable. It enables
     * buttons only when a record is selected and the form is NORMAL, and each button also needs a
     * right named after baseTitle plus a suffix such as " - Approve". In that NORMAL case the
     * payment columns switch to read-only, so they stay editable in any other form state or with
     * no selection.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);

        enableColumn(paymentdetailsTable, "Payment Date", true);
        enableColumn(paymentdetailsTable, "Payment Type", true);
        enableColumn(paymentdetailsTable, "Check No", true);
        enableColumn(paymentdetailsTable, "Bank Code", true);
        enableColumn(paymentdetailsTable, "Deposit Date", true);
        enableColumn(paymentdetailsTable, "Amount", true);
        enableColumn(paymentdetailsTable, "Payment Desc", true);

        Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();

        if (w != null) {
            if (formState == BaseForm.FormState.NORMAL) {
                // Worked case: a record at status 'A', with a user holding the Print, Edit
                // Approved and Delete rights, gets Print, Edit and Delete enabled but not approve,
                // which needs status 'N'. Status 'C' keeps Delete off whatever the rights.
                if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }

                if (LoginInfo.hasRights(baseTitle + " - Print")) {
                    printButton.setEnabled(true);
                }

                if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }

                if (w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }

                if (w.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                    deleteButton.setEnabled(true);
                }

                enableColumn(paymentdetailsTable, "Payment Date", false);
                enableColumn(paymentdetailsTable, "Payment Type", false);
                enableColumn(paymentdetailsTable, "Check No", false);
                enableColumn(paymentdetailsTable, "Bank Code", false);
                enableColumn(paymentdetailsTable, "Deposit Date", false);
                enableColumn(paymentdetailsTable, "Amount", false);
                enableColumn(paymentdetailsTable, "Payment Desc", false);

            }
        }
    }

    /**
     * Lets the base class create the new record, then stamps this window's type on it. For type
     * "IS" the customer is preset to the Customer with key "C-0000"; find returns null if that key
     * is absent, leaving the customer empty.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) super.performAdd(evt);

        withdrawalsummary.setTypeCode(typeCode);

        if (typeCode.getTypeCode().equals("IS")) {
            withdrawalsummary.setCustomerCode(entityManager.find(Customer.class, "C-0000"));
        }

        return withdrawalsummary;
    }

    /**
     * After the base class starts the edit, a record already at status 'A' gets a fresh approval
     * date and the current user as approver, so whoever edits an approved record is recorded as
     * its approver.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        super.performEdit(evt);

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        if (withdrawalsummary.getStatus() == 'A') {
            withdrawalsummary.setApprovedDate(new Date());
            withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    /**
     * Save hook for the base class. On add it assigns the withdrawal number from the type's series
     * code and the record's site code, so a site must be chosen before a new record is saved. It
     * then gives each withdrawal line without its own detail site the summary's site; lines that
     * already have one keep it.
     */
    @Override
    protected void customSave() {

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        if (formState == BaseForm.FormState.ADD) {
            withdrawalsummary.setWithdrawalNo(generateTransactionSeries(typeCode.getSeriesCode(), withdrawalsummary.getSiteCode().getSiteCode()));
        }

        for (Withdrawal withdrawal : withdrawalList) {
            if (withdrawal.getSiteCodeDetail() == null) {
                withdrawal.setSiteCodeDetail(withdrawalsummary.getSiteCode());
            }

        }
    }

    /**
     * Searches in two steps: a native SQL query finds matching withdrawal numbers, then a JPQL
     * query loads those Withdrawalsummary entities by number. The results, trimmed by the
     * with-balance option, replace the table contents.
     */
    @Override
    protected void performFilter(ActionEvent evt) {

        // Clears the table first, so declining the confirmation below leaves the table empty.
        withdrawalsummaryList.clear();

        boolean search = false;

        // Only the customer, sales rep, search text, prepared-by and date filters count here; a
        // chosen site or the with-balance box alone still triggers the confirmation.
        if (customerCodeFilter.getEntity() == null && salesmanFilterField.getEntity() == null && documentNoFilter.getText().isEmpty()
                && preparedByFilterField.getEntity() == null && fromDateFilter.getDate() == null
                && toDateFilter.getDate() == null) {
            int result = JOptionPane.showConfirmDialog(this, "Search all documents? ", "Confirmation", JOptionPane.YES_NO_OPTION);

            if (result == JOptionPane.YES_OPTION) {
                search = true;
            } else {
                search = false;
            }
        } else {
            search = true;
        }

        if (search) {

            StringBuilder query = new StringBuilder();
            // Date filters are written as year-month-day text and compared with
            // DATE(deliveryDate), which drops the time of day, so each bound includes the whole
            // chosen day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            query.append(" SELECT withdrawalsummary.WithdrawalNo ");
            query.append("   FROM withdrawalsummary ");
            // The LEFT JOIN keeps records that have no payments but yields one row per payment for
            // those that do, so the native result can repeat a number; the IN query that follows
            // loads each matching record once.
            query.append("   LEFT JOIN paymentdetails paymentdetails ON paymentdetails.withdrawalNo = withdrawalsummary.withdrawalNo ");
            query.append("   JOIN customer customer ON customer.customerCode = withdrawalsummary.customerCode ");
            query.append("  WHERE 1 = 1 ");
            // Records at 'A' always qualify. Records at 'N' qualify only when a joined payment row
            // has a non-null status, which also excludes 'N' records without any payment.
            query.append("    AND (withdrawalsummary.status = 'A' OR (withdrawalsummary.status = 'N' AND paymentdetails.status is not null)) ");
            // Appends the Transactiontype object itself, so this clause depends on that class's
            // toString yielding the stored type code. Records of type 'QT' are included alongside
            // this window's type.
            query.append("    AND (withdrawalsummary.typeCode = '").append(typeCode).append("' ");
            query.append("     OR withdrawalsummary.typeCode = 'QT' ) ");

            if (customerCodeFilter.getEntity() != null) {
                query.append(" AND withdrawalsummary.customerCode = '").append(((Customer) customerCodeFilter.getEntity()).getCustomerCode()).append("' ");
            }

            // A site entity whose toString is "ALL" counts as no site filter.
            if (siteCodeFilter.getEntity() != null && !siteCodeFilter.getEntity().toString().equals("ALL")) {
                query.append("AND withdrawalsummary.siteCode = '").append(((Site) siteCodeFilter.getEntity()).getSiteCode()).append("' ");
            }

            String searchText = documentNoFilter.getText();

            // the typed search text is bound as parameters ?1 to ?3
            if (!searchText.isEmpty()) {
                // The same LIKE text is matched against the withdrawal number, the reference
                // number and the customer name; a match on any one keeps the record.
                query.append("AND (withdrawalsummary.withdrawalNo LIKE ?1")
                        .append(" OR withdrawalsummary.documentNo LIKE ?2")
                        .append(" OR customer.customerName LIKE ?3 ) ");
            }

            if (fromDateFilter.getDate() != null) {
                query.append("AND Date(withdrawalsummary.deliveryDate) >= '").append(sdf.format(fromDateFilter.getDate())).append("' ");
            }

            // The from and to filters are independent: either alone gives an open-ended range, and
            // both together give an inclusive one.
            if (toDateFilter.getDate() != null) {
                query.append("AND Date(withdrawalsummary.deliveryDate) <= '").append(sdf.format(toDateFilter.getDate())).append("'");
            }

            if (salesmanFilterField.getEntity() != null) {
                query.append("AND withdrawalsummary.salesManCode = '").append(((entity.Salesman) salesmanFilterField.getEntity()).getSalesManCode()).append("' ");
            }

            if (preparedByFilterField.getEntity() != null) {
                query.append("AND withdrawalsummary.preparedBy = '").append(((entity.User) preparedByFilterField.getEntity()).getUserCode()).append("' ");
            }

            // withdrawalsummaryQuery now holds the native query and is swapped for the JPQL query
            // only when numbers are found, so the field ends up holding whichever query produced
            // the final list.
            withdrawalsummaryQuery = entityManager.createNativeQuery(query.toString());

            if (!searchText.isEmpty()) {
                // Wraps the text in % on both sides, so "123" matches any value containing 123
                // anywhere, not only at the start.
                String likeText = "%" + searchText + "%";
                withdrawalsummaryQuery.setParameter(1, likeText);
                withdrawalsummaryQuery.setParameter(2, likeText);
                withdrawalsummaryQuery.setParameter(3, likeText);
            }

            // Only one column is selected, so each result element is a withdrawal number string.
            List<String> withdrawalNoList = withdrawalsummaryQuery.getResultList();

            // With no matching numbers the IN query is not built, and the native query is run
            // again below, returning the same empty list.
            if (!withdrawalNoList.isEmpty()) {
                withdrawalsummaryQuery = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.withdrawalNo IN :list");
                withdrawalsummaryQuery.setParameter("list", withdrawalNoList);
            }

            List<Withdrawalsummary> tempList = withdrawalsummaryQuery.getResultList();

            // Removes records whose balance is below 0.01, so 0.004 counts as no balance, and
            // records with status 'C'. The index steps back after each removal so the element that
            // shifted into its place is checked. For balances 0.00 and 5.00 the first is removed,
            // i returns to 0, and 5.00 is kept.
            if (withBalanceFilter.isSelected()) {
                for (int i = 0; i < tempList.size(); i++) {
                    if (tempList.get(i).getBalance() < 0.01 || tempList.get(i).getStatus() == 'C') {
                        tempList.remove(i);
                        i--;
                    }
                }
            }

            // addAll on the observable list refreshes summaryTable; button states are then
            // recomputed for the new contents.
            withdrawalsummaryList.addAll(tempList);

            updateButtonState();
        }
    }

    /**
     * Recomputes buttons and payment column editability on every state change, after the base
     * class has applied the new state.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Deletes all withdrawal lines of the selected record and sets the record to status 'C',
     * inside the transaction opened by the inherited performEdit. It refuses while the record has
     * any entry in its payment list or any line has return details, and asks for confirmation
     * before deleting. Each refusal or decline rolls the transaction back.
     */
    @Override
    protected void performDelete(java.awt.event.ActionEvent evt) {

        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        } else {
            if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {

                Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

                // Reloads the lines from the record itself, so the checks and deletions below work
                // on its current collection rather than on what the last selection loaded.
                withdrawalList.clear();
                withdrawalList.addAll(withdrawalsummary.getWithdrawalList());

                // Only the first dependent payment's number is shown, even when several exist.
                if (!withdrawalsummary.getPaymentList().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payment #: "
                            + withdrawalsummary.getPaymentList().get(0)
                            .getPaymentNo().getPaymentNo());
                    entityManager.getTransaction().rollback();
                    return;
                } else {
                    // Any single line with return details blocks the whole deletion, and the
                    // transaction is rolled back before returning.
                    for (int i = 0; i < withdrawalList.size(); i++) {
                        if (!withdrawalList.get(i).getWithdrawalreturndetailList().isEmpty()) {
                            JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of returns.");
                            entityManager.getTransaction().rollback();
                            return;

                        }
                    }

                    int result = JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation",
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

                    if (result == JOptionPane.YES_OPTION) {

                        // the index stays at 0; each pass removes the first remaining withdrawal
                        for (int i = 0; i < withdrawalList.size(); i--, i++) {
                            // merge yields the managed instance to remove. Removing it from
                            // withdrawalList is what shrinks the list and ends the loop, so that
                            // step depends on the merged instance being equal to the listed one.
                            // The line is also dropped from the record's own list, so the record
                            // no longer refers to it.
                            Withdrawal withdrawal = entityManager.merge(withdrawalList.get(i));
                            withdrawalList.remove(withdrawal);
                            entityManager.remove(withdrawal);
                            withdrawalsummary.getWithdrawalList().remove(withdrawal);
                        }

                        withdrawalsummary.update();
                        // The summary record itself is kept with status 'C'. performFilter's
                        // status clause, which admits only 'A' and 'N', no longer finds it, and
                        // updateButtonState keeps Delete disabled for it.
                        withdrawalsummary.setStatus('C');
                        entityManager.getTransaction().commit();
                        JOptionPane.showMessageDialog(this, "Record deleted.");

                    } else {
                        entityManager.getTransaction().rollback();
                    }
                }
            }
        }

        // Runs after a commit, after a rollback on decline, or when performEdit returned false;
        // the early returns above skip it.
        updateButtonState();
    }

    private javax.swing.JButton addButton;
    private javax.swing.JTextField addressField;
    private javax.swing.JButton addPaymentDetailsButton;
    private javax.swing.JFormattedTextField amountField;
    /**
     * Labelled Done; updateButtonState enables it only for status 'N' with the Approve right.
     */
    private javax.swing.JButton approveButton;
    private BaseLookup approvedByField;
    private javax.swing.JLabel approvedByLabel;
    private com.toedter.calendar.JDateChooser approvedDateField;
    private javax.swing.JLabel approvedDateLabel;
    /**
     * Cell editor for the payment table's Bank Code column, listing the entries of bankList.
     */
    private javax.swing.JComboBox bankCombo;
    /**
     * Banks with status 'A', loaded once at construction and bound to bankCombo.
     */
    private java.util.List<Bank> bankList;
    private javax.persistence.Query bankQuery;
    private javax.swing.JButton cancelButton;
    /**
     * Hidden for type IS; its lookup filter follows the selected record's site area through a
     * binding.
     */
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private javax.swing.JLabel customerLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deletePaymentDetailsButton;
    private com.toedter.calendar.JDateChooser deliveryDateField;
    private javax.swing.JLabel deliveryDateLabel;
    private com.toedter.calendar.JDateChooser documentDateField;
    private javax.swing.JTextField documentNoField;
    private javax.swing.JTextField documentNoFilter;
    private javax.swing.JLabel documentNoLabel;
    private javax.swing.JButton editButton;
    /**
     * One per window, shared by every query, binding, save, approval and deletion in this class.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JPanel leftPanel;
    /**
     * Label reading "Terms:" beside termCodeField, hidden together with it for type IS.
     */
    private javax.swing.JLabel noOfItemSLabel;
    private javax.swing.JComboBox paymentTypeCombo;
    /**
     * Observable list behind paymentdetailsTable. It mirrors the selected record's payment list,
     * is rebuilt on each selection, and is appended to by the add payment button.
     */
    private java.util.List<Paymentdetails> paymentdetailsList;
    private javax.persistence.Query paymentdetailsQuery;
    private javax.swing.JTable paymentdetailsTable;
    private javax.swing.JFormattedTextField percentDiscountField;
    private BaseLookup preparedByField;
    private BaseLookup preparedByFilterField;
    private javax.swing.JButton printButton;
    private javax.swing.JButton printListButton;
    private javax.swing.JTextField projectTitleField;
    private javax.swing.JPanel rightPanel;
    private BaseLookup salesmanFilterField;
    private javax.swing.JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    /**
     * Its selectedElement is the source of every right-panel field binding, and its rows show
     * withdrawalsummaryList.
     */
    private javax.swing.JTable summaryTable;
    private BaseLookup termCodeField;
    private javax.swing.JLabel termsLabel1;
    private com.toedter.calendar.JDateChooser toDateFilter;
    /**
     * When checked, performFilter drops settled records and those with status 'C' after loading.
     */
    private javax.swing.JCheckBox withBalanceFilter;
    /**
     * Sorted lines of the selected record, used by approval, save and delete; no table in this
     * window shows them.
     */
    private java.util.List<Withdrawal> withdrawalList;
    private javax.swing.JTextField withdrawalNoField;
    private javax.swing.JLabel withdrawalNoLabel;
    /**
     * Used only to create the initial empty withdrawalList.
     */
    private javax.persistence.Query withdrawalQuery;
    /**
     * Observable list behind summaryTable, filled only by performFilter and registered with the
     * base class as its list.
     */
    private java.util.List<Withdrawalsummary> withdrawalsummaryList;
    /**
     * Starts as the empty JPQL query; each search replaces it with the native number query and,
     * when numbers are found, the IN query.
     */
    private javax.persistence.Query withdrawalsummaryQuery;
    /**
     * Holds every binding created in initComponents and is passed to the base class in the
     * constructor.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
