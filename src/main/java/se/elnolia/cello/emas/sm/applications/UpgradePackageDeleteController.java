/*
 * Deletes an upgrade package after the user confirms the deletion. init reads the LDNLIST
 * parameter and puts it into the confirmation message. On confirm, performAction checks the
 * package's isDeletable attribute: if it is false, a dialog lists what blocks the deletion; if it
 * is true, a DeleteThread deletes the package inside a transaction. During the deletion a
 * ProgressThread keeps a cycling progress bar open, until the shared deleting flag goes false. The
 * LDN, the proxy and the progress texts are set on the calling thread before either worker thread
 * starts, and both threads read them.
 */
package se.elnolia.cello.emas.sm.applications;

import javax.swing.JOptionPane;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.EmasProgressMonitor;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * This class is the controller for the UpgradePackage deletion
 * 
 */


public class UpgradePackageDeleteController extends AbstractConfirmApplicationController {
	
	/**
	 * Read by DeleteThread, which throws if it is null.
	 */
	public String ldnList = null;
	
	public MOProxy upgradePackageMo = null;
	
	/**
	 * Written by DeleteThread and polled by ProgressThread to keep the progress dialog open.
	 */
	private volatile boolean deleting = false;
	
	/**
	 * Both progress strings are set in performAction before DeleteThread starts, and
	 * ProgressThread reads them.
	 */
	private String progressBarTitle;

	private String progressBarMessage;
	
	/**
	 * Message key chosen by selectMessage and used in init.
	 */
	private String message;
	
	/**
	 * Method init.
	 * Adds the name of the UpgradePackage to the confirmation message.
	 *
	 */
	public void init() {
		super.init();
		ldnList = (String)getParameter("LDNLIST");
		// selectMessage must run first, because setConfirmationMessage uses the key it sets.
		selectMessage();
		// The LDN string is the single argument filled into the confirmation message.
		setConfirmationMessage(message, new Object[] { ldnList });
	}

	public void selectMessage() {
		message = "UP_DELETE_MESSAGE";
	}

	/**
	 * Method performAction.
	 * Performs the necessary action, in this case: delete
	 *
	 */
	public void performAction() {
		ldnList = (String)getParameter("LDNLIST");

		upgradePackageMo = new MOProxy(ldnList);
		progressBarTitle = getString("PROGRESS_BAR_TITLE_UP", null);
		progressBarMessage = getString("PROGRESS_BAR_MESSAGE_UP", null);

		try {
			// A false value routes to the explanatory dialog instead of deleting.
			boolean isDeletable = ((Boolean)upgradePackageMo.getAttribute("isDeletable", null)).booleanValue();
			if (isDeletable) {
				(new DeleteThread()).start();
			} else {
				showNotDeletableMessage();
			}
		} catch (CSException ex) {
			// Get a reference to the MainWindowController to report the error.
        	MainWindowController refMainWindowController = EmasGuilibMediator.getReference().getMainWindowReference();
        	// A failure to read the attribute is reported through the main window and also logged.
        	refMainWindowController.reportException(ex, myApplication.getErrorMessage(ex),null);
			Log.logError("Error getting attribute. ", ex);
		}
	}
	
