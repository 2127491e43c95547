/*
 * Exercises the Quotation form against this class's own customer, project, supplier, received item
 * and a clerk account limited to viewing quotations. Each test first builds a fresh saved
 * quotation through newQuotation and then follows one path: saving, searching, editing and
 * cancelling; mailing for approval and approving into a requisition; printing; mailing the PDF to
 * the customer; or the clerk's limited rights. Results are checked by rereading rows through the
 * shared entity manager after clearing it, and by reading the local test inboxes. removeData runs
 * both before setup and after the class, so leftovers from an aborted run do not collide with the
 * fixed codes.
 */
package form.transaction;

import common.EmailSendingTest;
import common.Inventory;

import entity.Area;
import entity.Customer;
import entity.Item;
import entity.Project;
import entity.Salesorder;
import entity.Salesordersummary;
import entity.Site;
import entity.User;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.MainMDI;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.toedter.calendar.JDateChooser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gui;
import testutil.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Sales > Quotation worked as a user does: a quotation for a customer and
 * project with an item in stock, mailed for approval, approved into a
 * requisition, printed and sent to the client.
 */
public class QuotationEntryTest {

    /**
     * These fixed codes tie every row this class creates to the deletes in removeData.
     */
    private static final String CUSTOMER = "01-QT13";
    private static final String PROJECT = "QT13-PRJ";
    private static final String ITEM = "QT13-ITEM";
    private static final String SUPPLIER = "QT13-SUP";
    private static final String RECEIVING = "QT13-RCV";
    private static final String APPROVER = "approver@localhost";
    private static final String CLERK = "qt13-clerk";
    private static final String CLERK_GROUP = "QT13-CLERK";

    private static MainMDI main;
    private static EntityManager em;
    /**
     * The address is made unique per run from the clock, so the customer's inbox holds only this
     * run's mail and the send-to-client test can expect exactly one message.
     */
    private static String customerEmail;

    @BeforeClass
    public static void makeDataAndLogin() throws Exception {
        em = TestData.login();
        // Clears leftovers from an earlier run before the same codes are inserted again.
        removeData();
        customerEmail = "qt13." + System.currentTimeMillis() + "@localhost";

        em.getTransaction().begin();
        Item item = TestData.item(em, ITEM);
        // A selling price of 250 makes the 4-unit line worth 1000.
        item.setSellingPrice(250.0);
        TestData.receipt(em, RECEIVING, "SHIPMENT", TestData.supplier(em, SUPPLIER, "QT13 Supplier"), item, 50.0, 100.0);
        Customer customer = TestData.customer(em, CUSTOMER, "QT13 Customer");
        customer.setAddress("1 Test Street");
        customer.setEmailAddress(customerEmail);

        Project project = new Project();
        project.setProjectCode(PROJECT);
        project.setProjectName("QT13 Project");
        em.persist(project);

        // The clerk's group gets only the Quotation - View right, and the rights test depends on
        // that.
        User clerk = TestData.user(em, CLERK, "secret1", CLERK_GROUP, "Quotation - View");
        clerk.setAreaCode(em.find(Area.class, "MAIN"));
        clerk.setSiteCode(em.find(Site.class, "01"));
        em.getTransaction().commit();
        main = Gui.admin();
    }

    @AfterClass
    public static void removeDataAndFrames() throws Exception {
        // Open frames are closed before the rows they show are deleted.
        Gui.closeFrames();
        removeData();
    }

