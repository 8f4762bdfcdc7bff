/*
 * Menu action that opens the slot editor for one software allocation element. When triggered it
 * starts EditSlotsActionApplication, passing the element's DN as LDNLIST and the element itself as
 * SOURCE.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;

public class EditSlotsAction extends AbstractAction {
	private static final long serialVersionUID = 4103564221283517254L;
	private String action;
	private EmasViewElementInterface element;
	private String application;
	private MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();

	public EditSlotsAction(String action, EmasViewElementInterface element) {
		this.action = action;
		this.element = element;

		// The label is read under the key made of the action string plus ".tag"; for example,
		// action "editSlots" reads "editSlots.tag".
		putValue(NAME, element.getProperty(action + ".tag"));
	}

	public void actionPerformed(ActionEvent event) {
		Object[][] parameters = new Object[2][];
		parameters[0] = new Object[]{"LDNLIST", element.getDN()};
		parameters[1] = new Object[]{"SOURCE", element};
		// The application is started by fully qualified class name, so that name must match the
		// class exactly.
		mainWindow.startApplication("se.elnolia.cello.emas.sm.applications.EditSlotsActionApplication", parameters, false);
	}

}
