/*
 * Swing form for purchase receipts of transaction type RR. The Load button builds a query that
 * fills the left summary table with Receivingsummary headers. Selecting a header refills the right
 * detail table with that header's Receiving lines. Header fields are bound to the selected row, so
 * edits go straight into the managed entity held by this form's own EntityManager. Add, Edit,
 * Save, Delete and Cancel are handed to the inherited BaseTransaction flow through the overridden
 * hooks. Approve and Delete take the transaction that performEdit leaves open and commit it or
 * roll it back themselves.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.Inventory;
import common.LoginInfo;

import entity.Item;
import entity.Purchasing;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Transactiontype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.BaseLookup.LookupType;
import lookup.ItemDialog;
import lookup.PurchasingDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

import report.ReportLoader;

/**
 * Local purchase receipts (RR): items received from a supplier into a site,
 * entered from the item list or from the open lines of the supplier's
 * purchase orders. An approved receipt adds its quantities to the stock.
 */
public class ReceivingEntry extends BaseTransaction {

    /**
     * Passed to the constructor to choose what the form does; Receiving is the only constant.
     */
    public static enum FormFunction {

        Receiving
    };

    /**
     * Transaction type key for receipts: performFilter puts it into the JPQL as a literal, and
     * performAdd uses it to look up the Transactiontype whose series code customSave later reads.
     */
    private static final String TYPE_CODE = "RR";

