/*
 * Shows, in a read-only table, the issue lines recorded for one customer. The constructor first
 * runs initComponents, which opens its own persistence unit and builds an empty five-column table.
 * It then runs a single query and appends each result row to the table unchanged. The entity
 * manager field is shared with a window listener that closes the manager and its factory once the
 * frame is disposed.
 */
package panel;

import entity.Customer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

/**
 * Lists the materials issued to a customer.
 */
public class MaterialUsageFrame extends JFrame {

    private EntityManager entityManager;
    private JScrollPane jScrollPane1;
    private JTable materialTable;

    public MaterialUsageFrame(Customer customer) {
        initComponents();
        // With a null customer no query runs, so the frame keeps the empty table and the default
        // title set in initComponents.
        if (customer != null) {
            setTitle("Material Usage - " + customer.getCustomerName());
            // Selects five values per line in the same order as the table columns, so each
            // Object[] can be added as a row directly. Only headers of type IS with status A that
            // belong to this customer are kept, with the earliest delivery date first.
            List<Object[]> rows = entityManager.createQuery(
                    "SELECT w.withdrawalNo.deliveryDate, w.withdrawalNo.withdrawalNo, w.itemCode.itemCode, w.itemCode.productName, w.releasedQuantity "
                    + "FROM Withdrawal w WHERE w.withdrawalNo.customerCode = :customer AND w.withdrawalNo.typeCode.typeCode = 'IS' "
                    + "AND w.withdrawalNo.status = 'A' ORDER BY w.withdrawalNo.deliveryDate").setParameter("customer", customer).getResultList();
            DefaultTableModel model = (DefaultTableModel) materialTable.getModel();
            for (Object[] row : rows) {
                model.addRow(row);
            }
        }
    }

    private void initComponents() {

        // Outside the GUI builder this creates a new factory for every frame, and the listener
        // below closes both that factory and the manager.
        entityManager = java.beans.Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new JScrollPane();
        materialTable = new JTable();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Material Usage");
        setName("materialUsageFrame"); // NOI18N
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosed(WindowEvent evt) {
                // DISPOSE_ON_CLOSE makes closing the window dispose it, which is what fires
                // windowClosed. The check skips the design-time null and a manager that is already
                // closed.
                if (entityManager != null && entityManager.isOpen()) {
                    // The factory is read before close because a closed manager can no longer
                    // return it.
                    EntityManagerFactory factory = entityManager.getEntityManagerFactory();
                    entityManager.close();
                    factory.close();
                }
            }
        });

        materialTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Date", "Issue No.", "Item Code", "Product Name", "Quantity"}) {
            // Indexed by column, so its order must match the header array and the query's select
            // list. Column 0 reports Date and column 4 reports Double to the table.
            Class[] types = new Class[]{Date.class, String.class, String.class, String.class, Double.class};

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Every cell refuses edits, so the rows only ever change through addRow in the
                // constructor.
                return false;
            }
        });
        materialTable.setName("materialTable"); // NOI18N
        materialTable.getColumnModel().getColumn(0).setCellRenderer(new DateRenderer());
        materialTable.getColumnModel().getColumn(4).setCellRenderer(new QuantityRenderer());
        jScrollPane1.setViewportView(materialTable);

        getContentPane().add(jScrollPane1);
        pack();
    }

}
