/*
 * Supplies an application view with no content: init does nothing, and it returns null for both
 * menus and toolbar components.
 */
package se.elnolia.cello.emas.sm.applications;

import javax.swing.JComponent;
import javax.swing.JMenu;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/**
 * An invisible view
 */
public class InvisibleView extends AbstractApplicationView {

    private static final long serialVersionUID = -1951265699420072531L;

    /**
     * Init method
     */
    protected void init() {}

    public JMenu[] getMenus() {
        return null;
    }

    public JComponent[] getToolBarComponents() {
        return null;
    }
}
