package se.elnolia.cello.support.proxy;

/**
 * Stand-in for the node connection's name/value pair: action arguments, create attributes, attribute
 * change payloads and struct members.
 */
public class NameValue {

    public String name;
    public Object value;

    public NameValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public String toString() {
        return name + "=" + Node.format(value);
    }
}
