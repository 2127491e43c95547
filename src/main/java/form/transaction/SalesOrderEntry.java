/*
 * Shows a split screen for browsing and editing sales order records. The left side loads summary
 * records through a filtered JPQL query. The right side shows the selected summary's header fields
 * and its detail lines. Beans Binding wires both tables and every header field, so selecting a
 * summary row pushes its properties into the fields, while rowSelectionChanged refills the detail
 * list from that summary's own collection. The constructor hands the table, list, entity manager,
 * binding group and the Edit, Save, Cancel and Load buttons to the inherited transaction form,
 * which drives loading, selection and form-state changes through the overridden hooks. One
 * EntityManager, created per form instance, serves every query and every report call, and
 * updateButtonState recomputes which buttons and detail columns are active after each load,
 * selection or state change.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import converter.SalesorderStatusConverter;

import editor.DoubleEditor;

import entity.Salesorder;
import entity.Salesordersummary;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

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

import report.ReportLoader;

public class SalesOrderEntry extends BaseTransaction {

    /**
     * initComponents must run first, because every set and add call below passes a component or
     * collection that exists only once it has been built; reordering these lines would register
     * nulls with the base form.
     */
    public SalesOrderEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(salesordersummaryList);
        setBaseClass(Salesordersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        // Only the order date and project title fields are passed to addBaseEditableAlways; the
        // other header fields are created disabled in initComponents and are not registered here.
        addBaseEditableAlways(orderDateField);
        addBaseEditableAlways(remarksField);
        // The two filter date choosers get the shared field setup, while the header date choosers
        // get their format directly from dateFormat in initComponents.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time a GUI builder creates the form without a database, so the entity manager
        // and queries stay null and the lists are plain empty lists; at run time each form
        // instance creates its own factory for persistence unit PU.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The WHERE 0 = 1 condition matches no rows, so the observable list starts empty but can
        // already be bound; performFilter later runs a real query and fills this same list
        // instance.
        salesordersummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Salesordersummary s WHERE 0 = 1");
        salesordersummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(salesordersummaryQuery.getResultList());
        // This query only seeds an empty observable list for the detail table; the detail rows
        // themselves come from rowSelectionChanged, not from this query.
        salesorderQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Salesorder s WHERE 0 = 1");
        salesorderList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(salesorderQuery.getResultList());
        statusConverter = new SalesorderStatusConverter();
        statusCombo = new JComboBox();
        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        salesOrderNoLabel = new JLabel();
        salesOrderNoField = new JTextField();
        documentDateLabel = new JLabel();
        documentDateField = new JDateChooser();
        quotationNoLabel = new JLabel();
        quotationNoField = new JTextField();
        orderDateLabel = new JLabel();
        orderDateField = new JDateChooser();
        customerLabel = new JLabel();
        customerField = new JTextField();
        siteLabel = new JLabel();
        siteField = new JTextField();
        remarksLabel = new JLabel();
        remarksField = new JTextField();
        documentNoLabel = new JLabel();
        documentNoField = new JTextField();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        printButton = new JButton();
        pickListButton = new JButton();
        monitoringButton = new JButton();
        jSeparator1 = new JSeparator();
        jScrollPane2 = new JScrollPane();
        salesorderTable = new JTable();
        leftPanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel16 = new JLabel();
        toDateFilter = new JDateChooser();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        // The combo takes its model from the same converter that formats the detail Status column,
        // so editor choices and displayed text come from one source.
        statusCombo.setModel(statusConverter.getModel());
        statusCombo.setName("statusCombo"); // NOI18N

        jSplitPane1.setDividerLocation(450);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new Dimension(723, 500));

        salesOrderNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        salesOrderNoLabel.setText("Requisition No:");
        salesOrderNoLabel.setName("salesOrderNoLabel"); // NOI18N

        salesOrderNoField.setEnabled(false);
        salesOrderNoField.setName("salesOrderNoField"); // NOI18N

        // Each header field binds to summaryTable's selectedElement, so choosing a row copies that
        // summary's property into the field; with no row selected the path is unreadable and the
        // field shows an empty string, and a null property also shows as empty.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.salesOrderNo}"), salesOrderNoField, BeanProperty.create("text"), "salesOrderNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentDateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        documentDateLabel.setText("Date:");
        documentDateLabel.setName("documentDateLabel"); // NOI18N

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        // Date bindings use null instead of an empty string for missing or unreadable values,
        // which clears the date chooser when no summary is selected or its date is null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentDate}"), documentDateField, BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        quotationNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        quotationNoLabel.setText("Quotation No:");
        quotationNoLabel.setName("quotationNoLabel"); // NOI18N

        quotationNoField.setEnabled(false);
        quotationNoField.setName("quotationNoField"); // NOI18N

        // Nested paths through withdrawalNo, and below through siteCode, are bound READ only, so
        // text in these fields is never written back into the related entities; the READ_WRITE
        // bindings write field changes back to the selected summary.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.withdrawalNo.withdrawalNo}"), quotationNoField, BeanProperty.create("text"), "quotationNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        orderDateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        orderDateLabel.setText("Order Date:");
        orderDateLabel.setName("orderDateLabel"); // NOI18N

        orderDateField.setDateFormatString(dateFormat);
        orderDateField.setEnabled(false);
        orderDateField.setName("orderDateField"); // NOI18N

        // READ_WRITE, and orderDateField is one of the two fields given to addBaseEditableAlways,
        // so a date picked here is written into the selected summary's orderDate.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.orderDate}"), orderDateField, BeanProperty.create("date"), "orderDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        customerLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        customerLabel.setText("Customer:");
        customerLabel.setName("customerLabel"); // NOI18N

        customerField.setEnabled(false);
        customerField.setName("customerField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), customerField, BeanProperty.create("text"), "customerFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        siteLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        siteLabel.setText("Site:");
        siteLabel.setName("siteLabel"); // NOI18N

        siteField.setEnabled(false);
        siteField.setName("siteField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.siteCode.siteName}"), siteField, BeanProperty.create("text"), "siteFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        remarksLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        remarksLabel.setText("Project Title:");
        remarksLabel.setName("remarksLabel"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        // Binds the summary's remarks property, shown under the Project Title label; like
        // orderDate it is READ_WRITE and registered in the constructor with addBaseEditableAlways.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        documentNoLabel.setText("Reference #:");
        documentNoLabel.setName("documentNoLabel"); // NOI18N

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentNo}"), documentNoField, BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        // Only the three report buttons get listeners here; Edit, Save and Cancel get none in this
        // class because they are handed to the base form in the constructor.
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        pickListButton.setText("Pick List");
        pickListButton.setName("pickListButton"); // NOI18N
        pickListButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pickListButtonActionPerformed(evt);
            }
        });

        monitoringButton.setText("Monitoring");
        monitoringButton.setName("monitoringButton"); // NOI18N
        monitoringButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                monitoringButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Automatic sorting lets view row indexes differ from list indexes, which is why
        // printButtonActionPerformed converts each selected row with convertRowIndexToModel before
        // reading salesorderList.
        salesorderTable.setAutoCreateRowSorter(true);
        salesorderTable.setName("salesorderTable"); // NOI18N
        salesorderTable.setRowHeight(20);

        // The detail table mirrors salesorderList with eight read-only columns, indexed 0 to 7 in
        // the order they are added here; the index-based renderer and editor setup below depends
        // on that order.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, salesorderList, salesorderTable, "salesorderTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${internalCode}"));
        columnBinding.setColumnName("Acme Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${productName}"));
        columnBinding.setColumnName("Product Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${specs}"));
        columnBinding.setColumnName("Specifications");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${memo}"));
        columnBinding.setColumnName("Size");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderQuantity}"));
        columnBinding.setColumnName("Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${totalIssuedQty}"));
        columnBinding.setColumnName("Issued");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Detail status values pass through statusConverter for display, the same converter whose
        // model backs statusCombo.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(String.class);
        columnBinding.setConverter(statusConverter);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound right away instead of waiting for the group, because the column model is filled
        // only once the binding creates its columns, and the index-based setup just below needs
        // them.
        jTableBinding.bind();
        jScrollPane2.setViewportView(salesorderTable);
        // The column-count guard skips setup when no columns were created; index 5 is Qty, 6 is
        // Issued and 7 is Status, so reordering the column bindings above would attach these
        // editors and renderers to the wrong columns.
        if (salesorderTable.getColumnModel().getColumnCount() > 0) {
            salesorderTable.getColumnModel().getColumn(0).setPreferredWidth(30);
            // The pattern #,##0.00 uses thousands grouping and two decimals in DecimalFormat
            // notation, so 1234.5 formats as 1,234.50.
            salesorderTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0.00"));
            salesorderTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
            salesorderTable.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
            salesorderTable.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(statusCombo));
        }

        // Horizontally: two label and field column pairs side by side, then a right-aligned button
        // row; the separator and the detail scroll pane span the full width.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(salesOrderNoLabel)
                    .addComponent(quotationNoLabel)
                    .addComponent(customerLabel)
                    .addComponent(remarksLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(salesOrderNoField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(quotationNoField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(customerField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(documentDateLabel)
                    .addComponent(orderDateLabel)
                    .addComponent(siteLabel)
                    .addComponent(documentNoLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(documentDateField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(orderDateField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(siteField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(documentNoField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(printButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pickListButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(monitoringButton)
                .addContainerGap())
            .addComponent(jSeparator1)
            .addComponent(jScrollPane2)
        );
        // Vertically, each of the four rows centers a left field pair with a right field pair;
        // below the buttons and separator only the detail scroll pane, preferred height 324, grows
        // with the window.
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(salesOrderNoLabel)
                    .addComponent(salesOrderNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(documentDateLabel)
                    .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(quotationNoLabel)
                    .addComponent(quotationNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(orderDateLabel)
                    .addComponent(orderDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(customerLabel)
                    .addComponent(customerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(siteLabel)
                    .addComponent(siteField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(remarksLabel)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(documentNoLabel)
                    .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton)
                    .addComponent(pickListButton)
                    .addComponent(monitoringButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE))
        );

        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        toDateFilter.setName("toDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        // The filter panel puts the date range on the first row and the search text with the Load
        // button on the second, with the labels right-aligned in one column.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel15)
                    .addComponent(jLabel17))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel16)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(documentNoFilter, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel15)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16)
                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addGap(2, 2, 2))
        );

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // The summary table mirrors salesordersummaryList, which performFilter clears and refills;
        // its selected element is the source for every header field binding above.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, salesordersummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${salesOrderNo}"));
        columnBinding.setColumnName("Requisition No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Quotation No reads the nested withdrawalNo.withdrawalNo path, the same path the text
        // filter in performFilter matches with LIKE.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.withdrawalNo}"));
        columnBinding.setColumnName("Quotation No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        // The summary status is shown as its raw Character through statusRenderer, unlike the
        // detail table, which converts status text through statusConverter.
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column 2 is Customer, 3 is Date and 4 is Status, in the order the column bindings were
        // added just above.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
        }

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The split pane fills the content pane; with a preferred width of 1200 and the divider at
        // 450, the summary side starts about 450 pixels wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1200, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Binds the header field bindings added above; the two table bindings were already bound
        // earlier so their column setup could run.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes the layouts above compute.
        pack();
    }// </editor-fold>

    /**
     * Prints a report for the selected summary, limited to the detail rows selected in
     * salesorderTable; with no detail rows selected an empty ID list is still passed. The button
     * is enabled only when a summary is selected (see updateButtonState).
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        List<Long> salesOrderIDs = new ArrayList<>();
        for (int row : salesorderTable.getSelectedRows()) {
            // Each view row is converted to a model index first, because the row sorter may show
            // salesorderList in a different order than the list holds.
            salesOrderIDs.add(salesorderList.get(salesorderTable.convertRowIndexToModel(row)).getSalesOrderID());
        }
        // Builds the logged-in user's name as last name, a comma and space, first name, a space
        // and middle name, and passes it to the report.
        String user = LoginInfo.getUser().getLastName()
                + ", " + LoginInfo.getUser().getFirstName()
                + " " + LoginInfo.getUser().getMiddleName();

        // JasperReports and I/O failures are shown as a message dialog with the exception text
        // instead of propagating out of the event handler.
        try {
            ReportLoader.showWHRequestReport(salesordersummary.getSalesOrderNo(), salesOrderIDs, user, entityManager);
        } catch (JRException | IOException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * The pick list uses the selected summary's number, its site name reached through siteCode,
     * and a Date created at the moment of the click.
     */
    private void pickListButtonActionPerformed(ActionEvent evt) {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        ReportLoader.printPickList(salesordersummary.getSalesOrderNo(), salesordersummary.getSiteCode().getSiteName(), new Date(), entityManager);
    }

    /**
     * Monitoring needs only the selected summary's number and the shared entity manager.
     */
    private void monitoringButtonActionPerformed(ActionEvent evt) {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        ReportLoader.showRequestMonitoring(salesordersummary.getSalesOrderNo(), entityManager);
    }

    /**
     * Called by the base form when the summary selection changes. Clearing first leaves the detail
     * table empty when nothing is selected. The list is then refilled from the summary's own
     * salesorder collection and sorted by Salesorder's natural ordering, which Collections.sort
     * requires to be Comparable. Button state is recomputed before the superclass handler runs.
     */
    @Override
    protected void rowSelectionChanged() {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        salesorderList.clear();
        if (salesordersummary != null) {
            salesorderList.addAll(salesordersummary.getSalesorderList());
            // Sorts the observable list in place, so the bound detail table shows the sorted order
            // without rebinding.
            Collections.sort(salesorderList);
        }
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * First disables the four action buttons and calls enableColumn with true for Size, Qty and
     * Status. Only in NORMAL state does it re-enable buttons and call enableColumn with false for
     * those columns. Outside NORMAL, the buttons stay disabled and the columns keep the true
     * setting.
     */
    private void updateButtonState() {
        editButton.setEnabled(false);
        printButton.setEnabled(false);
        pickListButton.setEnabled(false);
        monitoringButton.setEnabled(false);

        enableColumn(salesorderTable, "Size", true);
        enableColumn(salesorderTable, "Qty", true);
        enableColumn(salesorderTable, "Status", true);

        Salesordersummary s = (Salesordersummary) fetchEntityFromList();

        if (formState == BaseForm.FormState.NORMAL) {
            // Edit needs a selected summary, a status other than 'C' and the right named baseTitle
            // plus " - Edit"; for a baseTitle of Sales Order that right is "Sales Order - Edit".
            if (s != null && s.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }
            // The three report buttons share one right, baseTitle plus " - Print", and ignore
            // status. Example: with a selected summary whose status is 'C' and both rights held,
            // Print, Pick List and Monitoring enable while Edit stays disabled.
            if (s != null && LoginInfo.hasRights(baseTitle + " - Print")) {
                printButton.setEnabled(true);
                pickListButton.setEnabled(true);
                monitoringButton.setEnabled(true);
            }

            enableColumn(salesorderTable, "Size", false);
            enableColumn(salesorderTable, "Qty", false);
            enableColumn(salesorderTable, "Status", false);
        }
    }

    /**
     * Runs when the base form's Load button fires. The summary list is cleared before any check,
     * so declining the confirmation leaves the table empty. When all three filters are blank the
     * user must confirm a search of every document; OK_OPTION and YES_OPTION share one value in
     * JOptionPane, so answering Yes proceeds.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        salesordersummaryList.clear();
        boolean search;

        if (documentNoFilter.getText().isEmpty()
                && fromDateFilter.getDate() == null
                && toDateFilter.getDate() == null) {
            int option = JOptionPane.showConfirmDialog(this, "Search all documents? ", "Confirmation", JOptionPane.YES_NO_OPTION);
            search = option == JOptionPane.OK_OPTION;
        } else {
            search = true;
        }
        if (search) {
            HashMap<String, Object> param = new HashMap<>();
            StringBuilder query = new StringBuilder();
            // Starting with WHERE 1 = 1 lets every optional condition below be appended with a
            // leading AND, whichever filters are set.
            query.append(" SELECT s FROM Salesordersummary s ");
            query.append("  WHERE 1 = 1 ");
            if (!documentNoFilter.getText().isEmpty()) {
                // One :filter parameter is matched against four paths joined by OR and wrapped in
                // % on both sides for a contains match; typing 123 binds %123% and finds summaries
                // whose order number, document number, customer code or quotation number contains
                // 123.
                query.append("AND (s.salesOrderNo LIKE :filter OR s.documentNo LIKE :filter OR s.customerCode LIKE :filter OR s.withdrawalNo.withdrawalNo LIKE :filter) ");
                param.put("filter", "%" + documentNoFilter.getText() + "%");
            }
            // Both date bounds are inclusive and independent: a from date alone gives everything
            // on or after it, a to date alone everything on or before it.
            if (fromDateFilter.getDate() != null) {
                query.append("AND s.documentDate >= :fromDate ");
                param.put("fromDate", fromDateFilter.getDate());
            }
            if (toDateFilter.getDate() != null) {
                query.append("AND s.documentDate <= :toDate ");
                param.put("toDate", toDateFilter.getDate());
            }
            // Results come back ordered by order number, though the table's row sorter can still
            // re-sort the view.
            query.append("ORDER BY s.salesOrderNo ");

            // Parameters are collected in the map as conditions are added, so the loop below sets
            // only names that appear in the built string; JPA's setParameter rejects a name the
            // query does not contain.
            salesordersummaryQuery = entityManager.createQuery(query.toString());

            for (Iterator<String> keys = param.keySet().iterator(); keys.hasNext();) {
                String key = keys.next();
                salesordersummaryQuery.setParameter(key, param.get(key));
            }
            // Adding to the same observable list updates the bound summary table; buttons are
            // recomputed because the rows that were selected before the clear are gone.
            salesordersummaryList.addAll(salesordersummaryQuery.getResultList());
            updateButtonState();
        }
    }

    /**
     * super runs first so any state change it makes is in place when updateButtonState checks
     * formState.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    private JButton cancelButton;
    private JTextField customerField;
    private JLabel customerLabel;
    private JDateChooser documentDateField;
    private JLabel documentDateLabel;
    private JTextField documentNoField;
    private JTextField documentNoFilter;
    private JLabel documentNoLabel;
    private JButton editButton;
    /**
     * Shared by every query on this form and by all three report calls; null only at design time.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private JButton monitoringButton;
    private JDateChooser orderDateField;
    private JLabel orderDateLabel;
    private JButton pickListButton;
    private JButton printButton;
    private JTextField quotationNoField;
    private JLabel quotationNoLabel;
    private JTextField remarksField;
    private JLabel remarksLabel;
    private JPanel rightPanel;
    private JTextField salesOrderNoField;
    private JLabel salesOrderNoLabel;
    /**
     * Detail rows of the selected summary, bound to salesorderTable and refilled in
     * rowSelectionChanged.
     */
    private List<Salesorder> salesorderList;
    /**
     * Used only to seed the empty detail list in initComponents.
     */
    private Query salesorderQuery;
    private JTable salesorderTable;
    /**
     * Summary rows bound to summaryTable; performFilter clears and refills this same instance, so
     * the binding never has to be rebuilt.
     */
    private List<Salesordersummary> salesordersummaryList;
    /**
     * Replaced by a newly built query on every load in performFilter.
     */
    private Query salesordersummaryQuery;
    private JButton saveButton;
    private JTextField siteField;
    private JLabel siteLabel;
    /**
     * Cell editor set on detail column 7, using the model from statusConverter.
     */
    private JComboBox statusCombo;
    private SalesorderStatusConverter statusConverter;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    /**
     * Holds the header field and table bindings and is handed to the base form in the constructor.
     */
    private BindingGroup bindingGroup;
}
