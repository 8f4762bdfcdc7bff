/*
 * Lays out the first restore slide: a group box holding the FTP server IP address, user ID,
 * password and CV path, followed by the inherited progress bar group. Only the IP address and path
 * are mandatory, and only these two report changes to the controller. The remaining methods let
 * the controller lock the inputs, check the mandatory fields, set focus and add tooltips.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import se.elnolia.cello.support.gui.gengui.GenGroupBox;
import se.elnolia.cello.support.gui.gengui.GenIPAddressField;
import se.elnolia.cello.support.gui.gengui.GenLabel;
import se.elnolia.cello.support.gui.gengui.GenPasswordField;
import se.elnolia.cello.support.gui.gengui.GenStringField;

/**
 * View for first slide in the RestoreWizard
 */

public class RestoreSlide1FtpServerDataWizardView extends RestoreWizardView
{


  private static final long serialVersionUID = 3784755566296973898L;
  /**
   * Returned unchanged by getPreferredSize.
   */
  private Dimension preferredSize = new Dimension(770, 480);
  protected GenIPAddressField ftpServerIpAddress;
  protected GenStringField ftpServerUserId;
  protected GenStringField pathForCvBackupOnFtpServer;
  protected GenPasswordField ftpServerPassword;
    
  protected GenGroupBox ftpServerAndCvDataGroupBox;


  /**
   * Passed, together with the controller, to the two mandatory fields in setActionListener.
   */
  protected String CMD_IP_ADDRESS_FIELD = "IP address changed";
  protected String CMD_PATH_AND_NAME_TO_FTP_SERVER = "Path and name to Ftp server changed";

  /**
   * Calls the super class's init method, then builds the GUI.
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
    ftpServerIpAddress = new GenIPAddressField(MY_BUNDLE, "RESTORE_IP_ADDRESS_FTP_SERVER_LABEL");
    ftpServerUserId = new GenStringField("RESTORE_USER_NAME_FTP_SERVER", new Integer(12));
    ftpServerPassword = new GenPasswordField("RESTORE_PASSWORD_FTP_SERVER",  new Integer(19));
    pathForCvBackupOnFtpServer = new GenStringField("RESTORE_CV_PATH_AND_NAME_IN_FTP_SERVER", new Integer(65));
    pathForCvBackupOnFtpServer.setUnderneath(true);
    ftpServerIpAddress.allowLogicalNames(true);
    ftpServerIpAddress.setMandatory(true);
    pathForCvBackupOnFtpServer.setMandatory(true);
    
    ftpServerAndCvDataGroupBox = new GenGroupBox("RESTORE_FTP_SERVER_AND_CV_DATA");
    ftpServerAndCvDataGroupBox.add(ftpServerIpAddress);
    ftpServerAndCvDataGroupBox.add(ftpServerUserId);
    ftpServerAndCvDataGroupBox.add(ftpServerPassword);
    // The blank label puts a spacer row before the path field.
    ftpServerAndCvDataGroupBox.add(new GenLabel(" "));
    ftpServerAndCvDataGroupBox.add(pathForCvBackupOnFtpServer);
  
    basePanel.add(ftpServerAndCvDataGroupBox);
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
   * User ID and password are optional; the Next button depends only on these two fields.
   */
  public boolean checkMandatoryFields() {
      return  ftpServerIpAddress.isFilledIn()
      &&      pathForCvBackupOnFtpServer.isFilledIn();
      
  }
  
  /**
   * The controller locks every input with false while a download runs and calls this again with
   * true to undo it.
   */
  protected void setAllInputFieldsEditable(boolean stateToSet) { // set editable/non-editable
      ftpServerIpAddress.setEditable(stateToSet);
      ftpServerUserId.setEditable(stateToSet);
      ftpServerPassword.setEditable(stateToSet);  
      pathForCvBackupOnFtpServer.setEditable(stateToSet);
      ftpServerIpAddress.setMandatory(stateToSet);  // if !stateToSet --> mandatory is false
      pathForCvBackupOnFtpServer.setMandatory(stateToSet);  // if !stateToSet --> mandatory is false
  }
  
  public void setActionListener(ActionListener controller) {
      // Only the two mandatory fields notify the controller, so it can recompute whether Next is
      // enabled when either changes.
      ftpServerIpAddress.setActionListener(controller, CMD_IP_ADDRESS_FIELD);
      pathForCvBackupOnFtpServer.setActionListener(controller, CMD_PATH_AND_NAME_TO_FTP_SERVER);
  }

  protected void requestFocusInFtpServerIpAddressField() {
      // Focus goes to the inner text field of the IP address component.
      ftpServerIpAddress.textField.requestFocus();
  }

  /**
   * Only the path field gets tooltips; the length limit shown matches the controller's verifier.
   */
  protected void setToolTips() {
	  pathForCvBackupOnFtpServer.setToolTip("String: Max length=255");
      pathForCvBackupOnFtpServer.setToolTipText("CV file path and name on the FTP server");
  }
  
}
