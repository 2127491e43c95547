/*
 * Maps a sales-order header to the salesordersummary table and holds its Salesorder lines in
 * salesorderList, along with an optional site, preparer, Withdrawalsummary link and document
 * details. Only the key, status and the created columns are required by the mapping; the rest may
 * be null. Setters report old and new values through the inherited changeSupport, except
 * setSalesorderList. getTotalAmount totals the line amounts on demand without touching the stored
 * amount field, and getSaveError requires a site before handing the lines to the inherited list
 * check.
 */
package entity;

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
@Table(name = "salesordersummary")
@NamedQueries({
    @NamedQuery(name = "Salesordersummary.findAll", query = "SELECT s FROM Salesordersummary s")})
public class Salesordersummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Caller-assigned string key of up to 45 characters with no generator; hashCode, equals,
    // toString and getPrimarykey all use it, so it must be set before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "SalesOrderNo", nullable = false, length = 45)
    private String salesOrderNo;
    // Primitive char, so never null; the no-argument constructor sets 'N' and the key-only
    // constructor leaves the char zero value.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Nullable in the mapping, but getSaveError refuses to pass a header whose site is null.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    @Column(name = "OrderDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date orderDate;
    @Column(name = "CustomerCode", length = 100)
    private String customerCode;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    // Optional link to a Withdrawalsummary; nothing in this class sets or checks it.
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;
    @Column(name = "DocumentNo", length = 45)
    private String documentNo;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    @Column(name = "DocumentDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    // Stored total, separate from getTotalAmount; nothing here copies one into the other, so a
    // caller that wants them to match has to call setAmount with the computed value.
    @Column(name = "Amount")
    private Double amount;
    // Only persist and merge cascade to the lines, so removing or refreshing the header leaves
    // each Salesorder as it is; the lines own the SalesOrderNo foreign key through their
    // salesOrderNo field.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE}, mappedBy = "salesOrderNo")
    private List<Salesorder> salesorderList;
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

    // Runs create(), then sets status 'N' and an empty, non-null line list directly on the fields;
    // site, dates, preparer and amount start null.
    public Salesordersummary() {
        create();
        status = 'N';
        salesorderList = new ArrayList<Salesorder>();
    }

    // Key-only constructor: create() is skipped, status stays the char zero value and
    // salesorderList stays null, which getTotalAmount treats as a total of 0.0.
    public Salesordersummary(String salesOrderNo) {
        this.salesOrderNo = salesOrderNo;
    }

    public String getSalesOrderNo() {
        return salesOrderNo;
    }

    public void setSalesOrderNo(String salesOrderNo) {
        String oldSalesOrderNo = this.salesOrderNo;
        this.salesOrderNo = salesOrderNo;
        changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesOrderNo);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        Date oldOrderDate = this.orderDate;
        this.orderDate = orderDate;
        changeSupport.firePropertyChange("orderDate", oldOrderDate, orderDate);
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        String oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public List<Salesorder> getSalesorderList() {
        return salesorderList;
    }

    // Replaces the list reference without a change notification.
    public void setSalesorderList(List<Salesorder> salesorderList) {
        this.salesorderList = salesorderList;
    }

    // Adds each line's amount, skipping null amounts, and returns 0.0 for a null or empty list.
    // Example: lines of 10.5, null and 4.0 give 14.5. The value is recomputed on every call and
    // never written to amount.
    public Double getTotalAmount() {
        Double totalAmount = 0.0;
        if (salesorderList != null) {
            for (int i = 0; i < salesorderList.size(); i++) {
                if (salesorderList.get(i).getAmount() != null) {
                    totalAmount += salesorderList.get(i).getAmount();
                }
            }
        }
        return totalAmount;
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
        hash += (salesOrderNo != null ? salesOrderNo.hashCode() : 0);
        return hash;
    }

    // Equality is by salesOrderNo alone; two headers whose keys are both null compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Salesordersummary)) {
            return false;
        }
        Salesordersummary other = (Salesordersummary) object;
        if ((this.salesOrderNo == null && other.salesOrderNo != null) || (this.salesOrderNo != null && !this.salesOrderNo.equals(other.salesOrderNo))) {
            return false;
        }
        return true;
    }

    // Returns the key, which is null on a new header until setSalesOrderNo is called.
    @Override
    public String toString() {
        return salesOrderNo;
    }

    @Override
    public Object getPrimarykey() {
        return salesOrderNo;
    }

    // Site is the only header field checked; anything wrong with the lines is reported by the
    // inherited list overload.
    @Override
    public String getSaveError() {
        if (siteCode == null) {
            return msgValueRequired("Site");
        } else {
            return getSaveError(salesorderList);
        }
    }
}
