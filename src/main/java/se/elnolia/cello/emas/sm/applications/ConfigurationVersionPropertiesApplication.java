package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

/**
 * Application giving the possibility to do different actions on a
 * ConfigurationVersion Managed Object.
 * 
 */
public class ConfigurationVersionPropertiesApplication extends AbstractApplication {

    /**
     * When this application is called this method will return the name of the
     * class that will be used to create the view.
     * 
     * @return name of the class that should be used to create the view
     */
    public String getApplicationViewClassName() {
        // The framework loads the view by this fully qualified name, so renaming or moving the
        // view class must be matched here.
        return "se.elnolia.cello.emas.sm.applications.ConfigurationVersionPropertiesView";
    }

    /**
     * When this application is called this method will return the name of the
     * class that will be used to create the controller.
     * 
     * @return name of the class that should be used to create the controller
     */
    public String getApplicationControllerClassName() {
        // Looked up by name like the view, so the string must track the controller's package and
        // class name.
        return "se.elnolia.cello.emas.sm.applications.ConfigurationVersionPropertiesController";
    }

    /**
     * The environment bundle is fixed and, unlike the language bundle, ignores the
     * emas.sm.language.properties override.
     */
    public String getEnvironmentBundleName() {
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
        // The system property wins when set; otherwise the default bundle is used, so the override
        // has to name a bundle on the classpath.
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
        String bundleName = System.getProperty("emas.sm.help.properties",
                "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    /**
     * Returns if this application is a singleton application or not. If an
     * application is a singleton application, only one instance of this
     * application can run at the same time.
     * 
     * @return true if the application should be registered as a singleton. Only
     *         one instance of the application can run at the same time if an
     *         application is registered as a singleton. false if the
     *         application is a optional and any number of instances of it can
     *         run at the same time.
     */
    public boolean isSingleton() {
        // Returning false lets several properties windows be open at once, one per configuration
        // version.
        return false;
    }

}
