package stubs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;

/**
 * Plain stand-in for the mail server, which can't be had: JavaMail's smtp transport, registered in
 * META-INF/javamail.providers, connects nowhere and appends each sent message to the file named by
 * the system property mail.outbox, else prints it.
 */
public class OutboxTransport extends Transport {

    public OutboxTransport(Session session, URLName url) {
        super(session, url);
    }

    @Override
    protected boolean protocolConnect(String host, int port, String user, String password) {
        return true;
    }

    @Override
    public void sendMessage(Message message, Address[] addresses) throws MessagingException {
        String outbox = System.getProperty("mail.outbox");
        try (OutputStream out = outbox == null ? null : new FileOutputStream(outbox, true)) {
            message.writeTo(out == null ? System.out : out);
        } catch (IOException e) {
            throw new MessagingException("outbox: " + e.getMessage(), e);
        }
    }
}
