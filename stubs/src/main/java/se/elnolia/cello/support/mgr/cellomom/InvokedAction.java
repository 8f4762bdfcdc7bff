package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the action an upgrade package action result belongs to; the node holds them as Integer codes.
 */
public class InvokedAction extends Enumeration {
    private InvokedAction(int value, String name) {
        super(value, "INVOKEDACTION." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static InvokedAction get(Object code) {
        return (InvokedAction) getEnum(code);
    }
}
