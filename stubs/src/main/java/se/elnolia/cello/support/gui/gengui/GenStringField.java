package se.elnolia.cello.support.gui.gengui;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Stand-in for the element manager host's gengui text field: a translated label and a JTextField. Every
 * edit, typed or set, is reported to the action listener.
 */
public class GenStringField extends GenField {

    private static final long serialVersionUID = 1L;

    final JTextField textField;

    private InputVerifier verifier;

    /**
     * @param labelKey label key, translated with the current bundle
     * @param width display width in columns
     */
    public GenStringField(String labelKey, Integer width) {
        this(null, labelKey, width);
    }

    public GenStringField(String bundleName, String labelKey, Integer width) {
        this(bundleName, labelKey, new JTextField(width));
    }

    GenStringField(String bundleName, String labelKey, JTextField textField) {
        super(bundleName, labelKey, textField);
        this.textField = textField;
        fireOnEdit(textField);
    }

    /**
     * The text, never null.
     */
    public String getValue() {
        return textField.getText();
    }

    /**
     * Shows the text; null shows an empty field.
     */
    public void setValue(String value) {
        setText(textField, value);
    }

    public boolean isFilledIn() {
        return !textField.getText().isEmpty();
    }

    public void setEditable(boolean editable) {
        textField.setEditable(editable);
    }

    /**
     * The verifier that {@link #faultyValueEntered()} checks the text with, and that keeps the focus
     * in the text field while it refuses the text; replaces an earlier one.
     */
    public void setInputVerifier(InputVerifier verifier) {
        this.verifier = verifier;
        textField.setInputVerifier(verifier);
    }

    /**
     * True when the text fails the verifier.
     */
    public boolean faultyValueEntered() {
        return verifier != null && !verifier.verify(textField);
    }

    /**
     * The JTextField itself.
     */
    public JComponent getFieldComponent() {
        return textField;
    }

    /**
     * The field's tooltip: the text translated when it is a key, else as it is.
     */
    public void setToolTip(String text) {
        textField.setToolTipText(GenGui.text(bundle, text));
    }
}
