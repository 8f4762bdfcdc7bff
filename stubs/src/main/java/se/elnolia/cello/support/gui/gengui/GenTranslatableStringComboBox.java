package se.elnolia.cello.support.gui.gengui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Stand-in for the element manager host's gengui combo box of language keys: the items are shown
 * translated, while {@code getValue}/{@code setValue} deal in the keys.
 */
public class GenTranslatableStringComboBox extends GenComboBox {

    private static final long serialVersionUID = 1L;

    public GenTranslatableStringComboBox(String labelKey, String[] itemKeys) {
        super(labelKey, itemKeys);
        comboBox.setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object key, int index,
                    boolean selected, boolean focused) {
                return super.getListCellRendererComponent(list, GenGui.text(bundle, (String) key), index,
                        selected, focused);
            }
        });
    }
}
