/*
 * View element for the collection of configuration versions that detects when its children no
 * longer match the versions stored on the node. refresh reads the storedConfigurationVersions
 * attribute of the ConfigurationVersion object and compares it with the child elements. A
 * different count, or any stored version whose name matches no child, means the tree is stale. In
 * that case the user is asked whether to reload the view, and answering yes restarts the sm
 * manager through the main window controller.
 */
package se.elnolia.cello.emas.sm.elements;

import java.util.Properties;

import javax.swing.JOptionPane;

import se.elnolia.cello.support.gui.AbstractViewElement;
import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.mgr.EmasViewElementCreator;
import se.elnolia.cello.support.mgr.MOComposite;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Struct;

public class CVsElement extends EmasViewElement {

	public CVsElement(MOComposite moc,
			Properties properties, EmasViewElementCreator creator) {
		super(moc, properties, creator);
	}
	
	public void refresh() {
		Log.trace("REFRESH ELEMENT CVsElement");
		boolean updateIsNeeded = false;
		try {
			MOProxy cvMO = getMO("ConfigurationVersion");
			Struct[] cvList = (Struct[])cvMO.getAttribute("storedConfigurationVersions", null);
			// A null list skips the comparison, so no reload is offered.
			if (cvList != null) {
				int numberOfCVs = cvList.length;
				AbstractViewElement[] children = this.getChildren();
				int numberOfChildren = children.length;
				// Equal counts still need a name check. For example, versions A,B against children
				// A,C: B finds no child, so an update is needed.
				if (numberOfCVs == numberOfChildren) {
					for (int count=0; count < numberOfCVs; count++) {
						boolean found = false;
						for (int count2=0; count2 < numberOfChildren; count2++) {
							try {
								if (cvList[count].getElementValue("name").equals(
										children[count2].getName())) {
									found = true;
									break;
								}
							} catch (NoSuchFieldException nsfe) {
								Log.logError("Error getting the value ", nsfe);
							}
						}
						if (!found) {
							updateIsNeeded = true;
							break;
						}
					}
				} else {
					updateIsNeeded = true;
				}
            }
		} catch (CSException e){
			Log.logError("Error when checking for new CVs ", e);
		}
		if (updateIsNeeded) {
			final String[] buttons = {translate("GSL_YES"), translate("GSL_NO")};
			final int result = showOptionDialog("RELOAD_VIEW_NEEDED", null, "REFRESH_MESSAGE_TITLE", 
					null, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, buttons, buttons[0]);
			// Index 0 is the first button, GSL_YES.
			if (result == 0) {
				final MainWindowController refMainWindowController = EmasGuilibMediator.getReference().
						getMainWindowReference();				
				refMainWindowController.restartManager("sm");
			}
		}
	}
}
