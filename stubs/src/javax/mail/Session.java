package javax.mail;

import java.util.Properties;

/** Stand-in for JavaMail's Session under its shortened member name b (getInstance). */
public final class Session {
    final Properties properties;
    final Authenticator authenticator;

    private Session(Properties properties, Authenticator authenticator) {
        this.properties = properties;
        this.authenticator = authenticator;
    }

    /** getInstance */
    public static Session b(Properties properties, Authenticator authenticator) {
        return new Session(properties, authenticator);
    }
}
