package se.elnolia.cello.support.mgr.cellomom;

/**
 * Stand-in for the node model's defaults of the supported upgrade types, used until the node has
 * answered readSupportedUpgradeTypesStatus: every type is offered.
 */
public class SupportedUpgradeTypesStatusData {

    public static final Boolean REBOOTNODEUPGRADE_DEFAULT = Boolean.TRUE;
    public static final Boolean UPDATE_DEFAULT = Boolean.TRUE;
    public static final Boolean UPGRADE_DEFAULT = Boolean.TRUE;
}
