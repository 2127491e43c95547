/*
 * Lists banks whose Status is 'A' by code and name, sorted by code; the chosen code is read back
 * as a Bank key.
 */
package lookup;

import entity.Bank;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class BankDialog extends LookupDialog {

    public BankDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Bank List");
        query.append("SELECT BankCode 'Code' ");
        query.append(",BankName 'Name' ");
        query.append("FROM bank ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY BankCode ");
        entityClass = Bank.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the code that is returned as the key; 80 pixels keeps it narrow next to
        // the name.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
