package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the replication mode of a reliable program uniter; the node holds them as Integer codes.
 */
public class RPUReplicationMode extends Enumeration {
    public static final RPUReplicationMode ALWAYS = new RPUReplicationMode(1, "ALWAYS");
    public static final RPUReplicationMode APPL_CONTROLLED = new RPUReplicationMode(2, "APPL_CONTROLLED");
    public static final RPUReplicationMode AT_SHUTDOWN = new RPUReplicationMode(3, "AT_SHUTDOWN");
    public static final RPUReplicationMode NEVER = new RPUReplicationMode(4, "NEVER");

    private RPUReplicationMode(int value, String name) {
        super(value, "RPUREPLICATIONMODE." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static RPUReplicationMode get(Object code) {
        return (RPUReplicationMode) getEnum(code);
    }
}
