package form.transaction;

import entity.Area;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;

import form.MainMDI;

import javax.persistence.EntityManager;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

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

    private static EntityManager em;
    private static boolean brandCreated;

    @BeforeClass
    public static void makeStock() throws Exception {
        em = TestData.login();
        removeData();
        em.getTransaction().begin();
        Item item = TestData.item(em, ITEM);
        brandCreated = ReceivingEntryTest.brand(em, item);
        Site site = new Site();
        site.setSiteCode(SITE);
        site.setSiteName("INV11 Second Warehouse");
        site.setAreaCode(em.find(Area.class, "MAIN"));
        site.setWarehouse(true);
        em.persist(site);
        Supplier supplier = new Supplier();
        supplier.setSupplierCode(SUPPLIER);
        supplier.setSupplierName("INV11 Transfer Supplier");
        em.persist(supplier);
        Receivingsummary receipt = new Receivingsummary();
        receipt.setReceivingNo(RECEIPT);
        receipt.setSiteCode(em.find(Site.class, "01"));
        receipt.setSupplierCode(supplier);
        receipt.setTypeCode(em.find(Transactiontype.class, "RR"));
        receipt.setStatus('A');
        Receiving line = new Receiving();
        line.setReceivingNo(receipt);
        line.setItemCode(item);
        line.setPrice(1.0);
        line.setReceivedQuantity(10.0);
        receipt.getReceivingList().add(line);
        em.persist(receipt);
        em.getTransaction().commit();
    }

    @AfterClass
    public static void removeStock() {
        removeData();
    }

    @Test
    public void transferMovesStockFromOneSiteToTheOtherUntilDeleted() throws Exception {
        JInternalFrame frame = Gui.open(ReceivingEntryTest.main(), "Transfer");
        ReceivingEntryTest.click(frame, "addButton");
        Gui.answer(ReceivingEntryTest.pick("01"));
        Gui.edt(() -> ((BaseLookup) Gui.named(frame, "siteCode1Field")).doClick());
        Gui.answer(ReceivingEntryTest.pick(SITE));
        Gui.edt(() -> ((BaseLookup) Gui.named(frame, "siteCode2Field")).doClick());
        Gui.answer(ReceivingEntryTest.pick(ITEM));
        ReceivingEntryTest.click(frame, "addItemButton");

        JTable lines = Gui.named(frame, "transferTable");
        Gui.edt(() -> lines.setValueAt(4.0, 0, lines.getColumnModel().getColumnIndex("Quantity")));
        ReceivingEntryTest.click(frame, "saveButton");

        String transferNo = ((JTextField) Gui.named(frame, "transferNoField")).getText();
        assertTrue(transferNo, transferNo.startsWith("TR01-"));
        assertEquals(6.0, ReceivingEntryTest.siteStock(em, ITEM, "01"), 0.001);
        assertEquals(4.0, ReceivingEntryTest.siteStock(em, ITEM, SITE), 0.001);

        Gui.edt(() -> ((JTextField) Gui.named(frame, "documentNoFilter")).setText(transferNo));
        ReceivingEntryTest.click(frame, "filterButton");
        JTable summary = Gui.named(frame, "summaryTable");
        assertEquals(1, summary.getRowCount());
        Gui.edt(() -> summary.setRowSelectionInterval(0, 0));

        ReceivingEntryTest.click(frame, "printButton");
        String texts = ReceivingEntryTest.reportTexts(MainMDI.getDesktopPane().getSelectedFrame()).toString();
        assertTrue(texts, texts.contains(transferNo) && texts.contains(ITEM));

        Gui.answer(Gui.button("Yes"));
        ReceivingEntryTest.click(frame, "deleteButton");
        assertEquals(0, summary.getRowCount());
        assertEquals(10.0, ReceivingEntryTest.siteStock(em, ITEM, "01"), 0.001);
        assertEquals(0.0, ReceivingEntryTest.siteStock(em, ITEM, SITE), 0.001);
    }

    private static void removeData() {
        em.clear();
        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM transfer WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM transfersummary WHERE SiteCode2 = '" + SITE + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM receiving WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM receivingsummary WHERE ReceivingNo = '" + RECEIPT + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM item WHERE ItemCode = '" + ITEM + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM supplier WHERE SupplierCode = '" + SUPPLIER + "'").executeUpdate();
        em.createNativeQuery("DELETE FROM site WHERE SiteCode = '" + SITE + "'").executeUpdate();
        if (brandCreated) {
            em.createNativeQuery("DELETE FROM brand WHERE BrandCode = 'G'").executeUpdate();
        }
        em.getTransaction().commit();
        em.getEntityManagerFactory().getCache().evictAll();
    }
}
