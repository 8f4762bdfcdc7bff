/*
 * Edits which fans belong to a software allocation MO. init reads the allocation's slotList and
 * splits it into fans, keyed by display name for the dialog, and other entries, which are kept in
 * slots. It then opens the FanSelect dialog and listens to it. OK and APPLY rewrite the MO in one
 * transaction: all slots are deleted, then the selected fans and the kept entries are added back.
 * For this reason init must have filled slots before any write.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

import se.elnolia.cello.emas.sm.services.FanNameFactory;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Transaction;

public class EditFansActionController extends AbstractApplicationController implements ActionListener {
	FanSelectController controller = null;
	/**
	 * The allocation's entries that are not fans (slots, Jvm, WebServer) are kept here so that
	 * rewriting the fans also re-adds them.
	 */
	Vector slots= new Vector();
	/**
	 * Passed to the Transaction constructor as its timeout for the delete-then-add sequence.
	 */
	private static final int TIME_OUT_PERIOD = 600;

	@Override
	protected void init() {
		MOProxy[] fanSlotList = null;
		MOProxy[] fans = null;
		String fanName = null;
		// The TreeMap sorts the fans by name; if two fans had the same name, only the one put last
		// would stay.
		TreeMap selectedFans = new TreeMap();
		// SW allocation MO
		MOProxy swa = new MOProxy((String) getParameter("LDNLIST"));
		try {
			// Get fan slots
			fanSlotList = (MOProxy[]) swa.getAttribute("slotList", null);
			Vector fanVector = new Vector(0, 1);
			// Each slot entry lands in exactly one list: entries of type "Fan" go to fanVector,
			// and everything else goes to slots so it can be restored later.
			for(int i=0;i<fanSlotList.length;i++){
				if(fanSlotList[i].getType().equals("Fan")) {
					fanVector.add(fanSlotList[i]);
				}
				if (!fanSlotList[i].getType().equals("Fan")) {
					slots.add(fanSlotList[i]);
				}
			}
			// With no fans, selectedFans stays empty and the dialog opens with an empty list.
			if (fanVector.size() == 0) {
				fans = null;
			} else {
				fans = (MOProxy[]) fanVector.toArray(new MOProxy[0]);
				for (int count = 0; count < fans.length; count++) {

					// Get currently available Fans (Name)
					fanName = FanNameFactory.getFanName(fans[count]);
					// add the fan item to the list for view
					selectedFans.put(fanName, fans[count]);
				}
			}
		} catch (CSException e) {
			// If reading fails, the dialog is never opened; the error is reported and the
			// application is stopped later on the event thread.
			reportException(e, "ERROR_EDIT_FANS", null);
			stopApp();
			return;
		}
		// Launch the fan selection dialog
		Object[][] params = new Object[][] { { "LDNLIST", getParameter("LDNLIST") },
				{ "FAN_LIST", selectedFans } };
		controller = (FanSelectController) startDialog(false, "EDIT_FANS_TITLE", null, FanSelectView.class,
				FanSelectController.class, params);
		// Registering as listener routes the dialog's OK, APPLY, CANCEL and ERROR commands to
		// actionPerformed.
		controller.addActionListener(EditFansActionController.this);
	}

	/**
	 * This method writes the selected fans to the MO
	 * 
	 * @param selectedFans
	 *            the selected fans
	 */
	public void setSelectedFans(TreeMap selectedFans) {
		NameValue[] nameValues = new NameValue[1];
		String ldn = (String) getParameter("LDNLIST");
		MOProxy swAllocationMo = new MOProxy(ldn);
		// Initiate the transaction	
		Transaction transaction = null;
		try {
			transaction = new Transaction(TIME_OUT_PERIOD);				
			// Delete all the slots
			swAllocationMo.action("deleteAllSlots", new NameValue[0], transaction.session);
			// Fans come first in name order, followed by the kept entries in their original order;
			// for example, fans A and B plus a Jvm entry are sent as [A, B, Jvm].
			Vector fans = new Vector(selectedFans.values());
			Enumeration enume = slots.elements();
			while(enume.hasMoreElements()){
				fans.addElement(enume.nextElement());
			}
			// Add the slots
			nameValues[0] = new NameValue("param", fans.toArray(new MOProxy[0]));
			swAllocationMo.action("addSlots", nameValues, transaction.session);
			transaction.commit();
			transaction.end();
		} catch (CSException e) {
			try {
				transaction.rollback();
				transaction.end();
			} catch (CSException cs) {
				Log.logError("Rollback of the transaction failed", cs);
			}
			reportException(e, "ERROR_EDIT_FANS", null);
		}
	}

	public void actionPerformed(ActionEvent event) {
		if("OK".equals(event.getActionCommand())) {
			setSelectedFans(controller.getSelectedFans());
			// The write has already happened; the dialog and application close only if the
			// FanSelect controller says it can be dismissed.
			if(controller.canDismiss()) {
				controller.stopDialog();
				getApplication().stopApplicationNoCheck();
			}
		} else if("APPLY".equals(event.getActionCommand())) {
			setSelectedFans(controller.getSelectedFans());			
		} else if("CANCEL".equals(event.getActionCommand())) {
			getApplication().stopApplicationNoCheck();
		} else if("ERROR".equals(event.getActionCommand())) {
			getApplication().stopApplicationNoCheck();
		}
	}
	
	/**
	 * Stops the application later on the event dispatch thread
	 */
	private void stopApp() {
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
