/*
 * Shows a Repertoire MO as a view element. The constructor takes the Repertoire from the composite
 * and caches its id, a display name and its user label through refreshData, and getAttributeValue
 * serves those cached values by ATTR_ keys. refresh re-reads them, logging a failure instead of
 * throwing it.
 */
package se.elnolia.cello.emas.sm.elements;

import java.util.Properties;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.mgr.MOComposite;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;

/**
 * Class that represents Repertoire MOContainer
 * 
 */
@SuppressWarnings("rawtypes")
public class RepertoireElement extends EmasViewElement {

    private MOProxy repertoire;
    private String repertoireName;
    private String repertoireNumber;
    private String userLabel;

    /**
     * Constructor
     * 
     * @param aMoc
     * @param aProperties
     * @param aCreator
     * @throws CSException
     */
    public RepertoireElement(MOComposite aMoc, Properties aProperties,
            RepertoireElementCreator aCreator) throws CSException {
        super(aMoc, aProperties, aCreator);
        repertoire = aMoc.getMO("Repertoire");
        refreshData();
    }

    /**
     * Returns the repertoire name.
     * 
     * @return The repertoire name.
     */
    @Override
    public String getName() {
        // The name combines the last RDN with the name attribute; for example, RDN "3" and name
        // "base" give "3:base".
        return repertoireName;
    }

    /**
     * Returns specified attribute value.
     * 
     * @param aName
     *            The attribute name.
     * @return The attribute value.
     */
    @Override
    public Object getAttributeValue(String aName) {
        Object value = null;

        if (aName.equals("ATTR_FAN")) {
            value = repertoireNumber;
        } else if (aName.equals("ATTR_TYPE")) {
            // The type column is a fixed translated key, the same for every repertoire.
            value = translateKey("REPERTOIRE");
        } else if (aName.equals("ATTR_USERLABEL")) {
            value = userLabel;
        }
        return value;
    }

    private void refreshData() throws CSException {
        try {
            repertoireNumber = repertoire.getId();
            repertoireName = repertoire.getLastRDN() + ":"
                    + repertoire.getAttribute("name", null);
            userLabel = (String) repertoire
                    .getAttribute("userLabel", null);

        } catch (CSException e) {
            Log.logError("Unable to retrieve value ", e);
            // Rethrown after logging so the constructor fails on an unreadable repertoire, while
            // refresh catches it and keeps whichever fields were not yet overwritten.
            throw e;
        }
    }

    /**
     * Refreshes data from mo proxies.
     */
    @Override
    public void refresh() {
        try {
            refreshData();
        } catch (CSException e) {
            Log.logError("refresh failed", e);
        }
    }
}
