/*
 * Lists request lines that still have quantity pending, joined to their header and item,
 * optionally for one site, and lets the user pick several. The chosen RequestID values become
 * Request keys.
 */
package lookup;

import entity.Request;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class RequestDialog extends LookupDialog {

    public RequestDialog(Frame parent, String siteCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Request List");
        query.append("SELECT request.RequestID 'ID' ");
        query.append(",request.RequestNo 'Request #' ");
        query.append(",request.ItemCode 'Item Code' ");
        query.append(",item.ProductName 'Prod Name' ");
        // Pending is quantity minus ordered, so 50 requested with 20 ordered leaves 30. The WHERE
        // clause repeats the expression because it cannot use the alias. The column is named
        // 'Pending' rather than 'Quantity', so getValue returns null for this dialog.
        query.append(",request.Quantity - request.Ordered 'Pending' ");
        query.append("FROM request ");
        query.append("JOIN requestsummary ");
        query.append("ON requestsummary.RequestNo = request.RequestNo ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = request.ItemCode ");
        query.append("WHERE requestsummary.Status = 'A' ");
        query.append("AND request.Quantity - request.Ordered > 0 ");
        if (siteCode != null)
            query.append("AND requestsummary.SiteCode = ").append(parameter(siteCode)).append(" ");
        if (filter != null)
            query.append(filter);
        query.append("ORDER BY request.RequestNo, request.RequestID ");
        entityClass = Request.class;
        bMultiselect = true;
    }

    @Override
    protected void format() {
        // The ID key column is kept at 5 pixels, so it is barely visible.
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(3).setPreferredWidth(250);
        table.getColumnModel().getColumn(4).setCellRenderer(new QuantityRenderer());
    }
}
