/*
 * Drives slot editing. At start it reads the slot list of the MO named by the LDNLIST parameter,
 * sets the fans aside and passes the other slots, keyed by display name, to a slot-selection
 * dialog. When the dialog fires OK or APPLY, the chosen slots plus the stored fans replace the
 * MO's whole slot list in one transaction. CANCEL and ERROR stop the application. The fans vector
 * is filled in init and read by setSelectedSlots, so init must run first.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

import se.elnolia.cello.emas.sm.services.SlotNameFactory;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Transaction;

public class EditSlotsActionController extends AbstractApplicationController implements ActionListener {
    
    SlotSelectController controller = null;
    /**
     * Fan slots from the MO's slot list; they are never shown in the dialog but are always added
     * back when the slots are written.
     */
    private Vector fans = new Vector();
    private static final int TIME_OUT_PERIOD = 600; // transaction timeout used when editing the slots

    /**
     * Initializes the controller.
     */
    protected void init(){
        String slotName = null;
        TreeMap selectedSlots = new TreeMap();
        MOProxy parent = new MOProxy((String)getParameter("LDNLIST"));
        try {
        	MOProxy[] allSlots = (MOProxy[]) parent.getAttribute("slotList",null);

        	Vector slotVector = new Vector (0,1);
        	
        	for(int i=0; i<allSlots.length; i++){
        		// Each slot whose type is exactly "Fan" goes to fans; every other slot goes to the
        		// dialog.
        		if(allSlots[i].getType().equals("Fan")){
        			fans.add(allSlots[i]);
        		}
        		else {
        			slotVector.add(allSlots[i]);	
        			
        		}
        	}  	
        	MOProxy[] slots =null;
        		
        	// fans are kept apart; only the other slots are named
        	if(slotVector.size() != 0) {
        		slots = (MOProxy[]) slotVector.toArray(new MOProxy[0]);
        		for(int i = 0; i < slots.length;i++) {
        			slotName = SlotNameFactory.getSlotName(slots[i]);
        			// The TreeMap sorts the slots by name, and a slot whose name is already
        			// present overwrites the earlier entry, so only the last slot with a given
        			// name is kept.
        			selectedSlots.put(slotName, slots[i]);
        		}
        	}
        
        } catch(CSException e) {  
        	reportException(e, "ERROR_EDIT_SLOTS", null);
        	// stopApp defers the stop to the event queue, and the return skips opening the dialog.
        	stopApp();
        	return;
        }

        // SLOT_LIST carries the name-to-proxy map the dialog starts from; it is empty when every
        // slot is a fan.
        Object[][] params = { { "LDNLIST", getParameter("LDNLIST")},  { "SLOT_LIST", selectedSlots} ,               
                { "SWALLOCAATION_SLOTS", "SwAllocationSlots" }}; 
        controller = (SlotSelectController) startDialog(false,
            "EDIT_SLOTS_TITLE", null, SlotSelectView.class,
            SlotSelectController.class, params);

        // Registers this controller so the dialog's OK, APPLY, CANCEL and ERROR commands reach
        // actionPerformed.
        controller.addActionListener(this);       
        controller.setDialogMessage("CONFIRM_EDIT_SLOTS_SOFTWARE_ALLOCATION");
        
    }

    /**
     * For setting the selected slots to the software allocation mo
     *
     * @param selectedSlots
     */
    public void setSelectedSlots(TreeMap selectedSlots) {
        NameValue[] param = new NameValue[1];
        String ldn = (String)getParameter("LDNLIST");
        MOProxy swAllocationMo = new MOProxy(ldn);
        
        Transaction transaction = null;
        try {
        	// Both writes share one transaction. Deleting all slots and then adding the full list
        	// makes the new list replace the old one rather than merge with it, and a failure in
        	// either step leads to a rollback of both.
        	transaction = new Transaction(TIME_OUT_PERIOD);
        	
        	//Simply delete all slots whether the list is empty or not
        	swAllocationMo.action("deleteAllSlots",
        	                      new NameValue[] {},
            		              transaction.session);
        	
        	// the new list is the selected slots plus the fans
        	Vector slots = new Vector( selectedSlots.values());
        	
        	// Fans are appended after the selected slots, so fans kept out of the dialog stay in
        	// the allocation.
        	for (Enumeration en = fans.elements(); en.hasMoreElements();) {
				Object elem = en.nextElement();
				slots.addElement(elem);
			}
        		
			// The combined list is sent to addSlots as a single MOProxy array argument named
			// param.
			param[0] = new NameValue("param", slots.toArray(new MOProxy[0]));
        	swAllocationMo.action("addSlots", param,
            		              transaction.session);
        	transaction.commit();
        	transaction.end();
        }
        catch (CSException e) {
        	try {
				// The transaction is null when its constructor threw.
				if (transaction != null) {
					transaction.rollback();
					transaction.end();
				}
			} catch (CSException e1) {
				Log.logError("Rollback of the transaction failed", e1);
			}
        	// The error is reported after the rollback attempt; a failed rollback is only logged.
        	reportException(e, "ERROR_EDIT_SLOTS", null);
        }
    }

    public void actionPerformed(ActionEvent evt){
        if("OK".equals(evt.getActionCommand())){
            // OK writes the selection first and closes only when the dialog's canDismiss holds;
            // otherwise the dialog stays open after the write.
            setSelectedSlots(controller.getSelectedSlots());
            if(controller.canDismiss()){
                controller.stopDialog();
                getApplication().stopApplicationNoCheck();
            }
        }else if("APPLY".equals(evt.getActionCommand())){
            // APPLY writes without closing the dialog.
            setSelectedSlots(controller.getSelectedSlots());
        }else if("CANCEL".equals(evt.getActionCommand())){
            getApplication().stopApplicationNoCheck();
        }else if("ERROR".equals(evt.getActionCommand())){
            getApplication().stopApplicationNoCheck();
        }
    }

    /**
     * Stops the application later.
     */
    private void stopApp(){
        final AbstractApplication application = getApplication();
        // invokeLater runs the stop on the Swing event thread after init has returned.
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                application.stopApplicationNoCheck();
            }
        });
    }
}
