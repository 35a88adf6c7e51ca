package g.c.a;

/** Stand-in for XmlPullParserException under its shortened name: a reply that is not SOAP. */
public class b_2 extends Exception {
    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
