package se.elnolia.cello.emas.sm.services;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

/**
 * <p>
 * 
 * Title: SubrackNameFactory.java
 * </p>
 * <p>
 * 
 * Description: This class generates and keeps a list of Subrack names for
 * Subracks. The name is built from the cabinet position, the subrack position
 * and the subrack id, and is rebuilt when the attributes of a known subrack
 * change, so that every one always has the newest name of the subrack.
 * </p>
 * 
 */

public class SubrackNameFactory implements se.elnolia.cello.support.proxy.MOProxy.MOListener
{

    /**
     * Created lazily without synchronization, so a race between threads could create two
     * instances.
     */
    private static SubrackNameFactory instance = null;

    /**
     * Maps a subrack MOProxy to its cached name, e.g. cabinet "1", subrack "A" and id "2" give
     * "1A:2".
     */
    private Hashtable subracks = null;

    private SubrackNameFactory()
    {
        subracks = new Hashtable();
    }

    /**
     * Returns the instance to this singleton.
     * 
     * @return the shared instance
     */
    public static SubrackNameFactory getInstance()
    {
        // No locking here, so getInstance is meant to run on a single thread.
        if (instance == null)
        {
            instance = new SubrackNameFactory();
        }
        return instance;
    }

    private void addSubrack(MOProxy subrack)
    {
        Object[] values = null;
        String[] attributes =
        { "cabinetPosition", "subrackPosition" };
        try
        {
            values = subrack.getAttributes(attributes, null);
            AttributeBuffer buffer = new AttributeBuffer(attributes,values);
            String subrackName = (String) buffer.getAttribute("cabinetPosition");
            subrackName = subrackName + (String) buffer.getAttribute("subrackPosition");

            // The ":" separator is added only when a position exists, so a subrack with no
            // positions is named by its id alone.
            if (subrackName.length() > 0)
            {
                subrackName = subrackName + ":";
            }
            subrackName = subrackName + subrack.getId();

            // Listeners are added only the first time, so refreshing a known subrack does not
            // register them twice.
            if (!subracks.containsKey(subrack))
            {
                // register for updates
                subrack.addMOListener(this);
                // Also listens on the parent, so childDeleted fires when the subrack is removed.
                subrack.getParent().addMOListener(this);
            }

            subracks.put(subrack, subrackName);
        } catch (CSException ce)
        {
            Log.logError("Error adding subrack to SubrackNameFactory", ce);
        }
    }

    private void removeSubrack(MOProxy subrack)
    {
        subracks.remove(subrack);
        subrack.getParent().removeMOListener(this);
        subrack.removeMOListener(this);
    }

    public void childCreated(MOProxy childMo)
    {

    }

    /**
     * Called by parent MOs; only subracks already known are removed, and other child deletions are
     * ignored.
     */
    public void childDeleted(MOProxy childMo)
    {
        if (subracks.containsKey(childMo))
        {
            removeSubrack(childMo);
        }
    }

    public void attributesChanged(MOProxy mo, NameValue[] attributes)
    {
        // Rebuilds the name of a known subrack on any attribute change, so getSubrackName returns
        // the updated name.
        if (subracks.containsKey(mo))
        {
            // attribute changed for subrack
            addSubrack(mo);
        }
    }

    public String getSubrackName(MOProxy aSubrack)
    {
        if (!subracks.containsKey(aSubrack))
        {
            addSubrack(aSubrack);
        }
        String subrackName = "";
        // Returns null if addSubrack failed, because nothing was stored for this subrack.
        subrackName = (String) subracks.get(aSubrack);
        return subrackName;
    }

}
