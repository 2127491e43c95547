package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.Inventory;

import entity.Customer;
import entity.Withdrawalsummary;

import form.BaseForm;
import form.MainMDI;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gui;
import testutil.TestData;

import static form.transaction.SalesOrderEntryTest.click;
import static org.junit.Assert.assertEquals;

public class ProductionPlanEntryTest {

    private static final String CODE = "T-RQ2";

    private static EntityManager em;
    private static MainMDI main;

    @BeforeClass
    public static void start() throws Exception {
        em = TestData.login();
        Gui.answer(Gui.login("admin", "admin123"));
        main = Gui.start();
        SalesOrderEntryTest.requisition(em, CODE);
    }

    @AfterClass
    public static void cleanUp() {
        SalesOrderEntryTest.remove(em, CODE);
    }

    @Test
    public void requisitionLinesIssuedToTheCustomerLeaveTheStock() throws Exception {
        assertEquals("the requisition reserves its 4 of the 10 received", 6d, Inventory.getAvailableQuantity(CODE, em), 0.001);

        BaseForm form = (BaseForm) Gui.open(main, "Issue");
        click(form, "addButton");
        Gui.edt(() -> {
            ((JDateChooser) Gui.named(form, "deliveryDateField")).setDate(new Date());
            ((BaseLookup) Gui.named(form, "customerCodeField")).setEntity(form.getBaseEntityManager().find(Customer.class, "01-" + CODE));
            ((JTextField) Gui.named(form, "projectTitleField")).setText("Project " + CODE);
        });
        Gui.answer(dialog -> {
            JTable table = Gui.find(dialog, JTable.class, t -> true);
            for (int row = 0; row < table.getRowCount(); row++) {
                if (("RS01-" + CODE).equals(table.getValueAt(row, 1))) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            Gui.button(dialog, "OK").doClick();
        });
        click(form, "addRequestButton");
        click(form, "saveButton");

        String issueNo = ((JTextField) Gui.named(form, "withdrawalNoField")).getText();
        em.clear();
        Withdrawalsummary issue = em.find(Withdrawalsummary.class, issueNo);
        assertEquals('A', issue.getStatus());
        assertEquals("01-" + CODE, issue.getCustomerCode().getCustomerCode());
        assertEquals(4d, issue.getWithdrawalList().get(0).getReleasedQuantity(), 0.001);
        assertEquals("the 4 issued are out of the 10 received and no longer reserved", 6d, Inventory.getAvailableQuantity(CODE, em), 0.001);

        click(form, "printButton");
        assertEquals("DeliveryReceipt", MainMDI.getDesktopPane().getSelectedFrame().getTitle());
        click(form, "printListButton");
        assertEquals("SalesList", MainMDI.getDesktopPane().getSelectedFrame().getTitle());
    }
}
