package se.elnolia.cello.support.gui.gengui;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Stand-in for the element manager host's gengui tabbed pane: built by {@link GenGui#addGenTabbedPane}
 * with one tab per key, titled with the translated key; the content is given per key.
 */
public class GenTabbedPane extends JTabbedPane {

    private static final long serialVersionUID = 1L;

    private final List<String> tabKeys;

    GenTabbedPane(String bundleName, String[] tabKeys) {
        this.tabKeys = Arrays.asList(tabKeys.clone());
        for (String key : tabKeys) {
            addTab(GenGui.text(GenGui.bundleOrCurrent(bundleName), key), new JPanel());
        }
    }

    /**
     * Makes the component the content of the tab built for the key.
     *
     * @throws TabNotDefinedException when the pane has no tab for the key
     */
    public void addComponent(String tabKey, Component component) throws TabNotDefinedException {
        int index = tabKeys.indexOf(tabKey);
        if (index < 0) {
            throw new TabNotDefinedException("No tab for " + tabKey);
        }
        setComponentAt(index, component);
    }
}
