package se.elnolia.cello.support.gui.guilib.comp;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the element manager host's log: writes one line a message through java.util.logging.
 * Trace lines are logged at FINE, so they show only when that level is switched on.
 */
public class Log {

    static {
        if (System.getProperty("java.util.logging.SimpleFormatter.format") == null) {
            System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%6$s%n");
        }
    }

    private static final Logger LOGGER = Logger.getLogger("emas");

    public static void trace(String msg) {
        LOGGER.fine(msg);
    }

    public static void logNotify(String msg) {
        LOGGER.info(msg);
    }

    public static void logWarning(String msg) {
        LOGGER.warning(msg);
    }

    public static void logError(String msg) {
        LOGGER.severe(msg);
    }

    public static void logError(String msg, Throwable t) {
        LOGGER.log(Level.SEVERE, msg, t);
    }

    /**
     * Levels above 5 are trace levels; the others are notifications.
     */
    public static void log(int level, String msg) {
        LOGGER.log(level > 5 ? Level.FINE : Level.INFO, msg);
    }
}
