/*
 * Provides a Swing window for creating, editing, approving and emailing quotations. Quotations are
 * stored as Withdrawalsummary headers of transaction type "QT", with Withdrawal detail lines
 * grouped under Withdrawalsummaryproject rows. The left pane fills summaryTable from a JPQL query
 * that performFilter builds from the filter fields. Selecting a row makes rowSelectionChanged
 * reload the line and project lists, while Beans Binding mirrors the selected header into the
 * right-hand fields. Add, edit, save and delete go through BaseTransaction, which calls the
 * overridden hooks here. All handlers share one EntityManager and its single transaction, so the
 * order of begin and commit calls matters.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.EmailSending;
import common.Inventory;
import common.LoginInfo;

import converter.DoubleConverter;
import converter.TermTypeConverter;

import editor.DoubleEditor;
import editor.IntegerEditor;

import entity.Item;
import entity.Project;
import entity.Projectdetails;
import entity.Request;
import entity.Salesman;
import entity.Salesorder;
import entity.Salesordersummary;
import entity.Site;
import entity.Terms;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;
import entity.Withdrawalsummaryproject;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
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
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.ItemDialogForQuotation;
import lookup.ProjectDialog;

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

import renderer.AmountForQuotationRenderer;
import renderer.ColorRenderer;
import renderer.DateForQuotationRenderer;
import renderer.QuotationAmountRenderer;
import renderer.QuotationColorRenderer;
import renderer.QuotationQuantityRenderer;
import renderer.QuotationStatusRenderer;

import report.ReportLoader;

/**
 * The constructor hands its summary table, list, entity class, EntityManager, binding group and
 * main buttons to the base class through the setBase methods. Several protected methods below
 * override base hooks: canSave, canDelete, customSave, afterSave, performAdd, performEdit,
 * performDelete, performFilter, rowSelectionChanged and setFormState.
 */
public class QuotationEntry extends BaseTransaction
{
    /**
     * The Transactiontype row with key "QT", looked up once in the constructor after
     * initComponents has created entityManager. performAdd stamps it on new headers, customSave
     * takes its series code for new numbers, and performFilter writes its typeCode into the query
     * so that only headers of this type are listed. If the find returns null, new headers get no
     * type and approval stops with a "Type" required message.
     */
    private final Transactiontype typeCode;
    /**
     * Set to true by canSave when an issued line's quantity no longer matches its sales order.
     * afterSave does nothing while it is true. canSave is the only code that assigns it, and only
     * ever to true, so once triggered the skip stays in force for as long as this form exists.
     */
    private boolean withIssuance = false;
    private boolean qtyEdited = false;

    /**
     * The components below are created and laid out in initComponents. Most right-hand edit fields
     * start disabled there, and the constructor registers them with the base class through
     * addBaseEditableAlways or addBaseEditableOnAdd.
     */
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
    private JLabel approvedDateLabel1;
    private JButton cancelButton;
    private JButton cancelItemButton;
    private JButton changeItemButton;
    private BaseLookup checkByField;
    private JButton closeButton;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JLabel customerLabel;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser deliveryDateField;
    private JLabel deliveryDateLabel;
    private BaseLookup designerField;
    private JDateChooser documentDateField;
    private JTextField documentNoField;
    private JTextField documentNoFilter;
    private JLabel documentNoLabel;
    private JButton editButton;
    /**
     * The form's only EntityManager, created from persistence unit "PU" in initComponents and null
     * at design time. Every query, find, merge, persist and transaction in this class goes through
     * it. It is also passed to the base class, the item and project dialogs, Inventory,
     * ReportLoader and EmailSending, so all of them share one persistence context and one
     * transaction.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JButton generateButton;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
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
    private BaseLookup preparedByFilterField;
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
    private JLabel termsLabel3;
    private JLabel termsLabel4;
    private JDateChooser toDateFilter;
    private JButton unarchiveButton;
    private JTextField updatedByField;
    private JDateChooser updatedDateField;
    private JCheckBox vatCheckBox;
    /**
     * The lines shown in withdrawalTable. It is an observable list, so adds and removes update the
     * table directly. rowSelectionChanged refills it with the selected header's lines whose status
     * is not 'C', and performDelete refills it with all of the header's lines. Add Item and
     * Generate number a new line from the seq of its last element.
     */
    private List<Withdrawal> withdrawalList;
    private JTextField withdrawalNoField;
    private JLabel withdrawalNoLabel;
    /**
     * Used only to seed withdrawalList. Its WHERE 0 = 1 condition yields no rows, so the table
     * starts empty but with its columns bound.
     */
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    /**
     * The header rows shown in summaryTable, also given to the base class as its list.
     * performFilter clears and refills it; the field bindings read selectedElement from the table
     * rather than from this list.
     */
    private List<Withdrawalsummary> withdrawalsummaryList;
    private Query withdrawalsummaryQuery;
    /**
     * The project rows of the selected header, bound to withdrawalsummaryprojectTable. Lines
     * created by Add Item and Generate are attached to whichever of these rows is selected in that
     * table.
     */
    private List<Withdrawalsummaryproject> withdrawalsummaryprojectList;
    private Query withdrawalsummaryprojectQuery;
    private JTable withdrawalsummaryprojectTable;
    /**
     * Collects every binding from summaryTable's selected element to the edit fields, plus the
     * three table bindings. It is bound once at the end of initComponents and also handed to the
     * base class.
     */
    private BindingGroup bindingGroup;

    public QuotationEntry()
    {
        // Must run first, because it creates entityManager, the observable lists and every
        // component that the following calls use.
        initComponents();

        typeCode = entityManager.find(Transactiontype.class, "QT");

        //Set required fields
        setBaseFilterButton(filterButton);
        // Registers the components the base class works with: the Search button, the header table
        // and list, the entity class, the EntityManager, the binding group, and the Add, Save,
        // Cancel, Edit and Delete buttons.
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

        // Close starts disabled, and its own handler disables it again after use.
        closeButton.setEnabled(false);

        // The site can only be changed while adding, and only by users who hold the "Quotation -
        // Change Branch" right. Otherwise the header keeps the default that performAdd sets, which
        // is the Site with key "01".
        if (LoginInfo.hasRights("Quotation - Change Branch"))
            addBaseEditableOnAdd(siteCodeField);
        // These header fields and the detail buttons are registered with addBaseEditableAlways,
        // whereas siteCodeField above uses addBaseEditableOnAdd.
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(designerField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(checkByField);
        addBaseEditableAlways(deliveryDateField);
        addBaseEditableAlways(percentDiscountField);
        addBaseEditableAlways(termTypeField);
        addBaseEditableAlways(salesmanCodeField);
        addBaseEditableAlways(vatCheckBox);

        // Without the "Quotation - Edit PreparedBy" right, the field is disabled and not
        // registered, so users can only see the value the binding shows.
        if (LoginInfo.hasRights("Quotation - Edit PreparedBy"))
            addBaseEditableAlways(preparedByField);
        else
            preparedByField.setEnabled(false);

        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(changeItemButton);
        // The Cancel Item action is disabled and not visible here, although initComponents still
        // attaches its listener.
        cancelItemButton.setEnabled(false);
        cancelItemButton.setVisible(false);
        addBaseEditableAlways(projectTitleField);
        addBaseEditableAlways(generateButton);
        addBaseEditableAlways(addProjectButton);
        addBaseEditableAlways(removeProjectButton);

        // Both date filters go through the base class's setFieldProperties. After that, the site
        // filter is set to start on the Site with key "00". performFilter adds a site condition
        // only when the chosen entity's toString() is not "ALL".
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        //Set default value
        siteCodeFilter.setEntity(entityManager.find(Site.class, "00"));

        // Term types are the Integers 1 to 8. The combo's selectedItem is bound to the header's
        // termType, so the header stores the number while the renderer below shows its text.
        // canSave refuses to save while termType is null.
        termTypeField.addItem(1);
        termTypeField.addItem(2);
        termTypeField.addItem(3);
        termTypeField.addItem(4);
        termTypeField.addItem(5);
        termTypeField.addItem(6);
        termTypeField.addItem(7);
        termTypeField.addItem(8);

        // The renderer shows each Integer through TermTypeConverter.convertForward applied to its
        // string form; for example, the value 3 is passed as "3". A null or any other non-Integer
        // value keeps the default text from the super call. One converter instance is created per
        // renderer and reused for every cell.
        termTypeField.setRenderer(new DefaultListCellRenderer()
        {
            TermTypeConverter termTypeConverter = new TermTypeConverter();
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                // The super call must come first: it sets the colours, font and default text,
                // which setText then replaces for Integer values.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof Integer)
                    setText(termTypeConverter.convertForward(value.toString()).toString());
                return this;
            }
        });
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
 
    private void initComponents() {

        // All bindings created below are added to this group, and none of them is live until
        // bindingGroup.bind() runs near the end of this method.
        bindingGroup = new BindingGroup();

        // At design time in a GUI builder, no EntityManager is created and the lists are empty
        // placeholders. At run time, persistence unit "PU" supplies the EntityManager used
        // throughout the form.
        entityManager =  Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Each seed query has the condition WHERE 0 = 1, so it returns no rows. Wrapping that
        // empty result with ObservableCollections gives each table binding a list that reports
        // later adds and removes to its table.
        withdrawalsummaryQuery =  Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE 0 = 1");
        withdrawalsummaryList =  Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        withdrawalQuery =  Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1 ORDER BY w.seq");
        withdrawalList =  Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalQuery.getResultList());
        withdrawalsummaryprojectQuery =  Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummaryproject w WHERE 0 = 1");
        withdrawalsummaryprojectList =  Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalsummaryprojectQuery.getResultList());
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
        unarchiveButton = new JButton();
        updatedDateField = new JDateChooser();
        jLabel20 = new JLabel();
        approvedDateLabel1 = new JLabel();
        updatedByField = new JTextField();
        termsLabel3 = new JLabel();
        termsLabel4 = new JLabel();
        designerField = new BaseLookup();
        checkByField = new BaseLookup();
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
        preparedByFilterField = new BaseLookup();
        jLabel10 = new JLabel();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        // The divider starts at 600 pixels, which matches the left panel's preferred width set
        // further below.
        jSplitPane1.setDividerLocation(600);
        jSplitPane1.setName("jSplitPane1"); // NOI18N
        jSplitPane1.setPreferredSize(new Dimension(1330, 601));

