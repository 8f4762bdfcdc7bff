package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the operational mode of a reliable program uniter; the node holds them as Integer codes.
 */
public class RPUOperationalMode extends Enumeration {
    public static final RPUOperationalMode UNAVAILABLE = new RPUOperationalMode(1, "UNAVAILABLE");
    public static final RPUOperationalMode OPERATIONAL = new RPUOperationalMode(2, "OPERATIONAL");

    private RPUOperationalMode(int value, String name) {
        super(value, "RPUOPERATIONALMODE." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static RPUOperationalMode get(Object code) {
        return (RPUOperationalMode) getEnum(code);
    }
}
