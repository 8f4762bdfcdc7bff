/*
 * Names the controller and view classes that the application framework loads for editing the slots
 * of a software allocation, along with the resource bundles it uses for text, tooltips and help.
 * System properties can override the language, tooltip and help bundle names. The environment
 * bundle is fixed to the language bundle default.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

public class EditSlotsActionApplication extends AbstractApplication {

    public String getApplicationControllerClassName() 
    {
        return ("se.elnolia.cello.emas.sm.applications.EditSlotsActionController");   
    }

    public String getApplicationViewClassName()
    {
    	return "se.elnolia.cello.emas.sm.applications.InvisibleView";
    }

    public String getEnvironmentBundleName() 
    {
    	return "se.elnolia.cello.emas.sm.applications" +
    	".resources.language.SmviewLanguage";
    }
    
   
	/**
	 * System.getProperty returns the default name when the property is unset.
	 */
	public String getLanguageBundleName() {
		String bundleName = System.getProperty(
				"emas.sm.language.properties",
				"se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");
		return bundleName;
	}

	public String getToolTipBundleName() {
		String bundleName = System.getProperty(
				"emas.sm.tooltip.properties",
				"se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");
		return bundleName;
	}

	public String getHelpBundleName() {
		String bundleName = System
				.getProperty(
						"emas.sm.help.properties",
						"se.elnolia.cello.emas.sm.applications"
								+ ".resources.help.SmHelp");
		return bundleName;
	}
}
