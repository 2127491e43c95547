/*
 * Computes an item's available quantity with a single native SQL query and returns it as a double.
 * Receipts and returns count up, withdrawals and open sales orders count down, and releases
 * against those orders are added back.
 */
package common;

import java.util.List;

import javax.persistence.EntityManager;

public class Inventory {

    /* quantity on hand of an item in all sites, computed as the 'Quantity' column of lookup.ItemDialogForQuotation */
    public static double getAvailableQuantity(String itemCode, EntityManager entityManager) {
        StringBuilder query = new StringBuilder();
        // Each IFNULL turns a missing sum into 0, so one empty term doesn't null the total. For
        // example, 100 received, 20 withdrawn, 5 returned, 30 ordered and 10 released gives
        // 100-20+5-30+10=65.
        query.append("SELECT IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND receivingsummary.Status = 'A'), 0) ");
        // Types QT and IS are excluded here, and IS is counted by its ReleasedQuantity below.
        query.append("        -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE TypeCode not in ('QT','IS') AND ItemCode = item.ItemCode ), 0) ");
        query.append("        -IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE TypeCode = 'IS' AND ItemCode = item.ItemCode ), 0) ");
        query.append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID WHERE ItemCode = item.ItemCode ), 0) ");
        query.append("        - IFNULL((SELECT SUM(OrderQuantity) FROM salesorder JOIN salesordersummary on salesorder.salesorderno = salesordersummary.salesorderno where salesorder.itemcode = item.itemcode  AND salesordersummary.status != 'C' ),0)  ");
        // Counts only releases tied to sales orders whose status is not 'C', matching the set
        // subtracted above.
        query.append("        + IFNULL((SELECT SUM(ReleasedQuantity) from withdrawal JOIN salesorder on salesorder.salesorderid = withdrawal.SalesOrderID JOIN salesordersummary on salesorder.salesorderno = salesordersummary.salesorderno where withdrawal.itemcode = item.itemcode AND salesordersummary.status != 'C' ),0) ");
        query.append("FROM item ");
        query.append("WHERE item.ItemCode = ?1 ");

        List result = entityManager.createNativeQuery(query.toString()).setParameter(1, itemCode).getResultList();
        // An unknown item code yields no row, so the result is 0.
        if (result.isEmpty() || result.get(0) == null) {
            return 0;
        }
        // The column comes back as a Number, whose exact type depends on the driver, so it is
        // converted through Number.
        return ((Number) result.get(0)).doubleValue();
    }

}
