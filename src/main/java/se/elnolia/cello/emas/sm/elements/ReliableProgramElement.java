/*
 * Presents a ReliableProgramUniter MO as a view element, caching its labels, id, active and
 * passive slot names, four mode values and reservation flag in fields. The constructor takes the
 * uniter from the composite, and refreshData fills all cached fields from one attribute request;
 * refresh calls it again and only logs failures. attributesChanged updates single fields from
 * change notifications and fires a view update for mode and user-label changes. getAttributeValue
 * serves display columns from the cached fields by ATTR_ keys, translating the mode values.
 */
package se.elnolia.cello.emas.sm.elements;

import java.util.Properties;

import se.elnolia.cello.emas.sm.services.SlotNameFactory;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.mgr.EmasViewElementCreator;
import se.elnolia.cello.support.mgr.MOComposite;
import se.elnolia.cello.support.mgr.cellomom.RPUNormalisationMode;
import se.elnolia.cello.support.mgr.cellomom.RPUOperationalMode;
import se.elnolia.cello.support.mgr.cellomom.RPUReplicationMode;
import se.elnolia.cello.support.mgr.cellomom.RPUSwitchOverMode;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

public class ReliableProgramElement extends EmasViewElement {

    private String name;
    private String userLabel;
    private String rpLabel;
    private String rpuId;
    /**
     * Slot names stay empty until a slot reference with a DN is read, so the slot columns show an
     * empty string rather than null.
     */
    private String activeSlot = "";
    private String passiveSlot = "";

    /**
     * These defaults hold until a positive mode code is read; a code of zero or null never
     * replaces the current value.
     */
    private RPUOperationalMode operationalMode = RPUOperationalMode.UNAVAILABLE;
    private RPUNormalisationMode normalisationMode = RPUNormalisationMode.MANUAL;
    private RPUReplicationMode replicationMode = RPUReplicationMode.APPL_CONTROLLED;
    private RPUSwitchOverMode switchOverMode = RPUSwitchOverMode.AT_PIU_FAULT;

    private MOProxy rpUniter;
    /**
     * Set only by refreshData, from whether the reservedBy list is non-empty.
     */
    private boolean isReserved = false;

