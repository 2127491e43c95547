/*
 * Maps the transfersummary table to a JPA header entity for a transfer from one Site to another.
 * It links to the preparing User and owns a list of Transfer lines that JPA cascades. The no-arg
 * constructor fills in the current user, the current time and an empty line list. Setters report
 * changes through the inherited changeSupport, except setTransferList. getSaveError checks the
 * header fields in order, then hands the lines to the inherited list check.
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
@Table(name = "transfersummary")
@NamedQueries({
    // Returns every transfer summary, unordered.
    @NamedQuery(name = "Transfersummary.findAll", query = "SELECT t FROM Transfersummary t")})
public class Transfersummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Assigned key with no generator, so it must be set before the entity is persisted; neither
    // constructor fills it apart from the key-only one. getSaveError does not check it.
    @Id
    @Basic(optional = false)
    @Column(name = "TransferNo", nullable = false, length = 45)
    private String transferNo;
    // Stored as date and time; the no-arg constructor seeds it with the moment of construction.
    @Basic(optional = false)
    @Column(name = "TransferDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date transferDate;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    // A required many-to-one joined on User.UserCode; neither JPA nor getSaveError lets it be
    // absent in practice, though getSaveError itself skips it.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    // getSaveError reports this site as the source ("From Site") and siteCode2 as the destination
    // ("To Site").
    @JoinColumn(name = "SiteCode1", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode1;
    @JoinColumn(name = "SiteCode2", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode2;
    // The inverse side of the relation: the transferNo field in Transfer owns the foreign key.
    // Because cascade is ALL, persisting, merging or removing the summary does the same to every
    // listed Transfer. Each Transfer must point back to this summary for the link to be stored.
    @OneToMany(mappedBy = "transferNo", cascade = CascadeType.ALL)
    private List<Transfer> transferList;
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

    // Sets up a new transfer: create() runs first, then preparedBy takes whatever
    // LoginInfo.getUser() returns at this moment. transferDate becomes now and transferList starts
    // empty, so callers can add lines at once.
    public Transfersummary() {
        create();
        preparedBy = LoginInfo.getUser();
        transferDate = new Date();
        transferList = new ArrayList<Transfer>();
    }

    // Key-only constructor: transferList, preparedBy and transferDate stay null, and create() is
    // not called.
    public Transfersummary(String transferNo) {
        this.transferNo = transferNo;
    }

    public String getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(String transferNo) {
        String oldTransferNo = this.transferNo;
        this.transferNo = transferNo;
        changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
    }

    public Date getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(Date transferDate) {
        Date oldTransferDate = this.transferDate;
        this.transferDate = transferDate;
        changeSupport.firePropertyChange("transferDate", oldTransferDate, transferDate);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Site getSiteCode1() {
        return siteCode1;
    }

    public void setSiteCode1(Site siteCode1) {
        Site oldSiteCode1 = this.siteCode1;
        this.siteCode1 = siteCode1;
        changeSupport.firePropertyChange("siteCode1", oldSiteCode1, siteCode1);
    }

    public Site getSiteCode2() {
        return siteCode2;
    }

    public void setSiteCode2(Site siteCode2) {
        Site oldSiteCode2 = this.siteCode2;
        this.siteCode2 = siteCode2;
        changeSupport.firePropertyChange("siteCode2", oldSiteCode2, siteCode2);
    }

    public List<Transfer> getTransferList() {
        return transferList;
    }

    // Replaces the list without any change report, unlike every other setter in this class.
    public void setTransferList(List<Transfer> transferList) {
        this.transferList = transferList;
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
        // The hash uses transferNo only and is 0 while the number is unset.
        hash += (transferNo != null ? transferNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Transfersummary)) {
            return false;
        }
        Transfersummary other = (Transfersummary) object;
        // Two summaries with null transfer numbers compare equal.
        if ((this.transferNo == null && other.transferNo != null) || (this.transferNo != null && !this.transferNo.equals(other.transferNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the transfer number, null until assigned.
        return transferNo;
    }

    @Override
    public Object getPrimarykey() {
        return transferNo;
    }

    @Override
    public String getSaveError() {
        // The checks run in this order: source site, destination site, the two sites differing,
        // date, then the lines. The sites are compared with Site.equals, so picking the same site
        // for both returns the literal "From Site and To Site must differ". Only when every header
        // check passes is transferList passed to the inherited getSaveError(List). preparedBy and
        // remarks are not checked.
        if (siteCode1 == null) {
            return msgValueRequired("From Site");
        } else if (siteCode2 == null) {
            return msgValueRequired("To Site");
        } else if (siteCode1.equals(siteCode2)) {
            return "From Site and To Site must differ";
        } else if (transferDate == null) {
            return msgValueRequired("Transfer Date");
        } else {
            return getSaveError(transferList);
        }
    }
}
