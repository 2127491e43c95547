/*
 * Maps a payment table row that ties a paid amount to one Paymentsummary voucher and, optionally,
 * to a Withdrawalsummary and a Receivingsummary. Plain setters store a value and announce it
 * through the inherited changeSupport. setPaidAmount also fires change events for the linked
 * voucher's totalAmount and balance and the linked receiving document's balance, because those
 * values are recomputed from their payment lists and not stored. setPaidAmount only notifies the
 * documents linked at the time of the call. Equality uses the generated key and falls back to
 * creation time for unsaved rows.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "payment")
@NamedQueries({
    @NamedQuery(name = "Payment.findAll", query = "SELECT p FROM Payment p")})
public class Payment extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Null until the database assigns it on insert, which is why equals needs a fallback for rows
    // not yet saved.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentID", nullable = false)
    private Long paymentID;
    // Mandatory link, enforced by optional=false, by the non-null PaymentNo column and as the
    // first check in getSaveError.
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo", nullable = false)
    @ManyToOne(optional = false)
    private Paymentsummary paymentNo;
    // The withdrawal and receiving links are both optional; nothing here requires either one or
    // forbids setting both.
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne
    private Receivingsummary receivingNo;
    // Kept non-null: the no-argument constructor starts it at 0, and getSaveError rejects a null.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private Double paidAmount;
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

    // The key-only constructor below skips both create() and this 0 default, so a Payment built
    // that way fails getSaveError until setPaidAmount is called.
    public Payment() {
        create();
        paidAmount = 0d;
    }

    public Payment(Long paymentID) {
        this.paymentID = paymentID;
    }

    public Long getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(Long paymentID) {
        Long oldPaymentID = this.paymentID;
        this.paymentID = paymentID;
        changeSupport.firePropertyChange("paymentID", oldPaymentID, paymentID);
    }

    public Paymentsummary getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(Paymentsummary paymentNo) {
        Paymentsummary oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    // The voucher total and the receiving report balance follow the paid amount.
    public void setPaidAmount(Double paidAmount) {
        // The old totals are read before the new amount is stored. The voucher's getTotalAmount
        // and getBalance recompute from its payment list on each call, so reading them afterwards
        // would already give the new value.
        Double oldTotalAmount = null;
        Double oldBalance = null;
        if (paymentNo != null) {
            oldTotalAmount = paymentNo.getTotalAmount();
            oldBalance = paymentNo.getBalance();
        }
        Double oldReceivingBalance = null;
        if (receivingNo != null) {
            oldReceivingBalance = receivingNo.getBalance();
        }
        Double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
        // Worked example, when this payment is in the voucher's paymentList: rows of 100 and 50
        // with details of 120 give a total of 150 and a balance of 30. Raising this row from 50 to
        // 80 fires totalAmount 150 to 180 and balance 30 to 60.
        if (paymentNo != null) {
            paymentNo.firePropertyChange("totalAmount", oldTotalAmount, paymentNo.getTotalAmount());
            paymentNo.firePropertyChange("balance", oldBalance, paymentNo.getBalance());
        }
        // reassignPayments runs before the new balance is read, so the balance event carries the
        // value as it stands after that call.
        if (receivingNo != null) {
            receivingNo.reassignPayments();
            receivingNo.firePropertyChange("balance", oldReceivingBalance, receivingNo.getBalance());
        }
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
        hash += (paymentID != null ? paymentID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Payment)) {
            return false;
        }
        Payment other = (Payment) object;
        // Rejects a null key paired with a set one, and two unequal keys; past this point both
        // keys are equal or both are null. hashCode gives 0 to every unsaved row, so with two null
        // keys only the createdDate comparison below lets two new rows of the same voucher both
        // stay in a hash set.
        if ((this.paymentID == null && other.paymentID != null) || (this.paymentID != null && !this.paymentID.equals(other.paymentID))) {
            return false;
        }
        // unsaved rows (no id yet) are told apart by their creation time
        if ((this.paymentID != null && other.paymentID != null) || createdDate.equals(other.createdDate)) return true ;
        return false ;
    }

    @Override
    public String toString() {
        return "entity.Payment[ paymentID=" + paymentID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return paymentID;
    }

    // The checks run in order and the first failure wins, so a row missing both fields reports
    // only Payment No.
    @Override
    public String getSaveError() {
        if (paymentNo == null) {
            return msgValueRequired("Payment No.");
        }
        if (paidAmount == null) {
            return msgValueRequired("Paid Amount");
        }
        return msgNoError();
    }
}
