/*
 * Maps rows of the terms table to a JPA entity with a term code key, a required description, a
 * one-character status and audit columns. Each setter saves the new value and sends the property
 * name, old value and new value to the inherited changeSupport. A new instance from the no-arg
 * constructor runs create() and gets status 'A'. Equality and hashing use termCode only, and
 * getSaveError returns the first missing required field.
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
@Table(name = "terms")
@NamedQueries({
    // Loads all terms without ordering.
    @NamedQuery(name = "Terms.findAll", query = "SELECT t FROM Terms t")})
public class Terms extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key; it decides equality and is what getPrimarykey returns.
    @Id
    @Basic(optional = false)
    @Column(name = "TermCode", nullable = false, length = 45)
    private String termCode;
    @Basic(optional = false)
    @Column(name = "TermDesc", nullable = false, length = 100)
    private String termDesc;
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

    // create() runs before status is set, so the 'A' here is the value left after construction.
    public Terms() {
        create();
        this.status = 'A';
    }

    // Key-only constructor with no create() call and no status default.
    public Terms(String termCode) {
        this.termCode = termCode;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        String oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public String getTermDesc() {
        return termDesc;
    }

    public void setTermDesc(String termDesc) {
        String oldTermDesc = this.termDesc;
        this.termDesc = termDesc;
        changeSupport.firePropertyChange("termDesc", oldTermDesc, termDesc);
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
        // A null code gives hash 0; equal codes give equal hashes, which keeps hash-based
        // collections consistent with equals.
        hash += (termCode != null ? termCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Terms)) {
            return false;
        }
        Terms other = (Terms) object;
        // Two terms with null codes are equal; a null code and a non-null code are not.
        if ((this.termCode == null && other.termCode != null) || (this.termCode != null && !this.termCode.equals(other.termCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The description is the display string and may be null.
        return termDesc;
    }

    @Override
    public Object getPrimarykey() {
        return termCode;
    }

    @Override
    public String getSaveError() {
        // Returns as soon as one check fails, code before description. Empty counts as missing,
        // whitespace does not, and status is not validated.
        if (termCode == null || termCode.isEmpty()) {
            return msgValueRequired("Term Code");
        }
        if (termDesc == null || termDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
