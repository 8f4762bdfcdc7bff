package se.elnolia.cello.support.gui.gengui;

/**
 * Stand-in for the element manager host's gengui exception for a tab key the tabbed pane was not built
 * with.
 */
public class TabNotDefinedException extends Exception {

    private static final long serialVersionUID = 1L;

    public TabNotDefinedException(String message) {
        super(message);
    }
}
