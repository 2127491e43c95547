package common;

import entity.User;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.Test;

import testutil.TestData;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginInfoTest {

    @Test
    public void rightsComeFromTheUsersAccessGroup() {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        LoginInfo.setUser(em.find(User.class, "admin"), em);
        em.getTransaction().begin();
        try {
            User clerk = TestData.user(em, "clerk", "secret1", "CLERK", "Item - View");
            em.flush();

            LoginInfo.setUser(clerk, em);
            assertTrue(LoginInfo.hasRights("Item - View"));
            assertFalse(LoginInfo.hasRights("Item - Edit"));
        } finally {
            em.getTransaction().rollback();
            LoginInfo.setUser(null, em);
            em.close();
        }
    }

}
