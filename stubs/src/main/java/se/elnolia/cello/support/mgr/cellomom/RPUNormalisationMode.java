package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the normalisation mode of a reliable program uniter; the node holds them as Integer codes.
 */
public class RPUNormalisationMode extends Enumeration {
    public static final RPUNormalisationMode AUTOMATIC = new RPUNormalisationMode(1, "AUTOMATIC");
    public static final RPUNormalisationMode MANUAL = new RPUNormalisationMode(2, "MANUAL");

    private RPUNormalisationMode(int value, String name) {
        super(value, "RPUNORMALISATIONMODE." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static RPUNormalisationMode get(Object code) {
        return (RPUNormalisationMode) getEnum(code);
    }
}
