/*
 * Drives the item master screens as a user would, through MasterDriver. A unit and an item group
 * are saved first because the item refers to both. An image file is then loaded for the item
 * through a file chooser, and everything is removed again, each row before the ones it refers to.
 * A second test adds and deletes an item type, held as a Brand.
 */
package form;

import entity.Brand;
import entity.Image;
import entity.Item;
import entity.Itemgroup;
import entity.Unitofmeasure;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;

import org.junit.Test;

import testutil.Gui;

import static form.MasterDriver.addAndSave;
import static form.MasterDriver.delete;
import static form.MasterDriver.em;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/* Item masters: Item, Item Group, Unit of Measure, Item Type, Item Image */
public class ItemMastersTest {

    @Test
    public void itemWithItsGroupAndUnitsThenItsImage() throws Exception {
        Unitofmeasure unit = addAndSave("Unit of Measure", Unitofmeasure.class, u -> {
            u.setUnitOfMeasureCode("T-BOX");
            u.setUnitOfMeasureDesc("Box");
        });
        Itemgroup group = addAndSave("Item Group", Itemgroup.class, g -> {
            g.setItemGroupCode("T-IGRP");
            g.setItemGroupDesc("Test Items");
            g.setInventory(true);
        });
        // A saved group comes back with status 'A' though none was set.
        assertEquals('A', group.getStatus());
        Item item = addAndSave("Item", Item.class, i -> {
            i.setItemCode("T-ITM");
            i.setProductName("Test Product");
            i.setProductNameChinese("Test Product");
            i.setItemGroupCode(group);
            i.setBuyUnit(unit);
            i.setUseUnit(unit);
        });
        assertEquals("Box", item.getBuyUnit().getUnitOfMeasureDesc());
        assertEquals('A', item.getStatus());

        // Three bytes in a temporary file; the test checks that they are stored unchanged, not
        // that they form a picture.
        File picture = File.createTempFile("item", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        BaseForm form = MasterDriver.open("Item Image");
        // The item is found through the screen's own EntityManager, so the field holds an entity
        // of that context.
        Gui.setEntity(form, "itemCodeField", form.getBaseEntityManager().find(Item.class, "T-ITM"));
        // The answer is queued before the click that opens the file chooser, so the chooser gets
        // the file as soon as it shows.
        Gui.answer(dialog -> {
            JFileChooser chooser = Gui.find(dialog, JFileChooser.class, c -> true);
            chooser.setSelectedFile(picture);
            chooser.approveSelection();
        });
        Gui.click(form, "loadImageButton");
        assertArrayEquals(new byte[]{1, 2, 3}, em().find(Image.class, "T-ITM").getImage());

        // The image row refers to the item, so it goes first, then the item, then the group and
        // unit the item used.
        em().getTransaction().begin();
        em().remove(em().find(Image.class, "T-ITM"));
        em().getTransaction().commit();
        delete("Item", item);
        delete("Item Group", group);
        delete("Unit of Measure", unit);
    }

    @Test
    public void itemType() throws Exception {
        Brand saved = addAndSave("Item Type", Brand.class, b -> {
            b.setBrandCode("Z");
            b.setBrandDesc("Test Type");
        });
        assertEquals("Test Type", saved.getBrandDesc());
        delete("Item Type", saved);
    }

}
