/*
 * Models one received line of goods: the item, quantities received and issued, a unit price with
 * five compounding percentage adjustments, the resulting amount and the part of it paid, plus
 * optional batch, mileage and package details. Each line belongs to a Receivingsummary and may
 * link to a Purchasing line and a Request. Changing the received quantity, the price or any
 * percentage recomputes amount and fires a totalAmount change on the summary; changing the
 * received quantity also asks a linked request to recompute its ordered figure. Withdrawals from
 * this line feed issuedQuantity through recomputeIssuedQuantity, and available is received minus
 * issued.
 */
package entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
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
import javax.persistence.Transient;

@Entity
@Table(name = "receiving")
@NamedQueries({
    @NamedQuery(name = "Receiving.findAll", query = "SELECT r FROM Receiving r")})
public class Receiving extends BaseEntity implements Serializable {

	 // This class keeps its own change-support object: every setter here fires on it, and the
	 // overridden add and remove listener methods register on it, so listeners must come through
	 // those methods to hear this entity's events. Marked transient so it is not mapped to a
	 // column.
	 @Transient
	    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	 
	 // Starts at 0 from the constructor, as does issuedQuantity, so getAvailable returns a number
	 // for a new line rather than null.
	 @Basic(optional = false)
	    @Column(name = "ReceivedQuantity", nullable = false)
	    private Double receivedQuantity;
	    @Basic(optional = false)
	    @Column(name = "IssuedQuantity", nullable = false)
	    private Double issuedQuantity;
	    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
	    // The five percentages are fractions applied one after another by recomputeAmount; 0.1
	    // adds ten percent of the price as already adjusted by the percentages before it.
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
	   
    // Derived by recomputeAmount; setAmount can also assign it directly, but any later change to
    // quantity, price or a percentage overwrites it.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    
    
    // A primitive, so it is never null; getBalance subtracts it from amount.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    
    @Column(name = "BatchNo")
    private String batchNo;
    @Column(name = "PreviousMileage")
    private Double previousMileage;
    @Column(name = "CurrentMileage")
    private Double currentMileage;
  
    @Basic(optional = false)
    @Column(name = "PackageQuantity")
    private Double packageQuantity;
    @Basic(optional = false)
    @Column(name = "Weight")
    private Double weight;
    @Basic(optional = false)
    @Column(name = "Volume")
    private String volume;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate; 
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    
    // Withdrawals point back through their receivingID; only merge and refresh cascade, so
    // persisting or removing this line does not carry to them.
    @OneToMany(cascade = {CascadeType.MERGE,CascadeType.REFRESH}, mappedBy = "receivingID")
    private List<Withdrawal> withdrawalList;
    

    private static final long serialVersionUID = 1L;
    // Generated by the database identity column, so it stays null until the line is persisted;
    // unsaved lines therefore compare only by item in equals.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Long receivingID;
    
    // Optional link to a PO line; when set, getSaveError checks that PO line's balance.
    @JoinColumn(name = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;
    
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingsummary receivingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    
    // Optional; when set, every change to the received quantity makes the request recompute its
    // ordered figure.
    @JoinColumn(name = "RequestID")
    @ManyToOne
    private Request requestID;
    
    
    
    // Calls create() first, then sets both quantities to 0 so available starts at 0.0 rather than
    // null.
    public Receiving() {
    	create();
    	this.issuedQuantity=(double) 0;
    	this.receivedQuantity=(double) 0;
	}

	public Long getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Long receivingID) {
    	Long oldReceivingID=this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    public Purchasing getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Purchasing purchasingID) {
    	Purchasing oldPurchasingID=this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
    }

    public Request getRequestID() {
        return requestID;
    }

    public void setRequestID(Request requestID) {
    	Request oldRequestID=this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
    }

    public String getCreatedID() {
        return createdID;
    }

    public void setCreatedID(String createdID) {
    	String oldCreatedID=this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    public String getUpdatedID() {
        return updatedID;
    }

    public void setUpdatedID(String updatedID) {
    	String oldUpdatedID=this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }
        
    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
    	Receivingsummary oldReceivingNo=this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
    	Item oldItemCode=this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
    	// Available is read before the change so its event carries the before and after values;
    	// the amount is then recomputed, and a linked request recomputes after this line holds the
    	// new quantity.
    	Double oldAvailable=getAvailable();
    	Double oldReceivedQuantity=this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
        recomputeAmount();
        if (requestID!=null) {
			requestID.recomputeOrdered();
		}
    }

