/*
 * Performs the set emergency state action on the Licensing MO after checking the MO's current
 * emergency state. performAction creates a new LicenseLogicControllerImpl and reads the state from
 * the emergencyStateInfo struct. Some states show an informational message, and some end the run
 * without acting. Otherwise the user must confirm a second time before the action is called. Any
 * CSException from finding the MO, reading it or running the action is reported with the
 * LICENSING_MO_ERROR_MSG key.
 */
package se.elnolia.cello.emas.sm.applications;

import javax.swing.JOptionPane;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.Struct;

/**
 * Controller for the LicenseSetEmergencyState application. 
 */
public class LicenseSetEmergencyStateController extends AbstractConfirmApplicationController {
    private static final String CLASS_NAME = "LicenseSetEmergencyStateController";

    //
    // Constants
    //
    private static final String STATE = "state";
    /**
     * State codes 0 to 4 as held in the struct's state field; getEmergencyState rejects any value
     * outside this range.
     */
    private static final int NEVER_USED = 0;
    private static final int ACTIVE = 1;
    private static final int USE_DEGRADED = 2;
    private static final int ACTIVE_AGAIN = 3;
    private static final int USE_DISABLED = 4;

    //
    // Methods
    //

    /**
     * Performs the set emergency state action.
     */
    public void performAction() {

        Log.logNotify("LicenseSetEmergencyStateController.performAction()");

        try {
            //
            // Connect to proxies
            //
            theLicensingMo = new LicenseLogicControllerImpl();

            String sMsg = null;
            String sTitle = null;
            boolean quit = false;
            // NEVER_USED goes on silently, and USE_DEGRADED shows a message and then goes on.
            // ACTIVE, ACTIVE_AGAIN and USE_DISABLED show a message and end without acting.
            int emergencyState = getEmergencyState();
            switch (emergencyState) {
            case NEVER_USED:
                break;
            case ACTIVE:
                sMsg = "EMERGENCY_STATE_ACTIVE_MSG";
                sTitle = "CURR_EMERGENCY_STATE_TITLE";
                quit = true;
                break;
            case USE_DEGRADED:
                sMsg = "EMERGENCY_STATE_USE_DEGRADED_MSG";
                sTitle = "CURR_EMERGENCY_STATE_TITLE";
                break;
            case ACTIVE_AGAIN:
                sMsg = "EMERGENCY_STATE_ACTIVE_AGAIN_MSG";
                sTitle = "CURR_EMERGENCY_STATE_TITLE";
                quit = true;
                break;
            case USE_DISABLED:
                sMsg = "EMERGENCY_STATE_USE_DISABLED_MSG";
                sTitle = "CURR_EMERGENCY_STATE_TITLE";
                quit = true;
                break;
            }

            // Every case that sets one of these also sets the other, so NEVER_USED is the only
            // state that shows no dialog.
            if ((sMsg != null) && (sTitle != null)) {
                showMessageDialog(sMsg,
                                  null,
                                  sTitle,
                                  null,
                                  JOptionPane.INFORMATION_MESSAGE,
                                  null);
            }

            if (quit) {
                return;
            }

            //
            // Ask user to confirm this one more time. This is a serious action.
            //
            if (JOptionPane.YES_OPTION ==
                showConfirmDialog("SET_EMERGENCY_STATE_CONFIRM_MSG2", null, "SET_EMERGENCY_STATE_CONFIRM_TITLE2", null, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null)) {
                // Runs only on a YES answer; NO or closing the dialog leaves the MO unchanged.
                theLicensingMo.actionSetEmergencyState();
            }
        } catch (CSException cse) {
            reportException(cse, "LICENSING_MO_ERROR_MSG", null);
        }
    }

    /**
     * Get the emergency state
     * 
     * @return emergencyState
     * @throws CSException
     */
    private int getEmergencyState() throws CSException {
        //
        // Get the emergency info struct.
        //
        Struct emergencyStateInfo = theLicensingMo.getEmergencyStateInfo();

        //
        // Get the emergency state from the struct.
        //
        Integer emergencyState = null;
        try {
            // Assumes the state field holds an Integer. A missing field raises
            // NoSuchFieldException, which is rewrapped below, and a value such as 5 or -1 becomes
            // a CSException.
            emergencyState = (Integer) emergencyStateInfo.getElementValue(STATE);
            if ((emergencyState.intValue() < 0) ||
                (emergencyState.intValue() > 4)) {
                throw new CSException("Emergency state value is out of bounds in Licensing MO.");
            }
        } catch (NoSuchFieldException nsfe) {
            throw new CSException("The state field was not in the emergencyStateInfo struct as expected.");
        }

        // Unboxed to int on return; after the check above the value is always between 0 and 4.
        return emergencyState;
    }

    //
    // Fields
    //
    private LicenseLogicController theLicensingMo = null;
}
