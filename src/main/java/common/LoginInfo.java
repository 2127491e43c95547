package common;

import entity.Itemgroup;
import entity.User;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;

public class LoginInfo {

    private static User user;
    private static Set<String> rights = new HashSet<String>();
    private static String site;
    private static List<Itemgroup> itemgroupList;

    public static User getUser() {
        return user;
    }

    public static void setUser(User user, EntityManager entityManager) {
        LoginInfo.user = user;
        rights = new HashSet<String>();
        if (user != null && user.getGroupCode() != null) {
            entityManager.refresh(user.getGroupCode());
            rights.addAll(user.getGroupCode().getRightList());
        }
        itemgroupList = entityManager.createQuery("SELECT i FROM Itemgroup i").getResultList();
    }

    public static boolean hasRights(String right) {
        return rights.contains(right);
    }

    public static void setSite(String site) {
        LoginInfo.site = site;
    }

    public static List<Itemgroup> getItemgroupList() {
        return itemgroupList;
    }

}
