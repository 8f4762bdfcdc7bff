package se.elnolia.cello.support.gui.gengui;

import javax.swing.JLabel;

/**
 * Stand-in for the element manager host's gengui label: shows the key translated with the current
 * bundle, or the text as it is when it is no key (" " makes a spacer).
 */
public class GenLabel extends JLabel {

    private static final long serialVersionUID = 1L;

    public GenLabel(String key) {
        super(GenGui.text(key));
    }
}
