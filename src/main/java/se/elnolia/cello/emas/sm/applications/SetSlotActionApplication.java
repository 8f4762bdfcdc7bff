/*
 * Ties the slot-setting application to its controller and an invisible view, and names the
 * resource bundles it loads. The language, tooltip and help bundle names can each be overridden
 * through a system property, falling back to a built-in name when the property is unset.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

public class SetSlotActionApplication extends AbstractApplication {

  @Override
  public String getApplicationControllerClassName() {
    return "se.elnolia.cello.emas.sm.applications.SetSlotActionController";
  }


  @Override
  public String getApplicationViewClassName() {
    return "se.elnolia.cello.emas.sm.applications.InvisibleView";
  }


  @Override
  public String getEnvironmentBundleName() {
    // Unlike the language bundle, the environment bundle name has no system-property override and
    // always uses the default language bundle.
    return "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage";

  }


  @Override
  public String getLanguageBundleName() {
    String bundleName = System.getProperty("emas.sm.language.properties",
        "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");
    return bundleName;
  }


  @Override
  public String getToolTipBundleName() {
    String bundleName = System.getProperty("emas.sm.tooltip.properties",
        "se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");
    return bundleName;
  }


  public String getHelpBundleName() {
    String bundleName = System.getProperty("emas.sm.help.properties",
        "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
    return bundleName;
  }


  @Override
  public boolean isSingleton() {
    return false;
  }
}
