package se.elnolia.cello.support.gui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Stand-in for the element manager host's properties loader: a property list read from a class
 * path resource; a missing resource gives an empty list.
 */
public class PropertiesHelper extends Properties {

    private static final long serialVersionUID = 1L;

    public PropertiesHelper(String resourcePath) {
        try (InputStream in = PropertiesHelper.class.getResourceAsStream(resourcePath)) {
            if (in != null) {
                load(in);
            }
        } catch (IOException e) {
            Log.logError("Cannot read properties " + resourcePath, e);
        }
    }
}
