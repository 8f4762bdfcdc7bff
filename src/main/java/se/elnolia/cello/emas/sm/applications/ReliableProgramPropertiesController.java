/*
 * Runs a Swing form that either edits an existing ReliableProgramUniter managed object or creates
 * a new one, depending on whether an LDNLIST parameter was passed. init fills the combo boxes,
 * wires every view component to actionPerformed and loads the object's current attributes through
 * MOProxy. Each user edit is recorded into the shared changedValues buffer and raises
 * somethingChanged; nothing reaches the server until OK or Apply runs updateRPUData in a
 * Transaction, which creates the object first when rpu is still null. The slot choices come from
 * getSlotsFromServer, which fills the slots map from display name to Slot proxy that the slot
 * events look names up in.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

import se.elnolia.cello.emas.sm.services.SlotNameFactory;
import se.elnolia.cello.support.gui.gengui.InputVerifier;
import se.elnolia.cello.support.gui.gengui.SyntaxException;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.mgr.cellomom.RPUNormalisationMode;
import se.elnolia.cello.support.mgr.cellomom.RPUOperationalMode;
import se.elnolia.cello.support.mgr.cellomom.RPUReplicationMode;
import se.elnolia.cello.support.mgr.cellomom.RPUSwitchOverMode;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * This is the controller class for the ReliableProgramPropertiesView.
 */
public class ReliableProgramPropertiesController extends AbstractApplicationController implements ActionListener {

	/**
	 * Holds any exception thrown during init; afterVisible reports it and stops the application,
	 * so the failure is shown only once the view is on screen.
	 */
	private Exception error = null;
	private ReliableProgramPropertiesView view;
	/**
	 * Stays null in create mode until createRPU succeeds; updateRPUData treats null as create mode
	 * and sets it back to null after a failed create so the next attempt creates again.
	 */
	private MOProxy rpu = null;
	/**
	 * Pending attribute writes keyed by attribute name; a later edit of the same attribute
	 * overwrites the earlier one.
	 */
	private AttributeBuffer changedValues = new AttributeBuffer();
	/**
	 * Maps slot display name to Slot proxy; getSlotsFromServer rebuilds it, and the slot combo
	 * events look their selected text up here.
	 */
	private Hashtable slots = new Hashtable();
	private String activeSlotName;
	private String passiveSlotName;
	private String myLDN = null;
	/**
	 * Active slot as loaded from the server, used by updateRPUData to detect that the new passive
	 * slot is the slot that is active now.
	 */
	private MOProxy myActiveSlotMO = null;
	/**
	 * Placeholder put into changedValues when the passive slot is switched off; code recognises it
	 * by identity (==), and updateRPUData replaces it with the object's current admActiveSlot
	 * before sending.
	 */
	private static Object NULL_WORKAROUND = "AttributeBuffer cannot take NULL";
	/**
	 * Sole combo item shown when no slot was found; the PASSIVE_SLOT_AVAILABLE handler skips the
	 * slot lookup when it is selected.
	 */
	protected static final String NO_SLOTS = "No slot is available";
	/**
	 * Depths passed to the tree searches below root: Programs are searched 8 levels deep,
	 * LoadModules 2.
	 */
	private static final int PROGRAM_SEARCH_DEPTH = 8;
	private static final int LM_SEARCH_DEPTH = 2;
	private static final int TIME_OUT_PERIOD = 600;
	/**
	 * Set by edit events; Apply is enabled only while it is true, updateRPUData writes only when
	 * it is true, and a successful Apply resets it.
	 */
	private boolean somethingChanged = false;

	/**
	 * Maps a LoadModule's reliableProgramLabel to its proxy so getSlotsFromServer can find the
	 * module for the label chosen in the view.
	 */
	private Hashtable loadModules = new Hashtable();

