package testutil;

import common.LoginInfo;

import entity.Item;
import entity.Itemgroup;
import entity.Unitofmeasure;
import entity.User;

import java.awt.Window;
import java.util.concurrent.Callable;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.Timer;

/**
 * Test helpers: an entity manager logged in as the seeded administrator,
 * items to move, and a way to answer a modal window from the test.
 */
public class TestData {

    public static EntityManager login() {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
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

    /**
     * Runs the action on the event thread as soon as a window of the class
     * shows, so that a modal window opened next by the test can be answered.
     */
    public static void whenShown(final Class<? extends Window> windowClass, final Callable<?> action) {
        final Timer timer = new Timer(50, null);
        timer.addActionListener(evt -> {
            for (Window window : Window.getWindows()) {
                if (windowClass.isInstance(window) && window.isShowing()) {
                    timer.stop();
                    try {
                        action.call();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
        });
        timer.start();
    }

}
