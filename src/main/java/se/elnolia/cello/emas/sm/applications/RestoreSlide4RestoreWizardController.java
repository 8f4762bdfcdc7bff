/*
 * Runs the restore step of the CV restore wizard. After the user confirms in a dialog, it calls
 * restore or forcedRestore on the ConfigurationVersion MO proxy with the chosen CV and
 * autoconfiguration code. It then tracks progress in two ways: MO attribute notifications update
 * the progress text and move the wizard on, and a background Timer polls currentMainActivity and
 * closes the application if the restore stops unexpectedly. The flags restoreIsOngoing,
 * cancelRestoreIsOngoing and theWizardHasBeenClosed are shared by the UI, timer, listener and
 * cancel threads and gate every handler. restore_forcedRestore_failed decides which slide comes
 * next.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;
import se.elnolia.cello.support.mgr.RestoreConfirm;
import se.elnolia.cello.support.mgr.cellomom.CVActionResultInformation;
import se.elnolia.cello.support.mgr.cellomom.CVAutoConfigurationInformation;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentDetailedActivity;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentMainActivity;
import se.elnolia.cello.support.mgr.cellomom.CVInvokedAction;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;

public class RestoreSlide4RestoreWizardController extends RestoreSlidesController implements ActionListener, MOProxy.MOListener
{
    /**
     * Format string with two %s slots: first the executingCv attribute, then the name of the
     * current main activity, both filled in checkCVVersion.
     */
    private static final String MESSAGE_STRING = "The Restore Wizard has encountered a problem. The node could probably not\n" +
            "start on the CV that was being restored.\n" +
            "The executing CV is now: %s\n" +
            "The currentMainActivity of the ConfigurationVersion MO has changed unexpectedly\n" +
            "during restore. currentMainActivity is now %s\n" +
            "it should have been CVCURRENTMAINACTIVITY.RESTORING_DOWNLOADED_BACKUP_CV.\n" +
            "The Restore Wizard will now close down!\n" +
            "Please, start it again if you still need to restore a CV.";
    
    private RestoreSlide4RestoreWizardView view;
    private boolean restoreIsOngoing = false;
    private boolean cancelRestoreIsOngoing = false;
    private boolean theWizardHasBeenClosed = false;
    /**
     * Slot 0 holds cvName and slot 1 holds autoConfigurationInformation; both are refilled on each
     * restore start in next().
     */
    private NameValue[] restoreParameters = new NameValue[2];
    /**
     * Milliseconds to sleep between failed reads in waitForAttributes.
     */
    private int WAIT_TIME = 5000;
    /**
     * Reset to 1 by startTimer and raised on each poll; it is only written to the trace log.
     */
    private int numberOfTimeouts = 0;
    private Timer clockTimerNodeTime;
    

    /**
     * Initializes the controller.
     */

    @Override
    protected void init()
    {
        view = (RestoreSlide4RestoreWizardView) getView();
        view.setInfoJTextArea(getString("RESTORE_INFO_TEXT_WIZARD_SLIDE4", null));

        // An MO proxy already set on the controller is reused; otherwise one is built from the
        // LDNLIST parameter.
        if (configurationVersionMo == null) {
            ldn = (String) getParameter("LDNLIST");
            configurationVersionMo = new MOProxy(ldn);
        }
    }


    /**
     * The timer is created and scheduled on a separate thread. The first check runs after 20000 ms
     * and then repeats every 20000 ms. A new Timer is made on each call; the one before it is
     * cancelled, so only the latest one polls.
     */
    private void startTimer()
    {
        // A fresh task is created on each call, and each run performs one poll.
        TimerTask task = new TimerTask() {
            public void run() {
                checkCVVersion();
            }
        };
        numberOfTimeouts = 1;
        Runnable starter = new Runnable() {
            public void run() {
                if (clockTimerNodeTime != null) {
                    clockTimerNodeTime.cancel();
                }
                clockTimerNodeTime = new Timer();
                clockTimerNodeTime.schedule(task, 20000, 20000);
            }
        };
        // The Timer is created on its own thread, so next() does not wait for it.
        new Thread(starter, "clockTimerNodeTime").start();
    }
    

    /**
     * Called when the next button is pressed.
     *
     * @return True to move onto the next slide and false otherwise.
     */

    protected boolean next()
    {
        // If a restore is already running, next() skips all of this and returns true so the wizard
        // advances; a newly started restore returns false to keep this slide showing.
        if (!restoreIsOngoing) {
            int userChoice = getUserChoice();
            if (userChoice == JOptionPane.OK_OPTION) {
            	// Polling starts before the action is invoked, so a node that restarts during the
            	// call is still watched.
            	startTimer();
                setNextEnabled(false);
                setCancelActionEnabled(true);
                setCancelActionAsDefaultButton();
                requestFocusCancelActionButton();
                setPreviousEnabled(false);
                view.setRestoreRadioButtonEnabled(false);
                view.setAutoconfigurationRadioButtonEnabled(false);
                // The listener is attached before the action call, so currentDetailedActivity
                // changes raised by the restore reach attributesChanged.
                configurationVersionMo.addMOListener(this);

                try {
                    if (configurationVersionMo != null && configurationVersionMo.isExisting()) {
                    	
                        restoreParameters[0] = new NameValue("cvName", downloadedCv);
                        // This can be null when the autoconfiguration radio value matches none of
                        // the three known options.
                        restoreParameters[1] = new NameValue("autoConfigurationInformation", getAutoConfigurationInformation());
                        
                        if(forcedRestoreSelected()) {
                            configurationVersionMo.action("forcedRestore", restoreParameters);
                        }
                        else{ // restore
                            configurationVersionMo.action("restore", restoreParameters);
                        }
                        
                        // Cleared here so getNextViewClass chooses the confirm slide unless a
                        // later failure sets it again.
                        restore_forcedRestore_failed = false;
                        restoreIsOngoing = true;
                        view.startIndeterminateProgressBar();
                        // The memory file marks a pending restore and is deleted on cancel or when
                        // this slide is left.
                        RestoreConfirm.createRestoreMemoryFile();
                        return false;
                    }
                }
                catch (CSException e) {
                    // A failed action re-enables the controls through beforeVisible, so the user
                    // can start again.
                    reportException(e, "", null);
                    letTheUserTryAgain();
                    return false;
                }
                // Reached only when the MO is null or no longer exists; the method then falls
                // through and returns true.
                configurationVersionMo.removeMOListener(this);
            }
            else {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Called from the timer thread. While the node is restarting, reads throw CSException and are
     * only logged. Outside a cancel, any main activity other than RESTORING_DOWNLOADED_BACKUP_CV is
     * treated as a failed restore, which reports the problem and closes the application.
     */
    public void checkCVVersion()
    {
        try {
            // Polls are skipped during a cancel, when no restore is running, or when the MO is
            // missing. isExisting itself may throw CSException while the node is down, which lands
            // in the catch below.
            if (cancelRestoreIsOngoing || !(restoreIsOngoing && configurationVersionMo != null && configurationVersionMo.isExisting())){
                if (restoreIsOngoing) {
                    numberOfTimeouts++;
                }
                return;
            }
            // currentMainActivity is read as an Integer and compared against the enum's integer
            // code.
            Integer currentMainActivity = (Integer) configurationVersionMo.getAttribute("currentMainActivity");

            if (currentMainActivity.equals(CVCurrentMainActivity.RESTORING_DOWNLOADED_BACKUP_CV.toInteger())) {
                return; // Restore still in progress, check again next time
            }
            String currentExecutingCv = (String) configurationVersionMo.getAttribute("executingCv");
            String cMainAct = CVCurrentMainActivity.get(currentMainActivity).toString();
            String message = String.format(MESSAGE_STRING, currentExecutingCv, cMainAct);
            // The new Exception only carries the formatted message to reportException.
            reportException(new Exception(), message, null);
            
            // Polling stops, and the restore is marked failed before the application exits.
            clockTimerNodeTime.cancel();
            restore_forcedRestore_failed = true;
            viewClosing();
        }
        catch (CSException e) {
            // A failed read is logged only and polling continues on the next tick, for example
            // while the node restarts.
            Log.trace("Can't read ConfigurationVersion MP, the node is probably down, number of timeouts(20s): " + numberOfTimeouts);
        }
        // The count rises for every poll that reaches this point, including polls whose read
        // failed.
        numberOfTimeouts++;
    }


    /**
     * Cancels the ongoing restore.
     * @return Always false.
     */

    @Override
    protected boolean cancelAction()
    {
        // The button is disabled at once so a second click cannot start another cancel.
        setCancelActionEnabled(false);
        
        view.setTextInProgressBar(getString("CVCURRENTMAINACTIVITY.CANCELLING_RESTORE_OF_DOWNLOADED_BACKUP_CV", null));
        try {
            
            // The blocking cancelRestore call runs off the Swing event thread.
            Runnable executeCancelRestore = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (configurationVersionMo != null && configurationVersionMo.isExisting()) {
                            NameValue[] NO_ARGUMENTS = new NameValue[0];
                            // This is set before the call, so timer polls are skipped while
                            // attributesChanged keeps updating the progress text during the
                            // cancel.
                            cancelRestoreIsOngoing = true;
                            configurationVersionMo.action("cancelRestore", NO_ARGUMENTS);
                            restoreIsOngoing = false;
                            cancelRestoreIsOngoing = false;
                            // The cancelled restore is no longer pending.
                            RestoreConfirm.deleteMemoryfile();
                            // With both flags false, beforeVisible re-enables Next and Previous.
                            letTheUserTryAgain();
                        }
                    }
                    catch (CSException e) {
                        // The flag is cleared on failure too, so the next poll and the next dialog
                        // are not blocked.
                        cancelRestoreIsOngoing = false;
                        letTheUserTryAgain();
                        reportException(e, "", null);
                    }
                }
            };
            new Thread(executeCancelRestore).start();
            
        }
        catch (Exception e) {
        	reportException(e, "", null);
        }

        return false;
    }
    

    /**
     * MO listener callback. Notifications are ignored unless a restore or a cancel is in progress.
     */
    public void attributesChanged(MOProxy anMO, NameValue[] someAttributes)
    {
        Log.trace("------  method attributesChanged in class RestoreSlide4RestoreWizardController");
        if (!(restoreIsOngoing || cancelRestoreIsOngoing)) {
            return;
        }
        try{
            for(int i = 0; i < someAttributes.length; i++) {

                // Only currentDetailedActivity is acted on; all other attribute names are skipped.
                if(someAttributes[i].name.equals("currentDetailedActivity")) {
                    // Unknown values map to null and are ignored.
                    CVCurrentDetailedActivity activity = CVCurrentDetailedActivity.get(someAttributes[i].value);

                    if(activity != null) {
                        // The activity's name doubles as the resource key for the progress text.
                        view.setTextInProgressBar(getString(activity.toString(), null));
                        if (activity == CVCurrentDetailedActivity.EXECUTION_FAILED || activity == CVCurrentDetailedActivity.AWAITING_RESTORE_CONFIRMATION) {
                            // EXECUTION_FAILED sets the flag true, so the wizard goes to the
                            // verification results slide; AWAITING_RESTORE_CONFIRMATION sets it
                            // false, so it goes to the confirm slide.
                            restore_forcedRestore_failed = (activity == CVCurrentDetailedActivity.EXECUTION_FAILED);
                            goToVerificationResultsOrConfirmSlide();
                        }
                    }
                }
            }
        }
        catch(Exception e){
            // Any error ends tracking and resets the slide so the user can try again.
            restoreIsOngoing = false;
            letTheUserTryAgain();
            reportException(e, "ERROR_GET", null);
        }
    }
    
    
    /**
     * The order matters: polling stops first, then the call blocks until the node answers, then
     * the UI is cleared, the memory file is removed, the listener is detached and the next slide
     * is shown. restoreIsOngoing is cleared last.
     */
    private void goToVerificationResultsOrConfirmSlide()
    {
        clockTimerNodeTime.cancel();
        // This blocks the listener thread until the MO can be read again or the wizard is closed.
        waitForAttributes();
        
        view.stopIndeterminateProgressBar();
        view.setTextInProgressBar("");
        
        RestoreConfirm.deleteMemoryfile();
        
        configurationVersionMo.removeMOListener(this);
        getWizardPresenter().showNext();
        restoreIsOngoing = false;
    }
    

    /**
     * This must agree with getNextControllerClass, since both branch on the same flag.
     */
    protected Class getNextViewClass()
    {
        if (restore_forcedRestore_failed) {
            return RestoreSlide3VerificationResultsWizardView.class;
        }
        return RestoreSlide5ConfirmWizardView.class;
    }


    protected Class getNextControllerClass()
    {
        if (restore_forcedRestore_failed) {
            return RestoreSlide3VerificationResultsWizardController.class;
        }
        return RestoreSlide5ConfirmWizardController.class;
    }
    

    /**
     * Resets the slide to its idle state; letTheUserTryAgain also calls it after failures.
     */
    protected void beforeVisible()
    {
        setWizardTitle("CV_RESTORE_WIZARD_SLIDE_4", new Object[]{downloadedCv});
        
        setCancelVisible(false);
        setCancelActionVisible(true);
        // Cancel is only enabled after next() starts a restore.
        setCancelActionEnabled(false);
        setPreferredSizeCancelActionButton(120);

        // Next and Previous stay disabled while a restore or a cancel is in progress.
        setNextEnabled(!(restoreIsOngoing || cancelRestoreIsOngoing));

        setPreviousEnabled(!(restoreIsOngoing || cancelRestoreIsOngoing));
        setCloseVisible(true);
        requestFocusNextButton();
        setNextAsDefaultButton();
        view.setTextInProgressBar("");
        view.setRestoreRadioButtonEnabled(true);
        view.setAutoconfigurationRadioButtonEnabled(true);
        view.setToolTips();
        view.stopIndeterminateProgressBar();
    }
    

    /**
     * Maps the selected autoconfiguration radio value to the CVAutoConfigurationInformation
     * integer code, and returns null if no option matches.
     */
    private Integer getAutoConfigurationInformation()
    {
        Integer autoConfigurationInformation = null;
        String autoconfigurationInformationRadioButton = view.getAutoconfigurationRadioButtonValue();

        if(autoconfigurationInformationRadioButton.equals(view.ON_SELECTED)) {
            autoConfigurationInformation = CVAutoConfigurationInformation.ON.toInteger();
        }
        else if(autoconfigurationInformationRadioButton.equals(view.OFF_SELECTED)) {
            autoConfigurationInformation = CVAutoConfigurationInformation.OFF.toInteger();
        }
        else if(autoconfigurationInformationRadioButton.equals(view.AS_CONFIGURED_IN_DOWNLOADED_CV_SELECTED)) {
        	autoConfigurationInformation = CVAutoConfigurationInformation.AS_CONFIGURED.toInteger();
        }
        return autoConfigurationInformation;
    }
    

    /**
     * Returns true only when the restore radio value equals the forced restore option string.
     */
    private boolean forcedRestoreSelected()
    {
        return view.getRestoreRadioButtonValue().equals(view.FORCED_RESTORE_ACTION_SELECTED);
    }
    

    /**
     * Does nothing once the wizard has closed, so a late callback cannot rebuild a closed slide.
     */
    private void letTheUserTryAgain()
    {
        if (!theWizardHasBeenClosed) {
            beforeVisible();
        }
    }
    
    
    /**
     * Asks the user to confirm. If the last action was VERIFY_RESTORE on the selected CV, the
     * question is changed to warn that restore is blocked, or that only forced restore is allowed.
     * Returns CLOSED_OPTION if reading the MO fails, unless the dialog already returned a value
     * before the exception, so no restore starts without the user's answer.
     */
    private int getUserChoice()
    {
        int userChoice = JOptionPane.CLOSED_OPTION;
        String[] buttons = { getString("GSL_PROCEED", null), getString("GSL_CANCEL", null)};
        Object[] NO_ARGS = null;
        String stringQuestionMessage = getString("RESTORE_RESTORE_QUESTION_MESSAGE", NO_ARGS);
        
        try{
            // The result is stored in the inherited actionResult field.
            actionResult = (Struct)configurationVersionMo.getAttribute("actionResult");
            Object structMemberInvokedAction = actionResult.getElementValue("invokedAction");
            Integer invokedAction = CVInvokedAction.get(structMemberInvokedAction).toInteger();
            Integer expectedInvokedAction = CVInvokedAction.VERIFY_RESTORE.toInteger();
            
            String lastActionCv = actionResult.getElementValue("configurationVersionName").toString();
            String selectedRestoreCv = EmasSystemProperties.getProperty("CV_NAME");
            
            // The special messages apply only when the last action was VERIFY_RESTORE on the CV
            // named by the CV_NAME system property.
            if(invokedAction.equals(expectedInvokedAction) && lastActionCv.equals(selectedRestoreCv)) {
                HashMap additionalActionResultDataMap = new HashMap();
                getAdditionalActionResultData(additionalActionResultDataMap);
                // If both restore kinds are not allowed, the FAILED message is shown. If plain
                // restore is not allowed but forced restore is, the FORCED message is shown.
                // Otherwise the default question stays.
                if (additionalActionResultDataMap.containsKey(CVActionResultInformation.ACTION_FORCED_RESTORE_IS_NOT_ALLOWED.toInteger()) && 
                        additionalActionResultDataMap.containsKey(CVActionResultInformation.ACTION_RESTORE_IS_NOT_ALLOWED.toInteger())) {
                    stringQuestionMessage = getString("RESTORE_RESTORE_QUESTION_MESSAGE_FAILED", NO_ARGS);
                }
                else if (additionalActionResultDataMap.containsKey(CVActionResultInformation.ACTION_RESTORE_IS_NOT_ALLOWED.toInteger()) &&
                            additionalActionResultDataMap.containsKey(CVActionResultInformation.ACTION_FORCED_RESTORE_IS_ALLOWED.toInteger())) {
                    stringQuestionMessage = getString("RESTORE_RESTORE_QUESTION_MESSAGE_FORCED", NO_ARGS);
                }
            }
            // showOptionDialog returns the index of the button pressed: Proceed is index 0, which
            // equals OK_OPTION as checked in next(); Cancel is 1; and closing the dialog gives
            // CLOSED_OPTION.
            userChoice = JOptionPane.showOptionDialog(view,
                    new JScrollPane(getQuestion(stringQuestionMessage)),
                    getString("RESTORE_RESTORE_QUESTION", null),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.PLAIN_MESSAGE,
                    null,
                    buttons,
                    buttons[0]);

            configurationVersionMo.removeMOListener(this);
        }catch(Exception e){
            Log.logError("Exception getting parameters.", e);
            reportException(e,"ERROR_GET",null);
        }
        return userChoice;
    }
    

    /**
     * Fills the map with information codes as keys and enum names as values; the caller only
     * checks keys, and duplicate entries overwrite the same key.
     */
    protected void getAdditionalActionResultData(HashMap additionalActionResultDataMap)
    {
        try {
            // This takes the first proxy that getChildren returns for ConfigurationVersion,
            // separate from configurationVersionMo. An empty result throws outside these catches,
            // so the error reaches getUserChoice's handler.
            MOProxy cvMO = MOProxy.getRoot().getChildren(2, "ConfigurationVersion", "", null)[0];
            Struct[] additionalActionResultData = (Struct[])cvMO.getAttribute("additionalActionResultData");
            // A null attribute leaves the map empty, so the default question is used.
            if (additionalActionResultData != null) {
                for (int i = 0; i < additionalActionResultData.length; i++) {
                    Object memberInformationName = additionalActionResultData[i].getElementValue("information");
                    Integer memberInformationNameInteger = CVActionResultInformation.get(memberInformationName).toInteger();
                    String memberInformationNameString = CVActionResultInformation.get(memberInformationName).toString();
                    additionalActionResultDataMap.put(memberInformationNameInteger, memberInformationNameString);
                }
            }
        } catch (NoSuchFieldException e) {
            Log.logError("Error building fault information", e);
        } catch (CSException e) {
            Log.logError("Error getting the ConfigurationVersion MO", e);
        }
    }
    

    /**
     * Builds a read-only, word-wrapped text area with the panel background colour for use as the
     * dialog body.
     */
    private JTextArea getQuestion(String stringQuestionMessage)
    {
        JTextArea jTextAreaWarningMessage = new JTextArea(stringQuestionMessage);
        jTextAreaWarningMessage.setEditable(false);
        jTextAreaWarningMessage.setSize(new Dimension(300, 80));
        jTextAreaWarningMessage.setLineWrap(true);
        jTextAreaWarningMessage.setWrapStyleWord(true);
        jTextAreaWarningMessage.setBackground(view.basePanel.getBackground());
        return jTextAreaWarningMessage;
    }
    

    /**
     * Repeats a read until one succeeds, sleeping WAIT_TIME (5000 ms) after each failure; it
     * returns early if the wizard is closed.
     */
    private void waitForAttributes()
    {
        if(configurationVersionMo == null) {
            // RestoreConfirm's proxy is used when this controller has none.
            configurationVersionMo = RestoreConfirm.getConfigurationVersionMo();
        }
        
        while(!theWizardHasBeenClosed) {
            try {
                if (configurationVersionMo != null && configurationVersionMo.isExisting()) {
                    /* reading an attribute to wait until the node answers again */
                    configurationVersionMo.getAttribute("restoreConfirmationDeadline");
                    break;
                }
            } catch (Exception e) {
                try {
                    // Sleeps only after a failed read; an interrupted sleep is ignored and the
                    // loop goes on.
                    Thread.sleep(WAIT_TIME);
                } catch (Exception e1) { }
            }
        }
    }


    /**
     * Detaches the listener and sets the closed flag, which stops waitForAttributes and
     * letTheUserTryAgain.
     */
    protected boolean close()
    {
        configurationVersionMo.removeMOListener(this);
        theWizardHasBeenClosed = true;
        return true;
    }


    /**
     * Does the same as close and then exits the whole application; checkCVVersion calls this after
     * a failed restore.
     */
    protected void viewClosing()
    {
        configurationVersionMo.removeMOListener(this);
        theWizardHasBeenClosed = true;
        getApplicationManager().exitApplicationEMTApp();
    }
    

    /**
     * Empty, as the controller only reacts to attribute changes.
     */
    public void childCreated(MOProxy childMO) {
    }
    

    public void childDeleted(MOProxy childMO) {
    }
    

    /**
     * No-op; the buttons are handled through the wizard's next and cancelAction callbacks.
     */
    public void actionPerformed(ActionEvent event) {
    }
}
