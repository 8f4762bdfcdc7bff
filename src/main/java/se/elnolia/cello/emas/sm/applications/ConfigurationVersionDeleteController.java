/*
 * Drives deletion of a configuration version after the user confirms. init reads the CV name and
 * LDN parameters and fetches the rollback list, startable version and currently loaded version
 * from the managed object. selectMessage uses these to pick the confirmation text, and a read
 * failure instead reports an error and stops the application. performAction then works in one
 * transaction created with a 120-second value. It removes the version from the rollback list if
 * present, makes the currently loaded version startable if this one was startable, and deletes it.
 * After commit it sends a CV_DELETED notification. A CSException rolls the transaction back and
 * reports ERROR_REMOVE_CV.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionListener;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.ApplicationManager;
import se.elnolia.cello.support.mgr.AbstractConfirmApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Transaction;

public class ConfigurationVersionDeleteController extends AbstractConfirmApplicationController implements ActionListener {

    // Timeout value for the delete transaction
    private static final int TRANSACTION_TIMEOUT_120_SECONDS = 120; //two minute max timeout value

    String configurationVersionName;
    String message = null;
    /**
     * Set by selectMessage and read by performAction, so selectMessage must run first to decide
     * which extra steps the delete includes.
     */
    boolean inRBList, isStartable;
    String[] rollbacklist;
    String startableCV;
    String currentLoadedCV;
    String ldn;
    MOProxy configurationVersionMOProxy;


    @Override
    public void init()
    {
        super.init();
        configurationVersionName = (String) getParameter("CV_NAME");

        // If reading fails, the error is reported and the application stops before selectMessage.
        try
        {
            ldn = (String) getParameter("LDNLIST");
            configurationVersionMOProxy = new MOProxy(ldn);

            // Read once during init; performAction works from these values and does not fetch them
            // again.
            rollbacklist = (String[]) configurationVersionMOProxy.getAttribute("rollbackList");
            startableCV = (String) configurationVersionMOProxy.getAttribute("startableConfigurationVersion");
            currentLoadedCV = (String) configurationVersionMOProxy.getAttribute("currentLoadedConfigurationVersion");
        }
        catch (CSException ce)
        {
            System.out.println("----- CSException in class ConfigurationVersionDeleteController.java");
            System.out.println("----- Thread.dumpStack():");
            Thread.dumpStack();
            // Formats ERROR_REMOVE_CV with the version name; the return skips selectMessage, since
            // the fields it reads may not have been set.
            reportException(ce, "ERROR_REMOVE_CV", new Object[] { configurationVersionName });
            getApplication().stopApplication();
            return;
        }

        selectMessage();
        setConfirmationMessage(message, new Object[] { configurationVersionName });
    }

    /**
     * Searches linearly and stops at the first rollback list entry equal to the name; for example,
     * list [A, B] and name B sets inRBList on the second step. The startable check is independent,
     * so both flags can be true, and the four branches give one message key for each of the four
     * flag combinations.
     */
    public String selectMessage()
    {
        int i = 0;

        while(i < rollbacklist.length && !inRBList)
        {
            if(rollbacklist[i].equals(configurationVersionName))
            {
                inRBList = true;
            }
            i++;
        }
        // Calls equals on startableCV, so a null startable attribute throws NullPointerException
        // here.
        if(startableCV.equals(configurationVersionName))
        {
            isStartable = true;
        }

        if(inRBList == true && isStartable == true)
        {
            message = "CONFIRM_DELETE_IN_RBLIST_AND_STARTABLE_MSG";
        }
        else if (inRBList == false && isStartable == true)
        {
            message = "CONFIRM_DELETE_STARTABLE_CV_MSG";
        }
        else if (inRBList == true && isStartable == false)
        {
            message = "CONFIRM_DELETE_CV_IN_RBLIST_MSG";
        }
        else
        {
            message = "CONFIRM_DELETE_STANDARD_MSG";
        }
        return message;
    }

    /**
     * Perform the configuration version Delete operations.
     *
     */
    public void performAction() {

        Transaction myTransaction = null;

        try {
            // First begin a transaction
            myTransaction = new Transaction(TRANSACTION_TIMEOUT_120_SECONDS);
            // The single slot is overwritten before each call, so every action receives exactly
            // one configurationVersionName argument.
            NameValue[] startArgs = new NameValue[1];

            if(inRBList)
            {
                startArgs[0] = new NameValue("configurationVersionName", configurationVersionName);
                configurationVersionMOProxy.action("removeFromRollbackList", startArgs, myTransaction.session);
            }

            // Make the currently loaded configuration version startable instead
            if(isStartable)
            {
                // Moves the startable role to the currently loaded version read in init, before
                // the delete runs.
                startArgs[0] = new NameValue("configurationVersionName", currentLoadedCV);
                configurationVersionMOProxy.action("setStartable", startArgs, myTransaction.session);
            }
            // Delete the configuration version
            startArgs[0] = new NameValue("configurationVersionName",configurationVersionName);

            configurationVersionMOProxy.action("delete",startArgs, myTransaction.session);
            // Commit the transaction
            myTransaction.commit();
            myTransaction.end();
            // The log entry and notification are reached only after commit and end both succeed;
            // any CSException skips them.
            Log.logNotify("Performing sendEmNotification('Delete CV')" + configurationVersionName);
            String notificationType = "se.elnolia.cello.emas.sm.CV_DELETED";
            sendNotification(notificationType, configurationVersionName);
        }
        catch (CSException ce)
        {
            try
            {
                // Null when the Transaction constructor itself threw, in which case there is
                // nothing to roll back or end.
                if (myTransaction != null)
                {
                    myTransaction.rollback();
                    myTransaction.end();
                }
            }
            catch (CSException be)
            {
                Log.logError("Unable to rollback transaction", be);
            }

            reportException(ce, "ERROR_REMOVE_CV",              // Report error
                    new Object[] {configurationVersionName});
        }
    }

    private void sendNotification(final String notificationType,
                                  final Object sNGenObject) {
        // Routes the notification through the application manager of the view's application, with
        // this controller as source and the version name as payload.
        AbstractApplication abstractApplication = (AbstractApplication) view
                .getApplication();
        ApplicationManager applicationManager = abstractApplication
                .getApplicationManager();
        Object source = this;
        applicationManager.sendNotification(notificationType, source,
                sNGenObject);
    }
}
