/*
 * JPA entity for one row of the withdrawal table: a line under a Withdrawalsummary that carries
 * quantities, price and amount, and links to a receiving, a sales order, an item or project, and a
 * memo. Setters record the old value, assign the new one and fire a property change through the
 * inherited changeSupport. Many of them also trigger recalculation: quantity and price changes
 * rebuild the amount, and the amount change notifies the summary and memo. Many methods read
 * withdrawalNo.getTypeCode() without a null check, so the summary must be attached before
 * quantities are edited or getSaveError runs.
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
import javax.persistence.Transient;

/**
 * Identity comes from withdrawalID together with seq in equals, while compareTo orders lines by
 * seq only.
 */
@Entity
@Table(name = "withdrawal")
@NamedQueries({@NamedQuery(name = "Withdrawal.findAll", query = "SELECT w FROM Withdrawal w")})
public class Withdrawal extends BaseEntity implements Serializable, Comparable {
  private static final long serialVersionUID = 1L;
    
  // The database identity column generates this value, so it stays null until the row is
  // persisted, and hashCode returns 0 until then.
  @Id
  @GeneratedValue(strategy=GenerationType.IDENTITY)
  @Basic(optional = false)
  @Column(name = "WithdrawalID", nullable = false)
  private Long withdrawalID;
  
  // Line order within the summary; compareTo sorts by it and equals also compares it.
  @Column(name = "Seq")
  private Integer seq;
  
  // The no-argument constructor defaults this to 1.0. recomputeAmount multiplies it by price.
  @Basic(optional = false)
  @Column(name = "ReleasedQuantity", nullable = false)
  private Double releasedQuantity;
  
  // Derived by recomputeReceivedQuantity from quantity1..3, or from releasedQuantity as a
  // fallback.
  @Column(name = "ReceivedQuantity", precision = 22)
  private Double receivedQuantity;
  
  // Filled by recomputeReturnQuantity as the sum of the linked return detail quantities.
  @Column(name = "ReturnQuantity", precision = 22)
  private Double returnQuantity;
  @Column(name = "VariancePercent")
  private Float variancePercent;
  @Basic(optional = false)
  @Column(name = "Price", nullable = false)
  private Double price;  
  // A primitive, so it is never null; getBalance subtracts it from amount.
  @Basic(optional = false)
  @Column(name = "PaidAmount", nullable = false)
  private double paidAmount;
  // The five percentage setters fire no property change and only call recomputeAmount, which reads
  // releasedQuantity and price alone.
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
  @Basic(optional = false)
  @Column(name = "Direct1", nullable = false)
  private double direct1;
  // Kept equal to releasedQuantity × price by recomputeAmount, or 0 when either factor is null.
  @Basic(optional = false)
  @Column(name = "Amount", nullable = false)
  private Double amount;
  @Basic(optional = false)
  @Column(name = "CreatedDate", nullable = false)
  @Temporal(TemporalType.TIMESTAMP)
  private Date createdDate;
  @Column(name = "UpdatedDate")
  @Temporal(TemporalType.TIMESTAMP)
  private Date updatedDate;
  @Basic(optional = false)
  @Column(name = "CreatedID", nullable = false, length = 15)
  private String createdID;
  @Column(name = "UpdatedID", length = 15)
  private String updatedID;
  @Column(name = "Memo", length = 100)
  private String memo;

  // Owning summary. Its type code ("QT", "IS", "ADJ") selects branches in the setters, in
  // recomputeReceivedQuantity and in getSaveError.
  @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo", nullable = false)
  @ManyToOne(optional = false)
  private Withdrawalsummary withdrawalNo;
  // getSaveError adds this line to this receiving's withdrawal list before checking the available
  // balance.
  @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID", nullable = false)
  @ManyToOne(optional = false)
  private Receiving receivingID;
  
  @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
  @ManyToOne
  private Item itemCode;
  @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
  @ManyToOne  
  private Memo memoNo;
  
