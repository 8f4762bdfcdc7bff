package se.elnolia.cello.support.gui.gengui;

import java.util.regex.Pattern;

import javax.swing.JTextField;

/**
 * Stand-in for the element manager host's gengui IP address field: a translated label and a text field
 * that takes a dotted IPv4 address or, after {@code allowLogicalNames(true)}, a host name as well.
 */
public class GenIPAddressField extends GenField {

    private static final long serialVersionUID = 1L;

    private static final String BYTE = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
    private static final Pattern IP_ADDRESS = Pattern.compile(BYTE + "(\\." + BYTE + "){3}");
    private static final String HOST_LABEL = "[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?";
    private static final Pattern HOST_NAME = Pattern.compile(HOST_LABEL + "(\\." + HOST_LABEL + ")*");

    public final JTextField textField;

    private boolean logicalNames;

    public GenIPAddressField(String labelKey) {
        this(null, labelKey);
    }

    public GenIPAddressField(String bundleName, String labelKey) {
        this(bundleName, labelKey, GuiConstants.LENGTH_TEXTFIELD);
    }

    public GenIPAddressField(String bundleName, String labelKey, Integer width) {
        this(bundleName, labelKey, new JTextField(width));
    }

    private GenIPAddressField(String bundleName, String labelKey, JTextField textField) {
        super(bundleName, labelKey, textField);
        this.textField = textField;
        fireOnEdit(textField);
    }

    /**
     * Accept host names as well as numeric addresses.
     */
    public void allowLogicalNames(boolean allow) {
        logicalNames = allow;
    }

    /**
     * The address (trimmed); "" for an empty field.
     *
     * @throws SyntaxException when the text is not an address the field accepts
     */
    public String getValue() throws SyntaxException {
        return check(textField.getText().trim());
    }

    /**
     * Shows the address; null or "" empties the field.
     *
     * @throws SyntaxException when the text is not an address the field accepts
     */
    public void setValue(String value) throws SyntaxException {
        setText(textField, value == null ? "" : check(value.trim()));
    }

    private String check(String value) throws SyntaxException {
        if (value.isEmpty() || IP_ADDRESS.matcher(value).matches()
                || logicalNames && value.length() <= 253 && HOST_NAME.matcher(value).matches()) {
            return value;
        }
        throw new SyntaxException("Not a valid " + (logicalNames ? "IP address or host name: " : "IP address: ")
                + value);
    }

    public boolean isFilledIn() {
        return !textField.getText().trim().isEmpty();
    }

    public void setEditable(boolean editable) {
        textField.setEditable(editable);
    }
}
