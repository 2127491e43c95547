/*
 * Exercises a BaseLookup through the site filter of the Client Logs screen. While the lookup is
 * enabled, its button opens a list to choose from. While it is disabled, the same button opens a
 * panel showing the entity already chosen. With a lookup type that has no list, pressing it leaves
 * the entity as it was.
 */
package lookup;

import entity.Site;

import javax.swing.JButton;
import javax.swing.JInternalFrame;

import org.junit.Test;

import panel.SitePanel;

import testutil.Gui;

import static org.junit.Assert.assertEquals;

public class BaseLookupTest {

    @Test
    public void selectChoosesAnEntityAndViewShowsItsPanel() throws Exception {
        JInternalFrame form = Gui.open(Gui.admin(), "Client Logs");
        BaseLookup siteFilter = Gui.named(form, "siteFilterField");
        JButton select = Gui.find(siteFilter, JButton.class, b -> true);

        Gui.answer(Gui.pick("01"));
        Gui.edt(() -> {
            // The lookup is enabled, so pressing its button opens the list, and the queued answer
            // picks site 01.
            siteFilter.setEnabled(true);
            select.doClick();
        });
        assertEquals("Main Branch", ((Site) siteFilter.getEntity()).getSiteName());

        final Object[] shown = new Object[1];
        Gui.answer(dialog -> {
            shown[0] = Gui.find(dialog, SitePanel.class, p -> true).getEntity();
            dialog.dispose();
        });
        Gui.edt(() -> {
            // Disabled, the same button shows the chosen site in a SitePanel, and the answer
            // records that panel's entity and closes the dialog.
            siteFilter.setEnabled(false);
            select.doClick();
        });
        assertEquals(siteFilter.getEntity(), shown[0]);
    }

    @Test
    public void selectOfATypeWithNoListDoesNothing() throws Exception {
        JInternalFrame form = Gui.open(Gui.admin(), "Client Logs");
        BaseLookup siteFilter = Gui.named(form, "siteFilterField");
        Object before = siteFilter.getEntity();
        Gui.edt(() -> {
            // The lookup type is switched to Gasoline, for which pressing the lookup leaves the
            // chosen entity as it was.
            siteFilter.setLookupType(BaseLookup.LookupType.Gasoline);
            siteFilter.setEnabled(true);
            siteFilter.doClick();
        });
        assertEquals(before, siteFilter.getEntity());
    }

}
