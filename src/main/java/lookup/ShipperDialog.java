/*
 * Lists every shipper by code and name, sorted by code; the chosen code is read back as a Shipper
 * key.
 */
package lookup;

import entity.Shipper;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ShipperDialog extends LookupDialog {

    public ShipperDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Shipper List");
        query.append("SELECT ShipperCode 'Code' ");
        query.append(",ShipperName 'Name' ");
        query.append("FROM shipper ");
        query.append("ORDER BY ShipperCode ");
        entityClass = Shipper.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the key; 80 pixels keeps it narrow.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
