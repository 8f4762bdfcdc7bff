/*
 * Builds the form for the license key file dialog: a GenGui holding OK, Cancel, Apply and help
 * buttons plus user name, password, server IP address and license file path fields. init calls
 * buildGui, which runs buildGeneral first to create myGui and the buttons, then adds the four
 * fields and finally starts myGui. The controls are public fields so the controller can enable
 * them, set mandatory flags and read values directly.
 */
package se.elnolia.cello.emas.sm.applications;

import javax.swing.JComponent;
import javax.swing.JMenu;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenIPAddressField;
import se.elnolia.cello.support.gui.gengui.GenPasswordField;
import se.elnolia.cello.support.gui.gengui.GenStringField;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

public class LicenseUpdateKeyFileView extends AbstractApplicationView
{

	private static final long serialVersionUID = -1159311006333034470L;

	public static final String CLASS_NAME = "LicenseUpdateKeyFileView";

	/**
	 * The dialog has no menus, so this returns null.
	 */
	public JMenu[] getMenus() {
		return null;
	}

	/**
	 * There is no toolbar either, so this also returns null.
	 */
	public JComponent[] getToolBarComponents() {
		return null;
	}

	/**
	 * buildGeneral must run first, because it creates the myGui that every field below is added
	 * to.
	 */
	public void buildGui(){
		Log.logNotify("LicenseUpdateKeyFileView.buildGui()");
		buildGeneral();
	    putClientProperty("HELP_KEY", "class Licensing");
	    putClientProperty("TITLE", "YES");
	    
	    // Labels come from the application's language bundle by key, and each field gets the
	    // shared DEFAULT_STRING_FLD_LEN setting.
	    stringFieldUserName = new GenStringField(getApplication().getLanguageBundleName(), "USER_ID", DEFAULT_STRING_FLD_LEN);
	    stringFieldUserName.setEditable(true);
        myGui.add(stringFieldUserName);
        
        
	    
	    stringFieldPassword = new GenPasswordField(getApplication().getLanguageBundleName(),"PSW", DEFAULT_STRING_FLD_LEN);
	    stringFieldPassword.setEditable(true);
        myGui.add(stringFieldPassword);

        
		ipAddressFieldLicenseServer = new GenIPAddressField(getApplication().getLanguageBundleName(),"IP_ADDR",DEFAULT_STRING_FLD_LEN);
	    ipAddressFieldLicenseServer.setEditable(true);
        myGui.add(ipAddressFieldLicenseServer);

        stringFieldLicenseFilePath = new GenStringField(getApplication().getLanguageBundleName(), "LICENSE_FILE_PATH", DEFAULT_STRING_FLD_LEN);        
        stringFieldLicenseFilePath.setEditable(true);
        myGui.add(stringFieldLicenseFilePath);       
        add(myGui);
        // Started only after all fields and buttons have been added.
        myGui.start();
    }

	protected void init()
	{
		Log.logNotify("LicenseUpdateKeyFileView.init()");
		// Build errors are printed and not rethrown, so a failure can leave some public fields
		// null.
		try{
			buildGui();
		}     
		catch (Exception ex) { ex.printStackTrace(); }
    }
    
	/**
	 * Creates myGui and the four buttons; the controller refers to the buttons through these
	 * fields, not through their order.
	 */
	protected void buildGeneral()
	{
		Log.logNotify("LicenseUpdateKeyFileView.buildGeneral()");
		myGui = new GenGui(getApplication().getLanguageBundleName());
		add(myGui);
		okButton = myGui.addButton(getApplication().getLanguageBundleName(), "OK");
	    cancelButton = myGui.addButton(getApplication().getLanguageBundleName(), "CANCEL");
	    applyButton = myGui.addButton(getApplication().getLanguageBundleName(), "APPLY");
    	moHelpButton = myGui.addButton(getApplication().getLanguageBundleName(), "MOHELP");        
	}
	
	/**
	 * Each control stays null until buildGeneral or buildGui has run.
	 */
	public GenButton okButton = null;
	public GenButton applyButton = null;
	public GenButton cancelButton = null;
	public GenButton moHelpButton = null;
	protected GenGui myGui = null;
    public GenStringField stringFieldUserName = null;    
    public GenPasswordField stringFieldPassword = null;    
    public GenIPAddressField ipAddressFieldLicenseServer = null;
    public GenStringField stringFieldLicenseFilePath = null;    
    /**
     * One setting shared by all four input fields.
     */
    protected static final Integer DEFAULT_STRING_FLD_LEN = new Integer(20);    
}
