package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplication;

/**
 * This class is the application class for the UpgradePackage deletion
 * 
 */
public class UpgradePackageDeleteApplication extends AbstractConfirmApplication {
	
    /**
     * Class name of the application view associated with the application.
     * For the UpgradePackage deletion, use the standard confirmation dialog.
     */
    public String getApplicationViewClassName() 
    {
        // Reuses the generic confirm dialog.
        return "se.elnolia.cello.support.mgr.ConfirmApplicationView";
    }

    /**
     * Class name of the application controller associated with the application.
     */
    public String getApplicationControllerClassName() 
    {
        return "se.elnolia.cello.emas.sm.applications.UpgradePackageDeleteController";
    }

	/**
	 * Name of the bundle containing environment specific strings. This may be null 
	 * if there are no environment specific strings.
	 */
	public String getEnvironmentBundleName() 
	{
		return null;
	}

    /**
     * Name of the bundle containing language-specific strings, formatted like this:<br>
     * <i>"se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage"</i>
     */
    public String getLanguageBundleName() {
		// Getting bundle name as system property
	    String bundleName = System.getProperty(SoftwareManagementConstants.LANGUAGE_BUNDLE_KEY,
	    		SoftwareManagementConstants.LANGUAGE_BUNDLE_DEFAULT);
	    Log.trace("bundleName = " + bundleName);
	    return bundleName;
    }

  	/**
    * Name of the bundle containing tool-tip strings, formatted like this:<br>
    * <i>"se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip"</i>
    */
    public String getToolTipBundleName() {
        	// Getting bundle name as system property
    	String bundleName = System.getProperty(SoftwareManagementConstants.TOOLTIP_BUNDLE_KEY,
    			SoftwareManagementConstants.TOOLTIP_BUNDLE_DEFAULT);
    	Log.trace("bundleName = " + bundleName);
    	return bundleName;
    }

    /**
     * Name of the bundle containing help text strings, defaults to
     * <i>"se.elnolia.cello.emas.sm.applications.resources.help.SmHelp"</i>
     */
    public String getHelpBundleName() {
		// Getting bundle name as system property
	    String bundleName = System.getProperty(SoftwareManagementConstants.HELP_BUNDLE_KEY,
	    		SoftwareManagementConstants.HELP_BUNDLE_DEFAULT);
	    Log.trace("bundleName = " + bundleName);
	    return bundleName;
    }
    
    /**
     * Gets message key string of the title of the confirm message.
     *
     * @return String
     */
    public String getConfirmTitle() {
        return "UP_DELETE_CONFIRM_TITLE";
    }

    /**
     * Hides the help button; getHelpTag also returns an empty tag.
     */
    public boolean helpButtonNeeded() {
        return false;
    }
    
    /**
     * Gets message key string of the confirm message.
     *
     * @return String
     */
    public String getConfirmMessage() {
        return "UP_DELETE_MESSAGE";
    }

    /**
     * Gets help tag.
     *
     * @return String
     */
    public String getHelpTag() {
        // Empty, because no help button is shown.
        return "";
    }

    /**
     *  Returns error message key according to the exception <code>e</code>.
     */
    public String getErrorMessage(Exception e) {
		// The same key is returned whatever the exception.
		return "UP_DELETE_ERROR_MSG";
    }
 
    /**
     *  Returns error title key according to the exception <code>e</code>.
     */
    public String getErrorTitle(Exception e) {
        return "GSL_ERROR";
    }
    
}
