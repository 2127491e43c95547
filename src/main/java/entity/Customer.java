/*
 * JPA entity for the customer table, keyed by customerCode. It holds contact data, one-character
 * type and status codes, discount, credit limit, area and salesman links, and audit stamps. Each
 * property setter keeps the old value and fires a change event through the inherited
 * changeSupport, so bound views and the BaseEntity update listener see every edit. The no-arg
 * constructor fills defaults for a new record, and getBalance totals open amounts across the
 * linked withdrawal summaries. Identity rests on the customer code alone.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "customer")
@NamedQueries({
    // Customer.findAll loads every row with no filter or ordering.
    @NamedQuery(name = "Customer.findAll", query = "SELECT c FROM Customer c")})
public class Customer extends BaseEntity implements Serializable {

    // Must be set before insert because the column is not nullable; the no-arg constructor sets it
    // through create() only when a user is logged in.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // The three one-to-many lists are the inverse side, owned by each child's customerCode field.
    // Only REFRESH cascades, so saving a customer does not save its children.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "customerCode")
    private List<Withdrawalsummary> withdrawalsummaryList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "customerCode")
    private List<Paymentsummary> paymentsummaryList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "customerCode")
    private List<Withdrawalreturn> returnList;
    private static final long serialVersionUID = 1L;
    // The primary key is a String the application assigns; no generated-value annotation is
    // present.
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerCode", nullable = false, length = 45)
    private String customerCode;
    // Required in the table and the only field getSaveError checks.
    @Basic(optional = false)
    @Column(name = "CustomerName", nullable = false, length = 100)
    private String customerName;
    @Column(name = "Address", length = 255)
    private String address;
    @Column(name = "PhoneNo", length = 255)
    private String phoneNo;
    @Column(name = "FaxNo", length = 255)
    private String faxNo;
    // Holds a code such as D, U or B, which CustomerTypeConverter maps. The no-arg constructor
    // does not set it, so it starts as the char zero value.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    // A Float wrapper in a non-null column, which is why the no-arg constructor defaults it to 0.
    @Basic(optional = false)
    @Column(name = "Discount", nullable = false)
    private Float discount;
    // A nullable wrapper, so no credit limit is stored as null rather than 0.
    @Column(name = "CreditLimit")
    private Double creditLimit;
    // Joined on AreaCode; a new customer takes the logged-in user's area.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    // Set to 'A' by the no-arg constructor, the code MasterStatusConverter shows as Active.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Limited to 15 characters and filled from the logged-in user's code by create().
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "ReferenceNumber")
    private String referenceNumber;
    @Column(name = "EmailAddress")
    private String emailAddress;
    @Column(name = "Requirements")
    private String requirements;
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesManCode;
    @Column(name = "Remarks")
    private String remarks;

    // A primitive, so it reads false until set.
    @Column(name = "Vat")
    private boolean vat;

    @Column(name = "BillingAddress", length = 255)
    private String billingAddress;
    
    @Column(name = "Telephone", length = 255)
    private String telephone;


    // Used for new records: create() stamps the creator and time first, then discount becomes 0,
    // status 'A', and area the user's area if a user is logged in.
    public Customer() {

        this.create();

        discount = Float.valueOf(0);
        this.status = 'A';

        if (LoginInfo.getUser() != null) {
            areaCode = LoginInfo.getUser().getAreaCode();
        }

    }

    // Sets only the key; the audit fields, discount and status stay unset.
    public Customer(String customerCode) {
        this.customerCode = customerCode;
    }

    // Copies the required values as given. create() is not called, so the caller supplies the
    // creator and date.
    public Customer(String customerCode, String customerName, char status, String createdID, Date createdDate) {
        this.customerCode = customerCode;
        this.customerName = customerName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        String oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        // Property setters fire an event, but when the old and new Strings are equal nothing is
        // sent.
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        String oldCustomerName = this.customerName;
        this.customerName = customerName;
        changeSupport.firePropertyChange("customerName", oldCustomerName, customerName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        String oldPhoneNo = this.phoneNo;
        this.phoneNo = phoneNo;
        changeSupport.firePropertyChange("phoneNo", oldPhoneNo, phoneNo);
    }

    public String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(String faxNo) {
        String oldFaxNo = this.faxNo;
        this.faxNo = faxNo;
        changeSupport.firePropertyChange("faxNo", oldFaxNo, faxNo);
    }

    public char getType() {
        return type;
    }

    // The chars are boxed to Character for the event, so setting the same code again fires
    // nothing.
    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Float getDiscount() {
        return discount;
    }

    public void setDiscount(Float discount) {
        Float oldDiscount = this.discount;
        this.discount = discount;
        // The event's old or new value may be null, since the field is a wrapper.
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        Double oldCreditLimit = this.creditLimit;
        this.creditLimit = creditLimit;
        changeSupport.firePropertyChange("creditLimit", oldCreditLimit, creditLimit);
    }

    // Sums withdrawal.getBalance() over every withdrawal of every summary. A summary holding 100.0
    // and 50.5 plus another holding 20.0 gives 170.5. withdrawalsummaryList must be non-null, and
    // with no summaries the result is 0.0.
    public Double getBalance() {
        Double balance = 0.0;
        for (Withdrawalsummary ws : withdrawalsummaryList) {
            for (Withdrawal withdrawal : ws.getWithdrawalList()) {
                balance += withdrawal.getBalance();

            }
        }

        return balance;
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        // Fires "areaCode" with the Area objects, compared by their own equals.
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        String oldReferenceNumber = this.referenceNumber;
        this.referenceNumber = referenceNumber;
        changeSupport.firePropertyChange("referenceNumber", oldReferenceNumber, referenceNumber);
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        String oldEmailAddress = this.emailAddress;
        this.emailAddress = emailAddress;
        changeSupport.firePropertyChange("emailAddress", oldEmailAddress, emailAddress);
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String requirements) {
        String oldRequirements = this.requirements;
        this.requirements = requirements;
        changeSupport.firePropertyChange("requirements", oldRequirements, requirements);
    }

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(Salesman salesManCode) {
        Salesman oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public boolean isVat() {
        return vat;
    }

    public void setVat(boolean vat) {
        boolean oldVat = this.vat;
        this.vat = vat;
        changeSupport.firePropertyChange("vat", oldVat, vat);

        
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        // The "createdID" event does count as an edit for the update listener, so it can stamp the
        // updater.
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        // The update listener skips the updater stamp for "updatedID" events but still sets the
        // update date.
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }



    // Uses only customerCode, matching equals, so a customer in a hash set must keep its code
    // unchanged.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (customerCode != null ? customerCode.hashCode() : 0);
        return hash;
    }

    // Two customers are equal when both codes are equal or both are null; any other type, and
    // null, gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        if ((this.customerCode == null && other.customerCode != null) || (this.customerCode != null && !this.customerCode.equals(other.customerCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the customer name, which is null when no name is set.
        return customerName;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        // Fires "updatedDate", which the update listener also receives.
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(String billingAddress) {
        String oldBillingAddress = this.billingAddress;
        this.billingAddress = billingAddress;
        changeSupport.firePropertyChange("billingAddress", oldBillingAddress, billingAddress);
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        String oldTelephone = this.telephone;
        this.telephone = telephone;
        changeSupport.firePropertyChange("telephone", oldTelephone, telephone);

    }

    public List<Withdrawalsummary> getWithdrawalsummaryList() {
        return withdrawalsummaryList;
    }

    public void setWithdrawalsummaryList(List<Withdrawalsummary> withdrawalsummaryList) {
        // Replacing a list fires no event, unlike the property setters.
        this.withdrawalsummaryList = withdrawalsummaryList;
    }


    public List<Paymentsummary> getPaymentsummaryList() {
        return paymentsummaryList;
    }

    public List<Withdrawalreturn> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<Withdrawalreturn> returnList) {
        this.returnList = returnList;
    }


    // Returns the String code as BaseEntity's generic key.
    @Override
    public Object getPrimarykey() {
        return this.customerCode;
    }

    // An empty name gives "Value required for Customer Name", and any other name gives "OK". A
    // name of only spaces passes, since isEmpty does not trim.
    @Override
    public String getSaveError() {
        if (customerName == null || customerName.isEmpty()) {
            return msgValueRequired("Customer Name");
        } else {
            return msgNoError();
        }
    }

    public void setEntity(String text) {

        throw new UnsupportedOperationException("Not supported yet.");
    }
}
