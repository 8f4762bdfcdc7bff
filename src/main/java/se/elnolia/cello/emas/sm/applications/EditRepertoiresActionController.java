/*
 * Edits the repertoires attached to a software allocation MO. init reads repertoireList into a
 * TreeMap keyed by each repertoire's name and opens the RepertoireSelect dialog. The dialog's OK
 * and APPLY replace the MO's list in one transaction: all repertoires are deleted, then the
 * returned ones are added back. CANCEL stops the application.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Transaction;

public class EditRepertoiresActionController extends AbstractApplicationController implements ActionListener {
	private static final int TIME_OUT_PERIOD = 600;
	RepertoireSelectController controller = null;

	protected void init() {
		MOProxy[] repertoires = null;
		// SW allocation MO
		MOProxy swa = new MOProxy((String) getParameter("LDNLIST"));
		// The TreeMap keys are the repertoire "name" attributes, so the list is sorted by name and
		// duplicate names keep only the last repertoire.
		TreeMap selectedRepertoires = new TreeMap();
		String repName = null;
		try {
			// Get currently available repertoires
			repertoires = (MOProxy[]) swa.getAttribute("repertoireList", null);
			
			for (int count = 0; count < repertoires.length; count++) {
				// Get repertoire name
				repName = (String) repertoires[count].getAttribute("name", null);
				// add the rep item to the list for view
				selectedRepertoires.put(repName, repertoires[count]);
			}
		} catch (CSException e) {
			// If reading fails, the dialog is never opened; the error is reported and the
			// application is stopped later on the event thread.
			reportException(e, "ERROR_EDIT_REPERTOIRES", null);
			// Stop the appl
			stopApp();
			return;
		}
		// Launch the rep selection dialog
		Object[][] params = new Object[][] { { "LDNLIST", swa.getParent().getDN() },
				{ "REPERTOIRE_LIST", selectedRepertoires } };
		// The dialog receives the parent of the allocation as its LDNLIST. The writes below still
		// use this controller's own LDNLIST, the allocation itself.
		controller = (RepertoireSelectController) startDialog(false, "EDIT_REPERTOIRES_TITLE", null,
				RepertoireSelectView.class, RepertoireSelectController.class, params);
		controller.addActionListener(EditRepertoiresActionController.this);
	}

	/**
	 * This method sets the new order of repertoires to SW allocation
	 * 
	 * @param selectedRepertoires
	 *            TreeMap consisting of the selected repertoires
	 */
	public void setSelectedRepertoires(TreeMap selectedRepertoires) {
		NameValue[] nameValues = new NameValue[1];
		String ldn = (String) getParameter("LDNLIST");
		MOProxy swAllocationMo = new MOProxy(ldn);
		// Initiate the transaction
		Transaction transaction = null;
		try {
			// Deleting all repertoires and then adding the chosen ones happen under one
			// transaction, so a failure in either step is rolled back together.
			transaction = new Transaction(TIME_OUT_PERIOD);
			// Delete all the repertoires
			swAllocationMo.action("deleteAllRepertoires", new NameValue[0], transaction.session);
			// Add the repertoires again with new order
			MOProxy[] reps = (MOProxy[]) selectedRepertoires.values().toArray(new MOProxy[0]);
			// The repertoires are added back in the TreeMap's key order, so the order written
			// follows the keys the dialog returns.
			nameValues[0] = new NameValue("param", reps);
			swAllocationMo.action("addRepertoires", nameValues, transaction.session);
			transaction.commit();
			transaction.end();
		} catch (CSException e) {
			try {
				transaction.rollback();
				transaction.end();
			} catch (CSException cs) {
				Log.logError("Rollback of the transaction failed", cs);
			}
			reportException(e, "ERROR_EDIT_REPERTOIRES", null);
		}
	}

	public void actionPerformed(ActionEvent event) {
		// OK writes, closes the dialog and stops the application without consulting canDismiss.
		if ("OK".equals(event.getActionCommand())) {
			setSelectedRepertoires(controller.getSelectedRepertoires());
			controller.stopDialog();
			getApplication().stopApplicationNoCheck();
		}
		// The commands are tested with separate ifs, but each command string matches only one of
		// them.
		if ("APPLY".equals(event.getActionCommand())) {
			setSelectedRepertoires(controller.getSelectedRepertoires());
		}
		if ("CANCEL".equals(event.getActionCommand())) {
			getApplication().stopApplicationNoCheck();
		}
	}
	
	/**
	 * Stops the application later on the event dispatch thread
	 */
	 private void stopApp(){
		 // The application reference is captured now, and it is stopped on the event dispatch
		 // thread after init has returned.
		 final AbstractApplication application = getApplication();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				application.stopApplicationNoCheck();
			}
		});
	}
}
