/*
 * Builds view elements for the Repertoire MOs listed in a parent's SwAllocation and keeps them in
 * step with that list. createInstances registers each parent under its SwAllocation DN in the
 * inherited parentElements map, subscribes to the SwAllocation once and creates elements for the
 * current list. attributesChanged reacts to repertoireList changes, and updateSwAllocation diffs
 * the parent's children against the new list. Both paths build elements through
 * createRepertoireElement, and dispose removes the subscriptions of every registered parent.
 */
package se.elnolia.cello.emas.sm.elements;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import se.elnolia.cello.support.gui.AbstractViewElement;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;
import se.elnolia.cello.support.mgr.MOComposite;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

/**
 * Creates Software Allocation Repertoire element
 * 
 */
@SuppressWarnings("rawtypes")
public class RepertoireElementCreator extends EmasElementCreator {

    /**
     * The last SwAllocation seen.
     */
    private MOProxy swAllocation = null;

    /**
     * Constructor
     * 
     * @param prop
     */
    public RepertoireElementCreator(Properties prop) {
        super(prop);
    }

    /**
     * Each registered parent must still carry its SwAllocation MO, since the listener is removed
     * through it.
     */
    public void dispose() {
        // Every SwAllocation subscribed to, one for each parent element.
        for (Object parent : parentElements.values())
            ((EmasViewElement) parent).getMO("SwAllocation").removeMOListener(this);
    }

    /**
     * Creates element based on the parent MO.
     * 
     * @param parent
     *            Parent MO.
     * @return MOElement.
     */
    @Override
    public AbstractViewElement[] createInstances(AbstractViewElement parent) {

        MOProxy[] repertoireList = null;
        MOProxy repertoire;

        Vector newElements = new Vector();

        EmasViewElementInterface parentElement = (EmasViewElementInterface) parent;
        EmasViewElementInterface newElement;

        // Overwritten on each call, so the field names the SwAllocation of the most recently
        // expanded parent.
        swAllocation = ((EmasViewElement) parentElement)
                .getMO("SwAllocation");
        String dn = swAllocation.getDN();
        Log.trace("parent LDN=" + swAllocation.getDN());

        // One subscription per SwAllocation DN; for a DN already seen, the first registered parent
        // element stays in the map and the new one is not stored.
        if (parentElements.containsKey(dn)) {
            Log.trace("already subscribed");
        } else {
            // add referenced MO to list of MO which are subscribed
            parentElements.put(dn, parentElement);

            // subscribe for changes in referenced MO (parent)
            swAllocation.addMOListener(this);
            Log.trace("addMOListener to LDN=" + swAllocation.getDN());
        }

        try {
            repertoireList = (MOProxy[]) swAllocation.getAttribute(
                    "repertoireList", null);

        } catch (CSException e) {
            // A failed read yields an empty array, so the parent shows no repertoires.
            Log.logError(this.getClass().getName() + "::createInstances failed",
                    e);
            return (AbstractViewElement[]) newElements
                    .toArray(new AbstractViewElement[0]);
        }
        for (int index = 0; index < repertoireList.length; index++) {
            repertoire = repertoireList[index];
            // Only entries of type Repertoire become elements; other MO types in the list are
            // skipped.
            if (repertoire.getType().equals("Repertoire")) {
                newElement = null;
                try {
                    newElement = createRepertoireElement(repertoire);
                    if (newElement != null) {
                        newElements.add(newElement);
                        // Unlike createRepertoireElement itself, this path registers each element
                        // with addElement; a failing entry is logged and the rest of the list is
                        // still processed.
                        addElement(newElement);
                    }
                } catch (Exception e) {
                    Log.logError("Repertoire Element " + getClassName()
                            + " could not be created", e);
                }
            }
        }
        return (AbstractViewElement[]) newElements
                .toArray(new AbstractViewElement[0]);
    }

