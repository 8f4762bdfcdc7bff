package se.elnolia.cello.support.gui.gengui;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Stand-in for the element manager host's gengui library: a panel that stacks its children top to
 * bottom, lined up on the left edge (the field stack of {@link GenGui} and {@link GenGroupBox}).
 */
class Column extends JPanel {

    private static final long serialVersionUID = 1L;

    Column() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setAlignmentX(LEFT_ALIGNMENT);
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        if (comp instanceof JComponent) {
            ((JComponent) comp).setAlignmentX(LEFT_ALIGNMENT);
        }
        super.addImpl(comp, constraints, index);
    }
}
