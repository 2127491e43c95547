/*
 * A JPA entity for one line of a sales order summary, tying a required Item, an optional product
 * Item and a Withdrawal to quantities, a price, a day count and audit fields. Every setter records
 * the old value, assigns the new one and fires a property change through the changeSupport
 * inherited from BaseEntity, so bound views see each edit. Changing order quantity, price, days or
 * any percentage also runs recomputeAmount, which rewrites amount and then fires a totalAmount
 * change on the parent Salesordersummary. The withdrawal list is summed into released totals that
 * can be copied into receivedQuantity or orderQuantity, and instances sort by seq.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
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

/**
 * This class represents the products under a PO. Item is the generalize form of the product
 * like Trackside Pedestal. 
 * Product is the more detailed version of the Item, like Trackside Pedestal that turns to the right. 
 * Same Item but different Product.
 * 
 */
@Entity
@Table(name = "salesorder")
@NamedQueries({
    // Selects every row of the table with no filter or ordering, so callers that need seq order
    // must sort the result themselves.
    @NamedQuery(name = "Salesorder.findAll", query = "SELECT s FROM Salesorder s")})
public class Salesorder extends BaseEntity implements Serializable,Comparable {
    private static final long serialVersionUID = 1L;
    
    // The database identity column assigns the id on insert, so it stays null until the line is
    // persisted, and equals and hashCode depend on that.
    @Id   
    @GeneratedValue(strategy=GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SalesOrderID", nullable = false)
    private Long salesOrderID;
    
    
    // Joins on the summary's SalesOrderNo column rather than on its generated id, and the line
    // cannot be saved without a summary.
    @JoinColumn(name = "SalesOrderNo", referencedColumnName = "SalesOrderNo", nullable = false)
    @ManyToOne(optional = false)
    private Salesordersummary salesOrderNo;
    
    
    
    // The general Item is required, and equals compares it after the id matches.
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    
    
    // Optional second Item reference, joined against the same ItemCode column of the item table as
    // itemCode.
    @JoinColumn(name = "Product", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item product;
    
    
    // Boxed Double: recomputeAmount unboxes it, so a null here makes every amount recomputation
    // throw NullPointerException; the constructor starts it at 0.0.
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    
    // Primitive, so it starts at 0 and can never be null, unlike the boxed quantities.
    @Basic(optional = false)
    @Column(name = "RequestQuantity", nullable = false)
    private double requestQuantity;
    
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    
    
    // getSaveError rejects a null or negative price before saving, and recomputeAmount multiplies
    // by it.
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    
    // The five percentage columns are stored and each setter triggers recomputeAmount, but that
    // formula reads only quantity, days and price.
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
    
    // Derived value written by recomputeAmount as orderQuantity times days times price; setAmount
    // can still overwrite it directly.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    
    // Multiplier in the amount formula; the constructor's default of 1.0 makes a fresh line's
    // amount equal quantity times price.
    @Basic(optional = false)
    @Column(name = "Days", nullable = false)
    private Double days;
    
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    
    
    
    
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    
    // Inverse side keyed by the salesOrderID field of Withdrawal; each quantity total below walks
    // this list and assumes it is not null.
    @OneToMany(mappedBy = "salesOrderID")
    private List<Withdrawal> withdrawalList;
    
    // Owning reference to a single Withdrawal; the MERGE, PERSIST and REFRESH cascades mean saving
    // or refreshing this line does the same to the referenced Withdrawal.
    @JoinColumn(name = "WithdrawalID", referencedColumnName = "WithdrawalID", nullable = false)
    @ManyToOne(cascade={CascadeType.MERGE, CascadeType.PERSIST, 
            CascadeType.REFRESH})
    private Withdrawal withdrawalID;
    
    @Column(name = "InternalCode")
    private String internalCode;
    
    @Column(name = "ProductName")
    private String productName;
    
    @Column(name = "Specs")
    private String specs;
    
    @Column(name = "Memo")
    private String memo;
    
    // Primitive char, so it always has a value; the constructor sets 'A'.
    @Column(name = "Status")
    private char status;
    
    // Sort key for compareTo; it may be null.
    @Column(name = "Seq")
    private Integer seq;
    
    // DATE temporal type keeps only the calendar date, dropping the time of day.
    @Column(name = "PrintDate")
    @Temporal(TemporalType.DATE)
    private Date printDate;
    
    @Column(name = "Available")
    private double available;
    
     // Runs the inherited create() first, then sets defaults so the boxed fields used in
     // arithmetic are non-null; amount stays null until the first recompute.
     public Salesorder() {
        create();
        
        status = 'A';
        receivedQuantity = 0.0;
        orderQuantity = 0.0;
        price = 0.0;
        days = 1.0;
        
        // Starting with an empty list lets the withdrawal totals return 0 on a new, unsaved line
        // instead of failing.
        withdrawalList = new ArrayList<>();
        
    }
         

    public Long getSalesOrderID() {
        return salesOrderID;
    }

    // All setters follow the same pattern of saving the old value, assigning and then firing the
    // event with both values, so listeners see the change only after the field is set.
    public void setSalesOrderID(Long salesorderID) {
        Long oldSalesOrderID= this.salesOrderID;
        this.salesOrderID = salesorderID; 
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesorderID);
            
        
    }

   
    
    public Salesordersummary getSalesOrderNo() {
        
        return salesOrderNo;
    }

    public void setSalesOrderNo(Salesordersummary salesorderNo) {
        Salesordersummary oldSalesOrderNo = this.salesOrderNo;
        this.salesOrderNo = salesorderNo;
        changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo,salesorderNo);
    }

   
    
    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

   
    
