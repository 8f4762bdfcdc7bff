/*
 * Supplies the framework with the view and controller class names for the emergency state
 * properties window, along with its resource bundle names. Text, tooltip and help bundles come
 * from system properties with fixed defaults, and each chosen name is written to the trace log. No
 * environment bundle is given, so getEnvironmentBundleName returns null.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

/**
 * EmergencyStatePropertiesApplication
 *
 * <b>General description:</b> The application is used for viewing
 * the emergency state information of the Licensing MO.
 */
public class EmergencyStatePropertiesApplication extends AbstractApplication
{

	public String getApplicationViewClassName(){
		return "se.elnolia.cello.emas.sm.applications.EmergencyStatePropertiesView";
	}

	public String getApplicationControllerClassName() {
		return "se.elnolia.cello.emas.sm.applications.EmergencyStatePropertiesController";
	}

	public String getEnvironmentBundleName() {
		return null;
	}

	public String getLanguageBundleName(){
		// System.getProperty falls back to the default when the property is unset, so the language
		// bundle can be swapped without a code change.
		String bundleName = System.getProperty(
				"emas.sm.language.properties",
				"se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");
		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}

	public String getToolTipBundleName(){
		String bundleName = System.getProperty(
				"emas.sm.tooltip.properties",
				"se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");
		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}

	public String getHelpBundleName(){
		String bundleName = System.getProperty(
				"emas.sm.help.properties",
				"se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}
}
