/*
 * Runs the update action, with no arguments, on the MO named by the LDNLIST parameter.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplicationController;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

/**
 * UpdateController for UpgradePackage MO.
 *
 */
public class UpgradePackageUpdateController extends AbstractConfirmApplicationController {

    @Override
    public void performAction() {
        try {
            NameValue[] methodArgs = new NameValue[0];

            MOProxy upgradePackageMo = new MOProxy((String) getParameter("LDNLIST"));
            upgradePackageMo.action("update", methodArgs, null);

        } catch (Exception e) {
            Log.logError("Error callig update action.", e);
            reportException(e, myApplication.getErrorMessage(e), null);
        }

    }
}
