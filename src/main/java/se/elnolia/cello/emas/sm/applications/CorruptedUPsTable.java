package se.elnolia.cello.emas.sm.applications;

/**
 * Class used to store information of the corrupted UPs.
 */
public class CorruptedUPsTable {

    /**
     * Plain holder with public fields, all null until they are set.
     */
    public String upIdentifier = null;
    public String corruptedUP_data = null;

}
