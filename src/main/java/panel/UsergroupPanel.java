package panel;

import entity.Usergroup;

import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class UsergroupPanel extends BasePanel {

    private static final String[] TITLES = {
        "Item",
        "Item Group",
        "Unit of Measure",
        "Item Type",
        "Item Image",
        "Project",
        "Supplier",
        "Bank",
        "Client Logs",
        "Sales Agent",
        "Department",
        "Site",
        "Terms",
        "User Account",
        "Access Group",
        "Series",
        "Transaction Type",
        "Terms & Conditions",
        "Purchase Request",
        "Shipment",
        "Payable",
        "Receiving",
        "Item Trend",
        "Local Orders",
        "Inventory Adjustment",
        "Requisition",
        "Issue",
        "Transfer",
        "Inventory",
        "Issuances",
        "Material Usage",
        "Quotation",
        "Sales",
        "Sales Upload",
        "Deliveries",
        "Statement of Account",
        "Balances by User Account",
        "Daily Activities"
    };

    private static final String[] ACTIONS = {
        "View", "Add", "Edit", "Edit Approved", "Approve", "Print", "Delete"
    };

    public static final List<String> RIGHTS = new ArrayList<String>();

    static {
        for (String title : TITLES) {
            for (String action : ACTIONS) {
                RIGHTS.add(title + " - " + action);
            }
        }
        RIGHTS.add("Client Logs - Print SOA");
        RIGHTS.add("Client Logs - Send SOA");
        RIGHTS.add("Client Logs - Material Usage");
        RIGHTS.add("Client Logs - Change Branch");
        RIGHTS.add("Quotation - Change Branch");
        RIGHTS.add("Quotation - Edit PreparedBy");
        RIGHTS.add("Quotation - View All");
        RIGHTS.add("Item - View Cost");
    }

    private EntityContainer entityContainer;
    private JTextField groupCodeField;
    private JTextField groupNameField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JList<String> rightsField;
    private JComboBox statusField;
    private boolean settingEntity = false;
    private BindingGroup bindingGroup;

    public UsergroupPanel() {
        initComponents();
        addBaseEditableOnAdd(groupCodeField);
        addBaseEditableAlways(groupNameField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(rightsField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getUsergroup();
    }

    @Override
    public void setEntity(Object entity) {
        settingEntity = true;
        entityContainer.setUsergroup((Usergroup) entity);
        rightsField.clearSelection();
        if (entity != null && ((Usergroup) entity).getRightList() != null) {
            for (String right : ((Usergroup) entity).getRightList()) {
                int index = RIGHTS.indexOf(right);
                if (index >= 0) {
                    rightsField.addSelectionInterval(index, index);
                }
            }
        }
        settingEntity = false;
    }

    private void rightsFieldValueChanged(ListSelectionEvent evt) {
        if (!settingEntity && entityContainer.getUsergroup() != null) {
            List<String> rightList = new ArrayList<String>(rightsField.getSelectedValuesList());
            entityContainer.getUsergroup().setRightList(rightList);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        groupCodeField = new JTextField();
        jLabel2 = new JLabel();
        groupNameField = new JTextField();
        jLabel3 = new JLabel();
        statusField = new JComboBox<>();
        jLabel4 = new JLabel();
        jScrollPane1 = new JScrollPane();
        rightsField = new JList<>();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        groupCodeField.setEnabled(false);
        groupCodeField.setName("groupCodeField"); // NOI18N

        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.groupCode}"), groupCodeField, BeanProperty.create("text"), "groupCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        groupNameField.setEnabled(false);
        groupNameField.setName("groupNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.groupName}"), groupNameField, BeanProperty.create("text"), "groupNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Status:");
        jLabel3.setName("jLabel3"); // NOI18N

        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Rights:");
        jLabel4.setName("jLabel4"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        rightsField.setListData(RIGHTS.toArray(new String[RIGHTS.size()]));
        rightsField.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        rightsField.setEnabled(false);
        rightsField.setName("rightsField"); // NOI18N
        rightsField.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                rightsFieldValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(rightsField);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(groupCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(groupNameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(groupNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addContainerGap())
        );

        bindingGroup.bind();
    }
}
