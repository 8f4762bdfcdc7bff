/*
 * Configures a confirm-style dialog for clearing an upgrade package's log file. It names the
 * shared ConfirmApplicationView and the ClearUpgradeLogFileController as the classes to build. It
 * supplies language, tooltip and help bundle names, each of which a system property can override.
 * It also returns fixed text keys for the confirm title, message and error, which the
 * AbstractConfirmApplication framework reads through these getters.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplication;

public class ClearUpgradeLogFileApplication  extends AbstractConfirmApplication {

    public String getApplicationViewClassName() {
        return "se.elnolia.cello.support.mgr.ConfirmApplicationView";
    }

    public String getApplicationControllerClassName() {
        return "se.elnolia.cello.emas.sm.applications.ClearUpgradeLogFileController";
    }

    public String getEnvironmentBundleName() {
        return null;
    }

    /**
     * Reads emas.sm.language.properties, falls back to the SmviewLanguage bundle when the property
     * is unset, and traces the chosen name.
     */
    public String getLanguageBundleName() {
        String bundleName = System.getProperty("emas.sm.language.properties","se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");
        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    public String getToolTipBundleName() {
        String bundleName = System.getProperty("emas.sm.tooltip.properties","se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");
        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    public String getHelpBundleName() {
        String bundleName = System.getProperty("emas.sm.help.properties","se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
        Log.trace("bundleName = " + bundleName);
        return bundleName;
    }

    public String getConfirmTitle() {
        return "UP_DELETE_LOGFILE_CONFIRM_TITLE";
    }

    public String getConfirmMessage() {
        return "UP_DELETE_LOGFILE_MESSAGE";
    }

    public String getHelpTag() {
        return "";
    }

    @Override
    public String getErrorMessage(Exception ce) {
        return "UP_DELETE_LOGFILE_ERROR_MSG";
    }

    public String getErrorTitle(Exception ce) {
        return "GSL_ERROR";
    }

    public boolean helpButtonNeeded() {
        return false;
    }
}
