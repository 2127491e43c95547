/*
 * Builds a requisition that comes from an approved quotation over freshly received stock. The test
 * then checks on the Requisition screen that the requisition is listed and that its line quantity
 * can be edited and saved. It also checks that the saved quantity changes the available stock and
 * that the print, pick-list and monitoring buttons each produce output. requisition and remove are
 * static and package-visible, and every document, item, supplier and customer code is built from
 * the code passed in, so other tests in the package can make and drop the same fixture under codes
 * of their own.
 */
package form.transaction;

import common.Inventory;

import entity.Customer;
import entity.Item;
import entity.Salesorder;
import entity.Salesordersummary;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.MainMDI;

import java.io.File;
import java.util.Date;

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

public class SalesOrderEntryTest {

    private static final String CODE = "T-RQ1";

    private static EntityManager em;
    private static MainMDI main;

    @BeforeClass
    public static void start() throws Exception {
        em = TestData.login();
        main = Gui.admin();
        requisition(em, CODE);
    }

    @AfterClass
    public static void cleanUp() {
        remove(em, CODE);
    }

    @Test
    public void requisitionIsListedEditedAndPrinted() throws Exception {
        JInternalFrame form = Gui.open(main, "Requisition");
        // Filtering on the document number narrows the list to this one requisition.
        Gui.search(form, "documentNoFilter", "RS01-" + CODE);
        JTable summary = Gui.named(form, "summaryTable");
        assertEquals(1, Gui.rows(summary));
        Gui.edt(() -> summary.setRowSelectionInterval(0, 0));
        JTable lines = Gui.named(form, "salesorderTable");
        assertEquals(1, Gui.rows(lines));
        // Column 7 shows the line status, and the line was stored with status 'A', which the
        // screen shows as Approved.
        assertEquals("Approved", Gui.value(lines, 0, 7));

        Gui.click(form, "editButton");
        // The line quantity in column 5 becomes editable only after editButton.
        assertTrue(lines.isCellEditable(0, 5));
        Gui.edt(() -> lines.setValueAt(3d, 0, 5));
        Gui.click(form, "saveButton");
        // Clearing the context makes the find below read the row the screen saved rather than the
        // entity cached during setup.
        em.clear();
        assertEquals(3d, em.find(Salesordersummary.class, "RS01-" + CODE).getSalesorderList().get(0).getOrderQuantity(), 0.001);
        // The item had 10 received, and the saved line now holds 3, so 10 − 3 = 7 is available.
        assertEquals("the requisition reserves its 3 of the 10 received", 7d, Inventory.getAvailableQuantity(CODE, em), 0.001);

        Gui.click(form, "printButton");
        // The report opens as the selected internal frame, which shown() returns.
        assertEquals("WarehouseRequest", Gui.shown().getTitle());

        // The pick list is only required to open without an exception.
        Gui.click(form, "pickListButton");

        File pdf = new File(System.getProperty("java.io.tmpdir"), "temp.pdf");
        // The monitoring output is written to temp.pdf in the temp directory, and deleting any
        // earlier copy first means a non-zero length can only come from this click.
        pdf.delete();
        Gui.click(form, "monitoringButton");
        assertTrue(pdf.length() > 0);
    }

