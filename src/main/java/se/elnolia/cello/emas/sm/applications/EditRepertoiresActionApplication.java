/*
 * Describes the repertoire editing application. It names EditRepertoiresActionController as its
 * controller and uses an invisible view, because that controller opens its own RepertoireSelect
 * dialog. It also gives the SM language, tooltip and help bundle names.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

public class EditRepertoiresActionApplication extends AbstractApplication {
	public String getApplicationControllerClassName() {
		return "se.elnolia.cello.emas.sm.applications.EditRepertoiresActionController";
	}

	@Override
	public String getApplicationViewClassName() {
		// The view stays invisible because the visible window is the dialog started from the
		// controller's init.
		return "se.elnolia.cello.emas.sm.applications.InvisibleView";
	}

	@Override
	public String getEnvironmentBundleName() {
		return "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage";
	}

	public String getLanguageBundleName() {
		// Each bundle getter reads an emas.sm.* system property and returns the default SM bundle
		// name when that property is unset.
		String bundleName = System.getProperty("emas.sm.language.properties",
				"se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");
		return bundleName;
	}

	public String getToolTipBundleName() {
		String bundleName = System.getProperty("emas.sm.tooltip.properties",
				"se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");
		return bundleName;
	}

	/**
	 * Returns Resource Bundle for the Application's help texts. The same as getLanguageBundleName() just for the help texts.
	 * 
	 * @return Name of Resource Bundle
	 */
	public String getHelpBundleName() {
		String bundleName = System
				.getProperty("emas.sm.help.properties", "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
		return bundleName;
	}

}
