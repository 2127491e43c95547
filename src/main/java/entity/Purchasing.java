/*
 * Maps one purchase order line to a JPA entity that ties an item to a purchasing summary and a
 * request, and tracks ordered and received quantities, a unit price, five stacked percentage
 * adjustments and the resulting amount. Setting the quantity, the price or any percentage calls
 * recomputeAmount, which rebuilds amount and fires a totalAmount change on the summary; setting
 * the quantity also calls the request's recomputeOrdered. The received quantity is the sum over
 * the linked Receiving rows and is rebuilt on demand by recomputeReceivedQuantity. getSaveError
 * checks required and signed values in a fixed order and returns the first failure.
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
@Table(name = "purchasing" )
@NamedQueries({
    // Purchasing.findAll returns all lines across all summaries.
    @NamedQuery(name = "Purchasing.findAll", query = "SELECT p FROM Purchasing p" )})
public class Purchasing extends BaseEntity implements Serializable{
    // orderQuantity, receivedQuantity and price are boxed Doubles that can hold null; the
    // no-argument constructor starts all three at zero.
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // Each percentage is a fraction added on top of the running price, so 0.1 means plus ten
    // percent; the float default of 0 leaves the price unchanged.
    @Basic(optional = false)
    @Column(name = "Percentage1", nullable = false)
    private float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2", nullable = false)
    private float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3", nullable = false)
    private float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4", nullable = false)
    private float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5", nullable = false)
    private float percentage5;
    // amount holds orderQuantity times the adjusted price and is written by recomputeAmount; on a
    // new instance it stays null until a quantity, price or percentage setter runs.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Column(name = "DeliveryDate" )
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate" )
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // Identity column: the id is null until the row is inserted, which is why equals falls back to
    // createdDate.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PurchasingID", nullable = false)
    private Long purchasingID;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Owning side of the link to the summary through PurchasingNo; toString, getSaveError and
    // recomputeAmount all read it.
    @JoinColumn(name = "PurchasingNo", referencedColumnName = "PurchasingNo", nullable = false )
    @ManyToOne(optional = false)
    private Purchasingsummary purchasingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false )
    @ManyToOne(optional = false)
    private Item itemCode;
    // Inverse side of the Receiving link through its purchasingID field; only refresh cascades, so
    // persisting or merging this line does not save its receivings.
    @OneToMany(cascade=CascadeType.REFRESH, mappedBy="purchasingID") 
    private List <Receiving> receivingList ;
    // Required link to a Request; setOrderQuantity notifies it through recomputeOrdered.
    @JoinColumn(name = "RequestID", referencedColumnName = "RequestID", nullable = false )
    @ManyToOne(optional = false)    
    private Request requestID ;  
    @Column(name = "Remarks")
    private String remarks;

    // Zeroing the quantities and price lets the received-quantity check and recomputeAmount do
    // arithmetic on a fresh line without unboxing null; amount and all links stay null.
    public Purchasing() {
        create() ;
        receivedQuantity = 0d ;
        orderQuantity = 0d ;
        price = 0d ;
    }
    
    public Long getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Long purchasingID) {
        Long oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Purchasingsummary getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(Purchasingsummary purchasingNo) {
        Purchasingsummary oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    // Stores the quantity without firing a change event of its own; listeners learn of it through
    // the amount event that recomputeAmount fires. The request is told only after the amount has
    // been rebuilt.
    public void setOrderQuantity(Double orderQuantity) {
        this.orderQuantity = orderQuantity;
        recomputeAmount(); 
        if (requestID != null) requestID.recomputeOrdered(); 
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    }

    public Double getPrice() {
        return price;
    }

    // Like the percentage setters below, this stores the value without its own event and relies on
    // recomputeAmount to fire the amount change.
    public void setPrice(Double price) {
        this.price = price;
        recomputeAmount(); 
    }

    public float getPercentage1() {
        return percentage1;
    }

    public void setPercentage1(float percentage1) {
        this.percentage1 = percentage1;    
        recomputeAmount(); 
    }

    public float getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(float percentage2) {
        this.percentage2 = percentage2;
        recomputeAmount(); 
    }

    public float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(float percentage3) {
        this.percentage3 = percentage3;
        recomputeAmount(); 
    }

    public float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(float percentage4) {
        this.percentage4 = percentage4;
        recomputeAmount(); 
    }

    public float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(float percentage5) {
        this.percentage5 = percentage5;
        recomputeAmount(); 
    }

    public Double getAmount() {
        return amount;
    }

    // Called by recomputeAmount; a value set directly is overwritten by the next quantity, price
    // or percentage change.
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public Request getRequestID() {
        return requestID;
    }

    // Moving the line to another request does not call recomputeOrdered on either request.
    public void setRequestID(Request requestID) {
        Request oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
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
    public int hashCode() {
        int hash = 0;
        hash += (purchasingID != null ? purchasingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Traced cases: both ids set and equal gives true; one id null with the other set fails
        // the first test; both ids null falls through to createdDate, which then has to be
        // non-null on this instance.
        if (!(object instanceof Purchasing)) {
            return false;
        }
        Purchasing other = (Purchasing) object;
        if ((this.purchasingID == null && other.purchasingID != null) || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        }
        // unsaved rows (no id yet) are told apart by their creation time
        if ((this.purchasingID != null && other.purchasingID != null) || createdDate.equals(other.createdDate)) return true ; 
        return false ; 
    }

    @Override
    public String toString() {
        return purchasingNo.toString()  ; 
    }

    @Override
    public Object getPrimarykey() {
        return purchasingID ; 
    }

    @Override
    public String getSaveError() {
        if (purchasingNo == null) return msgValueRequired("PO No.") ; 
        if (orderQuantity == null) return msgValueRequired("Order Quantity");
        if (orderQuantity == 0) return msgValueCannotBeZero("Order Quantity");
        if (orderQuantity < 0) return msgValueCannotBeNegative("Order Quantity");
        if (price == null) return msgValueRequired("Price");
        if (price < 0) return msgValueCannotBeNegative("Price");
        if (round2(getOrderQuantity()-getReceivedQuantity()) < 0) 
            return "Order quantity cannot be less than Received Quantity.";
        return msgNoError() ;
    }

    // Reads the summary total before amount changes, so the event fired at the end carries both
    // the old and the new total.
    private void recomputeAmount() {
        Double oldTotalAmount = null ; 
        if (purchasingNo != null)
            oldTotalAmount = purchasingNo.getTotalAmount() ; 
        Double tempPrice = (price == null) ? 0d : price ;
        // The percentages compound rather than add: with price 100, percentage1 0.1 and
        // percentage2 0.05 the price becomes 110 and then 115.5, not 115; each float is widened to
        // double in the product.
        tempPrice = tempPrice + (tempPrice * percentage1) ;
        tempPrice = tempPrice + (tempPrice * percentage2) ;
        tempPrice = tempPrice + (tempPrice * percentage3) ;
        tempPrice = tempPrice + (tempPrice * percentage4) ;
        tempPrice = tempPrice + (tempPrice * percentage5) ;
        // With quantity 2 and that adjusted price, the amount is 231; a null quantity or price
        // gives 0 instead.
        if (orderQuantity != null && price != null)
            setAmount(orderQuantity * tempPrice) ;
        else
            setAmount(0d);
        // Fires totalAmount on the summary with the values getTotalAmount returned before and
        // after setAmount, so the summary's listeners hear of any line change.
        if (purchasingNo != null)
            purchasingNo.firePropertyChange("totalAmount", oldTotalAmount,purchasingNo.getTotalAmount());       
}

    // Sums each linked receiving's quantity, so receipts of 2, 3 and 5 give 10, and stores the
    // total through setReceivedQuantity so a change event fires; receivingList has to be loaded
    // and non-null, and an empty list yields 0.
    public void recomputeReceivedQuantity() {
        Double total = 0d ;
        for (int i=0; i<receivingList.size(); i++) {
            total += receivingList.get(i).getReceivedQuantity();
        }
        setReceivedQuantity(total);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    // Replaces the list without a change event and without touching receivedQuantity; calling
    // recomputeReceivedQuantity afterwards brings the total in line.
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }
}
