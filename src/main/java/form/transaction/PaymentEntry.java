/*
 * Swing entry form for payment documents, run either as customer receipts against withdrawals or
 * as supplier payments against receiving records, chosen by the FormFunction given to the
 * constructor. The left pane filters and lists Paymentsummary records. Selecting one copies its
 * Payment lines and Paymentdetails rows into separate observable lists that feed the two
 * right-hand tables, while the record fields bind straight to the selected summary. Add, edit,
 * save and state changes go through the BaseTransaction hooks overridden here, and one
 * EntityManager runs every query, find, persist and remove in this class. Payment lines come from
 * lookup dialogs and are handed to persist as soon as they are added, while the payment number is
 * generated only when an added record is saved.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import converter.DoubleConverter;

import editor.DateEditor;
import editor.DoubleEditor;
import editor.FloatEditor;

import entity.Bank;
import entity.Payment;
import entity.Paymentdetails;
import entity.Paymentsummary;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.ReceivingsummaryDialog;
import lookup.WithdrawalsummaryDialog;

import net.sf.jasperreports.engine.JRException;

import renderer.PaymentTypeRenderer;

import report.ReportLoader;

public class PaymentEntry extends BaseTransaction {

    /**
     * Document prefix set by whichever add button was used last ("CV", "AR" or "OR"), always after
     * performAdd returns. customSave reads it only in receivable mode, because payables always get
     * "CV". It stays null until one of those buttons has been clicked.
     */
    String type;
    /**
     * Mode of the form. It must be assigned before initComponents runs, because lookup types, the
     * customer/supplier bindings and the site filter there all branch on it.
     */
    private FormFunction formFunction;
    private JButton addButton;
    private JButton addButton1;
    private JButton addButton2;
    private JButton addDetailButton;
    private JButton addPaymentDetailsButton;
    private JFormattedTextField amountField;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    /**
     * Cell editor for the Bank column of the details table. Its items come from bankList through a
     * combo binding.
     */
    private JComboBox bankCombo;
    /**
     * Active banks, loaded once when the form is built and never reloaded by this class.
     */
    private List<Bank> bankList;
    private Query bankQuery;
    private JButton cancelButton;
    private JFormattedTextField currConversionField;
    private BaseLookup customerCodeFilter;
    private JLabel customerCodeLabel;
    private JLabel customerCodeLabel1;
    private JLabel customerSupplierLabel;
    private JButton deleteDetailButton;
    private JButton deletePaymentDetailsButton;
    private JTextField documentNoField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * The form's single EntityManager, opened from the "PU" persistence unit. It is registered
     * with the base class, runs every query and find in this class, and receives the persist and
     * remove calls for payment lines and details rows.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JDateChooser paymentDateField;
    /**
     * Rows shown in paymentTable. This is a separate observable copy of the selected summary's
     * payment list, refilled in rowSelectionChanged, so every add or delete here must update both
     * lists.
     */
    private List<Payment> paymentList;
    private JTextField paymentNoField;
    /**
     * Used only at startup to produce the empty paymentList.
     */
    private Query paymentQuery;
    private JTable paymentTable;
    private JComboBox paymentTypeCombo;
    /**
     * Rows shown in paymentdetailsTable. Like paymentList, it is a copy that has to be kept in
     * step with the summary's own details list.
     */
    private List<Paymentdetails> paymentdetailsList;
    private Query paymentdetailsQuery;
    private JTable paymentdetailsTable;
    /**
     * Rows of summaryTable and the base class's list. performFilter clears and refills this same
     * instance, so the table binding created for it keeps working.
     */
    private List<Paymentsummary> paymentsummaryList;
    /**
     * Replaced on each filter run by a query built from the filter fields.
     */
    private Query paymentsummaryQuery;
    private BaseLookup preparedByField;
    private JDateChooser preparedDateField;
    private JButton printButton;
    private JButton printButton2;
    private JTextField remarksField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    private JTable summaryTable;
    private BaseLookup supplierCustomerCodeField;
    private JDateChooser toDateFilter;
    private BaseLookup withdrawalNoFilter;
    private JLabel withdrawalNoLabel;
    private JLabel withdrawalNoLabel1;
    private JLabel withdrawalNoLabel2;
    private JLabel withdrawalReceivingLabel;
    /**
     * Collects every binding made in initComponents. It is bound once at the end of initComponents
     * and then handed to the base class.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    /**
     * RECEIVABLE works with summaries of type 'R' and their withdrawals. PAYABLE works with type
     * 'P' and receiving records.
     */
    public static enum FormFunction {

        RECEIVABLE, PAYABLE
    };

    /** Creates new form Payment */
    public PaymentEntry(final FormFunction formFunction) {

        // Must come before initComponents. If it did not, formFunction would still be null there:
        // the == checks would fall to the receivable branches, and the site field's
        // formFunction.equals call would throw.
        this.formFunction = formFunction;
        initComponents();

        // Registers the form's components and lists with BaseTransaction so the shared filter,
        // print, selection and save/cancel/edit handling can drive them. This must come after
        // initComponents, because every field is null before it runs.
        setBaseFilterButton(filterButton);
        setBasePrintButton(printButton2);
        setBaseTable(summaryTable);
        setBaseList(paymentsummaryList);
        setBaseClass(Paymentsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // The site field goes into the base class's on-add set and the other record fields and
        // detail buttons into its always set; the set a component is in decides when the base
        // class lets it be edited.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(supplierCustomerCodeField);
        addBaseEditableAlways(paymentDateField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(currConversionField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addPaymentDetailsButton);
        addBaseEditableAlways(deletePaymentDetailsButton);

        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // Column indexes below are view positions, and they shift after each removal. The defaults
        // set in initComponents (labels "Customer:" and "Invoice #:", button "Add Invoice") are
        // overwritten here in payable mode.
        if (formFunction == FormFunction.PAYABLE) {
            customerCodeLabel.setText("Supplier:");
            // The summary table starts as Payment No, Customer, Supplier, Doc #, Date, Amount,
            // Balance. Index 1 is the Customer column.
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(1));

            // paymentTable starts as System #, Document #, Balance, Discount on the withdrawal
            // side, then System #, Document #, Paid Amount, Balance. Removing index 0 four times
            // drops the withdrawal half and leaves Paid Amount at view column 2, the column the
            // line handlers select for payables.
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));

            customerSupplierLabel.setText("Supplier:");
            withdrawalReceivingLabel.setText("RR#:");
            addDetailButton.setText("Add RR");
            deleteDetailButton.setText("Delete RR");
            // New AR and New OR are hidden for payables. Only New remains, and its "CV" prefix
            // matches the one customSave always uses in this mode.
            addButton1.setVisible(false);
            addButton2.setVisible(false);
        } else {
            customerCodeLabel.setText("Customer:");
            // Index 2 is the Supplier column of the summary table.
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(2));

            // Removing index 4 drops the receiving System #, then the receiving Document #. The
            // receiving Balance now sits at index 5 and goes too. That leaves System #, Document
            // #, Balance, Discount, Paid Amount, with Paid Amount at view column 4.
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(4));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(4));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(5));

            customerSupplierLabel.setText("Customer:");
            withdrawalReceivingLabel.setText("Invoice #:");
            addDetailButton.setText("Add Invoice");
            deleteDetailButton.setText("Delete Invoice");
            // Receivable mode hides New and the voucher Print button. Records are then created
            // only as AR or OR, and customSave takes the prefix from type.
            addButton.setVisible(false);
            printButton2.setVisible(false);
        }
    }

    private void initComponents() {
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // When the GUI builder instantiates the form (design time), every EntityManager, query and
        // list below falls back to null or an empty list, so no database is needed.
        entityManager = java.beans.Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The always-false condition 0 = 1 yields an empty but observable starting list. Summaries
        // appear only after performFilter runs.
        paymentsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentsummary p JOIN FETCH p.customerCode WHERE 0 = 1");
        paymentsummaryList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentsummaryQuery.getResultList());
        paymentQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payment p WHERE  0 = 1");
        paymentList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentQuery.getResultList());
        paymentdetailsQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentdetails p WHERE 0 = 1");
        paymentdetailsList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentdetailsQuery.getResultList());
        bankCombo = new javax.swing.JComboBox();
        // Only banks with status 'A' are offered.
        bankQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bank b WHERE b.status = 'A'");
        bankList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(bankQuery.getResultList());
        paymentTypeCombo = new javax.swing.JComboBox();
        jSplitPane1 = new JSplitPane();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        withdrawalReceivingLabel = new JLabel();
        toDateFilter = new JDateChooser();
        customerCodeFilter = new BaseLookup();
        customerSupplierLabel = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        withdrawalNoFilter = new BaseLookup();
        filterButton = new JButton();
        jLabel16 = new JLabel();
        printButton = new JButton();
        siteCodeFilter = new BaseLookup();
        jLabel3 = new JLabel();

        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        addDetailButton = new JButton();
        editButton = new JButton();
        addButton2 = new JButton();
        jScrollPane2 = new JScrollPane();
        paymentTable = new JTable();
        deleteDetailButton = new JButton();
        jSeparator1 = new JSeparator();
        cancelButton = new JButton();
        customerCodeLabel = new JLabel();
        jLabel12 = new JLabel();
        supplierCustomerCodeField = new BaseLookup();
        withdrawalNoLabel1 = new JLabel();
        jLabel9 = new JLabel();
        preparedDateField = new JDateChooser();
        amountField = new JFormattedTextField();
        paymentDateField = new JDateChooser();
        paymentNoField = new JTextField();
        preparedByField = new BaseLookup();
        jLabel5 = new JLabel();
        withdrawalNoLabel = new JLabel();
        approvedByField = new BaseLookup();
        withdrawalNoLabel2 = new JLabel();
        approvedDateField = new JDateChooser();
        jLabel6 = new JLabel();
        documentNoField = new JTextField();
        jLabel1 = new JLabel();
        siteCodeField = new BaseLookup();
        customerCodeLabel1 = new JLabel();
        addButton1 = new JButton();
        jScrollPane3 = new JScrollPane();
        paymentdetailsTable = new JTable();
        addPaymentDetailsButton = new JButton();
        deletePaymentDetailsButton = new JButton();
        remarksField = new JTextField();
        jLabel2 = new JLabel();
        addButton = new JButton();
        printButton2 = new JButton();
        currConversionField = new JFormattedTextField();
        jLabel4 = new JLabel();

        org.jdesktop.beansbinding.ELProperty eLProperty;
        // READ_WRITE combo binding makes bankList the item source of bankCombo.
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, bankList, bankCombo, "bankComboElements");
        bindingGroup.addBinding(jComboBoxBinding);

        bankCombo.setName("bankCombo"); // NOI18N

        // These are the raw payment type codes stored in the details rows. The renderer below
        // changes only how they are displayed.
        paymentTypeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"M", "C", "O", "0"}));
        paymentTypeCombo.setName("paymentTypeCombo"); // NOI18N
        paymentTypeCombo.setRenderer(new javax.swing.DefaultListCellRenderer() {

            // The default renderer sets colors and selection first. Then only the text is replaced
            // with paymentTypeConverter's forward conversion of the code. A null value keeps the
            // default text.
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value != null) {
                    setText(paymentTypeConverter.convertForward(value).toString());
                }
                return this;
            }
        });

        // Initial width of the left filter/list pane.
        jSplitPane1.setDividerLocation(600);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        withdrawalReceivingLabel.setText("Invoice #:");
        withdrawalReceivingLabel.setName("withdrawalReceivingLabel"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        // Customer or supplier choices in the filter are limited to the logged-in user's area
        // code. Payable mode overrides the Customer lookup type set just before.
        customerCodeFilter.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        if (formFunction == FormFunction.PAYABLE) {
            customerCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        }
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        customerSupplierLabel.setText("Customer:");
        customerSupplierLabel.setName("customerSupplierLabel"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        // Looks up withdrawals in receivable mode and receiving records in payable mode.
        // performFilter compares the chosen entity with payment.withdrawalNo or
        // payment.receivingNo to match.
        withdrawalNoFilter.setFilter(null);
        withdrawalNoFilter.setLookupType(BaseLookup.LookupType.Withdrawalsummary);
        if (formFunction == FormFunction.PAYABLE) {
            withdrawalNoFilter.setLookupType(BaseLookup.LookupType.ReceivingForPayment);
        }
        withdrawalNoFilter.setName("withdrawalNoFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        printButton.setText("Print List");
        printButton.setName("printButton"); // NOI18N
        // Print List sends the whole summary list to a report. The per-record voucher is on
        // printButton2.
        printButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        siteCodeFilter.setLookupType(BaseLookup.LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter");

        jLabel3.setText("Site:");
        jLabel3.setName("jLabel3");

        // Filter panel: right-aligned labels in the first column, lookups in the second, and the
        // date range plus the Load button in the third.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(withdrawalReceivingLabel).addComponent(jLabel17).
                addComponent(customerSupplierLabel).addComponent(jLabel3)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGroup(jPanel2Layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addComponent(withdrawalNoFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE).addComponent(printButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(siteCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE
                )).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(jLabel15).addComponent(jLabel16, javax.swing.GroupLayout.PREFERRED_SIZE, 27,
                javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false).addComponent(toDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 141, Short
                .MAX_VALUE).addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addComponent(customerCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(documentNoFilter))));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(customerCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(customerSupplierLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addGroup(jPanel2Layout.createSequentialGroup().addComponent(withdrawalReceivingLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel3)).addGroup(jPanel2Layout.createSequentialGroup().addComponent(withdrawalNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(siteCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(jPanel2Layout.createSequentialGroup().addGroup(jPanel2Layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jLabel15)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addComponent(toDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel16, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addComponent(jLabel17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(documentNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(printButton).addComponent(filterButton)).addContainerGap(12, Short.MAX_VALUE)));

        // Each label is kept the same height as its field so that the rows line up.
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{ fromDateFilter, jLabel15 });

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{ withdrawalNoFilter, withdrawalReceivingLabel });

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{ customerCodeFilter, customerSupplierLabel });

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{ jLabel3, siteCodeFilter });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With a row sorter, view row indexes can differ from paymentsummaryList indexes. Any code
        // mapping a selected row to the list must convert the view index first.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${paymentNo}");
        // Column order here (Payment No, Customer, Supplier, Doc #, Date, Amount, Balance) fixes
        // the indexes used for widths below and for the column removals in the constructor.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Payment No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${customerCode.customerName}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The Supplier cell holds the Supplier object, so the table's default object renderer
        // shows its toString text.
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${supplierCode}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(Supplier.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${documentNo}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Doc #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${paymentDate}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${totalAmount}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${balance}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // These index the full seven-column view, before the constructor hides Customer or
        // Supplier. Widths and renderers stay attached to their TableColumn objects after that
        // removal.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(80);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(4).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(5).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            summaryTable.getColumnModel().getColumn(6).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        }

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup().addGap(0, 0, 0).addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()).addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE))));
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE).addGap(0, 0, 0)));

        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        // Default caption for receivables. The constructor renames it to "Add RR" for payables.
        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Invoice");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        // New OR appears only in receivable mode. It differs from New AR only in the prefix it
        // stores in type.
        addButton2.setMnemonic('O');
        addButton2.setText("New OR");
        addButton2.setName("addButton2"); // NOI18N
        addButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButton2ActionPerformed(evt);
            }
        });

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // paymentTable can be sorted too. deleteDetailButtonActionPerformed therefore converts the
        // selected row before indexing paymentList.
        paymentTable.setAutoCreateRowSorter(true);
        paymentTable.setName("paymentTable"); // NOI18N
        paymentTable.setRowHeight(20);

        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo.withdrawalNo}");
        // Eight columns are bound. The first four read through the payment's withdrawal and the
        // next ones through its receiving record. Lines created by addDetailButtonActionPerformed
        // set only one of withdrawalNo or receivingNo, and the constructor hides the half that
        // does not apply.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentList, paymentTable, "paymentTableElements");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo.documentNo}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Document #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo.balance}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo.discount}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Discount");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${receivingNo.receivingNo}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${receivingNo.receiptNo}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Document #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Paid Amount is the only column read from the Payment itself. It is at model index 6 and
        // ends at view index 2 for payables or 4 for receivables.
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${paidAmount}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Paid Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${receivingNo.balance}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(paymentTable);
        // Editors and renderers go on positions 2, 3, 6 and 7 before any column is hidden. The
        // withdrawal Balance and Discount get number editors for the receivable layout, and Paid
        // Amount gets one in both layouts. The pattern "#,##0.00" shows 1234.5 as 1,234.50.
        if (paymentTable.getColumnModel().getColumnCount() > 0) {
            paymentTable.getColumnModel().getColumn(2).setPreferredWidth(80);
            paymentTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(3).setCellEditor(new FloatEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            // The receiving Balance gets a renderer but no editor.
            paymentTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        }

        deleteDetailButton.setText("Delete Invoice");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        customerCodeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        customerCodeLabel.setText("Customer:");
        customerCodeLabel.setName("customerCodeLabel"); // NOI18N

        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setText("Payment Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        supplierCustomerCodeField.setEnabled(false);
        supplierCustomerCodeField.setName("supplierCustomerCodeField"); // NOI18N
        org.jdesktop.beansbinding.AutoBinding autoBinding;
        org.jdesktop.beansbinding.AutoBinding autoBinding1;
        // Payables edit the selected summary's supplierCode with a supplier lookup, and
        // receivables edit its customerCode with a customer lookup. In both modes the lookup's
        // filter property is bound to the area code of the selected summary's site.
        if (formFunction == FormFunction.PAYABLE) {
            autoBinding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");
            autoBinding1 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "supplierCustomerCodeFieldFilter");
            supplierCustomerCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        } else {
            autoBinding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");
            autoBinding1 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "supplierCustomerCodeFieldFilter");
            supplierCustomerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        }
        // With no row selected, or a summary without a site, the path cannot be read and the field
        // is cleared instead of keeping the previous record's value.
        autoBinding.setSourceNullValue(null);
        autoBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(autoBinding);

        autoBinding1.setSourceNullValue(null);
        autoBinding1.setSourceUnreadableValue(null);
        bindingGroup.addBinding(autoBinding1);

        withdrawalNoLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel1.setText("Document No.:");
        withdrawalNoLabel1.setName("withdrawalNoLabel1"); // NOI18N

        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Amount:");
        jLabel9.setName("jLabel9"); // NOI18N

        preparedDateField.setDateFormatString(dateFormat);
        preparedDateField.setEnabled(false);
        preparedDateField.setName("preparedDateField"); // NOI18N
        org.jdesktop.beansbinding.AutoBinding autoBinding2 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedDate}"), preparedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "preparedDateFieldDate");
        autoBinding2.setSourceNullValue(null);
        autoBinding2.setSourceUnreadableValue(null);
        bindingGroup.addBinding(autoBinding2);

        // Shows and parses the total with thousands separators and two decimals.
        amountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N
        // No null or unreadable fallback is set on this binding, unlike the field bindings around
        // it, so the binding's defaults apply when nothing is selected.
        org.jdesktop.beansbinding.AutoBinding autoBinding3 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue");
        bindingGroup.addBinding(autoBinding3);

        paymentDateField.setDateFormatString(dateFormat);
        paymentDateField.setEnabled(false);
        paymentDateField.setName("paymentDateField"); // NOI18N
        org.jdesktop.beansbinding.AutoBinding autoBinding4 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentDate}"), paymentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "paymentDateFieldDate");
        autoBinding4.setSourceNullValue(null);
        autoBinding4.setSourceUnreadableValue(null);
        bindingGroup.addBinding(autoBinding4);

        paymentNoField.setEnabled(false);
        paymentNoField.setName("paymentNoField"); // NOI18N
        org.jdesktop.beansbinding.AutoBinding autoBinding5 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentNo}"), paymentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "paymentNoFieldText");
        autoBinding5.setSourceNullValue("");
        autoBinding5.setSourceUnreadableValue("");
        bindingGroup.addBinding(autoBinding5);

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N
        org.jdesktop.beansbinding.AutoBinding autoBinding6 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        autoBinding6.setSourceNullValue(null);
        autoBinding6.setSourceUnreadableValue(null);
        bindingGroup.addBinding(autoBinding6);

        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("Prepared Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        withdrawalNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel.setText("Payment No:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N
        org.jdesktop.beansbinding.AutoBinding autoBinding7 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        autoBinding7.setSourceNullValue(null);
        autoBinding7.setSourceUnreadableValue(null);
        bindingGroup.addBinding(autoBinding7);

        withdrawalNoLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel2.setText("Prepared By:");
        withdrawalNoLabel2.setName("withdrawalNoLabel2"); // NOI18N

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N
        org.jdesktop.beansbinding.AutoBinding autoBinding8 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        autoBinding8.setSourceNullValue(null);
        autoBinding8.setSourceUnreadableValue(null);
        bindingGroup.addBinding(autoBinding8);

        jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel6.setText("Approved Date:");
        jLabel6.setName("jLabel6"); // NOI18N

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N
        org.jdesktop.beansbinding.AutoBinding autoBinding9 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
        autoBinding9.setSourceNullValue("");
        autoBinding9.setSourceUnreadableValue("");
        bindingGroup.addBinding(autoBinding9);

        jLabel1.setText("Approved By:");
        jLabel1.setName("jLabel1"); // NOI18N

        siteCodeField.setEnabled(false);
        // Receivable sites are limited to the user's area code. Payable mode sets no area filter
        // (null).
        siteCodeField.setFilter(formFunction.equals(FormFunction.RECEIVABLE) ? LoginInfo.getUser().getAreaCode().getAreaCode() : null);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N
        org.jdesktop.beansbinding.AutoBinding autoBinding10 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        autoBinding10.setSourceNullValue(null);
        autoBinding10.setSourceUnreadableValue(null);
        bindingGroup.addBinding(autoBinding10);

        customerCodeLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        customerCodeLabel1.setText("Site:");
        customerCodeLabel1.setName("customerCodeLabel1"); // NOI18N

        addButton1.setMnemonic('A');
        addButton1.setText("New AR");
        addButton1.setToolTipText("");
        addButton1.setName("addButton1"); // NOI18N
        addButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButton1ActionPerformed(evt);
            }
        });

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        // This table gets no auto row sorter. The convertRowIndexToModel call in
        // deletePaymentDetailsButtonActionPerformed therefore maps each index to itself.
        paymentdetailsTable.setName("paymentdetailsTable"); // NOI18N
        paymentdetailsTable.setRowHeight(20);

        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${paymentType}");
        // Five columns at model indexes 0 to 4: type, check number, bank, deposit date, amount.
        // The constructor removes none of them.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentdetailsList, paymentdetailsTable, "paymentdetailsTable");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Payment Type");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${checkNo}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Check No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${bankCode}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(entity.Bank.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${depositDate}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Deposit Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${amount}");
        columnBinding = jTableBinding.addColumnBinding(eLProperty);
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(paymentdetailsTable);
        if (paymentdetailsTable.getColumnModel().getColumnCount() > 0) {
            // Payment Type is edited with paymentTypeCombo and drawn by PaymentTypeRenderer. Bank
            // is edited with the combo of active banks. Deposit Date and Amount get date and
            // number editors.
            paymentdetailsTable.getColumnModel().getColumn(0).setCellEditor(new javax.swing.DefaultCellEditor(paymentTypeCombo));
            paymentdetailsTable.getColumnModel().getColumn(0).setCellRenderer(new PaymentTypeRenderer());
            paymentdetailsTable.getColumnModel().getColumn(2).setCellEditor(new javax.swing.DefaultCellEditor(bankCombo));
            paymentdetailsTable.getColumnModel().getColumn(3).setCellEditor(new DateEditor());
            paymentdetailsTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            paymentdetailsTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentdetailsTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        }

        addPaymentDetailsButton.setText("+");
        addPaymentDetailsButton.setName("addPaymentDetailsButton"); // NOI18N
        addPaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPaymentDetailsButtonActionPerformed(evt);
            }
        });

        deletePaymentDetailsButton.setText("-");
        deletePaymentDetailsButton.setName("deletePaymentDetailsButton"); // NOI18N
        deletePaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deletePaymentDetailsButtonActionPerformed(evt);
            }
        });

        // Starts disabled like the other record fields. It is registered as always editable in the
        // constructor.
        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N
        org.jdesktop.beansbinding.AutoBinding autoBinding11 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        autoBinding11.setSourceNullValue("");
        autoBinding11.setSourceUnreadableValue("");
        bindingGroup.addBinding(autoBinding11);

        jLabel2.setText("Remarks");
        jLabel2.setName("jLabel2"); // NOI18N

        addButton.setMnemonic('N');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N
        addButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        printButton2.setMnemonic('P');
        printButton2.setText("Print");
        printButton2.setName("printButton2"); // NOI18N
        printButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButton2ActionPerformed(evt);
            }
        });

        // Currency conversion factor of the summary. For payables, addDetailButtonActionPerformed
        // multiplies each receiving balance by it.
        currConversionField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        currConversionField.setEnabled(false);
        currConversionField.setName("currConversionField"); // NOI18N
        org.jdesktop.beansbinding.AutoBinding autoBinding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.currConversion}"), currConversionField, org.jdesktop.beansbinding.BeanProperty.create("value"), "currConversionFieldValue");
        autoBinding12.setSourceNullValue(null);
        autoBinding12.setSourceUnreadableValue(null);
        autoBinding12.setConverter(new DoubleConverter());
        bindingGroup.addBinding(autoBinding12);

        jLabel4.setText("Currency Conversion:");
        jLabel4.setName("jLabel4"); // NOI18N

        // Right pane, top to bottom: record fields in two label/field columns, remarks, a
        // separator, the details table with its + and - buttons, the action buttons, the payment
        // lines table, and the add/delete line buttons.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane2)
                .addGroup(jPanel1Layout.createSequentialGroup().addComponent(jSeparator1).addContainerGap())
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(withdrawalNoLabel2, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel1)
                                                .addComponent(jLabel2)
                                                .addComponent(customerCodeLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(withdrawalNoLabel1)
                                                .addComponent(jLabel4)
                                                .addComponent(withdrawalNoLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(jPanel1Layout.createSequentialGroup()
                                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(paymentNoField, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE)
                                                                .addComponent(supplierCustomerCodeField, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
                                                                .addComponent(documentNoField, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE)
                                                                .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE)
                                                                .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE)
                                                                .addComponent(currConversionField, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE))
                                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addGroup(jPanel1Layout.createSequentialGroup()
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                                .addComponent(jLabel12)
                                                                                .addComponent(jLabel9)
                                                                                .addComponent(jLabel6)
                                                                                .addComponent(customerCodeLabel1, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)))
                                                                .addGroup(jPanel1Layout.createSequentialGroup()
                                                                        .addGap(23, 23, 23)
                                                                        .addComponent(jLabel5)))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(siteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(paymentDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                                                                .addComponent(preparedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                                                                .addComponent(approvedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                                                                .addComponent(amountField, GroupLayout.Alignment.TRAILING)))
                                                .addComponent(remarksField)))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(deletePaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(addPaymentDetailsButton))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                                        .addComponent(printButton2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(addButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(addButton1)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(addButton2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(editButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(saveButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(cancelButton))
                                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                                        .addComponent(addDetailButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(deleteDetailButton)))))));
        // Gives the second column of labels one shared width so their fields start at the same
        // position.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{ customerCodeLabel1, jLabel12, jLabel5, jLabel6, jLabel9 });

        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(paymentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(withdrawalNoLabel)
                                        .addComponent(customerCodeLabel1))
                                .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(supplierCustomerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(paymentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel12))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(withdrawalNoLabel1)
                                                .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addComponent(customerCodeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(withdrawalNoLabel2)
                                .addComponent(preparedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel5)
                                .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabel6)
                                                .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel9)))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel1))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(currConversionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel4))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addComponent(addPaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(deletePaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(addButton2)
                                .addComponent(saveButton)
                                .addComponent(cancelButton)
                                .addComponent(editButton)
                                .addComponent(addButton1)
                                .addComponent(addButton)
                                .addComponent(printButton2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(deleteDetailButton)
                                .addComponent(addDetailButton))
                        .addContainerGap()));
        // Each label is kept the same height as the field beside it.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{ jLabel12, paymentDateField });

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{ jLabel5, preparedDateField });

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{ amountField, jLabel9 });

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{ paymentNoField, withdrawalNoLabel });

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{ customerCodeLabel, supplierCustomerCodeField });

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{ preparedByField, withdrawalNoLabel1 });

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{ approvedDateField, jLabel6 });

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{ approvedByField, jLabel1, withdrawalNoLabel2 });

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{ customerCodeLabel1, siteCodeField });

        jSplitPane1.setRightComponent(jPanel1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1236, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jSplitPane1, javax.swing.GroupLayout.Alignment.TRAILING));
        // Activates the group once every binding has been added, so the record fields start
        // following summaryTable's selection.
        bindingGroup.bind();

        pack();
    }

    /**
     * Adds payment lines to the selected summary from a lookup dialog: receiving records for
     * payables, withdrawals for receivables. Each chosen record is loaded with a pessimistic read
     * lock, linked to the summary in both directions, given a paid amount from its balance, shown
     * in paymentTable and persisted. Nothing is added when the dialog's key list is null.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {

        // Every new line attaches to this summary.
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

        if (formFunction == FormFunction.PAYABLE) {
            // Payables need a supplier first, because its code is passed to the dialog together
            // with the summary's site code.
            if (paymentsummary.getSupplierCode() == null) {
                JOptionPane.showMessageDialog(this, "No Supplier selected.");
            } else {
                ReceivingsummaryDialog dialog = new ReceivingsummaryDialog(null, paymentsummary.getSiteCode().getSiteCode(), paymentsummary.getSupplierCode().getSupplierCode(), "", getBaseEntityManager());
                // Places the dialog right-aligned with the button, 5 pixels above it. Example: a
                // 100-wide button at (900, 700) and a 400 by 300 dialog give (900 - 400 + 100, 700
                // - 300 - 5) = (600, 395).
                Point p = addDetailButton.getLocationOnScreen();
                p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(), p.y - dialog.getHeight() - 5);
                dialog.setLocation(p);
                // The dialog is filled before it is shown, and the selected keys are read right
                // after setVisible returns.
                dialog.loadData();
                dialog.setVisible(true);

                if (dialog.getPrimaryKeyList() != null) {
                    for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
                        // PESSIMISTIC_READ asks the database for a shared lock on the receiving
                        // record while it is loaded through this form's EntityManager.
                        Receivingsummary receivingsummary = entityManager.find(Receivingsummary.class,
                                dialog.getPrimaryKeyList().get(i), LockModeType.PESSIMISTIC_READ);

                        // Both sides of the relationship are set in memory: the payment points to
                        // the summary and the receiving record, and each of their payment lists
                        // gets the payment. Nothing here reloads those lists from the database.
                        Payment payment = new Payment();
                        payment.setPaymentNo(paymentsummary);
                        paymentsummary.getPaymentList().add(payment);
                        payment.setReceivingNo(receivingsummary);
                        receivingsummary.getPaymentList().add(payment);
                        // Converts the receiving balance with the summary's factor, read back
                        // through getPaymentNo(), the summary just set. Example: balance 1,000.00
                        // with currConversion 1.5 gives a paid amount of 1,500.00.
                        payment.setPaidAmount(receivingsummary.getBalance() * payment.getPaymentNo().getCurrConversion());
                        // Mirrors the line into the displayed list, selects it and places the
                        // cursor on Paid Amount, view column 2 in the payable layout.
                        paymentList.add(payment);
                        selectRow(paymentTable, paymentList.size() - 1);
                        paymentTable.requestFocusInWindow();
                        paymentTable.setColumnSelectionInterval(2, 2);
                        // Persist happens as each line is added, not at save time, so the payment
                        // is managed by the shared EntityManager from here on.
                        entityManager.persist(payment);
                    }
                }
            }
        } else {
            // Receivables need both a site and a customer, because both codes are passed to the
            // withdrawal dialog.
            if (paymentsummary.getSiteCode() == null) {
                JOptionPane.showMessageDialog(this, "No Site selected.");
            } else if (paymentsummary.getCustomerCode() == null) {
                JOptionPane.showMessageDialog(this, "No Customer selected.");
            } else {
                WithdrawalsummaryDialog dialog = new WithdrawalsummaryDialog(null, paymentsummary.getSiteCode().getSiteCode(), paymentsummary.getCustomerCode().getCustomerCode(), "", getBaseEntityManager());
                Point p = addDetailButton.getLocationOnScreen();
                p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(), p.y - dialog.getHeight() - 5);
                dialog.setLocation(p);
                dialog.loadData();
                dialog.setVisible(true);

                if (dialog.getPrimaryKeyList() != null) {
                    for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
                        // Same lock, linking and display steps as the payable branch, applied to
                        // withdrawals.
                        Withdrawalsummary withdrawalsummary = entityManager.find(Withdrawalsummary.class,
                                dialog.getPrimaryKeyList().get(i), LockModeType.PESSIMISTIC_READ);

                        Payment payment = new Payment();
                        payment.setPaymentNo(paymentsummary);
                        paymentsummary.getPaymentList().add(payment);
                        payment.setWithdrawalNo(withdrawalsummary);
                        withdrawalsummary.getPaymentList().add(payment);
                        // Receivable lines take the withdrawal balance unconverted. Example: a
                        // balance of 250.00 gives 250.00 whatever currConversion holds.
                        payment.setPaidAmount(withdrawalsummary.getBalance());
                        paymentList.add(payment);
                        selectRow(paymentTable, paymentList.size() - 1);
                        paymentTable.requestFocusInWindow();
                        // Paid Amount is view column 4 in the receivable layout.
                        paymentTable.setColumnSelectionInterval(4, 4);
                        entityManager.persist(payment);
                    }
                }
            }
        }
    }

    /**
     * Removes the selected payment line from every holder: its withdrawal or receiving record, the
     * displayed list, the persistence context and the summary. It then announces the summary's new
     * total and reselects the last line.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {

        if (paymentTable.getSelectedRow() != -1) {

            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            // Read before anything is removed, so the change event below can carry the old total
            // and the new one.
            double oldTotalAmount = paymentsummary.getTotalAmount();

            // The view index is converted because paymentTable may be sorted. If a sort shows
            // model row 3 first, selected view row 0 maps to paymentList index 3.
            Payment payment = paymentList.get(paymentTable.convertRowIndexToModel(paymentTable.getSelectedRow()));

            // Picks the link by the summary's stored type rather than by formFunction. Only 'R'
            // goes to the withdrawal; any other type is treated as a receiving-side line.
            if (paymentsummary.getType() == 'R') {
                payment.getWithdrawalNo().getPaymentList().remove(payment);
            } else {
                payment.getReceivingNo().getPaymentList().remove(payment);
            }

            paymentList.remove(payment);
            entityManager.remove(payment);

            // reassignPayments runs on the receiving record only after the payment has left that
            // record's list, so it sees the remaining lines. Withdrawals get no such call.
            if (paymentsummary.getType() != 'R') {
                payment.getReceivingNo().reassignPayments();
            }

            // The summary's own list is updated last, after the receiving record has been
            // reprocessed.
            paymentsummary.getPaymentList().remove(payment);

            // Notifies the bindings on totalAmount, such as amountField and the summary table's
            // Amount column, with the totals from before and after the removal.
            paymentsummary.firePropertyChange("totalAmount", oldTotalAmount, paymentsummary.getTotalAmount());

            // Moves the selection to the last remaining line and the cursor to Paid Amount, whose
            // view index depends on the mode.
            selectRow(paymentTable, paymentList.size() - 1);
            paymentTable.requestFocusInWindow();
            int paidColumn = formFunction == FormFunction.PAYABLE ? 2 : 4;
            paymentTable.setColumnSelectionInterval(paidColumn, paidColumn);

        } else {
            JOptionPane.showMessageDialog(this, "No detail to delete.F");
        }
    }

    /**
     * The base add runs first and type is set afterwards, so the record gets an "OR" number when
     * customSave runs.
     */
    private void addButton2ActionPerformed(ActionEvent evt) {
        performAdd(evt);
        type = "OR";
    }

    /**
     * Same as New OR but with the "AR" prefix.
     */
    private void addButton1ActionPerformed(ActionEvent evt) {
        performAdd(evt);
        type = "AR";
    }

    /**
     * Sends summaryTable's model, not its view, to the "PaymentList" report. The report therefore
     * gets all seven bound columns, including the one the constructor hid, in list order rather
     * than sort order. Report errors are shown in a message box.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            ReportLoader.loadReport("PaymentList", summaryTable.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Appends an empty Paymentdetails row to the selected summary and to the displayed list.
     * Unlike payment lines, no persist call is made here. performAdd also calls this with a null
     * event, which the method never reads.
     */
    private void addPaymentDetailsButtonActionPerformed(ActionEvent evt) {

        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

        Paymentdetails paymentdetails = new Paymentdetails();
        paymentdetails.setPaymentNo(paymentsummary);

        // Both lists are updated because paymentdetailsList is a copy that is refilled only when
        // the selection changes.
        paymentsummary.getPaymentdetailsList().add(paymentdetails);
        paymentdetailsList.add(paymentdetails);
    }

    /**
     * Removes the selected details row from the summary, the displayed list and the persistence
     * context. With no row selected, a message is shown instead.
     */
    private void deletePaymentDetailsButtonActionPerformed(ActionEvent evt) {
        if (paymentdetailsTable.getSelectedRow() != -1) {
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            Paymentdetails paymentdetails = paymentdetailsList.get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));

            paymentsummary.getPaymentdetailsList().remove(paymentdetails);
            paymentdetailsList.remove(paymentdetails);
            entityManager.remove(paymentdetails);
        } else {
            JOptionPane.showMessageDialog(this, "Nothing to remove.");
        }
    }

    /**
     * Same as the other add buttons, with the "CV" prefix. This is the only add button visible for
     * payables.
     */
    private void addButtonActionPerformed(ActionEvent evt) {
        performAdd(evt);
        type = "CV";
    }

    /**
     * Opens the voucher for the selected summary's payment number through ReportLoader, using this
     * form's EntityManager. The button is visible only in payable mode.
     */
    private void printButton2ActionPerformed(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        ReportLoader.showVoucher(paymentsummary.getPaymentNo(), entityManager);
    }

    /**
     * Adds no conditions of its own, so this form never blocks a delete.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Adds no conditions of its own, so this form never blocks a save.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    // to refresh the payment table
    @Override
    protected void rowSelectionChanged() {
        // A fresh sorter drops any sort keys chosen while viewing the previous summary, so the new
        // lines appear in list order.
        paymentTable.setRowSorter(new TableRowSorter(paymentTable.getModel()));
        // Both displayed lists are emptied even when no summary is selected, which leaves the
        // right-hand tables blank.
        paymentList.clear();
        paymentdetailsList.clear();
        paymentTable.getTableHeader().resizeAndRepaint();
        if (summaryTable.getSelectedRow() != -1) {

            // Copies the selected summary's payment lines into the displayed list, then selects
            // and scrolls to the first one.
            paymentList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentList());
            if (!paymentList.isEmpty()) {
                paymentTable.setRowSelectionInterval(0, 0);
                paymentTable.scrollRectToVisible(paymentTable.getCellRect(0, 0, true));
            }

            // Same copy-and-select step for the payment details rows.
            paymentdetailsList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentdetailsList());
            if (!paymentdetailsList.isEmpty()) {
                paymentdetailsTable.setRowSelectionInterval(0, 0);
                paymentdetailsTable.scrollRectToVisible(paymentdetailsTable.getCellRect(0, 0, true));
            }

            // Button and column state is recomputed here only when a summary is selected. With
            // none selected, the previous state stays until updateButtonState runs from another
            // path.
            updateButtonState();
        }
        // The base handling runs last, after both detail tables already show the new selection.
        super.rowSelectionChanged();
    }

    /**
     * Sets the add buttons, the edit button and the editable detail columns from the user's rights
     * and the form state. Rights are looked up by strings built from baseTitle: for a title T they
     * are "T - Add", "T - Edit" and "T - Edit Approved".
     */
    private void updateButtonState() {

        // Edit starts disabled and is switched on only by the rights checks below.
        editButton.setEnabled(false);
        // Add buttons work only in NORMAL state, so a new record cannot be started while another
        // is being added or edited.
        if (LoginInfo.hasRights(baseTitle + " - Add") && formState == FormState.NORMAL) {
            addButton.setEnabled(true);
            addButton1.setEnabled(true);
            addButton2.setEnabled(true);
        } else {
            addButton.setEnabled(false);
            addButton1.setEnabled(false);
            addButton2.setEnabled(false);
        }

        // Detail columns default to editable. They are locked again only when a summary is
        // selected in NORMAL state, so they stay editable while adding or editing. The names are
        // the headers given to the column bindings.
        enableColumn(paymentTable, "Discount", true);
        enableColumn(paymentTable, "Paid Amount", true);

        enableColumn(paymentdetailsTable, "Payment Type", true);
        enableColumn(paymentdetailsTable, "Bank", true);
        enableColumn(paymentdetailsTable, "Check No", true);
        enableColumn(paymentdetailsTable, "Deposit Date", true);
        enableColumn(paymentdetailsTable, "Amount", true);

        if (summaryTable.getSelectedRow() != -1) {
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            if (formState == FormState.NORMAL) {
                // Status 'A' records need the separate Edit Approved right, and any other status
                // needs the plain Edit right. Example: status 'A' with only "T - Edit" leaves the
                // button disabled.
                if (paymentsummary.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }

                if (paymentsummary.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }

                // Viewing a record in NORMAL state makes Discount, Paid Amount and all details
                // columns read-only.
                enableColumn(paymentTable, "Discount", false);
                enableColumn(paymentTable, "Paid Amount", false);

                enableColumn(paymentdetailsTable, "Payment Type", false);
                enableColumn(paymentdetailsTable, "Bank", false);
                enableColumn(paymentdetailsTable, "Check No", false);
                enableColumn(paymentdetailsTable, "Deposit Date", false);
                enableColumn(paymentdetailsTable, "Amount", false);
            }
        }
    }

    /**
     * Reloads the summary list from the six filter fields, restricted to this form's summary type.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // The list is cleared first, so declining the confirmation below leaves it empty.
        paymentsummaryList.clear();

        boolean search = false;
        // With every filter empty, the query would load every summary of this type, so the user
        // must confirm first.
        if (customerCodeFilter.getEntity() == null && documentNoFilter.getText().isEmpty() && fromDateFilter.getDate() == null && toDateFilter.getDate() == null && withdrawalNoFilter.getEntity() == null && siteCodeFilter.getEntity() == null) {
            if (JOptionPane.showConfirmDialog(this, "Search all documents? ", "Confirmation", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                search = true;
            } else {
                search = false;
            }
        } else {
            search = true;
        }

        if (search) {

            HashMap param = new HashMap();
            StringBuilder query = new StringBuilder();

            // Selecting summaries through Payment with an inner join means summaries without any
            // payment line are never returned. DISTINCT collapses a summary with several lines
            // into one row.
            query.append(" SELECT DISTINCT paymentsummary ");
            query.append("   FROM Payment payment ");
            query.append("   JOIN payment.paymentNo paymentsummary ");

            // Each clause ends with a space so the next appended clause joins cleanly.
            if (formFunction == FormFunction.RECEIVABLE) {
                query.append("  WHERE paymentsummary.type = 'R' ");
            } else {
                query.append(" WHERE paymentsummary.type = 'P' ");
            }

            // The single parameter name customer is compared with supplierCode or customerCode
            // depending on the mode.
            if (customerCodeFilter.getEntity() != null) {
                query.append(formFunction == FormFunction.PAYABLE ? "AND paymentsummary.supplierCode = :customer " : "AND paymentsummary.customerCode = :customer ");
                param.put("customer", customerCodeFilter.getEntity());
            }

            // Matches summaries that have at least one line pointing at the chosen receiving
            // record or withdrawal.
            if (withdrawalNoFilter.getEntity() != null) {
                query.append(formFunction == FormFunction.PAYABLE ? "AND payment.receivingNo = :withdrawalNo " : "AND payment.withdrawalNo = :withdrawalNo ");
                param.put("withdrawalNo", withdrawalNoFilter.getEntity());
            }

            if (!documentNoFilter.getText().isEmpty()) {
                query.append("AND (paymentsummary.paymentNo LIKE :filter OR paymentsummary.documentNo LIKE :filter) ");
                // Substring match on the payment number or the document number: typing 045 gives
                // the pattern %045%. Any % or _ the user types also acts as a LIKE wildcard.
                param.put("filter", "%" + documentNoFilter.getText() + "%");
            }

            // Both date bounds are inclusive, and either one may be used alone.
            if (fromDateFilter.getDate() != null) {
                query.append("AND paymentsummary.paymentDate >= :fromDate ");
                param.put("fromDate", fromDateFilter.getDate());
            }

            if (toDateFilter.getDate() != null) {
                query.append("AND paymentsummary.paymentDate <= :toDate ");
                param.put("toDate", toDateFilter.getDate());
            }

            if (siteCodeFilter.getEntity() != null) {
                query.append("AND paymentsummary.siteCode = :site ");
                param.put("site", siteCodeFilter.getEntity());
            }

            // The query field is replaced by the built query. Parameters are bound afterwards from
            // the map, where each name appears once.
            paymentsummaryQuery = entityManager.createQuery(query.toString());

            Iterator keys = param.keySet().iterator();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                paymentsummaryQuery.setParameter(key, param.get(key));
            }

            // addAll on the existing observable list keeps summaryTable's binding attached while
            // the new rows appear.
            paymentsummaryList.addAll(paymentsummaryQuery.getResultList());
            updateButtonState();

        }
    }

    /**
     * The base add returns the new record. This override stamps its type ('R' or 'P') from the
     * mode and gives it one blank details row.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) super.performAdd(evt);

        if (formFunction == FormFunction.RECEIVABLE) {
            paymentsummary.setType('R');
        } else if (formFunction == FormFunction.PAYABLE) {
            paymentsummary.setType('P');
        }
        // Every new record starts with one payment details row ready for input.
        addPaymentDetailsButtonActionPerformed(null);
        return paymentsummary;
    }

    /**
     * Keeps the selected payment line across the switch into edit mode: the row index is taken
     * before the base edit runs and selected again after it.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        int row = paymentTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(paymentTable, row);
    }

    /**
     * Runs during the base save. Only for records being added, it assigns a payment number from
     * generateTransactionSeries using a prefix and the summary's site code: payables always use
     * "CV", receivables the AR or OR prefix kept in type.
     */
    @Override
    protected void customSave() {

        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

        if (formState == FormState.ADD) {
            if (formFunction == FormFunction.PAYABLE) {
                paymentsummary.setPaymentNo(generateTransactionSeries("CV", paymentsummary.getSiteCode().getSiteCode()));
            } else {
                paymentsummary.setPaymentNo(generateTransactionSeries(type, paymentsummary.getSiteCode().getSiteCode()));
            }
        }

        // Each details row's bank is replaced with the instance returned by merge, the one managed
        // by this EntityManager. Rows without a bank are skipped.
        for (Paymentdetails paymentdetails : paymentdetailsList) {
            if (paymentdetails.getBankCode() != null) {
                paymentdetails.setBankCode(entityManager.merge(paymentdetails.getBankCode()));
            }
        }
    }

    /**
     * Keeps the add and edit buttons and the editable columns in step with every state change made
     * by the base class.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }
}
