/*
 * Lists sites whose Status is 'A' by code, name and area, sorted by code; the chosen code becomes
 * a Site key.
 */
package lookup;

import entity.Site;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SiteDialog extends LookupDialog {

    public SiteDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Site List");
        query.append("SELECT SiteCode 'Code' ");
        query.append(",SiteName 'Name' ");
        query.append(",AreaCode 'Area' ");
        query.append("FROM site ");
        query.append("WHERE Status = 'A' ");
        // Here filter is an area code. A non-empty one limits the list to that area's sites plus
        // site '00'; null or "" lists every site.
        if (filter != null && !filter.isEmpty())
            query.append("AND (AreaCode = ").append(parameter(filter)).append(" OR SiteCode = '00') ");
        query.append("ORDER BY SiteCode ");
        entityClass = Site.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
