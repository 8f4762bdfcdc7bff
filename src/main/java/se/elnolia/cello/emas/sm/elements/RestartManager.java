package se.elnolia.cello.emas.sm.elements;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;

/**
 * Class to restart the SM manager.
 * 
 */
public class RestartManager extends AbstractAction {

    private static final long serialVersionUID = -985365965572181329L;

    /**
     * RestartManager constructor.
     * 
     * @param ve
     *            view element.
     */
    public RestartManager(String actionId, EmasViewElementInterface ve) {
        super();
        // The menu label comes from the view element property named after the action id with
        // ".tag" appended, for example "restart.tag".
        putValue(NAME, ve.getProperty(actionId + ".tag"));
    }

    /**
     * Restarts the sm manager.
     * 
     * @param event
     *      Action event.
     */
    public void actionPerformed(ActionEvent event) {
        MainWindowController refMWC = EmasGuilibMediator.getReference().getMainWindowReference();
        // Restarts the manager registered under the key "sm".
        refMWC.restartManager("sm");
    }
}
