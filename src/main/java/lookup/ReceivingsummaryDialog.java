/*
 * Lists receiving headers with Status 'A' that still have an unpaid balance, optionally for one
 * site and supplier, showing their total and balance, and lets the user pick several. Rows are
 * sorted oldest first, and the chosen ReceivingNo values become Receivingsummary keys.
 */
package lookup;

import entity.Receivingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingsummaryDialog extends LookupDialog {

    public ReceivingsummaryDialog(Frame parent, String siteCode, String supplierCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("RR List");
        query.append("SELECT ReceivingNo 'RR #' ");
        query.append(",DocumentDate 'Date' ");
        query.append(",ReceiptNo 'Receipt #' ");
        // Total of the receiving lines; the next expression repeats this sum and subtracts
        // payments. For example, 800 received and 300 paid gives Amount 800 and Balance 500.
        query.append(",IFNULL((SELECT SUM(Amount) FROM receiving WHERE receiving.ReceivingNo = receivingsummary.ReceivingNo), 0) 'Amount' ");
        query.append(",IFNULL((SELECT SUM(Amount) FROM receiving WHERE receiving.ReceivingNo = receivingsummary.ReceivingNo), 0) ");
        query.append("-IFNULL((SELECT SUM(PaidAmount) FROM payment WHERE payment.ReceivingNo = receivingsummary.ReceivingNo), 0) 'Balance' ");
        query.append("FROM receivingsummary ");
        query.append("WHERE Status = 'A' ");
        // Values are bound in call order: site first, then supplier.
        if (siteCode != null)
            query.append("AND SiteCode = ").append(parameter(siteCode)).append(" ");
        if (supplierCode != null)
            query.append("AND SupplierCode = ").append(parameter(supplierCode)).append(" ");
        if (filter != null)
            query.append(filter);
        // Tests the alias Balance, so fully paid headers, whose Balance is 0, are left out; any
        // filter text lands before it, inside the WHERE conditions.
        query.append("HAVING Balance > 0 ");
        query.append("ORDER BY DocumentDate, ReceivingNo ");
        entityClass = Receivingsummary.class;
        bMultiselect = true;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(130);
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        // Columns 3 and 4 are Amount and Balance.
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
