package lookup;

import entity.Customer;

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
        em.flush();
    }

    @After
    public void tearDown() {
        em.getTransaction().rollback();
        em.close();
    }

    @Test
    public void listsTheDatabaseRowsAndHandsBackTheChosenKey() throws Exception {
        final CustomerDialog dialog = new CustomerDialog(null, "", em);
        dialog.loadData();
        int row = -1;
        for (int i = 0; i < dialog.table.getRowCount(); i++) {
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
            shown.dispose();
        });
        Gui.edt(() -> dialog.setVisible(true));
        assertNull(dialog.getPrimaryKey());
        assertTrue(dialog.getPrimaryKeyList().isEmpty());
    }

}
