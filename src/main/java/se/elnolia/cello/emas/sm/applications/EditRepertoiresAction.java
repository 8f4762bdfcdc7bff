/*
 * Menu action that opens the repertoire editor for one software allocation element. When triggered
 * it starts EditRepertoiresActionApplication with the element's DN as LDNLIST and the element as
 * SOURCE.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;

public class EditRepertoiresAction extends AbstractAction {
	private static final long serialVersionUID = -7817741159770079292L;
	private String action;
	private EmasViewElementInterface element;
	private String application;
	private MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();

	public EditRepertoiresAction(String action, EmasViewElementInterface element) {
		this.action = action;
		this.element = element;

		// The label is read under the key made of the action string plus ".tag".
		putValue(NAME, element.getProperty(action + ".tag"));
	}

	public void actionPerformed(ActionEvent event) {
		Object[][] parameters = new Object[2][];
		parameters[0] = new Object[]{"LDNLIST", element.getDN()};
		parameters[1] = new Object[]{"SOURCE", element};
		// The controller reads LDNLIST as the allocation MO whose repertoire list it rewrites.
		mainWindow.startApplication("se.elnolia.cello.emas.sm.applications.EditRepertoiresActionApplication", parameters, false);
	}

}
