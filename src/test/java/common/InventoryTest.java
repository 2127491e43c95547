package common;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.TestData;

import static org.junit.Assert.assertEquals;

public class InventoryTest {

    private EntityManager em;

    @Before
    public void setUp() {
        em = TestData.login();
        em.getTransaction().begin();
    }

    @After
    public void tearDown() {
        em.getTransaction().rollback();
        em.close();
    }

    private void receive(Item item, String receivingNo, char status, double quantity) {
        Supplier supplier = em.find(Supplier.class, "T-SUP");
        if (supplier == null) {
            supplier = new Supplier();
            supplier.setSupplierCode("T-SUP");
            supplier.setSupplierName("Test Supplier");
            em.persist(supplier);
        }
        Receivingsummary summary = new Receivingsummary();
        summary.setReceivingNo(receivingNo);
        summary.setSiteCode(em.find(Site.class, "01"));
        summary.setSupplierCode(supplier);
        summary.setTypeCode(em.find(Transactiontype.class, "SHIPMENT"));
        summary.setStatus(status);
        Receiving line = new Receiving();
        line.setReceivingNo(summary);
        line.setItemCode(item);
        line.setReceivedQuantity(quantity);
        line.setPrice(1d);
        line.setAmount(quantity);
        summary.getReceivingList().add(line);
        em.persist(summary);
    }

    @Test
    public void availableIsApprovedReceiptsLessIssues() {
        Item item = TestData.item(em, "T-STOCK");
        receive(item, "SH01-T00001", 'A', 10);
        receive(item, "SH01-T00002", 'N', 7);
        Withdrawalsummary issue = new Withdrawalsummary();
        issue.setWithdrawalNo("IS01-T00001");
        issue.setTypeCode(em.find(Transactiontype.class, "IS"));
        Withdrawal line = new Withdrawal();
        line.setWithdrawalNo(issue);
        issue.getWithdrawalList().add(line);
        line.setItemCode(item);
        line.setReleasedQuantity(4d);
        line.setReceivedQuantity(4d);
        line.setSiteCodeDetail(issue.getSiteCode());
        em.persist(issue);
        em.flush();

        assertEquals(6d, Inventory.getAvailableQuantity("T-STOCK", em), 0.001);
    }

}
