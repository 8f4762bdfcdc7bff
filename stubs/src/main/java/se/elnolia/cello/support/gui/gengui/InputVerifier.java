package se.elnolia.cello.support.gui.gengui;

import javax.swing.JComponent;

/**
 * Stand-in for the element manager host's gengui input verifier: checks the text of a
 * {@link GenStringField}, which passes its JTextField as {@code input}. Accepts everything unless a
 * subclass says otherwise.
 */
public class InputVerifier extends javax.swing.InputVerifier {

    @Override
    public boolean verify(JComponent input) {
        return true;
    }
}
