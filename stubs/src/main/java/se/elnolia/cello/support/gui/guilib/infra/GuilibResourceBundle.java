package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Collections;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for the element manager host's bundle loader: like ResourceBundle.getBundle, but a
 * missing bundle gives an empty bundle (a missing key still throws MissingResourceException).
 */
public class GuilibResourceBundle extends ResourceBundle {

    public static ResourceBundle getBundle(String baseName, ClassLoader loader) {
        try {
            return ResourceBundle.getBundle(baseName, java.util.Locale.getDefault(), loader);
        } catch (MissingResourceException | NullPointerException e) {
            return new GuilibResourceBundle();
        }
    }

    protected Object handleGetObject(String key) {
        return null;
    }

    public Enumeration<String> getKeys() {
        return Collections.emptyEnumeration();
    }
}
