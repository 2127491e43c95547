/*
 * JPA entity for the area table, keyed by a string area code, with a description and created and
 * updated audit fields. Each setter keeps the old value, assigns the new one and fires a property
 * change through changeSupport inherited from BaseEntity. Equality and hash use the area code
 * only, toString gives the description, and getSaveError returns a message for the first required
 * field left empty.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "area")
@NamedQueries({
    @NamedQuery(name = "Area.findAll", query = "SELECT a FROM Area a")})
public class Area extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "AreaCode", nullable = false, length = 45)
    private String areaCode;
    // The description is required in the table, while of the audit fields only the created pair is
    // required.
    @Basic(optional = false)
    @Column(name = "AreaDesc", nullable = false, length = 100)
    private String areaDesc;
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

    // Only this constructor calls create(); the keyed one below sets nothing but the code.
    public Area() {
        create();
    }

    public Area(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        String oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        // The old value is read before assignment so the event carries both the old and the new
        // code.
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public String getAreaDesc() {
        return areaDesc;
    }

    public void setAreaDesc(String areaDesc) {
        String oldAreaDesc = this.areaDesc;
        this.areaDesc = areaDesc;
        changeSupport.firePropertyChange("areaDesc", oldAreaDesc, areaDesc);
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
        // A null code hashes to 0; otherwise the hash is the code's own String hash.
        hash += (areaCode != null ? areaCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Area)) {
            return false;
        }
        Area other = (Area) object;
        // Two areas with null codes count as equal, and so do two with the same code whatever
        // their descriptions: Area("N") equals another Area("N").
        if ((this.areaCode == null && other.areaCode != null) || (this.areaCode != null && !this.areaCode.equals(other.areaCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Swing's default renderers print toString, so lists and combo boxes show the description,
        // which is null until set.
        return areaDesc;
    }

    @Override
    public Object getPrimarykey() {
        return areaCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked before the description, so with both missing only the Area Code
        // message comes back; an empty string counts as missing, while a blank one does not.
        if (areaCode == null || areaCode.isEmpty()) {
            return msgValueRequired("Area Code");
        }
        if (areaDesc == null || areaDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
