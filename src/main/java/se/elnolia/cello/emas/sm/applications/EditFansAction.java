/*
 * Menu action that opens the fan editor for one software allocation element. When triggered it
 * starts EditFansActionApplication, passing the element's DN as LDNLIST and the element itself as
 * SOURCE.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;

public class EditFansAction extends AbstractAction  {
	private static final long serialVersionUID = -840484437282251197L;
	private String action;
    private EmasViewElementInterface element;
    private String application;
    private MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();
    
    public EditFansAction(String action, EmasViewElementInterface element) {
        this.action = action;
        this.element = element;
        
        // The label is read under the key made of the action string plus ".tag"; for example,
        // action "editFans" reads the property "editFans.tag".
        putValue(NAME, element.getProperty(action + ".tag"));
    }

    public void actionPerformed(ActionEvent event) {
    	Object [][] parameters = new Object[2][];
    	parameters[0] = new Object[] {"LDNLIST", element.getDN()};
    	parameters[1] = new Object[] {"SOURCE", element};
    	// The controller reads LDNLIST to find the allocation MO whose slots it edits.
    	mainWindow.startApplication("se.elnolia.cello.emas.sm.applications.EditFansActionApplication", parameters, false);
    }
    
}