    /**
     * Attribute change handling
     * 
     * @param anMO
     *            The changed MO.
     * @param nameValue
     *            The changed MO attributes.
     */
    @Override
    public void attributesChanged(MOProxy anMO, NameValue[] nameValue) {

        // The parent is looked up by the DN of the changed SwAllocation, as registered in
        // createInstances.
        AbstractViewElement swa = (AbstractViewElement) parentElements.get(anMO.getDN());
        MOProxy[] repertoireList = null;

        try {

            for (int i = 0; i < nameValue.length; i++) {
                if (nameValue[i].name
                        .equals("repertoireList")) {
                    // An empty list becomes a fresh empty array, so updateSwAllocation removes
                    // every repertoire child; a value that is null or not an array makes
                    // Array.getLength throw, which the catch logs.
                    if (Array.getLength(nameValue[i].value) > 0) {
                        repertoireList = (MOProxy[]) nameValue[i].value;
                    } else {
                        repertoireList = new MOProxy[0];
                    }

                    updateSwAllocation(swa, repertoireList);
                }
            }
        } catch (Exception e) {
            Log.logError("update failed", e);
        }
    }

    /**
     * Diffs the parent's children against the new list. A child whose Repertoire MO is still
     * listed is kept and struck from the pending list, one no longer listed is removed and
     * deleted, and children without a Repertoire MO are left alone. Whatever remains pending is
     * created and added; for example, children for A and B with a new list B, C keep B, drop A and
     * add C.
     */
    private void updateSwAllocation(AbstractViewElement swa,
            MOProxy[] repertoireList) {

        int i;
        if (repertoireList != null) {
            AbstractViewElement children[] = swa.getChildren();

            Vector repertoires = new Vector(Arrays.asList(repertoireList));

            for (i = 0; i < children.length; i++) {
                if (((EmasViewElement) children[i])
                        .getMO("Repertoire") != null) {
                    // Matching relies on MOProxy equality as used by Vector.contains and
                    // Vector.remove.
                    if (repertoires.contains(((EmasViewElement) children[i])
                            .getMO("Repertoire"))) {
                        repertoires.remove(((EmasViewElement) children[i])
                                .getMO("Repertoire"));
                    } else {
                        swa.removeChild(children[i]);
                        deleteElement((EmasViewElementInterface) children[i]);
                    }
                }
            }

            MOProxy newRepertoires[] = (MOProxy[]) repertoires
                    .toArray(new MOProxy[0]);

            EmasViewElementInterface newElement;
            for (i = 0; i < newRepertoires.length; i++) {
                newElement = createRepertoireElement(newRepertoires[i]);
                // createRepertoireElement returns null on failure, and no child is added for it.
                if (newElement != null) {
                    swa.addChild((AbstractViewElement) newElement);
                    addElement(newElement);
                }
            }
        }
    }

    /**
     * getConstructor is given the exact runtime classes of the MOComposite, the properties and
     * this creator, which matches a constructor such as RepertoireElement's that takes a
     * RepertoireElementCreator; any failure is logged and null is returned.
     */
    private EmasViewElementInterface createRepertoireElement(MOProxy repertoire) {

        EmasViewElementInterface newElement = null;

        MOProxy childElement;
        String key;

        try {
            MOComposite moc = new MOComposite();
            moc.add(repertoire);

            // Add relation
            childElements = new Hashtable();
            childElement = repertoire;
            key = repertoire.getDN();
            childElements.put(key, childElement);

            Object args[] = { moc, getProperties(), this };

            Class elementClass = Class.forName(getClassName());

            Vector argTypes = new Vector();
            for (int i = 0; i < args.length; i++)
                argTypes.add(args[i].getClass());
            Constructor constructor = elementClass
                    .getConstructor((Class[]) argTypes.toArray(new Class[0]));

            newElement = (EmasViewElementInterface) constructor
                    .newInstance(args);

        } catch (Exception e) {
            Log.logError("Repertoire Element " + getClassName()
                    + " could not be created", e);
        }

        return newElement;
    }
}
