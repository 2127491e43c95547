/*
 * Maps rows of the transactiontype table to a JPA entity keyed by a type code of at most 10
 * characters. Each type carries a description, a SeriesCode string and audit columns. Setters
 * store the new value, then report the property name, old value and new value to the inherited
 * changeSupport. Identity rests on typeCode, and getSaveError runs an if/else chain that returns
 * on the first missing field.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "transactiontype")
@NamedQueries({
    // Named query for all transaction types, unordered.
    @NamedQuery(name = "Transactiontype.findAll", query = "SELECT t FROM Transactiontype t")})
public class Transactiontype extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Primary key with a 10-character column, shorter than the 45 used by the other codes here.
    // getSaveError does not enforce the length.
    @Id
    @Basic(optional = false)
    @Column(name = "TypeCode", nullable = false, length = 10)
    private String typeCode;
    // The column is nullable, yet getSaveError still demands a description before saving.
    @Column(name = "TypeDesc", length = 100)
    private String typeDesc;
    // A plain string column, not a JPA relation to the Series entity. Nothing here checks that the
    // code names an existing series row, and getSaveError only requires it to be non-empty.
    @Column(name = "SeriesCode", length = 45)
    private String seriesCode;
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

    // The no-arg constructor only calls the inherited create().
    public Transactiontype() {
        create();
    }

    // Sets the key without calling create().
    public Transactiontype(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        String oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        String oldTypeDesc = this.typeDesc;
        this.typeDesc = typeDesc;
        changeSupport.firePropertyChange("typeDesc", oldTypeDesc, typeDesc);
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        String oldSeriesCode = this.seriesCode;
        this.seriesCode = seriesCode;
        changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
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

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the code's String hash, or 0 when the code is null.
        hash += (typeCode != null ? typeCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Transactiontype)) {
            return false;
        }
        Transactiontype other = (Transactiontype) object;
        // Returns true when both codes are null or both are equal strings.
        if ((this.typeCode == null && other.typeCode != null) || (this.typeCode != null && !this.typeCode.equals(other.typeCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Unlike the other entities here, display text is the code, not the description.
        return typeCode;
    }

    @Override
    public Object getPrimarykey() {
        return typeCode;
    }

    @Override
    public String getSaveError() {
        // The order is code, description, series code, and only the first empty or null one is
        // reported. A description of spaces passes because only isEmpty is tested.
        if (typeCode == null || typeCode.isEmpty()) {
            return msgValueRequired("Type Code");
        } else if (typeDesc == null || typeDesc.isEmpty()) {
            return msgValueRequired("Description");
        } else if (seriesCode == null || seriesCode.isEmpty()) {
            return msgValueRequired("Series Code");
        } else {
            return msgNoError();
        }
    }
}
