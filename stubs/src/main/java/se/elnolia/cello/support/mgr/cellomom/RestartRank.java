package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the rank of a node restart; the node holds them as Integer codes.
 */
public class RestartRank extends Enumeration {
    public static final RestartRank RESTART_WARM = new RestartRank(0, "RESTART_WARM");
    public static final RestartRank RESTART_REFRESH = new RestartRank(1, "RESTART_REFRESH");
    public static final RestartRank RESTART_COLD = new RestartRank(2, "RESTART_COLD");
    public static final RestartRank RESTART_COLDWTEST = new RestartRank(3, "RESTART_COLDWTEST");

    private RestartRank(int value, String name) {
        super(value, "RESTARTRANK." + name);
    }
}
