/*
 * Presents one upgrade package managed object as a view element: it caches the package's
 * attributes, picks a status icon, returns display values by key and enables or disables its menu
 * actions to match the package state. The constructor finds the node's ConfigurationVersion MO,
 * listens to it, loads the icons and then calls refreshData, which fills the cached attribute
 * fields in one read. After that, attributesChanged keeps state, user label, progress and the
 * active flag current. getActions re-reads the state and the supported upgrade types from the node
 * on every call, so menus follow the node even between notifications.
 */
package se.elnolia.cello.emas.sm.elements;

import java.util.Properties;

import javax.swing.Action;
import javax.swing.ImageIcon;

import se.elnolia.cello.support.gui.guilib.comp.IconHelper;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.mgr.EmasViewElementCreator;
import se.elnolia.cello.support.mgr.MOComposite;
import se.elnolia.cello.support.mgr.TimeConverter;
import se.elnolia.cello.support.mgr.cellomom.UpgradePackageState;
import se.elnolia.cello.support.mgr.cellomom.UpgradeProgressInformation;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;

/**
 * This class represents an UpgradePackage
 */

public class UpgradePackageElement extends EmasViewElement
{
    /**
     * Full upgrade control file path as read from the node; getFileName shows only its last path
     * element.
     */
    private String fileName;
    private UpgradePackageState state;
    /**
     * Set only from progressHeader notifications, so it stays null until the first one arrives; a
     * null value never blocks deletion in getActions.
     */
    private UpgradeProgressInformation progressInfo;
    private String administrativeData_productNumber;
    private String administrativeData_productRevision;
    private String productID;
    private String releaseDate;
    /**
     * The MO this element shows; it is also compared with the ConfigurationVersion's
     * currentUpgradePackage to decide the active flag.
     */
    private MOProxy upgradePackage;
    private MOProxy parent;
    private String userLabel;
    
    /**
     * One icon per package state, chosen by getIcon; an icon left null after a failed load makes
     * getIcon return null for that state.
     */
    private ImageIcon iconNotInstalled = null;
    private ImageIcon iconInstallExecuting = null;
    private ImageIcon iconInstallNotCompleted = null;
    private ImageIcon iconInstallCompleted = null;
    private ImageIcon iconUpgradeExecuting = null;
    private ImageIcon iconAwaitingConfirm = null;
    private ImageIcon iconUpgradeCompleted = null;
    private ImageIcon iconOnlyDeletable = null;
    /**
     * First ConfigurationVersion MO found below the root; its currentUpgradePackage attribute
     * tells whether this package is the active one.
     */
    private MOProxy cvMO;
    private boolean active = false;
    /**
     * Supported upgrade types from the last readSupportedUpgradeTypesStatus call in getActions;
     * they start false and are all set true when the node rejects that action.
     */
    private boolean rebootNodeUpgradeAllowed = false;
    private boolean updateAllowed = false;
    private boolean upgradeAllowed = false;

