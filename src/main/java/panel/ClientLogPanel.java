/*
 * Builds a Swing form that shows and edits one Customer. Each text field, the salesman lookup, the
 * date field, the type combo box and the VAT check box is tied by a read-write Beans Binding auto
 * binding to a property path under customer on a shared EntityContainer. setEntity places a
 * Customer in that container and getEntity reads it back, so callers exchange data through the
 * container rather than through the controls. initComponents creates every control, adds each
 * binding to one BindingGroup, lays everything out with a GroupLayout and finally activates the
 * whole group with a single bind call.
 */
package panel;

import entity.Customer;

import java.text.SimpleDateFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Overrides BasePanel's getEntity and setEntity to pass a Customer through entityContainer. The
 * getters further down hand individual controls and labels to code outside the form.
 */
public class ClientLogPanel extends BasePanel {
    private JLabel AddressLabel;
    private JLabel ContactLabel;
    private JLabel RemarksLabel;
    private JLabel telephoneLabel;
    private JTextField addressField;
    private JTextField billingAddressField;
    private JTextField customerCodeField;
    private JTextField customerNameField;
    private JFormattedTextField dateField;
    private JTextField emailAddressField;
    private JLabel emailLabel;
    /**
     * Holds the Customer that every binding reads and writes. Each binding names this object as
     * its source, so replacing the field after initComponents would leave the bindings attached to
     * the old instance.
     */
    private panel.EntityContainer entityContainer;
    /**
     * Bound to customer.faxNo, yet placed in the layout beside the Materials label and returned by
     * getMaterialsField.
     */
    private JTextField faxNoField;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel materialsLabel;
    private JLabel billingAddressLabel;
    /**
     * Bound to customer.phoneNo and laid out beside the Contact # label; getContactField returns
     * it.
     */
    private JTextField phoneNoField;
    private JTextField remarksField;
    private JTextField requirementsField;
    private JLabel requirementsLabel;
    /**
     * Its entity property, not its text, is bound to customer.salesManCode, and initComponents
     * sets its lookup type to Salesman.
     */
    private BaseLookup salesManCodeField;
    private JLabel salesrepLabel;
    private JTextField telephoneField;
    private JLabel typeLabel;
    /**
     * Offers three fixed choices and writes the selected one to customer.referenceNumber.
     */
    private JComboBox typeOfMarketField;
    private JCheckBox vatableCheckBox;
    /**
     * Collects every binding made in initComponents so that one bind call activates them all
     * together.
     */
    private BindingGroup bindingGroup;

