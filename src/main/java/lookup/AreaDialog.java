/*
 * Lists every area as code and description, sorted by code, for picking one; the chosen code is
 * read back as an Area key.
 */
package lookup;

import entity.Area;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AreaDialog extends LookupDialog {

    public AreaDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Area List");
        query.append("SELECT AreaCode 'Code' ");
        query.append(",AreaDesc 'Description' ");
        query.append("FROM area ");
        query.append("ORDER BY AreaCode ");
        entityClass = Area.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the code that is returned as the key; 80 pixels keeps it narrow.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
