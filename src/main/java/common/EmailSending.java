/*
 * Builds and sends mail through JavaMail in four cases: a statement of account or a quotation to
 * the customer's own address, a shipment to the address under mail.purchasing, and an approval
 * request to the address under mail.approver. Each public method only chooses the recipient,
 * subject, body and attachment name, then hands them to send. send reads the settings afresh on
 * every call, builds a plain or multipart message and sends it. A failure to send is logged and
 * shown in a dialog rather than thrown, so only an UnsupportedEncodingException from building the
 * recipient address reaches the caller.
 */
package common;

import entity.Customer;
import entity.Receivingsummary;
import entity.Withdrawalsummary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.persistence.EntityManager;
import javax.swing.JOptionPane;

public class EmailSending {

    /* mails the statement of account saved by ReportLoader.saveSOA to the customer */
    public static void sendSOA(Customer customer, EntityManager entityManager) throws UnsupportedEncodingException {
        // The customer code doubles as the attachment's base name, so customer C01 gets C01.pdf
        // from the temp directory attached.
        send(customer.getEmailAddress(), customer.getCustomerName(),
                "Statement of Account",
                "Dear " + customer.getCustomerName() + ",\n\nPlease find attached your statement of account.\n",
                customer.getCustomerCode());
    }

    /* mails the shipment saved by ReportLoader.saveShipment to purchasing */
    public static void sendShipment(Receivingsummary receivingsummary, EntityManager entityManager) throws UnsupportedEncodingException {
        // No display name is given, so the recipient is the bare address from the settings; the
        // receiving number names both the subject and the PDF.
        send(getSettings().getProperty("mail.purchasing"), null,
                "Shipment " + receivingsummary.getReceivingNo(),
                "Please find attached shipment " + receivingsummary.getReceivingNo() + ".\n",
                receivingsummary.getReceivingNo());
    }

    /* asks the approver to approve a quotation */
    public static void sendQuotation(Withdrawalsummary quotation, EntityManager entityManager) throws UnsupportedEncodingException {
        // A null attachment makes send build a plain text message with no PDF.
        send(getSettings().getProperty("mail.approver"), null,
                "Quotation " + quotation.getWithdrawalNo() + " for approval",
                "Please approve quotation " + quotation.getWithdrawalNo() + " of " + quotation.getCustomerCode().getCustomerName() + ".\n",
                null);
    }

    /* mails the quotation saved by ReportLoader.saveQuotation to the customer */
    public static void sendQuotationToClient(Withdrawalsummary quotation, EntityManager entityManager) throws UnsupportedEncodingException {
        // The recipient is the customer linked to the quotation, not one passed in separately.
        Customer customer = quotation.getCustomerCode();
        send(customer.getEmailAddress(), customer.getCustomerName(),
                "Quotation " + quotation.getWithdrawalNo(),
                "Dear " + customer.getCustomerName() + ",\n\nPlease find attached our quotation " + quotation.getWithdrawalNo() + ".\n",
                quotation.getWithdrawalNo());
    }

    /* mail.properties, each value overridden by a system property of the same name */
    private static Properties getSettings() {
        // A new Properties object is built on every call, so a system property changed between
        // mails is used by the next send.
        Properties settings = new Properties();
        try {
            // The file is looked up on the system class loader's classpath; when it is absent the
            // settings stay empty and the loop below has nothing to override.
            InputStream in = ClassLoader.getSystemResourceAsStream("mail.properties");
            if (in != null) {
                settings.load(in);
                in.close();
            }
        } catch (IOException ex) {
            Logger.getLogger(EmailSending.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Only names already present in the file can be overridden: with mail.from in the file and
        // -Dmail.from given at start-up, the -D value wins, while a system property absent from
        // the file is ignored.
        for (String name : settings.stringPropertyNames()) {
            String value = System.getProperty(name);
            if (value != null) {
                settings.setProperty(name, value);
            }
        }
        return settings;
    }

    /* attachment is the name of a PDF saved in java.io.tmpdir by ReportLoader, or null */
    private static void send(String to, String toName, String subject, String text, String attachment) throws UnsupportedEncodingException {
        Properties settings = getSettings();
        // The whole settings object goes to the session, so JavaMail's own mail.* keys in the file
        // configure the transport.
        Session session = Session.getInstance(settings);
        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(settings.getProperty("mail.from")));
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(to, toName, "UTF-8"));
            message.setSubject(subject, "UTF-8");
            // With no attachment the message is a single text part; otherwise it is a multipart
            // holding the text first and the PDF second.
            if (attachment == null) {
                message.setText(text, "UTF-8");
            } else {
                // For attachment Q-7 this resolves to Q-7.pdf in the directory named by
                // java.io.tmpdir, and that file name is also the one shown to the recipient.
                File file = new File(System.getProperty("java.io.tmpdir") + "/" + attachment + ".pdf");

                MimeBodyPart textPart = new MimeBodyPart();
                textPart.setText(text, "UTF-8");

                MimeBodyPart filePart = new MimeBodyPart();
                filePart.setDataHandler(new DataHandler(new FileDataSource(file)));
                filePart.setFileName(file.getName());

                Multipart multipart = new MimeMultipart();
                multipart.addBodyPart(textPart);
                multipart.addBodyPart(filePart);
                message.setContent(multipart);
            }
            Transport.send(message);
        } catch (MessagingException ex) {
            // The error is logged and shown to the user but not rethrown, so the caller carries on
            // as if the mail had gone.
            Logger.getLogger(EmailSending.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, "The mail \"" + subject + "\" was not sent: " + ex.getMessage());
        }
    }

}
