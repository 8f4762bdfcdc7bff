/*
 * Controls the dialog that puts a configuration version to an FTP server. init finds the
 * ConfigurationVersion managed object, sets the title and info text, registers this controller as
 * listener on both the view and that object, and attaches input verifiers. The put button calls
 * putCv, which invokes the putToFtpServer action with six parameters and starts a progress bar.
 * While putIsActive is set, attributesChanged shows the detailed activity as progress text. When
 * the main activity returns to IDLE, it re-enables the GUI and shows an error dialog, a warning
 * dialog or the done text, depending on the action result. stop removes the object listener.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

import se.elnolia.cello.support.gui.ErrorDialog;
import se.elnolia.cello.support.gui.gengui.InputVerifier;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.mgr.cellomom.CVActionMainResult;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentDetailedActivity;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentMainActivity;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;

public class PutToFtpServerController extends AbstractApplicationController implements ActionListener, MOProxy.MOListener
{
	private PutToFtpServerView view;
  
	/**
	 * Replaced in init by the first ConfigurationVersion found two levels below the root; action
	 * calls and attribute notifications both use this proxy.
	 */
	private MOProxy cvMO;

	/**
	 * Set when an IDLE main activity arrives in a notification batch, and cleared once that
	 * completion is handled.
	 */
	private boolean currentMainIdleReceived = false;

	/**
	 * True from a successful action call until the IDLE main activity arrives; attributesChanged
	 * ignores every notification while it is false.
	 */
	private boolean putIsActive = false;

	protected void init()
	{
		Log.trace("init()");
    	view = (PutToFtpServerView)getView();
    
    	String cvName = (String)getParameter("CV_NAME");
    	String ldn = (String)getParameter("LDNLIST");
    	cvMO = new MOProxy(ldn);

    	try
    	{
    		// Takes the first match two levels below the root.
    		cvMO = MOProxy.getRoot().getChildren(2,"ConfigurationVersion","",null)[0];
    		MOProxy meProxy = MOProxy.getRoot().getChildren(2,"ManagedElementData","",null)[0];
    	}
    	catch(CSException e)
    	{
    		// If the lookup throws, cvMO keeps the proxy built from the LDNLIST parameter, and the
    		// listener below is registered on that proxy.
    		reportException(e, "ERROR_GET", null);
    		Log.logError("Error getting the ConfigurationVersion MO", e);
    	}
    
    	// The CV name is passed twice, filling both message arguments of the title and of the info
    	// text.
    	Object arg[] = {cvName,cvName};
    	getApplication().setTitle("PUT_TO_FTP_SERVER",arg);
    	view.setInfoText(getString("PUT_TO_FTP_INFO_TEXT", arg));
    
    	view.setActionListener(this);
    	// Registered only after cvMO has its final value, so notifications come from the same
    	// object the action runs on.
    	cvMO.addMOListener(this);
    
    view.cvFileNameField.setInputVerifier(new CvFileNameFieldInputVerifier());
    view.userNameField.setInputVerifier(new UserNameInputVerifier());
    view.cvFilePathField.setInputVerifier(new CvFilePathFieldInputVerifier());
    view.cvFileNameField.setInputVerifier(new CvFileNameFieldInputVerifier());

    view.setHelpTag("SOFTWAREMANAGER_PUTTOFTPSERVERVIEW_HELP");
  }

  public void actionPerformed(ActionEvent event)
  {
    String command = event.getActionCommand();
    if (command == "close button pressed")
    {
      viewClosing();
    }
    else if (command == "put to ftp button pressed")
    {
      putCv();
    }
    else if (command.equals("ENTRYFIELD_FILLEDIN"))
    {
      // The put button state is recomputed on every field fill-in event.
      updatePutToFtpButtonState();
    }
  }
  
  private void updatePutToFtpButtonState()
  {
    // The button is enabled only when the mandatory fields are filled and the file name field
    // holds no faulty value.
    view.setPutToFtpEnabled(view.checkMandatoryFields() && !view.cvFileNameField.faultyValueEntered());
    // Making it the default button lets Enter trigger the put.
    view.setDefaultButton(view.getPutToFtpButton());
  }
  
  private void putCv() 
  {
    // Clears text left over from an earlier put.
    view.setProgressBarText("");
    try 
    {
    	// The action takes positional parameters, all named "param", in this order: CV name, path
    	// on the server, backup name, FTP field value, user name and password.
    	NameValue[] params = new NameValue[6];
    	params[0] = new NameValue("param",(String)getParameter("CV_NAME"));

    	params[1] = new NameValue("param", view.getPathOnFtpServer());
    	params[2] = new NameValue("param", view.getCvBackupNameOnFtpServer());
    	params[3] = new NameValue("param", view.getFtpFieldValue());
    	params[4] = new NameValue("param", view.getUserNameFieldValue());
    	params[5] = new NameValue("param", view.getPasswordFieldValue());
    
    	cvMO.action("putToFtpServer", params, null);

    	// Set only after the action call returns normally; after a CSException the progress bar is
    	// not started and later notifications are ignored.
    	putIsActive = true;
    	
    	view.startProgressBar();
     	view.setPutStartedComponentsEnabled();

    }
    catch (CSException e)
    {
      reportException(e, "ERROR_ACTION", null);
      Log.logError("Error during putCvToFtpServer action in ConfigurationVersion MO", e);
    }
  }
  
  public void childCreated(MOProxy childMO)
  {
	  // Not used
  }
  
  public void childDeleted(MOProxy childMO)
  {
	  // Not used
  }
  
  public void attributesChanged(MOProxy anMO, NameValue[] someAttributes) 
  {
		Log.trace("------  method attributesChanged in class PutToFtpServerController");
	  if (putIsActive)
	  {
		  for (int i = 0; i < someAttributes.length; i++) 
		  {
			  // A non-IDLE detailed activity is shown by using its toString value as a bundle key
			  // for the progress text.
			  if (someAttributes[i].name.equals("currentDetailedActivity") && CVCurrentDetailedActivity.get(someAttributes[i].value) != CVCurrentDetailedActivity.IDLE)
			  {
				  // Update the text with new current detailed activity
				  view.setProgressBarText(getString(CVCurrentDetailedActivity.get(someAttributes[i].value).toString(),null));
			  }
			  else if (someAttributes[i].name.equals("currentMainActivity") && CVCurrentMainActivity.get(someAttributes[i].value) == CVCurrentMainActivity.IDLE)
			  {
				  // idle is received, the put action is finished
				  currentMainIdleReceived = true;
			  }
		  }
		  // Checked after the loop, so a batch that carries both a detailed activity and the IDLE
		  // main activity updates the text first and then finishes.
		  if (currentMainIdleReceived)
		  {
			  currentMainIdleReceived = false;
			  putIsActive = false;
			  
			  // Enable the close action and the GUI and enable the put button if mandatory fields are entered
			  view.stopProgressBar();
			  view.setPutStoppedComponentEnabled();
			  // Uses the same enabling rule as updatePutToFtpButtonState.
			  view.setPutToFtpEnabled(view.checkMandatoryFields() && !view.cvFileNameField.faultyValueEntered());
			 
			  // Update the text
			  
			    String progressBarText = getString("PUTCV_PROGRESSBAR_DONE", null);
			    try{
					  // get actionResultData and additionalActionResultData
				  	  
					  Struct cvActionResultData = (Struct)cvMO.getAttribute("actionResult");
					  Struct[] additionalActionResultData = (Struct[])cvMO.getAttribute("additionalActionResultData");	
					  // The details text is built with the view's bundle and passed as the details
					  // content of either dialog.
					  String createErrorMessage = ResultPrintoutHelper.processResult(view.getBundle());
					  
					  	NameValue cvActionMainResult = cvActionResultData.getNameValue("mainResult");
					  	
					  	// On EXECUTION_FAILED the progress text is cleared and a non-modal error
					  	// dialog is shown, centred on the screen by setLocationRelativeTo(null).
					  	if (CVActionMainResult.get((Integer)(cvActionMainResult.getValue())) == CVActionMainResult.EXECUTION_FAILED){
					  		String PutToFtpServerTitle= getString("PUT_EXECUTION_FAILED",null);
					  		String PutToFtpServerMessage = getString("PUT_EXECUTION_FAILED_MSG",null);
	
					  		//Sets the text in the progress bar
					  		view.setProgressBarText("");
					  		//Uses createErrorMessage as the argument for details button
					  		ErrorDialog error = ErrorDialog.create(view,PutToFtpServerMessage, createErrorMessage, null,null, null, null);
					  		
					  		error.setTitle(PutToFtpServerTitle);
					  		error.setLocationRelativeTo(null);
					  		error.setModal(false);
					  		error.show();
					  	}else if (CVActionMainResult.get((Integer)(cvActionMainResult.getValue())) == CVActionMainResult.EXECUTED_WITH_WARNINGS){
			 		        String PutToFtpWarningsTitle= getString("PUT_EXECUTED_WITH_WARNINGS",null);
					  		String PutToFtpWarningsMessage = getString("PUT_EXECUTED_WITH_WARNINGS_MSG",null);
	
					  	
					  		//Sets the text in the progress bar
					  		view.setProgressBarText("");
					  		//Uses createErrorMessage as the argument for details button
					  		ErrorDialog error = ErrorDialog.create(view,PutToFtpWarningsMessage,createErrorMessage,null,null,null,null);
					  		
					  		error.setTitle(PutToFtpWarningsTitle);
					  		error.setLocationRelativeTo(null);
					  		error.setModal(false);
					  		error.show();
					  		
					  	}
					  	else{
					  		// Any other main result shows the done text.
					  		view.setProgressBarText(progressBarText);
					  	}
				}
				catch (NoSuchFieldException e){
					reportException(e,"ERROR_ACTION", null);
				}
				catch (CSException e){
					reportException(e,"ERROR_ACTION", null);
				}     
	
		  }
	  }
  }
  
  private void setTitle(String cvName) 
  {
    getApplication().setTitle("CV_NAME", null);
  }
  
  /**
   * Removing the listener stops later notifications on the configuration version from reaching
   * this closed controller.
   */
  protected void stop() 
  {
    /** The code to perform when going down the fence */
    Log.trace("stop");
    if (cvMO != null)
    {
      cvMO.removeMOListener(this);
    }
  }

  protected void afterVisible() 
  {
    /** The code to perform when already grown out of the fence, ie finished with start */
	  view.setFocus();
  }
  
  protected void beforeVisible()
  {
    view.setToolTips();
  }
  
	protected void viewClosing() 
	{
		// Closing the view exits through the application manager.
		getApplicationManager().exitApplicationEMTApp();
	}
	
  private static class CvFileNameFieldInputVerifier extends InputVerifier
  {
    public boolean verify(JComponent input) 
    {
      JTextField field = (JTextField)input;
      String value = field.getText();
      // For example, a 252-character name fails and a 251-character name passes.
      if (value.length() > 251)
      {
        return false;
      }
      return true;
    }
  }
  
  private static class UserNameInputVerifier extends InputVerifier
  {
    
  }
  
  private static class CvFilePathFieldInputVerifier extends InputVerifier
  {
    
  }

}