    public UpgradePackageElement(MOComposite aMoc, Properties aProperties,
            EmasViewElementCreator aCreator) throws CSException
    {
        super(aMoc, aProperties, aCreator);
        upgradePackage = aMoc.getMO("UpgradePackage");
        parent = upgradePackage.getParent();
        try
        {
            // Searches two levels below the root for ConfigurationVersion MOs and takes the first;
            // a failure is reported and logged, then rethrown so no element is built without it.
            this.cvMO = MOProxy.getRoot().getChildren(2,
                    "ConfigurationVersion", "", null)[0];
        } catch (CSException e)
        {
            reportException(e, "ERROR_GET", null);
            Log.logError("Error getting the ConfigurationVersion MO", e);
            // Without the ConfigurationVersion MO the element cannot be made.
            throw e;
        }
        // Listening on the ConfigurationVersion MO is what delivers currentUpgradePackage changes
        // to attributesChanged.
        cvMO.addMOListener(this);
        String iconFileNotInstalled = getProperty("icon.notinstalled");
        String iconFileInstallExecuting = getProperty("icon.intallexecuting");
        String iconFileInstallNotCompleted = getProperty("icon.installnotcompleted");
        String iconFileInstallCompleted = getProperty("icon.installcompleted");
        String iconFileUpgradeExecuting = getProperty("icon.upgradeexecuting");
        String iconFileAwaitingConfirm = getProperty("icon.awaitingconfirm");
        String iconFileUpgradeCompleted = getProperty("icon.upgradecompleted");
        String iconFileOnlyDeletable = getProperty("icon.onlydeletable");
        
        // All icons load in one try block, so an exception stops loading at that icon: it and
        // every later one stay null, while the element is still created.
        try
        {
            iconNotInstalled = (ImageIcon) IconHelper
                    .createIcon(iconFileNotInstalled);
            iconInstallExecuting = (ImageIcon) IconHelper
                    .createIcon(iconFileInstallExecuting);
            iconInstallNotCompleted = (ImageIcon) IconHelper
                    .createIcon(iconFileInstallNotCompleted);
            iconInstallCompleted = (ImageIcon) IconHelper
                    .createIcon(iconFileInstallCompleted);
            iconUpgradeExecuting = (ImageIcon) IconHelper
                    .createIcon(iconFileUpgradeExecuting);
            iconAwaitingConfirm = (ImageIcon) IconHelper
                    .createIcon(iconFileAwaitingConfirm);
            iconUpgradeCompleted = (ImageIcon) IconHelper
                    .createIcon(iconFileUpgradeCompleted);
            iconOnlyDeletable = (ImageIcon) IconHelper
                    .createIcon(iconFileOnlyDeletable);
        } catch (Exception e)
        {
            Log.logError("Error creating ImageIcons from file.", e);
        }
        // Runs last so the MO references and icons already exist; a CSException here propagates
        // and aborts construction.
        refreshData();
    }

    /*
     * (non-Javadoc)
     * 
     * @see se.elnolia.cello.support.mgr.EmasViewElement#getActions()
     */
    @Override
    public Action[] getActions()
    {
        String actionName = "";
        // The superclass's actions are enabled or disabled in place and then returned.
        Action[] actions = super.getActions();
        try
        {
            // State is read fresh from the node on each call; if that read fails, the state from
            // refreshData or the last notification is used instead.
            Integer upState = (Integer) upgradePackage.getAttribute("state",
                    null);
            state = UpgradePackageState.get(upState);
            try
            {
                // Asks the node which upgrade types it supports. A missing struct element leaves
                // the three flags at their previous values. A CSException is treated as the node
                // not supporting this action and enables all three.
                Struct supportedUpgradeType = (Struct) upgradePackage.action(
                        "readSupportedUpgradeTypesStatus", new NameValue[0],
                        null);
                rebootNodeUpgradeAllowed = ((Boolean) supportedUpgradeType
                        .getElementValue("rebootNodeUpgrade")).booleanValue();
                updateAllowed = ((Boolean) supportedUpgradeType
                        .getElementValue("update")).booleanValue();
                upgradeAllowed = ((Boolean) supportedUpgradeType
                        .getElementValue("upgrade")).booleanValue();
            } catch (NoSuchFieldException e)
            {
                Log.logError("Error reading attribute. ", e);
                reportException(e, "", null);
            } catch (CSException ex)
            {
                /* action not supported by the node. Enable all actions */
                rebootNodeUpgradeAllowed = true;
                updateAllowed = true;
                upgradeAllowed = true;
            }
        } catch (CSException ex)
        {
            Log.logError("Error retrieving state", ex);
        }
        for (int i = 0; i < actions.length; i++)
        {
            actionName = (String) actions[i].getValue(Action.NAME);
            // Actions whose names match none of the branches below stay enabled.
            boolean actionEnabled = true;
            // Example: INSTALL_COMPLETED while progressInfo is DOWNLOADING_FILES disables delete,
            // but ONLY_DELETEABLE enables it whatever the progress.
            if (actionName.equals("UP_DELETE_MNU"))
            {
                // disabled while downloading, upgrading or awaiting confirmation
                actionEnabled = (progressInfo != UpgradeProgressInformation.DOWNLOADING_FILES
                        && !state.equals(UpgradePackageState.UPGRADE_EXECUTING) && !state
                        .equals(UpgradePackageState.AWAITING_CONFIRMATION))
                        || state.equals(UpgradePackageState.ONLY_DELETEABLE);

            } else if (actionName.equals("UP_UPGRADE_MNU"))
            {
                // Upgrade needs an installed or upgraded package and at least one of the
                // reboot-node or plain upgrade types; INSTALL_COMPLETED with only
                // rebootNodeUpgrade supported still enables it.
                actionEnabled =

                state.equals(UpgradePackageState.INSTALL_COMPLETED)
                        || state.equals(UpgradePackageState.UPGRADE_COMPLETED);

                actionEnabled = actionEnabled && (rebootNodeUpgradeAllowed || upgradeAllowed);
            } else if (actionName.equals("UP_UPDATE_MNU"))
            {
                // Update needs the same two states as upgrade, but depends only on the update type
                // being supported.
                actionEnabled = (state
                        .equals(UpgradePackageState.INSTALL_COMPLETED) || state
                        .equals(UpgradePackageState.UPGRADE_COMPLETED))
                        && updateAllowed;
            }

            else if (actionName.equals("UP_CONFIRM_MNU"))
            {
                actionEnabled = state
                        .equals(UpgradePackageState.AWAITING_CONFIRMATION);
            }

            else if (actionName.equals("UP_INSTALL_MNU"))
            {
                // Install is offered only in the four listed states; for example
                // INSTALL_EXECUTING, UPGRADE_EXECUTING, AWAITING_CONFIRMATION and ONLY_DELETEABLE
                // disable it.
                actionEnabled = state.equals(UpgradePackageState.NOT_INSTALLED)
                        || state.equals(UpgradePackageState.UPGRADE_COMPLETED)
                        || state
                                .equals(UpgradePackageState.INSTALL_NOT_COMPLETED)
                        || state.equals(UpgradePackageState.INSTALL_COMPLETED);

            }
            actions[i].setEnabled(actionEnabled);
        }
        return actions;
    }

