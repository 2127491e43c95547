/*
 * Lists users whose Status is 'A' with code and full name, sorted by last name and then first
 * name; the chosen code becomes a User key.
 */
package lookup;

import entity.User;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UserDialog extends LookupDialog {

    public UserDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("User List");
        query.append("SELECT UserCode 'Code' ");
        query.append(",LastName 'Last Name' ");
        query.append(",FirstName 'First Name' ");
        query.append(",MiddleName 'Middle Name' ");
        query.append("FROM user ");
        query.append("WHERE Status = 'A' ");
        // Rows are sorted by name rather than by the code in column 0, so the key column does not
        // appear in order.
        query.append("ORDER BY LastName, FirstName ");
        entityClass = User.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
