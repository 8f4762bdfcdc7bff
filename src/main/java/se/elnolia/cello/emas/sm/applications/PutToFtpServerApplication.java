/*
 * Tells the application framework which view and controller classes to instantiate for the
 * put-to-FTP dialog, by fully qualified name. It also resolves the language, tooltip and help
 * bundle names from system properties, falling back to built-in defaults.
 */
package se.elnolia.cello.emas.sm.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

public class PutToFtpServerApplication extends AbstractApplication
{

	public PutToFtpServerApplication() {
		super();
	}

	
	public String getApplicationViewClassName()
	{
		return "se.elnolia.cello.emas.sm.applications.PutToFtpServerView";
	}
  
	
	public String getApplicationControllerClassName()
	{
		return "se.elnolia.cello.emas.sm.applications.PutToFtpServerController";
	}
  
	
	@Override
	public String getLanguageBundleName()
	{
		// If emas.sm.language.properties is unset, the SmviewLanguage bundle is used; setting the
		// property with -D replaces it.
		String bundleName = System.getProperty("emas.sm.language.properties", "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");

		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}

  
	public String getEnvironmentBundleName()
	{
		// No environment bundle is used, so this returns null.
		return null;
	}

  
	@Override
	public String getToolTipBundleName()
	{
		String bundleName = System.getProperty("emas.sm.tooltip.properties", "se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip");
		
		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}
	
	public String getHelpBundleName()
	{
		// The help bundle follows the same rule, using emas.sm.help.properties with SmHelp as the
		// default.
		String bundleName = System.getProperty("emas.sm.help.properties", "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp");
		
		Log.trace("bundleName = " + bundleName);
		return bundleName;
		
	}
}
