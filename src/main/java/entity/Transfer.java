/*
 * Maps one line of a transfer: a quantity of one item attached to a transfer summary, plus
 * creation and update audit fields. Both associations are required many-to-one joins on the
 * TransferNo and ItemCode columns. Every setter fires a property change with the old and new value
 * through the inherited changeSupport. getSaveError checks the item first and then the quantity,
 * and equals and hashCode rest on the generated transferID.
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
@Table(name = "transfer")
@NamedQueries({
    @NamedQuery(name = "Transfer.findAll", query = "SELECT t FROM Transfer t")})
public class Transfer extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "TransferID", nullable = false)
    private Long transferID;
    // Joins on the TransferNo column of Transfersummary; optional = false and nullable = false
    // mark the link as required at both the mapping and the column level.
    @JoinColumn(name = "TransferNo", referencedColumnName = "TransferNo", nullable = false)
    @ManyToOne(optional = false)
    private Transfersummary transferNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    // Required at column level. The no-argument constructor starts it at 0, which getSaveError
    // rejects, so a real quantity must be entered before saving.
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;
    // The creation ID and date are NOT NULL columns here, so both must hold values before the row
    // is inserted.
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

    // Calls the inherited create() and starts the quantity at 0 rather than leaving it null.
    public Transfer() {
        create();
        quantity = 0d;
    }

    // Sets only the id: create() is not called and the quantity stays null, which getSaveError
    // would report as missing.
    public Transfer(Long transferID) {
        this.transferID = transferID;
    }

    public Long getTransferID() {
        return transferID;
    }

    public void setTransferID(Long transferID) {
        Long oldTransferID = this.transferID;
        this.transferID = transferID;
        changeSupport.firePropertyChange("transferID", oldTransferID, transferID);
    }

    public Transfersummary getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(Transfersummary transferNo) {
        Transfersummary oldTransferNo = this.transferNo;
        this.transferNo = transferNo;
        changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        Double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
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

    // Hash is 0 while transferID is null and Long.hashCode of the id afterwards, so it changes
    // when the id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (transferID != null ? transferID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Transfer)) {
            return false;
        }
        Transfer other = (Transfer) object;
        // While either id is missing, an object equals only itself; once both ids are set, equal
        // ids mean equal entities, so two loaded copies of transfer 7 are equal.
        if (this.transferID == null || other.transferID == null) {
            return this == other;
        }
        return this.transferID.equals(other.transferID);
    }

    @Override
    public String toString() {
        // Relies on the toString of the summary and the item; an unset link prints as null, giving
        // "null | null" on a bare instance.
        return transferNo + " | " + itemCode;
    }

    @Override
    public Object getPrimarykey() {
        return transferID;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and only the first failure is returned. A missing item is reported
        // before any quantity problem, and null is tested before the numeric comparisons, which
        // unbox the value.
        if (itemCode == null) {
            return msgValueRequired("Item");
        } else if (quantity == null) {
            return msgValueRequired("Quantity");
        } else if (quantity == 0) {
            return msgValueCannotBeZero("Quantity");
        } else if (quantity < 0) {
            return msgValueCannotBeNegative("Quantity");
        } else {
            return msgNoError();
        }
    }
}
