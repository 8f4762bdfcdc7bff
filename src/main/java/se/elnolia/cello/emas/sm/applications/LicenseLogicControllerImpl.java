package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;

/**
 * A wrapper class for the Licensing MO(s). Connects to the actual proxy beans that
 * implement the business logic for the LicensePropertiesApplication, LicenseUpdateKeyFileApplication and
 * the LicenseSetEmergencyStateApplication.
 */
public class LicenseLogicControllerImpl implements LicenseLogicController {
    private static final String CLASS_NAME = "LicenseLogicControllerImpl";

    //
    // Constructors
    //
    public LicenseLogicControllerImpl() throws CSException {
        //
        // Create a proxy for the Licensing MO
        //
        theLicensingMo = new MOProxy(getLicensingMoLDN());
    }

    //
    // Methods
    //
    public void actionSetEmergencyState() throws CSException {
        Log.logNotify("LicenseLogicControllerImpl.actionSetEmergencyState()");
        
        // The action takes no arguments but still needs an empty array, not null.
        NameValue[] aDummyArgs = new NameValue[0];
        theLicensingMo.action(SET_EMERGENCY_STATE, aDummyArgs);
    }

    public void actionUpdateLicenseKeyFile(String userId, String password, String ipAddress, String sFile)
            throws CSException {
        Log.logNotify("LicenseLogicControllerImpl.actionUpdateLicenseKeyFile()");
        
        // Parameter names must match what the updateLicenseKeyFile action expects; the order here
        // is the order sent.
        NameValue[] aArgs = new NameValue[4];
        aArgs[0] = new NameValue("userId", userId);
        aArgs[1] = new NameValue("password", password);
        aArgs[2] = new NameValue("ipAddress", ipAddress);
        aArgs[3] = new NameValue("sFile", sFile);
        theLicensingMo.action(UPDATE_LICENSE_KEY_FILE, aArgs);
    }

    public Struct getEmergencyStateInfo() throws CSException {
        Log.logNotify("LicenseLogicControllerImpl.getEmergencyStateInfo()");
        
        Struct emergencyStateInfo = (Struct) theLicensingMo.getAttribute(EMERGENCY_STATE_INFO);
        // A null attribute is turned into an exception so callers never receive null.
        if (emergencyStateInfo == null) {
            throw new CSException("The struct emergencyStateInfo of the Licensing MO is null.");
        }

        return emergencyStateInfo;
    }

    public String getLicenseFileUrl() throws CSException {
        Log.logNotify("LicenseLogicControllerImpl.getLicenseFileUrl()");
        
        String licenseFileUrl = (String) theLicensingMo.getAttribute(LICENSE_FILE_URL);
        if (licenseFileUrl == null) {
            throw new CSException("The attribute licenseFileUrl of the Licensing MO is null.");
        }

        return licenseFileUrl;
    }

    public String getLicensingMoLDN() throws CSException {
        Log.logNotify("LicenseLogicControllerImpl.getLicensingMoLDN()");
        
        String licensingLDN = null;

        //
        // Get the system function MO. We assume that there
        // is only one system function under the ME mo.
        //
        MOProxy theSystemFunctionMO = new MOProxy("ManagedElement=1,SystemFunctions=1");

        //
        // Get licensing. We assume that there is only
        // one licensing mo under system function.
        //
        MOProxy[] children = theSystemFunctionMO.getChildren(-1, "Licensing", "");
        if (children.length > 0) {
            licensingLDN = children[0].getDN();
        } else {
            throw new CSException("Licensing was not found as a child of ManagedElement=1,SystemFunctions=1 as expected.");
        }

        return licensingLDN;
    }

    //
    // Fields
    //
    MOProxy theLicensingMo = null;
}
