package se.elnolia.cello.support.gui.gengui;

/**
 * Stand-in for the element manager host's gengui layout constants.
 */
public class GuiConstants {

    /** Standard button height in pixels. */
    public static final int HEIGHT_BUTTON = 25;

    /** Default text field width in columns. */
    public static final int LENGTH_TEXTFIELD = 20;

    private GuiConstants() {
    }
}
