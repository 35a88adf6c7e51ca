package g.a.f;

import g.a.e.j;
import g.a.e.k;
import g.a.e.l;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import stubs.ServerAddress;

/**
 * Stand-in for ksoap2's HttpTransportSE under its shortened name: posts a SOAP 1.1 envelope as
 * text/xml with a SOAPAction header and reads the reply body into j/k objects. The address
 * follows the city.server setting (stubs.ServerAddress).
 */
public class b_2 {
    private final String url;

    public b_2(String url) {
        this.url = url;
    }

    /** call */
    public void a(String soapAction, l envelope) throws IOException, g.c.a.b_2 {
        byte[] request = (envelope.b instanceof String ? (String) envelope.b : write(envelope.b))
                .getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerAddress.resolve(url)).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request);
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            stream.transferTo(reply);
        }
        envelope.a = read(reply.toByteArray());
    }

    private static String write(Object body) {
        StringBuilder xml = new StringBuilder("<v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Body>");
        if (body instanceof j) {
            j object = (j) body;
            xml.append("<n0:").append(object.getName()).append(" xmlns:n0=\"").append(object.getNamespace()).append("\">");
            for (int i = 0; i < object.b(); i++) {
                xml.append(object.a(i));
            }
            xml.append("</n0:").append(object.getName()).append('>');
        }
        return xml.append("</v:Body></v:Envelope>").toString();
    }

    private static Object read(byte[] reply) throws g.c.a.b_2 {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply)).getDocumentElement();
            Element body = firstChild(root, "Body");
            Element content = body == null ? null : firstChild(body, null);
            return content == null ? null : convert(content);
        } catch (Exception e) {
            throw new g.c.a.b_2("The reply is not a SOAP envelope", e);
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

    /** An element with child elements becomes a j, a leaf its text as a k. */
    private static Object convert(Element element) {
        if (firstChild(element, null) == null) {
            return new k(element.getTextContent());
        }
        j object = new j(element.getNamespaceURI(), element.getLocalName());
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                object.add(node.getLocalName(), convert((Element) node));
            }
        }
        return object;
    }
}
