/*
 * Lists withdrawal summaries of type 'QT' with date and customer, newest first, for picking one;
 * the chosen number is read back as a Withdrawalsummary key.
 */
package lookup;

import entity.Withdrawalsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

public class QuotationDialog extends LookupDialog {

    public QuotationDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Quotation List");
        query.append("SELECT WithdrawalNo 'Quotation #' ");
        query.append(",DocumentDate 'Date' ");
        query.append(",CustomerName 'Customer' ");
        query.append(",ProjectTitle 'Project Title' ");
        query.append("FROM withdrawalsummary ");
        // The LEFT JOIN keeps a quotation whose customer code has no customer row; its customer
        // name is then null.
        query.append("LEFT JOIN customer ");
        query.append("ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("WHERE TypeCode = 'QT' ");
        // The filter is spliced in as is, so it must start with a connective such as AND and end
        // with a space.
        if (filter != null)
            query.append(filter);
        query.append("ORDER BY DocumentDate DESC, WithdrawalNo ");
        entityClass = Withdrawalsummary.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(130);
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(2).setPreferredWidth(250);
    }
}
