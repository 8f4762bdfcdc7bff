/*
 * Runs a single confirmation flow for upgrading a node from the UpgradePackage managed object
 * named by the LDNLIST parameter. init checks the object, reads its file path and calls
 * getButtons, which queries the supported upgrade types and stores the dialog message, buttons and
 * default button in fields. init then shows the dialog, maps the pressed button to a
 * HardSoftSelection and, unless that is CANCEL, runs the matching upgrade action. messageArgs must
 * be set before getButtons runs because the confirm message is formatted with it, and the
 * application is stopped afterwards on the Swing event thread.
 */
package se.elnolia.cello.emas.sm.applications;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;
import se.elnolia.cello.support.proxy.Transaction;

public class UpgradePackageUpgradeController extends	AbstractApplicationController {
	
	private MOProxy upgradePackageMo;
	private final static NameValue[] NO_ARGS = new NameValue[0];
	private String filePath = "";
	private String ftpServer = "";

	private static final int UPGRADE_TIMEOUT = 5000;
	private String defaultButton = "";
	private boolean rebootNodeUpgradeAllowed = false;
	private boolean upgradeAllowed = false;
	private String message = "";
	/**
	 * Holds the file path as the single format argument of UP_UPGRADE_CONFIRM_MSG; it is filled in
	 * init just before getButtons reads it.
	 */
	private Object[] messageArgs;

