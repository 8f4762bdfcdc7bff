/*
 * Drives a two-list dialog that moves repertoire names between an available set and a selected
 * set. init loads every Repertoire child of the managed object named by the LDNLIST parameter. It
 * then copies the REPERTOIRE_LIST parameter as the selected set and removes those names from the
 * available set. Both sets are TreeMaps from name to proxy, and updateTables rebuilds both lists
 * from their keys after each change. Shift actions move entries between the maps and enable Apply.
 * Apply and OK ask for confirmation before forwarding the event through notifyAll, and callers
 * read the result from getSelectedRepertoires.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JList;
import javax.swing.JOptionPane;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * Select or remove which repertoires that should be included in the software allocation.
 *
 */
public class RepertoireSelectController extends EmasDialogController implements ActionListener {
	/* View */
	private RepertoireSelectView view;

	/* Available repertoires */
	private TreeMap availableRepertoiresTable = new TreeMap();

	/* Selected repertoires */
	private TreeMap selectedRepertoiresTable = new TreeMap();

	/* Have anything changed ?*/
	protected boolean somethingChanged = false;

	/* Table identifiers*/
	private int AVAILABLE_REPERTOIRES = 0;
	/**
	 * AVAILABLE_REPERTOIRES is 0; these three values only choose a branch in setSelections and are
	 * not list indexes.
	 */
	private int SELECTED_REPERTOIRES = 1;
	private int NO_SELECTION = 2;

	/**
	 * A load failure is kept here instead of being reported at once, and afterVisible reports it.
	 */
	protected Exception error = null;

	/**
	 * Sets up the listeners and fills the repertoire lists.
	 */
	protected void init() {
		// The view is fetched first because the listener and table setup below dereference it.
		view = (RepertoireSelectView) getView();
		setDialogTitle("REPERTOIRE_SELECT_TITLE", null);
		setButtonListeners();
		setTableListeners();
		// Data must be loaded before updateTables fills the lists; NO_SELECTION then starts with
		// both shift buttons disabled.
		getRepertoireDataFromServer();
		updateTables();
		setSelections(NO_SELECTION);
	}

	/**
	 * When loading failed, the error is reported once the dialog is visible, and an ERROR event is
	 * passed to notifyAll.
	 */
	protected void afterVisible() {
		if(error != null) {
			reportException(error, "ERROR_GET", null);
			notifyAll(new ActionEvent(this, 0, "ERROR"));
		}
	}

	private void getRepertoireDataFromServer() {
		Transaction transaction = null;
		try	{
			transaction = new Transaction();
            // LDNLIST is expected to be a String naming the parent managed object.
            MOProxy swManagement = new MOProxy((String) getParameter("LDNLIST"));
			MOProxy[] availRepertoiresMOs =swManagement.getChildren(1, "Repertoire","");
			String[] availableRepArray = new String[availRepertoiresMOs.length];
			for(int i = 0; i < availRepertoiresMOs.length; i++) {
				availableRepArray[i] = (String) availRepertoiresMOs[i].getAttribute("name", transaction.session);
				// Keyed by name, so two children with the same name leave only the later proxy in
				// the map.
				availableRepertoiresTable.put(availableRepArray[i], availRepertoiresMOs[i]);
			}
			transaction.commit();
			transaction.end();
		} catch(CSException e) {
			// Only CSException is caught here; other exceptions propagate out of init.
			error = e;
			try {
				// If the Transaction constructor threw, transaction is still null here.
				if (transaction != null) {
					transaction.rollback();
					transaction.end();
				}
			} catch (CSException be) {
				Log.logError("Error with transaction", be);
			}
			// Returning early skips copying REPERTOIRE_LIST, so the selected set stays empty after
			// a failure.
			return;
		}
		// TreeMap.clone is a shallow copy, so moving entries does not alter the caller's map, but
		// the proxies are shared.
		selectedRepertoiresTable = (TreeMap) ((TreeMap) getParameter("REPERTOIRE_LIST")).clone();
		Iterator iter = selectedRepertoiresTable.keySet().iterator();
		while(iter.hasNext()) {
			String key = (String) iter.next();
			// Keeps each name in one list only: available {A, B, C} with parameter {B} leaves
			// available {A, C} and selected {B}.
			availableRepertoiresTable.remove(key);
		}
	}

	private void setButtonListeners() {
		view.shiftLeftButton.setActionListener(this, "SHIFT_LEFT");
		view.shiftRightButton.setActionListener(this, "SHIFT_RIGHT");
		view.okButton.setActionListener(this, "OK");
		view.applyButton.setActionListener(this, "APPLY");
		view.cancelButton.setActionListener(this, "CANCEL");
	}

	private void setTableListeners() {
		view.availableRepertoires.setActionListener(this, "AVAILABLE_REPERTOIRES_CHANGED");
		view.selectedRepertoires.setActionListener(this, "SELECTED_REPERTOIRES_CHANGED");
	}

