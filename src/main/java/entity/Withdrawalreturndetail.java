/*
 * Represents one line of a withdrawal return. It holds a returned quantity, tied to a
 * Withdrawalreturn header through returnNo and to the Withdrawal it comes back from, with an
 * optional second Withdrawal in rejectID. Setters for the key, quantity and the three links fire
 * property change events through the inherited changeSupport, while the audit setters only assign.
 * Before saving, getSaveError registers this line in the withdrawal's detail list and has the
 * withdrawal recompute its returned quantity. It rejects the line when that total exceeds the
 * released quantity. Equality and hashing follow the generated key.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "withdrawalreturndetail")
@NamedQueries({
    @NamedQuery(name = "Withdrawalreturndetail.findAll", query = "SELECT w FROM Withdrawalreturndetail w")})
public class Withdrawalreturndetail extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalReturnDetailID", nullable = false)
    private Long withdrawalReturnDetailID;
    // Primitive double, so a new detail starts at 0.0 and can never hold null.
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private double quantity;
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
    // Merge, persist and refresh cascade to this Withdrawal as well. The join column is nullable
    // by default, so a detail may have no rejectID.
    @JoinColumn(name = "RejectID", referencedColumnName = "WithdrawalID")
    @ManyToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REFRESH})
    private Withdrawal rejectID;
    // Saving or merging this detail cascades to the withdrawal, which carries over any state
    // changed on it in getSaveError.
    @JoinColumn(name = "WithdrawalID", referencedColumnName = "WithdrawalID", nullable = false)
    @ManyToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REFRESH})
    private Withdrawal withdrawalID;
    // No cascade is set, so the Withdrawalreturn header is not persisted or merged along with this
    // detail and must be saved on its own.
    @JoinColumn(name = "ReturnNo", referencedColumnName = "ReturnNo", nullable = false)
    @ManyToOne
    private Withdrawalreturn returnNo;

    // Runs the inherited create() hook on every new instance, including the ones the persistence
    // provider builds through this constructor when loading rows.
    public Withdrawalreturndetail() {
        create();
    }

    public Long getWithdrawalReturnDetailID() {
        return withdrawalReturnDetailID;
    }

    public void setWithdrawalReturnDetailID(Long withdrawalReturnDetailID) {
        Long oldWithdrawalReturnDetailID = this.withdrawalReturnDetailID;
        this.withdrawalReturnDetailID = withdrawalReturnDetailID;
        changeSupport.firePropertyChange("withdrawalReturnDetailID", oldWithdrawalReturnDetailID, withdrawalReturnDetailID);
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    // The audit setters assign without firing change events, unlike the key, quantity and
    // association setters.
    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Withdrawal getRejectID() {
        return rejectID;
    }

    public void setRejectID(Withdrawal rejectID) {
        Withdrawal oldRejectID = this.rejectID;
        this.rejectID = rejectID;
        changeSupport.firePropertyChange("rejectID", oldRejectID, rejectID);
    }

    public Withdrawal getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Withdrawal withdrawalID) {
        Withdrawal oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }

    public Withdrawalreturn getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(Withdrawalreturn returnNo) {
        Withdrawalreturn oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    @Override
    public int hashCode() {
        // Every unsaved detail hashes to 0. This agrees with equals, because two details are equal
        // only when their keys match or they are the same object.
        int hash = 0;
        hash += (withdrawalReturnDetailID != null ? withdrawalReturnDetailID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawalreturndetail)) {
            return false;
        }
        Withdrawalreturndetail other = (Withdrawalreturndetail) object;
        // an unsaved detail (no id yet) equals only itself
        if (this.withdrawalReturnDetailID == null && other.withdrawalReturnDetailID == null) {
            return this == other;
        }
        // If one key is null and the other is set, the details are unequal. Otherwise keys compare
        // by value, so two separately loaded instances with key 5 are equal.
        if ((this.withdrawalReturnDetailID == null && other.withdrawalReturnDetailID != null) || (this.withdrawalReturnDetailID != null && !this.withdrawalReturnDetailID.equals(other.withdrawalReturnDetailID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public Object getPrimarykey() {
        // Null until the identity column value is assigned on insert.
        return withdrawalReturnDetailID;
    }

    // Throws NullPointerException when withdrawalID is unset, since it is dereferenced first.
    // contains relies on equals, so an unsaved detail is found only as the same instance, while a
    // saved one matches any entry with the same key. Repeated calls therefore do not add this
    // detail twice.
    @Override
    public String getSaveError() {
        // make sure this detail counts towards the withdrawal's returned quantity
        if (!withdrawalID.getWithdrawalreturndetailList().contains(this)) {
            withdrawalID.getWithdrawalreturndetailList().add(this);
        }
        withdrawalID.recomputeReturnQuantity();
        // The check is strict: with 10 released, a recomputed return of 10 passes and 10.5 fails
        // with the Return/Delivered message.
        if (withdrawalID.getReturnQuantity() > withdrawalID.getReleasedQuantity()) {
            return msgValueCannotBeMoreThan("Return", "Delivered");
        }
        return msgNoError();
    }

}
