package se.elnolia.cello.support.gui.gengui;

import javax.swing.JCheckBox;

/**
 * Stand-in for the element manager host's gengui check box: a JCheckBox whose text is the translated
 * key, with no separate label. Each toggle is reported to the action listener.
 */
public class GenCheckBoxNoLabel extends GenField {

    private static final long serialVersionUID = 1L;

    private final JCheckBox checkBox;

    public GenCheckBoxNoLabel(String key) {
        super(null, null, new JCheckBox());
        checkBox = (JCheckBox) input;
        checkBox.setText(GenGui.text(bundle, key));
        checkBox.addItemListener(e -> fireChanged());
    }

    public Boolean getValue() {
        return Boolean.valueOf(checkBox.isSelected());
    }

    public void setValue(Boolean value) {
        checkBox.setSelected(Boolean.TRUE.equals(value));
    }
}
