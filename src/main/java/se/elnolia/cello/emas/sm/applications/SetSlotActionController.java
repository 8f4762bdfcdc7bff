/*
 * Lets the user pick the active or passive slot of the unit named by the LDNLIST parameter;
 * SET_ACTIVE_SLOT chooses which one. init reads the current slot in a transaction and opens a
 * single-selection dialog listing it. Dialog buttons reach actionPerformed, where OK and APPLY
 * write the choice back through setSelectedSlots. The controller field links the two steps, so
 * init must open the dialog before any button event can arrive.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import se.elnolia.cello.emas.sm.services.SlotNameFactory;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Transaction;

public class SetSlotActionController extends AbstractApplicationController implements ActionListener {

  /**
   * Set by init once the dialog opens; stays null if init stops early on an error.
   */
  SlotSelectController controller = null;


  protected void init() {
    // Unboxed in the branches below, so the parameter must be present; the launching actions pass
    // true or false.
    Boolean activeMode = (Boolean) getParameter("SET_ACTIVE_SLOT");

    MOProxy slot = null;
    MOProxy rpu = new MOProxy((String) getParameter("LDNLIST"));
    // Keyed by slot display name, so the dialog receives entries sorted by name; it stays empty
    // when no slot is found.
    TreeMap selectedSlot = new TreeMap();
    Transaction transaction = null;
    try {
      transaction = new Transaction();
      if (activeMode) {
        slot = (MOProxy) rpu.getAttribute("admActiveSlot", transaction.session);
      } else {
        slot = (MOProxy) rpu.getAttribute("admPassiveSlot", transaction.session);
      }
      // A slot reference without a DN counts as unset, so nothing is added to the map.
      if (slot.getDN() != null) {
        selectedSlot.put(SlotNameFactory.getSlotName(slot), slot);
      }
      // The read-only transaction is still committed and ended before the dialog is opened.
      transaction.commit();
      transaction.end();
    } catch (CSException e) {
      // The transaction is null here if its constructor threw.
      try {
        if (transaction != null) {
          transaction.rollback();
          transaction.end();
        }
      } catch (CSException e2) {
        Log.logError("Error rolling handling transaction", e2);
      }
      // On failure the error is reported and the application closes without opening the dialog.
      reportException(e, "ERROR_EDIT_SLOTS", null);
      stopApp();
      return;
    }

    Object[][] params = {{"SLOT_LIST", selectedSlot}};
    if (activeMode) {
      controller = (SlotSelectController) startDialog(false, "SLOT_SELECT_ACTIVE_TITLE", null, SlotSelectView.class,
          SlotSelectController.class, params);
    } else {
      controller = (SlotSelectController) startDialog(false, "SLOT_SELECT_PASSIVE_TITLE", null, SlotSelectView.class,
          SlotSelectController.class, params);
    }
    // Single selection matches setSelectedSlots, which uses only the first selected slot.
    controller.setSelectionMode(ListSelectionModel.SINGLE_SELECTION, activeMode);
    controller.addActionListener(this);
    controller.setDialogMessage("CONFIRM_EDIT_SLOTS_RELIABLE_PROGRAM_UNITER");
  }


  /**
   * Writes the chosen slot to the unit inside a transaction; returns false after reporting the
   * error and rolling back if any call fails.
   */
  public boolean setSelectedSlots(TreeMap selectedSlots) {
    boolean success = true;
    MOProxy slot = null;
    // Takes only the first value, which in TreeMap order is the slot whose name sorts first; slot
    // stays null when nothing is selected.
    for (Iterator slots = selectedSlots.values().iterator(); slots.hasNext();) {
      slot = (MOProxy) slots.next();
      break;
    }
    String ldn = (String) getParameter("LDNLIST");
    MOProxy rpu = new MOProxy(ldn);
    Boolean activeSlotMode = (Boolean) getParameter("SET_ACTIVE_SLOT");
    Transaction transaction = null;
    try {
      transaction = new Transaction();
      if (activeSlotMode) { // ACTIVE slot
        if (slot != null) {
          rpu.setAttribute("admActiveSlot", slot, transaction.session);
        } else {
          Log.logError("Internal error: attempting to clear mandatory attribute activeSlot.");
        }
      } else { // PASSIVE slot
        // An empty passive selection falls back to the current active slot, read outside the
        // transaction: with active slot A and nothing chosen, the passive slot becomes A.
        if (slot == null) {
          slot = (MOProxy) rpu.getAttribute("admActiveSlot");
        }
        rpu.setAttribute("admPassiveSlot", slot, transaction.session);
      }
      transaction.commit();
      transaction.end();
    } catch (CSException e) {
      success = false;
      String errorMsg;
      if (activeSlotMode) {
        errorMsg = "ERROR_SET_ACTIVE_SLOT";
      } else {
        errorMsg = "ERROR_SET_PASSIVE_SLOT";
      }
      reportException(e, errorMsg, null);
      try {
        if (transaction != null) {
          transaction.rollback();
          transaction.end();
        }
      } catch (CSException cs) {
        Log.logError("Rollback of the transaction failed", cs);
      }
    }
    return success;
  }


  public void actionPerformed(ActionEvent event) {

    // OK closes the dialog and the application only when the write succeeded and the dialog allows
    // dismissal; a failed write leaves both open.
    if (event.getActionCommand().equals("OK")) {
      if (setSelectedSlots(controller.getSelectedSlots())) {
        if (controller.canDismiss()) {
          controller.stopDialog();
          getApplication().stopApplicationNoCheck();
        }
      }
    }

    if (event.getActionCommand().equals("APPLY")) {
      // After a failed Apply the button is enabled again so the user can retry.
      if (!setSelectedSlots(controller.getSelectedSlots())) {
        controller.enableApplyButton(true);
      }
    }

    if (event.getActionCommand().equals("CANCEL")) {
      getApplication().stopApplicationNoCheck();
    }

    if (event.getActionCommand().equals("ERROR")) {
      getApplication().stopApplicationNoCheck();
    }
  }


  /**
   * The stop is posted to the Swing event thread with invokeLater, so it runs only after the
   * current call, such as init, has returned.
   */
  private void stopApp() {
    final AbstractApplication application = getApplication();
    SwingUtilities.invokeLater(new Runnable() {

      public void run() {
        application.stopApplicationNoCheck();
      }
    });
  }

}
