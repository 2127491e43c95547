/*
 * Provides a Swing form for browsing and entering transfers of items between two sites, built on
 * BaseTransaction. The constructor hands BaseTransaction the form's summary table, list, entity
 * manager, binding group and action buttons. performFilter rebuilds a JPQL query over
 * Transfersummary from the search, site and date filters and refills the summary list. When a
 * summary row is selected, the header fields follow it through bindings, and rowSelectionChanged
 * copies its Transfer details into transferList. Add Item and the detail Delete change both the
 * selected summary's own transfer collection and transferList, so the two stay in step. customSave
 * numbers a new transfer from the "TR" series and the from-site, and updateButtonState decides
 * whether Quantity is editable and whether Print is enabled.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import entity.Item;
import entity.Transfer;
import entity.Transfersummary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

import lookup.BaseLookup;
import lookup.BaseLookup.LookupType;
import lookup.ItemForTransferDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

import report.ReportLoader;

/**
 * Moves items from one site (SiteCode1) to another (SiteCode2). The stock
 * queries take the quantities of a saved transfer from the first site and
 * add them to the second.
 */
public class TransferEntry2 extends BaseTransaction {

    /**
     * Series code passed to generateTransactionSeries in customSave, together with the from-site's
     * code, to build a new transfer number.
     */
    private static final String SERIES_CODE = "TR";

    /**
     * Wiring must follow initComponents, because each setBase and addBase call hands over a
     * component or list that initComponents creates; called earlier, they would receive null
     * fields.
     */
    public TransferEntry2() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(transfersummaryList);
        setBaseClass(Transfersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseDeleteButton(deleteButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // The two site fields go through addBaseEditableOnAdd, while the date, remarks and both
        // detail buttons go through addBaseEditableAlways. The sites of a transfer are therefore
        // registered apart from the fields that stay editable. preparedByField is in neither group
        // and is only ever disabled in this class.
        addBaseEditableOnAdd(siteCode1Field);
        addBaseEditableOnAdd(siteCode2Field);
        addBaseEditableAlways(transferDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteDetailButton);

        // Presets the site filter to the logged-in user's site. A search with this filter is
        // limited to transfers from or to that site until the user chooses another site or "ALL".
        siteCodeFilter.setEntity(LoginInfo.getUser().getSiteCode());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Creates a new EntityManagerFactory for the persistence unit "PU" for each form instance.
        // The design-time branch leaves it null so a GUI builder can render the form without a
        // database.
        entityManager = java.beans.Beans.isDesignTime() ? null
        : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The "WHERE 0 = 1" condition can never match, so both lists start empty; performFilter
        // and rowSelectionChanged fill them later.
        transfersummaryQuery = java.beans.Beans.isDesignTime() ? null
        : entityManager.createQuery("SELECT t FROM Transfersummary t WHERE 0 = 1");
        // Wrapped as an observable list so that the JTableBinding on summaryTable sees later clear
        // and addAll calls and repaints rows without rebinding.
        transfersummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList()
        : org.jdesktop.observablecollections.ObservableCollections.observableList(transfersummaryQuery.getResultList());
        transferQuery = java.beans.Beans.isDesignTime() ? null
        : entityManager.createQuery("SELECT t FROM Transfer t WHERE 0 = 1");
        // Holds the Transfer rows of the currently selected summary only; it is replaced on every
        // selection change, not accumulated.
        transferList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList()
        : org.jdesktop.observablecollections.ObservableCollections.observableList(transferQuery.getResultList());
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
        transferNoField = new JTextField();
        jLabel2 = new JLabel();
        siteCode1Field = new BaseLookup();
        jLabel3 = new JLabel();
        siteCode2Field = new BaseLookup();
        jLabel4 = new JLabel();
        transferDateField = new JDateChooser();
        jLabel5 = new JLabel();
        preparedByField = new BaseLookup();
        jLabel6 = new JLabel();
        remarksField = new JTextField();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        deleteButton = new JButton();
        cancelButton = new JButton();
        printButton = new JButton();
        jScrollPane2 = new JScrollPane();
        transferTable = new JTable();
        addItemButton = new JButton();
        deleteDetailButton = new JButton();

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

        // dateFormat is inherited from the base class, so filter and entry dates share one display
        // pattern.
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

        // The auto-created row sorter lets users sort by clicking headers, which makes view row
        // indices differ from list indices after a sort.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // READ_WRITE on the table binding, but every column is set non-editable below, so the
        // summary table is read-only in the grid; header edits go through the bound fields
        // instead.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, transfersummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${transferNo}"));
        columnBinding.setColumnName("Transfer No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode1.siteName}"));
        columnBinding.setColumnName("From");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode2.siteName}"));
        columnBinding.setColumnName("To");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${transferDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Index 3 is the fourth binding added above, the Date column; the count check only skips
        // this when no columns exist.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N

        jLabel1.setText("Transfer #:");
        jLabel1.setName("jLabel1"); // NOI18N

        transferNoField.setEnabled(false);
        transferNoField.setName("transferNoField"); // NOI18N

        // Each header field is bound to summaryTable's selectedElement, so choosing a row fills
        // the field and, being READ_WRITE, typing in it writes back into the selected
        // Transfersummary. A null or unreadable source, as with no selection, shows an empty
        // string.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transferNo}"), transferNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "transferNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("From Site:");
        jLabel2.setName("jLabel2"); // NOI18N

        siteCode1Field.setEnabled(false);
        // The from-site lookup is filtered by the logged-in user's area code, while siteCode2Field
        // below gets no filter, so the to-site can be chosen from any area.
        siteCode1Field.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        siteCode1Field.setLookupType(LookupType.Site);
        siteCode1Field.setName("siteCode1Field"); // NOI18N

        // Null source values clear the lookup rather than leave the previous row's site, so an
        // empty selection shows no site.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode1}"), siteCode1Field, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCode1FieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("To Site:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteCode2Field.setEnabled(false);
        siteCode2Field.setLookupType(LookupType.Site);
        siteCode2Field.setName("siteCode2Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode2}"), siteCode2Field, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCode2FieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Date:");
        jLabel4.setName("jLabel4"); // NOI18N

        transferDateField.setDateFormatString(dateFormat);
        transferDateField.setEnabled(false);
        transferDateField.setName("transferDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transferDate}"), transferDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "transferDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Prepared By:");
        jLabel5.setName("jLabel5"); // NOI18N

