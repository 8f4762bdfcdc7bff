package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

/**
 * This is the application associated with the upgrade install.
 * It's the definition of the application.
 * 
 */
public class UpgradePackageInstallApplication extends AbstractApplication {

  /**
   * Class name of the application view associated with the application.
   */
  public String getApplicationViewClassName() {
    return "se.elnolia.cello.emas.sm.applications.UpgradePackageInstallView";
  }

  /**
   * Class name of the application controller associated with the application.
   */
  public String getApplicationControllerClassName() {
    // Must match the install controller's fully qualified class name.
    return "se.elnolia.cello.emas.sm.applications.UpgradePackageInstallController";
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
      // System property emas.sm.language.properties, if set, overrides the default bundle.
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

}