    public Double getIssuedQuantity() {
        return issuedQuantity;
    }

    public void setIssuedQuantity(Double issuedQuantity) {
    	// Changes available but not amount, since amount depends only on the received quantity,
    	// price and percentages.
    	Double oldAvailable=getAvailable();
    	Double oldIssuedQuantity=this.issuedQuantity;
        this.issuedQuantity = issuedQuantity;
        changeSupport.firePropertyChange("issuedQuantity", oldIssuedQuantity, issuedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
    }
    
    // Received minus issued, passed through BaseEntity.round2; received 10.0 and issued 3.5 give
    // round2(6.5). Returns null when either quantity is null.
    public Double getAvailable(){
    	if(receivedQuantity!=null && issuedQuantity!=null){
    		return BaseEntity.round2(receivedQuantity-issuedQuantity);
    	}else{
    		return null;
    	}
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
    	Double oldPrice=this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        recomputeAmount();
        
    }

    public float getPercentage1() {
		return percentage1;
	}

	// A plain write with no event of its own; the recompute fires the amount change and, when a
	// summary is set, its totalAmount change. The other four percentage setters behave the same
	// way.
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

    public void setAmount(Double amount) {
    	Double oldAmount=this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }
    
    
    public double getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(double paidAmount) {
		double oldPaidAmount=this.paidAmount;
		this.paidAmount = paidAmount;
		changeSupport.firePropertyChange("paidAmount",oldPaidAmount,paidAmount);
	}

	public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
    	String oldBatchNo=this.batchNo;
        this.batchNo = batchNo;
        changeSupport.firePropertyChange("batchNo", oldBatchNo, batchNo);
    }

    public Double getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(Double currentMileage) {
    	Double oldCurrentMileage=this.currentMileage;
        this.currentMileage = currentMileage;
        changeSupport.firePropertyChange("currentMileage", oldCurrentMileage, currentMileage);
    }

    
    public Double getPreviousMileage() {
		return previousMileage;
	}

	public void setPreviousMileage(Double previousMileage) {
		Double oldPreviousMileage=this.previousMileage;
		this.previousMileage = previousMileage;
		changeSupport.firePropertyChange("previousMileage", oldPreviousMileage, previousMileage);
	}

	public Double getPackageQuantity() {
        return packageQuantity;
    }

