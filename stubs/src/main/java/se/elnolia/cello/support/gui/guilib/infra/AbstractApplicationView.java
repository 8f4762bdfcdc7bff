package se.elnolia.cello.support.gui.guilib.infra;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;

/**
 * Stand-in for the element manager host's application view base class: the panel an application's
 * window holds. A view without components, menus or toolbar gets no window.
 */
public abstract class AbstractApplicationView extends JPanel {

    private AbstractApplication ownerApplication;

    void setApplication(AbstractApplication app) {
        ownerApplication = app;
    }

    /**
     * Builds the GUI; runs before the controller's init.
     */
    protected abstract void init();

    /**
     * The owning application.
     */
    public AbstractApplication getApplication() {
        return ownerApplication;
    }

    /**
     * Menus for the window; null means none.
     */
    protected JMenu[] getMenus() {
        return null;
    }

    /**
     * Toolbar components for the window; null means none.
     */
    protected JComponent[] getToolBarComponents() {
        return null;
    }
}
