/*
 * Maps one row of the itemitem table as a JPA entity. The row holds a generated numeric key, an
 * optional link to an Item through its ItemCode column, and created/updated audit columns. Each
 * setter stores the new value and then reports the old and new value under the field's name
 * through the inherited changeSupport, so listeners on the entity see each edit. Identity rests on
 * the generated key alone, and the save check always returns msgNoError().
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
@Table(name = "itemitem")
@NamedQueries({
    @NamedQuery(name = "Itemitem.findAll", query = "SELECT i FROM Itemitem i")})
public class Itemitem extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY generation takes the key from the database column on insert, so a new Itemitem
    // carries null here until it is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemItemID", nullable = false)
    private Long itemItemID;
    // Optional link: the Item1 column stores the referenced Item's ItemCode, and a null item1
    // writes a null column, which getSaveError does not reject.
    @JoinColumn(name = "Item1", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item item1;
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

    // Only the no-argument constructor calls the inherited create(); the key-only constructor
    // below skips it.
    public Itemitem() {
        create();
    }

    // Sets the key alone, without create(), and fires no change event because the field is written
    // directly.
    public Itemitem(Long itemItemID) {
        this.itemItemID = itemItemID;
    }

    public Long getItemItemID() {
        return itemItemID;
    }

    // Changing the key changes hashCode, so an Itemitem already held in a hash-based collection
    // should be taken out before this call and put back after.
    public void setItemItemID(Long itemItemID) {
        Long oldItemItemID = this.itemItemID;
        this.itemItemID = itemItemID;
        changeSupport.firePropertyChange("itemItemID", oldItemItemID, itemItemID);
    }

    public Item getItem1() {
        return item1;
    }

    public void setItem1(Item item1) {
        Item oldItem1 = this.item1;
        this.item1 = item1;
        changeSupport.firePropertyChange("item1", oldItem1, item1);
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

    // The hash is the key's hash or 0, which matches equals: every unsaved Itemitem hashes to 0
    // and, having a null key, counts as equal to every other unsaved one.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemItemID != null ? itemItemID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemitem)) {
            return false;
        }
        Itemitem other = (Itemitem) object;
        // Fails when exactly one key is null, or when both are set and differ; two null keys fall
        // through to true. For example, keys 5 and 5 are equal, while 5 and null are not.
        if ((this.itemItemID == null && other.itemItemID != null) || (this.itemItemID != null && !this.itemItemID.equals(other.itemItemID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Itemitem[ itemItemID=" + itemItemID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return itemItemID;
    }

    // No field is checked here, not even the non-null audit columns, so this entity never blocks a
    // save at this level.
    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
