package se.elnolia.cello.support.gui.gengui;

/**
 * Stand-in for the element manager host's gengui read-only field whose value is a language key: the
 * value is shown translated, or as it is when it is no key.
 */
public class GenTranslatableLabelField extends GenLabelField {

    private static final long serialVersionUID = 1L;

    public GenTranslatableLabelField(String labelKey, String initialValueKey) {
        super(labelKey);
        setValue(initialValueKey);
    }

    @Override
    public void setValue(String valueKey) {
        super.setValue(GenGui.text(bundle, valueKey));
    }
}
