/*
 * Builds Fan elements under parent elements and keeps them in step with each parent's SwAllocation
 * slot list. Each parent is stored in parentElements by the DN of its SwAllocation, and this
 * creator listens to each distinct SwAllocation once. createInstances builds elements for the
 * Fan-type slot list entries. A later slotList change is reconciled by updateSwAllocation, which
 * removes fans that are no longer listed and adds new ones. Elements are made by reflection from
 * the configured class name.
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

public class FanElementCreator extends EmasElementCreator {

	/**
	 * Holds the SwAllocation of the parent passed to the most recent createInstances call; each
	 * call overwrites it.
	 */
	private MOProxy swAllocation = null;

	private Hashtable fanChildElements;
	
	
	public FanElementCreator(Properties p) {
		super(p);
	}

	/**
	 * Unsubscribes from the SwAllocation of every registered parent.
	 */
	public void dispose() {
		// Every SwAllocation subscribed to, one for each parent element.
		for (Object parent : parentElements.values()) {
			((EmasViewElement) parent).getMO("SwAllocation").removeMOListener(this);
		}
	}

	/**
	 * A parent whose SwAllocation DN is already registered gets no second listener, but its Fan
	 * elements are still created again. A failed slotList read is logged and gives an empty array.
	 */
	public AbstractViewElement[] createInstances(AbstractViewElement parent) {
		int index;
		MOProxy[] fanList = null;
		Vector newElements = new Vector();

		EmasViewElementInterface parentElement = (EmasViewElementInterface) parent;
		// subscribe to swAllocation
		swAllocation = ((EmasViewElement) parentElement).getMO("SwAllocation");
		String dn = swAllocation.getDN();
		Log.trace("parent LDN=" + swAllocation.getDN());
		if (parentElements.containsKey(dn)) {
			Log.trace("already subscribed");
		} else {
			parentElements.put(dn, parentElement);
			swAllocation.addMOListener(this);
			Log.trace("addMOListener to LDN=" + swAllocation.getDN());
		}

		try {
			fanList = (MOProxy[]) swAllocation.getAttribute("slotList", null);
		} catch (CSException e) {
			Log.logError(getClass().getName() + "::createInstances failed", e);
			return (AbstractViewElement[]) newElements
					.toArray(new AbstractViewElement[0]);
		}

		for (index = 0; index < fanList.length; index++) {
			if (fanList[index].getType().equals("Fan")) {
				EmasViewElementInterface newElement = null;
				try {
					newElement = createFanElement(fanList[index]);
					if (newElement != null) {
						newElements.add(newElement);
						addElement(newElement);
					}
				} catch (Exception e) {
					Log.logError("Fan Element " + getClassName()
							+ " could not be created", e);
				}
			}
		}
		return (AbstractViewElement[]) newElements
				.toArray(new AbstractViewElement[0]);
	}

	/**
	 * Finds the parent by the notifying MO's DN. A null slotList value makes Array.getLength
	 * throw, which is logged by the catch.
	 */
	public void attributesChanged(MOProxy anMO, NameValue[] nameValue) {
		AbstractViewElement swa = (AbstractViewElement) parentElements.get(anMO
				.getDN());
		MOProxy[] fanList = null;
		try {
			for (int i = 0; i < nameValue.length; i++) {
				if (nameValue[i].name.equals("slotList")) {

					int aLength = Array.getLength(nameValue[i].value);
					if (aLength > 0) {
						fanList = (MOProxy[]) nameValue[i].value;
					} else {
						fanList = new MOProxy[0];
					}

					updateSwAllocation(swa, fanList);
				}
			}
		} catch (Exception e) {
			Log.logError("update failed", e);
		}

	}

	/**
	 * Works on a copy of the slot list while holding the parent's lock and its model's lock.
	 * Children with a listed Fan are kept; children whose Fan is no longer listed are removed from
	 * the tree and deleted. Children showing a Slot take that entry off the list. For example,
	 * with children Fan1 and Fan2 and a list of Fan2 and Fan3, Fan1 is removed, Fan2 is kept and
	 * Fan3 is created.
	 */
	private void updateSwAllocation(AbstractViewElement swa, MOProxy[] fanList) {
		if (fanList != null) {
			AbstractViewElement[] children;
			synchronized (swa) {
				synchronized (swa.getModel()) {
					children = swa.getChildren();
					// delete from this Vector those that we already have
					Vector fans = new Vector(Arrays.asList(fanList));

					for (int i = 0; i < children.length; i++) {
						EmasViewElement child = (EmasViewElement) children[i];

						// if child is a Fan, remove from the Vector
						if (child.getMO("Fan") != null) {
							// remove created fans from tree (needed for
							// remove/insert (modify))
							if (fans.contains(child.getMO("Fan"))) {
								// everything is fine with this element
								fans.remove(child.getMO("Fan"));
							} else {
								// this element was removed
								swa.removeChild(child);
								deleteElement(child);
							}
						} else {
							// slot already shown, nothing to create for it
							if (fans.contains(child.getMO("Slot")))
								fans.remove(child.getMO("Slot"));
						}
					}

					// what remains is new, so we should create EmasViewElements
					MOProxy[] newFans = (MOProxy[]) fans.toArray(new MOProxy[0]);
					for (int i = 0; i < newFans.length; i++) {
						MOProxy fan = newFans[i];
						// Leftover entries that are not of type Fan get no element.
						if (fan.getType().equals("Fan")) {
							EmasViewElementInterface newElement = createFanElement(fan);
							swa
								.addChild((AbstractViewElement) newElement);
							addElement(newElement);
						}
					}
				}
			}
		}
	}

	/**
	 * The constructor is looked up by the exact runtime classes of the MOComposite, the properties
	 * and this creator. Passing this creator therefore selects FanElement's FanElementCreator
	 * constructor. Failures are logged and null is returned.
	 */
	private EmasViewElementInterface createFanElement(MOProxy fan) {
		EmasViewElementInterface newElement = null;
		try {
			// Create the FanElement from the fan MO
			MOComposite moc = new MOComposite();
			moc.add(fan);
			
			fanChildElements = new Hashtable();
            MOProxy childElement = fan;
            String key = fan.getDN();
            fanChildElements.put(key, childElement);

			// Create the fan
			Object[] args = { moc, getProperties(), this };
			Class c = Class.forName(getClassName());
			Vector v = new Vector();

			for (int i = 0; i < args.length; i++) {
				v.add(args[i].getClass());
			}
			Constructor constructor = c.getConstructor((Class[]) v
					.toArray(new Class[0]));
			newElement = (EmasViewElementInterface) constructor
					.newInstance(args);
		} catch (Exception e) {
			Log.logError("Fan Element " + getClassName()
					+ " could not be created", e);
		}
		return newElement;
	}
}
