/*
 * Runs the clear-upgrade-log action after the user confirms. performAction reads the LDN from the
 * LDNLIST parameter, checks that the managed object there is an UpgradePackage, and invokes its
 * clearUpgradeLogFile action. A missing LDN, a wrong type or a CSException from the proxy each go
 * to handleException.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.mgr.AbstractConfirmApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

public class ClearUpgradeLogFileController extends AbstractConfirmApplicationController  {

    /**
     * A shared empty argument array, so the action is sent with no parameters.
     */
    private static final NameValue[] NO_ARGS = new NameValue[0];

    public void performAction() {
        try {
        	System.out.println("performAction");
            final String ldn = (String) getParameter("LDNLIST");
            if (ldn == null) {
                throw new IllegalArgumentException();
            }
            System.out.println("performAction 1");
            final MOProxy upgradePackageMo = new MOProxy(ldn);
            System.out.println("performAction 2");
            // Refuses an LDN of any other type before any action is sent.
            if (!upgradePackageMo.getType().equals("UpgradePackage")) {
                throw new IllegalArgumentException();
            }
            System.out.println("performAction 3");
            upgradePackageMo.action("clearUpgradeLogFile", NO_ARGS);
            System.out.println("performAction ends");
	    } catch (final IllegalArgumentException ex) {
		handleException(ex);
	    } catch (final CSException ex) {
		handleException(ex);
	    }
    }

    private void handleException(Exception ex) {
	// Reports the exception using the error key that the application returns for it.
	reportException(ex, myApplication.getErrorMessage(ex), null);
    }
}
