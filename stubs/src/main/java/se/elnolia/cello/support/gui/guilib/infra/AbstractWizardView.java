package se.elnolia.cello.support.gui.guilib.infra;

import javax.swing.JPanel;

/**
 * Stand-in for the element manager host's wizard view base class: the panel of one wizard slide.
 */
public abstract class AbstractWizardView extends JPanel {

    private AbstractApplication ownerApplication;

    void setApplication(AbstractApplication app) {
        ownerApplication = app;
    }

    /**
     * Builds the GUI; runs before the controller's init.
     */
    protected abstract void init();

    /**
     * The owning application.
     */
    public AbstractApplication getApplication() {
        return ownerApplication;
    }
}