	protected void init() {
		view = (ReliableProgramPropertiesView) getView();

		myLDN = (String) getParameter("LDNLIST");

		// if myLDN = null, and create a new, else modify a existing one
		String title;
		// A given LDN means edit mode; in create mode the switch button starts disabled because
		// there is no existing object whose slots could be switched.
		if (myLDN != null) {
			title = "RPPROGRAM_APPLICATION_TITLE";
		} else {
			title = "ADD_RELIABLEPROGRAMUNITER_TITLE";
			view.switchButton.setEnabled(false);
		}

		getApplication().setTitle(title, null);

		try {
			// getting normalisation data
			String[] normalisationStates = normalisationValues();
			view.normalisationCombobox.removeAllItems();
			view.normalisationCombobox.addItems(normalisationStates);
			view.normalisationCombobox.setValue(RPUNormalisationMode.AUTOMATIC.toString());

			// getting replication data
			String[] replicationStates = replicationValues();
			view.replicationCombobox.removeAllItems();
			view.replicationCombobox.addItems(replicationStates);
			view.replicationCombobox.setValue(RPUReplicationMode.APPL_CONTROLLED.toString());

			// getting switchover data
			String[] switchOverstates = switchOverValues();
			view.switchoverCombobox.removeAllItems();
			view.switchoverCombobox.addItems(switchOverstates);
			view.switchoverCombobox.setValue(RPUSwitchOverMode.AT_PIU_FAULT.toString());
			view.passiveSlot.setVisible(false);

			setButtonListeners();
			setActionListeners();

			// creating the list of rpu labels
			MOProxy[] modules = MOProxy.getRoot()
					.getChildren(LM_SEARCH_DEPTH, "LoadModule", "");
			List tmpList = new ArrayList();
			for (int count = 0; count < modules.length; count++) {
				final String tmpString = (String) modules[count]
						.getAttribute("reliableProgramLabel");
				if (!tmpString.equals("")) {
					tmpList.add(tmpString);
					loadModules.put(tmpString, modules[count]);
				}
			}
			// Passing a zero-length String[] makes toArray return a String[] sized to the list,
			// which the cast needs.
			String[] labels = new String[0];
			labels = (String[]) tmpList.toArray(labels);
			view.rpuLabel.removeAllItems();
			view.rpuLabel.addItems(labels);

			// Must run after rpuLabel is filled, because getSlotsFromServer looks up the label
			// currently selected there in loadModules.
			getRPUData();

			// shall we add a new rpu or edit existing one?
			if (getParameter("LDNLIST") != null) {
				view.applyButton.setEnabled(false);
				view.okButton.setEnabled(true);
			} else {
				// -- If we are in create mode -- Then listen for textbox value
				// changes
				// to check if the text entered is not a invalid one
				view.reliableProgramLabelId.setInputVerifier(new InputVerifier() {

					public boolean verify(JComponent input) {
						String text = ((JTextField) view.reliableProgramLabelId.getFieldComponent())
								.getText();

						// Reject text containing a space
						if (text.lastIndexOf(" ") > -1)
							return false;

						// Reject text containing an "=" symbol
						if (text.lastIndexOf("=") > -1)
							return false;

						return true;
					}
				});

				// Enabling the buttons
				view.applyButton.setEnabled(view.canDismiss());
				view.okButton.setEnabled(view.canDismiss());
			}

		}
		catch (Exception e) {
			error = e;
		}
	}

	protected void beforeVisible() {
		view.setToolTipsOnLabels();
	}

	protected void afterVisible() {
		if (error != null) {

			reportException(error, "ERROR_GET", null);
			getApplication().stopApplication();
		}
	}

