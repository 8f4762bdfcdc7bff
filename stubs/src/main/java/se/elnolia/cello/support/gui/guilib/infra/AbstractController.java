package se.elnolia.cello.support.gui.guilib.infra;

import static se.elnolia.cello.support.gui.AbstractViewElement.onEdt;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Stand-in for the element manager host's controller base class, common to application, dialog
 * and wizard controllers: life-cycle hooks, parameters, texts, message dialogs and startDialog.
 */
public abstract class AbstractController {

    private AbstractApplication ownerApplication;
    private Map<String, Object> ownParameters = new HashMap<String, Object>();

    /**
     * First hook, after the view is built and initialized.
     */
    protected abstract void init();

    /**
     * Asked before the application (or dialog) stops.
     */
    protected boolean canStop() {
        return true;
    }

    /**
     * Executed before the view becomes visible (for a wizard slide: each time it is shown).
     */
    protected void beforeVisible() {
    }

    /**
     * Executed once the view has become visible (also for views that show no window).
     */
    protected void afterVisible() {
    }

    /**
     * Cleanup when the application (or dialog, wizard) is closed.
     */
    protected void stop() {
    }

    void setApplication(AbstractApplication app, Map<String, Object> params) {
        ownerApplication = app;
        ownParameters = params;
    }

    /**
     * The window this controller's view is in, or null.
     */
    abstract Window getFrameworkWindow();

    /**
     * The window to parent dialogs and messages on: this controller's, else the main window.
     */
    Component getParentComponent() {
        Window w = getFrameworkWindow();
        return w != null && w.isDisplayable() ? w : ApplicationManager.getMainWindowComponent();
    }

    public AbstractApplication getApplication() {
        return ownerApplication;
    }

    protected ApplicationManager getApplicationManager() {
        return ownerApplication.getApplicationManager();
    }

    protected Object getParameter(String name) {
        return ownParameters.get(name);
    }

    /**
     * Translates key through the application's language bundle; a missing key gives the key.
     */
    public String getString(String key, Object[] args) {
        return ownerApplication.getString(key, args);
    }

    /**
     * Shows an error message with the translated text and the exception's message.
     */
    protected void reportException(Exception e, String msgKey, Object[] msgArgs) {
        Log.logError("Reported: " + msgKey, e);
        String text = getString(msgKey, msgArgs);
        String detail = e == null ? null : e.getMessage();
        if (text.length() == 0) {
            text = e == null ? "" : e.toString();
        } else if (detail != null && !text.contains(detail)) {
            text = text + "\n" + detail;
        }
        final String message = text;
        final String title = getString("GSL_ERROR", null);
        onEdt(() -> JOptionPane.showMessageDialog(getParentComponent(), message, title,
                JOptionPane.ERROR_MESSAGE), false);
    }

    protected void showMessageDialog(String msgKey, Object[] msgArgs, String titleKey, Object[] titleArgs,
            int messageType, String iconName) {
        final String message = getString(msgKey, msgArgs);
        final String title = getString(titleKey, titleArgs);
        onEdt(() -> JOptionPane.showMessageDialog(getParentComponent(), message, title, messageType), false);
    }

    /**
     * Returns the JOptionPane result.
     */
    protected int showConfirmDialog(String msgKey, Object[] msgArgs, String titleKey, Object[] titleArgs,
            int optionType, int messageType, String iconName) {
        final String message = getString(msgKey, msgArgs);
        final String title = getString(titleKey, titleArgs);
        final int[] result = {JOptionPane.CLOSED_OPTION};
        onEdt(() -> result[0] = JOptionPane.showConfirmDialog(getParentComponent(), message, title,
                optionType, messageType), true);
        return result[0];
    }

    protected AbstractDialogController startDialog(boolean modal, String titleKey, Object[] titleArgs,
            Class viewClass, Class controllerClass) {
        return startDialog(modal, titleKey, titleArgs, viewClass, controllerClass, null);
    }

    /**
     * Builds the dialog and returns its controller before it is shown; showing it and
     * afterVisible follow on the event thread, after the caller's follow-up calls.
     */
    protected AbstractDialogController startDialog(boolean modal, String titleKey, Object[] titleArgs,
            Class viewClass, Class controllerClass, Object[][] params) {
        AbstractApplication app = getApplication();
        final AbstractDialogController c;
        try {
            AbstractDialogView v = (AbstractDialogView) viewClass.getDeclaredConstructor().newInstance();
            v.setApplication(app);
            v.init();
            c = (AbstractDialogController) controllerClass.getDeclaredConstructor().newInstance();
            c.setApplication(app, AbstractApplication.toMap(params));
            c.setDialog(this, v, titleKey, titleArgs);
        } catch (ReflectiveOperationException e) {
            Log.logError("Cannot start dialog " + controllerClass, e);
            throw new IllegalStateException("Cannot start dialog " + controllerClass + ": " + e, e);
        }
        Window owner = getFrameworkWindow();
        if (owner == null || !owner.isDisplayable()) {
            owner = ApplicationManager.getMainWindow();
        }
        final JDialog d = new JDialog(owner, getString(titleKey, titleArgs),
                modal ? JDialog.ModalityType.APPLICATION_MODAL : JDialog.ModalityType.MODELESS);
        ApplicationManager.fill(d, c.getView());
        d.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        d.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                c.viewClosing();
            }
        });
        c.dialog = d;
        app.children.add(c);
        c.init();
        if (c.isDialogStopped()) {
            return c;
        }
        c.beforeVisible();
        d.pack();
        d.setLocationRelativeTo(owner);
        SwingUtilities.invokeLater(() -> {
            if (!c.isDialogStopped()) {
                // queued first, so it also runs while a modal dialog blocks in setVisible
                SwingUtilities.invokeLater(() -> {
                    if (!c.isDialogStopped()) {
                        c.afterVisible();
                    }
                });
                d.setVisible(true);
            }
        });
        return c;
    }
}
