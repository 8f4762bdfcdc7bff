/*
 * Names the view and controller classes of the reliable program properties window and supplies its
 * resource bundle names. The environment bundle is fixed. The language, tooltip and help bundle
 * names each come from a system property, with a fixed default when the property is unset. Each
 * resolved name is traced to the log before it is returned.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

/**
 * Application descriptor for the reliable program properties window.
 */
public class ReliableProgramPropertiesApplication extends AbstractApplication
{
	
	public String getApplicationViewClassName() {
		return "se.elnolia.cello.emas.sm.applications.ReliableProgramPropertiesView";
	}

	public String getApplicationControllerClassName() { 
		return "se.elnolia.cello.emas.sm.applications.ReliableProgramPropertiesController";
	}
	
	public String getEnvironmentBundleName() {
		return "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage";
	}

	@Override
	public String getLanguageBundleName() {
		// For example, with emas.sm.language.properties unset, this returns SmviewLanguage, the
		// same bundle as the environment bundle.
		String bundleName = System.getProperty("emas.sm.language.properties", 
		         "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");  				
		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}

	@Override
	public String getToolTipBundleName() {
		String bundleName = System.getProperty("emas.sm.tooltip.properties", 
        "se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");  				
		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}
	
	public String getHelpBundleName() {
		String bundleName = System.getProperty("emas.sm.help.properties", 
        "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");  				
		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}
}