	/**
	 * In edit mode locks the identity fields and reads nine attributes in one getAttributes call,
	 * wrapping the values in an AttributeBuffer under the same names; in create mode it only
	 * rebuilds the slot lists.
	 */
	private void getRPUData() {
		if (myLDN != null) // rpu to be modified
		{
			view.rpuLabel.setEditable(false);
			view.replicationCombobox.setEditable(false);
			JTextField idText = ((JTextField) view.reliableProgramLabelId.getFieldComponent());
			idText.setBorder(null);
			idText.setOpaque(false);
			idText.setEditable(false);

			view.ldn.setValue(myLDN);
			view.ldn.setVisible(true);
			view.applyButton.setVisible(true);
			view.switchButton.setVisible(true);

			String[] rpuAttributes = new String[9];
			rpuAttributes[0] = "operationalMode";
			rpuAttributes[1] = "normalisation";
			rpuAttributes[2] = "replication";
			rpuAttributes[3] = "switchOver";
			rpuAttributes[4] = "userLabel";
			rpuAttributes[5] = "reliableProgramLabel";
			rpuAttributes[6] = "admActiveSlot";
			rpuAttributes[7] = "admPassiveSlot";
			rpuAttributes[8] = "ReliableProgramUniterId";

			try {
				rpu = new MOProxy(myLDN);
				Object[] rpuValues = rpu.getAttributes(rpuAttributes);
				AttributeBuffer values = new AttributeBuffer(rpuAttributes, rpuValues);

				String name = (String) values.getAttribute("userLabel");
				view.nameField.setValue(name);

				String rplabel = (String) values.getAttribute("reliableProgramLabel");
				view.rpuLabel.setValue(rplabel);

				// Display the ReliableProgramUniterId coming from MO of this
				// LDN
				view.reliableProgramLabelId.setVisible(true);
				view.reliableProgramLabelId.setValue((String) values
						.getAttribute("ReliableProgramUniterId"));
				// Runs after rpuLabel is set so the slot lists match this object's load module,
				// and before the active slot name is selected in them.
				getSlotsFromServer();

				MOProxy activeSlot = (MOProxy) values.getAttribute("admActiveSlot");
				myActiveSlotMO = activeSlot;
				if ((activeSlot != null) && (activeSlot.getDN() != null)) {
					activeSlotName = SlotNameFactory.getSlotName(activeSlot);
					view.activeSlot.setValue(activeSlotName);
				}

				MOProxy passiveSlot = (MOProxy) values.getAttribute("admPassiveSlot");
				// A passive slot counts as present only when it is non-null, is not the
				// placeholder and has a DN; otherwise the checkbox is cleared and the combo
				// hidden.
				if ((passiveSlot != null) && (passiveSlot != NULL_WORKAROUND)
						&& (passiveSlot.getDN() != null)) {
					passiveSlotName = SlotNameFactory.getSlotName(passiveSlot);
					view.passiveSlot.setVisible(true);
					view.enablePassiveSlot.setValue(Boolean.valueOf("true"));
					view.passiveSlot.setValue(passiveSlotName);
				} else {
					view.passiveSlot.setVisible(false);
					view.enablePassiveSlot.setValue(Boolean.valueOf("false"));
				}

				// Each mode is stored as an Integer code and shown as the enum's string via
				// get(code).toString().
				Integer operational = (Integer) values.getAttribute("operationalMode");
				view.operationalState.setValue(RPUOperationalMode.get(operational).toString());

				Integer replication = (Integer) values.getAttribute("replication");
				view.replicationCombobox.setValue(RPUReplicationMode.get(replication).toString());

				Integer switchover = (Integer) values.getAttribute("switchOver");
				view.switchoverCombobox.setValue(RPUSwitchOverMode.get(switchover).toString());

				Integer normalisation = (Integer) values.getAttribute("normalisation");
				view.normalisationCombobox.setValue(RPUNormalisationMode.get(normalisation)
						.toString());

				// Switching is offered only when a passive slot is shown and the enable checkbox
				// is ticked.
				if ((view.passiveSlot.getValue() != null) &&
						(view.enablePassiveSlot.getValue().equals(Boolean.valueOf("true"))))
					view.switchButton.setEnabled(true);
				else
					view.switchButton.setEnabled(false);
			}
			catch (CSException e) {
				reportException(e, "ERROR_GET", null);
			}
			catch (SyntaxException se1) {
				Log.logError("Initialisation of comboxes failed", se1);
			}
		} else // new rpu
		{
			getSlotsFromServer();
		}
	}

