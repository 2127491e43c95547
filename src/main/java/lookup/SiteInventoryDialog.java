/*
 * Builds the lookup listing active sites (Status 'A') by code, name and area, returning Site
 * entities.
 */
package lookup;

import entity.Site;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SiteInventoryDialog extends LookupDialog {

    public SiteInventoryDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Site Inventory List");
        query.append("SELECT SiteCode 'Code' ");
        query.append(",SiteName 'Name' ");
        query.append(",AreaCode 'Area' ");
        query.append("FROM site ");
        query.append("WHERE Status = 'A' ");
        entityClass = Site.class;
    }

    @Override
    protected void format() {
        // Gives the code column a preferred width of 80 pixels.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
