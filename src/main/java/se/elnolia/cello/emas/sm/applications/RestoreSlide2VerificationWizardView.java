package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;

import se.elnolia.cello.support.gui.gengui.GenGroupBox;
import se.elnolia.cello.support.gui.gengui.GenLabel;
import se.elnolia.cello.support.gui.gengui.GenRadioButtonFieldNoLabel;

/**
 * This class is the view for the 2:nd slide in RestoreWizard.
 */

public class RestoreSlide2VerificationWizardView extends RestoreWizardView
{
  private static final long serialVersionUID = -8694006642672300026L;

  private GenRadioButtonFieldNoLabel verificationRadioButton;
  private GenGroupBox verificationGroupBox;
  
  /**
   * These strings are both the radio button entries and the values compared in the controller's
   * next().
   */
  protected String EXECUTE_VERIFY_ACTION_SELECTED    = "EXECUTE_VERIFY_ACTION";
  protected String SKIP_VERIFY_ACTION_SELECTED       = "SKIP_VERIFY_ACTION";

  private Dimension preferredSize = new Dimension(770, 480);
  
  
  /**
   * Call the super class's init method.
   * Then build the GUI.
   */
  @Override
  protected void init() {
    super.init();
    buildGUI();
  }
  
  /**
   * Adds the GUI elements to the base panel 
   */
  @Override
  protected void buildGUI() {
    super.buildGUI();
	
    String[] list = {EXECUTE_VERIFY_ACTION_SELECTED, SKIP_VERIFY_ACTION_SELECTED};
    // The width of 1 is expected to be stretched by the layout; the info text area is 200 high.
    setSizeOfInfoJTextArea(new Dimension(1, 200));
    
    verificationRadioButton = new GenRadioButtonFieldNoLabel(list);

    verificationGroupBox = new GenGroupBox("VERIFICATION_BOXTITLE");
    verificationGroupBox.setPreferredSize(new Dimension(550, 80));

    verificationGroupBox.add(verificationRadioButton);
    
    basePanel.add(new GenLabel(" "));
    basePanel.add(verificationGroupBox);
    basePanel.add(new GenLabel(" "));
    basePanel.add(progressBarGroupBox);
    
  }

  /**
   * Return preferred size of this view
   * 
   * @return Dimension - the preferred size of the view
   */
  @Override
  public Dimension getPreferredSize() { return preferredSize; }

  /**
   * Returns one of EXECUTE_VERIFY_ACTION_SELECTED or SKIP_VERIFY_ACTION_SELECTED.
   */
  protected String getVerificationRadioButtonValue() {
      return verificationRadioButton.getValue();
  }

  protected void setVerificationRadioButtonEnabled(boolean state) {
     verificationRadioButton.setEnabled(state);
  }
    
}
