/*
 * Drives the restart confirmation dialog. init reads the configuration version name and the MO LDN
 * from the launch parameters, registers itself on the view's radio field and buttons, and
 * preselects WARM. On OK, restartnode calls setStartable on the CV MO and then manualRestart on
 * the root MO with the chosen rank, both in one transaction that is either committed or rolled
 * back. If init fails with a CSException it sets error, and afterVisible then stops the
 * application as soon as the view is shown.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import se.elnolia.cello.support.gui.gengui.SyntaxException;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.mgr.cellomom.RestartRank;
import se.elnolia.cello.support.mgr.cellomom.RestartReason;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * 
 * Controller for handling restart of a cello node.
 * 
 */
public class ConfigurationVersionRestartController extends AbstractApplicationController implements ActionListener {

    private ConfigurationVersionRestartView view;
    private MOProxy cvMO;
    /**
     * Name of the version to make startable, taken from CV_NAME or, if that is absent, from
     * PARAM1.
     */
    String selectedCV;
    /**
     * Set only by a CSException in init; afterVisible checks it.
     */
    private boolean error = false;
    /**
     * Used only in init; restartnode opens its own local transaction.
     */
    private Transaction tid = null;

    /**
     * Initialize the controller.
     */
    public void init() {
        // Get a reference to the view
        view = (ConfigurationVersionRestartView) getView();

        // Set the title of the application
        getApplication().setTitle("RESTART_NODE_TITLE", null);
        // A named parameter takes precedence over the positional one. The LDN lookup below follows
        // the same rule with LDNLIST and PARAM2.
        if (getParameter("CV_NAME") != null) {
            selectedCV = (String) getParameter("CV_NAME");
        } else {
            selectedCV = (String) getParameter("PARAM1");
        }
        if (getParameter("LDNLIST") != null) {
            cvMO = new MOProxy((String) getParameter("LDNLIST"));
        } else {
            cvMO = new MOProxy((String) getParameter("PARAM2"));
        }
        try {
            tid = new Transaction();

            // Display default value
            view.type.setActionListener(this, "TYPE");
            view.type.setValue("WARM");
            view.okButton.setActionListener(this, "OK");
            view.cancelButton.setActionListener(this, "CANCEL");

            tid.commit();
            tid.end();
        } catch (CSException e) {
            error = true;
            try {

                tid.rollback();
                tid.end();
            } catch (CSException ce) {
                Log.logError("Unable to rollback transaction", ce);
            }
            // Reports with key ERROR_GET after the rollback has been attempted.
            reportException(e, "ERROR_GET", null);
        } catch (SyntaxException se) {
            // Only logged: error stays false, so the dialog stays open.
            Log.logError("Unable to set default value in view", se);
        }
    }

    /**
     * Called when the view is shown.
     */
    protected void afterVisible() {
        if (error) {
            getApplication().stopApplication();
        }
    }

    /**
     * Called when a button in the view is pressed.
     */
    public void actionPerformed(ActionEvent event) {
        // The dialog closes only when restartnode returns true; after a failure it stays open so
        // the user can try again.
        if (event.getActionCommand().equals("OK")) {
            if (restartnode()) {
                getApplication().stopApplication();
            }
        } else if (event.getActionCommand().equals("CANCEL")) {
            getApplication().stopApplication();
        } else {
            // Any other command, including TYPE from the radio field, is only traced.
            Log.trace(getClass().getName() + "wrong event: " + event.getActionCommand());
        }
    }

    /**
     * Accepts the values in the view without checking them.
     */
    private boolean checkValues() {
        return true;
    }

    /**
     * Check if the application can be stopped.
     */
    public boolean canStop() {
        return true;
    }

    /**
     * Set the selected configuration version startable and restart the node.
     */
    private boolean restartnode() {
        Transaction tid = null;
        // The restart type is read once, before the transaction opens.
        String result = view.type.getValue();
        boolean successful = true;
        try {
            tid = new Transaction();
            NameValue[] startArg;
            startArg = new NameValue[1];
            startArg[0] = new NameValue("configurationVersionName", selectedCV);
            // setStartable and manualRestart share tid.session, so both are committed together or
            // both rolled back.
            cvMO.action("setStartable", startArg, tid.session);
            MOProxy rootMO = MOProxy.getRoot();
            NameValue[] args;
            args = new NameValue[3];
            // Maps the radio value to the rank sent as args[0]; for example, COLD becomes
            // RestartRank.RESTART_COLD.toInteger(). The strings must match those the view offers.
            if (result.equals("WARM")) {
                args[0] = new NameValue("restartRank", RestartRank.RESTART_WARM.toInteger());
            } else if (result.equals("REFRESH")) {
                args[0] = new NameValue("restartRank", RestartRank.RESTART_REFRESH.toInteger());
            } else if (result.equals("COLD")) {
                args[0] = new NameValue("restartRank", RestartRank.RESTART_COLD.toInteger());
            } else if (result.equals("COLDWTEST")) {
                args[0] = new NameValue("restartRank", RestartRank.RESTART_COLDWTEST.toInteger());
            }

            // The reason is always planned reconfiguration, and the info text is fixed.
            args[1] = new NameValue("restartReason", RestartReason.PLANNED_RECONFIGURATION.toInteger());
            args[2] = new NameValue("restartInfo", new String("Restart made from EMAS Software Manager"));
            rootMO.action("manualRestart", args, tid.session);
            tid.commit();
            tid.end();
        } catch (CSException e) {
            try {

                // If the rollback fails it is logged, and the original error is still reported.
                tid.rollback();
                tid.end();
            } catch (Exception be) {
                Log.logError("Unable to rollback transaction", be);
            }
            reportException(e, "ERROR_BOARD_RESTART", null);
            // Makes the OK handler keep the dialog open.
            successful = false;
        }

        return successful;
    }
}