        rightPanel.setAutoscrolls(true);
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
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // This is the pattern for every header field: a READ_WRITE AutoBinding from a property of
        // summaryTable's selectedElement to the component. Choosing a row fills the field, and
        // editing the field writes the value back to that header. With no selection, or when the
        // path cannot be read, the null and unreadable values put null into the lookup.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Item");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addDetailButtonActionPerformed(evt);
            }
        });

        withdrawalNoField.setEnabled(false);
        withdrawalNoField.setName("withdrawalNoField"); // NOI18N

        // Text fields use "" as their null and unreadable value, so they are blanked instead of
        // keeping stale text when no row is selected.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, BeanProperty.create("text"), "withdrawalNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // dateFormat comes from the base class and is shared by every date chooser on this form.
        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentDate}"), documentDateField, BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, BeanProperty.create("date"), "approvedDateFieldDate");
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

        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        // The column order here fixes the indices used elsewhere: 0 Seq, 1 Project, 2 Remarks, 3
        // Product, 4 the item's internalCode, 5 Specs, 6 Unit, 7 Quantity, 8 Price, 9 Amount, 10
        // Available. Handlers call setColumnSelectionInterval with 1 or 4, the renderers are set
        // by index, and updateButtonState toggles columns by name. Reordering or renaming a column
        // therefore needs matching changes in all of those places. Every column is bound as not
        // editable.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
        columnBinding.setColumnName("Seq");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        // Project shows the remarks of the line's Withdrawalsummaryproject. Product, the internal
        // code, Specs and Unit are read through the line's Item and its use unit, so they depend
        // on the line having an item; lines created by Generate start without one.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalsummaryProjectID.remarks}"));
        columnBinding.setColumnName("Project");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${memo}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.productName}"));
        columnBinding.setColumnName("Product");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.internalCode}"));
        columnBinding.setColumnName("Ideal Home Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.len}"));
        columnBinding.setColumnName("Specs");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.useUnit.unitOfMeasureDesc}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Quantity is the line's releasedQuantity. Approval copies it into the sales order's
        // orderQuantity, and canSave compares the two for issued lines.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Available is not computed by the table. rowSelectionChanged, afterSave, approval and the
        // item pickers each write it into the line.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${available}"));
        columnBinding.setColumnName("Available");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        // Pressing the mouse here runs withdrawalTableMousePressed, which opens the item picker on
        // a double-click while the form is not in the NORMAL state.
        withdrawalTable.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent evt)
            {
                withdrawalTableMousePressed(evt);
            }
        });
        jScrollPane2.setViewportView(withdrawalTable);
        // Renderers and editors are set by column index, matching the binding order above. Columns
        // 0 to 6 use QuotationColorRenderer. Columns 7 and 10 use QuotationQuantityRenderer with a
        // "#,##0.00" editor. Columns 8 and 9 use QuotationAmountRenderer with "#,###.##" and
        // "#,##0.##" editors. The guard skips all of this when the model has no columns.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0)
        {
            withdrawalTable.getColumnModel().getColumn(0).setCellRenderer(new QuotationColorRenderer());
            withdrawalTable.getColumnModel().getColumn(1).setCellRenderer(new QuotationColorRenderer());
            withdrawalTable.getColumnModel().getColumn(2).setCellRenderer(new QuotationColorRenderer());
            withdrawalTable.getColumnModel().getColumn(3).setCellRenderer(new QuotationColorRenderer());
            withdrawalTable.getColumnModel().getColumn(4).setCellRenderer(new QuotationColorRenderer());
            withdrawalTable.getColumnModel().getColumn(5).setCellRenderer(new QuotationColorRenderer());
            withdrawalTable.getColumnModel().getColumn(6).setCellRenderer(new QuotationColorRenderer());
            withdrawalTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(7).setCellRenderer(new QuotationQuantityRenderer());
            withdrawalTable.getColumnModel().getColumn(8).setCellEditor(new DoubleEditor("#,###.##"));
            withdrawalTable.getColumnModel().getColumn(8).setCellRenderer(new QuotationAmountRenderer());
            withdrawalTable.getColumnModel().getColumn(9).setCellEditor(new DoubleEditor("#,##0.##"));
            withdrawalTable.getColumnModel().getColumn(9).setCellRenderer(new QuotationAmountRenderer());
            withdrawalTable.getColumnModel().getColumn(10).setCellEditor(new DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(10).setCellRenderer(new QuotationQuantityRenderer());
        }

        deleteDetailButton.setText("Remove Item");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        approvedByLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        approvedByLabel.setText("Approved By:");
        approvedByLabel.setName("approvedByLabel"); // NOI18N

        approveButton.setMnemonic('D');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                approveButtonActionPerformed(evt);
            }
        });

        // approvedByField is never enabled. approveButtonActionPerformed writes the approver and
        // the approval date directly on the header.
        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        deliveryDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        deliveryDateLabel.setText("Quotation Date:");
        deliveryDateLabel.setName("deliveryDateLabel"); // NOI18N

        // The customer lookup is limited by the logged-in user's area code. setFilter is called on
        // it several times in this method, the last time again with the area code. A separate
        // binding just below ties the filter property to the selected header's siteCode.siteCode.
        customerCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(BaseLookup.LookupType.CustomerQuotation);
        customerCodeField.setName("customerCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode.siteCode}"), customerCodeField, BeanProperty.create("filter"), "customerCodeFieldFilter");
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("System Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                printButtonActionPerformed(evt);
            }
        });

        // The date shown under "Quotation Date:" is the header's deliveryDate. performEdit
        // overwrites it with the current time whenever editing starts, and performFilter's date
        // range tests this same property.
        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setEnabled(false);
        deliveryDateField.setName("deliveryDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, BeanProperty.create("date"), "deliveryDateFieldDate");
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

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentNo}"), documentNoField, BeanProperty.create("text"), "documentNoFieldText");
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
        // The site lookup uses filter "01", the same key that performAdd uses for a new
        // quotation's default site.
        siteCodeField.setFilter("01");
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel19.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel19.setText("Site:");
        jLabel19.setName("jLabel19"); // NOI18N

        noOfItemSLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        noOfItemSLabel.setText("Terms:");
        noOfItemSLabel.setName("noOfItemSLabel"); // NOI18N

        changeItemButton.setText("Change Item");
        changeItemButton.setName("changeItemButton"); // NOI18N
        changeItemButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                changeItemButtonActionPerformed(evt);
            }
        });

        // The Amount field shows the header's discount property, formatted as "#,##0.00" (for
        // example, 12345.6 appears as 12,345.60) and converted with DoubleConverter. The summary
        // table's Amount column and a new Salesordersummary's amount read this same property.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.discount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel21.setText("Amount:");
        jLabel21.setName("jLabel21"); // NOI18N

        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        // The address is read through the header's customer, so it follows whichever customer is
        // chosen in customerCodeField.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode.address}"), addressField, BeanProperty.create("text"), "addressFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Address:");
        jLabel1.setName("jLabel1"); // NOI18N

        projectTitleField.setEnabled(false);
        projectTitleField.setName("projectTitleField"); // NOI18N

        // The project title also becomes the remarks of the Salesordersummary built on approval,
        // and it is passed to the delivery receipt report.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.projectTitle}"), projectTitleField, BeanProperty.create("text"), "projectTitleFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        termsLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        termsLabel1.setText("Project Title:");
        termsLabel1.setName("termsLabel1"); // NOI18N

        generateButton.setText("Generate");
        generateButton.setName("generateButton"); // NOI18N
        generateButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                generateButtonActionPerformed(evt);
            }
        });

        addProjectButton.setText("+");
        addProjectButton.setName("addProjectButton"); // NOI18N
        addProjectButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addProjectButtonActionPerformed(evt);
            }
        });

        removeProjectButton.setText("-");
        removeProjectButton.setName("removeProjectButton"); // NOI18N
        removeProjectButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                removeProjectButtonActionPerformed(evt);
            }
        });

        jScrollPane4.setName("jScrollPane4"); // NOI18N

        withdrawalsummaryprojectTable.setAutoCreateRowSorter(true);
        withdrawalsummaryprojectTable.setName("withdrawalsummaryprojectTable"); // NOI18N
        withdrawalsummaryprojectTable.setRowHeight(20);

        // Project table columns: 0 Project Code, 1 Remarks, 2 Amount. Add project and Remove
        // project focus column 1 after changing the list.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryprojectList, withdrawalsummaryprojectTable, "withdrawalsummaryprojectTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${projectCode}"));
        columnBinding.setColumnName("Project Code");
        columnBinding.setColumnClass(entity.Project.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane4.setViewportView(withdrawalsummaryprojectTable);
        if (withdrawalsummaryprojectTable.getColumnModel().getColumnCount() > 0)
        {
            // Column 2 gets the base class's amountRenderer, a "#,###.##" editor and a preferred
            // width of 50 pixels.
            withdrawalsummaryprojectTable.getColumnModel().getColumn(0).setCellEditor(new IntegerEditor("#"));
            withdrawalsummaryprojectTable.getColumnModel().getColumn(2).setPreferredWidth(50);
            withdrawalsummaryprojectTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,###.##"));
            withdrawalsummaryprojectTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        }

        termCodeField.setEnabled(false);
        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.termCode}"), termCodeField, BeanProperty.create("entity"), "termCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The discount field uses the default locale's percent format. A stored 0.1 is displayed
        // as 10%, and typing 15% parses back to 0.15 before DoubleConverter passes it to the
        // header.
        percentDiscountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(NumberFormat.getPercentInstance())));
        percentDiscountField.setEnabled(false);
        percentDiscountField.setName("percentDiscountField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.percentDiscount}"), percentDiscountField, BeanProperty.create("value"), "percentDiscountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Discount:");
        jLabel2.setName("jLabel2"); // NOI18N

        termTypeField.setEnabled(false);
        termTypeField.setName("termTypeField"); // NOI18N

        // selectedItem carries one of the Integers 1 to 8 that the constructor added to the combo.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.termType}"), termTypeField, BeanProperty.create("selectedItem"), "termTypeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Term Type:");
        jLabel3.setName("jLabel3"); // NOI18N

        customerCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());

        salesmanCodeField.setEnabled(false);
        salesmanCodeField.setLookupType(BaseLookup.LookupType.Salesman);
        salesmanCodeField.setName("salesmanCodeField"); // NOI18N

        // The Sales Executive lookup is bound to the header's salesManCode. performAdd fills it
        // with the Salesman whose key equals the logged-in user's userCode.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.salesManCode}"), salesmanCodeField, BeanProperty.create("entity"), "salesmanCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        termsLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        termsLabel2.setText("Sales Executive:");
        termsLabel2.setName("termsLabel2"); // NOI18N

        closeButton.setMnemonic('D');
        closeButton.setText("Close");
        closeButton.setName("closeButton"); // NOI18N
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });

        vatCheckBox.setText("Vatable?");
        vatCheckBox.setName("vatCheckBox"); // NOI18N

        // The VAT flag is bound without null values. performAdd sets it to true for every new
        // quotation.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.vat}"), vatCheckBox, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);
        vatCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                vatCheckBoxActionPerformed(evt);
            }
        });

        // Send for Approval and Send to Client are not registered with the base class, and nothing
        // in this class enables or disables them.
        SendButton.setText("Send for Approval");
        SendButton.setName("SendButton"); // NOI18N
        SendButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                SendButtonActionPerformed(evt);
            }
        });

        SendClientButton.setText("Send to Client");
        SendClientButton.setMaximumSize(new Dimension(119, 23));
        SendClientButton.setMinimumSize(new Dimension(119, 23));
        SendClientButton.setName("SendClientButton"); // NOI18N
        SendClientButton.setPreferredSize(new Dimension(119, 23));
        SendClientButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                SendClientButtonActionPerformed(evt);
            }
        });

        cancelItemButton.setText("Cancel Item");
        cancelItemButton.setName("cancelItemButton"); // NOI18N
        cancelItemButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelItemButtonActionPerformed(evt);
            }
        });

        // updateButtonState enables Unarchive only for headers with status 'R'.
        unarchiveButton.setMnemonic('U');
        unarchiveButton.setText("Unarchive");
        unarchiveButton.setName("unarchiveButton"); // NOI18N
        unarchiveButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                unarchiveButtonActionPerformed(evt);
            }
        });

        updatedDateField.setDateFormatString(dateFormat);
        updatedDateField.setEnabled(false);
        updatedDateField.setName("updatedDateField"); // NOI18N

        // Last Edited Date and Last Edited By are read-only displays of updatedDate and
        // lastEditedBy; nothing in this class writes either property.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.updatedDate}"), updatedDateField, BeanProperty.create("date"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("Last Edited By:");
        jLabel20.setName("jLabel20"); // NOI18N

        approvedDateLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        approvedDateLabel1.setText("Last Edited Date:");
        approvedDateLabel1.setName("approvedDateLabel1"); // NOI18N

        updatedByField.setEnabled(false);
        updatedByField.setName("updatedByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.lastEditedBy}"), updatedByField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        termsLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        termsLabel3.setText("Account Manager:");
        termsLabel3.setName("termsLabel3"); // NOI18N

        termsLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
        termsLabel4.setText("Designer:");
        termsLabel4.setName("termsLabel4"); // NOI18N

        customerCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());

        // Designer and Account Manager both use the Salesman lookup type and are bound to the
        // header's designer and checkBy properties.
        designerField.setEnabled(false);
        designerField.setLookupType(BaseLookup.LookupType.Salesman);
        designerField.setName("designerField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.designer}"), designerField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        customerCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());

        checkByField.setEnabled(false);
        checkByField.setLookupType(BaseLookup.LookupType.Salesman);
        checkByField.setName("checkByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.checkBy}"), checkByField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        // GroupLayout arranges the header fields in two label-and-field column pairs, above the
        // action buttons, the lines table and the detail buttons. The layout affects only position
        // and size.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(SendButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(SendClientButton, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cancelItemButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(changeItemButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addDetailButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addComponent(jScrollPane2)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel19)
                                .addComponent(withdrawalNoLabel)
                                .addComponent(termsLabel1)
                                .addComponent(jLabel1)
                                .addComponent(customerLabel))
                            .addComponent(addProjectButton, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                            .addComponent(removeProjectButton, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                            .addComponent(termsLabel2)
                            .addComponent(termsLabel3)
                            .addComponent(termsLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(salesmanCodeField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(projectTitleField)
                            .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(withdrawalNoField)
                            .addComponent(addressField, GroupLayout.Alignment.TRAILING)
                            .addComponent(jScrollPane4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(designerField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(checkByField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel21)
                                    .addComponent(approvedDateLabel)
                                    .addComponent(jLabel2)
                                    .addComponent(jLabel3)
                                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jLabel13, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(noOfItemSLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(documentNoLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(deliveryDateLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                                        .addComponent(jLabel12, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addComponent(approvedDateLabel1, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE))
                            .addComponent(approvedByLabel, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(updatedByField)
                            .addComponent(amountField)
                            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                                .addComponent(percentDiscountField)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(vatCheckBox))
                            .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(documentNoField)
                            .addComponent(deliveryDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(documentDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(termTypeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(updatedDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(generateButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 20, Short.MAX_VALUE)
                        .addComponent(unarchiveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(approveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(closeButton)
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
                        .addComponent(printButton)))
                .addGap(0, 0, 0))
        );

        // linkSize gives each listed group equal widths, which keeps the label columns and the two
        // Send buttons aligned.
        rightPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {customerLabel, jLabel1, jLabel19, termsLabel1, withdrawalNoLabel});

        rightPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {approvedDateLabel, jLabel2, jLabel21, jLabel3});

        rightPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {SendButton, SendClientButton});

        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(withdrawalNoField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(withdrawalNoLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                    .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deliveryDateField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deliveryDateLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(documentNoLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customerLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(noOfItemSLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 27, 32767)
                        .addGap(75, 75, 75)
                        .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(approvedDateLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(percentDiscountField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)
                            .addComponent(vatCheckBox))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(termTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3)))
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(rightPanelLayout.createSequentialGroup()
                            .addComponent(addProjectButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(removeProjectButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                        .addGroup(GroupLayout.Alignment.LEADING, rightPanelLayout.createSequentialGroup()
                            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(projectTitleField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addComponent(termsLabel1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel13))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(rightPanelLayout.createSequentialGroup()
                                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(approvedDateLabel1)
                                            .addComponent(termsLabel3, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(checkByField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(rightPanelLayout.createSequentialGroup()
                                            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(designerField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                    .addComponent(jLabel20)
                                                    .addComponent(updatedByField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(termsLabel4, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(salesmanCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(approvedByLabel)))
                                        .addComponent(termsLabel2, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE))
                                .addComponent(updatedDateField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)
                    .addComponent(deleteButton)
                    .addComponent(generateButton)
                    .addComponent(closeButton)
                    .addComponent(unarchiveButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(SendButton)
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(SendClientButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(deleteDetailButton)
                        .addComponent(addDetailButton)
                        .addComponent(changeItemButton)
                        .addComponent(cancelItemButton)))
                .addContainerGap())
        );

        // Vertical linkSize gives each listed group of fields and labels the same height.
        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {documentDateField, withdrawalNoField, withdrawalNoLabel});

        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {approvedDateLabel, deliveryDateLabel, preparedByField});

        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {customerCodeField, jLabel12});

        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {jLabel19, siteCodeField});

        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {SendButton, SendClientButton});

        // The edit panel becomes the split pane's right side; the left side, built below, holds
        // the filters and the summary table.
        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N
        leftPanel.setPreferredSize(new Dimension(600, 601));

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel14.setText("Site:");
        jLabel14.setName("jLabel14"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        // The customer filter is limited to the user's area code and uses the Customer lookup
        // type, unlike the CustomerQuotation type used by the edit field.
        customerCodeFilter.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        // The site filter has no restriction, so any site can be chosen, including the default
        // that the constructor sets.
        siteCodeFilter.setFilter(null);
        siteCodeFilter.setLookupType(BaseLookup.LookupType.Site);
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

        filterButton.setMnemonic('S');
        filterButton.setText("Search");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel18.setText("Status:");
        jLabel18.setName("jLabel18"); // NOI18N

        // performFilter maps these labels to status letters by exact string comparison: New is
        // 'N', Approved is 'A', Cancelled is 'C', Archived is 'R', and All means every status
        // except 'R'. Renaming a label here requires the same change there.
        statusFilter.setModel(new DefaultComboBoxModel<>(new String[] { "All", "New", "Approved", "Cancelled", "Archived" }));
        statusFilter.setName("statusFilter"); // NOI18N

        printListButton.setText("Print");
        printListButton.setName("printListButton"); // NOI18N
        printListButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                printListButtonActionPerformed(evt);
            }
        });

        salesmanFilterField.setLookupType(BaseLookup.LookupType.Salesman);
        salesmanFilterField.setName("salesmanFilterField"); // NOI18N

        jLabel9.setText("Sales Rep:");
        jLabel9.setName("jLabel9"); // NOI18N

        preparedByFilterField.setLookupType(BaseLookup.LookupType.User);
        preparedByFilterField.setName("preparedByFilterField"); // NOI18N

        jLabel10.setText("Prepared By:");
        jLabel10.setName("jLabel10"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel14, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel17, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(preparedByFilterField, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .addComponent(salesmanFilterField, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel18, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel15, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel16, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(printListButton, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12)
                        .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(toDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(fromDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            )
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(salesmanFilterField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(preparedByFilterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(printListButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2))
        );

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {customerCodeFilter, jLabel6});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {jLabel14, siteCodeFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {jLabel9, salesmanFilterField});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N
        // With this false, the current focus owner's InputVerifier is not consulted before the
        // table takes focus, so clicking a row is never blocked by a field that fails
        // verification.
        summaryTable.setVerifyInputWhenFocusTarget(false);

        // Summary columns: 0 Quotation No, 1 Customer, 2 Ref #, 3 Project Title, 4 Date
        // (deliveryDate), 5 Amount (discount), 6 Status, 7 Terms, 8 Email. performFilter resets
        // the renderers by these indices, and printListButton passes this table's model to the
        // "SalesList" report.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo}"));
        columnBinding.setColumnName("Quotation No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Ref #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${projectTitle}"));
        columnBinding.setColumnName("Project Title");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${deliveryDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${discount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${termCode.termCode}"));
        columnBinding.setColumnName("Terms");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${emailed}"));
        columnBinding.setColumnName("Email");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column 8 (Email) has its minimum, preferred and maximum widths set to 0, so it takes no
        // space on screen but remains in the model. Column 7 is capped at 5 pixels, and column 6
        // uses QuotationStatusRenderer for the status letter.
        if (summaryTable.getColumnModel().getColumnCount() > 0)
        {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(1);
            summaryTable.getColumnModel().getColumn(4).setPreferredWidth(5);
            summaryTable.getColumnModel().getColumn(5).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(6).setPreferredWidth(5);
            summaryTable.getColumnModel().getColumn(6).setCellRenderer(new QuotationStatusRenderer());
            summaryTable.getColumnModel().getColumn(7).setMaxWidth(5);
            summaryTable.getColumnModel().getColumn(8).setMinWidth(0);
            summaryTable.getColumnModel().getColumn(8).setPreferredWidth(0);
            summaryTable.getColumnModel().getColumn(8).setMaxWidth(0);
        }

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 413, Short.MAX_VALUE)
                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(leftPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1317, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Activates all the bindings collected above; pack then sizes the window from the
        // components' preferred sizes.
        bindingGroup.bind();

        pack();
    }

    private void addDetailButtonActionPerformed(ActionEvent evt)
    {
        // editingStopped(null) ends any cell edit in progress so that its value reaches the line
        // before the save below.
        withdrawalTable.editingStopped(null);

        // When the quotation already has lines, they are saved first and editing is restarted. The
        // selected project row is remembered and performSave runs. If a transaction is still
        // active afterwards, the method stops without adding anything. Otherwise performEdit
        // reopens editing and the project row is selected again, because the new lines need that
        // selection.
        if (withdrawalList.size() > 0)
        {
            int row = withdrawalsummaryprojectTable.getSelectedRow();

            performSave(evt);

            if (entityManager.getTransaction().isActive())
                return;

            performEdit(evt);

            selectRow(withdrawalsummaryprojectTable, row);
        }

        // Checks run in a fixed order: site, then customer, then a selected project row. Only the
        // first missing item is reported, and no dialog opens in that case.
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        if (withdrawalsummary.getSiteCode() == null)
            JOptionPane.showMessageDialog(this, "No Site selected.");
        else if (withdrawalsummary.getCustomerCode() == null)
        {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
            customerCodeField.requestFocusInWindow();
        }
        else if (withdrawalsummaryprojectTable.getSelectedRow() == -1)
        {
            JOptionPane.showMessageDialog(this, "No Project selected.");
            withdrawalsummaryprojectTable.requestFocusInWindow();
        }
        else
        {
            // The dialog lists items for the header's site. It is placed so that its right edge
            // lines up with the button's right edge and its bottom sits 5 pixels above the button.
            // For example, a button at (900, 700) that is 80 wide, with a 600 by 400 dialog, gives
            // (900 - 600 + 80, 700 - 400 - 5) = (380, 295).
            ItemDialogForQuotation itemDialog = new ItemDialogForQuotation(null, withdrawalsummary.getSiteCode().getSiteCode(), "NORMAL", getBaseEntityManager());
            Point p = addDetailButton.getLocationOnScreen();
            p.move(p.x - itemDialog.getWidth() + addDetailButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);

            // One line is created for each key in the dialog's primary key list, in that list's
            // order; an empty list adds nothing. The two stock warnings use the dialog's single
            // getValue for every key and only inform the user: the line is still added when that
            // value is zero or below the item's minimum.
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++)
            {
                try
                {
                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                    if ((Double) itemDialog.getValue() <= 0)
                        JOptionPane.showMessageDialog(this, "Item is already out of stock");
                    else if (item.getMinimum() != null && (Double) itemDialog.getValue() < item.getMinimum())
                        JOptionPane.showMessageDialog(this, "Item is already below minimum.");
                    // The new line belongs to the project row selected in the project table. The
                    // selected row is converted from a view index to a model index because that
                    // table can be sorted.
                    Withdrawalsummaryproject wsp = withdrawalsummaryprojectList.get(withdrawalsummaryprojectTable.convertRowIndexToModel(withdrawalsummaryprojectTable.getSelectedRow()));
                    Withdrawal withdrawal = new Withdrawal();
                    withdrawal.setWithdrawalNo(withdrawalsummary);
                    withdrawal.setWithdrawalsummaryProjectID(wsp);
                    // Adding to the header's list changes getNumberOfItems, so the old and new
                    // counts are fired as a "numberOfItems" change for listeners such as the
                    // bindings.
                    int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                    withdrawalsummary.getWithdrawalList().add(withdrawal);
                    withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                    withdrawal.setItemCode(item);
                    // A missing selling price becomes 0.0. Available is set to the value the
                    // dialog returned.
                    withdrawal.setPrice(item.getSellingPrice() != null ? item.getSellingPrice() : 0.0);
                    withdrawal.setAvailable((Double) itemDialog.getValue());

                    // Seq is one more than the seq of the last element in withdrawalList, or 1 for
                    // the first line. For example, with lines numbered 1 to 7, the new line gets
                    // seq 8.
                    if (withdrawalList.isEmpty())
                        withdrawal.setSeq(1);
                    else
                    withdrawal.setSeq(withdrawalList.get(withdrawalList.size() - 1).getSeq() + 1);
                    withdrawalList.add(withdrawal);

                    // Selects the new last row and moves the focus to column 1, Project.
                    selectRow(withdrawalTable, withdrawalList.size() - 1);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(1, 1);

                    // persist runs after the line is already in both lists. If it throws, the
                    // catch below restores a usable state and the loop continues with the next
                    // key.
                    entityManager.persist(withdrawal);
                }
                catch (Exception e)
                {
                    // On any failure, the message is shown, the transaction is rolled back and a
                    // new one begun. The header and every line are then merged back and stored in
                    // their list positions, so the lists hold managed instances again rather than
                    // ones the rollback detached.
                    JOptionPane.showMessageDialog(this, e.getMessage());
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();
                    withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), (Withdrawalsummary) entityManager.merge(fetchEntityFromList()));

                    for (int i = 0; i < withdrawalList.size(); i++)
                    {
                        withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                    }
                }
            }
        }
    }

    private void approveButtonActionPerformed(ActionEvent evt)
    {
        // Continues only when the base class's performEdit overload, given the EntityManager, the
        // table and the list, returns true.
        if (performEdit(entityManager, summaryTable, withdrawalsummaryList))
        {
            Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
            // Only a header with status 'N' and a non-null type is approved. A missing type shows
            // a "Type" required message, and any other status shows "already approved"; both roll
            // the transaction back.
            if (w.getStatus() == 'N' && w.getTypeCode() != null)
            {
                if (!entityManager.getTransaction().isActive()) entityManager.getTransaction().begin();
                Salesordersummary salesordersummary = entityManager.find(Salesordersummary.class, w.getWithdrawalNo());
                // A new Salesordersummary copies these values from the header: site, customer name
                // as text, project title as remarks, today's date as both document and order date,
                // preparedBy, discount as amount, and documentNo. It also links back to the
                // header. Its number comes from generateTransactionSeries with "RS" and the
                // header's site code.
                salesordersummary = new Salesordersummary();
                salesordersummary.setSiteCode(w.getSiteCode());
                salesordersummary.setCustomerCode(w.getCustomerCode().getCustomerName());
                salesordersummary.setRemarks(w.getProjectTitle());
                salesordersummary.setDocumentDate(new Date());
                salesordersummary.setOrderDate(new Date());
                salesordersummary.setPreparedBy(w.getPreparedBy());
                salesordersummary.setAmount(w.getDiscount());
                salesordersummary.setDocumentNo(w.getDocumentNo());
                salesordersummary.setWithdrawalNo(w);
                salesordersummary.setSalesOrderNo(generateTransactionSeries("RS", salesordersummary.getSiteCode().getSiteCode()));

                // Existing entries are copied into a separate list before removal, because
                // removing from getSalesorderList while iterating over it would throw
                // ConcurrentModificationException.
                List<Salesorder> list1 = new ArrayList<>();
                for (Salesorder salesorder : salesordersummary.getSalesorderList())
                    list1.add(salesorder);
                for (Salesorder salesorder : list1)
                    salesordersummary.getSalesorderList().remove(salesorder);


                // Creates one Salesorder per line in withdrawalList, which holds only lines that
                // are not cancelled. Any line without an item, such as one left by Generate, rolls
                // the whole transaction back and returns. In that case nothing of the approval is
                // kept and the status stays 'N'.
                for (Withdrawal withdrawal : withdrawalList)
                {
                    Salesorder salesorder = new Salesorder();
                    salesorder.setSalesOrderNo(salesordersummary);

                    if (withdrawal.getItemCode() == null)
                    {
                        JOptionPane.showMessageDialog(this, "Select item after generate");
                        entityManager.getTransaction().rollback();
                        return;
                    }

                    // Available on both the line and the sales order is the stock quantity minus
                    // this line's quantity, with a null quantity counting as 0. For example, 50 in
                    // stock with 12 quoted gives 38.
                    withdrawal.setAvailable(Inventory.getAvailableQuantity(withdrawal.getItemCode().getItemCode(), entityManager) - (withdrawal.getReleasedQuantity() == null ? 0.0 : withdrawal.getReleasedQuantity()));
                    salesorder.setItemCode(withdrawal.getItemCode());
                    salesorder.setAvailable(Inventory.getAvailableQuantity(withdrawal.getItemCode().getItemCode(), entityManager) - (withdrawal.getReleasedQuantity() == null ? 0.0 : withdrawal.getReleasedQuantity()));
                    salesorder.setInternalCode(withdrawal.getItemCode().getInternalCode());
                    salesorder.setProductName(withdrawal.getItemCode().getProductName().toString());
                    salesorder.setSpecs(withdrawal.getItemCode().getLen());
                    salesorder.setMemo(withdrawal.getMemo());
                    // The order quantity is the released quantity, or 0.00 when that is null.
                    // Price, amount, seq and a back link to the line are copied, and every sales
                    // order starts with status 'A'.
                    if (withdrawal.getReleasedQuantity() != null)
                    salesorder.setOrderQuantity(withdrawal.getReleasedQuantity());
                    else
                        salesorder.setOrderQuantity(0.00);
                    salesorder.setPrice(withdrawal.getPrice());
                    salesorder.setAmount(withdrawal.getAmount());
                    salesorder.setStatus('A');
                    salesorder.setWithdrawalID(withdrawal);
                    salesorder.setSeq(withdrawal.getSeq());

                    salesordersummary.getSalesorderList().add(salesorder);
                    entityManager.persist(withdrawal);
                }

                // The summary is persisted once its list is filled; within this method, the
                // Salesorder objects are reachable only through that list.
                entityManager.persist(salesordersummary);

                // The approval fields are set inside the same transaction, so status 'A', the
                // approver and the date commit together with the sales order summary. The
                // logged-in user is merged so that a managed instance is stored.
                w.setStatus('A');
                w.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                w.setApprovedDate(new Date());

                if (entityManager.getTransaction().isActive()) entityManager.getTransaction().commit();

                // After the commit, each line in the header's full list, cancelled ones included,
                // updates its item's status in a short transaction of its own. The status is 'A'
                // when stock is above zero. Otherwise it is 'A' if some Request for the item still
                // has quantity above ordered, and 'I' if none does. afterSave applies the same
                // rule.
                for (Withdrawal withdrawal : w.getWithdrawalList())
                {
                    Item item = entityManager.find(Item.class, withdrawal.getItemCode().getItemCode());
                    if (Inventory.getAvailableQuantity(item.getItemCode(), entityManager) > 0d)
                    {
                        if (!entityManager.getTransaction().isActive()) entityManager.getTransaction().begin();
                        item.setStatus('A');
                        entityManager.merge(item);
                        if (entityManager.getTransaction().isActive()) entityManager.getTransaction().commit();
                    }
                    else if (Inventory.getAvailableQuantity(item.getItemCode(), entityManager) <= 0d)
                    {
                        List<Request> requestList = entityManager.createQuery("SELECT r FROM Request r WHERE (r.quantity - r.ordered) > 0 and r.itemCode = :item ")
                            .setParameter("item", item)
                            .getResultList();

                        if (requestList.isEmpty())
                        {
                            if (!entityManager.getTransaction().isActive()) entityManager.getTransaction().begin();
                            item.setStatus('I');
                            entityManager.merge(item);
                            if (entityManager.getTransaction().isActive()) entityManager.getTransaction().commit();
                        }
                        else
                        {
                            if (!entityManager.getTransaction().isActive()) entityManager.getTransaction().begin();
                            item.setStatus('A');
                            entityManager.merge(item);
                            if (entityManager.getTransaction().isActive()) entityManager.getTransaction().commit();
                        }
                    }
                }
                JOptionPane.showMessageDialog(this, w.getWithdrawalNo() + " has been approved.");
            }
            else if (w.getTypeCode() == null)
            {
                JOptionPane.showMessageDialog(this, w.msgValueRequired("Type"));
                entityManager.getTransaction().rollback();
            }
            else
            {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }

            // Reloads the lines and re-evaluates the buttons for the header's new status.
            rowSelectionChanged();
        }
    }

    private void deleteDetailButtonActionPerformed(ActionEvent evt)
    {
        // The selected rows are turned into line objects before anything is removed, because each
        // removal shifts the table's row indices.
        List<Withdrawal> list = new ArrayList<>();
        for (int i = 0; i < withdrawalTable.getSelectedRows().length; i++)
            list.add(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i])));

        for (int i = 0; i < list.size(); i++)
        {
            // This is checked again for each selected line, so at least one line always remains.
            // For example, selecting all three lines of a quotation removes two of them and
            // reports the message for the third.
            if (withdrawalTable.getRowCount() <= 1)
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            else
            {
                Withdrawal withdrawal = list.get(i);
                // A line with a paid amount above zero is kept and reported.
                if (withdrawal.getPaidAmount() > 0d)
                    JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
                else
                {
                    // When the header has a sales order summary, the line's own sales orders are
                    // loaded in seq order, and only the first one is examined. If that sales order
                    // already has withdrawals, it counts as issued and the line is kept. Otherwise
                    // it is removed from the summary's list and from the EntityManager before the
                    // line itself.
                    List<Salesordersummary> sos = entityManager.createQuery("Select sos From Salesordersummary sos Where sos.withdrawalNo = :withdrawalNo")
                            .setParameter("withdrawalNo", withdrawal.getWithdrawalNo())
                            .getResultList();
                    if (sos.size() > 0)
                    {
                        List<Salesorder> so = entityManager.createQuery("Select so From Salesorder so Where so.withdrawalID = :withdrawalID ORDER BY so.seq")
                                .setParameter("withdrawalID", withdrawal)
                                .getResultList();

                        if (!so.isEmpty())
                        {
                            if (so.get(0).getWithdrawalList().size() > 0)
                                JOptionPane.showMessageDialog(this, "Cannot delete the item. Item is already issued.");
                            else
                            {
                                if (so.size() > 0)
                                {
                                    sos.get(0).getSalesorderList().remove(so.get(0));
                                    entityManager.remove(so.get(0));
                                }

                                withdrawalList.remove(withdrawal);
                                entityManager.remove(withdrawal);
                                int count = 0;
                                for (Withdrawal w : withdrawalList)
                                {
                                    count++;
                                    w.setSeq(count);
                                }

                                // The item count and original amount are read before the line
                                // leaves the header's list, so the change events carry the old and
                                // new values. recomputeDiscount then runs against the reduced
                                // list.
                                Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
                                int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                                double oldOriginalAmount = withdrawalsummary.getOriginalAmount();
                                withdrawalsummary.getWithdrawalList().remove(withdrawal);
                                withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                                withdrawalsummary.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalsummary.getOriginalAmount());
                                withdrawalsummary.recomputeDiscount();

                                // Selects the last row and focuses column 4, the internal code.
                                selectRow(withdrawalTable, withdrawalList.size() - 1);
                                withdrawalTable.requestFocusInWindow();
                                withdrawalTable.setColumnSelectionInterval(4, 4);

                            }
                        }
                        else
                        {
                            // Same removal steps as above, for a header whose summary has no sales
                            // order for this line.
                            withdrawalList.remove(withdrawal);
                            entityManager.remove(withdrawal);
                            int count = 0;
                            for (Withdrawal w : withdrawalList)
                            {
                                count++;
                                w.setSeq(count);
                            }

                            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
                            int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                            double oldOriginalAmount = withdrawalsummary.getOriginalAmount();
                            withdrawalsummary.getWithdrawalList().remove(withdrawal);
                            withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                            withdrawalsummary.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalsummary.getOriginalAmount());
                            withdrawalsummary.recomputeDiscount();

                            selectRow(withdrawalTable, withdrawalList.size() - 1);
                            withdrawalTable.requestFocusInWindow();
                            withdrawalTable.setColumnSelectionInterval(4, 4);
                        }
                    }
                    else
                    {
                        // Same removal steps again, for a header that has no sales order summary
                        // at all.
                        withdrawalList.remove(withdrawal);
                        entityManager.remove(withdrawal);
                        int count = 0;
                        for (Withdrawal w : withdrawalList)
                        {
                            count++;
                            w.setSeq(count);
                        }

                        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
                        int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                        double oldOriginalAmount = withdrawalsummary.getOriginalAmount();
                        withdrawalsummary.getWithdrawalList().remove(withdrawal);
                        withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                        withdrawalsummary.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalsummary.getOriginalAmount());
                        withdrawalsummary.recomputeDiscount();

                        selectRow(withdrawalTable, withdrawalList.size() - 1);
                        withdrawalTable.requestFocusInWindow();
                        withdrawalTable.setColumnSelectionInterval(4, 4);
                    }
                }
            }

        }
    }

    private void printButtonActionPerformed(ActionEvent evt)
    {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // The preparer's name is passed to the report as "Last, First Middle", built from the
        // logged-in user.
        String user = LoginInfo.getUser().getLastName() + ", " + LoginInfo.getUser().getFirstName() + " " + LoginInfo.getUser().getMiddleName();
        try
        {
            // Passes the quotation number, customer code and name, project title, that name and
            // the EntityManager to the delivery receipt report. An IOException is logged and then
            // shown to the user.
            ReportLoader.showDeliveryReceipt(withdrawalsummary.getWithdrawalNo(), withdrawalsummary.getCustomerCode().getCustomerCode(), withdrawalsummary.getCustomerCode().getCustomerName(), withdrawalsummary.getProjectTitle(), user, entityManager);
        }
        catch (IOException ex)
        {
            Logger.getLogger(QuotationEntry.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void printListButtonActionPerformed(ActionEvent evt)
    {
        try
        {
            // Prints the summary table's model, which holds the rows loaded by the last search in
            // model order; sorting the view does not change it. A JRException is shown to the
            // user.
            ReportLoader.loadReport("SalesList", summaryTable.getModel());
        }
        catch (JRException ex)
        {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void changeItemButtonActionPerformed(ActionEvent evt)
    {
        // Ends any cell edit so that the selected line's current values are used.
        withdrawalTable.editingStopped(null);
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // This is null when no row is selected. In that case the sales order list below is empty,
        // and the "No detail selected" check reports the problem.
        Withdrawal withdrawal = withdrawalTable.getSelectedRow() == -1 ? null : withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));

        Boolean issued = false;
        // A line counts as issued when its first sales order already has withdrawals. An issued
        // line keeps its item.
        List<Salesorder> salesorderlist = withdrawal == null ? Collections.<Salesorder>emptyList() : entityManager.createQuery("SELECT s FROM Salesorder s " +
                                 "WHERE s.withdrawalID = :wID ")
                .setParameter("wID", withdrawal)
                .getResultList();
        if (!salesorderlist.isEmpty())
        {
            if (salesorderlist.get(0).getWithdrawalList().size() > 0)
                issued = true;
        }


        if (withdrawalsummary.getSiteCode() == null)
            JOptionPane.showMessageDialog(this, "No Site selected.");
        else if (withdrawalsummary.getCustomerCode() == null)
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        else if (withdrawalTable.getSelectedRow() == -1)
            JOptionPane.showMessageDialog(this, "No detail selected.");
        else if (issued)
            JOptionPane.showMessageDialog(this, "Can no longer change item. Item is already issued. ");
        else
        {
            // Unlike Add Item, this passes no site to the dialog and centres it on the screen.
            ItemDialogForQuotation itemDialog = new ItemDialogForQuotation(null, null, "NORMAL", getBaseEntityManager());
            itemDialog.setLocationRelativeTo(null);
            itemDialog.loadData();
            itemDialog.setVisible(true);
            // If the dialog closes without a choice, the primary key is null and nothing changes.
            if (itemDialog.getPrimaryKey() != null)
            {
                try
                {
                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
                    if ((Double) itemDialog.getValue() <= 0)
                        JOptionPane.showMessageDialog(this, "Item is already out of stock");
                    else if (item.getMinimum() != null && (Double) itemDialog.getValue() < item.getMinimum())
                        JOptionPane.showMessageDialog(this, "Item is already below minimum.");

                    // Only the item, the available quantity and the price are replaced; seq,
                    // project, memo and quantity stay as they were. The stock warnings above do
                    // not block the change, and the catch uses the same recovery as Add Item.
                    withdrawal.setItemCode(item);
                    withdrawal.setAvailable((Double) itemDialog.getValue());
                    withdrawal.setPrice(item.getSellingPrice() != null ? item.getSellingPrice() : 0.0);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(4, 4);
                }
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(this, e.getMessage());
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();
                    withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), (Withdrawalsummary) entityManager.merge(fetchEntityFromList()));

                    for (int i = 0; i < withdrawalList.size(); i++)
                    {
                        withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                    }
                }
            }
        }
    }

    private void generateButtonActionPerformed(ActionEvent evt)
    {
        withdrawalTable.editingStopped(null);

        // As in Add Item, the quotation is saved first. Editing is restarted, the project
        // selection restored and lines generated only when the save leaves no active transaction.
        int row = withdrawalsummaryprojectTable.getSelectedRow();

        performSave(evt);

        if (!entityManager.getTransaction().isActive())
        {
            performEdit(evt);

            selectRow(withdrawalsummaryprojectTable, row);

            Withdrawalsummary ws = (Withdrawalsummary) fetchEntityFromList();

            if (withdrawalsummaryprojectTable.getSelectedRow() != -1)
            {
                // Each Projectdetails of the selected row's Project, in seq order, becomes a line
                // whose memo is the detail's description and which has no item. Before approval,
                // each such line needs an item from Change Item or a double-click, because
                // approval rejects lines without one.
                Withdrawalsummaryproject wsp = withdrawalsummaryprojectList.get(withdrawalsummaryprojectTable.convertRowIndexToModel(withdrawalsummaryprojectTable.getSelectedRow()));
                Project project = wsp.getProjectCode();
                List<Projectdetails> projectdetailList = entityManager.createQuery("SELECT p FROM Projectdetails p WHERE p.projectCode = :projectcode ORDER BY p.seq")
                        .setParameter("projectcode", project)
                        .getResultList();

                for (Projectdetails detail : projectdetailList)
                {
                    Withdrawal withdrawal = new Withdrawal();
                    withdrawal.setProjectCode(project);
                    withdrawal.setWithdrawalNo(ws);
                    withdrawal.setMemo(detail.getDescription());
                    withdrawal.setWithdrawalsummaryProjectID(wsp);
                    // Seq continues from the last element of withdrawalList. For example, with 5
                    // lines and 3 project details, the new lines get 6, 7 and 8.
                    if (withdrawalList.isEmpty())
                        withdrawal.setSeq(1);
                    else
                        withdrawal.setSeq(withdrawalList.get(withdrawalList.size() - 1).getSeq() + 1);
                    // New lines are added to both the header's list and the shown list but are not
                    // persisted by this method. When no project row is selected, nothing is
                    // generated after the save.
                    ws.getWithdrawalList().add(withdrawal);
                    withdrawalList.add(withdrawal);
                }

            }
        }
    }

    private void withdrawalTableMousePressed(MouseEvent evt)
    {
        // This runs on every press over a selected row, not only on double-clicks, so each click
        // issues the sales order query below.
        if (withdrawalTable.getSelectedRow() != -1)
        {
            Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));

            Boolean issued = false;
            List<Salesorder> salesorderlist = entityManager.createQuery("SELECT s FROM Salesorder s " +
                                     "WHERE s.withdrawalID = :wID ")
                    .setParameter("wID", withdrawal)
                    .getResultList();
            if (!salesorderlist.isEmpty())
            {
                if (salesorderlist.get(0).getWithdrawalList().size() > 0)
                    issued = true;
            }

            // The memo is captured here and written back at the end of the double-click branch,
            // whatever the picker did.
            String oldProduct = withdrawal.getMemo();

            // The picker opens only on a double-click while formState is anything other than
            // NORMAL.
            if (evt.getClickCount() == 2 && formState != FormState.NORMAL)
            {
                withdrawalTable.editingStopped(null);
                Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

                if (withdrawalsummary.getSiteCode() == null)
                    JOptionPane.showMessageDialog(this, "No Site selected.");
                else if (withdrawalsummary.getCustomerCode() == null)
                    JOptionPane.showMessageDialog(this, "No Customer selected.");
                else if (withdrawalTable.getSelectedRow() == -1)
                    JOptionPane.showMessageDialog(this, "No detail selected.");
                else if (issued)
                    JOptionPane.showMessageDialog(this, "Can no longer change item. Item is already issued. ");
                else
                {
                    // Applies the same checks and replacement as Change Item, except that the
                    // picker is limited to the header's site.
                    ItemDialogForQuotation itemDialog = new ItemDialogForQuotation(null, withdrawalsummary.getSiteCode().getSiteCode(), "NORMAL", getBaseEntityManager());
                    itemDialog.setLocationRelativeTo(null);
                    itemDialog.loadData();
                    itemDialog.setVisible(true);
                    if (itemDialog.getPrimaryKey() != null)
                    {
                        try
                        {
                            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
                            if ((Double) itemDialog.getValue() <= 0)
                                JOptionPane.showMessageDialog(this, "Item is already out of stock");
                            else if (item.getMinimum() != null && (Double) itemDialog.getValue() < item.getMinimum())
                                JOptionPane.showMessageDialog(this, "Item is already below minimum.");

                            withdrawal.setItemCode(item);
                            withdrawal.setAvailable((Double) itemDialog.getValue());
                            withdrawal.setPrice(item.getSellingPrice() != null ? item.getSellingPrice() : 0.0);
                            withdrawalTable.requestFocusInWindow();
                            withdrawalTable.setColumnSelectionInterval(4, 4);
                        }
                        catch (Exception e)
                        {
                            JOptionPane.showMessageDialog(this, e.getMessage());
                            entityManager.getTransaction().rollback();
                            entityManager.getTransaction().begin();
                            withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), (Withdrawalsummary) entityManager.merge(fetchEntityFromList()));

                            for (int i = 0; i < withdrawalList.size(); i++)
                            {
                                withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                            }
                        }
                    }
                }
                withdrawal.setMemo(oldProduct);
            }
        }
    }

    private void addProjectButtonActionPerformed(ActionEvent evt)
    {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // The project dialog opens next to the + button. If it closes without a choice, the
        // primary key is null and nothing is added.
        ProjectDialog dialog = new ProjectDialog(null, null, entityManager);
        dialog.setLocationRelativeTo(addProjectButton);
        dialog.loadData();
        dialog.setVisible(true);
        if (dialog.getPrimaryKey() != null)
        {
            Withdrawalsummary ws = (Withdrawalsummary) fetchEntityFromList();
            Project project = entityManager.find(Project.class, dialog.getPrimaryKey());
            // A new project row is built from the header, the chosen Project and
            // project.toString(). It is added to both the header's list and the shown list, and is
            // not persisted by this method.
            Withdrawalsummaryproject wsp = new Withdrawalsummaryproject(ws, project, project.toString());
            withdrawalsummary.getWithdrawalsummaryprojectList().add(wsp);

            withdrawalsummaryprojectList.add(wsp);

            // Selects the new last row and focuses column 1, Remarks.
            selectRow(withdrawalsummaryprojectTable, withdrawalsummaryprojectList.size() - 1);
            withdrawalsummaryprojectTable.requestFocusInWindow();
            withdrawalsummaryprojectTable.setColumnSelectionInterval(1, 1);
        }
    }

    private void removeProjectButtonActionPerformed(ActionEvent evt)
    {
        // The selected rows are resolved to objects first, because removals shift row indices.
        List<Withdrawalsummaryproject> list = new ArrayList<>();
        for (int i = 0; i < withdrawalsummaryprojectTable.getSelectedRows().length; i++)
            list.add(withdrawalsummaryprojectList.get(withdrawalsummaryprojectTable.convertRowIndexToModel(withdrawalsummaryprojectTable.getSelectedRows()[i])));

        for (int i = 0; i < list.size(); i++)
        {
            Withdrawalsummaryproject wsp = list.get(i);

            // A project row is removed only when the database query finds no line that references
            // it. Otherwise a message asks the user to delete those lines first.
            List<Withdrawal> list1 = entityManager.createQuery("SELECT w FROM Withdrawal w WHERE w.withdrawalsummaryProjectID = :wpID ")
                    .setParameter("wpID", wsp)
                    .getResultList();

            if (list1.isEmpty() && list1.size() <= 0)
            {
                // Removes the row from the shown list, the EntityManager and the header's list,
                // then selects the last remaining row.
                withdrawalsummaryprojectList.remove(wsp);
                entityManager.remove(wsp);
                Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
                withdrawalsummary.getWithdrawalsummaryprojectList().remove(wsp);

                selectRow(withdrawalsummaryprojectTable, withdrawalsummaryprojectList.size() - 1);
                withdrawalsummaryprojectTable.requestFocusInWindow();
                withdrawalsummaryprojectTable.setColumnSelectionInterval(1, 1);
            }
            else
                JOptionPane.showMessageDialog(null, "There are items for that project. Kindly delete them first before removing the project.");

        }
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // begin is called unconditionally, so this requires that no transaction is active. In JPA,
        // calling begin on an active transaction throws IllegalStateException.
        entityManager.getTransaction().begin();

        // Only statuses 'N' and 'P' change to 'C'. A header with any other status is persisted and
        // committed unchanged, and the buttons are disabled in either case.
        if (withdrawalsummary.getStatus() == 'N' || withdrawalsummary.getStatus() == 'P')
            withdrawalsummary.setStatus('C');

        editButton.setEnabled(false);
        approveButton.setEnabled(false);
        closeButton.setEnabled(false);

        entityManager.persist(withdrawalsummary);
        entityManager.getTransaction().commit();
    }

    private void vatCheckBoxActionPerformed(ActionEvent evt) {
    }

    private void SendButtonActionPerformed(ActionEvent evt)
    {
        Withdrawalsummary quotation = (Withdrawalsummary) fetchEntityFromList();
        try
        {

            if (quotation != null)
            {
                // Only a quotation with status 'N' can be sent. The emailed flag is set and
                // committed before EmailSending.sendQuotation runs, so the flag stays committed
                // even if sending fails. A null header does nothing.
                if (quotation.getStatus() != 'N')
                {
                    JOptionPane.showMessageDialog(null, "Quotation is either approved or cancelled.");
                }
                else
                {
                    if (!entityManager.getTransaction().isActive())
                        entityManager.getTransaction().begin();

                    quotation.setEmailed(true);
                    entityManager.persist(quotation);

                    if (entityManager.getTransaction().isActive())
                        entityManager.getTransaction().commit();

                    EmailSending.sendQuotation(quotation, entityManager);
                }

            }
        }
        catch (UnsupportedEncodingException e)
        {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }

    }

    private void SendClientButtonActionPerformed(ActionEvent evt) {
        Withdrawalsummary quotation = (Withdrawalsummary) fetchEntityFromList();

        // Asks for confirmation first; unlike Send for Approval, there is no status check.
        // dateEmailed is stamped and committed before ReportLoader.saveQuotation and the client
        // email run. Encoding errors are shown, and report and IO errors are logged and shown.
        if (JOptionPane.showConfirmDialog(this, "Are you sure you want to send quotation to client?", "Send Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
        {
            try
            {

                if (quotation != null)
                {
                    if (!entityManager.getTransaction().isActive())
                        entityManager.getTransaction().begin();

                    quotation.setDateEmailed(new Date());

                    if (entityManager.getTransaction().isActive())
                        entityManager.getTransaction().commit();

                    ReportLoader.saveQuotation(quotation.getWithdrawalNo(), entityManager);

                    EmailSending.sendQuotationToClient(quotation, entityManager);
                }
            }
            catch (UnsupportedEncodingException e)
            {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
            catch (JRException ex)
            {
                Logger.getLogger(QuotationEntry.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
            catch (IOException ex)
            {
                Logger.getLogger(QuotationEntry.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        }
    }

    private void cancelItemButtonActionPerformed(ActionEvent evt) {

        // The selected lines are resolved before the loop, and a transaction is ensured. The loop
        // begins a new one whenever the previous line's commit ended it.
        List<Withdrawal> list = new ArrayList<>();
        if (!entityManager.getTransaction().isActive()) entityManager.getTransaction().begin();

        for (int i = 0; i < withdrawalTable.getSelectedRows().length; i++)
            list.add(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i])));

        items:
        for (int i = 0; i < list.size(); i++)
        {
            if (!entityManager.getTransaction().isActive()) entityManager.getTransaction().begin();
            Withdrawal withdrawal = list.get(i);
            // The line's original status is kept so it can be restored if an issued sales order is
            // found.
            char status = withdrawal.getStatus();
            withdrawal.setStatus('C');
            List<Salesorder> list1 = entityManager.createQuery("SELECT s FROM Salesorder s " +
                                     "WHERE s.withdrawalID = :wID ")
                    .setParameter("wID", withdrawal)
                    .getResultList();
            // Each sales order of the line is checked in turn. A received quantity above zero
            // restores the line's status, and `continue items` moves to the next selected line
            // without committing or removing this one. Sales orders with nothing received are set
            // to 'C'.
            for (int j = 0; j < list1.size(); j++)
            {
                Salesorder salesorder = list1.get(j);
                if (salesorder.getReceivedQuantity() > 0)
                {
                    JOptionPane.showMessageDialog(null, "Item is already issued.");
                    withdrawal.setStatus(status);
                    continue items;
                }
                else
                {
                    salesorder.setStatus('C');

                    entityManager.persist(salesorder);
                }
            }
            // After its commit, the line leaves the shown list and the header's list, and change
            // events update the count and amount. It stays in the database with status 'C', which
            // rowSelectionChanged filters out.
            entityManager.persist(withdrawal);
            if (entityManager.getTransaction().isActive()) entityManager.getTransaction().commit();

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
    }

    private void unarchiveButtonActionPerformed(ActionEvent evt)
    {
        // Sets the status back to 'N' and commits at once. updateButtonState enables this button
        // only for headers with status 'R'.
        Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();

        if (!entityManager.getTransaction().isActive()) entityManager.getTransaction().begin();
        w.setStatus('N');
        entityManager.getTransaction().commit();
    }

    @Override
    protected boolean canDelete()
    {
        // Always allows deletion; performDelete carries out the dependency checks itself.
        return true;
    }

    @Override
    protected boolean canSave()
    {
        Withdrawalsummary ws = (Withdrawalsummary) fetchEntityFromList();

        // A missing term type stops the save with a message, since the base class gets false.
        if (ws.getTermType() == null)
        {
            JOptionPane.showMessageDialog(this, ws.msgValueRequired("Term Type"));
            return false;
        }

        // A missing term code is filled with the Terms row whose key is "100".
        if (ws.getTermCode() == null)
            ws.setTermCode(entityManager.find(Terms.class, "100"));

        String sequences = "";

        // A line counts as issued when its first sales order already has withdrawals. An issued
        // line that isEdited() and whose released quantity differs from that sales order's
        // orderQuantity (nulls counted as 0.00) has its seq collected. For example, seq 3 with 10
        // against 8, and seq 5 with 4 against 6, give "3 , 5"; the save is refused and
        // withIssuance is set.
        for (Withdrawal w : ws.getWithdrawalList())
        {
            List<Salesorder> salesorderlist = entityManager.createQuery("SELECT s FROM Salesorder s " +
                                     "WHERE s.withdrawalID = :wID ")
                    .setParameter("wID", w)
                    .getResultList();

            if (!salesorderlist.isEmpty() && salesorderlist.get(0).getWithdrawalList().size() > 0 && w.isEdited())
            {
                if (Double.compare(w.getReleasedQuantity() == null ? 0.00 : w.getReleasedQuantity(), salesorderlist.get(0).getOrderQuantity() == null ? 0.00 : salesorderlist.get(0).getOrderQuantity()) != 0)
                {
                    if (sequences.equals(""))
                        sequences = sequences + w.getSeq().toString();
                    else
                        sequences = sequences + " , " + w.getSeq().toString();
                }
            }
        }

        if (sequences.length() > 0)
        {
            withIssuance = true;
            JOptionPane.showMessageDialog(this, "Issued items should not be edited. Affected seq : " + sequences);
            return false;
        }

        return true;
    }

    @Override
    protected void rowSelectionChanged()
    {
        // When the lines table has a row sorter, it is replaced with a fresh TableRowSorter that
        // has no sort keys. This drops any sort the user chose, so view rows follow model order
        // again.
        if (withdrawalTable.getRowSorter() != null)
            withdrawalTable.setRowSorter(new TableRowSorter<>(withdrawalTable.getModel()));

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // Both detail lists are cleared even when no header is selected, which leaves both tables
        // empty.
        withdrawalList.clear();
        withdrawalsummaryprojectList.clear();

        if (withdrawalsummary != null)
        {
            for (Withdrawal withdrawal : withdrawalsummary.getWithdrawalList())
            {
                // Lines with status 'C' are not shown.
                if (withdrawal.getStatus() != 'C')
                {
                    withdrawalList.add(withdrawal);

                    //FORCE GET AVAILABLE ON LOAD
                    if (withdrawal.getItemCode() != null)
                    {
                        // Each line with an item gets its available quantity refreshed inside a
                        // short transaction that is committed right away. If a transaction was
                        // already active, that commit ends it as well.
                        if (!entityManager.getTransaction().isActive()) entityManager.getTransaction().begin();
                        withdrawal.setAvailable(Inventory.getAvailableQuantity(withdrawal.getItemCode().getItemCode(), entityManager));
                        if (entityManager.getTransaction().isActive()) entityManager.getTransaction().commit();
                    }
                    // Sorts using Withdrawal's natural ordering. Because it runs after each add,
                    // the list is sorted when the loop ends.
                    Collections.sort(withdrawalList);
                }
            }
            // The header's project rows are copied as they are, without filtering.
            withdrawalsummaryprojectList.addAll(withdrawalsummary.getWithdrawalsummaryprojectList());
        }

        // Buttons are updated before the base class's handler runs.
        updateButtonState();
        super.rowSelectionChanged();
    }

    private void updateButtonState()
    {
        // Starts with all five buttons disabled and the editable columns enabled. Only a selected
        // header in the NORMAL state then turns buttons on, based on its status and rights named
        // from baseTitle plus " - Approve", " - Print", " - Edit", " - Edit Approved" or " -
        // Delete".
        approveButton.setEnabled(false);
        unarchiveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);

        enableColumn(withdrawalTable, "Seq", true);
        enableColumn(withdrawalTable, "Quantity", true);
        enableColumn(withdrawalTable, "Remarks", true);
        enableColumn(withdrawalsummaryprojectTable, "Remarks", true);
        enableColumn(withdrawalsummaryprojectTable, "Amount", true);

        Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
        if (w != null && formState == FormState.NORMAL)
        {
            // With the matching rights: 'N' gives Approve, Edit and Delete; 'A' gives Edit through
            // " - Edit Approved", plus Delete; 'R' gives Unarchive and Delete; 'C' gives only
            // Print. Print depends on the right alone.
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve"))
                approveButton.setEnabled(true);
            if (w.getStatus() == 'R')
                unarchiveButton.setEnabled(true);
            if (LoginInfo.hasRights(baseTitle + " - Print"))
                printButton.setEnabled(true);
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit"))
                editButton.setEnabled(true);
            if (w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved"))
                editButton.setEnabled(true);
            if (w.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete"))
                deleteButton.setEnabled(true);

            // In the NORMAL state with a header selected, these columns are disabled. In every
            // other state they remain enabled.
            enableColumn(withdrawalTable, "Seq", false);
            enableColumn(withdrawalTable, "Quantity", false);
            enableColumn(withdrawalTable, "Remarks", false);
            enableColumn(withdrawalsummaryprojectTable, "Remarks", false);
            enableColumn(withdrawalsummaryprojectTable, "Amount", false);
        }
    }

    @Override
    protected Object performAdd(ActionEvent evt)
    {
        // The base class creates the header; this method adds the defaults. Status is 'N', the
        // type is set, approval fields are cleared, and the salesman is the Salesman keyed by the
        // user's userCode (null if none exists). The site is the Site with key "01" and VAT is on.
        // No number is assigned yet; customSave does that on the first save.
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) super.performAdd(evt);
        withdrawalsummary.setTypeCode(typeCode);
        withdrawalsummary.setStatus('N');
        withdrawalsummary.setApprovedBy(null);
        withdrawalsummary.setApprovedDate(null);
        withdrawalsummary.setSalesManCode(entityManager.find(Salesman.class, LoginInfo.getUser().getUserCode()));
        withdrawalsummary.setSiteCode(entityManager.find(Site.class, "01"));
        withdrawalsummary.setVat(true);
        return withdrawalsummary;
    }

    @Override
    protected void performEdit(ActionEvent evt)
    {
        // The selected line is remembered before the base call and selected again afterwards.
        int row = withdrawalTable.getSelectedRow();

        super.performEdit(evt);

        selectRow(withdrawalTable, row);

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // Ensures a transaction is open, then sets deliveryDate to the current time. Every edit
        // therefore re-dates the quotation, and the Date column and date filters use this value.
        if (!entityManager.getTransaction().isActive())
            entityManager.getTransaction().begin();
        withdrawalsummary.setDeliveryDate(new Date());
        if (withdrawalsummary.getStatus() == 'A')
        {
        }
    }


    @Override
    protected void customSave()
    {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // A number is generated only in the ADD state, from typeCode's series code and the
        // header's site code.
        if (formState == FormState.ADD)
            withdrawalsummary.setWithdrawalNo(generateTransactionSeries(typeCode.getSeriesCode(), withdrawalsummary.getSiteCode().getSiteCode()));

        // Lines without a site of their own get the header's site.
        for (Withdrawal withdrawal : withdrawalList)
        {
            if (withdrawal.getSiteCodeDetail() == null)
            withdrawal.setSiteCodeDetail(withdrawalsummary.getSiteCode());
        }

        // For an approved header in the EDIT state, the sales orders are kept in step with the
        // lines. Each line in the header's full list is merged. A line with no sales order, when a
        // summary exists, gets a new Salesorder under the first summary, with the line's seq. For
        // example, a line added as seq 4 during the edit gets a sales order with seq 4.
        if (withdrawalsummary.getStatus() == 'A' && formState == FormState.EDIT)
        {
            List<Salesordersummary> list = entityManager.createQuery("SELECT s FROM Salesordersummary s " +
                                     "WHERE s.withdrawalNo = :wNo ")
                    .setParameter("wNo", withdrawalsummary)
                    .getResultList();

            List<Withdrawal> wlist = withdrawalsummary.getWithdrawalList();
            for(int i = 0; i < wlist.size();i++)
            {
                entityManager.merge(wlist.get(i));
                List<Salesorder> list2 = entityManager.createQuery("SELECT s FROM Salesorder s " +
                                         "WHERE s.withdrawalID = :wID ")
                        .setParameter("wID", wlist.get(i))
                        .getResultList();

                if (list2.isEmpty() && !list.isEmpty())
                {
                     Salesorder salesorder = new Salesorder();
                    salesorder.setSalesOrderNo(list.get(0));
                    salesorder.setItemCode(wlist.get(i).getItemCode());
                    salesorder.setInternalCode(wlist.get(i).getItemCode().getInternalCode());
                    salesorder.setProductName(wlist.get(i).getItemCode().getProductName());
                    salesorder.setSpecs(wlist.get(i).getItemCode().getLen());
                    salesorder.setMemo(wlist.get(i).getMemo());
                    if (wlist.get(i).getReleasedQuantity() != null)
                        salesorder.setOrderQuantity(wlist.get(i).getReleasedQuantity());
                    salesorder.setPrice(wlist.get(i).getPrice());
                    salesorder.setAmount(wlist.get(i).getAmount());
                    salesorder.setStatus('A');
                    salesorder.setWithdrawalID(wlist.get(i));
                    salesorder.setSeq(wlist.get(i).getSeq());

                    list.get(0).getSalesorderList().add(salesorder);
                    entityManager.persist(salesorder);
                }
                else
                {
                    // Otherwise, each existing sales order of the line is refreshed from the
                    // line's item, memo, quantity (null becomes 0.00) and seq; price and amount
                    // are not updated here. When neither sales orders nor a summary exist, this
                    // loop has nothing to process.
                    for (Salesorder so : list2)
                    {
                        if (so.getWithdrawalID().getWithdrawalID() == wlist.get(i).getWithdrawalID())
                        {
                            so.setItemCode(so.getWithdrawalID().getItemCode());
                            so.setProductName(so.getWithdrawalID().getItemCode().getProductName());
                            so.setInternalCode(so.getWithdrawalID().getItemCode().getInternalCode());
                            so.setSpecs(so.getWithdrawalID().getItemCode().getLen());
                            so.setMemo(wlist.get(i).getMemo());
                            so.setOrderQuantity(wlist.get(i).getReleasedQuantity() == null ? 0.00 : wlist.get(i).getReleasedQuantity());
                            so.setSeq(wlist.get(i).getSeq());

                            entityManager.merge(so);
                        }
                    }
                }
            }



        }
    }

    @Override
    protected void afterSave()
    {
        // The whole refresh is skipped while withIssuance is true.
        if (!withIssuance)
        {

            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

            for (Withdrawal withdrawal : withdrawalsummary.getWithdrawalList())
            {
                // For lines with an item, the available quantity is refreshed and committed. The
                // item's status is then set by the same rule as approval: 'A' with stock above
                // zero, otherwise 'A' if an open Request exists, and 'I' if none does.
                if (withdrawal.getItemCode() != null)
                {
                    if (!entityManager.getTransaction().isActive()) entityManager.getTransaction().begin();
                    withdrawal.setAvailable(Inventory.getAvailableQuantity(withdrawal.getItemCode().getItemCode(), entityManager));
                    if (entityManager.getTransaction().isActive()) entityManager.getTransaction().commit();

                    Item item = entityManager.find(Item.class, withdrawal.getItemCode().getItemCode());
                    if (Inventory.getAvailableQuantity(item.getItemCode(), entityManager) > 0d)
                    {
                        if (!entityManager.getTransaction().isActive()) entityManager.getTransaction().begin();
                        item.setStatus('A');
                        entityManager.merge(item);
                        if (entityManager.getTransaction().isActive()) entityManager.getTransaction().commit();
                    }
                    else if (Inventory.getAvailableQuantity(item.getItemCode(), entityManager) <= 0d)
                    {
                        List<Request> requestList = entityManager.createQuery("SELECT r FROM Request r WHERE (r.quantity - r.ordered) > 0 and r.itemCode = :item ")
                            .setParameter("item", item)
                            .getResultList();

                        if (requestList.isEmpty())
                        {
                            if (!entityManager.getTransaction().isActive()) entityManager.getTransaction().begin();
                            item.setStatus('I');
                            entityManager.merge(item);
                            if (entityManager.getTransaction().isActive()) entityManager.getTransaction().commit();
                        }
                        else
                        {
                            if (!entityManager.getTransaction().isActive()) entityManager.getTransaction().begin();
                            item.setStatus('A');
                            entityManager.merge(item);
                            if (entityManager.getTransaction().isActive()) entityManager.getTransaction().commit();
                        }
                    }
                }

                // For an approved header, every sales order of the line gets its available
                // quantity refreshed and its seq copied from the line, each in its own short
                // transaction.
                if (withdrawalsummary.getStatus() == 'A')
                {
                    List<Salesorder> soList = entityManager.createQuery("SELECT s FROM Salesorder s WHERE s.withdrawalID = :wid ")
                        .setParameter("wid", withdrawal)
                        .getResultList();

                    for (Salesorder so : soList)
                    {
                        if (!entityManager.getTransaction().isActive()) entityManager.getTransaction().begin();
                        so.setAvailable(Inventory.getAvailableQuantity((so.getItemCode().getItemCode()), entityManager));
                        so.setSeq(withdrawal.getSeq());
                        if (entityManager.getTransaction().isActive()) entityManager.getTransaction().commit();
                    }
                }
            }
        }
    }


    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void performFilter(ActionEvent evt)
    {
        // The list is cleared first, so declining the confirmation below leaves the table empty.
        withdrawalsummaryList.clear();
        boolean search = false;
        // Only customer, salesman, search text, preparedBy and the two dates count as criteria.
        // With only site or status set, the "Search all documents?" confirmation still appears.
        if (customerCodeFilter.getEntity() == null && salesmanFilterField.getEntity() == null && documentNoFilter.getText().isEmpty() && preparedByFilterField.getEntity() == null && fromDateFilter.getDate() == null && toDateFilter.getDate() == null)
        {
            if (JOptionPane.showConfirmDialog(this, "Search all documents? ", "Confirmation", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                search = true;
            else
                search = false;
        }
        else
            search = true;

        if (search)
        {
            HashMap param = new HashMap();
            StringBuilder query = new StringBuilder();

            // The query starts with WHERE 1 = 1 so that each optional condition can be appended
            // beginning with AND. The transaction type is always restricted.
            query.append(" SELECT withdrawalsummary ");
            query.append("   FROM Withdrawalsummary withdrawalsummary ");
            query.append("  WHERE 1 = 1 ");
            query.append("    AND withdrawalsummary.typeCode.typeCode = '").append(typeCode.getTypeCode()).append("' ");

            // Users without the "Quotation - View All" right see only the quotations they
            // prepared.
            if (!LoginInfo.hasRights("Quotation - View All"))
            {
                query.append("    AND withdrawalsummary.preparedBy = :user ");
                param.put("user", LoginInfo.getUser());
            }

            if (customerCodeFilter.getEntity() != null)
            {
                query.append("AND withdrawalsummary.customerCode = :customer ");
                param.put("customer", customerCodeFilter.getEntity());
            }

            if (siteCodeFilter.getEntity() != null && !siteCodeFilter.getEntity().toString().equals("ALL"))
            {
                query.append("AND withdrawalsummary.siteCode = :site ");
                param.put("site", siteCodeFilter.getEntity());
            }

            // The search text matches anywhere in the quotation number, the reference number or
            // the customer name. For example, "123" becomes the pattern "%123%".
            if (!documentNoFilter.getText().isEmpty())
            {
                query.append("AND (withdrawalsummary.withdrawalNo LIKE :filter OR withdrawalSummary.documentNo LIKE :filter OR withdrawalsummary.customerCode.customerName LIKE :filter) ");
                param.put("filter", "%" + documentNoFilter.getText() + "%");

            }

            // The date is formatted as yyyy-MM-dd and parsed back, which drops the time of day, so
            // the bound is midnight at the start of the chosen day. A ParseException is only
            // logged.
            if (fromDateFilter.getDate() != null)
            {
                try
                {
                    query.append("AND withdrawalsummary.deliveryDate >= :fromDate ");
                    param.put("fromDate", new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(fromDateFilter.getDate())));
                }
                catch (ParseException ex)
                {
                    Logger.getLogger(QuotationEntry.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            if (toDateFilter.getDate() != null)
            {
                try
                {
                    query.append("AND withdrawalsummary.deliveryDate <= :toDate ");
                    param.put("toDate", new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(toDateFilter.getDate())));
                }
                catch (ParseException ex)
                {
                    Logger.getLogger(QuotationEntry.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (salesmanFilterField.getEntity() != null)
            {
                query.append("AND withdrawalsummary.salesManCode = :salesman ");
                param.put("salesman", salesmanFilterField.getEntity());
            }

            if (preparedByFilterField.getEntity() != null)
            {
                query.append("AND withdrawalsummary.preparedBy = :preparedby ");
                param.put("preparedby", preparedByFilterField.getEntity());
            }

            // Any label other than "All" adds an exact status condition. "All" instead excludes
            // archived 'R' headers.
            if (!statusFilter.getSelectedItem().toString().equals("All"))
            {
                query.append("AND withdrawalsummary.status = :status ");
                char sts = 0;

                if (statusFilter.getSelectedItem().toString().equals("New"))
                    sts = 'N';
                else if (statusFilter.getSelectedItem().toString().equals("Approved"))
                    sts = 'A';
                else if (statusFilter.getSelectedItem().toString().equals("Cancelled"))
                    sts = 'C';
                else if (statusFilter.getSelectedItem().toString().equals("Archived"))
                    sts = 'R';
                param.put("status", sts);
            }
            else
            {
                query.append("AND withdrawalsummary.status <> 'R' ");
            }
            // The renderers for columns 0 to 7 are replaced on every search.
            withdrawalsummaryQuery = entityManager.createQuery(query.toString());

            // SET STATUS COLOR
            summaryTable.getColumnModel().getColumn(0).setCellRenderer(new ColorRenderer());
            summaryTable.getColumnModel().getColumn(1).setCellRenderer(new ColorRenderer());
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(new ColorRenderer());
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(new ColorRenderer());
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(new DateForQuotationRenderer());
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(new AmountForQuotationRenderer());
            summaryTable.getColumnModel().getColumn(6).setCellRenderer(new QuotationStatusRenderer());
            summaryTable.getColumnModel().getColumn(7).setCellRenderer(new ColorRenderer());

            // Each named parameter collected above is bound by name, in whatever order the HashMap
            // returns them.
            Iterator<String> keys = param.keySet().iterator();
            while (keys.hasNext())
            {
                String key = keys.next();
                withdrawalsummaryQuery.setParameter(key, param.get(key));
            }
            withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());
            updateButtonState();
            // Every approved header found without a Salesordersummary gets one built exactly as in
            // approval, committed per header. A header with a line that has no item rolls back and
            // ends the whole method, so later headers in the results are not checked. A
            // transaction is begun again after each header, leaving one active when the loop
            // finishes.
            for (Withdrawalsummary w : withdrawalsummaryList) {
                if (!entityManager.getTransaction().isActive())
                    entityManager.getTransaction().begin();
                List<Salesordersummary> tempSOList = entityManager.createQuery("SELECT so FROM Salesordersummary so WHERE so.withdrawalNo = :withdrawalNo    ")
                        .setParameter("withdrawalNo", w)
                        .getResultList();

                Salesordersummary salesordersummary = null;

                if ((tempSOList == null || tempSOList.isEmpty()) && w.getStatus() == 'A') {
                    salesordersummary = new Salesordersummary();
                    salesordersummary.setSiteCode(w.getSiteCode());
                    salesordersummary.setCustomerCode(w.getCustomerCode().getCustomerName());
                    salesordersummary.setRemarks(w.getProjectTitle());
                    salesordersummary.setDocumentDate(new Date());
                    salesordersummary.setOrderDate(new Date());
                    salesordersummary.setPreparedBy(w.getPreparedBy());
                    salesordersummary.setAmount(w.getDiscount());
                    salesordersummary.setDocumentNo(w.getDocumentNo());
                    salesordersummary.setWithdrawalNo(w);
                    salesordersummary.setSalesOrderNo(generateTransactionSeries("RS", salesordersummary.getSiteCode().getSiteCode()));

                    List<Salesorder> list1 = new ArrayList<>();
                    for (Salesorder salesorder : salesordersummary.getSalesorderList())
                        list1.add(salesorder);
                    for (Salesorder salesorder : list1)
                        salesordersummary.getSalesorderList().remove(salesorder);


                    for (Withdrawal withdrawal : w.getWithdrawalList()) {
                        Salesorder salesorder = new Salesorder();
                        salesorder.setSalesOrderNo(salesordersummary);

                        if (withdrawal.getItemCode() == null) {
                            JOptionPane.showMessageDialog(this, "Select item after generate");
                            entityManager.getTransaction().rollback();
                            return;
                        }

                        withdrawal.setAvailable(Inventory.getAvailableQuantity(withdrawal.getItemCode().getItemCode(), entityManager) - (withdrawal.getReleasedQuantity() == null ? 0.0 : withdrawal.getReleasedQuantity()));
                        salesorder.setItemCode(withdrawal.getItemCode());
                        salesorder.setAvailable(Inventory.getAvailableQuantity(withdrawal.getItemCode().getItemCode(), entityManager) - (withdrawal.getReleasedQuantity() == null ? 0.0 : withdrawal.getReleasedQuantity()));
                        salesorder.setInternalCode(withdrawal.getItemCode().getInternalCode());
                        salesorder.setProductName(withdrawal.getItemCode().getProductName().toString());
                        salesorder.setSpecs(withdrawal.getItemCode().getLen());
                        salesorder.setMemo(withdrawal.getMemo());
                        if (withdrawal.getReleasedQuantity() != null)
                            salesorder.setOrderQuantity(withdrawal.getReleasedQuantity());
                        else
                            salesorder.setOrderQuantity(0.00);
                        salesorder.setPrice(withdrawal.getPrice());
                        salesorder.setAmount(withdrawal.getAmount());
                        salesorder.setStatus('A');
                        salesorder.setWithdrawalID(withdrawal);
                        salesorder.setSeq(withdrawal.getSeq());

                        salesordersummary.getSalesorderList().add(salesorder);
                        entityManager.persist(withdrawal);
                    }

                    entityManager.persist(salesordersummary);
                    if (entityManager.getTransaction().isActive()) {
                        entityManager.getTransaction().commit();
                        System.out.println("Quotation Created Successfully | " +w.getWithdrawalNo());
                    }
                }
                if (!entityManager.getTransaction().isActive())
                    entityManager.getTransaction().begin();
            }
        }
    }

    @Override
    protected void setFormState(FormState formState)
    {
        // Buttons are re-evaluated after every state change, because they are enabled only in the
        // NORMAL state.
        super.setFormState(formState);
        updateButtonState();
    }

    @Override
    protected void performDelete(ActionEvent evt) {
        // A selected row is required before anything else happens.
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        // Continues only when the base class's performEdit overload returns true, and then ensures
        // a transaction is open.
        if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
            if (!entityManager.getTransaction().isActive())
                entityManager.getTransaction().begin();

            // The shown list is refilled with all of the header's lines, cancelled ones included,
            // so the checks and removal below cover every line.
            withdrawalList.clear();
            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());

            // Deletion is refused with a rollback when any of these apply: a payment exists (the
            // first payment's number is shown), any line has return details, or a
            // Salesordersummary exists whose status is not 'C'.
            if (!withdrawalsummary.getPaymentList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payment #: " + withdrawalsummary.getPaymentList().get(0).getPaymentNo().getPaymentNo());
                entityManager.getTransaction().rollback();
                return;
            }

            for (int i = 0; i < withdrawalList.size(); i++) {
                if (!withdrawalList.get(i).getWithdrawalreturndetailList().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of returns.");
                    entityManager.getTransaction().rollback();
                    return;
                }
            }


            List<Salesordersummary> list = entityManager.createQuery("SELECT s FROM Salesordersummary s WHERE s.status <> 'C' and s.withdrawalNo = :wNo ")
                    .setParameter("wNo", withdrawalsummary)
                    .getResultList();
            if (!list.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete the quotation due to existing requisition. Delete " + list.get(0).getSalesOrderNo() + " first.");
                entityManager.getTransaction().rollback();
                return;
            }

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // After confirmation, every line is removed from the list, the EntityManager and
                // the header's list. The `i--, i++` leaves the index at 0, so each pass takes the
                // current first element while the list shrinks. The header itself is not removed:
                // update() runs, its status becomes 'C', and all of this is committed. Declining
                // rolls everything back.
                for (int i = 0; i < withdrawalList.size(); i--, i++) {
                    Withdrawal withdrawal = entityManager.merge(withdrawalList.get(i));
                    withdrawalList.remove(withdrawal);
                    entityManager.remove(withdrawal);
                    withdrawalsummary.getWithdrawalList().remove(withdrawal);
                }

                withdrawalsummary.update();
                withdrawalsummary.setStatus('C');


                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else
                entityManager.getTransaction().rollback();
        }

        // Buttons are refreshed in every outcome, including refusals and a missing selection.
        updateButtonState();
    }


}
