package common;

import entity.Customer;

import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;

import org.junit.Test;

import testutil.Gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/* needs GreenMail on localhost: SMTP 3025 (mail.properties), IMAP 3143 */
public class EmailSendingTest {

    /* the messages in the GreenMail mailbox of the address */
    public static Message[] inbox(String address) throws Exception {
        Store store = Session.getInstance(new Properties()).getStore("imap");
        store.connect("localhost", 3143, address, "any");
        Folder folder = store.getFolder("INBOX");
        folder.open(Folder.READ_ONLY);
        Message[] messages = folder.getMessages();
        for (Message message : messages) {
            message.getContent();
        }
        return messages;
    }

    /* a customer whose statement is saved as ReportLoader.saveSOA saves it */
    private static Customer customerWithStatement() throws Exception {
        Customer customer = new Customer();
        customer.setCustomerCode("01-T" + System.nanoTime());
        customer.setCustomerName("Mail Test Customer");
        customer.setEmailAddress(customer.getCustomerCode() + "@localhost");
        FileOutputStream pdf = new FileOutputStream(System.getProperty("java.io.tmpdir") + "/" + customer.getCustomerCode() + ".pdf");
        pdf.write("%PDF-1.4 test".getBytes("US-ASCII"));
        pdf.close();
        return customer;
    }

    @Test
    public void statementGoesToTheCustomerWithItsPdf() throws Exception {
        Customer customer = customerWithStatement();

        EmailSending.sendSOA(customer, null);

        Message[] messages = inbox(customer.getEmailAddress());
        assertEquals(1, messages.length);
        assertEquals("Statement of Account", messages[0].getSubject());
        Multipart parts = (Multipart) messages[0].getContent();
        assertEquals(customer.getCustomerCode() + ".pdf", parts.getBodyPart(1).getFileName());
    }

    @Test
    public void aSendThatFailsTellsTheUserTheMailWasNotSent() throws Exception {
        Customer customer = customerWithStatement();
        ServerSocket socket = new ServerSocket(0);
        String closedPort = String.valueOf(socket.getLocalPort());
        socket.close();
        String port = System.getProperty("mail.smtp.port");
        System.setProperty("mail.smtp.port", closedPort);
        try {
            Gui.messages.clear();
            Gui.answer(Gui.ok());
            Gui.edt(() -> {
                try {
                    EmailSending.sendSOA(customer, null);
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            });
            assertEquals(1, Gui.messages.size());
            assertTrue(Gui.messages.get(0), Gui.messages.get(0).startsWith("The mail \"Statement of Account\" was not sent: "));
        } finally {
            if (port == null) {
                System.clearProperty("mail.smtp.port");
            } else {
                System.setProperty("mail.smtp.port", port);
            }
        }
    }

}
