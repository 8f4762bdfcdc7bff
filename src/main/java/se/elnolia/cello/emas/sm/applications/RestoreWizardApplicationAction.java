/*
 * Swing action that opens the restore wizard for a view element. The constructor reads the menu
 * label and application name from the element's properties keyed by the action string.
 * actionPerformed refuses to start when no application is set or a RestoreWizardApplication is
 * already running; otherwise it passes the element's DN, the element, the action and, for
 * action.restore, the CV index and name as start parameters.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import se.elnolia.cello.emas.sm.elements.ConfigurationVersionElement;
import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;

public class RestoreWizardApplicationAction extends AbstractAction {
	
	private static final long serialVersionUID = -2503279094808727267L;
	private String action;
	private String application;
	private EmasViewElementInterface element;
	private ConfigurationVersionElement CvElement;
	/**
	 * Fetched once when the class loads and shared by every instance and by the static check
	 * below.
	 */
	private static MainWindowController mainWindowController = EmasGuilibMediator.getReference().getMainWindowReference();

	public RestoreWizardApplicationAction(final String action, final EmasViewElementInterface element) {

		this.action = action;
		this.element = element;
	
		// Only action.restore needs the element as a configuration version, for its index and
		// name.
		if (action.equals("action.restore") ) {
			this.CvElement =  (ConfigurationVersionElement) element;
		}
		
		// For action "action.restore" the keys read are "action.restore.tag" and
		// "action.restore.application".
		putValue(Action.NAME, element.getProperty(action + ".tag"));
		
		application = element.getProperty(action + ".application");
		if (application == null) {
			Log.logError("Parse error: property " + action + ".application is null");
		}
	}

	public void actionPerformed(final ActionEvent event) {

		String CvIndex = null;
	    String CvName = null;
	  
				if (application == null) {
					Log.logError("Application not defined!");
					return;
		}
		if (restoreWizardIsAlreadyOpen()) {
			mainWindowController.showMessageDialog("CV_RESTORE_WIZARD_ALREADY_OPEN_MSG", null, "CV_RESTORE_WIZARD_ALREADY_OPEN_TITLE", null, JOptionPane.INFORMATION_MESSAGE, null);
			return;
		}
		
		final String ldn = element.getDN();
													
		if (action.equals("action.restore")) {
				CvIndex = CvElement.getElementIndex().toString();
			
				CvName = CvElement.getName();
					
			}
		// CV_INDEX and CV_NAME stay null for actions other than action.restore.
		final Object[][] parameters = {{"LDNLIST", ldn}, {"VIEWELEMENT", element}, {"ACTION", action}, {"CV_INDEX", CvIndex}, {"CV_NAME", CvName}};
		mainWindowController.startApplication(application, parameters, false);
	
	}
	
	protected static boolean restoreWizardIsAlreadyOpen() {
		
		boolean open = false;
		Vector allApplications = mainWindowController.getApplications();
		
		for (int i=0; i < allApplications.size(); i++ ) {
			
			// Compares exact class names, so only instances of RestoreWizardApplication itself
			// count as open.
			if ("se.elnolia.cello.emas.sm.applications.RestoreWizardApplication".equals(allApplications.elementAt(i).getClass().getName()) ) { 
				
				open = true;
				break;
			}
		}
		
		return open;
	}

 }
