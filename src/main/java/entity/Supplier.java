/*
 * Maps rows of the supplier table to a JPA entity with a code key, a required name, an optional
 * address, a one-character status and audit columns. Setters store the value, then report the old
 * and new values to the inherited changeSupport under the property name. The no-arg constructor
 * runs create() and sets status 'A', while the key-only constructor does neither. equals and
 * hashCode use supplierCode alone, and getSaveError checks code then name.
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
@Table(name = "supplier")
@NamedQueries({
    // Returns every supplier row in no stated order.
    @NamedQuery(name = "Supplier.findAll", query = "SELECT s FROM Supplier s")})
public class Supplier extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key field; equals, hashCode and getPrimarykey read nothing else.
    @Id
    @Basic(optional = false)
    @Column(name = "SupplierCode", nullable = false, length = 45)
    private String supplierCode;
    @Basic(optional = false)
    @Column(name = "SupplierName", nullable = false, length = 100)
    private String supplierName;
    // Nullable and up to 255 characters; getSaveError never looks at it.
    @Column(name = "Address", length = 255)
    private String address;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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

    // Order: the inherited create() runs first, then status is forced to 'A'.
    public Supplier() {
        create();
        this.status = 'A';
    }

    public Supplier(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        String oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        String oldSupplierName = this.supplierName;
        this.supplierName = supplierName;
        changeSupport.firePropertyChange("supplierName", oldSupplierName, supplierName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public char getStatus() {
        return status;
    }

    // The old value is captured before the overwrite so the change report carries both values.
    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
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
        // Hash equals the code's String hash, or 0 for a null code.
        hash += (supplierCode != null ? supplierCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Supplier)) {
            return false;
        }
        Supplier other = (Supplier) object;
        // Equal only when both codes are null or both are equal strings; a Supplier with code "S1"
        // equals any other Supplier with "S1" whatever its name or status.
        if ((this.supplierCode == null && other.supplierCode != null) || (this.supplierCode != null && !this.supplierCode.equals(other.supplierCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the supplier name, which is null until set.
        return supplierName;
    }

    @Override
    public Object getPrimarykey() {
        return supplierCode;
    }

    @Override
    public String getSaveError() {
        // Only code and name are required here, tested in that order with isEmpty, so " " passes.
        // Address, status and length limits are not checked.
        if (supplierCode == null || supplierCode.isEmpty()) {
            return msgValueRequired("Supplier Code");
        }
        if (supplierName == null || supplierName.isEmpty()) {
            return msgValueRequired("Supplier Name");
        }
        return msgNoError();
    }
}
