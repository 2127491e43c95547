/*
 * Starts the main window once for the class and checks login, menus and screens. startAndLogin
 * makes a clerk whose group has only Item - View. It then queues answers for three login attempts
 * before Gui.start: an unknown user, a wrong password and the admin, so the two refusal messages
 * are recorded in Gui.messages. Tests that log in as someone else or change the admin password put
 * admin with admin123 back before they end, since later tests depend on it.
 */
package form;

import common.LoginInfo;

import entity.User;
import entity.Usergroup;

import javax.persistence.EntityManager;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gui;
import testutil.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainMDITest {

    private static MainMDI main;
    private static EntityManager em;

    @BeforeClass
    public static void startAndLogin() throws Exception {
        em = TestData.login();
        em.getTransaction().begin();
        TestData.user(em, "t-clerk", "secret1", "T-CLERK", "Item - View");
        em.getTransaction().commit();
        // kept in clear text, as a database of an earlier version holds it
        em.getTransaction().begin();
        em.createNativeQuery("UPDATE user SET Password = 'secret1' WHERE UserCode = 't-clerk'").executeUpdate();
        em.getTransaction().commit();

        Gui.messages.clear();
        // Answers are used in order: each failed login is followed by an OK that closes its
        // message.
        Gui.answer(Gui.login("nobody", "x"), Gui.ok(), Gui.login("admin", "wrong"), Gui.ok(), Gui.login("admin", "admin123"));
        main = Gui.start();
    }

    @AfterClass
    public static void removeClerk() {
        em.getTransaction().begin();
        em.remove(em.find(User.class, "t-clerk"));
        em.remove(em.find(Usergroup.class, "T-CLERK"));
        em.getTransaction().commit();
    }

    @Test
    public void loginRefusesUnknownUserAndWrongPasswordThenEntersTheUser() {
        // Indexes 0 and 1 hold the messages of the first two attempts, since the list was cleared
        // just before start.
        assertEquals("Invalid User.", Gui.messages.get(0));
        assertEquals("Invalid Password.", Gui.messages.get(1));
        Gui.find(main.getContentPane(), JLabel.class, l -> "admin - System Administrator".equals(l.getText()));
        assertEquals("admin", LoginInfo.getUser().getUserCode());
    }

    @Test
    public void menusFollowTheRightsOfTheUsersGroup() throws Exception {
        try {
            Gui.logIn(main, "t-clerk", "secret1");
            // Logging in with the clear-text password leaves a hash in its place.
            assertTrue(LoginInfo.isPasswordHash((String) em.createNativeQuery("SELECT Password FROM user WHERE UserCode = 't-clerk'").getSingleResult()));
            assertTrue(Gui.menuItem(main, "Item").isEnabled());
            // Only menus matching the group's rights are enabled, while Change Password stays open
            // to every user.
            assertFalse(Gui.menuItem(main, "Item Group").isEnabled());
            assertFalse(Gui.menuItem(main, "Quotation").isEnabled());
            assertTrue(Gui.menuItem(main, "Change Password").isEnabled());
        } finally {
            // Logging back in as admin in finally keeps a failed assertion from leaving the clerk
            // logged in for the next test.
            Gui.logIn(main, "admin", "admin123");
        }
        assertTrue(Gui.menuItem(main, "Quotation").isEnabled());
    }

    @Test
    public void changePasswordNeedsSixCharactersAndTheNewOneLogsIn() throws Exception {
        Gui.messages.clear();
        // The old password, the new one and its confirmation; "short" has 5 characters, one fewer
        // than required.
        Gui.answer(Gui.passwords("admin123", "short", "short"), Gui.ok());
        Gui.edt(() -> Gui.menuItem(main, "Change Password").doClick());
        assertEquals("New Password must be at least 6 characters long", Gui.messages.get(0));

        // The last answer serves the login dialog that Logout brings up, entering with the new
        // password.
        Gui.answer(Gui.passwords("admin123", "changed1", "changed1"), Gui.ok(), Gui.login("admin", "changed1"));
        Gui.edt(() -> Gui.menuItem(main, "Change Password").doClick());
        Gui.edt(() -> Gui.menuItem(main, "Logout").doClick());
        // Index 1, because index 0 still holds the length message.
        assertEquals("Password successfully changed.", Gui.messages.get(1));
        assertEquals("admin", LoginInfo.getUser().getUserCode());
        // the database keeps a hash, not the password
        String stored = (String) em.createNativeQuery("SELECT Password FROM user WHERE UserCode = 'admin'").getSingleResult();
        assertFalse(stored, stored.contains("changed1"));

        // Sets admin123 back so later logins keep working.
        Gui.answer(Gui.passwords("changed1", "admin123", "admin123"), Gui.ok());
        Gui.edt(() -> Gui.menuItem(main, "Change Password").doClick());
    }

    @Test
    public void aMenuItemOpensItsScreenOnceTitledWithItsText() throws Exception {
        JInternalFrame frame = Gui.open(main, "Client Logs");
        assertEquals("Client Logs", frame.getTitle());
        // Opening the same menu again returns the frame already open rather than a second one.
        assertSame(frame, Gui.open(main, "Client Logs"));
        JInternalFrame sales = Gui.open(main, "Sales");
        assertEquals("Sales", sales.getTitle());
    }

}
