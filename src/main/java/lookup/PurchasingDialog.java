/*
 * Lists purchase order lines still open for receiving, joining each line to its order header and
 * its item, and lets the user pick several. Only lines whose header Status is 'A' and whose
 * ordered quantity exceeds the received quantity appear, optionally narrowed to one site and one
 * supplier. The chosen PurchasingID values become Purchasing keys.
 */
package lookup;

import entity.Purchasing;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.QuantityRenderer;

public class PurchasingDialog extends LookupDialog {

    public PurchasingDialog(Frame parent, String siteCode, String filter, String supplierCode, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("PO List");
        query.append("SELECT purchasing.PurchasingID 'ID' ");
        query.append(",purchasing.PurchasingNo 'PO #' ");
        query.append(",item.InternalCode 'Acme Code' ");
        query.append(",item.ProductName 'Prod Name' ");
        query.append(",item.Len 'Specs' ");
        // Outstanding quantity: 100 ordered and 30 received gives 70. The alias 'Quantity' is the
        // column getValue looks up.
        query.append(",purchasing.OrderQuantity - purchasing.ReceivedQuantity 'Quantity' ");
        query.append(",purchasing.Price 'Price' ");
        query.append("FROM purchasing ");
        query.append("JOIN purchasingsummary ");
        query.append("ON purchasingsummary.PurchasingNo = purchasing.PurchasingNo ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = purchasing.ItemCode ");
        query.append("WHERE purchasingsummary.Status = 'A' ");
        query.append("AND purchasing.OrderQuantity > purchasing.ReceivedQuantity ");
        // Each optional condition binds its value through parameter, so the placeholders stay in
        // the order site, then supplier.
        if (siteCode != null)
            query.append("AND purchasingsummary.SiteCode = ").append(parameter(siteCode)).append(" ");
        if (supplierCode != null)
            query.append("AND purchasingsummary.SupplierCode = ").append(parameter(supplierCode)).append(" ");
        // The filter text is spliced in as is, so it must be a complete condition that starts with
        // a connective such as AND and ends with a space, or it runs into ORDER BY.
        if (filter != null)
            query.append(filter);
        query.append("ORDER BY purchasing.PurchasingNo, purchasing.PurchasingID ");
        entityClass = Purchasing.class;
        bMultiselect = true;
    }

    @Override
    protected void format() {
        // Shrinks the ID key column to 5 pixels, so it is barely visible but still read by
        // getPrimaryKey.
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(3).setPreferredWidth(250);
        table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
    }
}
