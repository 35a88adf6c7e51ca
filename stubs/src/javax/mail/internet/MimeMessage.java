package javax.mail.internet;

import java.util.Arrays;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;

/** Stand-in for JavaMail's MimeMessage: holds the parts that Transport writes out. */
public class MimeMessage extends Message {
    private InternetAddress from;
    private String recipients = "";
    private String subject = "";
    private Object content = "";
    private String contentType = "text/plain";

    public MimeMessage(Session session) {
    }

    public void setFrom(InternetAddress address) throws MessagingException {
        from = address;
    }

    public void setRecipients(Message.RecipientType type, InternetAddress[] addresses) throws MessagingException {
        recipients = Arrays.toString(addresses).replaceAll("^\\[|\\]$", "");
    }

    public void setSubject(String text) throws MessagingException {
        subject = text;
    }

    public void setContent(Object body, String type) throws MessagingException {
        content = body;
        contentType = type;
    }

    /** The message as Transport writes it. */
    public String compose() {
        return "From: " + from + "\nTo: " + recipients + "\nSubject: " + subject
                + "\nContent-Type: " + contentType + "\n\n" + content + "\n.\n";
    }
}
