package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the detailed activity of the configuration version MO; the node holds them as Integer codes.
 */
public class CVCurrentDetailedActivity extends Enumeration {
    public static final CVCurrentDetailedActivity IDLE = new CVCurrentDetailedActivity(0, "IDLE");
    public static final CVCurrentDetailedActivity EXECUTION_FAILED = new CVCurrentDetailedActivity(1, "EXECUTION_FAILED");
    public static final CVCurrentDetailedActivity AWAITING_RESTORE_CONFIRMATION = new CVCurrentDetailedActivity(2, "AWAITING_RESTORE_CONFIRMATION");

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