	private void showNotDeletableMessage() {
		try {
			// The CV list may be null, and that leaves the first argument empty.
			String[] deletePreventingCVs = (String[])upgradePackageMo.getAttribute("deletePreventingCVs");
			StringBuffer message = new StringBuffer();
			StringBuffer message2 = new StringBuffer();
			// The null check in the loop condition leaves this buffer empty when no CV list is
			// returned; each CV becomes a tab-indented line.
			for (int i = 0; deletePreventingCVs != null && i < deletePreventingCVs.length; i++) {
				String delPrevCV = "\t" + deletePreventingCVs[i]+"\n";
				message.append(delPrevCV);
			}			
			Struct[] adminData = (Struct[])upgradePackageMo.getAttribute("deletePreventingUPs");
			if ((adminData != null) && (adminData.length != 0)) {
				for (int i = 0; i < adminData.length; i++) {
					// Each blocking package becomes one line of the form tab, name, number,
					// revision, newline.
					message2.append("\t"+(String)adminData[i].getElementValue("productName")+" "+
									(String)adminData[i].getElementValue("productNumber")+" "+
									(String)adminData[i].getElementValue("productRevision")+"\n");
				}
			}
			// The CV text and the package text fill the message's two arguments, in that order.
			String[] messageArgs = {
				message.toString(),
				message2.toString()
			};
			showMessageDialog("UP_DELETE_ERROR_REFERENCED_BY_CV_MSG", messageArgs, "GSL_ERROR", null, JOptionPane.ERROR_MESSAGE, null);
		} catch (CSException ex) {
			reportException(ex, "ERROR_GET", null);
			Log.logError("Error getting attribute", ex);
		} catch (Exception ex2) {
			// Any other failure is only logged, and no dialog is shown.
			Log.logError("Error getting attribute", ex2);
		}
	}

	private class DeleteThread extends Thread {
	
		public DeleteThread() {
		}
	
		public void run() {
			Transaction transactionId = null;
			try {
				// 30 x 60 x 1000 = 1,800,000 ms, which is 30 minutes.
				transactionId = new Transaction(30*60*1000); // set timeout to 30 minutes: this is interpreted in milliseconds
				// These checks run after the transaction exists, so their failure is rolled back
				// through handleException.
				if(ldnList == null)
					throw new IllegalArgumentException();
				if(!upgradePackageMo.getType().equals("UpgradePackage"))
					throw new IllegalArgumentException();
				NameValue[] args = {};
				// Set before ProgressThread starts, so its loop does not exit at once.
				deleting = true;
				(new ProgressThread()).start();
				upgradePackageMo.delete(transactionId.session);
				transactionId.commit();
				transactionId.end();
			} catch (CSException ex){
				// Cleared before the error is reported, so ProgressThread leaves its loop and
				// closes the dialog.
				deleting = false;
				handleException(ex, transactionId);
			} catch (IllegalArgumentException ex) {
				deleting = false;
				handleException(ex, transactionId);
			}
			// Also reached on success, which ends the progress loop.
			deleting = false;
		}
	}
	
	/**
	 * The transaction is created first in run(), so it is null only if its constructor throws.
	 */
	private void handleException(Exception ex, Transaction transactionId) {
		try {
			if (transactionId != null) {
				transactionId.rollback();
				transactionId.end();
			}
		} catch (CSException ex2) {
			Log.logError("Error rolling back transaction.", ex2);
		}
    	// Get a reference to the MainWindowController to report the error.
		MainWindowController refMainWindowController = EmasGuilibMediator.getReference().getMainWindowReference();
    	refMainWindowController.reportException(ex, myApplication.getErrorMessage(ex),null);
	}
	
	/**
	 * Runs only while deleting is true and then closes its dialog.
	 */
	private class ProgressThread extends Thread {
		public ProgressThread() {
		}

		public void run() {
			EmasProgressMonitor pm = new EmasProgressMonitor(null, progressBarTitle, 
                    progressBarMessage, upgradePackageMo.getDN(), 0, 100);
			int progressCount = 0;
			// Zero delays make the progress dialog appear immediately.
			pm.setMsToPopup(0);
			pm.setMillisToDecideToPopup(0);
			while (deleting){
				// The count runs from 0 to 98; when it reaches 99, the bar is reset and the count
				// starts again from 0.
				if(progressCount == 99){
					progressCount = 0;
					pm.resetProgressBar();
				}
				pm.setProgress(progressCount++);
				try{
					// About 12 ms per step, so one pass of 99 steps takes roughly 1.2 s.
					sleep(12);
				}catch (InterruptedException ex){}
	        }
			pm.dialogClose();
		}
	}
}
