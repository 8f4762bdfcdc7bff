/*
 * Configures a confirm-style application for setting the license emergency state. It supplies the
 * shared bundle names with system-property overrides, the generic confirm view, the controller
 * that performs the action, and the message keys for the confirm prompt and for errors.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplication;

public class LicenseSetEmergencyStateApplication extends AbstractConfirmApplication {
    //
    // Methods
    //

    public boolean helpButtonNeeded() {
        //
        // No need for the help button; the MO help button is used instead.
        //
        return false;
    }

    /**
     * The MO help button takes the place of the standard help button, which helpButtonNeeded turns
     * off.
     */
    public boolean moHelpButtonNeeded() {
        return true;
    }

    public String getLanguageBundleName() {
        String bundleName = System.getProperty("emas.sm.language.properties", "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");

        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    public String getToolTipBundleName() {
        String bundleName = System.getProperty("emas.sm.tooltip.properties", "se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");

        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    public String getHelpBundleName() {
        String bundleName = System.getProperty("emas.sm.help.properties", "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");

        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    public String getApplicationViewClassName() {
        // Uses the generic confirm view from the support package rather than a view from this
        // package.
        return "se.elnolia.cello.support.mgr.ConfirmApplicationView";
    }

    public String getEnvironmentBundleName() {
        return null;
    }

    public String getApplicationControllerClassName() {
        return "se.elnolia.cello.emas.sm.applications.LicenseSetEmergencyStateController";
    }

    /**
     * This is the first prompt; the controller asks again with the
     * SET_EMERGENCY_STATE_CONFIRM_MSG2 and SET_EMERGENCY_STATE_CONFIRM_TITLE2 keys before acting.
     */
    public String getConfirmTitle() {
        return "SET_EMERGENCY_STATE_CONFIRM_TITLE";
    }

    public String getConfirmMessage() {
        return "SET_EMERGENCY_STATE_CONFIRM_MSG";
    }
    
	public String getMOHelpName(){
		return "Licensing";
	}
	
	
	/**
	 * Allows each application to have own specific messages for different errors
	 * @param exception
	 * @return String containing the error message
	 */
	@Override
	public String getErrorMessage(Exception exception) {
		// The exception is ignored, so every error gets the same message key; getErrorTitle does
		// the same for the title.
		return "SET_EMERGENCY_STATE_ERROR_MSG";
	}

	public String getErrorTitle(Exception exception) {
		return "SET_EMERGENCY_STATE_ERROR_TITLE";
	}

}
