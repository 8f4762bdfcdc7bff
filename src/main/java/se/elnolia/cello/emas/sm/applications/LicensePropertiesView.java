package se.elnolia.cello.emas.sm.applications;

import javax.swing.JComponent;
import javax.swing.JMenu;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/**
 * View for the LicenseProperties class. 
 */
public class LicensePropertiesView extends AbstractApplicationView {

    private static final long serialVersionUID = -7465396464391350509L;

    /**
     * Init method.
     */
    protected void init() {
    }

    /**
     * Returns an array of ToolBarComponents.
     * 
     * @return JComponent[] null if there are no toolBarComponents
     */
    protected JComponent[] getToolBarComponents() {
        return null;
        
    }

    /**
     * Returns an array of menus.
     * 
     * @return JMenu[] null if there are no menus
     */
    protected JMenu[] getMenus() {
        return null;
    }
}
