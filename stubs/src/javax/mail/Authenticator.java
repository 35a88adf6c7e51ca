package javax.mail;

/** Stand-in for JavaMail's Authenticator: gives the credentials for a session. */
public abstract class Authenticator {
    protected abstract PasswordAuthentication getPasswordAuthentication();
}
