package se.elnolia.cello.support.gui;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Stand-in for the element manager host's tree element of a manager view. It keeps its children
 * (changed from any thread) and mirrors them into the view's Swing tree model on the event thread,
 * translates texts with the view's language bundle, and shows the view's dialogs.
 */
public abstract class AbstractViewElement {

    private static String bundleName;

    private final Vector children = new Vector();
    private final DefaultMutableTreeNode node = new DefaultMutableTreeNode(this);
    /** The shown view's tree model; null while the element is not shown. */
    private volatile DefaultTreeModel model;

    public abstract String getName();

    public abstract Icon getIcon();

    /**
     * The actions of the element's menu; the host asks for them each time it builds the menu.
     */
    public abstract Action[] getActions();

    /**
     * The value the element shows in its parent's table column with that key.
     */
    public abstract Object getAttributeValue(String key);

    /**
     * Reads the element's data again from the node.
     */
    public abstract void refresh();

    public AbstractViewElement[] getChildren() {
        synchronized (children) {
            return (AbstractViewElement[]) children.toArray(new AbstractViewElement[0]);
        }
    }

    public int getChildCount() {
        return children.size();
    }

    /**
     * The shown view's tree model, which callers use as a lock while they change children.
     */
    public Object getModel() {
        DefaultTreeModel m = model;
        return m != null ? m : node;
    }

    public void addChild(AbstractViewElement child) {
        add(child, false);
    }

    public void removeChild(AbstractViewElement child) {
        remove(child, false);
    }

    /**
     * Adds the child and returns when the shown tree has it.
     */
    public void addChildAndWaitForGUIToBeUpdated(AbstractViewElement child) {
        add(child, true);
    }

    /**
     * Removes the child and returns when the shown tree no longer has it.
     */
    public void removeChildAndWaitForGUIToBeUpdated(AbstractViewElement child) {
        remove(child, true);
    }

    /**
     * Reads the data of every element below this one again and shows it.
     */
    public void refreshSubtree() {
        AbstractViewElement[] kids = getChildren();
        for (int i = 0; i < kids.length; i++) {
            kids[i].refresh();
            kids[i].refreshSubtree();
        }
        fireViewElementUpdated();
    }

    /**
     * Shows the element's changed data (name, icon, its row in the parent's table).
     */
    public void fireViewElementUpdated() {
        final DefaultTreeModel m = model;
        if (m != null) {
            onEdt(() -> {
                if (node.getRoot() == m.getRoot()) {
                    m.nodeChanged(node);
                }
            }, false);
        }
    }

    public void fireElementChanged() {
        fireViewElementUpdated();
    }

    public String translate(String key) {
        return text(key, null);
    }

    /**
     * Shows an option dialog with translated texts and returns the index of the chosen option.
     */
    public int showOptionDialog(String msgKey, Object[] msgArgs, String titleKey, Object[] titleArgs,
            int optionType, int messageType, String iconName, Object[] options, Object initialValue) {
        return EmasGuilibMediator.getReference().getMainWindowReference().showOptionDialog(msgKey, msgArgs,
                titleKey, titleArgs, optionType, messageType, iconName, options, initialValue);
    }

    public void reportException(Exception e, String msgKey, Object[] msgArgs) {
        EmasGuilibMediator.getReference().getMainWindowReference().reportException(e, msgKey, msgArgs);
    }

    // ---------------------------------------------------------------- host

    DefaultMutableTreeNode getTreeNode() {
        return node;
    }

    /**
     * Shows the element and everything below it in that model, or nothing when it is null.
     */
    void setModel(DefaultTreeModel m) {
        model = m;
        AbstractViewElement[] kids = getChildren();
        for (int i = 0; i < kids.length; i++) {
            kids[i].setModel(m);
        }
    }

    private void add(final AbstractViewElement child, boolean wait) {
        final DefaultTreeModel m = model;
        synchronized (children) {
            children.add(child);
            child.setModel(m);
            if (m == null) {
                node.add(child.node);
                return;
            }
        }
        onEdt(() -> {
            node.add(child.node);
            if (node.getRoot() == m.getRoot()) {
                m.nodesWereInserted(node, new int[] {node.getChildCount() - 1});
            }
        }, wait);
    }

    private void remove(final AbstractViewElement child, boolean wait) {
        final DefaultTreeModel m = model;
        synchronized (children) {
            children.remove(child);
            child.setModel(null);
            if (m == null) {
                if (child.node.getParent() == node) {
                    node.remove(child.node);
                }
                return;
            }
        }
        onEdt(() -> {
            int index = node.getIndex(child.node);
            if (index >= 0) {
                node.remove(index);
                if (node.getRoot() == m.getRoot()) {
                    m.nodesWereRemoved(node, new int[] {index}, new Object[] {child.node});
                }
            }
        }, wait);
    }

    static void setLanguageBundle(String baseName) {
        bundleName = baseName;
    }

    /**
     * The key's text in the view's language bundle (the key itself when the bundle lacks it),
     * formatted with the arguments when there are any.
     */
    static String text(String key, Object[] args) {
        return GenGui.text(bundleName, key, args);
    }

    /**
     * Runs the task on the event thread, at once when called there; waits for it when asked to.
     * The host's windows and applications run their Swing work through it too.
     */
    public static void onEdt(Runnable task, boolean wait) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else if (!wait) {
            SwingUtilities.invokeLater(task);
        } else {
            try {
                SwingUtilities.invokeAndWait(task);
            } catch (InterruptedException | InvocationTargetException e) {
                Log.logError("A task on the event thread failed", e);
            }
        }
    }
}
