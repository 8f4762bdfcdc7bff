package se.elnolia.cello.support.gui.guilib.infra;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Stand-in for the element manager host's system properties: read from the plain properties
 * file stubs/host/emas-system.properties (relative to the working directory), plus the
 * properties of launched tools.
 */
public class EmasSystemProperties {

    private static Properties properties;
    private static boolean read;

    private static synchronized Properties load() {
        if (!read) {
            read = true;
            String file = "stubs/host/emas-system.properties";
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                p.load(in);
                properties = p;
            } catch (IOException e) {
                Log.logError("Cannot read system properties " + file, e);
            }
        }
        return properties;
    }

    public static boolean isInitialized() {
        return load() != null;
    }

    /**
     * All properties, or null when the file could not be read.
     */
    public static Properties getProperties() {
        return load();
    }

    public static String getProperty(String key) {
        Properties p = load();
        return p == null ? null : p.getProperty(key);
    }

    public static String getProperty(String key, String def) {
        String value = getProperty(key);
        return value == null ? def : value;
    }

    /**
     * Adds the properties of a launched tool.
     */
    static synchronized void merge(Properties props) {
        if (load() == null) {
            properties = new Properties();
        }
        properties.putAll(props);
    }
}
