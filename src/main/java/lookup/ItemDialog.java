/*
 * Multi-select lookup dialog listing items with their group, names, codes, length, a computed
 * stock quantity, minimum and status, one row per item. The two shorter constructors chain into
 * the four-argument one, passing null for the site and filter they lack. The type argument picks
 * either all ordinary item groups or one named group. An optional raw filter is appended to the
 * query.
 */
package lookup;

import common.LoginInfo;

import entity.Item;

import javax.persistence.EntityManager;

import renderer.CheckBoxRenderer;
import renderer.QuantityRenderer;

public class ItemDialog extends LookupDialog
{
    public ItemDialog(java.awt.Frame parent, String type, EntityManager entityManager)
	{
		this(parent, null, type, entityManager);
	}

    public ItemDialog(java.awt.Frame parent, String site, String type, EntityManager entityManager)
	{
		this(parent, site, null, type, entityManager);
	}

    public ItemDialog(java.awt.Frame parent, String site, String filter, String type, EntityManager entityManager)
	{
		super(parent, entityManager);
		// Stores the site in LoginInfo before the query is built; the three-argument constructor
		// passes null here.
		LoginInfo.setSite(site);
		setTitle("Item List");

		query.append("SELECT ItemCode 'Code' ");
		query.append(",ItemGroupDesc 'Classification' ");
		query.append(",InternalCode 'Acme Code' ");
		query.append(",ProductName 'Prod Name' ");
		query.append(",ProductNameChinese 'Factory Name' ");
		query.append(",SuppCode 'Factory Code' ");
		query.append(",Len 'Length' ");
        
		// For each site paired below, Quantity adds received quantity on active receiving
		// summaries, subtracts withdrawals other than types QT and IS, subtracts released quantity
		// of IS withdrawals, and adds returns whose ReturnNo characters 10-11 match the site. It
		// then adds transfers in and subtracts transfers out, subtracts quantity on sales orders
		// not in status 'C', and adds back what was released against them; IFNULL turns missing
		// parts into 0. Example: 100 received, 30 withdrawn, 10 transferred out, 20 ordered with 5
		// released gives 100 - 30 - 10 - 20 + 5 = 45.
		query.append("        ,SUM(IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND receivingsummary.SiteCode = site.sitecode AND receivingsummary.Status = 'A'), 0) ");
		query.append("        -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE TypeCode not in ('QT','IS') AND ItemCode = item.ItemCode AND withdrawalsummary.sitecode = site.sitecode), 0) ");
		query.append("        -IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE TypeCode = 'IS' AND ItemCode = item.ItemCode AND withdrawalsummary.sitecode = site.sitecode), 0) ");
		query.append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID WHERE ItemCode = item.ItemCode AND SUBSTRING(ReturnNo, 10, 2) = site.sitecode), 0) ");
		// The site in SiteCode1 is the sending side, so its rows count as negative and the
		// receiving site's rows count as positive.
		query.append("        +IFNULL((SELECT SUM(Quantity * CASE WHEN SiteCode1 = site.sitecode THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND (SiteCode1 = site.sitecode OR SiteCode2 = site.sitecode)), 0) ");
        query.append("        - IFNULL((SELECT SUM(OrderQuantity) FROM salesorder JOIN salesordersummary on salesorder.salesorderno = salesordersummary.salesorderno where salesorder.itemcode = item.itemcode  AND salesordersummary.status != 'C' and sitecode = site.sitecode),0)  ");        
        query.append("        + IFNULL((SELECT SUM(ReleasedQuantity) from withdrawal JOIN salesorder on salesorder.salesorderid = withdrawal.SalesOrderID JOIN salesordersummary on salesorder.salesorderno = salesordersummary.salesorderno where withdrawal.itemcode = item.itemcode AND salesordersummary.status != 'C' and sitecode = site.sitecode ),0)) 'Quantity' ");
                
		query.append("        ,Minimum 'Min Qty' ");
		query.append("        ,item.Status ");
		query.append("FROM item "); 
		query.append("JOIN unitofmeasure "); 
		query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
		query.append("JOIN itemgroup "); 
		query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
		query.append("JOIN brand "); 
		query.append("ON brand.BrandCode = item.Type ");
        // The join condition does not involve item, so each item repeats once per site row
        // matching warehouse = 1. GROUP BY item.itemcode folds these back into one row, and the
        // outer SUM totals the quantity over those sites.
        query.append("JOIN site ON warehouse = 1 ");
		// The always-true condition lets every condition below begin with AND.
		query.append("WHERE 1 = 1 ");
		
		// The type must not be null: "NORMAL" excludes the MEMO and DISCOUNT groups, and any other
		// value keeps only that item group.
		if(type.equals("NORMAL"))
			query.append(" AND itemgroup.ItemGroupCode NOT IN ('MEMO', 'DISCOUNT') ");
		else
			query.append(" AND itemgroup.ItemGroupCode = ").append(parameter(type)).append(" ");

		// The filter is raw SQL placed after the type condition, so it must begin with a connector
		// such as AND.
		if(filter != null)
			query.append(filter);

        query.append(" GROUP BY item.itemcode ");
		// Rows are ordered by product name joined with the surface (a null surface counts as
		// empty), then by internal code and length.
		query.append("ORDER BY CONCAT(ProductName,' ', IFNULL(Surface,'')) , InternalCode, Len ");
		entityClass = Item.class;
		bMultiselect = true;
    }

	protected void format()
	{
		// A maximum width of 1 keeps the code column in the model, where selection can read it,
		// while hiding it from view.
		table.getColumnModel().getColumn(0).setMaxWidth(1);
		table.getColumnModel().getColumn(1).setPreferredWidth(150);
		table.getColumnModel().getColumn(3).setPreferredWidth(300);
		table.getColumnModel().getColumn(4).setPreferredWidth(100);
		table.getColumnModel().getColumn(5).setPreferredWidth(100);
		table.getColumnModel().getColumn(6).setPreferredWidth(200);

		if(table.getColumnModel().getColumnCount() > 6)
		{
			// Columns 6 and 7 are Length and Quantity, so both are drawn with QuantityRenderer.
			table.getColumnModel().getColumn(6).setCellRenderer(new QuantityRenderer());
			table.getColumnModel().getColumn(7).setCellRenderer(new QuantityRenderer());
		}

		// The last column is item.Status and is drawn as a checkbox.
		table.getColumnModel().getColumn(table.getColumnCount() - 1).setCellRenderer(new CheckBoxRenderer());
		showBrand();
	}
}
