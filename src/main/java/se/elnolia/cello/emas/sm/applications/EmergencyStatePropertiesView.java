/*
 * Builds the window that shows the emergency state and the time left as two labelled fields in a
 * left-right panel, with close and help buttons added to the base panel. The controller reaches
 * the fields and buttons directly through their protected fields, so they exist only after init
 * has run buildGUI. Text comes from the language bundle named by a system property, with a fixed
 * default.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JMenu;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenLeftRightPanel;
import se.elnolia.cello.support.gui.gengui.GenTranslatableLabelField;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/**
 * EmergencyStatePropertiesView
 *
 * <b>General description:</b>
 *
 * The view shows the emergency state and the time left
 * of the Licensing MO.
 */
public class EmergencyStatePropertiesView extends AbstractApplicationView
{

	private static final long serialVersionUID = 2315284253627634840L;

	protected GenGui basePanel;                           //Basepanel of the view
	protected GenLeftRightPanel leftRightPanel;

	protected GenTranslatableLabelField emergencyState;
	protected GenTranslatableLabelField timeLeft;
	

	protected GenButton closeButton; //CLOSE_BTN
	protected GenButton helpButton; //HELP_BTN

	protected void init()
	{
		buildGUI();
		// setHelpTag uses helpButton, so it must follow buildGUI.
		setHelpTag("SOFTWAREMANAGER_LICENSE_BUTTON_HELP");
	}

	public final void setHelpTag(String helpTag)
	{
		putClientProperty("HELP_KEY", helpTag);
		// The same help key is set on the view and on the help button, and only the button also
		// gets HELP_ENABLE.
		helpButton.putClientProperty("HELP_KEY", helpTag);
		helpButton.putClientProperty("HELP_ENABLE", "");
	}

	protected void buildGUI(){

		//build base panel, borders etc
		String bundleName = System.getProperty(
				"emas.sm.language.properties",
				"se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");
		basePanel = new GenGui(bundleName); //Load text
		leftRightPanel = new GenLeftRightPanel();
		leftRightPanel.setPreferredSize(new Dimension(500,60));
		
		add(basePanel);

		//add all the fields

		emergencyState = new GenTranslatableLabelField("EMERGENCY_STATE_LABEL","");
		// Both fields start with an empty value until the controller fills them.
		timeLeft = new GenTranslatableLabelField("TIME_LEFT","");
		
		leftRightPanel.addLeft(emergencyState);
		leftRightPanel.addLeft(timeLeft);
		
		basePanel.add(leftRightPanel);

		closeButton = basePanel.addButton("CLOSE_BTN",0);
		helpButton = basePanel.addButton("HELP_BTN",0);
		// The help button is created and tagged but kept hidden.
		helpButton.setVisible(false);
		basePanel.start();
	}

	public JMenu[] getMenus() {
		return null;
	}

	public JComponent[] getToolBarComponents() {
		return null;
	}
}