  // The inverse side is mapped by Withdrawalreturndetail.withdrawalID, and only merge and refresh
  // cascade from here. recomputeReturnQuantity and getReturnDetail iterate this list, so it must
  // be non-null for them.
  @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalID")
  private List<Withdrawalreturndetail> withdrawalreturndetailList;
  
  @JoinColumn(name = "SiteCodeDetail", referencedColumnName = "SiteCode")
  @ManyToOne
  private Site siteCodeDetail;
  // Partial quantities that recomputeReceivedQuantity sums when the summary type is "IS"; each
  // setter triggers that sum.
  @Column(name = "Quantity1")
  private Double quantity1;
  @Column(name = "Quantity2")
  private Double quantity2;
  @Column(name = "Quantity3")
  private Double quantity3;
  
  @JoinColumn(name = "ProjectCode", referencedColumnName = "ProjectCode")
  @ManyToOne
  private Project projectCode;
  @JoinColumn(name = "WithdrawalsummaryProjectID", referencedColumnName = "WithdrawalsummaryProjectID")
  @ManyToOne
  private Withdrawalsummaryproject withdrawalsummaryProjectID;
  @JoinColumn(name = "SalesOrderID", referencedColumnName = "SalesOrderID", nullable = false)
  @ManyToOne(optional = false)
  private Salesorder salesOrderID;
  // The no-argument constructor sets 'A'. setStatus makes the summary recompute its discount.
  @Column(name = "Status")
  private char status;
  @Column(name = "Available")
  private double available;  
  
  // Transient, so it is not persisted. setReleasedQuantity sets it to true to mark the line as
  // changed in memory.
  @Transient
  boolean edited;
  
  // Runs create() first and then assigns the defaults straight to the fields, so no change events
  // or recalculations fire. Amount 0.0 already equals 1.0 × 0.0.
  public Withdrawal() {
    create();
    status = 'A';
    amount = 0.0;
    paidAmount = 0.0;
    price = 0.0;
    releasedQuantity = 1.0;
  }

  // Leaves every other field unset: wrapper fields stay null, and status is the char default, not
  // 'A'.
  public Withdrawal(Long withdrawalID) {
    this.withdrawalID = withdrawalID;
  }

  // Assigns fields directly, so amount is taken as given and not checked against releasedQuantity
  // × price.
  public Withdrawal(Long withdrawalID, Double releasedQuantity, Double price, Double amount) {
    this.withdrawalID = withdrawalID;
    this.releasedQuantity = releasedQuantity;
    this.price = price;
    this.amount = amount;
  }

  public Long getWithdrawalID() {
    return withdrawalID;
  }

  // Setters in this class share a pattern: keep the old value, assign the new one, then fire the
  // change so listeners receive both values.
  public void setWithdrawalID(Long withdrawalID) {
    Long oldWithdrawalID = this.withdrawalID;
    this.withdrawalID = withdrawalID;
    changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
  }
  
  public Integer getSeq() {
    return seq;
  }

  public void setSeq(Integer seq) {
    Integer oldSeq = this.seq;
    this.seq = seq;
    changeSupport.firePropertyChange("seq", oldSeq, seq);
  }

  public Double getReleasedQuantity() {
    return releasedQuantity;
  }

  // The order is fixed. The edited flag is set and the amount is recomputed before the sales order
  // recounts, so the sales order sees the new quantity. For example, quantity 3 at price 2.5 gives
  // amount 7.5.
  public void setReleasedQuantity(Double releasedQuantity) {
    Double oldReleasedQuantity = this.releasedQuantity;
    this.releasedQuantity = releasedQuantity;
    changeSupport.firePropertyChange("releasedQuantity", oldReleasedQuantity, releasedQuantity);
    setEdited(true);
    recomputeEstimated();
    recomputeAmount();
    // withdrawalNo is dereferenced here without a null check. For summaries other than "QT", the
    // linked sales order recounts its received quantity.
    if(!withdrawalNo.getTypeCode().getTypeCode().equals("QT")) {
      if(salesOrderID != null) {
        salesOrderID.recomputeReceivedQuantity();
      }
    }
  }

