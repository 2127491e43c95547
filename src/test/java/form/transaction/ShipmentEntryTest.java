/*
 * Checks the Shipment screen against an approved request for 10 of a test item and a separate
 * SHIPMENT receipt of 2. One test builds a shipment from the request, loads 4 and saves it. It
 * then approves the shipment and expects stock to rise only at approval and the request's open
 * quantity to fall to 6. The other test mails the existing receipt to the purchasing address and
 * reads it back from the mailbox. Both setup and teardown delete the rows by their fixed codes, so
 * leftovers from an earlier failed run are cleared before new data is made.
 */
package form.transaction;

import common.EmailSendingTest;
import common.Inventory;

import entity.Item;
import entity.Request;
import entity.Requestsummary;
import entity.Site;
import entity.Supplier;

import form.MainMDI;

import java.util.List;

import javax.mail.Message;
import javax.mail.Multipart;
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

public class ShipmentEntryTest {

    private static final String ITEM = "SHT-ITEM";
    private static final String SUPPLIER = "SHT-SUP";
    private static final String REQUEST = "SHT-PR";
    private static final String MAILED = "SHT-MAIL";

    private static MainMDI main;
    private static EntityManager em;
    /**
     * The generated ID of the request line, kept so the line can be reloaded after the screen has
     * updated it.
     */
    private static Long requestID;

    @BeforeClass
    public static void makeData() throws Exception {
        em = TestData.login();
        removeData();
        em.getTransaction().begin();
        Item item = TestData.item(em, ITEM);
        Supplier supplier = TestData.supplier(em, SUPPLIER, "Shipment Test Supplier");
        Site site = em.find(Site.class, "01");

        Requestsummary requestsummary = new Requestsummary();
        requestsummary.setRequestNo(REQUEST);
        requestsummary.setSiteCode(site);
        requestsummary.setStatus('A');
        Request request = new Request();
        request.setRequestNo(requestsummary);
        request.setItemCode(item);
        request.setQuantity(10.0);
        request.setPrice(25.0);
        requestsummary.getRequestList().add(request);
        em.persist(requestsummary);

        TestData.receipt(em, MAILED, "SHIPMENT", supplier, item, 2.0, 25.0);
        em.getTransaction().commit();
        // The ID is read after the commit, once the line has been written.
        requestID = request.getRequestID();
        main = Gui.admin();
    }

    @AfterClass
    public static void removeItems() throws Exception {
        // Presses Cancel on the Shipment screen if a failed test left it in edit mode, before the
        // rows it may hold are deleted.
        Gui.cancel(main, "Shipment");
        removeData();
    }

    @Test
    public void shipmentOfAnApprovedRequestRaisesStockWhenApproved() throws Exception {
        // Stock is read first, so the checks below are relative and other stock of the item does
        // not matter.
        double stock = Inventory.getAvailableQuantity(ITEM, em);
        JInternalFrame frame = Gui.open(main, "Shipment");
        Gui.click(frame, "addButton");
        Gui.select(frame, "siteCodeField", "01");
        Gui.select(frame, "supplierCodeField", SUPPLIER);

        // A one-element array lets the dialog answer, which runs on the event thread, hand its
        // value back to the test.
        Object[] pending = new Object[1];
        // The answer is queued before the click, because the click blocks in the modal request
        // list until the timer in Gui answers it.
        Gui.answer(dialog -> {
            JTable offered = Gui.find(dialog, JTable.class, t -> true);
            for (int row = 0; row < Gui.rows(offered); row++) {
                // Columns are found by header text, so the check does not depend on column order.
                if (REQUEST.equals(Gui.value(offered, row, offered.getColumnModel().getColumnIndex("Request #")))) {
                    pending[0] = Gui.value(offered, row, offered.getColumnModel().getColumnIndex("Pending"));
                }
            }
            Gui.pick(REQUEST).accept(dialog);
        });
        Gui.click(frame, "addRequestButton");
        // Nothing has been ordered on the request yet, so all 10 are pending.
        assertEquals(10.0, ((Number) pending[0]).doubleValue(), 0.001);

        JTable lines = Gui.named(frame, "receivingTable");
        assertEquals(REQUEST, Gui.value(lines, 0, lines.getColumnModel().getColumnIndex("PR #")));
        Gui.edt(() -> lines.setValueAt(4.0, 0, lines.getColumnModel().getColumnIndex("Loaded")));
        Gui.click(frame, "saveButton");

        String receivingNo = Gui.text(frame, "receivingNoField");
        assertTrue(receivingNo, receivingNo.startsWith("SH01-"));
        // Saving alone leaves stock unchanged.
        assertEquals(stock, Inventory.getAvailableQuantity(ITEM, em), 0.001);

        assertEquals(receivingNo + " has been approved.", Gui.message(frame, "approveButton"));
        // Approval adds the 4 loaded to stock.
        assertEquals(stock + 4, Inventory.getAvailableQuantity(ITEM, em), 0.001);
        em.clear();
        Request request = em.find(Request.class, requestID);
        // The request keeps 10 − 4 = 6 open.
        assertEquals(6.0, request.getQuantity() - request.getOrdered(), 0.001);

        Gui.click(frame, "printButton");
        List<String> texts = Gui.reportTexts(Gui.shown());
        assertTrue(texts.toString(), texts.contains(receivingNo));
        assertTrue(texts.toString(), texts.contains(ITEM));
    }

    @Test
    public void sendMailsTheShipmentWithItsPdfToPurchasing() throws Exception {
        // The time-based address is unique, so the inbox read below holds only this test's mail.
        String address = "shipment." + System.nanoTime() + "@localhost";
        System.setProperty("mail.purchasing", address);
        try {
            JInternalFrame frame = Gui.open(main, "Shipment");
            Gui.search(frame, "documentNoFilter", MAILED);
            JTable summary = Gui.named(frame, "summaryTable");
            assertEquals(1, Gui.rows(summary));
            Gui.edt(() -> summary.setRowSelectionInterval(0, 0));
            Gui.click(frame, "sendButton");
        } finally {
            // The property is cleared even if the send fails, so later tests do not mail this
            // address.
            System.clearProperty("mail.purchasing");
        }

        Message[] messages = EmailSendingTest.inbox(address);
        assertEquals(1, messages.length);
        assertEquals("Shipment " + MAILED, messages[0].getSubject());
        // The second body part carries the PDF, named after the receipt number.
        assertEquals(MAILED + ".pdf", ((Multipart) messages[0].getContent()).getBodyPart(1).getFileName());
    }

    private static void removeData() {
        // Managed entities are dropped before the native deletes, so none of them refers to rows
        // that are gone.
        em.clear();
        em.getTransaction().begin();
        TestData.removeDocuments(em, "receiving", ITEM);
        // Removes the mailed receipt's summary and then the request lines before their summary,
        // with the item and supplier they refer to going last.
        em.createNativeQuery("DELETE FROM receivingsummary WHERE ReceivingNo = '" + MAILED + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM request WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM requestsummary WHERE RequestNo = '" + REQUEST + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM item WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM supplier WHERE SupplierCode = '" + SUPPLIER + "'").executeUpdate();
        em.getTransaction().commit();
    }
}
