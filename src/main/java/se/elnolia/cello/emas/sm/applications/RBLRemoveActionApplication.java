/*
 * Describes the confirmation dialog for removing a configuration version from the rollback list.
 * It names the controller and view classes by string and supplies bundle names, title, message and
 * error keys. It also marks the application as a singleton and turns help off.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.mgr.AbstractConfirmApplication;

/**
 * Confirmation application for removing a configuration version from the rollback list.
 * The CV name is passed to the Controller as parameter
 */
public class RBLRemoveActionApplication extends AbstractConfirmApplication {

  public String getApplicationControllerClassName() {
    return "se.elnolia.cello.emas.sm.applications.RBLRemoveActionController";
  }

  public String getApplicationViewClassName() {
    return "se.elnolia.cello.support.mgr.ConfirmApplicationView";
  }

  public String getEnvironmentBundleName() {
    return "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage";
  }

  /**
   * A set system property takes precedence over the default, so with no property this returns the
   * same bundle as the environment bundle.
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
    String bundleName = System.getProperty(
        "emas.sm.help.properties",
        "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
    return bundleName;
  }

  public boolean isSingleton() {
    return true;
  }

  public String getConfirmTitle() {
    return "SOFTWARE_MANAGER_CONFIRMATION_TITLE";
  }

  /**
   * The controller's init sets this same key again, with the CV name as its argument.
   */
  public String getConfirmMessage() {
    return "RBL_REMOVE_CONFIRMATION";
  }

  public String getHelpTag() {
    return "";
  }

  /**
   * The same key is returned for every exception; e is not inspected.
   */
  @Override
  public String getErrorMessage(Exception e) {
    return "ERROR_SET";
  }

  public String getErrorTitle(Exception e) {
    return "ERROR_MESSAGE_BOX_TITLE";
  }

  /**
   * Matches the empty help tag returned above.
   */
  public boolean helpButtonNeeded() {
    return false;
  }
}
