/*
 * Drives the second restore slide, where the user chooses to run or skip a verification of the
 * downloaded CV. Next reads that choice into the inherited userSkippedVerification flag and locks
 * the controls. When verifying, it sends "verifyRestore" with the CV name to the MO named by
 * LDNLIST and returns false. MO attribute changes then update the progress text until the main
 * activity returns to IDLE, and the slide then advances by itself. The same flag makes the
 * next-class methods pick the results slide after a verification, or the restore slide after a
 * skip.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentDetailedActivity;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentMainActivity;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

/**
 * This class is the controller for the 2:nd slide in RestoreWizard.
 */

public class RestoreSlide2VerificationWizardController
  extends RestoreSlidesController
  implements ActionListener, MOProxy.MOListener
{
  private RestoreSlide2VerificationWizardView view;
  
  private String verificationSelection = "";
  /**
   * A single slot for the configurationVersionName parameter, overwritten on each attempt.
   */
  private NameValue[] verificationParameters = new NameValue[1];
  /**
   * Guards against a second verifyRestore from next() and against handling MO events when no
   * verification runs.
   */
  private boolean verifyRestoreIsOngoing = false;
  
  
  /**
   * Initiate the view and load the LDNLIST parameter
   */
  @Override
protected void init()
  {
    view = (RestoreSlide2VerificationWizardView)getView();
    
    view.setInfoJTextArea(getString("RESTORE_INFO_TEXT_WIZARD_SLIDE2", null));


    // A proxy that is already set is kept; only otherwise is one built from the LDNLIST parameter.
    if(configurationVersionMo == null) {
      ldn = (String)getParameter("LDNLIST");    // LDNLIST = <ldn>
      configurationVersionMo = new MOProxy(ldn);
    }
  }


  /**
   * Evaluates which verification radio button is selected. If verification
   * is chosen and verifyRestoreIsOngoing is NOT true, it adds itself as a
   * MO listener and starts the verifyRestore action.
   * Otherwise it will remove itself as a MO listener and go on to the next slide. 
   */
  @Override
protected boolean next()
  {
    // Read before the controls are locked; any value other than the skip value counts as a request
    // to verify.
    userSkippedVerification = view.getVerificationRadioButtonValue().equals(view.SKIP_VERIFY_ACTION_SELECTED);

    // Navigation and the choice are locked before branching. The skip path returns true and leaves
    // them locked, and beforeVisible re-enables them when the slide is shown again.
    setNextEnabled(false);
    setPreviousEnabled(false);
    view.setVerificationRadioButtonEnabled(false);

    if (!userSkippedVerification && !verifyRestoreIsOngoing) {
    	configurationVersionMo.addMOListener(this);
        try {
            // If the MO does not exist, no action is sent and the method falls through to return
            // true.
            if (configurationVersionMo != null && (configurationVersionMo.isExisting())) {
                // Sends the CV name held in downloadedCv; returning false keeps the slide until
                // attributesChanged sees IDLE.
                verificationParameters[0] = new NameValue("configurationVersionName", downloadedCv);
                configurationVersionMo.action("verifyRestore", verificationParameters);
                verifyRestoreIsOngoing = true;
                view.startIndeterminateProgressBar();
                return false; 
            }
        } catch (CSException e) {
            reportException(e, "ERROR_GET", null);
            configurationVersionMo.removeMOListener(this);
            letTheUserTryAgain();
            return false; 
        }
    }
    configurationVersionMo.removeMOListener(this);
    return true;
  }

  public void actionPerformed(ActionEvent newEvent)
  {
  }

  public void attributesChanged(MOProxy anMO, NameValue[] someAttributes)
  {
      Log.trace("------  method attributesChanged in class RestoreSlide2VerificationWizardController");

      // Events that arrive while no verification runs are ignored.
      if ( ! verifyRestoreIsOngoing) {
          return;
      }
	  try {
          for (int i = 0; i < someAttributes.length; i++) {
              if (someAttributes[i].name.equals("currentDetailedActivity")) {
                  // Each detailed-activity change restarts the indeterminate bar and shows the
                  // activity's text; a value with no mapping is only traced.
                  view.startIndeterminateProgressBar();
                  CVCurrentDetailedActivity detailActivity = CVCurrentDetailedActivity.get(someAttributes[i].value);
                  if (detailActivity != null) {
                      view.setTextInProgressBar(getString(detailActivity.toString(), null));
                  } else {
                      Log.trace("SEVERE: No description for AVC: " + someAttributes[i].name + " - " + someAttributes[i].value);
                  }
              } else if (someAttributes[i].name.equals("currentMainActivity")) {
                  // IDLE ends the verification and advances without another press of Next.
                  if (CVCurrentMainActivity.get(someAttributes[i].value) == CVCurrentMainActivity.IDLE) {
                      goToNextSlide();
                  }
              }
          }
      } catch (Exception e) {
          view.stopIndeterminateProgressBar();
          reportException(e, "ERROR_GET", null);
      }
  }

  
  /**
   * Stops the progress display, unregisters the listener and advances; the ongoing flag is reset
   * last.
   */
  private void goToNextSlide() {
      view.stopIndeterminateProgressBar();
      view.setTextInProgressBar("");
      configurationVersionMo.removeMOListener(this);
      getWizardPresenter().showNext();
      verifyRestoreIsOngoing = false;
  }
  
  
  
  protected Class getNextViewClass() {
      // Skipping leads straight to the restore slide and verifying leads to the results slide;
      // getNextControllerClass must follow the same choice.
      if (userSkippedVerification) {
          return RestoreSlide4RestoreWizardView.class;
      }
      return RestoreSlide3VerificationResultsWizardView.class;
  }

	
	protected Class getNextControllerClass() {
	    if (userSkippedVerification) {
	    	return RestoreSlide4RestoreWizardController.class;
	    }
	    return RestoreSlide3VerificationResultsWizardController.class;
	}
	
  
  /**
   * What to do before the view is visible
   */
  @Override
protected void beforeVisible()
  {
    Object[] args = new Object[1];
    // A CV_NAME application parameter, when present, replaces downloadedCv and is shown in the
    // title.
    args[0] = getApplication().getParameter("CV_NAME");
    if(args[0] != null) {
        downloadedCv = args[0];
    }
    setWizardTitle("CV_RESTORE_WIZARD_SLIDE_2", new Object[] {downloadedCv});
    setCancelVisible(false);
    setCloseVisible(true);
    setNextEnabled(true);
    setPreviousEnabled(true);
    view.setVerificationRadioButtonEnabled(true);
    requestFocusNextButton();
    setNextAsDefaultButton();
    // Cleared so that a new Next can start verification again when the slide is revisited.
    verifyRestoreIsOngoing = false;
  }
  
  /**
   * Unlocks navigation and the choice after a failed start and registers the listener again.
   */
  private void letTheUserTryAgain() {
      setNextEnabled(true);                
      setPreviousEnabled(true);
      view.setVerificationRadioButtonEnabled(true);
      verifyRestoreIsOngoing = false;
      configurationVersionMo.addMOListener(this);
  }
  
  protected boolean close() {
      configurationVersionMo.removeMOListener(this);
      return true;
  }

  @Override
protected void viewClosing()
  {
    configurationVersionMo.removeMOListener(this);

    getApplicationManager().exitApplicationEMTApp();
  }


  public void childCreated(MOProxy childMO) {
  }

  public void childDeleted(MOProxy childMO) {
  }
 

}
