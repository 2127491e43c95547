package form.transaction;

import common.Inventory;

import entity.Item;

import form.MainMDI;

import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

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

    private static EntityManager em;
    private static boolean brandCreated;

    @BeforeClass
    public static void makeItems() throws Exception {
        em = TestData.login();
        removeData();
        em.getTransaction().begin();
        Item item = TestData.item(em, ADDED);
        TestData.item(em, TAKEN);
        brandCreated = ReceivingEntryTest.brand(em, item);
        em.getTransaction().commit();
    }

    @AfterClass
    public static void removeItems() {
        removeData();
    }

    @Test
    public void adjustmentAddsPositiveAndTakesNegativeQuantitiesAtItsSite() throws Exception {
        JInternalFrame frame = Gui.open(ReceivingEntryTest.main(), "Inventory Adjustment");
        ReceivingEntryTest.click(frame, "addButton");
        Gui.answer(ReceivingEntryTest.pick("01"));
        Gui.edt(() -> ((BaseLookup) Gui.named(frame, "siteCodeField")).doClick());
        Gui.answer(ReceivingEntryTest.pick(ADDED));
        ReceivingEntryTest.click(frame, "addItemButton");
        Gui.answer(ReceivingEntryTest.pick(TAKEN));
        ReceivingEntryTest.click(frame, "addItemButton");

        JTable lines = Gui.named(frame, "withdrawalTable");
        int quantity = lines.getColumnModel().getColumnIndex("Quantity");
        Gui.edt(() -> {
            lines.setValueAt(5.0, 0, quantity);
            lines.setValueAt(-2.0, 1, quantity);
        });
        ReceivingEntryTest.click(frame, "saveButton");

        String adjustmentNo = ((JTextField) Gui.named(frame, "withdrawalNoField")).getText();
        assertTrue(adjustmentNo, adjustmentNo.startsWith("ADJ01-"));
        assertEquals(5.0, ReceivingEntryTest.siteStock(em, ADDED, "01"), 0.001);
        assertEquals(-2.0, ReceivingEntryTest.siteStock(em, TAKEN, "01"), 0.001);
        assertEquals(5.0, Inventory.getAvailableQuantity(ADDED, em), 0.001);

        Gui.messages.clear();
        Gui.answer(Gui.ok());
        ReceivingEntryTest.click(frame, "approveButton");
        assertEquals(adjustmentNo + " has been approved.", Gui.messages.get(0));

        Gui.edt(() -> ((JTextField) Gui.named(frame, "documentNoFilter")).setText(adjustmentNo));
        ReceivingEntryTest.click(frame, "filterButton");
        JTable summary = Gui.named(frame, "summaryTable");
        assertEquals(1, summary.getRowCount());
        Gui.edt(() -> summary.setRowSelectionInterval(0, 0));
        assertEquals(5.0, lines.getValueAt(0, quantity));

        ReceivingEntryTest.click(frame, "printButton");
        String texts = ReceivingEntryTest.reportTexts(MainMDI.getDesktopPane().getSelectedFrame()).toString();
        assertTrue(texts, texts.contains(adjustmentNo) && texts.contains("Product " + TAKEN));
    }

    private static void removeData() {
        em.clear();
        List numbers = em.createNativeQuery("SELECT DISTINCT WithdrawalNo FROM withdrawal WHERE ItemCode IN ('" + ADDED + "', '" + TAKEN + "')").getResultList();
        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM withdrawal WHERE ItemCode IN ('" + ADDED + "', '" + TAKEN + "')").executeUpdate();
        for (Object number : numbers) {
            em.createNativeQuery("DELETE FROM withdrawalsummary WHERE WithdrawalNo = '" + number + "'").executeUpdate();
        }
        em.createNativeQuery("DELETE FROM item WHERE ItemCode IN ('" + ADDED + "', '" + TAKEN + "')").executeUpdate();
        if (brandCreated) {
            em.createNativeQuery("DELETE FROM brand WHERE BrandCode = 'G'").executeUpdate();
        }
        em.getTransaction().commit();
        em.getEntityManagerFactory().getCache().evictAll();
    }
}
