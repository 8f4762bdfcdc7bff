package se.elnolia.cello.support.gui.gengui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Stand-in for the element manager host's gengui two-column panel: the n-th component added on the left
 * sits on the same row as the n-th added on the right.
 */
public class GenLeftRightPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private int leftRows;

    private int rightRows;

    public GenLeftRightPanel() {
        super(new GridBagLayout());
    }

    /**
     * Keeps its own height in a vertical form; the spare height goes to lists, tables and tabs.
     */
    @Override
    public Dimension getMaximumSize() {
        return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
    }

    public void addLeft(Component c) {
        addAt(c, 0, leftRows++);
    }

    public void addRight(Component c) {
        addAt(c, 1, rightRows++);
    }

    private void addAt(Component c, int column, int row) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.weightx = 0.5;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 0, 10);
        add(c, constraints);
    }
}
