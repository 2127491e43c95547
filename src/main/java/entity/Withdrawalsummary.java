/*
 * Persists a withdrawal summary header keyed by a withdrawal number, linking a site, customer,
 * terms, users, salesmen and a sales order, and owning lists of withdrawal lines, payments,
 * payment details and project amounts. Setters report old/new pairs through the inherited
 * changeSupport, and several of them trigger recomputation. setPercentDiscount and setVat call
 * recomputeDiscount, which sums line and project amounts and stores the result through
 * setDiscount, which in turn publishes new balance and discountedAmount values. getBalance
 * subtracts payment detail amounts from that stored value, and ADJ-type documents skip both
 * project amounts and payments. getSaveError checks header fields in a fixed order before handing
 * the lines to the inherited checker.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Persistence;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Mapped to the withdrawalsummary table; the named query findAll selects every row with no filter
 * or ordering.
 */
@Entity
@Table(name = "withdrawalsummary")
@NamedQueries({
        @NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w")})
public class Withdrawalsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;


    // Primary key and the only field used by equals, hashCode, toString and getPrimarykey, so
    // changing it while the entity sits in a hash set or map makes it unreachable there.
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false)
    @Id
    private String withdrawalNo; 

    // Required site; the no-arg constructor copies it from the logged-in user only when a user is
    // logged in, and getSaveError rejects a save while it is null.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;

    @Column(name = "DocumentNo")
    private String documentNo; 

    // getSaveError rejects null and any value later than the moment of the save check.
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;

    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate; //Invoice Date
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;

    // Its code changes behaviour: "ADJ" makes recomputeDiscount skip project amounts and makes
    // getBalance return 0, and "DR" makes terms mandatory in getSaveError.
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    // Usually filled by recomputeDiscount with the computed net amount rather than typed in;
    // getBalance, getDiscountedAmount and getOriginalAmount all start from it.
    @Column(name = "Discount")
    private double discount;

    @Basic(optional = false)
    @Column(name = "EWT", nullable = false)
    private boolean ewt;

    // Used as a fraction, not a percent: 0.1 takes 10% off in both recomputeDiscount and
    // getDiscountedAmount.
    @Column(name = "PercentDiscount")
    private double percentDiscount;

    @Column(name = "StatementNo")
    private String statementNo; 

    @Column(name = "Remarks")
    private String remarks; 

    @Column(name = "StatementDate")
    @Temporal(TemporalType.DATE)
    private Date statementDate;

    @Column(name = "CounterNo")
    private String counterNo; 

    @Column(name = "ProjectTitle")
    private String projectTitle; 

    // Starts at 'A' in the no-arg constructor.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;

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

    // Cascade covers persist, merge and refresh but not remove, so removing a summary does not
    // remove its lines through this mapping; the other child lists use the same cascade set.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalNo")
    private List<Withdrawal> withdrawalList;

    // getSaveError demands it only when the type code is DR.
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = false)
    @ManyToOne(optional = false)
    private Terms termCode;

    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy; 

    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy; 

    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;

    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesManCode;

    @JoinColumn(name = "DiscountCode1", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item discountCode1;

    @JoinColumn(name = "DiscountCode2", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item discountCode2;

    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalNo")
    private List<Payment> paymentList;

    // The three date setters pass values through setYear, so a date in 1970 is stored with the
    // current year instead.
    @Column(name = "Date1")
    @Temporal(TemporalType.DATE)
    private Date date1;
    @Column(name = "Date2")
    @Temporal(TemporalType.DATE)
    private Date date2;
    @Column(name = "Date3")
    @Temporal(TemporalType.DATE)
    private Date date3;

    @JoinColumn(name = "ProjectCode", referencedColumnName = "ProjectCode")
    @ManyToOne
    private Project projectCode;

    // getBalance sums these amounts against the stored discount.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalNo")
    private List<Paymentdetails> paymentdetailsList;
    
    // recomputeDiscount adds these amounts unless the type is ADJ.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalNo")
    private List<Withdrawalsummaryproject> withdrawalsummaryprojectList;
    @Column(name = "TermType")
    private Integer termType;
    
    @JoinColumn(name = "SalesOrderNo", referencedColumnName = "SalesOrderNo", nullable = false)
    @ManyToOne(optional = false)
    private Salesordersummary salesOrderNo;
    
    @Column(name = "Vat")
    private boolean vat;
    
    // setDiscount clears this when the discounted amount equals the balance; nothing in this class
    // sets it to true.
    @Column(name = "Paid")
    private boolean paidflag;
    
    @Column(name = "Emailed")
    private boolean emailed;
    
    @Column(name = "DateEmailed")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateEmailed;
    
    @JoinColumn(name = "CheckBy", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman checkBy;
    
    @JoinColumn(name = "Designer", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman designer;

    // Builds a new document for the logged-in user: the base-class create() runs first, then
    // status is 'A', both user fields get the current user (null when no one is logged in), both
    // dates get now, and every child list starts empty so the list-walking methods work before
    // anything is added.
    public Withdrawalsummary() {
        create();
        status = 'A';
        preparedBy = LoginInfo.getUser();
        approvedBy = LoginInfo.getUser();
        if (LoginInfo.getUser() != null) {
            siteCode = LoginInfo.getUser().getSiteCode();
        }
        documentDate = new Date();
        approvedDate = new Date();
        ewt = false;
        discount = 0;
        percentDiscount = 0;
        paidflag = false;
        withdrawalList = new ArrayList<Withdrawal>();
        paymentList = new ArrayList<Payment>();
        paymentdetailsList = new ArrayList<Paymentdetails>();
        withdrawalsummaryprojectList = new ArrayList<Withdrawalsummaryproject>();
    }

    // Unlike the no-arg constructor, leaves all four child lists null, so recomputeDiscount,
    // setEwt and getBalance for non-ADJ types throw NullPointerException until the lists are set
    // or loaded.
    public Withdrawalsummary(String withdrawalNo) {
        this.withdrawalNo = withdrawalNo;
    }
    
    // The Character status is unboxed into the char field, so passing null throws
    // NullPointerException; child lists stay null here as well.
    public Withdrawalsummary(String withdrawalNo, Date documentDate, Character status, String createdID, Date createdDate) {
        this.withdrawalNo = withdrawalNo;
        this.documentDate = documentDate;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getWithdrawalNo() {
        return withdrawalNo;
    }

    // Each setter reads the old value before assigning so listeners receive an old/new pair under
    // the property name.
    public void setWithdrawalNo(String withdrawalNo) {
        String oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public double getDiscount() {
        return discount;
    }

    // Balance and discounted amount are read before the assignment because both are computed from
    // discount. After firing the three changes, the paid flag is cleared when the discounted
    // amount equals the balance. Example with VAT on, no percent discount and no payment details:
    // both equal the new discount, so paidflag becomes false.
    public void setDiscount(double discount) {
        double oldBalance = getBalance();
        double oldDiscountedAmount = getDiscountedAmount();
        double oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
        changeSupport.firePropertyChange("balance", oldBalance, getBalance());
        changeSupport.firePropertyChange("discountedAmount", oldDiscountedAmount, getDiscountedAmount());
        if(getDiscountedAmount() == getBalance()){
            setPaidflag(false);
        }
    }

    public boolean isEwt() {
        return ewt;
    }

    // Fires the ewt change first, then has each line recompute its own amount; withdrawalList must
    // be non-null, and the summary's discount is not rebuilt by this setter.
    public void setEwt(boolean ewt) {
        boolean oldEwt = this.ewt;
        this.ewt = ewt;
        changeSupport.firePropertyChange("ewt", oldEwt, ewt);
        //Recompute item line values
        for (int i = 0; i < withdrawalList.size(); i++) {
            withdrawalList.get(i).recomputeAmount();
        }
    }

    public double getPercentDiscount() {
        return percentDiscount;
    }

    // Rebuilds the stored discount from the lines through recomputeDiscount, so a value set
    // earlier with setDiscount is overwritten.
    public void setPercentDiscount(double percentDiscount) {
        double oldPercentDiscount = this.percentDiscount;
        this.percentDiscount = percentDiscount;
        changeSupport.firePropertyChange("percentDiscount", oldPercentDiscount, percentDiscount);
        recomputeDiscount();
    }

    public String getStatementNo() {
        return statementNo;
    }

    public void setStatementNo(String statementNo) {
        String oldStatementNo = this.statementNo;
        this.statementNo = statementNo;
        changeSupport.firePropertyChange("statementNo", oldStatementNo, statementNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Date getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(Date statementDate) {
        Date oldStatementDate = this.statementDate;
        this.statementDate = statementDate;
        changeSupport.firePropertyChange("statementDate", oldStatementDate, statementDate);
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        String oldProjectTitle = this.projectTitle;
        this.projectTitle = projectTitle;
        changeSupport.firePropertyChange("projectTitle", oldProjectTitle, projectTitle);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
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

  
    // Also fires lastEditedBy, since that name is looked up from updatedID; the old name is read
    // before the assignment, so one call runs two lookups through getLastEditedBy.
    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        String oldLastEdit = getLastEditedBy();
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
        changeSupport.firePropertyChange("lastEditedBy", oldLastEdit, getLastEditedBy());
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

    public Date getDateEmailed() {
        return dateEmailed;
    }

    public void setDateEmailed(Date dateEmailed) {
        Date oldDateEmailed = this.dateEmailed;
        this.dateEmailed = dateEmailed;
        changeSupport.firePropertyChange("dateEmailed", oldDateEmailed, dateEmailed);
    }
    
  
    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

  
    // Replaces the list reference without firing a change, unlike the scalar setters.
    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

  
    public List<Payment> getPaymentList() {
        return paymentList;
    }

   
    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }



    // Counts every line, including the status 'C' lines that getTotalAmount leaves out; 0 when the
    // list is null.
    public int getNumberOfItems() {
        if (withdrawalList != null) {
            return withdrawalList.size();
        } else {
            return 0;
        }
    }

    // Sums line amounts, skipping null amounts and lines with status 'C'. Example: lines of 100,
    // null and 50, with the 50 line at status 'C', give 100.0.
    public Double getTotalAmount() {
        Double totalAmount = 0.0;
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getAmount() != null && withdrawalList.get(i).getStatus() != 'C') {
                    totalAmount = totalAmount + withdrawalList.get(i).getAmount();
                }
            }
        }
        return totalAmount;
    }


    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    
    // After notifying, sets documentNo to the customer's own code; a null customer leaves
    // documentNo unchanged.
    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
        setDiscountAndEWT();
        if (customerCode != null) {
            setDocumentNo(customerCode.getCustomerCode());
        }
    }

    public boolean isVat() {
        return vat;
    }

    // VAT decides whether recomputeDiscount divides by 1.12, so the discount is rebuilt right
    // after the change.
    public void setVat(boolean vat) {
        boolean oldVat = this.vat;
        this.vat = vat;
        changeSupport.firePropertyChange("vat", oldVat, vat);
        recomputeDiscount();
    }

    public boolean isPaidflag() {
        return paidflag;
    }

    public void setPaidflag(boolean paidflag) {
        boolean oldPaid = this.paidflag;
        this.paidflag = paidflag;
        changeSupport.firePropertyChange("paidflag", oldPaid, paidflag);
    }
    
    

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(Salesman salesmanCode) {
        Salesman oldSalesManCode = this.salesManCode;
        this.salesManCode = salesmanCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesmanCode);
    }

    public Item getDiscountCode1() {
        return discountCode1;
    }

    public void setDiscountCode1(Item discountCode1) {
        Item oldDiscountCode1 = this.discountCode1;
        this.discountCode1 = discountCode1;
        changeSupport.firePropertyChange("discountCode1", oldDiscountCode1, discountCode1);
    }

    // Returns the first line whose item equals discountCode1, or null when the code is unset or no
    // line matches; getDiscountID2 does the same with discountCode2.
    public Withdrawal getDiscountID1() {
        if (discountCode1 != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (discountCode1.equals(withdrawalList.get(i).getItemCode())) {
                    return withdrawalList.get(i);
                }
            }
        }
        return null;
    }

    
    public Item getDiscountCode2() {
        return discountCode2;
    }

    public void setDiscountCode2(Item discountCode2) {
        Item oldDiscountCode2 = this.discountCode2;
        this.discountCode2 = discountCode2;
        changeSupport.firePropertyChange("discountCode2", oldDiscountCode2, discountCode2);
    }

    public Withdrawal getDiscountID2() {
        if (discountCode2 != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (discountCode2.equals(withdrawalList.get(i).getItemCode())) {
                    return withdrawalList.get(i);
                }
            }
        }
        return null;
    }

    public Date getDate1() {
        return date1;
    }

    // setYear runs before the old value is read, so listeners and the field both see the adjusted
    // date.
    public void setDate1(Date date1) {
        date1 = setYear(date1);
        Date oldDate1 = this.date1;
        this.date1 = date1;
        changeSupport.firePropertyChange("date1", oldDate1, date1);
    }

    public Date getDate2() {
        return date2;
    }

    public void setDate2(Date date2) {
        date2 = setYear(date2);
        Date oldDate2 = this.date2;
        this.date2 = date2;
        changeSupport.firePropertyChange("date2", oldDate2, date2);
    }

    public Date getDate3() {
        return date3;
    }

    public void setDate3(Date date3) {
        date3 = setYear(date3);
        Date oldDate3 = this.date3;
        this.date3 = date3;
        changeSupport.firePropertyChange("date3", oldDate3, date3);
    }

    public Project getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(Project projectCode) {
        Project oldProjectCode = this.projectCode;
        this.projectCode = projectCode;
        changeSupport.firePropertyChange("projectCode", oldProjectCode, projectCode);
    }
    

    public boolean isEmailed() {
        return emailed;
    }

    public void setEmailed(boolean emailed) {
        boolean oldEmailed = this.emailed;
        this.emailed = emailed;
        changeSupport.firePropertyChange("emailed", oldEmailed, emailed);
    }

    
    
    public List<Paymentdetails> getPaymentdetailsList() {
        return paymentdetailsList;
    }

    public void setPaymentdetailsList(List<Paymentdetails> paymentdetailsList) {
        this.paymentdetailsList = paymentdetailsList;
    }

    public List<Withdrawalsummaryproject> getWithdrawalsummaryprojectList() {
        return withdrawalsummaryprojectList;
    }

    public void setWithdrawalsummaryprojectList(List<Withdrawalsummaryproject> withdrawalsummaryprojectList) {
        this.withdrawalsummaryprojectList = withdrawalsummaryprojectList;
    }

    public Integer getTermType() {
        return termType;
    }

    public void setTermType(Integer termType) {
        Integer oldTermType = this.termType;
        this.termType = termType;
        changeSupport.firePropertyChange("termType", oldTermType, termType);
    }

    public Salesordersummary getSalesOrderNo() {
        return salesOrderNo;
    }

    public void setSalesOrderNo(Salesordersummary salesOrderNo) {
        Salesordersummary oldSalesOrderNo = this.salesOrderNo;
        this.salesOrderNo = salesOrderNo;
        changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesOrderNo);
    }

    // Built from withdrawalNo alone so it agrees with equals; instances with a null number all
    // hash to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (withdrawalNo != null ? withdrawalNo.hashCode() : 0);
        return hash;
    }

    // Two summaries are equal when both numbers are null or both are equal strings; null or any
    // other type is unequal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        Withdrawalsummary other = (Withdrawalsummary) object;
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null when withdrawalNo is unset.
        return withdrawalNo;
    }

  
    @Override
    public Object getPrimarykey() {
        return withdrawalNo;
    }


    // Returns the message for the first failed check, in this order: site, DR date present and not
    // in the future, invoice date present, approved date not in the future, type present, and
    // terms for DR type. Only when all of these pass are the lines checked by the inherited list
    // overload.
    @Override
    public String getSaveError() {
        if (siteCode == null) {
            return (msgValueRequired("Site Code"));
        }
        if (documentDate == null) {
            return (msgValueRequired("DR Date"));
        }
        // Compared with the moment of the call, so a time later the same day also fails.
        if (documentDate.after(new Date())) {
            return (msgValueCannotBeLater("DR Date", "Today"));
        }
        if (deliveryDate == null) {
            return (msgValueRequired("Invoice Date"));
        }
        if (approvedDate != null) {
            if (approvedDate.after(new Date())) {
                return (msgValueCannotBeLater("Approved Date", "Today"));
            }
        }
        if (typeCode == null) {
            return msgValueRequired("Type");
        }
        if (typeCode.getTypeCode().equals("DR")) {
            if (termCode == null) {
                return msgValueRequired("Terms");
            }
        }


        return getSaveError(withdrawalList);
    }
    
    /**
     * Remarks : function to get the fullname of the last user \n who edited
     * this withdrawal
     *
     * @return String fullname
     */
    public String getLastEditedBy() {
        String lastEditName = "";
        // Creates and closes its own factory and manager on every call, so each read of
        // lastEditedBy is a separate database lookup under the "PU" unit.
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("PU");
        EntityManager em = emf.createEntityManager();
        try {
            if (updatedID != null && !updatedID.isEmpty()) {
                User user = em.find(User.class, updatedID);
                if (user != null) {
                    // Format is "Last, First Middle"; the empty string is returned when updatedID
                    // is null or empty or no user matches.
                    lastEditName = user.getLastName() + ", " + user.getFirstName() + " " + user.getMiddleName();
                }
            }
        } finally {
            em.close();
            emf.close();
        }
        return lastEditName;
    }
    

    private void setDiscountAndEWT() {
    }

    /**
     * Remark : methods for adding entity updateListener
     *
     */
    @Override
    public void addUpdateListener() {
        // Registers the base listener first, then each line's own listener; a null line list is
        // skipped.
        super.addUpdateListener();

        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                withdrawalList.get(i).addUpdateListener();
            }
        }
    }
    
    public void recomputeDiscount(){
        double amount = 0;
        for(Withdrawal withdrawal : withdrawalList){
            if(withdrawal.getMemo() == null && withdrawal.getAmount() != null)
                amount+=withdrawal.getAmount();
        }
        // A null type counts as non-ADJ, so project amounts are included.
        if(typeCode == null || !typeCode.getTypeCode().equals("ADJ")){
            for(Withdrawalsummaryproject wsp : withdrawalsummaryprojectList){
                amount+=wsp.getAmount();
            }
        }
        amount -= (amount * percentDiscount);
        if(!isVat())
            amount = round2(amount / 1.12);
        setDiscount(amount);
    }
    
    // Zero for ADJ documents; otherwise the stored discount minus the sum of payment detail
    // amounts. Example: discount 900 with payments of 300 and 200 gives 400.
    public double getBalance(){
        double amount = 0;
        double balance = 0;
        if(typeCode == null || !typeCode.getTypeCode().equals("ADJ")){
            for(int i = 0; i < paymentdetailsList.size(); i++){
                amount+=paymentdetailsList.get(i).getAmount();
            }
            balance = discount - amount;
        }
        return balance;
    }
    
    // Builds a gross total from lines: each non-memo line with a released quantity adds its price
    // raised by five successive percentage factors, plus direct1, times the released quantity; the
    // stored discount is then added. Example: price 100, percentage1 0.1, the others 0, direct1 5
    // and quantity 2 give (110 + 5) × 2 = 230.
    public double getOriginalAmount(){
        double amount = 0;
        for(Withdrawal withdrawal : withdrawalList){
            // The inner if has no braces and is the body of this one, so a line needs an item
            // outside the MEMO group and a released quantity to count.
            if(withdrawal.getItemCode() != null 
                    && !withdrawal.getItemCode().getItemGroupCode().getItemGroupCode().equals("MEMO"))
            if (withdrawal.getReleasedQuantity() != null) {
                amount += (withdrawal.getPrice() * (1 + (withdrawal.getPercentage1())) * (1 + (withdrawal.getPercentage2()))
                        * (1 + (withdrawal.getPercentage3())) * (1 + (withdrawal.getPercentage4())) * (1 + (withdrawal.getPercentage5()))
                        + withdrawal.getDirect1()) * withdrawal.getReleasedQuantity();
            }
            
        }
        amount+=discount;
        return amount;
    }   
    
    // Replaces year 1970 with the current year and keeps month, day and time; null and any other
    // year pass through unchanged. Example: 5 March 1970 becomes 5 March of the current year.
    private Date setYear(Date date) {
        if(date == null)
            return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if(calendar.get(Calendar.YEAR) == 1970)
            calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        return calendar.getTime();
    }
    
    // Applies percentDiscount to the stored discount and, when VAT is off, divides by 1.12 without
    // rounding, unlike recomputeDiscount. Example: discount 900, percentDiscount 0.1, VAT off
    // gives 810 / 1.12 ≈ 723.21.
    public double getDiscountedAmount(){
        double amount = discount - (discount * percentDiscount);
        if(!isVat())
            amount/=1.12;
        return amount;
    }


    public Salesman getCheckBy() {
        return checkBy;
    }

    public void setCheckBy(Salesman checkBy) {
        Salesman oldCheckBy = this.checkBy;
        this.checkBy = checkBy;
        changeSupport.firePropertyChange("checkBy", oldCheckBy, checkBy);
    }

    public Salesman getDesigner() {
        return designer;
    }

    public void setDesigner(Salesman designer) {
        Salesman oldDesigner = this.designer;
        this.designer = designer;
        changeSupport.firePropertyChange("designer", oldDesigner, designer);
    }
}
