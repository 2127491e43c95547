package form.transaction;

import entity.Customer;
import entity.Paymentdetails;
import entity.Salesman;
import entity.Site;
import entity.Terms;
import entity.Transactiontype;
import entity.User;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.MainMDI;

import java.lang.reflect.Field;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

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

    private static MainMDI main;
    private static EntityManager em;

    @BeforeClass
    public static void createSalesAndLogin() throws Exception {
        em = TestData.login();
        em.getTransaction().begin();
        Customer customer = new Customer();
        customer.setCustomerCode(CUSTOMER);
        customer.setCustomerName("Sales Test Customer");
        customer.setType('D');
        em.persist(customer);

        Withdrawalsummary sales = new Withdrawalsummary();
        sales.setWithdrawalNo(SALES_NO);
        sales.setTypeCode(em.find(Transactiontype.class, "DR"));
        sales.setSiteCode(em.find(Site.class, "01"));
        sales.setCustomerCode(customer);
        sales.setSalesManCode(em.find(Salesman.class, "admin"));
        sales.setTermCode(em.find(Terms.class, "100"));
        sales.setDocumentNo("REF-SAL14A");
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
        Paymentdetails paid = new Paymentdetails();
        paid.setWithdrawalNo(sales);
        sales.getPaymentdetailsList().add(paid);
        paid.setPaymentType("M");
        paid.setPaymentDate(new Date());
        paid.setAmount(250d);
        em.persist(sales);
        em.getTransaction().commit();

        Gui.answer(Gui.login("admin", "admin123"));
        main = Gui.start();
    }

    @AfterClass
    public static void removeSales() {
        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM paymentdetails WHERE WithdrawalNo = ?").setParameter(1, SALES_NO).executeUpdate();
        em.createNativeQuery("DELETE FROM withdrawal WHERE WithdrawalNo = ?").setParameter(1, SALES_NO).executeUpdate();
        em.createNativeQuery("DELETE FROM withdrawalsummary WHERE WithdrawalNo = ?").setParameter(1, SALES_NO).executeUpdate();
        em.createNativeQuery("DELETE FROM customer WHERE CustomerCode = ?").setParameter(1, CUSTOMER).executeUpdate();
        em.getTransaction().commit();
    }

    @Test
    public void searchBySiteSalesmanAndPreparerShowsBalanceAndPrintsListAndStatement() throws Exception {
        JInternalFrame frame = Gui.open(main, "Sales");
        JTable summaryTable = Gui.named(frame, "summaryTable");
        JTable paymentdetailsTable = Gui.named(frame, "paymentdetailsTable");

        Gui.edt(() -> {
            ((BaseLookup) Gui.named(frame, "customerCodeFilter")).setEntity(em.find(Customer.class, CUSTOMER));
            ((BaseLookup) Gui.named(frame, "siteCodeFilter")).setEntity(em.find(Site.class, "01"));
            ((BaseLookup) Gui.named(frame, "salesmanFilterField")).setEntity(em.find(Salesman.class, "admin"));
            ((BaseLookup) Gui.named(frame, "preparedByFilterField")).setEntity(em.find(User.class, "admin"));
            ((JButton) Gui.named(frame, "filterButton")).doClick();
        });

        assertEquals(1, summaryTable.getRowCount());
        assertEquals(SALES_NO, summaryTable.getModel().getValueAt(0, 0));
        assertEquals(750d, (Double) summaryTable.getModel().getValueAt(0, 5), 0.001);

        Gui.edt(() -> summaryTable.setRowSelectionInterval(0, 0));
        assertEquals(1, paymentdetailsTable.getRowCount());

        assertTrue(reportText(frame, "printListButton").contains("REF-SAL14A"));
        assertTrue(reportText(frame, "printButton").contains("750.00"));
    }

    /* clicks the button and returns the text of the report it shows */
    static String reportText(JInternalFrame frame, String buttonName) throws Exception {
        Gui.edt(() -> ((JButton) Gui.named(frame, buttonName)).doClick());
        JInternalFrame reportFrame = MainMDI.getDesktopPane().getSelectedFrame();
        JRViewer viewer = Gui.find(reportFrame.getContentPane(), JRViewer.class, c -> true);
        Field context = JRViewer.class.getDeclaredField("viewerContext");
        context.setAccessible(true);
        JasperPrint print = ((JRViewerController) context.get(viewer)).getJasperPrint();
        StringBuilder text = new StringBuilder();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    text.append(((JRPrintText) element).getFullText()).append('\n');
                }
            }
        }
        Gui.edt(() -> reportFrame.dispose());
        return text.toString();
    }

}
