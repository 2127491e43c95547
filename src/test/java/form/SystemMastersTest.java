/*
 * Drives the system master screens through MasterDriver. The first test builds an access group
 * with one right on its screen and a user in that group, logs in as that user to see the menus
 * follow the right, then removes the right and logs in again. The other tests add and delete a
 * series and a transaction type, and edit, save and cancel the single Terms & Conditions record.
 */
package form;

import entity.Series;
import entity.Transactiontype;
import entity.User;
import entity.Usergroup;

import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.Test;

import testutil.Gui;

import static form.MasterDriver.addAndSave;
import static form.MasterDriver.delete;
import static form.MasterDriver.em;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/* System masters: User Account, Access Group, Series, Transaction Type, Terms & Conditions */
public class SystemMastersTest {

    @Test
    public void aUserMadeHereLogsInWithTheRightsChosenForItsGroup() throws Exception {
        BaseForm groups = MasterDriver.open("Access Group");
        Gui.click(groups, "addButton");
        // Filling and selecting run on the event thread, as the rights list is a Swing component.
        Gui.edt(() -> {
            Usergroup added = (Usergroup) groups.fetchEntityFromList();
            added.setGroupCode("T-GRP2");
            added.setGroupName("Test Group");
            JList<?> rights = Gui.find(groups, JList.class, l -> true);
            // Selects the entry Bank - View, the only right this group gets.
            for (int i = 0; i < rights.getModel().getSize(); i++) {
                if (rights.getModel().getElementAt(i).equals("Bank - View")) {
                    rights.setSelectedIndex(i);
                }
            }
        });
        Gui.click(groups, "saveButton");
        em().clear();
        Usergroup group = em().find(Usergroup.class, "T-GRP2");
        // The selection is saved as exactly one right.
        assertEquals(1, group.getRightList().size());
        User user = addAndSave("User Account", User.class, u -> {
            u.setUserCode("t-user2");
            u.setPassword("secret2");
            u.setFirstName("Second");
            u.setLastName("User");
            u.setGroupCode(em().find(Usergroup.class, "T-GRP2"));
        });
        assertEquals('A', user.getStatus());
        // The password stored for the user does not contain its plain text.
        assertFalse(user.getPassword(), user.getPassword().contains("secret2"));

        MainMDI main = MasterDriver.main();
        try {
            Gui.logIn(main, "t-user2", "secret2");
            assertTrue(Gui.menuItem(main, "Bank").isEnabled());
            assertFalse(Gui.menuItem(main, "Item").isEnabled());
            // Back as admin to edit the group.
            Gui.logIn(main, "admin", "admin123");

            BaseForm screen = MasterDriver.open("Access Group");
            Gui.search(screen, "searchFilter", "T-GRP2");
            Gui.edt(() -> screen.baseTable.setRowSelectionInterval(0, 0));
            Gui.click(screen, "editButton");
            // Clearing the list selection and saving takes away every right, so on the next login
            // Bank is disabled.
            Gui.edt(() -> Gui.find(screen, JList.class, l -> true).clearSelection());
            Gui.click(screen, "saveButton");
            Gui.logIn(main, "t-user2", "secret2");
            assertFalse(Gui.menuItem(main, "Bank").isEnabled());
        } finally {
            // Admin is restored even when an assertion fails, for the tests that follow.
            Gui.logIn(main, "admin", "admin123");
        }
        // The user refers to the group, so it is deleted first.
        delete("User Account", user);
        delete("Access Group", group);
    }

    @Test
    public void series() throws Exception {
        Series saved = addAndSave("Series", Series.class, s -> {
            s.setSeriesCode("T-SER");
            s.setSeriesDesc("Test Series");
            s.setLastNumber(41L);
        });
        assertEquals(Long.valueOf(41), saved.getLastNumber());
        // the number the next document of the series gets
        BaseForm form = MasterDriver.open("Series");
        // nextNumber runs inside a transaction on the screen's EntityManager, and the rollback
        // undoes what it wrote, leaving the series at 41 for the delete.
        form.getBaseEntityManager().getTransaction().begin();
        // The last number plus one: 41 + 1 = 42.
        assertEquals(42, form.nextNumber("T-SER"));
        form.getBaseEntityManager().getTransaction().rollback();
        delete("Series", saved);
    }

    @Test
    public void transactionType() throws Exception {
        Transactiontype saved = addAndSave("Transaction Type", Transactiontype.class, t -> {
            t.setTypeCode("T-TT");
            t.setTypeDesc("Test Type");
            t.setSeriesCode("T-SER");
        });
        assertEquals("T-SER", saved.getSeriesCode());
        delete("Transaction Type", saved);
    }

    @Test
    public void termsAndConditionsEditSaveAndCancel() throws Exception {
        BaseForm form = MasterDriver.open("Terms & Conditions");
        JTextArea remarks1 = Gui.named(form, "remarks1Field");
        Gui.click(form, "editButton");
        Gui.edt(() -> remarks1.setText("Delivery within 7 days."));
        Gui.click(form, "saveButton");
        em().clear();
        // The single System row holds the remarks.
        assertEquals("Delivery within 7 days.", ((entity.System) em().createQuery("SELECT s FROM System s").getSingleResult()).getRemarks1());

        Gui.click(form, "editButton");
        Gui.edt(() -> remarks1.setText("Not kept"));
        // Cancel puts back the saved text and drops the edit.
        Gui.click(form, "cancelButton");
        assertEquals("Delivery within 7 days.", remarks1.getText());
        Gui.click(form, "editButton");
        Gui.edt(() -> remarks1.setText(""));
        Gui.click(form, "saveButton");
        em().clear();
        // An emptied field is saved as an empty string, not as null.
        assertEquals("", ((entity.System) em().createQuery("SELECT s FROM System s").getSingleResult()).getRemarks1());
    }

}
