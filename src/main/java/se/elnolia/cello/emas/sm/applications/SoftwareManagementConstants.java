package se.elnolia.cello.emas.sm.applications;

/**
 * Defines all constants relevant to SoftwareManagement AND
 * used by more than 1 class.
 * 
 */
class SoftwareManagementConstants {

    // System property key for getting name of language bundle.
    protected static final String LANGUAGE_BUNDLE_KEY = "emas.sm.language.properties"; 

    // System property key for getting name of tooltip bundle.
    protected static final String TOOLTIP_BUNDLE_KEY = "emas.sm.tooltip.properties"; 

    // System property key for getting name of help bundle.
    protected static final String HELP_BUNDLE_KEY = "emas.sm.help.properties"; 
	
    // Default language bundle if none found
    protected static final String LANGUAGE_BUNDLE_DEFAULT = "se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage";
    
    // Default tooltip bundle if none found
    protected static final String TOOLTIP_BUNDLE_DEFAULT = "se.elnolia.cello.emas.sm.applications.resources.language.SmviewToolTip";
    
    // Default help bundle if none found
    protected static final String HELP_BUNDLE_DEFAULT = "se.elnolia.cello.emas.sm.applications.resources.help.SmHelp";
    
    

}