    /*
     * A customer, an item with 10 received on an approved receipt, and an
     * approved quotation of 4 of it with the requisition its approval makes
     * (QuotationEntry's approve); all codes built on the given one.
     */
    static void requisition(EntityManager em, String code) {
        // Every fixture row is written in one transaction, committed at the end.
        em.getTransaction().begin();
        Customer customer = TestData.customer(em, "01-" + code, "Customer " + code);
        customer.setAddress("Address " + code);
        Item item = TestData.item(em, code);
        // A SHIPMENT receipt of 10 at price 1 gives the item stock for the requisition to reserve.
        TestData.receipt(em, "SH01-" + code, "SHIPMENT", TestData.supplier(em, code, "Supplier " + code), item, 10d, 1d);

        Withdrawalsummary quotation = new Withdrawalsummary();
        quotation.setWithdrawalNo("QT01-" + code);
        quotation.setTypeCode(em.find(Transactiontype.class, "QT"));
        quotation.setCustomerCode(customer);
        quotation.setProjectTitle("Project " + code);
        quotation.setDeliveryDate(new Date());
        Withdrawal quoted = new Withdrawal();
        quoted.setWithdrawalNo(quotation);
        quotation.getWithdrawalList().add(quoted);
        quoted.setItemCode(item);
        quoted.setReleasedQuantity(4d);
        quoted.setPrice(1d);
        quoted.setSeq(1);
        em.persist(quotation);

        Salesordersummary requisition = new Salesordersummary();
        requisition.setSalesOrderNo("RS01-" + code);
        requisition.setSiteCode(quotation.getSiteCode());
        requisition.setCustomerCode(customer.getCustomerName());
        requisition.setRemarks(quotation.getProjectTitle());
        requisition.setDocumentDate(new Date());
        requisition.setOrderDate(new Date());
        requisition.setPreparedBy(quotation.getPreparedBy());
        requisition.setDocumentNo(quotation.getDocumentNo());
        requisition.setWithdrawalNo(quotation);
        Salesorder order = new Salesorder();
        order.setSalesOrderNo(requisition);
        order.setItemCode(item);
        order.setInternalCode(item.getInternalCode());
        order.setProductName(item.getProductName());
        order.setSpecs(item.getLen());
        order.setOrderQuantity(4d);
        order.setPrice(1d);
        // The amount is the quantity times the price, 4 × 1.
        order.setAmount(4d);
        order.setStatus('A');
        // Links the requisition line to the quotation line it was made from.
        order.setWithdrawalID(quoted);
        order.setSeq(1);
        requisition.getSalesorderList().add(order);
        em.persist(requisition);
        em.getTransaction().commit();
    }

    /* removes what requisition(em, code) made and the issues of its lines */
    static void remove(EntityManager em, String code) {
        // Rows are removed children first: issues made from the requisition lines, then the
        // requisition and its lines, then the quotation, then the receipt, and last the item,
        // supplier and customer they all refer to.
        String[][] statements = {
            {"DELETE FROM withdrawal WHERE SalesOrderID IN (SELECT SalesOrderID FROM salesorder WHERE SalesOrderNo = ?1)", "RS01-" + code},
            {"DELETE FROM withdrawalsummary WHERE SalesOrderNo = ?1", "RS01-" + code},
            {"DELETE FROM salesorder WHERE SalesOrderNo = ?1", "RS01-" + code},
            {"DELETE FROM salesordersummary WHERE SalesOrderNo = ?1", "RS01-" + code},
            {"DELETE FROM withdrawal WHERE WithdrawalNo = ?1", "QT01-" + code},
            {"DELETE FROM withdrawalsummary WHERE WithdrawalNo = ?1", "QT01-" + code},
            {"DELETE FROM receiving WHERE ReceivingNo = ?1", "SH01-" + code},
            {"DELETE FROM receivingsummary WHERE ReceivingNo = ?1", "SH01-" + code},
            {"DELETE FROM item WHERE ItemCode = ?1", code},
            {"DELETE FROM supplier WHERE SupplierCode = ?1", code},
            {"DELETE FROM customer WHERE CustomerCode = ?1", "01-" + code}
        };
        em.getTransaction().begin();
        for (String[] statement : statements) {
            // Each statement has one positional parameter, ?1, filled from the second string of
            // its pair.
            em.createNativeQuery(statement[0]).setParameter(1, statement[1]).executeUpdate();
        }
        em.getTransaction().commit();
        // Native deletes bypass the shared cache, so evicting it keeps later finds from returning
        // entities that are gone.
        em.getEntityManagerFactory().getCache().evictAll();
    }
}
