package se.elnolia.cello.support.gui.gengui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Stand-in for the element manager host's gengui library: the common part of the input widgets, a
 * translated label with a field component beside it (or below it, see {@link #setUnderneath}), and the
 * action listener that hears of every value change.
 */
abstract class GenField extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The extra command sent to the listener on every value change. */
    static final String FILLED_IN = "ENTRYFIELD_FILLEDIN";

    /** The bundle this widget translates its texts with. */
    final String bundle;

    /** The width the form gives every label so that its fields line up; 0 for the label's own width. */
    int labelWidth;

    final JLabel label = new JLabel() {
        private static final long serialVersionUID = 1L;

        @Override
        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            size.width = Math.max(size.width, labelWidth);
            return size;
        }
    };

    /** The component that takes the focus and the field tooltip. */
    final JComponent input;

    /** The component shown beside or below the label: the input, or a panel or scroll pane holding it. */
    private JComponent shown;

    private final String labelText;
    private boolean underneath;
    private ActionListener listener;
    private String command;

    /**
     * @param bundleName the bundle for the texts, null for the current one
     * @param labelKey the label key, null or "" for no label
     * @param input the field component
     */
    GenField(String bundleName, String labelKey, JComponent input) {
        super(new GridBagLayout());
        bundle = GenGui.bundleOrCurrent(bundleName);
        labelText = labelKey == null ? "" : GenGui.text(bundle, labelKey);
        label.setText(labelText);
        this.input = input;
        shown = input;
        setAlignmentX(LEFT_ALIGNMENT);
        layOut();
    }

    /**
     * True when the field grows with the space it gets (lists); text fields grow in width only, other
     * fields keep their own size.
     */
    boolean grows() {
        return false;
    }

    boolean labelBeside() {
        return !underneath && !labelText.isEmpty();
    }

    /**
     * Shows another component in the field's place (e.g. a scroll pane around the input).
     */
    void setShown(JComponent component) {
        shown = component;
        layOut();
    }

    private void layOut() {
        removeAll();
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 2, 2, 5);
        if (!labelText.isEmpty()) {
            add(label, c);
        }
        if (underneath) {
            c.gridy = 1;
        } else {
            c.gridx = 1;
        }
        c.weightx = 1;
        c.weighty = grows() ? 1 : 0;
        c.fill = grows() ? GridBagConstraints.BOTH
                : shown instanceof JTextField ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
        add(shown, c);
        revalidate();
        repaint();
    }

    /**
     * Puts the field below its label (true) or beside it (false, the default).
     */
    public void setUnderneath(boolean underneath) {
        this.underneath = underneath;
        layOut();
    }

    public JLabel getLabel() {
        return label;
    }

    /**
     * Marks the field as one the operator must fill in (a star after the label).
     */
    public void setMandatory(boolean mandatory) {
        if (!labelText.isEmpty()) {
            label.setText(mandatory ? labelText + " *" : labelText);
        }
    }

    /**
     * The listener hears {@code command} (this very instance) and {@value #FILLED_IN} on every change of
     * the value. Replaces an earlier listener.
     */
    public void setActionListener(ActionListener listener, String command) {
        this.listener = listener;
        this.command = command;
    }

    /**
     * Tells the listener that the value changed.
     */
    void fireChanged() {
        fireChanged(true);
    }

    /** True while the program sets the text, which is reported after it is set. */
    private volatile boolean settingText;

    /**
     * Tells the listener that the value changed, with or without {@value #FILLED_IN}.
     */
    void fireChanged(boolean filledIn) {
        if (listener != null) {
            listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
            if (filledIn) {
                listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, FILLED_IN));
            }
        }
    }

    /**
     * Reports every typed edit of the text as a value change.
     */
    void fireOnEdit(JTextComponent textComponent) {
        textComponent.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                fireTyped();
            }

            public void removeUpdate(DocumentEvent e) {
                fireTyped();
            }

            public void changedUpdate(DocumentEvent e) {
                fireTyped();
            }
        });
    }

    private void fireTyped() {
        if (!settingText) {
            fireChanged();
        }
    }

    /**
     * Sets the text and then reports the change, once the document is no longer locked: programs
     * set values from other threads than the event thread, which paints the field under that lock.
     */
    void setText(JTextComponent textComponent, String text) {
        settingText = true;
        try {
            textComponent.setText(text);
        } finally {
            settingText = false;
        }
        fireChanged();
    }

    /**
     * Enables or disables the label and the field with the widget.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEnabledBelow(this, enabled);
    }

    private static void setEnabledBelow(Container container, boolean enabled) {
        for (Component c : container.getComponents()) {
            c.setEnabled(enabled);
            if (c instanceof Container) {
                setEnabledBelow((Container) c, enabled);
            }
        }
    }

    /**
     * Focuses the field rather than the panel.
     */
    @Override
    public void requestFocus() {
        input.requestFocus();
    }

    /**
     * Only lists grow in height; other fields keep their own height in a vertical form.
     */
    @Override
    public Dimension getMaximumSize() {
        return grows() ? super.getMaximumSize() : new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
    }
}
