/*
 * Runs a two-list dialog that moves fans between an available list and a selected list. init reads
 * all fans from the server in one transaction, moves those already named in the FAN_LIST parameter
 * to the selected side, and fills both lists. A read error is kept and reported by afterVisible,
 * which then closes the dialog with an ERROR event. Shift buttons move names between the two
 * TreeMaps and redraw both lists, while canDismiss governs OK and APPLY. OK, APPLY and CANCEL are
 * passed on to listeners, and APPLY, or OK while APPLY is enabled, asks the user to confirm first.
 */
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

import se.elnolia.cello.emas.sm.services.FanNameFactory;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Transaction;

public class FanSelectController extends EmasDialogController implements ActionListener {
	private FanSelectView view;

	/**
	 * Fan name to proxy for fans not chosen; the sorted keys make the list show names in order.
	 */
	private TreeMap availableFansTable = null;

	/**
	 * Fan name to proxy for chosen fans; each move removes a name from one table and puts it in
	 * the other.
	 */
	private TreeMap selectedFansTable = new TreeMap();

	private int selectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

	/**
	 * When true, canDismiss refuses an empty selection.
	 */
	private boolean selectionMandatory = false;

	/**
	 * Arguments for setSelections; only NO_SELECTION is passed within this class.
	 */
	private final static int AVAILABLE_FANS = 0;

	private final static int SELECTED_FANS = 1;

	private final static int NO_SELECTION = 2;
	private static final int TIME_OUT_PERIOD = 600; //transaction timeout used when reading the fans

	/**
	 * Holds the exception from the server read so it can be reported once the dialog is visible.
	 */
	private CSException error;

	protected void init()
	{
		view = (FanSelectView) getView();
		view.setActionListener(this);
		
		// After a failed read, availableFansTable is empty and FAN_LIST is never copied into
		// selectedFansTable, so both lists show empty until afterVisible closes the dialog.
		getFansFromServer();
			
		updateTables();

		setSelections(NO_SELECTION);
		setDialogTitle("FAN_SELECT_TITLE", null);
		
	}
	/**
	 * Reporting waits until the dialog is shown; on success the stored selection mode is applied
	 * to both lists.
	 */
	protected void afterVisible(){		
		if( error != null){
			
			reportException(error, "ERROR_EDIT_FANS", null);
			//close dialog
    		notifyAll(new ActionEvent(this,0,"ERROR"));   
			
    	}
    	else {
	  		((JList) view.availableFans.getFieldComponent())
	    			.setSelectionMode(selectionMode);
	  		((JList) view.selectedFans.getFieldComponent())
	    			.setSelectionMode(selectionMode);
    	}		
	}

	/**
	 * Gets fans from server and loads them to the fansTable.
	 */
	private void getFansFromServer(){

		String name = null;
		String key = null;
		Transaction transaction = null;
		availableFansTable = new TreeMap();

		try {
			transaction = new Transaction(TIME_OUT_PERIOD);
			Hashtable fansTable = FanNameFactory.getAllFans(transaction);			
			for (Enumeration itr = fansTable.keys(); itr.hasMoreElements();) {				
				name = (String)itr.nextElement();							
				availableFansTable.put(name, fansTable.get(name));
			}			
			transaction.commit();
			transaction.end();  
		} catch (CSException be) {
			error = be;
			try {				
				transaction.rollback();
				transaction.end();
			} catch (CSException be1) {
				Log.logError("Error rolling back transaction");
			}			
			return;
		}

		// Each FAN_LIST entry is put on the selected side under its own name and proxy, and that
		// name is removed from the available side.
		final TreeMap fansListSelected = (TreeMap)((TreeMap)getParameter("FAN_LIST")).clone();
		for (Iterator iter = fansListSelected.entrySet().iterator(); iter
				.hasNext();) {
			Map.Entry elem = (Map.Entry) iter.next();
			key = (String)elem.getKey();			
			availableFansTable.remove(key);
			selectedFansTable.put(key, elem.getValue());			
		}
	}

