package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

import se.elnolia.cello.emas.sm.services.SlotNameFactory;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * <p>
 * The purpose of the SlotSelectController class is to list all the available slots to the user and enable the user to select some of them. It will get the slots from the server.
 * </p>
 * 
 */
public class SlotSelectController extends EmasDialogController implements ActionListener {
	
	/** The view */
	private SlotSelectView view;
	
	/** The table for available slots */
	private TreeMap availableSlotsTable = null;
	
	/** The table for currently assigned slots */
	private TreeMap selectedSlotsTable = new TreeMap();
	
	/** The selection mode */
	private int selectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
	
	
	/** The selection */
	private boolean selectionMandatory = false;
	
	/** The tags for selection */
	private static final int AVAILABLE_SLOTS = 0;
	private static final int SELECTED_SLOTS = 1;
	private static final int NO_SELECTION = 2;
	
	/** The timeout period for server calls */
	private static final int TIME_OUT_PERIOD = 10 * 60;
	
	/** The error from the server */
	private CSException error;
	
	/** The dialog message */
	private String dialogMessage = "";
	
	/**
	 * The initialization method
	 */
	protected void init() {
		view = (SlotSelectView) getView();
		view.setActionListener(this);
		
		// Order matters: the tables must be filled before updateTables shows them, and the lists
		// filled before selections are cleared.
		getSlotsFromServer();
		updateTables();
		setSelections(NO_SELECTION);
		
		setDialogTitle("SLOT_SELECT_TITLE", null);
	}
	
	/**
	 * After visible
	 */
	protected void afterVisible() {
		// On a server error the dialog closes itself with an ERROR event instead of showing empty
		// lists.
		if (error != null) {
			reportException(error, "ERROR_EDIT_SLOTS", null);
			
			// get out of this dialog
			notifyAll(new ActionEvent(this, 0, "ERROR"));
		} else {
			((JList) view.availableSlots.getFieldComponent()).setSelectionMode(selectionMode);
			((JList) view.selectedSlots.getFieldComponent()).setSelectionMode(selectionMode);
		}
	}
	
