/*
 * Base Swing panel for the restore wizard slides, stacking a read-only, word-wrapped info text
 * area above a basePanel built with the application's language bundle, to which subclasses append
 * their controls. It also builds a progress bar in a titled group box and offers methods to start
 * and stop an indeterminate animation and set the bar's text. init must run before buildGUI,
 * because basePanel is created with the bundle name that init stores.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import se.elnolia.cello.support.gui.IndeterminateProgressBarUtil;
import se.elnolia.cello.support.gui.gengui.GenGroupBox;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.guilib.infra.AbstractWizardView;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;

public class RestoreWizardView extends AbstractWizardView {

	private static final long serialVersionUID = -1204780304707474899L;
    private IndeterminateProgressBarUtil myIndeterminateProgressBarUtil;
	
    protected String MY_BUNDLE;
    protected JTextArea infoJTextArea = new JTextArea();
    protected GenGui basePanel;
    protected JProgressBar progressBar = new JProgressBar();
    protected GenGroupBox progressBarGroupBox;
  		
	protected void init() {
    	
        // The bundle name feeds both basePanel and getBundle; it is null until this runs.
        MY_BUNDLE = getApplication().getLanguageBundleName();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}
  
    protected void buildGUI(){
    	
    	basePanel = new GenGui(MY_BUNDLE);  
    	 //*** infoText ***
    	infoJTextArea.setPreferredSize(new Dimension(1,100));
    	infoJTextArea.setLineWrap(true);
    	infoJTextArea.setWrapStyleWord(true);
    	infoJTextArea.setEditable(false);
        // Gives the text area the panel's background so it blends with the panel.
        infoJTextArea.setBackground(basePanel.getBackground());
        
        JScrollPane infoTextJScrollPanel = new JScrollPane(infoJTextArea);
        infoTextJScrollPanel.setPreferredSize(new Dimension(700,300));
        
              
       // *** progressBar ***
        progressBar.setLayout(new BoxLayout(progressBar, BoxLayout.Y_AXIS));
        progressBar.setStringPainted(true);
        progressBar.setString("");
        // The group box is built here but not added to the view; this method adds only the info
        // area and basePanel.
        progressBarGroupBox =  new GenGroupBox("RESTORE_PROGRESSBAR_BOXTITLE");
        progressBarGroupBox.add(progressBar);
        
        
        add(infoJTextArea);
        add(basePanel);
        
    }
    
    protected void setInfoJTextArea(String text){
    	infoJTextArea.setText(text);
    }
    
    //Starts the indeterminate progress bar, creating its helper on first use
    protected void startIndeterminateProgressBar(){
    	if (null != myIndeterminateProgressBarUtil){
    		this.myIndeterminateProgressBarUtil.updateProgressBar();
    	}else {
    		this.myIndeterminateProgressBarUtil = new IndeterminateProgressBarUtil(progressBar);
    		this.myIndeterminateProgressBarUtil.updateProgressBar();
    	}
    }
    
    /**
     * Does nothing when the bar was never started.
     */
    protected void stopIndeterminateProgressBar(){
    	if (myIndeterminateProgressBarUtil!=null){
    		myIndeterminateProgressBarUtil.stop();
    	}
    	  
    }
    
    protected void setTextInProgressBar(String myText){
    	progressBar.setString(myText);
    }
       
    protected void setSizeOfInfoJTextArea(Dimension dimension){
    	infoJTextArea.setPreferredSize(dimension);
    }
    
    protected ResourceBundle getBundle() {
    	// Loads with this class's loader, so a subclass resolves the bundle through its own class
    	// loader.
    	return GuilibResourceBundle.getBundle(MY_BUNDLE, this.getClass().getClassLoader());
    }
}
