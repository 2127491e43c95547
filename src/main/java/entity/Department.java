/*
 * Maps one row of the department table to a JPA entity keyed by the department code. Each row
 * carries a name, a one-character status and created/updated audit fields. Every setter stores the
 * new value and then fires a property change named after the field through the inherited
 * changeSupport. Identity, hashing and getPrimarykey all rest on the department code alone.
 * getSaveError checks the name before a save.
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

/**
 * Department entity class
 */
@Entity
@Table(name = "department")
@NamedQueries({
        // Named query that returns every department row, with no filter on status.
        @NamedQuery(name = "Department.findAll", query = "SELECT d FROM Department d") })
public class Department extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "DepartmentCode", nullable = false)
	private String departmentCode;
	@Basic(optional = false)
	@Column(name = "DepartmentName", nullable = false)
	private String departmentName;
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

	// Only this constructor runs the inherited create() and sets status to 'A'. The other two
	// constructors skip create(), and the code-only one leaves status at the char default of zero.
	public Department() {
		super();
		create();
		this.status = 'A';
	}

	// Sets only the key, leaving name, status and the audit fields unset, so it builds a
	// department known by its code alone.
	public Department(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	// Takes exactly the non-nullable columns, so the result satisfies every nullable = false
	// mapping as long as no argument is null.
	public Department(String departmentCode, String departmentName,
			char status, String createdID, Date createdDate) {
		this.departmentCode = departmentCode;
		this.departmentName = departmentName;
		this.status = status;
		this.createdID = createdID;
		this.createdDate = createdDate;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	// Property names in these events match the bean property names, so a listener bound to
	// departmentCode receives the old and new code.
	public void setDepartmentCode(String departmentCode) {
		String oldDepartmentCode = this.departmentCode;
		this.departmentCode = departmentCode;
		changeSupport.firePropertyChange("departmentCode", oldDepartmentCode,
				departmentCode);
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		String oldDepartmentName = this.departmentName;
		this.departmentName = departmentName;
		changeSupport.firePropertyChange("departmentName", oldDepartmentName,
				departmentName);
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
		changeSupport.firePropertyChange("createdDate", oldCreatedDate,
				createdDate);
	}

	@Override
	public String getUpdatedID() {
		return updatedID;
	}

	@Override
	public void setUpdatedID(String updatedID) {
		String oldUpdatedID = this.updatedID;
		this.updatedID = updatedID;
		changeSupport
				.firePropertyChange("updatedID", oldUpdatedID, updatedID);
	}

	@Override
	public Date getUpdatedDate() {
		return updatedDate;
	}

	@Override
	public void setUpdatedDate(Date updatedDate) {
		Date oldUpdatedDate = this.updatedDate;
		this.updatedDate = updatedDate;
		changeSupport.firePropertyChange("updatedDate", oldUpdatedDate,
				updatedDate);
	}

	// The hash is zero plus the code's hash, or 0 when the code is null, which keeps it in line
	// with equals, which also looks at the code only.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (departmentCode != null ? departmentCode.hashCode() : 0);
		return hash;
	}

	// Two departments are equal when their codes are equal or both null; a null or non-Department
	// argument gives false. Name and status play no part, so two departments that have no code yet
	// compare equal.
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Department)) {
			return false;
		}
		Department other = (Department) object;
		if ((this.departmentCode == null && other.departmentCode != null)
				|| (this.departmentCode != null && !this.departmentCode
						.equals(other.departmentCode))) {
			return false;
		}
		return true;
	}

	// Returns the name alone, which is null when no name has been set.
	@Override
	public String toString() {
		return departmentName;
	}

	@Override
	public Object getPrimarykey() {
		return departmentCode;
	}

	// Only the name is checked: a missing name yields the required-value message for "Name",
	// otherwise the base class's no-error message is returned.
	@Override
	public String getSaveError() {
		if (departmentName == null) {
			return msgValueRequired("Name");
		}
		return msgNoError();
	}
}
