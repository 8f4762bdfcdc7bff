package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

/**
 * Application setting a ConfigurationVersion as startable.
 */
public class ConfigurationVersionSetStartableApplication extends AbstractApplication {

    /**
     * No window is shown; all the work happens in the controller's init.
     */
    public String getApplicationViewClassName() {

        // A visible view is not required, so an invisible one is used
        return "se.elnolia.cello.emas.sm.applications.InvisibleView";
    }

    public String getApplicationControllerClassName() {
        // Loaded by name, so it must match the controller class.
        return "se.elnolia.cello.emas.sm.applications.ConfigurationVersionSetStartableController";

    }

    public String getEnvironmentBundleName() {
        // Fixed bundle; only the language, tooltip and help bundles honour system properties.
        return "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage";
    }

    /**
     * Returns the name of the language bundle to use. It can be overridden
     * with the system property emas.sm.language.properties.
     * 
     * @return name of the language bundle to use for this application
     */
    @Override
    public String getLanguageBundleName() {
        // The system property overrides the default when it is present.
        String bundleName = System.getProperty(
                "emas.sm.language.properties",
                "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");
        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    /**
     * Returns the name of the tooltip bundle to use. It can be overridden
     * with the system property emas.sm.tooltip.properties.
     * 
     * @return name of the tooltip bundle to use for this application
     */
    @Override
    public String getToolTipBundleName() {
        String bundleName = System.getProperty(
                "emas.sm.tooltip.properties",
                "se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");
        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    /**
     * Returns the name of the help bundle to use. It can be overridden with
     * the system property emas.sm.help.properties.
     * 
     * @return name of the help bundle to use for this application
     */
    public String getHelpBundleName() {
        // Same override pattern as the other bundles, using emas.sm.help.properties.
        String bundleName = System.getProperty("emas.sm.help.properties",
                "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }
}
