package se.elnolia.cello.support.mgr;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

/**
 * Stand-in for the element manager host's wizard-starting application: names the first slide's
 * view and controller, which its controller passes to startWizard.
 */
public abstract class AbstractStartWizardApplication extends AbstractApplication {

    public abstract Class getWizardControllerClass();

    public abstract Class getWizardViewClass();
}
