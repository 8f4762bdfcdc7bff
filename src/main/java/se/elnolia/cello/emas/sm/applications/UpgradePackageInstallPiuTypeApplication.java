/*
 * Declares the single-instance application that opens the PIU type install dialog, naming its view
 * and controller classes as strings for the framework to create. Language, tooltip and help bundle
 * names come from system properties, with built-in defaults when a property is unset, and each
 * chosen name is traced. No environment bundle is supplied.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

public class UpgradePackageInstallPiuTypeApplication extends AbstractApplication {

    @Override
    public String getApplicationViewClassName() {
        return "se.elnolia.cello.emas.sm.applications.UpgradePackagePiuTypeView";
    }

    @Override
    public String getApplicationControllerClassName() {
        return "se.elnolia.cello.emas.sm.applications.UpgradePackagePiuTypeController";
    }

    @Override
    public String getEnvironmentBundleName() {
        return null;
    }

    @Override
    public String getLanguageBundleName() {
        // Setting emas.sm.language.properties replaces the whole bundle name, not just part of it.
        String bundleName = System.getProperty("emas.sm.language.properties", "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");
        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    @Override
    public String getToolTipBundleName() {
        String bundleName = System.getProperty("emas.sm.tooltip.properties", "se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");
        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    @Override
    public String getHelpBundleName() {
        String bundleName = System.getProperty("emas.sm.help.properties", "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }
}
