package se.elnolia.cello.support.gui.gengui;

import javax.swing.JPanel;

/**
 * Stand-in for the element manager host's gengui integer field. The project only declares a field of
 * this type and never builds one, so it has no members.
 */
public class GenIntegerField extends JPanel {

    private static final long serialVersionUID = 1L;
}
