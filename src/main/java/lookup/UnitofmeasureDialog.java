/*
 * Lists every unit of measure by code and description, sorted by code; the chosen code is read
 * back as a Unitofmeasure key.
 */
package lookup;

import entity.Unitofmeasure;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UnitofmeasureDialog extends LookupDialog {

    public UnitofmeasureDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Unit of Measure List");
        query.append("SELECT UnitOfMeasureCode 'Code' ");
        query.append(",UnitOfMeasureDesc 'Description' ");
        query.append("FROM unitofmeasure ");
        query.append("ORDER BY UnitOfMeasureCode ");
        entityClass = Unitofmeasure.class;
    }

    @Override
    protected void format() {
        // Column 0 is the key column; 80 pixels keeps it narrow beside the description.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
