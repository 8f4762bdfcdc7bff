package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplication;

/**
 * This is the application associated with the confirmation of upgrade install.
 * It's the definition of the application.
 * 
 */
public class UpgradePackageConfirmApplication extends AbstractConfirmApplication {
  /**
   *  Constructor.
   */
  public UpgradePackageConfirmApplication() {
    super();
  }

  /**
   * Class name of the application view associated with the application.
   */
  public String getApplicationViewClassName() {
    // Reuses the generic confirm view; only the controller is specific to this application.
    return "se.elnolia.cello.support.mgr.ConfirmApplicationView";
  }

  /**
   * Class name of the application controller associated with the application.
   */
  public String getApplicationControllerClassName() {
    // Must name a class extending AbstractConfirmApplicationController.
    return "se.elnolia.cello.emas.sm.applications.UpgradePackageConfirmController";
  }

  /**
   * Name of the bundle containing environment specific strings. This may be null 
   * if there are no environment specific strings.
   */
  public String getEnvironmentBundleName() {
    // No environment bundle is used.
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
      // Bundle lookup is the same as in UpgradePackageApplication, so all of them share one set of
      // property keys.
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
    // Return values here are bundle keys, not display text.
    return "UP_CONFIRM_CONFIRM_TITLE";
  }

  /**
   * Gets message key string of the confirm message.
   *
   * @return String
   */
  public String getConfirmMessage() {
    return "UP_CONFIRM_CONFIRM_SIMPLE_MSG";
  }

  /**
   * Gets help tag.
   *
   * @return String
   */
  public String getHelpTag() {
    // Help tag used when the confirm dialog's help button is pressed.
    return "SOFTWAREMANAGER_CONFIRMUPGRADEPACKAGE_BUTTON_HELP";
  }

  /**
   * Returns error message key according to the exception <code>e</code>.
   */
  public String getErrorMessage(Exception e) {
    // The same key is returned whatever the exception.
    return "UP_CONFIRM_ERROR_MSG";
  }

  /**
   * Returns error title key according to the exception <code>e</code>.
   */
  public String getErrorTitle(Exception e) {

    // The same key is returned whatever the exception.
    return "GSL_ERROR";
  }
}
