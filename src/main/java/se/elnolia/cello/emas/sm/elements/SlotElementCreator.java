/*
 * Builds Slot view elements under SwAllocation parent elements and keeps them in step with the
 * SwAllocation's slotList attribute. createInstances subscribes this creator as an MO listener on
 * each parent's SwAllocation once, recording the parent in parentElements under that
 * SwAllocation's DN. It then builds one element per Slot in the list. When slotList changes,
 * attributesChanged looks up the parent by the changed MO's DN, and updateSwAllocation removes
 * children whose Slot left the list and adds elements for new Slots. Elements are made
 * reflectively from the configured class name, and dispose unsubscribes from every recorded
 * SwAllocation.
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
 * SlotElementCreator class implements Element creator for Slot Switch Manager
 * GUI.
 *
 */
public class SlotElementCreator extends EmasElementCreator {
	/**
	 * Holds the SwAllocation of the most recent createInstances call.
	 */
	private MOProxy m_swAllocation = null;
	/**
	 * Reset on each element creation to map the new slot's DN to its MO.
	 */
	private Hashtable childElements;

	public SlotElementCreator(Properties p) {
		super(p);
	}

	@Override
	public void dispose() {
		// Every SwAllocation subscribed to, one for each parent element.
		for (Object parent : parentElements.values()) {
			((EmasViewElement) parent).getMO("SwAllocation").removeMOListener(this);
		}
	}

	@Override
	public AbstractViewElement[] createInstances(AbstractViewElement parent) {
		MOProxy[] slotList = null;
		Vector<AbstractViewElement> newElements = new Vector<AbstractViewElement>();

		EmasViewElementInterface parentElement = (EmasViewElementInterface) parent;

		// Subscribe for parent element (SwAllocation) changes.
		m_swAllocation = ((EmasViewElement) parentElement).getMO("SwAllocation");
		// The DN keys parentElements, so a parent whose SwAllocation is already recorded is not
		// added as a listener a second time.
		String dn = m_swAllocation.getDN();
		Log.trace("parent LDN=" + m_swAllocation.getDN());

		if (parentElements.containsKey(dn)) {
			Log.trace("already subscribed");
		}
		else {
			parentElements.put(dn, parentElement);
			m_swAllocation.addMOListener(this);
			Log.trace("addMOListener to LDN=" + m_swAllocation.getDN());
		}

		// Get the slots.
		try {
			// The list may hold MOs of other types; only those typed "Slot" get an element below.
			slotList = (MOProxy[]) m_swAllocation.getAttribute("slotList", null);
		}
		catch (CSException e) {
			Log.logError(getClass().getName() + "::createInstances failed", e);
			// On a read failure no elements are returned, but the subscription made above stays in
			// place.
			return newElements.toArray(new AbstractViewElement[0]);
		}

		for (int i = 0; i < slotList.length; ++i) {
			EmasViewElementInterface newElement = null;

			if (slotList[i].getType().equals("Slot")) {
				try {
					newElement = createSlotElement(slotList[i]);
					if (newElement != null) {
						newElements.add((AbstractViewElement) newElement);
						// Each element is both returned and passed to addElement; a failure for
						// one slot is logged and the remaining slots are still built.
						addElement(newElement);
					}
				}
				catch (Exception e) {
					Log.logError("Slot Element " + getClassName() + " could not be created", e);
				}
			}
		}

		return newElements.toArray(new AbstractViewElement[0]);
	}

	public void attributesChanged(MOProxy anMO, NameValue[] nameValue) {
		try {
			for (int i = 0; i < nameValue.length; i++) {
				if (nameValue[i].name.equals("slotList")) {
					// createInstances recorded the parent under this SwAllocation's DN.
					AbstractViewElement swa = (AbstractViewElement) parentElements.get(anMO.getDN());
					MOProxy[] slotList = null;
					// The value is typed Object, so its length is read through Array.getLength; an
					// empty array is replaced by a new MOProxy[0] instead of being cast.
					if (Array.getLength(nameValue[i].value) > 0) {
						slotList = (MOProxy[]) nameValue[i].value;
					}
					else {
						slotList = new MOProxy[0];
					}

					updateSwAllocation(swa, slotList);
				}
			}
		}
		catch (Exception e) {
			// Any exception, including a failed cast, is logged and that update is dropped.
			Log.logError("update failed", e);
		}
	}

	private void updateSwAllocation(AbstractViewElement swa, MOProxy[] slotList) {
		if (slotList == null) {
			return;
		}

		// The parent element and its model are both locked while the child list is compared and
		// edited; other code taking both locks should take them in this order.
		synchronized (swa) {
			synchronized (swa.getModel()) {
				AbstractViewElement[] children = swa.getChildren();
				// A working copy of the new list: each MO already shown is crossed off, and what
				// remains needs a new element. For list {S1, S2, S3} and children for S1 and S4,
				// S4's element is removed, S1 is crossed off, and elements are made for S2 and S3.
				Vector slots = new Vector(Arrays.asList(slotList));

				for (int i = 0; i < children.length; ++i) {
					EmasViewElement child = (EmasViewElement) children[i];
					if (child.getMO("Slot") != null) {
						if (slots.contains(child.getMO("Slot"))) {
							slots.remove(child.getMO("Slot"));
						}
						else {
							swa.removeChild(child);
							deleteElement(child);
						}
					}
					else {
						if (slots.contains(child.getMO("Fan"))) {
							slots.remove(child.getMO("Fan"));
						}
					}
				}

				MOProxy[] newSlots = (MOProxy[]) slots.toArray(new MOProxy[0]);
				for (int i = 0; i < newSlots.length; ++i) {
					MOProxy slot = newSlots[i];
					// Only Slot-typed leftovers get an element; other leftover types are ignored.
					if (slot.getType().equals("Slot")) {
						EmasViewElementInterface newElement = createSlotElement(slot);
						if (newElement != null) {
							swa.addChild((AbstractViewElement) newElement);
							addElement(newElement);
						}
					}
				}
			}
		}
	}

	/**
	 * Wraps the slot in a one-MO composite and calls the configured class's public constructor
	 * whose parameters are exactly the runtime classes of (composite, properties, this creator).
	 * Returns null after logging if the class, constructor or construction fails.
	 */
	private EmasViewElementInterface createSlotElement(MOProxy slot) {
		EmasViewElementInterface newElement = null;
		try {
			MOComposite moc = new MOComposite();
			moc.add(slot);

			childElements = new Hashtable();

			MOProxy childElement = slot;
			String key = slot.getDN();
			childElements.put(key, childElement);

			Object args[] = { moc, getProperties(), this };

			Class c = Class.forName(getClassName());
			Vector v = new Vector();
			for (int i = 0; i < args.length; i++)
				v.add(args[i].getClass());
			Constructor constructor = c.getConstructor((Class[]) v.toArray(new Class[0]));
			newElement = (EmasViewElementInterface) constructor.newInstance(args);
		}
		catch (Exception e) {
			Log.logError("Slot Element " + getClassName() + " could not be created", e);
		}

		return newElement;
	}
}
