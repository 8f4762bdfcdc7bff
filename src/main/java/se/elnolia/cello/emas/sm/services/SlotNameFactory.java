/*
 * Builds display names for Slot MOs and maps board MOs to short board codes. getAllSlots walks
 * every Subrack two levels below the root and every Slot directly under each one. It names each
 * slot as the subrack name from the shared SubrackNameFactory, a colon, and the slot's last RDN.
 * getSlotName builds the same name for one MO. getBoardType reads the MOs below a slot and turns
 * the class prefix of one of them into a code.
 */
package se.elnolia.cello.emas.sm.services;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * <p>
 * 
 * Title: SlotNameFactory
 * </p>
 * <p>
 * 
 * Description: This class generates names for slots.
 * 
 */

public class SlotNameFactory
{

    private static String getBoardType(MOProxy slotMo)
    {
        // "<empty>" is returned when there are fewer than three MOs below the slot, or when the
        // lookup fails, which is logged rather than thrown.
        String boardType = "<empty>";
        try
        {

            MOProxy[] boardMo = slotMo
                    .getChildren(2, "", "");
            if (boardMo.length > 2)
            {
                // Takes the text after the last comma of the third MO's DN and matches its prefix:
                // a DN ending in ",Etm4=1" gives "ET-M4", and one ending in ",Spu=1" gives "SPB";
                // an unmatched prefix keeps "<empty>".
                String dn = boardMo[2].getDN();
                int index = dn.lastIndexOf(",");
                String board = dn.substring(index + 1);

                if (board.startsWith("Etm1"))
                {
                    boardType = "ET-M1";
                } else if (board.startsWith("Etm4"))
                {
                    boardType = "ET-M4";
                } else if (board.startsWith("TimingUnit"))
                {
                    boardType = "TUB";
                } else if (board.startsWith("Spu"))
                {
                    boardType = "SPB";
                } else if (board.startsWith("SwitchCoreUnit"))
                {
                    boardType = "SCB";
                } else if (board.startsWith("SwitchExtensionUnit"))
                {
                    boardType = "SXB";
                } else if (board.startsWith("GeneralProcessorUnit"))
                {
                    boardType = "GPB";
                } else if (board.startsWith("TimingUnit"))
                {
                    boardType = "TUB";
                }
            }

        } catch (CSException e)
        {
            Log.logError("Error determining board type", e);
        }

        return boardType;

    }

    /**
     * 
     * This method returns a Hashtable with all existing slots in the system,
     * represented by concatenate of the subrack name and the slot number.
     * 
     * @param transaction
     *            the session used.
     * @return Hashtable with slot names as key and moproxys as values
     * @throws CSException
     *             if anything fails.
     */
    public static Hashtable getAllSlots(Transaction transaction)
            throws CSException
    {

        java.util.Hashtable results;
        se.elnolia.cello.support.proxy.MOProxy subrack = null;
        se.elnolia.cello.support.proxy.MOProxy slot = null;
        String subrackUserLabel = null;
        String cabinetPos = null;
        String subrackPos = null;
        Integer slotNumber = null;
        String boardType = null;
        String slotName = null;

        // 50 is only the initial capacity; if two slots produce the same name, only the later MO
        // is kept.
        results = new Hashtable(50);

        MOProxy rootMo = MOProxy.getRoot(transaction.session);
        MOProxy[] subracks = rootMo.getChildren(2,
                "Subrack", "", transaction.session);
        for (int i = 0; i < subracks.length; i++)
        {
            MOProxy[] slots = subracks[i].getChildren(
                    1, "Slot", "", transaction.session);
            // The subrack name is looked up once per subrack; SubrackNameFactory caches it and
            // registers for later changes to that subrack.
            String subrackName = SubrackNameFactory.getInstance().getSubrackName(
                    subracks[i]);
            for (int slotCount = 0; slotCount < slots.length; slotCount++)
            {
                slot = slots[slotCount];
                slotName = subrackName + ":" + slot.getLastRDN();
                results.put(slotName, slot);
            }
        }
        return results;
    } // EOF getAllSlots

    public static String getSlotName(MOProxy aSlot)
    {
        String slotName = "";
        // Only MOs of type Slot get the subrack prefix; any other MO is named by its last RDN
        // alone.
        if (aSlot.getType().equals("Slot"))
        {
            se.elnolia.cello.support.proxy.MOProxy subrack = aSlot.getParent();
            slotName = SubrackNameFactory.getInstance().getSubrackName(subrack);
            slotName = slotName + ":" + aSlot.getLastRDN();
        } else
        {
            slotName = slotName + aSlot.getLastRDN();
        }
        return slotName;
    } // getSlotName
}
