package common;

import entity.Item;
import entity.Supplier;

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

    @Test
    public void availableIsApprovedReceiptsLessIssues() {
        Item item = TestData.item(em, "T-STOCK");
        Supplier supplier = TestData.supplier(em, "T-SUP", "Test Supplier");
        TestData.receipt(em, "SH01-T00001", "SHIPMENT", supplier, item, 10, 1);
        TestData.receipt(em, "SH01-T00002", "SHIPMENT", supplier, item, 7, 1).setStatus('N');
        TestData.issue(em, "IS01-T00001", null, item, 4);
        em.flush();

        assertEquals(6d, Inventory.getAvailableQuantity("T-STOCK", em), 0.001);
    }

}