    public Item getProduct() {
        
        
        return product;
    }

    public void setProduct(Item product) {
        Item oldProduct= this.product;
        this.product = product;
        changeSupport.firePropertyChange("product", oldProduct, product);
        
        
        
    }

    
    
    public Double getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Double orderQuantity) {
        // Unboxing into a primitive throws NullPointerException if the current value is null; a
        // null argument is accepted here but fails later in recomputeAmount.
        double oldOrderQuantity = this.orderQuantity;
        this.orderQuantity = orderQuantity;
        
        // All three branches fire the same orderQuantity event, so withdrawalID and memo do not
        // affect what listeners receive.
        if(this.withdrawalID!=null){
            if(this.memo!=null)
                changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity, orderQuantity);
            else
                changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity, orderQuantity);
        }else{
            changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity, orderQuantity);
        }
        // Runs after the quantity event, so listeners see the new quantity before the amount and
        // summary total change.
        recomputeAmount();
                
    }

    
    
    
    public double getRequestQuantity() {
        return requestQuantity;
    }

    public void setRequestQuantity(double requestQuantity) {
        double oldRequestQuantity= this.requestQuantity;
        this.requestQuantity = requestQuantity;
        changeSupport.firePropertyChange("requestQuantity", oldRequestQuantity, requestQuantity);
    }

    

        
       
    
    
    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
        
        
    }

    
    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity= receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    }

    
    
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        // Recomputes only after the price event has fired; a null price makes this step throw.
        recomputeAmount();
        
        
    }

    
    

    public float getPercentage1() {
        return percentage1;
    }

    public void setPercentage1(float percentage1) {
        float oldPercentage1 = this.percentage1;
        this.percentage1 = percentage1;
        changeSupport.firePropertyChange("percentage1", oldPercentage1, percentage1);
        // Recomputes even though the amount formula does not read any percentage, so listeners
        // still get amount and totalAmount events.
        recomputeAmount();
        
    }

    
    
    
    public float getPercentage2() {
       
        return percentage2;
    }

    public void setPercentage2(float percentage2) {
        float oldPercentage2 = this.percentage2;
        this.percentage2 = percentage2;
        changeSupport.firePropertyChange("percentage2", oldPercentage2, percentage2);
        recomputeAmount();
    }

        
        
    
    
    public float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(float percentage3) {
        float oldPercentage3 = this.percentage3;
        this.percentage3 = percentage3;
        changeSupport.firePropertyChange("percentage3", oldPercentage3, percentage3);
        recomputeAmount();
        
        
    }

        
       
    
    public float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(float percentage4) {
        float oldPercentage4 = this.percentage4;
        this.percentage4 = percentage4;
        changeSupport.firePropertyChange("percentage4", oldPercentage4, percentage4);
        recomputeAmount();
    }

       
    
    
    public float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(float percentage5) {
        float oldPercentage5 = this.percentage5;
        this.percentage5 = percentage5;
        changeSupport.firePropertyChange("percentage5", oldPercentage5, percentage5);
        recomputeAmount();
    }

        
        
       
    
    
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount= this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    
    
    public Double getDays() {
        return days;
    }

    public void setDays(Double days) {
        Double oldDays = this.days;
        this.days = days;
        changeSupport.firePropertyChange("days", oldDays, days);
        // Days is a factor in the amount, so for example 2 days, quantity 3 and price 5.0 give an
        // amount of 30.0.
        recomputeAmount();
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

    
    
    
    public String getInternalCode() {
        return internalCode;
    }

    public void setInternalCode(String internalCode) {
        String oldInternalCode= this.internalCode;
        this.internalCode = internalCode;
        changeSupport.firePropertyChange("internalCode", oldInternalCode, internalCode);
    }

    
    
    
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        String oldProductName=this.productName;
        this.productName = productName;
        changeSupport.firePropertyChange("productName", oldProductName, productName);
    }

    
    
    
    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        String oldSpecs= this.specs;
        this.specs = specs;
        changeSupport.firePropertyChange("specs", oldSpecs, specs);
    }

    
    
    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        String oldMemo = this.memo;
        this.memo = memo;
        changeSupport.firePropertyChange("memo", oldMemo, memo);
    }

    
   
    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq=this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
        
    }

    
    
    public Date getPrintDate() {
        return printDate;
    }

    
    public void setPrintDate(Date printDate) {
        Date oldPrintDate = this.printDate;
        this.printDate = printDate;
        changeSupport.firePropertyChange("printDate", oldPrintDate, printDate);
    }

    
    public double getAvailable() {
        return available;
    }

    public void setAvailable(double available) {
        double oldAvailable = this.available;
        this.available = available;
        changeSupport.firePropertyChange("available", oldAvailable, available);
    }

    // Sums released quantities over the withdrawal list and skips null entries, so releases of
    // 3.0, null and 2.5 give 5.5; it returns the same figure as getTotalReceivedQuantity.
    public Double getTotalIssuedQty(){
        double issuedQty=0;
        List<Withdrawal>wlist=withdrawalList;
        for(int k=0;k<wlist.size();k++){
            if(wlist.get(k).getReleasedQuantity()!=null)
                issuedQty+= wlist.get(k).getReleasedQuantity();
        }
        return issuedQty;
    }
     
    
    
   
    // Hashes only the id, so every unsaved line hashes to 0; this still agrees with equals,
    // because lines that are equal either share an id or are the same instance.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (salesOrderID != null ? salesOrderID.hashCode() : 0);
        
        return hash;
    }
   
    // A null argument fails the instanceof test and returns false.
    @Override
    public boolean equals(Object object) {
        
        if (!(object instanceof Salesorder)) {
            return false;
        }
        
        Salesorder other = (Salesorder) object;
        
        // an unsaved line (no id yet) equals only itself
        if (this.salesOrderID == null && other.salesOrderID == null)
            return this == other;
        
        if ((this.salesOrderID == null && other.salesOrderID != null) || 
                (this.salesOrderID != null && !this.salesOrderID.equals(other.salesOrderID))) {
            return false;
        }
        
        
        // Even with matching ids, lines whose itemCode differs are unequal, and a null itemCode
        // matches only another null.
        if ((this.itemCode==null && other.itemCode!=null) ||
                this.itemCode!=null && !this.itemCode.equals(other.itemCode)){
                return false;
        }
        
        return true;
    }

    @Override
    public String toString() {
        
        // Shows the parent summary's text, or an empty string when no summary is set, so all lines
        // of one summary print alike.
        return salesOrderNo != null ? salesOrderNo.toString() : "";
    }

    @Override
    public Object getPrimarykey() {
        
        return salesOrderID;
    }

    // Checks run in a fixed order and only the first failure is reported; with a summary and
    // quantity set but a price of -1, the negative-price message comes back. Item and withdrawal
    // are not checked here.
    @Override
    public String getSaveError() {
        
        if(salesOrderNo==null)
            return msgValueRequired("PO No.");
        else if(orderQuantity==null)
            return msgValueRequired("Order Quantity");
        else if(price==null) 
            return msgValueRequired("Price");
        else if(this.price<0)    
            return msgValueCannotBeNegative("Price");
        else
            return msgNoError();
            
    }
    
    
    // The summary's total is read before the amount changes and again after, so its totalAmount
    // event carries both values. With quantity 4, days 1 and price 2.5 the amount becomes 10.0.
    // Any null among the three factors throws NullPointerException.
    private void recomputeAmount() {
        
        Double oldTotalAmount= null;
        if(this.salesOrderNo!=null)
            oldTotalAmount= this.salesOrderNo.getTotalAmount();
        
        
        setAmount( (this.orderQuantity * this.days) * this.price);
        
        
        // notify listeners of the summary that its total may have changed
        if(salesOrderNo!=null)
            salesOrderNo.firePropertyChange("totalAmount", oldTotalAmount,salesOrderNo.getTotalAmount());
        
       
        
        
    }
    
    
    // Replaces receivedQuantity with the sum of non-null released quantities and fires its change
    // event; it is not recomputed automatically when withdrawals change.
    public void recomputeReceivedQuantity(){
        
        Double total=0d;
        for(int i=0; i<this.withdrawalList.size(); i++){
            if(this.withdrawalList.get(i).getReleasedQuantity()!=null)
                total+=this.withdrawalList.get(i).getReleasedQuantity();
       }
       setReceivedQuantity(total);
        
    }
    
    // Same sum as recomputeReceivedQuantity, but it only returns the value and leaves the field
    // and listeners untouched.
    public double getTotalReceivedQuantity(){
        Double total=0d;
        for(int i=0; i<this.withdrawalList.size(); i++){
            if(this.withdrawalList.get(i).getReleasedQuantity()!=null)
                total+=this.withdrawalList.get(i).getReleasedQuantity();
       }
        
       return total;
        
        
    }
    
    // Sets orderQuantity to the released total, which also recomputes the amount; releases of 2
    // and 3 with days 1 and price 10 give a quantity of 5 and an amount of 50.
    public void recomputeOrderQuantity(){
        Double total=0d;
        for(int i=0; i<this.withdrawalList.size(); i++){
            if(this.withdrawalList.get(i).getReleasedQuantity()!=null)
                total+=this.withdrawalList.get(i).getReleasedQuantity();
       }
       setOrderQuantity(total);
        
    }
    
    
    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    // Unlike the other setters this fires no event, and a null list makes the total methods throw.
    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    
    public Withdrawal getWithdrawalID() {
        return withdrawalID;
    }

    // Only the owning reference changes here; this line is not added to the Withdrawal's own
    // collections.
    public void setWithdrawalID(Withdrawal withdrawalID) {
        Withdrawal oldWithdrawalID=this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
            
        
    }

    // Orders by seq ascending; if either seq is null it returns 0, so a stable sort such as
    // Collections.sort keeps those pairs in their existing order.
    @Override
    public int compareTo(Object t) {
        if(this.seq!=null&& ((Salesorder)t).getSeq()!=null)
            return this.seq.compareTo(((Salesorder)t).getSeq());
        else 
            return 0;
    }

    


   
   
}
