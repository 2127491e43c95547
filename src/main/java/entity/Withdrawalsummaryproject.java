/*
 * Holds one project's share of a withdrawal summary: a Project, an amount and required remarks,
 * linked to a Withdrawalsummary through withdrawalNo. Every setter fires a property change event
 * through the inherited changeSupport. setAmount also has the linked summary recompute its
 * discount, so the discount follows edits to the amount. The no-argument and three-argument
 * constructors run the inherited create() hook, but the key-only one does not. getSaveError
 * accepts the row only when remarks are non-empty. Equality uses the generated key and falls back
 * to the creation date for unsaved rows.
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
import javax.persistence.Transient;

@Entity
@Table(name = "withdrawalsummaryproject")
@NamedQueries({
    @NamedQuery(name = "Withdrawalsummaryproject.findAll", query = "SELECT p FROM Withdrawalsummaryproject p")})
public class Withdrawalsummaryproject extends BaseEntity implements Serializable {
    @Transient
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalsummaryProjectID", nullable = false)
    private Integer withdrawalsummaryProjectID;
    // Neither link cascades and both join columns are nullable, so a row can exist without a
    // summary or project, and a linked summary is not saved along with this row.
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "ProjectCode", referencedColumnName = "ProjectCode")
    @ManyToOne
    private Project projectCode;
    // Primitive, so a new row starts at 0.0 until setAmount is called.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private double amount;
    // Required and limited to 255 characters in the column; getSaveError enforces only that it is
    // present and non-empty.
    @Basic(optional = false)
    @Column(name = "Remarks", nullable = false, length = 255)
    private String remarks;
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

    public Withdrawalsummaryproject() {
        super();
        create();
    }

    // Sets only the key, without calling create() or firing any change event.
    public Withdrawalsummaryproject(Integer withdrawalsummaryProjectID) {
        this.withdrawalsummaryProjectID = withdrawalsummaryProjectID;
    }

    // Assigns the fields directly, so no change events fire and the summary's discount is not
    // recomputed. The amount stays 0.0 until setAmount is called.
    public Withdrawalsummaryproject(Withdrawalsummary withdrawalNo, Project project, String remarks) {
        this.withdrawalNo = withdrawalNo;
        this.projectCode = project;
        this.remarks = remarks;
        create();
    }

    public Integer getWithdrawalsummaryProjectID() {
        return withdrawalsummaryProjectID;
    }

    public void setWithdrawalsummaryProjectID(Integer withdrawalsummaryProjectID) {
        Integer oldWithdrawalsummaryProjectID = this.withdrawalsummaryProjectID;
        this.withdrawalsummaryProjectID = withdrawalsummaryProjectID;
        changeSupport.firePropertyChange("withdrawalsummaryProjectID", oldWithdrawalsummaryProjectID, withdrawalsummaryProjectID);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Project getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(Project projectCode) {
        Project oldProjectCode = this.projectCode;
        this.projectCode = projectCode;
        changeSupport.firePropertyChange("projectCode", oldProjectCode, projectCode);
    }

    public double getAmount() {
        return amount;
    }

    // The event fires before the recompute, so listeners see the new amount first. The summary
    // then recomputes while this field already holds the new value.
    public void setAmount(double amount) {
        double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);

        // Without a linked summary nothing is recomputed, and linking one later through
        // setWithdrawalNo does not trigger a recompute.
        if (withdrawalNo != null) {
            withdrawalNo.recomputeDiscount();
        }
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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
        // Unsaved rows all hash to 0. This stays consistent with equals, which never treats rows
        // with different keys as equal.
        int hash = 0;
        hash += (withdrawalsummaryProjectID != null ? withdrawalsummaryProjectID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Withdrawalsummaryproject)) {
            return false;
        }
        Withdrawalsummaryproject other = (Withdrawalsummaryproject) object;
        // Different keys, or one key null while the other is set, make the rows unequal.
        if ((this.withdrawalsummaryProjectID == null && other.withdrawalsummaryProjectID != null) || (this.withdrawalsummaryProjectID != null && !this.withdrawalsummaryProjectID.equals(other.withdrawalsummaryProjectID))) {
            return false;
        }
        // This test applies only when both keys are null, because the earlier check already
        // returned for a mixed pair. Two unsaved rows are then equal when their creation dates are
        // equal or both null, so two new rows stamped with the same instant compare equal.
        if (this.withdrawalsummaryProjectID == null && ((this.createdDate == null && other.createdDate != null) || (this.createdDate != null && !this.createdDate.equals(other.createdDate)))) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // Shows the remarks text, which may be null, for example when the three-argument
        // constructor receives null.
        return remarks;
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalsummaryProjectID;
    }

    @Override
    public String getSaveError() {
        // Null and empty remarks give the same required message. A string of spaces is not empty
        // and passes.
        if (remarks == null) {
            return msgValueRequired("Remarks");
        } else {
            if (remarks.isEmpty()) {
                return msgValueRequired("Remarks");
            } else {
                return msgNoError();
            }
        }
    }

}
