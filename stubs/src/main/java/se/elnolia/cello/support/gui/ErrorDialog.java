package se.elnolia.cello.support.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Stand-in for the element manager host's error dialog: the message, an optional instruction
 * text, and a Details button that shows the details text. The caller sets title and modality
 * and shows it.
 */
public class ErrorDialog extends JDialog {

    private ErrorDialog(Window owner, String message, String details, String extraText) {
        super(owner, "Error");
        JPanel texts = new JPanel();
        texts.setLayout(new BoxLayout(texts, BoxLayout.Y_AXIS));
        texts.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        texts.add(textArea(message));
        if (extraText != null) {
            texts.add(textArea(extraText));
        }
        final JScrollPane detailPane = new JScrollPane(textArea(details));
        detailPane.setPreferredSize(new Dimension(400, 150));
        detailPane.setVisible(false);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> dispose());
        buttons.add(ok);
        if (details != null) {
            JButton detailsButton = new JButton("Details");
            detailsButton.addActionListener(e -> {
                detailPane.setVisible(!detailPane.isVisible());
                pack();
            });
            buttons.add(detailsButton);
        }
        getContentPane().add(texts, BorderLayout.NORTH);
        getContentPane().add(detailPane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * A read-only, wrapping text area that looks like a label; the host's other dialogs use it too.
     */
    public static JTextArea textArea(String text) {
        JTextArea area = new JTextArea(text == null ? "" : text);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setColumns(40);
        area.setBackground(UIManager.getColor("Panel.background"));
        return area;
    }

    /**
     * The window that is or holds the component; null for none.
     */
    public static Window windowOf(Component parent) {
        return parent == null || parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
    }

    public static ErrorDialog create(Component parent, String message, String details) {
        return new ErrorDialog(windowOf(parent), message, details, null);
    }

    /**
     * a4 to a6 are unused; extraText is an instruction shown below the message.
     */
    public static ErrorDialog create(Component parent, String message, String details, Object a4, Object a5,
            Object a6, String extraText) {
        return new ErrorDialog(windowOf(parent), message, details, extraText);
    }
}
