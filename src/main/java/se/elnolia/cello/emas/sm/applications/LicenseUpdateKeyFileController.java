/*
 * Drives a dialog that collects a user id, password, license server IP address and license file
 * path, and asks a licensing logic controller to update the license key file. init casts the view,
 * creates a LicenseLogicControllerImpl and registers this object as the listener for the OK, Apply
 * and Cancel buttons and for all four fields. afterVisible then disables OK and Apply until the
 * server address and file path are filled in. Field edits set bValueChanged and re-evaluate the
 * buttons. OK and Apply first check field lengths in validateGuiValues and then call
 * updateLicenseMoKeyFile. OK closes the application only when that update succeeds; Cancel always
 * closes it.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import se.elnolia.cello.support.gui.ErrorDialog;
import se.elnolia.cello.support.gui.gengui.SyntaxException;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;

public class LicenseUpdateKeyFileController extends AbstractApplicationController implements ActionListener{



	private static final String CLASS_NAME = "LicenseUpdateKeyFileController";

	/**
	 * Any exception during set-up is reported and stops the application, instead of leaving a
	 * controller with no view or logic object behind it.
	 */
	protected void init() 
	{
		Log.logNotify("LicenseUpdateKeyFileController.init()");
		try
		{		    
		    getApplication().setTitle("UPDATE_LICENSE_KEY_FILE_TITLE", null);
			// The view must be a LicenseUpdateKeyFileView; a ClassCastException here is caught
			// below like any other set-up failure.
			updateKeyFileView= (LicenseUpdateKeyFileView)getView();
		    theLicensingMo = new LicenseLogicControllerImpl();
		    // The help button gets the same help key that the view puts on itself in buildGui.
		    updateKeyFileView.moHelpButton.putClientProperty("HELP_KEY", "class Licensing");
		    updateKeyFileView.moHelpButton.putClientProperty("HELP_ENABLE", "");
		    updateKeyFileView.moHelpButton.putClientProperty("TITLE", "YES");
		    // The listeners are registered only after updateKeyFileView is assigned, because both
		    // helper methods dereference it.
		    setButtonListeners();
		    setActionListeners();
		} catch (Exception e) {			
		    reportException(e, "LICENSING_MO_ERROR_MSG", null);
		    getApplication().stopApplication();
		}
	}

	/**
	 * User name and password are optional, while server address and file path are mandatory, which
	 * matches the rule in checkMandatoryFields.
	 */
	protected void afterVisible()
	{
		updateKeyFileView.okButton.setEnabled(false);		
		updateKeyFileView.applyButton.setEnabled(false);
		updateKeyFileView.cancelButton.setEnabled(true);
		updateKeyFileView.stringFieldUserName.setMandatory(false);
		updateKeyFileView.stringFieldPassword.setMandatory(false);
		updateKeyFileView.ipAddressFieldLicenseServer.setMandatory(true);
		updateKeyFileView.stringFieldLicenseFilePath.setMandatory(true);		
	}
	
	private void setButtonListeners() {
		// Each button sends its own command string, which actionPerformed compares with equals.
		updateKeyFileView.okButton.setActionListener(this,OK);
		updateKeyFileView.applyButton.setActionListener(this,APPLY);
		updateKeyFileView.cancelButton.setActionListener(this,CANCEL);
	}

	private void setActionListeners() {
		// Any edit in one of the four fields arrives as GUI_VALUE_CHANGED.
		updateKeyFileView.stringFieldUserName.setActionListener(this, GUI_VALUE_CHANGED);
		updateKeyFileView.stringFieldPassword.setActionListener(this, GUI_VALUE_CHANGED);
		updateKeyFileView.ipAddressFieldLicenseServer.setActionListener(this, GUI_VALUE_CHANGED);
		updateKeyFileView.stringFieldLicenseFilePath.setActionListener(this, GUI_VALUE_CHANGED);
	}
	
	public void actionPerformed(ActionEvent event) {

		if(event.getActionCommand().equals(GUI_VALUE_CHANGED)) {
			Log.logNotify("LicenseUpdateKeyFileController.actionPerformed " + event.getActionCommand());
			// Marks an unsaved edit; OK acts only while this flag is set.
			bValueChanged = true;
			// For example, filling in the server address alone leaves both buttons disabled; once
			// the path is also filled in, the next edit enables them.
			updateKeyFileView.applyButton.setEnabled(checkMandatoryFields());
			updateKeyFileView.okButton.setEnabled(checkMandatoryFields());
		}
		else if(event.getActionCommand().equals(OK)) {
			Log.logNotify("LicenseUpdateKeyFileController.actionPerformed " + event.getActionCommand());			
			// OK does nothing unless the mandatory fields are filled in and a field changed since
			// the last Apply, so pressing OK right after a successful Apply leaves the dialog
			// open.
			if(checkMandatoryFields() && bValueChanged)
			{				
				if(!validateGuiValues())
				{
					return;
				}				
				// On failure the error has already been reported, and the dialog stays open so the
				// user can correct the input.
				if(updateLicenseMoKeyFile())
				{
					getApplication().stopApplication();
				}
			}
		}
		else if(event.getActionCommand().equals(APPLY)) {
			Log.logNotify("LicenseUpdateKeyFileController.actionPerformed " + event.getActionCommand());			
			// Unlike OK, Apply does not require bValueChanged.
			if(checkMandatoryFields())
			{	
				if(!validateGuiValues()){					
					return;
				}				
				updateLicenseMoKeyFile();
			}
			// This is reached after an update attempt, whether it succeeded or failed, and also
			// when mandatory fields are missing, but not after a validation error, which returns
			// early and keeps Apply enabled.
			updateKeyFileView.applyButton.setEnabled(false);			
			bValueChanged = false;			
		}
		else if(event.getActionCommand().equals(CANCEL)) {
			Log.logNotify("LicenseUpdateKeyFileController.actionPerformed " + event.getActionCommand());
			getApplication().stopApplication();
		}
	}
	
	/**
	 * Only the server address and the file path count; user name and password never affect the
	 * result.
	 */
	private boolean checkMandatoryFields(){
		boolean check=false;		
		if((updateKeyFileView.ipAddressFieldLicenseServer.isFilledIn()&&(updateKeyFileView.stringFieldLicenseFilePath.isFilledIn()))){
            check=true;
		}	
		return check;
	}
	
	/**
	 * Each failing check overwrites errorMessage, so when several checks fail the last one in
	 * order is reported. For example, a 25-character user id together with a 300-character path
	 * shows LICENSE_FILE_PATH_STRING_TOO_LONG.
	 */
	private boolean validateGuiValues()
	{			
		String errorMessage = null;	
		Exception exep = null;
		
		String userId =  updateKeyFileView.stringFieldUserName.getValue();
		if( userId != null  && userId.length() > USER_ID_STRING_LEN)
		{
			errorMessage = "USER_ID_STRING_TOO_LONG";
		}
		String psw = updateKeyFileView.stringFieldPassword.getValue();
	    if( psw != null  && psw.length() > PSW_STRING_LEN)
		{
	    	errorMessage = "PASSWORD_STRING_TOO_LONG";
		}	    
	    try{
	    	// Reading the IP address field can throw SyntaxException when its text is not a valid
	    	// address.
	    	String ipAddr = updateKeyFileView.ipAddressFieldLicenseServer.getValue();
			if( ipAddr !=null && ipAddr.length() > IP_ADDR_STRING_LEN)			
			{
				errorMessage = "IP_ADDR_STRING_TOO_LONG";					
			}
	    }
	    catch (SyntaxException e){
			errorMessage = "WRONG_SYNTAX_IN_IP_ADDR";
			// Keeping the exception makes the report go through reportException instead of a plain
			// error dialog.
			exep = e;
		}
        catch (Throwable  e) {	        
		}
	    finally{	    	
	    
	    	// Because this is in finally, the path check and the final decision run even when
	    	// reading the IP address threw, and the return here decides the result.
	    	String filePath = updateKeyFileView.stringFieldLicenseFilePath.getValue();
	    	if( filePath != null  && filePath.length() > FILE_PATH_STRING_LEN)	{
	    		errorMessage = "LICENSE_FILE_PATH_STRING_TOO_LONG";
	    	}
	    	if (errorMessage != null) {
		    	if (null != exep) {
			    	reportException(exep, errorMessage, null);
		    	}
			    else{
				    // The message key is resolved through getString before it is shown.
				    ErrorDialog  errDia =  ErrorDialog.create(this.getView(), getString(errorMessage, null), null);				    
				    errDia.show();      
			    }
			    return false; 	    	
	    	}
	    	else return true;
    	}
	}		
	
	/**
	 * Reads all four fields again and returns true only if the licensing call completes without
	 * throwing.
	 */
	private boolean updateLicenseMoKeyFile()
	{
		Log.logNotify("LicenseUpdateKeyFileController.updateLicenseMoKeyFile ");	    
	        try{
	            String userId = updateKeyFileView.stringFieldUserName.getValue();
	            String psw = updateKeyFileView.stringFieldPassword.getValue();
	            String ipAddr = updateKeyFileView.ipAddressFieldLicenseServer.getValue();
	            String filePath = updateKeyFileView.stringFieldLicenseFilePath.getValue();
		        theLicensingMo.actionUpdateLicenseKeyFile(userId,psw, ipAddr, filePath);
		    return true;
	        }
		    catch (SyntaxException syntaxErr){
			    reportException(syntaxErr, "WRONG_SYNTAX_IN_IP_ADDR",null);
			    return false;
		    }
	        catch(Exception e){
	            reportException(e,"LICENSING_MO_ERROR_MSG", null);
	            return false;
		    }
	}

	/**
	 * Created in init for each opening of the dialog.
	 */
	private LicenseLogicController theLicensingMo = null;	
	
	private static final String OK = "OK";
	private static final String APPLY = "APPLY";
	private static final String CANCEL = "CANCEL";
	
	/**
	 * Character limits applied by validateGuiValues; a value longer than the limit is rejected.
	 */
	protected static final int USER_ID_STRING_LEN = 20;
	protected static final int PSW_STRING_LEN = 20;
	protected static final int IP_ADDR_STRING_LEN = 16;
	protected static final int FILE_PATH_STRING_LEN = 256;	
		
	private static final String GUI_VALUE_CHANGED = "GUI_VALUE_CHANGED";
	
	/**
	 * True between a field edit and the next Apply.
	 */
	protected boolean bValueChanged = false;

	/**
	 * Assigned in init; every other method assumes it is already set.
	 */
	private LicenseUpdateKeyFileView updateKeyFileView;

}
