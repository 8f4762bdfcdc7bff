package se.elnolia.cello.support.gui.gengui;

import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Stand-in for the element manager host's gengui combo box: a translated label and a JComboBox of
 * strings. Each selection of an item, by the operator or by the program, is reported to the action
 * listener under its command.
 */
public class GenComboBox extends GenField {

    private static final long serialVersionUID = 1L;

    final DefaultComboBoxModel<String> model;

    final JComboBox<String> comboBox;

    /** False while the operator may not change the value. */
    private boolean editable = true;

    /**
     * @param labelKey label key, translated with the current bundle
     * @param items the items, shown as they are
     */
    @SuppressWarnings("unchecked")
    public GenComboBox(String labelKey, String[] items) {
        super(null, labelKey, new JComboBox<>(items));
        comboBox = (JComboBox<String>) input;
        model = (DefaultComboBoxModel<String>) comboBox.getModel();
        // Emptying or clearing the box is not reported: there is no value for the listener to look up.
        // A selection is reported under the box's own command only: the forms that use combo boxes
        // re-check their buttons on ENTRYFIELD_FILLEDIN as for a text edit.
        comboBox.addActionListener(e -> {
            if (comboBox.getSelectedItem() != null) {
                fireChanged(false);
            }
        });
    }

    /**
     * Appends the items; the first item put in an empty box gets selected.
     */
    public void addItems(String[] items) {
        for (String item : items) {
            model.addElement(item);
        }
    }

    public void removeAllItems() {
        model.removeAllElements();
    }

    /**
     * The selected item, null when none is selected.
     */
    public String getValue() {
        return (String) comboBox.getSelectedItem();
    }

    /**
     * Selects the item; null or "" clears the selection.
     *
     * @throws SyntaxException when the value is not among the items
     */
    public void setValue(String item) throws SyntaxException {
        if (item == null || item.isEmpty()) {
            comboBox.setSelectedIndex(-1);
        } else if (model.getIndexOf(item) < 0) {
            throw new SyntaxException("Not among the items of " + label.getText() + ": " + item);
        } else {
            comboBox.setSelectedItem(item);
        }
    }

    public int getSelectedIndex() {
        return comboBox.getSelectedIndex();
    }

    /**
     * Whether the operator may change the value; a locked box is shown disabled.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        comboBox.setEnabled(isEnabled() && editable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        comboBox.setEnabled(enabled && editable);
    }

    /**
     * The width of the box in pixels; the height stays a plain combo box's, whatever items the box holds now.
     */
    public void setWidth(int width) {
        comboBox.setPreferredSize(new Dimension(width, new JComboBox<>(new String[] {" "}).getPreferredSize().height));
    }
}