	private void setButtonListeners() {
		view.okButton.setActionListener(this, "OK");
		view.applyButton.setActionListener(this, "APPLY");
		view.cancelButton.setActionListener(this, "CANCEL");
	}

	private void setActionListeners() {
		view.activeSlot.setActionListener(this, "SELECT1");
		view.passiveSlot.setActionListener(this, "SELECT2");
		view.enablePassiveSlot.setActionListener(this, "PASSIVE_SLOT_AVAILABLE");
		view.switchButton.setActionListener(this, "SWITCH");
		view.switchoverCombobox.setActionListener(this, "SWITCHOVER_CHANGED");
		view.nameField.setActionListener(this, "USERLABEL_CHANGED");
		view.normalisationCombobox.setActionListener(this, "NORMALISATION_CHANGED");
		view.rpuLabel.setActionListener(this, "RPULABEL");
		view.reliableProgramLabelId.setActionListener(this, "RPUID");
	}

	/**
	 * Dispatches on the command strings registered in setButtonListeners and setActionListeners;
	 * edit events only record values, and OK or Apply send them.
	 */
	public void actionPerformed(ActionEvent event) {
		boolean success;
		final String actionCommand = event.getActionCommand();
		if (actionCommand.equals("OK")) {
			// Update the rpu settings
			success = updateRPUData();
			if (success) {
				getApplication().stopApplication();
			}
		} else if (actionCommand.equals("APPLY")) {
			// After a successful Apply, label and replication are locked because the object now
			// exists; getRPUData re-reads the server only when an LDN was given, otherwise it just
			// rebuilds the slot lists.
			success = updateRPUData();
			if (success) {
				view.applyButton.setEnabled(false);
				view.enableRPULabel(false); // disabling the rpu label text
				// component
				view.enableReplicationMode(false); // disabling the replication
				// text component
				getRPUData();
				somethingChanged = false;
			}
		} else if (event.getActionCommand().equals("CANCEL")) {
			getApplication().stopApplication();
		} else if (actionCommand.equals("SELECT1")) {
			somethingChanged = true;
			MOProxy activeSlot = null;
			// The selected display name is turned back into its Slot proxy through the slots map.
			activeSlot = (MOProxy) slots.get(view.activeSlot.getValue());
			activeSlotName = SlotNameFactory.getSlotName(activeSlot);
			changedValues.setAttribute("admActiveSlot", activeSlot);
		} else if (actionCommand.equals("PASSIVE_SLOT_AVAILABLE")) {
			// Ticking records the shown passive slot unless it is NO_SLOTS; unticking records the
			// placeholder meaning no passive slot.
			if ((view.enablePassiveSlot.getValue()).equals(Boolean.valueOf("true"))) {
				view.passiveSlot.setVisible(true);
				if (!view.passiveSlot.getValue().equals(NO_SLOTS)) {
					MOProxy passiveSlot = null;
					passiveSlot = (MOProxy) slots.get(view.passiveSlot.getValue());
					changedValues.setAttribute("admPassiveSlot", passiveSlot);
					passiveSlotName = SlotNameFactory.getSlotName(passiveSlot);
					somethingChanged = true;
				}
			} else {
				view.passiveSlot.setVisible(false);
				changedValues.setAttribute("admPassiveSlot", NULL_WORKAROUND);
				passiveSlotName = null;
				somethingChanged = true;
			}
		} else if (actionCommand.equals("SELECT2")) {
			somethingChanged = true;
			MOProxy passiveSlot = null;
			passiveSlot = (MOProxy) slots.get(view.passiveSlot.getValue());
			passiveSlotName = SlotNameFactory.getSlotName(passiveSlot);
			changedValues.setAttribute("admPassiveSlot", passiveSlot);
		} else if (actionCommand.equals("SWITCH")) {
			// Switch the slots
			switchSlots();
		} else if (actionCommand.equals("NORMALISATION_CHANGED")) {
			somethingChanged = true;
			final String normalisation = view.normalisationCombobox.getValue();
			changedValues.setAttribute("normalisation", RPUNormalisationMode.get(normalisation)
					.toInteger());
		} else if (actionCommand.equals("SWITCHOVER_CHANGED")) {
			somethingChanged = true;
			final String switchover = view.switchoverCombobox.getValue();
			changedValues.setAttribute("switchOver", RPUSwitchOverMode.get(switchover).toInteger());
		} else if (actionCommand.equals("USERLABEL_CHANGED")) {
			somethingChanged = true;
			changedValues.setAttribute("userLabel", view.nameField.getValue());
		} else if (actionCommand.equals("RPULABEL")) {
			somethingChanged = true;
			// A different label means a different load module, so the slot lists are rebuilt and
			// both slot combos are disabled when no slot was found.
			boolean slotsAvailable = getSlotsFromServer();
			view.passiveSlot.setEnabled(slotsAvailable);
			view.activeSlot.setEnabled(slotsAvailable);
		} else if (actionCommand.equals("RPUID")) {
			somethingChanged = true;
		}
		// Apply needs a valid form and a pending change, while OK needs only a valid form.
		view.applyButton.setEnabled(view.canDismiss() && somethingChanged);
		view.okButton.setEnabled(view.canDismiss());
	}

