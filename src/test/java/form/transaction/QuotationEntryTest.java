package form.transaction;

import common.EmailSendingTest;
import common.Inventory;

import entity.Area;
import entity.Brand;
import entity.Customer;
import entity.Item;
import entity.Project;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Salesorder;
import entity.Salesordersummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;
import entity.User;
import entity.Usergroup;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.MainMDI;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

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
    private static String customerEmail;
    private static boolean brandCreated;

    @BeforeClass
    public static void makeDataAndLogin() throws Exception {
        em = TestData.login();
        removeData();
        customerEmail = "qt13." + System.currentTimeMillis() + "@localhost";

        em.getTransaction().begin();
        Item item = TestData.item(em, ITEM);
        item.setSellingPrice(250.0);
        if (em.find(Brand.class, String.valueOf(item.getType())) == null) {
            Brand brand = new Brand();
            brand.setBrandCode(String.valueOf(item.getType()));
            brand.setBrandDesc("General");
            em.persist(brand);
            brandCreated = true;
        }

        Supplier supplier = new Supplier();
        supplier.setSupplierCode(SUPPLIER);
        supplier.setSupplierName("QT13 Supplier");
        em.persist(supplier);
        Receivingsummary receivingsummary = new Receivingsummary();
        receivingsummary.setReceivingNo(RECEIVING);
        receivingsummary.setSupplierCode(supplier);
        receivingsummary.setSiteCode(em.find(Site.class, "01"));
        receivingsummary.setTypeCode(em.find(Transactiontype.class, "SHIPMENT"));
        receivingsummary.setStatus('A');
        Receiving receiving = new Receiving();
        receiving.setReceivingNo(receivingsummary);
        receiving.setItemCode(item);
        receiving.setPrice(100.0);
        receiving.setReceivedQuantity(50.0);
        receivingsummary.getReceivingList().add(receiving);
        em.persist(receivingsummary);

        Customer customer = new Customer();
        customer.setCustomerCode(CUSTOMER);
        customer.setCustomerName("QT13 Customer");
        customer.setAddress("1 Test Street");
        customer.setType('D');
        customer.setEmailAddress(customerEmail);
        em.persist(customer);

        Project project = new Project();
        project.setProjectCode(PROJECT);
        project.setProjectName("QT13 Project");
        em.persist(project);

        Usergroup group = new Usergroup();
        group.setGroupCode(CLERK_GROUP);
        group.setGroupName("QT13 Clerk");
        group.getRightList().add("Quotation - View");
        User clerk = new User();
        clerk.setUserCode(CLERK);
        clerk.setPassword("secret1");
        clerk.setFirstName("Quotation");
        clerk.setLastName("Clerk");
        clerk.setStatus('A');
        clerk.setAreaCode(em.find(Area.class, "MAIN"));
        clerk.setSiteCode(em.find(Site.class, "01"));
        clerk.setGroupCode(group);
        em.persist(group);
        em.persist(clerk);
        em.getTransaction().commit();

        Gui.answer(Gui.login("admin", "admin123"));
        main = Gui.start();
    }

    @AfterClass
    public static void removeDataAndFrames() throws Exception {
        Gui.edt(() -> {
            for (JInternalFrame frame : MainMDI.getDesktopPane().getAllFrames()) {
                frame.dispose();
            }
        });
        removeData();
    }

    @Test
    public void aQuotationIsSavedNumberedFoundEditedAndCancelled() throws Exception {
        JInternalFrame form = newQuotation();
        String number = text(form, "withdrawalNoField");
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
        assertEquals(1000.0, line.getAmount(), 0.001);
        assertEquals(Inventory.getAvailableQuantity(ITEM, em), line.getAvailable(), 0.001);

        search(form, number);
        assertEquals(1, table(form, "summaryTable").getRowCount());

        click(form, "editButton");
        Gui.edt(() -> {
            ((JTextField) Gui.named(form, "projectTitleField")).setText("Edited title");
            table(form, "withdrawalTable").setValueAt(6.0, 0, 7);
        });
        click(form, "saveButton");
        saved = read(number);
        assertEquals("Edited title", saved.getProjectTitle());
        assertEquals(6.0, saved.getWithdrawalList().get(0).getReleasedQuantity(), 0.001);

        Gui.messages.clear();
        Gui.answer(Gui.button("Yes"), Gui.ok());
        click(form, "deleteButton");
        assertEquals("Record deleted.", Gui.messages.get(0));
        saved = read(number);
        assertEquals('C', saved.getStatus());
        assertTrue(saved.getWithdrawalList().isEmpty());
    }

    @Test
    public void aQuotationMailedForApprovalIsApprovedIntoARequisition() throws Exception {
        JInternalFrame form = newQuotation();
        String number = text(form, "withdrawalNoField");
        String subject = "Quotation " + number + " for approval";
        int before = count(EmailSendingTest.inbox(APPROVER), subject);

        click(form, "SendButton");
        assertEquals(before + 1, count(EmailSendingTest.inbox(APPROVER), subject));
        assertTrue(read(number).isEmailed());

        Gui.messages.clear();
        Gui.answer(Gui.ok());
        click(form, "approveButton");
        assertEquals(number + " has been approved.", Gui.messages.get(0));

        Withdrawalsummary approved = read(number);
        assertEquals('A', approved.getStatus());
        assertEquals("admin", approved.getApprovedBy().getUserCode());
        List<Salesordersummary> requisitions = em.createQuery("SELECT s FROM Salesordersummary s WHERE s.withdrawalNo = :w")
                .setParameter("w", approved)
                .getResultList();
        assertEquals(1, requisitions.size());
        Salesordersummary requisition = requisitions.get(0);
        assertTrue(requisition.getSalesOrderNo(), requisition.getSalesOrderNo().startsWith("RS01-"));
        assertEquals("QT13 Customer", requisition.getCustomerCode());
        assertEquals(1, requisition.getSalesorderList().size());
        Salesorder salesorder = requisition.getSalesorderList().get(0);
        assertEquals(ITEM, salesorder.getItemCode().getItemCode());
        assertEquals(4.0, salesorder.getOrderQuantity(), 0.001);
        assertEquals(approved.getWithdrawalList().get(0), salesorder.getWithdrawalID());
        assertEquals('A', salesorder.getStatus());
    }

    @Test
    public void printShowsTheQuotationAndTheList() throws Exception {
        JInternalFrame form = newQuotation();
        String number = text(form, "withdrawalNoField");

        click(form, "printButton");
        JInternalFrame quotation = MainMDI.getDesktopPane().getSelectedFrame();
        assertTrue(quotation.getTitle(), quotation.getTitle().startsWith("Quotation - " + CUSTOMER));
        Gui.edt(() -> quotation.dispose());

        search(form, number);
        click(form, "printListButton");
        JInternalFrame list = MainMDI.getDesktopPane().getSelectedFrame();
        assertEquals("SalesList", list.getTitle());
        Gui.edt(() -> list.dispose());
    }

    @Test
    public void sendToClientMailsTheQuotationPdfToTheCustomer() throws Exception {
        JInternalFrame form = newQuotation();
        String number = text(form, "withdrawalNoField");

        Gui.answer(Gui.button("Yes"));
        click(form, "SendClientButton");

        Message[] messages = EmailSendingTest.inbox(customerEmail);
        assertEquals(1, messages.length);
        assertEquals("Quotation " + number, messages[0].getSubject());
        Multipart parts = (Multipart) messages[0].getContent();
        assertEquals(number + ".pdf", parts.getBodyPart(1).getFileName());
        assertNotNull(read(number).getDateEmailed());
    }

    @Test
    public void withoutItsRightsAUserCannotAddNorFindTheQuotationsOfOthers() throws Exception {
        JInternalFrame form = newQuotation();
        String number = text(form, "withdrawalNoField");
        Gui.edt(() -> form.dispose());
        try {
            Gui.answer(Gui.login(CLERK, "secret1"));
            Gui.edt(() -> Gui.menuItem(main, "Logout").doClick());
            JInternalFrame clerkForm = Gui.open(main, "Quotation");
            assertFalse(Gui.named(clerkForm, "addButton").isEnabled());
            Gui.edt(() -> ((JTextField) Gui.named(clerkForm, "documentNoFilter")).setText(number));
            click(clerkForm, "filterButton");
            assertEquals(0, table(clerkForm, "summaryTable").getRowCount());
            Gui.edt(() -> clerkForm.dispose());
        } finally {
            Gui.answer(Gui.login("admin", "admin123"));
            Gui.edt(() -> Gui.menuItem(main, "Logout").doClick());
        }
    }

    /* Add, customer, project, item (quantity 4), terms, agent, date, Save; the saved quotation stays selected */
    private static JInternalFrame newQuotation() throws Exception {
        JInternalFrame form = Gui.open(main, "Quotation");
        click(form, "addButton");
        select(form, "customerCodeField", CUSTOMER);
        Gui.answer(pick(PROJECT));
        click(form, "addProjectButton");
        Gui.answer(pick(ITEM));
        click(form, "addDetailButton");
        select(form, "termCodeField", "100");
        select(form, "salesmanCodeField", "admin");
        Gui.edt(() -> {
            table(form, "withdrawalTable").setValueAt(4.0, 0, 7);
            ((JComboBox) Gui.named(form, "termTypeField")).setSelectedItem(1);
            ((JDateChooser) Gui.named(form, "deliveryDateField")).setDate(new Date());
        });
        click(form, "saveButton");
        assertFalse(Gui.named(form, "saveButton").isEnabled());
        return form;
    }

    private static void search(JInternalFrame form, String number) throws Exception {
        Gui.edt(() -> ((JTextField) Gui.named(form, "documentNoFilter")).setText(number));
        click(form, "filterButton");
        Gui.edt(() -> table(form, "summaryTable").setRowSelectionInterval(0, 0));
    }

    /* presses Select on the lookup and picks the row of the code */
    private static void select(JInternalFrame form, String lookup, String code) throws Exception {
        Gui.answer(pick(code));
        click((Container) Gui.named(form, lookup), "selectButton");
    }

    /* selects the row whose first column holds the code in a lookup dialog and presses OK */
    private static Consumer<JDialog> pick(String code) {
        return dialog -> {
            JTable table = Gui.find(dialog, JTable.class, t -> true);
            for (int row = 0; row < table.getRowCount(); row++) {
                if (code.equals(String.valueOf(table.getValueAt(row, 0)))) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            Gui.button(dialog, "OK").doClick();
        };
    }

    private static void click(Container root, String name) throws Exception {
        Gui.edt(() -> ((AbstractButton) Gui.named(root, name)).doClick());
    }

    private static JTable table(Container root, String name) {
        return Gui.named(root, name);
    }

    private static String text(Container root, String name) {
        return ((JTextField) Gui.named(root, name)).getText();
    }

    private static Withdrawalsummary read(String number) {
        em.clear();
        return em.find(Withdrawalsummary.class, number);
    }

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
        if (brandCreated) {
            statements.add("DELETE FROM brand WHERE BrandCode = 'G'");
        }
        em.clear();
        em.getTransaction().begin();
        for (String statement : statements) {
            em.createNativeQuery(statement).executeUpdate();
        }
        em.getTransaction().commit();
    }

}
