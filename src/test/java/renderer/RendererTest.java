/*
 * Checks the background colours the quotation renderers give, reading each cell through
 * JTable.prepareRenderer as painting would. Unselected, the line with available stock is yellow in
 * columns 7 to 10. The line whose available is null is white there rather than taking the previous
 * row's colour. When row 0 is selected, every column of both tables shows its table's selection
 * background. Everything runs in one block on the event thread.
 */
package renderer;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import testutil.Gui;

import static org.junit.Assert.assertEquals;

/**
 * The quotation screen's tables with their renderers set as QuotationEntry
 * sets them: the lines (column 7 the quantity, 10 the available) and the list.
 */
public class RendererTest {

    /**
     * prepareRenderer applies the cell's value and its selection state to the renderer, as the
     * table does when it paints.
     */
    private static Color background(JTable table, int row, int column) {
        return table.prepareRenderer(table.getCellRenderer(row, column), row, column).getBackground();
    }

    @Test
    public void selectedRowsKeepTheSelectionColoursAndANullAvailableIsNotColouredAsTheRowBefore() throws Exception {
        Gui.edt(() -> {
            // Row 0 has quantity 5 and available 0, and row 1 has quantity 0 and available null.
            // The 11 null headers only set the column count.
            JTable lines = new JTable(new DefaultTableModel(new Object[][]{
                {1, "", "", "Product", "", 1d, "PC", 5d, 10d, 50d, 0d},
                {2, "", "", "Product", "", 1d, "PC", 0d, 10d, 0d, null}}, new Object[11]));
            for (int column = 0; column < 7; column++) {
                lines.getColumnModel().getColumn(column).setCellRenderer(new QuotationColorRenderer());
            }
            lines.getColumnModel().getColumn(7).setCellRenderer(new QuotationQuantityRenderer());
            lines.getColumnModel().getColumn(8).setCellRenderer(new QuotationAmountRenderer());
            lines.getColumnModel().getColumn(9).setCellRenderer(new QuotationAmountRenderer());
            lines.getColumnModel().getColumn(10).setCellRenderer(new QuotationQuantityRenderer());
            for (int column = 7; column < 11; column++) {
                // One renderer instance serves every row of its column, so a white row 1 shows
                // that the yellow of row 0 was not carried over.
                assertEquals(new Color(255, 255, 153), background(lines, 0, column));
                assertEquals(new Color(255, 255, 255), background(lines, 1, column));
            }

            // A single quotation row with status 'A' and 5 in the amount column.
            JTable list = new JTable(new DefaultTableModel(new Object[][]{
                {"QT01-1", "Customer", "", "Project", null, 5d, 'A', false}}, new Object[8]));
            for (int column : new int[]{0, 1, 2, 3, 7}) {
                list.getColumnModel().getColumn(column).setCellRenderer(new ColorRenderer());
            }
            list.getColumnModel().getColumn(5).setCellRenderer(new AmountForQuotationRenderer());
            list.getColumnModel().getColumn(6).setCellRenderer(new QuotationStatusRenderer());

            lines.setRowSelectionInterval(0, 0);
            list.setRowSelectionInterval(0, 0);
            // Only row 0 is selected in each table, and every column of it is checked, including
            // those with the table's default renderer.
            for (JTable table : new JTable[]{lines, list}) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    assertEquals(table.getSelectionBackground(), background(table, 0, column));
                }
            }
        });
    }
}
