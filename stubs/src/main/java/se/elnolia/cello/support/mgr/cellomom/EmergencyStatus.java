package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the state of the licensing emergency state; the node holds them as Integer codes.
 */
public class EmergencyStatus extends Enumeration {
    public static final EmergencyStatus NEVER_USED = new EmergencyStatus(0, "NEVER_USED");
    public static final EmergencyStatus ACTIVE = new EmergencyStatus(1, "ACTIVE");
    public static final EmergencyStatus USE_DEGRADED = new EmergencyStatus(2, "USE_DEGRADED");
    public static final EmergencyStatus ACTIVE_AGAIN = new EmergencyStatus(3, "ACTIVE_AGAIN");
    public static final EmergencyStatus USE_DISABLED = new EmergencyStatus(4, "USE_DISABLED");

    private EmergencyStatus(int value, String name) {
        super(value, "EMERGENCYSTATUS." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static EmergencyStatus get(Object code) {
        return (EmergencyStatus) getEnum(code);
    }
}