    /**
     * Creates new form ClientLogPanel
     */
    public ClientLogPanel() {
        // Must come first: it creates the controls passed below, which are still null before it
        // runs.
        initComponents();
        
        // Registers twelve controls through the BasePanel method addBaseEditableAlways.
        // customerCodeField and dateField are left out, although initComponents creates them
        // disabled like the others. vatableCheckBox is included, although it is created enabled.
        addBaseEditableAlways(customerNameField);
        addBaseEditableAlways(salesManCodeField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(phoneNoField);
        addBaseEditableAlways(faxNoField);
        addBaseEditableAlways(emailAddressField);
        addBaseEditableAlways(typeOfMarketField);
        addBaseEditableAlways(requirementsField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(vatableCheckBox);
        addBaseEditableAlways(telephoneField);
        addBaseEditableAlways(billingAddressField);
    }

    @Override
    public Object getEntity() {
        // Returns whatever Customer entityContainer currently holds. The read-write bindings write
        // control edits back into properties of that same object.
        return entityContainer.getCustomer();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast lets null through but throws ClassCastException for any object that is not a
        // Customer. The new customer reaches the controls only through the bindings that read
        // entityContainer's customer path.
        entityContainer.setCustomer((Customer) entity);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // The group must exist before any binding is added to it. The bindings are only collected
        // here, and none of them is active until bind runs at the end of this method.
        bindingGroup = new BindingGroup();

        // Created before the controls' bindings because every binding below names it as the source
        // object.
        entityContainer = new panel.EntityContainer();
        customerNameField = new JTextField();
        salesrepLabel = new JLabel();
        salesManCodeField = new BaseLookup();
        typeLabel = new JLabel();
        requirementsField = new JTextField();
        jLabel1 = new JLabel();
        RemarksLabel = new JLabel();
        addressField = new JTextField();
        requirementsLabel = new JLabel();
        remarksField = new JTextField();
        materialsLabel = new JLabel();
        emailLabel = new JLabel();
        emailAddressField = new JTextField();
        customerCodeField = new JTextField();
        jLabel2 = new JLabel();
        AddressLabel = new JLabel();
        phoneNoField = new JTextField();
        faxNoField = new JTextField();
        ContactLabel = new JLabel();
        jLabel11 = new JLabel();
        dateField = new JFormattedTextField();
        typeOfMarketField = new JComboBox<>();
        vatableCheckBox = new JCheckBox();
        billingAddressField = new JTextField();
        telephoneField = new JTextField();
        billingAddressLabel = new JLabel();
        telephoneLabel = new JLabel();

        // Each field starts disabled; the constructor hands most of them to addBaseEditableAlways
        // afterwards.
        customerNameField.setEnabled(false);
        customerNameField.setName("customerNameField"); // NOI18N

        // Ties the name field's text to customer.customerName in both directions. The last
        // argument is only the binding's name within the group.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerName}"), customerNameField, BeanProperty.create("text"), "customerNameFieldText");
        // A null customerName shows as an empty string, and the same empty string is used when the
        // path cannot be read at all.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        salesrepLabel.setText("Sales Rep.:");
        salesrepLabel.setName("salesrepLabel"); // NOI18N

        salesManCodeField.setEnabled(false);
        salesManCodeField.setLookupType(BaseLookup.LookupType.Salesman);
        salesManCodeField.setName("salesManCodeField"); // NOI18N

        // Exchanges the value of salesManCode with the lookup's entity property rather than with
        // any text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.salesManCode}"), salesManCodeField, BeanProperty.create("entity"), "salesmanCodeFieldEntity");
        // A null or unreadable source sets the lookup's entity to null, unlike the text fields,
        // which receive an empty string.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        typeLabel.setText("Type:");
        typeLabel.setName("typeLabel"); // NOI18N

        requirementsField.setEnabled(false);
        requirementsField.setName("requirementsField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.requirements}"), requirementsField, BeanProperty.create("text"), "requirementsFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        RemarksLabel.setText("Remarks:");
        RemarksLabel.setName("RemarksLabel"); // NOI18N

        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.address}"), addressField, BeanProperty.create("text"), "addressFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        requirementsLabel.setText("Requirements:");
        requirementsLabel.setName("requirementsLabel"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        materialsLabel.setText("Materials:");
        materialsLabel.setName("materialsLabel"); // NOI18N

        emailLabel.setText("Email:");
        emailLabel.setName("emailLabel"); // NOI18N

        emailAddressField.setEnabled(false);
        emailAddressField.setName("emailAddressField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.emailAddress}"), emailAddressField, BeanProperty.create("text"), "emailAddressFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        customerCodeField.setEnabled(false);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // Bound read-write like the other fields, although the constructor never passes this field
        // to addBaseEditableAlways.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerCode}"), customerCodeField, BeanProperty.create("text"), "customerCodeField");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        AddressLabel.setText("Address:");
        AddressLabel.setName("AddressLabel"); // NOI18N

        phoneNoField.setEnabled(false);
        phoneNoField.setName("phoneNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.phoneNo}"), phoneNoField, BeanProperty.create("text"), "phoneNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        faxNoField.setEnabled(false);
        faxNoField.setName("faxNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.faxNo}"), faxNoField, BeanProperty.create("text"), "faxNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        ContactLabel.setText("Contact #:");
        ContactLabel.setName("ContactLabel"); // NOI18N

        jLabel11.setText("Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        // Displays and parses the value as two-digit month, two-digit day and four-digit year
        // separated by slashes. The formatter converts between that text and the Date value that
        // the binding below exchanges.
        dateField.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat("MM/dd/yyyy"))));
        dateField.setEnabled(false);
        dateField.setName("dateField"); // NOI18N

        // Binds value, not text, so the formatted field passes the parsed Date to
        // customer.createdDate rather than the displayed string. A null or unreadable source sets
        // the value to null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.createdDate}"), dateField, BeanProperty.create("value"), "dateFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Only these three strings can be chosen, and the binding below writes whichever one is
        // selected to customer.referenceNumber.
        typeOfMarketField.setModel(new DefaultComboBoxModel<>(new String[] { "Owner", "Designer", "Architect" }));
        typeOfMarketField.setEnabled(false);
        typeOfMarketField.setName("typeOfMarketField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.referenceNumber}"), typeOfMarketField, BeanProperty.create("selectedItem"), "typeOfMarketFieldSelectedItem");
        // A null or unreadable referenceNumber reaches the combo box as a null selected item.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        vatableCheckBox.setText("Vatable?");
        vatableCheckBox.setName("vatableCheckBox"); // NOI18N

        // Maps the check box's selected state to customer.vat. Unlike the text bindings above,
        // this binding and the two that follow have no null or unreadable substitute set, and none
        // of the three is given a name.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.vat}"), vatableCheckBox, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        billingAddressField.setEnabled(false);
        billingAddressField.setName("billingAddressField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.billingAddress}"), billingAddressField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        telephoneField.setEnabled(false);
        telephoneField.setName("telephoneField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.telephone}"), telephoneField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        billingAddressLabel.setText("Billing Address:");
        billingAddressLabel.setName("billingAddressLabel"); // NOI18N

        telephoneLabel.setText("Telephone No.:");
        telephoneLabel.setName("telephoneLabel"); // NOI18N

