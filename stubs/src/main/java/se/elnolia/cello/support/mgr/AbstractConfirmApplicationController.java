package se.elnolia.cello.support.mgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/**
 * Stand-in for the element manager host's confirm controller: shows the application's confirm
 * title and message in the ConfirmApplicationView; OK runs performAction and stops the
 * application, Cancel or the close box stop it.
 */
public abstract class AbstractConfirmApplicationController extends AbstractApplicationController
        implements ActionListener {

    protected AbstractConfirmApplication myApplication;
    protected AbstractApplicationView view;

    public AbstractConfirmApplicationController() {
    }

    /**
     * Sets myApplication and view, the title and the default message, and listens to the
     * view's buttons.
     */
    protected void init() {
        myApplication = (AbstractConfirmApplication) getApplication();
        view = getView();
        getApplication().setTitle(myApplication.getConfirmTitle(), null);
        setConfirmationMessage(myApplication.getConfirmMessage(), null);
        if (view instanceof ConfirmApplicationView) {
            ConfirmApplicationView v = (ConfirmApplicationView) view;
            v.okButton.addActionListener(this);
            v.cancelButton.addActionListener(this);
        }
    }

    /**
     * Runs the confirmed action.
     */
    public abstract void performAction();

    /**
     * Replaces the shown message with the translated, formatted key.
     */
    protected void setConfirmationMessage(String msgKey, Object[] args) {
        if (view instanceof ConfirmApplicationView) {
            ((ConfirmApplicationView) view).setMessage(getString(msgKey, args));
        }
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if ("OK".equals(command)) {
            performAction();
            getApplication().stopApplication();
        } else if ("CANCEL".equals(command)) {
            getApplication().stopApplication();
        }
    }
}
