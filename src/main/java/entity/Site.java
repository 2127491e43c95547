/*
 * Maps a site record to the site table: a code, a name, an optional Area, a status, a warehouse
 * flag and two copy counts, plus created and updated audit columns. Each setter reports old and
 * new values through the inherited changeSupport under the field's name. Hashing, equality and
 * getPrimarykey use siteCode while toString shows siteName, so sites display by name but compare
 * by code. getSaveError requires both code and name to be non-null and non-empty before a save.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "site")
@NamedQueries({
    @NamedQuery(name = "Site.findAll", query = "SELECT s FROM Site s")})
public class Site extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Caller-assigned key mapped to a 2-character column; Requestsummary and Salesordersummary
    // join to it through their SiteCode columns.
    @Id
    @Basic(optional = false)
    @Column(name = "SiteCode", nullable = false, length = 2)
    private String siteCode;
    @Basic(optional = false)
    @Column(name = "SiteName", nullable = false, length = 100)
    private String siteName;
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    // Primitive char: the no-argument constructor starts it at 'A', the key-only one leaves the
    // char zero value.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Primitive fields, so on a new instance they read false and 0 rather than null.
    @Column(name = "Warehouse")
    private boolean warehouse;
    @Column(name = "ReturnCopy")
    private int returnCopy;
    @Column(name = "CounterCopy")
    private int counterCopy;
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

    // create() runs before the default status is written straight to the field, so no change
    // notification is raised for it.
    public Site() {
        create();
        this.status = 'A';
    }

    // Sets only the key: create() is skipped, siteName stays null and status keeps the char zero
    // value.
    public Site(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        String oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        String oldSiteName = this.siteName;
        this.siteName = siteName;
        changeSupport.firePropertyChange("siteName", oldSiteName, siteName);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public boolean isWarehouse() {
        return warehouse;
    }

    public void setWarehouse(boolean warehouse) {
        boolean oldWarehouse = this.warehouse;
        this.warehouse = warehouse;
        changeSupport.firePropertyChange("warehouse", oldWarehouse, warehouse);
    }

    public int getReturnCopy() {
        return returnCopy;
    }

    public void setReturnCopy(int returnCopy) {
        int oldReturnCopy = this.returnCopy;
        this.returnCopy = returnCopy;
        changeSupport.firePropertyChange("returnCopy", oldReturnCopy, returnCopy);
    }

    public int getCounterCopy() {
        return counterCopy;
    }

    public void setCounterCopy(int counterCopy) {
        int oldCounterCopy = this.counterCopy;
        this.counterCopy = counterCopy;
        changeSupport.firePropertyChange("counterCopy", oldCounterCopy, counterCopy);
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
        hash += (siteCode != null ? siteCode.hashCode() : 0);
        return hash;
    }

    // Equal codes mean equal sites whatever the other fields hold; two sites with null codes also
    // compare equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Site)) {
            return false;
        }
        Site other = (Site) object;
        if ((this.siteCode == null && other.siteCode != null) || (this.siteCode != null && !this.siteCode.equals(other.siteCode))) {
            return false;
        }
        return true;
    }

    // Returns the display name, which is null on a new site until setSiteName is called; use
    // getPrimarykey for the key.
    @Override
    public String toString() {
        return siteName;
    }

    @Override
    public Object getPrimarykey() {
        return siteCode;
    }

    // Code is checked before name, so a site missing both reports only the code. isEmpty rejects
    // "" but not whitespace, so a code of " " passes.
    @Override
    public String getSaveError() {
        if (siteCode == null || siteCode.isEmpty()) {
            return msgValueRequired("Site Code");
        }
        if (siteName == null || siteName.isEmpty()) {
            return msgValueRequired("Site Name");
        }
        return msgNoError();
    }
}
