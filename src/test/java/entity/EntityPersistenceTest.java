/*
 * Checks the JPA entities against the database: a document saved with its lines and references
 * loads back whole, and deleting a return detail leaves its line. It also checks that getSaveError
 * reports the first missing or excessive value, that line amounts follow quantity, price and
 * percentages, and that equality and totals hold for unsaved rows. setUp opens an EntityManager
 * through TestData.login and begins a transaction that tearDown rolls back, so no row a test
 * flushes outlives it.
 */
package entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class EntityPersistenceTest {

    private EntityManager em;

    @Before
    public void setUp() {
        em = TestData.login();
        // Every test writes inside this transaction; flush sends the SQL, but only the rollback
        // below decides what stays, and it keeps nothing.
        em.getTransaction().begin();
    }

    @After
    public void tearDown() {
        // Rolling back instead of committing removes every row the test flushed, so each test can
        // reuse codes such as T-ITEM and SH01-T00001.
        em.getTransaction().rollback();
        em.close();
    }

    @Test
    public void documentWithItsRelationsPersistsAndLoadsBack() {
        Item item = TestData.item(em, "T-ITEM");
        Supplier supplier = new Supplier();
        supplier.setSupplierCode("T-SUP");
        supplier.setSupplierName("Test Supplier");
        Receivingsummary summary = new Receivingsummary();
        summary.setReceivingNo("SH01-T00001");
        summary.setSiteCode(em.find(Site.class, "01"));
        summary.setSupplierCode(supplier);
        summary.setTypeCode(em.find(Transactiontype.class, "SHIPMENT"));
        Receiving line = new Receiving();
        line.setReceivingNo(summary);
        line.setItemCode(item);
        line.setReceivedQuantity(5d);
        line.setPrice(2d);
        line.setAmount(10d);
        // Only the supplier and the summary are persisted; the line reaches the database through
        // the summary's receiving list, as the generated ID checked below confirms.
        summary.getReceivingList().add(line);
        em.persist(supplier);
        em.persist(summary);
        // Flush then clear forces the inserts out and empties the persistence context, so the find
        // below reads rows from the database instead of handing back the same objects.
        em.flush();
        em.clear();

        Receivingsummary loaded = em.find(Receivingsummary.class, "SH01-T00001");
        assertEquals("Test Supplier", loaded.getSupplierCode().getSupplierName());
        assertEquals("Main Branch", loaded.getSiteCode().getSiteName());
        // preparedBy is never set here; the test expects it filled with the logged-in admin user.
        assertEquals("admin", loaded.getPreparedBy().getUserCode());
        // One line of 5 at a price of 2 gives one item and a total amount of 10.
        assertEquals(1, loaded.getNumberOfItems());
        Receiving loadedLine = loaded.getReceivingList().get(0);
        assertEquals("Test Group", loadedLine.getItemCode().getItemGroupCode().getItemGroupDesc());
        assertEquals("Piece", loadedLine.getItemCode().getBuyUnit().getUnitOfMeasureDesc());
        assertEquals(10d, loaded.getTotalAmount(), 0.001);
        assertNotNull(loadedLine.getReceivingID());
    }

    @Test
    public void aReturnDetailIsDeletedWithoutTheLineItRejects() {
        Customer customer = TestData.customer(em, "T-CUS", "Test Customer");
        Withdrawal line = TestData.sales(em, "DR01-T00001", "DR", customer, TestData.item(em, "T-ITEM"), 2, 10).getWithdrawalList().get(0);
        Withdrawalreturn withdrawalreturn = new Withdrawalreturn();
        withdrawalreturn.setReturnNo("RT01-T00001");
        em.persist(withdrawalreturn);
        Withdrawalreturndetail detail = new Withdrawalreturndetail();
        detail.setReturnNo(withdrawalreturn);
        detail.setWithdrawalID(line);
        // The same line is both the withdrawal and the rejected line of this detail.
        detail.setRejectID(line);
        detail.setQuantity(1);
        em.persist(detail);
        em.flush();
        // Removing the detail must not carry over to the line it points at twice; the find after
        // clear checks that the line row is still there.
        em.remove(detail);
        em.flush();
        em.clear();
        assertNotNull(em.find(Withdrawal.class, line.getWithdrawalID()));
    }

    @Test
    public void saveErrorsRejectIncompleteRecords() {
        // A Customer used only to produce the expected message texts.
        BaseEntity ok = new Customer();
        Customer customer = new Customer();
        assertEquals(ok.msgValueRequired("Customer Name"), customer.getSaveError());
        customer.setCustomerName("Someone");
        assertEquals(ok.msgNoError(), customer.getSaveError());

        User user = new User();
        user.setUserCode("T-USER");
        user.setFirstName("Test");
        user.setLastName("User");
        assertEquals(ok.msgValueRequired("Password"), user.getSaveError());

        Receivingsummary summary = new Receivingsummary();
        summary.setSiteCode(em.find(Site.class, "01"));
        summary.setSupplierCode(new Supplier("T-SUP"));
        summary.getReceivingList().add(new Receiving());
        // Errors of detail rows carry a prefix numbering the row from 1, and the blank line's
        // first missing value is its Receiving Report No.
        assertEquals("Detail row # 1: Value required for Receiving Report No.", summary.getSaveError());

        Transactiontype type = new Transactiontype();
        type.setTypeDesc("Test Type");
        type.setSeriesCode("T");
        assertEquals(ok.msgValueRequired("Type Code"), type.getSaveError());

        Withdrawalsummary issue = new Withdrawalsummary();
        issue.setDeliveryDate(new Date());
        // A delivery date alone is not enough; the type is asked for first.
        assertEquals(ok.msgValueRequired("Type"), issue.getSaveError());
        issue.setTypeCode(em.find(Transactiontype.class, "IS"));
        Withdrawal projectLine = new Withdrawal();
        projectLine.setWithdrawalNo(issue);
        projectLine.setProjectCode(new Project("T-PRJ"));
        projectLine.setSalesOrderID(new Salesorder());
        // An IS line with a project and a sales order has nothing missing.
        assertEquals(ok.msgNoError(), projectLine.getSaveError());

        // two unsaved returns of one each against a delivered quantity of one
        Withdrawal delivered = new Withdrawal();
        delivered.setWithdrawalreturndetailList(new ArrayList<Withdrawalreturndetail>());
        Withdrawalreturndetail first = new Withdrawalreturndetail(), second = new Withdrawalreturndetail();
        for (Withdrawalreturndetail detail : Arrays.asList(first, second)) {
            detail.setWithdrawalID(delivered);
            detail.setQuantity(1);
        }
        // Both details count against the same delivered line: the first fits, the second would
        // bring the returns to 2 and is refused.
        assertEquals(ok.msgNoError(), first.getSaveError());
        assertEquals(ok.msgValueCannotBeMoreThan("Return", "Delivered"), second.getSaveError());
    }

    @Test
    public void lineAmountsFollowQuantityPriceAndPercentages() {
        // Setting a price on a line with no parent document must not throw.
        new Receiving().setPrice(2d);
        new Salesorder().setPrice(2d);
        Purchasing purchasing = new Purchasing();
        purchasing.setOrderQuantity(10d);
        purchasing.setPrice(5d);
        purchasing.setPurchasingNo(new Purchasingsummary());
        purchasing.setPercentage1(-0.1f);
        // 10 × 5 = 50, and a percentage of -0.1 takes 10% off, giving 45.
        assertEquals(45d, purchasing.getAmount(), 0.001);

        Withdrawalsummary issue = new Withdrawalsummary();
        issue.setTypeCode(em.find(Transactiontype.class, "IS"));
        Withdrawal line = new Withdrawal();
        line.setWithdrawalNo(issue);
        issue.getWithdrawalList().add(line);
        line.setQuantity1(2d);
        line.setQuantity2(3d);
        // On an IS line the received quantity is the sum of the two quantities, 2 + 3 = 5.
        assertEquals(5d, line.getReceivedQuantity(), 0.001);
    }

    @Test
    public void unsavedRowsAndSummariesWithoutTypeHoldTogether() {
        Item item = TestData.item(em, "T-ITEM");
        Salesorder first = new Salesorder(), second = new Salesorder();
        first.setItemCode(item);
        second.setItemCode(item);
        // Unsaved rows have no ID and are not equal even when their fields match.
        assertFalse(first.equals(second));
        Withdrawalsummaryproject loaded = new Withdrawalsummaryproject();
        loaded.setWithdrawalsummaryProjectID(1);
        Withdrawalsummaryproject byId = new Withdrawalsummaryproject(1);
        // An ID set through the setter and one given to the constructor make equal objects,
        // checked in both directions.
        assertTrue(loaded.equals(byId) && byId.equals(loaded));

        Withdrawalsummary sales = new Withdrawalsummary();
        sales.setDate1(null);
        sales.setPercentDiscount(0.1);
        sales.setDiscount(100d);
        // Without a type code the summary still yields a balance, here 100.
        assertEquals(100d, sales.getBalance(), 0.001);
        sales.setTypeCode(em.find(Transactiontype.class, "DR"));
        sales.setDiscountCode1(item);
        Withdrawal projectLine = new Withdrawal(), discountLine = new Withdrawal();
        for (Withdrawal line : Arrays.asList(projectLine, discountLine)) {
            line.setWithdrawalNo(sales);
            sales.getWithdrawalList().add(line);
        }
        discountLine.setItemCode(item);
        // A null amount on the other line must not stop the lookup.
        projectLine.setAmount(null);
        // With discountCode1 set to the item, the line carrying that item is returned as the first
        // discount line.
        assertSame(discountLine, sales.getDiscountID1());
    }

}
