/*
 * Maps one row of the user table to a JPA entity keyed by UserCode. It links many-to-one to Area,
 * Site and Usergroup through their code columns, and its four audit columns override the
 * BaseEntity accessors. Each setter stores the new value and then reports the old and new values
 * through the inherited changeSupport under the field's name, so listeners registered there see
 * every change. equals and hashCode use only userCode. getSaveError is the check
 * BaseForm.performSave runs before it persists or merges a User.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The named query User.findAll selects every User row with no ORDER BY, so callers get the rows in
 * no guaranteed order.
 */
@Entity
@Table(name = "user")
@NamedQueries({
    @NamedQuery(name = "User.findAll", query = "SELECT u FROM User u")})
public class User extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // userCode is both the primary key and the only input to equals and hashCode, so changing it
    // on an instance already held in a hash-based collection leaves it filed under the old hash.
    @Id
    @Basic(optional = false)
    @Column(name = "UserCode", nullable = false, length = 15)
    private String userCode;
    // Required column of up to 100 characters; getSaveError rejects a null or empty value before a
    // save reaches the database.
    @Basic(optional = false)
    @Column(name = "Password", nullable = false, length = 100)
    private String password;
    @Column(name = "FirstName", length = 100)
    private String firstName;
    @Column(name = "LastName", length = 100)
    private String lastName;
    @Column(name = "MiddleName", length = 100)
    private String middleName;
    // Status is a single non-null char: the no-argument constructor sets 'A', while User(String)
    // leaves it at the char default of zero.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Each of these three links stores the related entity's code in this table's column of the
    // same name; a null reference writes null, and getSaveError requires none of them.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode")
    @ManyToOne
    private Usergroup groupCode;
    // CreatedID and CreatedDate are non-null columns, while the UpdatedID and UpdatedDate pair may
    // stay null.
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

    // Constructor for new records: it runs the inherited create() first and then marks the user
    // with status 'A'. When a form's base class is User, BaseForm.performAdd reaches this
    // constructor through Class.newInstance.
    public User() {
        create();
        this.status = 'A';
    }

    // Sets only the key: create() is not called and status stays zero, so equals and hashCode work
    // on the result while every other field stays empty.
    public User(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        // The old value is captured before the assignment so the event can carry both values;
        // every setter below repeats this pattern.
        String oldUserCode = this.userCode;
        this.userCode = userCode;
        changeSupport.firePropertyChange("userCode", oldUserCode, userCode);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        String oldPassword = this.password;
        this.password = password;
        changeSupport.firePropertyChange("password", oldPassword, password);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        String oldFirstName = this.firstName;
        this.firstName = firstName;
        changeSupport.firePropertyChange("firstName", oldFirstName, firstName);
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        String oldLastName = this.lastName;
        this.lastName = lastName;
        changeSupport.firePropertyChange("lastName", oldLastName, lastName);
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        String oldMiddleName = this.middleName;
        this.middleName = middleName;
        changeSupport.firePropertyChange("middleName", oldMiddleName, middleName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Usergroup groupCode) {
        Usergroup oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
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

    // Hash of userCode, or 0 when it is null; this matches equals, which also compares only
    // userCode.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (userCode != null ? userCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof User)) {
            // This branch is also reached for a null argument, since instanceof is false for null.
            return false;
        }
        User other = (User) object;
        // Null-safe key comparison: two users with a null userCode count as equal, while one null
        // and one set do not. String.equals is case-sensitive, so "ADMIN" and "admin" differ.
        if ((this.userCode == null && other.userCode != null) || (this.userCode != null && !this.userCode.equals(other.userCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A null name prints as the text null, e.g. firstName "X" with no lastName gives "X null".
        return firstName + " " + lastName;
    }

    @Override
    public Object getPrimarykey() {
        // BaseForm.performCancel passes this key to EntityManager.find when it reloads an edited
        // User.
        return userCode;
    }

    @Override
    public String getSaveError() {
        // The checks run in a fixed order and stop at the first failure, so a user missing both
        // code and password reports only User Code; status and the three links are not checked.
        // Success must return exactly msgNoError(), because BaseForm.performSave compares the
        // result with it.
        if (userCode == null || userCode.isEmpty()) {
            return msgValueRequired("User Code");
        } else if (password == null || password.isEmpty()) {
            return msgValueRequired("Password");
        } else if (firstName == null || firstName.isEmpty()) {
            return msgValueRequired("First Name");
        } else if (lastName == null || lastName.isEmpty()) {
            return msgValueRequired("Last Name");
        } else {
            return msgNoError();
        }
    }
}
