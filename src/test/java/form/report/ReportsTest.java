/*
 * Drives the inventory, receiving, item trend, issuance and material usage screens of the desktop
 * app and checks both each screen's table and the text of what its Print buttons produce. Setup
 * commits all shared data in one transaction through one entity manager before the admin session
 * opens, so every test reads the same rows. Teardown first closes any report viewer windows and
 * then deletes rows, children before parents. The item trend test briefly changes a received
 * quantity and restores it before it ends.
 */
package form.report;

import entity.Customer;
import entity.Image;
import entity.Item;
import entity.Itemgroup;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Unitofmeasure;

import form.MainMDI;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import lookup.BaseLookup;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

import testutil.Gui;
import testutil.TestData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The report screens, each opened from its menu on an approved receipt
 * (RR-R15-1: 10 of R15-A, 5 of R15-B) and an approved issue to a customer
 * (IS-R15-1: 4 of R15-A).
 */
public class ReportsTest {

    private static MainMDI main;
    private static EntityManager em;
    private static Itemgroup group;
    private static Supplier supplier;
    private static Customer customer;
    /**
     * True only when unit "PC" was absent before setup ran, so teardown deletes that unit only if
     * it was created here and leaves an existing one alone.
     */
    private static boolean unitCreated;

    @BeforeClass
    public static void createDataAndLogin() throws Exception {
        em = TestData.login();
        em.getTransaction().begin();
        // Checked before the items are made, since making them can leave the unit in place and the
        // later check would then always find it.
        unitCreated = em.find(Unitofmeasure.class, "PC") == null;
        group = new Itemgroup();
        group.setItemGroupCode("R15-GRP");
        group.setItemGroupDesc("R15 Group");
        group.setInventory(true);
        em.persist(group);
        Item itemA = TestData.item(em, "R15-A", group);
        // The selling price of 12.5 is what the inventory test later expects in the Cost column
        // for R15-A.
        itemA.setSellingPrice(12.5);
        Item itemB = TestData.item(em, "R15-B", group);
        itemB.setSellingPrice(3d);

        // An 8 by 8 PNG is enough to give R15-A a stored picture, so the view-image button has an
        // icon to show.
        BufferedImage picture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", bytes);
        Image image = new Image("R15-A");
        image.setImage(bytes.toByteArray());
        em.persist(image);

        supplier = TestData.supplier(em, "R15-SUP", "R15 Supplier");
        Receivingsummary receipt = TestData.receipt(em, "RR-R15-1", "SHIPMENT", supplier, itemA, 10, 2d);
        TestData.line(receipt, itemB, 5, 2d);

        customer = TestData.customer(em, "R15-CUST", "R15 Customer");
        TestData.issue(em, "IS-R15-1", customer, itemA, 4d);
        em.getTransaction().commit();
        main = Gui.admin();
    }

