package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ksoap2's SoapObject (ksoap2 is not served): a named element holding ordered,
 * named properties (nested SoapObjects or SoapPrimitives).
 */
public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    /** Adds a property; used by the transport when it reads a reply. */
    public void addProperty(String propertyName, Object value) {
        names.add(propertyName);
        values.add(value);
    }

    /** The property at an index. */
    public Object getProperty(int index) {
        return values.get(index);
    }

    /** The number of properties. */
    public int getPropertyCount() {
        return values.size();
    }

    /** The first property of that name, or null. */
    public Object getProperty(String propertyName) {
        int index = names.indexOf(propertyName);
        return index < 0 ? null : values.get(index);
    }

    /** Whether a property of that name is present. */
    public boolean hasProperty(String propertyName) {
        return names.contains(propertyName);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (int i = 0; i < values.size(); i++) {
            text.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return text.append('}').toString();
    }
}
