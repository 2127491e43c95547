/*
 * Lists every series by code and description, sorted by code; the chosen code is read back as a
 * Series key.
 */
package lookup;

import entity.Series;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SeriesDialog extends LookupDialog {

    public SeriesDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Series List");
        query.append("SELECT SeriesCode 'Code' ");
        query.append(",SeriesDesc 'Description' ");
        query.append("FROM series ");
        query.append("ORDER BY SeriesCode ");
        entityClass = Series.class;
    }

    @Override
    protected void format() {
        // Column 0 holds the key; 80 pixels keeps it narrow.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
