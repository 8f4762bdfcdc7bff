/*
 * Provides an empty view for the upgrade dialog application: it has nothing to initialize and
 * returns null for both its menus and its toolbar components.
 */
package se.elnolia.cello.emas.sm.applications;

import javax.swing.JComponent;
import javax.swing.JMenu;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

public class UpgradePackageUpgradeView extends AbstractApplicationView {

	private static final long serialVersionUID = -1258719518853491841L;

	@Override
	protected void init() {
		//Nothing to initialize
	}

	public JMenu[] getMenus() {
		return null;
	}

	public JComponent[] getToolBarComponents() {
		return null;
	}
}
