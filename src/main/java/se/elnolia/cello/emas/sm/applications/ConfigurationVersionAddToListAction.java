/*
 * Action that moves the chosen configuration version to the head of the rollback list. It reports
 * itself enabled only while the element's getRollbackListPos returns null. When fired, it opens a
 * transaction, calls setFirstRollbackList on the element's managed object with the version name as
 * "param", and commits. A CSException rolls back the transaction if one exists and reports
 * ERROR_ADD_TO_ROLLBACKLIST through the main window.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import se.elnolia.cello.emas.sm.elements.ConfigurationVersionElement;
import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Transaction;

public class ConfigurationVersionAddToListAction extends AbstractAction
{
    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = 2668362590304499405L;

    private ConfigurationVersionElement element;

    private MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();

    public ConfigurationVersionAddToListAction(String actionTag, EmasViewElementInterface element) {
        // The cast requires a ConfigurationVersionElement; an element of any other type throws
        // ClassCastException here.
        this.element = (ConfigurationVersionElement)element;
        putValue(NAME, element.getProperty(actionTag + ".tag"));
    }

    @Override
    public boolean isEnabled()
    {
        // Computed on every call rather than stored, so the result follows the element's current
        // rollback list position.
        return element.getRollbackListPos() == null;
    }

    /**
     * This method puts the selected configuration version first in the rollbackList
     * by calling the setFirstRollbackList MOM action. In case of an
     * exception the transaction is rolled back.
     *
     * @param e
     */
    public void actionPerformed(ActionEvent e) {

        Transaction tid = null;

        try
        {
            tid = new Transaction();

            MOProxy cvMO = new MOProxy(element.getDN());

            NameValue[] startArgs = new NameValue[1];

            startArgs[0] = new NameValue("param", element.getName());

            cvMO.action("setFirstRollbackList", startArgs, tid.session);

            // Commits only after the action call returns without a CSException, so a failed call
            // is never committed.
            tid.commit();
            tid.end();
        }
        catch (CSException ce)
        {
            try
            {
                // tid is null if creating the Transaction failed.
                if (tid != null)
                {
                    tid.rollback();
                    tid.end();
                }
            }
            catch (CSException be)
            { // don't throw another exception
                Log.logError("Unable to rollback transaction", be);
            }

            // Reported after the rollback attempt, whether or not the rollback itself succeeded.
            mainWindow.reportException(ce, "ERROR_ADD_TO_ROLLBACKLIST", null);
        }
    }
}
