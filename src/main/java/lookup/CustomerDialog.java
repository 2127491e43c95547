/*
 * Lookup dialog listing active customers (Status 'A') by code, name and address, sorted by name,
 * with Customer as the entity class.
 */
package lookup;

import entity.Customer;

import javax.persistence.EntityManager;

public class CustomerDialog extends LookupDialog
{
    public CustomerDialog(java.awt.Frame parent, String filter, EntityManager entityManager)
	{
		super(parent, entityManager);
		setTitle("Customer List");

		query.append("SELECT CustomerCode 'Code' ");
		query.append(",CustomerName 'Name' ");
		query.append(",Address 'Address' ");
		query.append("FROM customer ");
		query.append("WHERE Status = 'A' ");
		query.append("ORDER BY CustomerName ");
		entityClass = Customer.class;
    }

	protected void format()
	{
		// Column 0 holds the customer code.
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}
}
