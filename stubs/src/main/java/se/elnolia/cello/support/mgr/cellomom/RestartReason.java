package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the reason given for a node restart; the node holds them as Integer codes.
 */
public class RestartReason extends Enumeration {
    public static final RestartReason PLANNED_RECONFIGURATION = new RestartReason(0, "PLANNED_RECONFIGURATION");

    private RestartReason(int value, String name) {
        super(value, "RESTARTREASON." + name);
    }
}
