package common;

import entity.User;
import entity.Usergroup;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginInfoTest {

    @Test
    public void rightsComeFromTheUsersAccessGroup() {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        LoginInfo.setUser(em.find(User.class, "admin"), em);
        em.getTransaction().begin();
        try {
            Usergroup group = new Usergroup();
            group.setGroupCode("CLERK");
            group.setGroupName("Clerk");
            group.getRightList().add("Item - View");
            User clerk = new User();
            clerk.setUserCode("clerk");
            clerk.setPassword("secret1");
            clerk.setFirstName("Test");
            clerk.setLastName("Clerk");
            clerk.setGroupCode(group);
            em.persist(group);
            em.persist(clerk);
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
