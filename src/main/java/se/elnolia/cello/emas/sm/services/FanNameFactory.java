package se.elnolia.cello.emas.sm.services;

import java.util.Hashtable;

import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * <p>
 * 
 * Title: FanNameFactory
 * </p>
 * <p>
 * 
 * Description: This class generates names for fans.
 * 
 */

public class FanNameFactory
{

    /**
     * 
     * This method returns a Hashtable with all existing Fans in the system,
     * represented by concatenate of the subrack name and the fan id.
     * 
     * @param transaction
     *            the session used.
     * @return Hashtable with fan names as key and moproxys as values
     * @throws CSException
     *             if anything fails.
     */
    public static Hashtable getAllFans(Transaction transaction)
            throws CSException
    {

        java.util.Hashtable results;
        se.elnolia.cello.support.proxy.MOProxy subrack = null;
        se.elnolia.cello.support.proxy.MOProxy fan = null;
        String subrackUserLabel = null;
        String cabinetPos = null;
        String subrackPos = null;
        Integer slotNumber = null;
        String boardType = null;
        String fanName = null;

        // Keys have the form "<subrack name>:<fan RDN>"; only the first Fan child of each subrack
        // is included.
        results = new Hashtable(50);

        MOProxy rootMo = MOProxy.getRoot(transaction.session);
        // Depth 2 under the root reaches the Subrack MOs; an empty array gives an empty table.
        MOProxy[] subracks = rootMo.getChildren(2,
                "Subrack", "", transaction.session);
        for (int i = 0; i < subracks.length; i++)
        {
            MOProxy[] fans = subracks[i].getChildren(
                    1, "Fan", "", transaction.session);
            String subrackName = SubrackNameFactory.getInstance().getSubrackName(
                    subracks[i]);
            // Subracks with no Fan child are left out, and any further fans are ignored.
            if( fans.length != 0) 
            {
               fan = fans[0];
               fanName = subrackName + ":" + fan.getLastRDN();
               results.put(fanName, fan);
            }
          
        }
        return results;
    }

    /**
     * The parent of aFan must be a subrack; the name has the same form as the keys from
     * getAllFans.
     */
    public static String getFanName(MOProxy aFan)
    {
        String fanName = "";

        se.elnolia.cello.support.proxy.MOProxy subrack = aFan.getParent();
        String subrackName = SubrackNameFactory.getInstance().getSubrackName(
                subrack);
        fanName = subrackName + ":" + aFan.getLastRDN();

        return fanName;
    }
}
