/*
 * Holds the logged-in user, that user's rights and the item group list in static fields shared by
 * the whole program, and hashes and checks passwords with salted PBKDF2. setUser has to run before
 * hasRights or getItemgroupList return anything useful; until then the rights set is empty and the
 * list is null.
 */
package common;

import entity.Itemgroup;
import entity.User;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.persistence.EntityManager;

public class LoginInfo {

    private static User user;
    /**
     * Names of the rights granted to the current user's group; a new set replaces it on every
     * setUser.
     */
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
            // The group is refreshed from the database first, so rights changed since it was
            // loaded are picked up.
            entityManager.refresh(user.getGroupCode());
            rights.addAll(user.getGroupCode().getRightList());
        }
        // The list is loaded even when user is null, so clearing the user still reloads it.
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

    /* the value stored for a password: a random salt and the PBKDF2 hash of the password, in Base64, joined by a colon */
    public static String hashPassword(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        // A 16-byte salt encodes to 24 Base64 characters and the 32-byte hash to 44, so the stored
        // value is 69 characters long.
        return Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(pbkdf2(password, salt));
    }

    /* true when the value has the form hashPassword gives */
    public static boolean isPasswordHash(String value) {
        String[] parts = value.split(":");
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which is taken to mean
            // the value is not a hash.
            return parts.length == 2 && Base64.getDecoder().decode(parts[0]).length == 16 && Base64.getDecoder().decode(parts[1]).length == 32;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /* true when the password is the one whose hash is stored, or the one stored in clear text by an earlier version */
    public static boolean checkPassword(String password, String stored) {
        if (stored == null) {
            return false;
        } else if (!isPasswordHash(stored)) {
            return stored.equals(password);
        }
        String[] parts = stored.split(":");
        // The stored salt is reused, so the same password yields the same 32 bytes; isEqual then
        // compares the whole arrays.
        return MessageDigest.isEqual(pbkdf2(password, Base64.getDecoder().decode(parts[0])), Base64.getDecoder().decode(parts[1]));
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            // 65536 iterations with a 256-bit key length give the 32 bytes that isPasswordHash
            // expects; a missing algorithm is rethrown as an unchecked exception.
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(password.toCharArray(), salt, 65536, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

}
