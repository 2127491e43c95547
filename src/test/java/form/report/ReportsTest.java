package form.report;

import entity.Brand;
import entity.Customer;
import entity.Image;
import entity.Item;
import entity.Itemgroup;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;
import entity.Unitofmeasure;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.MainMDI;

import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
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
    private static boolean brandCreated;
    private static boolean unitCreated;

    @BeforeClass
    public static void createDataAndLogin() throws Exception {
        em = TestData.login();
        em.getTransaction().begin();
        if (em.find(Brand.class, "G") == null) {
            Brand brand = new Brand();
            brand.setBrandCode("G");
            brand.setBrandDesc("Generic");
            em.persist(brand);
            brandCreated = true;
        }
        Unitofmeasure unit = em.find(Unitofmeasure.class, "PC");
        if (unit == null) {
            unit = new Unitofmeasure();
            unit.setUnitOfMeasureCode("PC");
            unit.setUnitOfMeasureDesc("Piece");
            em.persist(unit);
            unitCreated = true;
        }
        group = new Itemgroup();
        group.setItemGroupCode("R15-GRP");
        group.setItemGroupDesc("R15 Group");
        group.setInventory(true);
        em.persist(group);
        Item itemA = item("R15-A", unit, 12.5);
        Item itemB = item("R15-B", unit, 3d);

        BufferedImage picture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", bytes);
        Image image = new Image("R15-A");
        image.setImage(bytes.toByteArray());
        em.persist(image);

        supplier = new Supplier();
        supplier.setSupplierCode("R15-SUP");
        supplier.setSupplierName("R15 Supplier");
        em.persist(supplier);
        Receivingsummary receipt = new Receivingsummary();
        receipt.setReceivingNo("RR-R15-1");
        receipt.setSiteCode(em.find(Site.class, "01"));
        receipt.setSupplierCode(supplier);
        receipt.setTypeCode(em.find(Transactiontype.class, "SHIPMENT"));
        receipt.setStatus('A');
        receive(receipt, itemA, 10);
        receive(receipt, itemB, 5);
        em.persist(receipt);

        customer = new Customer();
        customer.setCustomerCode("R15-CUST");
        customer.setCustomerName("R15 Customer");
        customer.setType('D');
        em.persist(customer);
        Withdrawalsummary issue = new Withdrawalsummary();
        issue.setWithdrawalNo("IS-R15-1");
        issue.setTypeCode(em.find(Transactiontype.class, "IS"));
        issue.setCustomerCode(customer);
        Withdrawal line = new Withdrawal();
        line.setWithdrawalNo(issue);
        line.setItemCode(itemA);
        line.setReleasedQuantity(4d);
        line.setReceivedQuantity(4d);
        line.setSiteCodeDetail(issue.getSiteCode());
        issue.getWithdrawalList().add(line);
        em.persist(issue);
        em.getTransaction().commit();

        Gui.answer(Gui.login("admin", "admin123"));
        main = Gui.start();
    }

    private static Item item(String itemCode, Unitofmeasure unit, double sellingPrice) {
        Item item = new Item();
        item.setItemCode(itemCode);
        item.setProductName("Product " + itemCode);
        item.setProductNameChinese("Product " + itemCode);
        item.setItemGroupCode(group);
        item.setBuyUnit(unit);
        item.setUseUnit(unit);
        item.setConversion(1f);
        item.setSellingPrice(sellingPrice);
        em.persist(item);
        return item;
    }

    private static void receive(Receivingsummary receipt, Item item, double quantity) {
        entity.Receiving line = new entity.Receiving();
        line.setReceivingNo(receipt);
        line.setItemCode(item);
        line.setReceivedQuantity(quantity);
        line.setPrice(2d);
        line.setAmount(2 * quantity);
        receipt.getReceivingList().add(line);
    }

    @AfterClass
    public static void removeData() throws Exception {
        Gui.edt(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JasperViewer) {
                    window.dispose();
                }
            }
        });
        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM withdrawal WHERE WithdrawalNo = 'IS-R15-1'").executeUpdate();
        em.createNativeQuery("DELETE FROM withdrawalsummary WHERE WithdrawalNo = 'IS-R15-1'").executeUpdate();
        em.createNativeQuery("DELETE FROM receiving WHERE ReceivingNo = 'RR-R15-1'").executeUpdate();
        em.createNativeQuery("DELETE FROM receivingsummary WHERE ReceivingNo = 'RR-R15-1'").executeUpdate();
        em.createNativeQuery("DELETE FROM customer WHERE CustomerCode = 'R15-CUST'").executeUpdate();
        em.createNativeQuery("DELETE FROM supplier WHERE SupplierCode = 'R15-SUP'").executeUpdate();
        em.createNativeQuery("DELETE FROM image WHERE ItemCode = 'R15-A'").executeUpdate();
        em.createNativeQuery("DELETE FROM item WHERE ItemCode IN ('R15-A', 'R15-B')").executeUpdate();
        em.createNativeQuery("DELETE FROM itemgroup WHERE ItemGroupCode = 'R15-GRP'").executeUpdate();
        if (brandCreated) {
            em.createNativeQuery("DELETE FROM brand WHERE BrandCode = 'G'").executeUpdate();
        }
        if (unitCreated) {
            em.createNativeQuery("DELETE FROM unitofmeasure WHERE UnitOfMeasureCode = 'PC'").executeUpdate();
        }
        em.getTransaction().commit();
    }

    private static void click(Container frame, String name) throws Exception {
        Gui.edt(() -> ((AbstractButton) Gui.named(frame, name)).doClick());
    }

    private static void choose(Container frame, String lookupName, Object entity) throws Exception {
        Gui.edt(() -> ((BaseLookup) Gui.named(frame, lookupName)).setEntity(entity));
    }

    private static void search(Container frame, String text) throws Exception {
        Gui.edt(() -> ((JTextField) Gui.named(frame, "filterField")).setText(text));
        click(frame, "filterButton");
    }

    /* the text of the column in the row whose column 0 holds key */
    private static Object cell(JTable table, String key, String columnName) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (key.equals(String.valueOf(table.getValueAt(row, 0)))) {
                return table.getValueAt(row, table.getColumnModel().getColumnIndex(columnName));
            }
        }
        throw new AssertionError("no row " + key);
    }

    /* the texts of every page of the report shown in the viewer inside root */
    private static String reportText(Container root) throws Exception {
        JRViewer viewer = Gui.find(root, JRViewer.class, v -> true);
        Field context = JRViewer.class.getDeclaredField("viewerContext");
        context.setAccessible(true);
        JasperPrint print = ((JRViewerController) context.get(viewer)).getJasperPrint();
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    sb.append(((JRPrintText) element).getFullText()).append('\n');
                }
            }
        }
        return sb.toString();
    }

    /* the report frame opened on the desktop by Print: its title and text; the frame is closed */
    private static String printed(JInternalFrame form, String button, String title) throws Exception {
        click(form, button);
        JInternalFrame report = MainMDI.getDesktopPane().getSelectedFrame();
        assertEquals(title, report.getTitle());
        String text = reportText(report);
        Gui.edt(() -> report.dispose());
        return text;
    }

    @Test
    public void inventoryListsStockOfTheGroupWithCostImageAndPrint() throws Exception {
        JInternalFrame frame = Gui.open(main, "Inventory");
        choose(frame, "itemGroupCodeField", group);
        search(frame, "");
        JTable table = Gui.named(frame, "resultTable");
        assertEquals(2, table.getRowCount());
        assertEquals(6d, (Double) cell(table, "R15-A", "Quantity"), 0.001);
        assertEquals(5d, (Double) cell(table, "R15-B", "Quantity"), 0.001);
        assertEquals(12.5, (Double) cell(table, "R15-A", "Cost"), 0.001);
        assertEquals(11d, ((Number) ((JFormattedTextField) Gui.named(frame, "totalField")).getValue()).doubleValue(), 0.001);

        search(frame, "R15-A");
        assertEquals(1, table.getRowCount());
        Gui.edt(() -> table.setRowSelectionInterval(0, 0));
        final JDialog[] shown = new JDialog[1];
        Gui.answer(dialog -> {
            shown[0] = dialog;
            dialog.dispose();
        });
        click(frame, "viewImageButton");
        assertTrue(shown[0] instanceof control.ImageDialog);
        assertNotNull(Gui.find(shown[0], JLabel.class, l -> true).getIcon());

        click(frame, "printButton");
        JasperViewer viewer = null;
        for (Window window : Window.getWindows()) {
            if (window instanceof JasperViewer && window.isShowing()) {
                viewer = (JasperViewer) window;
            }
        }
        assertNotNull(viewer);
        String text = reportText(viewer);
        assertTrue(text, text.contains("R15-A") && !text.contains("R15-B") && text.contains("Site: ALL"));
    }

    @Test
    public void receivingListsTheSuppliersLinesAndPrintsListAndReceipt() throws Exception {
        JInternalFrame frame = Gui.open(main, "Receiving");
        choose(frame, "supplierCodeField", supplier);
        search(frame, "");
        JTable table = Gui.named(frame, "resultTable");
        assertEquals(2, table.getRowCount());
        int row = "R15-A".equals(table.getValueAt(0, 5)) ? 0 : 1;
        assertEquals("R15-A", table.getValueAt(row, 5));
        assertEquals("R15-B", table.getValueAt(1 - row, 5));
        assertEquals(10d, (Double) table.getValueAt(row, 7), 0.001);

        String list = printed(frame, "printButton", "ReceivingList");
        assertTrue(list, list.contains("Product R15-A") && list.contains("Product R15-B") && list.contains("R15 Supplier"));

        Gui.edt(() -> table.setRowSelectionInterval(0, 0));
        String receipt = printed(frame, "printReceivingButton", "ReceivingReport");
        assertTrue(receipt, receipt.contains("RR #: RR-R15-1") && receipt.contains("R15-B") && receipt.contains("20.00"));
    }

    @Test
    public void itemTrendShowsTheChosenItemsInAndOutOverThePeriod() throws Exception {
        JInternalFrame frame = Gui.open(main, "Item Trend");
        Date today = new Date();
        Gui.edt(() -> {
            ((JDateChooser) Gui.named(frame, "fromDateField")).setDate(today);
            ((JDateChooser) Gui.named(frame, "toDateField")).setDate(today);
        });
        Gui.answer(dialog -> {
            JTable items = Gui.find(dialog, JTable.class, t -> true);
            for (int row = 0; row < items.getRowCount(); row++) {
                if (String.valueOf(items.getValueAt(row, 0)).startsWith("R15-")) {
                    items.addRowSelectionInterval(row, row);
                }
            }
            Gui.button(dialog, "OK").doClick();
        });
        click(frame, "selectItemsButton");
        JTable table = Gui.named(frame, "resultTable");
        assertEquals(2, table.getRowCount());
        assertEquals(10d, (Double) cell(table, "R15-A", "In"), 0.001);
        assertEquals(4d, (Double) cell(table, "R15-A", "Out"), 0.001);
        assertEquals(0d, (Double) cell(table, "R15-B", "Out"), 0.001);

        String text = printed(frame, "printButton", "ItemTrend");
        assertTrue(text, text.contains("R15-A") && text.contains("R15-B") && text.contains("10"));
    }

    @Test
    public void issuancesListsTheCustomersIssuedItemsAndPrints() throws Exception {
        JInternalFrame frame = Gui.open(main, "Issuances");
        choose(frame, "customerCodeField", customer);
        choose(frame, "itemGroupCodeField", group);
        search(frame, "");
        JTable table = Gui.named(frame, "resultTable");
        assertEquals(1, table.getRowCount());
        assertEquals("IS-R15-1", table.getValueAt(0, 0));
        assertEquals("R15-A", table.getValueAt(0, 4));
        assertEquals(4d, (Double) table.getValueAt(0, 6), 0.001);

        String text = printed(frame, "printButton", "Issuances");
        assertTrue(text, text.contains("IS-R15-1") && text.contains("Product R15-A") && text.contains("R15 Customer"));
    }

    @Test
    public void materialUsagePrintsTheTickedIssuesOfTheCustomer() throws Exception {
        JInternalFrame frame = Gui.open(main, "Material Usage");
        choose(frame, "customerCodeField", customer);
        JTable table = Gui.named(frame, "withdrawalsummaryTable");
        assertEquals(1, table.getRowCount());
        assertEquals("IS-R15-1", table.getValueAt(0, 1));
        Gui.edt(() -> table.setValueAt(true, 0, 0));

        String text = printed(frame, "printButton", "IssuanceReport");
        assertTrue(text, text.contains("IS-R15-1") && text.contains("Product R15-A") && text.contains("R15 Customer"));
    }

}
