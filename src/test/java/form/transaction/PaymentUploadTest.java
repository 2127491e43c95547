/*
 * Drives the Sales Upload form end to end. A delivered sales document for a test customer is built
 * directly through the entity manager, with a 10% discount and one earlier payment of 100. A new
 * receipt is then entered against that document through the form, paying part of what remains. The
 * test checks the printed receipt and voucher, then opens the Sales form and checks that its list
 * and its printed statement both show the lower balance. Setup and cleanup share the static entity
 * manager, and every step runs in the admin main window.
 */
package form.transaction;

import entity.Customer;
import entity.Site;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;
import form.MainMDI;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

import lookup.BaseLookup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gui;
import testutil.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PaymentUploadTest {

    private static final String CUSTOMER = "T-SAL14B";
    private static final String SALES_NO = "DR01-SAL14B";

    private static MainMDI main;
    private static EntityManager em;

    @BeforeClass
    public static void createSalesAndLogin() throws Exception {
        em = TestData.login();
        em.getTransaction().begin();
        // The document is built in one transaction that is committed before the GUI opens, so the
        // form's own entity manager can read it.
        Withdrawalsummary sales = TestData.sales(em, SALES_NO, "DR", TestData.customer(em, CUSTOMER, "Upload Test Customer"), null, 1d, 1000d);
        sales.setDeliveryDate(new Date());
        Withdrawal line = sales.getWithdrawalList().get(0);
        line.setReceivedQuantity(1d);
        line.setSiteCodeDetail(sales.getSiteCode());
        // A 0.1 discount on 1000 gives the 900 the picker shows, and the 100 payment below brings
        // the balance to 800.
        sales.setPercentDiscount(0.1);
        TestData.payment(sales, 100d);
        em.getTransaction().commit();
        main = Gui.admin();
    }

    @AfterClass
    public static void removeSalesAndPayments() {
        em.getTransaction().begin();
        TestData.removeSales(em, SALES_NO);
        // Removes every payment summary for the customer, including the receipt saved through the
        // form, before the customer row itself is deleted.
        em.createNativeQuery("DELETE FROM paymentsummary WHERE CustomerCode = ?").setParameter(1, CUSTOMER).executeUpdate();
        em.createNativeQuery("DELETE FROM customer WHERE CustomerCode = ?").setParameter(1, CUSTOMER).executeUpdate();
        em.getTransaction().commit();
    }

    @Test
    public void paymentEnteredLowersTheBalanceThatSalesAndTheStatementShow() throws Exception {
        JInternalFrame upload = Gui.open(main, "Sales Upload");
        // The lookups below are filled with entities found through the form's own entity manager,
        // not the test's.
        EntityManager formEntityManager = ((BaseForm) upload).getBaseEntityManager();
        JTable paymentdetailsTable = Gui.named(upload, "paymentdetailsTable");

        Gui.edt(() -> {
            ((JButton) Gui.named(upload, "addORButton")).doClick();
            ((BaseLookup) Gui.named(upload, "siteCodeField")).setEntity(formEntityManager.find(Site.class, "01"));
            ((BaseLookup) Gui.named(upload, "customerCodeField")).setEntity(formEntityManager.find(Customer.class, CUSTOMER));
        });
        // the DR list shows the document's amount (1000 less 10%) and that less its payments
        Object[] listed = new Object[2];
        // The picker handler is registered before addDetailButton is clicked, and it copies the
        // Amount and Balance cells out so they can be asserted after the dialog is answered.
        Gui.answer(dialog -> {
            JTable list = Gui.find(dialog, JTable.class, t -> true);
            listed[0] = Gui.cell(list, SALES_NO, "Amount");
            listed[1] = Gui.cell(list, SALES_NO, "Balance");
            Gui.pick(SALES_NO).accept(dialog);
        });
        Gui.click(upload, "addDetailButton");
        assertEquals(900d, (Double) listed[0], 0.001);
        assertEquals(800d, (Double) listed[1], 0.001);
        assertEquals(1, Gui.rows(paymentdetailsTable));
        // The new detail row's column 5 starts at the whole open balance of 800.
        assertEquals(800d, (Double) Gui.value(paymentdetailsTable, 0, 5), 0.001);

        Gui.edt(() -> {
            // Paying 300 of the 800 should leave 500 open on the document.
            paymentdetailsTable.setValueAt(300d, 0, 5);
            ((JButton) Gui.named(upload, "saveButton")).doClick();
        });
        String receiptNo = Gui.text(upload, "paymentNoField");
        assertTrue(receiptNo.startsWith("OR01-"));

        String receipt = Gui.printed(upload, "printButton");
        assertTrue(receipt.contains("Official Receipt") && receipt.contains(SALES_NO) && receipt.contains("300.00"));
        assertTrue(Gui.printed(upload, "voucherButton").contains("300.00"));

        JInternalFrame sales = Gui.open(main, "Sales");
        JTable summaryTable = Gui.named(sales, "summaryTable");
        Gui.edt(() -> {
            ((BaseLookup) Gui.named(sales, "customerCodeFilter")).setEntity(em.find(Customer.class, CUSTOMER));
            ((BaseLookup) Gui.named(sales, "salesmanFilterField")).setEntity(null);
            ((BaseLookup) Gui.named(sales, "preparedByFilterField")).setEntity(null);
            ((JButton) Gui.named(sales, "filterButton")).doClick();
        });
        assertEquals(SALES_NO, Gui.value(summaryTable.getModel(), 0, 0));
        // Column 5 of the sales list works out as 1000 less 10% is 900, less the 100 and 300 paid,
        // which gives 500.
        assertEquals(500d, (Double) Gui.value(summaryTable.getModel(), 0, 5), 0.001);

        // The statement is printed with the one listed document selected, and it must name the new
        // receipt and the 500 balance.
        Gui.edt(() -> summaryTable.setRowSelectionInterval(0, 0));
        String statement = Gui.printed(sales, "printButton");
        assertTrue(statement.contains(receiptNo) && statement.contains("500.00"));
    }

}
