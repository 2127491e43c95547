/*
 * Maps a project row, keyed by a short caller-supplied code, to a JPA entity with a one-to-many
 * link to its detail rows. Each setter stores the new value first and then fires a property change
 * through the inherited changeSupport, so listeners read the field already updated. Equality,
 * hashing and getPrimarykey all rest on projectCode alone, while toString shows the name.
 * getSaveError returns a message for the first missing required value, here only the name.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Project.findAll is the only named query and returns every project with no ordering.
 */
@Entity
@Table(name = "project" )
@NamedQueries({
    @NamedQuery(name = "Project.findAll", query = "SELECT p FROM Project p" )})
public class Project extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The code is assigned by the caller, not generated, and holds at most 15 characters;
    // Projectdetails joins on this same ProjectCode column.
    @Id
    @Basic(optional = false)
    @Column(name = "ProjectCode", nullable = false, length = 15)
    private String projectCode;
    @Basic(optional = false)
    @Column(name = "ProjectName", nullable = false, length = 75)
    private String projectName;
    // The no-argument constructor sets status to 'A', while the other constructors leave it at the
    // char default of zero.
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
    // Projectdetails owns the link through its projectCode field, so this list is the inverse
    // side; persist, merge and refresh cascade from a project to its details, but remove does not.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "projectCode")
    private List<Projectdetails> projectdetailsList;

    // Used for new projects: calls the inherited create() first and then sets status to 'A'.
    public Project() {
        create();
        this.status = 'A' ;
    }

    // Sets only the key and skips create(), so every other field keeps its Java default, including
    // a status of char zero.
    public Project(String projectCode) {
        this.projectCode = projectCode;
    }

    // Fills every non-null column from the arguments without calling create(); the updated fields
    // stay null.
    public Project(String projectCode, String projectName, char status, String createdID, Date createdDate) {
        this.projectCode = projectCode;
        this.projectName = projectName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        String oldProjectCode = this.projectCode;
        this.projectCode = projectCode;
        changeSupport.firePropertyChange("projectCode", oldProjectCode, projectCode);
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        String oldProjectName = this.projectName;
        this.projectName = projectName;
        changeSupport.firePropertyChange("projectName", oldProjectName, projectName);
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
        hash += (projectCode != null ? projectCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
      // Two projects are equal when their codes match, including when both codes are null; for
      // example new Project("P1") equals any other project with code P1, whatever its name.
      if (!(object instanceof Project)) {
            return false;
        }
        Project other = (Project) object;
        if ((this.projectCode == null && other.projectCode != null) || (this.projectCode != null && !this.projectCode.equals(other.projectCode))) {
            return false;
        }
        return true;  
    }

    @Override
    public String toString() {
        return projectName;
    }

    @Override
    public Object getPrimarykey() {
        return projectCode ;
    }

    @Override
    public String getSaveError() {
        if (projectName == null || projectName.isEmpty()) return msgValueRequired("Project Name");
        return msgNoError() ; 
    }

    
    // The list has only a getter here; JPA fills it from Projectdetails rows whose projectCode
    // points to this project.
    public List<Projectdetails> getProjectdetailsList() {
        return projectdetailsList;
    }
    
}
