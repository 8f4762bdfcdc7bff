package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the switch-over mode of a reliable program uniter; the node holds them as Integer codes.
 */
public class RPUSwitchOverMode extends Enumeration {
    public static final RPUSwitchOverMode AT_PIU_FAULT = new RPUSwitchOverMode(1, "AT_PIU_FAULT");
    public static final RPUSwitchOverMode AT_PIU_RESTART = new RPUSwitchOverMode(2, "AT_PIU_RESTART");

    private RPUSwitchOverMode(int value, String name) {
        super(value, "RPUSWITCHOVERMODE." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static RPUSwitchOverMode get(Object code) {
        return (RPUSwitchOverMode) getEnum(code);
    }
}
