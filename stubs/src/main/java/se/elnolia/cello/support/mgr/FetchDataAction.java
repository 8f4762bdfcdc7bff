package se.elnolia.cello.support.mgr;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import se.elnolia.cello.support.gui.AbstractViewElement;

/**
 * Stand-in for the element manager host's "fetch data" menu action: every element from this one
 * down reads its data again from the node.
 */
public class FetchDataAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final EmasViewElementInterface element;

    public FetchDataAction(String actionTag, EmasViewElementInterface element) {
        this.element = element;
        putValue(NAME, element.getProperty(actionTag + ".tag"));
    }

    public void actionPerformed(ActionEvent e) {
        fetch((AbstractViewElement) element);
    }

    /**
     * Reads the element and every element below it again; the main window's Refresh does too.
     */
    public static void fetch(AbstractViewElement top) {
        top.refreshSubtree();
        top.refresh();
        top.fireViewElementUpdated();
    }
}
