package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the result of a configuration version action; the node holds them as Integer codes.
 */
public class CVActionMainResult extends Enumeration {
    public static final CVActionMainResult EXECUTED = new CVActionMainResult(0, "EXECUTED");
    public static final CVActionMainResult EXECUTED_WITH_WARNINGS = new CVActionMainResult(1, "EXECUTED_WITH_WARNINGS");
    public static final CVActionMainResult EXECUTION_FAILED = new CVActionMainResult(2, "EXECUTION_FAILED");

    private CVActionMainResult(int value, String name) {
        super(value, "CVACTIONMAINRESULT." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static CVActionMainResult get(Object code) {
        return (CVActionMainResult) getEnum(code);
    }
}
