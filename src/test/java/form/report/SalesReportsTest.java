/*
 * Checks the sales-side report screens: the deliveries list and its slips, the statement of
 * account with its email, the balances per sales agent, and the daily activity report. Setup
 * clears any leftovers from an earlier run, then commits one agent, one customer, one item and two
 * delivery documents, each with one cash payment. One document is paid in full and the other still
 * owes money, so the tests can check that the open one appears and the paid one is left out unless
 * asked for. Teardown deletes the same rows, along with the group and unit if setup created them.
 */
package form.report;

import common.EmailSendingTest;

import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Paymentdetails;
import entity.Salesman;
import entity.Unitofmeasure;
import entity.Withdrawalsummary;

import form.MainMDI;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.persistence.EntityManager;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

import com.toedter.calendar.JDateChooser;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gui;
import testutil.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SalesReportsTest {

    /**
     * Sold 1 at 30 and paid 30, so this document has nothing left to pay.
     */
    private static final String PAID_DR = "DR01-R16002";
    /**
     * Sold 2 at 50 and paid 40, so this document still owes 60.
     */
    private static final String OPEN_DR = "DR01-R16001";

    private static MainMDI main;
    private static EntityManager em;
    private static Customer customer;
    private static Salesman salesman;
    private static boolean unitCreated;
    /**
     * Like unitCreated, records that group "T-GRP" was absent before setup so that teardown
     * removes it only in that case.
     */
    private static boolean groupCreated;

    @BeforeClass
    public static void createSalesAndStart() throws Exception {
        em = TestData.login();
        em.getTransaction().begin();
        // Runs inside the setup transaction, so rows left by an interrupted run are deleted before
        // the same codes are inserted again.
        removeTestData();
        salesman = new Salesman();
        salesman.setSalesManCode("T-R16");
        salesman.setSalesManName("Rep16 Agent");
        em.persist(salesman);
        customer = TestData.customer(em, "01-R16A", "Rep16 Client");
        // A per-run address means the inbox holds only this run's mail, which lets the email test
        // expect exactly one message.
        customer.setEmailAddress("r16-" + System.nanoTime() + "@localhost");
        unitCreated = em.find(Unitofmeasure.class, "PC") == null;
        groupCreated = em.find(Itemgroup.class, "T-GRP") == null;
        Item item = TestData.item(em, "R16-ITEM");
        // 2 x 50 with 40 paid, and 1 x 30 paid in full: 60 open for the agent and the customer
        sale(OPEN_DR, item, 2, 50, 40);
        sale(PAID_DR, item, 1, 30, 30);
        em.getTransaction().commit();
        main = Gui.admin();
    }

    /**
     * Each sale is tied to the shared agent, delivered today, and given one cash payment of the
     * paid amount dated today. Those dates put it inside the screens' current period.
     */
    private static void sale(String withdrawalNo, Item item, double quantity, double price, double paid) {
        Withdrawalsummary sale = TestData.sales(em, withdrawalNo, "DR", customer, item, quantity, price);
        sale.setSalesManCode(salesman);
        sale.setDeliveryDate(new Date());
        sale.setDiscount(quantity * price);
        Paymentdetails payment = new Paymentdetails();
        payment.setWithdrawalNo(sale);
        payment.setAmount(paid);
        payment.setPaymentDate(new Date());
        payment.setPaymentType("C");
        // The payment goes into the sale's own list, which links it to the sale as well as through
        // setWithdrawalNo.
        sale.getPaymentdetailsList().add(payment);
    }

    private static void removeTestData() {
        TestData.removeSales(em, OPEN_DR, PAID_DR);
        em.createNativeQuery("DELETE FROM item WHERE ItemCode = 'R16-ITEM'").executeUpdate();
        em.createNativeQuery("DELETE FROM customer WHERE CustomerCode = '01-R16A'").executeUpdate();
        em.createNativeQuery("DELETE FROM salesman WHERE SalesManCode = 'T-R16'").executeUpdate();
    }

    @AfterClass
    public static void removeSales() {
        em.getTransaction().begin();
        removeTestData();
        if (groupCreated) {
            em.createNativeQuery("DELETE FROM itemgroup WHERE ItemGroupCode = 'T-GRP'").executeUpdate();
        }
        if (unitCreated) {
            em.createNativeQuery("DELETE FROM unitofmeasure WHERE UnitOfMeasureCode = 'PC'").executeUpdate();
        }
        em.getTransaction().commit();
        // Clearing drops entities still managed from setup after their rows are gone.
        em.clear();
    }

    @Test
    public void deliveriesPrintsTheSlipsOfTheTickedDocuments() throws Exception {
        JInternalFrame frame = Gui.open(main, "Deliveries");
        JTable table = Gui.named(frame, "withdrawalsummaryTable");
        Gui.setEntity(frame, "customerCodeField", customer);
        Gui.click(frame, "filterButton");
        assertEquals(2, Gui.rows(table));
        // Picks the row of the open document, since the two rows can come back in either order.
        int row = OPEN_DR.equals(Gui.value(table, 0, 1)) ? 0 : 1;
        Gui.edt(() -> table.setValueAt(Boolean.TRUE, row, 0));

        Gui.click(frame, "printButton");

        assertEquals("DeliverySlip", Gui.shown().getTitle());
        String slip = Gui.reportText(Gui.shown());
        assertTrue(slip.contains(OPEN_DR));
        assertTrue(slip.contains("Product R16-ITEM"));
        // Only the ticked document is printed.
        assertFalse(slip.contains(PAID_DR));
    }

    /* runs only where the default printer is CUPS-PDF, which writes each job to ~/PDF */
    @Test
    public void deliveriesSendTheTextSlipsToTheDefaultPrinter() throws Exception {
        PrintService printer = PrintServiceLookup.lookupDefaultPrintService();
        // Skips rather than fails where no PDF printer is the default.
        Assume.assumeTrue(printer != null && printer.getName().contains("PDF"));
        File folder = new File(System.getProperty("user.home"), "PDF");
        // Counts the folder's files first, so a new job shows up as a higher count.
        int before = folder.exists() ? folder.list().length : 0;
        JInternalFrame frame = Gui.open(main, "Deliveries");
        JTable table = Gui.named(frame, "withdrawalsummaryTable");
        Gui.setEntity(frame, "customerCodeField", customer);
        Gui.click(frame, "filterButton");
        int row = OPEN_DR.equals(Gui.value(table, 0, 1)) ? 0 : 1;
        Gui.edt(() -> table.setValueAt(Boolean.TRUE, row, 0));

        Gui.click(frame, "printLX300Button");

        // Polls every 100 ms, up to 100 times, for about 10 seconds in all, until a new file
        // appears.
        for (int i = 0; i < 100 && (!folder.exists() || folder.list().length == before); i++) {
            Thread.sleep(100);
        }
        assertTrue(folder.exists() && folder.list().length > before);
    }

    @Test
    public void statementOfAccountPrintsAndSendsTheCustomersStatement() throws Exception {
        JInternalFrame frame = Gui.open(main, "Statement of Account");
        JTable table = Gui.named(frame, "customerTable");
        Gui.search(frame, "filterField", "Rep16 Client");
        assertEquals(1, Gui.rows(table));
        Gui.edt(() -> table.setRowSelectionInterval(0, 0));

        Gui.click(frame, "printReportButton");
        assertEquals("SOAReport - Rep16 Client", Gui.shown().getTitle());
        String report = Gui.reportText(Gui.shown());
        assertTrue(report.contains(OPEN_DR));
        // By default the statement leaves out fully paid documents, and its 60.00 is the open
        // document's 100 less 40 paid.
        assertFalse(report.contains(PAID_DR));
        assertTrue(report.contains("60.00"));

        // With show-all ticked, the paid document is listed as well.
        Gui.edt(() -> Gui.<JCheckBox>named(frame, "showAllCheckBox").setSelected(true));
        Gui.click(frame, "printReportButton");
        assertTrue(Gui.reportText(Gui.shown()).contains(PAID_DR));

        Gui.click(frame, "printSoaButton");
        assertEquals("SOAFrontPage - Rep16 Client", Gui.shown().getTitle());

        // The confirmation is answered Yes before the click that asks it.
        Gui.answer(Gui.button("Yes"));
        Gui.click(frame, "emailButton");
        Message[] messages = EmailSendingTest.inbox(customer.getEmailAddress());
        assertEquals(1, messages.length);
        // Part 1 of the mail is the attached statement, which is named after the customer code.
        assertEquals("01-R16A.pdf", ((Multipart) messages[0].getContent()).getBodyPart(1).getFileName());
    }

    @Test
    public void balancesByUserAccountShowWhatTheAgentsCustomersOwe() throws Exception {
        JInternalFrame frame = Gui.open(main, "Balances by User Account");
        JTable table = Gui.named(frame, "resultTable");
        Gui.setEntity(frame, "salesmanCodeField", salesman);
        Gui.click(frame, "filterButton");
        assertEquals(1, Gui.rows(table));
        assertEquals("Rep16 Client", Gui.value(table, 0, 1));
        // Column 2 is the total sold, 2 × 50 + 1 × 30 = 130. Column 4 is what is still owed, (100
        // − 40) + (30 − 30) = 60.
        assertEquals(130d, ((Number) Gui.value(table, 0, 2)).doubleValue(), 0.001);
        assertEquals(60d, ((Number) Gui.value(table, 0, 4)).doubleValue(), 0.001);

        Gui.click(frame, "printButton");

        assertEquals("Agents", Gui.shown().getTitle());
        String report = Gui.reportText(Gui.shown());
        assertTrue(report.contains("Rep16 Client"));
        assertTrue(report.contains("60.00"));
    }

    @Test
    public void dailyActivitiesPrintTheChosenActivityOfThePeriod() throws Exception {
        JInternalFrame frame = Gui.open(main, "Daily Activities");
        JComboBox activity = Gui.named(frame, "activityField");
        Gui.edt(() -> activity.setSelectedItem("Payments"));

        Gui.click(frame, "printButton");

        // With "Payments" chosen the report opens under the title "Sales" and lists the 40.00 paid
        // on the open document.
        assertEquals("Sales", Gui.shown().getTitle());
        String report = Gui.reportText(Gui.shown());
        assertTrue(report.contains(OPEN_DR));
        assertTrue(report.contains("40.00"));

        // every activity runs its design; an empty period has no pages
        Calendar longAgo = Calendar.getInstance();
        // A day with no data at both ends gives a period in which every activity's report comes
        // out empty.
        longAgo.set(2001, Calendar.JANUARY, 1);
        Gui.edt(() -> Gui.<JDateChooser>named(frame, "fromDateField").setDate(longAgo.getTime()));
        Gui.edt(() -> Gui.<JDateChooser>named(frame, "toDateField").setDate(longAgo.getTime()));
        for (int i = 0; i < activity.getItemCount(); i++) {
            // Copied into an effectively final local so the lambda can capture it.
            int index = i;
            Gui.edt(() -> activity.setSelectedIndex(index));
            // The activity name is the assertion message, so a failure tells which activity
            // printed pages.
            assertEquals(activity.getItemAt(i) + "", "The document has no pages.", Gui.message(frame, "printButton"));
        }
    }

}
