package se.elnolia.cello.support.mgr;

import java.awt.Window;
import java.awt.event.ActionEvent;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogController;

/**
 * Stand-in for the element manager host's user name and password entry dialog: OK fills
 * username and password and fires OK_PRESSED, Cancel (or the close box) fires CANCEL_PRESSED.
 * The listener closes the dialog with stopDialog.
 */
public class UsernamePasswordDialogController extends AbstractDialogController {

    public String username;
    public String password;
    private UsernamePasswordDialogView view;

    protected void init() {
        view = (UsernamePasswordDialogView) getView();
        view.okButton.addActionListener(e -> {
            username = view.usernameField.getText();
            password = new String(view.passwordField.getPassword());
            notifyAll(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK_PRESSED"));
        });
        view.cancelButton.addActionListener(
                e -> notifyAll(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "CANCEL_PRESSED")));
    }

    protected void viewClosing() {
        notifyAll(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "CANCEL_PRESSED"));
        stopDialog();
    }

    public void setUpperInformativeText(String text) {
        setText(view.upperText, text);
    }

    public void setLowerInformativeText(String text) {
        setText(view.lowerText, text);
    }

    private void setText(JTextArea area, String text) {
        area.setText(text);
        Window w = SwingUtilities.getWindowAncestor(view);
        if (w != null) {
            // Sized again from the width the layout gave the text: its wrapped height follows from it.
            area.invalidate();
            w.pack();
        }
    }
}
