/*
 * Describes the license properties application to the framework. It gives the names of the
 * resource bundles to load, each of which a system property can override, and the class names of
 * its view and controller.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

public class LicensePropertiesApplication extends AbstractApplication {

    @Override
    public String getLanguageBundleName() {
        // If the emas.sm.language.properties system property is unset, the built-in SmviewLanguage
        // name is used; the chosen name is traced either way.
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
        return "se.elnolia.cello.emas.sm.applications.LicensePropertiesView";
    }

    public String getEnvironmentBundleName() {
        return null;
    }

    /**
     * This controller reads the key file URL from the Licensing MO, opens it, and then stops the
     * application whether or not that worked.
     */
    public String getApplicationControllerClassName() {
        return "se.elnolia.cello.emas.sm.applications.LicensePropertiesController";
    }
}
