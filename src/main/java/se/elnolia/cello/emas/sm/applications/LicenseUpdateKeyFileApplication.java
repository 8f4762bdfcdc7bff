/*
 * Describes the license key file update application to the framework. It gives three resource
 * bundle names, each of which a system property can override, no environment bundle, and the class
 * names of its view and controller.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

public class LicenseUpdateKeyFileApplication extends AbstractApplication {
    //
    // Methods
    //
    @Override
    public String getLanguageBundleName() {
        // Uses the same property keys and defaults as the other license applications here, so one
        // system property setting redirects all of them.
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

    public String getHelpBundleName() {
        String bundleName = System.getProperty("emas.sm.help.properties", "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");

        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    public String getApplicationViewClassName() {
        return "se.elnolia.cello.emas.sm.applications.LicenseUpdateKeyFileView";
    }

    /**
     * Returns null, as the other license applications do, so no environment bundle name is given.
     */
    public String getEnvironmentBundleName() {
        return null;
    }

    public String getApplicationControllerClassName() {
        return "se.elnolia.cello.emas.sm.applications.LicenseUpdateKeyFileController";
    }

}
