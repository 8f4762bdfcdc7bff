package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the action a configuration version action result belongs to; the node holds them as Integer codes.
 */
public class CVInvokedAction extends Enumeration {
    public static final CVInvokedAction VERIFY_RESTORE = new CVInvokedAction(0, "VERIFY_RESTORE");
    public static final CVInvokedAction PUT_TO_FTP_SERVER = new CVInvokedAction(1, "PUT_TO_FTP_SERVER");
    public static final CVInvokedAction GET_FROM_FTP_SERVER = new CVInvokedAction(2, "GET_FROM_FTP_SERVER");
    public static final CVInvokedAction RESTORE = new CVInvokedAction(3, "RESTORE");
    public static final CVInvokedAction FORCED_RESTORE = new CVInvokedAction(4, "FORCED_RESTORE");
    public static final CVInvokedAction CONFIRM_RESTORE = new CVInvokedAction(5, "CONFIRM_RESTORE");
    public static final CVInvokedAction CANCEL_RESTORE = new CVInvokedAction(6, "CANCEL_RESTORE");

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
