/*
 * Drives the last restore wizard slide, where the user confirms or cancels a restored
 * configuration version before its confirmation deadline. init fills the info text with the
 * current CV name and the first rollback-list CV name, then registers as listener on the
 * configuration version MO, which is held in a static field shared with the other slide
 * controllers. beforeVisible reads the deadline once, and attributesChanged refreshes it whenever
 * the MO reports a new restoreConfirmationDeadline. finish sends confirmRestore or cancelRestore
 * depending on the radio button, and finish, close and viewClosing each unregister the listener.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.RestoreConfirm;
import se.elnolia.cello.support.mgr.TimeConverter;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

public class RestoreSlide5ConfirmWizardController extends RestoreSlidesController implements MOProxy.MOListener {
	
	private RestoreSlide5ConfirmWizardView view;
	/**
	 * Holds the raw deadline attribute; the formatted text is only passed to the view, never
	 * stored here.
	 */
	private String confirmationRestoreDeadline = "emptyDateTime";
	@Override protected void init() {
		
		view = (RestoreSlide5ConfirmWizardView)getView();
	
		/** To fill old CV name and CV name from RBL in info message */ 
		Object[] args = {getCurrentLoadedCvName(), getFirstCvInRollBackList()};
	
		view.setInfoJTextArea(getString("RESTORE_INFO_TEXT_WIZARD_SLIDE5", args));
		
		configurationVersionMo = RestoreConfirm.getConfigurationVersionMo();
		
			
		try {
			// Registering only when the MO exists means a missing MO leaves the slide without live
			// deadline updates.
			if (configurationVersionMo != null && configurationVersionMo.isExisting()) {
				configurationVersionMo.addMOListener(this);
			}
		} catch (CSException e) {
			Log.logError("Error getting MO configurationVersionMo", e);
			reportException(e, "", null);
		}
	}
	
	

	/**
	 * Scans each changed attribute and reacts only to restoreConfirmationDeadline; a value that is
	 * not a String raises ClassCastException, which the catch below logs and reports.
	 */
	public void attributesChanged(MOProxy anMO, NameValue[] someAttributes) {
		
		Log.trace("------  method attributesChanged in class RestoreSlide5ConfirmWizardController");
		
		int i = 0;
		try{
			for (i=0 ; i<someAttributes.length ; i++) {
				
					if (someAttributes[i].name.equals("restoreConfirmationDeadline")) {
							confirmationRestoreDeadline = (String) someAttributes[i].value;
							setDeadLine(confirmationRestoreDeadline);
				} 
			}
		}catch (Exception e) {
			
			Log.logError("Error getting attribute", e);
			reportException(e, "ERROR_GET", null);	
		}	
	}
	
	
	
	
	/**
	 * Disables Finish and the radio button first so the choice cannot be changed or sent twice
	 * while the action runs. Returns true without sending anything when the MO is missing or no
	 * longer exists; on a CSException it re-enables both and returns false so the wizard stays
	 * open.
	 */
	protected boolean finish() {
		
		setFinishEnabled(false); 
		view.setConfirmRadioButtonEnabled(false);
		
		try {
			if (configurationVersionMo != null && configurationVersionMo.isExisting()) {
				
				NameValue[] NO_ARGUMENTS= {};
				// Any radio value other than the confirm key, including the cancel key, sends
				// cancelRestore.
				if (confirmRestoreSelected()) {
					configurationVersionMo.action("confirmRestore", NO_ARGUMENTS);
				}else {
					configurationVersionMo.action("cancelRestore", NO_ARGUMENTS);
				}
			
				// The listener is removed only after the action succeeds; on failure it stays
				// registered for the retry.
				configurationVersionMo.removeMOListener(this);
			}
		
		} catch (CSException e) {
			Log.logError("Error sending confirmRestore/cancelRestore action", e);
			reportException(e, "", null);
			
			letTheUserTryAgain();
			
			return false;
		}	
		
		return true;
	}

		
	/**
	 * Null next view and controller classes mark this as the final slide.
	 */
	protected Class getNextViewClass() {
		return null;
	}

	protected Class getNextControllerClass() {
		return null;
	}
  
	  
	/**
	 * Only Close is offered and Previous is disabled, so the user cannot step back from this
	 * slide.
	 */
	protected void beforeVisible() { 
		
		setWizardTitle("CV_RESTORE_WIZARD_SLIDE_5",new Object[] {getCurrentLoadedCvName()});
		setCancelVisible(false);
    setCloseVisible(true);
    requestFocusNextButton();
		setNextAsDefaultButton();
		setPreviousEnabled(false);
		
		try {
			if (configurationVersionMo == null) {
				configurationVersionMo = RestoreConfirm.getConfigurationVersionMo();
			}
			if (configurationVersionMo != null && configurationVersionMo.isExisting()) {
				
				confirmationRestoreDeadline = (String)configurationVersionMo.getAttribute("restoreConfirmationDeadline");
				
			}
			
		} catch (Exception e){
			Log.logError("Error getting attribute confirmationRestoreDeadline", e);
			reportException(e, "ERROR_GET", null);
		}
		// Runs even if the read failed, showing whatever value the field held before.
		setDeadLine(confirmationRestoreDeadline);	
		
	}  
		
	
	/**
	 * Non-empty input is formatted by TimeConverter; null or empty input shows the localized
	 * "attribute is empty" text instead.
	 */
	private void setDeadLine (String confirmationRestoreDeadline) {
		
		if (confirmationRestoreDeadline !=null && !confirmationRestoreDeadline.equals("")){
			
			final TimeConverter converter = new TimeConverter();
			confirmationRestoreDeadline = converter.formatTime(confirmationRestoreDeadline);
			
			} else {
			
				confirmationRestoreDeadline=getString("RESTORECONFIRMATIONDEADLINE_ATTRIBUTE_IS_EMPTY", null); 
			} 
		
		view.setConfirmationRestoreDeadLine(confirmationRestoreDeadline);
	}
		
	protected boolean close() {
		
		if (configurationVersionMo != null) {
			configurationVersionMo.removeMOListener(this);
		}
		
		return true;
	}
	
	
  protected void viewClosing() {
    
    if (configurationVersionMo != null) {
      configurationVersionMo.removeMOListener(this);
    }
    getApplicationManager().exitApplicationEMTApp();
  }
	
