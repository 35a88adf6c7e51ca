package javax.mail;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.mail.internet.MimeMessage;

/**
 * Plain stand-in for JavaMail's Transport: the mail server can't be had, so send appends the
 * composed message to the file named by the system property mail.outbox, else prints it.
 */
public final class Transport {
    private Transport() {
    }

    public static void send(MimeMessage message) throws MessagingException {
        String outbox = System.getProperty("mail.outbox");
        if (outbox == null) {
            System.out.println(message.compose());
            return;
        }
        try (Writer out = new FileWriter(outbox, true)) {
            out.write(message.compose());
        } catch (IOException e) {
            throw new MessagingException("outbox: " + e.getMessage());
        }
    }
}
