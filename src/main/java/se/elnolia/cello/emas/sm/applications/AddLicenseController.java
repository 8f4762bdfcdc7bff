package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * <p>The {@code AddLicenseController} class creates a licensing CM in EMAS
 * server. See class {@link AddLicenseApplication AddLicenseApplication} for
 * more information.
 *
 */
public class AddLicenseController extends AbstractApplicationController implements ActionListener {
    /**
     * Set in init from getView; every other method assumes init has already run.
     */
    private AddLicenseView view;

    /**
     * Holds the proxy created by the last OK press; each press replaces it.
     */
    MOProxy licensingMo;

    // Parent LDN under which the Licensing MO is created
    private String ldn = "ManagedElement=1,SystemFunctions=1";

    /**
     * {@inheritDoc}
     */
    @Override
    protected void init() {
        // The cast requires the application to supply AddLicenseView as its view class.
        view = (AddLicenseView) getView();
        // set Title
        getApplication().setTitle("ADDLICENSE_APPLICATION_TITLE", null);
        setButtonListeners();
        setActionListeners();
        // OK starts disabled; setButtonStatus is the only shown code that enables it again.
        view.okButton.setEnabled(false);
    }

    /**
     * Set the action listeners for the OK and Cancel buttons.
     *
     * @return void
     */
    private void setButtonListeners() {
        view.okButton.setActionListener(this, "OK");
        view.cancelButton.setActionListener(this, "CANCEL");
    }

    private void setActionListeners() {
        // Typing in the name field raises an action, which reaches actionPerformed and enables the
        // buttons.
        view.name.setActionListener(this, "ENTRYFIELD_FILLEDIN");
    }

    /**
     * Any command other than OK or CANCEL, such as the field event, only refreshes the button
     * state.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("OK")) {
            addLicense();
            // The dialog closes after an add whether or not creation succeeded.
            getApplication().stopApplication();
        } else if (e.getActionCommand().equals("CANCEL")) {
            getApplication().stopApplication();
        }
        setButtonStatus();
    }

    /**
     * Method canStop, overrides same method in abstractApplicationController class. In Addlicense, you
     * do not have to enter a Name to be able to press the OK button.
     *
     * @return <code>true</code>
     */
    public boolean canStop() {
        return true;
    }

    /**
     * Switch on the buttons
     *
     * @return void
     */
    public void setButtonStatus() {
        view.okButton.setEnabled(true);
        view.cancelButton.setEnabled(true);
    }

    /**
     * Create a new Licensing MO.
     *
     * @return void
     */
    private void addLicense() {
        // perform add
        Transaction tid = null;

        try {

            tid = new Transaction();

            licensingMo = new MOProxy(MOProxy.genLDN(ldn, "Licensing"));

            // An empty name creates the MO without a userLabel attribute, so no blank label is
            // written.
            if (view.name.getValue().length() > 0) {
                ArrayList<NameValue> nvList = new ArrayList<NameValue>(1);
                nvList.add(new NameValue("userLabel", view.name.getValue()));
                // The single userLabel value is passed as an array because create takes an array
                // of attributes.
                NameValue[] args = nvList.toArray(new NameValue[nvList.size()]);
                licensingMo.create(args, tid.session);
                tid.commit();
                tid.end();
            } else {
                licensingMo.create(tid.session);
                tid.commit();
                tid.end();
            }

        } catch (CSException e) {

            // The error text key is reused from another dialog.
            reportException(e, "SWIPEOSPFAREA_CREATE_ERROR_MSG", null);

            try {
                // tid is null if the Transaction constructor itself threw; the resulting exception
                // is caught below and only logged.
                tid.rollback();
                tid.end();
            } catch (Exception be) {
                Log.logError("Error rolling back transaction");
            }

            // On failure the dialog is stopped here, and actionPerformed stops it again after this
            // returns.
            getApplication().stopApplication();

        }

    }

}
