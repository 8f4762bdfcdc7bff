package se.elnolia.cello.emas.sm;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import se.elnolia.cello.support.gui.AbstractViewElement;
import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.Host;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.gengui.GenLabelField;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Node;
import se.elnolia.cello.support.proxy.Struct;

/**
 * Test helpers: the program as the host starts it, on a freshly loaded sample node, and what a
 * user sees and presses in it.
 */
public final class TestHost {

    private TestHost() {
    }

    /**
     * Loads the sample node and shows the Software Management view built from it; the first call
     * starts the host. The applications and windows an earlier test left open are closed first.
     */
    public static MainWindowController start() throws Exception {
        MainWindowController main = EmasGuilibMediator.getReference().getMainWindowReference();
        // No main window means the host has not started yet, so the started host's window is
        // returned with nothing closed or reloaded.
        if (main == null) {
            Host.main(new String[0]);
            return EmasGuilibMediator.getReference().getMainWindowReference();
        }
        // The earlier test's applications and windows go first, then the node is reloaded and the
        // manager restarted, so nothing left open acts on the fresh node.
        closeWindows(main);
        Node.load(Node.DEFAULT_FILE);
        main.restartManager("sm");
        return main;
    }

    /**
     * Stops the running applications and closes every showing window but the main one.
     */
    private static void closeWindows(MainWindowController main) {
        // Iterates a copy, because the applications list empties as they stop.
        for (Object app : new ArrayList<Object>(main.getApplications())) {
            ((AbstractApplication) app).stopApplicationNoCheck();
        }
        // Stopping ends asynchronously, so windows are closed only once no application remains.
        Poll.until(() -> main.getApplications().isEmpty());
        onEdt(() -> {
            // Hidden windows and the main window are left alone.
            for (Window w : Window.getWindows()) {
                if (w != main.getView() && w.isShowing()) {
                    w.dispose();
                }
            }
        });
    }

    /**
     * The text for that key in the view's language bundle, formatted with the arguments when
     * there are any.
     */
    public static String text(String key, Object... args) {
        // Without arguments the text comes back unformatted, so its single quotes and braces stay
        // as written instead of being read as MessageFormat quoting and placeholders.
        String text = element("Software Management").translate(key);
        return args.length == 0 ? text : MessageFormat.format(text, args);
    }

    /**
     * The message the showing window with that title shows: its texts joined.
     */
    public static String message(String title) {
        return String.join("", texts(window(title)));
    }

    /**
     * The texts of the labels and text areas in the container, in order.
     */
    public static List<String> texts(Container container) {
        List<String> texts = new ArrayList<>();
        // Depth first. Text areas and labels are not searched further, and a label without text is
        // searched like any other container.
        for (Component c : container.getComponents()) {
            if (c instanceof JTextArea) {
                texts.add(((JTextArea) c).getText());
            } else if (c instanceof JLabel && ((JLabel) c).getText() != null) {
                texts.add(((JLabel) c).getText());
            } else if (c instanceof Container) {
                texts.addAll(texts((Container) c));
            }
        }
        return texts;
    }

