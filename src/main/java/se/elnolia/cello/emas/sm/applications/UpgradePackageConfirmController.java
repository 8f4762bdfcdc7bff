package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * UpgradePackageConfirm Controller. The class contains <br>
 * the abstract method for the Confirm GUI.
 * 
 */

public class UpgradePackageConfirmController extends
		AbstractConfirmApplicationController {

	/**
	 * Method performAction.
	 * Performs the necessary action, in this case: confirm upgrade
	 *
	 */
	public void performAction() {
		// Stays null if validation fails before creation, and handleException checks for that.
		Transaction transactionId = null;
		try {
			String ldnList = (String) getParameter("LDNLIST");
			if(ldnList == null)
				throw new IllegalArgumentException();
			transactionId = new Transaction();
			NameValue[] args = {};
			// Reads the parameter a second time; the null check above is what makes the MOProxy
			// argument non-null.
			MOProxy upgradePackageMo = new MOProxy((String)getParameter("LDNLIST"));
			// Only UpgradePackage objects may be confirmed; any other type is rejected before an
			// action is sent.
			if(!upgradePackageMo.getType().equals("UpgradePackage"))
				throw new IllegalArgumentException();
			// The action takes no arguments and runs inside the transaction session.
			upgradePackageMo.action("confirmUpgrade", args, transactionId.session);
			transactionId.commit();
			transactionId.end();
		} catch (CSException ex){
			handleException(ex, transactionId);
		} catch (IllegalArgumentException ex) {
			handleException(ex, transactionId);
		}
	}
	
	/**
	 * Rolls back and ends the transaction, if one was created, then shows the error to the user.
	 */
	private void handleException(Exception ex, Transaction transactionId) {
		try {
			// No transaction exists if the failure came before it was created
			if (transactionId != null) {
				transactionId.rollback();
				transactionId.end();
			}
		} catch (CSException ex2) {
			Log.logError("Error rolling back transaction.", ex2);
		}
		reportException(ex, myApplication.getErrorMessage(ex), null);
	}
	

}
