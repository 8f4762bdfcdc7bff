package se.elnolia.cello.support.gui.gengui;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Stand-in for the element manager host's gengui button: a JButton whose text is the translated key. A
 * press does nothing while the focused field's input verifier refuses its text.
 */
public class GenButton extends JButton {

    private static final long serialVersionUID = 1L;

    /** Passes clicks on to the listener given to {@link #setActionListener}. */
    private ActionListener relay;

    /**
     * @param key text key, translated with the current bundle
     */
    public GenButton(String key) {
        this(null, key);
    }

    public GenButton(String bundleName, String key) {
        super(GenGui.text(GenGui.bundleOrCurrent(bundleName), key));
    }

    /**
     * A click sends the listener an ActionEvent with this very command. Replaces an earlier listener.
     */
    public void setActionListener(ActionListener listener, String command) {
        removeActionListener(relay);
        relay = e -> listener.actionPerformed(
                new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command, e.getWhen(), e.getModifiers()));
        addActionListener(relay);
    }

    /**
     * Passes the press on unless the focused field's verifier refuses its text, which then keeps the focus.
     */
    @Override
    protected void fireActionPerformed(ActionEvent e) {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (owner instanceof JComponent && ((JComponent) owner).getInputVerifier() != null
                && !((JComponent) owner).getInputVerifier().verify((JComponent) owner)) {
            return;
        }
        super.fireActionPerformed(e);
    }

    /**
     * The tooltip: the key translated through the named (tooltip) bundle.
     */
    public void setToolTip(String bundleName, String key) {
        setToolTipText(GenGui.text(bundleName, key));
    }
}
