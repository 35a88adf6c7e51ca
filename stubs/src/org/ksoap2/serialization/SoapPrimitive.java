package org.ksoap2.serialization;

/** Stand-in for ksoap2's SoapPrimitive: the text of a leaf element. */
public class SoapPrimitive {
    private final String text;

    public SoapPrimitive(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
