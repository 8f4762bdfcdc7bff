package se.elnolia.cello.support.mgr;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/**
 * Stand-in for the element manager host's confirm view: the message and the OK, Cancel, Help
 * and MO help buttons (the help buttons only when the application asks for them). Button
 * commands are OK, CANCEL, HELP and MOHELP.
 */
public class ConfirmApplicationView extends AbstractApplicationView {

    final JTextArea message = new JTextArea();
    final JButton okButton = new JButton();
    final JButton cancelButton = new JButton();
    final JButton helpButton = new JButton();
    final JButton moHelpButton = new JButton();

    protected void init() {
        setLayout(new BorderLayout());
        message.setEditable(false);
        message.setLineWrap(true);
        message.setWrapStyleWord(true);
        message.setBackground(getBackground());
        message.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JScrollPane scroll = new JScrollPane(message);
        scroll.setBorder(null);
        scroll.setPreferredSize(new Dimension(400, 120));
        add(scroll, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        AbstractConfirmApplication app = (AbstractConfirmApplication) getApplication();
        setUp(buttons, okButton, "OK_BTN", "OK", true);
        setUp(buttons, cancelButton, "CANCEL_BTN", "CANCEL", true);
        setUp(buttons, helpButton, "HELP_BTN", "HELP", app.helpButtonNeeded());
        setUp(buttons, moHelpButton, "MO_HELP_BTN", "MOHELP", app.moHelpButtonNeeded());
        add(buttons, BorderLayout.SOUTH);
        putClientProperty("HELP_KEY", app.getHelpTag());
    }

    private void setUp(JPanel panel, JButton button, String labelKey, String command, boolean shown) {
        String label = labelKey;
        try {
            label = getApplication().getLanguageBundle().getString(labelKey);
        } catch (java.util.MissingResourceException e) {
            // the key is shown
        }
        button.setText(label);
        button.setActionCommand(command);
        if (shown) {
            panel.add(button);
        }
    }

    /**
     * OK is the default button once the view sits in a window.
     */
    public void addNotify() {
        super.addNotify();
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Shows text as the confirmation message.
     */
    public void setMessage(String text) {
        message.setText(text);
    }

    public JMenu[] getMenus() {
        return null;
    }

    public JComponent[] getToolBarComponents() {
        return null;
    }
}
