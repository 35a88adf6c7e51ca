package javax.mail;

/** Stand-in for JavaMail's Message: only its recipient types are named by the code. */
public abstract class Message {

    public static final class RecipientType {
        /** TO */
        public static final RecipientType d = new RecipientType();

        private RecipientType() {
        }
    }
}