	public void actionPerformed(ActionEvent event) {
		JList availableRepList = (JList) view.availableRepertoires.getFieldComponent();
		JList selectedRepList = (JList) view.selectedRepertoires.getFieldComponent();
		// Whichever list has focus keeps its selection, the other list is cleared, and only the
		// shift button pointing away from the focused list is enabled.
		if(event.getActionCommand().equals("ENTRYFIELD_FILLEDIN")) {
			if(availableRepList.hasFocus()) {
				selectedRepList.clearSelection();
				view.shiftRightButton.setEnabled(true);
				view.shiftLeftButton.setEnabled(false);
			} else if(selectedRepList.hasFocus()) {
				availableRepList.clearSelection();
				view.shiftRightButton.setEnabled(false);
				view.shiftLeftButton.setEnabled(true);
			}
		} else if(event.getActionCommand().equals("SHIFT_RIGHT") || event.getActionCommand().equals("SHIFT_ALL_RIGHT")) {
			Object[] selectedItems;
			if(event.getActionCommand().equals("SHIFT_RIGHT")) {
				selectedItems = availableRepList.getSelectedValues();
			} else {
				// The "all" variant moves every key, not just the highlighted items.
				selectedItems = availableRepertoiresTable.keySet().toArray(new String[0]);
			}
			int numberOfItemsSelected = selectedItems.length;
			for(int i = 0; i < numberOfItemsSelected; i++) {
				// Selected values are the key strings that updateTables put into the list, so each
				// one finds its proxy in the source map.
				MOProxy repertoire = (MOProxy) availableRepertoiresTable.get((String) selectedItems[i]);
				selectedRepertoiresTable.put((String) selectedItems[i], repertoire);
				availableRepertoiresTable.remove((String) selectedItems[i]);
			}
			updateTables();
			// Preselects the first remaining available name so repeated presses keep moving items;
			// Apply is enabled to mark an unapplied change.
			setSelections(AVAILABLE_REPERTOIRES);
			view.applyButton.setEnabled(true);
		} else if(event.getActionCommand().equals("SHIFT_LEFT") || event.getActionCommand().equals("SHIFT_ALL_LEFT")) {
			Object[] selectedItems;
			if(event.getActionCommand().equals("SHIFT_LEFT")) {
				selectedItems = selectedRepList.getSelectedValues();
			} else {
				selectedItems = selectedRepertoiresTable.keySet().toArray();
			}
			int numberOfItemsSelected = selectedItems.length;
			for(int i = 0; i < numberOfItemsSelected; i++) {
				MOProxy repertoire = (MOProxy) selectedRepertoiresTable.get((String) selectedItems[i]);
				availableRepertoiresTable.put((String) selectedItems[i], repertoire);
				selectedRepertoiresTable.remove((String) selectedItems[i]);
			}
			updateTables();
			setSelections(SELECTED_REPERTOIRES);
			view.applyButton.setEnabled(true);
		} else if(event.getActionCommand().equals("APPLY")) {
			if(askTheUserToConfirm() == JOptionPane.YES_OPTION) {
				updateTables();
				// Disabling Apply records that the change was confirmed, so a later OK forwards
				// without asking again.
				view.applyButton.setEnabled(false);
				notifyAll(new ActionEvent(this, event.getID(), event.getActionCommand()));
			}
		} else if(event.getActionCommand().equals("OK")) {
			// An enabled Apply means unconfirmed changes exist; if the user answers No, nothing is
			// forwarded and the dialog stays open.
			if(view.applyButton.isEnabled()) {
				if(askTheUserToConfirm() == JOptionPane.YES_OPTION) {
					notifyAll(new ActionEvent(this, event.getID(), event.getActionCommand()));
				}
			} else {
				notifyAll(new ActionEvent(this, event.getID(), event.getActionCommand()));
			}
		} else if(event.getActionCommand().equals("CANCEL")) {
			notifyAll(new ActionEvent(this, event.getID(), event.getActionCommand()));
		}
	}

	private void updateTables() {
		// TreeMap keys come out sorted, so names given as "b", "a" are listed as a, b.
		String[] items = (String[]) availableRepertoiresTable.keySet().toArray(new String[0]);
		view.availableRepertoires.removeAllItems();
		view.availableRepertoires.addItems(items);
		items = (String[]) selectedRepertoiresTable.keySet().toArray(new String[0]);
		view.selectedRepertoires.removeAllItems();
		view.selectedRepertoires.addItems(items);
	}

	private void setSelections(int type) {
		JList availRep = (JList) view.availableRepertoires.getFieldComponent();
		JList selectRep = (JList) view.selectedRepertoires.getFieldComponent();
		if(type == NO_SELECTION) {
			availRep.clearSelection();
			selectRep.clearSelection();
			view.shiftLeftButton.setEnabled(false);
			view.shiftRightButton.setEnabled(false);

		} else if(type == AVAILABLE_REPERTOIRES) {
			// An empty source list leaves both shift buttons disabled and nothing selected.
			if(availableRepertoiresTable.size() > 0) {
				availRep.setSelectedIndex(0);
				selectRep.clearSelection();
				view.shiftLeftButton.setEnabled(false);
				view.shiftRightButton.setEnabled(true);
			} else {
				view.shiftLeftButton.setEnabled(false);
				view.shiftRightButton.setEnabled(false);
			}
		} else if(type == SELECTED_REPERTOIRES)	{
			if(selectedRepertoiresTable.size() > 0)	{
				selectRep.setSelectedIndex(0);
				availRep.clearSelection();
				view.shiftLeftButton.setEnabled(true);
				view.shiftRightButton.setEnabled(false);
			} else {
				view.shiftLeftButton.setEnabled(false);
				view.shiftRightButton.setEnabled(false);
			}
		}
	}

	public TreeMap getSelectedRepertoires() {
		// Returns a shallow copy, so callers can add or remove entries without touching the
		// controller's map.
		return (TreeMap) selectedRepertoiresTable.clone();
	}

	public boolean canStop() {
		return true;
	}

	private int askTheUserToConfirm() {
		// Shows a yes/no question; the returned JOptionPane code is compared with YES_OPTION by
		// the callers.
		return showConfirmDialog("CONFIRM_EDIT_REPERTOIRES_SOFTWARE_ALLOCATION", null, "SOFTWARE_ALLOCATIONS", null, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
	}
}
