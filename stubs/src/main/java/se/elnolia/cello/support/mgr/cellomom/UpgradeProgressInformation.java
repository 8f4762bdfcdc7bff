package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the progress header of an upgrade package; the node holds them as Integer codes.
 */
public class UpgradeProgressInformation extends Enumeration {
    public static final UpgradeProgressInformation IDLE = new UpgradeProgressInformation(0, "IDLE");
    public static final UpgradeProgressInformation DOWNLOADING_FILES = new UpgradeProgressInformation(1, "DOWNLOADING_FILES");
    public static final UpgradeProgressInformation VERIFICATION_INITIATED = new UpgradeProgressInformation(2, "VERIFICATION_INITIATED");
    public static final UpgradeProgressInformation VERIFICATION_FINISHED = new UpgradeProgressInformation(3, "VERIFICATION_FINISHED");
    public static final UpgradeProgressInformation VERIFICATION_FAILED = new UpgradeProgressInformation(4, "VERIFICATION_FAILED");
    public static final UpgradeProgressInformation EXECUTION_FAILED = new UpgradeProgressInformation(5, "EXECUTION_FAILED");
    public static final UpgradeProgressInformation UPGRADING_SOFTWARE = new UpgradeProgressInformation(6, "UPGRADING_SOFTWARE");

    private UpgradeProgressInformation(int value, String name) {
        super(value, "UPGRADEPROGRESSINFORMATION." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static UpgradeProgressInformation get(Object code) {
        return (UpgradeProgressInformation) getEnum(code);
    }
}