	/**
	 * Returns true without contacting the server when nothing changed; on any CSException it rolls
	 * back, reports it and returns false, keeping the edits.
	 */
	private boolean updateRPUData() {
		boolean success = true;
		Transaction transaction = null;
		NameValue[] changedValuesBackup = null;
		// Captured before createRPU can set rpu, so a failed create can be undone below.
		final boolean createMode = (rpu == null);

		try {
			if (somethingChanged) {
				MOProxy newActiveSlot = (MOProxy) changedValues.getAttribute("admActiveSlot");
				MOProxy newPassiveSlot = null;

				// The placeholder is a String, so the cast fails and the passive slot counts as
				// not newly chosen.
				try {
					newPassiveSlot = (MOProxy) changedValues.getAttribute("admPassiveSlot");
				}
				catch (Exception e) {
					// not a slot (e.g. the NULL placeholder); treated as no new passive slot
				}

				// When the new passive slot is the slot active now (e.g. active A and passive B
				// swapped to active B and passive A), the new active slot is committed on its own
				// first, so the passive slot is never set to the still-active slot; in create mode
				// myActiveSlotMO is null, so this branch is skipped.
				if ((newActiveSlot != null) && (newPassiveSlot != null)
						&& (newPassiveSlot.equals(myActiveSlotMO))) {
					// modify admActiveSlot before admPassiveSlot
					transaction = new Transaction();
					NameValue[] nvs = new NameValue[1];
					nvs[0] = new NameValue("admActiveSlot", newActiveSlot);
					rpu.setAttributes(nvs, transaction.session);
					transaction.commit();
					transaction.end();

					changedValues.remove("admActiveSlot");
				}

				// Creation and the buffered writes share this one transaction; a new object takes
				// its label, active slot, replication and id from the view's current values.
				transaction = new Transaction();
				if (rpu == null) {
					MOProxy activeSlot = null;
					activeSlot = (MOProxy) slots.get(view.activeSlot.getValue());
					rpu = createRPU(view.rpuLabel.getValue(), activeSlot,
							view.replicationCombobox.getValue(),
							view.reliableProgramLabelId.getValue(), transaction);
				}
				NameValue[] nvs = changedValues.getNameValues();

				// A placeholder value is swapped for the admActiveSlot read from the object before
				// the attributes are set.
				for (int i = 0; i < nvs.length; i++) {
					if (nvs[i].value == NULL_WORKAROUND) {
						MOProxy activeSlot = null;
						activeSlot = (MOProxy) rpu.getAttribute("admActiveSlot");
						nvs[i].value = activeSlot;

					}
				}
				rpu.setAttributes(nvs, transaction.session);
				transaction.commit();
				transaction.end();
			}
		}
		catch (CSException e) {
			success = false;
			try {
				if (transaction != null) {
					transaction.rollback();
					transaction.end();
				}
			}
			catch (CSException be) {
				Log.logError("Rollback of transaction failed", be);
			}
			reportException(e, "ERROR_SET", null);
			if (changedValuesBackup != null) {
				changedValues.clear();
				for (int i = 0; i < changedValuesBackup.length; i++) {
					changedValues.setAttribute(changedValuesBackup[i].name,
							changedValuesBackup[i].value);
				}
			}
			// Lets the next OK or Apply try the create again instead of writing to an object that
			// was not created.
			if (createMode) {
				rpu = null;
			}
		}
		// The buffer is discarded after a successful update, so each update sends only changes
		// made after it; after a failure it keeps the edits for the next OK or Apply.
		if (success) {
			changedValues = new AttributeBuffer();
		}
		return success;
	}

