/*
 * Lists every salesman by code and name, sorted by code; the chosen code is read back as a
 * Salesman key.
 */
package lookup;

import entity.Salesman;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SalesmanDialog extends LookupDialog {

    public SalesmanDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Salesman List");
        query.append("SELECT SalesManCode 'Code' ");
        query.append(",SalesManName 'Name' ");
        query.append("FROM salesman ");
        query.append("ORDER BY SalesManCode ");
        entityClass = Salesman.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the key; 80 pixels keeps it narrow.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
