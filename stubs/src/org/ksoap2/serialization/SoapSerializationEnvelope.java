package org.ksoap2.serialization;

import java.io.IOException;

/**
 * Stand-in for ksoap2's SoapSerializationEnvelope. bodyOut is the outgoing body (a SoapObject, or
 * a ready envelope String sent as it is), bodyIn the incoming body.
 */
public class SoapSerializationEnvelope {
    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;

    /** The version (110 for SOAP 1.1) is not kept: only SOAP 1.1 is written. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object body) {
        bodyOut = body;
    }

    /** The first property of the incoming body; a SOAP fault is thrown, as ksoap2 does. */
    public Object getResponse() throws IOException {
        if (bodyIn instanceof SoapObject && "Fault".equals(((SoapObject) bodyIn).getName())) {
            throw new IOException("SOAP fault: " + bodyIn);
        }
        if (bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0) {
            return ((SoapObject) bodyIn).getProperty(0);
        }
        return bodyIn;
    }
}