	/**
	 * Handles the list and button actions of the dialog.
	 */
	public void actionPerformed(ActionEvent event) {		
		final JList availableFansList = (JList) view.availableFans.getFieldComponent();
		final JList selectedFansList = (JList) view.selectedFans.getFieldComponent();

		// Clearing the other list's selection keeps a selection in only one list, so only one
		// shift direction is enabled at a time.
		if (event.getActionCommand().equals("ENTRYFIELD_FILLEDIN")){
			// enable the shift button that fits the focused list
			if (availableFansList.hasFocus()) {
				selectedFansList.clearSelection();
				view.shiftRightButton.setEnabled(true);
				view.shiftLeftButton.setEnabled(false);				
			} else if (selectedFansList.hasFocus()) {
				availableFansList.clearSelection();
				view.shiftRightButton.setEnabled(false);
				view.shiftLeftButton.setEnabled(true);				
			}		
		} else if (event.getActionCommand().equals("SHIFT_RIGHT")) {

			Object[] selectedItems = availableFansList.getSelectedValues();
			// In single selection mode the current choice is moved back first, so the new fan
			// replaces it. For example, with fan A selected and B chosen on the left, A returns to
			// available and B becomes the only selected fan.
			if (selectionMode == ListSelectionModel.SINGLE_SELECTION) {
				removeFromSelectedItems( selectedFansTable.keySet().toArray());
			}			
						
			addToSelectedItems(selectedItems);
			// Buttons follow canDismiss after each move. For example, with selection mandatory and
			// the last fan shifted left, OK and APPLY turn off.
			view.applyButton.setEnabled(canDismiss());
			view.okButton.setEnabled(canDismiss());
		} else if (event.getActionCommand().equals("SHIFT_LEFT")) {
			Object[] selectedItems = selectedFansList.getSelectedValues();
			removeFromSelectedItems(selectedItems);
			view.applyButton.setEnabled(canDismiss());
			view.okButton.setEnabled(canDismiss());
		} else if (event.getActionCommand().equals("APPLY")) {
		    // Only apply if the user selected yes in the dialog
	        if(askTheUserToConfirm() == JOptionPane.YES_OPTION){
	            // After confirmation APPLY is disabled until a later move enables it again, so a
	            // following OK skips the prompt.
	            updateTables();                
	            view.applyButton.setEnabled(false);                
	            notifyAll(new ActionEvent(this, event.getID(), event.getActionCommand()));
	        }
		} else if (event.getActionCommand().equals("OK")) {
		    // While APPLY is enabled, OK asks for confirmation; answering no leaves the dialog
		    // open and sends nothing.
		    if(view.applyButton.isEnabled()) {
		        // Only apply if the user selected yes in the dialog
		        if(askTheUserToConfirm() == JOptionPane.YES_OPTION){
		            notifyAll(new ActionEvent(this, event.getID(), event.getActionCommand()));
		        }
		    } else{
		        notifyAll(new ActionEvent(this, event.getID(), event.getActionCommand()));
		    }
		} else if (event.getActionCommand().equals("CANCEL")) {
			notifyAll(new ActionEvent(this, event.getID(), event.getActionCommand()));
		}
	}

	public void enableApplyButton(boolean flag) {
		view.applyButton.setEnabled(flag);
	}

	/**
	 * Rebuilds both lists from the table keys in sorted order and applies the stored selection
	 * mode again.
	 */
	private void updateTables() {
		String[] fans = (String[]) availableFansTable.keySet().toArray(
				new String[] {});
		view.availableFans.removeAllItems();
		view.availableFans.addItems(fans);

		fans = (String[]) selectedFansTable.keySet().toArray(new String[] {});
		view.selectedFans.removeAllItems();
		view.selectedFans.addItems(fans);

		((JList) view.availableFans.getFieldComponent())
				.setSelectionMode(selectionMode);
		((JList) view.selectedFans.getFieldComponent())
				.setSelectionMode(selectionMode);
	}

