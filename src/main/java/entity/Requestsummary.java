/*
 * Maps the header of a request to the requestsummary table and owns its Request lines through
 * requestList. The no-argument constructor fills in defaults for a new header, taking the preparer
 * from LoginInfo, while the key-only constructor sets nothing but the key. Setters for scalar and
 * reference fields report old and new values through the inherited changeSupport; setRequestList
 * does not. getSaveError checks the header's site and date and then returns what the inherited
 * list overload reports for the lines.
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
@Table(name = "requestsummary")
@NamedQueries({
    @NamedQuery(name = "Requestsummary.findAll", query = "SELECT r FROM Requestsummary r")})
public class Requestsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Caller-assigned string key of up to 45 characters with no generator, so it must be set
    // before the header is persisted; hashCode, equals, toString and getPrimarykey all use it.
    @Id
    @Basic(optional = false)
    @Column(name = "RequestNo", nullable = false, length = 45)
    private String requestNo;
    @Basic(optional = false)
    @Column(name = "RequestDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date requestDate;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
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
    // Primitive char, so it is never null: the no-argument constructor sets 'N' and the key-only
    // constructor leaves the char zero value.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Request lines own the RequestNo foreign key; CascadeType.ALL carries persist, merge, remove
    // and refresh from the header to each line in this list, so a line saved with the header must
    // be in this list and have its requestNo pointing at this header.
    @OneToMany(mappedBy = "requestNo", cascade = CascadeType.ALL)
    private List<Request> requestList;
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

    // create() runs first; the preparer, the current time, status 'N' and an empty line list are
    // then written straight to the fields, so no change notifications are raised for them.
    public Requestsummary() {
        create();
        preparedBy = LoginInfo.getUser();
        requestDate = new Date();
        status = 'N';
        requestList = new ArrayList<Request>();
    }

    // Only the key is set: create() is skipped, preparedBy and requestDate stay null, status stays
    // the char zero value, and requestList is null rather than empty.
    public Requestsummary(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        String oldRequestNo = this.requestNo;
        this.requestNo = requestNo;
        changeSupport.firePropertyChange("requestNo", oldRequestNo, requestNo);
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Date requestDate) {
        Date oldRequestDate = this.requestDate;
        this.requestDate = requestDate;
        changeSupport.firePropertyChange("requestDate", oldRequestDate, requestDate);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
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

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Request> getRequestList() {
        return requestList;
    }

    // Replaces the list reference without a change notification, unlike the other setters.
    public void setRequestList(List<Request> requestList) {
        this.requestList = requestList;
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
        hash += (requestNo != null ? requestNo.hashCode() : 0);
        return hash;
    }

    // Equality is by requestNo alone; two headers whose keys are both null compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Requestsummary)) {
            return false;
        }
        Requestsummary other = (Requestsummary) object;
        if ((this.requestNo == null && other.requestNo != null) || (this.requestNo != null && !this.requestNo.equals(other.requestNo))) {
            return false;
        }
        return true;
    }

    // Returns the key itself, which is also what Request.toString shows for each of its lines.
    @Override
    public String toString() {
        return requestNo;
    }

    @Override
    public Object getPrimarykey() {
        return requestNo;
    }

    // Site is checked before the date; once both pass, the inherited getSaveError(List) result for
    // requestList is returned unchanged.
    @Override
    public String getSaveError() {
        if (siteCode == null) {
            return msgValueRequired("Site");
        } else if (requestDate == null) {
            return msgValueRequired("Request Date");
        } else {
            return getSaveError(requestList);
        }
    }
}
