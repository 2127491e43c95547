/*
 * Builds and outputs Jasper reports from templates compiled into the classpath folder report/.
 * Public entry points put a few keys into a fresh parameter map and pass it to private helpers.
 * The helpers load the template, fill it either from a Swing TableModel or over the JDBC
 * connection unwrapped from a JPA EntityManager, and then send the result to a viewer panel,
 * JasperViewer, a printer, or a PDF file in the temp directory. Every database helper begins a
 * transaction only when none is active and rolls back only the one it began. A positive copies
 * value makes a helper refill from the template named with a Full suffix when the first fill has
 * more pages than that value.
 */
package report;

import control.JasperViewPanel;
import control.JasperViewPanel1;

import entity.Site;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Has no fields, and every call builds its own parameter map, so parameters from one report never
 * carry into another; the private helpers do add keys to the map they are given.
 */
public class ReportLoader {

    /**
     * The customer goes in under customerCode in camel case, while the other statement methods use
     * customercode; Jasper parameter names are case-sensitive, so each key must match its own
     * template.
     */
    public static void showSOA_new(String customercode, EntityManager em) throws JRException {
        HashMap hm = new HashMap();
        hm.put("customerCode", customercode);
        loadReport("SOA_new", hm, em);
    }

    public static void showAgents(String salesmanCode, String customerCode, String user, EntityManager em) throws JRException {
        HashMap hm = new HashMap();
        hm.put("salesmancode", salesmanCode);
        hm.put("customercode", customerCode);
        hm.put("login", user);
        // Goes through loadReport, which opens the viewer even for an empty result, unlike the
        // date-range methods below.
        loadReport("Agents", hm, em);
    }

    /**
     * The date-range methods from here to showSentToClient share one shape: fromDate, toDate and
     * login go to loadReport2, which shows a "no pages" dialog instead of an empty viewer when the
     * range matches nothing.
     */
    public static void showClientLogs(Date datefrom, Date dateto, String user, EntityManager em) throws JRException {
        HashMap hm = new HashMap();
        hm.put("fromDate", datefrom);
        hm.put("toDate", dateto);
        hm.put("login", user);
        loadReport2("ClientLogs", hm, em);
    }

    public static void showPurchases(Date datefrom, Date dateto, String user, EntityManager em) throws JRException {
        HashMap hm = new HashMap();
        hm.put("fromDate", datefrom);
        hm.put("toDate", dateto);
        hm.put("login", user);
        loadReport2("PurchaseRequest", hm, em);
    }

    public static void showShipmentList(Date datefrom, Date dateto, String user, EntityManager em) throws JRException {
        HashMap hm = new HashMap();
        hm.put("fromDate", datefrom);
        hm.put("toDate", dateto);
        hm.put("login", user);
        loadReport2("Shipment_Report", hm, em);
    }

    public static void showQuotationList(Date datefrom, Date dateto, String user, EntityManager em) throws JRException {
        HashMap hm = new HashMap();
        hm.put("fromDate", datefrom);
        hm.put("toDate", dateto);
        hm.put("login", user);
        loadReport2("Quotation_Report", hm, em);
    }

    public static void showRequisitions(Date datefrom, Date dateto, String user, EntityManager em) throws JRException {
        HashMap hm = new HashMap();
        hm.put("fromDate", datefrom);
        hm.put("toDate", dateto);
        hm.put("login", user);
        loadReport2("Requisition", hm, em);
    }

    public static void showIssuances(Date datefrom, Date dateto, String user, EntityManager em) throws JRException {
        HashMap hm = new HashMap();
        hm.put("fromDate", datefrom);
        hm.put("toDate", dateto);
        hm.put("login", user);
        loadReport2("Issue", hm, em);
    }

    /**
     * The payment listing fills the template named Sales, and showSales below fills
     * ApprovedQuotation, so find a layout by the template name passed here rather than by the
     * method name.
     */
    public static void showPayments(Date datefrom, Date dateto, String user, EntityManager em) throws JRException {
        HashMap hm = new HashMap();
        hm.put("fromDate", datefrom);
        hm.put("toDate", dateto);
        hm.put("login", user);
        loadReport2("Sales", hm, em);
    }

    public static void showSales(Date datefrom, Date dateto, String user, EntityManager em) throws JRException {
        HashMap hm = new HashMap();
        hm.put("fromDate", datefrom);
        hm.put("toDate", dateto);
        hm.put("login", user);
        loadReport2("ApprovedQuotation", hm, em);
    }

