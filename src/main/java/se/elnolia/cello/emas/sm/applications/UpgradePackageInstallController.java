/*
 * Confirms and starts the install of the UpgradePackage MO named by the LDNLIST parameter, then
 * shuts the application down. init checks that the MO exists and has type UpgradePackage, and
 * reads its userLabel and ftpServerIpAddress for the dialog text. It then asks the user to pick
 * soft install, hard install or cancel, and installUpgradePackage invokes the matching
 * non-blocking action on the MO. The application stops in every case, including a bad parameter or
 * a failed read.
 */
package se.elnolia.cello.emas.sm.applications;

import javax.swing.SwingUtilities;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

public class UpgradePackageInstallController extends AbstractApplicationController {
    private MOProxy upgradePackageMo;

    private static final NameValue[] NO_ARGS = new NameValue[0];

    private String upgradePackageUserLabel = "";

    private String ftpServer = "";

    private static final int UPGRADE_TIMEOUT = 5000;

    @Override
    protected void init() {
        String ldn = (String) getParameter("LDNLIST");
        upgradePackageMo = new MOProxy(ldn);
        try {
            // The short-circuit order matters: a null or empty LDN skips the isExisting and
            // getType calls, which may throw CSException and end in the ERROR_GET report below.
            boolean isParameterOk = ldn != null && !ldn.equals("") && upgradePackageMo != null && upgradePackageMo.isExisting() && upgradePackageMo.getType().equals("UpgradePackage");
            if (isParameterOk) {
                upgradePackageUserLabel = (String) upgradePackageMo.getAttribute("userLabel");
                ftpServer = (String) upgradePackageMo.getAttribute("ftpServerIpAddress");
                Object[] messageArguments = new Object[] { upgradePackageUserLabel, ftpServer, "" };

                HardSoftSelection selection = UpgradePackageController.userSelectsHardSoftCancel("UP_INSTALL_CONFIRM_TITLE", "UP_INSTALL_CONFIRM_MSG", messageArguments,
                        "UP_SOFT_INSTALL", "UP_HARD_INSTALL", this);
                if (selection != HardSoftSelection.CANCEL)
                    installUpgradePackage(selection);
            } else {

                Log.logError("Illegal argument to UpgradePackageInstallController: LDNLIST=" + ldn);
            }

        } catch (CSException e) {
            reportException(e, "ERROR_GET", null);
        }
        // Stopping is queued on the Swing event thread rather than done inline, so it runs after
        // init has returned, whichever branch was taken.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                localStopApplication();
            }
        });

    }

    private void localStopApplication() {
        getApplication().stopApplicationNoCheck();
    }

    /**
     * HARD maps to nonBlockingForcedInstall and any other non-cancel choice maps to
     * nonBlockingInstall. An action failure is reported with UP_INSTALL_ERROR_MSG and is not
     * rethrown.
     */
    public void installUpgradePackage(HardSoftSelection typeSelection) {
        if (typeSelection == HardSoftSelection.CANCEL) {
            return;
        }
        try {
            if (typeSelection == HardSoftSelection.HARD) {
                upgradePackageMo.action("nonBlockingForcedInstall", NO_ARGS, null);
            } else {
                upgradePackageMo.action("nonBlockingInstall", NO_ARGS, null);
            }
        } catch (CSException e) {
            reportException(e, "UP_INSTALL_ERROR_MSG", null);
        }

    }

}
