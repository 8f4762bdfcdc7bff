/*
 * Makes a configuration version startable without showing a dialog. init calls setStartable on the
 * MO named by LDNLIST, passing CV_NAME with no transaction session, and reports a failure with the
 * version name. When the view becomes visible, afterVisible schedules stopApplication, so the
 * application closes itself.
 */
package se.elnolia.cello.emas.sm.applications;

import javax.swing.SwingUtilities;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

/**
 * Controller setting a ConfigurationVersion as startable.
 * 
 * 
 */
public class ConfigurationVersionSetStartableController extends AbstractApplicationController {

    public void init() {

        MOProxy cvMO = new MOProxy((String) getParameter("LDNLIST"));
        String cvName = (String) getParameter("CV_NAME");

        try {
            NameValue[] startArgs;
            startArgs = new NameValue[1];
            startArgs[0] = new NameValue("param", cvName);

            // With a null session the action is not part of any transaction.
            cvMO.action("setStartable", startArgs, null);

        } catch (CSException e) {

            // cvName is passed as the message argument so the error can name the version.
            reportException(e, "ERROR_SET_STARTABLE", new Object[] { cvName });
        }

    }

    /**
     * Called when the view is shown.
     */
    protected void afterVisible() {
        stopApp();

    }

    /**
     * Check if the application can be stopped.
     */
    public boolean canStop() {
        return true;
    }

    private void stopApp() {
        final AbstractApplication application = getApplication();

        // Stop the application once pending events have been handled
        SwingUtilities.invokeLater(new Runnable() {
            // Runs later on the Swing event thread, after events already queued, rather than
            // stopping from inside afterVisible.
            public void run() {
                application.stopApplication();
            }
        });
    }

}
