/*
 * Shows one Slot MO as a view element, caching its cabinet position, subrack position, slot id,
 * display name and user label as strings. Both constructors take the Slot from the composite and
 * treat its parent as the subrack. They then fill the cache through refreshData before returning,
 * so a read failure aborts construction with a CSException. refresh reloads the same values later
 * but only logs failures, and getAttributeValue serves the cached strings by attribute key.
 * getBoardType works on whatever slot MO is passed in and does not touch the cached fields.
 */
package se.elnolia.cello.emas.sm.elements;

import java.util.Properties;

import se.elnolia.cello.emas.sm.services.SlotNameFactory;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.mgr.MOComposite;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;

/**
 * SlotElement class represents slot for Switch Manager GUI.
 *
 */
public class SlotElement extends EmasViewElement {
	/**
	 * The Slot MO this element shows; its parent MO is kept in subrack and supplies the cabinet
	 * and subrack positions.
	 */
	private MOProxy slot;
	private MOProxy subrack;

	private String slotName;
	private String slotNumber;
	private String cabinetPos;

	private String subrackPos;
	private String userLabel;

	/**
	 * SlotElementCreator finds this constructor reflectively from the runtime classes of its
	 * arguments, so the parameter types must match those classes exactly.
	 */
	public SlotElement(MOComposite aMoc, Properties aProperties, SlotElementCreator aCreator) throws CSException {
		super(aMoc, aProperties, aCreator);

		slot = aMoc.getMO("Slot");
		subrack = slot.getParent();

		refreshData();
	}

	/**
	 * Same setup as the constructor above, for elements built by an RPUSlotElementCreator.
	 */
	public SlotElement(MOComposite aMoc, Properties aProperties, RPUSlotElementCreator aCreator) throws CSException {
		super(aMoc, aProperties, aCreator);

		slot = aMoc.getMO("Slot");
		subrack = slot.getParent();

		refreshData();
	}

	public String getName() {
		return slotName;
	}

	/**
	 * Maps a view attribute key to a cached field; ATTR_TYPE is the translated "SLOT" key rather
	 * than data from the MO, and any other key yields null.
	 */
	public Object getAttributeValue(String aName) {
		Object value = null;
		if (aName.equals("ATTR_CABINET")) {
			value = cabinetPos;
		}
		else if (aName.equals("ATTR_SUBRACK")) {
			value = subrackPos;
		}
		else if (aName.equals("ATTR_SLOT")) {
			value = slotNumber;
		}
		else if (aName.equals("ATTR_TYPE")) {
			value = translateKey("SLOT");
		}
		else if (aName.equals("ATTR_USERLABEL")) {
			value = userLabel;
		}

		return value;
	}

	/**
	 * Gets the data of the element from the model in a blocking way.
	 * The method is invoked within refresh().
	 */
	private void refreshData() throws CSException {
		MOProxy[] moList = null;
		String[] attributes = { "cabinetPosition", "subrackPosition" };

		try {
			// Both positions come from the subrack in one getAttributes call and are read back by
			// name through an AttributeBuffer.
			Object[] values = subrack.getAttributes(attributes);
			AttributeBuffer buffer = new AttributeBuffer(attributes, values);

			cabinetPos = (String) buffer.getAttribute("cabinetPosition");
			subrackPos = (String) buffer.getAttribute("subrackPosition");
			// The slot number shown is the Slot MO's own id.
			slotNumber = slot.getId();

			slotName = SlotNameFactory.getSlotName(slot);
			userLabel = (String) slot.getAttribute("userLabel");
		}
		catch (CSException e) {
			Log.logError("Error determining slot name", e);
			// Rethrown so a constructor fails instead of leaving the fields unset; refresh catches
			// and only logs it.
			throw e;
		}
	}

	/**
	 * Reloads every cached value; on a failure, fields assigned before the failing read keep their
	 * new values and the rest keep their old ones.
	 */
	@Override
	public void refresh() {
		try {
			refreshData();
		}
		catch (CSException e) {
			Log.logError("refresh failed", e);
		}
	}

	/**
	 * Determines the board type from the board MO below the given slot.
	 * 
	 * @param slotMo
	 * @return String (boardtype)
	 */
	public String getBoardType(MOProxy slotMo) {
		String boardType = "<empty>";

		try {
			// The third entry of this child list, when present, is taken as the board; with fewer
			// than three entries the result stays "<empty>".
			MOProxy[] boardMo = slotMo.getChildren(2, "", "");

			if (boardMo.length > 2) {
				String dn = boardMo[2].getDN();
				// The last RDN is the text after the final comma, e.g. "A=1,Etm4=3" gives "Etm4=3"
				// and so "ET-M4"; with no comma lastIndexOf returns -1 and the whole DN is used.
				int index = dn.lastIndexOf(",");
				String board = dn.substring(index + 1);

				// Matched by prefix in this order; a name matching no prefix leaves "<empty>".
				if (board.startsWith("Etm1")) {
					boardType = "ET-M1";
				}
				else if (board.startsWith("Etm4")) {
					boardType = "ET-M4";
				}
				else if (board.startsWith("TimingUnit")) {
					boardType = "TUB";
				}
				else if (board.startsWith("Spu")) {
					boardType = "SPB";
				}
				else if (board.startsWith("SwitchCoreUnit")) {
					boardType = "SCB";
				}
				else if (board.startsWith("SwitchExtensionUnit")) {
					boardType = "SXB";
				}
				else if (board.startsWith("GeneralProcessorUnit")) {
					boardType = "GPB";
				}
				else if (board.startsWith("TimingUnit")) {
					boardType = "TUB";
				}
			}
		}
		catch (CSException e) {
			// A read failure is logged and "<empty>" is returned.
			Log.logError("Error with determination of the board", e);
		}
		return boardType;
	}
}
