/*
 * Starts the restore wizard, choosing its first slide pair from the ACTION parameter:
 * action.restore opens the verification slide, action.getFromFtpServer the FTP server slide, and
 * confirmRestore the confirm slide. It also names the invisible application view and the start
 * controller, plus the language, tooltip and help bundles. Only one instance runs, and stopping it
 * also stops the application manager hard.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.mgr.AbstractStartWizardApplication;

public class RestoreWizardApplication extends AbstractStartWizardApplication {
	
	public Class getWizardControllerClass() {

		// Must match the branches in getWizardViewClass so controller and view belong to the same
		// slide; any other action gives null.
		if (getParameter("ACTION").toString().equals("action.restore")) {
			return RestoreSlide2VerificationWizardController.class;
		
		} else if (getParameter("ACTION").toString().equals("action.getFromFtpServer")) {
				return RestoreSlide1FtpServerDataWizardController.class;
		
		}else if (getParameter("ACTION").toString().equals("confirmRestore")) {
			return RestoreSlide5ConfirmWizardController.class;
	
		}

		return null;
	}
	public Class getWizardViewClass() {
		
		if (getParameter("ACTION").toString().equals("action.restore")) {
			return RestoreSlide2VerificationWizardView.class;
			
		} else if (getParameter("ACTION").toString().equals("action.getFromFtpServer")) {
			return RestoreSlide1FtpServerDataWizardView.class;
			
		}else if (getParameter("ACTION").toString().equals("confirmRestore")) {
			return RestoreSlide5ConfirmWizardView.class;
		}
		
		return null;
	}
	public String getApplicationViewClassName() {
		
		return "se.elnolia.cello.emas.sm.applications.InvisibleView";
	}
	public String getApplicationControllerClassName() {
		
		return "se.elnolia.cello.emas.sm.applications.StartWizardController";
	}
  /**
   * System properties can override the language, tooltip and help bundles; the environment bundle
   * name is fixed.
   */
  public String getLanguageBundleName() {
    final String bundleName = 
    		System.getProperty("emas.sm.language.properties", "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");
    return bundleName;
  }
  
  public String getEnvironmentBundleName() {
    return "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage";
  }
  
  public String getToolTipBundleName() {
    
    final String bundleName = 
      System.getProperty("emas.sm.tooltip.properties", "se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");
    return bundleName;
  }
  
  
  public String getHelpBundleName() {
    final String bundleName = 
      System.getProperty("emas.sm.help.properties", "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
    return bundleName;
  }
  
  public boolean isSingleton() {
  	return true;
  }
  
  public void stopApplication() {
		super.stopApplication();
		
		getApplicationManager().stopApplicationManagerHard();
	}  
}
