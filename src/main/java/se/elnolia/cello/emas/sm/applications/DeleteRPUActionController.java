/*
 * Deletes the MO whose LDN arrives as LDNLIST once the user confirms. init sets the confirmation
 * text, and performAction deletes the MO inside a transaction, committing on success. On a
 * CSException it rolls back and reports ERROR_DELETE_RPU.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Transaction;

public class DeleteRPUActionController extends AbstractConfirmApplicationController {

    @Override
    protected void init() {
        // The parent's init runs before the message is set.
        super.init();
        setConfirmationMessage("DELETE_RPU_CONFIRMATION", null);
    }

    public void performAction() {

        String ldn = (String) getParameter("LDNLIST");
        Transaction transaction = null;

        try {
            transaction = new Transaction();
            MOProxy rpu = new MOProxy(ldn);
            rpu.delete(transaction.session);
            transaction.commit();
            transaction.end();
        } catch (final CSException e) {
            try {
                // A failed rollback is only logged; the delete error is still reported.
                transaction.rollback();
                transaction.end();
            } catch (final Exception cs) {
                Log.logError("Rollback of the transaction failed", cs);
            }
            reportException(e, "ERROR_DELETE_RPU", null);
        }
    }

}
