/*
 * Lookup dialog listing active customers by code, name and address, sorted by name. Users without
 * the "Quotation - Change Branch" right see only customers whose code begins with their own site
 * code.
 */
package lookup;

import common.LoginInfo;

import entity.Customer;

import javax.persistence.EntityManager;

public class CustomerQuotationDialog extends LookupDialog
{
    public CustomerQuotationDialog(java.awt.Frame parent, String filter, EntityManager entityManager)
	{
		super(parent, entityManager);
		setTitle("Customer List");

		query.append("SELECT CustomerCode 'Code' ");
		query.append(",CustomerName 'Name' ");
		query.append(",Address 'Address' ");
		query.append("FROM customer ");
		query.append("WHERE Status = 'A' ");
        
        // SUBSTRING(CustomerCode,1,2) takes the first two characters, so a user at site "AB" sees
        // "AB123" but not "CD123"; parameter formats the site code for the query.
        if(!LoginInfo.hasRights("Quotation - Change Branch")) {
            query.append("AND SUBSTRING(CustomerCode,1,2) = ")
                    .append(parameter(LoginInfo.getUser().getSiteCode().getSiteCode())).append(" ");
        }
        
        
		query.append(" ORDER BY CustomerName ");
		entityClass = Customer.class;
    }

	protected void format()
	{
		// Column 0 holds the customer code.
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}
}
