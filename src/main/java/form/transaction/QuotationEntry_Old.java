/*
 * Swing screen for entering and managing quotations: Withdrawalsummary headers of transaction type
 * "QT", each with Withdrawal lines grouped under Withdrawalsummaryproject rows. The Load button
 * runs performFilter, which fills the left summary table from a JPQL query. Selecting a row binds
 * its fields into the right panel, and rowSelectionChanged copies its lines and project rows into
 * the two detail lists. Add, edit, save and delete run through BaseTransaction hooks that this
 * class overrides, all on one shared EntityManager and its single transaction. Approval copies the
 * lines into a Salesordersummary with Salesorder rows, and saving an edited approved quotation
 * adds rows to that order.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.EmailSending;
import common.LoginInfo;

import converter.DoubleConverter;
import converter.TermTypeConverter;

import editor.DoubleEditor;
import editor.IntegerEditor;

import entity.Item;
import entity.Project;
import entity.Projectdetails;
import entity.Salesman;
import entity.Salesorder;
import entity.Salesordersummary;
import entity.Site;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;
import entity.Withdrawalsummaryproject;

import form.BaseForm.FormState;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.BaseLookup.LookupType;
import lookup.ItemDialog;
import lookup.ProjectDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

import renderer.AmountForQuotationRenderer;
import renderer.ColorRenderer;
import renderer.DateForQuotationRenderer;
import renderer.QuotationStatusRenderer;

import report.ReportLoader;

/**
 * Extends BaseTransaction, which is handed the filter button, summary table, header list, entity
 * class, EntityManager and binding group in the constructor. The base class then calls back into
 * the overrides at the end of this class (canSave, customSave, performAdd, performEdit,
 * performFilter, performDelete, rowSelectionChanged, setFormState). Every button handler works on
 * the header returned by fetchEntityFromList and on the detail lists that rowSelectionChanged last
 * filled.
 */
public class QuotationEntry_Old extends BaseTransaction {

    /**
     * Transactiontype looked up by key "QT" once in the constructor and never reassigned.
     * performAdd stamps it on new headers, performFilter restricts rows to its type code, the
     * constructor uses it to select headers for archiving, and customSave takes its series code to
     * number new quotations.
     */
    private final Transactiontype typeCode;
    private JButton SendButton;
    private JButton SendClientButton;
    private JButton addButton;
    private JButton addDetailButton;
    private JButton addProjectButton;
    private JTextField addressField;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JLabel approvedByLabel;
    private JDateChooser approvedDateField;
    private JLabel approvedDateLabel;
    private JButton cancelButton;
    private JButton cancelItemButton;
    private JButton changeItemButton;
    private JButton closeButton;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JLabel customerLabel;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser deliveryDateField;
    private JLabel deliveryDateLabel;
    private JDateChooser documentDateField;
    private JTextField documentNoField;
    private JTextField documentNoFilter;
    private JLabel documentNoLabel;
    private JButton editButton;
    /**
     * Created in initComponents and used for every query, find, merge, persist and transaction in
     * this class. The same instance goes to the base class, the item and project dialogs, the
     * report loader and the email helpers, so all of them see the same pending changes and the
     * same open transaction.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JButton generateButton;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel9;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane4;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private JLabel noOfItemSLabel;
    private JFormattedTextField percentDiscountField;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JButton printListButton;
    private JTextField projectTitleField;
    private JButton removeProjectButton;
    private JPanel rightPanel;
    private BaseLookup salesmanCodeField;
    private BaseLookup salesmanFilterField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    private JComboBox statusFilter;
    private JTable summaryTable;
    private BaseLookup termCodeField;
    private JComboBox termTypeField;
    private JLabel termsLabel1;
    private JLabel termsLabel2;
    private JDateChooser toDateFilter;
    private JCheckBox vatCheckBox;
    /**
     * Observable list behind withdrawalTable. rowSelectionChanged refills it with the selected
     * header's lines, leaving out status 'C', and sorts it. performDelete instead loads every line
     * of the header, including cancelled ones. The add, generate, remove and cancel handlers
     * change it in step with the header's own line list.
     */
    private List<Withdrawal> withdrawalList;
    private JTextField withdrawalNoField;
    private JLabel withdrawalNoLabel;
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    /**
     * Observable list behind summaryTable and the base list given to BaseTransaction.
     * performFilter clears it and reloads it from a fresh query. The archive step in the
     * constructor reads headers through a separate query and does not touch this list.
     */
    private List<Withdrawalsummary> withdrawalsummaryList;
    private Query withdrawalsummaryQuery;
    /**
     * Observable list behind withdrawalsummaryprojectTable. It holds the project rows of the
     * selected header. New lines from the add-item and generate handlers take the project of the
     * row selected in that table.
     */
    private List<Withdrawalsummaryproject> withdrawalsummaryprojectList;
    private Query withdrawalsummaryprojectQuery;
    private JTable withdrawalsummaryprojectTable;
    /**
     * Holds every binding made in initComponents, including the READ_WRITE bindings from
     * summaryTable's selected element to the right-panel fields. It is handed to the base class
     * with setBaseBindingGroup.
     */
    private BindingGroup bindingGroup;