	/**
	 * Runs the object's "switch" action, then reads both slots through the same session so the
	 * view shows the swapped values before the commit.
	 */
	private void switchSlots() {
		Transaction transaction = null;
		try {
			transaction = new Transaction();
			// To display the correct values of admActiveslot and admPassiveSlot
			// after the slots are switched
			rpu.action("switch", new NameValue[0], transaction.session);
			MOProxy activeSlot = (MOProxy) rpu.getAttribute("admActiveSlot", transaction.session);
			if ((activeSlot != null) && (activeSlot.getDN() != null)) {
				activeSlotName = SlotNameFactory.getSlotName(activeSlot);
				view.activeSlot.setValue(activeSlotName);
			}

			MOProxy passiveSlot = (MOProxy) rpu.getAttribute("admPassiveSlot", transaction.session);
			if ((passiveSlot != null) && (passiveSlot != NULL_WORKAROUND)
					&& (passiveSlot.getDN() != null)) {
				passiveSlotName = SlotNameFactory.getSlotName(passiveSlot);
				view.passiveSlot.setValue(passiveSlotName);
			} else {
				// No passive slot after the switch leaves nothing to switch back to, so the button
				// is disabled.
				view.passiveSlot.setValue("");
				view.switchButton.setEnabled(false);
			}
			transaction.commit();
			transaction.end();
		}
		catch (CSException e) {
			try {
				if (transaction != null) {
					transaction.rollback();
					transaction.end();
				}
			}
			catch (CSException be) {
				Log.logError("Rollback of transaction failed", be);
			}
			reportException(e, "ERROR_SET", null);
		}
		catch (SyntaxException se1) {
			Log.logError(" Error in setting value ", se1);
		}
	}

	/**
	 * Always allows closing, even with edits not yet sent.
	 */
	protected boolean canStop() {
		return true;
	}

	/**
	 * Item order here is the order shown in the combo box; the replication and switchover lists
	 * below work the same way.
	 */
	private String[] normalisationValues() {
		String[] normalisationstates = new String[2];
		normalisationstates[0] = RPUNormalisationMode.AUTOMATIC.toString();
		normalisationstates[1] = RPUNormalisationMode.MANUAL.toString();
		return normalisationstates;
	}

	private String[] replicationValues() {
		String[] replicationstates = new String[4];
		replicationstates[0] = RPUReplicationMode.ALWAYS.toString();
		replicationstates[1] = RPUReplicationMode.APPL_CONTROLLED.toString();
		replicationstates[2] = RPUReplicationMode.AT_SHUTDOWN.toString();
		replicationstates[3] = RPUReplicationMode.NEVER.toString();
		return replicationstates;
	}

	private String[] switchOverValues() {
		String[] switchOverstates = new String[2];
		switchOverstates[0] = RPUSwitchOverMode.AT_PIU_FAULT.toString();
		switchOverstates[1] = RPUSwitchOverMode.AT_PIU_RESTART.toString();
		return switchOverstates;
	}

