/*
 * Shows one MO allocated in a SwAllocation, named through SlotNameFactory and showing its type and
 * user label. The constructor takes the composite's first MO, registers this element as its
 * listener and loads the name and label, so a read failure aborts construction with a CSException.
 * Later userLabel changes arrive through attributesChanged, which updates the label and fires a
 * view update.
 */
package se.elnolia.cello.emas.sm.elements;

import java.util.Properties;

import se.elnolia.cello.emas.sm.services.SlotNameFactory;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.mgr.MOComposite;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

/**
 * View element for an MO allocated in a SwAllocation.
 */
public class SwAllocationSlotsElement extends EmasViewElement {
	private MOProxy swAllocationSlot;
	private String swAllocationSlotName;
	private String userLabel;
	public static final String USERLABEL_NAME = "userLabel";

	public SwAllocationSlotsElement(MOComposite aMoc, Properties aProperties, SwAllocationSlotsElementCreator aCreator)
			throws CSException {
		super(aMoc, aProperties, aCreator);

		swAllocationSlot = aMoc.getFirstMO();
		swAllocationSlot.addMOListener(this);

		refreshData();
	}

	public String getName() {
		return swAllocationSlotName;
	}

	public Object getAttributeValue(String aName) {
		Object value = null;
		if (aName.equals("ATTR_TYPE")) {
			// The type is read from the MO on each call rather than cached.
			value = swAllocationSlot.getType();
		}
		else if (aName.equals("ATTR_USERLABEL")) {
			value = userLabel;
		}
		return value;
	}

	/**
	 * Gets the data from the model.
	 */
	private void refreshData() throws CSException {
		MOProxy[] moList = null;
		try {
			swAllocationSlotName = SlotNameFactory.getSlotName(swAllocationSlot);
			userLabel = (String) swAllocationSlot.getAttribute("userLabel");
		}
		catch (CSException e) {
			Log.logError("Error determining swAllocationSlot name", e);
			// Rethrown so construction fails; refresh catches and only logs it.
			throw e;
		}
	}

	public void refresh() {
		try {
			refreshData();
		}
		catch (CSException e) {
			Log.logError("refresh failed", e);
		}
	}

	public void attributesChanged(MOProxy mo, NameValue[] nameValue) {
		boolean elementChanged = false;
		for (int i = 0; i < nameValue.length; ++i) {
			if (nameValue[i].name.equals(USERLABEL_NAME)) {
				userLabel = (String) nameValue[i].value;
				elementChanged = true;
			}
		}
		// At most one update is fired per notification, even if userLabel appears in it more than
		// once.
		if (elementChanged)
			fireViewElementUpdated();
	}
}
