/*
 * Runs a master-detail screen for payment summaries of type 'R'. The left table lists the
 * summaries that performFilter loads. The right panel edits the selected summary through bindings
 * whose source is summaryTable's selected element, and rowSelectionChanged refills the detail
 * table from that summary's payment details. Add Sales links chosen sales documents through new
 * Payment and Paymentdetails entities, and Delete Sales unlinks them. customSave numbers new
 * records with the series code set by New OR or New AR, and totals what each sales document is
 * paid.
 */
package form.transaction;

import common.LoginInfo;

import editor.DateEditor;
import editor.DoubleEditor;

import entity.Bank;
import entity.Payment;
import entity.Paymentdetails;
import entity.Paymentsummary;
import entity.Withdrawalsummary;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.List;

import javax.persistence.LockModeType;
import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;
import lookup.WithdrawalsummaryDialog;

import net.sf.jasperreports.engine.JRException;

import renderer.PaymentTypeRenderer;

import report.ReportLoader;

public class PaymentUpload extends BaseTransaction {

    public static enum FormFunction {

        Payment
    };

    /**
     * Series code for the next new number. The New OR and New AR buttons set it to "OR" or "AR"
     * after performAdd returns. customSave passes it to generateTransactionSeries only while the
     * form state is ADD.
     */
    private String type;

    public PaymentUpload(final FormFunction formFunction) {
        // initComponents must run before the setters below, because each setter receives a
        // component or list that it creates.
        initComponents();

        // Hands the filter button, tables, list, entity class, entity manager, binding group and
        // action buttons to the base form, which uses them for loading, editing, saving and
        // cancelling.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(paymentsummaryList);
        setBaseClass(Paymentsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(paymentDateField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
    }

    private void initComponents() {
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time no persistence unit is opened and every list is an empty placeholder. At
        // run time one EntityManager from unit "PU" serves every query, find, persist, remove and
        // merge in this form.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 is never true, so the summary and detail lists start empty until
        // performFilter and rowSelectionChanged fill them. Wrapping them as observable lists lets
        // the table bindings see the adds and removals made later.
        paymentsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentsummary p WHERE 0 = 1");
        paymentsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentsummaryQuery.getResultList());
        paymentdetailsQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentdetails p WHERE 0 = 1");
        paymentdetailsList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentdetailsQuery.getResultList());
        // Only banks with status 'A' are loaded, once, while the form is built. Nothing in this
        // form reloads the list.
        bankQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bank b WHERE b.status = 'A'");
        bankList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(bankQuery.getResultList());
        bankCombo = new javax.swing.JComboBox();
        paymentTypeCombo = new javax.swing.JComboBox();
        jSplitPane1 = new javax.swing.JSplitPane();
        leftPanel = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        customerCodeFilter = new BaseLookup();
        jLabel17 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        filterButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        rightPanel = new javax.swing.JPanel();
        paymentNoLabel = new javax.swing.JLabel();
        paymentNoField = new javax.swing.JTextField();
        siteLabel = new javax.swing.JLabel();
        siteCodeField = new BaseLookup();
        customerLabel = new javax.swing.JLabel();
        customerCodeField = new BaseLookup();
        paymentDateLabel = new javax.swing.JLabel();
        paymentDateField = new com.toedter.calendar.JDateChooser();
        documentNoLabel = new javax.swing.JLabel();
        documentNoField = new javax.swing.JTextField();
        remarksLabel = new javax.swing.JLabel();
        remarksField = new javax.swing.JTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        paymentdetailsTable = new javax.swing.JTable();
        addDetailButton = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        addORButton = new javax.swing.JButton();
        addARButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        voucherButton = new javax.swing.JButton();

        bankCombo.setName("bankCombo"); // NOI18N

        // The bank combo's items are the loaded bank entities. The combo serves as the cell editor
        // of the detail table's Bank column.
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, bankList, bankCombo, "bankComboElements");
        bindingGroup.addBinding(jComboBoxBinding);

