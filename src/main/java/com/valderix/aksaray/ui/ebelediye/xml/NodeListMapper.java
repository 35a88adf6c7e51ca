package com.valderix.aksaray.ui.ebelediye.xml;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Turns XmlParser's elements into objects: one object of the class per element, each child
 * element setting the public String field of the same name; other children are ignored.
 */
public class NodeListMapper {

    public ArrayList<Object> toObjects(NodeList nodeList, String tagName, Class providedClass) throws ReflectiveOperationException {
        ArrayList<Object> objects = new ArrayList<Object>();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Object object = providedClass.getDeclaredConstructor().newInstance();
            for (Node child = nodeList.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                String name = child.getNodeName().substring(child.getNodeName().indexOf(':') + 1);
                try {
                    Field field = providedClass.getField(name);
                    if (field.getType() == String.class) {
                        field.set(object, child.getTextContent());
                    }
                } catch (NoSuchFieldException unknown) {
                    // a child without a field of its name is left out
                }
            }
            objects.add(object);
        }
        return objects;
    }
}
