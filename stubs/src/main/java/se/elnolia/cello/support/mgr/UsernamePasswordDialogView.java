package se.elnolia.cello.support.mgr;

import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import se.elnolia.cello.support.gui.ErrorDialog;
import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogView;

/**
 * Stand-in for the element manager host's user name and password entry dialog view: an
 * informative text above and below the two fields, and OK / Cancel buttons.
 */
public class UsernamePasswordDialogView extends AbstractDialogView {

    final JTextArea upperText = ErrorDialog.textArea(null);
    final JTextArea lowerText = ErrorDialog.textArea(null);
    final JTextField usernameField = new JTextField(20);
    final JPasswordField passwordField = new JPasswordField(20);
    final JButton okButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");

    protected void init() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.add(new JLabel("User name:"));
        fields.add(usernameField);
        fields.add(new JLabel("Password:"));
        fields.add(passwordField);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        add(upperText);
        add(fields);
        add(lowerText);
        add(buttons);
    }

    /**
     * OK is the default button once the view sits in a window.
     */
    public void addNotify() {
        super.addNotify();
        getRootPane().setDefaultButton(okButton);
    }
}
