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
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/**
 * Stand-in for the element manager host's confirm view: the message and the OK and Cancel
 * buttons, with the commands OK and CANCEL.
 */
public class ConfirmApplicationView extends AbstractApplicationView {

    final JTextArea message = new JTextArea();
    final JButton okButton = new JButton();
    final JButton cancelButton = new JButton();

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
        setUp(buttons, okButton, "OK_BTN", "OK");
        setUp(buttons, cancelButton, "CANCEL_BTN", "CANCEL");
        add(buttons, BorderLayout.SOUTH);
        putClientProperty("HELP_KEY", app.getHelpTag());
    }

    private void setUp(JPanel panel, JButton button, String labelKey, String command) {
        button.setText(GenGui.text(getApplication().getLanguageBundleName(), labelKey, null));
        button.setActionCommand(command);
        panel.add(button);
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
