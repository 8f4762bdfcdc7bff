package se.elnolia.cello.emas.sm.applications;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.proxy.CSException;

/**
 * Controller for the LicenseProperties class.
 */
public class LicensePropertiesController extends AbstractApplicationController {
    private static final String CLASS_NAME = "LicensePropertiesController";

    //
    // Methods
    //

    /**
     * Init method.
     */
    protected void init() {
        
        Log.logNotify("LicensePropertiesController.init()");
        
        try {
            licensingMO = new LicenseLogicControllerImpl();
            showWebPage(getKeyFileUrlFromLicenseMo());
        } catch (MalformedURLException mue) {
            //
            // The key file URL is not valid; inform the user.
            //
            showMessageDialog("KEY_FILE_URL_NOT_VALID_INFO_MSG",
                              null,
                              "INFO_MESSAGE_BOX_TITLE",
                              null,
                              JOptionPane.INFORMATION_MESSAGE,
                              null);

            // The finally block still runs after these returns and stops the application.
            return;
        } catch (CSException cse) {
            reportException(cse, "LICENSING_MO_ERROR_MSG", null);

            return;
        } finally {
            //
            // We don't need this dialog anymore. We shut it down.
            //
            getApplication().stopApplication();
        }
    }

    //
    // Help methods
    //

    /**
     * Get the key file URL from the licensing MO.
     * 
     * @return URL
     * @throws MalformedURLException, CSException
     */
    protected URL getKeyFileUrlFromLicenseMo() throws MalformedURLException, CSException {
        //
        // Get the URL string from the Licensing MO.
        //
        String licenseFileUrl = licensingMO.getLicenseFileUrl();

        //
        // Create the URL. If the string is not ok, then
        // a MalformedURLException is thrown.
        //
        return new URL(licenseFileUrl);
    }

    //
    // Fields
    //
    LicenseLogicController licensingMO = null;
}
