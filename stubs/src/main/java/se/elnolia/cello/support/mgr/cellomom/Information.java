package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the information of an upgrade package action result; the node holds them as Integer codes.
 */
public class Information extends Enumeration {
    public static final Information EXECUTED = new Information(0, "EXECUTED");
    public static final Information EXECUTION_FAILED = new Information(1, "EXECUTION_FAILED");

    private Information(int value, String name) {
        super(value, "INFORMATION." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static Information get(Object code) {
        return (Information) getEnum(code);
    }
}
