package se.elnolia.cello.support.mgr;

import java.io.File;
import java.io.IOException;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.MOProxy;

/**
 * Stand-in for the element manager host's restore bookkeeping: a memory file that marks a
 * restore as pending (so confirmation can resume after a restart), the node's
 * ConfigurationVersion MO and the node's address.
 */
public class RestoreConfirm {

    private static File memoryFile() {
        return new File(System.getProperty("user.home"), ".emas-sm/restore-pending");
    }

    public static void createRestoreMemoryFile() {
        File f = memoryFile();
        try {
            f.getParentFile().mkdirs();
            f.createNewFile();
        } catch (IOException e) {
            Log.logError("Cannot create " + f, e);
        }
    }

    public static void deleteMemoryfile() {
        memoryFile().delete();
    }

    /**
     * True when a restore waits for confirmation.
     */
    public static boolean isRestorePending() {
        return memoryFile().exists();
    }

    /**
     * The first ConfigurationVersion MO within two levels below the root, or null.
     */
    public static MOProxy getConfigurationVersionMo() {
        try {
            MOProxy[] cvs = MOProxy.getRoot().getChildren(2, "ConfigurationVersion", "");
            return cvs.length > 0 ? cvs[0] : null;
        } catch (Exception e) {
            Log.logError("Cannot find the ConfigurationVersion MO", e);
            return null;
        }
    }

    /**
     * The node's FTP host: system property node.ftp.host, by default the loopback address.
     */
    public static String get_node_IP_address() {
        return System.getProperty("node.ftp.host", "127.0.0.1");
    }
}
