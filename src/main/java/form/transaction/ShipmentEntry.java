/*
 * Keeps shipment documents, where each header is a Receivingsummary with type code SHIPMENT and
 * each detail line is a Receiving row. performFilter loads headers into summaryTable. Selecting a
 * header makes rowSelectionChanged copy that header's lines into receivingList, which feeds
 * receivingTable. The header fields are bound to the selected summary row, so typing into them
 * changes that entity directly. The detail buttons add lines from items, purchase requests or
 * purchase orders, and fire property changes so the item count and total stay current. Approving,
 * printing, e-mailing and deleting all act on the header that fetchEntityFromList returns, using
 * the one entityManager shared by every handler.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.EmailSending;
import common.Inventory;
import common.LoginInfo;

import entity.Item;
import entity.Purchasing;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Request;
import entity.Transactiontype;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseDialog;
import lookup.BaseLookup;
import lookup.BaseLookup.LookupType;
import lookup.ItemDialog;
import lookup.PurchasingDialog;
import lookup.RequestDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

import report.ReportLoader;

/**
 * Shipment entry window built on BaseTransaction. The constructor gives the base class this
 * window's table, list, entity class, entity manager, binding group and buttons. The base class
 * then runs the shared add, edit, save, delete and filter flow on Receivingsummary rows, and this
 * class adds the shipment-specific detail handling through the overrides further down.
 */
public class ShipmentEntry extends BaseTransaction {

