/*
 * Maps one line of a request to the request table: an item, a requested quantity, a price and an
 * ordered figure, linked many-to-one to its Requestsummary header and to an Item. Each scalar and
 * reference setter stores the new value and then passes the old and new values to the inherited
 * changeSupport under the property's name; the two list setters only store. recomputeOrdered
 * rebuilds ordered from the Receiving and Purchasing rows that point back at this line.
 * getSaveError checks the line's own fields in a fixed order before a save, and hashing, equality
 * and getPrimarykey all rest on the generated requestID.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "request")
@NamedQueries({
    @NamedQuery(name = "Request.findAll", query = "SELECT r FROM Request r")})
public class Request extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database fills this in on insert (IDENTITY strategy), so it stays null on a new instance
    // until the entity has been persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "RequestID", nullable = false)
    private Long requestID;
    @JoinColumn(name = "RequestNo", referencedColumnName = "RequestNo", nullable = false)
    @ManyToOne(optional = false)
    private Requestsummary requestNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;
    @Basic(optional = false)
    @Column(name = "Ordered", nullable = false)
    private Double ordered;
    @Column(name = "Price")
    private Double price;
    // Receiving rows own the foreign key through their requestID field; only refresh cascades to
    // them, so persisting, merging or removing this line leaves them untouched.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "requestID")
    private List<Receiving> receivingList;
    // Same ownership and refresh-only cascade as receivingList, for the Purchasing rows that point
    // at this line.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "requestID")
    private List<Purchasing> purchasingList;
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

    // create() runs first, then the three numeric fields start at zero, so a fresh line fails
    // getSaveError with the zero-quantity message rather than the missing-value one.
    public Request() {
        create();
        quantity = 0d;
        ordered = 0d;
        price = 0d;
    }

    // Sets only the key: create() is not called, and quantity, ordered and price stay null.
    public Request(Long requestID) {
        this.requestID = requestID;
    }

    public Long getRequestID() {
        return requestID;
    }

    public void setRequestID(Long requestID) {
        Long oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
    }

    public Requestsummary getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(Requestsummary requestNo) {
        Requestsummary oldRequestNo = this.requestNo;
        this.requestNo = requestNo;
        changeSupport.firePropertyChange("requestNo", oldRequestNo, requestNo);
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

    public Double getOrdered() {
        return ordered;
    }

    public void setOrdered(Double ordered) {
        Double oldOrdered = this.ordered;
        this.ordered = ordered;
        changeSupport.firePropertyChange("ordered", oldOrdered, ordered);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }

    // Overwrites ordered with the sum of every received quantity plus every order quantity from
    // the linked rows, skipping null entries and treating a null list as empty. Example: receipts
    // of 5 and null plus one purchase of 3 give ordered = 8. The total goes through setOrdered, so
    // a change is reported for "ordered".
    public void recomputeOrdered() {
        Double total = 0d;
        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                if (receivingList.get(i).getReceivedQuantity() != null) {
                    total += receivingList.get(i).getReceivedQuantity();
                }
            }
        }
        if (purchasingList != null) {
            for (int i = 0; i < purchasingList.size(); i++) {
                if (purchasingList.get(i).getOrderQuantity() != null) {
                    total += purchasingList.get(i).getOrderQuantity();
                }
            }
        }
        setOrdered(total);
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

    // Hashes requestID alone; a line with no id yet hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (requestID != null ? requestID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Request)) {
            return false;
        }
        Request other = (Request) object;
        // Compares ids only; when both ids are null neither test fires, so two unsaved lines count
        // as equal.
        if ((this.requestID == null && other.requestID != null) || (this.requestID != null && !this.requestID.equals(other.requestID))) {
            return false;
        }
        return true;
    }

    // Returns the header's text, which Requestsummary.toString makes its request number, so
    // requestNo must be set before this is called.
    @Override
    public String toString() {
        return requestNo.toString();
    }

    @Override
    public Object getPrimarykey() {
        return requestID;
    }

    // Returns the message for the first failing check: header, item, quantity present, non-zero,
    // not negative, then price. Example: quantity -2 passes the null and zero tests and yields the
    // negative-value message for "Quantity"; a null price is accepted.
    @Override
    public String getSaveError() {
        if (requestNo == null) {
            return msgValueRequired("PR No.");
        } else if (itemCode == null) {
            return msgValueRequired("Item");
        } else if (quantity == null) {
            return msgValueRequired("Quantity");
        } else if (quantity == 0) {
            return msgValueCannotBeZero("Quantity");
        } else if (quantity < 0) {
            return msgValueCannotBeNegative("Quantity");
        } else if (price != null && price < 0) {
            return msgValueCannotBeNegative("Price");
        } else {
            return msgNoError();
        }
    }
}
