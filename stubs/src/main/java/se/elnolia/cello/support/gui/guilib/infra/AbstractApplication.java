package se.elnolia.cello.support.gui.guilib.infra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import se.elnolia.cello.support.gui.gengui.GenGui;

/**
 * Stand-in for the element manager host's application base class: holds the start parameters,
 * the title, the view, controller and window, and stops the application with the dialogs and
 * wizards it started. Started by ApplicationManager.startApplication.
 */
public abstract class AbstractApplication {

    private final Map<String, Object> parameters = new HashMap<String, Object>();
    private String title;
    private boolean stopped;

    ApplicationManager manager;
    AbstractApplicationView view;
    AbstractApplicationController controller;
    JFrame frame;
    /** The open dialog controllers and wizard presenters this application started. */
    final List<Object> children = new ArrayList<Object>();

    protected AbstractApplication() {
    }

    public abstract String getApplicationViewClassName();

    public abstract String getApplicationControllerClassName();

    /**
     * Null means that no environment bundle exists.
     */
    public abstract String getEnvironmentBundleName();

    public abstract String getLanguageBundleName();

    public abstract String getToolTipBundleName();

    public abstract String getHelpBundleName();

    /**
     * True when only one instance may run at a time.
     */
    public boolean isSingleton() {
        return false;
    }

    /**
     * The value given for name to startApplication, or null.
     */
    public Object getParameter(String name) {
        return parameters.get(name);
    }

    void setParameters(Object[][] params) {
        parameters.putAll(toMap(params));
    }

    /**
     * {{name, value}, ...} (may be null) as a map.
     */
    static Map<String, Object> toMap(Object[][] params) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (params != null) {
            for (Object[] p : params) {
                if (p != null && p.length > 0 && p[0] != null) {
                    map.put(p[0].toString(), p.length > 1 ? p[1] : null);
                }
            }
        }
        return map;
    }

    Map<String, Object> getParameters() {
        return parameters;
    }

    /**
     * Translates key (MessageFormat with args) and makes it the window title.
     */
    public void setTitle(String key, Object[] args) {
        title = getString(key, args);
        final JFrame f = frame;
        if (f != null) {
            SwingUtilities.invokeLater(() -> f.setTitle(title));
        }
    }

    String getTitle() {
        return title != null ? title : getClass().getSimpleName();
    }

    public ResourceBundle getLanguageBundle() {
        return GuilibResourceBundle.getBundle(getLanguageBundleName(), getClass().getClassLoader());
    }

    /**
     * The translated key, or the key itself when missing; formatted when args is not null.
     */
    String getString(String key, Object[] args) {
        return GenGui.text(getLanguageBundleName(), key, args);
    }

    /**
     * Still works after the application has stopped.
     */
    public ApplicationManager getApplicationManager() {
        return manager;
    }

    boolean isStopped() {
        return stopped;
    }

    /**
     * Stops the application if its controller's canStop agrees.
     */
    public void stopApplication() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this::stopApplication);
            return;
        }
        if (stopped || (controller != null && !controller.canStop())) {
            return;
        }
        stopApplicationNoCheck();
    }

    /**
     * Stops the application: controller.stop(), closes its dialogs, wizards and window, and
     * removes it from the running applications. Idempotent.
     */
    public void stopApplicationNoCheck() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this::stopApplicationNoCheck);
            return;
        }
        if (stopped) {
            return;
        }
        stopped = true;
        try {
            if (controller != null) {
                controller.stop();
            }
            for (Object child : new ArrayList<Object>(children)) {
                if (child instanceof AbstractDialogController) {
                    ((AbstractDialogController) child).stopDialog();
                } else {
                    ((WizardPresenter) child).close();
                }
            }
        } finally {
            if (frame != null) {
                frame.dispose();
            }
            ApplicationManager.removeApplication(this);
        }
    }
}