    public void setPackageQuantity(Double packageQuantity) {
    	Double oldPackageQuantity=this.packageQuantity;
        this.packageQuantity = packageQuantity;
        changeSupport.firePropertyChange("packageQuantity", oldPackageQuantity, packageQuantity);
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
    	Double oldWeight=this.weight;
        this.weight = weight;
        changeSupport.firePropertyChange("weight", oldWeight, weight);
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
    	String oldVolume=this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldVolume, volume);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
    	String oldRemarks=this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }
    
    // Applies the five percentages to the price in turn, then multiplies by the received quantity.
    private void recomputeAmount(){
    	// The summary total is read before amount changes so the summary's totalAmount event
    	// carries the figure from before this line changed.
    	Double oldTotalAmount=null;
    	if (receivingNo!=null) {
    		oldTotalAmount=receivingNo.getTotalAmount();
    	}
    	// A null price counts as 0.0 here; with price 100, percentage1 0.1 and percentage2 0.05
    	// the adjusted price goes 110 then 115.5, and untouched percentages at 0 leave it
    	// unchanged.
    	Double tempPrice = (price==null) ? 0.0 : price;
    	tempPrice=tempPrice+(tempPrice*percentage1);
    	tempPrice=tempPrice+(tempPrice*percentage2);
    	tempPrice=tempPrice+(tempPrice*percentage3);
    	tempPrice=tempPrice+(tempPrice*percentage4);
    	tempPrice=tempPrice+(tempPrice*percentage5);
    	// The amount is 0.0 when either price or received quantity is null; otherwise quantity
    	// times adjusted price, so 4 units at 115.5 give 462.0.
    	if (receivedQuantity!=null && price!=null) {    				
    		setAmount(receivedQuantity*tempPrice);    				    		
    	}else{
    		setAmount(0.0);
    	}
    	if (receivingNo!=null) {
    		receivingNo.firePropertyChange("totalAmount", oldTotalAmount, receivingNo.getTotalAmount());
    	}
    }
    
    // Sums the receivedQuantity of each withdrawal, skipping nulls, and stores the total as the
    // issued quantity so available and its event follow; withdrawals of 2.0, null and 3.0 give
    // 5.0. Requires withdrawalList to be non-null.
    public void recomputeIssuedQuantity(){
    	Double total=0.0;
		for(int i=0;i<withdrawalList.size();i++){
			if (withdrawalList.get(i).getReceivedQuantity()!=null) {
				total+=withdrawalList.get(i).getReceivedQuantity();
			}
		}
		this.setIssuedQuantity(total);
	}
    
    @Override
    public int hashCode() {
        // Uses receivingID only; objects that equals accepts share that ID, so their hashes match.
        // Unsaved lines hash to 0.
        int hash = 0;
        hash += (receivingID != null ? receivingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receiving)) {
            return false;
        }
        Receiving other = (Receiving) object;
        // Both receivingID and itemCode must match, with null matching null, so two unsaved lines
        // for the same item count as equal.
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Builds batch, item and receiving number joined by " | ", dropping the batch part when
        // batchNo is null; needs itemCode and receivingNo set.
        return ((this.getBatchNo()==null) ? "" : this.getBatchNo()+" | ") + this.getItemCode().toString()+" | "+this.getReceivingNo().getReceivingNo();
    }

    @Override
    public Object getPrimarykey() {
        return receivingID;
    }
    @Override
	public String getSaveError() {
    	
    	// Checks run in a fixed order and the first failure is returned: receiving report, item,
    	// received quantity, price, PO balance, then available.
    	if (receivingNo==null) {
			return msgValueRequired("Receiving Report No.");
		}else if (itemCode==null) {
			return msgValueRequired("Item");
		}
    			
    	if (receivedQuantity==null) {
			return msgValueRequired("Loaded");
		}else{
			// Zero is tested before negative, so 0.0 gets the zero message and -1.0 gets the
			// negative one.
			if(receivedQuantity==0.0 ){			
				return msgValueCannotBeZero("Loaded");
			}else if(receivedQuantity<0){
				return msgValueCannotBeNegative("Quantity");
			}
		}
    	
		
		if (price==null) {
			return msgValueRequired("Price");
		}else{
			// A negative price is allowed only when the item's group code equals "ADJUSTMENT"; the
			// earlier check guarantees itemCode is non-null here.
			if(price<0 && !itemCode.getItemGroupCode().getItemGroupCode().equals("ADJUSTMENT")){
				return msgValueCannotBeNegative("Price");
			}
		}
		
		if(purchasingID!=null){
			// The PO line's received total is refreshed first so the balance check sees current
			// figures; an order of 10 with 12 received gives -2 and the save is refused.
			purchasingID.recomputeReceivedQuantity();
			if (round2(purchasingID.getOrderQuantity()-purchasingID.getReceivedQuantity())<0) {
				return "Cannot order more than PO available balance.";
			}
		}
		
		// Refused when more has been issued than received; received 5 and issued 7 give available
		// -2.0.
		if (getAvailable()!=null && getAvailable()<0) {
			return "Received quantity cannot be less than Issued quantity.";
		}
		
		// Reached only when every check passes.
		return msgNoError();
	}
    
    @Override
    public Date getCreatedDate() {
        return createdDate;
    }
    public void setCreatedDate(Date createdDate){  	
    	Date oldCreatedDate=this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }
    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }       
    public void setUpdatedDate(Date updatedDate){       
    	Date oldUpdatedDate=this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }
    
    
    
    public List<Withdrawal> getWithdrawalList() {
		return withdrawalList;
	}

	public void setWithdrawalList(List<Withdrawal> withdrawalList) {
		this.withdrawalList = withdrawalList;
	}

	
	
	// Amount minus paidAmount, with no rounding, unlike getAvailable; 462.0 with 200.0 paid gives
	// 262.0. Null when amount is null.
	public Double getBalance(){
		if (amount!=null) {
			return amount-paidAmount;
		}else{
			return null;
		}
	}

	// Registers on this class's own changeSupport, the object every setter here fires on.
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	    {
	        changeSupport.addPropertyChangeListener(listener);
	    }

	    @Override
	    public void removePropertyChangeListener(PropertyChangeListener listener)
	    {
	        changeSupport.removePropertyChangeListener(listener);
	    }


}
