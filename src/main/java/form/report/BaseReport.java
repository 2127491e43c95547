package form.report;

import form.BaseForm;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Base class of the reports shown in a table.
 */
public abstract class BaseReport extends BaseForm {

    protected TableRowSorter<TableModel> baseSorter;

    private JTextField baseFilterField;

    protected void setBaseFilterField(JTextField filterField) {
        baseFilterField = filterField;
    }

    /**
     * Shows only the rows of the base table that contain the text of the
     * filter field in any column, ignoring case.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        if (baseSorter == null) {
            baseSorter = new TableRowSorter<TableModel>(baseTable.getModel());
            baseTable.setRowSorter(baseSorter);
        }
        String text = baseFilterField.getText();
        if (text.isEmpty()) {
            baseSorter.setRowFilter(null);
        } else {
            baseSorter.setRowFilter(RowFilter.<TableModel, Integer>regexFilter("(?i)" + Pattern.quote(text)));
        }
    }

    protected ResultSet getResultSet(String sql) {
        EntityManager entityManager = getBaseEntityManager();
        boolean em_flag = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            em_flag = true;
        }
        try {
            Connection connection = entityManager.unwrap(Connection.class);
            // the rows are read here, before the transaction ends
            CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
            try (Statement statement = connection.createStatement(); ResultSet resultSet = statement.executeQuery(sql)) {
                rows.populate(resultSet);
            }
            return rows;
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            return null;
        } finally {
            if (em_flag) {
                entityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Copies the visible rows of the base table, with the column names, to
     * the system clipboard as tab-separated text.
     */
    protected void copyToClipboard() {
        StringBuilder sb = new StringBuilder();
        for (int column = 0; column < baseTable.getColumnCount(); column++) {
            if (column > 0) {
                sb.append('\t');
            }
            sb.append(baseTable.getColumnName(column));
        }
        sb.append('\n');
        for (int row = 0; row < baseTable.getRowCount(); row++) {
            for (int column = 0; column < baseTable.getColumnCount(); column++) {
                if (column > 0) {
                    sb.append('\t');
                }
                Object value = baseTable.getValueAt(row, column);
                sb.append(value == null ? "" : value.toString());
            }
            sb.append('\n');
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(sb.toString()), null);
    }
}
