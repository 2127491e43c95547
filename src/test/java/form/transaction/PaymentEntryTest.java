/*
 * Checks that paying part of an approved supplier shipment saves a payment and lowers the
 * shipment's balance by the amount paid. It then checks that the payment can be printed directly
 * and also found and printed through the filters. Setup commits one approved receipt of 5 units at
 * 20, a total of 100, and the payment screen is cancelled before its rows are deleted.
 */
package form.transaction;

import entity.Receivingsummary;

import form.MainMDI;

import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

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

    private static MainMDI main;
    private static EntityManager em;

    @BeforeClass
    public static void makeApprovedShipment() throws Exception {
        em = TestData.login();
        // Removes rows left by an earlier run before the same codes are inserted.
        removeData();
        em.getTransaction().begin();
        TestData.receipt(em, SHIPMENT, "SHIPMENT", TestData.supplier(em, SUPPLIER, "Payable Test Supplier"), TestData.item(em, ITEM), 5.0, 20.0);
        em.getTransaction().commit();
        main = Gui.admin();
    }

    @AfterClass
    public static void removeShipment() throws Exception {
        // The open payment screen is cancelled before its data is deleted beneath it.
        Gui.cancel(main, "Payable");
        removeData();
    }

    @Test
    public void payingPartOfAnApprovedShipmentLowersItsBalance() throws Exception {
        JInternalFrame frame = Gui.open(main, "Payable");
        Gui.click(frame, "addButton");
        Gui.select(frame, "siteCodeField", "01");
        Gui.select(frame, "supplierCustomerCodeField", SUPPLIER);
        Gui.answer(Gui.pick(SHIPMENT));
        Gui.click(frame, "addDetailButton");
        JTable payments = Gui.named(frame, "paymentTable");
        // a shipment added to the payment can be deleted from it again
        Gui.click(frame, "deleteDetailButton");
        assertEquals(0, Gui.rows(payments));
        Gui.answer(Gui.pick(SHIPMENT));
        Gui.click(frame, "addDetailButton");

        int paid = payments.getColumnModel().getColumnIndex("Paid Amount");
        // The paid amount defaults to the full 5 × 20 = 100 owed on the shipment.
        assertEquals(100.0, ((Number) Gui.value(payments, 0, paid)).doubleValue(), 0.001);
        Gui.edt(() -> payments.setValueAt(60.0, 0, paid));

        JTable details = Gui.named(frame, "paymentdetailsTable");
        Gui.edt(() -> {
            // Editing the cell brings up the combo box editor, through which the payment type is
            // chosen.
            details.editCellAt(0, details.getColumnModel().getColumnIndex("Payment Type"));
            JComboBox type = (JComboBox) details.getEditorComponent();
            type.getPreferredSize();
            type.setSelectedItem("C");
            // The detail amount of 60 matches the 60 entered as paid.
            details.setValueAt(60.0, 0, details.getColumnModel().getColumnIndex("Amount"));
        });
        Gui.click(frame, "saveButton");

        String paymentNo = Gui.text(frame, "paymentNoField");
        assertTrue(paymentNo, paymentNo.startsWith("CV01-"));
        // Clearing makes find load the shipment again from the database, where its balance is 100
        // − 60 = 40.
        em.clear();
        assertEquals(40.0, em.find(Receivingsummary.class, SHIPMENT).getBalance(), 0.001);

        Gui.click(frame, "printButton2");
        List<String> texts = Gui.reportTexts(Gui.shown());
        assertTrue(texts.toString(), texts.contains(paymentNo));
        assertTrue(texts.toString(), texts.contains(SHIPMENT));

        Gui.select(frame, "customerCodeFilter", SUPPLIER);
        Gui.select(frame, "withdrawalNoFilter", SHIPMENT);
        Gui.click(frame, "filterButton");
        JTable summary = Gui.named(frame, "summaryTable");
        assertEquals(1, Gui.rows(summary));
        Gui.click(frame, "printButton");
        texts = Gui.reportTexts(Gui.shown());
        assertTrue(texts.toString(), texts.contains(paymentNo));
    }

    private static void removeData() {
        em.clear();
        // The payment numbers are read before the payment rows are deleted, because those rows are
        // the only link from the shipment to its payment numbers.
        List numbers = em.createNativeQuery("SELECT DISTINCT PaymentNo FROM payment WHERE ReceivingNo = '" + SHIPMENT + "'").getResultList();
        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM payment WHERE ReceivingNo = '" + SHIPMENT + "'").executeUpdate();
        for (Object number : numbers) {
            // The detail and summary rows of each collected payment number are deleted next,
            // followed by the receipt, item and supplier.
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
