package form.transaction;

import common.EmailSendingTest;
import common.Inventory;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Request;
import entity.Requestsummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;

import form.MainMDI;

import java.util.List;

import javax.mail.Message;
import javax.mail.Multipart;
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

public class ShipmentEntryTest {

    private static final String ITEM = "SHT-ITEM";
    private static final String SUPPLIER = "SHT-SUP";
    private static final String REQUEST = "SHT-PR";
    private static final String MAILED = "SHT-MAIL";

    private static EntityManager em;
    private static Long requestID;

    @BeforeClass
    public static void makeData() throws Exception {
        em = TestData.login();
        removeData();
        em.getTransaction().begin();
        Item item = TestData.item(em, ITEM);
        Supplier supplier = new Supplier();
        supplier.setSupplierCode(SUPPLIER);
        supplier.setSupplierName("Shipment Test Supplier");
        em.persist(supplier);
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

        Receivingsummary mailed = new Receivingsummary();
        mailed.setReceivingNo(MAILED);
        mailed.setSupplierCode(supplier);
        mailed.setSiteCode(site);
        mailed.setTypeCode(em.find(Transactiontype.class, "SHIPMENT"));
        mailed.setStatus('A');
        Receiving receiving = new Receiving();
        receiving.setReceivingNo(mailed);
        receiving.setItemCode(item);
        receiving.setPrice(25.0);
        receiving.setReceivedQuantity(2.0);
        mailed.getReceivingList().add(receiving);
        em.persist(mailed);
        em.getTransaction().commit();
        requestID = request.getRequestID();
    }

    @AfterClass
    public static void removeItems() throws Exception {
        RequestEntryTest.cancel("Shipment");
        removeData();
    }

    @Test
    public void shipmentOfAnApprovedRequestRaisesStockWhenApproved() throws Exception {
        double stock = Inventory.getAvailableQuantity(ITEM, em);
        JInternalFrame frame = Gui.open(RequestEntryTest.main(), "Shipment");
        RequestEntryTest.click(frame, "addButton");
        Gui.answer(RequestEntryTest.pick("01"));
        Gui.edt(() -> ((BaseLookup) Gui.named(frame, "siteCodeField")).doClick());
        Gui.answer(RequestEntryTest.pick(SUPPLIER));
        Gui.edt(() -> ((BaseLookup) Gui.named(frame, "supplierCodeField")).doClick());

        Object[] pending = new Object[1];
        Gui.answer(dialog -> {
            JTable offered = Gui.find(dialog, JTable.class, t -> true);
            for (int row = 0; row < offered.getRowCount(); row++) {
                if (REQUEST.equals(offered.getValueAt(row, offered.getColumnModel().getColumnIndex("Request #")))) {
                    pending[0] = offered.getValueAt(row, offered.getColumnModel().getColumnIndex("Pending"));
                }
            }
            RequestEntryTest.pick(REQUEST).accept(dialog);
        });
        RequestEntryTest.click(frame, "addRequestButton");
        assertEquals(10.0, ((Number) pending[0]).doubleValue(), 0.001);

        JTable lines = Gui.named(frame, "receivingTable");
        assertEquals(REQUEST, lines.getValueAt(0, lines.getColumnModel().getColumnIndex("PR #")));
        Gui.edt(() -> lines.setValueAt(4.0, 0, lines.getColumnModel().getColumnIndex("Loaded")));
        RequestEntryTest.click(frame, "saveButton");

        String receivingNo = ((JTextField) Gui.named(frame, "receivingNoField")).getText();
        assertTrue(receivingNo, receivingNo.startsWith("SH01-"));
        assertEquals(stock, Inventory.getAvailableQuantity(ITEM, em), 0.001);

        Gui.messages.clear();
        Gui.answer(Gui.ok());
        RequestEntryTest.click(frame, "approveButton");
        assertEquals(receivingNo + " has been approved.", Gui.messages.get(0));
        assertEquals(stock + 4, Inventory.getAvailableQuantity(ITEM, em), 0.001);
        em.clear();
        Request request = em.find(Request.class, requestID);
        assertEquals(6.0, request.getQuantity() - request.getOrdered(), 0.001);

        RequestEntryTest.click(frame, "printButton");
        List<String> texts = RequestEntryTest.reportTexts(MainMDI.getDesktopPane().getSelectedFrame());
        assertTrue(texts.toString(), texts.contains(receivingNo));
        assertTrue(texts.toString(), texts.contains(ITEM));
    }

    @Test
    public void sendMailsTheShipmentWithItsPdfToPurchasing() throws Exception {
        String address = "shipment." + System.nanoTime() + "@localhost";
        System.setProperty("mail.purchasing", address);
        try {
            JInternalFrame frame = Gui.open(RequestEntryTest.main(), "Shipment");
            Gui.edt(() -> ((JTextField) Gui.named(frame, "documentNoFilter")).setText(MAILED));
            RequestEntryTest.click(frame, "filterButton");
            JTable summary = Gui.named(frame, "summaryTable");
            assertEquals(1, summary.getRowCount());
            Gui.edt(() -> summary.setRowSelectionInterval(0, 0));
            RequestEntryTest.click(frame, "sendButton");
        } finally {
            System.clearProperty("mail.purchasing");
        }

        Message[] messages = EmailSendingTest.inbox(address);
        assertEquals(1, messages.length);
        assertEquals("Shipment " + MAILED, messages[0].getSubject());
        assertEquals(MAILED + ".pdf", ((Multipart) messages[0].getContent()).getBodyPart(1).getFileName());
    }

    private static void removeData() {
        em.clear();
        List numbers = em.createNativeQuery("SELECT DISTINCT ReceivingNo FROM receiving WHERE ItemCode = '" + ITEM + "'").getResultList();
        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM receiving WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        for (Object number : numbers) {
            em.createNativeQuery("DELETE FROM receivingsummary WHERE ReceivingNo = '" + number + "'").executeUpdate();
        }
        em.createNativeQuery("DELETE FROM receivingsummary WHERE ReceivingNo = '" + MAILED + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM request WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM requestsummary WHERE RequestNo = '" + REQUEST + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM item WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM supplier WHERE SupplierCode = '" + SUPPLIER + "'").executeUpdate();
        em.getTransaction().commit();
    }
}
