package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

/**
 * <p>The {@code AddLicenseApplication} class manages the dialog for creating a
 * Licensing Model Object (MO). Requires only
 * the addLicenseController.
 *
 */
public class AddLicenseApplication extends AbstractApplication {

    /**
     * Retrieves the fully qualified class name of the view class (used to instantiate the view).
     *
     * @return The fully qualified class name, as a String.
     */
    public String getApplicationViewClassName() {
        // The framework instantiates the view from this name, so it must match the view class's
        // package and name.
        return "se.elnolia.cello.emas.sm.applications.AddLicenseView";
    }

    /**
     * Retrieves the fully qualified class name of the controller class (used to
     * instantiate the controller).
     *
     * @return The fully qualified class name, as a String.
     */
    public String getApplicationControllerClassName() {
        // Like the view name, this string is resolved by name, so renaming the controller class
        // requires changing it here.
        return "se.elnolia.cello.emas.sm.applications.AddLicenseController";
    }

    /**
     * Retrieves the fully qualified name of the environment properties file for
     * the application.
     *
     * @return The name, as a String.
     */
    public String getEnvironmentBundleName() {
        // No environment bundle is used by this dialog.
        return null;
    }

    /**
     * Retrieves the language bundle name, overridable by a system property.
     *
     * @return The name, as a String.
     */
    @Override
    public String getLanguageBundleName() {
        // The system property takes precedence; the packaged language bundle is used only when the
        // property is unset.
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
    @Override
    public String getToolTipBundleName() {
        // The same override pattern as the language bundle, but with its own property key.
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
        // The help bundle can be redirected separately from the language and tooltip bundles.
        String bundleName = System.getProperty("emas.sm.help.properties","se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

}
