/*
 * Checks that an inventory adjustment adds positive line quantities to, and takes negative ones
 * from, the chosen site's stock as soon as it is saved. It then checks that it can be approved,
 * found again by its number and printed. Two fresh items are made for the test, and any rows left
 * under their codes are removed both before setup and after the test.
 */
package form.transaction;

import common.Inventory;

import form.MainMDI;

import javax.persistence.EntityManager;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gui;
import testutil.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdjustmentEntryTest {

    private static final String ADDED = "INV11-ADJ-ADD";
    private static final String TAKEN = "INV11-ADJ-TAKE";

    private static MainMDI main;
    private static EntityManager em;

    @BeforeClass
    public static void makeItems() throws Exception {
        em = TestData.login();
        // Runs before the items are created, so leftovers from an interrupted run do not clash
        // with the new rows.
        removeData();
        em.getTransaction().begin();
        TestData.item(em, ADDED);
        TestData.item(em, TAKEN);
        em.getTransaction().commit();
        main = Gui.admin();
    }

    @AfterClass
    public static void removeItems() {
        removeData();
    }

    @Test
    public void adjustmentAddsPositiveAndTakesNegativeQuantitiesAtItsSite() throws Exception {
        JInternalFrame frame = Gui.open(main, "Inventory Adjustment");
        Gui.click(frame, "addButton");
        Gui.select(frame, "siteCodeField", "01");
        Gui.answer(Gui.pick(ADDED));
        Gui.click(frame, "addItemButton");
        Gui.answer(Gui.pick(TAKEN));
        Gui.click(frame, "addItemButton");

        JTable lines = Gui.named(frame, "withdrawalTable");
        // The column is found by its header, so the edit does not depend on column order.
        int quantity = lines.getColumnModel().getColumnIndex("Quantity");
        Gui.edt(() -> {
            lines.setValueAt(5.0, 0, quantity);
            // A negative line takes stock away, so R15-style checks below expect −2 on hand for
            // TAKEN.
            lines.setValueAt(-2.0, 1, quantity);
        });
        Gui.click(frame, "saveButton");

        String adjustmentNo = Gui.text(frame, "withdrawalNoField");
        assertTrue(adjustmentNo, adjustmentNo.startsWith("ADJ01-"));
        // Stock is checked right after Save, before approval, so it is the save itself that
        // changes it.
        assertEquals(5.0, Gui.siteStock(em, ADDED, "01"), 0.001);
        assertEquals(-2.0, Gui.siteStock(em, TAKEN, "01"), 0.001);
        assertEquals(5.0, Inventory.getAvailableQuantity(ADDED, em), 0.001);

        assertEquals(adjustmentNo + " has been approved.", Gui.message(frame, "approveButton"));

        Gui.search(frame, "documentNoFilter", adjustmentNo);
        JTable summary = Gui.named(frame, "summaryTable");
        assertEquals(1, Gui.rows(summary));
        Gui.edt(() -> summary.setRowSelectionInterval(0, 0));
        // Selecting the found summary row reloads its lines into the lines table.
        assertEquals(5.0, Gui.cell(lines, ADDED, "Quantity"));

        Gui.click(frame, "printButton");
        String texts = Gui.reportText(Gui.shown());
        assertTrue(texts, texts.contains(adjustmentNo) && texts.contains("Product " + TAKEN));
    }

    private static void removeData() {
        // Clearing the entity manager and evicting the shared cache afterwards make later reads go
        // to the database instead of entities held from before the deletes.
        em.clear();
        em.getTransaction().begin();
        TestData.removeDocuments(em, "withdrawal", ADDED, TAKEN);
        em.createNativeQuery("DELETE FROM item WHERE ItemCode IN ('" + ADDED + "', '" + TAKEN + "')").executeUpdate();
        em.getTransaction().commit();
        em.getEntityManagerFactory().getCache().evictAll();
    }
}