    /**
     * initComponents must run first, because every setBase call below hands over a field that it
     * creates and that is null before it runs. The table, list, class, entity manager and binding
     * group given here are what the inherited add/save/delete logic works on.
     */
    public ReceivingEntry(final FormFunction formFunction) {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseDeleteButton(deleteButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // Site and supplier are registered as editable only when a record is being added. Receipt
        // number, dates, term, remarks and the three detail buttons are registered as editable
        // always. The RR number field is not registered at all, so it stays disabled and only
        // customSave sets it.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableOnAdd(supplierCodeField);
        addBaseEditableAlways(receiptNoField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addPoButton);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteDetailButton);

        // Pre-selects the logged-in user's site in the filter, so the first Load is limited to
        // that site unless the user changes it or picks the entity whose text is "ALL".
        siteCodeFilter.setEntity(LoginInfo.getUser().getSiteCode());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every binding created below is added to this group, which is bound all at once near the
        // end of initComponents.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time nothing is created. At run time each form instance opens its own factory
        // and EntityManager on unit "PU", and every query, find, merge and transaction on this
        // form goes through it.
        entityManager = java.beans.Beans.isDesignTime() ? null
        : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so both lists start empty; performFilter later
        // replaces this query with the real one.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null
        : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // The observable wrapper lets the table binding see adds and removes. performFilter and
        // rowSelectionChanged change this same instance in place and never reassign it, because
        // the binding keeps a reference to this object.
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList()
        : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = java.beans.Beans.isDesignTime() ? null
        : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        // Display copy of the selected summary's line list. rowSelectionChanged refills it, and
        // the add and delete handlers change it together with the summary's own list so the two
        // stay equal.
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList()
        : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        jPanel2 = new JPanel();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel15 = new JLabel();
        siteCodeFilter = new BaseLookup();
        jLabel18 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel19 = new JLabel();
        toDateFilter = new JDateChooser();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        receivingNoField = new JTextField();
        jLabel2 = new JLabel();
        supplierCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        receiptNoField = new JTextField();
        jLabel5 = new JLabel();
        remarksField = new JTextField();
        jLabel6 = new JLabel();
        preparedByField = new BaseLookup();
        jLabel7 = new JLabel();
        documentDateField = new JDateChooser();
        jLabel8 = new JLabel();
        receivedDateField = new JDateChooser();
        jLabel9 = new JLabel();
        termCodeField = new BaseLookup();
        jLabel10 = new JLabel();
        approvedByField = new BaseLookup();
        jLabel11 = new JLabel();
        numberOfItemsField = new JFormattedTextField();
        jLabel12 = new JLabel();
        totalAmountField = new JFormattedTextField();
        approveButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        deleteButton = new JButton();
        cancelButton = new JButton();
        printButton = new JButton();
        checklistButton = new JButton();
        labelButton = new JButton();
        jScrollPane2 = new JScrollPane();
        receivingTable = new JTable();
        addPoButton = new JButton();
        addItemButton = new JButton();
        deleteDetailButton = new JButton();

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel15.setText("Site:");
        jLabel15.setName("jLabel15"); // NOI18N

        // Site lookup used only for filtering; performFilter compares the chosen entity with the
        // site on each summary.
        siteCodeFilter.setLookupType(LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        // dateFormat is inherited and shared by every date chooser on the form, so the filters and
        // header dates show the same pattern.
        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel19.setText("To:");
        jLabel19.setName("jLabel19"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel17)
                    .addComponent(jLabel15)
                    .addComponent(jLabel18)
                    .addComponent(jLabel19))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(documentNoFilter, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(siteCodeFilter, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel17)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel15)
                    .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel18)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel19)
                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap())
        );

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // READ_WRITE on the summary list, but every column below is set non-editable, so the table
        // is only a selector; header changes go through the bound fields instead.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("RR No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode.supplierName}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Received Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Indexes follow the order of the column bindings above: 2 is Received Date and 3 is
        // Status. Adding or reordering column bindings means changing these numbers.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N

        jLabel1.setText("RR #:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Shows the generated RR number; because it is never registered as editable it stays
        // disabled in every form state.
        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        // Each header field follows the selected row of the summary table. With READ_WRITE, a
        // value typed into a field is written back into that Receivingsummary entity. With no row
        // selected the source is unreadable, so text fields show "" and lookups show null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Supplier:");
        jLabel2.setName("jLabel2"); // NOI18N

        // Supplier of the receipt; Add PO refuses to open its dialog while this is still empty.
        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Site:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteCodeField.setEnabled(false);
        // Limits site choices to the logged-in user's area. A logged-in user with an area code
        // must therefore exist before the form is built, or this line throws a
        // NullPointerException.
        siteCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        siteCodeField.setLookupType(LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Receipt #:");
        jLabel4.setName("jLabel4"); // NOI18N

        receiptNoField.setEnabled(false);
        receiptNoField.setName("receiptNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receiptNo}"), receiptNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receiptNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Remarks:");
        jLabel5.setName("jLabel5"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Prepared By:");
        jLabel6.setName("jLabel6"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Document Date:");
        jLabel7.setName("jLabel7"); // NOI18N

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        // Document date is bound like the other fields but never registered as editable, so the
        // user cannot change it in this form.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setText("Received Date:");
        jLabel8.setName("jLabel8"); // NOI18N

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N

        // Bound to actualReceivedDate, the same property that the Received Date column shows and
        // that the date filter compares against.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Term:");
        jLabel9.setName("jLabel9"); // NOI18N

        termCodeField.setEnabled(false);
        termCodeField.setLookupType(LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.termCode}"), termCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "termCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("Approved By:");
        jLabel10.setName("jLabel10"); // NOI18N

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("No. of Items:");
        jLabel11.setName("jLabel11"); // NOI18N

        // Grouped whole-number display, e.g. 1234 shows as 1,234.
        numberOfItemsField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N

        // READ only: the count and total come from the entity and are never written back. The add
        // and delete handlers fire numberOfItems and totalAmount changes on the summary so these
        // fields refresh without a reselect.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, org.jdesktop.beansbinding.BeanProperty.create("value"), "numberOfItemsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setText("Total Amount:");
        jLabel12.setName("jLabel12"); // NOI18N

        // Two decimal places with grouping, e.g. 12345.5 shows as 12,345.50.
        totalAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approveButton.setMnemonic('V');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        // Approve, Print, Checklist, Label and the three detail buttons get listeners here; Add,
        // Edit, Save, Delete and Cancel get none here because they were handed to the base class
        // in the constructor.
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        checklistButton.setText("Checklist");
        checklistButton.setName("checklistButton"); // NOI18N
        checklistButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checklistButtonActionPerformed(evt);
            }
        });

        labelButton.setText("Label");
        labelButton.setName("labelButton"); // NOI18N
        labelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                labelButtonActionPerformed(evt);
            }
        });

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        receivingTable.setName("receivingTable"); // NOI18N
        receivingTable.setRowHeight(20);
        // Makes the table end an in-progress cell edit when focus moves away, e.g. to the Save
        // button, so a typed quantity or price is not left in the editor.
        receivingTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        // All detail columns start non-editable; updateButtonState switches Quantity, Price and
        // Remarks to editable by column name while the form is not in NORMAL state.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        // Lines added with Add Item have no purchasingID, so this path has nothing to read for
        // them and the PO # cell stays blank.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${purchasingID.purchasingNo.purchasingNo}"));
        columnBinding.setColumnName("PO #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemCode}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.productName}"));
        columnBinding.setColumnName("Product Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Unit shown is the item's buy unit, which is the unit the received quantity and price are
        // entered in.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.buyUnit.unitOfMeasureDesc}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Amount is read from the line and is non-editable even while editing; only Quantity,
        // Price and Remarks are switched on.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        // 4, 5 and 6 are Quantity, Price and Amount in the binding order above, so any change to
        // the column bindings must update these indexes.
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            receivingTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
            receivingTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        }

        // Add PO creates lines from the open lines of purchase orders for the chosen site and
        // supplier; Add Item creates lines with no purchase order.
        addPoButton.setText("Add PO");
        addPoButton.setName("addPoButton"); // NOI18N
        addPoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addPoButtonActionPerformed(evt);
            }
        });

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        deleteDetailButton.setText("Delete");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(receivingNoField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(receiptNoField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel7)
                            .addComponent(jLabel8)
                            .addComponent(jLabel9)
                            .addComponent(jLabel10)
                            .addComponent(jLabel11)
                            .addComponent(jLabel12))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(documentDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(receivedDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(numberOfItemsField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(totalAmountField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(approveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(checklistButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(labelButton))
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(addPoButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addItemButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(receivingNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(receivedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9)
                    .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(receiptNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10)
                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11)
                    .addComponent(numberOfItemsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12)
                    .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(approveButton)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(deleteButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton)
                    .addComponent(checklistButton)
                    .addComponent(labelButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addPoButton)
                    .addComponent(addItemButton)
                    .addComponent(deleteDetailButton))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 300, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))))
        );

        // Bound only after every binding has been added, so all header fields pick up the current
        // selection at the same time.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Approves the selected receipt in two steps. The first commit stores the status 'A', the
     * approver and the approval date. A second transaction then sets status 'A' on each line's
     * item when the Inventory query finds available stock.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // When this returns true the code below relies on an open transaction: each branch ends
        // with a commit or a rollback. When it returns false nothing happens, not even a refresh.
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // Status is checked again inside the transaction even though the button is enabled
            // only for 'N'; anything else is rolled back with a message.
            if (receivingsummary.getStatus() == 'N') {
                receivingsummary.setStatus('A');
                // merge attaches the logged-in user to this form's EntityManager, so the approver
                // reference points to a managed entity.
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());
                // The approval is committed before the item loop, so it stays stored even if the
                // second transaction below fails.
                entityManager.getTransaction().commit();

                entityManager.getTransaction().begin();
                for (Receiving receiving : receivingsummary.getReceivingList()) {
                    Item item = receiving.getItemCode();
                    // Available quantity is queried after the first commit, so whatever it reads
                    // from the database already sees this receipt as approved. Items with zero or
                    // negative availability keep their status; an item on several lines is checked
                    // once per line.
                    if (Inventory.getAvailableQuantity(item.getItemCode(), entityManager) > 0) {
                        item.setStatus('A');
                    }
                }
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Runs in both branches so the detail list and button states reflect the new status or
            // the rolled-back state.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Print is enabled only when a summary is selected and its status is neither blank nor 'C', so
     * there is a receivingNo to pass.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        ReportLoader.showReceivingReport(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), entityManager);
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Report errors from the checklist are shown to the user as a message and not thrown on.
     */
    private void checklistButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checklistButtonActionPerformed
        try {
            ReportLoader.showChecklist(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), entityManager);
        } catch (JRException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_checklistButtonActionPerformed

    private void labelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_labelButtonActionPerformed
        // Collects line IDs for labels: the selected rows when any are selected, otherwise every
        // line of the receipt. For example, with 3 lines and rows 0 and 2 selected, two IDs are
        // sent; with nothing selected, all 3 are sent.
        List<Long> receivingIds = new ArrayList<>();
        for (int row : receivingTable.getSelectedRows()) {
            // The view row is converted to a model index, so the right entity is taken from
            // receivingList even when a row sorter reorders the view.
            receivingIds.add(receivingList.get(receivingTable.convertRowIndexToModel(row)).getReceivingID());
        }
        if (receivingIds.isEmpty()) {
            for (Receiving receiving : receivingList) {
                receivingIds.add(receiving.getReceivingID());
            }
        }
        try {
            ReportLoader.showLabel(receivingIds, entityManager);
        } catch (JRException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_labelButtonActionPerformed

    /**
     * Adds one line per item picked in the item dialog, with no purchase order behind it.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addItemButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        // The extra condition " AND Inventory = 1 " is passed on to the item dialog as a filter on
        // the items it offers.
        ItemDialog itemDialog = new ItemDialog(null, null, " AND Inventory = 1 ", "NORMAL", entityManager);
        itemDialog.setLocationRelativeTo(this);
        itemDialog.loadData();
        // The loop below reads the dialog's choices after setVisible returns, which relies on the
        // dialog blocking until it is closed; cancelling with nothing chosen adds no lines.
        itemDialog.setVisible(true);

        for (Object itemCode : itemDialog.getPrimaryKeyList()) {
            Item item = entityManager.find(Item.class, itemCode);

            Receiving receiving = new Receiving();
            receiving.setReceivingNo(receivingsummary);
            // The count is read before the add and fired after it, so the bound No. of Items field
            // gets an old/new pair that differ, e.g. 2 then 3.
            int oldNumberOfItems = receivingsummary.getNumberOfItems();
            receivingsummary.getReceivingList().add(receiving);
            receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
            receiving.setItemCode(item);
            // Price starts at the item's unit cost, or 0.0 when the item has none.
            receiving.setPrice(item.getUnitCost() != null ? item.getUnitCost() : 0.0);
            // The line is added both to the summary's own list, which is what gets saved, and to
            // receivingList, which is what the table shows; rowSelectionChanged copies the first
            // into the second only on a selection change.
            receivingList.add(receiving);
        }
        // Selects the last row, which is the last line just added; when the dialog added nothing,
        // it is the existing last line.
        selectRow(receivingTable, receivingList.size() - 1);
    }//GEN-LAST:event_addItemButtonActionPerformed

    /**
     * Adds one line per purchase order line picked in the dialog, copying its item, its price and
     * its five percentage fields.
     */
    private void addPoButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addPoButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        // Supplier is checked before site, so with both empty only the supplier message is shown.
        if (receivingsummary.getSupplierCode() == null) {
            JOptionPane.showMessageDialog(this, "No supplier selected.");
        } else if (receivingsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else {
            // The dialog is filtered by the receipt's site code and supplier code, so only
            // purchase order lines of that site and supplier are offered.
            PurchasingDialog purchasingDialog = new PurchasingDialog(null, receivingsummary.getSiteCode().getSiteCode(), null,
                    receivingsummary.getSupplierCode().getSupplierCode(), entityManager);
            purchasingDialog.setLocationRelativeTo(this);
            purchasingDialog.loadData();
            purchasingDialog.setVisible(true);

            for (Object purchasingID : purchasingDialog.getPrimaryKeyList()) {
                Purchasing purchasing = entityManager.find(Purchasing.class, purchasingID);

                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
                receiving.setItemCode(purchasing.getItemCode());
                receiving.setPurchasingID(purchasing);
                // Percentages and price are copied from the purchase order line, so the receipt
                // line starts with the same pricing; the user can then change Price in the table.
                receiving.setPercentage1(purchasing.getPercentage1());
                receiving.setPercentage2(purchasing.getPercentage2());
                receiving.setPercentage3(purchasing.getPercentage3());
                receiving.setPercentage4(purchasing.getPercentage4());
                receiving.setPercentage5(purchasing.getPercentage5());
                receiving.setPrice(purchasing.getPrice());
                // Both sides of the link are filled: the purchase order line's receivingList now
                // contains this receipt line, and the line points back through purchasingID. The
                // detail Delete and performDelete undo both sides.
                purchasing.getReceivingList().add(receiving);
                receivingList.add(receiving);
            }
            selectRow(receivingTable, receivingList.size() - 1);
        }
    }//GEN-LAST:event_addPoButtonActionPerformed

    /**
     * Deletes the selected detail lines from the receipt and from any purchase order line they
     * came from.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        // Selected lines are gathered first and removed afterwards, because removing rows while
        // reading getSelectedRows would shift the remaining indexes.
        List<Receiving> list = new ArrayList<>();
        for (int row : receivingTable.getSelectedRows()) {
            list.add(receivingList.get(receivingTable.convertRowIndexToModel(row)));
        }

        for (Receiving receiving : list) {
            // Only lines that came from a purchase order are detached from it; the received
            // quantity of that purchase order line is recomputed from the lines it still holds.
            if (receiving.getPurchasingID() != null) {
                receiving.getPurchasingID().getReceivingList().remove(receiving);
                receiving.getPurchasingID().recomputeReceivedQuantity();
            }
            // Old count and total are captured before the removal so the fired events carry both
            // values, e.g. 3 lines and 150.00 becoming 2 lines and 100.00.
            int oldNumberOfItems = receivingsummary.getNumberOfItems();
            Double oldTotalAmount = receivingsummary.getTotalAmount();
            receivingsummary.getReceivingList().remove(receiving);
            receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
            receivingsummary.firePropertyChange("totalAmount", oldTotalAmount, receivingsummary.getTotalAmount());
            receivingList.remove(receiving);
            // Under JPA, remove ignores a line that was only just added and never saved, and
            // deletes a stored line at the next commit.
            entityManager.remove(receiving);
        }
        // Selects the new last row after the removal.
        selectRow(receivingTable, receivingList.size() - 1);
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Called when the summary selection changes. It clears the displayed lines and, when a summary
     * is selected, copies that summary's lines in; with no selection the table stays empty. Button
     * states are updated before the base class handles the change.
     */
    @Override
    protected void rowSelectionChanged() {
        receivingList.clear();
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary != null) {
            receivingList.addAll(receivingsummary.getReceivingList());
        }
        updateButtonState();
        super.rowSelectionChanged();
    }

    private void updateButtonState() {
        // Any state other than NORMAL, such as ADD or EDIT, counts as editing.
        boolean editing = formState != FormState.NORMAL;
        enableColumn(receivingTable, "Quantity", editing);
        enableColumn(receivingTable, "Price", editing);
        enableColumn(receivingTable, "Remarks", editing);

        // Print, checklist, label and approve are switched off first; they come back on only in
        // the non-editing branch, so they are never usable while a record is being changed.
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        checklistButton.setEnabled(false);
        labelButton.setEnabled(false);

        if (!editing) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // A blank status stands for no selection. Status 'N' allows approve, edit and delete
            // when the user has the matching right. Printing is allowed for any status other than
            // blank or 'C'. For example, an 'A' receipt with print rights enables Print, Checklist
            // and Label but leaves Approve, Edit and Delete off.
            char status = receivingsummary == null ? ' ' : receivingsummary.getStatus();
            // Right names are the inherited form title plus a suffix, such as baseTitle + " -
            // Print", checked through LoginInfo.
            boolean print = status != ' ' && status != 'C' && LoginInfo.hasRights(baseTitle + " - Print");

            approveButton.setEnabled(status == 'N' && LoginInfo.hasRights(baseTitle + " - Approve"));
            // Edit and Delete are set only in this branch; while editing they keep whatever state
            // the base class gave them.
            editButton.setEnabled(status == 'N' && LoginInfo.hasRights(baseTitle + " - Edit"));
            deleteButton.setEnabled(status == 'N' && LoginInfo.hasRights(baseTitle + " - Delete"));
            printButton.setEnabled(print);
            checklistButton.setEnabled(print);
            labelButton.setEnabled(print);
        }
    }

    /**
     * Rebuilds the summary list from a JPQL query. It is always limited to type RR and ordered by
     * RR number, with optional site, text and date conditions. User values are passed as named
     * parameters, not spliced into the text.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Cleared in place so the bound table keeps the same list instance.
        receivingsummaryList.clear();

        Map<String, Object> param = new HashMap<>();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT receivingsummary ");
        query.append("   FROM Receivingsummary receivingsummary ");
        query.append("  WHERE receivingsummary.typeCode.typeCode = '").append(TYPE_CODE).append("' ");

        // An empty site filter or the entity whose text is "ALL" leaves out the site condition, so
        // every site is loaded.
        if (siteCodeFilter.getEntity() != null && !siteCodeFilter.getEntity().toString().equals("ALL")) {
            query.append("AND receivingsummary.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
        }
        // The text is wrapped in % on both sides and matched against the RR number, the receipt
        // number and the supplier name. For example, "123" becomes "%123%" and matches RR numbers
        // containing 123. Any % or _ typed by the user also works as a wildcard.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receivingNo LIKE :filter ");
            query.append(" OR receivingsummary.receiptNo LIKE :filter ");
            query.append(" OR receivingsummary.supplierCode.supplierName LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive, and either one may be left empty to leave that side
        // open.
        if (fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        query.append("ORDER BY receivingsummary.receivingNo ");

        // The field is replaced with the new query, and only parameters whose conditions were
        // added are bound, so no unused parameter is set.
        receivingsummaryQuery = entityManager.createQuery(query.toString());
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            receivingsummaryQuery.setParameter(entry.getKey(), entry.getValue());
        }
        // Results are added to the same observable list so the bound table refreshes; then the
        // buttons are updated for the new state of the selection.
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
        updateButtonState();
    }

    /**
     * The base class creates the new summary; here its type is set to RR. A Transactiontype row
     * with key RR must exist: find returns null otherwise, and customSave would then fail on
     * getSeriesCode.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, TYPE_CODE));
        return receivingsummary;
    }

    /**
     * Marks the selected receipt as 'C' rather than removing the header. Every line is deleted and
     * detached from its purchase order line, but only after checking that no line has withdrawals
     * and that the user confirms.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        // getSelectedRow returns -1 when nothing is selected, so the user gets a message and no
        // transaction is started.
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

            for (Receiving receiving : receivingsummary.getReceivingList()) {
                // A single line with any withdrawal blocks the whole delete and rolls back the
                // transaction that performEdit opened.
                if (receiving.getWithdrawalList() != null && !receiving.getWithdrawalList().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the RR due to issuances.");
                    entityManager.getTransaction().rollback();
                    return;
                }
            }

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // The loop runs over a copy because it removes from the summary's own list;
                // removing from a list while a for-each walks it fails with a
                // ConcurrentModificationException on the standard lists.
                for (Receiving receiving : new ArrayList<>(receivingsummary.getReceivingList())) {
                    if (receiving.getPurchasingID() != null) {
                        receiving.getPurchasingID().getReceivingList().remove(receiving);
                        // The purchase order line's received quantity is recomputed after this
                        // line leaves it, so the receipt no longer counts toward it.
                        receiving.getPurchasingID().recomputeReceivedQuantity();
                    }
                    receivingsummary.getReceivingList().remove(receiving);
                    entityManager.remove(receiving);
                }
                receivingsummary.update();
                // Status 'C' leaves the header stored but turns off Print, Checklist and Label for
                // it in updateButtonState, and Approve, Edit and Delete, which need 'N'.
                receivingsummary.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                // When the user answers No, the transaction from performEdit is rolled back, so
                // nothing changed here is saved.
                entityManager.getTransaction().rollback();
            }
            rowSelectionChanged();
        }
    }

    /**
     * Only a new record gets an RR number, generated from the RR type's series code and the chosen
     * site code; saving an edited record keeps its number. A site must be chosen before the first
     * save, or getSiteCode() is null here.
     */
    @Override
    protected void customSave() {
        if (formState == FormState.ADD) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            receivingsummary.setReceivingNo(generateTransactionSeries(receivingsummary.getTypeCode().getSeriesCode(), receivingsummary.getSiteCode().getSiteCode()));
        }
    }

    /**
     * After the base class switches state, the button and column states are recomputed, so
     * editable columns and the report buttons follow every change between NORMAL and editing.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addButton;
    private JButton addItemButton;
    private JButton addPoButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JButton cancelButton;
    private JButton checklistButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser documentDateField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * Created in initComponents and used for every query, find, merge, remove and transaction on
     * this form; it is also handed to the base class and to the lookup dialogs and reports.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JButton labelButton;
    private JFormattedTextField numberOfItemsField;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JTextField receiptNoField;
    private JDateChooser receivedDateField;
    /**
     * Lines shown in the detail table: a copy of the selected summary's line list that the
     * handlers change along with it.
     */
    private List<Receiving> receivingList;
    private JTextField receivingNoField;
    /**
     * Used only in initComponents to give receivingList an empty start.
     */
    private Query receivingQuery;
    private JTable receivingTable;
    /**
     * Summaries bound to the left table; performFilter clears and refills this instance.
     */
    private List<Receivingsummary> receivingsummaryList;
    /**
     * Replaced by each performFilter call with the query built from the current filters.
     */
    private Query receivingsummaryQuery;
    private JTextField remarksField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    private JTable summaryTable;
    private BaseLookup supplierCodeField;
    private BaseLookup termCodeField;
    private JDateChooser toDateFilter;
    private JFormattedTextField totalAmountField;
    /**
     * Holds every binding created in initComponents and is also handed to the base class in the
     * constructor.
     */
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