    @AfterClass
    public static void removeData() throws Exception {
        // Report viewers open as top-level windows rather than desktop frames, so they are looked
        // up among all windows and disposed on the event thread.
        Gui.edt(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JasperViewer) {
                    window.dispose();
                }
            }
        });
        em.getTransaction().begin();
        TestData.removeSales(em, "IS-R15-1");
        // Receipt lines are deleted before their summary, images before items, and items before
        // their group and unit, so no deleted row still has rows pointing at it.
        em.createNativeQuery("DELETE FROM receiving WHERE ReceivingNo = 'RR-R15-1'").executeUpdate();
        em.createNativeQuery("DELETE FROM receivingsummary WHERE ReceivingNo = 'RR-R15-1'").executeUpdate();
        em.createNativeQuery("DELETE FROM customer WHERE CustomerCode = 'R15-CUST'").executeUpdate();
        em.createNativeQuery("DELETE FROM supplier WHERE SupplierCode = 'R15-SUP'").executeUpdate();
        em.createNativeQuery("DELETE FROM image WHERE ItemCode = 'R15-A'").executeUpdate();
        em.createNativeQuery("DELETE FROM item WHERE ItemCode IN ('R15-A', 'R15-B')").executeUpdate();
        em.createNativeQuery("DELETE FROM itemgroup WHERE ItemGroupCode = 'R15-GRP'").executeUpdate();
        // Only removes the unit when setup created it.
        if (unitCreated) {
            em.createNativeQuery("DELETE FROM unitofmeasure WHERE UnitOfMeasureCode = 'PC'").executeUpdate();
        }
        em.getTransaction().commit();
    }

    /* the report frame opened on the desktop by Print: its title and text; the frame is closed */
    private static String printed(JInternalFrame form, String button, String title) throws Exception {
        // The click opens the report, which is then read as the frame shown on the desktop.
        Gui.click(form, button);
        JInternalFrame report = Gui.shown();
        assertEquals(title, report.getTitle());
        String text = Gui.reportText(report);
        // Closed on the event thread, as Swing components are to be touched only there.
        Gui.edt(() -> report.dispose());
        return text;
    }

    @Test
    public void inventoryListsStockOfTheGroupWithCostImageAndPrint() throws Exception {
        JInternalFrame frame = Gui.open(main, "Inventory");
        Gui.setEntity(frame, "itemGroupCodeField", group);
        Gui.search(frame, "filterField", "");
        JTable table = Gui.named(frame, "resultTable");
        // Expected stock is 10 received less 4 issued, which gives 6 for R15-A, plus 5 received of
        // R15-B. The total field then reads 6 + 5 = 11.
        assertEquals(2, Gui.rows(table));
        assertEquals(6d, (Double) Gui.cell(table, "R15-A", "Quantity"), 0.001);
        assertEquals(5d, (Double) Gui.cell(table, "R15-B", "Quantity"), 0.001);
        assertEquals(12.5, (Double) Gui.cell(table, "R15-A", "Cost"), 0.001);
        assertEquals(11d, ((Number) ((JFormattedTextField) Gui.named(frame, "totalField")).getValue()).doubleValue(), 0.001);

        Gui.search(frame, "filterField", "R15-A");
        assertEquals(1, Gui.rows(table));
        // The row must be selected before the view-image click, because that button acts on the
        // selected item.
        Gui.edt(() -> table.setRowSelectionInterval(0, 0));
        // A one-element array lets the dialog handler hand the dialog back out of the lambda,
        // which can only capture effectively final locals.
        final JDialog[] shown = new JDialog[1];
        // The handler is set up before the click that brings up the dialog, and it disposes the
        // dialog at once so the test does not stay waiting on it.
        Gui.answer(dialog -> {
            shown[0] = dialog;
            dialog.dispose();
        });
        Gui.click(frame, "viewImageButton");
        assertTrue(shown[0] instanceof control.ImageDialog);
        assertNotNull(Gui.find(shown[0], JLabel.class, l -> true).getIcon());

        Gui.click(frame, "printButton");
        // This screen prints to a separate viewer window, so the last showing viewer among all
        // windows is taken.
        JasperViewer viewer = null;
        for (Window window : Window.getWindows()) {
            if (window instanceof JasperViewer && window.isShowing()) {
                viewer = (JasperViewer) window;
            }
        }
        assertNotNull(viewer);
        String text = Gui.reportText(viewer);
        // The printout follows the R15-A filter, and with no site chosen its header reads Site:
        // ALL.
        assertTrue(text, text.contains("R15-A") && !text.contains("R15-B") && text.contains("Site: ALL"));

        // with the site lookup cancelled, Search falls back to the user's site
        Gui.setEntity(frame, "siteCodeField", null);
        Gui.search(frame, "filterField", "");
        // The admin user's site is expected to be "01".
        assertEquals("01", ((Site) ((BaseLookup) Gui.named(frame, "siteCodeField")).getEntity()).getSiteCode());
    }

    @Test
    public void receivingListsTheSuppliersLinesAndPrintsListAndReceipt() throws Exception {
        JInternalFrame frame = Gui.open(main, "Receiving");
        Gui.setEntity(frame, "supplierCodeField", supplier);
        Gui.search(frame, "filterField", "");
        JTable table = Gui.named(frame, "resultTable");
        assertEquals(2, Gui.rows(table));
        // The table's row order is not fixed, so the row whose column 5 is R15-A is found first.
        int row = "R15-A".equals(Gui.value(table, 0, 5)) ? 0 : 1;
        assertEquals("R15-A", Gui.value(table, row, 5));
        assertEquals("R15-B", Gui.value(table, 1 - row, 5));
        // Column 7 of the R15-A row holds its received quantity of 10.
        assertEquals(10d, (Double) Gui.value(table, row, 7), 0.001);

        String list = printed(frame, "printButton", "ReceivingList");
        assertTrue(list, list.contains("Product R15-A") && list.contains("Product R15-B") && list.contains("R15 Supplier"));

        // Print Receipt acts on the selected line, and both lines belong to RR-R15-1.
        Gui.edt(() -> table.setRowSelectionInterval(0, 0));
        String receipt = printed(frame, "printReceivingButton", "ReceivingReport");
        // 20.00 is R15-A's 10 units at 2 each on the receipt.
        assertTrue(receipt, receipt.contains("RR #: RR-R15-1") && receipt.contains("R15-B") && receipt.contains("20.00"));
    }

    @Test
    public void itemTrendShowsTheChosenItemsInAndOutOverThePeriod() throws Exception {
        JInternalFrame frame = Gui.open(main, "Item Trend");
        // Both ends of the period are today, which is the day the setup's receipt and issue must
        // fall in for the In and Out totals to appear.
        Date today = new Date();
        Gui.edt(() -> {
            ((JDateChooser) Gui.named(frame, "fromDateField")).setDate(today);
            ((JDateChooser) Gui.named(frame, "toDateField")).setDate(today);
        });
        JTable table = Gui.named(frame, "resultTable");
        // Choosing the items is what fills the table, so this runs only after the dates are set.
        selectR15Items(frame);
        assertEquals(2, Gui.rows(table));
        assertEquals(10d, (Double) Gui.cell(table, "R15-A", "In"), 0.001);
        // R15-A shows 10 in from the receipt and 4 out from the issue, while R15-B was never
        // issued.
        assertEquals(4d, (Double) Gui.cell(table, "R15-A", "Out"), 0.001);
        assertEquals(0d, (Double) Gui.cell(table, "R15-B", "Out"), 0.001);

        // the open screen reads again what another entity manager changed meanwhile
        receivedOfR15A(12);
        try {
            selectR15Items(frame);
            assertEquals(12d, (Double) Gui.cell(table, "R15-A", "In"), 0.001);
        } finally {
            // Restored in finally so the print check and any later test still see 10 even if the
            // assert above fails.
            receivedOfR15A(10);
        }

        String text = printed(frame, "printButton", "ItemTrend");
        // The check for "10" relies on the quantity having been put back to 10.
        assertTrue(text, text.contains("R15-A") && text.contains("R15-B") && text.contains("10"));
    }

    /**
     * Picks every item whose code in column 0 starts with "R15-", which means both setup items,
     * and then confirms with OK. Calling it again also reloads the table.
     */
    private static void selectR15Items(JInternalFrame frame) throws Exception {
        Gui.answer(dialog -> {
            JTable items = Gui.find(dialog, JTable.class, t -> true);
            for (int row = 0; row < Gui.rows(items); row++) {
                if (String.valueOf(Gui.value(items, row, 0)).startsWith("R15-")) {
                    items.addRowSelectionInterval(row, row);
                }
            }
            Gui.button(dialog, "OK").doClick();
        });
        Gui.click(frame, "selectItemsButton");
    }

    /**
     * Writes through the test's own entity manager and commits, so the change reaches the database
     * before the screen queries it.
     */
    private static void receivedOfR15A(double quantity) {
        em.getTransaction().begin();
        em.createNativeQuery("UPDATE receiving SET ReceivedQuantity = ? WHERE ReceivingNo = 'RR-R15-1' AND ItemCode = 'R15-A'")
                .setParameter(1, quantity).executeUpdate();
        em.getTransaction().commit();
    }

    @Test
    public void issuancesListsTheCustomersIssuedItemsAndPrints() throws Exception {
        JInternalFrame frame = Gui.open(main, "Issuances");
        Gui.setEntity(frame, "customerCodeField", customer);
        Gui.setEntity(frame, "itemGroupCodeField", group);
        Gui.search(frame, "filterField", "");
        JTable table = Gui.named(frame, "resultTable");
        // Filtering on both the customer and the group leaves only the one issue.
        assertEquals(1, Gui.rows(table));
        assertEquals("IS-R15-1", Gui.value(table, 0, 0));
        assertEquals("R15-A", Gui.value(table, 0, 4));
        // Column 6 holds the issued quantity, which is the 4 from setup.
        assertEquals(4d, (Double) Gui.value(table, 0, 6), 0.001);

        String text = printed(frame, "printButton", "Issuances");
        assertTrue(text, text.contains("IS-R15-1") && text.contains("Product R15-A") && text.contains("R15 Customer"));
    }

    @Test
    public void materialUsagePrintsTheTickedIssuesOfTheCustomer() throws Exception {
        JInternalFrame frame = Gui.open(main, "Material Usage");
        Gui.setEntity(frame, "customerCodeField", customer);
        JTable table = Gui.named(frame, "withdrawalsummaryTable");
        assertEquals(1, Gui.rows(table));
        assertEquals("IS-R15-1", Gui.value(table, 0, 1));
        // Ticking column 0 marks the issue to be printed, and Print takes only the ticked rows.
        Gui.edt(() -> table.setValueAt(true, 0, 0));

        String text = printed(frame, "printButton", "IssuanceReport");
        assertTrue(text, text.contains("IS-R15-1") && text.contains("Product R15-A") && text.contains("R15 Customer"));
    }

}
