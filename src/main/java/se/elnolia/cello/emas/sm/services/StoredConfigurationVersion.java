/*
 * Parses a stored configuration version description into named fields, which the getters return
 * unchanged. The public constructor splits the text on "~" into entries, then splits each entry on
 * "#" into a key and a value. The value goes to the field whose key matches. Every field starts as
 * an empty string or OTHER, so absent or malformed entries leave the defaults.
 */
package se.elnolia.cello.emas.sm.services;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import se.elnolia.cello.support.mgr.cellomom.ConfigurationVersionType;

/**
 * <p>
 * 
 * Title: StoredConfigurationVersion.java
 * </p>
 * <p>
 * 
 * Description: Parses a stored configuration version description of
 * "~"-separated "name#value" pairs.
 * 
 */

public class StoredConfigurationVersion
{

    private String name;
    private String identity;
    private ConfigurationVersionType type;
    private String date;
    private String operatorName;
    private String upID;
    private String comment;

    public StoredConfigurationVersion(String aStoredCV)
    {
        name = "";
        identity = "";
        type = ConfigurationVersionType.OTHER;
        date = "";
        operatorName = "";
        upID = "";
        comment = "";
        String cvType = null;

        // Keys are compared upper-cased, and every key except NAME must carry one leading space:
        // "Name#cv1~ Date#x~ Type#upgrade" sets name, date and type, whereas "~Date#x" with no
        // space matches nothing and is ignored. Empty input yields no tokens and keeps all
        // defaults.
        StringTokenizer st = new StringTokenizer(aStoredCV, "~");
        while (st.hasMoreTokens())
        {
            try
            {
                // Because "#" is a delimiter, a value containing "#" keeps only its text before
                // the first one. An entry with a key but no value throws NoSuchElementException,
                // which is swallowed, so that field keeps its default.
                StringTokenizer nameValue = new StringTokenizer(st.nextToken(),
                        "#", false);
                String attrib = nameValue.nextToken();

                if (attrib.toUpperCase().equals("NAME"))
                {
                    name = nameValue.nextToken();
                } else if (attrib.toUpperCase().equals(" IDENTITY"))
                {
                    identity = nameValue.nextToken();
                } else if (attrib.toUpperCase().equals(" DATE"))
                {
                    date = nameValue.nextToken();
                } else if (attrib.toUpperCase().equals(" TYPE"))
                {
                    // The value is upper-cased, prefixed and compared with each constant's
                    // toString; a value that matches none of them, such as an unknown type word,
                    // gives OTHER.
                    cvType = "CONFIGURATIONVERSIONTYPE."
                            + nameValue.nextToken().toUpperCase();
                    if (cvType.equals(ConfigurationVersionType.STANDARD
                            .toString()))
                    {
                        type = ConfigurationVersionType.STANDARD;
                    } else if (cvType.equals(ConfigurationVersionType.UPGRADE
                            .toString()))
                    {
                        type = ConfigurationVersionType.UPGRADE;
                    } else if (cvType.equals(ConfigurationVersionType.MINIMAL
                            .toString()))
                    {
                        type = ConfigurationVersionType.MINIMAL;
                    } else if (cvType.equals(ConfigurationVersionType.TEST
                            .toString()))
                    {
                        type = ConfigurationVersionType.TEST;
                    } else if (cvType
                            .equals(ConfigurationVersionType.AUTOCREATE
                                    .toString()))
                    {
                        type = ConfigurationVersionType.AUTOCREATE;
                    } else
                    {
                        type = ConfigurationVersionType.OTHER;
                    }
                } else if (attrib.toUpperCase().equals(" OPERATOR NAME"))
                {
                    operatorName = nameValue.nextToken();
                } else if (attrib.toUpperCase().equals(" UPGRADEPACKAGEID"))
                {
                    upID = nameValue.nextToken();
                } else if (attrib.toUpperCase().equals(" COMMENT"))
                {
                    comment = nameValue.nextToken();
                }
            } catch (NoSuchElementException nse)
            {
                // do nothing
            }
        }

    }

    /**
     * Sets the same defaults as the public constructor without parsing anything.
     */
    private StoredConfigurationVersion()
    {
        name = "";
        identity = "";
        type = ConfigurationVersionType.OTHER;
        date = "";
        operatorName = "";
        upID = "";
        comment = "";
    }

    public String getName()
    {
        return name;
    }

    public String getDate()
    {
        return date;
    }

    public String getIdentity()
    {
        return identity;
    }

    public ConfigurationVersionType getType()
    {
        return type;
    }

    public String getOperatorName()
    {
        return operatorName;
    }

    public String getUpgradePackageID()
    {
        return upID;
    }

    public String getComment()
    {
        return comment;
    }
}