    /**
     * The attribute's value on the node's ConfigurationVersion MO.
     */
    public static Object cv(String attribute) {
        // Checked exceptions are rethrown unchecked so the call can sit inside a Poll condition.
        try {
            return new MOProxy("ManagedElement=1,SwManagement=1,ConfigurationVersion=1").getAttribute(attribute, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The node's stored configuration version with that name, or null.
     */
    public static Struct storedCv(String name) {
        try {
            // The first stored CV with that name is returned, and one without a name never
            // matches.
            for (Struct cv : (Struct[]) cv("storedConfigurationVersions")) {
                if (name.equals(cv.getElementValue("name"))) {
                    return cv;
                }
            }
            return null;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The element of the shown view reached from the root by these names.
     */
    public static EmasViewElement element(String... names) {
        // The root's user object is the view's top element, and each name steps one level down.
        AbstractViewElement element = (AbstractViewElement) ((DefaultMutableTreeNode) tree().getModel().getRoot())
                .getUserObject();
        for (String name : names) {
            AbstractViewElement parent = element;
            element = null;
            // There is no break, so when children share a name the last one is taken.
            for (AbstractViewElement child : parent.getChildren()) {
                if (name.equals(child.getName())) {
                    element = child;
                }
            }
            // Fails the test, naming the level where the walk stopped.
            assertNotNull(element, "No element " + name + " below " + parent.getName());
        }
        // With no names the root itself is returned.
        return (EmasViewElement) element;
    }

    /**
     * The names of the element's children.
     */
    public static List<String> names(AbstractViewElement element) {
        List<String> names = new ArrayList<>();
        for (AbstractViewElement child : element.getChildren()) {
            names.add(child.getName());
        }
        return names;
    }

    /**
     * The names of the element's children as the window's tree shows them.
     */
    public static List<String> shown(AbstractViewElement element) {
        List<String> names = new ArrayList<>();
        onEdt(() -> {
            DefaultMutableTreeNode node = node(element);
            // An element the tree does not show gives an empty list.
            for (int i = 0; node != null && i < node.getChildCount(); i++) {
                names.add(((AbstractViewElement) ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject()).getName());
            }
        });
        return names;
    }

    /**
     * The item for that action tag in the element's menu, as the window builds it now.
     */
    public static JMenuItem menuItem(AbstractViewElement element, String tag) {
        // One-slot arrays carry results out of event-thread lambdas in this class.
        JMenuItem[] item = new JMenuItem[1];
        onEdt(() -> {
            // The popup is built anew on each call, so the item reflects the element's present
            // state. Items are matched by translated text, and the last match wins.
            for (Component c : EmasGuilibMediator.getReference().getMainWindowReference().getCurrentView()
                    .createPopupMenu(element).getComponents()) {
                if (element.translate(tag).equals(((JMenuItem) c).getText())) {
                    item[0] = (JMenuItem) c;
                }
            }
        });
        assertNotNull(item[0], "No menu item " + tag + " for " + element.getName());
        return item[0];
    }

    /**
     * Selects the element in the window's tree.
     */
    public static void select(AbstractViewElement element) {
        onEdt(() -> tree().setSelectionPath(new TreePath(node(element).getPath())));
    }

    /**
     * Presses the main window's button with that text, without waiting for what it opens.
     */
    public static void press(String text) {
        AbstractButton button = find(EmasGuilibMediator.getReference().getMainWindowReference().getCurrentView(),
                AbstractButton.class, text);
        assertNotNull(button, "No button " + text);
        // Uses invokeLater rather than a waiting call: a click that opens a modal dialog would not
        // return until the dialog closed, and the test could never answer it.
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * Waits for the window (dialog or frame) with that title and presses its button with that
     * text, without waiting for what the button opens.
     */
    public static void answer(String title, String buttonText) {
        Window window = window(title);
        AbstractButton button = find(window, AbstractButton.class, buttonText);
        assertNotNull(button, "No button " + buttonText + " in " + title);
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * Waits for the showing window (dialog or frame) with that title.
     */
    public static Window window(String title) {
        Window[] found = new Window[1];
        Poll.until(() -> {
            for (Window w : Window.getWindows()) {
                // Only dialog and frame titles count, and among several showing matches the last
                // in getWindows wins.
                if (w.isShowing() && title.equals(w instanceof Dialog ? ((Dialog) w).getTitle()
                        : w instanceof Frame ? ((Frame) w).getTitle() : null)) {
                    found[0] = w;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Chooses the item for that action tag in the element's menu, without waiting for what it
     * opens.
     */
    public static void choose(AbstractViewElement element, String tag) {
        JMenuItem item = menuItem(element, tag);
        SwingUtilities.invokeLater(item::doClick);
    }

    /**
     * The first component of that type in the showing window with that title, once it is there
     * (an application can give its own window a dialog's title before the dialog shows).
     */
    public static <T extends Component> T component(String title, Class<T> type) {
        Object[] found = new Object[1];
        // Polls again while the window is there but the component is not yet; each round, window
        // waits up to 10 s.
        Poll.until(() -> (found[0] = find(window(title), type, null)) != null);
        return type.cast(found[0]);
    }

    /**
     * A piece of work for the event thread that may throw.
     */
    public interface Task {
        void run() throws Exception;
    }

    /**
     * Does the task on the event thread, as a user's input is, and waits for it.
     */
    public static void edt(Task task) {
        onEdt(() -> {
            try {
                task.run();
            } catch (Exception e) {
                // Wrapped here and again by onEdt, so the test sees an IllegalStateException whose
                // cause chain ends in the task's exception.
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Selects the items in the list as a user does: the list gets the focus, then the selection.
     */
    public static void pick(javax.swing.JList<?> list, Object... items) {
        // requestFocus only asks. The selection is made once the list really owns the focus, as
        // after a user's click.
        onEdt(list::requestFocus);
        Poll.until(list::isFocusOwner);
        onEdt(() -> {
            int[] indices = new int[items.length];
            for (int i = 0; i < items.length; i++) {
                // Searches from the end so that a missing item leaves the index at -1. Among equal
                // items the last one is picked.
                for (indices[i] = list.getModel().getSize() - 1; indices[i] >= 0; indices[i]--) {
                    if (items[i].equals(list.getModel().getElementAt(indices[i]))) {
                        break;
                    }
                }
                // The value is null only when the item is not found, so the assertion fails then,
                // and the failure reaches the test through onEdt.
                assertNotNull(indices[i] < 0 ? null : items[i], "No item " + items[i]);
            }
            list.setSelectedIndices(indices);
        });
    }

    /**
     * Runs the task on the event thread and waits for it.
     */
    private static void onEdt(Runnable task) {
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (InterruptedException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JTree tree() {
        return find(EmasGuilibMediator.getReference().getMainWindowReference().getCurrentView(), JTree.class, null);
    }

    private static DefaultMutableTreeNode node(AbstractViewElement element) {
        // Matched by identity, breadth first, with null when the tree does not hold the element.
        Enumeration<?> nodes = ((DefaultMutableTreeNode) tree().getModel().getRoot()).breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (node.getUserObject() == element) {
                return node;
            }
        }
        return null;
    }

    /**
     * The first component of that type in the container, or null.
     */
    public static <T extends Component> T find(Container container, Class<T> type) {
        return find(container, type, null);
    }

    private static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (T c : all(container, type)) {
            // A text is compared only on buttons, so callers pass one only with a button type.
            if (text == null || text.equals(((AbstractButton) c).getText())) {
                return c;
            }
        }
        return null;
    }

    /**
     * The components of that type in the container, in order, without those inside them.
     */
    public static <T extends Component> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            // A match is not searched inside, so nested components of the same type are left out.
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            } else if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /**
     * The attribute's value on the MO with that LDN; null when the MO does not exist.
     */
    public static Object attribute(String ldn, String name) {
        try {
            MOProxy mo = new MOProxy(ldn);
            // Checked first so that a missing MO gives null rather than an exception.
            return mo.isExisting() ? mo.getAttribute(name, null) : null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The value a label field shows.
     */
    public static String shown(GenLabelField field) {
        for (JLabel label : all(field, JLabel.class)) {
            // Skips the field's caption label, since the first other label holds the value; the
            // result is null when there is none.
            if (label != field.getLabel()) {
                return label.getText();
            }
        }
        return null;
    }

    /**
     * The items the list or combo box of the field offers.
     */
    public static List<Object> items(Container field) {
        JList<?> list = find(field, JList.class);
        // A field holds either a list or a combo box, and the list is looked for first.
        ListModel<?> model = list != null ? list.getModel() : find(field, JComboBox.class).getModel();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < model.getSize(); i++) {
            items.add(model.getElementAt(i));
        }
        return items;
    }

    /**
     * Puts the text in the field's text field and releases a key in it, as typing does.
     */
    public static void type(Container field, String text) {
        JTextField textField = find(field, JTextField.class);
        textField.setText(text);
        // The release goes straight to the field's key listeners, on the calling thread and before
        // this returns, so listeners reacting to key release see the new text without an event
        // queue round trip.
        KeyEvent release = new KeyEvent(textField, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                KeyEvent.VK_UNDEFINED, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : textField.getKeyListeners()) {
            l.keyReleased(release);
        }
    }
}
