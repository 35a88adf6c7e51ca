package city;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the city's two SOAP services, which can't be had here. It serves both on one port
 * and computes every answer from the request and the data files in stubs/server/data:
 * POST /service.asmx (SOAP 1.1, method from SOAPAction) gives the content sections as .NET
 * DataSets and takes MailGonder into its outbox; POST /onlineservice.asmx (SOAP 1.2, operation
 * from the body) gives neighbourhoods, duty pharmacies, property values (of every year for year 0)
 * and tax records, and stores and tracks complaints with their files; GET serves the images of
 * data/images by name. It answers by path, whatever host a request names, so it serves as the
 * app's HTTP proxy too.
 * Run alone: java stubs/server/CityServer.java [port]
 */
public final class CityServer {
    private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

    /** The mails MailGonder took, as subject, a blank line and the text. */
    public final List<String> outbox = Collections.synchronizedList(new ArrayList<>());
    /** Complaints by tracking number: the fields InsertSikayet sent, its security code and files. */
    public final Map<String, Map<String, String>> complaints = new ConcurrentHashMap<>();

    private final File dataDir;
    private final Element content;
    private final Element online;
    private final AtomicInteger nextTrackingNo = new AtomicInteger(26001);
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    private CityServer(int port, File dataDir) throws Exception {
        this.dataDir = dataDir;
        content = parse(Files.readAllBytes(new File(dataDir, "content.xml").toPath()));
        online = parse(Files.readAllBytes(new File(dataDir, "online.xml").toPath()));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port (0 for a free one), with the data of system property city.data. */
    public static CityServer start(int port) throws Exception {
        return new CityServer(port, new File(System.getProperty("city.data", "stubs/server/data")));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        CityServer city = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("City server on http://127.0.0.1:" + city.port()
                + " (set -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + city.port() + " and -Dcity.server to it)");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                File image = new File(new File(dataDir, "images"), path.substring(path.lastIndexOf('/') + 1));
                if (image.isFile()) {
                    reply(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                } else {
                    reply(exchange, 404, "text/plain", ("No image " + path).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Element body = child(parse(exchange.getRequestBody().readAllBytes()), "Body");
            Element call = child(body, null);
            if (path.endsWith("/service.asmx")) {
                String action = exchange.getRequestHeaders().getFirst("SOAPAction").replace("\"", "");
                String method = action.substring(action.lastIndexOf('/') + 1);
                soap(exchange, SOAP11, "text/xml", 200, "<" + method + "Response xmlns=\"http://tempuri.org/\">"
                        + contentMethod(method, call) + "</" + method + "Response>");
            } else if (path.endsWith("/onlineservice.asmx")) {
                String operation = call.getLocalName();
                soap(exchange, SOAP12, "application/soap+xml", 200, "<" + operation + "Response xmlns=\"http://tempuri.org/\">"
                        + onlineOperation(operation, call) + "</" + operation + "Response>");
            } else {
                reply(exchange, 404, "text/plain", ("No service " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            boolean soap12 = path.endsWith("/onlineservice.asmx");
            // The fault takes one shape on both paths, a faultstring with no faultcode, unlike
            // SOAP 1.1, where a fault also carries a faultcode, and unlike SOAP 1.2, where a fault
            // carries Code and Reason elements in the envelope namespace instead of faultstring.
            soap(exchange, soap12 ? SOAP12 : SOAP11, soap12 ? "application/soap+xml" : "text/xml", 500,
                    "<soap:Fault><faultstring>" + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>");
        }
    }

    /** A content section as a .NET DataSet: the schema, then the diffgram with one row a record. */
    private String contentMethod(String method, Element call) {
        if (method.equals("MailGonder")) {
            String mail = text(call, "subject") + "\n\n" + text(call, "mesaj");
            outbox.add(mail);
            System.out.println("MailGonder:\n" + mail);
            return "<MailGonderResult>true</MailGonderResult>";
        }
        Element section = child(content, method);
        if (section == null) {
            throw new IllegalArgumentException("Unknown method " + method);
        }
        StringBuilder rows = new StringBuilder();
        int index = 0;
        for (Element row : children(section)) {
            index++;
            rows.append("<Table diffgr:id=\"Table").append(index).append("\" msdata:rowOrder=\"").append(index - 1).append("\">")
                    .append(fields(row)).append("</Table>");
        }
        // The schema holds only a bare NewDataSet element, unlike a DataSet written by .NET, whose
        // inline schema also describes each table and its columns, so a reader that takes column
        // names or types from the schema finds none here and has only the rows of the diffgram.
        return "<" + method + "Result><xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
                + "<xs:element name=\"NewDataSet\" /></xs:schema>"
                + "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\" xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\">"
                + "<NewDataSet xmlns=\"\">" + rows + "</NewDataSet></diffgr:diffgram></" + method + "Result>";
    }

    private String onlineOperation(String operation, Element call) {
        switch (operation) {
            case "GetMahalleler":
                return rows(child(online, "mahalleler"), "Mahalle", record -> true);
            case "GetNobetciEczaneler":
                String weekday = String.valueOf(LocalDate.parse(text(call, "tarih").trim()).getDayOfWeek().getValue());
                return rows(child(online, "eczaneler"), "NobetciEczaneler", record -> record.getAttribute("gun").equals(weekday));
            case "GetRayicDegerler":
                String code = text(call, "mahalleKodu");
                String year = text(call, "yil");
                return rows(child(online, "rayic"), "rayicdegerler",
                        record -> record.getAttribute("mahalle").equals(code) && (year.equals("0") || record.getAttribute("yil").equals(year)));
            case "MuhatapGetBySicilNo":
            case "MuhatapGetByTCKimlikNo":
                String key = operation.endsWith("SicilNo") ? "sicilNo" : "tcKimlikNo";
                for (Element record : children(child(online, "muhataplar"))) {
                    if (record.getAttribute(key).equals(text(call, key).trim())) {
                        return "<" + operation + "Result><sicilNo>" + record.getAttribute("sicilNo") + "</sicilNo></" + operation + "Result>";
                    }
                }
                return "";
            case "InsertSikayet":
                Map<String, String> complaint = new LinkedHashMap<>();
                for (Element field : children(child(call, "item"))) {
                    complaint.put(field.getLocalName(), field.getTextContent());
                }
                String trackingNo = String.valueOf(nextTrackingNo.getAndIncrement());
                complaint.put("GuvenlikKodu", String.valueOf(100000 + random.nextInt(900000)));
                complaint.put("files", "0");
                complaints.put(trackingNo, complaint);
                return "<InsertSikayetResult>" + trackingNo + "</InsertSikayetResult>";
            case "BelgeGuvenlikKodu":
                Map<String, String> known = complaints.get(text(call, "belgeNo"));
                return "<BelgeGuvenlikKoduResult>" + (known == null ? "" : known.get("GuvenlikKodu")) + "</BelgeGuvenlikKoduResult>";
            case "InsertSikayetDoc":
                Map<String, String> owner = complaints.get(text(child(call, "item"), "No"));
                if (owner == null) {
                    throw new IllegalArgumentException("No complaint " + text(child(call, "item"), "No"));
                }
                int files = Integer.parseInt(owner.get("files")) + 1;
                owner.put("files", String.valueOf(files));
                owner.put("file" + files, text(call, "file_name") + ":" + text(call, "file_bytes").replaceAll("\\s", ""));
                return "<InsertSikayetDocResult>" + files + "</InsertSikayetDocResult>";
            case "GetSikayetDurumu":
                return complaintStatus(text(call, "takipNo").trim());
            default:
                throw new IllegalArgumentException("Unknown operation " + operation);
        }
    }

    /** A stored complaint, as yet unassigned, or a preloaded one; nothing when the number is unknown. */
    private String complaintStatus(String trackingNo) {
        Map<String, String> stored = complaints.get(trackingNo);
        if (stored != null) {
            String subject = stored.get("KonuBaslik");
            return "<sikayetler><title>" + escape(subject == null || subject.equals("null") ? "Şikayet " + trackingNo : subject)
                    + "</title><message>" + escape(stored.get("Dusunceler")) + "</message><department>Halkla İlişkiler Müdürlüğü</department>"
                    + "<status>b</status><description>Ekli dosya: " + stored.get("files") + "</description></sikayetler>";
        }
        return rows(child(online, "sikayetler"), "sikayetler", record -> record.getAttribute("takipNo").equals(trackingNo));
    }

    /** The records of a data element that the filter takes, each under the row name. */
    private static String rows(Element data, String rowName, Predicate<Element> filter) {
        StringBuilder rows = new StringBuilder();
        for (Element record : children(data)) {
            if (filter.test(record)) {
                rows.append('<').append(rowName).append('>').append(fields(record)).append("</").append(rowName).append('>');
            }
        }
        return rows.toString();
    }

    private static String fields(Element record) {
        StringBuilder xml = new StringBuilder();
        for (Element field : children(record)) {
            xml.append('<').append(field.getLocalName()).append('>').append(escape(field.getTextContent()))
                    .append("</").append(field.getLocalName()).append('>');
        }
        return xml.toString();
    }

    private static Element parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
    }

    private static List<Element> children(Element parent) {
        List<Element> elements = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                elements.add((Element) node);
            }
        }
        return elements;
    }

    private static Element child(Element parent, String localName) {
        for (Element element : children(parent)) {
            if (localName == null || localName.equals(element.getLocalName())) {
                return element;
            }
        }
        return null;
    }

    private static String text(Element parent, String localName) {
        Element element = child(parent, localName);
        return element == null ? "" : element.getTextContent();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void soap(HttpExchange exchange, String namespace, String type, int status, String body) throws IOException {
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + namespace + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
        reply(exchange, status, type + "; charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