    @Test
    public void aQuotationIsSavedNumberedFoundEditedAndCancelled() throws Exception {
        JInternalFrame form = newQuotation();
        String number = Gui.text(form, "withdrawalNoField");
        // The number is passed as the assert message so that a failure shows the actual number.
        assertTrue(number, number.startsWith("QT01-"));

        Withdrawalsummary saved = read(number);
        assertEquals('N', saved.getStatus());
        assertEquals(CUSTOMER, saved.getCustomerCode().getCustomerCode());
        assertEquals("100", saved.getTermCode().getTermCode());
        assertEquals("admin", saved.getSalesManCode().getSalesManCode());
        assertEquals(PROJECT, saved.getWithdrawalsummaryprojectList().get(0).getProjectCode().getProjectCode());
        Withdrawal line = saved.getWithdrawalList().get(0);
        assertEquals(ITEM, line.getItemCode().getItemCode());
        assertEquals(4.0, line.getReleasedQuantity(), 0.001);
        // The line amount is 4 units at 250 each.
        assertEquals(1000.0, line.getAmount(), 0.001);
        // The line's available figure must equal what Inventory reports for the item now.
        assertEquals(Inventory.getAvailableQuantity(ITEM, em), line.getAvailable(), 0.001);

        search(form, number);
        assertEquals(1, Gui.rows(table(form, "summaryTable")));

        Gui.click(form, "editButton");
        // With no detail row selected, changeItemButton answers with a message instead of acting,
        // and shownMessage catches that message.
        Gui.edt(() -> table(form, "withdrawalTable").clearSelection());
        assertEquals("No detail selected.", shownMessage(form, "changeItemButton"));
        Gui.edt(() -> {
            ((JTextField) Gui.named(form, "projectTitleField")).setText("Edited title");
            // Column 7 of the detail table is the quantity, the same column newQuotation fills.
            table(form, "withdrawalTable").setValueAt(6.0, 0, 7);
        });
        Gui.click(form, "saveButton");
        saved = read(number);
        assertEquals("Edited title", saved.getProjectTitle());
        assertEquals(6.0, saved.getWithdrawalList().get(0).getReleasedQuantity(), 0.001);

        // Messages are cleared so that index 0 below is the message from this delete.
        Gui.messages.clear();
        // Yes confirms the delete, and OK closes the message that follows it.
        Gui.answer(Gui.button("Yes"), Gui.ok());
        Gui.click(form, "deleteButton");
        assertEquals("Record deleted.", Gui.messages.get(0));
        saved = read(number);
        // Deleting cancels the quotation: the header stays with status C and its lines are
        // removed.
        assertEquals('C', saved.getStatus());
        assertTrue(saved.getWithdrawalList().isEmpty());
    }

    @Test
    public void aQuotationMailedForApprovalIsApprovedIntoARequisition() throws Exception {
        JInternalFrame form = newQuotation();
        String number = Gui.text(form, "withdrawalNoField");
        String subject = "Quotation " + number + " for approval";
        // Counting before and after keeps older mails with the same subject in the approver's
        // inbox from affecting the check.
        int before = count(EmailSendingTest.inbox(APPROVER), subject);

        Gui.click(form, "SendButton");
        assertEquals(before + 1, count(EmailSendingTest.inbox(APPROVER), subject));
        assertTrue(read(number).isEmailed());

        assertEquals(number + " has been approved.", Gui.message(form, "approveButton"));

        Withdrawalsummary approved = read(number);
        assertEquals('A', approved.getStatus());
        assertEquals("admin", approved.getApprovedBy().getUserCode());
        // The approved quotation must have produced exactly one requisition, linked back to it
        // through withdrawalNo.
        List<Salesordersummary> requisitions = em.createQuery("SELECT s FROM Salesordersummary s WHERE s.withdrawalNo = :w")
                .setParameter("w", approved)
                .getResultList();
        assertEquals(1, requisitions.size());
        Salesordersummary requisition = requisitions.get(0);
        assertTrue(requisition.getSalesOrderNo(), requisition.getSalesOrderNo().startsWith("RS01-"));
        // The requisition's customerCode is compared with the customer's name, which is what the
        // requisition holds.
        assertEquals("QT13 Customer", requisition.getCustomerCode());
        assertEquals(1, requisition.getSalesorderList().size());
        Salesorder salesorder = requisition.getSalesorderList().get(0);
        assertEquals(ITEM, salesorder.getItemCode().getItemCode());
        assertEquals(4.0, salesorder.getOrderQuantity(), 0.001);
        // The requisition line points at the quotation's own line and keeps its quantity of 4.
        assertEquals(approved.getWithdrawalList().get(0), salesorder.getWithdrawalID());
        assertEquals('A', salesorder.getStatus());
    }

