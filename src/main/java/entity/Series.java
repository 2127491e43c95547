/*
 * Maps rows of the series table to a JPA entity keyed by a series code. Each entity holds a
 * required description, a numeric LastNumber, and created/updated audit columns whose accessors
 * override inherited ones. Every setter stores the new value, then passes the property name with
 * the old and new values to the inherited changeSupport. equals and hashCode rest only on
 * seriesCode, and getSaveError reports the first missing required field.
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
@Table(name = "series")
@NamedQueries({
    // Selects every series row with no ORDER BY, so callers get no particular order.
    @NamedQuery(name = "Series.findAll", query = "SELECT s FROM Series s")})
public class Series extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The code is at once the primary key, the value getPrimarykey returns and the only input to
    // equals and hashCode. Changing it on an instance changes its identity.
    @Id
    @Basic(optional = false)
    @Column(name = "SeriesCode", nullable = false, length = 45)
    private String seriesCode;
    @Basic(optional = false)
    @Column(name = "SeriesDesc", nullable = false, length = 100)
    private String seriesDesc;
    // Non-null column; only the no-arg constructor gives it a starting value.
    @Basic(optional = false)
    @Column(name = "LastNumber", nullable = false)
    private Long lastNumber;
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

    // Constructor for new records: it calls the inherited create() first, then starts lastNumber
    // at 0 so the non-null LastNumber column has a value.
    public Series() {
        create();
        this.lastNumber = 0L;
    }

    // Key-only constructor: it skips create() and never touches lastNumber, which therefore stays
    // null.
    public Series(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        String oldSeriesCode = this.seriesCode;
        this.seriesCode = seriesCode;
        changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
    }

    public String getSeriesDesc() {
        return seriesDesc;
    }

    public void setSeriesDesc(String seriesDesc) {
        String oldSeriesDesc = this.seriesDesc;
        this.seriesDesc = seriesDesc;
        changeSupport.firePropertyChange("seriesDesc", oldSeriesDesc, seriesDesc);
    }

    public Long getLastNumber() {
        return lastNumber;
    }

    public void setLastNumber(Long lastNumber) {
        Long oldLastNumber = this.lastNumber;
        this.lastNumber = lastNumber;
        changeSupport.firePropertyChange("lastNumber", oldLastNumber, lastNumber);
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
        // The hash comes from seriesCode alone and is 0 when the code is null; for example, code
        // "A" gives 65, the String hash of "A".
        int hash = 0;
        hash += (seriesCode != null ? seriesCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test also makes a null argument return false.
        if (!(object instanceof Series)) {
            return false;
        }
        Series other = (Series) object;
        // Two instances whose codes are both null compare equal, so unsaved objects with no code
        // yet are equal to each other.
        if ((this.seriesCode == null && other.seriesCode != null) || (this.seriesCode != null && !this.seriesCode.equals(other.seriesCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The display text is the description, which is null until it is set.
        return seriesDesc;
    }

    @Override
    public Object getPrimarykey() {
        return seriesCode;
    }

    @Override
    public String getSaveError() {
        // The checks run in order and only the first failure is returned, so a missing code hides
        // a missing description. Empty strings count as missing, but a string of spaces passes
        // because only isEmpty is tested. lastNumber is not checked.
        if (seriesCode == null || seriesCode.isEmpty()) {
            return msgValueRequired("Series Code");
        }
        if (seriesDesc == null || seriesDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
