package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplication;

/**
 * 
 * Application asking for confirmation before restarting the node.
 * 
 */
public class ConfigurationVersionRestartApplication extends AbstractConfirmApplication {

    /**
     * When this application is called this method will return the name of the
     * class that will be used to create the view.
     * 
     * @return name of the class that should be used to create the view
     */
    public String getApplicationViewClassName() {
        // Resolved by name at startup, so it must match the view class exactly.
        return "se.elnolia.cello.emas.sm.applications.ConfigurationVersionRestartView";
    }

    /**
     * When this application is called this method will return the name of the
     * class that will be used to create the controller.
     * 
     * @return name of the class that should be used to create the controller
     */
    public String getApplicationControllerClassName() {
        // Resolved by name like the view; keep it in step with the controller class.
        return "se.elnolia.cello.emas.sm.applications.ConfigurationVersionRestartController";
    }

    public String getEnvironmentBundleName() {
        // Fixed bundle with no system property override.
        return "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage";
    }

    /**
     * Returns the name of the language bundle to use. It can be overridden
     * with the system property emas.sm.language.properties.
     * 
     * @return name of the language bundle to use for this application
     */
    public String getLanguageBundleName() {
        // The system property overrides the default language bundle when it is set.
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

    public String getConfirmTitle() {
        // These are bundle keys, not the displayed text; they are translated through the language
        // bundle.
        return "CONFIRM_RESTART_TITLE";
    }

    public String getHelpTag() {
        // The view reads this through a cast to this class, so the tag applies only when this
        // application is the one running.
        return "SOFTWAREMANAGER_RESTARTCONFIGURATIONVERSION_BUTTON_HELP";
    }

    public String getConfirmMessage() {
        return "CONFIRM_RESTART_MSG";
    }

    @Override
    public String getErrorMessage(Exception e) {
        // Every exception maps to the same key; the exception is not inspected.
        return "ERROR_SET";
    }

    public String getErrorTitle(Exception e) {
        return "ERROR_MESSAGE_BOX_TITLE";
    }
}
