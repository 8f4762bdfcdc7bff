package se.elnolia.cello.support.gui.gengui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Stand-in for the element manager host's gengui button: a JButton whose text is the translated key.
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
     * The tooltip: the key translated through the named (tooltip) bundle.
     */
    public void setToolTip(String bundleName, String key) {
        setToolTipText(GenGui.text(bundleName, key));
    }
}
