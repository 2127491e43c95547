/*
 * Stores one binary picture per item code in the image table as a JPA entity. The raw bytes are
 * the persisted state, and getImageIcon builds a Swing ImageIcon from them on demand. setImage
 * fires its change event under the name imageIcon rather than image, so listeners receive icons
 * instead of byte arrays. Only the item code and image setters fire events; the audit setters
 * assign silently. getSaveError never reports a problem.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.swing.ImageIcon;

@Entity
@Table(name = "image")
@NamedQueries({
    @NamedQuery(name = "Image.findAll", query = "SELECT i FROM Image i")})
public class Image extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false)
    private String itemCode;
    @Basic(optional = false)
    @Lob
    @Column(name = "Image", nullable = false)
    private byte[] image;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 45)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 45)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Both constructors run the inherited create() first; the second then sets the item code key.
    public Image() {
        create();
    }

    public Image(String itemcode) {
        create();
        this.itemCode = itemcode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        String oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public byte[] getImage() {
        return image;
    }

    // The old icon is built before the bytes change, so the event carries the icon for the
    // previous bytes and the icon for the new ones. Each getImageIcon call makes a fresh
    // ImageIcon, so old and new are distinct objects unless both are null.
    public void setImage(byte[] image) {
        ImageIcon oldImageIcon = getImageIcon();
        this.image = image;
        changeSupport.firePropertyChange("imageIcon", oldImageIcon, getImageIcon());
    }

    // Decodes the stored bytes into a new ImageIcon on every call and returns null when no bytes
    // are stored.
    public ImageIcon getImageIcon() {
        if (image != null) {
            return new ImageIcon(image);
        }
        return null;
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    // Audit setters here assign the field without firing a property change, unlike setItemCode and
    // setImage.
    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    // The hash is the item code's hash, or 0 when the code is null, matching equals, which
    // compares codes only.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    // Equal when both item codes are equal or both null; a null or non-Image argument gives false,
    // and the bytes are never compared.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Image)) {
            return false;
        }
        Image other = (Image) object;
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Image[ itemCode=" + itemCode + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return itemCode;
    }

    // Always returns the no-error message; the image column is declared non-nullable, but this
    // method does not check that bytes are present.
    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
