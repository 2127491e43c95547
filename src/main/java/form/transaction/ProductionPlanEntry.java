/*
 * Provides a Swing entry form for withdrawal documents of a single transaction type, made of
 * Withdrawalsummary headers and their Withdrawal detail lines. The left side holds filter controls
 * and a table of headers, which performFilter fills through a JPQL query. The right side shows the
 * selected header's fields and a table of its details, which rowSelectionChanged rebuilds on every
 * selection. Details are normally created from sales order lines picked in a dialog. All handlers
 * share one EntityManager and its open transaction, and after a failure they roll back, begin
 * again and re-merge the lists. The BaseTransaction superclass receives the widgets in the
 * constructor and drives add, edit, save and delete through the overridden hooks.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.Inventory;
import common.LoginInfo;

import editor.DoubleEditor;

import entity.Customer;
import entity.Item;
import entity.Request;
import entity.Salesorder;
import entity.Site;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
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
import javax.swing.DefaultComboBoxModel;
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
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.SalesorderDialog;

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

import panel.EntityContainer;

import report.ReportLoader;

/**
 * Form for one Transactiontype's withdrawal summaries. The constructor hands the table, lists,
 * buttons, entity manager and binding group to BaseTransaction, and the protected overrides
 * further down supply this form's behaviour for add, edit, delete, filter, save, selection changes
 * and state changes.
 */
public class ProductionPlanEntry extends BaseTransaction {

   /**
    * Fixed for the form's lifetime. performAdd stamps it on each new header, performFilter writes
    * its code into the query text so only headers of this type load, and customSave takes the
    * numbering series from it.
    */
   private final Transactiontype typeCode;

   /**
    * initComponents has to run before the setBase calls because those calls pass in the components
    * it creates; called earlier, the base class would receive null fields.
    */
   public ProductionPlanEntry(Transactiontype typeCode) {
      this.typeCode = typeCode;
      initComponents();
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
      // siteCodeField is the only component placed in the on-add list. The customer, dates,
      // project title and detail buttons go through the always list of the base class.
      addBaseEditableOnAdd(siteCodeField);
      addBaseEditableAlways(customerCodeField);
      addBaseEditableAlways(deliveryDateField);
      addBaseEditableAlways(addDetailButton);
      addBaseEditableAlways(deleteDetailButton);
      addBaseEditableAlways(changeItemButton);
      addBaseEditableAlways(addRequestButton);
      // The Done button is hidden here. updateButtonState still sets its enabled flag, but that
      // has no visible effect unless the button is shown again.
      approveButton.setVisible(false);
      addBaseEditableAlways(projectTitleField);
      setFieldProperties(fromDateFilter);
      setFieldProperties(toDateFilter);

      // Users without the change-branch right get a disabled site filter fixed to their own site.
      // Other users start with the Site whose key is "00" and can change it.
      if (!LoginInfo.hasRights("Quotation - Change Branch")) {
         siteCodeFilter.setEnabled(false);
         siteCodeFilter.setEntity(LoginInfo.getUser().getSiteCode());
      } else {
         siteCodeFilter.setEntity(entityManager.find(Site.class, "00"));
      }

      //disable extra functions
      addDetailButton.setVisible(false);
      changeItemButton.setVisible(false);
   }

   @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
   private void initComponents() {

      // Every binding created below is added to this group, and the group is bound in one step
      // near the end of this method.
      bindingGroup = new BindingGroup();

      // At design time no persistence unit is opened. At run time a factory for unit "PU" yields
      // the single EntityManager that every handler in the form shares.
      entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
      // The WHERE 0 = 1 condition returns no rows, so both lists start empty. performFilter later
      // fills the header list and rowSelectionChanged fills the detail list. The JOIN FETCH loads
      // each header's customer along with it.
      withdrawalsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w JOIN FETCH w.customerCode WHERE 0 = 1");
      // The result is wrapped in an observable list so that the table binding sees later add,
      // remove, set and clear calls and repaints the table.
      withdrawalsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
      withdrawalQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w Where 0 = 1");
      withdrawalList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalQuery.getResultList());
      entityContainer = new EntityContainer();
      jSplitPane1 = new JSplitPane();
      rightPanel = new JPanel();
      saveButton = new JButton();
      addDetailButton = new JButton();
      withdrawalNoField = new JTextField();
      documentDateField = new JDateChooser();
      editButton = new JButton();
      addButton = new JButton();
      withdrawalNoLabel = new JLabel();
      jScrollPane2 = new JScrollPane();
      withdrawalTable = new JTable();
      deleteDetailButton = new JButton();
      approveButton = new JButton();
      deliveryDateLabel = new JLabel();
      jSeparator1 = new JSeparator();
      jLabel12 = new JLabel();
      printButton = new JButton();
      deliveryDateField = new JDateChooser();
      cancelButton = new JButton();
      deleteButton = new JButton();
      siteCodeField = new BaseLookup();
      jLabel19 = new JLabel();
      projectTitleField = new JTextField();
      jLabel20 = new JLabel();
      changeItemButton = new JButton();
      documentNoField = new JTextField();
      jLabel23 = new JLabel();
      customerCodeField = new BaseLookup();
      jLabel21 = new JLabel();
      quotationNoField = new JTextField();
      jLabel24 = new JLabel();
      addRequestButton = new JButton();
      leftPanel = new JPanel();
      jPanel2 = new JPanel();
      jLabel14 = new JLabel();
      toDateFilter = new JDateChooser();
      customerCodeFilter = new BaseLookup();
      siteCodeFilter = new BaseLookup();
      jLabel16 = new JLabel();
      jLabel10 = new JLabel();
      jLabel15 = new JLabel();
      itemCodeFilter = new BaseLookup();
      fromDateFilter = new JDateChooser();
      jLabel6 = new JLabel();
      filterButton = new JButton();
      jLabel17 = new JLabel();
      documentNoFilter = new JTextField();
      jLabel18 = new JLabel();
      statusFilter = new JComboBox<>();
      printListButton = new JButton();
      jScrollPane1 = new JScrollPane();
      summaryTable = new JTable();

      jSplitPane1.setDividerLocation(550);
      jSplitPane1.setName("jSplitPane1"); // NOI18N

      rightPanel.setName("rightPanel"); // NOI18N
      rightPanel.setPreferredSize(new Dimension(723, 500));