//	--------------------------------------------------
//	Help functions
	
	private boolean confirmRestoreSelected(){
		return (view.getConfirmationRadioButtonValue().equals(view.CONFIRM_RESTORE_SELECTED));
	
   }
  private void letTheUserTryAgain(){
		
		setFinishEnabled(true);
		view.setConfirmRadioButtonEnabled(true);
	}
  
  
  /**
   * Returns the first rollback-list entry; a null list, a zero-length list and an empty first
   * entry all give the localized empty-list text, as does a failed read, which leaves the list
   * null.
   */
  private String getFirstCvInRollBackList (){
		
		String[] rollbackList = null;
		
		if (configurationVersionMo == null) {
			configurationVersionMo = RestoreConfirm.getConfigurationVersionMo();
		}
		try {
			rollbackList = (String[])configurationVersionMo.getAttribute("rollbackList");
	    	
		} catch (Exception e){
			
			Log.logError("Error getting RBL name", e);
			reportException(e, "", null);
		}
		
		if (rollbackList == null) {
			
			return getString("THE_ROLLBACKLIST_IS_EMPTY", null);
			
		}
		else if (rollbackList.length == 0) {
			
			return getString("THE_ROLLBACKLIST_IS_EMPTY", null);
						
		}
	
		else if (rollbackList[0].equals("")) {
			
			return getString("THE_ROLLBACKLIST_IS_EMPTY", null);
		}
		else {
		return rollbackList[0];
		}
		
	}
  
  
  /**
   * A failed read, a null value or an empty value all give the localized empty-attribute text.
   */
  private String getCurrentLoadedCvName (){
		
		String currentLoadedCV = null;
		
		if (configurationVersionMo == null) {
			configurationVersionMo = RestoreConfirm.getConfigurationVersionMo();
		}
		try {
			currentLoadedCV = (String)configurationVersionMo.getAttribute("currentLoadedConfigurationVersion");
	    	
		} catch (Exception e){
			
			Log.logError("Error getting CURRENTLOADEDCONFIGURATIONVERSION_NAME", e);
			reportException(e, "", null);
		}
		
		if (currentLoadedCV == null || currentLoadedCV.equals("")) {
			
			return getString("CURRENTLOADED_CV_ATTRIBUTE_IS_EMPTY", null);
						
		}
		else {
		return currentLoadedCV;
		}
		
	}
	
	
	//	----------------------------------
	//	MOListener interface
		public void childCreated(MOProxy childMO) {
			// Do not care about this event
		}
		public void childDeleted(MOProxy childMO) {
			// Do not care about this event
		}
}
