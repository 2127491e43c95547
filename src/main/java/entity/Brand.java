/*
 * JPA entity for the brand table, keyed by a brand code mapped to a one-character column, with a
 * description and audit fields. Its setters fire a property change carrying the old and new value
 * through changeSupport. equals and hashCode rely only on the code, toString yields the
 * description, and getSaveError asks for the code and then the description.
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
@Table(name = "brand")
@NamedQueries({
    @NamedQuery(name = "Brand.findAll", query = "SELECT b FROM Brand b")})
public class Brand extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The mapped column holds one character, so a brand code is a single character in the table.
    @Id
    @Basic(optional = false)
    @Column(name = "BrandCode", nullable = false, length = 1)
    private String brandCode;
    @Basic(optional = false)
    @Column(name = "BrandDesc", nullable = false, length = 100)
    private String brandDesc;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    // Unlike the created pair, the updated ID and date may be null in the table.
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // create() is called only here; Brand(String) only sets the code.
    public Brand() {
        create();
    }

    public Brand(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        String oldBrandCode = this.brandCode;
        this.brandCode = brandCode;
        // The old value is read before assignment so the event carries both the old and the new
        // code.
        changeSupport.firePropertyChange("brandCode", oldBrandCode, brandCode);
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        String oldBrandDesc = this.brandDesc;
        this.brandDesc = brandDesc;
        changeSupport.firePropertyChange("brandDesc", oldBrandDesc, brandDesc);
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
        // Brand("X") and another Brand("X") hash alike; a null code gives 0.
        hash += (brandCode != null ? brandCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Brand)) {
            return false;
        }
        Brand other = (Brand) object;
        // Codes are compared with null handling; descriptions and audit fields are ignored.
        if ((this.brandCode == null && other.brandCode != null) || (this.brandCode != null && !this.brandCode.equals(other.brandCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null for a brand whose description is unset.
        return brandDesc;
    }

    @Override
    public Object getPrimarykey() {
        // Returns the code, the same value equals and hashCode use.
        return brandCode;
    }

    @Override
    public String getSaveError() {
        if (brandCode == null || brandCode.isEmpty()) {
            // Example: code "X" with a null description passes this check and returns
            // msgValueRequired("Description").
            return msgValueRequired("Brand Code");
        }
        if (brandDesc == null || brandDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
