package se.elnolia.cello.support.gui.gengui;

import javax.swing.JPasswordField;

/**
 * Stand-in for the element manager host's gengui password field: a {@link GenStringField} that masks
 * what is typed. {@code getValue} returns the password in clear text.
 */
public class GenPasswordField extends GenStringField {

    private static final long serialVersionUID = 1L;

    public GenPasswordField(String labelKey, Integer width) {
        this(null, labelKey, width);
    }

    public GenPasswordField(String bundleName, String labelKey, Integer width) {
        super(bundleName, labelKey, new JPasswordField(width));
    }
}