    /**
     * Constructor
     */
    public ReliableProgramElement(MOComposite aMoc, Properties aProperties,
            EmasViewElementCreator aCreator) throws CSException {
        super(aMoc, aProperties, aCreator);

        rpUniter = aMoc.getMO("ReliableProgramUniter");
        // The last RDN of the uniter is fixed as the element's name at construction and is not
        // refreshed.
        name = rpUniter.getLastRDN();

        // A failed initial read propagates as CSException, so no element is built for a uniter
        // whose attributes cannot be fetched.
        refreshData();

    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns attribute value
     * 
     * @param aName
     *            Attribute name.
     */
    @Override
    public Object getAttributeValue(String aName) {
        Object value = null;

        if (aName.equals("ATTR_RPLABEL")) {
            value = rpLabel;
        } else if (aName.equals("ATTR_RPLABEL_ID")) {

            try {
                // The id is returned as an Integer when it parses, so "12" gives 12, while a
                // non-numeric id such as "x1" comes back as the string itself; a null id also
                // fails to parse and yields null.
                value = new Integer(rpuId);
            } catch (NumberFormatException e) {
                value = rpuId;
            }

        } else if (aName.equals("ATTR_ACTIVE_SLOT")) {
            value = activeSlot;

        } else if (aName.equals("ATTR_PASSIVE_SLOT")) {
            value = passiveSlot;

        } else if (aName.equals("ATTR_OPERATION")) {
            // Mode columns pass the mode's string form through translate, so the shown text
            // depends on the translation keys.
            value = translate(operationalMode.toString());

        } else if (aName.equals("ATTR_NORMALIZATION")) {
            value = translate(normalisationMode.toString());

        } else if (aName.equals("ATTR_REPLICATION")) {
            value = translate(replicationMode.toString());

        } else if (aName.equals("ATTR_SWITCH_OVER")) {
            value = translate(switchOverMode.toString());

        } else if (aName.equals("ATTR_USERLABEL")) {
            value = userLabel;

        }

        // A name matching none of the keys returns null.
        return value;
    }

    private void refreshData() throws CSException {

        MOProxy slot = null;
        Integer mode = null;

        String moAttributes[] = { "userLabel",
                "reliableProgramLabel", "ReliableProgramUniterId",
                "admActiveSlot",
                "admPassiveSlot",
                "operationalMode",
                "normalisation",
                "replication",
                "switchOver",
                "reservedBy" };
        Object moValues[] = null;

        try {
            // All ten attributes are fetched in one request, and AttributeBuffer maps the values
            // back by name.
            moValues = rpUniter.getAttributes(moAttributes, null);
        } catch (CSException e) {
            throw e;
        }

        AttributeBuffer bufferValues = new AttributeBuffer(moAttributes,
                moValues);

        userLabel = (String) bufferValues
                .getAttribute("userLabel");
        rpLabel = (String) bufferValues
                .getAttribute("reliableProgramLabel");
        rpuId = (String) bufferValues.getAttribute("ReliableProgramUniterId");

        slot = (MOProxy) bufferValues
                .getAttribute("admActiveSlot");
        // Both slot attributes are expected as references; one whose DN is null leaves the
        // previously held name unchanged.
        if (slot.getDN() != null) {
            activeSlot = SlotNameFactory.getSlotName(slot);
        }

        slot = (MOProxy) bufferValues
                .getAttribute("admPassiveSlot");
        if (slot.getDN() != null) {
            passiveSlot = SlotNameFactory.getSlotName(slot);
        }

        mode = (Integer) bufferValues
                .getAttribute("operationalMode");
        // Codes are mapped through get on the current value, and only codes above zero are mapped,
        // so 0 or null keeps the previous mode.
        if (mode != null && mode.intValue() > 0) {
            operationalMode = (RPUOperationalMode) operationalMode.get(mode);
        }

        mode = (Integer) bufferValues
                .getAttribute("normalisation");
        if (mode != null && mode.intValue() > 0) {
            normalisationMode = (RPUNormalisationMode) normalisationMode
                    .get(mode);
        }

        mode = (Integer) bufferValues
                .getAttribute("replication");
        if (mode != null && mode.intValue() > 0) {
            replicationMode = (RPUReplicationMode) replicationMode.get(mode);
        }

        mode = (Integer) bufferValues
                .getAttribute("switchOver");
        if (mode != null && mode.intValue() > 0) {
            switchOverMode = (RPUSwitchOverMode) switchOverMode.get(mode);
        }

        MOProxy[] reservedBy = (MOProxy[]) bufferValues
                .getAttribute("reservedBy");
        // Any entry in reservedBy marks the uniter as reserved; for example, one reserving MO
        // gives true and an empty array gives false.
        isReserved = reservedBy.length > 0;

    }

    /**
     * Refreshes data from mo proxies
     */
    @Override
    public void refresh() {
        try {
            refreshData();
        } catch (CSException e) {
            Log.logError("refresh failed", e);
        }
    }

    /**
     * Handles the changed pairs one by one; because the catch wraps the whole loop, an exception
     * such as a value of an unexpected type is logged and ends processing of the remaining pairs.
     */
    @Override
    public void attributesChanged(MOProxy aMO, NameValue[] nameValue) {
        try {
            MOProxy slot = null;
            Integer mode = null;

            for (int i = 0; i < nameValue.length; i++) {
                if (nameValue[i].name
                        .equals("admActiveSlot")) {

                    slot = (MOProxy) nameValue[i].value;

                    // An active slot value without a non-empty DN is ignored and the old name
                    // kept, whereas the passive branch below clears its name in that case.
                    if (slot != null && slot.getDN() != null
                            && slot.getDN().length() > 0) {
                        activeSlot = SlotNameFactory.getSlotName(slot);
                    }

                } else if (nameValue[i].name
                        .equals("admPassiveSlot")) {

                    // After a passive slot change, every attribute is re-read through refresh, so
                    // all cached fields, isReserved included, are updated at once.
                    slot = (MOProxy) nameValue[i].value;

                    if (slot != null && slot.getDN() != null
                            && slot.getDN().length() > 0) {
                        passiveSlot = SlotNameFactory.getSlotName(slot);
                    } else {
                        passiveSlot = "";
                    }
                    
                    //Request an immediate refresh from the cache
                    refresh();

                } else if (nameValue[i].name
                        .equals("operationalMode")) {

                    mode = (Integer) nameValue[i].value;
                    // Mode changes fire a view update only for a positive code; a zero or null
                    // code is dropped without an update.
                    if (mode != null && mode.intValue() > 0) {
                        operationalMode = (RPUOperationalMode) operationalMode
                                .get(mode);
                        fireViewElementUpdated();
                    }

                } else if (nameValue[i].name
                        .equals("normalisation")) {

                    mode = (Integer) nameValue[i].value;
                    if (mode != null && mode.intValue() > 0) {
                        normalisationMode = (RPUNormalisationMode) normalisationMode
                                .get(mode);
                        fireViewElementUpdated();
                    }

                } else if (nameValue[i].name
                        .equals("replication")) {

                    mode = (Integer) nameValue[i].value;
                    if (mode != null && mode.intValue() > 0) {
                        replicationMode = (RPUReplicationMode) replicationMode
                                .get(mode);
                        fireViewElementUpdated();
                    }
                } else if (nameValue[i].name
                        .equals("switchOver")) {

                    mode = (Integer) nameValue[i].value;
                    if (mode != null && mode.intValue() > 0) {
                        switchOverMode = (RPUSwitchOverMode) switchOverMode
                                .get(mode);
                        fireViewElementUpdated();
                    }
                } else if (nameValue[i].name
                        .equals("userLabel")) {

                    // The user label is taken as sent, null included, and always fires an update.
                    userLabel = (String) nameValue[i].value;

                    fireViewElementUpdated();

                }

            }
        } catch (Exception e) {

            Log.logError("update failed", e);
        }
    }

    /**
     * Check if the reliable program uniter is reserved.
     * 
     * @return true if reserved otherwise false.
     */
    public boolean isReserved() {
        // Reflects the reservedBy list as of the last successful refreshData.
        return isReserved;
    }
}
