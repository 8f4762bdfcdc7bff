package se.elnolia.cello.support.mgr;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import se.elnolia.cello.support.gui.AbstractViewElement;
import se.elnolia.cello.support.gui.PropertiesInterface;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

/**
 * Stand-in for the element manager host's generic element creator. Its property list names the
 * elements it makes ("elements"), and for each name E the class (element.E.class), the element
 * property list (element.E.properties), the MO classes (element.E.mos) and the table headings
 * of E's children (element.E.tableHeadings). It makes one element for each MO of those classes
 * below the parent element's MOs (the node's root for the root element), and follows MOs created
 * and deleted there.
 */
public class EmasViewElementCreator implements MOProxy.MOListener {

    /** Parent MO DN to the parent element below which this creator made elements. */
    protected Hashtable parentElements = new Hashtable();
    /** Element DN to element. */
    protected Hashtable childElements = new Hashtable();

    private final Properties creatorProperties;
    private final Vector childCreators = new Vector();
    private PropertiesInterface holder;

    public EmasViewElementCreator(Properties p) {
        creatorProperties = p;
    }

    public AbstractViewElement[] createInstances(AbstractViewElement parent) {
        Vector result = new Vector();
        String[] names = listProperty("elements");
        for (int i = 0; i < names.length; i++) {
            String[] types = listProperty("element." + names[i] + ".mos");
            for (int t = 0; t < types.length; t++) {
                MOProxy[] mos = findMOs(parent, types[t]);
                for (int m = 0; m < mos.length; m++) {
                    EmasViewElement element = createElementNamed(names[i], composite(mos[m]));
                    if (element != null) {
                        addElement(element);
                        result.add(element);
                    }
                }
            }
        }
        return (AbstractViewElement[]) result.toArray(new AbstractViewElement[0]);
    }

    /**
     * Registers the element: it is told of its MOs' changes. Returns false when one of its MOs
     * does not exist.
     */
    public boolean addElement(EmasViewElementInterface element) {
        if (element == null) {
            return false;
        }
        if (element.getDN() != null) {
            childElements.put(element.getDN(), element);
        }
        try {
            for (Iterator it = element.getMOC().iterator(); it.hasNext();) {
                MOProxy mo = (MOProxy) it.next();
                mo.addMOListener(element);
                if (!mo.isExisting()) {
                    deleteElement(element);
                    return false;
                }
            }
        } catch (CSException e) {
            Log.logWarning("Cannot check the MOs of " + element.getDN() + ": " + e);
            return false;
        }
        return true;
    }

    /**
     * Forgets the element; it is no longer told of its MOs' changes. The tree is not changed.
     */
    public void deleteElement(EmasViewElementInterface element) {
        String dn = element.getDN();
        if (dn != null && childElements.get(dn) == element) {
            childElements.remove(dn);
        }
        for (Iterator it = element.getMOC().iterator(); it.hasNext();) {
            ((MOProxy) it.next()).removeMOListener(element);
        }
    }

    /**
     * Stops listening to the parent MOs.
     */
    public void dispose() {
        for (Iterator it = parentElements.keySet().iterator(); it.hasNext();) {
            new MOProxy((String) it.next()).removeMOListener(this);
        }
    }

    public void attributesChanged(MOProxy mo, NameValue[] changedAttributes) {
    }

    /**
     * An MO of one of this creator's classes created below a parent element's MO gets its element
     * (with everything below it).
     */
    public void childCreated(MOProxy mo) {
        AbstractViewElement parent = (AbstractViewElement) parentElements.get(mo.getParent().getDN());
        if (parent == null || childElements.containsKey(mo.getDN())) {
            return;
        }
        String[] names = listProperty("elements");
        for (int i = 0; i < names.length; i++) {
            if (Arrays.asList(listProperty("element." + names[i] + ".mos")).contains(mo.getType())) {
                EmasViewElement element = createElementNamed(names[i], composite(mo));
                if (element != null) {
                    parent.addChild(element);
                    addElement(element);
                    createChildren(element);
                }
            }
        }
    }

    /**
     * The element of a deleted MO leaves the tree.
     */
    public void childDeleted(MOProxy mo) {
        Object element = childElements.get(mo.getDN());
        AbstractViewElement parent = (AbstractViewElement) parentElements.get(mo.getParent().getDN());
        if (element instanceof EmasViewElement && parent != null) {
            parent.removeChild((EmasViewElement) element);
            deleteElement((EmasViewElement) element);
        }
    }

    // ---------------------------------------------------------------- host

    /**
     * Gives the creator the view's property lists, where it finds its elements' lists.
     */
    public void setPropertiesHolder(PropertiesInterface holder) {
        this.holder = holder;
    }

    /**
     * Adds a creator of the children of this creator's elements.
     */
    public void addChildCreator(EmasViewElementCreator creator) {
        childCreators.add(creator);
    }

    /**
     * Builds everything below an element this creator made: the elements of each child creator,
     * in order, and theirs below them. A leaf gets no children.
     */
    public void createChildren(AbstractViewElement element) {
        if (((EmasViewElement) element).isLeaf()) {
            return;
        }
        for (Iterator it = childCreators.iterator(); it.hasNext();) {
            EmasViewElementCreator creator = (EmasViewElementCreator) it.next();
            AbstractViewElement[] children = creator.createInstances(element);
            for (int i = 0; i < children.length; i++) {
                element.addChild(children[i]);
                creator.createChildren(children[i]);
            }
        }
    }

    /**
     * Makes the element named in this creator's list, by its class's (MOComposite, Properties,
     * EmasViewElementCreator) constructor, and gives it its children's table headings; null (logged)
     * when that fails.
     */
    protected EmasViewElement createElementNamed(String name, MOComposite moc) {
        String key = "element." + name;
        try {
            Properties props = holder.getProperties(creatorProperties.getProperty(key + ".properties"));
            EmasViewElement element = (EmasViewElement) Class.forName(creatorProperties.getProperty(key + ".class"))
                    .getConstructor(MOComposite.class, Properties.class, EmasViewElementCreator.class)
                    .newInstance(moc, props, this);
            element.setTableHeadings(listProperty(key + ".tableHeadings"));
            return element;
        } catch (Throwable t) {
            Log.logError("Element " + name + " of " + moc.getFirstMO() + " could not be created",
                    t instanceof InvocationTargetException ? t.getCause() : t);
            return null;
        }
    }

    /**
     * The comma-separated items of this creator's property.
     */
    protected String[] listProperty(String key) {
        String value = creatorProperties.getProperty(key, "").trim();
        return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
    }

    /**
     * The MOs of that class below the parent element's MOs, whose children this creator now
     * follows; for no parent, the node's root when it is of that class.
     */
    private MOProxy[] findMOs(AbstractViewElement parent, String type) {
        Vector found = new Vector();
        try {
            if (parent == null) {
                MOProxy root = MOProxy.getRoot();
                if (type.equals(root.getType())) {
                    found.add(root);
                }
            } else {
                for (Iterator it = ((EmasViewElement) parent).getMOC().iterator(); it.hasNext();) {
                    MOProxy mo = (MOProxy) it.next();
                    mo.addMOListener(this);
                    parentElements.put(mo.getDN(), parent);
                    found.addAll(Arrays.asList(mo.getChildren(1, type, "")));
                }
            }
        } catch (CSException e) {
            Log.logError("Cannot find the " + type + " MOs", e);
        }
        return (MOProxy[]) found.toArray(new MOProxy[0]);
    }

    private static MOComposite composite(MOProxy mo) {
        MOComposite moc = new MOComposite();
        moc.add(mo);
        return moc;
    }
}
