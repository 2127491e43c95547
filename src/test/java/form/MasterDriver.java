package form;

import entity.BaseEntity;

import java.util.function.Consumer;

import javax.persistence.EntityManager;

import testutil.Gui;
import testutil.TestData;

/**
 * Works a master screen as a user does: Add, fill, Save, then Delete.
 */
public class MasterDriver {

    private static MainMDI main;
    private static EntityManager em;

    /**
     * Created once and shared by every test class using the driver. It is synchronized so two
     * callers cannot log in twice.
     */
    public static synchronized MainMDI main() throws Exception {
        if (main == null) {
            em = TestData.login();
            main = Gui.admin();
        }
        return main;
    }

    public static BaseForm open(String menuText) throws Exception {
        return (BaseForm) Gui.open(main(), menuText);
    }

    /* Add on the screen, fill the new entity, Save; returns the entity as read back from the database */
    @SuppressWarnings("unchecked")
    public static <T extends BaseEntity> T addAndSave(String menuText, Class<T> type, Consumer<T> fill) throws Exception {
        BaseForm form = open(menuText);
        Gui.click(form, "addButton");
        // Add places a new entity in the form, and the fill runs on the event thread like user
        // input.
        T entity = (T) form.fetchEntityFromList();
        Gui.edt(() -> fill.accept(entity));
        Gui.click(form, "saveButton");
        // Clearing drops cached copies, so find reads the row as saved.
        em.clear();
        return em.find(type, entity.getPrimarykey());
    }

    /* selects the saved entity on the screen and deletes it with the Delete button */
    public static <T extends BaseEntity> void delete(String menuText, T entity) throws Exception {
        BaseForm form = open(menuText);
        Gui.edt(() -> {
            // The loop stops on the first row equal to the entity. When none matches, the last row
            // stays selected.
            for (int row = 0; row < form.baseTable.getRowCount(); row++) {
                form.baseTable.setRowSelectionInterval(row, row);
                if (entity.equals(form.fetchEntityFromList())) {
                    break;
                }
            }
        });
        // Queued before Delete, which asks for confirmation.
        Gui.answer(Gui.button("Yes"));
        Gui.click(form, "deleteButton");
        em.clear();
    }

    public static EntityManager em() {
        return em;
    }

}
