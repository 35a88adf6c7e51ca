package javax.mail;

import java.util.Properties;

/**
 * Stand-in for JavaMail's Session under its shortened member name b (getInstance). The mail
 * server can't be had, so its settings and credentials go nowhere.
 */
public final class Session {
    private Session() {
    }

    /** getInstance */
    public static Session b(Properties properties, Authenticator authenticator) {
        return new Session();
    }
}
