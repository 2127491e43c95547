/*
 * Tests the lookup dialogs against rows written inside a transaction that each test rolls back.
 * The rows are flushed, not committed, and each dialog is given the same EntityManager, so its
 * queries can see them. The tests cover choosing a customer, closing without a choice, and codes
 * containing an apostrophe in three other dialogs.
 */
package lookup;

import entity.Customer;
import entity.Item;
import entity.Supplier;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Gui;
import testutil.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LookupDialogTest {

    private EntityManager em;

    @Before
    public void setUp() {
        em = TestData.login();
        em.getTransaction().begin();
        TestData.customer(em, "01-T0001", "Lookup Test Customer");
        // Flushing writes the customer within the open transaction, so the dialog's query through
        // this EntityManager lists it.
        em.flush();
    }

    @After
    public void tearDown() {
        // The rollback discards every row the test wrote.
        em.getTransaction().rollback();
        em.close();
    }

    @Test
    public void listsTheDatabaseRowsAndHandsBackTheChosenKey() throws Exception {
        final CustomerDialog dialog = new CustomerDialog(null, "", em);
        dialog.loadData();
        int row = -1;
        for (int i = 0; i < dialog.table.getRowCount(); i++) {
            // The name is in column 1, and the row is searched for because other customers may be
            // listed before it.
            if ("Lookup Test Customer".equals(dialog.table.getValueAt(i, 1))) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        final int chosen = row;
        Gui.answer(shown -> {
            dialog.table.setRowSelectionInterval(chosen, chosen);
            Gui.button("OK").accept(shown);
        });
        // setVisible blocks while the modal dialog is open, until the queued answer selects the
        // row and presses OK.
        Gui.edt(() -> dialog.setVisible(true));
        assertEquals("01-T0001", dialog.getPrimaryKey());
        assertEquals(Customer.class, dialog.getEntityClass());
    }

    @Test
    public void closingWithoutChoiceHandsBackNoKey() throws Exception {
        final CustomerDialog dialog = new CustomerDialog(null, "", em);
        dialog.loadData();
        Gui.answer(shown -> {
            dialog.table.setRowSelectionInterval(0, 0);
            // The dialog is closed without OK, so the row selected just before does not count as a
            // choice.
            shown.dispose();
        });
        Gui.edt(() -> dialog.setVisible(true));
        assertNull(dialog.getPrimaryKey());
        assertTrue(dialog.getPrimaryKeyList().isEmpty());
    }

    /* the rows the dialog lists */
    private static int rows(LookupDialog dialog) {
        // loadData fills the table without showing the dialog.
        dialog.loadData();
        int rows = dialog.table.getRowCount();
        dialog.dispose();
        return rows;
    }

    /**
     * The timeout fails the test if a dialog's query does not return.
     */
    @Test(timeout = 30000)
    public void codesWithAnApostropheListTheirRows() throws Exception {
        Supplier supplier = TestData.supplier(em, "O'B-001", "O'Brien Supply");
        Customer customer = TestData.customer(em, "O'B-001", "O'Brien");
        Item item = TestData.item(em, "O'B-001");
        TestData.receipt(em, "T-OB-RR", "RR", supplier, item, 5, 10);
        TestData.sales(em, "T-OB-DR", "DR", customer, item, 2, 10);
        em.flush();
        // Each dialog is given the code holding an apostrophe. The receipt list shows the one
        // receipt and the withdrawal list the one sale, while the stock card lists 2 rows, one for
        // each of these documents.
        assertEquals(1, rows(new ReceivingDialog(null, "O'B-001", null, em)));
        assertEquals(1, rows(new WithdrawalDialog(null, "O'B-001", false, null, null, em)));
        assertEquals(2, rows(new StockCardDialog(null, null, "O'B-001", em)));
    }

}
