package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the auto-configuration choice of a restore; the node holds them as Integer codes.
 */
public class CVAutoConfigurationInformation extends Enumeration {
    public static final CVAutoConfigurationInformation ON = new CVAutoConfigurationInformation(0, "ON");
    public static final CVAutoConfigurationInformation OFF = new CVAutoConfigurationInformation(1, "OFF");
    public static final CVAutoConfigurationInformation AS_CONFIGURED = new CVAutoConfigurationInformation(2, "AS_CONFIGURED");

    private CVAutoConfigurationInformation(int value, String name) {
        super(value, "CVAUTOCONFIGURATIONINFORMATION." + name);
    }
}