    public ShipmentEntry() {
        // Must run first, because every component, the entity manager and both observable lists
        // are null until initComponents creates them; the registration calls below would otherwise
        // hand the base class nulls.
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
       
        
        // Site and supplier go through addBaseEditableOnAdd while the remaining header fields go
        // through addBaseEditableAlways; the base class decides when each group is enabled, so
        // moving a field between the two calls changes when a user may edit it.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableOnAdd(supplierCodeField);
        addBaseEditableAlways(receiptNoField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(containerNoField);
        addBaseEditableAlways(shipperCodeField);
        addBaseEditableAlways(remarksField);
        
        // The detail buttons are registered like the always-editable fields, so their enabled
        // state follows the form state the base class sets rather than being managed here.
        addBaseEditableAlways(addPoButton);
        addBaseEditableAlways(addRequestButton);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteDetailButton);
        
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        
        // The Add PO button is hidden, so in this window new detail lines come only from Add PR
        // and Add Item; its handler stays wired and works if the button is shown again.
        addPoButton.setVisible(false);
        
        // Presets the site filter to the logged-in user's site, so a Load press without changes is
        // narrowed to that site; performFilter skips the site condition only when this lookup is
        // empty or shows ALL.
        siteCodeFilter.setEntity(LoginInfo.getUser().getSiteCode());
       

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Collects every binding created below; none of them is active until bindingGroup.bind()
        // runs at the end of this method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time the manager, queries and lists are left null or empty. At run time a new
        // EntityManager is built from the persistence unit named PU, and this window uses it for
        // all its reads and writes.
        entityManager = java.beans.Beans.isDesignTime() ? null
        : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no rows, so both lists start empty but are still real query
        // results that can be wrapped as observable lists; performFilter and rowSelectionChanged
        // fill them later.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null
        : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // Wrapping in an observable list makes every add, remove and clear on receivingsummaryList
        // show at once as rows in summaryTable through the table binding below.
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList()
        : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        // receivingQuery serves only to seed receivingList empty; detail rows later come from the
        // selected header's own list, not from a query.
        receivingQuery = java.beans.Beans.isDesignTime() ? null
        : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList()
        : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        saveButton = new JButton();
        jLabel5 = new JLabel();
        preparedByField = new BaseLookup();
        addItemButton = new JButton();
        receivingNoField = new JTextField();
        documentDateField = new JDateChooser();
        approvedDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        jLabel1 = new JLabel();
        jScrollPane2 = new JScrollPane();
        receivingTable = new javax.swing.JTable();
        deleteDetailButton = new JButton();
        jLabel4 = new JLabel();
        approveButton = new JButton();
        approvedByField = new BaseLookup();
        jLabel11 = new JLabel();
        supplierCodeField = new BaseLookup();
        jLabel12 = new JLabel();
        printButton = new JButton();
        receivedDateField = new JDateChooser();
        jLabel13 = new JLabel();
        receiptNoField = new JTextField();
        jLabel6 = new JLabel();
        numberOfItemsField = new JFormattedTextField();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        cancelButton = new JButton();
        shipperCodeField = new BaseLookup();
        totalAmountField = new JFormattedTextField();
        jLabel10 = new JLabel();
        jLabel7 = new JLabel();
        containerNoField = new JTextField();
        viewTotalsButton = new JButton();
        deleteButton = new JButton();
        siteCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        termCodeField = new BaseLookup();
        jLabel20 = new JLabel();
        remarksField = new JTextField();
        jLabel21 = new JLabel();
        addPoButton = new JButton();
        sendButton = new JButton();
        addRequestButton = new JButton();
        jPanel2 = new JPanel();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        toDateFilter = new JDateChooser();
        jLabel15 = new JLabel();
        siteCodeFilter = new BaseLookup();
        supplierCodeFilter = new BaseLookup();
        jLabel16 = new JLabel();
        jLabel18 = new JLabel();
        fromDateFilter = new JDateChooser();
        filterButton = new JButton();
        jLabel19 = new JLabel();
        itemFilter = new BaseLookup();
        itemPurchasingLabel1 = new JLabel();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With an automatic row sorter the view row order can differ from the list order, so code
        // that maps a selected row back to a list element must convert view indexes to model
        // indexes, as deleteDetailButtonActionPerformed does for receivingTable.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Binds receivingsummaryList to summaryTable column by column; each column is read-only in
        // the grid, so header values are changed only through the bound fields on the right.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("RR No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier Code");
        columnBinding.setColumnClass(entity.Supplier.class);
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
        // Column indexes here follow the order of the column bindings above: 0 is RR No, 1
        // Supplier Code, 2 Received Date and 3 Status. Reordering the bindings would move these
        // widths and renderers onto other columns.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("To:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Each header field binds to selectedElement of summaryTable. When the selection changes,
        // the field shows that header, and when nothing is selected the null source value empties
        // the field instead of leaving the last header's data on screen.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        // Text fields use an empty string as their null value, so a header without a number shows
        // a blank field rather than the word null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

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

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Shipment #:");
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // The detail grid uses the same auto sorter, and rowSelectionChanged swaps in a fresh
        // TableRowSorter on each header change so that an old sort order does not carry over.
        receivingTable.setAutoCreateRowSorter(true);
        receivingTable.setName("receivingTable"); // NOI18N
        receivingTable.setRowHeight(20);

        // Binds receivingList to receivingTable; since receivingList holds the selected header's
        // lines, the grid always shows exactly the lines of the current summary row.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        // The PR # column follows requestID, so lines added through Add Item or Add PO, which
        // never set a request, have nothing to show in this column.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${requestID.requestNo.requestNo}"));
        columnBinding.setColumnName("PR #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.productName}"));
        columnBinding.setColumnName("Product Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.internalCode}"));
        columnBinding.setColumnName("Brightfield Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.productNameChinese}"));
        columnBinding.setColumnName("Factory Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Binds the whole Item entity rather than one of its properties, so this column displays
        // whatever the Item's renderer or toString gives.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Factory Code");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.len}"));
        columnBinding.setColumnName("Specs");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.buyUnit.unitOfMeasureDesc}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Pending Order is computed from the linked request rather than stored: quantity 100 with
        // 60 already ordered shows 40 here.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${requestID.quantity - requestID.ordered}"));
        columnBinding.setColumnName("Pending Order");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Loaded is the line's receivedQuantity, the same value viewTotalsButtonActionPerformed
        // adds up per item.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Loaded");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${packageQuantity}"));
        columnBinding.setColumnName("Package Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${volume}"));
        columnBinding.setColumnName("Volume");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${weight}"));
        columnBinding.setColumnName("Weight");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        // Indexes follow the column bindings: 7 Pending Order, 8 Loaded, 9 Price, 10 Amount, 11
        // Package Quantity, 12 Volume, 13 Weight, 14 Remarks. Column 12 gets no amount renderer
        // because Volume is bound as a String. Columns start non-editable, and updateButtonState
        // switches editing on or off by header name through enableColumn.
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            receivingTable.getColumnModel().getColumn(7).setCellRenderer(quantityRenderer);
            // Loaded takes whole-number input with the pattern #,##0, while Price on the next line
            // takes two decimals with #,##0.00.
            receivingTable.getColumnModel().getColumn(8).setCellEditor(new editor.DoubleEditor("#,##0"));
            receivingTable.getColumnModel().getColumn(9).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(9).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(10).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(11).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(13).setCellRenderer(amountRenderer);
        }

        deleteDetailButton.setText("Delete");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Shipper:");
        jLabel4.setName("jLabel4"); // NOI18N

        // The Done button runs approval; the D mnemonic gives it a keyboard shortcut.
        approveButton.setMnemonic('D');
        approveButton.setText("Done");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Shipment Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        supplierCodeField.setEnabled(false);
        // The supplier lookup gets the fixed filter string X, which BaseLookup applies when
        // listing suppliers for this field.
        supplierCodeField.setFilter("X");
        supplierCodeField.setLookupType(LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setText("Document Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        receiptNoField.setEnabled(false);
        receiptNoField.setName("receiptNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receiptNo}"), receiptNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receiptNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Load List #:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The count field uses #,##0, so 1234 lines show as 1,234; it is disabled because the
        // value comes from the header entity.
        numberOfItemsField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N

        // This binding is READ only, unlike the other header bindings, so the count flows from the
        // entity to the field and never back; handlers update it by firing numberOfItems property
        // changes on the summary.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, org.jdesktop.beansbinding.BeanProperty.create("value"), "numberOfItemsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("No. of Items:");
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel9.setText("Total Amount:");
        jLabel9.setName("jLabel9"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        shipperCodeField.setEnabled(false);
        shipperCodeField.setLookupType(LookupType.Shipper);
        shipperCodeField.setName("shipperCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.shipperCode}"), shipperCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "shipperCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The total uses #,##0.00, so 12345.5 shows as 12,345.50; handlers refresh it by firing
        // totalAmount property changes after lines are removed.
        totalAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("Container #:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        containerNoField.setEnabled(false);
        containerNoField.setName("containerNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.containerNo}"), containerNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "containerNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        viewTotalsButton.setText("View Totals");
        viewTotalsButton.setName("viewTotalsButton"); // NOI18N
        viewTotalsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viewTotalsButtonActionPerformed(evt);
            }
        });

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        siteCodeField.setEnabled(false);

        // The site lookup is limited to the logged-in user's area code. This runs during
        // construction, so LoginInfo must already hold a user with an area code before the window
        // is created.
        siteCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        siteCodeField.setLookupType(LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("From:");
        jLabel3.setName("jLabel3"); // NOI18N

        termCodeField.setEnabled(false);
        termCodeField.setLookupType(LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N

        // This binding sets no source null or unreadable value, unlike the other lookup bindings
        // around it.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.termCode}"), termCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "termCodeFieldEntity");
        bindingGroup.addBinding(binding);

        jLabel20.setText("Term:");
        jLabel20.setName("jLabel20"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        // Remarks binds as plain text with an empty string for null, so clearing the selection
        // empties it.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksField");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel21.setText("Remarks:");
        jLabel21.setName("jLabel21"); // NOI18N

        addPoButton.setText("Add PO");
        addPoButton.setName("addPoButton"); // NOI18N
        addPoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addPoButtonActionPerformed(evt);
            }
        });

        sendButton.setText("Send");
        sendButton.setName("sendButton"); // NOI18N
        sendButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendButtonActionPerformed(evt);
            }
        });

        addRequestButton.setText("Add PR");
        addRequestButton.setName("addRequestButton"); // NOI18N
        addRequestButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addRequestButtonActionPerformed(evt);
            }
        });

        // Lays out the detail panel: header labels and fields in two label-plus-field column
        // pairs, then the main action buttons, then the detail grid, then the detail buttons along
        // the bottom.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(viewTotalsButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                .addComponent(addPoButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addRequestButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addItemButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteDetailButton))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel21, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(shipperCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(remarksField)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                            .addComponent(approvedByField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                                            .addComponent(preparedByField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(receiptNoField, GroupLayout.Alignment.LEADING)
                                            .addComponent(supplierCodeField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(receivingNoField, GroupLayout.Alignment.LEADING)
                                            .addComponent(siteCodeField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGap(2, 2, 2)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel10, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel20, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(totalAmountField)
                                    .addComponent(numberOfItemsField)
                                    .addComponent(receivedDateField, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                                    .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(containerNoField)
                                    .addComponent(documentDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))))
                    .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(sendButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 64, Short.MAX_VALUE)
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
                        .addComponent(printButton)))
                .addGap(6, 6, 6))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(receivingNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel3))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(39, 39, 39)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12, GroupLayout.Alignment.TRAILING))))
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel20)
                        .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(numberOfItemsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(receivedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(receiptNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(shipperCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(containerNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel10)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9)
                            .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel21)))
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(addButton)
                        .addComponent(saveButton)
                        .addComponent(cancelButton)
                        .addComponent(editButton)
                        .addComponent(approveButton)
                        .addComponent(printButton)
                        .addComponent(deleteButton))
                    .addComponent(sendButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addItemButton)
                    .addComponent(viewTotalsButton)
                    .addComponent(addPoButton)
                    .addComponent(addRequestButton))
                .addContainerGap())
        );

        // Each linkSize call forces the listed components to share one height, so labels line up
        // with the lookups and date choosers next to them.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel2, jLabel6, receiptNoField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {documentDateField, receivingNoField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedDateField, jLabel4});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel11, jLabel5, preparedByField, receivedDateField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel12, supplierCodeField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel8, numberOfItemsField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel10, jLabel9});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedByField, jLabel7});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel3, siteCodeField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel20, termCodeField});

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel15.setText("Site:");
        jLabel15.setName("jLabel15"); // NOI18N

        siteCodeFilter.setLookupType(LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        supplierCodeFilter.setLookupType(LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter"); // NOI18N

        jLabel16.setText("Supplier:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19"); // NOI18N

        itemFilter.setFilter(null);
        itemFilter.setLookupType(LookupType.Item);
        itemFilter.setName("itemFilter"); // NOI18N

        itemPurchasingLabel1.setText("Item:");
        itemPurchasingLabel1.setName("itemPurchasingLabel1"); // NOI18N

        // Lays out the filter panel: supplier, item and search text on the left, and site, from
        // date, to date and the Load button on the right.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel17)
                    .addComponent(jLabel16)
                    .addComponent(itemPurchasingLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(itemFilter, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
                    .addComponent(supplierCodeFilter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel18, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel15, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel19, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(toDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(siteCodeFilter, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(supplierCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16)
                    .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18)
                            .addComponent(itemFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel19)
                                .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
                    .addComponent(itemPurchasingLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap())
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel15, siteCodeFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, supplierCodeFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel18});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel19, toDateFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemFilter, itemPurchasingLabel1});

        // The content pane puts the filter panel above the summary table on the left and the
        // detail panel on the right; only the right panel and the summary table stretch.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 502, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)))
                )
        );

        // Activates every binding at once, after all components exist; from here on, selecting a
        // summary row fills the header fields.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shows a per-item total of Loaded quantities for the lines on screen. The first loop builds
     * the list of distinct items in order of first appearance, and the second adds up
     * receivedQuantity for each item. For lines A 10, B 5, A 3 the dialog lists A 13 and B 5.
     * Items are matched with contains and equals, so two Item objects count as one only when
     * equals says so.
     */
    private void viewTotalsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viewTotalsButtonActionPerformed

        List<Item> itemList = new ArrayList<>();
        DefaultTableModel model = new DefaultTableModel();
        model.addColumn("Item");
        model.addColumn("Quantity");

        for (int i = 0; i < receivingList.size(); i++) {
            if (!itemList.contains(receivingList.get(i).getItemCode())) {
                itemList.add(receivingList.get(i).getItemCode());
            }
        }

        for (int i = 0; i < itemList.size(); i++) {
            double quantity = 0;

            for (int j = 0; j < receivingList.size(); j++) {
                if (itemList.get(i).equals(receivingList.get(j).getItemCode())) {
                    quantity += receivingList.get(j).getReceivedQuantity();
                }
            }
            model.addRow(new Object[]{itemList.get(i).toString(), quantity});
        }

        JTable table = new JTable(model);
        // Reuses the amount renderer for the quantity column; the 100-pixel cap keeps the long
        // item text in the first column.
        table.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
        table.getColumnModel().getColumn(1).setMaxWidth(100);
        JScrollPane scrollPane = new JScrollPane(table);
        table.setFillsViewportHeight(true);
        table.setRowHeight(20);

        BaseDialog dialog = new BaseDialog(null, true);
        // The position is half of this window's width and height taken as screen coordinates, so
        // an 800 by 600 window opens the dialog at 400, 300 wherever the window itself sits.
        dialog.setLocation(this.getWidth() / 2, this.getHeight() / 2);
        dialog.add(scrollPane);
        dialog.setSize(400, 300);
        dialog.setTitle("Receiving Totals");
        dialog.setVisible(true);
    }//GEN-LAST:event_viewTotalsButtonActionPerformed

    /**
     * Builds the user label as last name, comma, first name and middle name, then asks
     * ReportLoader for the shipment report of the selected header; any exception, including having
     * no header selected, is shown as a message instead of being thrown further.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        String user = LoginInfo.getUser().getLastName() + ", " + LoginInfo.getUser().getFirstName() + " " + LoginInfo.getUser().getMiddleName();
        try {
            ReportLoader.showShipment(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), user, entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Approves the selected header. The base performEdit overload must return true before anything
     * changes, and the code then relies on an open transaction, since each branch either commits
     * or rolls back. Only a header with status N changes: it gets status A, the current user as
     * approver and the current time, and is committed. Each line's item status is then recomputed
     * in its own transaction.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed

        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            if (receivingsummary.getStatus() == 'N') {
                receivingsummary.setStatus('A');
                // merge returns the managed copy of the logged-in user, so the header refers to an
                // entity this manager tracks rather than to the session object.
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());
                entityManager.getTransaction().commit();

                for (Receiving rr : receivingsummary.getReceivingList()) {
                    // Looks up the item through this manager by its key, so the status change
                    // below goes to the managed instance.
                    Item item = entityManager.find(Item.class, rr.getItemCode().getItemCode());

                    // The header commit above closed the transaction, and each pass commits again
                    // at its end, so a new transaction is opened per line when none is active.
                    if (!entityManager.getTransaction().isActive()) {
                        entityManager.getTransaction().begin();
                    }
                    // An item with stock still available gets status A. With none available it
                    // keeps A only while some request for it still has quantity left to order.
                    // Example: available 0 and one request with quantity 50 and ordered 20 leaves
                    // 30 open, so the item stays A; with no such request it becomes I.
                    if (Inventory.getAvailableQuantity(item.getItemCode(), entityManager) > 0) {
                        item.setStatus('A');
                        entityManager.merge(item);
                    } else if (Inventory.getAvailableQuantity(item.getItemCode(), entityManager) <= 0) {
                        List<Request> requestList = entityManager.createQuery("SELECT r FROM Request r WHERE r.quantity - r.ordered > 0 and r.itemCode = :item ")
                                .setParameter("item", item)
                                .getResultList();
                        if (requestList.isEmpty()) {
                            item.setStatus('I');
                            entityManager.merge(item);
                        } else {
                            item.setStatus('A');
                            entityManager.merge(item);
                        }
                    }

                    if (entityManager.getTransaction().isActive()) {
                        entityManager.getTransaction().commit();
                    }
                }
                JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Reloads the detail lines and button states from the header, so the grid and the
            // Done, Print and Edit buttons show the new status.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Removes the selected detail lines. Selected rows are first turned into entities, converting
     * view indexes to model indexes because of the sorter, so that later removals do not shift the
     * indexes still waiting to be read.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed

        List<Receiving> list = new ArrayList<>();

        for (int i = 0; i < receivingTable.getSelectedRows().length; i++) {
            list.add(receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i])));
        }

        for (int i = 0; i < list.size(); i++) {
            // The last-line rule is checked against the current row count on every pass. Selecting
            // all three of three lines removes two and shows the message for the third, so a
            // header always keeps at least one line.
            if (receivingTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Receiving receiving = list.get(i);

                // Unlinks the line from its purchase order and recomputes that order's received
                // quantity, so the order no longer counts this line.
                if (receiving.getPurchasingID() != null) {
                    receiving.getPurchasingID().getReceivingList().remove(receiving);
                    receiving.getPurchasingID().recomputeReceivedQuantity();
                }

                // Unlinks the line from its request and recomputes ordered, so the request's
                // pending quantity rises again by this line's share; clearing requestID drops the
                // reference from the line as well.
                if (receiving.getRequestID() != null) {
                    receiving.getRequestID().getReceivingList().remove(receiving);
                    receiving.getRequestID().recomputeOrdered();
                    receiving.setRequestID(null);
                }

                // The line is removed from both the on-screen list and the persistence context;
                // the removal reaches the database only when the surrounding transaction commits
                // on save.
                receivingList.remove(receiving);
                entityManager.remove(receiving);

                Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
                // The old count and total are read before the line leaves the header's own list,
                // so the property change events below carry the real before and after values for
                // the READ bindings.
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                Double oldTotalAmount = receivingsummary.getTotalAmount();
                receivingsummary.getReceivingList().remove(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
                receivingsummary.firePropertyChange("totalAmount", oldTotalAmount, receivingsummary.getTotalAmount());
                // Moves the selection to the last remaining line and focuses column 5 so keyboard
                // entry can go on.
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(5, 5);
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Adds one line per chosen item. editingStopped first pushes any cell still being edited into
     * its entity. When lines already exist the header is saved and editing reopened; a transaction
     * still active after performSave makes the handler stop without adding anything.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addItemButtonActionPerformed

        receivingTable.editingStopped(null);

        if (receivingList.size() > 0) {
            performSave(evt);

            if (entityManager.getTransaction().isActive()) {
                return;
            } else {
                performEdit(evt);
            }
        }

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // This extra condition is passed unchanged to ItemDialog as part of its item filter.
        String filter = " AND Inventory = 1 ";

        ItemDialog itemDialog = new ItemDialog(null, null, filter, "NORMAL", getBaseEntityManager());
        Point p = addItemButton.getLocationOnScreen();
        // Places the dialog just above the button with their right edges aligned: a button at 900,
        // 700 and 80 wide with a 400 by 300 dialog puts the dialog at 580, 395.
        p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        
        // A null key list means nothing was chosen in the dialog, so no lines are added and the
        // selection stays where it was.
        if (itemDialog.getPrimaryKeyList() != null) {
            for (int i = 0; i < itemDialog.getPrimaryKeyList().size(); i++) {
                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));
                // refresh reloads the item from the database, so the selling price copied below is
                // the stored one rather than a value cached by this long-lived manager.
                entityManager.refresh(item);

                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);

                // The count is read before the line joins the header's list, so the numberOfItems
                // event carries the change from n to n + 1 and the bound count field updates.
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
                receiving.setItemCode(item);
                // A missing selling price becomes 0.0, so every new line starts with a number in
                // Price.
                if (item.getSellingPrice() != null) {
                    receiving.setPrice(item.getSellingPrice());
                } else {
                    receiving.setPrice(0.0);
                }

                receivingList.add(receiving);
            }

            selectRow(receivingTable, receivingList.size() - 1);
            receivingTable.requestFocusInWindow();
            // Focuses column 7 on the last added line after the dialog closes.
            receivingTable.setColumnSelectionInterval(7, 7);

        }
    }//GEN-LAST:event_addItemButtonActionPerformed

    /**
     * Adds one line per purchase order picked in PurchasingDialog, following the same
     * save-then-reopen-edit steps as Add Item. A supplier and a site must be set on the header
     * first, and the dialog is limited to that header's supplier code.
     */
    private void addPoButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addPoButtonActionPerformed

        receivingTable.editingStopped(null);

        if (receivingList.size() > 0) {
            performSave(evt);

            if (entityManager.getTransaction().isActive()) {
                return;
            } else {
                performEdit(evt);
            }
        }

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        if (receivingsummary.getSupplierCode() == null) {
            JOptionPane.showMessageDialog(this, "No supplier selected.");
        } else if (receivingsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else {
            receivingsummary.getSiteCode().getSiteCode();
            String supplier = receivingsummary.getSupplierCode().getSupplierCode();
            PurchasingDialog purchasingDialog = new PurchasingDialog(null, null, null, supplier, getBaseEntityManager());
            Point p = addItemButton.getLocationOnScreen();
            p.move(p.x - purchasingDialog.getWidth() + addItemButton.getWidth(), p.y - purchasingDialog.getHeight() - 5);
            purchasingDialog.setLocation(p);
            purchasingDialog.loadData();
            purchasingDialog.setVisible(true);

            for (int k = 0; k < purchasingDialog.getPrimaryKeyList().size(); k++) {
                // Each picked order is loaded with a pessimistic read lock, which the database
                // holds until the current transaction ends.
                Purchasing purchasing = entityManager.find(Purchasing.class, purchasingDialog.getPrimaryKeyList().get(k), LockModeType.PESSIMISTIC_READ);

                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);

                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
                // Each new line copies the order's item, price and five percentages, and is linked
                // from both sides: the line points to the order and the order's receivingList
                // gains the line, which deleteDetailButtonActionPerformed later undoes.
                receiving.setItemCode(purchasing.getItemCode());
                receiving.setPurchasingID(purchasing);
                receiving.setPrice(purchasing.getPrice());
                receiving.setPercentage1(purchasing.getPercentage1());
                receiving.setPercentage2(purchasing.getPercentage2());
                receiving.setPercentage3(purchasing.getPercentage3());
                receiving.setPercentage4(purchasing.getPercentage4());
                receiving.setPercentage5(purchasing.getPercentage5());
                purchasing.getReceivingList().add(receiving);

                // The line goes into the on-screen list as well as the header's own list, keeping
                // the two in step, since rowSelectionChanged reloads the grid only from the
                // header.
                receivingList.add(receiving);
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(5, 5);
            }
        }
    }//GEN-LAST:event_addPoButtonActionPerformed

    /**
     * Saves the shipment report for the selected header through ReportLoader, then has
     * EmailSending send it. Report and encoding failures are shown as messages; other exceptions
     * are not caught here.
     */
    private void sendButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendButtonActionPerformed

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        try {
            ReportLoader.saveShipment(receivingsummary.getReceivingNo(), entityManager);
            EmailSending.sendShipment(receivingsummary, entityManager);
        } catch (JRException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (UnsupportedEncodingException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_sendButtonActionPerformed

    /**
     * Adds one line per purchase request picked in RequestDialog, with the same
     * save-then-reopen-edit steps and the same supplier and site checks as the other add handlers.
     */
    private void addRequestButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addRequestButtonActionPerformed

        receivingTable.editingStopped(null);

        if (receivingList.size() > 0) {
            performSave(evt);

            if (entityManager.getTransaction().isActive()) {
                return;
            } else {
                performEdit(evt);
            }
        }

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        if (receivingsummary.getSupplierCode() == null) {
            JOptionPane.showMessageDialog(this, "No supplier selected.");
        } else if (receivingsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else {

            StringBuilder filter = new StringBuilder();

            // Hides requests that already have a line in this shipment. Lines linked to requests
            // 12 and 15 produce the filter AND RequestID <> '12' AND RequestID <> '15', and lines
            // without a request add nothing.
            for (Receiving receiving : receivingList) {
                if (receiving.getRequestID() != null) {
                    filter.append(" AND RequestID <> '").append(receiving.getRequestID().getRequestID()).append("' ");
                }
            }

            RequestDialog requestDialog = new RequestDialog(null, null, filter.toString(), getBaseEntityManager());
            Point p = addItemButton.getLocationOnScreen();
            p.move(p.x - requestDialog.getWidth() + addItemButton.getWidth(), p.y - requestDialog.getHeight() - 5);
            requestDialog.setLocation(p);
            requestDialog.loadData();
            requestDialog.setVisible(true);

            for (int k = 0; k < requestDialog.getPrimaryKeyList().size(); k++) {
                // Each picked request is loaded with a pessimistic read lock, which the database
                // holds until the current transaction ends.
                Request request = entityManager.find(Request.class, requestDialog.getPrimaryKeyList().get(k), LockModeType.PESSIMISTIC_READ);

                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);

                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
                // The line and the request are linked from both sides, and the line takes the
                // request's item and price; this is the link the PR # and Pending Order columns
                // read.
                receiving.setRequestID(request);
                request.getReceivingList().add(receiving);
                receiving.setItemCode(request.getItemCode());
                receiving.setPrice(request.getPrice());

                receivingList.add(receiving);
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(5, 5);
            }
        }
    }//GEN-LAST:event_addRequestButtonActionPerformed

    /**
     * Returns true unconditionally; restrictions based on status and rights are applied to the
     * buttons in updateButtonState instead.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Returns true unconditionally, so this class adds no check of its own before the base class
     * saves.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Reloads the detail grid for the newly selected header. Installing a new row sorter drops any
     * sort order left from the previous header, and the list is cleared before refilling.
     * receivingList receives the header's lines but remains a separate list, so handlers that add
     * or remove lines must change both lists. The base rowSelectionChanged runs last, after the
     * grid is filled.
     */
    @Override
    protected void rowSelectionChanged() {
        receivingTable.setRowSorter(new TableRowSorter(receivingTable.getModel()));
        receivingList.clear();
        receivingTable.getTableHeader().resizeAndRepaint();

        if (summaryTable.getSelectedRow() != -1) {
            receivingList.addAll(((Receivingsummary) fetchEntityFromList()).getReceivingList());

            // The first line is selected and scrolled into view only when the header has lines,
            // since a selection interval on an empty table would throw.
            if (!receivingList.isEmpty()) {
                receivingTable.setRowSelectionInterval(0, 0);
                receivingTable.scrollRectToVisible(receivingTable.getCellRect(0, 0, true));
            }

            updateButtonState();
        }
        
        super.rowSelectionChanged();
    }

    /**
     * Resets buttons and grid columns to their defaults, then re-enables them from the form state,
     * the header status and the user's rights.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        enableColumn(receivingTable, "Previous", true);
        enableColumn(receivingTable, "Current", true);
        enableColumn(receivingTable, "Loaded", true);
        enableColumn(receivingTable, "Batch #", true);
        enableColumn(receivingTable, "%1", true);
        enableColumn(receivingTable, "%2", true);
        enableColumn(receivingTable, "%3", true);
        enableColumn(receivingTable, "%4", true);
        enableColumn(receivingTable, "%5", true);
        
        // Spreads the current total width evenly: 1500 pixels over 15 columns gives each column
        // 100, capped at 500.
        int columnWidth = (int) Math.floor(receivingTable.getColumnModel().getTotalColumnWidth() / receivingTable.getColumnCount());

        for (int i = 0; i < receivingTable.getColumnCount(); i++) {
            receivingTable.getColumnModel().getColumn(i).setMaxWidth(500);
            receivingTable.getColumnModel().getColumn(i).setWidth(columnWidth);
            receivingTable.getColumnModel().getColumn(i).setResizable(true);
        }

        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();

            // In edit mode the package quantity, weight, volume and remarks columns become
            // editable.
            if (formState == FormState.EDIT) {
                enableColumn(receivingTable, "Package Quantity", true);
                enableColumn(receivingTable, "Weight", true);
                enableColumn(receivingTable, "Volume", true);
                enableColumn(receivingTable, "Remarks", true);
            }

            // Outside editing, the quantity-entry columns are locked and the action buttons follow
            // status and rights, each right being named from baseTitle plus a suffix. Status N
            // with the Approve right enables Done; status A with Print enables Print; Edit allows
            // editing any status but A, while Edit Approved allows editing an A header; and an A
            // header always loses Delete.
            if (formState == FormState.NORMAL) {
                
                enableColumn(receivingTable, "Loaded", false);
                enableColumn(receivingTable, "Batch #", false);
                enableColumn(receivingTable, "%1", false);
                enableColumn(receivingTable, "%2", false);
                enableColumn(receivingTable, "%3", false);
                enableColumn(receivingTable, "%4", false);
                enableColumn(receivingTable, "%5", false);

                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Print")) {
                    printButton.setEnabled(true);
                }
                if (r.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }
                if (r.getStatus() == 'A') {
                    deleteButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Reloads the header list from the filter fields. With no supplier, item, search text or dates
     * given, the user must confirm a search over all documents; the site filter alone does not
     * count as a criterion.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        receivingsummaryList.clear();

        boolean search;
        if (itemFilter.getEntity() == null
                && documentNoFilter.getText().isEmpty()
                && fromDateFilter.getDate() == null
                && toDateFilter.getDate() == null
                && supplierCodeFilter.getEntity() == null) {
            if (JOptionPane.showConfirmDialog(this, "Search all documents? ", "Confirmation", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                search = true;
            } else {
                search = false;
            }
        } else {
            search = true;
        }
        
        if (search) {
            HashMap param = new HashMap<>();
            StringBuilder query = new StringBuilder();
            
            // The query starts from Receiving and joins up to its header, so DISTINCT is needed to
            // list a header with several matching lines only once; because these are inner joins,
            // a header with no lines is never found.
            query.append(" SELECT DISTINCT receivingsummary ");
            query.append("   FROM Receiving receiving ");
            query.append("   JOIN receiving.receivingNo receivingsummary ");
            query.append("   JOIN receiving.itemCode item ");
            // Only shipment headers are listed, matching the SHIPMENT type that performAdd
            // assigns.
            query.append("  WHERE receivingsummary.typeCode.typeCode = 'SHIPMENT' ");
            
            if (supplierCodeFilter.getEntity() != null) {
                query.append("AND receivingsummary.supplierCode = :supplier ");
                param.put("supplier", supplierCodeFilter.getEntity());
            }
            // A site showing ALL is treated like an empty site filter, so every site is searched.
            if (siteCodeFilter.getEntity() != null && !siteCodeFilter.getEntity().toString().equals("ALL")) {
                query.append("AND receivingsummary.siteCode = :site ");
                param.put("site", siteCodeFilter.getEntity());
            }
            if (itemFilter.getEntity() != null) {
                query.append("AND receiving.itemCode = :item ");
                param.put("item", itemFilter.getEntity());
            }
            // The search text is matched anywhere in the header numbers and in the item names and
            // codes: ABC becomes the pattern %ABC% in all six comparisons, which share one
            // parameter.
            if (!documentNoFilter.getText().isEmpty()) {
                query.append("AND (receivingsummary.receivingNo LIKE :filter ");
                query.append(" OR receivingsummary.receiptNo LIKE :filter ");
                query.append(" OR item.productName LIKE :filter ");
                query.append(" OR item.internalCode LIKE :filter ");
                query.append(" OR item.suppCode LIKE :filter ");
                query.append(" OR item.suppCodeChinese LIKE :filter) ");
                param.put("filter", "%" + documentNoFilter.getText() + "%");
            }
            // Both date limits are inclusive, and each is applied only when its date chooser has a
            // value.
            if (fromDateFilter.getDate() != null) {
                query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
                param.put("fromDate", fromDateFilter.getDate());
            }
            if (toDateFilter.getDate() != null) {
                query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
                param.put("toDate", toDateFilter.getDate());
            }
            
            receivingsummaryQuery = entityManager.createQuery(query.toString());
            
            // Parameters are bound by name from the map, so each condition added above needs a
            // matching put under the same key.
            Iterator<String> keys  = param.keySet().iterator();
            while (keys.hasNext()) {
              String key = keys.next();
              receivingsummaryQuery.setParameter(key, param.get(key));
            }

            receivingsummaryList.addAll(receivingsummaryQuery.getResultList());

            // Refreshes the buttons, since the list was replaced and the old selection is gone.
            updateButtonState();
        }
    }

    /**
     * Lets the base class create the new header, then gives it the SHIPMENT transaction type,
     * which customSave later uses to pick the number series.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "SHIPMENT"));
        return receivingsummary;
    }

    /**
     * Keeps the selected detail row across the base edit call, reading it before and selecting it
     * again after. Editing a header with status A stamps the current time and the current user as
     * approver again.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        int row = receivingTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(receivingTable, row);

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getStatus() == 'A') {
            receivingsummary.setApprovedDate(new Date());
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    /**
     * Deletes the selected shipment. It is refused with a message when no header is selected, and
     * rolled back when any line already has withdrawals.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

            for (int i = 0; i < receivingList.size(); i++) {
                if (receivingList.get(i).getWithdrawalList() != null &&
                    !receivingList.get(i).getWithdrawalList().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the RR due to issuances.");
                    entityManager.getTransaction().rollback();
                    return;
                }
            }

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {

                // The update step subtracts and adds 1, so i stays 0 and each pass takes the first
                // element while the removals below shrink the list.
                for(int i = 0; i < receivingList.size(); i--,i++){
                    Receiving receiving = entityManager.merge(receivingList.get(i));

                    // Unlinks each line from its request and recomputes ordered, returning that
                    // quantity to the request's pending amount.
                    if (receiving.getRequestID() != null) {
                        receiving.getRequestID().getReceivingList().remove(receiving);
                        receiving.getRequestID().recomputeOrdered();
                    }

                    receivingList.remove(receiving);
                    entityManager.remove(receiving);
                    receivingsummary.getReceivingList().remove(receiving);
                }
                
                // The header itself is kept. It loses all its lines, is recalculated through
                // update and gets status C, and everything is committed in one transaction.
                receivingsummary.update();
                receivingsummary.setStatus('C');

                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }

        // Runs on every path, including the early rollback, so the buttons match whatever state
        // the delete left behind.
        updateButtonState();
    }

    /**
     * On a new header only, assigns the document number from the type's series code and the
     * header's site code before saving. The site must already be set, since its code is read here.
     */
    @Override
    protected void customSave() {
        if (formState == FormState.ADD) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            receivingsummary.setReceivingNo(generateTransactionSeries(receivingsummary.getTypeCode().getSeriesCode(), receivingsummary.getSiteCode().getSiteCode()));
        }
    }
    
    /**
     * Recomputes button and column states each time the base class changes the form state.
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
    private JButton addRequestButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JTextField containerNoField;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser documentDateField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * The single EntityManager shared by the base class and every handler; its one transaction is
     * what performSave, performEdit and the approve and delete handlers begin, commit or roll
     * back.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemFilter;
    private JLabel itemPurchasingLabel1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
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
    private JFormattedTextField numberOfItemsField;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JTextField receiptNoField;
    private JDateChooser receivedDateField;
    /**
     * Lines of the selected header shown in receivingTable; a separate list from the header's own
     * receivingList that the handlers keep in step.
     */
    private List<Receiving> receivingList;
    private JTextField receivingNoField;
    /**
     * Used only to create the initial empty detail list.
     */
    private Query receivingQuery;
    private JTable receivingTable;
    /**
     * Headers found by the last filter, bound to summaryTable.
     */
    private List<Receivingsummary> receivingsummaryList;
    /**
     * Replaced by a new query on every performFilter call.
     */
    private Query receivingsummaryQuery;
    private JTextField remarksField;
    private JButton saveButton;
    private JButton sendButton;
    private BaseLookup shipperCodeField;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    private JTable summaryTable;
    private BaseLookup supplierCodeField;
    private BaseLookup supplierCodeFilter;
    private BaseLookup termCodeField;
    private JDateChooser toDateFilter;
    private JFormattedTextField totalAmountField;
    private JButton viewTotalsButton;
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
