/*
 * Represents one stored configuration version (CV) as a view element, identified by its index into
 * the storedConfigurationVersions list of the ConfigurationVersion object. The constructor seeds
 * the list and the loaded and startable CV names from an attribute buffer. refreshData then finds
 * the CV's position on the rollback list, reads the user label and enables or disables the menu
 * actions. Attribute values, the icon and the sort key are all derived from the selected struct
 * together with those names, and attributesChanged keeps the names current from change
 * notifications.
 */
package se.elnolia.cello.emas.sm.elements;

import java.util.Properties;

import javax.swing.Action;
import javax.swing.ImageIcon;

import se.elnolia.cello.support.gui.guilib.comp.IconHelper;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.mgr.MOComposite;
import se.elnolia.cello.support.mgr.TimeConverter;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;

public class ConfigurationVersionElement extends EmasViewElement {
	private Integer type;
	private String comment;
	private String userLabel;
	/**
	 * Static, so one loaded name and one startable name are shared by every instance; a
	 * notification reaching any element updates them for all.
	 */
	private static String currentLoadedCV;
	private static String currentStartableCV;
	private Struct[] cvList;
	protected Integer rollbackListPos; // null means not on rollback list
	/**
	 * Must stay within cvList's bounds, since getName and the attribute getters index the array
	 * directly.
	 */
	private Integer selectedCV; // Index to the CV in the list
	private MOProxy cvMO;

	public ConfigurationVersionElement(MOComposite moc, Properties properties,
			ConfigurationVersionElementCreator creator, Integer index,
			AttributeBuffer buffer) throws CSException {
		super(moc, properties, creator);
		selectedCV = index;
		cvMO = moc.getMO("ConfigurationVersion");
		cvList = (Struct[])buffer.getAttribute("storedConfigurationVersions");
		currentLoadedCV = (String)buffer.getAttribute("currentLoadedConfigurationVersion");
		currentStartableCV = (String)buffer.getAttribute("startableConfigurationVersion");
		refreshData();
	}
	/**
	 * Returns an empty string when the selected struct has no name field.
	 */
	public String getName() {
		String eName = "";
		try {
			eName = (String)cvList[selectedCV.intValue()].getElementValue("name");
		} catch (NoSuchFieldException nfse) {
			Log.logError("Error getting value for :", nfse);
		}
		return eName;
	}

	/**
	 * Maps a column key to a value of the selected CV. Unknown keys, or any failure while reading,
	 * return a plain new Object rather than null. The rollback position is shown one-based: list
	 * index 0 displays as 1, and a CV not on the list shows an empty string.
	 */
	public Object getAttributeValue(String aName) {
		Object retVal = new Object();
		try {
			if (aName.equals("ATTR_DATE")) {
				final String date = (String)cvList[selectedCV.intValue()].getElementValue("date");
				retVal = new TimeConverter().formatTime(date);
			} else if (aName.equals("ATTR_TYPE")) {
				retVal = translate(cvList[selectedCV.intValue()].getElementValue("type").toString());
			} else if (aName.equals("ATTR_OPERATOR")) {
				retVal = cvList[selectedCV.intValue()].getElementValue("operatorName");
			} else if (aName.equals("ATTR_RBL_POSITION")) {
				if (rollbackListPos != null) {
					retVal = new Integer(rollbackListPos.intValue() + 1);
				} else {
					retVal = "";
				}
			} else if (aName.equals("ATTR_UP_BASE")) {
				retVal = (String)cvList[selectedCV.intValue()].getElementValue("upgradePackageId");
			} else if (aName.equals("ATTR_USERLABEL")) {
				retVal = userLabel;
			}
		} catch (Exception e) {
			Log.logError("Error getting value for :" + aName);
		}
		return retVal;
	}
	/**
	 * Failures are only logged, so the element keeps its previous rollback position and label.
	 */
	public void refresh() {
		try {
			refreshData();
		} catch (CSException e) {
			Log.logError("refresh failed", e);
		}
	}

