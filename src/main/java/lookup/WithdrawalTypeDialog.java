/*
 * Lists every transaction type by code and description, sorted by code; the chosen code is read
 * back as a Transactiontype key.
 */
package lookup;

import entity.Transactiontype;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class WithdrawalTypeDialog extends LookupDialog {

    public WithdrawalTypeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Withdrawal Type List");
        query.append("SELECT TypeCode 'Code' ");
        query.append(",TypeDesc 'Description' ");
        query.append("FROM transactiontype ");
        query.append("ORDER BY TypeCode ");
        entityClass = Transactiontype.class;
    }

    @Override
    protected void format() {
        // Column 0 is the key column; 80 pixels keeps it narrow.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
