/*
 * Configures a confirmation dialog for deleting an RPU action. It names DeleteRPUActionController
 * and the shared ConfirmApplicationView as its parts, and supplies bundle names, message keys and
 * flags. Each bundle name comes from a system property, with a fixed fallback, and is not logged.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.mgr.AbstractConfirmApplication;

/**
 * Class used to delete the RpuAction.
 */
public class DeleteRPUActionApplication extends AbstractConfirmApplication {

    public String getApplicationControllerClassName() {
        return "se.elnolia.cello.emas.sm.applications.DeleteRPUActionController";
    }

    public String getApplicationViewClassName() {
        return "se.elnolia.cello.support.mgr.ConfirmApplicationView";
    }

    public String getEnvironmentBundleName() {
        return "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage";
    }

    /**
     * For example, if emas.sm.language.properties is set, its value is used in place of
     * SmviewLanguage.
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
        String bundleName = System.getProperty("emas.sm.help.properties",
                "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
        return bundleName;
    }

    /**
     * Registered as a singleton, so only one instance of this dialog can run at a time.
     */
    public boolean isSingleton() {
        return true;
    }

    public String getConfirmTitle() {
        return "SOFTWARE_MANAGER_CONFIRMATION_TITLE";
    }

    public String getHelpTag() {
        // An empty help tag goes with helpButtonNeeded returning false.
        return "";
    }

    public String getConfirmMessage() {
        // The controller's init sets this same key as the confirmation message.
        return "DELETE_RPU_CONFIRMATION";
    }

    @Override
    public String getErrorMessage(Exception e) {
        return "ERROR_SET";
    }

    public String getErrorTitle(Exception e) {
        return "ERROR_MESSAGE_BOX_TITLE";
    }

    public boolean helpButtonNeeded() {
        return false;
    }
}