	/**
	 * Fires the change event first, then recomputes derived state. The rollback position is
	 * cleared and set to the index of this CV's name on rollbackList; if the name appears twice,
	 * the last index wins, and an empty or null list leaves it null. userLabel comes from the
	 * ConfigurationVersion object, not from the CV struct.
	 */
	private void refreshData() throws CSException {
		this.fireElementChanged();

		rollbackListPos = null;
		if (cvList.length > 0) {
			String[] rbList = null;
			rbList = (String[])cvMO.getAttribute("rollbackList", null);
			String name = "";
			try {
				name = (String)cvList[selectedCV.intValue()].getElementValue("name");
			} catch (NoSuchFieldException nfse) {
				Log.logError("Error no such field:", nfse);
			}
			if (rbList != null && rbList.length > 0) {
				for (int index = 0; index < rbList.length; index++) {
					if (rbList[index].equals(name)) {
						rollbackListPos = new Integer(index);
					}
				}
			}
		}
		userLabel = (String)cvMO.getAttribute("userLabel", null);
		disableAndEnableActions();
	}
	/**
	 * Removing a CV is enabled only when it is neither the startable nor the loaded CV and is not
	 * on the rollback list. REMOVE_MNU is enabled exactly when the CV is on the rollback list.
	 * Only REMOVE_CV_MNU is checked for null; the other two actions are used without a check.
	 */
	private void disableAndEnableActions() {
		Action remove = getAction("REMOVE_CV_MNU");
		try {
			String cv = (String)cvList[selectedCV.intValue()].getElementValue("name");
			if (!cv.equals(currentStartableCV) && !cv.equals(currentLoadedCV) && rollbackListPos == null) {
				if (remove != null) {
					remove.setEnabled(true);
				}
				getAction("SET_LOADABLE_MNU").setEnabled(true);
			} else {
				if (remove != null) {
					remove.setEnabled(false);
				}
				getAction("SET_LOADABLE_MNU").setEnabled(true);
			}
			if (rollbackListPos == null) {
				getAction("REMOVE_MNU").setEnabled(false);
			} else {
				getAction("REMOVE_MNU").setEnabled(true);
			}
		} catch (NoSuchFieldException nsfe) {
			Log.logError("Error geting the name ", nsfe);
		}
	}

	/**
	 * Repoints this element at another list and index; the rollback position, label and actions
	 * are not recomputed until refresh runs.
	 */
	public void setCVIndex(Struct[] cvList, int index) {
		this.cvList = cvList;
		selectedCV = new Integer(index);
	}

	/**
	 * Returns a new Integer, so callers cannot share the internal reference.
	 */
	public Integer getElementIndex(){
		return new Integer(selectedCV.intValue());
	}

	public Comparable getSortKey() {
		return getName();
	}

	public void setRollbackListPos(Integer index) {
		rollbackListPos = index;
	}

	public Integer getRollbackListPos() {
		return rollbackListPos;
	}

	/**
	 * Picks one of four icon properties: loaded and startable, loaded only, startable only, or
	 * neither. If the icon cannot be created, the error is logged and null is returned.
	 */
	public ImageIcon getIcon() {
		ImageIcon icon = null;
		String iconFile = null;
		String cvName = getName();
		if (cvName.equals(currentLoadedCV)) {
			if (cvName.equals(currentStartableCV)) {
				iconFile = this.getProperty("icon.currentstartable");
			} else {
				iconFile = this.getProperty("icon.current");
			}
		} else if (cvName.equals(currentStartableCV)){
			iconFile = this.getProperty("icon.startable");
		} else {
			iconFile = this.getProperty("icon.stored");
		}
		try {
			icon = (ImageIcon)IconHelper.createIcon(iconFile);
		} catch (Exception e) {
			Log.logError("getIcon(): Cannot create ImageIcon from file: " + iconFile, e);
		}
		return icon;
	}

	/**
	 * Loaded and startable names are taken from the notification before the element is redrawn and
	 * its actions re-evaluated. rollbackList and storedConfigurationVersions changes only redraw
	 * and re-evaluate without rereading anything, so rollbackListPos stays as last computed until
	 * refresh.
	 */
	public void attributesChanged(MOProxy aMO, NameValue[] nameValue) {
		try {
			for (int i=0; i<nameValue.length; i++) {
				if (nameValue[i].name.equals("startableConfigurationVersion")) {
					currentStartableCV = (String)nameValue[i].value;
					this.fireViewElementUpdated();
					disableAndEnableActions();
				} else if (nameValue[i].name.equals("currentLoadedConfigurationVersion")) {
					currentLoadedCV = (String)nameValue[i].value;
					this.fireViewElementUpdated();
					disableAndEnableActions();
				} else if (nameValue[i].name.equals("rollbackList")) {
					this.fireViewElementUpdated();
					disableAndEnableActions();                        
				} else if (nameValue[i].name.equals("storedConfigurationVersions")) {
					this.fireViewElementUpdated();
					disableAndEnableActions();                        
				} else if (nameValue[i].name.equals("userLabel")) {
					this.fireViewElementUpdated();
				}
			}
		} catch (Exception e) {
			Log.logError("update failed", e);
		}
	}

	/**
	 * True when this element's CV name equals the shared loaded CV name.
	 */
	public boolean isCurrentLoadedCV() {
		return currentLoadedCV.equals(this.getName());
	}
}
