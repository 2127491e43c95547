package testutil;

import common.LoginInfo;

import entity.Item;
import entity.Itemgroup;
import entity.Unitofmeasure;
import entity.User;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

/**
 * Test helpers: an entity manager logged in as the seeded administrator,
 * and items to move.
 */
public class TestData {

    public static EntityManager login() {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // the tests before may have changed the database behind the shared cache
        em.getEntityManagerFactory().getCache().evictAll();
        LoginInfo.setUser(em.find(User.class, "admin"), em);
        return em;
    }

    /* an item of an inventory group, persisted in the current transaction */
    public static Item item(EntityManager em, String itemCode) {
        Unitofmeasure unit = em.find(Unitofmeasure.class, "PC");
        if (unit == null) {
            unit = new Unitofmeasure();
            unit.setUnitOfMeasureCode("PC");
            unit.setUnitOfMeasureDesc("Piece");
            em.persist(unit);
        }
        Itemgroup group = em.find(Itemgroup.class, "T-GRP");
        if (group == null) {
            group = new Itemgroup();
            group.setItemGroupCode("T-GRP");
            group.setItemGroupDesc("Test Group");
            group.setInventory(true);
            em.persist(group);
        }
        Item item = new Item();
        item.setItemCode(itemCode);
        item.setProductName("Product " + itemCode);
        item.setProductNameChinese("Product " + itemCode);
        item.setItemGroupCode(group);
        item.setBuyUnit(unit);
        item.setUseUnit(unit);
        item.setConversion(1f);
        em.persist(item);
        return item;
    }

}
