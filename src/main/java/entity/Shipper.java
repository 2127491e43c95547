/*
 * Maps rows of the shipper table to a JPA entity with a required code and name plus audit columns
 * whose accessors override inherited ones. Each setter reports old and new values through the
 * inherited changeSupport under the property's name. Identity in equals and hashCode depends only
 * on shipperCode, and getSaveError returns a message for the first missing required field.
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
@Table(name = "shipper")
@NamedQueries({
    // Named query returning all shippers, unordered.
    @NamedQuery(name = "Shipper.findAll", query = "SELECT s FROM Shipper s")})
public class Shipper extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Primary key, and the sole basis of equals, hashCode and getPrimarykey; a JPA id is set by
    // the caller here because no generator is declared.
    @Id
    @Basic(optional = false)
    @Column(name = "ShipperCode", nullable = false, length = 45)
    private String shipperCode;
    @Basic(optional = false)
    @Column(name = "ShipperName", nullable = false, length = 100)
    private String shipperName;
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

    // Calls the inherited create() for a new shipper; no other field is given a default.
    public Shipper() {
        create();
    }

    // Builds an instance from its key only, without calling create().
    public Shipper(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(String shipperCode) {
        String oldShipperCode = this.shipperCode;
        this.shipperCode = shipperCode;
        changeSupport.firePropertyChange("shipperCode", oldShipperCode, shipperCode);
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        String oldShipperName = this.shipperName;
        this.shipperName = shipperName;
        changeSupport.firePropertyChange("shipperName", oldShipperName, shipperName);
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
        // A null code hashes to 0; code "B" hashes to 66, so instances with equal codes always
        // share a hash, as equals requires.
        int hash = 0;
        hash += (shipperCode != null ? shipperCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument or any object that is not a Shipper is unequal.
        if (!(object instanceof Shipper)) {
            return false;
        }
        Shipper other = (Shipper) object;
        // Codes compare with String.equals; both-null counts as equal, so two fresh shippers with
        // no code match.
        if ((this.shipperCode == null && other.shipperCode != null) || (this.shipperCode != null && !this.shipperCode.equals(other.shipperCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name for display, null while unset.
        return shipperName;
    }

    @Override
    public Object getPrimarykey() {
        return shipperCode;
    }

    @Override
    public String getSaveError() {
        // Stops at the first failure: a missing code is reported even when the name is also
        // missing. Empty strings fail, whitespace-only strings pass.
        if (shipperCode == null || shipperCode.isEmpty()) {
            return msgValueRequired("Shipper Code");
        }
        if (shipperName == null || shipperName.isEmpty()) {
            return msgValueRequired("Shipper Name");
        }
        return msgNoError();
    }
}
