package form.transaction;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;

import form.MainMDI;

import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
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

public class PaymentEntryTest {

    private static final String ITEM = "PYT-ITEM";
    private static final String SUPPLIER = "PYT-SUP";
    private static final String SHIPMENT = "PYT-SH";

    private static EntityManager em;

    @BeforeClass
    public static void makeApprovedShipment() throws Exception {
        em = TestData.login();
        removeData();
        em.getTransaction().begin();
        Item item = TestData.item(em, ITEM);
        Supplier supplier = new Supplier();
        supplier.setSupplierCode(SUPPLIER);
        supplier.setSupplierName("Payable Test Supplier");
        em.persist(supplier);
        Receivingsummary shipment = new Receivingsummary();
        shipment.setReceivingNo(SHIPMENT);
        shipment.setSupplierCode(supplier);
        shipment.setSiteCode(em.find(Site.class, "01"));
        shipment.setTypeCode(em.find(Transactiontype.class, "SHIPMENT"));
        shipment.setStatus('A');
        Receiving receiving = new Receiving();
        receiving.setReceivingNo(shipment);
        receiving.setItemCode(item);
        receiving.setPrice(20.0);
        receiving.setReceivedQuantity(5.0);
        shipment.getReceivingList().add(receiving);
        em.persist(shipment);
        em.getTransaction().commit();
    }

    @AfterClass
    public static void removeShipment() throws Exception {
        RequestEntryTest.cancel("Payable");
        removeData();
    }

    @Test
    public void payingPartOfAnApprovedShipmentLowersItsBalance() throws Exception {
        JInternalFrame frame = Gui.open(RequestEntryTest.main(), "Payable");
        RequestEntryTest.click(frame, "addButton");
        Gui.answer(RequestEntryTest.pick("01"));
        Gui.edt(() -> ((BaseLookup) Gui.named(frame, "siteCodeField")).doClick());
        Gui.answer(RequestEntryTest.pick(SUPPLIER));
        Gui.edt(() -> ((BaseLookup) Gui.named(frame, "supplierCustomerCodeField")).doClick());
        Gui.answer(RequestEntryTest.pick(SHIPMENT));
        RequestEntryTest.click(frame, "addDetailButton");

        JTable payments = Gui.named(frame, "paymentTable");
        int paid = payments.getColumnModel().getColumnIndex("Paid Amount");
        assertEquals(100.0, ((Number) payments.getValueAt(0, paid)).doubleValue(), 0.001);
        Gui.edt(() -> payments.setValueAt(60.0, 0, paid));

        JTable details = Gui.named(frame, "paymentdetailsTable");
        Gui.edt(() -> {
            details.editCellAt(0, details.getColumnModel().getColumnIndex("Payment Type"));
            JComboBox type = (JComboBox) details.getEditorComponent();
            type.getPreferredSize();
            type.setSelectedItem("C");
            details.setValueAt(60.0, 0, details.getColumnModel().getColumnIndex("Amount"));
        });
        RequestEntryTest.click(frame, "saveButton");

        String paymentNo = ((JTextField) Gui.named(frame, "paymentNoField")).getText();
        assertTrue(paymentNo, paymentNo.startsWith("CV01-"));
        em.clear();
        assertEquals(40.0, em.find(Receivingsummary.class, SHIPMENT).getBalance(), 0.001);

        RequestEntryTest.click(frame, "printButton2");
        List<String> texts = RequestEntryTest.reportTexts(MainMDI.getDesktopPane().getSelectedFrame());
        assertTrue(texts.toString(), texts.contains(paymentNo));
        assertTrue(texts.toString(), texts.contains(SHIPMENT));

        Gui.answer(RequestEntryTest.pick(SUPPLIER));
        Gui.edt(() -> ((BaseLookup) Gui.named(frame, "customerCodeFilter")).doClick());
        Gui.answer(RequestEntryTest.pick(SHIPMENT));
        Gui.edt(() -> ((BaseLookup) Gui.named(frame, "withdrawalNoFilter")).doClick());
        RequestEntryTest.click(frame, "filterButton");
        JTable summary = Gui.named(frame, "summaryTable");
        assertEquals(1, summary.getRowCount());
        RequestEntryTest.click(frame, "printButton");
        texts = RequestEntryTest.reportTexts(MainMDI.getDesktopPane().getSelectedFrame());
        assertTrue(texts.toString(), texts.contains(paymentNo));
    }

    private static void removeData() {
        em.clear();
        List numbers = em.createNativeQuery("SELECT DISTINCT PaymentNo FROM payment WHERE ReceivingNo = '" + SHIPMENT + "'").getResultList();
        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM payment WHERE ReceivingNo = '" + SHIPMENT + "'").executeUpdate();
        for (Object number : numbers) {
            em.createNativeQuery("DELETE FROM paymentdetails WHERE PaymentNo = '" + number + "'").executeUpdate();
            em.createNativeQuery("DELETE FROM paymentsummary WHERE PaymentNo = '" + number + "'").executeUpdate();
        }
        em.createNativeQuery("DELETE FROM receiving WHERE ReceivingNo = '" + SHIPMENT + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM receivingsummary WHERE ReceivingNo = '" + SHIPMENT + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM item WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM supplier WHERE SupplierCode = '" + SUPPLIER + "'").executeUpdate();
        em.getTransaction().commit();
    }
}
