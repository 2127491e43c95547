/*
 * Checks the Client Logs screen with customers of two sites. Setup adds site Q9, one customer
 * coded for site 01 and one for Q9, three documents of the 01 customer with one receipt paying
 * part of them, and two users of site Q9: a clerk with most Client Logs rights and a viewer with
 * only View. Teardown deletes all of it by the run's tag. Tests drive the screen as admin or as
 * these users: adding a customer, searching by site and text, printing and mailing the statement
 * of account, listing issued material, and which details and buttons a user gets for customers of
 * another site.
 */
package form.master;

import common.EmailSendingTest;

import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Paymentdetails;
import entity.Paymentsummary;
import entity.Site;
import entity.Unitofmeasure;
import entity.User;
import entity.Withdrawalsummary;

import form.MainMDI;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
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

import panel.MaterialUsageFrame;

import testutil.Gui;
import testutil.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ClientLogMasterTest {

    /**
     * A per-run suffix from nanoTime keeps codes apart from any earlier run, e.g. nanoTime ending
     * in 123456 gives CL9123456, and teardown deletes by this prefix.
     */
    private static final String TAG = "CL9" + System.nanoTime() % 1000000;
    /**
     * Customer codes start with their site code: 01 for OWN, Q9 for OTHER.
     */
    private static final String OWN = "01-" + TAG + "A";
    private static final String OTHER = "Q9-" + TAG + "B";

    private static MainMDI main;
    private static EntityManager em;
    private static Site site00;
    private static Site site01;
    private static Site siteQ9;
    private static boolean newItemGroup;
    private static boolean newUnit;

    @BeforeClass
    public static void startWithCustomersOfTwoSites() throws Exception {
        em = TestData.login();
        em.getTransaction().begin();
        site00 = em.find(Site.class, "00");
        site01 = em.find(Site.class, "01");
        siteQ9 = new Site();
        siteQ9.setSiteCode("Q9");
        siteQ9.setSiteName("CL9 Branch");
        em.persist(siteQ9);

        Customer own = customer(OWN, TAG + " Alpha");
        customer(OTHER, TAG + " Beta");

        // Recorded before TestData.item runs, so teardown removes group T-GRP and unit PC only
        // when they were absent at the start.
        newItemGroup = em.find(Itemgroup.class, "T-GRP") == null;
        newUnit = em.find(Unitofmeasure.class, "PC") == null;
        Item item = TestData.item(em, TAG + "-ITEM");
        // the quotation owes 100 - 30 = 70, the delivery 40 - 40 = 0
        Withdrawalsummary quotation = document(own, TAG + "-QT", "QT", item, 100d);
        Withdrawalsummary delivery = document(own, TAG + "-DR", "DR", item, 40d);
        // The IS document of 3 counts in none of the statement totals below; it shows up under
        // Material Usage.
        document(own, TAG + "-IS", "IS", item, 3d);

        Paymentsummary receipt = new Paymentsummary();
        receipt.setPaymentNo(TAG + "-PY");
        receipt.setType('R');
        receipt.setCustomerCode(own);
        receipt.setSiteCode(site01);
        receipt.setStatus('A');
        em.persist(receipt);
        // One receipt pays 30 of the quotation's 100 and all 40 of the delivery.
        payment(receipt, quotation, 30d);
        payment(receipt, delivery, 40d);

        User clerk = TestData.user(em, "cl9-clerk", "secret9", TAG, "Client Logs - View", "Client Logs - Add", "Client Logs - Edit",
                "Client Logs - Print SOA", "Client Logs - Send SOA", "Client Logs - Material Usage");
        // Both users belong to site Q9, unlike admin, whose new customers get 01 codes.
        clerk.setSiteCode(siteQ9);
        TestData.user(em, "cl9-viewer", "secret9", TAG + "V", "Client Logs - View").setSiteCode(siteQ9);
        em.getTransaction().commit();
        main = Gui.admin();
    }

    private static Customer customer(String code, String name) {
        Customer customer = TestData.customer(em, code, name);
        customer.setAddress("1 Test Street");
        // The mail test later reads the inbox of this address, lowercased, e.g.
        // 01-cl9123456a@localhost.
        customer.setEmailAddress(code.toLowerCase() + "@localhost");
        return customer;
    }

    private static Withdrawalsummary document(Customer customer, String no, String type, Item item, double amount) {
        // One unit priced at the given amount.
        Withdrawalsummary summary = TestData.sales(em, no, type, customer, item, 1d, amount);
        summary.setProjectTitle("Project " + no);
        return summary;
    }

    private static void payment(Paymentsummary receipt, Withdrawalsummary document, double amount) {
        Paymentdetails detail = new Paymentdetails();
        detail.setPaymentNo(receipt);
        // Both sides of the link are set on the managed entities, so the lists in memory hold the
        // detail without a reload.
        receipt.getPaymentdetailsList().add(detail);
        detail.setWithdrawalNo(document);
        document.getPaymentdetailsList().add(detail);
        detail.setPaymentType("M");
        detail.setPaymentDate(new Date());
        detail.setAmount(amount);
        em.persist(detail);
    }

    @AfterClass
    public static void removeTestData() throws Exception {
        // Screens are closed before the rows they may show are deleted.
        Gui.closeFrames();
        em.getTransaction().begin();
        // Rows come before the rows they refer to: payment details, receipts, lines, documents,
        // customers, items, users, rights, then groups, each matched by the tag as a prefix.
        String[] deletes = {
            "DELETE FROM paymentdetails WHERE PaymentNo LIKE ?1",
            "DELETE FROM paymentsummary WHERE PaymentNo LIKE ?1",
            "DELETE FROM withdrawal WHERE WithdrawalNo LIKE ?1",
            "DELETE FROM withdrawalsummary WHERE WithdrawalNo LIKE ?1",
            "DELETE FROM customer WHERE CustomerName LIKE ?1",
            "DELETE FROM item WHERE ItemCode LIKE ?1",
            "DELETE FROM user WHERE GroupCode LIKE ?1",
            "DELETE FROM usergroupright WHERE GroupCode LIKE ?1",
            "DELETE FROM usergroup WHERE GroupCode LIKE ?1"};
        for (String delete : deletes) {
            em.createNativeQuery(delete).setParameter(1, TAG + "%").executeUpdate();
        }
        // Site Q9 goes only after the customers and users of it.
        em.createNativeQuery("DELETE FROM site WHERE SiteCode = 'Q9'").executeUpdate();
        if (newItemGroup) {
            em.createNativeQuery("DELETE FROM itemgroup WHERE ItemGroupCode = 'T-GRP'").executeUpdate();
        }
        if (newUnit) {
            em.createNativeQuery("DELETE FROM unitofmeasure WHERE UnitOfMeasureCode = 'PC'").executeUpdate();
        }
        em.getTransaction().commit();
    }

    private static JInternalFrame openClientLogs() throws Exception {
        // Closing every frame first gives each test a new screen, since opening one that is
        // already open returns the same frame.
        Gui.closeFrames();
        return Gui.open(main, "Client Logs");
    }

    /* picks the site (null keeps the current one), types the search text and presses Search */
    private static List<String> search(JInternalFrame frame, Site site, String text) throws Exception {
        // Field changes run on the event thread, and Search is pressed after them.
        Gui.edt(() -> {
            if (site != null) {
                ((BaseLookup) Gui.named(frame, "siteFilterField")).setEntity(site);
            }
            ((JTextField) Gui.named(frame, "searchFilter")).setText(text);
        });
        Gui.click(frame, "filterButton");
        List<String> codes = new ArrayList<String>();
        JTable table = Gui.named(frame, "customerTable");
        for (int i = 0; i < Gui.rows(table); i++) {
            codes.add((String) Gui.value(table, i, 0));
        }
        // Sorted so lists compare whatever the table order; 01-... sorts before Q9-... because '0'
        // comes before 'Q'.
        Collections.sort(codes);
        return codes;
    }

    private static void select(JInternalFrame frame, String code) throws Exception {
        JTable table = Gui.named(frame, "customerTable");
        Gui.edt(() -> {
            // Selects the row whose first column is the code; with no match the selection stays as
            // it was.
            for (int i = 0; i < Gui.rows(table); i++) {
                if (code.equals(Gui.value(table, i, 0))) {
                    table.setRowSelectionInterval(i, i);
                }
            }
        });
    }

    @Test
    public void addedCustomerGetsACodeOfTheUsersSiteAndIsSaved() throws Exception {
        JInternalFrame frame = openClientLogs();
        Gui.click(frame, "addButton");
        Gui.edt(() -> ((JTextField) Gui.named(frame, "customerNameField")).setText(TAG + " Added"));
        Gui.click(frame, "saveButton");

        String code = Gui.text(frame, "customerCodeField");
        // Admin's new customer is coded for site 01.
        assertTrue(code, code.startsWith("01-"));
        List<?> rows = em.createNativeQuery("SELECT CustomerCode FROM customer WHERE CustomerName = ?1")
                .setParameter(1, TAG + " Added").getResultList();
        // Exactly one row has that name, and its code matches the field.
        assertEquals(Collections.singletonList(code), rows);

        // Queues Yes for the delete confirmation.
        Gui.answer(Gui.button("Yes"));
        Gui.click(frame, "deleteButton");
        assertEquals(0, em.createNativeQuery("SELECT CustomerCode FROM customer WHERE CustomerCode = ?1")
                .setParameter(1, code).getResultList().size());
    }

    @Test
    public void siteFilterAndSearchSelectTheCustomers() throws Exception {
        JInternalFrame frame = openClientLogs();
        // Admin starts with site 00 in the filter.
        assertEquals(site00, ((BaseLookup) Gui.named(frame, "siteFilterField")).getEntity());
        // With 00 the search covers both sites; Q9 and 01 each keep only their own customer, and
        // the text can narrow it further by name.
        assertEquals(Arrays.asList(OWN, OTHER), search(frame, null, TAG));
        assertEquals(Collections.singletonList(OTHER), search(frame, siteQ9, TAG));
        assertEquals(Collections.singletonList(OWN), search(frame, site01, TAG));
        assertEquals(Collections.singletonList(OWN), search(frame, site00, TAG + " Alpha"));
    }

    @Test
    public void printSoaShowsOpenDocumentsOrAllOfThemWithPayments() throws Exception {
        JInternalFrame frame = openClientLogs();
        search(frame, null, TAG + " Alpha");
        select(frame, OWN);

        Gui.click(frame, "printSoaButton");
        JInternalFrame report = Gui.shown();
        assertEquals("SOAFrontPage - " + TAG + " Alpha", report.getTitle());
        List<String> pages = Gui.reportPages(report);
        // A front page and a detail page.
        assertEquals(2, pages.size());
        // Only the quotation is open, so charges are its 100, payments its 30 and the balance 70.
        assertTrue(pages.get(0), pages.get(0).contains(OWN)
                && pages.get(0).contains("Total Charges:\n100.00\nTotal Payments:\n30.00\nBalance:\n70.00\n"));
        assertTrue(pages.get(1), pages.get(1).contains(TAG + "-QT") && pages.get(1).contains(TAG + "-PY"));
        // The fully paid delivery and the IS document are left out.
        assertFalse(pages.get(1), pages.get(1).contains(TAG + "-DR"));
        assertFalse(pages.get(1), pages.get(1).contains(TAG + "-IS"));

        // Show All adds paid documents: charges 100 + 40 = 140, payments 30 + 40 = 70, the balance
        // still 70.
        Gui.click(frame, "showAllCheckBox");
        Gui.click(frame, "printSoaButton");
        pages = Gui.reportPages(Gui.shown());
        assertTrue(pages.get(1), pages.get(1).contains(TAG + "-QT") && pages.get(1).contains(TAG + "-DR")
                && pages.get(1).contains(TAG + "-PY"));
        assertTrue(pages.get(0), pages.get(0).contains("Total Charges:\n140.00\nTotal Payments:\n70.00\nBalance:\n70.00\n"));
    }

    @Test
    public void sendSoaMailsThePdfToTheCustomer() throws Exception {
        JInternalFrame frame = openClientLogs();
        search(frame, null, TAG + " Alpha");
        select(frame, OWN);
        File pdf = new File(System.getProperty("java.io.tmpdir"), OWN + ".pdf");
        // Deleting any old file makes the check below read the PDF this click writes.
        pdf.delete();

        // Yes answers the question asked before sending.
        Gui.answer(Gui.button("Yes"));
        Gui.click(frame, "emailButton");

        // A PDF file begins with the four bytes %PDF.
        byte[] head = new byte[4];
        FileInputStream in = new FileInputStream(pdf);
        in.read(head);
        in.close();
        assertEquals("%PDF", new String(head, "US-ASCII"));
        Message[] messages = EmailSendingTest.inbox(OWN.toLowerCase() + "@localhost");
        assertEquals(1, messages.length);
        assertEquals("Statement of Account", messages[0].getSubject());
        // Body part 1 is the attachment, named after the customer code.
        assertEquals(OWN + ".pdf", ((Multipart) messages[0].getContent()).getBodyPart(1).getFileName());
    }

    @Test
    public void materialUsageListsWhatWasIssuedToTheCustomer() throws Exception {
        JInternalFrame frame = openClientLogs();
        search(frame, null, TAG + " Alpha");
        select(frame, OWN);
        Gui.click(frame, "viewMaterialButton");

        MaterialUsageFrame usage = null;
        // The usage view is a separate window, found among all showing ones.
        for (Window window : Window.getWindows()) {
            if (window instanceof MaterialUsageFrame && window.isShowing()) {
                usage = (MaterialUsageFrame) window;
            }
        }
        try {
            JTable table = Gui.named(usage, "materialTable");
            assertEquals(1, Gui.rows(table));
            // Column 1 holds the document number; only the IS document is listed.
            assertEquals(TAG + "-IS", Gui.value(table, 0, 1));
        } finally {
            usage.dispose();
        }
    }

    @Test
    public void withoutChangeBranchTheUserStartsAtOwnSiteAndSeesNoDetailsElsewhere() throws Exception {
        try {
            Gui.logIn(main, "cl9-clerk", "secret9");
            JInternalFrame frame = openClientLogs();
            // The clerk starts at the user's own site Q9, and the search shows only OTHER.
            assertEquals(siteQ9, ((BaseLookup) Gui.named(frame, "siteFilterField")).getEntity());
            assertEquals(Collections.singletonList(OTHER), search(frame, null, TAG));

            // Switching the filter to 00 still lists both customers.
            assertEquals(Arrays.asList(OWN, OTHER), search(frame, site00, TAG));
            select(frame, OWN);
            // For a customer of another site the address is hidden and edit and print are
            // disabled; for the Q9 customer they come back.
            assertFalse(Gui.named(frame, "addressField").isVisible());
            assertFalse(Gui.named(frame, "editButton").isEnabled());
            assertFalse(Gui.named(frame, "printSoaButton").isEnabled());
            select(frame, OTHER);
            assertTrue(Gui.named(frame, "addressField").isVisible());
            assertTrue(Gui.named(frame, "printSoaButton").isEnabled());
        } finally {
            Gui.closeFrames();
            Gui.logIn(main, "admin", "admin123");
        }
    }

    @Test
    public void aCustomerOfTheOwnSiteLeavesDisabledWhatTheUserHasNoRightTo() throws Exception {
        try {
            Gui.logIn(main, "cl9-viewer", "secret9");
            JInternalFrame frame = openClientLogs();
            // The viewer sees OTHER, the customer of the user's own site, with its address.
            assertEquals(Collections.singletonList(OTHER), search(frame, null, TAG));
            select(frame, OTHER);
            assertTrue(Gui.named(frame, "addressField").isVisible());
            // With only the View right every action button stays disabled, even for a customer of
            // the user's own site.
            for (String button : new String[]{"addButton", "editButton", "deleteButton", "viewMaterialButton", "emailButton", "printSoaButton"}) {
                assertFalse(button, Gui.named(frame, button).isEnabled());
            }
        } finally {
            // Frames are closed before switching back to admin, so the next test opens its screen
            // as admin.
            Gui.closeFrames();
            Gui.logIn(main, "admin", "admin123");
        }
    }

}
