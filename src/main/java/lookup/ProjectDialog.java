/*
 * Lists projects whose Status is 'A' by code and name, sorted by code; the chosen code is read
 * back as a Project key.
 */
package lookup;

import entity.Project;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ProjectDialog extends LookupDialog {

    public ProjectDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Project List");
        query.append("SELECT ProjectCode 'Code' ");
        query.append(",ProjectName 'Name' ");
        query.append("FROM project ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY ProjectCode ");
        entityClass = Project.class;
    }

    @Override
    protected void format() {
        // Column 0 is the key column; 80 pixels keeps it narrow beside the name.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
