package se.elnolia.cello.support.mgr;

import java.util.Iterator;
import java.util.Map;

import se.elnolia.cello.support.proxy.NameValue;

/**
 * Stand-in for the host's attribute buffer: MO attribute names and their values. It cannot hold
 * null, so null values are left out.
 */
public class AttributeBuffer extends java.util.Hashtable {

    private static final long serialVersionUID = 1L;

    public AttributeBuffer() {
    }

    /**
     * Pairs the names and values by position; values may be null.
     */
    public AttributeBuffer(String[] names, Object[] values) {
        for (int i = 0; values != null && i < names.length; i++) {
            setAttribute(names[i], values[i]);
        }
    }

    public Object getAttribute(String name) {
        return get(name);
    }

    /**
     * A null value removes the name.
     */
    public void setAttribute(String name, Object value) {
        if (value == null) {
            remove(name);
        } else {
            put(name, value);
        }
    }

    public NameValue[] getNameValues() {
        NameValue[] values = new NameValue[size()];
        Iterator it = entrySet().iterator();
        for (int i = 0; it.hasNext(); i++) {
            Map.Entry e = (Map.Entry) it.next();
            values[i] = new NameValue((String) e.getKey(), e.getValue());
        }
        return values;
    }
}
