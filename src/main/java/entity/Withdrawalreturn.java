/*
 * Maps one row of the withdrawalreturn table to a JPA entity keyed by ReturnNo and linked
 * many-to-one to a Customer through CustomerCode. It has the same audit columns and
 * change-reporting setters as the other entities. equals, hashCode, toString and getPrimarykey all
 * go through returnNo. getSaveError demands only a customer, and BaseForm.performSave checks it
 * before persisting.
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
@Table(name = "withdrawalreturn")
@NamedQueries({
    @NamedQuery(name = "Withdrawalreturn.findAll", query = "SELECT w FROM Withdrawalreturn w")})
public class Withdrawalreturn extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Return number string of up to 45 characters; it is the identity for equals and hashCode and
    // is also the text toString shows.
    @Id
    @Basic(optional = false)
    @Column(name = "ReturnNo", nullable = false, length = 45)
    private String returnNo;
    // Stores the customer's code in this table's CustomerCode column; a null reference would write
    // null, which getSaveError blocks before a save.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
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

    // New returns run the inherited create(); unlike User and Usergroup, there is no status field
    // to default.
    public Withdrawalreturn() {
        create();
    }

    // Key-only instance; create() is not called, so only returnNo is set.
    public Withdrawalreturn(String returnNo) {
        this.returnNo = returnNo;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        String oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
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
        // Hash of returnNo, or 0 while it is null, in line with equals.
        hash += (returnNo != null ? returnNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Withdrawalreturn)) {
            return false;
        }
        Withdrawalreturn other = (Withdrawalreturn) object;
        // Null-safe key comparison: two returns with no number yet compare equal, and a set number
        // matches only the same string.
        if ((this.returnNo == null && other.returnNo != null) || (this.returnNo != null && !this.returnNo.equals(other.returnNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns returnNo itself, so a return that has no number yet prints as null wherever
        // toString is used.
        return returnNo;
    }

    @Override
    public Object getPrimarykey() {
        return returnNo;
    }

    @Override
    public String getSaveError() {
        // Only the customer is required; returnNo is not checked here, so a missing number fails
        // only at persist or commit.
        if (customerCode == null) {
            return msgValueRequired("Customer");
        } else {
            return msgNoError();
        }
    }
}