	/**	 
	 * This method will get all the slots from the server and split them into the available and the already selected ones.
	 * */	
	private void getSlotsFromServer() {
		String slotName = null;
		String key = null;
		Transaction transaction = null;
		boolean isSwAllocationSlots = false;
		
		// The parameter key is spelled SWALLOCAATION_SLOTS and must match what the caller puts;
		// only the exact string "SwAllocationSlots" turns on the extra entries.
		if ("SwAllocationSlots".equals(getParameter("SWALLOCAATION_SLOTS"))){
			isSwAllocationSlots = true;
		}
		
		// A fresh map on every call, so a retry starts without slots left from an earlier read.
		availableSlotsTable = new TreeMap();
		
		try {
			// The timeout is 10 * 60 = 600, the same unit the Transaction constructor expects.
			transaction = new Transaction(TIME_OUT_PERIOD);
			
			Hashtable slots = SlotNameFactory.getAllSlots(transaction);
			
			
			if(isSwAllocationSlots){
				    // Adds the first Jvm and the first WebServer child, depth 2 from the root,
				    // keyed by their last RDN, so they can be allocated like slots; a node
				    // without one offers none.
				    MOProxy rootMo = MOProxy.getRoot();
				    MOProxy[] mo = rootMo.getChildren(2, "Jvm", "", null);
				    if (mo.length > 0) {
				        slots.put(mo[0].getLastRDN(), mo[0]);
				    }

				    mo = rootMo.getChildren(2, "WebServer", "", null);

				    if (mo.length > 0) {
				        slots.put(mo[0].getLastRDN(), mo[0]);
				    }				    			  
			}
			

			// Copying into a TreeMap sorts the slot names, which gives the lists their display
			// order.
			for (Enumeration keys = slots.keys(); keys.hasMoreElements();) {
				slotName = (String) keys.nextElement();
				availableSlotsTable.put(slotName, slots.get(slotName));
			}
			transaction.commit();
			transaction.end();
		} catch (CSException e) {
			// Kept until afterVisible, so the error is shown once the dialog is on screen and not
			// while it is being built.
			error = e;
			
			try {
				// Rollback and end are both needed to release the transaction; a failure here is
				// only logged because the first error is already kept.
				if (transaction != null) {
					transaction.rollback();
					transaction.end();
				}
			} catch (CSException e1) {
				Log.logError("Error rolling back transaction");
			}
			
			// Returning skips the split below, so both tables stay empty after a server error.
			return;
		}
		
		// remove the already selected from available and add to the selected table
		TreeMap selectedSlots = (TreeMap) ((TreeMap) getParameter("SLOT_LIST")).clone();
		Map.Entry elem;
		
		for (Iterator iter = selectedSlots.entrySet().iterator(); iter.hasNext();) {
			elem = (Map.Entry) iter.next();
			key = (String) elem.getKey();
			// A preselected slot that the server did not list still goes into the selected table,
			// with the caller's value.
			availableSlotsTable.remove(key);
			selectedSlotsTable.put(key, elem.getValue());
		}
	}

	
	/**
	 * The action listener
	 * @param event Action event
	 */
	public void actionPerformed(ActionEvent event) {
		JList availableSlotsList = (JList) view.availableSlots.getFieldComponent();
		JList selectedSlotsList = (JList) view.selectedSlots.getFieldComponent();
		Object[] selectedItems = null;
		
		// Only the list holding focus keeps its selection, so at most one shift button is enabled
		// at a time.
		if (event.getActionCommand().equals("ENTRYFIELD_FILLEDIN")) {
			// enable the shift button for the list that has the focus
			if (availableSlotsList.hasFocus()) {
				selectedSlotsList.clearSelection();
				view.shiftRightButton.setEnabled(true);
				view.shiftLeftButton.setEnabled(false);				
			} else if (selectedSlotsList.hasFocus()) {
				availableSlotsList.clearSelection();
				view.shiftRightButton.setEnabled(false);
				view.shiftLeftButton.setEnabled(true);
				
			}
		} else if (event.getActionCommand().equals("SHIFT_RIGHT")) {
			// get the selected items from the GenList
			selectedItems = availableSlotsList.getSelectedValues();
			
			
			
			// In single selection mode every selected slot goes back to available first, so the
			// new choice replaces the old one.
			if(this.selectionMode == ListSelectionModel.SINGLE_SELECTION){
			  //Remove everything before reallocate
			  Object[] selectedSlots = this.selectedSlotsTable.keySet().toArray();
			  this.removeFromSelectedItems(selectedSlots);				
			}

			
			// add these slots to the selected items
			this.addToSelectedItems(selectedItems);			
			// Apply and OK follow canDismiss after every move, so neither can be pressed while the
			// selection breaks the mandatory or single-selection rules.
			view.applyButton.setEnabled(this.canDismiss());
			view.okButton.setEnabled(this.canDismiss());			
		} else if (event.getActionCommand().equals("SHIFT_ALL_RIGHT")) {
			// The iterator and the array are both sized from the same table, so next() never runs
			// out.
			Iterator allSlots = availableSlotsTable.keySet().iterator();
			
			selectedItems = new Object[this.availableSlotsTable.size()];
			
			for (int i = 0; i < selectedItems.length; i++) {
				selectedItems[i] = allSlots.next();				
			}
			this.addToSelectedItems(selectedItems);
			// Selecting the first selected slot enables the left shift button right after a
			// move-all.
			this.setSelections(SELECTED_SLOTS);
			view.applyButton.setEnabled(this.canDismiss());
			view.okButton.setEnabled(this.canDismiss());
			
		} else if (event.getActionCommand().equals("SHIFT_LEFT")) {
			// get the selected items from the GenList
			selectedItems = selectedSlotsList.getSelectedValues();
			// move these slots back to the available items
			this.removeFromSelectedItems(selectedItems);			
			view.applyButton.setEnabled(this.canDismiss());
			view.okButton.setEnabled(this.canDismiss());
		} else if (event.getActionCommand().equals("SHIFT_ALL_LEFT")) {
			selectedItems =  this.selectedSlotsTable.keySet().toArray();			
			this.removeFromSelectedItems(selectedItems);				
			view.applyButton.setEnabled(this.canDismiss());
			view.okButton.setEnabled(this.canDismiss());
		} else if (event.getActionCommand().equals("APPLY")) {
			// take the user confirm all the operations
			if (this.askTheUserToConfirm() == JOptionPane.YES_OPTION) {
				// The lists are redrawn only after the user says yes; a no leaves Apply enabled.
				updateTables();
				view.applyButton.setEnabled(false);
				notifyAll(new ActionEvent(this, event.getID(), event.getActionCommand()));			
			}
		} else if (event.getActionCommand().equals("OK")) {
			// take the user confirmation if the apply has been enabled
			if (view.applyButton.isEnabled()) {
				if (this.askTheUserToConfirm() == JOptionPane.YES_OPTION) {
					notifyAll(new ActionEvent(this, event.getID(), event.getActionCommand()));
				}
			} else {
				notifyAll(new ActionEvent(this, event.getID(), event.getActionCommand()));
			}
		} else if (event.getActionCommand().equals("CANCEL")) {
			notifyAll(new ActionEvent(this, event.getID(), event.getActionCommand()));
		}
	}
	
	
	/**
	 * Enables or disables the apply button
	 * @param flag True if button is to be enabled, otherwise false
	 */
	public void enableApplyButton(boolean flag) {
		view.applyButton.setEnabled(flag);
	}
	
	
	/**
	 * Method to Update both the tables ie availableSlotsTable & selectedSlotsTable 
	 */
	private void updateTables() {
		// Both lists are rebuilt from the tables on each change and the selection mode set again,
		// since rebuilding may reset it.
		String items[] = (String[]) availableSlotsTable.keySet().toArray(new String[0]);
		view.availableSlots.removeAllItems();
		view.availableSlots.addItems(items);
		items = (String[]) selectedSlotsTable.keySet().toArray(new String[0]);
		view.selectedSlots.removeAllItems();
		view.selectedSlots.addItems(items);
		((JList) view.availableSlots.getFieldComponent()).setSelectionMode(selectionMode);
		((JList) view.selectedSlots.getFieldComponent()).setSelectionMode(selectionMode);
	}
	
	
	/**
	 * Sets the selections based on the tags
	 * @param type Type
	 */
	private void setSelections(int type) {                           
			JList availableSlotsList = (JList) view.availableSlots.getFieldComponent();
	    	JList selectedSlotsList = (JList) view.selectedSlots.getFieldComponent();

		// Any tag other than the three constants changes nothing.
		if (type == NO_SELECTION) {
			availableSlotsList.clearSelection();
			selectedSlotsList.clearSelection();
			view.shiftLeftButton.setEnabled(false);
			view.shiftRightButton.setEnabled(false);

		} else if (type == AVAILABLE_SLOTS) {
			//If available slots table size > 0, than select the first avaiable slot &
			// the button to choose/move that slot rightwards gets enabled.
			if (availableSlotsTable.size() > 0) {
				availableSlotsList.setSelectedIndex(0);
				selectedSlotsList.clearSelection();
				view.shiftLeftButton.setEnabled(false);
				view.shiftRightButton.setEnabled(true);
			} else {
				view.shiftLeftButton.setEnabled(false);
				view.shiftRightButton.setEnabled(false);
			}
			
		} else if (type == SELECTED_SLOTS) {
			//If selected slots table size > 0, than select the first selected slot &
			// the button to unchoose/move that slot leftwards gets enabled.							
			if (selectedSlotsTable.size() > 0) {
				selectedSlotsList.setSelectedIndex(0);
				availableSlotsList.clearSelection();
				view.shiftLeftButton.setEnabled(true);
				view.shiftRightButton.setEnabled(false);
			} else {
				view.shiftLeftButton.setEnabled(false);
				view.shiftRightButton.setEnabled(false);
			}
		}

	}
	
	
	/**
	 * Sets the selection mode
	 * @param selectionMode Selection mode
	 * @param mandatory Flag for mandatory, True if selected
	 */
	public void setSelectionMode(int selectionMode, boolean mandatory) {
		this.selectionMode = selectionMode;
		this.selectionMandatory = mandatory;
		((JList) view.availableSlots.getFieldComponent()).setSelectionMode(selectionMode);
		((JList) view.selectedSlots.getFieldComponent()).setSelectionMode(selectionMode);
	}
	
	
	/**
	 * Checks to see if the dialog can be dismissed
	 * @return True if dialog can be dismissed, otherwise false
	 */
	public boolean canDismiss() {
		boolean retVal = true;
		
		// Mandatory with nothing selected, or more than one slot in single selection mode, blocks
		// dismissal; an empty table is fine when not mandatory.
		if (selectionMandatory && selectedSlotsTable.isEmpty()) {
			retVal = false;
		} else if (selectionMode == ListSelectionModel.SINGLE_SELECTION && selectedSlotsTable.size() > 1) {
			retVal = false;
		}
		
		return retVal;
	}
	
	
	/**
	 * Gets the table containing the selected slots 
	 * @return Table with the selected slots
	 */
	public TreeMap getSelectedSlots() {
		// A clone, so callers cannot change the dialog's table; the MOProxy values themselves are
		// shared.
		return (TreeMap) selectedSlotsTable.clone();
	}
	
	
	/**
	 * Sets the table containing the selected slots
	 * @param selection Table with the selection
	 */
	public void setSelectedSlots(TreeMap selection) {
		// Replaces the selection but leaves the available table as it was, so a slot may show in
		// both lists.
		selectedSlotsTable.clear();
		selectedSlotsTable.putAll(selection);
		updateTables();
	}
	
	
	/**
	 * Moves items to the selected table
	 * @param selection Selection list
	 */
	private void addToSelectedItems(Object selection[]) {
		int numberOfItems = selection.length;
		MOProxy slot = null;
		String slotName = null;
		
		
		//Loop through the selected slots and add each of them to selected slots table,
		//and remove each of them from available slots table.
		for (int i = 0; i < numberOfItems; i++) {
			slotName = (String) selection[i];
			// The value comes from the available table; a name not in it is stored with a null
			// value.
			slot = (MOProxy) availableSlotsTable.get(slotName);
			selectedSlotsTable.put(slotName, slot);
			availableSlotsTable.remove(slotName);
		}
		
		this.updateTables();
	}
	
	
	/**
	 * Moves items to the available table
	 * @param selection Selection list
	 */
	private void removeFromSelectedItems(Object selection[]) {
		int numberOfItems = selection.length;
		MOProxy slot = null;
		String slotName = null;
		
		//Loop through the selections and remove each of them from selected slots to
		//available slots table.		
		for (int i = 0; i < numberOfItems; i++) {
			slotName = (String) selection[i];
			// A name not in the selected table moves back with a null value.
			slot = (MOProxy) selectedSlotsTable.get(slotName);
			availableSlotsTable.put(slotName, slot);
			selectedSlotsTable.remove(slotName);
		}		
		this.updateTables();
	}
	
	
	/**
	 * Sets a message string to be shown on the dialog 
	 * @param mesg String containing the message
	 */
	public void setDialogMessage(String mesg) {
		dialogMessage = mesg;
	}
	
	
	/**
	 *  Asks the user to confirm the software allocations
	 * @return Option chosen by the user
	 */
	private int askTheUserToConfirm() {
		// The message is whatever setDialogMessage last stored, empty by default.
		return showConfirmDialog(dialogMessage, null, "SOFTWARE_ALLOCATIONS", null, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
	}
}
