package form.transaction;

import common.Inventory;

import entity.Customer;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Salesorder;
import entity.Salesordersummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.MainMDI;

import java.io.File;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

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
        Gui.answer(Gui.login("admin", "admin123"));
        main = Gui.start();
        requisition(em, CODE);
    }

    @AfterClass
    public static void cleanUp() {
        remove(em, CODE);
    }

    @Test
    public void requisitionIsListedEditedAndPrinted() throws Exception {
        JInternalFrame form = Gui.open(main, "Requisition");
        Gui.edt(() -> ((JTextField) Gui.named(form, "documentNoFilter")).setText("RS01-" + CODE));
        click(form, "filterButton");
        JTable summary = Gui.named(form, "summaryTable");
        assertEquals(1, summary.getRowCount());
        Gui.edt(() -> summary.setRowSelectionInterval(0, 0));
        JTable lines = Gui.named(form, "salesorderTable");
        assertEquals(1, lines.getRowCount());
        assertEquals("Approved", lines.getValueAt(0, 7));

        click(form, "editButton");
        assertTrue(lines.isCellEditable(0, 5));
        Gui.edt(() -> lines.setValueAt(3d, 0, 5));
        click(form, "saveButton");
        em.clear();
        assertEquals(3d, em.find(Salesordersummary.class, "RS01-" + CODE).getSalesorderList().get(0).getOrderQuantity(), 0.001);
        assertEquals("the requisition reserves its 3 of the 10 received", 7d, Inventory.getAvailableQuantity(CODE, em), 0.001);

        click(form, "printButton");
        assertEquals("WarehouseRequest", MainMDI.getDesktopPane().getSelectedFrame().getTitle());

        click(form, "pickListButton");

        File pdf = new File(System.getProperty("java.io.tmpdir"), "temp.pdf");
        pdf.delete();
        click(form, "monitoringButton");
        assertTrue(pdf.length() > 0);
    }

    static void click(JInternalFrame form, String name) throws Exception {
        Gui.edt(() -> ((AbstractButton) Gui.named(form, name)).doClick());
    }

    /*
     * A customer, an item with 10 received on an approved receipt, and an
     * approved quotation of 4 of it with the requisition its approval makes
     * (QuotationEntry's approve); all codes built on the given one.
     */
    static void requisition(EntityManager em, String code) {
        em.getTransaction().begin();
        Customer customer = new Customer();
        customer.setCustomerCode("01-" + code);
        customer.setCustomerName("Customer " + code);
        customer.setAddress("Address " + code);
        customer.setType('D');
        em.persist(customer);
        Item item = TestData.item(em, code);
        Supplier supplier = new Supplier();
        supplier.setSupplierCode(code);
        supplier.setSupplierName("Supplier " + code);
        em.persist(supplier);

        Receivingsummary receipt = new Receivingsummary();
        receipt.setReceivingNo("SH01-" + code);
        receipt.setSupplierCode(supplier);
        receipt.setTypeCode(em.find(Transactiontype.class, "SHIPMENT"));
        receipt.setSiteCode(em.find(Site.class, "01"));
        receipt.setStatus('A');
        Receiving received = new Receiving();
        received.setReceivingNo(receipt);
        received.setItemCode(item);
        received.setReceivedQuantity(10d);
        received.setPrice(1d);
        received.setAmount(10d);
        receipt.getReceivingList().add(received);
        em.persist(receipt);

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
        order.setAmount(4d);
        order.setStatus('A');
        order.setWithdrawalID(quoted);
        order.setSeq(1);
        requisition.getSalesorderList().add(order);
        em.persist(requisition);
        em.getTransaction().commit();
    }

    /* removes what requisition(em, code) made and the issues of its lines */
    static void remove(EntityManager em, String code) {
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
            em.createNativeQuery(statement[0]).setParameter(1, statement[1]).executeUpdate();
        }
        em.getTransaction().commit();
        em.getEntityManagerFactory().getCache().evictAll();
    }
}