    @Test
    public void printShowsTheQuotationWithItsTotalsAndTheList() throws Exception {
        JInternalFrame form = newQuotation();
        String number = Gui.text(form, "withdrawalNoField");
        Gui.click(form, "editButton");
        // A 0.1 discount on the 1000 total should print as 10% with an amount of 900.
        Gui.edt(() -> ((JFormattedTextField) Gui.named(form, "percentDiscountField")).setValue(0.1));
        Gui.click(form, "saveButton");

        Gui.click(form, "printButton");
        JInternalFrame quotation = Gui.shown();
        assertTrue(quotation.getTitle(), quotation.getTitle().startsWith("Quotation - " + number + " - "));
        String text = Gui.reportText(quotation);
        // The report text puts each label and each value on its own line.
        assertTrue(text, text.contains("Total\n1,000.00\nDiscount\n10%\nAmount\n900.00\n"));
        Gui.edt(() -> quotation.dispose());

        // The list printout is made with the found quotation selected.
        search(form, number);
        Gui.click(form, "printListButton");
        JInternalFrame list = Gui.shown();
        assertEquals("SalesList", list.getTitle());
        Gui.edt(() -> list.dispose());
    }

    @Test
    public void sendToClientMailsTheQuotationPdfToTheCustomer() throws Exception {
        JInternalFrame form = newQuotation();
        String number = Gui.text(form, "withdrawalNoField");

        // The Yes answer is registered before the click that asks for confirmation.
        Gui.answer(Gui.button("Yes"));
        Gui.click(form, "SendClientButton");

        Message[] messages = EmailSendingTest.inbox(customerEmail);
        // Because the address is unique to this run, exactly one message means exactly this send.
        assertEquals(1, messages.length);
        assertEquals("Quotation " + number, messages[0].getSubject());
        Multipart parts = (Multipart) messages[0].getContent();
        // Body part 1, the second part, is the attachment named after the quotation number.
        assertEquals(number + ".pdf", parts.getBodyPart(1).getFileName());
        assertNotNull(read(number).getDateEmailed());
    }

    @Test
    public void withoutItsRightsAUserCannotAddNorFindTheQuotationsOfOthers() throws Exception {
        JInternalFrame form = newQuotation();
        String number = Gui.text(form, "withdrawalNoField");
        // The admin's form is closed before switching users.
        Gui.edt(() -> form.dispose());
        try {
            Gui.logIn(main, CLERK, "secret1");
            JInternalFrame clerkForm = Gui.open(main, "Quotation");
            assertFalse(Gui.named(clerkForm, "addButton").isEnabled());
            Gui.search(clerkForm, "documentNoFilter", number);
            // The clerk cannot find the admin's quotation by its number.
            assertEquals(0, Gui.rows(table(clerkForm, "summaryTable")));
            Gui.edt(() -> clerkForm.dispose());
        } finally {
            // The finally block restores the admin login whatever fails, so later tests still run
            // as admin.
            Gui.logIn(main, "admin", "admin123");
        }
    }

    /* Add, customer, project, item (quantity 4), terms, agent, date, Save; the saved quotation stays selected */
    private static JInternalFrame newQuotation() throws Exception {
        JInternalFrame form = Gui.open(main, "Quotation");
        Gui.click(form, "addButton");
        Gui.select(form, "customerCodeField", CUSTOMER);
        // Each picker answer is set before the button that opens that picker is clicked.
        Gui.answer(Gui.pick(PROJECT));
        Gui.click(form, "addProjectButton");
        Gui.answer(Gui.pick(ITEM));
        Gui.click(form, "addDetailButton");
        Gui.select(form, "termCodeField", "100");
        Gui.select(form, "salesmanCodeField", "admin");
        Gui.edt(() -> {
            // Quantity 4 goes into column 7 of the first detail line.
            table(form, "withdrawalTable").setValueAt(4.0, 0, 7);
            ((JComboBox) Gui.named(form, "termTypeField")).setSelectedItem(1);
            ((JDateChooser) Gui.named(form, "deliveryDateField")).setDate(new Date());
        });
        Gui.click(form, "saveButton");
        // A disabled saveButton is taken as the sign that the save went through.
        assertFalse(Gui.named(form, "saveButton").isEnabled());
        return form;
    }

