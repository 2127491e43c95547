/*
 * Checks that the Transfer screen moves stock between sites. The item has 10 in stock at site 01
 * from its receipt, and a second warehouse site is added. The test transfers 4 to the new site and
 * expects 6 and 4, then deletes the transfer and expects 10 and 0 again. Stock is read through the
 * transfer screen's own item list by Gui.siteStock. The fixture is cleared by its fixed codes
 * before it is made and again afterwards.
 */
package form.transaction;

import entity.Area;
import entity.Item;
import entity.Site;

import form.MainMDI;

import javax.persistence.EntityManager;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gui;
import testutil.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TransferEntry2Test {

    private static final String ITEM = "INV11-TR-ITEM";
    private static final String SUPPLIER = "INV11-TR-SUP";
    private static final String RECEIPT = "INV11-TR-RR";
    private static final String SITE = "K7";

    private static MainMDI main;
    private static EntityManager em;

    @BeforeClass
    public static void makeStock() throws Exception {
        em = TestData.login();
        // Rows left by an earlier failed run are removed before the new ones are made.
        removeData();
        em.getTransaction().begin();
        Item item = TestData.item(em, ITEM);
        Site site = new Site();
        site.setSiteCode(SITE);
        site.setSiteName("INV11 Second Warehouse");
        site.setAreaCode(em.find(Area.class, "MAIN"));
        site.setWarehouse(true);
        em.persist(site);
        TestData.receipt(em, RECEIPT, "RR", TestData.supplier(em, SUPPLIER, "INV11 Transfer Supplier"), item, 10.0, 1.0);
        em.getTransaction().commit();
        main = Gui.admin();
    }

    @AfterClass
    public static void removeStock() {
        removeData();
    }

    @Test
    public void transferMovesStockFromOneSiteToTheOtherUntilDeleted() throws Exception {
        JInternalFrame frame = Gui.open(main, "Transfer");
        Gui.click(frame, "addButton");
        Gui.select(frame, "siteCode1Field", "01");
        Gui.select(frame, "siteCode2Field", SITE);
        // Queued before addItemButton opens the modal item list, and picks the row holding the
        // item code.
        Gui.answer(Gui.pick(ITEM));
        Gui.click(frame, "addItemButton");

        JTable lines = Gui.named(frame, "transferTable");
        // 4 of the 10 at site 01 are put on the one line.
        Gui.edt(() -> lines.setValueAt(4.0, 0, lines.getColumnModel().getColumnIndex("Quantity")));
        Gui.click(frame, "saveButton");

        String transferNo = Gui.text(frame, "transferNoField");
        assertTrue(transferNo, transferNo.startsWith("TR01-"));
        // No approval step is taken, so the stock has already moved once the transfer is saved: 10
        // − 4 = 6 at site 01 and 4 at the new site.
        assertEquals(6.0, Gui.siteStock(em, ITEM, "01"), 0.001);
        assertEquals(4.0, Gui.siteStock(em, ITEM, SITE), 0.001);

        // Filtering on the new number leaves this transfer alone in the list to select.
        Gui.search(frame, "documentNoFilter", transferNo);
        JTable summary = Gui.named(frame, "summaryTable");
        assertEquals(1, Gui.rows(summary));
        Gui.edt(() -> summary.setRowSelectionInterval(0, 0));

        Gui.click(frame, "printButton");
        String texts = Gui.reportText(Gui.shown());
        assertTrue(texts, texts.contains(transferNo) && texts.contains(ITEM));

        // The delete asks for confirmation, so a Yes answer is queued before the click.
        Gui.answer(Gui.button("Yes"));
        Gui.click(frame, "deleteButton");
        assertEquals(0, Gui.rows(summary));
        // Deleting the transfer returns all the stock to site 01.
        assertEquals(10.0, Gui.siteStock(em, ITEM, "01"), 0.001);
        assertEquals(0.0, Gui.siteStock(em, ITEM, SITE), 0.001);
    }

    private static void removeData() {
        em.clear();
        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM transfer WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        // Transfer lines are deleted by item and their summaries by destination site, lines first,
        // so the site can be deleted after them.
        em.createNativeQuery("DELETE FROM transfersummary WHERE SiteCode2 = '" + SITE + "'").executeUpdate();
        TestData.removeDocuments(em, "receiving", ITEM);
        em.createNativeQuery("DELETE FROM item WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM supplier WHERE SupplierCode = '" + SUPPLIER + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM site WHERE SiteCode = '" + SITE + "'").executeUpdate();
        em.getTransaction().commit();
        // Evicting the shared cache keeps later finds from returning the deleted rows.
        em.getEntityManagerFactory().getCache().evictAll();
    }
}
