/*
 * Sets up one sale of type DR for a test customer and drives the Sales screen through the shared
 * admin session. The sale has one received line and a 250 payment. The test filters the list by
 * customer, site, salesman and preparer, then checks the listed balance, the payment rows and both
 * printouts, and enters a further payment. The fixture is committed once before the test runs and
 * deleted afterwards by its fixed sales number, customer code and item code.
 */
package form.transaction;

import entity.Customer;
import entity.Salesman;
import entity.Site;
import entity.User;
import entity.Withdrawal;
import entity.Withdrawalsummary;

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

public class SalesEntryTest {

    private static final String CUSTOMER = "T-SAL14A";
    private static final String SALES_NO = "DR01-SAL14A";
    private static final String ITEM = "T-SAL14A-I";

    private static MainMDI main;
    private static EntityManager em;

    @BeforeClass
    public static void createSalesAndLogin() throws Exception {
        em = TestData.login();
        em.getTransaction().begin();
        Customer customer = TestData.customer(em, CUSTOMER, "Sales Test Customer");
        // The last two arguments are the line's quantity and price, in the same order as in the
        // receipt calls of the other tests, so the sale totals 1 × 1000.
        Withdrawalsummary sales = TestData.sales(em, SALES_NO, "DR", customer, TestData.item(em, ITEM), 1d, 1000d);
        sales.setSalesManCode(em.find(Salesman.class, "admin"));
        sales.setDocumentNo("REF-SAL14A");
        sales.setDeliveryDate(new Date());
        Withdrawal line = sales.getWithdrawalList().get(0);
        line.setReceivedQuantity(1d);
        line.setSiteCodeDetail(sales.getSiteCode());
        TestData.payment(sales, 250d);
        // Committed before the program starts, so the rows are in the database when the screen
        // queries it.
        em.getTransaction().commit();
        main = Gui.admin();
    }

    @AfterClass
    public static void removeSales() {
        em.getTransaction().begin();
        TestData.removeSales(em, SALES_NO);
        // The sale is removed first because it refers to this customer and item.
        em.createNativeQuery("DELETE FROM customer WHERE CustomerCode = ?").setParameter(1, CUSTOMER).executeUpdate();
        em.createNativeQuery("DELETE FROM item WHERE ItemCode = ?").setParameter(1, ITEM).executeUpdate();
        em.getTransaction().commit();
    }

    @Test
    public void searchBySiteSalesmanAndPreparerShowsBalancePrintsAndFollowsAPayment() throws Exception {
        JInternalFrame frame = Gui.open(main, "Sales");
        JTable summaryTable = Gui.named(frame, "summaryTable");
        JTable paymentdetailsTable = Gui.named(frame, "paymentdetailsTable");

        // All four filters are set and the filter button is pressed in one event-thread call, so
        // the list is queried once with every filter in place.
        Gui.edt(() -> {
            ((BaseLookup) Gui.named(frame, "customerCodeFilter")).setEntity(em.find(Customer.class, CUSTOMER));
            ((BaseLookup) Gui.named(frame, "siteCodeFilter")).setEntity(em.find(Site.class, "01"));
            ((BaseLookup) Gui.named(frame, "salesmanFilterField")).setEntity(em.find(Salesman.class, "admin"));
            ((BaseLookup) Gui.named(frame, "preparedByFilterField")).setEntity(em.find(User.class, "admin"));
            ((JButton) Gui.named(frame, "filterButton")).doClick();
        });

        assertEquals(1, Gui.rows(summaryTable));
        assertEquals(SALES_NO, Gui.value(summaryTable.getModel(), 0, 0));
        // Column 5 is the balance: 1000 less the 250 payment gives 750.
        assertEquals(750d, (Double) Gui.value(summaryTable.getModel(), 0, 5), 0.001);

        Gui.edt(() -> summaryTable.setRowSelectionInterval(0, 0));
        // Selecting the row loads its payments, which is just the 250 one.
        assertEquals(1, Gui.rows(paymentdetailsTable));

        // printed() clicks the button, reads the text of the report frame it opens and closes that
        // frame, so the next print is read from a fresh frame.
        assertTrue(Gui.printed(frame, "printListButton").contains("REF-SAL14A"));
        assertTrue(Gui.printed(frame, "printButton").contains("750.00"));

        // a payment entered and saved lowers the balance the list shows at once
        Gui.click(frame, "editButton");
        Gui.click(frame, "addPaymentDetailsButton");
        Gui.edt(() -> {
            // Row 1 is the row just added, below the 250 payment in row 0, and column 6 takes its
            // amount.
            paymentdetailsTable.setValueAt(100d, 1, 6);
            ((JButton) Gui.named(frame, "saveButton")).doClick();
        });
        // The list reflects the save without a new search: 750 − 100 = 650.
        assertEquals(650d, (Double) Gui.value(summaryTable.getModel(), 0, 5), 0.001);
    }

}