	/**
	 * NO_SELECTION clears both lists and disables both shift buttons. The other two types select
	 * the first row of one side and enable its shift button, or disable both buttons when that
	 * side is empty.
	 */
	private void setSelections(int type) {
		final JList availableFansList = (JList) view.availableFans.getFieldComponent();
		final JList selectedFansList = (JList) view.selectedFans.getFieldComponent();
		if (type == NO_SELECTION) {
			availableFansList.clearSelection();
			selectedFansList.clearSelection();
			view.shiftLeftButton.setEnabled(false);
			view.shiftRightButton.setEnabled(false);
		} else if (type == AVAILABLE_FANS) {
			if (availableFansTable.size() > 0) {
				availableFansList.setSelectedIndex(0);
				selectedFansList.clearSelection();
				view.shiftLeftButton.setEnabled(false);
				view.shiftRightButton.setEnabled(true);
			} else {
				view.shiftLeftButton.setEnabled(false);
				view.shiftRightButton.setEnabled(false);
			}
		} else if (type == SELECTED_FANS) {
			if (selectedFansTable.size() > 0) {
				selectedFansList.setSelectedIndex(0);
				availableFansList.clearSelection();
				view.shiftLeftButton.setEnabled(true);
				view.shiftRightButton.setEnabled(false);
			} else {
				view.shiftLeftButton.setEnabled(false);
				view.shiftRightButton.setEnabled(false);
			}
		}
	}

	/**
	 * Stores the mode, which afterVisible and updateTables apply again, and sets it on both lists
	 * at once, so view must already exist.
	 */
	public void setSelectionMode(int mode, boolean mandatory) {		
		selectionMode = mode;
		selectionMandatory = mandatory;		
		((JList) view.availableFans.getFieldComponent())
				.setSelectionMode(mode);
		((JList) view.selectedFans.getFieldComponent())
				.setSelectionMode(mode);		
	}

	/**
	 * Returns false for an empty mandatory selection or for more than one fan in single selection
	 * mode; otherwise true, including an empty optional selection.
	 */
	public boolean canDismiss() {
		boolean retVal = true;

		if (selectionMandatory && selectedFansTable.isEmpty()) {
			retVal = false;
		} else if (selectionMode == ListSelectionModel.SINGLE_SELECTION
				&& selectedFansTable.size() > 1) {
			retVal = false;
		}

		return retVal;
	}

	public TreeMap getSelectedFans() {
		// The clone is shallow: callers may change the map without affecting the dialog, but the
		// proxies are shared.
		return ((TreeMap) selectedFansTable.clone());
	}

	private void addToSelectedItems(Object[] selection) {
		final int numberOfItems = selection.length;
		MOProxy fan = null;
		String fanName = null;

		for (int loop = 0; loop < numberOfItems; loop++) {
			fanName = (String) selection[loop];
			// Names are expected to be keys of availableFansTable; each moves with its proxy to
			// the selected side.
			fan = (MOProxy) availableFansTable.get(fanName);
			selectedFansTable.put(fanName, fan);
			availableFansTable.remove(fanName);			
		}
		// Both lists are redrawn once, after all moves.
		updateTables();
	}

	private void removeFromSelectedItems(Object[] selection) {
		final int numberOfItems = selection.length;
		MOProxy fan = null;
		String fanName = null;

		for (int loop = 0; loop < numberOfItems; loop++) {
			fanName = (String) selection[loop];
			fan = (MOProxy) selectedFansTable.get(fanName);
			availableFansTable.put(fanName, fan);
			selectedFansTable.remove(fanName);
		}
		updateTables();

	}
    private int askTheUserToConfirm(){                
        // Returns the JOptionPane option picked; callers act only on YES_OPTION.
        return showConfirmDialog( "CONFIRM_EDIT_FANS_SOFTWARE_ALLOCATION", null, "SOFTWARE_ALLOCATIONS", null, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null );        
    }	
}