	@Override
	protected void init() {
		final String ldn = (String) getParameter("LDNLIST");
		upgradePackageMo = new MOProxy(ldn);
		try {
			// Short-circuit order matters: the name is checked for null or empty before the proxy
			// is queried, and isExisting is checked before getType.
			boolean isParameterOk = ldn != null && !ldn.equals("") && 
                                    upgradePackageMo != null &&
                                    upgradePackageMo.isExisting() && 
                                    upgradePackageMo.getType().equals("UpgradePackage");
			if (isParameterOk) {
				filePath = (String)upgradePackageMo.getAttribute("upFilePathOnFtpServer");
				messageArgs = new Object[]{filePath};
				// Besides returning the labels, this also sets message, defaultButton and the two
				// allowed flags. When neither upgrade type is supported, the result holds only the
				// cancel label.
				final String [] buttons = getButtons();

				if (buttons !=null){
					//Show the dialog
					final int value = JOptionPane.showOptionDialog(null, message,	getString("UP_UPGRADE_CONFIRM_TITLE", null), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,  null, buttons,	defaultButton);
					//selection == cancel selected or dialog is closed
					if (value == JOptionPane.CLOSED_OPTION){
				        //No chosen value
				    } else {
				    	HardSoftSelection selection = null;
				    	// With all three buttons shown, the pressed index follows getButtons'
				    	// order (0 soft, 1 hard, 2 cancel) and is converted by
				    	// HardSoftSelection.get.
				    	if(buttons.length ==3){
				    		selection = HardSoftSelection.get(value);
				    	} else {
				    		// With two buttons, the first is the only upgrade offered, and
				    		// getButtons puts hard there exactly when reboot upgrade is allowed.
				    		// Any other press becomes CANCEL, including index 0 on a cancel-only
				    		// dialog, because that dialog has one button, not two.
				    		if(value==JOptionPane.YES_OPTION && buttons.length == 2){
				    			//Soft/Hard case or Hard case
								if (rebootNodeUpgradeAllowed) {
									selection = HardSoftSelection.HARD;
								} else {
									selection = HardSoftSelection.SOFT;
								}
				    		} else {
				    			selection = HardSoftSelection.CANCEL;
				    		}
				    	}
				    	if (selection != HardSoftSelection.CANCEL){
				    		upgradeNodeWithUpgradePackage(selection);
				    	}				    	
				    }
				}
	        } else {
				Log.logError("Illegal argument to UpgradePackageUpgradeController: LDNLIST=" + ldn);
			}
		} catch(Exception e) {
			reportException(e, "ERROR_GET", null);
        }
        // Queued on the event thread after the dialog returns, so the application closes after one
        // attempt whether the upgrade ran, was cancelled, or failed with a logged or reported
        // error.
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
	 * HARD invokes the rebootNodeUpgrade action and SOFT the plain upgrade action, both without
	 * arguments. On a CSException the error is reported and the failure is handed to
	 * UpgradePackageController with a message naming the object's DN; the transaction passed is
	 * null because none is opened here.
	 */
	public void upgradeNodeWithUpgradePackage(HardSoftSelection typeSelection)
	{
		if(typeSelection == HardSoftSelection.CANCEL) return; //Should not happen
		Transaction upgradeTransaction = null;
		try {
			String upgradeAction;
			if(typeSelection == HardSoftSelection.HARD){
				upgradeAction = "rebootNodeUpgrade";
			} else {
				upgradeAction = "upgrade";
			}
			upgradePackageMo.action(upgradeAction, NO_ARGS, null);
		} catch (CSException e) {
			reportException(e, "UP_UPGRADE_ERROR_MSG", null);
			UpgradePackageController.finishFailedTransaction(this,
					upgradeTransaction, "Upgrade failed on "
							+ upgradePackageMo.getDN(), e);
			return;
		}

	}

	@Override
	protected void viewClosing() {
		getApplicationManager().exitApplicationEMTApp();
	}

	/**
	 * Builds the dialog choices from the object's supported upgrade types. Both allowed gives
	 * soft, hard and cancel, with soft as default. Only reboot allowed gives hard and cancel, with
	 * hard as default. Only upgrade allowed gives soft and cancel. Neither gives cancel alone.
	 */
	private String[] getButtons() throws Exception {
		String[] myButtons = new String[] {
				getString("UP_SOFT_UPGRADE", null),
				getString("UP_HARD_UPGRADE", null),
				getString("GSL_CANCEL", null) };
		defaultButton = getString("UP_SOFT_UPGRADE", null);

		// Reset before the query so that a failed status read leaves both flags false and the
		// dialog falls through to the cancel-only case.
		rebootNodeUpgradeAllowed = false;
		upgradeAllowed = false;
		try {
			final Struct supportedUpgradeType = (Struct) upgradePackageMo.action(
					"readSupportedUpgradeTypesStatus", NO_ARGS, null);
			rebootNodeUpgradeAllowed = (Boolean) supportedUpgradeType.getElementValue("rebootNodeUpgrade");
			upgradeAllowed = (Boolean) supportedUpgradeType.getElementValue("upgrade");
		} catch (CSException e) {
			reportException(e, "UP_READSTATUS_ERROR", null);
		}
		if (rebootNodeUpgradeAllowed && upgradeAllowed) {
			message = getString("UP_UPGRADE_CONFIRM_MSG",
					messageArgs)
					+ getString("UP_UPGRADE_SOFT", null)
					+ getString("UP_UPGRADE_HARD", null);
		} else {
			if (rebootNodeUpgradeAllowed) {
				message = getString("UP_UPGRADE_CONFIRM_MSG",
						messageArgs)
						+ getString("UP_UPGRADE_HARD", null);
				myButtons = new String[2];
				myButtons[0] = getString("UP_HARD_UPGRADE", null);
				myButtons[1] = getString("GSL_CANCEL", null);
				defaultButton = getString("UP_HARD_UPGRADE", null);
			} else {
				if (upgradeAllowed) {
					message = getString("UP_UPGRADE_CONFIRM_MSG",
							messageArgs)
							+ getString("UP_UPGRADE_SOFT", null);
					// defaultButton keeps the soft-upgrade label set above, which is the first
					// button here.
					myButtons = new String[2];
					myButtons[0] = getString("UP_SOFT_UPGRADE", null);
					myButtons[1] = getString("GSL_CANCEL", null);

				} else {
					// Reached when neither type is supported or the status read failed; message is
					// not assigned on this path.
					myButtons = new String[1];
					myButtons[0] = getString("GSL_CANCEL", null);
				}
			}
		}
		return myButtons;
	}

}
