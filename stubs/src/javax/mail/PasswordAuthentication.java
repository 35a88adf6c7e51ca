package javax.mail;

/** Stand-in for JavaMail's PasswordAuthentication: a user name and password pair, unused here. */
public final class PasswordAuthentication {
    public PasswordAuthentication(String userName, String password) {
    }
}