        // These codes are the choices of the Payment Type cell editor. The renderer below shows
        // each one through paymentTypeConverter, while the cell stores the code itself.
        paymentTypeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"M", "C", "O", "0"}));
        paymentTypeCombo.setName("paymentTypeCombo"); // NOI18N
        paymentTypeCombo.setRenderer(new javax.swing.DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // A null item keeps the default text from super, so the converter is only ever
                // given non-null codes.
                if (value != null) {
                    setText(paymentTypeConverter.convertForward(value).toString());
                }
                return this;
            }
        });

        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        leftPanel.setName("leftPanel"); // NOI18N

        jLabel6.setText("Customer:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The customer filter lookup is limited to the logged-in user's area code. The site lookup
        // below gets the same limit.
        customerCodeFilter.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // READ_WRITE table binding over the observable summary list. Every column is read-only, so
        // a summary is edited only through the fields on the right.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentNo}"));
        columnBinding.setColumnName("Payment No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${totalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Renderers are attached by column position, so indexes 2 and 3 must remain the Date and
        // Amount bindings above. The check skips this step when the binding produced no columns.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        }

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel17))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(customerCodeFilter, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addComponent(documentNoFilter, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton)))
                .addContainerGap())
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        rightPanel.setName("rightPanel"); // NOI18N

        paymentNoLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        paymentNoLabel.setText("Payment No:");
        paymentNoLabel.setName("paymentNoLabel"); // NOI18N

        paymentNoField.setEnabled(false);
        paymentNoField.setName("paymentNoField"); // NOI18N

        // Each detail field is bound to a property of summaryTable's selected element, so typing
        // in a field writes straight into the selected Paymentsummary. With no selection the
        // source is unreadable: text fields then show an empty string, and lookups and the date
        // show null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentNo}"), paymentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "paymentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        siteLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        siteLabel.setText("Site:");
        siteLabel.setName("siteLabel"); // NOI18N

        siteCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // The site lookup edits the selected summary's siteCode entity.
        // addDetailButtonActionPerformed and customSave both read this value.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        customerLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        customerLabel.setText("Customer:");
        customerLabel.setName("customerLabel"); // NOI18N

        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // A second binding on the customer lookup replaces its filter with the area code of the
        // selected summary's site, so the offered customers follow the chosen site. With no site
        // the filter becomes null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "customerCodeFieldFilter");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        paymentDateLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        paymentDateLabel.setText("Payment Date:");
        paymentDateLabel.setName("paymentDateLabel"); // NOI18N

        paymentDateField.setDateFormatString(dateFormat);
        paymentDateField.setName("paymentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentDate}"), paymentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "paymentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        documentNoLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        documentNoLabel.setText("Document No.:");
        documentNoLabel.setName("documentNoLabel"); // NOI18N

        documentNoField.setName("documentNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        remarksLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        remarksLabel.setText("Remarks:");
        remarksLabel.setName("remarksLabel"); // NOI18N

        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        paymentdetailsTable.setName("paymentdetailsTable"); // NOI18N
        paymentdetailsTable.setRowHeight(20);

        // All detail columns start read-only. updateButtonState switches them by matching these
        // column names, and it leaves Sales # out.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentdetailsList, paymentdetailsTable, "paymentdetailsTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo.withdrawalNo}"));
        columnBinding.setColumnName("Sales #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentType}"));
        columnBinding.setColumnName("Payment Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${checkNo}"));
        columnBinding.setColumnName("Check No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${bankCode}"));
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(Bank.class);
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
        jScrollPane2.setViewportView(paymentdetailsTable);
        // Editors and renderers are tied to column positions: 1 is Payment Type, 3 is Bank, 4 is
        // Deposit Date and 5 is Amount. Reordering the column bindings above without changing
        // these indexes puts editors on the wrong columns.
        if (paymentdetailsTable.getColumnModel().getColumnCount() > 0) {
            paymentdetailsTable.getColumnModel().getColumn(1).setCellEditor(new javax.swing.DefaultCellEditor(paymentTypeCombo));
            paymentdetailsTable.getColumnModel().getColumn(1).setCellRenderer(new PaymentTypeRenderer());
            paymentdetailsTable.getColumnModel().getColumn(3).setCellEditor(new javax.swing.DefaultCellEditor(bankCombo));
            paymentdetailsTable.getColumnModel().getColumn(4).setCellEditor(new DateEditor());
            paymentdetailsTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
            paymentdetailsTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentdetailsTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        }

        addDetailButton.setText("Add Sales");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        deleteDetailButton.setText("Delete Sales");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        addORButton.setMnemonic('O');
        addORButton.setText("New OR");
        addORButton.setName("addORButton"); // NOI18N
        addORButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addORButtonActionPerformed(evt);
            }
        });

        addARButton.setMnemonic('A');
        addARButton.setText("New AR");
        addARButton.setName("addARButton"); // NOI18N
        addARButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addARButtonActionPerformed(evt);
            }
        });

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print Receipt");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        voucherButton.setText("Print Voucher");
        voucherButton.setName("voucherButton"); // NOI18N
        voucherButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                voucherButtonActionPerformed(evt);
            }
        });

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(paymentNoLabel)
                            .addComponent(siteLabel)
                            .addComponent(customerLabel)
                            .addComponent(paymentDateLabel)
                            .addComponent(documentNoLabel)
                            .addComponent(remarksLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(paymentNoField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                            .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                            .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                            .addComponent(paymentDateField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                            .addComponent(documentNoField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                            .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)))
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(addDetailButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(printButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(voucherButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addORButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addARButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(paymentNoLabel)
                    .addComponent(paymentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(siteLabel)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(customerLabel)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(paymentDateLabel)
                    .addComponent(paymentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(documentNoLabel)
                    .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(remarksLabel)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addDetailButton)
                    .addComponent(deleteDetailButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(printButton)
                    .addComponent(voucherButton)
                    .addComponent(addORButton)
                    .addComponent(addARButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        jSplitPane1.setRightComponent(rightPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1100, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
        );

        // The group is bound only after every binding has been added to it, so all bindings start
        // together.
        bindingGroup.bind();

        pack();
    }

    /**
     * Needs both a site and a customer on the selected summary, because the sales lookup dialog is
     * keyed by both. If either is missing, only a message is shown.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

        if (paymentsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if (paymentsummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else {
            WithdrawalsummaryDialog dialog = new WithdrawalsummaryDialog(null, paymentsummary.getSiteCode().getSiteCode(), paymentsummary.getCustomerCode().getCustomerCode(), "", getBaseEntityManager());
            dialog.setLocationRelativeTo(this);
            dialog.loadData();
            dialog.setVisible(true);

            // Each key the dialog returns is loaded with a pessimistic read lock. If the dialog
            // returns no keys, the loop does nothing.
            for (Object withdrawalNo : dialog.getPrimaryKeyList()) {
                Withdrawalsummary withdrawalsummary = entityManager.find(Withdrawalsummary.class, withdrawalNo, LockModeType.PESSIMISTIC_READ);

                Payment payment = new Payment();
                // Both sides of each relation are updated in memory, so the summary's and the
                // sales document's lists hold the new Payment and Paymentdetails before any save.
                payment.setPaymentNo(paymentsummary);
                paymentsummary.getPaymentList().add(payment);
                payment.setWithdrawalNo(withdrawalsummary);
                withdrawalsummary.getPaymentList().add(payment);
                entityManager.persist(payment);

                Paymentdetails paymentdetails = new Paymentdetails();
                // A new detail defaults to type "M" and to the sales document's current balance.
                // For example, a document with balance 1,250.00 gets a detail of 1,250.00.
                paymentdetails.setPaymentType("M");
                paymentdetails.setAmount(withdrawalsummary.getBalance());
                paymentdetails.setPaymentNo(paymentsummary);
                paymentsummary.getPaymentdetailsList().add(paymentdetails);
                paymentdetails.setWithdrawalNo(withdrawalsummary);
                withdrawalsummary.getPaymentdetailsList().add(paymentdetails);
                // Adding the detail to the observable list shows it in the table. It is always the
                // last element, so the last row is selected and scrolled into view.
                paymentdetailsList.add(paymentdetails);
                selectRow(paymentdetailsTable, paymentdetailsList.size() - 1);
            }
        }
    }

    /**
     * Deletes the selected detail, plus every Payment that links this summary to the same sales
     * document. A sales document with several details therefore loses its Payment link as soon as
     * any one of those details is deleted.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        if (paymentdetailsTable.getSelectedRow() != -1) {
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            // The total is read before anything is removed, so the event at the end carries both
            // the old and the new value.
            double oldTotalAmount = paymentsummary.getTotalAmount();
            // The selected view row is converted to a model index before it is used to index
            // paymentdetailsList.
            Paymentdetails paymentdetails = paymentdetailsList.get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));
            Withdrawalsummary withdrawalsummary = paymentdetails.getWithdrawalNo();

            // Loops over an array copy, because payments are removed from the same list inside the
            // loop. Removing from a standard list while iterating over it directly can throw
            // ConcurrentModificationException.
            for (Payment payment : paymentsummary.getPaymentList().toArray(new Payment[0])) {
                if (payment.getWithdrawalNo().equals(withdrawalsummary)) {
                    paymentsummary.getPaymentList().remove(payment);
                    withdrawalsummary.getPaymentList().remove(payment);
                    entityManager.remove(payment);
                }
            }

            paymentsummary.getPaymentdetailsList().remove(paymentdetails);
            withdrawalsummary.getPaymentdetailsList().remove(paymentdetails);
            paymentdetailsList.remove(paymentdetails);
            entityManager.remove(paymentdetails);

            // Fired explicitly, so any binding on totalAmount, such as the summary table's Amount
            // column, is told the new value after the detail is gone.
            paymentsummary.firePropertyChange("totalAmount", oldTotalAmount, paymentsummary.getTotalAmount());
        } else {
            JOptionPane.showMessageDialog(this, "Nothing to remove.");
        }
    }

    private void addORButtonActionPerformed(ActionEvent evt) {
        // performAdd runs first and the series code is set afterwards. customSave reads type only
        // when it saves an added record, so each new record takes the prefix of the button that
        // created it.
        performAdd(evt);
        type = "OR";
    }

    private void addARButtonActionPerformed(ActionEvent evt) {
        performAdd(evt);
        type = "AR";
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

        // Payment numbers that start with "AR" print an acknowledgement receipt, and all others
        // print an official receipt. Only the official receipt path catches report and I/O
        // failures, showing each failure's message in a dialog.
        if (paymentsummary.getPaymentNo().startsWith("AR")) {
            ReportLoader.showAcknowledgementReceipt(paymentsummary.getPaymentNo(), entityManager);
        } else {
            try {
                ReportLoader.showOfficialReceipt(paymentsummary.getPaymentNo(), entityManager);
            } catch (JRException | IOException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        }
    }

    private void voucherButtonActionPerformed(ActionEvent evt) {
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        // Prints a voucher for the selected summary's payment number. updateButtonState enables
        // this button only when a summary is selected.
        ReportLoader.showPaymentVoucher(paymentsummary.getPaymentNo(), entityManager);
    }

    @Override
    protected void rowSelectionChanged() {
        // The detail list is cleared first, so an empty selection leaves the detail table empty.
        // The selected summary's details are then copied in.
        paymentdetailsList.clear();

        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
        if (paymentsummary != null) {
            paymentdetailsList.addAll(paymentsummary.getPaymentdetailsList());
        }

        // Button states are refreshed before super runs, using the detail list just rebuilt.
        updateButtonState();
        super.rowSelectionChanged();
    }

    private void updateButtonState() {
        // Both add buttons need NORMAL state and the "<title> - Add" right. Print and voucher also
        // need a selected summary and the "<title> - Print" right.
        boolean normal = formState == FormState.NORMAL;

        addORButton.setEnabled(normal && LoginInfo.hasRights(baseTitle + " - Add"));
        addARButton.setEnabled(normal && LoginInfo.hasRights(baseTitle + " - Add"));
        printButton.setEnabled(normal && fetchEntityFromList() != null && LoginInfo.hasRights(baseTitle + " - Print"));
        voucherButton.setEnabled(normal && fetchEntityFromList() != null && LoginInfo.hasRights(baseTitle + " - Print"));

        // Detail columns are editable exactly when the form is not in NORMAL state. Sales # is not
        // listed here, so it stays read-only in every state.
        enableColumn(paymentdetailsTable, "Payment Type", !normal);
        enableColumn(paymentdetailsTable, "Check No", !normal);
        enableColumn(paymentdetailsTable, "Bank", !normal);
        enableColumn(paymentdetailsTable, "Deposit Date", !normal);
        enableColumn(paymentdetailsTable, "Amount", !normal);
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Results are added into the existing observable list rather than replacing it, so the
        // table binding stays attached to the same list.
        paymentsummaryList.clear();

        StringBuilder query = new StringBuilder();
        query.append("SELECT p FROM Paymentsummary p WHERE p.type = 'R' ");

        // Each optional clause is added only when its filter is set, and its parameter is bound
        // under the same condition below, so every named parameter in the query gets a value.
        // Example: no customer and search text "105" add only the LIKE clause, with filter
        // "%105%". That matches any payment number or document number containing 105.
        if (customerCodeFilter.getEntity() != null) {
            query.append("AND p.customerCode = :customer ");
        }

        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (p.paymentNo LIKE :filter OR p.documentNo LIKE :filter) ");
        }

        paymentsummaryQuery = entityManager.createQuery(query.toString());

        if (customerCodeFilter.getEntity() != null) {
            paymentsummaryQuery.setParameter("customer", customerCodeFilter.getEntity());
        }

        if (!documentNoFilter.getText().isEmpty()) {
            paymentsummaryQuery.setParameter("filter", "%" + documentNoFilter.getText() + "%");
        }

        paymentsummaryList.addAll(paymentsummaryQuery.getResultList());
        // After each load the buttons are refreshed, because print and voucher depend on whether a
        // row is selected.
        updateButtonState();
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // Every new summary is marked type 'R', so it matches the type condition that
        // performFilter always applies.
        Paymentsummary paymentsummary = (Paymentsummary) super.performAdd(evt);
        paymentsummary.setType('R');
        return paymentsummary;
    }

    @Override
    protected void customSave() {
        // Runs as part of the base form's save, on the summary currently selected.
        Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

        if (formState == FormState.ADD) {
            // On ADD the number comes from the series code and the chosen site code, for example
            // "AR" and "S02" giving "ARS02-" followed by six digits. A site must be chosen and
            // type must have been set by one of the add buttons.
            paymentsummary.setPaymentNo(generateTransactionSeries(type, paymentsummary.getSiteCode().getSiteCode()));
        }

        // each sales document is paid what its payment details hold
        for (Payment payment : paymentsummary.getPaymentList()) {
            // Sums over the details on screen, which rowSelectionChanged filled from this summary.
            // If a sales document's details hold 300.00 and 200.00, its Payment gets 500.00; a
            // Payment with no matching detail gets 0.
            double paidAmount = 0;
            for (Paymentdetails paymentdetails : paymentdetailsList) {
                if (paymentdetails.getWithdrawalNo().equals(payment.getWithdrawalNo())) {
                    paidAmount += paymentdetails.getAmount();
                }
            }
            payment.setPaidAmount(paidAmount);
        }

        for (Paymentdetails paymentdetails : paymentdetailsList) {
            // Each detail takes the summary's payment date, so any date set on a detail beforehand
            // is overwritten.
            paymentdetails.setPaymentDate(paymentsummary.getPaymentDate());
            if (paymentdetails.getBankCode() != null) {
                // merge returns the instance managed by this entity manager, and that instance
                // replaces the Bank chosen in the combo editor.
                paymentdetails.setBankCode(entityManager.merge(paymentdetails.getBankCode()));
            }
        }
    }

    @Override
    protected void setFormState(FormState formState) {
        // Runs the base state change first, then refreshes the buttons and detail column
        // editability, which updateButtonState derives from the new formState.
        super.setFormState(formState);
        updateButtonState();
    }

    private javax.swing.JButton addARButton;
    private javax.swing.JButton addDetailButton;
    private javax.swing.JButton addORButton;
    private javax.swing.JComboBox bankCombo;
    /**
     * Active banks, loaded once. They are the items of the Bank column's combo editor.
     */
    private List<Bank> bankList;
    private javax.persistence.Query bankQuery;
    private javax.swing.JButton cancelButton;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private javax.swing.JLabel customerLabel;
    private javax.swing.JButton deleteDetailButton;
    private javax.swing.JTextField documentNoField;
    private javax.swing.JTextField documentNoFilter;
    private javax.swing.JLabel documentNoLabel;
    private javax.swing.JButton editButton;
    /**
     * The single entity manager of this form. Queries, finds with locks, persist, remove and merge
     * all go through it.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JPanel leftPanel;
    private com.toedter.calendar.JDateChooser paymentDateField;
    private javax.swing.JLabel paymentDateLabel;
    private javax.swing.JTextField paymentNoField;
    private javax.swing.JLabel paymentNoLabel;
    private javax.swing.JComboBox paymentTypeCombo;
    /**
     * Observable list behind the detail table. rowSelectionChanged refills it from the selected
     * summary, and the detail buttons edit it together with the entity lists.
     */
    private List<Paymentdetails> paymentdetailsList;
    private javax.persistence.Query paymentdetailsQuery;
    private javax.swing.JTable paymentdetailsTable;
    /**
     * Observable list behind the summary table. performFilter clears and refills it in place.
     */
    private List<Paymentsummary> paymentsummaryList;
    private javax.persistence.Query paymentsummaryQuery;
    private javax.swing.JButton printButton;
    private javax.swing.JTextField remarksField;
    private javax.swing.JLabel remarksLabel;
    private javax.swing.JPanel rightPanel;
    private javax.swing.JButton saveButton;
    private BaseLookup siteCodeField;
    private javax.swing.JLabel siteLabel;
    private javax.swing.JTable summaryTable;
    private javax.swing.JButton voucherButton;
    /**
     * Holds every binding created in initComponents. It is passed to the base class, where
     * enableColumn searches it for the detail table's column bindings.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
}