    public static void showAdjustments(Date datefrom, Date dateto, String user, EntityManager em) throws JRException {
        HashMap hm = new HashMap();
        hm.put("fromDate", datefrom);
        hm.put("toDate", dateto);
        hm.put("login", user);
        loadReport2("InventoryAdjustments", hm, em);
    }

    public static void showCancelledItems(Date datefrom, Date dateto, String user, EntityManager em) throws JRException {
        HashMap hm = new HashMap();
        hm.put("fromDate", datefrom);
        hm.put("toDate", dateto);
        hm.put("login", user);
        loadReport2("CancelledItems", hm, em);
    }

    public static void showSentToClient(Date datefrom, Date dateto, String user, EntityManager em) throws JRException {
        HashMap hm = new HashMap();
        hm.put("fromDate", datefrom);
        hm.put("toDate", dateto);
        hm.put("login", user);
        loadReport2("SendClient", hm, em);
    }

    /**
     * Fills from the rows of the given TableModel instead of the database, with an empty parameter
     * map, so the template has only field values to use; no EntityManager or transaction is
     * involved.
     */
    public static void loadReport(String filename, TableModel tablemodel) throws JRException {
        JasperReport jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jr, new HashMap(), new JRTableModelDataSource(tablemodel));
        jp.setName(filename);
        JasperViewPanel.viewReport(jp);
    }

    /**
     * Also a table-model fill, but with the caller's parameters and shown in a separate
     * JasperViewer window; passing false means closing that window does not exit the application.
     * No name is set on the print here.
     */
    public static void loadReport(String filename, TableModel tablemodel, HashMap params) throws JRException {
        JasperReport jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jr, params, new JRTableModelDataSource(tablemodel));
        JasperViewer.viewReport(jp, false);
    }

    /**
     * The short overloads pass copies = -1, and the Full-template check needs copies > 0, so
     * reports reached this way always keep their base template.
     */
    private static void loadReport(String filename, HashMap params, EntityManager em) throws JRException {
        loadReport(filename, params, em, -1);
    }

    private static void loadReport1(String filename, HashMap params, EntityManager em) throws JRException {
        loadReport1(filename, params, em, -1);
    }
    
    private static void loadReport2(String filename, HashMap params, EntityManager em) throws JRException {
        loadReport2(filename, params, em, -1);
    }

    private static void loadReport3(String filename, String customerName, HashMap params, EntityManager em) throws JRException {
        loadReport3(filename, customerName, params, em, -1);
    }


    private static void loadReport4(String filename, String withdrawalNo, String customer, String project, HashMap params, EntityManager em) throws JRException {
        loadReport4(filename, withdrawalNo, customer, project, params, em, -1);
    }
    
    private static void loadReport(String filename, HashMap params, EntityManager em, int copies) throws JRException {
        // Adds the key to the caller's map in place; the value is the same classpath folder the
        // main template is loaded from.
        params.put("SUBREPORT_DIR", "report/");
        boolean em_flag = false;
        // em_flag records whether this call opened the transaction, so the rollback below ends
        // only a transaction started here and leaves any transaction the caller already had
        // running and untouched.
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            em_flag = true;
        }
        try {
            JasperReport jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + ".jasper"));
            // unwrap gives Jasper the provider's JDBC Connection, so the template's SQL runs on
            // the EntityManager's own connection after the transaction has been begun.
            JasperPrint jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));

            // Page-count threshold: showVoucher passes copies = 2, so a 3-page fill gives 3 > 2,
            // loads VoucherFull.jasper and fills it with the same parameters, discarding the first
            // print; a 2-page fill keeps Voucher.
            if (copies > 0 && jp.getPages().size() > copies) {
                jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + "Full" + ".jasper"));
                jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));
            }

            // The name is set on whichever print is kept, so a Full variant still carries the base
            // name.
            jp.setName(filename);
            JasperViewPanel.viewReport(jp);
        } finally {
            if (em_flag) {
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * Same flow as the four-argument loadReport, but shown in JasperViewPanel1, with the rollback
     * as a plain statement after viewing instead of in a finally block.
     */
    private static void loadReport1(String filename, HashMap params, EntityManager em, int copies) throws JRException {
        params.put("SUBREPORT_DIR", "report/");
        boolean em_flag = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            em_flag = true;
        }
        JasperReport jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));

        if (copies > 0 && jp.getPages().size() > copies) {
            jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + "Full" + ".jasper"));
            jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));
        }
        jp.setName(filename);
        JasperViewPanel1.viewReport(jp);
        if (em_flag) {
            em.getTransaction().rollback();
        }
    }

    private static void loadReport2(String filename, HashMap params, EntityManager em, int copies) throws JRException {
        // Like loadReport, this adds SUBREPORT_DIR to the caller's map and opens a transaction
        // only if none is active.
        params.put("SUBREPORT_DIR", "report/");
        boolean em_flag = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            em_flag = true;
        }
        JasperReport jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));

        if (copies > 0 && jp.getPages().size() > copies) {
            jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + "Full" + ".jasper"));
            jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));
        }

        // An empty result opens no viewer. The message dialog has a null parent, so it shows as a
        // standalone modal box that blocks until it is dismissed.
        if (jp.getPages().size() > 0) {
            jp.setName(filename);
            JasperViewPanel.viewReport(jp);
        } else {
            JOptionPane.showMessageDialog(null, "The document has no pages.");
        }
        // This rollback runs only on the normal path, after the viewer call or the dialog has
        // returned.
        if (em_flag) {
            em.getTransaction().rollback();
        }
    }


    /**
     * Same as loadReport2, but also hands a customer name to JasperViewPanel; the name is not
     * added to the template parameters.
     */
    private static void loadReport3(String filename, String customerName, HashMap params, EntityManager em, int copies) throws JRException {
        params.put("SUBREPORT_DIR", "report/");
        boolean em_flag = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            em_flag = true;
        }
        JasperReport jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));

        if (copies > 0 && jp.getPages().size() > copies) {
            jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + "Full" + ".jasper"));
            jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));
        }

        if (jp.getPages().size() > 0) {
            jp.setName(filename);
            JasperViewPanel.viewReport(jp);
            // The name is set after the report is passed to the panel, whereas loadReport4 sets
            // its values before viewing.
            JasperViewPanel.setCustomerName(customerName);
        } else {
            JOptionPane.showMessageDialog(null, "The document has no pages.");
        }
        if (em_flag) {
            em.getTransaction().rollback();
        }
    }

    /**
     * Fills two templates with the same parameters and connection, then appends every page of the
     * second to the first, so one viewer shows both, and the combined print keeps filename1's name
     * and page settings.
     */
    private static void loadReportMultiple(String filename1, String filename2, String customerName, HashMap params, EntityManager em, int copies) throws JRException {
        params.put("SUBREPORT_DIR", "report/");
        boolean em_flag = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            em_flag = true;
        }
        JasperReport jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename1 + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));
        
        JasperReport jr2 = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename2 + ".jasper"));
        JasperPrint jp2 = JasperFillManager.fillReport(jr2, params, em.unwrap(Connection.class));
        List pages = jp2.getPages();
        // Pages are appended in order, so all of filename2's pages follow all of filename1's.
        for (int i = 0; i< pages.size();i++){
            jp.addPage((JRPrintPage) pages.get(i));
        }

        // If this switch fires, jp becomes a fresh fill of filename1 + "Full" alone, without the
        // pages appended from filename2; showSOA passes -1, so it never fires there.
        if (copies > 0 && jp.getPages().size() > copies) {
            jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename1 + "Full" + ".jasper"));
            jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));
        }

        if (jp.getPages().size() > 0) {
            jp.setName(filename1);
            JasperViewPanel.viewReport(jp);
            JasperViewPanel.setCustomerName(customerName);
        } else {
            JOptionPane.showMessageDialog(null, "The document has no pages.");
        }
        if (em_flag) {
            em.getTransaction().rollback();
        }
    }
    
    /**
     * Argument-order variant of the table-model fill that, unlike the public one at the top, names
     * the print and shows it in JasperViewPanel.
     */
    private static void loadReport(String filename, HashMap params, TableModel tablemodel) throws JRException {
        JasperReport jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jr, params, new JRTableModelDataSource(tablemodel));
        jp.setName(filename);
        JasperViewPanel.viewReport(jp);
    }

    /**
     * Unlike the view helpers, this one does not add SUBREPORT_DIR, so the template gets only the
     * keys the caller put in the map.
     */
    private static void printReport(String filename, HashMap params, EntityManager em) throws JRException {
        boolean em_flag = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            em_flag = true;
        }
        JasperReport jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));
        // Passing false prints to the default printer without showing a print dialog.
        JasperPrintManager.printReport(jp, false);

        if (em_flag) {
            em.getTransaction().rollback();
        }
    }

    /**
     * Like loadReport, but sends the withdrawal number, customer and project to JasperViewPanel1
     * before the report; these values reach only the panel, not the template parameters.
     */
    private static void loadReport4(String filename, String withdrawalNo, String customer, String project, HashMap params, EntityManager em, int copies) throws JRException {
        params.put("SUBREPORT_DIR", "report/");
        boolean em_flag = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            em_flag = true;
        }
        JasperReport jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));

        if (copies > 0 && jp.getPages().size() > copies) {
            jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + "Full" + ".jasper"));
            jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));
        }

        jp.setName(filename);
        JasperViewPanel1.setCustomerName(customer);
        JasperViewPanel1.setProject(project);
        JasperViewPanel1.setWithdrawalNo(withdrawalNo);
        JasperViewPanel1.viewReport(jp);

        if (em_flag) {
            em.getTransaction().rollback();
        }
    }

    private static void loadReportAsPDF(String filename, HashMap params, EntityManager em) throws JRException {
        loadReportAsPDF(filename, params, em, -1);
    }

    private static void loadReportAsPDF(String filename, HashMap params, EntityManager em, int copies) throws JRException {
        if (params != null) {
            params.put("SUBREPORT_DIR", "report/");
        }
        // java.io.tmpdir is the JVM's temporary directory and is the target folder for the
        // exported PDF.
        String temp = System.getProperty("java.io.tmpdir");

        try {
            // The logo is read from the classpath and stored under the key logo; an IOException is
            // ignored, and the fill then runs without that key.
            BufferedImage logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.jpg"));
            params.put("logo", logo);
        } catch (IOException ex) {
        }

        boolean em_flag = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            em_flag = true;
        }
        // A copies value of 0 becomes 1, so a zero threshold still means that any fill of two or
        // more pages switches to the Full template; negative values stay negative and turn the
        // switch off.
        if (copies == 0) {
            copies++;
        }
        JasperReport jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));

        if (copies > 0 && jp.getPages().size() > copies) {
            jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + "Full" + ".jasper"));
            jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));
        }

        // The file name is always temp.pdf, so each export overwrites the previous one in the temp
        // directory.
        JasperExportManager.exportReportToPdfFile(jp, temp + "/temp.pdf");

        try {
            // Runs the Windows command shell's start command, which opens the file in whichever
            // program is associated with PDFs; the process is not waited for, and an IOException
            // from launching it is caught and its message thrown away.
            new ProcessBuilder("cmd", "/c start " + temp + "/temp.pdf").start();
        } catch (IOException ex) {
            ex.getMessage();
        }

        if (em_flag) {
            em.getTransaction().rollback();
        }
    }

    /**
     * Writes the PDF to the temp directory without opening it. It does not add SUBREPORT_DIR,
     * which is why saveSOA and saveQuotation put that key in themselves.
     */
    private static void saveReportAsPDF(String filename, HashMap params, EntityManager em, int copies) throws JRException {
        String temp = System.getProperty("java.io.tmpdir");

        try {
            BufferedImage logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.jpg"));
            params.put("logo", logo);
        } catch (IOException ex) {
        }

        boolean em_flag = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            em_flag = true;
        }
        // As in loadReportAsPDF, 0 becomes 1 and -1 keeps the Full switch off.
        if (copies == 0) {
            copies++;
        }
        JasperReport jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));

        if (copies > 0 && jp.getPages().size() > copies) {
            jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + "Full" + ".jasper"));
            jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));
        }

        // The file is named after the first non-empty key among receivingNo, withdrawalNo and
        // requestNo, each cast to String. For example, saveShipment sets receivingNo "R100" and
        // gets R100.pdf, while saveRequest sets only requestNo and gets a file named after that
        // value.
        if (params.get("receivingNo") != null && !((String) params.get("receivingNo")).isEmpty()) {
            JasperExportManager.exportReportToPdfFile(jp, temp + "/" + params.get("receivingNo") + ".pdf");
        } else if (params.get("withdrawalNo") != null && !((String) params.get("withdrawalNo")).isEmpty()) {
            JasperExportManager.exportReportToPdfFile(jp, temp + "/" + params.get("withdrawalNo") + ".pdf");
        } else if (params.get("requestNo") != null && !((String) params.get("requestNo")).isEmpty()) {
            JasperExportManager.exportReportToPdfFile(jp, temp + "/" + params.get("requestNo") + ".pdf");
        } else {
            // If customercode is also absent, string concatenation turns the null value into the
            // text "null", giving null.pdf.
            JasperExportManager.exportReportToPdfFile(jp, temp + "/" + params.get("customercode") + ".pdf");
        }

        if (em_flag) {
            em.getTransaction().rollback();
        }
    }


    /**
     * Same as saveReportAsPDF, but first appends filename2's pages to filename1's print; the Full
     * switch, if it fires, keeps only filename1's Full template.
     */
    private static void saveReportAsPDFMultiple(String filename1, String filename2, HashMap params, EntityManager em, int copies) throws JRException {
        String temp = System.getProperty("java.io.tmpdir");

        try {
            BufferedImage logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.jpg"));
            params.put("logo", logo);
        } catch (IOException ex) {
        }

        boolean em_flag = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            em_flag = true;
        }
        if (copies == 0) {
            copies++;
        }
        JasperReport jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename1 + ".jasper"));
        JasperPrint jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));

        JasperReport jr2 = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename2 + ".jasper"));
        JasperPrint jp2 = JasperFillManager.fillReport(jr2, params, em.unwrap(Connection.class));
        List pages = jp2.getPages();
        // Appends the second report's pages in order after the first report's pages.
        for (int i = 0; i< pages.size();i++){
            jp.addPage((JRPrintPage) pages.get(i));
        }

        
        if (copies > 0 && jp.getPages().size() > copies) {
            jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename1 + "Full" + ".jasper"));
            jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));
        }

        // Uses the same file-name rules as saveReportAsPDF; saveSOA sets none of the three number
        // keys, so its file is named after the customer code.
        if (params.get("receivingNo") != null && !((String) params.get("receivingNo")).isEmpty()) {
            JasperExportManager.exportReportToPdfFile(jp, temp + "/" + params.get("receivingNo") + ".pdf");
        } else if (params.get("withdrawalNo") != null && !((String) params.get("withdrawalNo")).isEmpty()) {
            JasperExportManager.exportReportToPdfFile(jp, temp + "/" + params.get("withdrawalNo") + ".pdf");
        } else if (params.get("requestNo") != null && !((String) params.get("requestNo")).isEmpty()) {
            JasperExportManager.exportReportToPdfFile(jp, temp + "/" + params.get("requestNo") + ".pdf");
        } else {
            JasperExportManager.exportReportToPdfFile(jp, temp + "/" + params.get("customercode") + ".pdf");
        }

        if (em_flag) {
            em.getTransaction().rollback();
        }
    }

    /**
     * Prints by exporting the report to plain text and sending that file to the default print
     * service, not through Jasper's own printing. Every exception, including print failures, is
     * caught here: the transaction opened by this call is rolled back and the exception is shown
     * in a dialog.
     */
    private static void printReportLX300(String filename, HashMap params, EntityManager em) {
        boolean em_flag = false;
        try {

            if (!em.getTransaction().isActive()) {
                em.getTransaction().begin();
                em_flag = true;
            }
            JasperReport jr = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + ".jasper"));
            JasperPrint jp = JasperFillManager.fillReport(jr, params, em.unwrap(Connection.class));

            // export as plain text for the dot-matrix printer
            File f = File.createTempFile("temp", ".txt");
            JRTextExporter exporter = new JRTextExporter();
            exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, jp);
            exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, f);
            // CHARACTER_WIDTH and CHARACTER_HEIGHT set the size, in report pixels, of one text
            // cell. The exporter uses them to turn the page layout into rows and columns of
            // characters, so changing them moves text on the printed page.
            exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, 5f);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, 17f);
            exporter.exportReport();

            printFile(f);

            // A rollback appears on both the success path and in the catch, so a transaction
            // opened here ends either way.
            if (em_flag) {
                em.getTransaction().rollback();
            }
        } catch (Exception ex) {
            if (em_flag) {
                em.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Sends the file's raw bytes to the system default printer with no request attributes;
     * AUTOSENSE lets the print service detect the data format itself.
     */
    private static void printFile(File f) throws PrintException, IOException {

        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        // lookupDefaultPrintService returns null when no default printer is configured, and the
        // next line then throws a NullPointerException, which printReportLX300 catches and shows.
        PrintService printService =
                PrintServiceLookup.lookupDefaultPrintService();
        DocPrintJob job = printService.createPrintJob();
        FileInputStream fis = new FileInputStream(f);
        try {
            Doc doc = new SimpleDoc(fis, flavor, null);
            job.print(doc, pras);
        } finally {
            // The stream is closed even if print throws; the delete below runs only after print
            // has returned normally.
            fis.close();
        }
        f.delete();
    }

    /**
     * Catches every exception, including a failed logo read and any JRException from the fill, and
     * shows it in a dialog, so callers never see a failure.
     */
    public static void showPurchaseOrder(String purchaseOrderNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("purchasingNo", purchaseOrderNo);
            BufferedImage logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.jpg"));
            params.put("logo", logo);
            loadReport("PurchaseOrder", params, em);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    public static void showSalesInvoice(String salesID, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("withdrawalNo", salesID);
            BufferedImage logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.jpg"));
            // The key here is Logo with a capital letter; parameter names are case-sensitive, so
            // this is a different parameter from the lowercase logo used by other reports.
            params.put("Logo", logo);
            loadReport("SalesInvoice", params, em);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * The document number's prefix picks the template. DR and IS numbers both use DeliveryReceipt.
     * Any other number is treated as a quotation: it also gets the seal image and is shown through
     * loadReport4 with the customer and project. Only JRException is caught here; an IOException
     * from reading the images reaches the caller.
     */
    public static void showDeliveryReceipt(String withdrawalNo, String customercode, String customer, String project, String user, EntityManager em) throws IOException {
        try {
            HashMap params = new HashMap();
            params.put("withdrawalNo", withdrawalNo);
            BufferedImage logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.jpg"));
            params.put("logo", logo);
            params.put("login", user);
            // For example, "DR0001" and "IS0001" go to DeliveryReceipt, while "QT0001" matches
            // neither prefix and goes to Quotation.
            if (withdrawalNo.startsWith("DR")) {
                loadReport("DeliveryReceipt", params, em);
            } else {
                if (withdrawalNo.startsWith("IS")) {
                    loadReport("DeliveryReceipt", params, em);
                } else {
                    params.put("seal", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/seal.jpg")));
                    loadReport4("Quotation", withdrawalNo, customer, project, params, em);
                }
            }
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    public static void showReturnForm(String returnNo, Site site, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("returnNo", returnNo);
            // The site's return-copy count is the Full-switch threshold: with getReturnCopy() = 1,
            // a 2-page fill loads ReturnFormFull, while a value of 0 or below always keeps
            // ReturnForm.
            loadReport("ReturnForm", params, em, site.getReturnCopy());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Has no catch, so both a fill failure and a logo read failure reach the caller.
     */
    public static void showOfficialReceipt(String receiptNo, EntityManager em) throws JRException, IOException {
        HashMap params = new HashMap();
        params.put("receiptNo", receiptNo);
        BufferedImage logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.jpg"));
        params.put("Logo", logo);

        ReportLoader.loadReport("OfficialReceipt", params, em);
    }

    /**
     * Any exception, from the logo read or the fill, is caught and produces no message.
     */
    public static void showAcknowledgementReceipt(String receiptNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("receiptNo", receiptNo);
            BufferedImage logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.jpg"));
            params.put("Logo", logo);
            ReportLoader.loadReport("AcknowledgementReceipt", params, em);
        } catch (Exception ex) {
        }
    }

    /**
     * Inventory rows come from the given table model, not the database, so no EntityManager is
     * needed; the site and login are passed as parameters.
     */
    public static void showInventoryReport(String site, String user, TableModel model) throws JRException {
        HashMap params = new HashMap();
        params.put("Site", site);
        params.put("login", user);
        loadReport("Inventory", model, params);
    }

    /**
     * Here withdrawalNo holds a List of IDs, while other reports put a single string under the
     * same key, so each template expects its own type for it.
     */
    public static void showDeliverySlip(List salesID, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("withdrawalNo", salesID);
            loadReport("DeliverySlip", params, em);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * printReportLX300 catches and shows its own errors, so this outer catch sees only failures
     * that occur before that call.
     */
    public static void showDeliverySlipLX300(List salesID, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("withdrawalNo", salesID);
            printReportLX300("DeliverySlip", params, em);
        } catch (Exception ex) {
        }
    }

    public static void showChecklist(String id, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("receivingNo", id);
        loadReport("Checklist", params, em);
    }

    public static void showReceivingReport(String receivingNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("receivingNo", receivingNo);
            loadReport("ReceivingReport", params, em);
        } catch (Exception ex) {
            // Failures are printed to standard error only, with no dialog.
            ex.printStackTrace();
        }
    }

    public static void showTransfers(String transferno, String user, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("transferNo", transferno);
        params.put("login", user);
        loadReport("Transfer", params, em);
    }

    /**
     * Fills the same template as showStatementOfAccount below, but through loadReport3, which also
     * passes the customer name to the panel and shows a dialog instead of the viewer when there
     * are no pages.
     */
    public static void showStatementOfAccount1(String withdrawalNo, String customerName, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("withdrawalNo", withdrawalNo);
        loadReport3("StatementOfAccount", customerName, params, em);
    }

    public static void showStatementOfAccount(String withdrawalNo, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("withdrawalNo", withdrawalNo);
        loadReport("StatementOfAccount", params, em);
    }

    public static void showAging(String siteCode, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("siteCode", siteCode);

        loadReport("Aging", params, em);
    }

    public static void showLabel(List receivingIds, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("receivingID", receivingIds);
        loadReport("Label", params, em);
    }

    public static void showRequest(String requestNo, String user, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("requestNo", requestNo);
        params.put("login", user);
        loadReport("Request", params, em);
    }

    /**
     * Only requestNo is set, so the saved file is named after the request number.
     */
    public static void saveRequest(String requestNo, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("requestNo", requestNo);
        saveReportAsPDF("Request", params, em, -1);
    }

    /**
     * Puts the front page and the SOA_new pages into one PDF named after the customer code,
     * because none of the number keys is set. SUBREPORT_DIR is added here because the save helpers
     * do not add it.
     */
    public static void saveSOA(String customerCode, Boolean show, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("customercode", customerCode);
        params.put("showAll", show);
        params.put("SUBREPORT_DIR", "report/");
        saveReportAsPDFMultiple("SOAFrontPage","SOA_new", params, em, -1);
    }

    /**
     * The seal is read before the fill; the file is named after withdrawalNo, and SUBREPORT_DIR is
     * set here for the same reason as in saveSOA.
     */
    public static void saveQuotation(String withdrawalno, EntityManager em) throws JRException, IOException {

        HashMap params = new HashMap();
        params.put("withdrawalNo", withdrawalno);
        params.put("seal", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/seal.jpg")));
        params.put("SUBREPORT_DIR", "report/");

        saveReportAsPDF("Quotation", params, em, -1);
    }

    public static void saveShipment(String id, EntityManager em) throws JRException {

        HashMap params = new HashMap();
        params.put("receivingNo", id);
        saveReportAsPDF("Shipment", params, em, -1);
    }

    public static void showMemo(String memoNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("memoNo", memoNo);
            loadReport("Memo", params, em);
        } catch (JRException ex) {
        }
    }

    public static void showCounter(String counterNo, Site site, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("counterNo", counterNo);
            // The site's counter-copy count decides when CounterFull is used; a JRException is
            // caught and produces no message.
            loadReport("Counter", params, em, site.getCounterCopy());
        } catch (JRException ex) {
        }
    }

    public static void showVoucher(String paymentID, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("paymentNo", paymentID);
            // Fixed threshold 2: Voucher is kept for one or two pages, and three or more pages
            // switch to VoucherFull.
            loadReport("Voucher", params, em, 2);
        } catch (JRException ex) {
        }
    }

    public static void showPaymentVoucher(String paymentNo, EntityManager entityManager) {
        try {
            HashMap params = new HashMap<>();
            params.put("paymentNo", paymentNo);
            loadReport("PaymentVoucher", params, entityManager);
        } catch (JRException ex) {
            ex.getMessage();
        }
    }

    /**
     * Any failure, including a missing logo, is caught and produces no message.
     */
    public static void showShipment(String id, String user, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("receivingNo", id);
            params.put("login", user);
            BufferedImage logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.jpg"));
            params.put("logo", logo);
            loadReport("Shipment", params, em);
        } catch (Exception ex) {
        }
    }

    public static void showSalesList(List id, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("withdrawalNo", id);
        loadReport("SalesList", params, em);
    }

    public static void showItemTrend(List itemList, Date dateFrom, Date dateTo, String user, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("itemList", itemList);
        params.put("dateFrom", dateFrom);
        params.put("dateTo", dateTo);
        params.put("login", user);
        loadReport("ItemTrend", params, em);
    }

    /**
     * The keys here are capitalized CustomerCode and WithdrawalNo, unlike the lowercase keys used
     * elsewhere, and must match this template's parameter names exactly.
     */
    public static void showIssuanceReport(String CustomerCode, List WithdrawalNo,String user, EntityManager em) throws JRException, IOException {
        HashMap params = new HashMap();
        params.put("CustomerCode",CustomerCode);
        params.put("WithdrawalNo",WithdrawalNo);
        
        BufferedImage logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.jpg"));
        params.put("logo", logo);
        params.put("login",user);
        
        loadReport("IssuanceReport",params,em);
    }

    /**
     * Uses the key Login with a capital L, while the other reports use login.
     */
    public static void showWHRequestReport(String SalesorderNo,List SalesorderID,String user,EntityManager em) throws JRException, IOException{
        HashMap params = new HashMap();
        params.put("SalesOrderNo",SalesorderNo);
        params.put("SalesOrderID",SalesorderID);
        params.put("Login", user);
        
        loadReport("WarehouseRequest",params,em);
    }
    
    /**
     * Shows the front page followed by the SOA_new pages in one viewer through loadReportMultiple,
     * named after SOAFrontPage, with the customer name passed to the panel; copies = -1 keeps both
     * base templates.
     */
    public static void showSOA(String CustomerCode, String CustomerName, Boolean ShowAll, String user, EntityManager em) throws JRException, IOException {
        HashMap params = new HashMap();
        params.put("customercode", CustomerCode);
        params.put("showAll", ShowAll);
        
        BufferedImage logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.jpg"));
        params.put("logo", logo);
        params.put("login", user);
        loadReportMultiple("SOAFrontPage","SOA_new", CustomerName,params,em,-1);
    }

    /**
     * Prints straight to the default printer with no preview and no print dialog; any failure is
     * shown in a dialog.
     */
    public static void printPickList(String salesOrderNo, String Site, Date Date, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("SalesOrderNo", salesOrderNo);
            params.put("Site", Site);
            params.put("Date", Date);
            printReport("PicklistLabel", params, em);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Opens the report as temp.pdf in the external PDF program. The map ends up with both Logo,
     * set here, and logo, set by loadReportAsPDF. Failures are caught and produce no message.
     */
    public static void showRequestMonitoring(String salesOrderNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("SalesOrderNo", salesOrderNo);
            BufferedImage logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.jpg"));
            params.put("Logo", logo);
            loadReportAsPDF("RequestMonitoring", params, em);
        } catch (Exception ex) {
        }
    }

    public static void showMaterialIssuance(String AreaCode, String CustomerCode, String Group, String ItemCode, Date FromDate, Date ToDate,String user, EntityManager em) throws JRException, IOException {
        HashMap params = new HashMap();
        params.put("AreaCode",AreaCode);
        params.put("CustomerCode",CustomerCode);
        params.put("Group", Group);
        params.put("ItemCode",ItemCode );
        params.put("FromDate", FromDate);
        params.put("ToDate", ToDate);
        params.put("login", user);
        
        loadReport("Issuances", params, em);
    }

    /**
     * Shows the single template SOAReport through loadReport3, with the customer name passed to
     * the panel, rather than showSOA's merge of two templates.
     */
    public static void showSOAReport(String CustomerCode, String CustomerName, Boolean ShowAll, String user, EntityManager em) throws JRException, IOException {
        HashMap params = new HashMap();
        params.put("customercode", CustomerCode);
        params.put("showAll", ShowAll);
        
        BufferedImage logo = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.jpg"));
        params.put("logo", logo);
        params.put("login", user);
        loadReport3("SOAReport", CustomerName, params, em);
    }

}
