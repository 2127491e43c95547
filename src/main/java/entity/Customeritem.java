/*
 * JPA entity for the customeritem table, holding only a database-generated numeric key and audit
 * fields. Setters fire property changes through changeSupport, equality and hash use the key,
 * toString gives a debug form, and getSaveError never reports an error.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "customeritem")
@NamedQueries({
    @NamedQuery(name = "Customeritem.findAll", query = "SELECT c FROM Customeritem c")})
public class Customeritem extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // With IDENTITY generation the database assigns the ID on insert, so a new instance keeps a
    // null ID until it is written.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CustomerItemID", nullable = false)
    private Long customerItemID;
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

    // Calls create(); Customeritem(Long) skips it and only sets the ID.
    public Customeritem() {
        create();
    }

    public Customeritem(Long customerItemID) {
        this.customerItemID = customerItemID;
    }

    public Long getCustomerItemID() {
        return customerItemID;
    }

    public void setCustomerItemID(Long customerItemID) {
        Long oldCustomerItemID = this.customerItemID;
        this.customerItemID = customerItemID;
        // The old ID is captured before assignment so the event carries both values.
        changeSupport.firePropertyChange("customerItemID", oldCustomerItemID, customerItemID);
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
        // Items not yet inserted have null IDs and all hash to 0.
        hash += (customerItemID != null ? customerItemID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customeritem)) {
            return false;
        }
        Customeritem other = (Customeritem) object;
        // Two items without IDs compare equal; once saved, items are equal when their IDs match,
        // e.g. 5L and 5L.
        if ((this.customerItemID == null && other.customerItemID != null) || (this.customerItemID != null && !this.customerItemID.equals(other.customerItemID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For ID 5 this yields "entity.Customeritem[ customerItemID=5 ]", and for an unsaved item
        // the ID part reads null.
        return "entity.Customeritem[ customerItemID=" + customerItemID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        // Null until the row has been inserted.
        return customerItemID;
    }

    @Override
    public String getSaveError() {
        // No field is validated, so every Customeritem passes this check.
        return msgNoError();
    }
}
