/*
 * Defines three fixed selection values (soft, hard and cancel) on top of the shared Enumeration
 * base class, with lookup by number or by name.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * A class containing an enum for selecting hard or soft.
 */
class HardSoftSelection extends Enumeration {

    //
    // Enums.
    //
    public static final HardSoftSelection SOFT = new HardSoftSelection(0, "soft");
    public static final HardSoftSelection HARD = new HardSoftSelection(1, "hard");
    public static final HardSoftSelection CANCEL = new HardSoftSelection(2, "cancel");

    //
    // Constructor.
    //
    private HardSoftSelection(int aValue, String aName) {
        super(aValue, aName);
    }

    //
    // Methods
    //
    public static HardSoftSelection get(int aValue) {
        // Looks the value up through the base class's getEnum and casts it, so 0, 1 and 2 give
        // SOFT, HARD and CANCEL.
        return (HardSoftSelection) getEnum(aValue);
    }
    public static HardSoftSelection get(String aName) {
        return (HardSoftSelection) getEnum(aName);
    }

}
