/*
 * Maps a salesman row with a caller-supplied code as its key, a required name, and created/updated
 * audit columns. Each setter stores the value and reports the old and new values under the field
 * name through the inherited changeSupport. Identity and hashing use the code, toString returns
 * the name, and getSaveError requires both code and name to be non-empty.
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
@Table(name = "salesman")
@NamedQueries({
    @NamedQuery(name = "Salesman.findAll", query = "SELECT s FROM Salesman s")})
public class Salesman extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is entered by hand, not generated, so getSaveError has to reject a missing code
    // before a save. The 45-character column limit is not checked there.
    @Id
    @Basic(optional = false)
    @Column(name = "SalesManCode", nullable = false, length = 45)
    private String salesManCode;
    // The column holds up to 100 characters. getSaveError rejects only null and empty names, so a
    // name made of spaces passes.
    @Basic(optional = false)
    @Column(name = "SalesManName", nullable = false, length = 100)
    private String salesManName;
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

    // Calls the inherited create(); the code-only constructor below skips it and sets only the
    // key.
    public Salesman() {
        create();
    }

    public Salesman(String salesManCode) {
        this.salesManCode = salesManCode;
    }

    public String getSalesManCode() {
        return salesManCode;
    }

    // Changing the code changes hashCode, so a Salesman already held in a hash-based collection
    // should be taken out before this call and put back after.
    public void setSalesManCode(String salesManCode) {
        String oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }

    public String getSalesManName() {
        return salesManName;
    }

    public void setSalesManName(String salesManName) {
        String oldSalesManName = this.salesManName;
        this.salesManName = salesManName;
        changeSupport.firePropertyChange("salesManName", oldSalesManName, salesManName);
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

    // The hash comes from the code only, giving 0 for a null code, so it stays consistent with
    // equals whatever the name is.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (salesManCode != null ? salesManCode.hashCode() : 0);
        return hash;
    }

    // Equality ignores the name: two salesmen with code S1 are equal even if their names differ,
    // and any two with null codes are equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Salesman)) {
            return false;
        }
        Salesman other = (Salesman) object;
        if ((this.salesManCode == null && other.salesManCode != null) || (this.salesManCode != null && !this.salesManCode.equals(other.salesManCode))) {
            return false;
        }
        return true;
    }

    // Returns the name, not the key, so two different salesmen with the same name print alike even
    // though equals tells them apart. Returns null before a name is set.
    @Override
    public String toString() {
        return salesManName;
    }

    @Override
    public Object getPrimarykey() {
        return salesManCode;
    }

    // The code is checked before the name, so a record missing both reports only Salesman Code.
    @Override
    public String getSaveError() {
        if (salesManCode == null || salesManCode.isEmpty()) {
            return msgValueRequired("Salesman Code");
        }
        if (salesManName == null || salesManName.isEmpty()) {
            return msgValueRequired("Salesman Name");
        }
        return msgNoError();
    }
}
