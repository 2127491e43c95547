/*
 * Shows the rows of a JDBC result set in a Swing table that can't be edited, and can copy the rows
 * the sorter currently shows into a new model. loadResultSet reads every column label and row into
 * vectors, then swaps in a fresh model. getFilteredModel builds the same shape from the view. Both
 * use the private model class, which takes each column's class from the first non-null value in
 * that column.
 */
package control;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A read-only table that shows the rows of a JDBC result set.
 */
public class ResultSetTable extends JTable {

    /**
     * Reads from the cursor's current position to its end; on a SQLException the message appears
     * in a dialog and the previous model stays, since setModel runs only after every row is read.
     */
    public void loadResultSet(ResultSet rs) {
        try {
            ResultSetMetaData metaData = rs.getMetaData();
            int columnCount = metaData.getColumnCount();

            Vector<String> columnNames = new Vector<String>();
            // JDBC columns are numbered from 1, so both loops here run from 1 to columnCount.
            for (int i = 1; i <= columnCount; i++) {
                columnNames.add(metaData.getColumnLabel(i));
            }

            Vector<Vector<Object>> data = new Vector<Vector<Object>>();
            while (rs.next()) {
                Vector<Object> row = new Vector<Object>();
                for (int i = 1; i <= columnCount; i++) {
                    row.add(rs.getObject(i));
                }
                data.add(row);
            }

            setModel(new ResultSetTableModel(data, columnNames));
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Returns the rows currently visible through the row sorter, in view
     * order, with all the columns of the model.
     */
    public TableModel getFilteredModel() {
        TableModel model = getModel();

        Vector<String> columnNames = new Vector<String>();
        for (int column = 0; column < model.getColumnCount(); column++) {
            columnNames.add(model.getColumnName(column));
        }

        Vector<Vector<Object>> data = new Vector<Vector<Object>>();
        for (int row = 0; row < getRowCount(); row++) {
            // Maps each view row through the sorter, so rows come out in the user's sort order and
            // filtered-out rows are left out.
            int modelRow = convertRowIndexToModel(row);
            Vector<Object> values = new Vector<Object>();
            for (int column = 0; column < model.getColumnCount(); column++) {
                values.add(model.getValueAt(modelRow, column));
            }
            data.add(values);
        }

        return new ResultSetTableModel(data, columnNames);
    }

    private static class ResultSetTableModel extends DefaultTableModel {

        private Class[] columnClasses;

        ResultSetTableModel(Vector<Vector<Object>> data, Vector<String> columnNames) {
            super(data, columnNames);
            // A column whose values are all null, or a model with no rows, reports Object;
            // otherwise the first non-null value decides, e.g. Integer for a count column, which
            // lets JTable choose its number renderer.
            columnClasses = new Class[columnNames.size()];
            for (int column = 0; column < columnClasses.length; column++) {
                columnClasses[column] = Object.class;
                for (Vector<Object> row : data) {
                    if (row.get(column) != null) {
                        columnClasses[column] = row.get(column).getClass();
                        break;
                    }
                }
            }
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return columnClasses[column];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }
}
