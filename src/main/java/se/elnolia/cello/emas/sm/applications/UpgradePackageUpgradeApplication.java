/*
 * Supplies the application framework with the class names of the upgrade dialog's view and
 * controller, and with the names of its resource bundles. The language, tooltip and help bundle
 * names can each be overridden by a system property, fall back to a built-in default, and are
 * traced to the log before being returned. No environment bundle is used, so that getter returns
 * null.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

public class UpgradePackageUpgradeApplication extends AbstractApplication {

	/**
	 * The view and controller are named as strings, so renaming or moving those classes is not
	 * checked by the compiler and must be mirrored here.
	 */
	public String getApplicationViewClassName() {
		return "se.elnolia.cello.emas.sm.applications.UpgradePackageUpgradeView";
	}

	public String getApplicationControllerClassName() {
		return "se.elnolia.cello.emas.sm.applications.UpgradePackageUpgradeController";
	}

	public String getEnvironmentBundleName() {
		return null;
	}
	
	@Override
    public String getLanguageBundleName(){
    	final String bundleName = System.getProperty("emas.sm.language.properties", "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");
		Log.trace("bundleName = "+ bundleName);
    	return bundleName;
    }

	@Override
	public String getToolTipBundleName(){
		final String bundleName = System.getProperty("emas.sm.tooltip.properties", "se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");
		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}

	public String getHelpBundleName(){
		final String bundleName = System.getProperty("emas.sm.help.properties", "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}

}
