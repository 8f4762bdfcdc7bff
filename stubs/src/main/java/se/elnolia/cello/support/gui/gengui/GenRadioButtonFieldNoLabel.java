package se.elnolia.cello.support.gui.gengui;

import java.awt.event.ItemEvent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Stand-in for the element manager host's gengui radio buttons: one JRadioButton per option key, shown
 * translated, one below the other, the first selected. The value is the key of the selected option; each
 * change of selection is reported to the action listener.
 */
public class GenRadioButtonFieldNoLabel extends GenField {

    private static final long serialVersionUID = 1L;

    private final String[] keys;

    private final JRadioButton[] buttons;

    public GenRadioButtonFieldNoLabel(String[] optionKeys) {
        super(null, null, new JPanel());
        keys = optionKeys.clone();
        buttons = new JRadioButton[keys.length];
        input.setLayout(new BoxLayout(input, BoxLayout.Y_AXIS));
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < keys.length; i++) {
            buttons[i] = new JRadioButton(GenGui.text(bundle, keys[i]), i == 0);
            buttons[i].addItemListener(e -> {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    fireChanged();
                }
            });
            group.add(buttons[i]);
            input.add(buttons[i]);
        }
    }

    /**
     * The key of the selected option.
     */
    public String getValue() {
        for (int i = 0; i < keys.length; i++) {
            if (buttons[i].isSelected()) {
                return keys[i];
            }
        }
        return keys[0];
    }

    /**
     * Selects the option with that key.
     *
     * @throws SyntaxException when the key is not one of the options
     */
    public void setValue(String key) throws SyntaxException {
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(key)) {
                buttons[i].setSelected(true);
                return;
            }
        }
        throw new SyntaxException("Not one of the options: " + key);
    }

    /**
     * The tooltip of the options: the text translated when it is a key, else as it is.
     */
    public void setToolTip(String text) {
        String tip = GenGui.text(bundle, text);
        for (JRadioButton button : buttons) {
            button.setToolTipText(tip);
        }
    }
}
