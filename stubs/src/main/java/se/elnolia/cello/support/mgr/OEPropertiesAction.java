package se.elnolia.cello.support.mgr;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Node;

/**
 * Stand-in for the element manager host's object editor, reduced to one plain read-only window:
 * the attributes of the element's MO with their values as the node holds them now.
 */
public class OEPropertiesAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final EmasViewElementInterface element;

    public OEPropertiesAction(String actionTag, EmasViewElementInterface element) {
        this.element = element;
        putValue(NAME, element.getProperty(actionTag + ".tag"));
    }

    public void actionPerformed(ActionEvent e) {
        MOProxy mo = new MOProxy(element.getDN());
        Object[][] rows;
        try {
            String[] names = mo.getAttributeNames();
            rows = new Object[names.length][];
            for (int i = 0; i < names.length; i++) {
                rows[i] = new Object[] {names[i], Node.format(mo.getAttribute(names[i], null))};
            }
        } catch (CSException ex) {
            rows = new Object[][] {{"", ex.getMessage()}};
        }
        JTable table = new JTable(rows, new Object[] {"Attribute", "Value"});
        table.setEnabled(false);
        JFrame window = new JFrame(mo.getDN());
        window.getContentPane().add(new JScrollPane(table));
        window.setSize(800, 400);
        window.setLocationRelativeTo(EmasGuilibMediator.getReference().getMainWindowReference().getView());
        window.setVisible(true);
    }
}
