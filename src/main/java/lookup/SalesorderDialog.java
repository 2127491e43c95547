/*
 * Builds the SQL for a multiselect lookup of open requisition lines, one row per sales order line,
 * and hands it to the base dialog with Salesorder as the entity type. format() narrows the
 * system-number column and renders the remaining quantity.
 */
package lookup;

import entity.Salesorder;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class SalesorderDialog extends LookupDialog {

    public SalesorderDialog(Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Requisition List");
        query.append("   SELECT salesorder.SalesOrderID 'System #' ");
        query.append("         ,salesorder.SalesOrderNo 'Requisition #' ");
        query.append("         ,salesordersummary.WithdrawalNo 'Quotation #' ");
        query.append("          ,ProjectTitle 'Project Title' ");
        query.append("          ,item.InternalCode 'Acme Code' ");
        query.append("          ,item.ProductName 'Prod Name' ");
        query.append("          ,item.Len 'Specs' ");
        // Request is the ordered quantity, minus everything withdrawals released against this
        // line, plus the sum of negative order quantities for the same item on the same
        // requisition; for example 10 ordered, releases of 3 and 2, and a -1 adjustment line give
        // 10 - 5 - 1 = 4.
        query.append("          ,OrderQuantity - IFNULL(SUM(withdrawal.ReleasedQuantity),0) + IFNULL((select SUM(OrderQuantity) from salesorder a where a.itemCode = salesorder.itemCode ");
        query.append("          and a.SalesOrderNo = salesorder.salesorderno ");
        query.append("          and a.OrderQuantity < 0),0) as 'Request' ");
        query.append("      FROM salesorder ");
        query.append(" LEFT JOIN item ");
        query.append("        ON item.ItemCode = salesorder.ItemCode ");
        query.append("      JOIN salesordersummary ");
        query.append("        ON salesordersummary.SalesOrderNo = salesorder.SalesOrderNo ");
        query.append(" LEFT JOIN customer ");
        query.append("        ON salesordersummary.DocumentNo = customer.CustomerCode ");
        query.append(" LEFT JOIN withdrawal on salesorder.SalesOrderID = withdrawal.SalesOrderID ");
        // Inner join, so lines whose quotation number has no withdrawalsummary row are left out.
        query.append("  JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = salesordersummary.WithdrawalNo ");
        query.append("     WHERE 1 = 1 ");
        query.append("      AND salesordersummary.Status != 'C'  ");
        // A null line status counts as 'A', so lines with no status stay in.
        query.append("      AND ifNull(salesorder.Status,'A') != 'C' ");
        if (customerCode != null)
            query.append("      AND salesordersummary.DocumentNo = ").append(parameter(customerCode)).append(" ");
        query.append(" GROUP BY salesorder.SalesOrderID, salesorder.SalesOrderNo ");
        // Only lines with something left to request are listed; a negative adjustment line yields
        // a negative Request itself, e.g. -1 - 0 + (-1) = -2, and is dropped.
        query.append(" HAVING Request > 0 ");
        query.append(" ORDER BY salesorder.SalesOrderID, salesorder.SalesOrderNo ");
        entityClass = Salesorder.class;
        bMultiselect = true;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        // Column 7 is Request, the eighth selected column.
        table.getColumnModel().getColumn(7).setCellRenderer(new QuantityRenderer());
    }
}
