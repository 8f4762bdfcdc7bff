/*
 * Sets up the confirmation dialog shown before a software allocation is deleted. It names
 * DeleteSwAllocationActionController as the controller that does the deletion and the shared
 * ConfirmApplicationView as the view. It also names the SM resource bundles. The title, message
 * and error getters return bundle keys, not the text that is displayed.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.mgr.AbstractConfirmApplication;

public class DeleteSwAllocationActionApplication extends AbstractConfirmApplication {

	/**
	 * getApplicationControllerClassName() returns className of
	 * DeleteSwAllocationActionController
	 */
	@Override
	public String getApplicationControllerClassName() {
		return "se.elnolia.cello.emas.sm.applications.DeleteSwAllocationActionController";
	}

	@Override
	public String getApplicationViewClassName() {
		return "se.elnolia.cello.support.mgr.ConfirmApplicationView";
	}

	@Override
	public String getEnvironmentBundleName() {
		return "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage";
	}

	@Override
	public String getLanguageBundleName() {
		// The language bundle can be overridden with the emas.sm.language.properties system
		// property; when that is unset it falls back to SmviewLanguage, the same bundle
		// getEnvironmentBundleName returns.
		String bundleName = System.getProperty("emas.sm.language.properties",
				"se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");
		return bundleName;
	}

	@Override
	public String getToolTipBundleName() {
		String bundleName = System.getProperty("emas.sm.tooltip.properties","se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");
		return bundleName;
	}

	@Override
	public String getHelpBundleName() {
		String bundleName = System.getProperty("emas.sm.help.properties",
				"se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
		return bundleName;
	}

	@Override
	public boolean isSingleton() {
		return true;
	}

	/**
	 * Override the default Confirm title
	 */
	@Override
	public String getConfirmTitle() {
		return "SOFTWARE_MANAGER_CONFIRMATION_TITLE";
	}

	@Override
	public String getHelpTag() {
		// The help tag is empty, which matches helpButtonNeeded returning false.
		return "";
	}

	@Override
	public String getConfirmMessage() {
		return "DELETE_SWALLOCATION_CONFIRMATION";
	}

	@Override
	public String getErrorMessage(Exception e) {
		// Every exception maps to the same ERROR_SET key because the exception argument is
		// ignored; getErrorTitle does the same.
		return "ERROR_SET";
	}

	@Override
	public String getErrorTitle(Exception e) {
		return "ERROR_MESSAGE_BOX_TITLE";
	}

	@Override
	public boolean helpButtonNeeded() {
		return false;
	}

}
