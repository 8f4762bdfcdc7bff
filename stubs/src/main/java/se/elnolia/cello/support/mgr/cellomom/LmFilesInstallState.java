package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the install state of a PIU type's load module files; the node holds them as Integer codes.
 */
public class LmFilesInstallState extends Enumeration {
    public static final LmFilesInstallState NOT_INSTALLED = new LmFilesInstallState(0, "NOT_INSTALLED");
    public static final LmFilesInstallState INSTALLED = new LmFilesInstallState(1, "INSTALLED");

    private LmFilesInstallState(int value, String name) {
        super(value, "LMFILESINSTALLSTATE." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static LmFilesInstallState get(Object code) {
        return (LmFilesInstallState) getEnum(code);
    }
}