    @Override
    public String getName()
    {
        // The last RDN of the package MO serves as the display name.
        return upgradePackage.getLastRDN();
    }

    /**
     * Strips any directory part: "/d/up/ucf.xml" gives "ucf.xml", a path with no slash is returned
     * whole, and an empty path gives an empty string.
     */
    private String getFileName()
    {
        int pos;
        String name = "";

        if (fileName.length() > 0)
        {
            pos = fileName.lastIndexOf("/");
            if (pos != -1)
            {
                name = fileName.substring(pos + 1);
            } else
            {
                name = fileName;
            }
        }
        return name;
    }

    /**
     * 
     * Returns the attribute value to the requested key.
     * 
     * @see se.elnolia.cello.support.mgr.EmasViewElement#getAttributeValue(java.lang.String)
     */
    public Object getAttributeValue(String aName)
    {
        Object value = null;
        // Keys are the view's attribute ids, and an unknown key yields null; state and the active
        // marker go through translate, while the others are returned as cached.
        if (aName.equals("ATTR_STATE"))
        {
            value = translate(state.toString());
        } else if (aName.equals("ATTR_FILENAME"))
        {
            value = getFileName();
        } else if (aName.equals("ATTR_ADMINISTRATIVEDATA_PRODUCT_NUMBER"))
        {
            value = administrativeData_productNumber;
        } else if (aName.equals("ATTR_ADMINISTRATIVEDATA_PRODUCT_REVISION"))
        {
            value = administrativeData_productRevision;
        } else if (aName.equals("ATTR_PRODUCT_ID"))
        {
            value = productID;
        } else if (aName.equals("ATTR_RELEASE_DATE"))
        {
            value = releaseDate;
        } else if (aName.equals("ATTR_ACTIVE_UPGRADEPACKAGE"))
        {
            value = "";
            // A package that is not active shows an empty cell rather than a negative word.
            if (active)
            {
                value = translate("UP_ACTIVE_YES");
            }
        } else if (aName.equals("ATTR_USERLABEL"))
        {
            value = userLabel;
        }
        return value;
    }

