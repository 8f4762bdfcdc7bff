package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JTextField;

import se.elnolia.cello.emas.sm.services.FanNameFactory;
import se.elnolia.cello.emas.sm.services.SlotNameFactory;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * Controller for the SoftwareAllocationPropertiesApplication.
 * 
 * @see SoftwareAllocationPropertiesView
 * @see SoftwareAllocationPropertiesApplication
 */
public class SoftwareAllocationPropertiesController
        extends AbstractApplicationController
        implements ActionListener, KeyListener {

    private SoftwareAllocationPropertiesView view; // view

    private MOProxy swAllocationMO = null; // Selected SW allocation MO

    private MOProxy swManagementMO = null; // SW management MO parent 

//workaround for broken list fields
    private JList repList;
    private JList slotList;
    private JList fanList;

    private Vector slotVector; // Vector of all allocated slots. 
    private Vector fanVector; // Vector of all allocated fans. 

    private TreeMap repertoireTable = new TreeMap(); // use TreeMap to sort all elements independent on Locale
    private TreeMap slotTable = new TreeMap();
    private TreeMap fanTable = new TreeMap();

    private SlotSelectController slotSelectController = null;
    private RepertoireSelectController repertoireSelectController = null;
    private FanSelectController fanSelectController = null;

    protected Exception exception = null;

    //Listens to SlotSelectDialog (from SlotSelectApplication). 
    private SlotDialogListener slotListener = new SlotDialogListener();

    //Listens to FanSelectDialog (from FanSelectApplication). 
    private FanDialogListener fanListener = new FanDialogListener();

    private boolean somethingChanged = false;

    /**
     * SlotDialogListener - listens to events from the SlotSelectApplication
     *
     */
    private class SlotDialogListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            if ("OK".equals(e.getActionCommand())) {
                // If the slot dialog refuses to close, return without touching the selection or
                // the buttons, so the dialog stays open.
                if (slotSelectController.canDismiss()) {
                    // Send the valid selected slots to the SoftwareAllocationPropertiesController
                    setSelectedSlots(slotSelectController.getSelectedSlots());
                    slotSelectController.stopDialog();
                    // After the selection is replaced the list selections are gone, so all three
                    // remove buttons are disabled.
                    view.applyButton.setEnabled(canDismiss());
                    view.removeSlotButton.setEnabled(false);
                    view.removeRepertoireButton.setEnabled(false);
                    view.removeFanButton.setEnabled(false);
                } else {
                    return;
                }
            } else if ("APPLY".equals(e.getActionCommand())) {
                setSelectedSlots(slotSelectController.getSelectedSlots());
                view.applyButton.setEnabled(false);
            } else if ("CANCEL".equals(e.getActionCommand())) {
                slotSelectController.stopDialog();
            }

            // ERROR is checked apart from the chain above; it only closes the dialog and leaves
            // the selection as it was.
            if ("ERROR".equals(e.getActionCommand())) {
                slotSelectController.stopDialog();
            }

        }

    } // End of SlotDialogListener

    /**
     * FanDialogListener - listens to events from the FanSelectDialog
     *
     */
    private class FanDialogListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            if ("OK".equals(e.getActionCommand())) {
                // Same rule as for slots: the fans are taken only when the fan dialog allows
                // closing.
                if (fanSelectController.canDismiss()) {
                    // Send the valid selected fans to the SoftwareAllocationPropertiesController
                    setSelectedFans(fanSelectController.getSelectedFans());
                    fanSelectController.stopDialog();
                    view.applyButton.setEnabled(canDismiss());
                    view.removeFanButton.setEnabled(false);
                    view.removeRepertoireButton.setEnabled(false);
                    view.removeSlotButton.setEnabled(false);
                } else {
                    return;
                }
            } else if ("APPLY".equals(e.getActionCommand())) {
                setSelectedFans(fanSelectController.getSelectedFans());
                view.applyButton.setEnabled(false);
            } else if ("CANCEL".equals(e.getActionCommand())) {
                fanSelectController.stopDialog();
            }

            if ("ERROR".equals(e.getActionCommand())) {
                fanSelectController.stopDialog();
            }

        }

    } // End of FanDialogListener

    /**
     * RepertoireDialogListener - listens to events from the RepertoireSelectDialog
     *
     */
    private RepertoireDialogListener repertoireListener = new RepertoireDialogListener();

    private class RepertoireDialogListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Unlike slots and fans, the repertoire dialog result is accepted without a canDismiss
            // check, and apply is enabled even if the role is empty.
            if ("OK".equals(e.getActionCommand())) {
                setSelectedRepertoires(repertoireSelectController.getSelectedRepertoires());
                repertoireSelectController.stopDialog();
                view.applyButton.setEnabled(true);
                view.removeSlotButton.setEnabled(false);
                view.removeRepertoireButton.setEnabled(false);
                view.removeFanButton.setEnabled(false);
            } else if ("APPLY".equals(e.getActionCommand())) {
                setSelectedRepertoires(repertoireSelectController.getSelectedRepertoires());
                view.applyButton.setEnabled(true);
            } else if ("CANCEL".equals(e.getActionCommand())) {
                repertoireSelectController.stopDialog();
            }
            if ("ERROR".equals(e.getActionCommand())) {
                repertoireSelectController.stopDialog();
            }

        }

    } // End of RepertoireDialogListener

    /**
     * Initiate a run of the application.
     */
    protected void init() {
        String title;
        // Cast type of view to use local methods if needed
        view = (SoftwareAllocationPropertiesView) getView();

        // Set buttons and action commands
        setButtonListeners();

        // Validate entry on pressing enter
        setActionListeners();

        // Get the SwAllocation MO, and information  
        getSoftwareAllocationProperties();

        // Time to fill software allocation field
        view.softwareAllocationField.requestFocus();

        /*
		 * Only if ldn defined as parameter display edit menu
		 */
        if (getParameter("LDNLIST") == null) {
            view.okButton.setEnabled(false);
            title = "ADD_SWALLOCATION_TITLE";
        } else {
            title = "SOFTWARE_ALLOCATION_PROPERTIES_TITLE";
            view.okButton.setEnabled(true);
        }

        getApplication().setTitle(title, null);

        view.removeRepertoireButton.setEnabled(false);
        view.removeSlotButton.setEnabled(false);
        view.removeFanButton.setEnabled(false);

    }

    /**
     * Method beforeVisible. Override this method to provide a hook 
     * before visible. Called by AbstractGuiApplication.startGui.
     */
    protected void beforeVisible() {
        /*
		 * Only set the tooltips when the Gui is visible because views using
		 * showing=false in the designer do no longer have any accessibleContext 
		 * which are needed when setting the tooltip. The tooltip won't be set. 
		 */
        view.setToolTipsOnLabels();
    }

    /**
     * Method afterVisible. Override this method to provide a hook 
     * after visible. Called by AbstractGuiApplication.startGui.
     */
    protected void afterVisible() {
        if (exception != null) {
            reportException(exception, "ERROR_GET", null);
            getApplication().stopApplication();
        }
    }

    /**
     * Get and display properties for the software allocation LDN.
     */
    protected void getSoftwareAllocationProperties() {
        MOProxy[] repertoireListMo = null;
        MOProxy[] slotListMo = null;
        MOProxy[] slotArrayMos = null;
        MOProxy[] fanArrayMos = null;
        Transaction transaction = null;

        try {
            // Get ldn of selected Mo
            String ldn = (String) getParameter("LDNLIST");

            if (ldn != null) {
                transaction = new Transaction();
                swAllocationMO = new MOProxy(ldn);

                // Get attributes for software allocation
                String value =
                        (String) swAllocationMO.getAttribute("role", transaction.session);
                view.softwareAllocationField.setValue(value);

                view.ldn.setValue(swAllocationMO.getDN());
                view.ldn.setVisible(true);

                // Get assigned repertoires for shown Software Allocation MO
                repertoireListMo = (MOProxy[]) swAllocationMO.getAttribute("repertoireList", transaction.session);
                String[] repArray = new String[repertoireListMo.length];
                for (int i = 0; i < repertoireListMo.length; i++) {
                    repArray[i] = (String) repertoireListMo[i].getAttribute("name", transaction.session);
                    // Repertoires that share a name collapse into one entry, because the table is
                    // keyed by name.
                    repertoireTable.put(repArray[i], repertoireListMo[i]);
                }

                // Get assigned slots and fans for shown Software Allocation MO
                slotVector = new Vector(0, 1);
                fanVector = new Vector(0, 1);
                // The slot list holds both slots and fans; entries of type Fan are handled as fans
                slotListMo = (MOProxy[]) swAllocationMO.getAttribute("slotList", transaction.session);
                for (int i = 0; i < slotListMo.length; i++) {
                    if (slotListMo[i].getType().equals("Fan")) {
                        fanVector.add(slotListMo[i]);
                    } else {
                        slotVector.add(slotListMo[i]); // This is a real slot
                    }
                }

                // Slots have no name attribute, so SlotNameFactory builds the display key; two
                // slots giving the same key keep only the last one.
                if (slotVector.size() != 0) {
                    // make a list of the shelf and slot part as there is no name 
                    slotArrayMos = (MOProxy[]) slotVector.toArray(new MOProxy[0]);
                    String[] slotArray = new String[slotArrayMos.length];
                    for (int i = 0; i < slotArrayMos.length; i++) {
                        slotArray[i] = SlotNameFactory.getSlotName(slotArrayMos[i]);
                        slotTable.put(slotArray[i], slotArrayMos[i]);
                    }
                }

                if (fanVector.size() != 0) {
                    // make a list of the shelf and slot part as there is no name 
                    fanArrayMos = (MOProxy[]) fanVector.toArray(new MOProxy[0]);
                    String[] fanArray = new String[fanArrayMos.length];
                    for (int i = 0; i < fanArrayMos.length; i++) {
                        fanArray[i] = FanNameFactory.getFanName(fanArrayMos[i]);
                        fanTable.put(fanArray[i], fanArrayMos[i]);
                    }
                }

                // Commit and end run only after every read has succeeded; any CSException before
                // this point goes to the rollback in the catch.
                transaction.commit();
                transaction.end();

                // Update tables
                updateTables();
            }

            // This runs whether or not an LDN was given, because creating a new SwAllocation and
            // opening the repertoire dialog both need the SwManagement parent.
            swManagementMO = MOProxy.getRoot().getChildren(1, "SwManagement", "")[0];

        } catch (CSException be) {
            // The exception is kept rather than reported, because init runs before the GUI is
            // visible; afterVisible reports it and stops the application.
            exception = be;
            try {
                if (transaction != null) {
                    transaction.rollback();
                    transaction.end();
                }
            } catch (CSException e) {
                Log.logError("Error in rollback transaction", e);
            }
        }
    }

    /**
     * Set actions to buttons
     */
    private void setButtonListeners() {

        view.editListButtonRepertoire.setActionListener(this, "EDIT_LIST_BUTTON_REPERTOIRE"); // Add repertoires
        view.editListButtonSlot.setActionListener(this, "EDIT_LIST_BUTTON_SLOT"); // Add slots
        view.editListButtonFan.setActionListener(this, "EDIT_LIST_BUTTON_FAN"); // Add fans
        view.removeRepertoireButton.setActionListener(this, "REMOVE_REPOSITORY_BUTTON"); // Remove repertoire
        view.removeSlotButton.setActionListener(this, "REMOVE_SLOT_BUTTON"); // Remove Slot
        view.removeFanButton.setActionListener(this, "REMOVE_FAN_BUTTON"); // Remove Fan
        view.okButton.setActionListener(this, "OK"); // OK
        view.applyButton.setActionListener(this, "APPLY"); // Apply
        view.cancelButton.setActionListener(this, "CANCEL"); // Cancel
    }

    /**
     * Set listeners.
     */
    private void setActionListeners() {
        // Set action listener to lists. Only used when user selects on a list item 
        view.repertoireList.setActionListener(this, "REPERTOIRE_LIST_CHANGED");
        view.slotList.setActionListener(this, "SLOT_LIST_CHANGED");
        view.fanList.setActionListener(this, "FAN_LIST_CHANGED");

        // Add listeners to enable apply button on software allocation change 
        view.softwareAllocationField.setActionListener(this, "SWA_ROLE_CHANGED");
        ((JTextField) view.softwareAllocationField.getFieldComponent()).addKeyListener(this);

    } // EndOf setActionListeners

    /**
     * These methods implements ActionListener and takes care of events from the action in GUI.
     */
    public void actionPerformed(ActionEvent e) {
        Object selections;

        //workaround for broken list fields
        repList = (JList) view.repertoireList.getFieldComponent();
        slotList = (JList) view.slotList.getFieldComponent();
        fanList = (JList) view.fanList.getFieldComponent();

        // A selection in a list only toggles the matching remove button; the list with focus
        // decides which one.
        if (e.getActionCommand().equals("ENTRYFIELD_FILLEDIN")) {
            if (repList.hasFocus()) {
                // Must be a JList for it to work
                // Disable button for remove repertoire if no item selected
                selections = ((JList) view.repertoireList.getFieldComponent()).getSelectedValue();
                if (selections == null) {
                    view.removeRepertoireButton.setEnabled(false);
                } else {
                    view.removeRepertoireButton.setEnabled(true);
                }
            } else if (slotList.hasFocus()) {
                selections = ((JList) view.slotList.getFieldComponent()).getSelectedValue();
                // Disable button for remove slot if no item selected
                if (selections == null) {
                    view.removeSlotButton.setEnabled(false);
                } else {
                    view.removeSlotButton.setEnabled(true);
                }
            } else if (fanList.hasFocus()) {
                selections = ((JList) view.fanList.getFieldComponent()).getSelectedValue();
                // Disable button for remove fan if no item selected
                if (selections == null) {
                    view.removeFanButton.setEnabled(false);
                } else {
                    view.removeFanButton.setEnabled(true);
                }
            }
        } else if (e.getActionCommand().equals("EDIT_LIST_BUTTON_REPERTOIRE")) {

            // Parameters to RepertoireSelectController DialogController
            Object[][] parameters = {
                { "LDNLIST", swManagementMO.getDN() }, { "REPERTOIRE_LIST", repertoireTable }, };
            // The assigned repertoires are passed so the dialog shows them as selected;
            // the result comes back through repertoireListener
            repertoireSelectController = (RepertoireSelectController) startDialog(false, 
                    "REPERTOIRE_SELECT_TITLE", null, RepertoireSelectView.class, RepertoireSelectController.class, parameters);
            repertoireSelectController.addActionListener(repertoireListener);
        } else if (e.getActionCommand().equals("EDIT_LIST_BUTTON_SLOT")) {

            // Parameters to SlotSelectController DialogController
            Object[][] parameters = {
                { "SLOT_LIST", slotTable },
                { "SWALLOCAATION_SLOTS", "SwAllocationSlots" }, };
            // The assigned slots are passed so the dialog shows them as selected;
            // the result comes back through slotListener
            slotSelectController = (SlotSelectController) startDialog(false, 
                    "SLOT_SELECT_TITLE", null, SlotSelectView.class, SlotSelectController.class, parameters);
            slotSelectController.addActionListener(slotListener);
            slotSelectController.setDialogMessage("CONFIRM_EDIT_SLOTS_SOFTWARE_ALLOCATION");
        } else if (e.getActionCommand().equals("EDIT_LIST_BUTTON_FAN")) {

            // Parameters to FanSelectController DialogController
            Object[][] parameters = { { "FAN_LIST", fanTable }, };
            // The assigned fans are passed so the dialog shows them as selected;
            // the result comes back through fanListener
            fanSelectController = (FanSelectController) startDialog(false, 
                    "FAN_SELECT_TITLE", null, FanSelectView.class, FanSelectController.class, parameters);
            fanSelectController.addActionListener(fanListener);
        } else if (e.getActionCommand().equals("REMOVE_REPOSITORY_BUTTON")) {
            removeRepertoires(repList);
            view.applyButton.setEnabled(canDismiss());
            view.removeRepertoireButton.setEnabled(false);
            // A removal counts as a change only while the role is filled in.
            somethingChanged = canDismiss();
        } else if (e.getActionCommand().equals("REMOVE_SLOT_BUTTON")) {
            removeSlots(slotList);
            view.applyButton.setEnabled(canDismiss());
            view.removeSlotButton.setEnabled(false);
            somethingChanged = canDismiss();
        } else if (e.getActionCommand().equals("REMOVE_FAN_BUTTON")) {
            removeFans(fanList);
            view.applyButton.setEnabled(canDismiss());
            view.removeFanButton.setEnabled(false);
            somethingChanged = canDismiss();
        } else if (e.getActionCommand().equals("OK")) {
            // canDismiss comes first, so no write is attempted while the role field is not filled
            // in.
            if (canDismiss() && updateSoftwareAllocationProperties()) {
                getApplication().stopApplication();
            }
        } else if (e.getActionCommand().equals("APPLY")) {
            if (canDismiss()) {
                if (updateSoftwareAllocationProperties()) {
                    view.applyButton.setEnabled(false);
                    somethingChanged = false;
                }
            } else {
                // Focus goes back to the role field, which is the only thing that blocks applying.
                view.softwareAllocationField.requestFocus();
                return;
            }
        } else if (e.getActionCommand().equals("CANCEL")) {
            getApplication().stopApplication();
        } else if (e.getActionCommand().equals("SWA_ROLE_CHANGED")) {
            somethingChanged = true;
        } else {
            Log.trace(getClass().getName() + "wrong event: " + e.getActionCommand());
        }

    } // EndOf actionPeformed

    /**
     * Updates the SoftwareAllication LDN
     * @return true on success else false
     */
    private boolean updateSoftwareAllocationProperties() {
        Transaction transaction = null;
        boolean success = true;
        NameValue[] nameValue = new NameValue[1];
        NameValue[] nameValueEmpty = new NameValue[0];
        // Captured before the create assigns the MO, so a failure can tell that this call made it.
        final boolean createMode = (swAllocationMO == null);

        // With no recorded change nothing is written and the result is true, so OK still closes
        // the application.
        if (somethingChanged) {

            String role = view.softwareAllocationField.getValue();

            try {
                transaction = new Transaction();
                // A null MO means the application was started without LDNLIST, so the first
                // successful save creates the MO and later saves update it.
                if (swAllocationMO != null) {
                    // Set attributes for software allocation
                    swAllocationMO.setAttribute("role", role, transaction.session);
                } else {
                    swAllocationMO = createSwAllocation(role, transaction);
                }

                // Remove repertoires
                swAllocationMO.action("deleteAllRepertoires", nameValueEmpty, transaction.session);
                // Add repertoires to swAllocation existing SwAllocation MO					
                nameValue[0] = new NameValue("param", (MOProxy[]) repertoireTable.values().toArray(new MOProxy[0]));
                swAllocationMO.action("addRepertoires", nameValue, transaction.session);

                // Remove all slots and fans from the Software Allocationa MO
                swAllocationMO.action("deleteAllSlots", nameValueEmpty, transaction.session);
                // Add all slots to existing SwAllocation MO										
                Vector coll = new Vector(slotTable.values());
                Iterator iter = fanTable.values().iterator();
                while (iter.hasNext()) {
                    Object obj = iter.next();
                    coll.addElement(obj);
                }
                MOProxy[] moList = (MOProxy[]) coll.toArray(new MOProxy[0]);
                nameValue[0] = new NameValue("param", moList);
                swAllocationMO.action("addSlots", nameValue, transaction.session);

                transaction.commit();
                transaction.end();

            } catch (CSException be) {
                // A create that was rolled back leaves no MO, so the next save creates it again.
                if (createMode) {
                    swAllocationMO = null;
                }
                success = false;
                exception = be;
                try {
                    if (transaction != null) {
                        transaction.rollback();
                        transaction.end();
                    }
                } catch (CSException e) {
                    Log.logError("Error in rollback transaction", e);
                }

                reportException(be, "ERROR_SET", null);
            }
        }

        return (success);

    }

    /**
     * Removes the selected repertoires.
     * @param repList List with selections.
     */
    private void removeRepertoires(JList repList) {
        Object[] selections = repList.getSelectedValues();
        if (selections != null) {
            for (int i = 0; i < selections.length; i++) {
                // Remove from the repertoire Table
                repertoireTable.remove((String) selections[i]);
            }
            updateTables();
        }
    }

    /**
     * Removes the selected slots.
     * @param slotList List with selections.
     */
    private void removeSlots(JList slotList) {
        Object[] selections = slotList.getSelectedValues();
        if (selections != null) {
            for (int i = 0; i < selections.length; i++) {
                // Remove from the slot Table 
                slotTable.remove((String) selections[i]);
            }
            updateTables();
        }
    }

    /**
     * Removes the selected fans.
     * @param fanList List with selections.
     */
    private void removeFans(JList fanList) {
        Object[] selections = fanList.getSelectedValues();
        if (selections != null) {
            for (int i = 0; i < selections.length; i++) {
                // Remove from the fan Table 
                fanTable.remove((String) selections[i]);
            }
            updateTables();
        }
    }

    /**
     * Updates the GUI tables.
     */
    private void updateTables() {
        // First repertoires
        Set set = repertoireTable.keySet();
        String[] items = (String[]) set.toArray(new String[0]);

        view.repertoireList.removeAllItems();
        view.repertoireList.addItems(items);

        // Then slots
        set = slotTable.keySet();
        items = (String[]) set.toArray(new String[0]);

        view.slotList.removeAllItems();
        view.slotList.addItems(items);

        // Then fans
        set = fanTable.keySet();
        items = (String[]) set.toArray(new String[0]);

        view.fanList.removeAllItems();
        view.fanList.addItems(items);

    }

    /**
     * Set a TreeMap of MOProxy objects of selected repertoires
     * The repertoire selection dialog will then use it as selected 
     * when the dialog is shown
     * @param selectedRepertoires = repertoires to be assigned to the MO which be edited
     */
    public void setSelectedRepertoires(TreeMap selectedRepertoires) {
        // The table is replaced by the dialog's map, so later removals change that same object.
        repertoireTable = selectedRepertoires;
        String[] items = (String[]) repertoireTable.keySet().toArray(new String[0]);
        view.repertoireList.removeAllItems();
        view.repertoireList.addItems(items);
        somethingChanged = true;
    }

    /**
     * Set a TreeMap of MOProxy objects of selected slot
     * The slot selection dialog will then use it as selected 
     * when the dialog is shown
     * @param selectedSlots = slots to be assigned to the MO which be edited
     */
    public void setSelectedSlots(TreeMap selectedSlots) {
        slotTable = selectedSlots;
        String[] items = (String[]) slotTable.keySet().toArray(new String[0]);
        view.slotList.removeAllItems();
        view.slotList.addItems(items);
        somethingChanged = true;
    }

    /**
     * Set a TreeMap of MOProxy objects of selected fans
     * The fan selection dialog will then use it as selected 
     * when the dialog is shown
     * @param selectedFans = fans to be assigned to the MO which be edited
     */
    public void setSelectedFans(TreeMap selectedFans) {
        fanTable = selectedFans;
        String[] items = (String[]) fanTable.keySet().toArray(new String[0]);
        view.fanList.removeAllItems();
        view.fanList.addItems(items);
        somethingChanged = true;
    }

    /**
     * Test if application can be stopped; it always may be.
     * @return true
     */
    public boolean canStop() {
        return true;
    }

    /**
     * Creates a SwAllocation MO.
     * @param roleName the role name
     * @param transaction the transaction in use
     * @return the created SwAllocation MO.
     */
    private MOProxy createSwAllocation(String roleName, Transaction transaction) throws CSException {

        String ldn = MOProxy.genLDN(swManagementMO.getDN(), "SwAllocation");
        MOProxy swa = new MOProxy(ldn);
        NameValue[] createArgs = { new NameValue("role", roleName) };
        swa.create(createArgs, transaction.session);

        return swa;
    }

    /**
     * Should only be possible to dismiss when role for 
     * software allocation is filled and accepted.
     * @return true if the application may dismiss
     */
    private boolean canDismiss() {
        return view.softwareAllocationField.isFilledIn();
    }

    /**
     * Implements KeyListenenr
     */
    public void keyPressed(KeyEvent e) {
    }

    /**
     * Implements KeyListenenr
     */
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Implements KeyListenenr
     */
    public void keyReleased(KeyEvent e) {

        // OK and apply follow the role field on each key release, since the role is the only
        // required input.
        view.applyButton.setEnabled(canDismiss());
        view.okButton.setEnabled(canDismiss());
    }

}
