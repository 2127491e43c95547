/*
 * Holds the header of a purchase order: site, supplier, terms, currency, status, who prepared and
 * approved it, its dates, and the list of Purchasing lines that point back to it through their
 * purchasingNo. Most setters fire property-change events through the inherited changeSupport, so
 * bound views see each edit with its old and new value. A new instance starts with status 'N', the
 * current time as its PO date and the logged-in user as preparer. getSaveError validates the
 * header before the lines, and getNumberOfItems and getTotalAmount summarize the lines.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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
@Table(name = "purchasingsummary")
@NamedQueries({
    @NamedQuery(name = "Purchasingsummary.findAll", query = "SELECT p FROM Purchasingsummary p")})
public class Purchasingsummary extends BaseEntity implements Serializable {

	
	
	@Basic(optional = false)
    @Column(name = "PurchasingDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date purchasingDate;
    
        
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
        @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
        
    private static final long serialVersionUID = 1L;
    // Primary key, set by callers through setPurchasingNo rather than generated; equals, hashCode,
    // toString and getPrimarykey all rest on it.
    @Id
    @Basic(optional = false)
    @Column(name = "PurchasingNo", nullable = false, length = 45)
    private String purchasingNo;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @Basic(optional = false)
    @Column(name = "Currency", nullable = false)
    private String currency;
    // Single-character status; the constructor sets 'N' and no other value is assigned inside this
    // class.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // The owning side is Purchasing.purchasingNo; CascadeType.ALL carries persist, merge, refresh
    // and remove of the summary to every line in this list. The list may be null until set or
    // loaded, so readers in this class check for null first.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "purchasingNo")
    private List<Purchasing> purchasingList;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;
    
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    
    
    // Calls create() first, then fills the defaults a new PO needs: the logged-in user as
    // preparer, the current moment as PO date and status 'N'. These are plain field writes, so no
    // change events fire here.
    public Purchasingsummary() {
   
        create();
        preparedBy=LoginInfo.getUser();
        purchasingDate = new Date();
        status='N';
    }

    public String getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(String purchasingNo) {
    	// The old value is kept so the event carries both before and after; the other bound
    	// setters follow the same pattern.
    	String oldPurchasingNo=this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
    	Site oldSiteCode=this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    
    public Terms getTermCode() {
		return termCode;
	}

	public void setTermCode(Terms termCode) {
		Terms oldTermCode=this.termCode;
		this.termCode = termCode;
		changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
	}

	public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
    	String oldCurrency=this.currency;
        this.currency = currency;
        changeSupport.firePropertyChange("currency", oldCurrency, currency);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
    	char oldStatus=this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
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
	
    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
    	Supplier oldSupplierCode=this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
    	User oldPreparedBy=this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
    	User oldApprovedBy=this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    @Override
    public int hashCode() {
        // Derived from purchasingNo alone, which keeps it consistent with equals; a summary
        // without a number hashes to 0.
        int hash = 0;
        hash += (purchasingNo != null ? purchasingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Purchasingsummary)) {
            return false;
        }
        Purchasingsummary other = (Purchasingsummary) object;
        // Two summaries without a purchasingNo compare equal, and any two with the same number are
        // equal whatever their other fields hold.
        if ((this.purchasingNo == null && other.purchasingNo != null) || (this.purchasingNo != null && !this.purchasingNo.equals(other.purchasingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the number itself, so a summary with no number yet yields null.
        return purchasingNo;
    }
    
    @Override
    public Object getPrimarykey() {
        return purchasingNo;
    }
	@Override
	public String getSaveError() {
		// Checks run in a fixed order and the first failure is returned, so one message shows at a
		// time: site, then supplier, then terms, then PO date.
		if(siteCode==null){
			return msgValueRequired("Site");
		}
		if(supplierCode==null){
			return msgValueRequired("Supplier");
		}
		if (termCode==null) {
			return msgValueRequired("Terms");
		}
		
		if(purchasingDate==null){
			return msgValueRequired("PO Date");
		}else if(purchasingDate.after(new Date())){
			return msgValueCannotBeLater("PO Date", "Today");
		}

		// Reached only when the header passes, so the result now depends on the lines through the
		// inherited list overload.
		return getSaveError(purchasingList);
	}
	
	
	
	// Counts every line, including lines whose amount is null; a null list counts as 0.
	public int getNumberOfItems(){
		if(purchasingList!=null){
			return purchasingList.size();
		}else{
			return 0;
		}
	}
	
	public Double getTotalAmount(){
		// Lines with a null amount are skipped rather than failing; amounts 100.0, null and 25.5
		// total 125.5, and a null or empty list gives 0.0.
		Double totalAmount=0.0;
		if(purchasingList!=null){
			
			for(int i=0;i<purchasingList.size();i++){				
				if(purchasingList.get(i).getAmount()!=null){					
					totalAmount+=purchasingList.get(i).getAmount();
				}
				
				
			}
		}
		return totalAmount;
		
	}
    public Date getPurchasingDate() {
		return purchasingDate;
	}

	public void setPurchasingDate(Date purchasingDate) {
		Date oldPurchasingDate=this.purchasingDate;
		this.purchasingDate = purchasingDate;
		 changeSupport.firePropertyChange("purchasingDate", oldPurchasingDate, purchasingDate);
	}

	public Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate) {
		Date oldApprovedDate=this.approvedDate;
		this.approvedDate = approvedDate;
		 changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
	}

	@Override
	public Date getCreatedDate() {
		return createdDate;
	}

	@Override
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	@Override
	public Date getUpdatedDate() {
		return updatedDate;
	}

	@Override
	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	@Override
	public void addUpdateListener() {
		// Registers the header first, then each line in list order, so edits on lines are tracked
		// as well; with a null list only the header is registered.
		super.addUpdateListener();
		if (purchasingList!=null) {			
			for(int i=0;i<purchasingList.size();i++){
				purchasingList.get(i).addUpdateListener();
			}
		}
	}
}
