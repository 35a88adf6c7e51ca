/*
 * Builds and parses the SOAP XML itself instead of through the envelope's serialization, posting
 * it over HttpURLConnection.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for ksoap2's HttpTransportSE: posts a SOAP 1.1 envelope as text/xml with a SOAPAction
 * header and reads the reply body into SoapObjects and SoapPrimitives.
 */
public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = (envelope.bodyOut instanceof String ? (String) envelope.bodyOut : write(envelope.bodyOut))
                .getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request);
        }
        // A fault reply is parsed as an ordinary body into a SoapObject, whereas ksoap2 gives a
        // SoapFault.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            stream.transferTo(reply);
        }
        envelope.bodyIn = read(reply.toByteArray());
    }

    private static String write(Object body) {
        StringBuilder xml = new StringBuilder("<v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Body>");
        if (body instanceof SoapObject) {
            SoapObject object = (SoapObject) body;
            xml.append("<n0:").append(object.getName()).append(" xmlns:n0=\"").append(object.getNamespace()).append("\">");
            for (int i = 0; i < object.getPropertyCount(); i++) {
                // Properties go in as bare toString text, unlike ksoap2, which writes each as a
                // named child element.
                xml.append(object.getProperty(i));
            }
            xml.append("</n0:").append(object.getName()).append('>');
        }
        return xml.append("</v:Body></v:Envelope>").toString();
    }

    private static Object read(byte[] reply) throws XmlPullParserException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply)).getDocumentElement();
            Element body = firstChild(root, "Body");
            Element content = body == null ? null : firstChild(body, null);
            return content == null ? null : convert(content);
        } catch (Exception e) {
            throw new XmlPullParserException("The reply is not a SOAP envelope", null, e);
        }
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (localName == null || localName.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        return null;
    }

    /** An element with child elements becomes a SoapObject, a leaf its text as a SoapPrimitive. */
    private static Object convert(Element element) {
        if (firstChild(element, null) == null) {
            return new SoapPrimitive(element.getTextContent());
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                object.addProperty(node.getLocalName(), convert((Element) node));
            }
        }
        return object;
    }
}
