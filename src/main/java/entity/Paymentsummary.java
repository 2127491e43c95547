/*
 * Maps a paymentsummary row: a voucher keyed by a caller-supplied PaymentNo string that owns a
 * list of Payment rows and a list of Paymentdetails rows. Its totalAmount is the sum of the
 * payments' paid amounts, and its balance is that total less the details' amounts. Neither is
 * stored; both are recomputed on every call, which is why Payment.setPaidAmount fires their change
 * events on this object. getSaveError validates the header fields and then both child lists, and
 * addUpdateListener passes registration down to the children. The no-argument constructor fills
 * defaults, including the preparing user from LoginInfo and the current time.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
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
@Table(name = "paymentsummary")
@NamedQueries({
    @NamedQuery(name = "Paymentsummary.findAll", query = "SELECT p FROM Paymentsummary p")})
public class Paymentsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is not generated: the caller must set it before persisting, and getSaveError does
    // not check it.
    @Id
    @Basic(optional = false)
    @Column(name = "PaymentNo", nullable = false, length = 45)
    private String paymentNo;
    // A char field defaults to '\0' in Java, so until setType is called neither the 'P' supplier
    // check nor the 'R' customer check in getSaveError applies.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    // Required link, and the first field getSaveError checks.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @Column(name = "DocumentNo", length = 45)
    private String documentNo;
    @Basic(optional = false)
    @Column(name = "PaymentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date paymentDate;
    @Basic(optional = false)
    @Column(name = "PreparedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date preparedDate;
    // Required; the no-argument constructor takes it from LoginInfo.getUser() at construction
    // time, so the user logged in at that moment becomes the preparer.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    // Defaults to 1 in the no-argument constructor. getTotalAmount and getBalance never read it,
    // so they are not scaled by it.
    @Basic(optional = false)
    @Column(name = "CurrConversion", nullable = false)
    private Double currConversion;
    // Set to 'N' by the no-argument constructor; nothing here limits which characters are allowed.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // This list has no cascade, so persisting or merging the voucher does not write its Payment
    // rows. The paymentdetailsList below does cascade PERSIST and MERGE.
    @OneToMany(mappedBy = "paymentNo")
    private List<Payment> paymentList;
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE}, mappedBy = "paymentNo")
    private List<Paymentdetails> paymentdetailsList;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // The lists start empty, not null, so rows can be added at once. The key-only constructor
    // leaves them null, and the null checks in getTotalAmount, getBalance and addUpdateListener
    // allow for that.
    public Paymentsummary() {
        create();
        // The two dates come from separate new Date() calls, so they can differ by a few
        // milliseconds.
        preparedBy = LoginInfo.getUser();
        paymentDate = new Date();
        preparedDate = new Date();
        status = 'N';
        currConversion = 1d;
        paymentList = new ArrayList<Payment>();
        paymentdetailsList = new ArrayList<Paymentdetails>();
    }

    public Paymentsummary(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    // Changing the key changes hashCode, so a voucher already held in a hash-based collection
    // should be taken out before this call and put back after.
    public void setPaymentNo(String paymentNo) {
        String oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        Date oldPaymentDate = this.paymentDate;
        this.paymentDate = paymentDate;
        changeSupport.firePropertyChange("paymentDate", oldPaymentDate, paymentDate);
    }

    public Date getPreparedDate() {
        return preparedDate;
    }

    public void setPreparedDate(Date preparedDate) {
        Date oldPreparedDate = this.preparedDate;
        this.preparedDate = preparedDate;
        changeSupport.firePropertyChange("preparedDate", oldPreparedDate, preparedDate);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Double getCurrConversion() {
        return currConversion;
    }

    public void setCurrConversion(Double currConversion) {
        Double oldCurrConversion = this.currConversion;
        this.currConversion = currConversion;
        changeSupport.firePropertyChange("currConversion", oldCurrConversion, currConversion);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    // Replaces the list without a change event; because the totals are derived on each call, the
    // next getTotalAmount reads the new list.
    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    public List<Paymentdetails> getPaymentdetailsList() {
        return paymentdetailsList;
    }

    public void setPaymentdetailsList(List<Paymentdetails> paymentdetailsList) {
        this.paymentdetailsList = paymentdetailsList;
    }

    // Null paid amounts are skipped instead of raising an error, so rows of 100, null and 40 total
    // 140; a null or empty list gives 0.0.
    public Double getTotalAmount() {
        Double totalAmount = 0.0;
        if (paymentList != null) {
            for (int i = 0; i < paymentList.size(); i++) {
                if (paymentList.get(i).getPaidAmount() != null) {
                    totalAmount += paymentList.get(i).getPaidAmount();
                }
            }
        }
        return totalAmount;
    }

    // Total of the documents paid, less what the payment details cover.
    public Double getBalance() {
        Double balance = getTotalAmount();
        if (paymentdetailsList != null) {
            for (int i = 0; i < paymentdetailsList.size(); i++) {
                // Details with a null amount are skipped. With a total of 140 and details of 100
                // and 60 the balance is -20, since nothing keeps it from going below zero.
                if (paymentdetailsList.get(i).getAmount() != null) {
                    balance -= paymentdetailsList.get(i).getAmount();
                }
            }
        }
        return balance;
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paymentNo != null ? paymentNo.hashCode() : 0);
        return hash;
    }

    // Identity is the PaymentNo string alone. Two vouchers whose key is still null count as equal,
    // and both have hash 0.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Paymentsummary)) {
            return false;
        }
        Paymentsummary other = (Paymentsummary) object;
        if ((this.paymentNo == null && other.paymentNo != null) || (this.paymentNo != null && !this.paymentNo.equals(other.paymentNo))) {
            return false;
        }
        return true;
    }

    // Returns the bare key, which is null for a voucher whose PaymentNo has not been set yet.
    @Override
    public String toString() {
        return paymentNo;
    }

    @Override
    public Object getPrimarykey() {
        return paymentNo;
    }

    // The header checks run first and return at the first missing value. Then the inherited list
    // check runs on paymentList and returns its error if it finds one. Only when it reports none
    // is paymentdetailsList checked, and that result is returned as is.
    @Override
    public String getSaveError() {
        if (siteCode == null) {
            return msgValueRequired("Site");
        }
        // Only the types 'P' and 'R' need a party; for any other type, supplier and customer may
        // both be null.
        if (type == 'P' && supplierCode == null) {
            return msgValueRequired("Supplier");
        }
        if (type == 'R' && customerCode == null) {
            return msgValueRequired("Customer");
        }
        if (paymentDate == null) {
            return msgValueRequired("Payment Date");
        }
        if (currConversion == null) {
            return msgValueRequired("Conversion");
        }
        String error = getSaveError(paymentList);
        if (!error.equals(msgNoError())) {
            return error;
        }
        return getSaveError(paymentdetailsList);
    }

    // Registers on this voucher and then on each child present at the time of the call; rows added
    // to either list later are not registered by this call.
    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        if (paymentList != null) {
            for (int i = 0; i < paymentList.size(); i++) {
                paymentList.get(i).addUpdateListener();
            }
        }
        if (paymentdetailsList != null) {
            for (int i = 0; i < paymentdetailsList.size(); i++) {
                paymentdetailsList.get(i).addUpdateListener();
            }
        }
    }
}
