package se.elnolia.cello.support.gui.gengui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Stand-in for the element manager host's gengui form: a vertical stack of fields, a "main buttons"
 * column to the right of the fields and a row of dialog buttons at the bottom.
 * <p>
 * It also keeps the "current" language bundle that widgets without an explicit bundle translate their
 * keys with: {@code new GenGui(bundleName)} sets it, {@code new GenGui()} keeps it.
 */
public class GenGui extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The bundle that widgets built without an explicit bundle translate with. */
    private static String currentBundleName;

    private final String bundleName;

    /** The fields, top to bottom in add order. */
    private final Column form = new Column();

    /** Group 1 buttons, one below the other, all as wide as the widest. */
    private final JPanel mainButtons = new JPanel(new GridLayout(0, 1, 0, 5));

    /** Group 0 buttons, left to right in add order. */
    private final JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    private final JPanel mainButtonColumn = new JPanel(new BorderLayout());

    /** The button that Enter triggers once the form sits in a window. */
    private JButton defaultButton;

    /**
     * A form that translates with the current bundle.
     */
    public GenGui() {
        this(currentBundleName);
    }

    /**
     * A form whose texts, and those of the widgets built after it, come from the named bundle.
     */
    public GenGui(String languageBundleName) {
        super(new BorderLayout());
        bundleName = languageBundleName;
        currentBundleName = languageBundleName;
        mainButtonColumn.add(mainButtons, BorderLayout.NORTH);
        add(form, BorderLayout.CENTER);
        add(mainButtonColumn, BorderLayout.EAST);
        add(buttonRow, BorderLayout.SOUTH);
    }

    /**
     * Lets the host name the bundle for forms built with {@code new GenGui()}, e.g. when it starts an
     * application.
     */
    public static void setLanguageBundleName(String languageBundleName) {
        currentBundleName = languageBundleName;
    }

    /**
     * The key translated through the current bundle.
     */
    static String text(String key) {
        return text(currentBundleName, key);
    }

    /**
     * The key translated through the named bundle; the key itself when the bundle or the key is missing.
     */
    static String text(String bundle, String key) {
        if (bundle == null || key == null || key.isEmpty()) {
            return key;
        }
        try {
            return ResourceBundle.getBundle(bundle).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /**
     * The key translated through the named bundle and formatted with the arguments when there are
     * any (shown unformatted when they do not fit); "" for no key. The host's views and
     * applications translate with it too.
     */
    public static String text(String bundle, String key, Object[] args) {
        if (key == null) {
            return "";
        }
        String text = text(bundle, key);
        try {
            return args == null ? text : MessageFormat.format(text, args);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /**
     * The bundle a widget uses: the one given, else the current one.
     */
    static String bundleOrCurrent(String bundle) {
        return bundle != null ? bundle : currentBundleName;
    }

    /**
     * Every component added from outside goes to the field stack (at the given index); only the form's
     * own panels are placed on the form itself.
     */
    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        if (comp == form || comp == mainButtonColumn || comp == buttonRow) {
            super.addImpl(comp, constraints, index);
        } else {
            form.add(comp, index);
        }
    }

    /**
     * Adds a dialog button to the bottom row.
     */
    public GenButton addButton(String key) {
        return addButton(key, 0);
    }

    /**
     * Adds a dialog button, its text taken from the named bundle, to the bottom row.
     */
    public GenButton addButton(String languageBundleName, String key) {
        GenButton button = new GenButton(languageBundleName, key);
        buttonRow.add(button);
        return button;
    }

    /**
     * Adds a button: group 0 to the bottom row, group 1 to the main button column.
     */
    public GenButton addButton(String key, int group) {
        GenButton button = new GenButton(bundleName, key);
        (group == 1 ? mainButtons : buttonRow).add(button);
        return button;
    }

    /**
     * Appends a two-column panel to the form.
     */
    public GenLeftRightPanel addLeftRightPanel() {
        GenLeftRightPanel panel = new GenLeftRightPanel();
        add(panel);
        return panel;
    }

    /**
     * Appends a tabbed pane with one tab per key, titled with the translated key.
     */
    public GenTabbedPane addGenTabbedPane(String[] tabKeys) {
        GenTabbedPane pane = new GenTabbedPane(bundleName, tabKeys);
        add(pane);
        return pane;
    }

    /**
     * Escape presses the button while the form's window has the focus.
     */
    public void setEscButton(JButton button) {
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "genGuiEscape");
        getActionMap().put("genGuiEscape", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                button.doClick();
            }
        });
    }

    /**
     * Enter presses the button. Applied now if the form sits in a window, else when it gets there.
     */
    public void setDefaultButton(JButton button) {
        defaultButton = button;
        applyDefaultButton();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        applyDefaultButton();
    }

    private void applyDefaultButton() {
        JRootPane rootPane = getRootPane();
        if (defaultButton != null && rootPane != null) {
            rootPane.setDefaultButton(defaultButton);
        }
    }

    /**
     * Finishes the form once everything is added: the labels of the fields stacked directly in the form
     * get one width, so the fields line up. Nothing is moved.
     */
    public void start() {
        int width = 0;
        for (Component c : form.getComponents()) {
            if (c instanceof GenField field && field.labelBeside()) {
                width = Math.max(width, field.label.getPreferredSize().width);
            }
        }
        for (Component c : form.getComponents()) {
            if (c instanceof GenField field) {
                field.labelWidth = width;
            }
        }
        applyDefaultButton();
        revalidate();
        repaint();
    }
}
