/*
 * Tree element for a single Fan managed object. It caches the cabinet and subrack positions of the
 * fan's parent subrack, the fan id, a display name and the user label. It serves these values,
 * plus a translated type, by attribute key. Both constructors load the data immediately, one for
 * each kind of creator.
 */
package se.elnolia.cello.emas.sm.elements;

import java.util.Properties;

import se.elnolia.cello.emas.sm.services.FanNameFactory;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.mgr.MOComposite;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;

public class FanElement extends EmasViewElement {
	private MOProxy fan;

	private MOProxy subrack;

	private String fanName;

	private String fanNumber;

	private String cabinetPos;

	private String subrackPos;

	private String userLabel;

	public FanElement(MOComposite aMoc, Properties aProperties,
			FanElementCreator aCreator) throws CSException {
		super(aMoc, aProperties, aCreator);
		fan = aMoc.getMO("Fan");
		subrack = fan.getParent();
		refreshData();
	}

	public FanElement(MOComposite aMoc, Properties aProperties,
			RPUSlotElementCreator aCreator) throws CSException {
		super(aMoc, aProperties, aCreator);
		fan = aMoc.getMO("Fan");
		subrack = fan.getParent();
		refreshData();
	}

	/**
	 * @see se.elnolia.cello.support.gui.AbstractViewElement#getName()
	 */
	@Override
	public String getName() {
		return fanName;
	}

	/**
	 * Serves only the values cached by the last successful refreshData; any unknown key gives
	 * null.
	 */
	public Object getAttributeValue(String aName) {
		Object value = null;
		// subrack info
		if (aName.equals("ATTR_CABINET"))
			value = cabinetPos;
		else if (aName.equals("ATTR_SUBRACK"))
			value = subrackPos;
		else if (aName.equals("ATTR_FAN"))
			value = fanNumber;
		else if (aName.equals("ATTR_TYPE"))
			value = translateKey("FAN");
		else if (aName.equals("ATTR_USERLABEL"))
			value = userLabel;

		return value;
	}

	/**
	 * Reads both subrack positions in one request. A CSException is logged and rethrown, so a
	 * constructor fails with it while refresh only logs it. Fields assigned before the failing
	 * read keep their new values.
	 */
	private void refreshData() throws CSException {
		MOProxy moList[];
		String[] attributes = { "cabinetPosition", "subrackPosition" };
		try {
			Object[] values = subrack.getAttributes(attributes,
					null);
			fanNumber = fan.getId();
			AttributeBuffer buffer = new AttributeBuffer(attributes,
					values);
			cabinetPos = (String) buffer.getAttribute("cabinetPosition");
			subrackPos = (String) buffer.getAttribute("subrackPosition");
			fanName = FanNameFactory.getFanName(fan);
			userLabel = (String) fan.getAttribute("userLabel");
		} catch (CSException e) {
			Log.logError("Error determining slot name", e);
			throw e;
		}
	}

	public void refresh() {
		try {
			refreshData();
		} catch (CSException e) {
			Log.logError("refresh failed", e);
		}
	}

}
