/*
 * JPA entity for one payment line that ties an amount and how it was paid (type, check, bank,
 * deposit date) to a payment voucher and a withdrawal document. Each setter fires a property
 * change for bound forms. setAmount also fires a balance change on both linked summaries. New
 * lines run the inherited create step and start at a zero amount. Equality uses the generated id
 * and falls back to creation time for unsaved lines; getSaveError requires a type and an amount.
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
@Table(name = "paymentdetails")
@NamedQueries({
    @NamedQuery(name = "Paymentdetails.findAll", query = "SELECT p FROM Paymentdetails p")})
public class Paymentdetails extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // With IDENTITY generation the database fills the id on insert, so a new line has a null id
    // until it is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentDetailsID", nullable = false)
    private Long paymentDetailsID;
    // Both summary links are optional many-to-one references; either may be null, and setAmount
    // checks each one before touching it.
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo")
    @ManyToOne
    private Paymentsummary paymentNo;
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;
    // the payment type combo box of the forms hands over the code as a String
    @Column(name = "PaymentType", length = 1)
    private String paymentType;
    // Check number and bank may stay null; getSaveError doesn't require them.
    @Column(name = "CheckNo", length = 45)
    private String checkNo;
    @JoinColumn(name = "BankCode", referencedColumnName = "BankCode")
    @ManyToOne
    private Bank bankCode;
    // Deposit and payment dates are timestamps and keep the time of day as well as the date.
    @Column(name = "DepositDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;
    // The column is non-null; the no-argument constructor sets 0.0, so a new line passes the
    // amount check without any input.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Column(name = "PaymentDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date paymentDate;
    @Column(name = "PaymentDesc", length = 255)
    private String paymentDesc;
    // A nullable Character, unlike the primitive char status of Receivingsummary.
    @Column(name = "Status")
    private Character status;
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

    public Paymentdetails() {
        create();
        amount = 0d;
    }

    // The id constructor skips create() and leaves amount null, which getSaveError rejects.
    public Paymentdetails(Long paymentDetailsID) {
        this.paymentDetailsID = paymentDetailsID;
    }

    public Long getPaymentDetailsID() {
        return paymentDetailsID;
    }

    public void setPaymentDetailsID(Long paymentDetailsID) {
        Long oldPaymentDetailsID = this.paymentDetailsID;
        this.paymentDetailsID = paymentDetailsID;
        changeSupport.firePropertyChange("paymentDetailsID", oldPaymentDetailsID, paymentDetailsID);
    }

    public Paymentsummary getPaymentNo() {
        return paymentNo;
    }

    // Relinking to another voucher fires only paymentNo; no balance event is fired for either
    // voucher here, unlike setAmount.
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

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        String oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
    }

    public Bank getBankCode() {
        return bankCode;
    }

    public void setBankCode(Bank bankCode) {
        Bank oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        Date oldDepositDate = this.depositDate;
        this.depositDate = depositDate;
        changeSupport.firePropertyChange("depositDate", oldDepositDate, depositDate);
    }

    public Double getAmount() {
        return amount;
    }

    // The voucher balance and the sales document balance follow the amount.
    public void setAmount(Double amount) {
        // Balances are read before the assignment, so each event can carry the value from before
        // this change.
        Double oldBalance = null;
        if (paymentNo != null) {
            oldBalance = paymentNo.getBalance();
        }
        Double oldWithdrawalBalance = null;
        // With no withdrawal link, its balance is neither read nor fired.
        if (withdrawalNo != null) {
            oldWithdrawalBalance = withdrawalNo.getBalance();
        }
        Double oldAmount = this.amount;
        this.amount = amount;
        // The amount event goes out first; the balance events follow, with values read after the
        // assignment, through each summary's own firePropertyChange.
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        if (paymentNo != null) {
            paymentNo.firePropertyChange("balance", oldBalance, paymentNo.getBalance());
        }
        if (withdrawalNo != null) {
            withdrawalNo.firePropertyChange("balance", oldWithdrawalBalance, withdrawalNo.getBalance());
        }
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        Date oldPaymentDate = this.paymentDate;
        this.paymentDate = paymentDate;
        changeSupport.firePropertyChange("paymentDate", oldPaymentDate, paymentDate);
    }

    public String getPaymentDesc() {
        return paymentDesc;
    }

    public void setPaymentDesc(String paymentDesc) {
        String oldPaymentDesc = this.paymentDesc;
        this.paymentDesc = paymentDesc;
        changeSupport.firePropertyChange("paymentDesc", oldPaymentDesc, paymentDesc);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        Character oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    // Overrides the BaseEntity audit accessors; each setter fires under its own property name.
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
        // The hash is the id alone, so every unsaved line hashes to 0.
        hash += (paymentDetailsID != null ? paymentDetailsID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Paymentdetails)) {
            return false;
        }
        Paymentdetails other = (Paymentdetails) object;
        // Lines with different ids, or one with an id and one without, are unequal.
        if ((this.paymentDetailsID == null && other.paymentDetailsID != null) || (this.paymentDetailsID != null && !this.paymentDetailsID.equals(other.paymentDetailsID))) {
            return false;
        }
        // unsaved rows (no id yet) are told apart by their creation time
        if ((this.paymentDetailsID != null && other.paymentDetailsID != null) || createdDate.equals(other.createdDate)) return true ;
        return false ;
    }

    @Override
    public String toString() {
        return "entity.Paymentdetails[ paymentDetailsID=" + paymentDetailsID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return paymentDetailsID;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and only the first failure is returned, so a line missing both type
        // and amount reports only Payment Type; an empty type string counts as missing.
        if (paymentType == null || paymentType.isEmpty()) {
            return msgValueRequired("Payment Type");
        }
        if (amount == null) {
            return msgValueRequired("Amount");
        }
        return msgNoError();
    }
}
