/*
 * Lookup dialog listing the code and name of active departments (Status 'A'), with Department as
 * the entity class; with no ORDER BY, row order is left to the database.
 */
package lookup;

import entity.Department;

import javax.persistence.EntityManager;

public class DepartmentDialog extends LookupDialog
{
    public DepartmentDialog(java.awt.Frame parent, String filter, EntityManager entityManager)
	{
		super(parent, entityManager);
		setTitle("Department List");

		query.append("SELECT DepartmentCode 'Code' ");
		query.append(",DepartmentName 'Name' ");
		query.append("FROM department ");
		query.append("WHERE Status = 'A' ");
		entityClass = Department.class;
    }
}
