package se.elnolia.cello.support.gui.gengui;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Stand-in for the element manager host's gengui list: a translated label and a JList of strings shown
 * as they are. The JList stays the same for the widget's life; each settled change of its selection is
 * reported to the action listener.
 */
public class GenList extends GenField {

    private static final long serialVersionUID = 1L;

    private final DefaultListModel<String> model = new DefaultListModel<>();

    private final JList<String> list;

    public GenList(String labelKey, String[] items) {
        this(null, labelKey, items);
    }

    /**
     * @param labelKey label key, "" for no label
     */
    public GenList(String bundleName, String labelKey, String[] items) {
        this(bundleName, labelKey, items, true);
    }

    /**
     * @param flag accepted for the host's signature; its meaning is not known and it changes nothing
     */
    @SuppressWarnings("unchecked")
    public GenList(String bundleName, String labelKey, String[] items, boolean flag) {
        super(bundleName, labelKey, new JList<String>());
        list = (JList<String>) input;
        list.setModel(model);
        addItems(items);
        list.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                fireChanged();
            }
        });
    }

    @Override
    boolean grows() {
        return true;
    }

    /**
     * Appends the items.
     */
    public void addItems(String[] items) {
        for (String item : items) {
            model.addElement(item);
        }
    }

    public void removeAllItems() {
        model.clear();
    }

    /**
     * The JList itself.
     */
    public JComponent getFieldComponent() {
        return list;
    }

    /**
     * Shows the list in a scroll pane, {@code rows} rows high and {@code width} pixels wide.
     */
    public void setScrollable(int rows, int width) {
        list.setVisibleRowCount(rows);
        JScrollPane scrollPane = new JScrollPane(list);
        scrollPane.setPreferredSize(new Dimension(width, scrollPane.getPreferredSize().height));
        setShown(scrollPane);
    }
}