  public Double getReceivedQuantity() {
    return receivedQuantity;
  }

  // Also reruns recomputeAmount, which depends only on releasedQuantity and price; the rerun still
  // fires the summary and memo total events.
  public void setReceivedQuantity(Double receivedQuantity) {
    Double oldReceivedQuantity = this.receivedQuantity;
    this.receivedQuantity = receivedQuantity;
    changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    recomputeAmount();
  }

  public Double getReturnQuantity() {
    return returnQuantity;
  }

  // Called by recomputeReturnQuantity with the summed detail quantities.
  public void setReturnQuantity(Double returnQuantity) {
    Double oldReturnQuantity = this.returnQuantity;
    this.returnQuantity = returnQuantity;
    changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
    recomputeEstimated();
  }
  public Float getVariancePercent() {
    return variancePercent;
  }

  public void setVariancePercent(Float variancePercent) {
    Float oldVariancePercent = this.variancePercent;
    this.variancePercent = variancePercent;
    changeSupport.firePropertyChange("variancePercent", oldVariancePercent, variancePercent);
  }

  public Double getPrice() {
    return price;
  }
  
  public void setPrice(Double price) {
    Double oldPrice = this.price;
    this.price = price;
    changeSupport.firePropertyChange("price", oldPrice, price);
    recomputeAmount();
  }
  
  public double getPaidAmount() {
    return paidAmount;
  }

  public void setPaidAmount(double paidAmount) {
    double oldPaidAmount = this.paidAmount;
    this.paidAmount = paidAmount;
    changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
  }  

  // Unboxes amount, so amount must be non-null. Example: amount 100 with paidAmount 40 gives 60.
  public Double getBalance() {
    return this.amount - this.paidAmount;
  }
    
  public double getDirect1() {
    return direct1;
  }
  
  public void setDirect1(double direct1) {
    double oldDirect1 = this.direct1;
    this.direct1 = direct1;
    changeSupport.firePropertyChange("direct1", oldDirect1, direct1);
  } 

  public float getPercentage1() {
    return percentage1;
  }

  // Assigns without firing a property change, then reruns recomputeAmount.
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

  // Fires the change, then, when a summary is attached and its type is not "ADJ", asks the summary
  // to recompute its discount from the updated line amounts.
  public void setAmount(Double amount) {
    Double oldAmount = this.amount;
    this.amount = amount;
    changeSupport.firePropertyChange("amount", oldAmount, amount);    
    if(withdrawalNo != null) {
      if(!withdrawalNo.getTypeCode().getTypeCode().equals("ADJ"))
        withdrawalNo.recomputeDiscount();
    }
  }

  public Withdrawalsummary getWithdrawalNo() {
    return withdrawalNo;
  }