      saveButton.setMnemonic('S');
      saveButton.setText("Save");
      saveButton.setName("saveButton"); // NOI18N
      saveButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            saveButtonActionPerformed(evt);
         }
      });

      addDetailButton.setMnemonic('t');
      addDetailButton.setText("Add Item");
      addDetailButton.setName("addDetailButton"); // NOI18N
      addDetailButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            addDetailButtonActionPerformed(evt);
         }
      });

      withdrawalNoField.setEnabled(false);
      withdrawalNoField.setName("withdrawalNoField"); // NOI18N

      // Each header field follows the summaryTable's selectedElement. With no row selected, the
      // source is null or unreadable, so text fields show an empty string and date or lookup
      // fields show null.
      Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, BeanProperty.create("text"), "withdrawalNoFieldText");
      binding.setSourceNullValue("");
      binding.setSourceUnreadableValue("");
      bindingGroup.addBinding(binding);

      documentDateField.setDateFormatString(dateFormat);
      documentDateField.setEnabled(false);
      documentDateField.setName("documentDateField"); // NOI18N

      binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentDate}"), documentDateField, BeanProperty.create("date"), "documentDateFieldDate");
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
      withdrawalNoLabel.setText("Issue No:");
      withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

      jScrollPane2.setName("jScrollPane2"); // NOI18N

      // A row sorter is created here, and rowSelectionChanged replaces it with a fresh one
      // whenever one exists.
      withdrawalTable.setAutoCreateRowSorter(true);
      withdrawalTable.setName("withdrawalTable"); // NOI18N
      withdrawalTable.setRowHeight(20);

      // The detail table mirrors withdrawalList. Every column is marked non-editable at the
      // binding level, so column indexes below follow this binding order: 0 "#", 6 Unit, 7 Qty, 8
      // Size.
      JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "receivingTableElements");
      JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
      columnBinding.setColumnName("#");
      columnBinding.setColumnClass(Integer.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.internalCode}"));
      columnBinding.setColumnName("Brightfield Code");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.productName}"));
      columnBinding.setColumnName("Product Name");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.productNameChinese}"));
      columnBinding.setColumnName("Factory Name");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.suppCode}"));
      columnBinding.setColumnName("Factory Code");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.len}"));
      columnBinding.setColumnName("Specifications");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.useUnit.unitOfMeasureDesc}"));
      columnBinding.setColumnName("Unit");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${releasedQuantity}"));
      columnBinding.setColumnName("Qty");
      columnBinding.setColumnClass(Double.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${memo}"));
      columnBinding.setColumnName("Size");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      bindingGroup.addBinding(jTableBinding);
      jTableBinding.bind();
      jScrollPane2.setViewportView(withdrawalTable);
      // The guard makes sure the binding has created columns before they are addressed. Column 7,
      // the Qty column, gets a DoubleEditor with pattern "#,##0" and the inherited
      // quantityRenderer.
      if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
         withdrawalTable.getColumnModel().getColumn(0).setPreferredWidth(30);
         withdrawalTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,##0"));
         withdrawalTable.getColumnModel().getColumn(7).setCellRenderer(quantityRenderer);
      }

      deleteDetailButton.setText("Remove Item");
      deleteDetailButton.setName("deleteDetailButton"); // NOI18N
      deleteDetailButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            deleteDetailButtonActionPerformed(evt);
         }
      });

      approveButton.setMnemonic('D');
      approveButton.setText("Done");
      approveButton.setName("approveButton"); // NOI18N
      approveButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            approveButtonActionPerformed(evt);
         }
      });

      deliveryDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      deliveryDateLabel.setText("Issue Date:");
      deliveryDateLabel.setName("deliveryDateLabel"); // NOI18N

      jSeparator1.setName("jSeparator1"); // NOI18N

      jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel12.setText("System Date:");
      jLabel12.setName("jLabel12"); // NOI18N

      printButton.setMnemonic('P');
      printButton.setText("Print");
      printButton.setName("printButton"); // NOI18N
      printButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            printButtonActionPerformed(evt);
         }
      });

      deliveryDateField.setDateFormatString(dateFormat);
      deliveryDateField.setEnabled(false);
      deliveryDateField.setName("deliveryDateField"); // NOI18N

      binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, BeanProperty.create("date"), "deliveryDateFieldDate");
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      cancelButton.setText("Cancel");
      cancelButton.setName("cancelButton"); // NOI18N

      deleteButton.setText("Delete");
      deleteButton.setName("deleteButton"); // NOI18N

      siteCodeField.setEnabled(false);
      // The logged-in user's area code is passed as the lookup filter. This dereferences
      // LoginInfo.getUser() and its area code, so a user with an area code must be logged in
      // before the form is built.
      siteCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
      siteCodeField.setLookupType(BaseLookup.LookupType.Site);
      siteCodeField.setName("siteCodeField"); // NOI18N

      binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      jLabel19.setText("Site:");
      jLabel19.setName("jLabel19"); // NOI18N

      projectTitleField.setEnabled(false);
      projectTitleField.setName("projectTitleField"); // NOI18N

      // The project title is bound read-write like the other header fields, so while the form is
      // editable a typed value is written back to the selected header.
      binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.projectTitle}"), projectTitleField, BeanProperty.create("text"), "remarksFieldText");
      binding.setSourceNullValue("");
      binding.setSourceUnreadableValue("");
      bindingGroup.addBinding(binding);

      jLabel20.setText("Project Title:");
      jLabel20.setName("jLabel20"); // NOI18N

      changeItemButton.setText("Change Item");
      changeItemButton.setName("changeItemButton"); // NOI18N
      changeItemButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            changeItemButtonActionPerformed(evt);
         }
      });

      documentNoField.setEnabled(false);
      documentNoField.setName("documentNoField"); // NOI18N

      binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentNo}"), documentNoField, BeanProperty.create("text"), "documentNoFieldText");
      binding.setSourceNullValue("");
      binding.setSourceUnreadableValue("");
      bindingGroup.addBinding(binding);

      jLabel23.setText("Reference #:");
      jLabel23.setName("jLabel23"); // NOI18N

      customerCodeField.setEnabled(false);
      customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
      customerCodeField.setName("customerCodeField"); // NOI18N

      binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      jLabel21.setText("Customer:");
      jLabel21.setName("jLabel21"); // NOI18N

      // quotationNoField has no binding. Only addRequestButtonActionPerformed writes its text, so
      // the text stays in place when the selected header changes.
      quotationNoField.setEnabled(false);
      quotationNoField.setName("quotationNoField"); // NOI18N

      jLabel24.setText("Quotation No:");
      jLabel24.setName("jLabel24"); // NOI18N

      addRequestButton.setMnemonic('R');
      addRequestButton.setText("Add Request");
      addRequestButton.setName("addRequestButton"); // NOI18N
      addRequestButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            addRequestButtonActionPerformed(evt);
         }
      });

      // Puts the header fields in rows at the top with the action buttons under them, then a
      // separator and the detail table. The table absorbs extra height, and the detail buttons sit
      // at the bottom.
      GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
      rightPanel.setLayout(rightPanelLayout);
      rightPanelLayout.setHorizontalGroup(
         rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addComponent(jScrollPane2)
         .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
            .addGap(0, 0, Short.MAX_VALUE)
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
         .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING)
         .addGroup(rightPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(rightPanelLayout.createSequentialGroup()
                  .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                     .addComponent(withdrawalNoLabel)
                     .addComponent(jLabel19)
                     .addComponent(jLabel21)
                     .addComponent(jLabel20))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(projectTitleField)
                     .addComponent(withdrawalNoField, GroupLayout.Alignment.TRAILING)
                     .addComponent(siteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                     .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                  .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel23)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                     .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(rightPanelLayout.createSequentialGroup()
                           .addGap(40, 40, 40)
                           .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                              .addComponent(jLabel12)
                              .addComponent(deliveryDateLabel))
                           .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                           .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                              .addComponent(deliveryDateField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                              .addComponent(documentDateField, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)))
                        .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                           .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                           .addComponent(jLabel24)
                           .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                           .addComponent(quotationNoField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))))
                  .addContainerGap())
               .addGroup(rightPanelLayout.createSequentialGroup()
                  .addGap(0, 0, Short.MAX_VALUE)
                  .addComponent(changeItemButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(addDetailButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(addRequestButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(deleteDetailButton))))
      );

      // Both date choosers get the same width so that the two date rows line up.
      rightPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {deliveryDateField, documentDateField});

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
            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(rightPanelLayout.createSequentialGroup()
                  .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(projectTitleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addComponent(jLabel20)))
               .addGroup(rightPanelLayout.createSequentialGroup()
                  .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(jLabel19, GroupLayout.Alignment.TRAILING)
                     .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                           .addComponent(deliveryDateLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                           .addComponent(deliveryDateField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(1, 1, 1)))
                  .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(jLabel21))
                     .addGroup(rightPanelLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                           .addComponent(quotationNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                           .addComponent(jLabel24))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                           .addComponent(documentNoField)
                           .addComponent(jLabel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(saveButton)
                  .addComponent(cancelButton)
                  .addComponent(editButton)
                  .addComponent(printButton)
                  .addComponent(deleteButton))
               .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(approveButton)
                  .addComponent(addButton)))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
            .addGap(10, 10, 10)
            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(deleteDetailButton)
               .addComponent(addDetailButton)
               .addComponent(changeItemButton)
               .addComponent(addRequestButton))
            .addContainerGap())
      );

      // Each label is linked vertically to its field so that label and field rows keep the same
      // height.
      rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {documentDateField, withdrawalNoField, withdrawalNoLabel});

      rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel19, siteCodeField});

      rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeField, jLabel21});

      jSplitPane1.setRightComponent(rightPanel);

      leftPanel.setName("leftPanel"); // NOI18N

      jPanel2.setName("jPanel2"); // NOI18N

      jLabel14.setText("Site:");
      jLabel14.setName("jLabel14"); // NOI18N

      toDateFilter.setDateFormatString(dateFormat);
      toDateFilter.setName("toDateFilter"); // NOI18N

      // The customer filter lookup is restricted by the user's area code in the same way as
      // siteCodeField. The site filter's restriction is cleared with null.
      customerCodeFilter.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
      customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
      customerCodeFilter.setName("customerCodeFilter"); // NOI18N

      siteCodeFilter.setFilter(null);
      siteCodeFilter.setLookupType(BaseLookup.LookupType.Site);
      siteCodeFilter.setName("siteCodeFilter"); // NOI18N

      jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel16.setText("To:");
      jLabel16.setName("jLabel16"); // NOI18N

      jLabel10.setText("Item:");
      jLabel10.setName("jLabel10"); // NOI18N

      jLabel15.setText("Date:");
      jLabel15.setName("jLabel15"); // NOI18N

      itemCodeFilter.setLookupType(BaseLookup.LookupType.Item);
      itemCodeFilter.setName("itemCodeFilter"); // NOI18N

      fromDateFilter.setDateFormatString(dateFormat);
      fromDateFilter.setName("fromDateFilter"); // NOI18N

      jLabel6.setText("Customer:");
      jLabel6.setName("jLabel6"); // NOI18N

      filterButton.setMnemonic('L');
      filterButton.setText("Load");
      filterButton.setName("filterButton"); // NOI18N

      jLabel17.setText("Search:");
      jLabel17.setName("jLabel17"); // NOI18N

      documentNoFilter.setName("documentNoFilter"); // NOI18N

      jLabel18.setText("Status:");
      jLabel18.setName("jLabel18"); // NOI18N

      // The model offers only "All". With this model, performFilter never adds its status
      // condition.
      statusFilter.setModel(new DefaultComboBoxModel<>(new String[] { "All" }));
      statusFilter.setName("statusFilter"); // NOI18N

      printListButton.setText("Print");
      printListButton.setName("printListButton"); // NOI18N
      printListButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            printListButtonActionPerformed(evt);
         }
      });

      // Arranges the filter panel as four label-and-lookup rows on the left, with date range,
      // status and the Print and Load buttons on the right.
      GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
      jPanel2.setLayout(jPanel2Layout);
      jPanel2Layout.setHorizontalGroup(
         jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel2Layout.createSequentialGroup()
            .addGap(7, 7, 7)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
               .addComponent(jLabel14)
               .addComponent(jLabel6)
               .addComponent(jLabel10)
               .addComponent(jLabel17))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
               .addComponent(customerCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
               .addComponent(siteCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
               .addComponent(itemCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
               .addComponent(documentNoFilter, GroupLayout.Alignment.LEADING))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                  .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                     .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(printListButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                     .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
               .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                  .addGap(0, 26, Short.MAX_VALUE)
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel15)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE))
                     .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel18)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
            .addContainerGap())
      );

      // The from and to date choosers and the status combo are linked to one width so that the
      // right-hand column stays aligned.
      jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {fromDateFilter, statusFilter, toDateFilter});

      jPanel2Layout.setVerticalGroup(
         jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel2Layout.createSequentialGroup()
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
               .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addComponent(jLabel6)
               .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(jLabel18)
                  .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(jPanel2Layout.createSequentialGroup()
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(jLabel14)
                     .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(jLabel10)
                     .addComponent(itemCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
               .addGroup(jPanel2Layout.createSequentialGroup()
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addComponent(jLabel15))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addComponent(jLabel16))))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
               .addComponent(filterButton)
               .addComponent(printListButton))
            .addGap(2, 2, 2))
      );

      jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeFilter, jLabel6});

      jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemCodeFilter, jLabel10});

      jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel14, siteCodeFilter});

      jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

      jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

      jScrollPane1.setName("jScrollPane1"); // NOI18N

      summaryTable.setAutoCreateRowSorter(true);
      summaryTable.setName("summaryTable"); // NOI18N

      // The summary table mirrors withdrawalsummaryList. Its selection drives every header field
      // binding above and, through the base class, rowSelectionChanged.
      jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
      columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo}"));
      columnBinding.setColumnName("Issue No");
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
      columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.customerName}"));
      columnBinding.setColumnName("Client Name");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${deliveryDate}"));
      columnBinding.setColumnName("Date");
      columnBinding.setColumnClass(Date.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
      columnBinding.setColumnName("Status");
      columnBinding.setColumnClass(Character.class);
      columnBinding.setEditable(false);
      bindingGroup.addBinding(jTableBinding);
      jTableBinding.bind();
      jScrollPane1.setViewportView(summaryTable);
      // Columns 4 and 5 are the Date and Status columns. They get narrow preferred widths and the
      // inherited dateRenderer and statusRenderer.
      if (summaryTable.getColumnModel().getColumnCount() > 0) {
         summaryTable.getColumnModel().getColumn(0).setPreferredWidth(40);
         summaryTable.getColumnModel().getColumn(1).setPreferredWidth(100);
         summaryTable.getColumnModel().getColumn(4).setPreferredWidth(5);
         summaryTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
         summaryTable.getColumnModel().getColumn(5).setPreferredWidth(5);
         summaryTable.getColumnModel().getColumn(5).setCellRenderer(statusRenderer);
      }

      // The left panel stacks the filter panel at its preferred height over the summary table,
      // which takes the remaining space.
      GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
      leftPanel.setLayout(leftPanelLayout);
      leftPanelLayout.setHorizontalGroup(
         leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(leftPanelLayout.createSequentialGroup()
            .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(leftPanelLayout.createSequentialGroup()
                  .addContainerGap()
                  .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
               .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE))
            .addGap(0, 0, 0))
      );
      leftPanelLayout.setVerticalGroup(
         leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(leftPanelLayout.createSequentialGroup()
            .addGap(0, 0, 0)
            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)
            .addGap(0, 0, 0))
      );

      jSplitPane1.setLeftComponent(leftPanel);

      // The split pane fills the content pane. The header list is on the left and the selected
      // header's details are on the right.
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addGap(0, 0, 0)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1312, Short.MAX_VALUE)
            .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addComponent(jSplitPane1)
      );

      bindingGroup.bind();

      // pack sizes the window from the preferred sizes set in the layouts above.
      pack();
   }// </editor-fold>

   /**
    * Adds one detail line for each item picked in an ItemDialog. The button is hidden by the
    * constructor, but the handler is still attached.
    */
   private void addDetailButtonActionPerformed(ActionEvent evt) {
      // Stops any cell edit in progress so the editor's value reaches the bound Withdrawal before
      // the save below.
      withdrawalTable.editingStopped(null);
      // When details already exist, the record is saved first. A transaction still active after
      // performSave is treated as a save that did not complete, so the method returns without
      // opening the dialog. Otherwise performEdit reopens the record for editing.
      if (withdrawalList.size() > 0) {
         performSave(evt);
         if (entityManager.getTransaction().isActive()) {
            return;
         } else {
            performEdit(evt);
         }
      }
      // Uses the header currently selected in summaryTable. Site and customer must both be set
      // before any items can be picked.
      Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
      if (withdrawalsummary.getSiteCode() == null) {
         JOptionPane.showMessageDialog(this, "No Site selected.");
      } else if (withdrawalsummary.getCustomerCode() == null) {
         JOptionPane.showMessageDialog(this, "No Customer selected.");
      } else {

         ItemDialog itemDialog = new ItemDialog(null,
                 withdrawalsummary.getSiteCode().getSiteCode(),
                 "NORMAL",
                 getBaseEntityManager());
         // Places the dialog above the button with their right edges aligned. For a button at
         // (800, 600) with width 100 and a 400 x 300 dialog, the point becomes x = 800 - 400 + 100
         // = 500 and y = 600 - 300 - 5 = 295.
         Point p = addDetailButton.getLocationOnScreen();
         p.move(p.x - itemDialog.getWidth() + addDetailButton.getWidth(), p.y - itemDialog.getHeight() - 5);
         itemDialog.setLocation(p);
         itemDialog.loadData();
         itemDialog.setVisible(true);

         // Each selected primary key becomes one new Withdrawal linked to the header. Keys are
         // handled one by one, so an exception on one key runs the recovery block and the loop
         // moves on to the next key.
         for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
            try {
               Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
               Withdrawal withdrawal = new Withdrawal();
               withdrawal.setWithdrawalNo(withdrawalsummary);
               // The old count is read before the add so that the property change carries both
               // values, for example 2 then 3, and bound views update.
               int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
               withdrawalsummary.getWithdrawalList().add(withdrawal);
               withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
               withdrawal.setItemCode(item);
               withdrawal.setPrice(0.0);
               // Sequence numbers start at 1, so with four details already listed the new line
               // gets seq 5.
               withdrawal.setSeq(withdrawalList.size() + 1);
               withdrawalList.add(withdrawal);
               // Selects the new last row and puts the cursor on column 6, the Unit column in the
               // bound order.
               selectRow(withdrawalTable, withdrawalList.size() - 1);
               withdrawalTable.requestFocusInWindow();
               withdrawalTable.setColumnSelectionInterval(6, 6);
            } catch (Exception e) {
               JOptionPane.showMessageDialog(this, e.getMessage());
               entityManager.getTransaction().rollback();
               entityManager.getTransaction().begin();
               withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), (Withdrawalsummary) entityManager.merge(fetchEntityFromList()));
               for (int i = 0; i < withdrawalList.size(); i++) {
                  withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
               }
            }
         }
      }
   }

   /**
    * Moves a header from status 'N' to 'A', but only when it has a type and every detail has a
    * received quantity.
    */
   private void approveButtonActionPerformed(ActionEvent evt) {

      // Each branch below either commits or rolls back, so the code expects this call to leave a
      // transaction open whenever it returns true.
      if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
         Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
         // The flag starts true and becomes false only if every detail has a non-null received
         // quantity. An empty list keeps it true. For quantities 5, null, 2, the scan stops at the
         // null and the flag stays true.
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
         // Approval needs status 'N', all received quantities filled and a type. The approver is
         // the logged-in user merged into this persistence context, and the approval date is the
         // current time.
         if ((w.getStatus() == 'N') && !isEmptyRRQty && w.getTypeCode() != null) {

            w.setStatus('A');
            w.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
            w.setApprovedDate(new Date());

            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, w.getWithdrawalNo() + " has been approved.");
         } else if (w.getTypeCode() == null) {
            JOptionPane.showMessageDialog(this, w.msgValueRequired("Type"));
            entityManager.getTransaction().rollback();
         } else if (w.getStatus() == 'N') {
            JOptionPane.showMessageDialog(this, w.msgValueRequired("Received Quantity"));
            entityManager.getTransaction().rollback();
         } else {
            JOptionPane.showMessageDialog(this, "This record is already approved.");
            entityManager.getTransaction().rollback();
         }
         // Reloads the details and recomputes the buttons for the header's new status.
         rowSelectionChanged();
      }
   }

   /**
    * Removes each selected detail row unless it is the last row left or it has payments or returns
    * depending on it.
    */
   private void deleteDetailButtonActionPerformed(ActionEvent evt) {

      // The selected rows are turned into Withdrawal objects first, because removing elements
      // changes both view and model indexes. convertRowIndexToModel accounts for any sorting in
      // the view.
      List<Withdrawal> list = new ArrayList<>();
      for (int i = 0; i < withdrawalTable.getSelectedRows().length; i++) {
         list.add(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i])));
      }
      for (int i = 0; i < list.size(); i++) {
         // The row count is checked again on every pass, so selecting all rows stops at one. With
         // 3 rows selected out of 3, two are removed and the third shows the message.
         if (withdrawalTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
         } else {

            Withdrawal withdrawal = list.get(i);
            // A detail with a positive paid amount, or with a non-empty return list, is kept and
            // reported. The loop then moves on to the next selected detail.
            if (withdrawal.getPaidAmount() > 0) {
               JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
            } else if (withdrawal.getWithdrawalreturndetailList() != null && !withdrawal.getWithdrawalreturndetailList().isEmpty()) {
               JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of returns.");
            } else {

               // The detail is taken out of the bound list, scheduled for removal in the current
               // transaction, and dropped from its sales order's withdrawal list so that the
               // in-memory side of the relation matches.
               Salesorder so = withdrawal.getSalesOrderID();
               withdrawalList.remove(withdrawal);
               entityManager.remove(withdrawal);
               so.getWithdrawalList().remove(withdrawal);
               // Renumbers the remaining details from 1 in list order. Removing seq 2 from 1, 2,
               // 3, 4 leaves 1, 2, 3.
               int count = 0;
               for (Withdrawal w : withdrawalList) {
                  count++;
                  w.setSeq(count);
               }
               Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
               // Count and amount are read before the header's list changes so that both property
               // changes carry the before and after values.
               int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
               double oldOriginalAmount = withdrawalsummary.getOriginalAmount();
               withdrawalsummary.getWithdrawalList().remove(withdrawal);
               withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
               withdrawalsummary.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalsummary.getOriginalAmount());
               // Selects the last remaining row and moves focus to column 2, the Product Name
               // column.
               selectRow(withdrawalTable, withdrawalList.size() - 1);

               withdrawalTable.requestFocusInWindow();
               withdrawalTable.setColumnSelectionInterval(2, 2);
            }
         }
      }
   }

   /**
    * Prints a delivery receipt for the selected header's withdrawal number. The printed user name
    * has the form "Last, First Middle".
    */
   private void printButtonActionPerformed(ActionEvent evt) {
      Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
      // String concatenation turns a null name part into the text null.
      String user = LoginInfo.getUser().getLastName()
              + ", " + LoginInfo.getUser().getFirstName()
              + " " + LoginInfo.getUser().getMiddleName();

      try {
         // Three report arguments are passed as empty strings. An IOException is shown in a
         // dialog, and other exceptions are not caught here.
         ReportLoader.showDeliveryReceipt(withdrawalsummary.getWithdrawalNo(), "", "", "", user, entityManager);
      } catch (IOException ex) {
         JOptionPane.showMessageDialog(this, ex.getMessage());
      }
   }

   /**
    * Sends the summary table's model to the report, so the list covers the headers loaded by the
    * last filter, taken in model order.
    */
   private void printListButtonActionPerformed(ActionEvent evt) {  
      try {
          ReportLoader.loadReport("SalesList", summaryTable.getModel()); 
      } catch (JRException ex) {
         JOptionPane.showMessageDialog(this, ex.getMessage());
      }
   }

   /**
    * Replaces the item on the selected detail with one picked from an ItemDialog. It needs a site,
    * a customer and a selected detail row.
    */
   private void changeItemButtonActionPerformed(ActionEvent evt) {
      Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
      if (withdrawalsummary.getSiteCode() == null) {
         JOptionPane.showMessageDialog(this, "No Site selected.");
      } else if (withdrawalsummary.getCustomerCode() == null) {
         JOptionPane.showMessageDialog(this, "No Customer selected.");
      } else if (withdrawalTable.getSelectedRow() == -1) {
         JOptionPane.showMessageDialog(this, "No detail selected.");
      } else {

         ItemDialog itemDialog = new ItemDialog(null,
                 withdrawalsummary.getSiteCode().getSiteCode(),
                 "NORMAL",
                 getBaseEntityManager());
         // Unlike the other dialogs, this one is centred on the screen rather than anchored to its
         // button.
         itemDialog.setLocationRelativeTo(null);
         itemDialog.loadData();
         itemDialog.setVisible(true);

         // A null key means the dialog was closed without a pick, and nothing changes.
         if (itemDialog.getPrimaryKey() != null) {
            try {
               // The view row is converted to a model index so that the right Withdrawal is
               // changed even when the table is sorted.
               Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));
               Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
               withdrawal.setItemCode(item);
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
   }

   /**
    * Creates one detail for each sales order line picked in a SalesorderDialog. The released
    * quantity is set to what is still outstanding on that line.
    */
   private void addRequestButtonActionPerformed(ActionEvent evt) {
      Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
      if (withdrawalsummary.getSiteCode() == null) {
         JOptionPane.showMessageDialog(this, "No Site selected.");
      } else if (withdrawalsummary.getCustomerCode() == null) {
         JOptionPane.showMessageDialog(this, "No Customer selected.");
      } else {
         // As in addDetailButtonActionPerformed, existing details are saved first. The method
         // returns if the transaction is still active afterwards, and otherwise reopens the record
         // with performEdit.
         if (withdrawalList.size() > 0) {
            performSave(evt);
            if (entityManager.getTransaction().isActive()) {
               return;
            } else {
               performEdit(evt);
            }
         }
         // The dialog receives the header's documentNo, which it can use to narrow the sales
         // orders it lists.
         SalesorderDialog salesorderDialog = new SalesorderDialog(null,
                 withdrawalsummary.getDocumentNo(),
                 null,
                 getBaseEntityManager());
         Point p = addRequestButton.getLocationOnScreen();
         p.move(p.x - salesorderDialog.getWidth() + addRequestButton.getWidth(), p.y - salesorderDialog.getHeight() - 5);
         salesorderDialog.setLocation(p);
         salesorderDialog.loadData();
         salesorderDialog.setVisible(true);

         // Each picked sales order key is handled inside its own try block, so a failure on one
         // runs the recovery block and the loop carries on with the next key.
         for (int k = 0; k < salesorderDialog.getPrimaryKeyList().size(); k++) {
            try {
               double totalissue = 0.0;
               double totalordered = 0.0;
               Salesorder so = entityManager.find(Salesorder.class, salesorderDialog.getPrimaryKeyList().get(k));
               // Refreshing reloads the sales order from the database so that its quantities and
               // withdrawal list are current. Any unsaved changes to that instance are
               // overwritten.
               entityManager.refresh(so);
               Withdrawal withdrawal = new Withdrawal();
               withdrawal.setWithdrawalNo(withdrawalsummary);
               int oldNumberOfItems = withdrawalsummary.getNumberOfItems();

               // Adds up the released quantity of every existing Withdrawal that points at this
               // sales order line, which gives the amount already issued.
               Query query = entityManager.createQuery("SELECT wd FROM Withdrawal wd "
                       + "WHERE wd.salesOrderID = :salesorderid ");
               query.setParameter("salesorderid", so);
               List<Withdrawal> wdlist = query.getResultList();
               if (!wdlist.isEmpty()) {
                  for (int i = 0; i < wdlist.size(); i++) {
                     totalissue += wdlist.get(i).getReleasedQuantity();
                  }
               }
               // Adds up the order quantity of the sales order rows matching this line's order
               // number, item and id, which gives the amount ordered.
               Query salesorderQuery = entityManager.createQuery("SELECT sod FROM Salesorder sod "
                       + "WHERE sod.salesOrderNo = :salesorderno "
                       + "AND sod.itemCode = :itemcode "
                       + "AND sod.salesOrderID = :salesorderid");
               salesorderQuery.setParameter("salesorderno", so.getSalesOrderNo());
               salesorderQuery.setParameter("itemcode", so.getItemCode());
               salesorderQuery.setParameter("salesorderid", so.getSalesOrderID());
               List<Salesorder> sodList = salesorderQuery.getResultList();
               if (!sodList.isEmpty()) {
                  for (int j = 0; j < sodList.size(); j++) {
                     totalordered += sodList.get(j).getOrderQuantity();
                  }
               }
              
               // The quotation field shows the withdrawal number reached through the sales order's
               // header. With several picks, the last one's value remains.
               quotationNoField.setText(so.getSalesOrderNo().getWithdrawalNo().getWithdrawalNo());
               // The header's sales order reference is overwritten on each pick, so after several
               // picks it holds the last one.
               withdrawalsummary.setSalesOrderNo(so.getSalesOrderNo());
               withdrawalsummary.getWithdrawalList().add(withdrawal);
               withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
               // Both sides of the relation are set: the detail points at the sales order line,
               // and the line's withdrawal list includes the detail.
               withdrawal.setSalesOrderID(so);
               so.getWithdrawalList().add(withdrawal);
               withdrawal.setItemCode(so.getItemCode());
               withdrawal.setPrice(0.0);
               // The outstanding quantity is ordered minus issued. An order of 100 with earlier
               // issues of 30 and 20 gives 100 - 50 = 50. It goes negative if more has been issued
               // than ordered.
               withdrawal.setReleasedQuantity(totalordered-totalissue);
               withdrawal.setSeq(withdrawalList.size() + 1);
               withdrawalList.add(withdrawal);
               selectRow(withdrawalTable, withdrawalList.size() - 1);
               withdrawalTable.requestFocusInWindow();
               // Leaves the cursor on column 6, the Unit column, of the newly added row.
               withdrawalTable.setColumnSelectionInterval(6, 6);
            } catch (Exception e) {
               JOptionPane.showMessageDialog(this, e.getMessage());
               entityManager.getTransaction().rollback();
               entityManager.getTransaction().begin();
               withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), (Withdrawalsummary) entityManager.merge(fetchEntityFromList()));
               for (int i = 0; i < withdrawalList.size(); i++) {
                  withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
               }
            }
         }
      }
   }

   /**
    * The listener body is empty. The same button is also handed to the base class through
    * setBaseSaveButton in the constructor.
    */
   private void saveButtonActionPerformed(ActionEvent evt) {

   }

   /**
    * No form-specific check is made, so this hook always allows deletion.
    */
   @Override
   protected boolean canDelete() {
      return true;
   }

   /**
    * No form-specific check is made, so this hook always allows saving.
    */
   @Override
   protected boolean canSave() {
      return true;
   }

   /**
    * Rebuilds the detail list for the newly selected header, then refreshes the buttons before the
    * base class handles the selection.
    */
   @Override
   protected void rowSelectionChanged() {
      // A fresh TableRowSorter has no sort keys, so any sort the user applied to the detail table
      // is dropped and rows appear in list order.
      if (withdrawalTable.getRowSorter() != null) {
         withdrawalTable.setRowSorter(new TableRowSorter<>(withdrawalTable.getModel()));
      }
      Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
      // The list is cleared in place so the table binding stays attached. With no header selected,
      // the detail table stays empty.
      withdrawalList.clear();
      if (withdrawalsummary != null) {
         withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
         // Collections.sort requires Withdrawal to be Comparable, and the order comes from its
         // compareTo.
         Collections.sort(withdrawalList);
      }
      updateButtonState();
      super.rowSelectionChanged();
   }

   /**
    * Starts by disabling the header buttons and enabling the detail columns, then turns individual
    * buttons back on only for a selected header while the form is in NORMAL state.
    */
   private void updateButtonState() {
      approveButton.setEnabled(false);
      printButton.setEnabled(false);
      editButton.setEnabled(false);
      deleteButton.setEnabled(false);

      // Columns are addressed by header text through enableColumn, so the result depends on how
      // that method treats each name against withdrawalTable's headers.
      enableColumn(withdrawalTable, "Seq", true);
      enableColumn(withdrawalTable, "Size", true);
      enableColumn(withdrawalTable, "Est.", true);
      enableColumn(withdrawalTable, "Qty", true);
      enableColumn(withdrawalTable, "Price", true);
      enableColumn(withdrawalTable, "%1", true);
      enableColumn(withdrawalTable, "%2", true);
      enableColumn(withdrawalTable, "%3", true);
      enableColumn(withdrawalTable, "%4", true);
      enableColumn(withdrawalTable, "%5", true);
      enableColumn(withdrawalTable, "Direct", true);

      enableColumn(withdrawalTable, "Out 1", true);
      enableColumn(withdrawalTable, "Out 2", true);
      enableColumn(withdrawalTable, "Out 3", true);

      Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();

      // In ADD or EDIT state, and when no header is selected, all four buttons stay disabled and
      // the columns stay enabled.
      if (w != null && formState == BaseForm.FormState.NORMAL) {
         // Each button needs both a status and a right named after baseTitle. For example, status
         // 'A' with the Edit Approved right enables Edit, while Approve stays off because it
         // requires 'N'.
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
         // Delete is offered for any status except 'C', which performDelete sets when it empties a
         // record.
         if (w.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
            deleteButton.setEnabled(true);
         }

         // In NORMAL state the columns are switched off. "Seq" is turned off and then on again, so
         // the later call decides its final state.
         enableColumn(withdrawalTable, "Seq", false);
         enableColumn(withdrawalTable, "Size", false);
         enableColumn(withdrawalTable, "Est.", false);
         enableColumn(withdrawalTable, "Qty", false);
         enableColumn(withdrawalTable, "Price", false);
         enableColumn(withdrawalTable, "%1", false);
         enableColumn(withdrawalTable, "%2", false);
         enableColumn(withdrawalTable, "%3", false);
         enableColumn(withdrawalTable, "%4", false);
         enableColumn(withdrawalTable, "%5", false);
         enableColumn(withdrawalTable, "Direct", false);
         enableColumn(withdrawalTable, "Seq", true);
         enableColumn(withdrawalTable, "Out 1", false);
         enableColumn(withdrawalTable, "Out 2", false);
         enableColumn(withdrawalTable, "Out 3", false);
      }
   }

   /**
    * Lets the base class create the new header, then gives it this form's transaction type.
    */
   @Override
   protected Object performAdd(ActionEvent evt) {
      Withdrawalsummary withdrawalsummary = (Withdrawalsummary) super.performAdd(evt);
      withdrawalsummary.setTypeCode(typeCode);
      // Headers of type "IS" get the Customer with key "C-0000" by default. The check dereferences
      // typeCode, so the constructor argument must not be null.
      if (typeCode.getTypeCode().equals("IS")) {
         withdrawalsummary.setCustomerCode(entityManager.find(Customer.class, "C-0000"));
      }
      refreshRow(withdrawalTable);
      // Clearing the factory's shared cache makes later finds and queries read current database
      // state rather than cached copies.
      entityManager.getEntityManagerFactory().getCache().evictAll();
      return withdrawalsummary;
   }

   /**
    * Reopens the selected header for editing while keeping the detail table's selected row.
    */
   @Override
   protected void performEdit(ActionEvent evt) {
      // The selected detail row index is captured before the base edit and selected again
      // afterwards.
      int row = withdrawalTable.getSelectedRow();
      super.performEdit(evt);
      selectRow(withdrawalTable, row);
      refreshRow(withdrawalTable);
      entityManager.getEntityManagerFactory().getCache().evictAll();
      Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
      // Each edit of an approved header re-stamps the approval date and approver with the current
      // time and the merged logged-in user.
      if (withdrawalsummary.getStatus() == 'A') {
         withdrawalsummary.setApprovedDate(new Date());
         withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
      }
   }

   /**
    * Assigns the header number on add, fills each detail's site from the header when it is
    * missing, and updates each detail item's status from stock and open requests.
    */
   @Override
   protected void customSave() {
      Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
      if (formState == BaseForm.FormState.ADD) {
         // The number comes from the type's series code and the header's site code, so a site must
         // be set before saving a new record.
         withdrawalsummary.setWithdrawalNo(generateTransactionSeries(typeCode.getSeriesCode(), withdrawalsummary.getSiteCode().getSiteCode()));
      }
      for (Withdrawal withdrawal : withdrawalList) {
         if (withdrawal.getSiteCodeDetail() == null) {
            withdrawal.setSiteCodeDetail(withdrawalsummary.getSiteCode());
         }
         Item item = entityManager.find(Item.class, withdrawal.getItemCode().getItemCode());
         // With available stock above zero, the item becomes 'A'. With none, it becomes 'I' only
         // if no Request for it has quantity minus ordered above zero. For example, stock 0 and a
         // request for 10 with 4 ordered leaves the status unchanged.
         if (Inventory.getAvailableQuantity(item.getItemCode(), entityManager) > 0) {
            item.setStatus('A');
            entityManager.merge(item);
         } else if (Inventory.getAvailableQuantity(item.getItemCode(), entityManager) <= 0) {
            List<Request> requestList = entityManager.createQuery("SELECT r FROM Request r "
                    + "WHERE r.quantity - r.ordered > 0 and r.itemCode = :item ").setParameter("item", item).getResultList();
            if (requestList.isEmpty()) {
               item.setStatus('I');
               entityManager.merge(item);
            }
         }
      }
   }

   /**
    * Builds and runs the header query from the filter controls, replacing whatever the table
    * showed before.
    */
   @Override
   protected void performFilter(ActionEvent evt) {
      // The list is cleared before the confirmation, so declining it leaves the table empty.
      withdrawalsummaryList.clear();
      boolean search;

      // Only the customer, item, search text and dates count here. A search with just a site or a
      // status still asks for confirmation.
      if (customerCodeFilter.getEntity() == null
              && itemCodeFilter.getEntity() == null
              && documentNoFilter.getText().isEmpty()
              && fromDateFilter.getDate() == null
              && toDateFilter.getDate() == null) {
         int option = JOptionPane.showConfirmDialog(this, "Search all documents? ", "Confirmation", JOptionPane.YES_NO_OPTION);
         // JOptionPane.OK_OPTION and YES_OPTION share the value 0, so choosing Yes runs the
         // search.
         if (option == JOptionPane.OK_OPTION) {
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
         // The query starts from detail rows and inner-joins each one's header. DISTINCT collapses
         // headers with several details, and headers with no details never appear.
         query.append(" SELECT DISTINCT withdrawalsummary ");
         query.append("   FROM Withdrawal withdrawal ");
         query.append("   JOIN withdrawal.withdrawalNo withdrawalsummary ");
         query.append("  WHERE 1 = 1 ");
         // The type code goes into the query text directly, while every other criterion below is
         // passed as a named parameter.
         query.append("    AND withdrawalsummary.typeCode.typeCode = '").append(typeCode.getTypeCode()).append("' ");
         if (customerCodeFilter.getEntity() != null) {
            query.append("AND withdrawalsummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
         }
         if (itemCodeFilter.getEntity() != null) {
            // The item criterion matches a header when at least one of its details uses that item.
            query.append("AND withdrawal.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }
         // A site whose string form is "ALL" means no site restriction.
         if (siteCodeFilter.getEntity() != null && !siteCodeFilter.getEntity().toString().equals("ALL")) {
            query.append("AND withdrawalsummary.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
         }
         if (!documentNoFilter.getText().isEmpty()) {
            // One parameter is used for all three fields. It is wrapped in wildcards for a
            // contains match, so "123" becomes "%123%".
            query.append("AND (withdrawalsummary.withdrawalNo LIKE :filter OR withdrawalsummary.documentNo LIKE :filter OR withdrawalsummary.customerCode.customerName LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
         }
         if (fromDateFilter.getDate() != null) {
            // Both date bounds are inclusive and apply to the delivery date.
            query.append("AND withdrawalsummary.deliveryDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
         }
         if (toDateFilter.getDate() != null) {
            query.append("AND withdrawalsummary.deliveryDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
         }
         if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND withdrawalsummary.status = :status ");
            // Only the first character of the chosen status text is compared with the header's
            // status.
            param.put("status", statusFilter.getSelectedItem().toString().charAt(0));
         }

         withdrawalsummaryQuery = entityManager.createQuery(query.toString());

         // Every collected parameter is bound by name. This only works because each key put in the
         // map appears in the query text as :key.
         for (Iterator<String> keys = param.keySet().iterator(); keys.hasNext();) {
            String key = keys.next();
            withdrawalsummaryQuery.setParameter(key, param.get(key));
         }
         // The list is filled in place so the bound table updates. The buttons are then recomputed
         // for the current selection.
         withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());
         updateButtonState();
      }
   }

   /**
    * Runs the base state change first, then updates the buttons and detail columns for the new
    * state.
    */
   @Override
   protected void setFormState(BaseForm.FormState formState) {
      super.setFormState(formState);
      updateButtonState();
   }

   /**
    * Empties a header's details and marks the header 'C' after checking for dependent payments and
    * returns. The header row itself is kept.
    */
   @SuppressWarnings("unused")
   @Override
   protected void performDelete(ActionEvent evt) {
      if (summaryTable.getSelectedRow() == -1) {
         JOptionPane.showMessageDialog(this, "No record selected to delete.");
         return;
      }
      // Each exit below either commits or rolls back, so a true result is taken to mean an open
      // transaction.
      if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
         Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
         // The detail list is reloaded from the header itself, since the loop below walks and
         // empties it.
         withdrawalList.clear();
         withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
         // Any payment blocks deletion, and the message names the first payment's number.
         if (!withdrawalsummary.getPaymentList().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payment #: " + withdrawalsummary.getPaymentList().get(0).getPaymentNo().getPaymentNo());
            entityManager.getTransaction().rollback();
            return;
         }
         // A return on any single detail blocks the whole deletion.
         for (int i = 0; i < withdrawalList.size(); i++) {
            if (!withdrawalList.get(i).getWithdrawalreturndetailList().isEmpty()) {
               JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of returns.");
               entityManager.getTransaction().rollback();
               return;
            }
         }
         int option = JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
         if (option == JOptionPane.OK_OPTION) {
            // The decrement and increment cancel out, so i stays at 0 and each pass takes the
            // first remaining detail. The loop ends once removal empties the list, so 3 details
            // take 3 passes.
            for (int i = 0; i < withdrawalList.size(); i--, i++) {
               // Merging gives the managed instance that remove requires. That instance is also
               // taken out of the bound list and the header's list.
               Withdrawal withdrawal = entityManager.merge(withdrawalList.get(i));                
               withdrawalList.remove(withdrawal);
               entityManager.remove(withdrawal);
               withdrawalsummary.getWithdrawalList().remove(withdrawal);
            }
            // The header's update method runs after its details are gone, and then the status is
            // set to 'C'. Both changes are committed together.
            withdrawalsummary.update();
            withdrawalsummary.setStatus('C');
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, "Record deleted.");
         } else {
            // Declining the confirmation rolls back, discarding the transaction opened for the
            // delete.
            entityManager.getTransaction().rollback();
         }
      }
      // Runs on every path past the selection check, including the early returns that skip the
      // update.
      updateButtonState();
   }

   private JButton addButton;
   private JButton addDetailButton;
   private JButton addRequestButton;
   private JButton approveButton;
   private JButton cancelButton;
   private JButton changeItemButton;
   private BaseLookup customerCodeField;
   private BaseLookup customerCodeFilter;
   private JButton deleteButton;
   private JButton deleteDetailButton;
   private JDateChooser deliveryDateField;
   private JLabel deliveryDateLabel;
   private JDateChooser documentDateField;
   private JTextField documentNoField;
   private JTextField documentNoFilter;
   private JButton editButton;
   private EntityContainer entityContainer;
   /**
    * The single persistence context for the form. The header list, the detail list and every
    * handler's finds, merges, removes and commits go through it.
    */
   private EntityManager entityManager;
   private JButton filterButton;
   private JDateChooser fromDateFilter;
   private BaseLookup itemCodeFilter;
   private JLabel jLabel10;
   private JLabel jLabel12;
   private JLabel jLabel14;
   private JLabel jLabel15;
   private JLabel jLabel16;
   private JLabel jLabel17;
   private JLabel jLabel18;
   private JLabel jLabel19;
   private JLabel jLabel20;
   private JLabel jLabel21;
   private JLabel jLabel23;
   private JLabel jLabel24;
   private JLabel jLabel6;
   private JPanel jPanel2;
   private JScrollPane jScrollPane1;
   private JScrollPane jScrollPane2;
   private JSeparator jSeparator1;
   private JSplitPane jSplitPane1;
   private JPanel leftPanel;
   private JButton printButton;
   private JButton printListButton;
   private JTextField projectTitleField;
   /**
    * Written only by addRequestButtonActionPerformed, so it shows the quotation of the last sales
    * order picked in this session.
    */
   private JTextField quotationNoField;
   private JPanel rightPanel;
   private JButton saveButton;
   /**
    * Bound to the selected header's site. customSave reads the same value through the header when
    * it numbers a new record.
    */
   private BaseLookup siteCodeField;
   private BaseLookup siteCodeFilter;
   /**
    * Holds only "All" as set up in initComponents, so the status condition in performFilter is not
    * added.
    */
   private JComboBox statusFilter;
   private JTable summaryTable;
   private JDateChooser toDateFilter;
   /**
    * Observable list bound to withdrawalTable. rowSelectionChanged rebuilds it from the selected
    * header, and the detail handlers add, remove and replace elements in it directly.
    */
   private List<Withdrawal> withdrawalList;
   private JTextField withdrawalNoField;
   private JLabel withdrawalNoLabel;
   /**
    * Used once, to give withdrawalList its empty starting contents.
    */
   private Query withdrawalQuery;
   private JTable withdrawalTable;
   /**
    * Observable list bound to summaryTable. performFilter clears and refills it, and the recovery
    * blocks replace the selected header with its merged copy.
    */
   private List<Withdrawalsummary> withdrawalsummaryList;
   /**
    * Starts as the empty placeholder query, and performFilter replaces it with each newly built
    * query.
    */
   private Query withdrawalsummaryQuery;
   /**
    * Holds every field and table binding of the form. It is passed to the base class in the
    * constructor.
    */
   private BindingGroup bindingGroup;
}
