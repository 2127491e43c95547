/*
 * Builds a lookup of withdrawal lines with description, quantity and amount, in one of two modes.
 * For payment it lists lines on approved ('A') withdrawals that still carry an unpaid amount;
 * otherwise it lists every line except discount items. Optional customer, site and free-form
 * filters narrow the rows, which are sorted by item description and specs.
 */
package lookup;

import entity.Withdrawal;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class WithdrawalDialog extends LookupDialog {

    boolean isPayment;

    public WithdrawalDialog(Frame parent, String customerCode, boolean isPayment, String siteCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.isPayment = isPayment;
        setTitle("DR List");
        query.append("SELECT withdrawal.WithdrawalID 'ID' ");
        query.append(",withdrawal.WithdrawalNo 'DR #' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",withdrawal.ReceivedQuantity 'Quantity' ");
        query.append(",withdrawal.Amount 'Amount' ");
        query.append("FROM withdrawal ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = withdrawal.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN withdrawalsummary ");
        query.append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("WHERE 1 = 1 ");
        if(customerCode != null)
            query.append("AND CustomerCode = ").append(parameter(customerCode)).append(" ");
        if(isPayment)
        {
            query.append("AND withdrawalsummary.Status = 'A' ");
            // Any nonzero remainder qualifies, so overpaid lines with a negative remainder appear
            // too; Amount 100 with PaidAmount 100 is dropped.
            query.append("AND withdrawal.Amount - withdrawal.PaidAmount <> 0 ");
        }
        else
            query.append("AND ItemGroupCode <> 'DISCOUNT' ");
        // Payment mode filters on the withdrawal header's site, the other mode on each line's own
        // SiteCodeDetail.
        if(siteCode != null){
            if(isPayment)
                query.append("AND withdrawalsummary.SiteCode = ").append(parameter(siteCode)).append(" ");
            else
                query.append("AND withdrawal.SiteCodeDetail = ").append(parameter(siteCode)).append(" ");
        }
        // Appended as is right before ORDER BY, which has no leading space, so the filter must
        // start with a connector such as AND and end with a space.
        if(filter != null)
            query.append(filter);
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        entityClass = Withdrawal.class;
    }

    @Override
    protected void format() {
        // Column 0 is the ID, held to at most 20 pixels; columns 3 and 4 are quantity and amount.
        table.getColumnModel().getColumn(0).setMaxWidth(20);
        table.getColumnModel().getColumn(1).setPreferredWidth(130);
        table.getColumnModel().getColumn(2).setPreferredWidth(250);
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
