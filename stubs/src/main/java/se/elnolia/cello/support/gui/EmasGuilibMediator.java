package se.elnolia.cello.support.gui;

/**
 * Stand-in for the element manager host's mediator: the one place where plug-in code finds the
 * main window.
 */
public class EmasGuilibMediator {

    private static final EmasGuilibMediator REFERENCE = new EmasGuilibMediator();

    private volatile MainWindowController mainWindow;

    public static EmasGuilibMediator getReference() {
        return REFERENCE;
    }

    /**
     * Returns the main window, or null before the host has created it.
     */
    public MainWindowController getMainWindowReference() {
        return mainWindow;
    }

    void setMainWindowReference(MainWindowController mainWindow) {
        this.mainWindow = mainWindow;
    }
}
