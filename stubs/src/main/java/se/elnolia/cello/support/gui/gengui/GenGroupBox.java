package se.elnolia.cello.support.gui.gengui;

import java.awt.Dimension;

import javax.swing.BorderFactory;

/**
 * Stand-in for the element manager host's gengui group box: a titled border (the translated key) around
 * children stacked top to bottom.
 */
public class GenGroupBox extends Column {

    private static final long serialVersionUID = 1L;

    public GenGroupBox(String titleKey) {
        setBorder(BorderFactory.createTitledBorder(GenGui.text(titleKey)));
    }

    /**
     * Keeps its own height in a vertical form; the spare height goes to lists, tables and tabs.
     */
    @Override
    public Dimension getMaximumSize() {
        return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
    }
}
