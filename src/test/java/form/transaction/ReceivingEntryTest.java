package form.transaction;

import common.Inventory;

import entity.Brand;
import entity.Item;
import entity.Supplier;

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
import lookup.ItemForTransferDialog;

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

public class ReceivingEntryTest {

    private static final String ITEM = "INV11-RR-ITEM";
    private static final String SUPPLIER = "INV11-RR-SUP";
    private static final String PO = "INV11-RR-PO";

    private static MainMDI main;
    private static EntityManager em;
    private static boolean brandCreated;

    @BeforeClass
    public static void makeData() throws Exception {
        em = TestData.login();
        removeData();
        em.getTransaction().begin();
        Item item = TestData.item(em, ITEM);
        item.setUnitCost(12.5);
        brandCreated = brand(em, item);
        Supplier supplier = new Supplier();
        supplier.setSupplierCode(SUPPLIER);
        supplier.setSupplierName("INV11 Local Supplier");
        em.persist(supplier);
        em.flush();
        em.createNativeQuery("INSERT INTO purchasingsummary (PurchasingNo, CreatedDate, CreatedID, Currency, PurchasingDate, Status, PreparedBy, SiteCode, SupplierCode)"
                + " VALUES ('" + PO + "', NOW(), 'admin', 'PHP', NOW(), 'A', 'admin', '01', '" + SUPPLIER + "')").executeUpdate();
        em.createNativeQuery("INSERT INTO purchasing (Amount, CreatedDate, CreatedID, OrderQuantity, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, Price, ReceivedQuantity, ItemCode, PurchasingNo)"
                + " VALUES (100, NOW(), 'admin', 10, 0, 0, 0, 0, 0, 10, 0, '" + ITEM + "', '" + PO + "')").executeUpdate();
        em.getTransaction().commit();
    }

    @AfterClass
    public static void removeItem() {
        removeData();
    }

    @Test
    public void localOrderFromItemsAndPurchaseOrderRaisesSiteStockWhenApproved() throws Exception {
        JInternalFrame frame = Gui.open(main(), "Local Orders");
        click(frame, "addButton");
        Gui.answer(pick("01"));
        Gui.edt(() -> ((BaseLookup) Gui.named(frame, "siteCodeField")).doClick());
        Gui.answer(pick(SUPPLIER));
        Gui.edt(() -> ((BaseLookup) Gui.named(frame, "supplierCodeField")).doClick());
        Gui.answer(pick(ITEM));
        click(frame, "addItemButton");
        Gui.answer(pick(PO));
        click(frame, "addPoButton");

        JTable lines = Gui.named(frame, "receivingTable");
        int quantity = lines.getColumnModel().getColumnIndex("Quantity");
        assertEquals(2, lines.getRowCount());
        assertEquals(12.5, (Double) lines.getValueAt(0, lines.getColumnModel().getColumnIndex("Price")), 0.001);
        assertEquals(PO, lines.getValueAt(1, lines.getColumnModel().getColumnIndex("PO #")));
        Gui.edt(() -> {
            lines.setValueAt(3.0, 0, quantity);
            lines.setValueAt(4.0, 1, quantity);
        });
        click(frame, "saveButton");

        String receivingNo = ((JTextField) Gui.named(frame, "receivingNoField")).getText();
        assertTrue(receivingNo, receivingNo.startsWith("RR01-"));
        assertEquals(4.0, ((Number) em.createNativeQuery("SELECT ReceivedQuantity FROM purchasing WHERE PurchasingNo = '" + PO + "'").getSingleResult()).doubleValue(), 0.001);
        assertEquals(0.0, siteStock(em, ITEM, "01"), 0.001);

        Gui.messages.clear();
        Gui.answer(Gui.ok());
        click(frame, "approveButton");
        assertEquals(receivingNo + " has been approved.", Gui.messages.get(0));
        assertEquals(7.0, siteStock(em, ITEM, "01"), 0.001);
        assertEquals(7.0, Inventory.getAvailableQuantity(ITEM, em), 0.001);

        Gui.edt(() -> ((JTextField) Gui.named(frame, "documentNoFilter")).setText(receivingNo));
        click(frame, "filterButton");
        JTable summary = Gui.named(frame, "summaryTable");
        assertEquals(1, summary.getRowCount());
        Gui.edt(() -> summary.setRowSelectionInterval(0, 0));

        for (String print : new String[]{"printButton", "checklistButton", "labelButton"}) {
            click(frame, print);
            String texts = reportTexts(MainMDI.getDesktopPane().getSelectedFrame()).toString();
            assertTrue(print + texts, texts.contains(receivingNo) && texts.contains(ITEM));
        }
    }

    /* one program for the inventory tests, logged in as the administrator */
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

    /* the stock of the item at the site, as the item list of the transfer screen shows it */
    static double siteStock(EntityManager em, String itemCode, String siteCode) throws Exception {
        double[] stock = new double[1];
        Gui.edt(() -> {
            ItemForTransferDialog dialog = new ItemForTransferDialog(null, siteCode, " AND item.ItemCode = '" + itemCode + "' ", "NORMAL", em);
            dialog.loadData();
            JTable table = Gui.find(dialog, JTable.class, t -> true);
            stock[0] = ((Number) table.getValueAt(0, table.getColumnModel().getColumnIndex("Quantity"))).doubleValue();
            dialog.dispose();
            em.getTransaction().rollback();
        });
        return stock[0];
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

    /* the item type the item lists join, made when missing; true when made */
    static boolean brand(EntityManager em, Item item) {
        if (((Number) em.createNativeQuery("SELECT COUNT(*) FROM brand WHERE BrandCode = '" + item.getType() + "'").getSingleResult()).intValue() > 0) {
            return false;
        }
        Brand brand = new Brand();
        brand.setBrandCode(String.valueOf(item.getType()));
        brand.setBrandDesc("General");
        em.persist(brand);
        return true;
    }

    private static void removeData() {
        em.clear();
        List numbers = em.createNativeQuery("SELECT DISTINCT ReceivingNo FROM receiving WHERE ItemCode = '" + ITEM + "'").getResultList();
        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM receiving WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        for (Object number : numbers) {
            em.createNativeQuery("DELETE FROM receivingsummary WHERE ReceivingNo = '" + number + "'").executeUpdate();
        }
        em.createNativeQuery("DELETE FROM purchasing WHERE PurchasingNo = '" + PO + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM purchasingsummary WHERE PurchasingNo = '" + PO + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM item WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM supplier WHERE SupplierCode = '" + SUPPLIER + "'").executeUpdate();
        if (brandCreated) {
            em.createNativeQuery("DELETE FROM brand WHERE BrandCode = 'G'").executeUpdate();
        }
        em.getTransaction().commit();
        em.getEntityManagerFactory().getCache().evictAll();
    }
}
