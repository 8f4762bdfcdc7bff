package se.elnolia.cello.support.mgr;

import java.awt.event.ActionEvent;

import se.elnolia.cello.support.gui.EmasGuilibMediator;

/**
 * Stand-in for the element manager host's menu action that starts a wizard-like application: as
 * ApplicationAction, started as a wizard is (without asking for a window of its own).
 */
public class WizardApplicationAction extends ApplicationAction {

    private static final long serialVersionUID = 1L;

    public WizardApplicationAction(String actionTag, EmasViewElementInterface element) {
        super(actionTag, element);
    }

    public void actionPerformed(ActionEvent e) {
        EmasGuilibMediator.getReference().getMainWindowReference().startApplication(application, parameters(), false);
    }
}
