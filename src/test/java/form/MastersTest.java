/*
 * Drives the general master screens through MasterDriver: each entity is added, filled and saved
 * on its screen, read back from the database, then deleted through the screen. The supplier test
 * also edits a row after a failed save and checks what the supplier lookup dialog lists. Two
 * further tests check that a closed screen releases its EntityManager and that Bank refuses a save
 * before its code is given.
 */
package form;

import entity.Bank;
import entity.Department;
import entity.Project;
import entity.Salesman;
import entity.Site;
import entity.Supplier;
import entity.Terms;

import java.util.Collections;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.JTable;

import lookup.SupplierDialog;

import org.junit.Test;

import testutil.Gui;

import static form.MasterDriver.addAndSave;
import static form.MasterDriver.delete;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/* Masters: Project, Supplier, Bank, Sales Agent, Department, Site, Terms */
public class MastersTest {

    @Test
    public void project() throws Exception {
        Project saved = addAndSave("Project", Project.class, p -> {
            p.setProjectCode("T-PRJ");
            p.setProjectName("Test Project");
        });
        // A saved project comes back with status 'A' though none was set.
        assertEquals('A', saved.getStatus());
        delete("Project", saved);
        // After the screen's Delete the row is gone from the database.
        assertNull(MasterDriver.em().find(Project.class, "T-PRJ"));
    }

    @Test
    public void supplier() throws Exception {
        Supplier saved = addAndSave("Supplier", Supplier.class, s -> {
            s.setSupplierCode("T-SUPM");
            s.setSupplierName("Test Supplier");
        });
        assertEquals("Test Supplier", saved.getSupplierName());

        BaseForm form = MasterDriver.open("Supplier");
        // The search filter narrows the table to the one supplier just saved.
        Gui.search(form, "searchFilter", "T-SUPM");
        assertEquals(1, Gui.rows(form.baseTable));
        Gui.edt(() -> form.baseTable.setRowSelectionInterval(0, 0));
        Gui.click(form, "editButton");
        // a name too long for its column fails the commit; the name corrected is saved
        Gui.edt(() -> ((Supplier) form.fetchEntityFromList()).setSupplierName(String.join("", Collections.nCopies(101, "x"))));
        // Gui.message presses Save and returns the message it shows, here the failure.
        Gui.message(form, "saveButton");
        Gui.edt(() -> ((Supplier) form.fetchEntityFromList()).setSupplierName("Renamed Supplier"));
        Gui.click(form, "saveButton");
        // Read through a native query so the value comes from the table, not from a cached entity.
        assertEquals("Renamed Supplier", MasterDriver.em().createNativeQuery("SELECT SupplierName FROM supplier WHERE SupplierCode = 'T-SUPM'").getSingleResult());
        // what Shipment's supplier lookup offers
        SupplierDialog dialog = new SupplierDialog(null, "", MasterDriver.em());
        dialog.loadData();
        // Reads the Name column of the row keyed T-SUPM.
        assertEquals("Renamed Supplier", Gui.cell(Gui.find(dialog, JTable.class, t -> true), "T-SUPM", "Name"));
        dialog.dispose();
        delete("Supplier", saved);
    }

    @Test
    public void aClosedScreenReleasesItsEntityManagerAndOpensAgain() throws Exception {
        BaseForm form = MasterDriver.open("Site");
        EntityManager em = form.getBaseEntityManager();
        EntityManagerFactory factory = em.getEntityManagerFactory();
        Gui.edt(() -> form.doDefaultCloseAction());
        // Closing the screen closes both its EntityManager and the factory behind it.
        assertFalse(em.isOpen());
        assertFalse(factory.isOpen());
        BaseForm again = MasterDriver.open("Site");
        // Opening the menu again builds a new screen whose table loads its rows.
        assertNotSame(form, again);
        assertTrue(Gui.rows(again.baseTable) >= 2);
    }

    @Test
    public void bankSaveRefusedUntilNamedThenActive() throws Exception {
        BaseForm form = MasterDriver.open("Bank");
        Gui.click(form, "addButton");
        // Save straight after Add reports the first missing value.
        assertEquals("Value required for Bank Code", Gui.message(form, "saveButton"));
        // The refused save leaves the transaction open so the record can still be completed;
        // Cancel ends it.
        assertTrue(form.getBaseEntityManager().getTransaction().isActive());
        Gui.click(form, "cancelButton");

        Bank saved = addAndSave("Bank", Bank.class, b -> {
            b.setBankCode("T-BNK");
            b.setBankName("Test Bank");
        });
        assertEquals('A', saved.getStatus());
        delete("Bank", saved);
    }

    @Test
    public void salesAgent() throws Exception {
        Salesman saved = addAndSave("Sales Agent", Salesman.class, s -> {
            s.setSalesManCode("T-AGT");
            s.setSalesManName("Test Agent");
        });
        assertEquals("Test Agent", saved.getSalesManName());
        delete("Sales Agent", saved);
    }

    @Test
    public void department() throws Exception {
        Department saved = addAndSave("Department", Department.class, d -> {
            d.setDepartmentCode("T-DEP");
            d.setDepartmentName("Test Department");
        });
        assertEquals("Test Department", saved.getDepartmentName());
        delete("Department", saved);
    }

    @Test
    public void site() throws Exception {
        Site saved = addAndSave("Site", Site.class, s -> {
            s.setSiteCode("T9");
            s.setSiteName("Test Site");
            s.setWarehouse(true);
        });
        assertTrue(saved.isWarehouse());
        delete("Site", saved);
    }

    @Test
    public void terms() throws Exception {
        Terms saved = addAndSave("Terms", Terms.class, t -> {
            t.setTermCode("T-30");
            t.setTermDesc("30 days");
        });
        assertEquals("30 days", saved.getTermDesc());
        delete("Terms", saved);
    }

}
