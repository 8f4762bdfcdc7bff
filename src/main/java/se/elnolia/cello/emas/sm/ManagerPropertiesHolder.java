/*
 * Holds, in memory, every property list that a software management view needs, keyed by resource
 * path names. The constructor fills three stores: one view list, a map of creator lists and a map
 * of element lists. The view list names each creator and points, through its
 * creator.<name>.properties value, to a key in the creator map. Each creator list in turn points,
 * through element.<name>.properties, to a key in the element map. getProperties resolves any of
 * these path names to its list, so the paths act only as lookup keys and no file is read here.
 */
package se.elnolia.cello.emas.sm;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import se.elnolia.cello.support.gui.PropertiesInterface;

/**
 * Serves as the PropertiesInterface source for the view. Every list is built once per instance in
 * the constructor, and getProperties hands out the stored Properties objects themselves. A change
 * that a caller makes to a returned list therefore shows in later lookups on the same holder.
 */
public class ManagerPropertiesHolder implements PropertiesInterface {
	Properties myViewProperties = new Properties(); // This field is really a property list for the whole view.
	/**
	 * The map is raw, so getProperties has to cast what it gets back. Every value put here is a
	 * Properties, and that keeps the cast at the lookup from failing for the entries built in this
	 * class.
	 */
	Map myCreatorProperties = new HashMap();	// This field holds the property lists of the element creators in the view.
	/**
	 * Keys here end in Element.properties or Folder.properties, while the creator map keys end in
	 * Creator.properties. For the entries shown, no path is in both maps, so the order in which
	 * getProperties checks them decides nothing.
	 */
	Map myElementProperties = new HashMap();	// This field holds the property lists of the elements in the view.
	/**
	 * Fills all three stores in a fixed pattern, with no I/O and no input. The view list comes
	 * first, then the 15 creator lists, then the 15 element lists. Within a list, the order of the
	 * setProperty calls does not matter, because each key is set only once.
	 */
	public  ManagerPropertiesHolder() {
		// View properties
		
		myViewProperties.setProperty("attributes", "");
		// The parent keys chain the creators into a tree that ends at the root named on the root
		// key. For example, slot names swa, swa names swas, swas names SwManagement, and
		// SwManagement names node.
		myViewProperties.setProperty("creator.swas.parent", "SwManagement");
		myViewProperties.setProperty("creator.swa.parent", "swas");
		// A creator's properties value is the key of its list in myCreatorProperties. Here cv
		// points to the list stored in the cv creator block further down.
		myViewProperties.setProperty("creator.cv.properties","/se/elnolia/cello/emas/sm/elements/resources/ConfigurationVersionElementCreator.properties");
		myViewProperties.setProperty("creator.swas.properties","/se/elnolia/cello/emas/sm/elements/resources/SwAllocationFolderCreator.properties");
		// Each creator in the creators list gets a class key here. Several creators share the
		// generic EmasViewElementCreator or FolderElementCreator classes, and the rest name their
		// own creator class.
		myViewProperties.setProperty("creator.rpuslot.class","se.elnolia.cello.emas.sm.elements.RPUSlotElementCreator");
		myViewProperties.setProperty("creator.rps.class","se.elnolia.cello.support.mgr.FolderElementCreator");
		myViewProperties.setProperty("creator.swa.properties","/se/elnolia/cello/emas/sm/elements/resources/SwAllocationElementCreator.properties");
		myViewProperties.setProperty("creator.fan.properties","/se/elnolia/cello/emas/sm/elements/resources/FanElementCreator.properties");
		myViewProperties.setProperty("creator.ups.parent", "SwManagement");
		myViewProperties.setProperty("creator.slot.properties","/se/elnolia/cello/emas/sm/elements/resources/SlotElementCreator.properties");
		myViewProperties.setProperty("creator.up.properties","/se/elnolia/cello/emas/sm/elements/resources/UpgradePackageElementCreator.properties");
		myViewProperties.setProperty("creator.cvs.parent", "SwManagement");
		myViewProperties.setProperty("creator.swAllocationSlots.class","se.elnolia.cello.emas.sm.elements.SwAllocationSlotsElementCreator");
		myViewProperties.setProperty("creator.swAllocationSlots.properties","/se/elnolia/cello/emas/sm/elements/resources/SwAllocationSlotsElementCreator.properties");
		myViewProperties.setProperty("creator.swas.class","se.elnolia.cello.support.mgr.FolderElementCreator");
		myViewProperties.setProperty("creator.up.parent", "ups");
		myViewProperties.setProperty("creator.swa.class","se.elnolia.cello.support.mgr.EmasViewElementCreator");
		myViewProperties.setProperty("creator.slot.parent", "swa");
		myViewProperties.setProperty("creator.cv.parent", "cvs");
		myViewProperties.setProperty("creator.slot.class","se.elnolia.cello.emas.sm.elements.SlotElementCreator");
		// This view-level tag sits beside the per-element tag keys set in the element lists below.
		myViewProperties.setProperty("tag", "SOFTWARE_MANAGER");
		myViewProperties.setProperty("creator.up.class","se.elnolia.cello.support.mgr.EmasViewElementCreator");
		
		myViewProperties.setProperty("creator.fan.parent", "swa");
		myViewProperties.setProperty("creator.fan.class","se.elnolia.cello.emas.sm.elements.FanElementCreator");
		myViewProperties.setProperty("creator.rpuslot.properties","/se/elnolia/cello/emas/sm/elements/resources/RPUSlotElementCreator.properties");
		myViewProperties.setProperty("creator.rp.parent", "rps");
		// node is the only creator in the creators list without a creator.node.parent key, which
		// matches its role as the root named here.
		myViewProperties.setProperty("root", "node");
		// The value is a resource bundle base name in package form, not a slash path like the
		// other resource entries.
		myViewProperties.setProperty("languageBundle","se.elnolia.cello.emas.sm.applications.resources.language.SmviewLanguage");
		myViewProperties.setProperty("creator.rp.properties","/se/elnolia/cello/emas/sm/elements/resources/ReliableProgramElementCreator.properties");
		myViewProperties.setProperty("creator.rp.class","se.elnolia.cello.support.mgr.EmasViewElementCreator");
		myViewProperties.setProperty("creator.repertoire.class","se.elnolia.cello.emas.sm.elements.RepertoireElementCreator");
		myViewProperties.setProperty("creator.cvs.properties","/se/elnolia/cello/emas/sm/elements/resources/ConfigurationVersionFolderCreator.properties");
		myViewProperties.setProperty("creator.repertoire.properties","/se/elnolia/cello/emas/sm/elements/resources/RepertoireElementCreator.properties");
		myViewProperties.setProperty("creator.ups.properties","/se/elnolia/cello/emas/sm/elements/resources/UpgradePackageFolderCreator.properties");
		myViewProperties.setProperty("creator.node.class","se.elnolia.cello.support.mgr.EmasViewElementCreator");
		myViewProperties.setProperty("creator.repertoire.parent", "swa");
		myViewProperties.setProperty("creator.SwManagement.properties","/se/elnolia/cello/emas/sm/elements/resources/SwManagementElementCreator.properties");
		myViewProperties.setProperty("creator.rpuslot.parent", "rp");
		myViewProperties.setProperty("creator.SwManagement.parent", "node");
		myViewProperties.setProperty("creator.SwManagement.class","se.elnolia.cello.support.mgr.EmasViewElementCreator");
		
		myViewProperties.setProperty("creator.ups.class","se.elnolia.cello.support.mgr.FolderElementCreator");
		myViewProperties.setProperty("creator.swAllocationSlots.parent", "swa");
		myViewProperties.setProperty("creator.rps.parent", "SwManagement");
		myViewProperties.setProperty("creator.rps.properties","/se/elnolia/cello/emas/sm/elements/resources/ReliableProgramFolderCreator.properties");
		myViewProperties.setProperty("creator.cvs.class", "se.elnolia.cello.support.mgr.EmasViewElementCreator");
		
		
		myViewProperties.setProperty("creator.cv.class","se.elnolia.cello.emas.sm.elements.ConfigurationVersionElementCreator");
		// Lists 15 creator names, and each has class and properties keys. All except node also
		// have a parent key. The order places every parent ahead of its children, for example rps
		// before rp before rpuslot. A new creator needs its name here plus those keys.
		myViewProperties.setProperty("creators" , "node,SwManagement,cvs,cv,ups,up,swas,swa,slot,fan,repertoire,swAllocationSlots,rps,rp,rpuslot");
		myViewProperties.setProperty("creator.node.properties","/se/elnolia/cello/emas/sm/elements/resources/NodeCreator.properties");
		// The same variable is reused for every list. Each block assigns a new Properties before
		// it fills it, and that step is needed: without it, all map entries would share one
		// object, and later keys would overwrite earlier ones in every entry.
		Properties tmpProp= null;
		
		/* NODE INFO */
		tmpProp = new Properties();
		// A creator list names its elements under the elements key. Per name, it gives
		// element.<name>.class and .properties and, in most lists, .mos and .tableHeadings. The
		// properties value is a key in myElementProperties, here the Node element list.
		tmpProp.setProperty("element.Node.properties", "/se/elnolia/cello/emas/sm/elements/resources/NodeElement.properties");
		tmpProp.setProperty("elements", "Node");
		tmpProp.setProperty("element.Node.class", "se.elnolia.cello.support.mgr.EmasViewElement");
		tmpProp.setProperty("element.Node.mos", "ManagedElement");
		// Stored under the exact path given as creator.node.properties in the view list, so
		// getProperties with that path returns this list.
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/NodeCreator.properties", tmpProp);
				
		tmpProp = new Properties();
		tmpProp.setProperty("element.SwManagement.class", "se.elnolia.cello.support.mgr.EmasViewElement");
		tmpProp.setProperty("element.SwManagement.mos", "SwManagement");
		tmpProp.setProperty("elements", "SwManagement");
		tmpProp.setProperty("element.SwManagement.properties", "/se/elnolia/cello/emas/sm/elements/resources/SwManagementElement.properties");
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/SwManagementElementCreator.properties", tmpProp);
				//  CONFIGURATION VERSION INFO //
		tmpProp = new Properties();
		// The cvs folder uses its own CVsElement class, whereas the ups, swas and rps folders use
		// the generic FolderElement.
		tmpProp.setProperty("element.cvs.class", "se.elnolia.cello.emas.sm.elements.CVsElement");
		tmpProp.setProperty("element.cvs.properties", "/se/elnolia/cello/emas/sm/elements/resources/ConfigurationVersionFolder.properties");
		tmpProp.setProperty("elements", "cvs");
		// A comma-separated list of five attribute tags. Its sibling folders give four (swas), six
		// (ups) and nine (rps).
		tmpProp.setProperty("element.cvs.tableHeadings", "ATTR_DATE,ATTR_TYPE,ATTR_OPERATOR,ATTR_RBL_POSITION,ATTR_UP_BASE");
		tmpProp.setProperty("element.cvs.mos", "ConfigurationVersion");
		// The key equals creator.cvs.properties in the view list.
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/ConfigurationVersionFolderCreator.properties", tmpProp);
			
		tmpProp = new Properties();
		tmpProp.setProperty("element.cv.properties", "/se/elnolia/cello/emas/sm/elements/resources/ConfigurationVersionElement.properties");
		tmpProp.setProperty("element.cv.mos", "ConfigurationVersion");
		tmpProp.setProperty("elements", "cv");
		tmpProp.setProperty("element.cv.class", "se.elnolia.cello.emas.sm.elements.ConfigurationVersionElement");
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/ConfigurationVersionElementCreator.properties", tmpProp);
			// UPGRADE PACKAGES
		tmpProp = new Properties();
		// The ups folder list sets class, properties and tableHeadings, and no mos key.
		tmpProp.setProperty("element.ups.class", "se.elnolia.cello.support.mgr.FolderElement");
		tmpProp.setProperty("elements", "ups");
		tmpProp.setProperty("element.ups.properties", "/se/elnolia/cello/emas/sm/elements/resources/UpgradePackageFolder.properties");
		tmpProp.setProperty("element.ups.tableHeadings", "ATTR_FILENAME,ATTR_STATE,ATTR_ADMINISTRATIVEDATA_PRODUCT_NUMBER,ATTR_ADMINISTRATIVEDATA_PRODUCT_REVISION,ATTR_ACTIVE_UPGRADEPACKAGE,ATTR_USERLABEL");
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/UpgradePackageFolderCreator.properties", tmpProp);
		//UP
		tmpProp = new Properties();
		tmpProp.setProperty("element.up.mos", "UpgradePackage");
		tmpProp.setProperty("element.up.class", "se.elnolia.cello.emas.sm.elements.UpgradePackageElement");
		tmpProp.setProperty("elements", "up");
		tmpProp.setProperty("element.up.properties", "/se/elnolia/cello/emas/sm/elements/resources/UpgradePackageElement.properties");
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/UpgradePackageElementCreator.properties", tmpProp);
		
		// SWAS  FOLDER
		tmpProp = new Properties();
		// Each creator's list is its own Properties object. So this swas folder list and the swa
		// list below can both use the element name sa, with different class and properties values
		// and no clash.
		tmpProp.setProperty("element.sa.properties", "/se/elnolia/cello/emas/sm/elements/resources/SwAllocationFolder.properties");
		tmpProp.setProperty("elements", "sa");
		tmpProp.setProperty("element.sa.class", "se.elnolia.cello.support.mgr.FolderElement");
		tmpProp.setProperty("element.sa.tableHeadings", "ATTR_SWA_ROLE,ATTR_SWA_NUM_REPERTOIRES,ATTR_SWA_NUM_ALLOCATIONS,ATTR_USERLABEL");
		// Stored under the value of creator.swas.properties.
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/SwAllocationFolderCreator.properties", tmpProp);
		
		// SWA 
		tmpProp = new Properties();
		tmpProp.setProperty("element.sa.properties", "/se/elnolia/cello/emas/sm/elements/resources/SwAllocationElement.properties");
		tmpProp.setProperty("element.sa.mos", "SwAllocation");
		tmpProp.setProperty("elements", "sa");
		tmpProp.setProperty("element.sa.class", "se.elnolia.cello.emas.sm.elements.SwAllocationElement");
		tmpProp.setProperty("element.sa.tableHeadings", "ATTR_TYPE,ATTR_USERLABEL");
		// Stored under the value of creator.swa.properties. Its sa element points to the
		// SwAllocationElement list, which carries the swa actions.
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/SwAllocationElementCreator.properties", tmpProp);
				//SLOT ELEMENT
		tmpProp = new Properties();
		// The slot creator's single element. Its properties path is also used by the
		// swAllocationSlots and rpuslot creators, so all three resolve to the same element list.
		tmpProp.setProperty("element.slot.mos", "Slot");
		tmpProp.setProperty("element.slot.class", "se.elnolia.cello.emas.sm.elements.SlotElement");
		tmpProp.setProperty("element.slot.properties", "/se/elnolia/cello/emas/sm/elements/resources/SlotElement.properties");
		tmpProp.setProperty("elements", "slot");
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/SlotElementCreator.properties", tmpProp);
					
			//	FAN ELEMENT
		tmpProp = new Properties();
		tmpProp.setProperty("element.fan.class", "se.elnolia.cello.emas.sm.elements.FanElement");
		tmpProp.setProperty("element.fan.properties", "/se/elnolia/cello/emas/sm/elements/resources/FanElement.properties");
		tmpProp.setProperty("elements", "fan");
		tmpProp.setProperty("element.fan.mos", "Fan");
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/FanElementCreator.properties", tmpProp);
		
			// Repertoires
		tmpProp = new Properties();
		tmpProp.setProperty("element.repertoire.properties", "/se/elnolia/cello/emas/sm/elements/resources/RepertoireElement.properties");
		tmpProp.setProperty("element.repertoire.mos", "Repertoire");
		tmpProp.setProperty("elements", "repertoire");
		tmpProp.setProperty("element.repertoire.class", "se.elnolia.cello.emas.sm.elements.RepertoireElement");
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/RepertoireElementCreator.properties", tmpProp);
		
		// SW ALLOCATION SLOTS
		tmpProp = new Properties();
		// This creator yields the elements of the slot list entries that the slot and fan creators
		// do not make: webserver and jvm, both with SwAllocationSlotsElement as their class. The
		// slot and fan entries below are not listed, so each slot and fan shows once.
		tmpProp.setProperty("elements", "webserver,jvm");
		// jvm and webserver, the two listed names, each have mos, class and properties keys. That
		// is enough for them to resolve to the JvmElement and WebServerElement lists.
		tmpProp.setProperty("element.jvm.mos", "Jvm");
		tmpProp.setProperty("element.jvm.class", "se.elnolia.cello.emas.sm.elements.SwAllocationSlotsElement");
		tmpProp.setProperty("element.webserver.properties", "/se/elnolia/cello/emas/sm/elements/resources/WebServerElement.properties");
		tmpProp.setProperty("element.fan.properties", "/se/elnolia/cello/emas/sm/elements/resources/FanElement.properties");
		tmpProp.setProperty("element.webserver.class", "se.elnolia.cello.emas.sm.elements.SwAllocationSlotsElement");
		tmpProp.setProperty("element.fan.mos", "Fan");
		tmpProp.setProperty("element.webserver.mos", "WebServer");
		tmpProp.setProperty("element.slot.properties", "/se/elnolia/cello/emas/sm/elements/resources/SlotElement.properties");
		tmpProp.setProperty("element.jvm.properties", "/se/elnolia/cello/emas/sm/elements/resources/JvmElement.properties");
		tmpProp.setProperty("element.fan.class", "se.elnolia.cello.emas.sm.elements.SwAllocationSlotsElement");
		tmpProp.setProperty("element.slot.mos", "Slot");
		tmpProp.setProperty("element.slot.class", "se.elnolia.cello.emas.sm.elements.SwAllocationSlotsElement");
		// Stored under creator.swAllocationSlots.properties from the view list.
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/SwAllocationSlotsElementCreator.properties", tmpProp);
		
		//RPS
		
		tmpProp = new Properties();
		// Nine comma-separated attribute tags, the longest heading list among the creator lists.
		tmpProp.setProperty("element.rps.tableHeadings", "ATTR_RPLABEL,ATTR_RPLABEL_ID,ATTR_ACTIVE_SLOT,ATTR_PASSIVE_SLOT,ATTR_OPERATION,ATTR_NORMALIZATION,ATTR_REPLICATION,ATTR_SWITCH_OVER,ATTR_USERLABEL");
		tmpProp.setProperty("element.rps.class", "se.elnolia.cello.support.mgr.FolderElement");
		// The rps folder holds the ReliableProgramUniter MOs, as its table headings do.
		tmpProp.setProperty("element.rps.mos", "ReliableProgramUniter");
		tmpProp.setProperty("elements", "rps");
		tmpProp.setProperty("element.rps.properties", "/se/elnolia/cello/emas/sm/elements/resources/ReliableProgramFolder.properties");
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/ReliableProgramFolderCreator.properties", tmpProp);
		
		// The rp creator list. Its element shares the same mos value as the rps folder and points
		// to the ReliableProgramElement list, which holds the rp actions.
		tmpProp = new Properties();
		tmpProp.setProperty("element.rp.properties", "/se/elnolia/cello/emas/sm/elements/resources/ReliableProgramElement.properties");
		tmpProp.setProperty("element.rp.tableHeadings", "ATTR_USERLABEL");
		tmpProp.setProperty("element.rp.mos", "ReliableProgramUniter");
		tmpProp.setProperty("elements", "rp");
		tmpProp.setProperty("element.rp.class", "se.elnolia.cello.emas.sm.elements.ReliableProgramElement");
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/ReliableProgramElementCreator.properties", tmpProp);
		// Built for the rpuslot creator. Its one slot element has the same mos, class and
		// properties values as the slot creator's list, but it is stored under its own path.
		tmpProp = new Properties();
		tmpProp.setProperty("element.slot.mos", "Slot");
		tmpProp.setProperty("element.slot.class", "se.elnolia.cello.emas.sm.elements.SlotElement");
		tmpProp.setProperty("element.slot.properties", "/se/elnolia/cello/emas/sm/elements/resources/SlotElement.properties");
		tmpProp.setProperty("elements", "slot");
		// The key matches creator.rpuslot.properties, so the rpuslot creator gets this list rather
		// than the slot creator's list, even though the two hold the same keys.
		myCreatorProperties.put("/se/elnolia/cello/emas/sm/elements/resources/RPUSlotElementCreator.properties", tmpProp);
		
							  /*ELEMENTS*/		
		// CONFIGURATION VERSION
		tmpProp = new Properties(); 
		// An element list holds a tag, a leaf flag, an icon (or one icon.<state> per state), an
		// optional refreshTableButton flag and an actions list. Each action has
		// action.<name>.class, .tag and sometimes .application. These icon paths have no leading
		// slash, unlike the list paths.
		tmpProp.setProperty("icon.startable", "se/elnolia/cello/emas/sm/elements/resources/images/startablecv.gif");
		tmpProp.setProperty("action.reload.application", "se.elnolia.cello.emas.sm.applications.ConfigurationVersionRestartApplication");
		tmpProp.setProperty("action.putToFtpServer.tag", "PUT_TO_FTP_SERVER_MNU");
		tmpProp.setProperty("icon.current", "se/elnolia/cello/emas/sm/elements/resources/images/cv.gif");
		tmpProp.setProperty("action.remove.class", "se.elnolia.cello.emas.sm.applications.ConfigurationVersionApplicationAction");
		tmpProp.setProperty("action.setloadable.class", "se.elnolia.cello.emas.sm.applications.ConfigurationVersionApplicationAction");
		
		tmpProp.setProperty("action.putToFtpServer.class", "se.elnolia.cello.emas.sm.applications.ConfigurationVersionApplicationAction");
		tmpProp.setProperty("action.restore.class", "se.elnolia.cello.emas.sm.applications.RestoreWizardApplicationAction");
		tmpProp.setProperty("action.removefromrollbacklist.tag", "REMOVE_MNU");
		tmpProp.setProperty("icon.currentstartable", "se/elnolia/cello/emas/sm/elements/resources/images/currentstartablecv.gif");
		tmpProp.setProperty("action.properties.class", "se.elnolia.cello.emas.sm.applications.ConfigurationVersionApplicationAction");
		tmpProp.setProperty("action.reload.class", "se.elnolia.cello.emas.sm.applications.ConfigurationVersionApplicationAction");
		tmpProp.setProperty("action.addtorollbacklist.tag", "ADD_TO_RBL_MNU");
		// Eight actions. Each one has a class and a tag. All except addtorollbacklist also name an
		// application, so addtorollbacklist relies on its own action class alone.
		tmpProp.setProperty("actions", "setloadable,reload,addtorollbacklist,removefromrollbacklist,remove,putToFtpServer,restore,properties");
		tmpProp.setProperty("action.putToFtpServer.application","se.elnolia.cello.emas.sm.applications.PutToFtpServerApplication");
		tmpProp.setProperty("action.setloadable.tag", "SET_LOADABLE_MNU");
		
		tmpProp.setProperty("action.addtorollbacklist.class", "se.elnolia.cello.emas.sm.applications.ConfigurationVersionAddToListAction");
		tmpProp.setProperty("action.properties.tag", "CV_PROPERTIES_MNU");
		tmpProp.setProperty("action.remove.application", "se.elnolia.cello.emas.sm.applications.ConfigurationVersionDeleteApplication");
		tmpProp.setProperty("icon.stored", "se/elnolia/cello/emas/sm/elements/resources/images/storedcv.gif");
		
		tmpProp.setProperty("action.remove.tag", "REMOVE_CV_MNU");
		tmpProp.setProperty("action.properties.application", "se.elnolia.cello.emas.sm.applications.ConfigurationVersionPropertiesApplication");
		tmpProp.setProperty("action.removefromrollbacklist.application", "se.elnolia.cello.emas.sm.applications.RBLRemoveActionApplication");
		tmpProp.setProperty("action.reload.tag", "RELOAD_CV_MNU");
		// leaf is yes here and in the fan, repertoire, webserver, upgrade package, slot and jvm
		// element lists, and absent from the folder, node, SwManagement, rp and swa lists.
		tmpProp.setProperty("leaf", "yes");
		tmpProp.setProperty("action.restore.application", "se.elnolia.cello.emas.sm.applications.RestoreWizardApplication");
		tmpProp.setProperty("action.removefromrollbacklist.class","se.elnolia.cello.emas.sm.applications.ConfigurationVersionApplicationAction");
		tmpProp.setProperty("action.setloadable.application","se.elnolia.cello.emas.sm.applications.ConfigurationVersionSetStartableApplication");
		tmpProp.setProperty("action.restore.tag", "RESTORE_MNU");
		tmpProp.setProperty("tag", "CV");		
		// Stored under the path given as element.cv.properties in the cv creator list.
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/ConfigurationVersionElement.properties", tmpProp);
		
		//FAN ELEMENT
		tmpProp = new Properties(); 
		// The fan element has only a tag, the leaf flag and a single icon, with no actions.
		tmpProp.setProperty("tag", "FAN_ELEMENT");
		tmpProp.setProperty("leaf","yes"); 
		tmpProp.setProperty("icon", "se/elnolia/cello/emas/sm/elements/resources/images/fan.gif");
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/FanElement.properties", tmpProp);
		
		//Software Management 
		tmpProp = new Properties(); 
		tmpProp.setProperty("tag", "SWMANAGEMENT"); 
		// SwManagement, node, swas folder, rp and swa all set refreshTableButton to no. The other
		// lists leave the key unset.
		tmpProp.setProperty("refreshTableButton", "no");
		tmpProp.setProperty("icon", "se/elnolia/cello/emas/sm/elements/resources/images/mo.gif");
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/SwManagementElement.properties", tmpProp);
		// Node Info
		tmpProp = new Properties(); 
		// The node element has one action, fetchData, with a class and tag and no application.
		tmpProp.setProperty("tag", "NODE");
		tmpProp.setProperty("refreshTableButton", "no");
		tmpProp.setProperty("action.fetchData.tag", "FETCH_DATA");
		tmpProp.setProperty("icon", "se/elnolia/cello/emas/sm/elements/resources/images/mo.gif");
		tmpProp.setProperty("action.fetchData.class","se.elnolia.cello.support.mgr.FetchDataAction");
		tmpProp.setProperty("actions", "fetchData");
		// Stored under element.Node.properties from the node creator list.
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/NodeElement.properties", tmpProp);
		
		// CONFIGURATION VERSION FOLDER
		tmpProp = new Properties();
		tmpProp.setProperty("action.properties.class", "se.elnolia.cello.support.mgr.OEPropertiesAction");
		tmpProp.setProperty("action.getFromFtpServer.class", "se.elnolia.cello.emas.sm.applications.RestoreWizardApplicationAction");
		// Three actions. getFromFtpServer pairs RestoreWizardApplicationAction with
		// RestoreWizardApplication, as the cv element's restore action does. properties uses
		// OEPropertiesAction with no application, and shares the CV_PROPERTIES_MNU tag with the cv
		// element.
		tmpProp.setProperty("actions", "backup,getFromFtpServer,properties");
		tmpProp.setProperty("action.properties.tag", "CV_PROPERTIES_MNU");
		tmpProp.setProperty("action.backup.tag", "BACKUP_CV_MNU");
		tmpProp.setProperty("action.backup.class", "se.elnolia.cello.emas.sm.applications.ConfigurationVersionAddAction");
		tmpProp.setProperty("icon", "se/elnolia/cello/emas/sm/elements/resources/images/mo.gif");
		tmpProp.setProperty("action.getFromFtpServer.application", "se.elnolia.cello.emas.sm.applications.RestoreWizardApplication");
		tmpProp.setProperty("action.getFromFtpServer.tag", "GET_FROM_FTP_SERVER_CV_MNU");
		tmpProp.setProperty("tag", "CONFIGURATION_VERSIONS");
		// Stored under element.cvs.properties from the cvs creator list.
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/ConfigurationVersionFolder.properties", tmpProp);
		
		// SWAS FOLDER
		tmpProp = new Properties(); 
		// The swas folder list has one add action, given by class and tag, and no icon key.
		tmpProp.setProperty("tag", "SOFTWARE_ALLOCATIONS");
		tmpProp.setProperty("refreshTableButton", "no");
		tmpProp.setProperty("action.add.tag", "SA_ADD_MNU");
		tmpProp.setProperty("actions", "add");
		tmpProp.setProperty("action.add.class", "se.elnolia.cello.emas.sm.applications.AddSwAllocationAction");
		// Stored under the path that the swas creator's sa element names.
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/SwAllocationFolder.properties", tmpProp);
		
		// REPERTOIRE ELEMENT
		tmpProp = new Properties(); 
		// The repertoire element is a leaf with a tag and an icon and no actions.
		tmpProp.setProperty("tag", "REPERTOIRE_ELEMENT"); 
		tmpProp.setProperty("leaf", "yes");
		tmpProp.setProperty("icon", "se/elnolia/cello/emas/sm/elements/resources/images/mo.gif");
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/RepertoireElement.properties", tmpProp);
				
		
		// WEBSERVER_ELEMENT
		tmpProp = new Properties(); 
		tmpProp.setProperty("tag", "WEBSERVER_ELEMENT"); 
		tmpProp.setProperty("leaf","yes"); 
		// Of all the element lists, only this webserver list sets reservedByTypes.
		tmpProp.setProperty("reservedByTypes","reservedBySwAllocation");
		tmpProp.setProperty("icon", "se/elnolia/cello/emas/sm/elements/resources/images/mo.gif");
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/WebServerElement.properties", tmpProp);
		
		//RELIABLE PROGRAM ELEMENT
		tmpProp = new Properties();
		// rp actions: setactive and setpassive use their own action classes with a tag and no
		// application. delete and properties use the generic ApplicationAction, so each also names
		// the application it runs.
		tmpProp.setProperty("action.properties.class", "se.elnolia.cello.support.mgr.ApplicationAction");
		tmpProp.setProperty("action.setactive.class", "se.elnolia.cello.emas.sm.applications.SetActiveSlotAction");
		tmpProp.setProperty("refreshTableButton", "no");
		tmpProp.setProperty("action.delete.tag", "RP_DELETE_MNU");
		tmpProp.setProperty("action.properties.application", "se.elnolia.cello.emas.sm.applications.ReliableProgramPropertiesApplication");
		// The order of this list is the only place that fixes the order of the four actions. The
		// per-action keys around it are unordered.
		tmpProp.setProperty("actions", "setactive,setpassive,delete,properties");
		tmpProp.setProperty("action.setpassive.class", "se.elnolia.cello.emas.sm.applications.SetPassiveSlotAction");
		tmpProp.setProperty("action.setactive.tag", "RP_SET_ACTIVE_SLOT_MNU");
		tmpProp.setProperty("action.delete.class", "se.elnolia.cello.support.mgr.ApplicationAction");
		tmpProp.setProperty("action.delete.application", "se.elnolia.cello.emas.sm.applications.DeleteRPUActionApplication");
		tmpProp.setProperty("action.properties.tag", "RP_PROPERTIES_MNU");
		tmpProp.setProperty("icon", "se/elnolia/cello/emas/sm/elements/resources/images/mo.gif");
		tmpProp.setProperty("action.setpassive.tag", "RP_SET_PASSIVE_SLOT_MNU");
		tmpProp.setProperty("tag", "RELIABLE_PROGRAM");
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/ReliableProgramElement.properties", tmpProp);
					
					
		//UPGRADE PACKAGE ELEMENT
		tmpProp = new Properties(); 
		// Eight icon.<state> keys give one icon per package state, instead of the single icon key
		// used by simpler elements.
		tmpProp.setProperty("icon.installnotcompleted", "se/elnolia/cello/emas/sm/elements/resources/images/up_install_not_completed.gif");
		tmpProp.setProperty("action.update.application", "se.elnolia.cello.emas.sm.applications.UpgradePackageUpdateApplication");
		tmpProp.setProperty("icon.notinstalled", "se/elnolia/cello/emas/sm/elements/resources/images/up_not_installed.gif");
		tmpProp.setProperty("action.install.application", "se.elnolia.cello.emas.sm.applications.UpgradePackageInstallApplication");
		tmpProp.setProperty("action.properties.class", "se.elnolia.cello.support.mgr.ApplicationAction");
		tmpProp.setProperty("icon.installcompleted", "se/elnolia/cello/emas/sm/elements/resources/images/up_install_completed.gif");
		tmpProp.setProperty("action.upgrade.application", "se.elnolia.cello.emas.sm.applications.UpgradePackageUpgradeApplication");
		tmpProp.setProperty("action.update.tag", "UP_UPDATE_MNU");
		tmpProp.setProperty("action.confirm.tag", "UP_CONFIRM_MNU");
		tmpProp.setProperty("icon.onlydeletable", "se/elnolia/cello/emas/sm/elements/resources/images/up_onlydeletable.gif");
		tmpProp.setProperty("action.upgrade.tag", "UP_UPGRADE_MNU");
		tmpProp.setProperty("icon.upgradeexecuting", "se/elnolia/cello/emas/sm/elements/resources/images/up_upgrade_executing.gif");
		tmpProp.setProperty("icon.upgradecompleted", "se/elnolia/cello/emas/sm/elements/resources/images/up_upgrade_completed.gif");
		// Seven actions, each with class, tag and application. Six use the generic
		// ApplicationAction, while upgrade uses WizardApplicationAction.
		tmpProp.setProperty("actions", "install,upgrade,confirm,update,clear,delete,properties");
		tmpProp.setProperty("action.clear.class", "se.elnolia.cello.support.mgr.ApplicationAction");
		tmpProp.setProperty("action.install.class", "se.elnolia.cello.support.mgr.ApplicationAction");
		tmpProp.setProperty("action.install.tag", "UP_INSTALL_MNU");
		tmpProp.setProperty("icon.intallexecuting", "se/elnolia/cello/emas/sm/elements/resources/images/up_install_executing.gif");
		tmpProp.setProperty("action.properties.tag", "UP_PROPERTIES_MNU");
		tmpProp.setProperty("icon.awaitingconfirm", "se/elnolia/cello/emas/sm/elements/resources/images/up_awaiting_confirm.gif");
		tmpProp.setProperty("action.delete.class", "se.elnolia.cello.support.mgr.ApplicationAction"); 
		tmpProp.setProperty("action.properties.application", "se.elnolia.cello.emas.sm.applications.UpgradePackageApplication");
		tmpProp.setProperty("action.confirm.class", "se.elnolia.cello.support.mgr.ApplicationAction");
		tmpProp.setProperty("action.delete.tag", "UP_DELETE_MNU");
		tmpProp.setProperty("action.update.class", "se.elnolia.cello.support.mgr.ApplicationAction");
		tmpProp.setProperty("action.clear.tag", "UP_CLEARLOGFILE_MNU");
		tmpProp.setProperty("leaf","yes"); 
		tmpProp.setProperty("action.upgrade.class", "se.elnolia.cello.support.mgr.WizardApplicationAction");
		tmpProp.setProperty("action.clear.application", "se.elnolia.cello.emas.sm.applications.ClearUpgradeLogFileApplication");
		tmpProp.setProperty("action.confirm.application", "se.elnolia.cello.emas.sm.applications.UpgradePackageConfirmApplication");
		tmpProp.setProperty("action.delete.application", "se.elnolia.cello.emas.sm.applications.UpgradePackageDeleteApplication");
		tmpProp.setProperty("tag", "UPGRADE_PACKAGE");
		// Stored under element.up.properties from the up creator list.
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/UpgradePackageElement.properties", tmpProp);
		
		// slot
		tmpProp = new Properties(); 
		// This one slot element list is reached from three creator lists: slot, swAllocationSlots
		// and rpuslot. A change here affects every slot shown by any of them.
		tmpProp.setProperty("tag", "SLOT_ELEMENT"); 
		tmpProp.setProperty("leaf","yes"); 
		tmpProp.setProperty("icon", "se/elnolia/cello/emas/sm/elements/resources/images/mo.gif");
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/SlotElement.properties", tmpProp);

		//UPGRADEPACKAGE FOLDER
		tmpProp = new Properties(); 
		// The folder's single action is named install but is tagged CREATE_UP_MNU. It runs
		// UpgradePackageApplication, the same application as the package element's properties
		// action.
		tmpProp.setProperty("tag", "UPGRADE_PACKAGES");
		tmpProp.setProperty("action.install.tag", "CREATE_UP_MNU");
		tmpProp.setProperty("action.install.application", "se.elnolia.cello.emas.sm.applications.UpgradePackageApplication");
		tmpProp.setProperty("action.install.class", "se.elnolia.cello.support.mgr.ApplicationAction");
		tmpProp.setProperty("actions", "install");
		// Stored under element.ups.properties from the ups folder creator list.
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/UpgradePackageFolder.properties",	tmpProp);
		
		// JVM ELEMENT
		tmpProp = new Properties(); 
		// Reached from the swAllocationSlots creator through element.jvm.properties.
		tmpProp.setProperty("tag", "JVM_ELEMENT"); 
		tmpProp.setProperty("leaf","yes"); 
		tmpProp.setProperty("icon", "se/elnolia/cello/emas/sm/elements/resources/images/mo.gif");
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/JvmElement.properties", tmpProp);
		
		// Swa
		tmpProp = new Properties(); 
		
		// swa actions: editslot, editrep and editfan each have their own action class and a tag.
		// delete and properties use ApplicationAction together with an application.
		tmpProp.setProperty("action.properties.class", "se.elnolia.cello.support.mgr.ApplicationAction");
		tmpProp.setProperty("action.editfan.tag", "SA_EDIT_FAN_MNU");
		tmpProp.setProperty("refreshTableButton", "no");
		tmpProp.setProperty("action.delete.tag", "SA_DELETE_MNU");
		tmpProp.setProperty("action.properties.application", "se.elnolia.cello.emas.sm.applications.SoftwareAllocationPropertiesApplication");
		tmpProp.setProperty("action.editfan.class", "se.elnolia.cello.emas.sm.applications.EditFansAction");
		// Five actions in this order. Each name has its class and tag keys set in this block.
		tmpProp.setProperty("actions", "editslot,editrep,editfan,delete,properties");
		tmpProp.setProperty("action.editslot.class", "se.elnolia.cello.emas.sm.applications.EditSlotsAction");
		tmpProp.setProperty("action.delete.class", "se.elnolia.cello.support.mgr.ApplicationAction");
		tmpProp.setProperty("action.delete.application", "se.elnolia.cello.emas.sm.applications.DeleteSwAllocationActionApplication");
		tmpProp.setProperty("action.properties.tag", "SA_PROPERTIES_MNU");
		tmpProp.setProperty("action.editslot.tag", "SA_EDIT_SLOT_MNU");
		tmpProp.setProperty("icon", "se/elnolia/cello/emas/sm/elements/resources/images/mo.gif");
		tmpProp.setProperty("action.editrep.tag", "SA_EDIT_REPERTOIRE_MNU");
		tmpProp.setProperty("action.editrep.class", "se.elnolia.cello.emas.sm.applications.EditRepertoiresAction");
		tmpProp.setProperty("tag", "SOFTWARE_ALLOCATION");
		// Stored under the path that the swa creator's sa element names.
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/SwAllocationElement.properties", tmpProp);
				
		
		// RELIABLE PROGRAMS
		tmpProp = new Properties();
		// The rps folder list has one add action, given by class and tag, and no icon key.
		tmpProp.setProperty("tag", "RELIABLE_PROGRAMS");
		tmpProp.setProperty("action.add.tag", "RP_ADD_MNU");
		tmpProp.setProperty("actions", "add");
		tmpProp.setProperty("action.add.class", "se.elnolia.cello.emas.sm.applications.AddReliableProgramUniterAction");
		
		// Stored under element.rps.properties from the rps creator list. This completes the 15
		// element lists.
		myElementProperties.put("/se/elnolia/cello/emas/sm/elements/resources/ReliableProgramFolder.properties", tmpProp);
	}
	// Looks up element properties first, then creator properties, and falls back to the view properties.
	public Properties getProperties(String fileName){
		// The cast relies on every value put into the map being a Properties.
		Properties prop = (Properties)myElementProperties.get(fileName);
		if (prop!=null)
			return prop;
		prop = (Properties)myCreatorProperties.get(fileName);
		if (prop!=null)
			return prop;
		// This fallback covers any unmatched name, including null. HashMap.get(null) gives null
		// because no null key is stored, so a misspelled path returns the view list and raises no
		// error.
		return myViewProperties;
	}
}