    private static void search(JInternalFrame form, String number) throws Exception {
        Gui.search(form, "documentNoFilter", number);
        // Selecting the first row makes the found quotation the current one for the buttons
        // clicked next.
        Gui.edt(() -> table(form, "summaryTable").setRowSelectionInterval(0, 0));
    }

    /* clicks the named button and returns the message it shows, answered with OK; fails when none shows */
    private static String shownMessage(Container root, String name) throws Exception {
        // doClick is posted with invokeLater so that this thread is not held while the modal
        // message is up.
        SwingUtilities.invokeLater(() -> ((AbstractButton) Gui.named(root, name)).doClick());
        // Polls up to 50 times, 100 ms apart, which is about five seconds in all.
        for (int wait = 0; wait < 50; wait++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                // Only dialogs that are showing are searched, and any other window yields an empty
                // list.
                List<JOptionPane> panes = window instanceof JDialog && window.isShowing() ? Gui.all((JDialog) window, JOptionPane.class) : new ArrayList<JOptionPane>();
                if (!panes.isEmpty()) {
                    // The first button in the dialog is clicked to close it before its message is
                    // returned.
                    Gui.edt(() -> Gui.all(window, AbstractButton.class).get(0).doClick());
                    // String.valueOf turns a message that is not a string into text.
                    return String.valueOf(panes.get(0).getMessage());
                }
            }
        }
        throw new AssertionError("no message shown");
    }

    private static JTable table(Container root, String name) {
        return Gui.named(root, name);
    }

    private static Withdrawalsummary read(String number) {
        // Clearing first makes find go to the database, so changes saved through the form's own
        // entity manager are seen.
        em.clear();
        return em.find(Withdrawalsummary.class, number);
    }

    /**
     * Counts exact subject matches, and gives zero for an empty inbox.
     */
    private static int count(Message[] messages, String subject) throws Exception {
        int count = 0;
        for (Message message : messages) {
            if (subject.equals(message.getSubject())) {
                count++;
            }
        }
        return count;
    }

    private static void removeData() {
        // Rows are deleted in order: requisition lines, requisitions, quotation lines and project
        // links first, then headers, receipts, supplier, item, customer, project, and the clerk's
        // user, rights and group.
        List<String> statements = new ArrayList<String>();
        statements.add("DELETE FROM salesorder WHERE ItemCode = '" + ITEM + "'");
        statements.add("DELETE FROM salesordersummary WHERE WithdrawalNo IN (SELECT WithdrawalNo FROM withdrawalsummary WHERE CustomerCode = '" + CUSTOMER + "')");
        statements.add("DELETE FROM withdrawal WHERE WithdrawalNo IN (SELECT WithdrawalNo FROM withdrawalsummary WHERE CustomerCode = '" + CUSTOMER + "')");
        statements.add("DELETE FROM withdrawalsummaryproject WHERE ProjectCode = '" + PROJECT + "'");
        statements.add("DELETE FROM withdrawalsummary WHERE CustomerCode = '" + CUSTOMER + "'");
        statements.add("DELETE FROM receiving WHERE ReceivingNo = '" + RECEIVING + "'");
        statements.add("DELETE FROM receivingsummary WHERE ReceivingNo = '" + RECEIVING + "'");
        statements.add("DELETE FROM supplier WHERE SupplierCode = '" + SUPPLIER + "'");
        statements.add("DELETE FROM item WHERE ItemCode = '" + ITEM + "'");
        statements.add("DELETE FROM customer WHERE CustomerCode = '" + CUSTOMER + "'");
        statements.add("DELETE FROM project WHERE ProjectCode = '" + PROJECT + "'");
        statements.add("DELETE FROM user WHERE UserCode = '" + CLERK + "'");
        statements.add("DELETE FROM usergroupright WHERE GroupCode = '" + CLERK_GROUP + "'");
        statements.add("DELETE FROM usergroup WHERE GroupCode = '" + CLERK_GROUP + "'");
        // The persistence context is cleared first so that no managed entity outlives the rows
        // these native deletes remove.
        em.clear();
        em.getTransaction().begin();
        for (String statement : statements) {
            em.createNativeQuery(statement).executeUpdate();
        }
        em.getTransaction().commit();
    }

}
