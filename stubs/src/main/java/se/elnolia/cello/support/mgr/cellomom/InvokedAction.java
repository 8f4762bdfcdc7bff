package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the action an upgrade package action result belongs to; the node holds them as Integer codes.
 */
public class InvokedAction extends Enumeration {
    public static final InvokedAction INSTALL = new InvokedAction(0, "INSTALL");
    public static final InvokedAction FORCED_INSTALL = new InvokedAction(1, "FORCED_INSTALL");
    public static final InvokedAction CANCEL_INSTALL = new InvokedAction(2, "CANCEL_INSTALL");
    public static final InvokedAction VERIFY_UPGRADE = new InvokedAction(3, "VERIFY_UPGRADE");
    public static final InvokedAction UPGRADE = new InvokedAction(4, "UPGRADE");
    public static final InvokedAction REBOOT_NODE_UPGRADE = new InvokedAction(5, "REBOOT_NODE_UPGRADE");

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
