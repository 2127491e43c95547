/*
 * Lists item groups whose Status is 'A' by code and description, sorted by code; the chosen code
 * is read back as an Itemgroup key.
 */
package lookup;

import entity.Itemgroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ItemgroupDialog extends LookupDialog {

    public ItemgroupDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Item Group List");
        query.append("SELECT ItemGroupCode 'Code' ");
        query.append(",ItemGroupDesc 'Description' ");
        query.append("FROM itemgroup ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY ItemGroupCode ");
        entityClass = Itemgroup.class;
    }

    @Override
    protected void format() {
        // Column 0 is the key column; 80 pixels keeps it narrow beside the description.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
