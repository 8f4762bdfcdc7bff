/*
 * Common base for the restore wizard slide controllers: supplies the shared help id and stops the
 * application once, while its static fields carry the configuration version MO and restore flags
 * across all slides.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.AbstractWizardController;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Struct;

abstract class RestoreSlidesController extends AbstractWizardController {
	
	protected static Object downloadedCv = null;
	protected static MOProxy configurationVersionMo=null;
	protected String ldn;
	protected Struct actionResult=null;
	protected Integer mainResult=null;
	protected static boolean userSkippedVerification = false;
	protected static boolean restore_forcedRestore_failed = false;
	
	
	
	
  protected String getHelpId() {
    return "SOFTWAREMANAGER_RESTORE_WIZARD_HELP";
 
  }
  protected void stop() {
    
  	AbstractApplication application = getApplication();
  	
  	// The "***closed***" marker is stored before stopping, so a repeated stop call finds it and
  	// does nothing.
  	if (retrieveData("***closed***") == null ) {
    	
    	storeData("***closed***", new Boolean(true));
    	application.stopApplicationNoCheck();	
    } 	
  	
  	
	}
}
