package form.transaction;

import entity.Customer;
import entity.Site;
import entity.Terms;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;
import form.MainMDI;

import java.util.Date;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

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
        Customer customer = new Customer();
        customer.setCustomerCode(CUSTOMER);
        customer.setCustomerName("Upload Test Customer");
        customer.setType('D');
        em.persist(customer);

        Withdrawalsummary sales = new Withdrawalsummary();
        sales.setWithdrawalNo(SALES_NO);
        sales.setTypeCode(em.find(Transactiontype.class, "DR"));
        sales.setSiteCode(em.find(Site.class, "01"));
        sales.setCustomerCode(customer);
        sales.setTermCode(em.find(Terms.class, "100"));
        sales.setDeliveryDate(new Date());
        sales.setVat(true);
        Withdrawal line = new Withdrawal();
        line.setWithdrawalNo(sales);
        sales.getWithdrawalList().add(line);
        line.setReleasedQuantity(1d);
        line.setReceivedQuantity(1d);
        line.setPrice(1000d);
        line.setAmount(1000d);
        line.setSiteCodeDetail(sales.getSiteCode());
        em.persist(sales);
        em.getTransaction().commit();

        Gui.answer(Gui.login("admin", "admin123"));
        main = Gui.start();
    }

    @AfterClass
    public static void removeSalesAndPayments() {
        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM paymentdetails WHERE WithdrawalNo = ?").setParameter(1, SALES_NO).executeUpdate();
        em.createNativeQuery("DELETE FROM payment WHERE WithdrawalNo = ?").setParameter(1, SALES_NO).executeUpdate();
        em.createNativeQuery("DELETE FROM paymentsummary WHERE CustomerCode = ?").setParameter(1, CUSTOMER).executeUpdate();
        em.createNativeQuery("DELETE FROM withdrawal WHERE WithdrawalNo = ?").setParameter(1, SALES_NO).executeUpdate();
        em.createNativeQuery("DELETE FROM withdrawalsummary WHERE WithdrawalNo = ?").setParameter(1, SALES_NO).executeUpdate();
        em.createNativeQuery("DELETE FROM customer WHERE CustomerCode = ?").setParameter(1, CUSTOMER).executeUpdate();
        em.getTransaction().commit();
    }

    @Test
    public void paymentEnteredLowersTheBalanceThatSalesAndTheStatementShow() throws Exception {
        JInternalFrame upload = Gui.open(main, "Sales Upload");
        EntityManager formEntityManager = ((BaseForm) upload).getBaseEntityManager();
        JTable paymentdetailsTable = Gui.named(upload, "paymentdetailsTable");

        Gui.edt(() -> {
            ((JButton) Gui.named(upload, "addORButton")).doClick();
            ((BaseLookup) Gui.named(upload, "siteCodeField")).setEntity(formEntityManager.find(Site.class, "01"));
            ((BaseLookup) Gui.named(upload, "customerCodeField")).setEntity(formEntityManager.find(Customer.class, CUSTOMER));
        });
        Gui.answer(chooseSales(SALES_NO));
        Gui.edt(() -> ((JButton) Gui.named(upload, "addDetailButton")).doClick());
        assertEquals(1, paymentdetailsTable.getRowCount());
        assertEquals(1000d, (Double) paymentdetailsTable.getValueAt(0, 5), 0.001);

        Gui.edt(() -> {
            paymentdetailsTable.setValueAt(400d, 0, 5);
            ((JButton) Gui.named(upload, "saveButton")).doClick();
        });
        String receiptNo = ((JTextField) Gui.named(upload, "paymentNoField")).getText();
        assertTrue(receiptNo.startsWith("OR01-"));

        String receipt = SalesEntryTest.reportText(upload, "printButton");
        assertTrue(receipt.contains("Official Receipt") && receipt.contains(SALES_NO) && receipt.contains("400.00"));
        assertTrue(SalesEntryTest.reportText(upload, "voucherButton").contains("400.00"));

        JInternalFrame sales = Gui.open(main, "Sales");
        JTable summaryTable = Gui.named(sales, "summaryTable");
        Gui.edt(() -> {
            ((BaseLookup) Gui.named(sales, "customerCodeFilter")).setEntity(em.find(Customer.class, CUSTOMER));
            ((BaseLookup) Gui.named(sales, "salesmanFilterField")).setEntity(null);
            ((BaseLookup) Gui.named(sales, "preparedByFilterField")).setEntity(null);
            ((JButton) Gui.named(sales, "filterButton")).doClick();
        });
        assertEquals(SALES_NO, summaryTable.getModel().getValueAt(0, 0));
        assertEquals(600d, (Double) summaryTable.getModel().getValueAt(0, 5), 0.001);

        Gui.edt(() -> summaryTable.setRowSelectionInterval(0, 0));
        String statement = SalesEntryTest.reportText(sales, "printButton");
        assertTrue(statement.contains(receiptNo) && statement.contains("600.00"));
    }

    /* selects the sales document in the lookup dialog and presses OK */
    private static Consumer<JDialog> chooseSales(String withdrawalNo) {
        return dialog -> {
            JTable table = Gui.find(dialog, JTable.class, c -> true);
            for (int row = 0; row < table.getRowCount(); row++) {
                if (withdrawalNo.equals(table.getValueAt(row, 0))) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            Gui.button(dialog, "OK").doClick();
        };
    }

}
