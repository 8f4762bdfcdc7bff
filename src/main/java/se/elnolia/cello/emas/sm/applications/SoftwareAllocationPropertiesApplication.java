package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

/**
 * The application for the software allocation properties.
 */
public class SoftwareAllocationPropertiesApplication extends AbstractApplication {	
	/**
	 * Gets the view class name
	 */
	public String getApplicationViewClassName() {
		return "se.elnolia.cello.emas.sm.applications.SoftwareAllocationPropertiesView";
	}
	
	
	/**
	 * Gets the controller class name
	 */
	public String getApplicationControllerClassName() {
		return "se.elnolia.cello.emas.sm.applications.SoftwareAllocationPropertiesController";
	}
	
	
	/**
	 * No environment bundle is used.
	 */
	public String getEnvironmentBundleName() {
		return null;
	}
	
	
	/**
	 * Gets the bundle name
	 * @return Bundle name
	 */
	public String getLanguageBundleName() {
		// A system property can replace the language bundle; the named class is the default.
		String bundleName = System.getProperty("emas.sm.language.properties","se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");
		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}
	
	
	/**
	 * Gets the bundle name
	 * @return The bundle name
	 */
	public String getToolTipBundleName() {
		// A system property can replace the tooltip bundle.
		String bundleName = System.getProperty("emas.sm.tooltip.properties","se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");
		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}

	/**
	 * Gets the bundle name
	 * @return The bundle name
	 */
	public String getHelpBundleName() {
	    // A system property can replace the help bundle.
	    String bundleName = System.getProperty("emas.sm.help.properties", "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
	    Log.trace("bundleName = " + bundleName);
	    return (bundleName);
	}	
}
