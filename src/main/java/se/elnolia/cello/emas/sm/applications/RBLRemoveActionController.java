/*
 * Removes the configuration version confirmed in the dialog from the rollback list. init reads the
 * managed object's LDN and the CV name from the application parameters, so it must run before
 * performAction. performAction then calls the removeFromRollbackList action inside a transaction
 * and commits it. On CSException it rolls the transaction back and then reports the error.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * @see se.elnolia.cello.support.mgr.AbstractConfirmApplication
 */
public class RBLRemoveActionController extends AbstractConfirmApplicationController {

	String name = null;
	String ldn = null;
	  @Override
	  protected void init() {
    
    super.init();
    ldn = (String) getParameter("LDNLIST");
    name = (String) getParameter("CV_NAME");
    setConfirmationMessage("RBL_REMOVE_CONFIRMATION", new Object[] { name });

  }

  public void performAction() {
    Transaction transaction = null;
    try {
    	
      transaction = new Transaction();

      MOProxy cv = new MOProxy(ldn);
      // The single action argument has an empty name and the CV name as its value.
      NameValue[] params = new NameValue[] { new NameValue("",
          name) };

      cv.action("removeFromRollbackList", params, transaction.session);
      transaction.commit();
      transaction.end();

    }
    catch (CSException e) {
      // A failed rollback is only logged, so the original CSException is still reported
      // afterwards.
      try {
        transaction.rollback();
        transaction.end();
      }
      catch (Exception cs) {
        Log.logError("Rollback of the transaction failed", cs);
      }
      reportException(e, "ERROR_REMOVE_CONFIGURATIONVERSION", null);
    }

  }
}
