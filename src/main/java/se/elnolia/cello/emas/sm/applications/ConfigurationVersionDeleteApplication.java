package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplication;

/**
 * A confirm dialog for deleting a configuration version; the controller chooses the message.
 */
public class ConfigurationVersionDeleteApplication extends AbstractConfirmApplication {

    /**
     * Retrieves the fully qualified class name of the view class (used to
     * instantiate the view).
     *
     * @return The fully qualified class name, as a String.
     */
    public String getApplicationViewClassName() {
        // Uses the generic confirm view; only the messages differ.
        return "se.elnolia.cello.support.mgr.ConfirmApplicationView";
    }

    /**
     * Retrieves the fully qualified class name of the controller class (used to
     * instantiate the controller).
     *
     * @return The fully qualified class name, as a String.
     */
    public String getApplicationControllerClassName() {
        // The controller is resolved by this name, so renaming that class requires changing it
        // here.
        return "se.elnolia.cello.emas.sm.applications.ConfigurationVersionDeleteController";
    }

    /**
     * Retrieves the fully qualified name of the environment properties file for
     * the application.
     *
     * @return The name, as a String.
     */
    public String getEnvironmentBundleName() {
        // Unlike the other dialogs, the environment bundle here is the language bundle.
        return "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage";
    }

    /**
     * Retrieves the language bundle name, overridable by a system property.
     *
     * @return The name, as a String.
     */
    public String getLanguageBundleName() {
        // The system property overrides the default language bundle.
        String bundleName = System.getProperty("emas.sm.language.properties","se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");
        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    /**
     * Retrieves the fully qualified name of the tool tip language properties
     * file for the application.
     *
     * @return The name, as a String.
     */
    public String getToolTipBundleName() {
        // The tooltip bundle is overridable in the same way as the language bundle.
        String bundleName = System.getProperty("emas.sm.tooltip.properties","se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");
        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    /**
     * Retrieves the help bundle name, overridable by a system property.
     *
     * @return The name, as a String.
     */
    public String getHelpBundleName() {
        // The help bundle is overridable through its own property.
        String bundleName = System.getProperty("emas.sm.help.properties","se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    public String getConfirmTitle()
    {
        return "CONFIRM_DELETE_TITLE";
    }

    public String getConfirmMessage()
    {
        // This is the default message only; the controller replaces it through
        // setConfirmationMessage.
        return "CONFIRM_DELETE_STANDARD_MSG";
    }

    public String getHelpTag()
    {
        // The help tag is empty because helpButtonNeeded returns false.
        return "";
    }

    @Override
    public String getErrorMessage(Exception ce)
    {
        // Every failure reports the same message, whatever the exception.
        return "ERROR_DELETE_CV";
    }

    public String getErrorTitle(Exception ce)
    {
        // The error dialog title is fixed.
        return "ERROR_MESSAGE_BOX_TITLE";
    }

    public boolean helpButtonNeeded()
    {
        return false;
    }
}
