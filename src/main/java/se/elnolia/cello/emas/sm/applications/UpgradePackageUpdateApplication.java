/*
 * Declares the confirmation application for the update action on an upgrade package. It pairs the
 * shared ConfirmApplicationView with UpgradePackageUpdateController and supplies language-key
 * strings for the confirm dialog and for errors. Bundle names are read from the same system
 * properties, with the same defaults, as the PIU type install application, and each chosen name is
 * traced.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplication;

/**
 * The application for Update. This app provides the confimation dialog for the
 * update operation.
 */
public class UpgradePackageUpdateApplication extends AbstractConfirmApplication {

	@Override
	public String getApplicationViewClassName() {
		return "se.elnolia.cello.support.mgr.ConfirmApplicationView";
	}

	@Override
	public String getApplicationControllerClassName() {
		return "se.elnolia.cello.emas.sm.applications.UpgradePackageUpdateController";
	}

	@Override
	public String getEnvironmentBundleName() {
		return null;
	}

	@Override
	public String getLanguageBundleName() {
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

	@Override
	public String getHelpBundleName() {
		String bundleName = System.getProperty("emas.sm.help.properties",
				"se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}

	@Override
	public String getConfirmTitle() {
		return "UP_UPDATE_CONFIRM_TITLE";
	}

	@Override
	public String getConfirmMessage() {
		return "UP_UPDATE_CONFIRM_SIMPLE_MSG";
	}

	/**
	 * The same key is returned whatever the exception, so every failure shows one message, and the
	 * error title is always GSL_ERROR.
	 */
	@Override
	public String getErrorMessage(Exception e) {
		return "UP_UPDATE_ERROR_MSG";
	}

	@Override
	public String getErrorTitle(Exception e) {
		return "GSL_ERROR";
	}
}
