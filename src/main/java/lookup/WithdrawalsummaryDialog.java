/*
 * Lists withdrawal headers with Status 'A' and a type other than 'QT' or 'IS' that still have an
 * unpaid balance, optionally for one site and one customer, and lets the user pick several. Rows
 * run oldest first, and the chosen numbers become Withdrawalsummary keys.
 */
package lookup;

import entity.Withdrawalsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class WithdrawalsummaryDialog extends LookupDialog {

    public WithdrawalsummaryDialog(Frame parent, String siteCode, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("DR List");
        query.append("SELECT WithdrawalNo 'DR #' ");
        query.append(",DocumentDate 'Date' ");
        query.append(",CustomerName 'Customer' ");
        // The header's Discount column is shown as Amount and is the total that the balance is
        // computed from.
        query.append(",withdrawalsummary.Discount 'Amount' ");
        // Subtracts the summed payment detail amounts, with IFNULL counting no payments as 0:
        // Discount 1000 with 400 paid gives a Balance of 600.
        query.append(",withdrawalsummary.Discount - IFNULL((SELECT SUM(Amount) FROM paymentdetails WHERE paymentdetails.WithdrawalNo = withdrawalsummary.WithdrawalNo), 0) 'Balance' ");
        query.append("FROM withdrawalsummary ");
        query.append("LEFT JOIN customer ");
        // The LEFT JOIN keeps documents whose customer code has no customer row; their name is
        // then null.
        query.append("ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("WHERE withdrawalsummary.Status = 'A' ");
        query.append("AND TypeCode NOT IN ('QT', 'IS') ");
        // Values are bound in call order: site, then customer.
        if (siteCode != null)
            query.append("AND withdrawalsummary.SiteCode = ").append(parameter(siteCode)).append(" ");
        if (customerCode != null)
            query.append("AND withdrawalsummary.CustomerCode = ").append(parameter(customerCode)).append(" ");
        if (filter != null)
            query.append(filter);
        // Tests the alias Balance, so fully paid documents drop out; any filter text lands before
        // it, inside the WHERE conditions.
        query.append("HAVING Balance > 0 ");
        query.append("ORDER BY DocumentDate, WithdrawalNo ");
        entityClass = Withdrawalsummary.class;
        bMultiselect = true;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(130);
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(2).setPreferredWidth(250);
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
