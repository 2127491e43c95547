/*
 * Lists terms whose Status is 'A' by code and description, sorted by code; the chosen code is read
 * back as a Terms key.
 */
package lookup;

import entity.Terms;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class TermsDialog extends LookupDialog {

    public TermsDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Terms List");
        query.append("SELECT TermCode 'Code' ");
        query.append(",TermDesc 'Description' ");
        query.append("FROM terms ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY TermCode ");
        entityClass = Terms.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the key; 80 pixels keeps it narrow.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
