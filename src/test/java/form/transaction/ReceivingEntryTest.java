/*
 * Drives the Local Orders form. An item with a unit cost and an approved purchase order for it are
 * made first. A receipt is then entered with one line picked from the item list and one from the
 * purchase order. The test checks that saving records the received quantity against the order but
 * leaves site stock alone, and that approval adds both lines to site 01 stock and availability. It
 * also checks that three reports for the found receipt each show its number and item. removeData
 * runs before setup and again after the class.
 */
package form.transaction;

import common.Inventory;

import entity.Item;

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

public class ReceivingEntryTest {

    private static final String ITEM = "INV11-RR-ITEM";
    private static final String SUPPLIER = "INV11-RR-SUP";
    private static final String PO = "INV11-RR-PO";

    private static MainMDI main;
    private static EntityManager em;

    @BeforeClass
    public static void makeData() throws Exception {
        em = TestData.login();
        removeData();
        em.getTransaction().begin();
        Item item = TestData.item(em, ITEM);
        // A unit cost of 12.5 becomes the price of the line added straight from the item.
        item.setUnitCost(12.5);
        TestData.supplier(em, SUPPLIER, "INV11 Local Supplier");
        // Flushing writes the item and supplier before the native inserts that name them.
        em.flush();
        em.createNativeQuery("INSERT INTO purchasingsummary (PurchasingNo, CreatedDate, CreatedID, Currency, PurchasingDate, Status, PreparedBy, SiteCode, SupplierCode)"
                + " VALUES ('" + PO + "', NOW(), 'admin', 'PHP', NOW(), 'A', 'admin', '01', '" + SUPPLIER + "')").executeUpdate();
        // The order line is for 10 units at 10 each, with nothing received yet.
        em.createNativeQuery("INSERT INTO purchasing (Amount, CreatedDate, CreatedID, OrderQuantity, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, Price, ReceivedQuantity, ItemCode, PurchasingNo)"
                + " VALUES (100, NOW(), 'admin', 10, 0, 0, 0, 0, 0, 10, 0, '" + ITEM + "', '" + PO + "')").executeUpdate();
        em.getTransaction().commit();
        main = Gui.admin();
    }

    @AfterClass
    public static void removeItem() {
        removeData();
    }

    @Test
    public void localOrderFromItemsAndPurchaseOrderRaisesSiteStockWhenApproved() throws Exception {
        JInternalFrame frame = Gui.open(main, "Local Orders");
        Gui.click(frame, "addButton");
        Gui.select(frame, "siteCodeField", "01");
        Gui.select(frame, "supplierCodeField", SUPPLIER);
        Gui.answer(Gui.pick(ITEM));
        Gui.click(frame, "addItemButton");
        Gui.answer(Gui.pick(PO));
        Gui.click(frame, "addPoButton");

        JTable lines = Gui.named(frame, "receivingTable");
        int quantity = lines.getColumnModel().getColumnIndex("Quantity");
        // Row 0 comes from the item picker and row 1 from the purchase order.
        assertEquals(2, Gui.rows(lines));
        assertEquals(12.5, (Double) Gui.value(lines, 0, lines.getColumnModel().getColumnIndex("Price")), 0.001);
        assertEquals(PO, Gui.value(lines, 1, lines.getColumnModel().getColumnIndex("PO #")));
        Gui.edt(() -> {
            // The item line gets 3 units and the order line gets 4.
            lines.setValueAt(3.0, 0, quantity);
            lines.setValueAt(4.0, 1, quantity);
        });
        Gui.click(frame, "saveButton");

        String receivingNo = Gui.text(frame, "receivingNoField");
        assertTrue(receivingNo, receivingNo.startsWith("RR01-"));
        // Saving puts only the order line's 4 onto the order's received quantity.
        assertEquals(4.0, ((Number) em.createNativeQuery("SELECT ReceivedQuantity FROM purchasing WHERE PurchasingNo = '" + PO + "'").getSingleResult()).doubleValue(), 0.001);
        // Until approval, the site holds none of the received stock.
        assertEquals(0.0, Gui.siteStock(em, ITEM, "01"), 0.001);

        assertEquals(receivingNo + " has been approved.", Gui.message(frame, "approveButton"));
        // Approval adds 3 + 4 = 7 to site 01, and all 7 are available.
        assertEquals(7.0, Gui.siteStock(em, ITEM, "01"), 0.001);
        assertEquals(7.0, Inventory.getAvailableQuantity(ITEM, em), 0.001);

        Gui.search(frame, "documentNoFilter", receivingNo);
        JTable summary = Gui.named(frame, "summaryTable");
        assertEquals(1, Gui.rows(summary));
        Gui.edt(() -> summary.setRowSelectionInterval(0, 0));

        // Each of the three printouts must show both the receipt number and the item.
        for (String print : new String[]{"printButton", "checklistButton", "labelButton"}) {
            Gui.click(frame, print);
            String texts = Gui.reportText(Gui.shown());
            assertTrue(print + texts, texts.contains(receivingNo) && texts.contains(ITEM));
        }
    }

    private static void removeData() {
        em.clear();
        em.getTransaction().begin();
        // Receipts for the item are deleted before the order, item and supplier rows.
        TestData.removeDocuments(em, "receiving", ITEM);
        em.createNativeQuery("DELETE FROM purchasing WHERE PurchasingNo = '" + PO + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM purchasingsummary WHERE PurchasingNo = '" + PO + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM item WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM supplier WHERE SupplierCode = '" + SUPPLIER + "'").executeUpdate();
        em.getTransaction().commit();
        // Evicting the shared cache keeps deleted rows from being served to later reads.
        em.getEntityManagerFactory().getCache().evictAll();
    }
}
