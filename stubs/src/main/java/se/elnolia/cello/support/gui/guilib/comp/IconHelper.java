package se.elnolia.cello.support.gui.guilib.comp;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Stand-in for the element manager host's icon loader: an ImageIcon from a class path resource
 * (a path without a leading slash); null for a null or missing path.
 */
public class IconHelper {

    public static Icon createIcon(String path) {
        if (path == null) {
            return null;
        }
        URL url = IconHelper.class.getClassLoader().getResource(path);
        if (url == null) {
            Log.logWarning("No icon at " + path);
        }
        return url == null ? null : new ImageIcon(url);
    }
}
