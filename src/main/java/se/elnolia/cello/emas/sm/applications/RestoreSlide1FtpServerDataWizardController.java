/*
 * Drives the first restore-wizard slide, where the user enters an FTP server address, an optional
 * user ID and password, and the path of a CV backup. Pressing Next sends these values as a
 * "getFromFtpServer" action to the proxy for the MO named by the LDNLIST parameter. It then locks
 * the inputs and returns false, so the slide stays put. MO attribute-change callbacks update the
 * progress text. Once the main activity is back to IDLE, the controller reads the action result
 * and then advances, asks the user about warnings, or shows an error and unlocks the inputs. The
 * downloadIsOngoing and downloadFinished flags connect these steps.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import se.elnolia.cello.support.gui.ErrorDialog;
import se.elnolia.cello.support.gui.gengui.InputVerifier;
import se.elnolia.cello.support.gui.gengui.SyntaxException;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.cellomom.CVActionMainResult;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentDetailedActivity;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentMainActivity;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;

/**
 * Controller for first slide in the Restore wizard.
 */
public class RestoreSlide1FtpServerDataWizardController
    extends RestoreSlidesController
    implements ActionListener, MOProxy.MOListener
{

    /**
     * Typed view, cast once in init and used by every other method.
     */
    private   RestoreSlide1FtpServerDataWizardView  view;

    /**
     * Reused on every attempt: slots 0 to 3 hold the path, IP address, user ID and password, in
     * the order next() fills them.
     */
    private NameValue[] getFromFtpServerActionParameters = new NameValue[4];
    /**
     * True from a sent action until the MO reports IDLE; attributesChanged ignores every event
     * while it is false.
     */
    private boolean downloadIsOngoing = false;
    /**
     * Set once the result allows moving on. After that, next() skips the action and beforeVisible
     * focuses Next instead of the IP address field.
     */
    private boolean downloadFinished = false;
    private PathForCvBackupOnFtpServer_verifier pathForCvBackupOnFtpServer_verifier = new PathForCvBackupOnFtpServer_verifier();
    /**
     * Parameter names sent with the getFromFtpServer action.
     */
    protected final String PATH_FOR_CV_BACKUP_ON_FTP_SERVER = "pathForCvBackupOnFtpServer";
    protected final String FTP_SERVER_IP_ADDRESS = "ftpServerIpAddress";
    protected final String FTP_SERVER_USER_ID = "ftpServerUserId";
    protected final String FTP_SERVER_PASSWORD = "ftpServerPassword";
    
    protected void init()
    {
        // The wizard must pair this controller with RestoreSlide1FtpServerDataWizardView; any
        // other view makes this cast throw ClassCastException.
        view = (RestoreSlide1FtpServerDataWizardView)getView();
        view.setInfoJTextArea(getString("RESTORE_INFO_TEXT_WIZARD_SLIDE1", null));
        
        // The LDNLIST parameter is used as the name of the MO whose action this slide calls.
        ldn = (String) getParameter("LDNLIST");
        configurationVersionMo = new MOProxy(ldn);
        
        // Field changes come back through actionPerformed, which recomputes whether Next is
        // enabled.
        view.setActionListener(this);
        view.pathForCvBackupOnFtpServer.setInputVerifier(pathForCvBackupOnFtpServer_verifier);

    }

    protected Class getNextViewClass() {
        return RestoreSlide2VerificationWizardView.class;
    }

	protected Class getNextControllerClass() {
	    return RestoreSlide2VerificationWizardController.class;
	}
	
	
    protected void beforeVisible()
    {
        setWizardTitle("CV_RESTORE_WIZARD_SLIDE_1", null);
        // Next is enabled only if both mandatory fields already hold values.
        setNextEnabled(view.checkMandatoryFields());
        setCancelVisible(false);
        setCloseVisible(true);
        setNextAsDefaultButton();
        view.setToolTips();
        if (!downloadFinished) {
        	view.requestFocusInFtpServerIpAddressField();
        }else{
        	requestFocusNextButton();
        }
        

    }

    /**
     * Starts the download from the FTP server unless it has already finished;
     * returns true only when the wizard may move on to the next slide.
     */
    protected boolean next() { 
        // With no MO proxy the method returns true at once and the wizard moves on.
        if (configurationVersionMo != null)  {
            if (downloadFinished == false) {
                // The listener is registered before the action is sent. It is removed again in
                // goToNextSlideIfPossible, close and viewClosing.
                configurationVersionMo.addMOListener(this);
                // Next and all inputs stay locked until the result arrives or letTheUserTryAgain
                // runs.
                setNextEnabled(false);
                view.setAllInputFieldsEditable(false);
                try {
                    getFromFtpServerActionParameters[0] = new NameValue(PATH_FOR_CV_BACKUP_ON_FTP_SERVER, view.pathForCvBackupOnFtpServer.getValue());
                    getFromFtpServerActionParameters[1] = new NameValue(FTP_SERVER_IP_ADDRESS, view.ftpServerIpAddress.getValue());
                    getFromFtpServerActionParameters[2] = new NameValue(FTP_SERVER_USER_ID, view.ftpServerUserId.getValue());
                    if (!nextButtonHasFocus()){
                        requestFocusNextButton();
                    }
                    getFromFtpServerActionParameters[3] = new NameValue(FTP_SERVER_PASSWORD, view.ftpServerPassword.getValue());
                    // Completion is signalled later through attributesChanged, so returning false
                    // keeps the wizard on this slide while the progress bar runs.
                    configurationVersionMo.action("getFromFtpServer", getFromFtpServerActionParameters);
                    view.startIndeterminateProgressBar();
                    downloadIsOngoing = true;
                    return false;
                } catch (CSException e) {
                  Log.logError("Exception getting parameters.", e);
                  reportException(e, "ERROR_GET", null);
                  letTheUserTryAgain();
                  return false;
                } catch (SyntaxException e) {
                    Log.logError("SyntaxException", e);
                    reportException(e, "ERROR_GET", null);
                    letTheUserTryAgain();
                    return false;
                }
            }
        // Reached once the download has finished: the listener is dropped and true lets the wizard
        // show the next slide.
        configurationVersionMo.removeMOListener(this);
        }
        return true;
    }

  protected boolean close() {
      configurationVersionMo.removeMOListener(this);
      return true;
  }

  protected void viewClosing()
  {
    configurationVersionMo.removeMOListener(this);

    getApplicationManager().exitApplicationEMTApp();
  }

    /**
     * Only the "ENTRYFIELD_FILLEDIN" command is acted on; any other command is ignored.
     */
    public void actionPerformed(ActionEvent newEvent)
    {
        String command = newEvent.getActionCommand();
        if (command.equals("ENTRYFIELD_FILLEDIN")) {
            setNextEnabled(view.checkMandatoryFields());
            setNextAsDefaultButton();
        }
    }

   
    public void childCreated(MOProxy childMO) {
    }

    public void childDeleted(MOProxy childMO) {
    }
 
    public void attributesChanged(MOProxy anMO, NameValue[] someAttributes) {
        Log.trace("------  method attributesChanged in class RestoreSlide1FtpServerDataWizardController");
        try {
            // Events outside a running download, such as those before next() or after IDLE, are
            // skipped.
            if (downloadIsOngoing ){
                for (int i=0; i < someAttributes.length; i++) {
                    if (someAttributes[i].name.equals("currentDetailedActivity")){
                        // The name of the detailed-activity constant is used as the resource key
                        // for the progress text.
                        view.setTextInProgressBar(getString(CVCurrentDetailedActivity.get(someAttributes[i].value).toString(), null));
                    }else if (someAttributes[i].name.equals("currentMainActivity")){
                        // A return to IDLE is taken as the end of the download; clearing the flag
                        // makes later callbacks no-ops.
                        if (CVCurrentMainActivity.get(someAttributes[i].value) == CVCurrentMainActivity.IDLE){
                            downloadIsOngoing = false;
                            view.stopIndeterminateProgressBar();
                            goToNextSlideIfPossible();
                        }
                    }
                }
            }
        } catch (Exception e) {
            view.stopIndeterminateProgressBar();
          Log.logError("Exception getting parameters.", e);
          reportException(e, "ERROR_GET", null);
        }
    }

    /**
     * Reads the finished action's result from the MO's actionResult struct and picks one of three
     * outcomes by its mainResult code.
     */
    private void goToNextSlideIfPossible() {
        // Unregistered first, so no further MO events arrive while dialogs are shown or the wizard
        // moves on.
        configurationVersionMo.removeMOListener(this);
        try {
            // actionResult, mainResult and downloadedCv are inherited fields; downloadedCv
            // receives the configurationVersionName reported by the action.
            actionResult = (Struct)configurationVersionMo.getAttribute("actionResult");
            mainResult = (Integer)actionResult.getElementValue("mainResult");
            downloadedCv = actionResult.getElementValue("configurationVersionName");
        } catch (Exception e) {
          Log.logError("Exception getting parameters.", e);
          reportException(e, "ERROR_GET", null);
        }
        // EXECUTED: marks the download finished and advances at once.
        if (CVActionMainResult.get(mainResult) == CVActionMainResult.EXECUTED ){

            downloadIsOngoing = false;
            downloadFinished = true;
            view.stopIndeterminateProgressBar();
            view.setTextInProgressBar(getString("RESTORE_DOWNLOAD_ALREADY_PERFORMED", null));
            getWizardPresenter().showNext();
        }else if (CVActionMainResult.get(mainResult) == CVActionMainResult.EXECUTED_WITH_WARNINGS ){
            Object[] args = {downloadedCv};
            String stringWarningMessage = getString("RESTORE_DOWNLOAD_WARNING_MESSAGE", args) + "\n\n\n" 
            + ResultPrintoutHelper.processResult(view.getBundle());
            
            // A wrapped, read-only text area sized 550 by 300 inside a scroll pane keeps a long
            // result printout readable. Its background matches the base panel.
            JTextArea jTextAreaWarningMessage = new JTextArea(stringWarningMessage);
            jTextAreaWarningMessage.setEditable(false);
            jTextAreaWarningMessage.setSize(new Dimension(550, 300)); 
            jTextAreaWarningMessage.setLineWrap(true);
            jTextAreaWarningMessage.setWrapStyleWord(true);
            jTextAreaWarningMessage.setBackground(view.basePanel.getBackground());
            
            String[] buttons = { getString("GSL_YES", null), getString("GSL_NO", null)  };
            int userChoice = 
                JOptionPane.showOptionDialog(    
                    view,
                    new JScrollPane(jTextAreaWarningMessage),
                    getString("RESTORE_WARNING", null),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE, null, buttons, buttons[0]);
            // With custom buttons, showOptionDialog returns the index of the chosen button, so 0
            // (the value of OK_OPTION) means the first, yes, button. Choosing no, or closing the
            // dialog (-1), unlocks the inputs for another try.
            if (userChoice == JOptionPane.OK_OPTION) {
                downloadFinished = true;
                view.setTextInProgressBar(getString("RESTORE_DOWNLOAD_ALREADY_PERFORMED", null));
                getWizardPresenter().showNext();
            }else{
                letTheUserTryAgain();
            }
      }else if (CVActionMainResult.get(mainResult) == CVActionMainResult.EXECUTION_FAILED) {
            showErrorMessage();
        }
    }

    private void showErrorMessage() { 
        ErrorDialog errorDialog = ErrorDialog.create(
                view, 
                ResultPrintoutHelper.processResult(view.getBundle()), 
                null, 
                null, 
                null, 
                null ,
                getString("RESTORE_DOWNLOAD_ERROR_MESSAGE", null)
                ); 
        // Non-modal, so show() returns at once and the inputs are unlocked while the dialog is
        // still open.
        errorDialog.setModal(false);
        errorDialog.show();
        letTheUserTryAgain();
    } 
    
    /**
     * Undoes the lock from next(): clears the progress text, re-enables Next and makes every input
     * editable again, which also restores their mandatory flags in the view.
     */
    private void letTheUserTryAgain() {
        view.setTextInProgressBar("");
        setNextEnabled(true);   
        view.setAllInputFieldsEditable(true);
    }    
        
    @SuppressWarnings("serial")
    private class PathForCvBackupOnFtpServer_verifier extends InputVerifier {
        public boolean verify(JComponent input) {
            JTextField field = ( JTextField) input; 
            String value = field.getText();
            // Paths of up to 255 characters pass and 256 or more fail, matching the limit shown in
            // the field's tooltip.
            if (value.length() > 255) {
                return false;
            }
            return true;
        }
    }

}
