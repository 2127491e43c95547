/*
 * Lists user groups whose Status is 'A' by code and name, sorted by code; the chosen code is read
 * back as a Usergroup key.
 */
package lookup;

import entity.Usergroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UsergroupDialog extends LookupDialog {

    public UsergroupDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("User Group List");
        query.append("SELECT GroupCode 'Code' ");
        query.append(",GroupName 'Name' ");
        query.append("FROM usergroup ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY GroupCode ");
        entityClass = Usergroup.class;
    }

    @Override
    protected void format() {
        // Column 0 is the key column; 80 pixels keeps it narrow.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