    /**
     * 
     * Gets the attributes from the MO.
     * 
     * @throws CSException
     */
    private void refreshData() throws CSException
    {
        MOProxy cuv = null;
        try
        {
            // All four attributes come from one getAttributes call, and AttributeBuffer pairs
            // names with values by position so they can be looked up by name.
            String[] moAttributes =
            { "upgradeControlFilePath", "state", "administrativeData",
                    "userLabel" };
            Object[] moValues = null;
            moValues = upgradePackage.getAttributes(moAttributes, null);
            AttributeBuffer bufferValues = new AttributeBuffer(moAttributes,
                    moValues);
            fileName = (String) bufferValues.getAttribute("upgradeControlFilePath");
            Integer upState = (Integer) bufferValues.getAttribute("state");
            state = UpgradePackageState.get(upState);
            // administrativeData is a struct: productName becomes productID, and productionDate is
            // reformatted by TimeConverter into releaseDate.
            Struct data = (Struct) bufferValues
                    .getAttribute("administrativeData");
            administrativeData_productNumber = (String) data
                    .getElementValue("productNumber");
            String myDate = ((String) data.getElementValue("productionDate"));
            releaseDate = new TimeConverter().formatTime(myDate);
            administrativeData_productRevision = (String) data
                    .getElementValue("productRevision");
            productID = (String) data.getElementValue("productName");
            userLabel = (String) bufferValues.getAttribute("userLabel");
            // The package is active when the ConfigurationVersion's currentUpgradePackage equals
            // this package MO; active is reset first so a stale true is cleared.
            cuv = (MOProxy) (this.cvMO.getAttribute("currentUpgradePackage",
                    null));
            active = false;
            if (cuv.equals(this.upgradePackage))
            {
                active = true;
            }
        } catch (CSException e)
        {
            Log.logError("refreshData failed");
            throw e;
        } catch (NoSuchFieldException fieldEx)
        {
            Log.logError("refreshData failed");
            throw new CSException("refreshData failed", fieldEx, fieldEx
                    .getMessage());
        }
    }

    /**
     * Logs failures instead of throwing; fields that refreshData updated before the failure keep
     * their new values, and the rest keep their old ones.
     */
    public void refresh()
    {
        try
        {
            this.refreshData();
        } catch (CSException e1)
        {
            Log.logError("refresh failed", e1);
        }
    }

    public ImageIcon getIcon()
    {
        ImageIcon icon = null;
        String iconFile = null;

        // Compares the state with the constants by identity; a state that matches no branch
        // returns null.
        if (state == UpgradePackageState.AWAITING_CONFIRMATION)
        {
            icon = iconAwaitingConfirm;
        } else if (state == UpgradePackageState.UPGRADE_EXECUTING)
        {
            icon = iconUpgradeExecuting;
        } else if (state == UpgradePackageState.UPGRADE_COMPLETED)
        {
            icon = iconUpgradeCompleted;
        } else if (state == UpgradePackageState.INSTALL_COMPLETED)
        {
            icon = iconInstallCompleted;
        } else if (state == UpgradePackageState.NOT_INSTALLED)
        {
            icon = iconNotInstalled;
        } else if (state == UpgradePackageState.INSTALL_EXECUTING)
        {
            icon = iconInstallExecuting;
        } else if (state == UpgradePackageState.INSTALL_NOT_COMPLETED)
        {
            icon = iconInstallNotCompleted;
        } else if (state == UpgradePackageState.ONLY_DELETEABLE)
        {
            icon = iconOnlyDeletable;
        }
        return icon;
    }

    /**
     * One notification may carry several attributes, and each is applied in order.
     */
    public void attributesChanged(MOProxy aMO, NameValue[] nameValue)
    {
        for (int i = 0; i < nameValue.length; i++)
        {
            if (nameValue[i].name.equals("state"))
            {
                Integer upState = (Integer) nameValue[i].value;
                state = UpgradePackageState.get(upState);
                fireViewElementUpdated();
            } else if (nameValue[i].name.equals("userLabel"))
            {
                userLabel = (String) nameValue[i].value;
                fireViewElementUpdated();
            } else if (nameValue[i].name.equals("progressHeader"))
            {
                // Progress changes fire no view update; the new value takes effect the next time
                // getActions runs, where it gates deletion.
                progressInfo = UpgradeProgressInformation
                        .get(nameValue[i].value);
            } else if (nameValue[i].name.equals("currentUpgradePackage"))
            {
                // Any change of current package clears active first, so when another package
                // becomes current this element loses its marker and the view is still told to
                // redraw.
                active = false;
                if (nameValue[i].value.equals(this.upgradePackage))
                {
                    active = true;
                    fireViewElementUpdated();
                }
                fireViewElementUpdated();
            }
        }
    }

}
