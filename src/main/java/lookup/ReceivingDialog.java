/*
 * Lists received item lines whose receiving header Status is 'A', joined to their item, optionally
 * narrowed to one supplier and sorted by receiving number and then line ID. The chosen ReceivingID
 * in column 0 becomes a Receiving key. bMultiselect is left false, so only one line can be picked.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.QuantityRenderer;

public class ReceivingDialog extends LookupDialog {

    public ReceivingDialog(Frame parent, String supplierCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("RR Item List");
        query.append("SELECT receiving.ReceivingID 'ID' ");
        query.append(",receiving.ReceivingNo 'RR #' ");
        query.append(",item.InternalCode 'Acme Code' ");
        query.append(",item.ProductName 'Prod Name' ");
        query.append(",item.Len 'Specs' ");
        // Aliased 'Quantity' so that getValue returns this received quantity for the selected
        // line.
        query.append(",receiving.ReceivedQuantity 'Quantity' ");
        query.append(",receiving.Amount 'Amount' ");
        query.append("FROM receiving ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("WHERE receivingsummary.Status = 'A' ");
        if (supplierCode != null)
            query.append("AND receivingsummary.SupplierCode = ").append(parameter(supplierCode)).append(" ");
        // Spliced in verbatim after the supplier condition; it must begin with a connective such
        // as AND and end with a space.
        if (filter != null)
            query.append(filter);
        query.append("ORDER BY receiving.ReceivingNo, receiving.ReceivingID ");
        entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        // The ID column is kept at 5 pixels: nearly hidden, yet still the key column.
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(3).setPreferredWidth(250);
        table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
    }
}
