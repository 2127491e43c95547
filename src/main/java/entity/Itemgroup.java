/*
 * JPA entity for the itemgroup table: a string group code as key, a description, a status
 * character, an inventory flag, links to a Series and a Department, and audit fields. Every
 * setter, including those of the two links, fires a property change through changeSupport after
 * assigning. equals and hashCode depend on the group code only, and toString returns the
 * description. getSaveError checks the code and then the description, leaving status, inventory
 * and the links unchecked.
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
@Table(name = "itemgroup")
@NamedQueries({
    @NamedQuery(name = "Itemgroup.findAll", query = "SELECT i FROM Itemgroup i")})
public class Itemgroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ItemGroupCode", nullable = false, length = 45)
    private String itemGroupCode;
    @Basic(optional = false)
    @Column(name = "ItemGroupDesc", nullable = false, length = 100)
    private String itemGroupDesc;
    // A one-character status; it starts as 'A' when built with the no-argument constructor.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Many groups may share one series, joined through the SeriesCode column; no optional=false is
    // given, so the link may be null.
    @JoinColumn(name = "SeriesCode", referencedColumnName = "SeriesCode")
    @ManyToOne
    private Series seriesCode;
    // A primitive flag, so a new group starts with false.
    @Column(name = "Inventory")
    private boolean inventory;
    // Same pattern as the series link, joined through the DepartmentCode column.
    @JoinColumn(name = "DepartmentCode", referencedColumnName = "DepartmentCode")
    @ManyToOne
    private Department departmentCode;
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

    // create() and status 'A' apply only here; Itemgroup(String) sets just the code.
    public Itemgroup() {
        create();
        this.status = 'A';
    }

    public Itemgroup(String itemGroupCode) {
        this.itemGroupCode = itemGroupCode;
    }

    public String getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(String itemGroupCode) {
        String oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public String getItemGroupDesc() {
        return itemGroupDesc;
    }

    public void setItemGroupDesc(String itemGroupDesc) {
        String oldItemGroupDesc = this.itemGroupDesc;
        this.itemGroupDesc = itemGroupDesc;
        changeSupport.firePropertyChange("itemGroupDesc", oldItemGroupDesc, itemGroupDesc);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Series getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(Series seriesCode) {
        Series oldSeriesCode = this.seriesCode;
        this.seriesCode = seriesCode;
        // The event carries the old and new Series objects, either of which may be null.
        changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
    }

    public boolean isInventory() {
        return inventory;
    }

    public void setInventory(boolean inventory) {
        boolean oldInventory = this.inventory;
        this.inventory = inventory;
        // The flag is passed as booleans, so listeners get the previous and new inventory setting.
        changeSupport.firePropertyChange("inventory", oldInventory, inventory);
    }

    public Department getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(Department departmentCode) {
        Department oldDepartmentCode = this.departmentCode;
        this.departmentCode = departmentCode;
        // The old department is captured first so listeners see what was replaced.
        changeSupport.firePropertyChange("departmentCode", oldDepartmentCode, departmentCode);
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
        // A null code gives 0; otherwise the hash is the code's String hash.
        hash += (itemGroupCode != null ? itemGroupCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemgroup)) {
            return false;
        }
        Itemgroup other = (Itemgroup) object;
        // Groups with the same code are equal even when their series, department or status differ.
        if ((this.itemGroupCode == null && other.itemGroupCode != null) || (this.itemGroupCode != null && !this.itemGroupCode.equals(other.itemGroupCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Default Swing renderers show this description in lists and combo boxes.
        return itemGroupDesc;
    }

    @Override
    public Object getPrimarykey() {
        // Returns the code, the same value equals and hashCode use.
        return itemGroupCode;
    }

    @Override
    public String getSaveError() {
        // Example: code "G1" with description "" returns msgValueRequired("Description"); status,
        // inventory and the links are not checked.
        if (itemGroupCode == null || itemGroupCode.isEmpty()) {
            return msgValueRequired("Item Group Code");
        }
        if (itemGroupDesc == null || itemGroupDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
