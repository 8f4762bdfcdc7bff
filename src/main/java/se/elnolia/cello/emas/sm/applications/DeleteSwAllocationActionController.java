/*
 * Deletes the software allocation MO named by the LDNLIST parameter once the user accepts the
 * confirmation dialog. The delete runs in a single transaction that is committed on success and
 * rolled back if the proxy throws a CSException.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Transaction;

public class DeleteSwAllocationActionController extends AbstractConfirmApplicationController {

	@Override
	protected void init() {
		super.init();
	}

	/**
	 * performAction() is called when a confirmation dialog has been accepted by the user. Performs deletion of software allocation
	 */
	@Override
	public void performAction() {
		// LDNLIST holds a single distinguished name here and is cast straight to String.
		String ldn = (String) getParameter("LDNLIST");
		Transaction transaction = null;
		try {
			transaction = new Transaction();
			MOProxy swa = new MOProxy(ldn);
			swa.delete(transaction.session);
			transaction.commit();
			transaction.end();
		} catch (CSException e) {
			// A failing rollback is only logged, so the original delete error is still reported to
			// the user below.
			try {
				transaction.rollback();
				transaction.end();
			} catch (Exception cs) {
				Log.logError("Rollback of the transaction failed", cs);
			}
			reportException(e, "ERROR_DELETE_SWALLOCATION", null);
		}
	}

}
