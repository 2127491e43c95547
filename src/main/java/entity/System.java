/*
 * Maps one row of the system table to a JPA entity that holds a version string, eleven long text
 * columns, and creation and update audit fields. Every setter stores the new value and then
 * publishes the old and new values under the property name through the inherited changeSupport, so
 * registered listeners see each edit. Identity, hashing and the primary key come from systemID
 * alone. getSaveError allows saving only when the version is non-empty, and reports through the
 * inherited message helpers.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * System settings (single row): database version and the terms and
 * conditions texts. Inside package entity this class hides
 * java.lang.System.
 */
@Entity
@Table(name = "system")
@NamedQueries({
    // Selects every System row with no ORDER BY, so if the table holds more than one row, the
    // database decides their order in the result.
    @NamedQuery(name = "System.findAll", query = "SELECT s FROM System s")})
public class System extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Identity key generated by the database; on a new instance it is null until the provider
    // assigns it on insert or setSystemID is called, and equals, hashCode and getPrimarykey all
    // depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SystemID", nullable = false)
    private Long systemID;
    // The column length limits this to 10 characters, while getSaveError checks only that it is
    // non-empty, not its length.
    @Column(name = "Version", length = 10)
    private String version;
    // Remarks1 to Remarks11 are all mapped the same way, as TEXT large objects with no length in
    // the mapping and no check in getSaveError.
    @Lob
    @Column(name = "Remarks1", columnDefinition = "TEXT")
    private String remarks1;
    @Lob
    @Column(name = "Remarks2", columnDefinition = "TEXT")
    private String remarks2;
    @Lob
    @Column(name = "Remarks3", columnDefinition = "TEXT")
    private String remarks3;
    @Lob
    @Column(name = "Remarks4", columnDefinition = "TEXT")
    private String remarks4;
    @Lob
    @Column(name = "Remarks5", columnDefinition = "TEXT")
    private String remarks5;
    @Lob
    @Column(name = "Remarks6", columnDefinition = "TEXT")
    private String remarks6;
    @Lob
    @Column(name = "Remarks7", columnDefinition = "TEXT")
    private String remarks7;
    @Lob
    @Column(name = "Remarks8", columnDefinition = "TEXT")
    private String remarks8;
    @Lob
    @Column(name = "Remarks9", columnDefinition = "TEXT")
    private String remarks9;
    @Lob
    @Column(name = "Remarks10", columnDefinition = "TEXT")
    private String remarks10;
    @Lob
    @Column(name = "Remarks11", columnDefinition = "TEXT")
    private String remarks11;
    // Unlike Transfer, all four audit columns here are nullable; the IDs are limited to 15
    // characters and the dates keep both date and time.
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // JPA needs this no-argument constructor to build loaded instances; it does not call create(),
    // so every field starts null.
    public System() {
    }

    // Runs the inherited create() only when the flag is true, so new System(false) ends up like
    // the no-argument constructor.
    public System(boolean create) {
        if (create) {
            create();
        }
    }

    public Long getSystemID() {
        return systemID;
    }

    // The previous value is captured before assignment so that the change event carries both old
    // and new; every setter below follows this same order.
    public void setSystemID(Long systemID) {
        Long oldSystemID = this.systemID;
        this.systemID = systemID;
        changeSupport.firePropertyChange("systemID", oldSystemID, systemID);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        String oldVersion = this.version;
        this.version = version;
        changeSupport.firePropertyChange("version", oldVersion, version);
    }

    public String getRemarks1() {
        return remarks1;
    }

    public void setRemarks1(String remarks1) {
        String oldRemarks1 = this.remarks1;
        this.remarks1 = remarks1;
        changeSupport.firePropertyChange("remarks1", oldRemarks1, remarks1);
    }

    public String getRemarks2() {
        return remarks2;
    }

    public void setRemarks2(String remarks2) {
        String oldRemarks2 = this.remarks2;
        this.remarks2 = remarks2;
        changeSupport.firePropertyChange("remarks2", oldRemarks2, remarks2);
    }

    public String getRemarks3() {
        return remarks3;
    }

    public void setRemarks3(String remarks3) {
        String oldRemarks3 = this.remarks3;
        this.remarks3 = remarks3;
        changeSupport.firePropertyChange("remarks3", oldRemarks3, remarks3);
    }

    public String getRemarks4() {
        return remarks4;
    }

    public void setRemarks4(String remarks4) {
        String oldRemarks4 = this.remarks4;
        this.remarks4 = remarks4;
        changeSupport.firePropertyChange("remarks4", oldRemarks4, remarks4);
    }

    public String getRemarks5() {
        return remarks5;
    }

    public void setRemarks5(String remarks5) {
        String oldRemarks5 = this.remarks5;
        this.remarks5 = remarks5;
        changeSupport.firePropertyChange("remarks5", oldRemarks5, remarks5);
    }

    public String getRemarks6() {
        return remarks6;
    }

    public void setRemarks6(String remarks6) {
        String oldRemarks6 = this.remarks6;
        this.remarks6 = remarks6;
        changeSupport.firePropertyChange("remarks6", oldRemarks6, remarks6);
    }

    public String getRemarks7() {
        return remarks7;
    }

    public void setRemarks7(String remarks7) {
        String oldRemarks7 = this.remarks7;
        this.remarks7 = remarks7;
        changeSupport.firePropertyChange("remarks7", oldRemarks7, remarks7);
    }

    public String getRemarks8() {
        return remarks8;
    }

    public void setRemarks8(String remarks8) {
        String oldRemarks8 = this.remarks8;
        this.remarks8 = remarks8;
        changeSupport.firePropertyChange("remarks8", oldRemarks8, remarks8);
    }

    public String getRemarks9() {
        return remarks9;
    }

    public void setRemarks9(String remarks9) {
        String oldRemarks9 = this.remarks9;
        this.remarks9 = remarks9;
        changeSupport.firePropertyChange("remarks9", oldRemarks9, remarks9);
    }

    public String getRemarks10() {
        return remarks10;
    }

    public void setRemarks10(String remarks10) {
        String oldRemarks10 = this.remarks10;
        this.remarks10 = remarks10;
        changeSupport.firePropertyChange("remarks10", oldRemarks10, remarks10);
    }

    public String getRemarks11() {
        return remarks11;
    }

    public void setRemarks11(String remarks11) {
        String oldRemarks11 = this.remarks11;
        this.remarks11 = remarks11;
        changeSupport.firePropertyChange("remarks11", oldRemarks11, remarks11);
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

    // Depends only on systemID: the hash is 0 while the id is null, otherwise it is Long.hashCode,
    // so id 5 gives 5. The value therefore changes once an id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (systemID != null ? systemID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof System)) {
            return false;
        }
        System other = (System) object;
        // Returns false when only this id is null, or when both are set and differ. When both ids
        // are null it falls through to true, so two unsaved instances compare equal.
        if ((this.systemID == null && other.systemID != null) || (this.systemID != null && !this.systemID.equals(other.systemID))) {
            return false;
        }
        return true;
    }

    // Shows the version string, which is null on an instance whose version was never set.
    @Override
    public String toString() {
        return version;
    }

    // Hands the generated id to the inherited code as the entity's key; it is null before insert.
    @Override
    public Object getPrimarykey() {
        return systemID;
    }

    @Override
    public String getSaveError() {
        // Only a null or empty version fails; a version of a single space passes because isEmpty
        // does not trim.
        if (version == null || version.isEmpty()) {
            return msgValueRequired("Version");
        } else {
            return msgNoError();
        }
    }
}
