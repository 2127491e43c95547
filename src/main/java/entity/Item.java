/*
 * Maps one row of the item table to a JPA entity keyed by item code. It holds naming fields,
 * dimensions, pricing, an item group and buy/use units, plus the purchasing, receiving,
 * withdrawal, sales order and item-item rows that point back at it. Field setters store the value
 * and fire a property change through the inherited changeSupport; setType also fires a derived
 * typeWord event, and setBuyUnit chains into setUseUnit. Equality and hashing rest on the item
 * code, while compareTo orders items by name and surface, then internal code, then length.
 * getLastMileage scans the loaded receiving rows, and getSaveError checks the required relations.
 */
package entity;

import converter.ItemTypeConverter;

import java.io.Serializable;
import java.util.ArrayList;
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
import javax.persistence.Transient;

@Entity
@Table(name = "item")
@NamedQueries({
    // Returns every item row, with no filter on status or type.
    @NamedQuery(name = "Item.findAll", query = "SELECT i FROM Item i")})
public class Item extends BaseEntity implements Serializable, Comparable {

    /**
     *CreatedDate
     */
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    /**
     *Updated date
     */
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     *Conversion from buy unit to use unit
     */
    @Basic(optional = false)
    @Column(name = "Conversion", nullable = false)
    private Float conversion;
    /**
     *Selling price
     */
    @Column(name = "SellingPrice")
    private Double sellingPrice;
    /**
     *cost price
     */
    @Column(name = "UnitCost")
    private Double unitCost;
    /**
     *Currency of the cost
     */
    @Column(name = "Currency")
    private String currency;
    // These back-reference lists are mapped by the itemCode field of each child entity and cascade
    // only REFRESH. Persisting, merging or removing an item therefore does not carry over to these
    // rows.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Purchasing> purchasingList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Receiving> receivingList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Withdrawal> withdrawalList;
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 45)
    private String itemCode;
    @Basic(optional = false)
    @Column(name = "ProductNameChinese", nullable = false, length = 100)
    private String productNameChinese;
    @Column(name = "ProductName", length = 100)
    private String productName;
    @Column(name = "InternalCode", length = 45)
    private String internalCode;
    @Column(name = "SuppCode", length = 45)
    private String suppCode;
    @Column(name = "SuppCodeChinese", length = 45)
    private String suppCodeChinese;
    @Column(name = "Len", length = 15)
    private String len;
    @Column(name = "Surface")
    private String surface;
    @Column(name = "Material")
    private String material;
    @Column(name = "Minimum")
    private Double minimum;
    // Type is a single character turned into a word by the transient converter; a space means no
    // type, and the no-argument constructor sets it to 'G'.
    @Basic(optional = false)
    @Column(name = "Type")
    private char type;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // The use and buy units both reference the unit of measure table through UnitOfMeasureCode and
    // are required; setBuyUnit also copies its value into useUnit.
    @JoinColumn(name = "UseUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure useUnit;
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Itemgroup itemGroupCode;
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure buyUnit;
    // Transient, so JPA neither reads nor writes it; in this class it only turns the type char
    // into the word that getTypeWord returns.
    @Transient
    private ItemTypeConverter converter = new ItemTypeConverter();
    // Unlike the back-reference lists, item-item rows are mapped by their item1 field and cascade
    // ALL, so persisting, merging or removing an item carries over to these rows as well.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "item1")
    private List<Itemitem> itemitemList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Salesorder> salesorderList;

    // A new item starts with status 'A', type 'G', unit cost 0.0 and an empty ArrayList for
    // item-item rows, after the base class's create() has run. The other relation lists stay null
    // until assigned.
    public Item() {
        super();
        create();
        this.status = 'A';
        itemitemList = new ArrayList<>();
        this.type = 'G';
        unitCost = 0.0;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        String oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public char getType() {
        return type;
    }

    // The old type word is captured before the field changes so that the second event can report
    // both words. typeWord has no field of its own, so a listener bound to it is updated only by
    // this second event.
    public void setType(char type) {
        String oldTypeWord = getTypeWord();
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
        changeSupport.firePropertyChange("typeWord", oldTypeWord, getTypeWord());
    }

    // Only a space counts as no type and gives null; any other char, including the zero default,
    // goes to convertForward, and its result is turned into a string.
    public String getTypeWord() {
        if (type != ' ') {
            return converter.convertForward(type).toString();
        } else {
            return null;
        }
    }

    public String getProductNameChinese() {
        return productNameChinese;
    }

    public void setProductNameChinese(String productNameChinese) {
        String oldProductNameChinese = this.productNameChinese;
        this.productNameChinese = productNameChinese;
        changeSupport.firePropertyChange("productNameChinese", oldProductNameChinese, productNameChinese);
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        String oldProductName = this.productName;
        this.productName = productName;
        changeSupport.firePropertyChange("productName", oldProductName, productName);
    }

    public String getInternalCode() {
        return internalCode;
    }

    public void setInternalCode(String internalCode) {
        String oldInternalCode = this.internalCode;
        this.internalCode = internalCode;
        changeSupport.firePropertyChange("internalCode", oldInternalCode, internalCode);
    }

    public String getSuppCode() {
        return suppCode;
    }

    public void setSuppCode(String suppCode) {
        String oldSuppCode = this.suppCode;
        this.suppCode = suppCode;
        changeSupport.firePropertyChange("suppCode", oldSuppCode, suppCode);
    }

    public String getSuppCodeChinese() {
        return suppCodeChinese;
    }

    public void setSuppCodeChinese(String suppCodeChinese) {
        String oldSuppCodeChinese = this.suppCodeChinese;
        this.suppCodeChinese = suppCodeChinese;
        changeSupport.firePropertyChange("suppCodeChinese", oldSuppCodeChinese, suppCodeChinese);
    }

    public String getLen() {
        return len;
    }

    public void setLen(String len) {
        String oldLen = this.len;
        this.len = len;
        changeSupport.firePropertyChange("len", oldLen, len);
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        String oldSurface = this.surface;
        this.surface = surface;
        changeSupport.firePropertyChange("surface", oldSurface, surface);
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        String oldMaterial = this.material;
        this.material = material;
        changeSupport.firePropertyChange("material", oldMaterial, material);
    }

    public Double getMinimum() {
        return minimum;
    }

    public void setMinimum(Double minimum) {
        Double oldMinimum = this.minimum;
        this.minimum = minimum;
        changeSupport.firePropertyChange("minimum", oldMinimum, minimum);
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Unitofmeasure getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(Unitofmeasure useUnit) {
        Unitofmeasure oldUseUnit = this.useUnit;
        this.useUnit = useUnit;
        changeSupport.firePropertyChange("useUnit", oldUseUnit, useUnit);
    }

    public Itemgroup getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode) {
        Itemgroup oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public Unitofmeasure getBuyUnit() {
        return buyUnit;
    }

    // Setting the buy unit also overwrites the use unit with the same object and fires a useUnit
    // event as well. A caller that needs a different use unit must therefore call setUseUnit after
    // this method, not before.
    public void setBuyUnit(Unitofmeasure buyUnit) {
        Unitofmeasure oldBuyUnit = this.buyUnit;
        this.buyUnit = buyUnit;
        changeSupport.firePropertyChange("buyUnit", oldBuyUnit, buyUnit);
        setUseUnit(buyUnit);
    }

    public List<Itemitem> getItemitemList() {
        return itemitemList;
    }

    // Setters for the relation lists assign the reference without firing a property change, unlike
    // the field setters.
    public void setItemitemList(List<Itemitem> itemitemList) {
        this.itemitemList = itemitemList;
    }

    public List<Salesorder> getSalesorderList() {
        return salesorderList;
    }

    public void setSalesorderList(List<Salesorder> salesorderList) {
        this.salesorderList = salesorderList;
    }

    // The hash is the item code's hash, or 0 when the code is null, consistent with equals, which
    // compares codes only.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    // Equal when both item codes are equal or both null; a null or non-Item argument gives false,
    // and names, units and prices are ignored.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Item)) {
            return false;
        }
        Item other = (Item) object;
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    // Joins the non-null, non-empty name, Chinese name, internal code, supplier codes and length,
    // in that order, with ", " between them.
    @Override
    public String toString() {
        String temp = "";
        // Each part is appended with a leading separator that substring(2) strips at the end. For
        // name "Bolt" and length "10" with every other part empty, temp is ", Bolt, 10" and the
        // result is "Bolt, 10". When every part is empty, the result is the empty string.
        temp += (productName == null) || productName.isEmpty() ? "" : ", " + productName;
        temp += (productNameChinese == null) || productNameChinese.isEmpty() ? "" : ", " + productNameChinese;
        temp += (internalCode == null) || internalCode.isEmpty() ? "" : ", " + internalCode;
        temp += (suppCode == null) || suppCode.isEmpty() ? "" : ", " + suppCode;
        temp += (suppCodeChinese == null) || suppCodeChinese.isEmpty() ? "" : ", " + suppCodeChinese;
        temp += (len == null) || len.isEmpty() ? "" : ", " + len;

        return temp.isEmpty() ? "" : temp.substring(2);
    }

    @Override
    public Object getPrimarykey() {
        return itemCode;
    }

    // Checks run in a fixed order and return the first failure: item group, then buy unit, then
    // use unit. A buy unit set through setBuyUnit also fills the use unit, so the third check then
    // passes. Names and prices are not checked.
    @Override
    public String getSaveError() {
        if (itemGroupCode == null) {
            return msgValueRequired("Item Group");
        }
        if (buyUnit == null) {
            return msgValueRequired("Buy Unit");
        }
        if (useUnit == null) {
            return msgValueRequired("Use Unit");
        }
        return msgNoError();
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    public Float getConversion() {
        return conversion;
    }

    public void setConversion(Float conversion) {
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        Double oldSellingPrice = this.sellingPrice;
        this.sellingPrice = sellingPrice;
        changeSupport.firePropertyChange("sellingPrice", oldSellingPrice, sellingPrice);
    }

    public Double getUnitCost() {
        return unitCost;
    }

    public void setUnitCost(Double unitCost) {
        Double oldUnitCost = this.unitCost;
        this.unitCost = unitCost;
        changeSupport.firePropertyChange("unitCost", oldUnitCost, unitCost);
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        String oldCurrency = this.currency;
        this.currency = currency;
        changeSupport.firePropertyChange("currency", oldCurrency, currency);
    }

    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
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

    /**
     * Fetch the highest mileage among the Receiving records. If no record is
     * found, 0 is returned
     */
    public Double getLastMileage() {
        Double mileage = 0.0;
        // The no-argument constructor leaves receivingList null, so it stays null until it is
        // assigned.
        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                // Null mileages are skipped before the comparison, which would otherwise unbox
                // null. For mileages 120.0, null and 95.5, the result is 120.0.
                if (receivingList.get(i).getCurrentMileage() != null && receivingList.get(i).getCurrentMileage() > mileage) {
                    mileage = receivingList.get(i).getCurrentMileage();
                }
            }
        }
        return mileage;
    }

    // The argument is cast to Item, so comparing with any other type throws ClassCastException.
    // Each stage runs only while the result is still 0 and both sides have that value.
    @Override
    public int compareTo(Object o) {
        Item other = (Item) o;
        int val = 0;
        if (val == 0 && productName != null && other.getProductName() != null) {
            // Name and surface are joined with a space, so name "Bolt" with surface "Zinc"
            // compares as "Bolt Zinc"; a missing surface adds nothing, while a missing name on
            // either side skips this stage.
            val = (productName + (surface == null ? "" : " " + surface)).compareTo(other.getProductName() + (other.getSurface() == null ? "" : " " + other.getSurface()));
        }
        if (val == 0 && internalCode != null && other.getInternalCode() != null) {
            val = internalCode.compareTo(other.getInternalCode());
        }
        if (val == 0 && len != null && other.getLen() != null) {
            val = len.compareTo(other.getLen());
        }
        // When every stage is skipped or tied, the result is 0, even for items whose codes differ
        // and which equals therefore treats as unequal.
        return val;
    }
}
