package se.elnolia.cello.support.mgr;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

/**
 * Stand-in for the element manager host's confirm application: an application that asks the
 * user to confirm one action (title and message keys, help, error keys). Its usual view is
 * ConfirmApplicationView with an AbstractConfirmApplicationController.
 */
public abstract class AbstractConfirmApplication extends AbstractApplication {

    public AbstractConfirmApplication() {
    }

    /**
     * Language key of the confirmation title.
     */
    public abstract String getConfirmTitle();

    /**
     * Language key of the default confirmation message.
     */
    public abstract String getConfirmMessage();

    public abstract String getErrorMessage(Exception e);

    public abstract String getErrorTitle(Exception e);

    public String getHelpTag() {
        return "";
    }

    public boolean helpButtonNeeded() {
        return getHelpTag() != null && getHelpTag().length() > 0;
    }
}
