/*
 * Builds the lookup for sales order lines not yet fully received (OrderQuantity above
 * ReceivedQuantity) on summaries not in status 'C'. It returns one row per line, oldest order date
 * first, with Salesordersummary as the entity type.
 */
package lookup;

import entity.Salesordersummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SalesordersummaryDialog extends LookupDialog {

    public SalesordersummaryDialog(Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("DR List");
        query.append("   SELECT salesorder.SalesOrderNo 'System #' ");
        query.append("          ,item.InternalCode 'Acme Code' ");
        query.append("          ,item.ProductName 'Prod Name' ");
        query.append("          ,item.Len 'Specs' ");
        query.append("      FROM salesordersummary ");
        query.append(" LEFT JOIN customer ");
        query.append("        ON salesordersummary.CustomerCode = customer.CustomerName ");
        query.append("      JOIN salesorder ");
        query.append("        ON salesorder.SalesOrderNo = salesordersummary.SalesOrderNo ");
        query.append(" LEFT JOIN item ");
        query.append("        ON item.ItemCode = salesorder.ItemCode ");
        query.append("     WHERE 1 = 1 ");
        query.append("      AND salesordersummary.Status != 'C' AND OrderQuantity > ReceivedQuantity ");
        if(customerCode != null)
            query.append("      AND salesordersummary.CustomerCode = ").append(parameter(customerCode)).append(" ");
        if(filter != null)
        {
            // Appended verbatim before GROUP BY, so the filter must be a whole condition starting
            // with a connector such as AND.
            query.append(filter);
        }
        query.append(" GROUP BY salesorder.SalesOrderID ");
        query.append(" ORDER BY OrderDate ");
        entityClass = Salesordersummary.class;
    }
}