	/**
	 * Clears slots, finds every Program up to 8 levels deep whose loadModule attribute equals the
	 * LoadModule of the selected label, and keys each Program's enclosing Slot by its name, so
	 * several Programs in one slot give one entry; returns true when at least one slot was found.
	 */
	private boolean getSlotsFromServer() {
		String[] rSlotString;
		Enumeration enumSlots;

		slots.clear(); // clear the existing slots.

		try {
			MOProxy aProg, tmpLM, rLM, aSlot;
			Hashtable progsWithAttributes;
			String ldn;
			HashMap attrs;
			rLM = (MOProxy) loadModules.get(view.rpuLabel.getValue());
			progsWithAttributes = MOProxy.getRoot().getChildrenWithAttributes("Program",
					new String[] { "loadModule" }, PROGRAM_SEARCH_DEPTH);
			Enumeration progsKeys = progsWithAttributes.keys();
			while (progsKeys.hasMoreElements()) {
				ldn = (String) progsKeys.nextElement();
				attrs = (HashMap) progsWithAttributes.get(ldn);
				tmpLM = (MOProxy) attrs.get("loadModule");
				if (rLM.equals(tmpLM)) {
					aProg = new MOProxy(ldn);
					aSlot = findSlotForProgram(aProg);
					if (null != aSlot) {
						slots.put(SlotNameFactory.getSlotName(aSlot), aSlot);
					}
				}
			}

			if (0 == slots.size()) {
				rSlotString = new String[1];
				rSlotString[0] = NO_SLOTS;
			} else {
				rSlotString = new String[slots.size()];
				enumSlots = slots.elements();
				// Takes exactly slots.size() elements from the enumeration, so the array and the
				// map match; both combos get the same list.
				for (int count = 0; count < slots.size(); count++) {
					rSlotString[count] = SlotNameFactory.getSlotName((MOProxy) enumSlots
							.nextElement());
				}
			}
			view.activeSlot.removeAllItems();
			view.activeSlot.addItems(rSlotString);
			view.passiveSlot.removeAllItems();
			view.passiveSlot.addItems(rSlotString);
		}
		catch (CSException e) {
			reportException(e, "ERROR_GET", null);
		}

		return 0 < slots.size();
	}

	/**
	 * Climbs getParent from a Program until it reaches a node of type Slot, returning null for a
	 * non-Program or when an ancestor with a null or empty type is reached first.
	 */
	private MOProxy findSlotForProgram(final MOProxy aProgram) {
		if (!"Program".equals(aProgram.getType())) {
			return null;
		}
		MOProxy aParent = aProgram;
		String aType = aParent.getType();
		while (!aType.equals("Slot")) {
			aParent = aParent.getParent();
			aType = aParent.getType();
			if (null == aType || 0 == aType.length()) {
				aParent = null;
				break;
			}
		}
		return aParent;
	}

	/**
	 * A blank id lets MOProxy.genLDN name the object under ManagedElement=1,SwManagement=1;
	 * otherwise the id is appended, e.g. id 5 gives
	 * "ManagedElement=1,SwManagement=1,ReliableProgramUniter=5".
	 */
	private MOProxy createRPU(String rpuLabel, MOProxy activeSlot, String replicationMode,
			final String reliableProgramLabelId, Transaction transaction) throws CSException {
		MOProxy rpu;
		String ldn;
		if (null == reliableProgramLabelId || 0 == reliableProgramLabelId.trim().length()) {
			ldn = MOProxy.genLDN("ManagedElement=1,SwManagement=1", "ReliableProgramUniter");
		} else {
			ldn = "ManagedElement=1,SwManagement=1,ReliableProgramUniter="
					+ reliableProgramLabelId;
		}
		rpu = new MOProxy(ldn);

		// Only label, active slot and the replication code are given at creation; updateRPUData
		// sets the other buffered attributes afterwards in the same transaction.
		NameValue[] createArgs = new NameValue[] {
				new NameValue("reliableProgramLabel", rpuLabel),
				new NameValue("admActiveSlot", activeSlot),
				new NameValue("replication", RPUReplicationMode.get(replicationMode)
						.toInteger()) };

		rpu.create(createArgs, transaction.session);
		return rpu;
	}
}
