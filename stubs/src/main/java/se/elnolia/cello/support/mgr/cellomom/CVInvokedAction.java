package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the action a configuration version action result belongs to; the node holds them as Integer codes.
 */
public class CVInvokedAction extends Enumeration {
    public static final CVInvokedAction VERIFY_RESTORE = new CVInvokedAction(0, "VERIFY_RESTORE");

    private CVInvokedAction(int value, String name) {
        super(value, "CVINVOKEDACTION." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static CVInvokedAction get(Object code) {
        return (CVInvokedAction) getEnum(code);
    }
}
