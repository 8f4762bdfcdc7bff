/*
 * Builds child view elements for the active and passive slots of the ReliableProgramUniter MO held
 * by a parent element, and rebuilds them when either slot changes. createInstances registers the
 * parent under the uniter's DN in the inherited parentElements map, subscribes once per DN and
 * creates the first children. attributesChanged later uses that DN to find the parent again and
 * replace all its children. Both paths build each slot element through createSlotElement, which
 * constructs the configured element class reflectively.
 */
package se.elnolia.cello.emas.sm.elements;

import java.lang.reflect.Constructor;
import java.util.Properties;
import java.util.Vector;

import se.elnolia.cello.support.gui.AbstractViewElement;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;
import se.elnolia.cello.support.mgr.MOComposite;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

/**
 * Element Creator for displaying emas RPUSlot instances in a Slot container
 * 
 */
@SuppressWarnings("rawtypes")
public class RPUSlotElementCreator extends EmasElementCreator {

    /**
     * Set by each createInstances call to the uniter of the parent being expanded, so it refers
     * only to the most recent parent; attributesChanged works on the MO passed to it instead.
     */
    private MOProxy rpuMO;

    /**
     * Constructor
     */
    public RPUSlotElementCreator(Properties prop) {
        super(prop);
    }

    /**
     * Creates instances based on a parent MO
     * 
     * @param aParent
     *            Parent MO.
     */
    @Override
    public AbstractViewElement[] createInstances(AbstractViewElement aParent) {

        MOProxy slot = null;
        Vector newElements = new Vector();

        EmasViewElementInterface parentElement = (EmasViewElementInterface) aParent;
        EmasViewElementInterface newElement = null;

        // The parent must carry a ReliableProgramUniter MO; its DN is the key under which the
        // parent is registered and later found again in attributesChanged.
        rpuMO = ((EmasViewElement) parentElement)
                .getMO("ReliableProgramUniter");
        String dn = rpuMO.getDN();

        // Registering and subscribing only when the DN is new keeps this creator from being added
        // as a listener more than once per uniter.
        if (parentElements.containsKey(dn)) {
            Log.trace("Parent already registered.");
        } else {
            // add referenced MO to list of MO which are subscribed
            parentElements.put(dn, parentElement);

            // subscribe for changes in referenced MO (parent)
            rpuMO.addMOListener(this);
            Log.trace("addMOListener to LDN=" + dn);
        }

        try {
            // Both slot references are fetched in one request and read back by name through an
            // AttributeBuffer.
            String moAttributes[] = { "admActiveSlot",
                    "admPassiveSlot" };
            Object moValues[] = null;
            moValues = rpuMO.getAttributes(moAttributes, null);
            AttributeBuffer bufferValues = new AttributeBuffer(moAttributes,
                    moValues);

            slot = (MOProxy) bufferValues
                    .getAttribute("admActiveSlot");
            if (slot != null) {
                newElement = createSlotElement(slot);
                if (newElement != null) {
                    newElements.addElement(newElement);
                }
            }

            slot = (MOProxy) bufferValues
                    .getAttribute("admPassiveSlot");
            // The passive slot gets an element only when its reference also carries a DN; the
            // active slot is only checked for null.
            if (slot != null && slot.getDN() != null) {
                newElement = createSlotElement(slot);
                if (newElement != null) {
                    newElements.addElement(newElement);
                }
            }

        } catch (CSException e) {
            // On a failed read the method logs and returns the elements collected before the
            // failure instead of propagating the exception.
            Log.logError(this.getClass().getName() + "::createInstances failed",
                    e);
            return (AbstractViewElement[]) newElements
                    .toArray(new AbstractViewElement[0]);
        }

        return (AbstractViewElement[]) newElements
                .toArray(new AbstractViewElement[0]);
    }

    /**
     * Should be called when referenced MO changes attributes
     * 
     * @param anMO
     *            MO where attributes has changed.
     * @param nameValue
     *            The changed attributes in an array of NameValue objects.
     */
    @Override
    public void attributesChanged(MOProxy anMO, NameValue[] nameValue) {

        EmasViewElementInterface newElement = null;

        boolean updateNeeded = false;

        try {

            // Scans every changed pair; a change to either slot attribute triggers one rebuild,
            // however many slot entries arrive.
            for (int j = 0; j < nameValue.length; j++) {
                if (nameValue[j].name
                        .equals("admActiveSlot")
                        || nameValue[j].name
                                .equals("admPassiveSlot")) {
                    updateNeeded = true;
                }
            }

            if (updateNeeded) {
                // The parent is looked up by the DN registered in createInstances. Every child is
                // removed and deleted, then the slots are re-created from the MO's current values,
                // so the children are replaced wholesale rather than patched.
                AbstractViewElement parentVe = (AbstractViewElement) parentElements.get(anMO.getDN());
                AbstractViewElement children[] = parentVe.getChildren();
                for (int i = 0; i < children.length; i++) {
                    parentVe.removeChild(children[i]);
                    deleteElement((EmasViewElementInterface) children[i]);
                }

                MOProxy slot = (MOProxy) anMO.getAttribute(
                        "admActiveSlot", null);
                if (slot != null) {
                    newElement = createSlotElement(slot);
                    if (newElement != null) {
                        parentVe.addChild((AbstractViewElement) newElement);
                        addElement(newElement);
                    }
                }

                slot = (MOProxy) anMO.getAttribute(
                        "admPassiveSlot", null);
                if (slot != null && slot.getDN() != null) {
                    newElement = createSlotElement(slot);
                    if (newElement != null) {
                        parentVe.addChild((AbstractViewElement) newElement);
                        addElement(newElement);
                    }
                }

            }
        } catch (Exception e) {
            Log.logError("update failed", e);
        }
    }

    /**
     * Wraps the slot in a new MOComposite and builds the configured element class reflectively.
     * getConstructor is given the exact runtime classes of the three arguments, so the class must
     * declare a public constructor taking MOComposite, the runtime class of the properties object
     * and this creator's class. The new element is registered with addElement here; any failure is
     * logged and null is returned.
     */
    private EmasViewElementInterface createSlotElement(MOProxy aSlot) {

        EmasViewElementInterface newElement = null;

        try {
            MOComposite moc = new MOComposite();
            moc.add(aSlot);

            Object args[] = { moc, getProperties(), this };

            Class elementClass = Class.forName(getClassName());

            Vector argTypes = new Vector();
            for (int i = 0; i < args.length; i++) {
                argTypes.add(args[i].getClass());
            }
            Constructor constructor = elementClass
                    .getConstructor((Class[]) argTypes.toArray(new Class[0]));

            newElement = (EmasViewElementInterface) constructor
                    .newInstance(args);
            addElement(newElement);

        } catch (Exception e) {
            Log.logError("Slot Element " + getClassName()
                    + " could not be created", e);
        }

        return newElement;
    }
}
