/*
 * Builds view elements for the MOs in a SwAllocation's slotList, choosing each element's
 * properties by MO type from a table loaded at construction. createSlotElements reads the
 * "elements" property into moProperties, which maps MO type names to loaded property sets; types
 * absent from it get no element. createInstances subscribes to each parent's SwAllocation once and
 * builds elements for the current list. attributesChanged and updateSwAllocation reconcile the
 * children with a changed slotList, and dispose unsubscribes.
 */
package se.elnolia.cello.emas.sm.elements;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import se.elnolia.cello.emas.sm.ManagerPropertiesHolder;
import se.elnolia.cello.support.gui.AbstractViewElement;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;
import se.elnolia.cello.support.mgr.MOComposite;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

/**
 * Element creator for the MOs allocated in a SwAllocation.
 */
public class SwAllocationSlotsElementCreator extends EmasElementCreator {
	/**
	 * SwAllocation of the most recent createInstances call.
	 */
	private MOProxy swAllocation = null;
	private Hashtable childElements;
	private Properties properties;
	/**
	 * Maps an MO type name to the Properties given to elements of that type; it is filled once by
	 * the constructor, and several types can share one Properties object.
	 */
	private Hashtable moProperties = new Hashtable();

	public SwAllocationSlotsElementCreator(Properties p) {
		super(p);
		// Without this step moProperties stays empty and no element is ever created.
		createSlotElements(p);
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
		MOProxy[] swAllocationSlotList = null;
		Vector<AbstractViewElement> newElements = new Vector<AbstractViewElement>();

		EmasViewElementInterface parentElement = (EmasViewElementInterface) parent;

		// Subscribe for parent element (SwAllocation) changes.
		swAllocation = ((EmasViewElement) parentElement).getMO("SwAllocation");
		// The DN keys parentElements, so a parent whose SwAllocation is already recorded is not
		// added as a listener a second time.
		String dn = swAllocation.getDN();
		Log.trace("parent LDN=" + swAllocation.getDN());

		if (parentElements.containsKey(dn)) {
			Log.trace("already subscribed");
		}
		else {
			parentElements.put(dn, parentElement);
			swAllocation.addMOListener(this);
			Log.trace("addMOListener to LDN=" + swAllocation.getDN());
		}

		// Get the slots.
		try {
			swAllocationSlotList = (MOProxy[]) swAllocation.getAttribute("slotList", null);
		}
		catch (CSException e) {
			Log.logError(getClass().getName() + "::createInstances failed", e);
			// On a read failure no elements are returned, but the subscription made above stays in
			// place.
			return newElements.toArray(new AbstractViewElement[0]);
		}

		for (int i = 0; i < swAllocationSlotList.length; ++i) {
			EmasViewElementInterface newElement = null;
			try {
				// Only the MO types this creator has properties for (WebServer, Jvm) get an element.
				newElement = createSwAllocationSlotsElement(swAllocationSlotList[i]);
				if (newElement != null) {
					newElements.add((AbstractViewElement) newElement);
					addElement(newElement);
				}
			}
			catch (Exception e) {
				Log.logError("SwAllocationSlots Element " + getClassName() + " could not be created", e);
			}
		}

		return newElements.toArray(new AbstractViewElement[0]);
	}

	public void attributesChanged(MOProxy anMO, NameValue[] nameValue) {
		try {
			for (int i = 0; i < nameValue.length; i++) {
				if (nameValue[i].name.equals("slotList")) {
					AbstractViewElement swa = (AbstractViewElement) parentElements.get(anMO.getDN());
					MOProxy[] swAllocationSlotList = null;
					// The value is typed Object, so its length is read through Array.getLength; an
					// empty array becomes a new MOProxy[0] without a cast.
					if (Array.getLength(nameValue[i].value) > 0) {
						swAllocationSlotList = (MOProxy[]) nameValue[i].value;
					}
					else {
						swAllocationSlotList = new MOProxy[0];
					}

					updateSwAllocation(swa, swAllocationSlotList);
				}
			}
		}
		catch (Exception e) {
			Log.logError("update failed", e);
		}
	}

