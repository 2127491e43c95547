/*
 * Checks that issuing a requisition's lines to its customer through the Issue form takes the stock
 * out and drops the reservation, so availability stays the same. The requisition, its customer and
 * the received stock come from helpers in SalesOrderEntryTest, which also removes them after the
 * class. The test saves an issue, reloads it from the database and opens its two printouts.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.Inventory;

import entity.Customer;
import entity.Withdrawalsummary;

import form.BaseForm;
import form.MainMDI;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gui;
import testutil.TestData;

import static org.junit.Assert.assertEquals;

public class ProductionPlanEntryTest {

    private static final String CODE = "T-RQ2";

    private static EntityManager em;
    private static MainMDI main;

    @BeforeClass
    public static void start() throws Exception {
        em = TestData.login();
        main = Gui.admin();
        SalesOrderEntryTest.requisition(em, CODE);
    }

    @AfterClass
    public static void cleanUp() {
        SalesOrderEntryTest.remove(em, CODE);
    }

    @Test
    public void requisitionLinesIssuedToTheCustomerLeaveTheStock() throws Exception {
        // Of the 10 received, 4 are held by the requisition, so 6 are available before anything is
        // issued.
        assertEquals("the requisition reserves its 4 of the 10 received", 6d, Inventory.getAvailableQuantity(CODE, em), 0.001);

        BaseForm form = (BaseForm) Gui.open(main, "Issue");
        Gui.click(form, "addButton");
        Gui.edt(() -> {
            ((JDateChooser) Gui.named(form, "deliveryDateField")).setDate(new Date());
            ((BaseLookup) Gui.named(form, "customerCodeField")).setEntity(form.getBaseEntityManager().find(Customer.class, "01-" + CODE));
            ((JTextField) Gui.named(form, "projectTitleField")).setText("Project " + CODE);
        });
        // The picker answer is set before addRequestButton opens the picker, and it chooses the
        // requisition by its number.
        Gui.answer(Gui.pick("RS01-" + CODE));
        Gui.click(form, "addRequestButton");
        Gui.click(form, "saveButton");

        String issueNo = Gui.text(form, "withdrawalNoField");
        // Clearing makes the find below read the saved issue from the database rather than a
        // cached copy.
        em.clear();
        Withdrawalsummary issue = em.find(Withdrawalsummary.class, issueNo);
        assertEquals('A', issue.getStatus());
        assertEquals("01-" + CODE, issue.getCustomerCode().getCustomerCode());
        assertEquals(4d, issue.getWithdrawalList().get(0).getReleasedQuantity(), 0.001);
        // After the issue, 10 received less 4 issued still leaves 6, now with nothing reserved.
        assertEquals("the 4 issued are out of the 10 received and no longer reserved", 6d, Inventory.getAvailableQuantity(CODE, em), 0.001);

        Gui.click(form, "printButton");
        assertEquals("DeliveryReceipt", Gui.shown().getTitle());
        Gui.click(form, "printListButton");
        assertEquals("SalesList", Gui.shown().getTitle());
    }
}
