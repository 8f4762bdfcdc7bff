package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the state of an upgrade package; the node holds them as Integer codes.
 */
public class UpgradePackageState extends Enumeration {
    public static final UpgradePackageState NOT_INSTALLED = new UpgradePackageState(0, "NOT_INSTALLED");
    public static final UpgradePackageState INSTALL_EXECUTING = new UpgradePackageState(1, "INSTALL_EXECUTING");
    public static final UpgradePackageState INSTALL_NOT_COMPLETED = new UpgradePackageState(2, "INSTALL_NOT_COMPLETED");
    public static final UpgradePackageState INSTALL_COMPLETED = new UpgradePackageState(3, "INSTALL_COMPLETED");
    public static final UpgradePackageState UPGRADE_EXECUTING = new UpgradePackageState(4, "UPGRADE_EXECUTING");
    public static final UpgradePackageState AWAITING_CONFIRMATION = new UpgradePackageState(5, "AWAITING_CONFIRMATION");
    public static final UpgradePackageState UPGRADE_COMPLETED = new UpgradePackageState(6, "UPGRADE_COMPLETED");
    public static final UpgradePackageState ONLY_DELETEABLE = new UpgradePackageState(7, "ONLY_DELETEABLE");

    private UpgradePackageState(int value, String name) {
        super(value, "UPGRADEPACKAGESTATE." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static UpgradePackageState get(Object code) {
        return (UpgradePackageState) getEnum(code);
    }
}
