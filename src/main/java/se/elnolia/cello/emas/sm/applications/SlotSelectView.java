/*
 * Builds the slot selection dialog: a left-to-right row holding the available-slots list, a column
 * of right and left arrow buttons, and the selected-slots list, placed on a GenGui panel that also
 * carries OK, Cancel, Apply and help buttons. init sets the layout and calls buildGUI, and every
 * component exists only after that, so setActionListener must come after init. setActionListener
 * tags each component with the command string that SlotSelectController.actionPerformed compares
 * against. The controller owns all list contents and button enabling; this class only creates and
 * arranges the widgets.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenList;
import se.elnolia.cello.support.gui.gengui.GuiConstants;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogView;

/**
 * The view of the slot selection dialog, with a list of available and a list of selected slots.
 */
public class SlotSelectView extends AbstractDialogView {
	private static final long serialVersionUID = 1112062356877497070L;
	
	/** The main pannel */
	private GenGui mainPanel = null;
	
	/** The components */
	protected GenButton okButton;
	protected GenButton applyButton;
	protected GenButton cancelButton;
	protected GenButton moHelpButton;	
	protected GenList availableSlots;
	protected GenList selectedSlots;
	protected GenButton shiftLeftButton;
	protected GenButton shiftRightButton;
	
	/** The button panel */
	protected JPanel buttonPanel;
	
	/** The select panel */
	protected JPanel selectPanel;
	
	/**
	 *  The initialization routine
	 */
	protected void init() {
		// The view's own children run left to right; buildGUI adds just mainPanel to it.
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		buildGUI();
	}
	
	/**
	 * Gets the dialog size
	 * @return Dimensions of the dialog
	 */
	public Dimension getPreferredSize() {
		return new Dimension(450, 380);
	}
	
	
	/**
	 * Buttons for the toolbar
	 * @return Array of components
	 */
	public JComponent[] getToolBarComponents() {
		return null;
	}
	
	
	/**
	 * Intializes the GUI components
	 */
	private void buildGUI() {
		Log.trace("buildGUI()");
		
		try {
			mainPanel = new GenGui();
			String[] emptyList = new String[0];
			// Both lists start empty; the controller fills them through removeAllItems and
			// addItems each time its tables change.
			availableSlots = new GenList("AVAILABLE_SLOTS", emptyList);
			availableSlots.setUnderneath(true);
			availableSlots.setScrollable(15, 150);
			
			shiftLeftButton = new GenButton("ARROW_LEFT");
			shiftRightButton = new GenButton("ARROW_RIGHT");
			Font f1 = shiftLeftButton.getFont();
			// Arrow buttons use a bold font one point larger than their default, for example 12
			// becomes bold 13.
			Font f2 = new Font(f1.getName(), Font.BOLD, f1.getSize()+1);
			shiftLeftButton.setFont(f2);
			shiftRightButton.setFont(f2);
			// Setting the same value as minimum, maximum and preferred size keeps each arrow
			// button fixed at 50 pixels wide in the BoxLayout.
			Dimension preferredSize = new Dimension(50, GuiConstants.HEIGHT_BUTTON);
			shiftLeftButton.setMaximumSize(preferredSize);
			shiftRightButton.setMaximumSize(preferredSize);
			shiftLeftButton.setMinimumSize(preferredSize);
			shiftRightButton.setMinimumSize(preferredSize);
			shiftLeftButton.setPreferredSize(preferredSize);
			shiftRightButton.setPreferredSize(preferredSize);
			
			// build the button panel
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
			buttonPanel.add(shiftRightButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(0, 5)));
			buttonPanel.add(shiftLeftButton);
			// Capping the arrow column at 100 by 80 leaves the remaining row width to the two
			// lists.
			buttonPanel.setMaximumSize(new Dimension(100, 80));
			selectedSlots = new GenList("SELECTED_SLOTS", emptyList);
			selectedSlots.setUnderneath(true);
			selectedSlots.setScrollable(15, 150);
			
			// build the select panel
			selectPanel = new JPanel();
			selectPanel.setLayout(new BoxLayout(selectPanel, BoxLayout.X_AXIS));
			selectPanel.setAlignmentX(LEFT_ALIGNMENT);
			selectPanel.add(availableSlots);
			selectPanel.add(buttonPanel);
			selectPanel.add(selectedSlots);
			
			mainPanel.add(selectPanel);
			
			okButton = mainPanel.addButton("GSL_OK");
			cancelButton = mainPanel.addButton("GSL_CANCEL");
			applyButton = mainPanel.addButton("GSL_APPLY");
			putClientProperty("HELP_KEY", "class SwAllocation");
			putClientProperty("TITLE", "YES");
			
			moHelpButton = mainPanel.addButton("MO_HELP_BTN");
			moHelpButton.putClientProperty("HELP_KEY", "class SwAllocation");
			moHelpButton.putClientProperty("HELP_ENABLE", "");
			moHelpButton.putClientProperty("TITLE", "YES");			
			
			// Apply starts disabled; the controller enables it after a shift, and OK asks for
			// confirmation only while Apply is enabled.
			applyButton.setEnabled(false);
			this.add(mainPanel);
			// start runs after every component has been added to mainPanel.
			mainPanel.start();
		} catch (Exception e) {
			// Any exception is only logged, so components not yet created when it happened stay
			// null.
			Log.logError("buildGUI failed", e);
		}
	}
	
	
	/**
	 * Sets the action listener
	 * @param aListener Action listener
	 */
	public void setActionListener(ActionListener aListener) {
		// These command strings are the values the controller's actionPerformed matches; changing
		// one here needs the same change there.
		shiftLeftButton.setActionListener(aListener, "SHIFT_LEFT");
		shiftRightButton.setActionListener(aListener, "SHIFT_RIGHT");
		okButton.setActionListener(aListener, "OK");
		applyButton.setActionListener(aListener, "APPLY");
		cancelButton.setActionListener(aListener, "CANCEL");
		availableSlots.setActionListener(aListener, "AVAILABLE_SLOTS");
		selectedSlots.setActionListener(aListener, "SELECTED_SLOTS");
	}
}
