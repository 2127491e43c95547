/*
 * Maps one ordered detail line of a project to a JPA entity with a database-generated integer key,
 * a description, a sequence number and a required link back to its Project. Each setter stores the
 * value and then fires a property change through the inherited changeSupport. Equality and hashing
 * use only the generated id, while compareTo orders lines by seq, so sorting a project's detail
 * list puts the lines in sequence order. getSaveError requires a non-empty description before
 * saving.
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
@Table(name = "projectdetails" )
@NamedQueries({
    // Projectdetails.findAll returns every detail row of every project, unsorted; ordering by seq
    // goes through compareTo.
    @NamedQuery(name = "Projectdetails.findAll", query = "SELECT p FROM Projectdetails p" )})
public class Projectdetails extends BaseEntity implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    // The database assigns the id through an identity column, so a new instance has a null id
    // until it is inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ProjectDetailsID", nullable = false)
    private Integer projectDetailsID;
    @Basic(optional = false)
    @Column(name = "Description", nullable = false, length = 75)
    private String description;
    // seq is declared non-null for the database, but no constructor sets it, so it has to be set
    // before saving; compareTo treats a null seq as equal to anything.
    @Basic(optional = false)
    @Column(name = "Seq", nullable = false)
    private Integer seq;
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
    @Column(name = "UpdatedDate" )
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Owning side of the Project relation: this row's ProjectCode column holds the parent's code,
    // while the field holds the Project object itself.
    @JoinColumn(name = "ProjectCode", referencedColumnName = "ProjectCode",  nullable = false )
    @ManyToOne(optional = false)
    private Project projectCode;

    // Used for new lines: calls the inherited create() and sets status to 'A'; seq and the parent
    // still have to be set.
    public Projectdetails() {
        create() ; 
        this.status = 'A' ; 
    }

    // Sets only the id and skips create(), leaving status at char zero and every other field null.
    public Projectdetails(Integer projectdetailsID) {
        this.projectDetailsID = projectdetailsID;
    }

    // Fills the id, description, status and creator fields without create(); seq and the parent
    // project stay null.
    public Projectdetails(Integer projectdetailsID, String description, char status, String createdID, Date createdDate) {
        this.projectDetailsID = projectdetailsID;
        this.description = description;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Integer getProjectDetailsID() {
        return projectDetailsID;
    }

    public void setProjectDetailsID(Integer projectDetailsID) {
        Integer oldProjectdetailsID = this.projectDetailsID;
        this.projectDetailsID = projectDetailsID;
        changeSupport.firePropertyChange("projectDetailsID", oldProjectdetailsID, projectDetailsID);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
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

    public Project getProjectCode() {
        return projectCode;
    }

    // Writes only this field, which maps to the ProjectCode column; it does not add this line to,
    // or remove it from, any Project's projectdetailsList.
    public void setProjectCode(Project projectCode) {
        Project oldProjectCode = this.projectCode;
        this.projectCode = projectCode;
        changeSupport.firePropertyChange("projectCode", oldProjectCode, projectCode);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (projectDetailsID != null ? projectDetailsID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Equal when the ids match; two unsaved lines with null ids count as equal to each other,
        // so a hash-based set would keep only one of them.
        if (!(object instanceof Projectdetails)) {
            return false;
        }
        Projectdetails other = (Projectdetails) object;
        if ((this.projectDetailsID == null && other.projectDetailsID != null) || (this.projectDetailsID != null && !this.projectDetailsID.equals(other.projectDetailsID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return description;
    }

    @Override
    public Object getPrimarykey() {
        return projectDetailsID ;
    }

    @Override
    public String getSaveError() {
        if (description == null || description.isEmpty()) return msgValueRequired("Description");
        return msgNoError() ; 
    }

    @Override
    public int compareTo(Object t) {
        if (seq == null || ((Projectdetails) t).getSeq() == null) return 0 ;
        return seq.compareTo(((Projectdetails) t).getSeq());
    }
}
