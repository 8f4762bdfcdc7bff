package se.elnolia.cello.support.mgr;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Stand-in for the element manager host's browser launcher. It opens nothing outside the
 * application, so the caller shows the page itself.
 */
public class BrowserControl {

    public static boolean isWindowsPlatform() {
        String os = System.getProperty("os.name");
        return os != null && os.startsWith("Windows");
    }

    /**
     * Returns false: no browser is opened.
     */
    public static boolean displayURL(String url) {
        Log.trace("No browser is opened for " + url);
        return false;
    }
}
