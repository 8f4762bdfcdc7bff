/*
 * Shows one SwAllocation MO with its role, user label and the number of entries in its
 * repertoireList and slotList. The constructor names the element after the MO's last RDN and loads
 * the values through refreshData, whose CSException aborts construction. refresh reloads the
 * values and only logs failures. attributesChanged updates single fields from change notifications
 * and fires a view update for each recognised attribute.
 */
package se.elnolia.cello.emas.sm.elements;

import java.util.Properties;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.mgr.EmasViewElementCreator;
import se.elnolia.cello.support.mgr.MOComposite;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

/**
 * View element for a SwAllocation MO.
 */
public class SwAllocationElement extends EmasViewElement {
	private String role = "";
	/**
	 * Only the lengths of repertoireList and slotList are kept, not the MOs themselves.
	 */
	private int numRepertoires;
	private int numSlots;
	private MOProxy swAllocation;
	private String name;
	private String userLabel;

	public SwAllocationElement(MOComposite aMoc, Properties aProperties, EmasViewElementCreator aCreator) throws CSException {
		super(aMoc, aProperties, aCreator);

		swAllocation = aMoc.getMO("SwAllocation");
		name = swAllocation.getLastRDN();

		refreshData();
	}

	public String getName() {
		return name;
	}

	/**
	 * Counts are returned boxed as Integer; unknown keys give null.
	 */
	public Object getAttributeValue(String aName) {
		Object value = null;
		if (aName.equals("ATTR_SWA_ROLE")) {
			value = role;
		}
		else if (aName.equals("ATTR_SWA_NUM_REPERTOIRES")) {
			value = new Integer(numRepertoires);
		}
		else if (aName.equals("ATTR_SWA_NUM_ALLOCATIONS")) {
			value = new Integer(numSlots);
		}
		else if (aName.equals("ATTR_USERLABEL")) {
			value = userLabel;
		}

		return value;
	}

	/**
	 * Gets the data from the model.
	 */
	private void refreshData()
	throws CSException {
		MOProxy[] moList = null;

		role = (String) swAllocation.getAttribute("role", null);
		numRepertoires = ((MOProxy[]) swAllocation.getAttribute("repertoireList", null)).length;
		numSlots = ((MOProxy[]) swAllocation.getAttribute("slotList", null)).length;
		userLabel = (String) swAllocation.getAttribute("userLabel", null);
	}

	public void refresh() {
		try {
			refreshData();
		}
		catch (CSException e) {
			Log.logError("refresh failed", e);
		}
	}

	/**
	 * Each recognised attribute in one notification fires its own update, so a batch changing both
	 * slotList and role fires twice.
	 */
	public void attributesChanged(MOProxy aMO, NameValue[] nameValue) {
		for (int i = 0; i < nameValue.length; ++i) {
			if (nameValue[i].name.equals("slotList")) {
				numSlots = ((MOProxy[]) nameValue[i].value).length;
				fireViewElementUpdated();
			}
			else if (nameValue[i].name.equals("repertoireList")) {
				numRepertoires = ((MOProxy[]) nameValue[i].value).length;
				fireViewElementUpdated();
			}
			else if (nameValue[i].name.equals("role")) {
				role = (String) nameValue[i].value;
				fireViewElementUpdated();
			}
			else if (nameValue[i].name.equals("userLabel")) {
				userLabel = (String) nameValue[i].value;
				fireViewElementUpdated();
			}
		}
	}
}