	private void updateSwAllocation(AbstractViewElement swa, MOProxy[] swAllocationSlotList) {
		if (swAllocationSlotList == null) {
			return;
		}

		// The parent element and its model are both locked while the child list is compared and
		// edited; other code taking both locks should take them in this order.
		synchronized (swa) {
			synchronized (swa.getModel()) {
				AbstractViewElement[] children = swa.getChildren();
				// A working copy of the new list: each MO already shown is crossed off, and every
				// leftover is then tried for a new element. For list {W, J} and children for W and
				// X, X's element is removed unless X is a Repertoire, and an element is tried for
				// J.
				Vector swAllocationSlots = new Vector(Arrays.asList(swAllocationSlotList));

				for (int i = 0; i < children.length; ++i) {
					EmasViewElement child = (EmasViewElement) children[i];
					// Unlike the Slot creator, children are matched by their last MO, whatever its
					// type.
					if (child.getLastMO() != null) {
						if (swAllocationSlots.contains(child.getLastMO())) {
							swAllocationSlots.remove(child.getLastMO());
						} else {
							// Repertoire children are kept; they are not part of the slot list.
							if (!"Repertoire".equals(child.getLastMO().getType())) {
								swa.removeChild(child);
								deleteElement(child);
							}	
						}
					}
				}

				// Each leftover is tried; types without properties return null and are skipped.
				MOProxy[] newSwAllocationSlots = (MOProxy[]) swAllocationSlots.toArray(new MOProxy[0]);
				for (int i = 0; i < newSwAllocationSlots.length; ++i) {
					MOProxy swAllocationSlot = newSwAllocationSlots[i];
					EmasViewElementInterface newElement = createSwAllocationSlotsElement(swAllocationSlot);
					if (newElement != null) {
						swa.addChild((AbstractViewElement) newElement);
						addElement(newElement);
					}
				}
			}
		}
	}

	/**
	 * Wraps the MO in a one-MO composite and builds the configured class with the properties
	 * chosen for its type; returns null after logging if reflection or construction fails.
	 */
	private EmasViewElementInterface createSwAllocationSlotsElement(MOProxy swAllocationSlot) {
		EmasViewElementInterface newElement = null;
		try {
			MOComposite moc = new MOComposite();
			moc.add(swAllocationSlot);

			childElements = new Hashtable();

			MOProxy childElement = swAllocationSlot;
			String key = swAllocationSlot.getDN();
			childElements.put(key, childElement);

			// Properties are chosen by MO type; a type not listed in any ".mos" entry gets no element.
			Properties p = (Properties) moProperties.get(swAllocationSlot.getType());
			if (p == null) {
				return null;
			}

			Object args[] = { moc, p, this };

			Class c = Class.forName(getClassName());
			Vector v = new Vector();
			for (int i = 0; i < args.length; i++)
				v.add(args[i].getClass());
			// The lookup uses the runtime classes of the arguments, so the element class needs a
			// public constructor taking exactly MOComposite, Properties and this creator's runtime
			// class.
			Constructor constructor = c.getConstructor((Class[]) v.toArray(new Class[0]));
			newElement = (EmasViewElementInterface) constructor.newInstance(args);
		}
		catch (Exception e) {
			Log.logError("SwAllocationSlots Element " + getClassName() + " could not be created", e);
		}

		return newElement;
	}

	private void createSlotElements(Properties properties) {
		// "elements" is a comma-separated list of tags; each tag T reads "element.T.properties" (a
		// path ManagerPropertiesHolder holds a list under) and "element.T.mos" (comma-separated MO types).
		String elements = properties.getProperty("elements");
		// A missing, empty or literal "null" value leaves the table empty.
		if (elements == null || elements.equals("") || elements.equalsIgnoreCase("null") ) {
			return ;
		}
		StringTokenizer st = new StringTokenizer(elements, ",");
		while (st.hasMoreTokens()) {
			String tag = st.nextToken();
			String key = "element." + tag;

			// For example elements=web with element.web.mos=WebServer,Jvm maps both WebServer and
			// Jvm to the one set loaded from element.web.properties.
			String propFileName = properties.getProperty(key + ".properties");
			Properties pp = new Properties();
			try {
				// If loading fails, the error is logged and the empty set is still mapped to the
				// listed types, so those types get elements with no properties.
				pp.putAll(new ManagerPropertiesHolder().getProperties(propFileName));
			}
			catch (Exception e) {
				Log.logError("Cannot load properties from " + propFileName, e);
			}
			String mos = properties.getProperty(key + ".mos");
			if (mos != null) {
				StringTokenizer st2 = new StringTokenizer(mos, ",");
				while (st2.hasMoreTokens()) {
					// Tokens are used as given, without trimming; a type listed under two tags
					// keeps the later tag's properties.
					moProperties.put(st2.nextToken(), pp);
				}
			}
		}
	}
}
