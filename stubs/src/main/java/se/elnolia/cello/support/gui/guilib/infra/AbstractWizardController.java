package se.elnolia.cello.support.gui.guilib.infra;

import static se.elnolia.cello.support.gui.AbstractViewElement.onEdt;

import java.awt.Dimension;
import java.awt.Window;
import javax.swing.JButton;

/**
 * Stand-in for the element manager host's wizard slide controller base class: the hooks the
 * wizard's buttons call, the data shared by all slides of one wizard run, and button control.
 */
public abstract class AbstractWizardController extends AbstractController {

    private WizardPresenter presenter;
    private AbstractWizardView wizardView;

    void setWizard(WizardPresenter p, AbstractWizardView v) {
        presenter = p;
        wizardView = v;
    }

    Window getFrameworkWindow() {
        return presenter.window;
    }

    protected AbstractWizardView getView() {
        return wizardView;
    }

    /**
     * Next pressed: true shows the next slide.
     */
    protected boolean next() {
        return true;
    }

    /**
     * Previous pressed: true shows the previous slide again.
     */
    protected boolean previous() {
        return true;
    }

    /**
     * Finish pressed: true closes the wizard.
     */
    protected boolean finish() {
        return true;
    }

    /**
     * Close pressed: true closes the wizard.
     */
    protected boolean close() {
        return true;
    }

    /**
     * The "cancel action" button: true closes the wizard.
     */
    protected boolean cancelAction() {
        return false;
    }

    /**
     * Null for both next classes makes this the last slide.
     */
    protected Class getNextViewClass() {
        return null;
    }

    protected Class getNextControllerClass() {
        return null;
    }

    /**
     * Default for the window's close box: closes the wizard.
     */
    protected void viewClosing() {
        presenter.close();
    }

    protected WizardPresenter getWizardPresenter() {
        return presenter;
    }

    /**
     * Stores a value shared by all slides of this wizard run.
     */
    protected void storeData(String key, Object value) {
        presenter.store.put(key, value);
    }

    protected Object retrieveData(String key) {
        return presenter.store.get(key);
    }

    protected void setWizardTitle(String key, Object[] args) {
        final String title = getString(key, args);
        onEdt(() -> presenter.window.setTitle(title), false);
    }

    private static void setEnabled(final JButton b, final boolean on) {
        onEdt(() -> b.setEnabled(on), false);
    }

    private static void setVisible(final JButton b, final boolean on) {
        onEdt(() -> b.setVisible(on), false);
    }

    private void setDefault(final JButton b) {
        onEdt(() -> presenter.window.getRootPane().setDefaultButton(b), false);
    }

    private static void requestFocus(final JButton b) {
        onEdt(() -> b.requestFocusInWindow(), false);
    }

    protected void setNextEnabled(boolean on) {
        setEnabled(presenter.next, on);
    }

    protected void setPreviousEnabled(boolean on) {
        setEnabled(presenter.previous, on);
    }

    protected void setPreviousVisible(boolean on) {
        setVisible(presenter.previous, on);
    }

    protected void setFinishEnabled(boolean on) {
        setEnabled(presenter.finish, on);
    }

    protected void setCancelVisible(boolean on) {
        setVisible(presenter.cancel, on);
    }

    protected void setCloseVisible(boolean on) {
        setVisible(presenter.close, on);
    }

    protected void setCancelActionVisible(boolean on) {
        setVisible(presenter.cancelAction, on);
    }

    protected void setCancelActionEnabled(boolean on) {
        setEnabled(presenter.cancelAction, on);
    }

    protected void setPreferredSizeCancelActionButton(final int width) {
        onEdt(() -> presenter.cancelAction.setPreferredSize(
                new Dimension(width, presenter.cancelAction.getPreferredSize().height)), false);
    }

    protected void setNextAsDefaultButton() {
        setDefault(presenter.next);
    }

    protected void setCloseAsDefaultButton() {
        setDefault(presenter.close);
    }

    protected void setCancelActionAsDefaultButton() {
        setDefault(presenter.cancelAction);
    }

    protected void requestFocusNextButton() {
        requestFocus(presenter.next);
    }

    protected void requestFocusCloseButton() {
        requestFocus(presenter.close);
    }

    protected void requestFocusCancelActionButton() {
        requestFocus(presenter.cancelAction);
    }

    protected boolean nextButtonHasFocus() {
        return presenter.next.isFocusOwner();
    }
}
