package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.mgr.AbstractStartWizardApplication;

/**
 * Controller that starts the wizard of its application
 * for the given LDN list.
 * 
 */
public class StartWizardController
       extends AbstractApplicationController
       implements ActionListener
{
   /**
    * Cast in init(), so the application must be an AbstractStartWizardApplication or a
    * ClassCastException is thrown.
    */
   private   AbstractStartWizardApplication myApplication;
   private   String ldnlist;
   private   Object[][] parameters;    

  /**
   * Method init
   *
   */
  protected void init() {
	 // myApplication supplies the wizard view and controller classes.
	 myApplication = (AbstractStartWizardApplication) getApplication();
	 // Opens the wizard at once when the controller starts, with no user action needed.
	 performAction();
  }
	
  /**
   * Method afterVisible
   *
   */
  protected void afterVisible(){
  }
  
  /**
   * Method actionPerformed
   *
   * @param evt
   *
   */
  public void actionPerformed(ActionEvent evt) {

  }

  public boolean canStop() {
  return true;
  }

  /**
   * A missing LDNLIST parameter gives a null ldnlist, which is passed on as it is; any failure is
   * only logged.
   */
  private void performAction(){
      try {
          ldnlist = (String) getParameter("LDNLIST");
          /* 
           * Parameters passed on to the wizard.
           */
          parameters = new Object[][] {
		    {new String ("LDNLIST"), ldnlist}
          };    
          /** 
           * The wizard is started using the
           * AbstractApplicationController methods.
           */
          startWizard(false, "", null, myApplication.getWizardViewClass(),
		        myApplication.getWizardControllerClass(), parameters);    
      } catch (Exception ex) {
	      // Every exception lands here, not only failures to find the wizard classes.
	      Log.logError("Unable to find wizardview and/or wizardcontroller ", ex); 
      } 
    
  }

}
