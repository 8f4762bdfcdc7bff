/*
 * Constants shared by logic controllers: level values from 0 to 4, managed object type names, the
 * distinguished name of SystemFunctions, a destination point code attribute name, and the
 * transport types array.
 */
package se.elnolia.cello.emas.sm.applications;

public interface LogicController {
	int THIS_LEVEL = 0;
    int ONE_LEVEL_DOWN = 1;
    int TWO_LEVELS_DOWN = 2;
    int THREE_LEVELS_DOWN = 3;
    int FOUR_LEVELS_DOWN = 4;    

    String MGW_APPLICATION_MOTYPE = "MgwApp";
    String VMGW_MOTYPE = "Vmgw";
    String MTP3BSP_MOTYPE = "Mtp3bSp";
    String MTP3BAP_MOTYPE ="Mtp3bAp";
    String MTP3BSRS_MOTYPE ="Mtp3bSrs";
    String TRANSPORT_NW_MOTYPE = "TransportNetwork";
    String MSB_PROFILE_MOTYPE = "MsProfile";
    String MSPLATFORM_MOTYPE = "MsPlatform";
    String LICENSING_MOTYPE = "Licensing";
    String SYSTEM_FUNCTION_LDN = "ManagedElement=1,SystemFunctions=1";
    String DEST_POINT_CODE_ATTRTYPE = "destPointCode";    
    /**
     * The array holds just one transport type, MTP3.
     */
    String[] TRANSPORT_TYPES = {"MTP3"};
}
