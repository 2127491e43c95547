/*
 * Runs the Purchase Request form for one test item with a unit cost of 25. A request with one
 * 10-unit line is saved and checked in the database. It is then approved, found again through the
 * list filter and printed. The item is made before the class and removed with its requests after
 * it, and also before setup in case an earlier run left it behind.
 */
package form.transaction;

import entity.Item;
import entity.Request;
import entity.Requestsummary;

import form.MainMDI;

import java.util.List;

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

public class RequestEntryTest {

    private static final String ITEM = "RQT-ITEM";

    private static MainMDI main;
    private static EntityManager em;

    @BeforeClass
    public static void makeItem() throws Exception {
        em = TestData.login();
        removeData();
        em.getTransaction().begin();
        Item item = TestData.item(em, ITEM);
        // The unit cost becomes the line price checked below.
        item.setUnitCost(25.0);
        em.getTransaction().commit();
        main = Gui.admin();
    }

    @AfterClass
    public static void removeItem() throws Exception {
        Gui.cancel(main, "Purchase Request");
        removeData();
    }

    @Test
    public void requestIsNumberedFromItsSeriesApprovedFoundAndPrinted() throws Exception {
        JInternalFrame frame = Gui.open(main, "Purchase Request");
        Gui.click(frame, "addButton");
        Gui.select(frame, "siteCodeField", "01");
        Gui.answer(Gui.pick(ITEM));
        Gui.click(frame, "addItemButton");
        JTable lines = Gui.named(frame, "requestTable");
        // The quantity column is looked up by its header name, not by a fixed index.
        Gui.edt(() -> lines.setValueAt(10.0, 0, lines.getColumnModel().getColumnIndex("Quantity")));
        Gui.click(frame, "saveButton");

        String requestNo = Gui.text(frame, "requestNoField");
        assertTrue(requestNo, requestNo.startsWith("PR01-"));
        // Cleared so that find reads what the form saved rather than a cached copy.
        em.clear();
        Requestsummary saved = em.find(Requestsummary.class, requestNo);
        // A saved request starts with status N, and approval sets A and records the approving
        // user.
        assertEquals('N', saved.getStatus());
        Request line = saved.getRequestList().get(0);
        assertEquals(ITEM, line.getItemCode().getItemCode());
        assertEquals(10.0, line.getQuantity(), 0.001);
        assertEquals(25.0, line.getPrice(), 0.001);

        assertEquals(requestNo + " has been approved.", Gui.message(frame, "approveButton"));
        em.clear();
        saved = em.find(Requestsummary.class, requestNo);
        assertEquals('A', saved.getStatus());
        assertEquals("admin", saved.getApprovedBy().getUserCode());

        // The document-number filter is given the item code and must still find exactly this one
        // request.
        Gui.search(frame, "documentNoFilter", ITEM);
        JTable summary = Gui.named(frame, "summaryTable");
        assertEquals(1, Gui.rows(summary));
        assertEquals(requestNo, Gui.value(summary, 0, 0));

        Gui.edt(() -> summary.setRowSelectionInterval(0, 0));
        Gui.click(frame, "printButton");
        List<String> texts = Gui.reportTexts(Gui.shown());
        // The printed texts must hold the request number and the item code each as a whole entry.
        assertTrue(texts.toString(), texts.contains(requestNo));
        assertTrue(texts.toString(), texts.contains(ITEM));
    }

    private static void removeData() {
        em.clear();
        em.getTransaction().begin();
        // Requests naming the item are removed before the item row.
        TestData.removeDocuments(em, "request", ITEM);
        em.createNativeQuery("DELETE FROM item WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        em.getTransaction().commit();
    }
}
