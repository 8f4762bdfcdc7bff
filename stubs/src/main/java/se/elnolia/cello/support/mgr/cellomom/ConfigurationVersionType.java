package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the type of a stored configuration version; the node holds them as Integer codes.
 */
public class ConfigurationVersionType extends Enumeration {
    public static final ConfigurationVersionType STANDARD = new ConfigurationVersionType(0, "STANDARD");
    public static final ConfigurationVersionType UPGRADE = new ConfigurationVersionType(1, "UPGRADE");
    public static final ConfigurationVersionType MINIMAL = new ConfigurationVersionType(2, "MINIMAL");
    public static final ConfigurationVersionType TEST = new ConfigurationVersionType(3, "TEST");
    public static final ConfigurationVersionType AUTOCREATE = new ConfigurationVersionType(4, "AUTOCREATE");
    public static final ConfigurationVersionType OTHER = new ConfigurationVersionType(5, "OTHER");

    private ConfigurationVersionType(int value, String name) {
        super(value, "CONFIGURATIONVERSIONTYPE." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static ConfigurationVersionType get(Object code) {
        return (ConfigurationVersionType) getEnum(code);
    }
}
