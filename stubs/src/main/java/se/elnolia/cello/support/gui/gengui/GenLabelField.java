package se.elnolia.cello.support.gui.gengui;

import javax.swing.JLabel;

/**
 * Stand-in for the element manager host's gengui read-only field: a translated label and a value shown
 * as it is.
 */
public class GenLabelField extends GenField {

    private static final long serialVersionUID = 1L;

    public GenLabelField(String labelKey) {
        super(null, labelKey, new JLabel());
    }

    /**
     * Shows the text; null shows nothing.
     */
    public void setValue(String text) {
        ((JLabel) input).setText(text);
    }
}
