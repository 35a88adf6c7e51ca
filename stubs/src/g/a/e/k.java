package g.a.e;

/** Stand-in for ksoap2's SoapPrimitive under its shortened name: the text of a leaf element. */
public class k {
    private final String text;

    public k(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
