/*
 * Maps one row of the usergroup table to a JPA entity keyed by GroupCode, plus its list of right
 * names kept in the separate usergroupright table. Setters report old and new values through the
 * inherited changeSupport. equals and hashCode use only groupCode. getSaveError is the check
 * BaseForm.performSave runs before it writes a group.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "usergroup")
@NamedQueries({
    @NamedQuery(name = "Usergroup.findAll", query = "SELECT u FROM Usergroup u")})
public class Usergroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "GroupCode", nullable = false, length = 45)
    private String groupCode;
    @Basic(optional = false)
    @Column(name = "GroupName", nullable = false, length = 100)
    private String groupName;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Each right name is one row of usergroupright, joined by GroupCode; EAGER fetch loads the
    // whole list together with the group. Adding or removing names in place through getRightList
    // fires no property change.
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "usergroupright", joinColumns = @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode"))
    @Column(name = "RightName", length = 100)
    private List<String> rightList;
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

    // Starts a new group with status 'A' and an empty, mutable right list, so callers can add
    // names at once.
    public Usergroup() {
        create();
        this.status = 'A';
        this.rightList = new ArrayList<String>();
    }

    // Key-only instance: create() is not called, status stays zero and rightList stays null, so
    // getRightList returns null on it.
    public Usergroup(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        String oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        String oldGroupName = this.groupName;
        this.groupName = groupName;
        changeSupport.firePropertyChange("groupName", oldGroupName, groupName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    // Returns the live list held by the field, so a caller that edits it changes this entity
    // directly.
    public List<String> getRightList() {
        return rightList;
    }

    // The event carries the two list references, so a listener sees that the list was swapped but
    // not which names differ.
    public void setRightList(List<String> rightList) {
        List<String> oldRightList = this.rightList;
        this.rightList = rightList;
        changeSupport.firePropertyChange("rightList", oldRightList, rightList);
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
        // Hash of groupCode, or 0 when it is null, matching the key-only comparison in equals.
        hash += (groupCode != null ? groupCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Usergroup)) {
            return false;
        }
        Usergroup other = (Usergroup) object;
        // Two groups with a null groupCode compare equal; a null argument already failed the
        // instanceof test above and returned false.
        if ((this.groupCode == null && other.groupCode != null) || (this.groupCode != null && !this.groupCode.equals(other.groupCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows groupName alone, so a group built with only its code prints null.
        return groupName;
    }

    @Override
    public Object getPrimarykey() {
        // Key that BaseForm.performCancel uses to reload an edited group.
        return groupCode;
    }

    @Override
    public String getSaveError() {
        // Only groupName is required; groupCode is not checked here, so a missing key surfaces
        // from persist or commit, and performSave then shows that exception's message.
        if (groupName == null || groupName.isEmpty()) {
            return msgValueRequired("Group Name");
        } else {
            return msgNoError();
        }
    }
}
