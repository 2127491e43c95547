/*
 * Opens a report viewer titled with the report name followed by the quotation number, customer and
 * project set beforehand, then clears them so they apply to one report only.
 */
package control;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Shows the Quotation report; the customer, project and number given
 * beforehand are shown in the title.
 */
public class JasperViewPanel1 extends JasperViewPanel {

    private static String customerName;
    private static String project;
    private static String withdrawalNo;

    public static void setCustomerName(String customerName) {
        JasperViewPanel1.customerName = customerName;
    }

    public static void setProject(String project) {
        JasperViewPanel1.project = project;
    }

    public static void setWithdrawalNo(String withdrawalNo) {
        JasperViewPanel1.withdrawalNo = withdrawalNo;
    }

    public static void viewReport(JasperPrint jasperPrint) {
        // This calls showViewer directly and does not store the frame in the parent's viewer
        // field, so JasperViewPanel.setCustomerName cannot retitle it.
        showViewer(jasperPrint, joinTitle(jasperPrint.getName(), withdrawalNo, customerName, project));
        customerName = null;
        project = null;
        withdrawalNo = null;
    }
}
