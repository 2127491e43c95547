package form.transaction;

import entity.Brand;
import entity.Item;
import entity.Request;
import entity.Requestsummary;

import form.MainMDI;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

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
    private static boolean brandCreated;

    @BeforeClass
    public static void makeItem() throws Exception {
        em = TestData.login();
        removeData();
        em.getTransaction().begin();
        Item item = TestData.item(em, ITEM);
        item.setUnitCost(25.0);
        if (em.find(Brand.class, String.valueOf(item.getType())) == null) {
            Brand brand = new Brand();
            brand.setBrandCode(String.valueOf(item.getType()));
            brand.setBrandDesc("General");
            em.persist(brand);
            brandCreated = true;
        }
        em.getTransaction().commit();
    }

    @AfterClass
    public static void removeItem() throws Exception {
        cancel("Purchase Request");
        removeData();
    }

    @Test
    public void requestIsNumberedFromItsSeriesApprovedFoundAndPrinted() throws Exception {
        JInternalFrame frame = Gui.open(main(), "Purchase Request");
        click(frame, "addButton");
        Gui.answer(pick("01"));
        Gui.edt(() -> ((BaseLookup) Gui.named(frame, "siteCodeField")).doClick());
        Gui.answer(pick(ITEM));
        click(frame, "addItemButton");
        JTable lines = Gui.named(frame, "requestTable");
        Gui.edt(() -> lines.setValueAt(10.0, 0, lines.getColumnModel().getColumnIndex("Quantity")));
        click(frame, "saveButton");

        String requestNo = ((JTextField) Gui.named(frame, "requestNoField")).getText();
        assertTrue(requestNo, requestNo.startsWith("PR01-"));
        em.clear();
        Requestsummary saved = em.find(Requestsummary.class, requestNo);
        assertEquals('N', saved.getStatus());
        Request line = saved.getRequestList().get(0);
        assertEquals(ITEM, line.getItemCode().getItemCode());
        assertEquals(10.0, line.getQuantity(), 0.001);
        assertEquals(25.0, line.getPrice(), 0.001);

        Gui.messages.clear();
        Gui.answer(Gui.ok());
        click(frame, "approveButton");
        assertEquals(requestNo + " has been approved.", Gui.messages.get(0));
        em.clear();
        saved = em.find(Requestsummary.class, requestNo);
        assertEquals('A', saved.getStatus());
        assertEquals("admin", saved.getApprovedBy().getUserCode());

        Gui.edt(() -> ((JTextField) Gui.named(frame, "documentNoFilter")).setText(ITEM));
        click(frame, "filterButton");
        JTable summary = Gui.named(frame, "summaryTable");
        assertEquals(1, summary.getRowCount());
        assertEquals(requestNo, summary.getValueAt(0, 0));

        Gui.edt(() -> summary.setRowSelectionInterval(0, 0));
        click(frame, "printButton");
        List<String> texts = reportTexts(MainMDI.getDesktopPane().getSelectedFrame());
        assertTrue(texts.toString(), texts.contains(requestNo));
        assertTrue(texts.toString(), texts.contains(ITEM));
    }

    /* one program for the purchasing tests, logged in as the administrator */
    static synchronized MainMDI main() throws Exception {
        if (main == null) {
            Gui.answer(Gui.login("admin", "admin123"));
            main = Gui.start();
        }
        return main;
    }

    static void click(JInternalFrame frame, String name) throws Exception {
        Gui.edt(() -> ((AbstractButton) Gui.named(frame, name)).doClick());
    }

    /* cancels what a failed test left open on the screen, so that its locks are released */
    static void cancel(String menuText) throws Exception {
        JInternalFrame frame = Gui.open(main(), menuText);
        if (Gui.named(frame, "cancelButton").isEnabled()) {
            click(frame, "cancelButton");
        }
    }

    /* answers a lookup dialog: selects the first row holding the text in a cell and presses OK */
    static Consumer<JDialog> pick(String text) {
        return dialog -> {
            JTable table = Gui.find(dialog, JTable.class, t -> true);
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    if (text.equals(String.valueOf(table.getValueAt(row, column)))) {
                        table.setRowSelectionInterval(row, row);
                        Gui.button(dialog, "OK").doClick();
                        return;
                    }
                }
            }
            Gui.button(dialog, "Cancel").doClick();
        };
    }

    /* the texts of the report shown in the frame */
    static List<String> reportTexts(JInternalFrame frame) throws Exception {
        JRViewer viewer = Gui.find(frame, JRViewer.class, v -> true);
        Field context = JRViewer.class.getDeclaredField("viewerContext");
        context.setAccessible(true);
        JasperPrint print = ((JRViewerController) context.get(viewer)).getJasperPrint();
        List<String> texts = new ArrayList<String>();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    texts.add(((JRPrintText) element).getFullText());
                }
            }
        }
        return texts;
    }

    private static void removeData() {
        em.clear();
        List numbers = em.createNativeQuery("SELECT RequestNo FROM request WHERE ItemCode = '" + ITEM + "'").getResultList();
        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM request WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        for (Object number : numbers) {
            em.createNativeQuery("DELETE FROM requestsummary WHERE RequestNo = '" + number + "'").executeUpdate();
        }
        em.createNativeQuery("DELETE FROM item WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        if (brandCreated) {
            em.createNativeQuery("DELETE FROM brand WHERE BrandCode = 'G'").executeUpdate();
        }
        em.getTransaction().commit();
    }
}
