package entity;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class EntityPersistenceTest {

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
        summary.getReceivingList().add(line);
        em.persist(supplier);
        em.persist(summary);
        em.flush();
        em.clear();

        Receivingsummary loaded = em.find(Receivingsummary.class, "SH01-T00001");
        assertEquals("Test Supplier", loaded.getSupplierCode().getSupplierName());
        assertEquals("Main Branch", loaded.getSiteCode().getSiteName());
        assertEquals("admin", loaded.getPreparedBy().getUserCode());
        assertEquals(1, loaded.getNumberOfItems());
        Receiving loadedLine = loaded.getReceivingList().get(0);
        assertEquals("Test Group", loadedLine.getItemCode().getItemGroupCode().getItemGroupDesc());
        assertEquals("Piece", loadedLine.getItemCode().getBuyUnit().getUnitOfMeasureDesc());
        assertEquals(10d, loaded.getTotalAmount(), 0.001);
        assertNotNull(loadedLine.getReceivingID());
    }

    @Test
    public void saveErrorsRejectIncompleteRecords() {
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
        assertEquals("Detail row # 1: Value required for Receiving Report No.", summary.getSaveError());
    }

}
