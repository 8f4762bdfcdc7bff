package se.elnolia.cello.support.gui;

import java.util.Properties;

/**
 * Stand-in for the element manager host's source of a manager view's property lists: the host
 * loads the view's implementation by class name and asks it for the view, creator and element
 * lists by their resource path.
 */
public interface PropertiesInterface {

    /**
     * Returns the property list stored under that path.
     */
    Properties getProperties(String fileName);
}