        // Disabled here and never registered as editable, so the preparer is shown from the
        // selected record but cannot be changed on this form.
        preparedByField.setEnabled(false);
        preparedByField.setLookupType(LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Remarks:");
        jLabel6.setName("jLabel6"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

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
        // Only Print, Add Item and the detail Delete get listeners here; Add, Edit, Save, Delete,
        // Cancel and Load are handed to the base class in the constructor.
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        transferTable.setName("transferTable"); // NOI18N
        // A 20-pixel row height makes room for an in-cell editor in the Quantity column.
        transferTable.setRowHeight(20);
        // Commits a cell edit when the table loses focus. Without it, a Quantity typed in and
        // followed straight by a click on Save would still be in the editor and not yet in the
        // Transfer.
        transferTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, transferList, transferTable, "transferTableElements");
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
        // Although set non-editable here, updateButtonState later passes this column's name to
        // enableColumn, depending on the form state.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(transferTable);
        // Index 3 is the Quantity column, the fourth binding above, rendered with the inherited
        // quantityRenderer.
        if (transferTable.getColumnModel().getColumnCount() > 0) {
            transferTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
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
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(transferNoField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(siteCode1Field, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(siteCode2Field, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(transferDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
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
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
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
                    .addComponent(transferNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(transferDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(siteCode1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(siteCode2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(deleteButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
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

        // Binds the header-field bindings added to the group. The two table bindings were already
        // bound individually right after their columns were defined.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        // Builds the name shown on the report as "Last, First Middle". For example, last "Cruz",
        // first "Ana" and middle "Reyes" give "Cruz, Ana Reyes".
        String user = LoginInfo.getUser().getLastName() + ", " + LoginInfo.getUser().getFirstName() + " " + LoginInfo.getUser().getMiddleName();
        try {
            // Relies on a selected summary; updateButtonState enables Print only when
            // fetchEntityFromList returns non-null, the form is in NORMAL state and the user has
            // the print right. Report failures are shown to the user as a message, not rethrown.
            ReportLoader.showTransfers(((Transfersummary) fetchEntityFromList()).getTransferNo(), user, entityManager);
        } catch (JRException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed

    private void addItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addItemButtonActionPerformed
        // The details are added to the selected summary, so a summary row must be selected or
        // being added; the from-site is then required because the item dialog is scoped to it.
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();

        if (transfersummary.getSiteCode1() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
            return;
        }

        // The dialog is built with a null parent, the from-site's code, the mode "NORMAL" and this
        // form's entity manager. It is then centred on this form, loaded, and shown.
        ItemForTransferDialog itemDialog = new ItemForTransferDialog(null, transfersummary.getSiteCode1().getSiteCode(), "NORMAL", entityManager);
        itemDialog.setLocationRelativeTo(this);
        itemDialog.loadData();
        itemDialog.setVisible(true);

        // The chosen keys are read after setVisible returns. Each key becomes a new Transfer whose
        // Item is loaded through the same entity manager. Each Transfer points back to the summary
        // and is added to both the summary's collection, which is what gets saved, and
        // transferList, which is what the table shows. Quantity is not set here. Choosing three
        // items appends three rows.
        for (Object itemCode : itemDialog.getPrimaryKeyList()) {
            Transfer transfer = new Transfer();
            transfer.setTransferNo(transfersummary);
            transfer.setItemCode(entityManager.find(Item.class, itemCode));
            transfersummary.getTransferList().add(transfer);
            transferList.add(transfer);
        }
        // Moves the selection to the last row, the last item appended, so the user can go straight
        // to its Quantity cell.
        selectRow(transferTable, transferList.size() - 1);
    }//GEN-LAST:event_addItemButtonActionPerformed

    private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();

        // Selected rows are first collected as Transfer objects, then removed in a second loop.
        // Removing while walking the selected indices would shift later indices to the wrong rows.
        List<Transfer> list = new ArrayList<>();
        for (int row : transferTable.getSelectedRows()) {
            // convertRowIndexToModel maps a view row to its list position, which stays correct if
            // a row sorter is ever installed on transferTable. Without a sorter the two indices
            // are equal.
            list.add(transferList.get(transferTable.convertRowIndexToModel(row)));
        }

        // Each Transfer is removed from the summary's collection and from the displayed list, and
        // passed to entityManager.remove. Under JPA, remove ignores an entity that is new and not
        // yet persisted, and schedules a managed one for deletion at the next commit.
        for (Transfer transfer : list) {
            transfersummary.getTransferList().remove(transfer);
            transferList.remove(transfer);
            entityManager.remove(transfer);
        }
        // Reselects the last remaining row. When every row was deleted, the index passed is -1.
        selectRow(transferTable, transferList.size() - 1);
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Refreshes the detail table whenever the summary selection changes.
     */
    @Override
    protected void rowSelectionChanged() {
        // The list is cleared before reloading, so with no selection (a null summary) the detail
        // table is left empty, not showing the previous transfer's items. Button state is updated
        // before the base class handles the change.
        transferList.clear();
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        if (transfersummary != null) {
            transferList.addAll(transfersummary.getTransferList());
        }
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Quantity is editable in every state except NORMAL, which covers adding and editing. Print
     * needs all three of NORMAL state, a selected summary, and the right named baseTitle plus " -
     * Print"; for example, a title of "Transfer" requires "Transfer - Print".
     */
    private void updateButtonState() {
        enableColumn(transferTable, "Quantity", formState != FormState.NORMAL);
        printButton.setEnabled(formState == FormState.NORMAL && fetchEntityFromList() != null && LoginInfo.hasRights(baseTitle + " - Print"));
    }

    /**
     * Replaces the summary rows with the results of a query built from the four filters; empty
     * filters add no condition.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Clearing first means each search replaces the rows rather than appending to them; the
        // list stays empty if the query fails.
        transfersummaryList.clear();

        Map<String, Object> param = new HashMap<>();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT transfersummary ");
        query.append("   FROM Transfersummary transfersummary ");
        // "WHERE 1 = 1" is always true, so every optional condition below can start with AND,
        // whichever ones are present.
        query.append("  WHERE 1 = 1 ");

        // A transfer matches the site if it is either the from-site or the to-site. The filter is
        // skipped when no site is chosen or when the chosen entity's toString is "ALL".
        if (siteCodeFilter.getEntity() != null && !siteCodeFilter.getEntity().toString().equals("ALL")) {
            query.append("AND (transfersummary.siteCode1 = :site OR transfersummary.siteCode2 = :site) ");
            param.put("site", siteCodeFilter.getEntity());
        }
        if (!documentNoFilter.getText().isEmpty()) {
            // One text box searches both transfer number and remarks. Typing "05" binds ":filter"
            // to "%05%", which matches any number or remark containing "05".
            query.append("AND (transfersummary.transferNo LIKE :filter OR transfersummary.remarks LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            // Both date bounds are inclusive (>= and <=), and either may be given alone for an
            // open-ended range.
            query.append("AND transfersummary.transferDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND transfersummary.transferDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // Sorted by transfer number so results come back in series order before any user sorting
        // in the table.
        query.append("ORDER BY transfersummary.transferNo ");

        // Parameters are collected in the map while the text is built and bound only after the
        // final query exists, because a name like ":site" is only valid once it appears in the
        // query. ":site" and ":filter" appear twice each but are bound once.
        transfersummaryQuery = entityManager.createQuery(query.toString());
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            transfersummaryQuery.setParameter(entry.getKey(), entry.getValue());
        }
        // The new query is kept in transfersummaryQuery, replacing the initial empty query.
        transfersummaryList.addAll(transfersummaryQuery.getResultList());
        updateButtonState();
    }

    /**
     * Runs only for a new transfer: in ADD state it assigns the next number from the "TR" series
     * for the from-site's code. A from-site must therefore be chosen before saving a new record.
     * Edits keep their existing number.
     */
    @Override
    protected void customSave() {
        if (formState == FormState.ADD) {
            Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
            transfersummary.setTransferNo(generateTransactionSeries(SERIES_CODE, transfersummary.getSiteCode1().getSiteCode()));
        }
    }

    /**
     * super.setFormState runs first so that formState holds the new value when updateButtonState
     * reads it; in the other order, Quantity and Print would follow the previous state.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addButton;
    private JButton addItemButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * Shared by the bindings, the filter queries, the item dialog, the report loader and the
     * detail deletions, so all of them see the same managed entities.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JTextField remarksField;
    private JButton saveButton;
    private BaseLookup siteCode1Field;
    private BaseLookup siteCode2Field;
    private BaseLookup siteCodeFilter;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    private JDateChooser transferDateField;
    /**
     * Observable list of the Transfer rows shown in transferTable. It mirrors the selected
     * summary's own transfer list, and both are changed together.
     */
    private List<Transfer> transferList;
    private JTextField transferNoField;
    private Query transferQuery;
    private JTable transferTable;
    /**
     * Observable list of Transfersummary rows shown in summaryTable. It is also given to the base
     * class as its list in the constructor.
     */
    private List<Transfersummary> transfersummaryList;
    private Query transfersummaryQuery;
    /**
     * Groups the header-field bindings and the two table bindings.
     */
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
