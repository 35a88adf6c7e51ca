/*
 * Parses an XML string into a list of objects of a given class. It first applies the shared
 * replacements, then builds a DOM with DOCTYPE declarations disallowed where the parser supports
 * it, collects every element with the requested tag name and hands them to NodeListMapper. Any
 * exception is logged and turned into a null return.
 */
package com.valderix.aksaray.ui.ebelediye.xml;

import android.util.Log;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlParser {

    /**
     * The field is static, so every XmlParser instance applies the same substitutions; null or
     * empty means none are applied.
     */
    public static ArrayList<Replacement> replacements;

    public ArrayList<Object> parseList(String xmlContent, String tagName, Class providedClass) {

        try {

            // Pairs run in list order over the whole string, so later pairs see earlier output:
            // with a→b then b→c, "a" ends up as "c".
            if (replacements != null && replacements.size() > 0)
                for (Replacement r : replacements)
                    xmlContent = xmlContent.replace(r.find, r.replace);

            Runtime.getRuntime().gc();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // If the parser rejects this feature, the exception is ignored and parsing
                // continues with only the entity-expansion setting below.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // Some parsers do not support this feature
            }
            factory.setExpandEntityReferences(false);
            Document xmlDocument = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xmlContent)));
            // Matches elements at any depth in document order, not only direct children of the
            // root.
            NodeList nodeList = xmlDocument.getElementsByTagName(tagName);
            NodeListMapper itemsPackage = new NodeListMapper();
            Runtime.getRuntime().gc();
            return itemsPackage.toObjects(nodeList, tagName, providedClass);
        } catch (Exception e) {
            Log.e("Xml To ArrayList", "line 31 : " + e.toString());
            return null;
        }
    }
}
