package se.elnolia.cello.support.gui.guilib.comp;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Stand-in for the element manager host's icon loader: an ImageIcon from a class path resource
 * (a path without a leading slash), loaded once; null for a null or missing path.
 */
public class IconHelper {

    private static final Map<String, ImageIcon> ICONS = new HashMap<>();

    public static synchronized Icon createIcon(String path) {
        if (path == null) {
            return null;
        }
        if (!ICONS.containsKey(path)) {
            URL url = IconHelper.class.getClassLoader().getResource(path);
            if (url == null) {
                Log.logWarning("No icon at " + path);
            }
            ICONS.put(path, url == null ? null : new ImageIcon(url));
        }
        return ICONS.get(path);
    }
}
