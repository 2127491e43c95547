/*
 * Builds the lookup listing active suppliers (Status 'A') by code, name and address, returning
 * Supplier entities.
 */
package lookup;

import entity.Supplier;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SupplierDialog extends LookupDialog {

    public SupplierDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Supplier List");
        query.append("SELECT SupplierCode 'Code' ");
        query.append(",SupplierName 'Name' ");
        query.append(",Address 'Address' ");
        query.append("FROM supplier ");
        query.append("WHERE Status = 'A' ");
        entityClass = Supplier.class;
    }

    @Override
    protected void format() {
        // Gives the code column a preferred width of 80 pixels.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
