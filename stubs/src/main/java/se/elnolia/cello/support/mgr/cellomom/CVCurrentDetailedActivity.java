package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the detailed activity of the configuration version MO; the node holds them as Integer codes.
 */
public class CVCurrentDetailedActivity extends Enumeration {
    public static final CVCurrentDetailedActivity IDLE = new CVCurrentDetailedActivity(0, "IDLE");
    public static final CVCurrentDetailedActivity EXECUTION_FAILED = new CVCurrentDetailedActivity(1, "EXECUTION_FAILED");
    public static final CVCurrentDetailedActivity AWAITING_RESTORE_CONFIRMATION = new CVCurrentDetailedActivity(2, "AWAITING_RESTORE_CONFIRMATION");
    public static final CVCurrentDetailedActivity CREATING_BACKUP_FILE = new CVCurrentDetailedActivity(3, "CREATING_BACKUP_FILE");
    public static final CVCurrentDetailedActivity TRANSFERRING_FILE = new CVCurrentDetailedActivity(4, "TRANSFERRING_FILE");
    public static final CVCurrentDetailedActivity CHECKING_UPGRADE_PACKAGES = new CVCurrentDetailedActivity(5, "CHECKING_UPGRADE_PACKAGES");
    public static final CVCurrentDetailedActivity LOADING_CONFIGURATION_VERSION = new CVCurrentDetailedActivity(6, "LOADING_CONFIGURATION_VERSION");

    private CVCurrentDetailedActivity(int value, String name) {
        super(value, "CVCURRENTDETAILEDACTIVITY." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static CVCurrentDetailedActivity get(Object code) {
        return (CVCurrentDetailedActivity) getEnum(code);
    }
}