        // GroupLayout needs every component placed in both a horizontal and a vertical group. A
        // control left out of either axis makes GroupLayout throw when the panel is laid out.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the panel has two rows. A top row holds only the VAT check box, indented 23
        // pixels. The main row has a column of trailing-aligned labels, with the billing address
        // label in its own group. Next comes a column of the code, salesman, name, email, fax and
        // billing address fields. Last come two right-hand blocks of labels and fields, offset by
        // 84 and 55 pixels. addressField spans both the left fields and the right blocks.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addComponent(vatableCheckBox)
                .addContainerGap(531, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(salesrepLabel)
                            .addComponent(jLabel2)
                            .addComponent(emailLabel)
                            .addComponent(AddressLabel)
                            .addComponent(materialsLabel)
                            .addComponent(jLabel1)))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(billingAddressLabel)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(customerCodeField, Alignment.TRAILING)
                            .addComponent(salesManCodeField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(customerNameField, Alignment.TRAILING)
                            .addComponent(emailAddressField)
                            .addComponent(faxNoField)
                            .addComponent(billingAddressField))
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(84, 84, 84)
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                    .addComponent(jLabel11)
                                    .addComponent(ContactLabel))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(phoneNoField)
                                    .addComponent(dateField)))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(55, 55, 55)
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                    .addComponent(RemarksLabel)
                                    .addComponent(requirementsLabel)
                                    .addComponent(typeLabel)
                                    .addComponent(telephoneLabel))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(typeOfMarketField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(requirementsField)
                                    .addComponent(remarksField)
                                    .addComponent(telephoneField)))))
                    .addComponent(addressField, Alignment.TRAILING))
                .addContainerGap())
        );
        // Vertically the rows run from the top: code with date, name with contact number, address
        // alone, email with requirements, fax with remarks, and telephone with billing address.
        // Next come the salesman lookup and its label, fixed at 27 pixels, beside the type combo.
        // The VAT check box sits 3 pixels lower. Each row except the salesman row aligns its
        // members on their text baseline.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(phoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ContactLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(AddressLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(emailAddressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailLabel)
                    .addComponent(requirementsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(requirementsLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(faxNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(materialsLabel)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(RemarksLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(telephoneField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(billingAddressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(billingAddressLabel)
                    .addComponent(telephoneLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(salesManCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(salesrepLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(typeOfMarketField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(typeLabel)))
                .addGap(3, 3, 3)
                .addComponent(vatableCheckBox))
        );

        // Runs last, so every control, its settings and its binding already exist when the group
        // starts synchronising them. Binding copies the current source values, or their null and
        // unreadable substitutes, into the controls.
        bindingGroup.bind();
    }

    /**
     * @return the customerNameField
     */
    public JTextField getCustomerNameField() {
        return customerNameField;
    }
    
    /**
     * @return the customerCodeField
     */
    public JTextField getCustomerCodeField() {
        return customerCodeField;
    }
    
    public JTextField getContactField() {
        // Returns phoneNoField, the field bound to customer.phoneNo and laid out beside the
        // Contact # label.
        return phoneNoField;
    }

    public JTextField getAddressField() {
        return addressField;
    }

    public JTextField getEmailField() {
        return emailAddressField;
    }

    public JTextField getRequirementsField() {
        return requirementsField;
    }

    public JTextField getMaterialsField() {
        // Returns faxNoField: the control beside the Materials label is the one bound to
        // customer.faxNo.
        return faxNoField;
    }

    public JTextField getRemarksField() {
        return remarksField;
    }

    public BaseLookup getSalesRepField() {
        // Returns the salesman lookup, whose entity rather than text carries the bound value.
        return salesManCodeField;
    }

    public JComboBox getTypeField() {
        // Returns the combo box whose selected item is bound to customer.referenceNumber.
        return typeOfMarketField;
    }

    public JCheckBox getVatField() {
        // Returns the check box bound to customer.vat, the one control registered with
        // addBaseEditableAlways that starts enabled.
        return vatableCheckBox;
    }
    
    /**
     * @return the requirementsLabel
     */
    public JLabel getRequirementLabel() {
        return requirementsLabel;
    }

    /**
     * @return the ContactLabel
     */
    public JLabel getContactLabel() {
        return ContactLabel;
    }

    /**
     * @return the AddressLabel
     */
    public JLabel getAddressLabel() {
        return AddressLabel;
    }

    /**
     * @return the emailLabel
     */
    public JLabel getEmailLabel() {
        return emailLabel;
    }

    public JLabel getMaterialsLabel() {
        // Returns the label reading Materials:, which sits in the same row as faxNoField.
        return materialsLabel;
    }

    /**
     * @return the typeLabel
     */
    public JLabel getTypeLabel() {
        return typeLabel;
    }

    /**
     * @return the RemarksLabel
     */
    public JLabel getRemarksLabel() {
        return RemarksLabel;
    }

    public JLabel getSalesRepLabel() {
        // Returns the label placed in the last labelled row beside the salesman lookup, sized to
        // the same 27-pixel height.
        return salesrepLabel;
    }
}
