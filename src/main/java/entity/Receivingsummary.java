/*
 * JPA entity for a receiving document header. It links to a supplier, site, transaction type,
 * preparer and approver, owns its receiving lines and is referenced by payments. A new document
 * starts with status 'N', is prepared by the logged-in user, is dated now and has empty line and
 * payment lists. Totals are computed on demand: getTotalAmount sums line amounts, getBalance
 * subtracts the payments' paid amounts, and reassignPayments spreads the paid total over the lines
 * in list order. getSaveError checks header fields before it checks the line list.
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
@Table(name = "receivingsummary")
@NamedQueries({
    @NamedQuery(name = "Receivingsummary.findAll", query = "SELECT r FROM Receivingsummary r")})
public class Receivingsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The receiving number is assigned by the caller; nothing here generates it.
    @Id
    @Basic(optional = false)
    @Column(name = "ReceivingNo", nullable = false, length = 45)
    private String receivingNo;
    // The four optional=false links must be set before the row can be stored, yet getSaveError
    // checks only site and supplier among them.
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode", nullable = false)
    @ManyToOne(optional = false)
    private Transactiontype typeCode;
    // A primitive char, so status is never null.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "ActualReceivedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date actualReceivedDate;
    @Column(name = "ReceiptNo", length = 45)
    private String receiptNo;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    // Approval date and approver are nullable; nothing in this class sets them, and getSaveError
    // ignores them.
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    // Shipper, terms, container and receipt number are all optional and aren't checked before
    // saving.
    @JoinColumn(name = "ShipperCode", referencedColumnName = "ShipperCode")
    @ManyToOne
    private Shipper shipperCode;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @Column(name = "ContainerNo", length = 45)
    private String containerNo;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    // Cascade ALL: persisting, merging or removing the header does the same to its Receiving
    // lines; the receivingNo field of Receiving owns the foreign key.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "receivingNo")
    private List<Receiving> receivingList;
    // No cascade: payments are neither saved nor removed with the header.
    @OneToMany(mappedBy = "receivingNo")
    private List<Payment> paymentList;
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

    // Only this constructor sets defaults and builds the lists; the totals treat a null list as
    // empty.
    public Receivingsummary() {
        create();
        // The preparer comes from LoginInfo when the object is built, not when it is saved.
        preparedBy = LoginInfo.getUser();
        documentDate = new Date();
        actualReceivedDate = new Date();
        status = 'N';
        receivingList = new ArrayList<Receiving>();
        paymentList = new ArrayList<Payment>();
    }

    // Leaves every default unset: status is the zero char, dates and preparer are null, and both
    // lists are null.
    public Receivingsummary(String receivingNo) {
        this.receivingNo = receivingNo;
    }

    public String getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(String receivingNo) {
        String oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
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

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Date getActualReceivedDate() {
        return actualReceivedDate;
    }

    public void setActualReceivedDate(Date actualReceivedDate) {
        Date oldActualReceivedDate = this.actualReceivedDate;
        this.actualReceivedDate = actualReceivedDate;
        changeSupport.firePropertyChange("actualReceivedDate", oldActualReceivedDate, actualReceivedDate);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldReceiptNo, receiptNo);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Shipper getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(Shipper shipperCode) {
        Shipper oldShipperCode = this.shipperCode;
        this.shipperCode = shipperCode;
        changeSupport.firePropertyChange("shipperCode", oldShipperCode, shipperCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        String oldContainerNo = this.containerNo;
        this.containerNo = containerNo;
        changeSupport.firePropertyChange("containerNo", oldContainerNo, containerNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    // Replacing either list fires no event, not even for the derived totals.
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    // The line count is zero when the list is null.
    public int getNumberOfItems() {
        if (receivingList != null) {
            return receivingList.size();
        } else {
            return 0;
        }
    }

    // Null line amounts are skipped, e.g. lines of 120.0, null and 30.0 total 150.0.
    public Double getTotalAmount() {
        Double totalAmount = 0.0;
        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                if (receivingList.get(i).getAmount() != null) {
                    totalAmount += receivingList.get(i).getAmount();
                }
            }
        }
        return totalAmount;
    }

    // Starts from the line total and subtracts every non-null paid amount; overpaying gives a
    // negative balance, e.g. a total of 150.0 with payments of 100.0 and 80.0 gives -30.0.
    public Double getBalance() {
        Double balance = getTotalAmount();
        if (paymentList != null) {
            for (int i = 0; i < paymentList.size(); i++) {
                if (paymentList.get(i).getPaidAmount() != null) {
                    balance -= paymentList.get(i).getPaidAmount();
                }
            }
        }
        return balance;
    }

    // Spreads what the payments cover over the receiving lines in order, each line up to its amount.
    public void reassignPayments() {
        // Sums the paid amounts of all payments; null ones add nothing.
        double paid = 0;
        if (paymentList != null) {
            for (int i = 0; i < paymentList.size(); i++) {
                if (paymentList.get(i).getPaidAmount() != null) {
                    paid += paymentList.get(i).getPaidAmount();
                }
            }
        }
        // With a null line list the payments are summed but nothing is assigned.
        if (receivingList != null) {
            // Lines are paid in list order, so reordering receivingList changes which lines show
            // as paid.
            for (int i = 0; i < receivingList.size(); i++) {
                Receiving receiving = receivingList.get(i);
                double amount = (receiving.getAmount() == null) ? 0 : receiving.getAmount();
                // Each line takes what is left, capped at its own amount and never below zero;
                // e.g. 150.0 paid over lines of 100.0, 80.0 and 50.0 gives 100.0, 50.0 and 0.0,
                // and a negative line amount gets 0.
                double paidAmount = Math.max(0, Math.min(paid, amount));
                // Every line's paid amount is overwritten, so lines past the paid total are reset
                // to 0.0.
                receiving.setPaidAmount(paidAmount);
                // Any surplus beyond the last line stays unassigned; 300.0 paid over the same
                // lines leaves 70.0 that goes nowhere.
                paid -= paidAmount;
            }
        }
    }

    // Overrides the BaseEntity audit accessors; each setter fires under its own property name.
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
        // The hash uses the receiving number only, or 0 before one is assigned, matching equals.
        hash += (receivingNo != null ? receivingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receivingsummary)) {
            return false;
        }
        Receivingsummary other = (Receivingsummary) object;
        // Unequal when the numbers differ or only one is null; two headers that both lack a number
        // count as equal.
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the bare receiving number, which is null before one is set.
        return receivingNo;
    }

    @Override
    public Object getPrimarykey() {
        return receivingNo;
    }

    @Override
    public String getSaveError() {
        // Checks run in the order site, supplier, received date, and the first missing one is
        // reported; the lines are checked only after that, through the inherited list overload.
        if (siteCode == null) {
            return msgValueRequired("Site");
        }
        if (supplierCode == null) {
            return msgValueRequired("Supplier");
        }
        if (actualReceivedDate == null) {
            return msgValueRequired("Received Date");
        }
        return getSaveError(receivingList);
    }

    @Override
    public void addUpdateListener() {
        // Registers the header through the base class, then calls the same method on each line;
        // with a null list only the header is registered.
        super.addUpdateListener();
        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                receivingList.get(i).addUpdateListener();
            }
        }
    }
}
