/*
 * Lets a user search, add, edit, approve and print request headers (Requestsummary) and their item
 * lines (Request), handing its buttons, tables, list and EntityManager to setters inherited from
 * BaseTransaction. performFilter builds a JPQL query from the search panel and refills the
 * observable summary list. Selecting a summary row runs rowSelectionChanged, which copies that
 * header's lines into the observable detail list shown in the lower table. Header fields are bound
 * read-write to the summary table's selected element, so edits land directly in the selected
 * entity, and every query, find, merge and remove goes through the one EntityManager made in
 * initComponents. updateButtonState recomputes button availability from the header's status
 * character and the user's rights after each selection, filter and form-state change.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import entity.Item;
import entity.Request;
import entity.Requestsummary;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.BaseLookup.LookupType;
import lookup.ItemDialogForRequest;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

import report.ReportLoader;

/**
 * Request entry form: a search panel and summary table on the left, and the selected header's
 * fields, action buttons and item-line table on the right.
 */
public class RequestEntry extends BaseTransaction {

    /**
     * initComponents must run first, because every component, list and the EntityManager passed to
     * the inherited setters below is created there and would otherwise still be null.
     */
    public RequestEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(requestsummaryList);
        setBaseClass(Requestsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseDeleteButton(deleteButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // The site field is registered through a different call from the date, remarks and detail
        // buttons; customSave reads the site only in ADD state to build the new request number.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(requestDateField);
        addBaseEditableAlways(remarksField);

        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteDetailButton);

        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // Presets the site search filter to the logged-in user's own site, so a first Load without
        // changing it searches only that site.
        siteCodeFilter.setEntity(LoginInfo.getUser().getSiteCode());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Collects every binding made below so that one bind call at the end activates them
        // together.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Under a GUI builder's design-time mode no database is touched, so the EntityManager,
        // queries and lists fall back to null or empty. At run time this single EntityManager from
        // persistence unit "PU" serves the whole form.
        entityManager = java.beans.Beans.isDesignTime() ? null
        : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The WHERE 0 = 1 condition matches no rows, so both lists start empty and are filled
        // later by performFilter and rowSelectionChanged. Wrapping them as observable lists lets
        // the table bindings see each add, remove and clear.
        requestsummaryQuery = java.beans.Beans.isDesignTime() ? null
        : entityManager.createQuery("SELECT r FROM Requestsummary r WHERE 0 = 1");
        requestsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList()
        : org.jdesktop.observablecollections.ObservableCollections.observableList(requestsummaryQuery.getResultList());
        requestQuery = java.beans.Beans.isDesignTime() ? null
        : entityManager.createQuery("SELECT r FROM Request r WHERE 0 = 1");
        requestList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList()
        : org.jdesktop.observablecollections.ObservableCollections.observableList(requestQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        requestNoField = new JTextField();
        jLabel3 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel11 = new JLabel();
        requestDateField = new JDateChooser();
        jLabel13 = new JLabel();
        preparedByField = new BaseLookup();
        jLabel7 = new JLabel();
        approvedByField = new BaseLookup();
        jLabel5 = new JLabel();
        approvedDateField = new JDateChooser();
        jLabel21 = new JLabel();
        remarksField = new JTextField();
        approveButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        deleteButton = new JButton();
        cancelButton = new JButton();
        printButton = new JButton();
        jScrollPane2 = new JScrollPane();
        requestTable = new javax.swing.JTable();
        addItemButton = new JButton();
        deleteDetailButton = new JButton();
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

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With automatic sorting the view row order can differ from the list order, which is why
        // deleteDetailButtonActionPerformed converts selected view rows to model indices.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Shows one Requestsummary per row; every column is read-only here, and edits go through
        // the bound header fields instead.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, requestsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${requestNo}"));
        columnBinding.setColumnName("PR No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode}"));
        columnBinding.setColumnName("Site");
        columnBinding.setColumnClass(entity.Site.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${requestDate}"));
        columnBinding.setColumnName("Request Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column indices follow the binding order above: 0 PR No, 1 Site, 2 Request Date, 3
        // Status. The renderers are inherited fields, and the guard skips styling when the binding
        // produced no columns.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("PR #:");
        jLabel1.setName("jLabel1"); // NOI18N

        requestNoField.setEnabled(false);
        requestNoField.setName("requestNoField"); // NOI18N

        // Binds the selected header's requestNo to the disabled text field. A null number, as on a
        // newly added header before customSave assigns one, shows as an empty string.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.requestNo}"), requestNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "requestNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Site:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteCodeField.setEnabled(false);
        // Passes the logged-in user's area code to the site lookup as its filter, unlike
        // siteCodeFilter below, which gets no filter.
        siteCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        siteCodeField.setLookupType(LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // Entity-valued bindings map a null or unreadable source to null rather than an empty
        // string, because the lookup and date properties hold objects, not text.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Request Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        requestDateField.setDateFormatString(dateFormat);
        requestDateField.setEnabled(false);
        requestDateField.setName("requestDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.requestDate}"), requestDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "requestDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel21.setText("Remarks:");
        jLabel21.setName("jLabel21"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        // Because the binding is READ_WRITE, text typed into the remarks field is written back
        // into the selected Requestsummary; it reaches the database only when the surrounding
        // transaction is committed.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        approveButton.setMnemonic('D');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        // Only the approve, print and detail buttons get listeners here. Add, edit, save, delete,
        // cancel and load are handed to the inherited setters in the constructor, and no listener
        // for them is added in this class.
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

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        requestTable.setAutoCreateRowSorter(true);
        requestTable.setName("requestTable"); // NOI18N
        requestTable.setRowHeight(20);

        // Binds the observable detail list to the lower table; each row is one Request line, with
        // item columns read through its itemCode reference.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, requestList, requestTable, "requestTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemCode}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.productName}"));
        columnBinding.setColumnName("Product Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.buyUnit.unitOfMeasureDesc}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ordered}"));
        columnBinding.setColumnName("Ordered");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Pending is computed, not stored: quantity 10 with ordered 4 shows 6. It recomputes
        // whenever the bound row is refreshed.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${quantity - ordered}"));
        columnBinding.setColumnName("Pending");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(requestTable);
        // Column indices: 0 Item Code, 1 Product Name, 2 Unit, 3 Quantity, 4 Ordered, 5 Pending, 6
        // Price. Quantity is edited with a whole-number pattern and price with two decimals;
        // updateButtonState decides whether these two columns are enabled.
        if (requestTable.getColumnModel().getColumnCount() > 0) {
            requestTable.getColumnModel().getColumn(1).setPreferredWidth(250);
            requestTable.getColumnModel().getColumn(3).setCellEditor(new editor.DoubleEditor("#,##0"));
            requestTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
            requestTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
            requestTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
            requestTable.getColumnModel().getColumn(6).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            requestTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        }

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

        // The right panel stacks the header fields in two label/field columns, then the action
        // buttons, the line table, which takes the extra vertical space, and the line buttons
        // aligned right.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(remarksField)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(requestNoField)
                                    .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                                    .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                                    .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel11)
                                    .addComponent(jLabel5))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(requestDateField, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                                    .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)))))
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
                        .addComponent(printButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(addItemButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(requestNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(requestDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel13)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel21)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(approveButton)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(deleteButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addItemButton)
                    .addComponent(deleteDetailButton))
                .addContainerGap())
        );

        // Linking vertical size keeps each label the same height as its lookup field, so the text
        // lines up with the taller lookup component.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel3, siteCodeField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel13, preparedByField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel7, approvedByField});

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel15.setText("Site:");
        jLabel15.setName("jLabel15"); // NOI18N

        siteCodeFilter.setLookupType(LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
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
                    .addComponent(jLabel15)
                    .addComponent(jLabel17))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(siteCodeFilter, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel18)
                    .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
                    .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
                    .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel15)
                    .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel17)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19)
                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap())
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel15, siteCodeFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel18});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel19, toDateFilter});

        // The search panel sits above the summary table on the left and the detail panel fills the
        // right; the summary table's minimum width of 0 lets it shrink before the detail panel
        // does.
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
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE))))
        );

        // Activates the single-field bindings collected above; the two table bindings were already
        // bound individually when they were created.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Prints the selected header's request. The printing user's name is formatted as "LastName,
     * FirstName MiddleName", and a report failure is shown in a message dialog instead of
     * propagating.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        String user = LoginInfo.getUser().getLastName() + ", " + LoginInfo.getUser().getFirstName() + " " + LoginInfo.getUser().getMiddleName();
        try {
            ReportLoader.showRequest(((Requestsummary) fetchEntityFromList()).getRequestNo(), user, entityManager);
        } catch (JRException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Approves the selected header. The commit or rollback below relies on a transaction being
     * active once performEdit returns true. When it returns false nothing else happens.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed

        if (performEdit(entityManager, summaryTable, requestsummaryList)) {
            Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
            // Only status 'N' can move to 'A'. Any other status is reported as already approved
            // and the transaction is rolled back, so nothing is written.
            if (requestsummary.getStatus() == 'N') {
                requestsummary.setStatus('A');
                // merge returns the copy of the logged-in user that this EntityManager manages, so
                // the approver reference points to a managed entity.
                requestsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                requestsummary.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, requestsummary.getRequestNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Refreshes the detail list and button states so Approve turns off and Print can turn
            // on for the newly approved record.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Adds one request line per item picked in the item dialog to the selected header, in memory
     * only; the lines are persisted when the form is saved.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addItemButtonActionPerformed

        // Ends any cell edit in progress so its value is stored before new rows change the table
        // model.
        requestTable.editingStopped(null);

        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();

        // The item dialog is built from the header's site code, so a header without a site stops
        // here with a message.
        if (requestsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else {
            ItemDialogForRequest itemDialog = new ItemDialogForRequest(null, requestsummary.getSiteCode().getSiteCode(), "NORMAL", getBaseEntityManager());
            Point p = addItemButton.getLocationOnScreen();
            // Places the dialog with its right edge at the button's right edge and its bottom 5
            // pixels above the button. Example: button at x 600, width 100 and dialog width 400
            // gives x 300; button y 500 and dialog height 300 gives y 195.
            p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);

            // Runs after setVisible returns and reads whatever keys the dialog holds then. It does
            // not check for items already on the request, so an item picked again becomes a second
            // line.
            for (int i = 0; i < itemDialog.getPrimaryKeyList().size(); i++) {
                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));

                // Each line is linked to its header and added to both lists: the header's own
                // list, which holds it with the entity, and the observable list that shows it in
                // the table.
                Request request = new Request();
                request.setRequestNo(requestsummary);
                request.setItemCode(item);
                // The price is copied from the item's unit cost only when one is set; otherwise
                // the new line's price is left at whatever Request starts with.
                if (item.getUnitCost() != null) {
                    request.setPrice(item.getUnitCost());
                }
                requestsummary.getRequestList().add(request);
                requestList.add(request);
            }

            // Selects the last row, which after additions is the last new line, and moves focus to
            // the table so the user can fill in quantities.
            selectRow(requestTable, requestList.size() - 1);
            requestTable.requestFocusInWindow();
        }
    }//GEN-LAST:event_addItemButtonActionPerformed

    /**
     * Removes every selected line from the header, the table and the EntityManager. Deleted lines
     * disappear from the database only when the transaction is committed.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed

        requestTable.editingStopped(null);

        List<Request> list = new ArrayList<>();

        // Selected view rows are converted to model indices, because sorting can reorder the view,
        // and collected first, because removing from requestList while reading the selection would
        // shift the remaining indices.
        for (int i = 0; i < requestTable.getSelectedRows().length; i++) {
            list.add(requestList.get(requestTable.convertRowIndexToModel(requestTable.getSelectedRows()[i])));
        }

        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
        for (Request request : list) {
            requestsummary.getRequestList().remove(request);
            requestList.remove(request);
            entityManager.remove(request);
        }
        // After deletion the selection moves to the last remaining line.
        selectRow(requestTable, requestList.size() - 1);
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Called when the summary selection changes, and also directly after approval, to reload the
     * lower table from the selected header.
     */
    @Override
    protected void rowSelectionChanged() {
        // A fresh sorter drops any sort order left from the previous header, so the new lines
        // first appear in list order.
        requestTable.setRowSorter(new TableRowSorter(requestTable.getModel()));
        requestList.clear();

        // With no summary row selected the detail list stays empty; otherwise the header's lines
        // are copied in and the first one is selected.
        if (summaryTable.getSelectedRow() != -1) {
            requestList.addAll(((Requestsummary) fetchEntityFromList()).getRequestList());

            if (!requestList.isEmpty()) {
                requestTable.setRowSelectionInterval(0, 0);
            }
        }
        updateButtonState();

        super.rowSelectionChanged();
    }

    /**
     * Approve and Print start disabled and are re-enabled only in NORMAL state for a selected row
     * whose status and user rights allow it. Outside NORMAL state Quantity and Price are enabled
     * and Edit is left as set elsewhere.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        enableColumn(requestTable, "Quantity", formState != FormState.NORMAL);
        enableColumn(requestTable, "Price", formState != FormState.NORMAL);

        if (formState == FormState.NORMAL) {
            editButton.setEnabled(false);

            if (summaryTable.getSelectedRow() != -1) {
                Requestsummary r = (Requestsummary) fetchEntityFromList();

                // Rights names are the form's baseTitle plus a suffix such as " - Approve".
                // Example: an 'A' record for a user holding Print and Edit Approved rights gets
                // Print and Edit on, and Approve and Delete off.
                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Print")) {
                    printButton.setEnabled(true);
                }
                // Two routes enable Edit: the plain Edit right for records not yet approved, and
                // the Edit Approved right for approved ones.
                if (r.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }
                // An approved record cannot be deleted from this form. Delete is only turned off
                // here, never turned on.
                if (r.getStatus() == 'A') {
                    deleteButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Replaces the summary list with the headers matching the search panel. The list is cleared
     * first, so declining the confirmation leaves the table empty and skips the button update.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        requestsummaryList.clear();

        boolean search;
        // The site filter is not part of this check, so the confirmation is asked even when a site
        // is chosen but no text or dates are given.
        if (documentNoFilter.getText().isEmpty()
                && fromDateFilter.getDate() == null
                && toDateFilter.getDate() == null) {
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

            // DISTINCT is needed because the join to request lines repeats a header once per line.
            // LEFT JOIN keeps headers that have no lines, and WHERE 1 = 1 lets every optional
            // condition below begin with AND.
            query.append(" SELECT DISTINCT requestsummary ");
            query.append("   FROM Requestsummary requestsummary ");
            query.append("   LEFT JOIN requestsummary.requestList request ");
            query.append("   LEFT JOIN request.itemCode item ");
            query.append("  WHERE 1 = 1 ");

            // A null site or one whose string form is "ALL" adds no site condition, so every site
            // is searched.
            if (siteCodeFilter.getEntity() != null && !siteCodeFilter.getEntity().toString().equals("ALL")) {
                query.append("AND requestsummary.siteCode = :site ");
                param.put("site", siteCodeFilter.getEntity());
            }
            // The search text is wrapped in wildcards for a contains match against the request
            // number, item code or product name. Typing 01 becomes %01% and matches any of the
            // three holding 01.
            if (!documentNoFilter.getText().isEmpty()) {
                query.append("AND (requestsummary.requestNo LIKE :filter ");
                query.append(" OR item.itemCode LIKE :filter ");
                query.append(" OR item.productName LIKE :filter) ");
                param.put("filter", "%" + documentNoFilter.getText() + "%");
            }
            // Both date bounds are inclusive and optional; giving only one leaves the range open
            // on the other side.
            if (fromDateFilter.getDate() != null) {
                query.append("AND requestsummary.requestDate >= :fromDate ");
                param.put("fromDate", fromDateFilter.getDate());
            }
            if (toDateFilter.getDate() != null) {
                query.append("AND requestsummary.requestDate <= :toDate ");
                param.put("toDate", toDateFilter.getDate());
            }

            requestsummaryQuery = entityManager.createQuery(query.toString());

            // Each named parameter collected with its condition is bound here, so the query text
            // and parameters always match.
            Iterator<String> keys = param.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                requestsummaryQuery.setParameter(key, param.get(key));
            }

            requestsummaryList.addAll(requestsummaryQuery.getResultList());

            updateButtonState();
        }
    }

    /**
     * Commits any open cell edit in the line table so a value still being typed is saved; it never
     * blocks the save.
     */
    @Override
    protected boolean canSave() {
        requestTable.editingStopped(null);
        return true;
    }

    /**
     * Only a new header gets a number, built from the "PR" prefix and its site code; an edited
     * header keeps its existing number. This requires the site to be set before saving.
     */
    @Override
    protected void customSave() {
        if (formState == FormState.ADD) {
            Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
            requestsummary.setRequestNo(generateTransactionSeries("PR", requestsummary.getSiteCode().getSiteCode()));
        }
    }

    /**
     * The base state change runs first so that updateButtonState sees the new state. Every call
     * made through this method, from here or from the base class, refreshes the buttons and column
     * editing.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addButton;
    private JButton addItemButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * The single persistence context shared by all queries, finds, merges, removes and
     * transactions in this form.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JDateChooser requestDateField;
    /**
     * Observable lines of the selected header; rebuilt on each selection change and bound to the
     * lower table.
     */
    private List<Request> requestList;
    private JTextField requestNoField;
    private Query requestQuery;
    private JTable requestTable;
    /**
     * Observable headers from the last search; bound to the summary table and refilled by
     * performFilter.
     */
    private List<Requestsummary> requestsummaryList;
    /**
     * Replaced on every search with the newly built query, so after the first search it no longer
     * holds the empty starting query.
     */
    private Query requestsummaryQuery;
    private JTextField remarksField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
