/*
 * Swing panel for the confirm slide: adds a two-choice confirm/cancel radio group and a deadline
 * label below the inherited info text, and exposes the methods the confirm controller uses to read
 * the choice, show the deadline and lock the radio buttons.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;

import se.elnolia.cello.support.gui.gengui.GenGroupBox;
import se.elnolia.cello.support.gui.gengui.GenLabel;
import se.elnolia.cello.support.gui.gengui.GenRadioButtonFieldNoLabel;
import se.elnolia.cello.support.gui.gengui.GenTranslatableLabelField;

public class RestoreSlide5ConfirmWizardView extends RestoreWizardView {

	private static final long serialVersionUID = 5512754478329274042L;
	
	/**
	 * These keys are both the radio button entries and the values the controller compares against;
	 * only CONFIRM_RESTORE_SELECTED leads to confirmRestore.
	 */
	protected String CONFIRM_RESTORE_SELECTED = "CONFIRM_RESTORE";
	protected String CANCEL_RESTORE_SELECTED = "CANCEL_RESTORE";
	
	private GenRadioButtonFieldNoLabel confirmRadioButton;
	private GenGroupBox confirmGroupBox;
	private GenTranslatableLabelField confirmationDeadLineLabel;

	private Dimension preferredSize = new Dimension(650, 450);
	
	protected void init() {
		super.init(); 
		
		
		// Must follow super.init, which stores the bundle name that the base buildGUI uses to
		// create basePanel.
		buildGUI();

	}

	
	protected void buildGUI() {
		
		super.buildGUI();
		
		// Replaces the 1x100 preferred size set by the base buildGUI with 1x180.
		setSizeOfInfoJTextArea(new Dimension(1,180));
		
		
		String[] list = {CONFIRM_RESTORE_SELECTED, CANCEL_RESTORE_SELECTED };  
		confirmRadioButton = new GenRadioButtonFieldNoLabel(list);
    	
		confirmGroupBox = new GenGroupBox("CONFIRM_BOXTITLE");
		confirmGroupBox.add(confirmRadioButton);
		confirmGroupBox.setPreferredSize(new Dimension(550,100));
    		
			confirmationDeadLineLabel = new GenTranslatableLabelField("CONFIRMATION_DEAD_LINE","");
			
	    basePanel.add(new GenLabel(" "));
	    basePanel.add( confirmGroupBox);
	    
	    basePanel.add(new GenLabel(" "));
	    basePanel.add(confirmationDeadLineLabel);
	    
	    basePanel.add(new GenLabel(" "));
	}
	
	protected void setConfirmationRestoreDeadLine(String deadLine){
		
		confirmationDeadLineLabel.setValue(deadLine); 
	}
	
	protected String getConfirmationRadioButtonValue(){
		
		return confirmRadioButton.getValue();
	}
	
	protected void setConfirmRadioButtonEnabled(boolean status){
		confirmRadioButton.setEnabled(status);
	}

	
	/**
	 * Fixed at 650x450 regardless of content.
	 */
	public Dimension getPreferredSize() {
		return preferredSize;
	}

}
