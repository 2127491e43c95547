/*
 * JPA entity for the memo table, keyed by a memo number, that groups withdrawals and keeps
 * creation and update audit fields. Setters of mapped columns report changes through the inherited
 * changeSupport, so bound forms refresh; the withdrawal list is replaced without an event.
 * getTotalAmount computes the memo total from its withdrawals rather than storing it. Equality and
 * hashing use only the memo number.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "memo")
@NamedQueries({
    @NamedQuery(name = "Memo.findAll", query = "SELECT m FROM Memo m")})
public class Memo extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The memo number is assigned by the caller; nothing here generates it.
    @Id
    @Basic(optional = false)
    @Column(name = "MemoNo", nullable = false, length = 45)
    private String memoNo;
    // Inverse side: the memoNo field of Withdrawal owns the foreign key, so changing this list
    // alone doesn't change the database.
    @OneToMany(mappedBy = "memoNo")
    private List<Withdrawal> withdrawalList;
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

    // create() runs only in this constructor; a memo built from its number alone skips it.
    public Memo() {
        create();
    }

    public Memo(String memoNo) {
        this.memoNo = memoNo;
    }

    public String getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(String memoNo) {
        String oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        // Fires after the assignment, so listeners that read the bean see the new number.
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    // Sums the amounts of the loaded withdrawals and skips null amounts, e.g. 100.0, null and 25.5
    // give 125.5; a null list gives 0.0.
    public Double getTotalAmount() {
        Double totalAmount = 0.0;
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getAmount() != null) {
                    totalAmount += withdrawalList.get(i).getAmount();
                }
            }
        }
        return totalAmount;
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
        // The hash comes from the memo number alone, matching equals; every memo without a number
        // hashes to 0.
        hash += (memoNo != null ? memoNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Memo)) {
            return false;
        }
        Memo other = (Memo) object;
        // Two memos are equal when their numbers match or both are null; any other type, or null,
        // is unequal.
        if ((this.memoNo == null && other.memoNo != null) || (this.memoNo != null && !this.memoNo.equals(other.memoNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return memoNo;
    }

    @Override
    public Object getPrimarykey() {
        return memoNo;
    }

    @Override
    public String getSaveError() {
        // No field of a memo is checked before saving.
        return msgNoError();
    }
}
