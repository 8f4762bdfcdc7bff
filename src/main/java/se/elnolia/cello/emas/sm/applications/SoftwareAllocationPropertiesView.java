/*
 * Builds a Swing properties form for a software allocation. It has a hidden LDN label, a mandatory
 * role-name field and three lists: repertoires, slots and fans. Each list has its own edit and
 * remove buttons stacked beside it, and the three list groups sit side by side, followed by OK,
 * Cancel, Apply and help buttons. init must obtain the language bundle name before buildGUI runs,
 * because GenGui is constructed from it. The widgets are public fields, so code outside the class
 * reaches them directly after the view is built.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenLabelField;
import se.elnolia.cello.support.gui.gengui.GenList;
import se.elnolia.cello.support.gui.gengui.GenStringField;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

public class SoftwareAllocationPropertiesView extends AbstractApplicationView {

	private static final long serialVersionUID = -7871832159799455248L;

	/**
	 * Starts as null and is never assigned within this class.
	 */
	public ActionListener dummyActionListener = null;
	
	// Declare myGui
	private GenGui myGui = null;
	
	// Declare MY_BUNDLE
	private String MY_BUNDLE;
  
	public GenButton okButton;
	
	public GenButton applyButton;
	
	public GenButton cancelButton;
	
	public GenStringField softwareAllocationField;

    public GenList repertoireList;  
    
    public GenList slotList; 
    
    public GenList fanList;
    
    public GenButton editListButtonRepertoire;
	
    public GenButton removeRepertoireButton;
    
	public GenButton editListButtonSlot;
    
    public GenButton removeSlotButton;
    
	public GenButton editListButtonFan;
    
    public GenButton removeFanButton;
	
	/**
	 * Holds the LDN and is added to the form, but is hidden, so it is never shown to the user.
	 */
	protected GenLabelField ldn;
	
	private JPanel repertoirePanel;
	
	private JPanel slotPanel;
	
	// Holds the repertoire, slot and fan panels.
	private JPanel overallPanel;
	
	private JPanel repertoireButtonPanel;
	
	private JPanel slotButtonPanel;
	
	private JPanel fanButtonPanel;

	private JPanel fanPanel;
	
	// Length of role name
	private static final Integer SOFTWARE_ALLOCATION_LEN = new Integer(25);
	
	// Help button.
	private GenButton moHelpButton = null;
	/**
	 * Method init
	 *
	 */
	protected void init(){
		// Initiate bundle
	     MY_BUNDLE = getApplication().getLanguageBundleName();
	     
	     // Build gui
	     buildGUI();
	     
	     // Set HELP_KEY, used by online help.
	     putClientProperty("HELP_KEY","class SwAllocation");
	     putClientProperty("TITLE","YES");

	     // House Keeping, ONLINE HELP
		 moHelpButton.putClientProperty("HELP_KEY", "class SwAllocation");
		 // Must come after buildGUI, since moHelpButton is only created there; if buildGUI threw
		 // before creating it, the field is still null at this point.
		 moHelpButton.putClientProperty("HELP_ENABLE", "");
		 moHelpButton.putClientProperty("TITLE", "YES");
		 // End of House Keeping, ONLINE HELP
	  }

	/**
	 * Method getMenus
	 *
	 */
  public JMenu[] getMenus(){
      // The view contributes no menus.
      return null; 
  }
  
  public JComponent[] getToolBarComponents(){
    // The view contributes no toolbar components.
    return null;
  }
  
  private void buildGUI(){
	    
		try {		
			// Creating my gui
	    	myGui = new GenGui(MY_BUNDLE);
	    	// Stacks this view's children vertically; myGui is its only child.
	    	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	    	ldn = new GenLabelField("LDN");
	    	ldn.setVisible(false);
	    	myGui.add(ldn);
	    	softwareAllocationField = new GenStringField("ROLE_NAME",
										  			SOFTWARE_ALLOCATION_LEN);
	    	// Marks the role name as required input in the generic form.
	    	softwareAllocationField.setMandatory(true);
	    	myGui.add(softwareAllocationField);
	    	
	    	// Repertoire list
	    	String[] emptyList = new String[0];
	    	// All three lists start empty; the same zero-length array is shared by each.
	    	repertoireList = new GenList("REPERTOIRES", emptyList);
	    	repertoireList.setUnderneath(true);
	    	repertoireList.setScrollable(15, 150);
	    	// Used only as a size limit for the buttons, 90 wide by 35 high.
	    	Dimension preferredSize = new Dimension(90, 35);
	    	editListButtonRepertoire = new GenButton("EDIT_LIST");
	    	editListButtonRepertoire.setMaximumSize(preferredSize);
	    	removeRepertoireButton = new GenButton("REMOVE_REPERTOIRE");
	    	repertoireButtonPanel = new JPanel();
	    	repertoireButtonPanel.setLayout(new BoxLayout(repertoireButtonPanel, BoxLayout.Y_AXIS));
	    	repertoireButtonPanel.add(editListButtonRepertoire);
	    	repertoireButtonPanel.add(removeRepertoireButton);
	    	
	    	// Creating more generous box size.
	    	repertoireButtonPanel.setMaximumSize(new Dimension(100,70));
	    	// Only the repertoire remove button also gets a minimum size; the slot and fan remove
	    	// buttons get only the maximum.
	    	removeRepertoireButton.setMinimumSize(preferredSize);
	    	removeRepertoireButton.setMaximumSize(preferredSize);
	    	 
	    	repertoirePanel = new JPanel();
	    	// X axis places the list on the left and its button column on the right.
	    	repertoirePanel.setLayout(new BoxLayout(repertoirePanel, BoxLayout.X_AXIS));
	    	repertoirePanel.add(repertoireList);
	    	repertoirePanel.add(repertoireButtonPanel);
	    	
	    	
	    	// Slot list
	    	slotList = new GenList("SLOTS", emptyList);
	    	slotList.setUnderneath(true);
	    	slotList.setScrollable(15, 150);
	    	editListButtonSlot = new GenButton("EDIT_LIST");
	    	editListButtonSlot.setMaximumSize(preferredSize);
	    	removeSlotButton = new GenButton("REMOVE_SLOT");
	    	removeSlotButton.setMaximumSize(preferredSize);
	    	 
	    	slotButtonPanel = new JPanel();
	    	slotButtonPanel.setLayout(new BoxLayout(slotButtonPanel, BoxLayout.Y_AXIS));
	    	slotButtonPanel.add(editListButtonSlot);
	    	slotButtonPanel.add(removeSlotButton);
	    	
	    	slotPanel = new JPanel();
	    	slotPanel.setLayout(new BoxLayout(slotPanel, BoxLayout.X_AXIS));
	    	slotPanel.add(slotList);
	    	slotPanel.add(slotButtonPanel);   
	    	
	    	// Fan panel.
	    	fanList = new GenList("FANS", emptyList);
	    	fanList.setUnderneath(true);
	    	fanList.setScrollable(15, 150);
	    	editListButtonFan = new GenButton("EDIT_LIST");
	    	editListButtonFan.setMaximumSize(preferredSize);
	    	removeFanButton = new GenButton("REMOVE_FAN");
	    	removeFanButton.setMaximumSize(preferredSize);
	    	
	    	fanButtonPanel = new JPanel();
	    	fanButtonPanel.setLayout(new BoxLayout(fanButtonPanel, BoxLayout.Y_AXIS));
	    	fanButtonPanel.add(editListButtonFan);
	    	fanButtonPanel.add(removeFanButton);
	    	
	    	fanPanel = new JPanel();
	    	fanPanel.setLayout(new BoxLayout(fanPanel, BoxLayout.X_AXIS));
	    	fanPanel.add(fanList);
	    	fanPanel.add(fanButtonPanel); 
	    	// End of fan panel.
	    	
	    	// Overall panel holding the repertoire, slot and fan panels.
    	    overallPanel = new JPanel();
    	    // Left alignment with zero gaps, so the three panels sit edge to edge.
    	    overallPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
    	    overallPanel.add(repertoirePanel);
    	    overallPanel.add(slotPanel);
    	    overallPanel.add(fanPanel);
    	    // Sets the overall panel's horizontal alignment value to the left edge.
    	    overallPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
	    	myGui.add(overallPanel);
	    	
	    	okButton = myGui.addButton("OK_BTN");
	    	cancelButton = myGui.addButton("CANCEL_BTN");
	    	applyButton = myGui.addButton("APPLY_BTN");
	    	myGui.setEscButton(cancelButton);
	    	// Cancel is registered as the escape button and OK as the default button of the
	    	// generic form.
	    	myGui.setDefaultButton(okButton);
	    	
	    	moHelpButton = myGui.addButton("MO_HELP_BTN");

	    	
		    // Apply, remove repertoire and remove slot start disabled and must be enabled from
		    // outside this class.
		    applyButton.setEnabled(false);
		    
		    removeRepertoireButton.setEnabled(false);
		    
		    removeSlotButton.setEnabled(false);
		    
	        // Adding myGui
	        add(myGui);
			// Called only after every component has been added to myGui.
			myGui.start();
		}
		 catch (Exception ex) {
			// Any failure while building is only logged, so the fields created after the failing
			// step stay null.
			Log.logError("Error building gui", ex);
		}
  }  // End of buildGUI
  

  protected void setToolTipsOnLabels() {
    // Tooltips are fixed strings rather than bundle lookups.
    ldn.getLabel().setToolTipText("Local Distinguished Name");
    softwareAllocationField.getLabel().setToolTipText("SwAllocation.role");
    repertoireList.getLabel().setToolTipText("SwAllocation .repertoireList");
    slotList.getLabel().setToolTipText("SwAllocation.slotList");
    fanList.getLabel().setToolTipText("Fan");
  }
 
}
