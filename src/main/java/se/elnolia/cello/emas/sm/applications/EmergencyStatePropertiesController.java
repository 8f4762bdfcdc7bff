package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.mgr.cellomom.EmergencyStatus;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * EmergencyStatePropertiesController
 *
 * <b>General description:</b> Reads the emergency state information
 * of the Licensing MO and shows it in the view.
 */
public class EmergencyStatePropertiesController extends AbstractApplicationController
		implements ActionListener
{

	private EmergencyStatePropertiesView view;
	private MOProxy licenseMo;
	private AttributeBuffer attributeCache;

	/**
	 * Order matters: AttributeBuffer pairs these names with the values returned in the same order.
	 */
	private static final String[] licenseMoAttributes = new String[]{"guiName",
	                                                          "emergencyStateInfo"};
	private static final NameValue[] NO_ARGS = new NameValue[]{};

	public void init()
	{
		view = (EmergencyStatePropertiesView) getView();

		setButtonListeners();
		getApplication().setTitle("EMERGENCY_STATE_PROPERTIES", null);

		// Get the Licensing Mo object
		try
		{
			// Takes the first Licensing child of the root. When the lookup fails, or finds none,
			// the error is reported and the application stops.
			licenseMo = MOProxy.getRoot().getChildren(2, "Licensing", "")[0];
		}
		catch (Exception be)
		{
			Log.logError("Error in getting the license proxy", be);
			reportException(be, "LICENSING_MO_ERROR_MSG", null);
			getApplication().stopApplication();
			return;
		}
		view.closeButton.setEnabled(true);
		readAndShowMoAttributes(true);
	}

	protected boolean canStop()
	{
		return true;
	}

	private void setButtonListeners() {
		view.closeButton.setActionListener(this, "CLOSE");
	}

	public void actionPerformed(ActionEvent e) {
		final String command = e.getActionCommand();
		if (command.equals("CLOSE")) {
			getApplication().stopApplication();
			return;
		}
		return;
	}

	public void setButtonStatus(){

		view.closeButton.setEnabled(true);

		return;
	}
	/**
	 * Reads attributes from server and shows them in view.
	 *
	 * This method is normally called from init().
	 *
	 * @param useTransaction the boolean to control the transaction
	 */
	protected boolean readAndShowMoAttributes(boolean useTransaction)
	{
		final boolean isReadSuccessful = readMoAttributes(useTransaction);

		if (isReadSuccessful) {
			showMoAttributes();
		}
		return isReadSuccessful;
	}

	/**
	 * Reads attributes from server.
	 *
	 * This method is normally used via readAndShowMoAttributes().
	 *
	 * @param useTransaction the boolean to control the transaction
	 */
	protected boolean readMoAttributes(boolean useTransaction)
	{
		Log.trace("readMoAttributes(" + useTransaction + ")");
		Transaction transaction = null;

		try {
			Object[] moAttributes = null;

			// When useTransaction is false nothing is read and the cache is built with null
			// values.
			if (useTransaction) {
				transaction = new Transaction();
				moAttributes = licenseMo.getAttributes(
						licenseMoAttributes, transaction.session);
				transaction.commit();
				transaction.end();
			}

			attributeCache = new AttributeBuffer(licenseMoAttributes, moAttributes);
		} catch (CSException be) {
			reportException(be, "ERROR_GET", null);
			try {
				// transaction is null here if the Transaction constructor itself threw.
				if (transaction != null) {
					transaction.rollback();
					transaction.end();
				}
			} catch (CSException be1) {
                Log.logError("Error with a transaction", be1);
			}
			return false;
		}

		return true;
	}

	/**
	 * Fetches the attributes from the attributeCache and
	 * shows them in the view.
	 *
	 * This method is normally called via readAndShowMoAttributes().
	 */
	protected void showMoAttributes()
	{
		Log.trace("showMoAttributes()");

		// showMoAttributes needs a successful readMoAttributes before it.
		if (attributeCache == null) {
			throw new IllegalStateException("attributeCache == null");
		}

		try {
			//get emergency state and remaining time
			
			EmergencyStatus emergencyState = EmergencyStatus.get(
					(Integer)((Struct)attributeCache.get("emergencyStateInfo")).getElementValue("state"));
			view.emergencyState.setValue(emergencyState.toString());
			view.timeLeft.setValue(((Integer)((Struct)attributeCache.get("emergencyStateInfo")).
					getElementValue("time")).toString());
			
		}
		catch(NoSuchFieldException nsfe){
				Log.logError("No such field found",nsfe);
		}    
	}
}
