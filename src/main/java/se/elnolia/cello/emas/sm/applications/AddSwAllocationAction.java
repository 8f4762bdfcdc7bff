package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;

/**
 * <p>The {@code AddSwAllocationAction} class implements the add software allocation action.
 *
 */
public class AddSwAllocationAction extends AbstractAction {

    /**
     * Serial Version UID.
     *
     */
    private static final long serialVersionUID = -7351333688303202524L;

    private EmasViewElementInterface element;

    /**
     * Resolved when the action is constructed, not each time it runs.
     */
    private MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();

    public AddSwAllocationAction(String actionTag, EmasViewElementInterface element) {
        this.element = element;
        // The display name comes from the element property "<actionTag>.tag".
        putValue(NAME, element.getProperty(actionTag + ".tag"));
    }

    /**
     * When invoked, loads up the Software Allocation Add Dialog.
     *
     * @param e The action event instance.
     *
     * @return void
     */
    public void actionPerformed(ActionEvent e) {
        Object[][] args = new Object[][] {
                { "TITLE", "ADD_SWALLOCATION_TITLE" },
                { "VIEWELEMENT", element } };
        // The add dialog is started by class name, with a title key and the element.
        mainWindow.startApplication("se.elnolia.cello.emas.sm.applications.SoftwareAllocationAddApplication", args);
    }
}
