/*
 * Maps rows of the unitofmeasure table to a JPA entity with a code key, a required description and
 * audit columns. Every setter keeps the old value, stores the new one and passes both with the
 * property name to the inherited changeSupport. equals and hashCode depend only on
 * unitOfMeasureCode, toString shows the description, and getSaveError reports the first missing
 * required field.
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
@Table(name = "unitofmeasure")
@NamedQueries({
    // All units of measure, with no ORDER BY.
    @NamedQuery(name = "Unitofmeasure.findAll", query = "SELECT u FROM Unitofmeasure u")})
public class Unitofmeasure extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Assigned primary key, up to 45 characters; the only field used by equals, hashCode and
    // getPrimarykey.
    @Id
    @Basic(optional = false)
    @Column(name = "UnitOfMeasureCode", nullable = false, length = 45)
    private String unitOfMeasureCode;
    @Basic(optional = false)
    @Column(name = "UnitOfMeasureDesc", nullable = false, length = 100)
    private String unitOfMeasureDesc;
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

    // New-record constructor; it calls the inherited create() and sets nothing else.
    public Unitofmeasure() {
        create();
    }

    // Sets only the key and does not call create().
    public Unitofmeasure(String unitOfMeasureCode) {
        this.unitOfMeasureCode = unitOfMeasureCode;
    }

    public String getUnitOfMeasureCode() {
        return unitOfMeasureCode;
    }

    public void setUnitOfMeasureCode(String unitOfMeasureCode) {
        String oldUnitOfMeasureCode = this.unitOfMeasureCode;
        this.unitOfMeasureCode = unitOfMeasureCode;
        changeSupport.firePropertyChange("unitOfMeasureCode", oldUnitOfMeasureCode, unitOfMeasureCode);
    }

    public String getUnitOfMeasureDesc() {
        return unitOfMeasureDesc;
    }

    public void setUnitOfMeasureDesc(String unitOfMeasureDesc) {
        String oldUnitOfMeasureDesc = this.unitOfMeasureDesc;
        this.unitOfMeasureDesc = unitOfMeasureDesc;
        changeSupport.firePropertyChange("unitOfMeasureDesc", oldUnitOfMeasureDesc, unitOfMeasureDesc);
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
        // A null code gives 0, otherwise the String hash; for example "C" gives 67.
        hash += (unitOfMeasureCode != null ? unitOfMeasureCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Unitofmeasure)) {
            return false;
        }
        Unitofmeasure other = (Unitofmeasure) object;
        // A null code equals only another null code, and a non-null code needs String equality. A
        // unit with code "KG" therefore matches any other "KG" unit whatever its description.
        if ((this.unitOfMeasureCode == null && other.unitOfMeasureCode != null) || (this.unitOfMeasureCode != null && !this.unitOfMeasureCode.equals(other.unitOfMeasureCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the description, null while unset.
        return unitOfMeasureDesc;
    }

    @Override
    public Object getPrimarykey() {
        return unitOfMeasureCode;
    }

    @Override
    public String getSaveError() {
        // Returns on the first failure, code before description. Empty strings fail but spaces
        // pass, and length limits are not checked here.
        if (unitOfMeasureCode == null || unitOfMeasureCode.isEmpty()) {
            return msgValueRequired("Unit of Measure Code");
        }
        if (unitOfMeasureDesc == null || unitOfMeasureDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
