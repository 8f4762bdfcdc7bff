package se.elnolia.cello.support.mgr;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import se.elnolia.cello.support.gui.AbstractViewElement;
import se.elnolia.cello.support.proxy.MOProxy;

/**
 * Stand-in for the element manager host's folder creator: one element for each name in its
 * "elements" list below each parent, showing the parent's MOs, whatever MOs exist below.
 */
public class FolderElementCreator extends EmasViewElementCreator {

    public FolderElementCreator(Properties p) {
        super(p);
    }

    public AbstractViewElement[] createInstances(AbstractViewElement parent) {
        Vector result = new Vector();
        String[] names = listProperty("elements");
        for (int i = 0; i < names.length; i++) {
            MOComposite moc = new MOComposite();
            for (Iterator it = ((EmasViewElement) parent).getMOC().iterator(); it.hasNext();) {
                moc.add((MOProxy) it.next());
            }
            EmasViewElement element = createElementNamed(names[i], moc);
            if (element != null) {
                addElement(element);
                result.add(element);
            }
        }
        return (AbstractViewElement[]) result.toArray(new AbstractViewElement[0]);
    }
}
