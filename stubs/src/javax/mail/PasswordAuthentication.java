package javax.mail;

/** Stand-in for JavaMail's PasswordAuthentication: a user name and password pair. */
public final class PasswordAuthentication {
    final String userName;
    final String password;

    public PasswordAuthentication(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
