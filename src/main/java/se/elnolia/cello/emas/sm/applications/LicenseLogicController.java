package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.Struct;

/**
 * A wrapper class for the Licensing MO(s). Connects the application controller with the MO proxies that
 * implement the business logic for the LicensePropertiesApplication, LicenseUpdateKeyFileApplication and
 * the LicenseSetEmergencyStateApplication.
 */
public interface LicenseLogicController extends LogicController {
    //
    // Attribute and action names
    //
    public String LICENSE_FILE_URL = "licenseFileUrl";
    public String EMERGENCY_STATE_INFO = "emergencyStateInfo";
    public String SET_EMERGENCY_STATE = "setEmergencyState";
    public String UPDATE_LICENSE_KEY_FILE = "updateLicenseKeyFile";

    //
    // Methods
    //
    public String getLicenseFileUrl() throws CSException;
    public Struct getEmergencyStateInfo() throws CSException;
    public void actionSetEmergencyState() throws CSException;
    /**
     * All four arguments are passed to the MO as named parameters under these same names.
     */
    public void actionUpdateLicenseKeyFile(String userId, String password, String ipAddress, String sFile) throws CSException;
}
