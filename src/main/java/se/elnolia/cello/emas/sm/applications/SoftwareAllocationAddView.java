package se.elnolia.cello.emas.sm.applications;

/**
 * The view of the Add dialog for Software Allocation.
 */
public class SoftwareAllocationAddView extends SoftwareAllocationPropertiesView {
	
	private static final long serialVersionUID = 981390578896387210L;
	
	/**
	 * The initialization routine
	 */
	protected void init() {
		// Sets the help key and title after the parent init, overriding any set there.
		super.init();
		putClientProperty("HELP_KEY", "class SwAllocation");
		putClientProperty("TITLE", "YES");

	}

	
}
