/*
 * Builds a stock card for one item: a date-ordered list of movements, each row carrying a quantity
 * under In or under Out. format() then walks the table rows and fills Balance with the running
 * total. Six SELECT branches joined by UNION ALL supply receipts, two kinds of withdrawals,
 * transfers out, transfers in and open sales orders, and all take the column names of the first
 * branch. A null site code or "00" drops every site condition, so movements from all sites are
 * listed.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class StockCardDialog extends LookupDialog {

    public StockCardDialog(Frame parent, String siteCode, String itemCode, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Stock Card");
        query.append("   SELECT receiving.ReceivingNo 'System #' ");
        query.append("         ,ActualReceivedDate 'Date' ");
        query.append("         ,SupplierName 'Supplier / Customer' ");
        query.append("         ,ReceiptNo 'Document #' ");
        query.append("         ,ReceivedQuantity 'In' ");
        query.append("         ,NULL 'Out' ");
        query.append("         ,NULL 'Balance' ");
        query.append("         ,PreparedBy 'User' ");
        query.append("     FROM receivingsummary ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("     JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        // Receipts count only approved ('A') receiving summaries, with the quantity under In.
        query.append("    WHERE receivingsummary.Status = 'A' AND ItemCode = ").append(parameter(itemCode)).append(" ");
        if(siteCode != null && !siteCode.equals("00"))
            query.append("      AND SiteCode = ").append(parameter(siteCode)).append(" ");
        query.append("    UNION ALL ");
        // Withdrawals other than types IS and QT count ReceivedQuantity as Out. The customer join
        // is LEFT, so a row without a matching customer stays and shows a null name.
        query.append("   SELECT withdrawal.WithdrawalNo ");
        query.append("         ,DeliveryDate ");
        query.append("         ,CustomerName ");
        query.append("         ,DocumentNo ");
        query.append("         ,NULL ");
        query.append("         ,ReceivedQuantity ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("   LEFT  JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("    WHERE ItemCode = ").append(parameter(itemCode)).append(" ");
        if(siteCode != null && !siteCode.equals("00"))
            query.append("      AND withdrawalsummary.SiteCode = ").append(parameter(siteCode)).append(" ");
        query.append("      AND TypeCode NOT IN ('IS','QT') ");
        query.append("    UNION ALL ");
        // Type IS withdrawals count ReleasedQuantity as Out. This branch joins customer with an
        // inner join, so an IS withdrawal without a matching customer is not listed.
        query.append("   SELECT withdrawal.WithdrawalNo ");
        query.append("         ,DeliveryDate ");
        query.append("         ,CustomerName ");
        query.append("         ,DocumentNo ");
        query.append("         ,NULL ");
        query.append("         ,ReleasedQuantity ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("    WHERE ItemCode = ").append(parameter(itemCode)).append(" ");
        if(siteCode != null && !siteCode.equals("00"))
            query.append("      AND withdrawalsummary.SiteCode = ").append(parameter(siteCode)).append(" ");
        query.append("      AND TypeCode = 'IS' ");
        query.append("    UNION ALL ");
        // Transfers leaving the chosen site (SiteCode1) count as Out and show the destination
        // site's name, taken from SiteCode2.
        query.append("   SELECT transfersummary.TransferNo ");
        query.append("         ,TransferDate ");
        query.append("         ,SiteName ");
        query.append("         ,transfersummary.Remarks ");
        query.append("         ,NULL ");
        query.append("         ,Quantity ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("     FROM transfersummary ");
        query.append("     JOIN transfer ");
        query.append("       ON transfer.TransferNo = transfersummary.TransferNo ");
        query.append("     JOIN site ");
        query.append("       ON site.SiteCode = SiteCode2 ");
        query.append("    WHERE ItemCode = ").append(parameter(itemCode)).append(" ");
        if(siteCode != null && !siteCode.equals("00"))
            query.append("      AND SiteCode1 = ").append(parameter(siteCode)).append(" ");
        query.append("    UNION ALL ");
        // Transfers arriving at the chosen site (SiteCode2) count as In and show the source site's
        // name. With no site filter each transfer matches both this branch and the previous one,
        // so its In and Out cancel in the balance.
        query.append("   SELECT transfersummary.TransferNo ");
        query.append("         ,TransferDate ");
        query.append("         ,SiteName ");
        query.append("         ,transfersummary.Remarks ");
        query.append("         ,Quantity ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("     FROM transfersummary ");
        query.append("     JOIN transfer ");
        query.append("       ON transfer.TransferNo = transfersummary.TransferNo ");
        query.append("     JOIN site ");
        query.append("       ON site.SiteCode = SiteCode1 ");
        query.append("    WHERE ItemCode = ").append(parameter(itemCode)).append(" ");
        if(siteCode != null && !siteCode.equals("00"))
            query.append("      AND SiteCode2 = ").append(parameter(siteCode)).append(" ");
        query.append("    UNION ALL ");
        // Open sales orders on summaries not in status 'C' count as Out: the ordered quantity less
        // what withdrawals already released for that line, e.g. 10 ordered with 4 released gives
        // 6. The third column shows the customer code rather than a name, and the document column
        // is empty.
        query.append("   SELECT salesordersummary.SalesOrderNo ");
        query.append("         ,OrderDate ");
        query.append("         ,CustomerCode ");
        query.append("         ,'' ");
        query.append("         ,NULL ");
        query.append("         ,OrderQuantity - IFNULL((select sum(withdrawal.ReleasedQuantity) from withdrawal where withdrawal.salesorderid = salesorder.salesorderid),0) ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("     FROM salesordersummary ");
        query.append("     JOIN salesorder ");
        query.append("       ON salesordersummary.SalesOrderNo = salesorder.SalesOrderNo ");
        query.append("     JOIN site ");
        query.append("       ON site.sitecode = salesordersummary.SiteCode ");
        query.append("    WHERE salesordersummary.status != 'C' AND salesorder.ItemCode = ").append(parameter(itemCode)).append(" ");
        if(siteCode != null && !siteCode.equals("00"))
            query.append("      AND salesordersummary.sitecode = ").append(parameter(siteCode)).append(" ");
        // Sorts the whole union by its second column, the date, so the running balance follows
        // time order; rows sharing a date have no fixed order among themselves.
        query.append(" ORDER BY 2 ");
    }

    @Override
    protected void format() {
        AmountRenderer amountRenderer = new AmountRenderer();
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        // One AmountRenderer instance serves the In, Out and Balance columns.
        table.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        table.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        table.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        // running balance: "In" adds, "Out" subtracts
        double running = 0;
        // Walks the rows in display order, adding In and subtracting Out and skipping null cells.
        // Each value is parsed from its string form, so any numeric cell type works; e.g. In 10,
        // Out 3, In 5 give balances 10, 7, 12.
        for(int i = 0; i < table.getRowCount(); i ++){
            if(table.getValueAt(i,4) != null)
                running += Double.valueOf(table.getValueAt(i,4).toString());
            if(table.getValueAt(i,5) != null)
                running -= Double.valueOf(table.getValueAt(i,5).toString());
            // Writes the total into Balance, which every branch selected as NULL.
            table.setValueAt(running,i,6);
        }
    }
}
