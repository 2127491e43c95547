/*
 * Opens a Swing viewer for a filled JasperReports print and keeps the window last opened, with its
 * base title, so a customer name can be added to that title afterwards. viewReport clears the
 * stored customer, opens the viewer and keeps it; setCustomerName then retitles it through
 * joinTitle. The fields are static, so only the most recently opened viewer can be retitled.
 */
package control;

import form.MainMDI;

import java.awt.Component;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

/**
 * Shows a filled report inside the program: in a frame of the main desktop
 * when there is one, otherwise in a window of its own.
 */
public class JasperViewPanel {

    private static String customerName;
    private static String title;
    private static Component viewer;

    public static void viewReport(JasperPrint jasperPrint) {
        customerName = null;
        title = jasperPrint.getName();
        viewer = showViewer(jasperPrint, title);
    }

    /**
     * Stores the customer of the report last shown and adds it to its title.
     */
    public static void setCustomerName(String customerName) {
        JasperViewPanel.customerName = customerName;
        // Before any report has been shown there is no viewer, so the name is only stored.
        if (viewer != null) {
            setTitle(viewer, joinTitle(title, customerName));
        }
    }

    protected static Component showViewer(JasperPrint jasperPrint, String title) {
        JRViewer jrViewer = new JRViewer(jasperPrint);
        JDesktopPane desktopPane = MainMDI.getDesktopPane();

        if (desktopPane != null) {
            // The four flags make the frame resizable, closable, maximizable and iconifiable; the
            // 800 by 600 size is what it returns to when restored from maximum.
            JInternalFrame frame = new JInternalFrame(title, true, true, true, true);
            frame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
            frame.getContentPane().add(jrViewer);
            frame.setSize(800, 600);
            // The frame is added to the desktop before maximizing so that it has a parent whose
            // size it can fill.
            desktopPane.add(frame);
            try {
                // If a listener vetoes, the frame simply stays at 800 by 600.
                frame.setMaximum(true);
            } catch (PropertyVetoException e) {
            }
            frame.setVisible(true);
            try {
                frame.setSelected(true);
            } catch (PropertyVetoException e) {
            }
            return frame;
        }

        // Without a main desktop the report opens in a window of its own, centred on the screen.
        JFrame frame = new JFrame(title);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(jrViewer);
        frame.setSize(800, 600);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        return frame;
    }

    protected static void setTitle(Component viewer, String title) {
        // Any other kind of component keeps its title unchanged.
        if (viewer instanceof JInternalFrame) {
            ((JInternalFrame) viewer).setTitle(title);
        } else if (viewer instanceof JFrame) {
            ((JFrame) viewer).setTitle(title);
        }
    }

    /**
     * Joins the non-empty parts with " - ".
     */
    protected static String joinTitle(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // Example: joinTitle("Quotation", "Q-7", null, "") skips the null and empty parts and
            // returns "Quotation - Q-7".
            if (part != null && !part.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(" - ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
