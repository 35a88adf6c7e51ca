package javax.mail;

/** Stand-in for JavaMail's MessagingException. */
public class MessagingException extends Exception {
    public MessagingException(String message) {
        super(message);
    }
}
