package g.a.e;

import java.io.IOException;

/**
 * Stand-in for ksoap2's SoapSerializationEnvelope under its shortened name. Field b is the
 * outgoing body (a j, or a ready envelope String sent as it is), field a the incoming body.
 */
public class l {
    /** dotNet */
    public boolean m;
    /** bodyOut */
    public Object b;
    /** bodyIn */
    public Object a;

    /** The version (110 for SOAP 1.1) is not kept: only SOAP 1.1 is written. */
    public l(int version) {
    }

    /** setOutputSoapObject */
    public void a(Object body) {
        b = body;
    }

    /** getResponse: the first property of the incoming body; a SOAP fault is thrown, as ksoap2 does. */
    public Object a() throws IOException {
        if (a instanceof j && "Fault".equals(((j) a).getName())) {
            throw new IOException("SOAP fault: " + a);
        }
        if (a instanceof j && ((j) a).b() > 0) {
            return ((j) a).a(0);
        }
        return a;
    }
}
