package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;

/**
 *
 * <p>The {@code AddReliableProgramUniterAction} creates the action used to
 * perform a SwInventory reliableprogramuniter add operation in the emas GUI.</p>
 *
 */
public class AddReliableProgramUniterAction extends AbstractAction {

    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = -3261446427685982723L;

    /**
     * The selected view element, which is passed on to the properties dialog.
     */
    private EmasViewElementInterface element;

    /**
     * Fetched when the action is constructed, so the main window must already exist by then.
     */
    private MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();

    public AddReliableProgramUniterAction(String actionTag, EmasViewElementInterface element) {
        this.element = element;
        // The menu label is read from the element's property "<actionTag>.tag".
        putValue(NAME, element.getProperty(actionTag + ".tag"));
    }

    /**
     * Perform the add reliableprogramuniter operation when the action is invoked.
     *
     * @param e ActionEvent the action event which caused this action to be performed.
     *
     * @return void
     */
    public void actionPerformed(ActionEvent e) {

        // Opens the properties dialog in add mode, with a title key and the source element.
        Object[][] args = new Object[][] { { "TITLE", "ADD_RELIABLEPROGRAMUNITER_TITLE" }, { "VIEWELEMENT", element } };

        mainWindow.startApplication("se.elnolia.cello.emas.sm.applications.ReliableProgramPropertiesApplication", args);

    }

}
