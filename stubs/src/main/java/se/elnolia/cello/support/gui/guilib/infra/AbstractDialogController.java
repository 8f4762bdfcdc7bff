package se.elnolia.cello.support.gui.guilib.infra;

import static se.elnolia.cello.support.gui.AbstractViewElement.onEdt;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JDialog;

/**
 * Stand-in for the element manager host's dialog controller base class: a dialog started by
 * another controller through startDialog, reporting to its listeners with ActionEvents.
 */
public abstract class AbstractDialogController extends AbstractController {

    private AbstractController parentController;
    private AbstractDialogView dialogView;
    private String titleKey;
    private Object[] titleArgs;
    private boolean dialogStopped;
    private final List<ActionListener> listeners = new CopyOnWriteArrayList<ActionListener>();
    JDialog dialog;

    void setDialog(AbstractController parent, AbstractDialogView v, String key, Object[] args) {
        parentController = parent;
        dialogView = v;
        titleKey = key;
        titleArgs = args;
    }

    boolean isDialogStopped() {
        return dialogStopped;
    }

    Window getFrameworkWindow() {
        return dialog;
    }

    protected AbstractDialogView getView() {
        return dialogView;
    }

    /**
     * The controller that called startDialog.
     */
    protected AbstractController getParentController() {
        return parentController;
    }

    /**
     * Default: if canStop, tells the listeners CANCEL and closes the dialog.
     */
    protected void viewClosing() {
        if (canStop()) {
            notifyAll(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "CANCEL"));
            stopDialog();
        }
    }

    /**
     * Closes and disposes the dialog. Idempotent.
     */
    public void stopDialog() {
        if (dialogStopped) {
            return;
        }
        dialogStopped = true;
        stop();
        getApplication().children.remove(this);
        final JDialog d = dialog;
        if (d != null) {
            onEdt(d::dispose, false);
        }
    }

    public void addActionListener(ActionListener l) {
        listeners.add(l);
    }

    /**
     * Sends e to every listener.
     */
    protected void notifyAll(ActionEvent e) {
        for (ActionListener l : listeners) {
            l.actionPerformed(e);
        }
    }

    /**
     * Retitles the dialog with the translated key.
     */
    protected void setDialogTitle(String key, Object[] args) {
        titleKey = key;
        titleArgs = args;
        applyTitle();
    }

    /**
     * Title hook: applies the title given to startDialog (or setDialogTitle).
     */
    protected void setTitle() {
        applyTitle();
    }

    private void applyTitle() {
        final String title = getString(titleKey, titleArgs);
        final JDialog d = dialog;
        if (d != null) {
            onEdt(() -> d.setTitle(title), false);
        }
    }
}
