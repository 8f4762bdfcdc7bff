package se.elnolia.cello.support.mgr;

import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.support.proxy.MOProxy;

/**
 * Stand-in for the element manager host's list of the MOs one view element shows, in order.
 */
public class MOComposite {

    private final Vector mos = new Vector();

    public void add(MOProxy mo) {
        mos.add(mo);
    }

    /**
     * The first MO of that class, or null.
     */
    public MOProxy getMO(String moType) {
        for (Object mo : mos) {
            if (moType.equals(((MOProxy) mo).getType())) {
                return (MOProxy) mo;
            }
        }
        return null;
    }

    public MOProxy getFirstMO() {
        return mos.isEmpty() ? null : (MOProxy) mos.firstElement();
    }

    public MOProxy getLastMO() {
        return mos.isEmpty() ? null : (MOProxy) mos.lastElement();
    }

    public Iterator iterator() {
        return mos.iterator();
    }
}