    /**
     * Creates new form QuotationEntry_Old
     */
    public QuotationEntry_Old() {
        // initComponents must run first: it creates entityManager, the lists and every component
        // that the lines below read. Calling find or any setBase method before it would
        // dereference null fields.
        initComponents();
        // Resolved after initComponents because entityManager only exists from that point.
        // performAdd, performFilter, customSave and the archive query below all read this value.
        typeCode = entityManager.find(Transactiontype.class, "QT");

        // Registers this form's own components with BaseTransaction, so the base
        // add/save/cancel/edit/delete cycle and the filter button drive these controls and this
        // entity type.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(withdrawalsummaryList);
        setBaseClass(Withdrawalsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        // Starts disabled. The only other place in this class that touches closeButton is its own
        // handler, which disables it again after closing a quotation.
        closeButton.setEnabled(false);
        
        // Only users with the "Quotation - Change Branch" right get siteCodeField registered, and
        // only in the on-add group. For everyone else the site field stays disabled, as
        // initComponents left it.
        if (LoginInfo.hasRights("Quotation - Change Branch"))
            addBaseEditableOnAdd(siteCodeField);
        
        // Header fields and detail buttons registered in the base class's always-editable group.
        // siteCodeField is registered apart from them, and only for the branch right.
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(deliveryDateField);
        addBaseEditableAlways(percentDiscountField);
        addBaseEditableAlways(termTypeField);
        addBaseEditableAlways(salesmanCodeField);
        addBaseEditableAlways(vatCheckBox);
        addBaseEditableAlways(addDetailButton);
        
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(changeItemButton);
        // Kept disabled and hidden, and unlike the other detail buttons it is not registered with
        // the base class.
        cancelItemButton.setEnabled(false);
        cancelItemButton.setVisible(false);
        addBaseEditableAlways(projectTitleField);
        addBaseEditableAlways(generateButton);

        addBaseEditableAlways(addProjectButton);
        addBaseEditableAlways(removeProjectButton);

        // Applies setFieldProperties to both date choosers of the filter panel before they are
        // used to build performFilter's date range.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // Archive new quotations older than 30 days
        List<Withdrawalsummary> list = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.status = 'N' and w.typeCode = :typecode ").setParameter("typecode", typeCode).getResultList();
        // Each quotation that is still 'N' gets its own begin/persist/commit, and a header that
        // does not pass the age test is still persisted and committed unchanged. This runs on
        // every opening of the form, before any filter is loaded.
        for (Withdrawalsummary ws : list) {
            entityManager.getTransaction().begin();

            Calendar c = Calendar.getInstance();
            c.setTime(ws.getDeliveryDate());
            // The cutoff is the delivery date plus 30 days. Example: a quotation whose delivery
            // date is 40 days ago has a cutoff 10 days in the past, so it becomes 'R'. One whose
            // delivery date is 20 days ago has a cutoff 10 days ahead, so it stays 'N'.
            c.add(Calendar.DAY_OF_MONTH, 30);

            if (new Date().after(c.getTime())) {
                ws.setStatus('R');
            }

            entityManager.persist(ws);
            entityManager.getTransaction().commit();
        }

        // Preselects the Site entity with key "00" as the list's site filter. When the user lacks
        // the branch right, the next block locks this choice.
        siteCodeFilter.setEntity(entityManager.find(Site.class, "00"));

        if (!LoginInfo.hasRights("Quotation - Change Branch")) {
            siteCodeFilter.setEnabled(false);
        }

        // The combo offers only the integers 1, 2 and 3, which the termType binding stores on the
        // header. The renderer below replaces each number's displayed text with what
        // TermTypeConverter.convertForward returns for it.
        termTypeField.addItem(1);
        termTypeField.addItem(2);
        termTypeField.addItem(3);
        termTypeField.setRenderer(new DefaultListCellRenderer() {
            
            // One converter per renderer, reused for every cell painted in the drop-down and the
            // closed combo.
            TermTypeConverter termTypeConverter = new TermTypeConverter();
            
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                
                // The superclass call sets colours, border and a default text from the value. Only
                // the text is replaced afterwards, so selection highlighting still works.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                
                // Values that are not Integer, such as null when no header is selected, keep the
                // default text from the superclass.
                if (value instanceof Integer) {
                    setText(termTypeConverter.convertForward(value.toString()).toString());
                }
                
                return this;
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time the EntityManager and its queries are left null and the lists empty, so a
        // visual editor can build the form without a database. At run time it comes from the
        // persistence unit "PU".
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The "WHERE 0 = 1" condition matches no rows, so each list starts empty. The summary list
        // is filled only by performFilter, and the two detail lists only by rowSelectionChanged
        // and the handlers.
        withdrawalsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE 0 = 1");
        // Wrapped with ObservableCollections so the JTable bindings hear add, remove and set. Code
        // that calls clear(), add() or addAll() on these lists updates the tables without any
        // manual refresh.
        withdrawalsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1 ORDER BY w.seq");
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        withdrawalsummaryprojectQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummaryproject w WHERE 0 = 1");
        withdrawalsummaryprojectList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalsummaryprojectQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        customerLabel = new JLabel();
        saveButton = new JButton();
        approvedDateLabel = new JLabel();
        preparedByField = new BaseLookup();
        addDetailButton = new JButton();
        withdrawalNoField = new JTextField();
        documentDateField = new JDateChooser();
        approvedDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        withdrawalNoLabel = new JLabel();
        jScrollPane2 = new JScrollPane();
        withdrawalTable = new JTable();
        deleteDetailButton = new JButton();
        approvedByLabel = new JLabel();
        approveButton = new JButton();
        approvedByField = new BaseLookup();
        deliveryDateLabel = new JLabel();
        customerCodeField = new BaseLookup();
        jLabel12 = new JLabel();
        printButton = new JButton();
        deliveryDateField = new JDateChooser();
        jLabel13 = new JLabel();
        cancelButton = new JButton();
        documentNoField = new JTextField();
        documentNoLabel = new JLabel();
        deleteButton = new JButton();
        siteCodeField = new BaseLookup();
        jLabel19 = new JLabel();
        noOfItemSLabel = new JLabel();
        changeItemButton = new JButton();
        amountField = new JFormattedTextField();
        jLabel21 = new JLabel();
        addressField = new JTextField();
        jLabel1 = new JLabel();
        projectTitleField = new JTextField();
        termsLabel1 = new JLabel();
        generateButton = new JButton();
        addProjectButton = new JButton();
        removeProjectButton = new JButton();
        jScrollPane4 = new JScrollPane();
        withdrawalsummaryprojectTable = new JTable();
        termCodeField = new BaseLookup();
        percentDiscountField = new JFormattedTextField();
        jLabel2 = new JLabel();
        termTypeField = new JComboBox<>();
        jLabel3 = new JLabel();
        salesmanCodeField = new BaseLookup();
        termsLabel2 = new JLabel();
        closeButton = new JButton();
        vatCheckBox = new JCheckBox();
        SendButton = new JButton();
        SendClientButton = new JButton();
        cancelItemButton = new JButton();
        leftPanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel14 = new JLabel();
        toDateFilter = new JDateChooser();
        customerCodeFilter = new BaseLookup();
        siteCodeFilter = new BaseLookup();
        jLabel16 = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel6 = new JLabel();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel18 = new JLabel();
        statusFilter = new JComboBox<>();
        printListButton = new JButton();
        salesmanFilterField = new BaseLookup();
        jLabel9 = new JLabel();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        setPreferredSize(new Dimension(1370, 634));

        jSplitPane1.setDividerLocation(600);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new Dimension(723, 500));

        customerLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        customerLabel.setText("Charge to:");
        customerLabel.setName("customerLabel"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        approvedDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        approvedDateLabel.setText("Approved Date:");
        approvedDateLabel.setName("approvedDateLabel"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Header fields use READ_WRITE bindings whose source is summaryTable's selectedElement.
        // Selecting a row pushes that header's values into the field, and edits in the field write
        // back into the same entity. For entity fields, a null or unreadable source shows as null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Item");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        withdrawalNoField.setEnabled(false);
        withdrawalNoField.setName("withdrawalNoField"); // NOI18N

        // Text bindings map a null or unreadable source to "". With no row selected, the quotation
        // number field is blank rather than showing the text "null".
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "withdrawalNoFieldText");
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

        withdrawalNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel.setText("Quotation No:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Turns on a row sorter, which rowSelectionChanged later replaces. Every handler that
        // reads a selected row converts it with convertRowIndexToModel before indexing
        // withdrawalList.
        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        // The order of addColumnBinding fixes the column indexes: 0 Seq, 1 Project, 2 Remarks, 3
        // Product, 4 the item's internal code, 5 Specs, 6 Quantity, 7 Price, 8 Amount. Code below
        // and in the handlers uses these numbers, such as column 4 for focus after edits.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${seq}"));
        columnBinding.setColumnName("Seq");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${projectCode}"));
        columnBinding.setColumnName("Project");
        columnBinding.setColumnClass(Project.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${memo}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.productName}"));
        columnBinding.setColumnName("Product");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.internalCode}"));
        columnBinding.setColumnName("Contoso Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.len}"));
        columnBinding.setColumnName("Specs");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Quantity");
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
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        // Each press goes to withdrawalTableMousePressed. That handler acts only on double clicks
        // outside FormState.NORMAL.
        withdrawalTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                withdrawalTableMousePressed(evt);
            }
        });
        jScrollPane2.setViewportView(withdrawalTable);
        // Columns 6, 7 and 8 are Quantity, Price and Amount, following the column bindings above.
        // Each gets its own DoubleEditor pattern, and they use the quantityRenderer and
        // amountRenderer fields.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(6).setResizable(false);
            withdrawalTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
            withdrawalTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,###.##"));
            withdrawalTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(8).setCellEditor(new DoubleEditor("#,##0.##"));
            withdrawalTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        }

        deleteDetailButton.setText("Remove Item");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        approvedByLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        approvedByLabel.setText("Approved By:");
        approvedByLabel.setName("approvedByLabel"); // NOI18N

        approveButton.setMnemonic('D');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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

        deliveryDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        deliveryDateLabel.setText("Quotation Date:");
        deliveryDateLabel.setName("deliveryDateLabel"); // NOI18N

        // The customer lookup is first filtered by the logged-in user's area code, then reset to
        // "" below, then set to the area code again further down. These plain calls run in order,
        // so the area code is the last value set before bindingGroup.bind().
        customerCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Binds the lookup's filter to the selected header's site code, so after binding the
        // customer choices follow the site of the row being shown. The binding sets no null or
        // unreadable values, which leaves the filter to the binding's own handling when no row is
        // selected.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.siteCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "customerCodeFieldFilter");
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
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

        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setEnabled(false);
        deliveryDateField.setName("deliveryDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "deliveryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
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

        documentNoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        documentNoLabel.setText("Reference #:");
        documentNoLabel.setName("documentNoLabel"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        customerCodeField.setFilter("");

        siteCodeField.setEnabled(false);
        siteCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        siteCodeField.setLookupType(LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel19.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel19.setText("Site:");
        jLabel19.setName("jLabel19"); // NOI18N

        noOfItemSLabel.setText("Terms:");
        noOfItemSLabel.setName("noOfItemSLabel"); // NOI18N

        changeItemButton.setText("Change Item");
        changeItemButton.setName("changeItemButton"); // NOI18N
        changeItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeItemButtonActionPerformed(evt);
            }
        });

        // Shows the value with two decimals and grouping. For example, 1234.5 is displayed as
        // 1,234.50 and 0 as 0.00.
        amountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // The field labelled Amount is bound to the header's discount property through
        // DoubleConverter. The summary table's Amount column, and the approval step that copies it
        // into the sales order amount, read the same property.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.discount}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel21.setText("Amount:");
        jLabel21.setName("jLabel21"); // NOI18N

        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode.address}"), addressField, org.jdesktop.beansbinding.BeanProperty.create("text"), "addressFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Address:");
        jLabel1.setName("jLabel1"); // NOI18N

        projectTitleField.setEnabled(false);
        projectTitleField.setName("projectTitleField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.projectTitle}"), projectTitleField, org.jdesktop.beansbinding.BeanProperty.create("text"), "projectTitleFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        termsLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        termsLabel1.setText("Project Title:");
        termsLabel1.setName("termsLabel1"); // NOI18N

        generateButton.setText("Generate");
        generateButton.setName("generateButton"); // NOI18N
        generateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generateButtonActionPerformed(evt);
            }
        });

        addProjectButton.setText("+");
        addProjectButton.setName("addProjectButton"); // NOI18N
        addProjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addProjectButtonActionPerformed(evt);
            }
        });

        removeProjectButton.setText("-");
        removeProjectButton.setName("removeProjectButton"); // NOI18N
        removeProjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeProjectButtonActionPerformed(evt);
            }
        });

        jScrollPane4.setName("jScrollPane4"); // NOI18N

        withdrawalsummaryprojectTable.setAutoCreateRowSorter(true);
        withdrawalsummaryprojectTable.setName("withdrawalsummaryprojectTable"); // NOI18N
        withdrawalsummaryprojectTable.setRowHeight(20);

        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryprojectList, withdrawalsummaryprojectTable, "withdrawalsummaryprojectTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${projectCode}"));
        columnBinding.setColumnName("Project Code");
        columnBinding.setColumnClass(Project.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane4.setViewportView(withdrawalsummaryprojectTable);
        if (withdrawalsummaryprojectTable.getColumnModel().getColumnCount() > 0) {
            withdrawalsummaryprojectTable.getColumnModel().getColumn(0).setCellEditor(new IntegerEditor("#"));
            withdrawalsummaryprojectTable.getColumnModel().getColumn(2).setPreferredWidth(50);
            withdrawalsummaryprojectTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,###.##"));
            withdrawalsummaryprojectTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        }

        termCodeField.setEnabled(false);
        termCodeField.setLookupType(LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.termCode}"), termCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "termCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Uses the standard percent format, which multiplies by 100 for display. A stored 0.15
        // shows as 15%, and typing 15% stores 0.15 through DoubleConverter.
        percentDiscountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(NumberFormat.getPercentInstance())));
        percentDiscountField.setEnabled(false);
        percentDiscountField.setName("percentDiscountField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.percentDiscount}"), percentDiscountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "percentDiscountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel2.setText("Discount:");
        jLabel2.setName("jLabel2"); // NOI18N

        termTypeField.setEnabled(false);
        termTypeField.setName("termTypeField"); // NOI18N

        // The combo's selected item is bound to termType. Its items (1 to 3) are added in the
        // constructor after this method returns, and canSave refuses a header whose termType is
        // still null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.termType}"), termTypeField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "termTypeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Term Type:");
        jLabel3.setName("jLabel3"); // NOI18N

        customerCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());

        salesmanCodeField.setEnabled(false);
        salesmanCodeField.setLookupType(LookupType.Salesman);
        salesmanCodeField.setName("salesmanCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.salesManCode}"), salesmanCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "salesmanCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        termsLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        termsLabel2.setText("Sales Rep:");
        termsLabel2.setName("termsLabel2"); // NOI18N

        closeButton.setMnemonic('D');
        closeButton.setText("Close");
        closeButton.setName("closeButton"); // NOI18N
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        vatCheckBox.setText("Vatable?");
        vatCheckBox.setName("vatCheckBox"); // NOI18N

        // Binds the checkbox's selected state to the header's vat property, both ways.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.vat}"), vatCheckBox, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        vatCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vatCheckBoxActionPerformed(evt);
            }
        });

        SendButton.setText("Send for Approval");
        SendButton.setName("SendButton"); // NOI18N
        SendButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SendButtonActionPerformed(evt);
            }
        });

        SendClientButton.setText("Send to Client");
        SendClientButton.setMaximumSize(new Dimension(119, 23));
        SendClientButton.setMinimumSize(new Dimension(119, 23));
        SendClientButton.setName("SendClientButton"); // NOI18N
        SendClientButton.setPreferredSize(new Dimension(119, 23));
        SendClientButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SendClientButtonActionPerformed(evt);
            }
        });

        cancelItemButton.setText("Cancel Item");
        cancelItemButton.setName("cancelItemButton"); // NOI18N
        cancelItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelItemButtonActionPerformed(evt);
            }
        });

        // GroupLayout for the right panel: header labels and fields in four columns, the header
        // action buttons in one row, the lines table, and the detail buttons in a row below it.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(SendButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(SendClientButton, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cancelItemButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(changeItemButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(addDetailButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton)
                        .addGap(10))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.TRAILING)
                            .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel19)
                                .addComponent(withdrawalNoLabel)
                                .addComponent(termsLabel1)
                                .addComponent(jLabel1)
                                .addComponent(customerLabel))
                            .addComponent(addProjectButton, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                            .addComponent(removeProjectButton, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                            .addComponent(termsLabel2))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(addressField)
                            .addComponent(projectTitleField)
                            .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(withdrawalNoField)
                            .addComponent(salesmanCodeField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(18)
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(approvedByLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel13, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(documentNoLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                                .addGap(18)
                                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(noOfItemSLabel, Alignment.TRAILING)
                                    .addComponent(jLabel21, Alignment.TRAILING)
                                    .addComponent(deliveryDateLabel, Alignment.TRAILING)
                                    .addComponent(jLabel12, Alignment.TRAILING)
                                    .addComponent(approvedDateLabel, Alignment.TRAILING)
                                    .addComponent(jLabel2, Alignment.TRAILING)
                                    .addComponent(jLabel3, Alignment.TRAILING))))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(termCodeField, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(deliveryDateField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(documentDateField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(preparedByField, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(termTypeField, Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(documentNoField, Alignment.TRAILING)
                            .addComponent(amountField, Alignment.TRAILING)
                            .addComponent(approvedDateField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(approvedByField, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addComponent(percentDiscountField)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(vatCheckBox)))
                        .addContainerGap())
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGap(218)
                        .addComponent(generateButton)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(approveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(closeButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(printButton)
                        .addGap(10))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(jScrollPane2)
                        .addContainerGap())))
        );

        // Gives the five left-hand labels one shared width so their fields line up.
        rightPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {customerLabel, jLabel1, jLabel19, termsLabel1, withdrawalNoLabel});

        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(withdrawalNoField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(withdrawalNoLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                    .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deliveryDateField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deliveryDateLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(documentNoLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customerLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(noOfItemSLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 27, Short.MAX_VALUE)
                            .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(approvedByLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(projectTitleField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(termsLabel1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(salesmanCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(termsLabel2, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(approvedDateLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(percentDiscountField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)
                            .addComponent(vatCheckBox))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(termTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(addProjectButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(removeProjectButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)
                    .addComponent(deleteButton)
                    .addComponent(generateButton)
                    .addComponent(closeButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(deleteDetailButton)
                        .addComponent(addDetailButton)
                        .addComponent(changeItemButton)
                        .addComponent(cancelItemButton)
                        .addComponent(SendButton))
                    .addComponent(SendClientButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Each linkSize call gives the listed components the same height, so labels and fields in
        // one row keep matching heights as the fonts change.
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {documentDateField, withdrawalNoField, withdrawalNoLabel});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedByLabel, approvedDateField});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedDateLabel, deliveryDateLabel, preparedByField});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeField, jLabel12});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel19, siteCodeField});

        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel14.setText("Site:");
        jLabel14.setName("jLabel14"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        customerCodeFilter.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        customerCodeFilter.setLookupType(LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        siteCodeFilter.setFilter(null);
        siteCodeFilter.setLookupType(LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel6.setText("Client:");
        jLabel6.setName("jLabel6"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel18.setText("Status:");
        jLabel18.setName("jLabel18"); // NOI18N

        // The displayed words are matched as strings in performFilter: New is 'N', Approved is
        // 'A', Cancelled is 'C', Archived is 'R'. All shows every status except 'R'.
        statusFilter.setModel(new DefaultComboBoxModel<>(new String[] { "All", "New", "Approved", "Cancelled", "Archived" }));
        statusFilter.setName("statusFilter"); // NOI18N

        printListButton.setText("Print");
        printListButton.setName("printListButton"); // NOI18N
        printListButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printListButtonActionPerformed(evt);
            }
        });

        salesmanFilterField.setLookupType(LookupType.Salesman);
        salesmanFilterField.setName("salesmanFilterField"); // NOI18N

        jLabel9.setText("Sales Rep:");
        jLabel9.setName("jLabel9"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel6, Alignment.TRAILING)
                    .addComponent(jLabel14, Alignment.TRAILING)
                    .addComponent(jLabel9, Alignment.TRAILING)
                    .addComponent(jLabel17, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(customerCodeFilter, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
                    .addComponent(siteCodeFilter, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
                    .addComponent(salesmanFilterField, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addGap(18)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel18, Alignment.TRAILING)
                    .addComponent(jLabel15, Alignment.TRAILING)
                    .addComponent(jLabel16, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(printListButton, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                        .addGap(12)
                        .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(toDateFilter, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGap(1)
                        .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(fromDateFilter, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel9, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(salesmanFilterField, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(printListButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addGap(2))
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeFilter, jLabel6});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel14, siteCodeFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel9, salesmanFilterField});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N
        summaryTable.setVerifyInputWhenFocusTarget(false);

        // Summary table columns by index: 0 Quotation No, 1 Customer, 2 Doc #, 3 Date (the
        // deliveryDate), 4 Amount (the discount), 5 Status, 6 Terms, 7 Email (the emailed flag).
        // performFilter sets renderers for columns 0 to 6 by these indexes.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo}"));
        columnBinding.setColumnName("Quotation No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Doc #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${deliveryDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${discount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${termCode.termCode}"));
        columnBinding.setColumnName("Terms");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${emailed}"));
        columnBinding.setColumnName("Email");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column 6 is capped at 5 pixels. Column 7, the emailed flag, gets zero minimum, preferred
        // and maximum width, so it holds data but takes no space on screen.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(1);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(5);
            summaryTable.getColumnModel().getColumn(4).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(5).setPreferredWidth(5);
            summaryTable.getColumnModel().getColumn(6).setMaxWidth(5);
            summaryTable.getColumnModel().getColumn(7).setMinWidth(0);
            summaryTable.getColumnModel().getColumn(7).setPreferredWidth(0);
            summaryTable.getColumnModel().getColumn(7).setMaxWidth(0);
        }

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGroup(leftPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addGap(6)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 527, Short.MAX_VALUE)))
                .addGap(0))
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGap(0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE)
                .addGap(0))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1377, Short.MAX_VALUE)
                .addGap(0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Activates every binding added to the group. Until this call, the header fields do not
        // follow the summary table's selection.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes above, including the 1370 by 634 preferred size
        // of the form.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Adds one line per item picked in ItemDialog to the current header, under the project row
     * selected in withdrawalsummaryprojectTable. When lines already exist, it first saves and
     * reopens the record for edit, so the new lines join an edit session after the existing ones
     * are stored.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        // Ends any cell edit still in progress, so its value reaches the entity before the save
        // below.
        withdrawalTable.editingStopped(null);

        // A header with no lines yet skips the save and edit and goes straight to the checks
        // below.
        if (withdrawalList.size() > 0) {
            // The selected project row is remembered because performSave and performEdit can
            // change the selection. selectRow puts it back afterwards, and the item loop needs it.
            int row = withdrawalsummaryprojectTable.getSelectedRow();
            performSave(evt);

            // After performSave, a transaction that is still active makes the handler stop here,
            // without reopening the record or showing the item dialog.
            if (entityManager.getTransaction().isActive()) {
                return;
            }

            performEdit(evt);
            selectRow(withdrawalsummaryprojectTable, row);
        }

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // The checks run in order: site, then customer, then a selected project row. Only the
        // first missing one is reported, and the customer and project cases move focus to the
        // control that needs input.
        if (withdrawalsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if (withdrawalsummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
            customerCodeField.requestFocusInWindow();
        } else if (withdrawalsummaryprojectTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No Project selected.");
            withdrawalsummaryprojectTable.requestFocusInWindow();
        } else {
            // The dialog is limited to the header's site code and the mode "NORMAL", and it shares
            // the base EntityManager.
            ItemDialog itemDialog = new ItemDialog(null, withdrawalsummary.getSiteCode().getSiteCode(), "NORMAL", getBaseEntityManager());
            Point p = addDetailButton.getLocationOnScreen();
            // Puts the dialog's right edge on the button's right edge and its bottom 5 pixels
            // above the button. Example: a button at x = 900 and 100 wide, with a dialog 600 wide,
            // gives x = 900 - 600 + 100 = 400, so the dialog runs from 400 to 1000.
            p.move(p.x - itemDialog.getWidth() + addDetailButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);

            itemDialog.loadData();
            itemDialog.setVisible(true);

            // Runs once per key the dialog returns. No selection gives an empty list, and then
            // nothing is added.
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                try {
                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                    // Re-read on every pass from the project row selected at this moment, so all
                    // items from one dialog use go to the same project row.
                    Withdrawalsummaryproject wsp = withdrawalsummaryprojectList.get(withdrawalsummaryprojectTable.convertRowIndexToModel(withdrawalsummaryprojectTable.getSelectedRow()));
                    Withdrawal withdrawal = new Withdrawal();
                    withdrawal.setWithdrawalNo(withdrawalsummary);
                    withdrawal.setWithdrawalsummaryProjectID(wsp);

                    // The count is read before the line joins the header's list and re-read after,
                    // so the property change carries old and new values. Example: 3 before the
                    // add, 4 after.
                    int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                    withdrawalsummary.getWithdrawalList().add(withdrawal);
                    withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());

                    withdrawal.setItemCode(item);
                    withdrawal.setReleasedQuantity(1d);
                    // A null selling price becomes 0 instead of leaving the price unset.
                    withdrawal.setPrice(item.getSellingPrice() != null ? item.getSellingPrice() : 0);

                    if (withdrawalList.isEmpty()) {
                        withdrawal.setSeq(1);
                    } else {
                        withdrawal.setSeq(withdrawalList.get(withdrawalList.size() - 1).getSeq() + 1);
                    }

                    withdrawalList.add(withdrawal);
                    selectRow(withdrawalTable, withdrawalList.size() - 1);

                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(1, 1);
                } catch (Exception e) {
                    // On any failure, the transaction is rolled back and a new one begun at once,
                    // so the form stays in an editing transaction.
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();

                    entityManager.getTransaction().begin();
                    // After the rollback, merge returns managed copies of the header and of each
                    // line. These copies replace the entries in the displayed lists, so later
                    // edits go to entities the EntityManager tracks.
                    withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), (Withdrawalsummary) entityManager.merge(fetchEntityFromList()));

                    for (int i = 0; i < withdrawalList.size(); i++) {
                        withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                    }
                }
            }
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    /**
     * Approves the selected quotation when its status is 'N' and it has a type. It builds or
     * reuses a Salesordersummary, replaces its Salesorder rows with one per displayed line, marks
     * the header 'A' with the approving user and the time, and commits in one transaction.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // Each branch after a true result ends with commit or rollback, so a true result is
        // treated as leaving a transaction open for this handler.
        if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
            Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
            if (w.getStatus() == 'N' && w.getTypeCode() != null) {
                // Looks up a Salesordersummary whose primary key equals the quotation number. A
                // new one is built only when this find returns null.
                Salesordersummary salesordersummary = entityManager.find(Salesordersummary.class, w.getWithdrawalNo());

                if (salesordersummary == null) {
                    salesordersummary = new Salesordersummary();
                    salesordersummary.setSiteCode(w.getSiteCode());
                    // The order stores the customer's name as a string, not the Customer entity.
                    salesordersummary.setCustomerCode(w.getCustomerCode().getCustomerName());
                    salesordersummary.setRemarks(w.getProjectTitle());
                    salesordersummary.setDocumentDate(w.getDocumentDate());
                    salesordersummary.setOrderDate(w.getDeliveryDate());
                    salesordersummary.setPreparedBy(w.getPreparedBy());
                    // The order's amount comes from the header's discount property, the same value
                    // the form shows as Amount.
                    salesordersummary.setAmount(w.getDiscount());
                    salesordersummary.setDocumentNo(w.getDocumentNo());
                    salesordersummary.setWithdrawalNo(w);
                    // The sales order number is drawn from series "RS" for the quotation's site,
                    // separately from the quotation's own series.
                    salesordersummary.setSalesOrderNo(generateTransactionSeries("RS", salesordersummary.getSiteCode().getSiteCode()));
                }

                // The existing rows are copied into a separate list first. Removing them while
                // iterating the live list itself would throw ConcurrentModificationException.
                List<Salesorder> list1 = new ArrayList<>();

                for (Salesorder salesorder : salesordersummary.getSalesorderList()) {
                    list1.add(salesorder);
                }

                for (Salesorder salesorder : list1) {
                    salesordersummary.getSalesorderList().remove(salesorder);
                }

                // withdrawalList holds the lines rowSelectionChanged loaded, with status 'C' left
                // out, so cancelled lines are not copied into the order.
                for (Withdrawal withdrawal : withdrawalList) {
                    Salesorder salesorder = new Salesorder();
                    salesorder.setSalesOrderNo(salesordersummary);
                    salesorder.setItemCode(withdrawal.getItemCode());
                    salesorder.setInternalCode(withdrawal.getItemCode().getInternalCode());
                    salesorder.setProductName(withdrawal.getItemCode().getProductName());
                    salesorder.setSpecs(withdrawal.getItemCode().getLen());
                    salesorder.setMemo(withdrawal.getMemo());

                    // A null released quantity is stored as 0 on the order line, so the order
                    // never carries a null quantity from here.
                    if (withdrawal.getReleasedQuantity() != null) {
                        salesorder.setOrderQuantity(withdrawal.getReleasedQuantity());
                    } else {
                        salesorder.setOrderQuantity(0d);
                    }

                    salesorder.setPrice(withdrawal.getPrice());
                    salesorder.setAmount(withdrawal.getAmount());
                    salesorder.setStatus('A');
                    salesorder.setWithdrawalID(withdrawal);
                    salesordersummary.getSalesorderList().add(salesorder);
                }

                entityManager.persist(salesordersummary);
                w.setStatus('A');
                // merge attaches the logged-in user to this EntityManager before it is set as
                // approvedBy.
                w.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                w.setApprovedDate(new Date());

                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, w.getWithdrawalNo() + " has been approved.");
            } else if (w.getTypeCode() == null) {
                JOptionPane.showMessageDialog(this, w.msgValueRequired("Type"));
                entityManager.getTransaction().rollback();
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }

            // Reloads the detail lists and button states for the header's new status. For example,
            // approve and edit buttons change once the status leaves 'N'.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Removes the selected lines from the open record and from the EntityManager. It keeps at
     * least one line and skips any line with a paid amount.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        // Rows are mapped to entities before anything is removed. Removing changes the row
        // indexes, so mapping inside the removal loop would hit the wrong rows.
        List<Withdrawal> list = new ArrayList();
        for (int i = 0; i < withdrawalTable.getSelectedRows().length; i++) {
            list.add(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i])));
        }
        for (int i = 0; i < list.size(); i++) {
            // The row count is checked before each removal. Example: with 3 rows all selected, the
            // first two are removed, and the third is refused because only 1 row is left.
            if (withdrawalTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Withdrawal withdrawal = list.get(i);

                // A line with any paid amount above zero is refused with a message. The other
                // selected lines are still processed.
                if (withdrawal.getPaidAmount() > 0) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
                } else {
                    withdrawalList.remove(withdrawal);
                    entityManager.remove(withdrawal);
                    Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
                    // Old values are read before the line leaves the header's list, so the two
                    // property changes report real before and after figures for the count and the
                    // original amount.
                    int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                    double oldOriginalAmount = withdrawalsummary.getOriginalAmount();
                    withdrawalsummary.getWithdrawalList().remove(withdrawal);
                    withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                    withdrawalsummary.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalsummary.getOriginalAmount());
                    // Moves the selection to the last remaining row and focuses column 4, the
                    // item's internal code.
                    selectRow(withdrawalTable, withdrawalList.size() - 1);

                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(4, 4);
                }
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Opens the report for the selected quotation's number. The four empty strings are passed as
     * they are to ReportLoader.showDeliveryReceipt. An IOException is only logged.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        try {
            ReportLoader.showDeliveryReceipt(withdrawalsummary.getWithdrawalNo(), "", "", "", "", entityManager);
        } catch (IOException ex) {
            Logger.getLogger(QuotationEntry_Old.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Builds the "SalesList" report from summaryTable's model, which holds every header the last
     * filter loaded, in model order. A JRException is shown to the user as a message.
     */
    private void printListButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printListButtonActionPerformed
        try {
            ReportLoader.loadReport("SalesList", summaryTable.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printListButtonActionPerformed

    /**
     * Replaces the item of the selected line with the one picked in ItemDialog and resets its
     * price to that item's selling price, or 0. The memo, quantity and sequence stay as they were.
     */
    private void changeItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_changeItemButtonActionPerformed
        withdrawalTable.editingStopped(null);
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        if (withdrawalsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if (withdrawalsummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else if (withdrawalTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No detail selected.");
        } else {
            // Unlike the add-item and double-click paths, the dialog here gets null instead of the
            // header's site code.
            ItemDialog itemDialog = new ItemDialog(null, null, "NORMAL", getBaseEntityManager());
            itemDialog.setLocationRelativeTo(null);

            itemDialog.loadData();
            itemDialog.setVisible(true);

            // A null key means nothing was picked, and the line stays as it was.
            if (itemDialog.getPrimaryKey() != null) {
                try {
                    Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));
                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
                    withdrawal.setItemCode(item);
                    withdrawal.setPrice(item.getSellingPrice() != null ? item.getSellingPrice() : 0);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(4, 4);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();

                    entityManager.getTransaction().begin();
                    withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), (Withdrawalsummary) entityManager.merge(fetchEntityFromList()));

                    for (int i = 0; i < withdrawalList.size(); i++) {
                        withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                    }
                }
            }
        }
    }//GEN-LAST:event_changeItemButtonActionPerformed

    /**
     * Creates one line per detail of the selected row's Project, each with the detail's
     * description as memo and no item set. Nothing happens when no project row is selected.
     */
    private void generateButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_generateButtonActionPerformed
        Withdrawalsummary ws = (Withdrawalsummary) fetchEntityFromList();

        if (withdrawalsummaryprojectTable.getSelectedRow() != -1) {
            Withdrawalsummaryproject wsp = withdrawalsummaryprojectList.get(withdrawalsummaryprojectTable.convertRowIndexToModel(withdrawalsummaryprojectTable.getSelectedRow()));
            Project project = wsp.getProjectCode();

            // Sorts the project's own detail list in place by the natural order of Projectdetails,
            // so the new lines get rising sequence numbers in that order.
            Collections.sort(project.getProjectdetailsList());

            for (Projectdetails detail : project.getProjectdetailsList()) {
                Withdrawal withdrawal = new Withdrawal();
                withdrawal.setProjectCode(project);
                withdrawal.setWithdrawalNo(ws);
                withdrawal.setMemo(detail.getDescription());
                withdrawal.setWithdrawalsummaryProjectID(wsp);

                if (withdrawalList.isEmpty()) {
                    withdrawal.setSeq(1);
                } else {
                    withdrawal.setSeq(withdrawalList.get(withdrawalList.size() - 1).getSeq() + 1);
                }

                ws.getWithdrawalList().add(withdrawal);
                withdrawalList.add(withdrawal);
            }
        }
    }//GEN-LAST:event_generateButtonActionPerformed

    /**
     * A double click on a line while the form is not in FormState.NORMAL opens ItemDialog for the
     * header's site and puts the picked item and its price on that line. Single clicks, and double
     * clicks in NORMAL state, do nothing.
     */
    private void withdrawalTableMousePressed(MouseEvent evt) {//GEN-FIRST:event_withdrawalTableMousePressed
        if (withdrawalTable.getSelectedRow() != -1) {
            Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));
            // The line's memo is captured before the dialog path runs and written back at the end
            // of the double-click branch, so the line keeps its remarks whatever happens inside
            // that branch.
            String oldProduct = withdrawal.getMemo();

            if (evt.getClickCount() == 2 && formState != FormState.NORMAL) {
                withdrawalTable.editingStopped(null);
                Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

                if (withdrawalsummary.getSiteCode() == null) {
                    JOptionPane.showMessageDialog(this, "No Site selected.");
                } else if (withdrawalsummary.getCustomerCode() == null) {
                    JOptionPane.showMessageDialog(this, "No Customer selected.");
                } else if (withdrawalTable.getSelectedRow() == -1) {
                    JOptionPane.showMessageDialog(this, "No detail selected.");
                } else {
                    ItemDialog itemDialog = new ItemDialog(null, withdrawalsummary.getSiteCode().getSiteCode(), "NORMAL", getBaseEntityManager());
                    itemDialog.setLocationRelativeTo(null);

                    itemDialog.loadData();
                    itemDialog.setVisible(true);

                    if (itemDialog.getPrimaryKey() != null) {
                        try {
                            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
                            withdrawal.setItemCode(item);
                            withdrawal.setPrice(item.getSellingPrice() != null ? item.getSellingPrice() : 0);
                            withdrawalTable.requestFocusInWindow();
                            withdrawalTable.setColumnSelectionInterval(4, 4);
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                            entityManager.getTransaction().rollback();

                            entityManager.getTransaction().begin();
                            withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), (Withdrawalsummary) entityManager.merge(fetchEntityFromList()));

                            for (int i = 0; i < withdrawalList.size(); i++) {
                                withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                            }
                        }
                    }
                }

                // Runs whether or not an item was picked and whether or not the checks above
                // passed.
                withdrawal.setMemo(oldProduct);
            }
        }
    }//GEN-LAST:event_withdrawalTableMousePressed

    /**
     * Picks a Project with ProjectDialog and attaches a new Withdrawalsummaryproject for it to the
     * current header and to the displayed project list. Cancelling the dialog leaves a null key,
     * and then nothing is added.
     */
    private void addProjectButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addProjectButtonActionPerformed
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        ProjectDialog dialog = new ProjectDialog(null, null, entityManager);
        dialog.setLocationRelativeTo(addProjectButton);

        dialog.loadData();
        dialog.setVisible(true);

        if (dialog.getPrimaryKey() != null) {
            Withdrawalsummary ws = (Withdrawalsummary) fetchEntityFromList();
            Project project = entityManager.find(Project.class, dialog.getPrimaryKey());
            // The project's toString() is passed as the third constructor argument of the new
            // project row.
            Withdrawalsummaryproject wsp = new Withdrawalsummaryproject(ws, project, project.toString());

            withdrawalsummary.getWithdrawalsummaryprojectList().add(wsp);
            withdrawalsummaryprojectList.add(wsp);

            // Selects the new last row and focuses column 1, the Remarks column of the project
            // table.
            selectRow(withdrawalsummaryprojectTable, withdrawalsummaryprojectList.size() - 1);

            withdrawalsummaryprojectTable.requestFocusInWindow();
            withdrawalsummaryprojectTable.setColumnSelectionInterval(1, 1);
        }
    }//GEN-LAST:event_addProjectButtonActionPerformed

    /**
     * Removes the selected project rows from the displayed list, the EntityManager and the
     * header's own list. As in the line handlers, the rows are mapped to entities before any
     * removal.
     */
    private void removeProjectButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeProjectButtonActionPerformed
        List<Withdrawalsummaryproject> list = new ArrayList<>();

        for (int i = 0; i < withdrawalsummaryprojectTable.getSelectedRows().length; i++) {
            list.add(withdrawalsummaryprojectList.get(withdrawalsummaryprojectTable.convertRowIndexToModel(withdrawalsummaryprojectTable.getSelectedRows()[i])));
        }

        for (int i = 0; i < list.size(); i++) {
            Withdrawalsummaryproject wsp = list.get(i);

            withdrawalsummaryprojectList.remove(wsp);
            entityManager.remove(wsp);
            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
            withdrawalsummary.getWithdrawalsummaryprojectList().remove(wsp);

            // After each removal, the selection moves to the last remaining row. With no rows
            // left, the index passed is -1.
            selectRow(withdrawalsummaryprojectTable, withdrawalsummaryprojectList.size() - 1);

            withdrawalsummaryprojectTable.requestFocusInWindow();
            withdrawalsummaryprojectTable.setColumnSelectionInterval(1, 1);
        }
    }//GEN-LAST:event_removeProjectButtonActionPerformed

    /**
     * Marks the quotation 'C' only when its status is 'N' or 'P'. Any other status is persisted
     * and committed unchanged. In every case the edit, approve and close buttons end up disabled.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // Begins a transaction unconditionally. This handler does not check whether one is already
        // active.
        entityManager.getTransaction().begin();

        if (withdrawalsummary.getStatus() == 'N' || withdrawalsummary.getStatus() == 'P') {
            withdrawalsummary.setStatus('C');
        }

        editButton.setEnabled(false);
        approveButton.setEnabled(false);
        closeButton.setEnabled(false);

        entityManager.persist(withdrawalsummary);
        entityManager.getTransaction().commit();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void vatCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_vatCheckBoxActionPerformed
    }//GEN-LAST:event_vatCheckBoxActionPerformed

    /**
     * Sends the quotation for approval by email, but only while its status is 'N'. Other statuses
     * only show a message.
     */
    private void SendButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_SendButtonActionPerformed
        Withdrawalsummary quotation = (Withdrawalsummary) fetchEntityFromList();

        try {
            if (quotation != null) {
                if (quotation.getStatus() != 'N') {
                    JOptionPane.showMessageDialog(null, "Quotation is either approved or cancelled.");

                } else {

                    // A transaction is begun only when none is active, and committed only when
                    // active. The emailed flag is stored either way, whether the form was idle or
                    // already editing.
                    if (!entityManager.getTransaction().isActive()) {
                        entityManager.getTransaction().begin();
                    }

                    // The emailed flag is committed before EmailSending.sendQuotation runs. It
                    // backs the Email column, which the summary table keeps at zero width.
                    quotation.setEmailed(true);
                    entityManager.persist(quotation);

                    if (entityManager.getTransaction().isActive()) {
                        entityManager.getTransaction().commit();
                    }

                    EmailSending.sendQuotation(quotation, entityManager);
                }
            }
        } catch (UnsupportedEncodingException e) {
        }
    }//GEN-LAST:event_SendButtonActionPerformed

    /**
     * Saves the quotation report with ReportLoader.saveQuotation, then mails the quotation to the
     * client with EmailSending.sendQuotationToClient. Unlike the approval send, this path does not
     * check the status. JRException and IOException are logged.
     */
    private void SendClientButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_SendClientButtonActionPerformed
        Withdrawalsummary quotation = (Withdrawalsummary) fetchEntityFromList();

        try {
            if (quotation != null) {

                ReportLoader.saveQuotation(quotation.getWithdrawalNo(), entityManager);
                EmailSending.sendQuotationToClient(quotation, entityManager);
            }
        } catch (UnsupportedEncodingException e) {
        } catch (JRException ex) {
            Logger.getLogger(QuotationEntry_Old.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(QuotationEntry_Old.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_SendClientButtonActionPerformed

    /**
     * Cancels the selected lines: each becomes 'C' together with every Salesorder that points to
     * it, unless any of those orders has a received quantity above zero. Each cancelled line is
     * committed on its own and then removed from the displayed lists.
     */
    private void cancelItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelItemButtonActionPerformed
        List<Withdrawal> list = new ArrayList();

        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }

        // Rows are mapped to entities first, because each cancelled line is removed from
        // withdrawalList inside the loop below.
        for (int i = 0; i < withdrawalTable.getSelectedRows().length; i++) {
            list.add(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i])));
        }

        // The label lets the sales order loop below jump straight to the next selected line.
        items:
        for (int i = 0; i < list.size(); i++) {
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            Withdrawal withdrawal = list.get(i);
            // The original status is kept so it can be restored if an order of this line has
            // already been received.
            char status = withdrawal.getStatus();
            withdrawal.setStatus('C');

            // Finds every sales order line created from this quotation line, whether by approval
            // or by customSave.
            List<Salesorder> list1 = entityManager.createQuery("SELECT s FROM Salesorder s WHERE s.withdrawalID = :wID ")
                    .setParameter("wID", withdrawal)
                    .getResultList();

            for (int j = 0; j < list1.size(); j++) {
                Salesorder salesorder = list1.get(j);

                // Example: a line with two orders, received quantities 0 and 3. The first order is
                // set to 'C' and persisted, then the second triggers the message, the line's
                // status is restored, and continue items skips its persist, commit and removal.
                if (salesorder.getReceivedQuantity() > 0) {
                    JOptionPane.showMessageDialog(null, "Item is already issued.");
                    withdrawal.setStatus(status);
                    continue items;
                } else {
                    salesorder.setStatus('C');
                    entityManager.persist(salesorder);
                }
            }

            entityManager.persist(withdrawal);

            // After a skipped line, the transaction begun for it is still active, so the next line
            // does not begin a new one and its commit also covers those earlier pending changes.
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().commit();
            }

            // The line leaves both lists only after its commit. The header's count and original
            // amount are read before and after the removal so the two property changes carry real
            // values.
            withdrawalList.remove(withdrawal);
            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
            int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
            double oldOriginalAmount = withdrawalsummary.getOriginalAmount();
            withdrawalsummary.getWithdrawalList().remove(withdrawal);
            withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
            withdrawalsummary.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalsummary.getOriginalAmount());
            selectRow(withdrawalTable, withdrawalList.size() - 1);

            withdrawalTable.requestFocusInWindow();
            withdrawalTable.setColumnSelectionInterval(4, 4);
        }
    }//GEN-LAST:event_cancelItemButtonActionPerformed

    /**
     * Always allows deletion at the base level. performDelete below does its own checks for
     * selection, payments and returns.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * The one save rule here: a header with a null term type is refused with its msgValueRequired
     * message for "Term Type". A refused save returns false, and other fields are not checked
     * here.
     */
    @Override
    protected boolean canSave() {
        Withdrawalsummary ws = (Withdrawalsummary) fetchEntityFromList();

        if (ws.getTermType() == null) {
            JOptionPane.showMessageDialog(this, ws.msgValueRequired("Term Type"));
            return false;
        }

        return true;
    }

    /**
     * Rebuilds the detail lists for the newly selected header and refreshes button states, then
     * lets the base class run its own selection handling.
     */
    @Override
    protected void rowSelectionChanged() {
        // Replacing the sorter with a new TableRowSorter over the same model drops any column sort
        // the user applied, so lines show in list order for each header. The row sorter is only
        // null if one was never set, and then it stays null.
        if (withdrawalTable.getRowSorter() != null) {
            withdrawalTable.setRowSorter(new TableRowSorter<>(withdrawalTable.getModel()));
        }

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        withdrawalList.clear();
        withdrawalsummaryprojectList.clear();

        if (withdrawalsummary != null) {
            for (Withdrawal withdrawal : withdrawalsummary.getWithdrawalList()) {
                // Lines with status 'C' are left out of the view. Approval and the other handlers
                // that read withdrawalList therefore act only on lines that are not cancelled.
                if (withdrawal.getStatus() != 'C') {
                    withdrawalList.add(withdrawal);
                    // Sorting after each add keeps the list in the natural order of Withdrawal.
                    // The final order is the same as one sort after the loop.
                    Collections.sort(withdrawalList);
                }
            }

            // Project rows are copied without filtering. A null header leaves both detail lists
            // empty.
            withdrawalsummaryprojectList.addAll(withdrawalsummary.getWithdrawalsummaryprojectList());
        }

        // Buttons are set before the base selection handling runs.
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Recomputes the header buttons and the editable columns from the current header, form state
     * and user rights. The four buttons start disabled, and the five columns start with
     * enableColumn(true).
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        
        enableColumn(withdrawalTable, "Seq", true);
        enableColumn(withdrawalTable, "Quantity", true);
        enableColumn(withdrawalTable, "Remarks", true);
        
        enableColumn(withdrawalsummaryprojectTable, "Remarks", true);
        enableColumn(withdrawalsummaryprojectTable, "Amount", true);
        
        Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();

        // The rights and column changes apply only when a header is selected and the form is in
        // NORMAL state. In any other state the four buttons stay disabled, and the columns keep
        // the true setting from above.
        if (w != null && formState == FormState.NORMAL) {
            // Right names are built from baseTitle plus a suffix such as " - Approve". Only a
            // header still 'N' can be approved.
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }

            if (LoginInfo.hasRights(baseTitle + " - Print")) {
                printButton.setEnabled(true);
            }

            // Edit is offered for status 'N' with the " - Edit" right, or for status 'A' with the
            // separate " - Edit Approved" right. Other statuses never get Edit.
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }

            if (w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }

            // Delete is offered for any status except 'C', which performDelete itself sets.
            if (w.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }
            
            enableColumn(withdrawalTable, "Seq", false);
            enableColumn(withdrawalTable, "Quantity", false);
            enableColumn(withdrawalTable, "Remarks", false);
        
            enableColumn(withdrawalsummaryprojectTable, "Remarks", false);
            enableColumn(withdrawalsummaryprojectTable, "Amount", false);
        }
    }

    /**
     * Fills the new header the base class creates: the "QT" type, status 'N', approval fields
     * cleared, and as salesman the Salesman whose key equals the logged-in user's code. When no
     * such salesman exists, find returns null and the field stays empty.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) super.performAdd(evt);
        withdrawalsummary.setTypeCode(typeCode);
        withdrawalsummary.setStatus('N');
        withdrawalsummary.setApprovedBy(null);
        withdrawalsummary.setApprovedDate(null);
        withdrawalsummary.setSalesManCode(entityManager.find(Salesman.class, LoginInfo.getUser().getUserCode()));
        return withdrawalsummary;
    }

    /**
     * Wraps the base edit so the selected line row survives it, and re-stamps approval data when
     * an approved quotation is opened for edit.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        // Captured before super.performEdit, which can change the line selection, and restored by
        // selectRow right after it.
        int row = withdrawalTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(withdrawalTable, row);

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // Opening an approved header for edit replaces its approvedDate with now and approvedBy
        // with the current user.
        if (withdrawalsummary.getStatus() == 'A') {
            withdrawalsummary.setApprovedDate(new Date());
            withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    /**
     * Runs during save. It numbers new quotations, gives every line a site, and for an approved
     * quotation being edited creates missing Salesorder rows for lines that have none.
     */
    @Override
    protected void customSave() {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // The number is generated only on ADD, from the type's series code and the header's site
        // code. An edited quotation keeps its number.
        if (formState == FormState.ADD) {
            withdrawalsummary.setWithdrawalNo(generateTransactionSeries(typeCode.getSeriesCode(), withdrawalsummary.getSiteCode().getSiteCode()));
        }

        // A line without its own site code takes the header's site. Lines that already have one
        // keep it.
        for (Withdrawal withdrawal : withdrawalList) {
            if (withdrawal.getSiteCodeDetail() == null) {
                withdrawal.setSiteCodeDetail(withdrawalsummary.getSiteCode());
            }
        }

        // Applies only to headers already 'A' saved from EDIT state. A new or unapproved quotation
        // has no sales order to extend.
        if (withdrawalsummary.getStatus() == 'A' && formState == FormState.EDIT) {
            List<Salesordersummary> list = entityManager.createQuery("SELECT s FROM Salesordersummary s WHERE s.withdrawalNo = :wNo ")
                    .setParameter("wNo", withdrawalsummary)
                    .getResultList();

            List<Withdrawal> wlist = withdrawalList;

            // A Salesorder row is created only for a line with no existing one, so lines copied at
            // approval or in earlier saves are not duplicated. Cancelled lines are never visited,
            // because withdrawalList excludes them.
            for (int i = 0; i < wlist.size(); i++) {
                List<Salesorder> list2 = entityManager.createQuery("SELECT s FROM Salesorder s WHERE s.withdrawalID = :wID ")
                        .setParameter("wID", wlist.get(i))
                        .getResultList();

                if (list2.isEmpty()) {
                    Salesorder salesorder = new Salesorder();
                    // New order rows are attached to the first Salesordersummary found for this
                    // quotation. At least one must exist, as approval creates it.
                    salesorder.setSalesOrderNo(list.get(0));
                    salesorder.setItemCode(wlist.get(i).getItemCode());
                    salesorder.setInternalCode(wlist.get(i).getItemCode().getInternalCode());
                    salesorder.setProductName(wlist.get(i).getItemCode().getProductName());
                    salesorder.setSpecs(wlist.get(i).getItemCode().getLen());
                    salesorder.setMemo(wlist.get(i).getMemo());

                    // Unlike approval, a null released quantity leaves orderQuantity unset here
                    // instead of storing 0.
                    if (wlist.get(i).getReleasedQuantity() != null) {
                        salesorder.setOrderQuantity(wlist.get(i).getReleasedQuantity());
                    }

                    salesorder.setPrice(wlist.get(i).getPrice());
                    salesorder.setAmount(wlist.get(i).getAmount());
                    salesorder.setStatus('A');
                    salesorder.setWithdrawalID(wlist.get(i));
                    list.get(0).getSalesorderList().add(salesorder);
                    entityManager.persist(salesorder);
                }
            }
        }
    }

    /**
     * Rebuilds the summary list from a JPQL query assembled from the filter panel. Values go in
     * through named parameters collected in a map, except the type code, which is written into the
     * text. It also reapplies the column renderers and refreshes the buttons.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        withdrawalsummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT withdrawalsummary ");
        query.append("   FROM Withdrawalsummary withdrawalsummary ");
        // "1 = 1" is always true, so every later condition can start with AND whether or not an
        // earlier one was added.
        query.append("  WHERE 1 = 1 ");
        // Restricts the list to the form's own transaction type, the "QT" type loaded in the
        // constructor.
        query.append("    AND withdrawalsummary.typeCode.typeCode = '").append(typeCode.getTypeCode()).append("' ");

        // Users whose group code is not "ADMIN" see only quotations they prepared. ADMIN users see
        // everyone's.
        if (!LoginInfo.getUser().getGroupCode().getGroupCode().equals("ADMIN")) {
            query.append("    AND withdrawalsummary.preparedBy = :user ");
            param.put("user", LoginInfo.getUser());
        }

        if (customerCodeFilter.getEntity() != null) {
            query.append("AND withdrawalsummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }

        if (siteCodeFilter.getEntity() != null) {
            // A site entity whose toString() is "ALL" adds no site condition, so every site is
            // listed.
            if (!siteCodeFilter.getEntity().toString().equals("ALL")) {
                query.append("AND withdrawalsummary.siteCode = :site ");
                param.put("site", siteCodeFilter.getEntity());
            }
        }

        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (withdrawalsummary.withdrawalNo LIKE :filter OR withdrawalSummary.documentNo LIKE :filter OR withdrawalsummary.customerCode.customerName LIKE :filter) ");
            // The search text is wrapped in % for a contains match against quotation number,
            // reference number and customer name. Example: "12" becomes "%12%", which matches any
            // value that contains 12.
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        if (fromDateFilter.getDate() != null) {
            try {
                query.append("AND withdrawalsummary.deliveryDate >= :fromDate ");
                // Formatting to yyyy-MM-dd and parsing back removes the time of day, so the bound
                // is midnight of the chosen day. The to-date bound below works the same way, so a
                // delivery date with a time later that day does not pass <=.
                param.put("fromDate", new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(fromDateFilter.getDate())));
            } catch (ParseException ex) {
                Logger.getLogger(QuotationEntry_Old.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (toDateFilter.getDate() != null) {
            try {
                query.append("AND withdrawalsummary.deliveryDate <= :toDate ");
                param.put("toDate", new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(toDateFilter.getDate())));
            } catch (ParseException ex) {
                Logger.getLogger(QuotationEntry_Old.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (salesmanFilterField.getEntity() != null) {
            query.append("AND withdrawalsummary.salesManCode = :salesman ");
            param.put("salesman", salesmanFilterField.getEntity());
        }

        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND withdrawalsummary.status = :status ");

            // Each label in statusFilter maps to one status code below. The initial 0 is bound
            // only if a label matches none of them.
            char sts = 0;

            if (statusFilter.getSelectedItem().toString().equals("New")) {
                sts = 'N';
            } else if (statusFilter.getSelectedItem().toString().equals("Approved")) {
                sts = 'A';
            } else if (statusFilter.getSelectedItem().toString().equals("Cancelled")) {
                sts = 'C';
            } else if (statusFilter.getSelectedItem().toString().equals("Archived")) {
                sts = 'R';
            }

            param.put("status", sts);
        } else {
            // With "All", archived quotations ('R') are still left out and appear only when
            // Archived is chosen.
            query.append("AND withdrawalsummary.status <> 'R' ");
        }
        
        // The query is rebuilt on every load, replacing the empty "WHERE 0 = 1" query created in
        // initComponents.
        withdrawalsummaryQuery = entityManager.createQuery(query.toString());

        // Renderers are set by column index, following the column order bound in initComponents: 3
        // is the date, 4 the amount and 5 the status.
        summaryTable.getColumnModel().getColumn(0).setCellRenderer(new ColorRenderer());
        summaryTable.getColumnModel().getColumn(1).setCellRenderer(new ColorRenderer());
        summaryTable.getColumnModel().getColumn(2).setCellRenderer(new ColorRenderer());
        summaryTable.getColumnModel().getColumn(3).setCellRenderer(new DateForQuotationRenderer());
        summaryTable.getColumnModel().getColumn(4).setCellRenderer(new AmountForQuotationRenderer());
        summaryTable.getColumnModel().getColumn(5).setCellRenderer(new QuotationStatusRenderer());
        summaryTable.getColumnModel().getColumn(6).setCellRenderer(new ColorRenderer());

        // Binds each collected value under its name. Only names whose conditions were added above
        // are in the map, so every parameter in the text has a value.
        Iterator<String> keys = param.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            withdrawalsummaryQuery.setParameter(key, param.get(key));
        }

        // Adding to the observable list fills summaryTable through its binding.
        withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());
        updateButtonState();
    }

    /**
     * After every state change, the buttons are recomputed, since approve, print, edit and delete
     * are offered only in NORMAL state.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Soft-deletes the selected quotation: its lines are removed and the header stays with status
     * 'C'. It is refused when the header has payments or any line has return details, and each
     * refusal rolls back.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
        } else {
            // The same edit call as in approval. Each path after a true result commits or rolls
            // back.
            if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
                Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
                withdrawalList.clear();
                // Loads every line of the header, including cancelled ones, so the returns check
                // and the removal below cover all of them.
                withdrawalList.addAll(withdrawalsummary.getWithdrawalList());

                if (!withdrawalsummary.getPaymentList().isEmpty()) {
                    // Only the first payment's number is named in the message, even if there are
                    // several.
                    JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payment #: " + withdrawalsummary.getPaymentList().get(0).getPaymentNo().getPaymentNo());
                    entityManager.getTransaction().rollback();
                    return;
                }

                for (int i = 0; i < withdrawalList.size(); i++) {

                    // A single line with return details blocks the whole delete.
                    if (!withdrawalList.get(i).getWithdrawalreturndetailList().isEmpty()) {
                        JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of returns.");
                        entityManager.getTransaction().rollback();
                        return;
                    }
                }

                if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                    // The update clause leaves i unchanged, so every pass reads index 0 and
                    // removes that line from withdrawalList. The loop ends when each removal has
                    // emptied the list.
                    for (int i = 0; i < withdrawalList.size(); i--, i++) {
                        Withdrawal withdrawal = entityManager.merge(withdrawalList.get(i));
                        withdrawalList.remove(withdrawal);
                        entityManager.remove(withdrawal);
                        withdrawalsummary.getWithdrawalList().remove(withdrawal);
                    }

                    // After the lines go, update() runs on the header, and its status becomes 'C'
                    // instead of the header row being removed. Cancelled headers then lose the
                    // Delete button in updateButtonState.
                    withdrawalsummary.update();
                    withdrawalsummary.setStatus('C');
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, "Record deleted.");
                } else {
                    entityManager.getTransaction().rollback();
                }
            }
        }
        
        // Runs on every path, including refusals and the no-selection message.
        updateButtonState();
    }
}
