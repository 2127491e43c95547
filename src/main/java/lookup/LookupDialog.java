/*
 * Shows a modal table filled from a native SQL query and reports which rows the user picked. Each
 * subclass constructor appends SQL to query, binds values through parameter, sets entityClass and
 * optionally bMultiselect. loadData has to run after the subclass constructor finishes, because
 * the query is only complete then. The selection is read back through getPrimaryKey,
 * getPrimaryKeyList or getValue once the modal dialog has closed. OK, double-click and Enter all
 * set the chosen flag before disposing, and that flag decides whether any selection is reported at
 * all; column 0 values are converted to the entity's id type through the JPA metamodel.
 */
package lookup;

import control.ResultSetTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * A modal dialog listing the rows of a native SQL query. Column 0 of the
 * query holds the primary key of entityClass.
 */
public abstract class LookupDialog extends BaseDialog {

    /**
     * Built by subclass constructors; its "?" placeholders must match parameters in both count and
     * order.
     */
    protected StringBuilder query = new StringBuilder();
    /**
     * Bound in list order to the placeholders, with the first element bound as JDBC index 1.
     */
    protected List<Object> parameters = new ArrayList<Object>();
    /**
     * Entity whose id type toKey converts column 0 values into; when it is null, raw column values
     * are returned.
     */
    protected Class entityClass;
    protected JTable table;
    /**
     * Read by loadData to choose between single and multiple interval selection.
     */
    protected boolean bMultiselect = false;

    private EntityManager entityManager;
    /**
     * True only after choose; Cancel and loadData reset it, so closing the window any other way
     * reports no selection.
     */
    private boolean chosen = false;
    private JButton okButton;
    private JButton cancelButton;

    public LookupDialog(Frame parent, EntityManager entityManager) {
        super(parent, true);
        this.entityManager = entityManager;
        // Runs before the subclass constructor body, so table exists here but query is still
        // empty.
        initComponents();
    }

    private void initComponents() {
        table = new ResultSetTable();
        okButton = new JButton();
        cancelButton = new JButton();

        table.setAutoCreateRowSorter(true);
        // Starts as single-select; loadData switches the mode once bMultiselect has been set.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    choose();
                }
            }
        });
        // Replaces the table's own Enter binding, which moves to the next row, so Enter picks the
        // row instead.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "choose");
        table.getActionMap().put("choose", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                choose();
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                choose();
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chosen = false;
                dispose();
            }
        });

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Enter pressed outside the table also triggers OK.
        getRootPane().setDefaultButton(okButton);

        setSize(800, 450);
    }

    private void choose() {
        chosen = true;
        dispose();
    }

    /**
     * Runs the query and fills the table.
     */
    public void loadData() {
        // Clears any earlier choice, so a reloaded dialog reports nothing until the user picks
        // again.
        chosen = false;
        boolean em_flag = false;
        try {
            // A transaction is opened only when none is active. em_flag records this so that the
            // finally block rolls back only the transaction opened here and leaves a caller's own
            // transaction alone.
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
                em_flag = true;
            }
            Connection connection = entityManager.unwrap(Connection.class);
            PreparedStatement statement = connection.prepareStatement(query.toString());
            for (int i = 0; i < parameters.size(); i++) {
                // JDBC placeholder indices start at 1, hence i + 1; a PurchasingDialog given a
                // site and a supplier binds the site as 1 and the supplier as 2.
                statement.setObject(i + 1, parameters.get(i));
            }
            ResultSet rs = statement.executeQuery();
            ((ResultSetTable) table).loadResultSet(rs);
            rs.close();
            statement.close();
        } catch (SQLException e) {
            // When the query fails, the error text is shown and the table keeps whatever it held;
            // the selection mode and format below still apply.
            JOptionPane.showMessageDialog(this, e.getMessage());
        } finally {
            if (em_flag) {
                entityManager.getTransaction().rollback();
            }
        }

        if (bMultiselect) {
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        } else {
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        format();
    }

    /**
     * Sets the column widths and renderers once the rows are loaded.
     */
    protected void format() {
    }

    /**
     * Adds the value to the parameters of the query and returns its placeholder.
     */
    protected String parameter(Object value) {
        // Each call adds one value, so the returned "?" must be appended to query at once to keep
        // placeholders and values in the same order.
        parameters.add(value);
        return "?";
    }

    protected void showBrand() {
    }

    public Class getEntityClass() {
        return entityClass;
    }

    public Object getPrimaryKey() {
        // Returns null when the dialog was cancelled or closed without a pick, or when no row is
        // selected.
        if (!chosen || table.getSelectedRow() == -1) {
            return null;
        }
        // The view row is mapped to its model row because the row sorter may reorder rows; with a
        // descending sort, view row 0 can be the last model row.
        return toKey(table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0));
    }

    public List getPrimaryKeyList() {
        List keys = new ArrayList();
        // Keys follow the order of getSelectedRows; when nothing was chosen the result is an empty
        // list, not null.
        if (chosen) {
            for (int row : table.getSelectedRows()) {
                keys.add(toKey(table.getModel().getValueAt(table.convertRowIndexToModel(row), 0)));
            }
        }
        return keys;
    }

    /**
     * Returns the "Quantity" of the selected row.
     */
    public Object getValue() {
        if (!chosen || table.getSelectedRow() == -1) {
            return null;
        }
        // The column is found by its header name rather than by index, so any subclass with a
        // column aliased 'Quantity' works; without one the result is null.
        int modelRow = table.convertRowIndexToModel(table.getSelectedRow());
        for (int column = 0; column < table.getModel().getColumnCount(); column++) {
            if (table.getModel().getColumnName(column).equals("Quantity")) {
                Object value = table.getModel().getValueAt(modelRow, column);
                // Numbers come back as Double, so an integer 12 becomes 12.0.
                return value == null ? null : ((Number) value).doubleValue();
            }
        }
        return null;
    }

    private Object toKey(Object value) {
        if (value == null || entityClass == null) {
            return value;
        }
        // The JDBC value may not match the entity's id field type, so it is converted to the id's
        // Java type. For example, an Integer 7 becomes 7L when the id is Long, and any value
        // becomes its string for a String id; other id types get the value unchanged.
        Class idType = entityManager.getMetamodel().entity(entityClass).getIdType().getJavaType();
        if (idType == Long.class || idType == long.class) {
            return ((Number) value).longValue();
        } else if (idType == Integer.class || idType == int.class) {
            return ((Number) value).intValue();
        } else if (idType == String.class) {
            return value.toString();
        }
        return value;
    }
}
