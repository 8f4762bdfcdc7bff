/*
 * Empty view for the upgrade package install application: init adds no components, and it returns
 * null for both menus and toolbar components.
 */
package se.elnolia.cello.emas.sm.applications;

import javax.swing.JComponent;
import javax.swing.JMenu;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

public class UpgradePackageInstallView extends AbstractApplicationView {

    private static final long serialVersionUID = 169604860819689842L;

    @Override
    protected void init() {

    }

    @Override
    public JMenu[] getMenus() {
        return null;
    }

    @Override
    public JComponent[] getToolBarComponents() {
        return null;
    }
}