  // When the new summary has a site, that site is copied into siteCodeDetail through its setter,
  // which fires an event. A null summary, or one without a site, leaves siteCodeDetail unchanged.
  public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
    Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
    this.withdrawalNo = withdrawalNo;
    changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    if(withdrawalNo != null) {
      if(withdrawalNo.getSiteCode() != null)
        setSiteCodeDetail(withdrawalNo.getSiteCode());
    }      
  }

  public Item getItemCode() {
    return itemCode;
  }

  // The description is read before and after the item change because getItemDesc is derived from
  // itemCode, so listeners get an itemDesc event as well.
  public void setItemCode(Item itemCode) {    
    String oldItemDesc = getItemDesc();
    Item oldItemCode = this.itemCode;
    this.itemCode = itemCode;

    changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    changeSupport.firePropertyChange("itemDesc", oldItemDesc, getItemDesc());    

  }

  public Site getSiteCodeDetail() {
    return siteCodeDetail;
  }

  public void setSiteCodeDetail(Site siteCodeDetail) {
    Site oldSiteCodeDetail = this.siteCodeDetail;
    this.siteCodeDetail = siteCodeDetail;
    changeSupport.firePropertyChange("siteCodeDetail", oldSiteCodeDetail, siteCodeDetail);
  }
  
  // Items in group "MEMO" show the free-text memo; other items show the product name. Without an
  // item, the project name is used, and the result is null when neither is set.
  public String getItemDesc() {
    if(itemCode != null) {
      if(itemCode.getItemGroupCode().getItemGroupCode().equals("MEMO"))
        return memo;
      return itemCode.getProductName();
    } else if (projectCode != null) {
      return projectCode.getProjectName();
    } 
    return null;
  }

  // Writes only through setMemo, and only for items in group "MEMO". In every other case the value
  // is dropped.
  public void setItemDesc(String memo) {
    if(itemCode != null) {
      if(itemCode.getItemGroupCode().getItemGroupCode().equals("MEMO"))
        setMemo(memo);
    }
  }

  public char getStatus() {
    return status;
  }

  // A null summary skips the discount recompute; otherwise it runs for every type code, unlike
  // setAmount.
  public void setStatus(char status) {
    char oldStatus = this.status;
    this.status = status;
    changeSupport.firePropertyChange("status", oldStatus, status);
    if(withdrawalNo != null)
      withdrawalNo.recomputeDiscount();
  }
  
  public Receiving getReceivingID() {
    return receivingID;
  }

  // Detaches this line from the previous receiving and makes it recount its issued quantity. The
  // new receiving is not updated here; getSaveError adds the line to it.
  public void setReceivingID(Receiving receivingID) {
    Receiving oldReceivingID = this.receivingID;
    this.receivingID = receivingID;
    changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    if(oldReceivingID != null) {
      oldReceivingID.getWithdrawalList().remove(this);
      oldReceivingID.recomputeIssuedQuantity();
    }      
  }

  public List<Withdrawalreturndetail> getWithdrawalreturndetailList() {
    return withdrawalreturndetailList;
  }

  // Replaces the list without firing a property change.
  public void setWithdrawalreturndetailList(List<Withdrawalreturndetail> withdrawalreturndetailList) {
    this.withdrawalreturndetailList = withdrawalreturndetailList;
  }
  
  public Double getQuantity1() {
    return quantity1;
  }

  // Each quantity setter reruns recomputeReceivedQuantity, which dereferences withdrawalNo.
  public void setQuantity1(Double quantity1) {
    Double oldQuantity1 = this.quantity1;
    this.quantity1 = quantity1;
    changeSupport.firePropertyChange("quantity1", oldQuantity1, quantity1);
    recomputeReceivedQuantity();
  }

  public Double getQuantity2() {
    return quantity2;
  }

  public void setQuantity2(Double quantity2) {
    Double oldQuantity2 = this.quantity2;
    this.quantity2 = quantity2;
    changeSupport.firePropertyChange("quantity2", oldQuantity2, quantity2);
    recomputeReceivedQuantity();
  }
  
  public Double getQuantity3() {
    return quantity3;
  }

  public void setQuantity3(Double quantity3) {
    Double oldQuantity3 = this.quantity3;
    this.quantity3 = quantity3;
    changeSupport.firePropertyChange("quantity3", oldQuantity3, quantity3);
    recomputeReceivedQuantity();
  }
  
  public Project getProjectCode() {
    return projectCode;
  }

  public void setProjectCode(Project projectCode) {
    Project oldProjectCode = this.projectCode;
    this.projectCode = projectCode;
    changeSupport.firePropertyChange("projectCode", oldProjectCode, projectCode);
  }

  public Withdrawalsummaryproject getWithdrawalsummaryProjectID() {
    return withdrawalsummaryProjectID;
  }

  public void setWithdrawalsummaryProjectID(Withdrawalsummaryproject withdrawalsummaryProjectID) {
    Withdrawalsummaryproject oldWithdrawalsummaryprojectID = this.withdrawalsummaryProjectID;
    this.withdrawalsummaryProjectID = withdrawalsummaryProjectID;
    changeSupport.firePropertyChange("withdrawalsummaryProjectID", oldWithdrawalsummaryprojectID, withdrawalsummaryProjectID);
  } 
  
  public Salesorder getSalesOrderID() {
    return salesOrderID;
  }

  public void setSalesOrderID(Salesorder salesOrderID) {
    Salesorder oldSalesOrderID = this.salesOrderID;
    this.salesOrderID = salesOrderID;
    changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesOrderID);
  }  
  
  public double getAvailable() {
    return available;
  }

  public void setAvailable(double available) {
    double oldAvailable = this.available;
    this.available = available;
    changeSupport.firePropertyChange("available", oldAvailable, available);
  }
      
  public boolean isEdited() {
    return edited;
  }

  public void setEdited(boolean edited) {
    this.edited = edited;
  }    
  
  // Uses only withdrawalID, so every unsaved line hashes to 0.
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (withdrawalID != null ? withdrawalID.hashCode() : 0);
    return hash;
  }

  // Both withdrawalID and seq must match, and each comparison treats two nulls as equal.
  @Override
  public boolean equals(Object object) {    
    if (!(object instanceof Withdrawal)) {
      return false;
    }
    Withdrawal other = (Withdrawal) object;
       
    if ((this.withdrawalID == null && other.withdrawalID != null) || (this.withdrawalID != null && !this.withdrawalID.equals(other.withdrawalID))) {
      return false;
    }
    if ((this.seq == null && other.seq != null) || (this.seq != null && !this.seq.equals(other.seq))) {
     return false;
    }    
    return true;
  }

  // Delegates to the summary, so withdrawalNo must be set.
  @Override
  public String toString() {
    return withdrawalNo.toString();
  }

  // The summary and memo totals are captured before setAmount so the events fired afterwards carry
  // before-and-after values. Example: quantity 4 at price 10 sets amount 40; if the summary total
  // then moves from 100 to 140, totalAmount fires with 100 and 140.
  public void recomputeAmount() {
    Double oldMemoAmount = null, oldTotalAmount = null;
    
    if(withdrawalNo != null)
      oldTotalAmount = withdrawalNo.getTotalAmount();
    
    if(memoNo != null)
      oldMemoAmount = memoNo.getTotalAmount();
    
    if(releasedQuantity != null && price != null) {      
      setAmount(releasedQuantity * price);      
    } else {      
      setAmount(0d);      
    }

    if(withdrawalNo != null) {
      withdrawalNo.firePropertyChange("totalAmount", oldTotalAmount, withdrawalNo.getTotalAmount());
      // Passes null as the old value, so listeners receive only the new original amount.
      withdrawalNo.firePropertyChange("originalAmount", null, withdrawalNo.getOriginalAmount());
    }
    if(memoNo != null) {
      memoNo.firePropertyChange("totalAmount", oldMemoAmount, memoNo.getTotalAmount());
    }    
  }

  // Unboxes price, so price must be non-null.
  public double getBasePrice() {
    return price;
  } 
  
  // Sums the order quantities of every sales order line sharing this line's sales order number
  // whose item code equals item. Returns 0 without a sales order. Example: two matching lines
  // ordering 5 and 3 give 8.
  public double getTotalOrderQtyPerItem(String item) {
    double orderQty = 0d;
    List<Salesorder> soList;
    if(salesOrderID != null) {
      soList = salesOrderID.getSalesOrderNo().getSalesorderList();      
      for(int i = 0; i < soList.size(); i++) {
        if(soList.get(i).getItemCode().getItemCode().equals(item)) {
          orderQty += soList.get(i).getOrderQuantity();
        }         
      }      
    }
    return orderQty;
  }
  
  // Adds releasedQuantity over every withdrawal in the sales order's list, with no item filter.
  // salesOrderID and each releasedQuantity must be non-null.
  public double getTotalIssuedQtyPerItem() {
    double issuedQty = 0;
    List<Withdrawal> wlist = salesOrderID.getWithdrawalList();
    for(int k = 0; k < wlist.size(); k++) {      
      issuedQty = issuedQty + wlist.get(k).getReleasedQuantity();
    }
    return issuedQty;
  }
  
  @Override
  public Object getPrimarykey() {
    return withdrawalID;
  }

  // Returns the first failing message, or msgNoError() when every check passes. The line is added
  // to the receiving's list before the issued recount so its own quantity is counted, and it stays
  // in the list even when a later check fails.
  @Override
  public String getSaveError() {
    if(receivingID != null) {
      if(!receivingID.getWithdrawalList().contains(this))
        receivingID.getWithdrawalList().add(this);
      receivingID.recomputeIssuedQuantity();
      if(receivingID.getAvailable() < 0)
        return "Cannot deliver more than available balance.";
    }    
    // Quantity and price are required only when the summary type is not "QT".
    if(!withdrawalNo.getTypeCode().getTypeCode().equals("QT")) {
      if(releasedQuantity == null)
        return msgValueRequired("Quantity");
    }
    if(!withdrawalNo.getTypeCode().getTypeCode().equals("QT")) {
      if(price == null)
        return msgValueRequired("Price");
    }
    // Either an item or a project must be set, in every summary type.
    if(itemCode == null && projectCode == null)
      return msgValueRequired("Item");
    
    if(!withdrawalNo.getTypeCode().getTypeCode().equals("QT")) {
      if(salesOrderID != null && itemCode != null) {
        // Compares the ordered total for this item with the sales order's issued total. For
        // example, 10 ordered against 12 issued is rejected.
        if(getTotalOrderQtyPerItem(itemCode.getItemCode()) < salesOrderID.getTotalIssuedQty())
          return "Issued quantity must not exceed with the requested quantity";                 
      }
    }        
    return msgNoError(); 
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

  public String getMemo() {
    return memo;
  }

  public void setMemo(String memo) {
    String oldMemo = this.memo;
    this.memo = memo;
    changeSupport.firePropertyChange("memo", oldMemo, memo);
  }

  public Memo getMemoNo() {
    return memoNo;
  }

  public void setMemoNo(Memo memoNo) {
    Memo oldMemoNo = this.memoNo;
    this.memoNo = memoNo;
    changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
  }

  // Sums detail quantities; an empty list gives 0, which is still passed through
  // setReturnQuantity.
  public void recomputeReturnQuantity() {
    double tempQuantity = 0d;
    for(Withdrawalreturndetail detail: withdrawalreturndetailList) {
      tempQuantity += detail.getQuantity();
    }
    setReturnQuantity(tempQuantity);
  }
  
  // Outside type "IS" the result is 0. Within "IS", the set quantities are summed, and the else-if
  // gives releasedQuantity only when all three are null. Examples: quantity1 = 2, others null,
  // gives 2; all null with releasedQuantity 5 gives 5.
  public void recomputeReceivedQuantity() {
    double tempQuantity = 0d;
    if(withdrawalNo.getTypeCode().getTypeCode().equals("IS")) {
      if(quantity1 != null) {
        tempQuantity += quantity1;
      }
      if(quantity2 != null) {
        tempQuantity += quantity2;
      }
      if(quantity3 != null) {
        tempQuantity += quantity3;
      } else if(quantity1 == null && quantity2 == null && releasedQuantity != null) {
        tempQuantity = releasedQuantity;
      }
    }
    setReceivedQuantity(tempQuantity);
  }
  
  public void recomputeEstimated() {
    
  }
  
  // Linear search that returns the first detail whose return equals the argument, or null when
  // none matches. A null argument throws.
  public Withdrawalreturndetail getReturnDetail(Withdrawalreturn withdrawalReturn) {
    for(Withdrawalreturndetail detail: withdrawalreturndetailList) {
      if(withdrawalReturn.equals(detail.getReturnNo())) {
        return detail;
      }
    }
    return null;
  }

  // Returns 0 when either seq is null, so such lines keep their relative order in a stable sort.
  // The argument is cast, so a non-Withdrawal throws ClassCastException.
  @Override
  public int compareTo(Object t) {
    if(this.seq != null && ((Withdrawal)t).getSeq() != null) {
      return this.seq.compareTo(((Withdrawal)t).getSeq());
    }   
    return 0;
  }
  
}
