package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the additional information of a configuration version action result; the node holds them as Integer codes.
 */
public class CVActionResultInformation extends Enumeration {
    public static final CVActionResultInformation ACTION_RESTORE_IS_NOT_ALLOWED = new CVActionResultInformation(0, "ACTION_RESTORE_IS_NOT_ALLOWED");
    public static final CVActionResultInformation ACTION_FORCED_RESTORE_IS_ALLOWED = new CVActionResultInformation(1, "ACTION_FORCED_RESTORE_IS_ALLOWED");
    public static final CVActionResultInformation ACTION_FORCED_RESTORE_IS_NOT_ALLOWED = new CVActionResultInformation(2, "ACTION_FORCED_RESTORE_IS_NOT_ALLOWED");
    public static final CVActionResultInformation CONFIGURATION_VERSION_NOT_FOUND = new CVActionResultInformation(3, "CONFIGURATION_VERSION_NOT_FOUND");
    public static final CVActionResultInformation CONFIGURATION_VERSION_ALREADY_EXISTS = new CVActionResultInformation(4, "CONFIGURATION_VERSION_ALREADY_EXISTS");
    public static final CVActionResultInformation FTP_SERVER_DATA_INCOMPLETE = new CVActionResultInformation(5, "FTP_SERVER_DATA_INCOMPLETE");
    public static final CVActionResultInformation FILE_NAMED_AFTER_CONFIGURATION_VERSION = new CVActionResultInformation(6, "FILE_NAMED_AFTER_CONFIGURATION_VERSION");

    private CVActionResultInformation(int value, String name) {
        super(value, "CVACTIONRESULTINFORMATION." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static CVActionResultInformation get(Object code) {
        return (CVActionResultInformation) getEnum(code);
    }
}
