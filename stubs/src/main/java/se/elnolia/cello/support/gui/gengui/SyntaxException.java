package se.elnolia.cello.support.gui.gengui;

/**
 * Stand-in for the element manager host's gengui exception for a value a widget cannot take or give
 * (not one of its items, not an IP address).
 */
public class SyntaxException extends Exception {

    private static final long serialVersionUID = 1L;

    public SyntaxException(String message) {
        super(message);
    }
}
