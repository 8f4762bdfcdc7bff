package se.elnolia.cello.emas.sm.applications;

import BasicConfig.Session;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import se.elnolia.cello.support.gui.EmasProgressMonitor;
import se.elnolia.cello.support.gui.guilib.comp.IconHelper;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.gui.guilib.infra.AbstractController;
import se.elnolia.cello.support.gui.guilib.infra.ApplicationManager;
import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.mgr.TimeConverter;
import se.elnolia.cello.support.mgr.cellomom.Information;
import se.elnolia.cello.support.mgr.cellomom.InvokedAction;
import se.elnolia.cello.support.mgr.cellomom.SupportedUpgradeTypesStatusData;
import se.elnolia.cello.support.mgr.cellomom.UpgradePackageState;
import se.elnolia.cello.support.mgr.cellomom.UpgradeProgressInformation;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;
import se.elnolia.cello.support.proxy.Transaction;

/**
 Controller of the upgrade package view.
 */
public class UpgradePackageController
        extends AbstractApplicationController
        implements ActionListener, MOProxy.MOListener
{
    
    /** UpgradePackageView object */
    private UpgradePackageView view;

    /** UpgradePackage object */
    private MOProxy upgradePackageMo;

    /** Flag to indicate if MO has to be created or not */
    private volatile boolean isCreateNewUpgradePackage;

    /** Flag for showMoAttribute if error and indicates the errorstring */
    private boolean initHadError = false;

    private String initErrorMessageKey;

    private Object[] initErrorMessageArgs;
    
    private Exception initErrorException;

    /** For using when calling action */
    private final static NameValue noArgs[] = new NameValue[] {};

    /** This is the timeout for creation a transaction */
    private static final int TRANSACTION_TIMEOUT = 600000;

    /**
     Attribute names of an upgrade package MO.
     */
    private static final String[] upgradePackageMoAttributes =
            {"cppUpVersion", "upCompatibilityIndex", "administrativeData",
             "confirmationDeadline", "ftpServerIpAddress", "progressCount",
             "progressHeader", "progressTotal", "state",
             "upFilePathOnFtpServer", "isDeletable", "userLabel", "guiName",
             "upgradeControlFilePath", "user", "password"};

    /** SupportedUpgradeTypes and their default values */
    private NameValue[] supportedUpgradeTypeDefaults = { new NameValue("rebootNodeUpgrade",
    		SupportedUpgradeTypesStatusData.REBOOTNODEUPGRADE_DEFAULT),
    		new NameValue("update", SupportedUpgradeTypesStatusData.UPDATE_DEFAULT),
    		new NameValue("upgrade", SupportedUpgradeTypesStatusData.UPGRADE_DEFAULT) };

    /** Variable that supports supported upgrade types */
    private Struct supportedUpgradeTypesStatus = new Struct(supportedUpgradeTypeDefaults);

    /** Attributes cached in this Array */
    private AttributeBuffer attributeCache;

    /** UpgradePackage is active */
    private boolean active = false;

    /** If true the application is shown on screen */
    boolean isApplicationRunning;

    /** Flag used in method actionPerformed(...) */
    private boolean upgradeButtonPressed = false;

    /** Flag used in method actionPerformed(...) */
    private boolean updateButtonPressed = false;

    /** Flag used in method actionPerformed(...) */
    private boolean installButtonPressed = false;

    /** Flag used in method actionPerformed(...) */
    private boolean installPiuButtonPressed = false;

    /** Flag used in method actionPerformed(...) */
    private boolean verifyButtonPressed = false;

    /** Flag used in method actionPerformed(...) */
    private boolean cancelInstallButtonPressed = false;

    /** Flag used in method actionPerformed(...) */
    private boolean cancelUpgradeButtonPressed = false;

    /**
     * Flag used in method actionPerformed(...). If true then the delete button is pressed.
     */
    private volatile boolean deleting = false;

    /** ConfigurationVersion Mo */
    private MOProxy cvMO;

    /** Text value for progress bar delete */
    private String progressBarTitle;

    /** Text value for progress bar delete */
    private String progressBarMessage;

    /** Text value for progress bar create */
    private String createProgressBarTitle;

    /** Text value for progress bar create */
    private String createProgressBarMessage;

    /** The id that the result action will get */
    private Integer lastActionIdentity = null;

    /** The current UpgradePackage state. */
    private UpgradePackageState upState = null;

    /** The actionResultList to the view */
    private Vector<String> itemListActionResult = new Vector<String>();

    /** The name of the action to write to actionResultList in View  */
    private String nameOfActionInText = null;

    /** The information text to write to actionResultList in View  */
    private String infoText = null;

    /** The additional text to write to actionResultList in View  */
    private String additionalText = null;

    /** The time text to write to actionResultList in View  */
    private String timeText = null;

    /** The action id text to write to actionResultList in View  */
    private String actionId_text = null;

    /** The maximum length(an integer) of an item in actionResultList */
    private int MAX_LENGTH = 120;

    /** If true, the LDN of a new upgrade package is generated from the XML file name */
    private boolean generate_LDN_basedOnXmlFileName = true;

    /** The SwManagement MO */
    private MOProxy swManagementMO;

    /** RebootNodeUpgradeAllowed is set to true if allowed, false if not */
    private boolean rebootNodeUpgradeAllowed = false;

    /** UpdateAllowed is set to true if allowed, false if not */
    private boolean updateAllowed = false;

    /** UpgradeAllowed is set to true if allowed, false if not */
    private boolean upgradeAllowed = false;

    /** Messages for upgrade  */
    private String messageUpgrade = "";

    /** Default button of the upgrade dialog */
    private String defaultButtonForUpgrade = "";

    /** cancel is allowed or not */
    private boolean cancelAllowed = true;
    
    /** A wait time while retrying action (in milli seconds) */
    private int WAIT_TIME = 5000;

    /** Notifications */
    static final String UP_DELETED_NOTIFICATION = "se.elnolia.cello.emas.sm.UP_DELETED";

    static final String UP_CREATED_NOTIFICATION = "se.elnolia.cello.emas.sm.UP_CREATED";

    /**
     DESCRIPTION: 1. Take the view for further references and add this class as a
     listener for the events of it. 2. Set the main window's title and help tag.
     3. Enable and disable the buttons using setXXXEnabled/Visible(...)
     */
    public void init() {
        Log.trace("init()");
        // The view is usually upcasted
        view = (UpgradePackageView) this.getView();

        // Define the action listeners for the events
        view.setActionListener(this);

        // Set the main window's title and help tag
        setTitle();

        // Get the ConfigurationVersion MO
        try {
            // Takes the first ConfigurationVersion found at depth 2 below the root; on error the
            // application stops.
            cvMO = MOProxy.getRoot().getChildren(2,
                    "ConfigurationVersion", "", null)[0];
        }
        catch (CSException e) {
            // Connection error
            reportException(e, "ERROR_GET", null);
            Log.logError("Error getting the ConfigurationVersion MO", e);
            getApplication().stopApplication();
            return;
        }

        // Save the given Application Parameters in Variables
        if (processApplicationParameters()) {
            // Disable the buttons
            view.setCreateEnabled(false);
            view.setInstallEnabled(false);
            view.setInstallPiuEnabled(false);
            view.setCancelInstallEnabled(false);
            view.setDeleteEnabled(false);
            view.setVerifyEnabled(false);
            view.setUpgradeEnabled(false);
            view.setConfirmEnabled(false);
            view.setCancelUpgradeEnabled(false);
            view.setUpdateEnabled(false);

            // set resultActonList
            setResultActionDataList(true);

            // set loadModuleList
            setLoadModuleList();

            // set basedOnUpgradePackageList
            setBasedOnUpgradePackageList();

            
            // Set properties that depend on the mode
            // Enable the close button
            view.setCloseEnabled(true);
            
            // Show the Apply button when not in create mode
            view.setApplyVisible(!isCreateNewUpgradePackage);
            // The progress bar should be visible in read mode
            view.setProgressBarEnabled(!isCreateNewUpgradePackage);

            // translate
            view.setAdministrativeData_productInfo(" "
                    + gettingNames("UP_PRODUCT_INFORMATION_LABEL"));
            view.setCppUpVersion_productInfo(" "
                    + gettingNames("UP_PRODUCT_INFORMATION_LABEL"));
                                    
            // Only an existing package is read and observed; in create mode this happens after
            // creation.
            if (!isCreateNewUpgradePackage) {
                updateSupportedUpgradeTypes();

                // If we are reading an existing UpgradePackage
                // set the Attributes to the entry fields
                readAndShowMoAttributes(false);                

                // The apply button may have been enabled by itemChanged events
                // while MO attributes were read, disable it again
                view.setApplyEnabled(false);

                // The Mo has to be observed to check if we have to close
                upgradePackageMo.addMOListener(this);
                cvMO.addMOListener(this);               
            }                          
        }
        /* add keyListener to actionreultlist */
        ((JList) view.actionResultList.getFieldComponent()).addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // check for CTRL+_C
                if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_C) {
                    copyToClipBoard((JList) view.actionResultList.getFieldComponent());
                }
            }
        });
        /* add keyListener to loadModuleList */
        ((JList) view.loadModuleList.getFieldComponent()).addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // check for CTRL+_C
                if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_C) {
                    copyToClipBoard((JList) view.loadModuleList.getFieldComponent());
                }
            }
        });

        /* add keyListener to basedOnUpgradePackageList */
        ((JList) view.basedOnUpgradePackageList.getFieldComponent())
                .addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent e) {
                        // check for CTRL+_C
                        if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_C) {
                            copyToClipBoard((JList) view.basedOnUpgradePackageList
                                    .getFieldComponent());
                        }
                    }
                });
    }

    /**
     * Copies the content of the selected given list into the os clipboard
     * 
     * @param aList
     */
    @SuppressWarnings("unchecked")
    private void copyToClipBoard(JList aList) {
        // The clipboard is always overwritten, with an empty string when nothing is selected.
        StringBuffer strBuf = new StringBuffer();
        // it is possible that no item is selected
        // in this case nothing has to be done
        // but anyway clear clipboard
        try {
            // get all selected elements from our list
            Object[] objects = aList.getSelectedValues();
            for (int i = 0; i < objects.length; i++) {
                strBuf.append((String) objects[i]);
                strBuf.append("\n");
            }
        }
        catch (Exception anException) {
            // it is possible that nothing are selected
            // -> do nothing
        }
        // and copy it to clipboard
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection ss = new StringSelection(strBuf.toString());
        cb.setContents(ss, null);
    }

    /**
     DESCRIPTION: The main window of this application has become visible, the view's
     other initializations are done.<BR>
     REMARKS: In case of an error in initializing the application, the application
     must be exited at this point.
     */
    protected void afterVisible() {
        // Errors found during init are shown only once the window is visible, then the application
        // stops.
        if (initHadError) {
            if (initErrorException != null)
                reportException(initErrorException, initErrorMessageKey,
                        initErrorMessageArgs);
            else
                showMessageDialog(initErrorMessageKey, initErrorMessageArgs,
                        "GSL_ERROR", null, JOptionPane.ERROR_MESSAGE, null);

            getApplication().stopApplication();
        }

        // From now on read errors are shown to the user instead of being stored for afterVisible.
        isApplicationRunning = true;
    }
    
    /**
     * 
     DESCRIPTION: Initialize the view: Set visibility, enabled status, response on
     mouse over etc. of the entry fields, set texts of labels etc.<BR>
     Executed before the view becomes visible.
     */
    protected void beforeVisible() {
        // Set the default button
        view.setDefaultButton(view.getCreateButton());

        // Set the tips for the label view.
        view.setToolTipsOnLabels();
    }

    /**
     DESCRIPTION: Returns whether the application can currently be stopped or not.<BR>
     REMARKS: Invoked before the application stops
     
     @return boolean. Always true.
     */
    protected boolean canStop() {
        return true;
    }

    /**
     DESCRIPTION: If some resources have to be released, or cleanup operations to be
     done, they can be done in this method.<BR>
     REMARKS: This should be called as soon as application is closed.
     */
    protected void stop() {
        Log.trace("stop");
        // Listeners are removed only when set, since init may have failed before adding them.
        if (upgradePackageMo != null) {
            upgradePackageMo.removeMOListener(this);
        }
        if (cvMO != null) {
            cvMO.removeMOListener(this);
        }
    }

    /**
     DESCRIPTION: Handles events coming from the view.It is called when some action
     has been performed on the view: a button pressed, a text entry made, a table or
     list box entry selected, etc.
     
     @param event
     ActionEvent. The event which has occurred and which is passed to this
     listener.
     */
    public void actionPerformed(ActionEvent event) {
        // Apart from the first, commands are compared by reference, so they must be the same
        // String instances the view sends.
        String command = event.getActionCommand();
        Log.trace("actionPerformed: actionCommand = " + command);

        // Get which command this was
        // Check if the apply button needs to be enabled (based on field input)
        if (command.equals("ENTRYFIELD_FILLEDIN")) {
            view.setApplyEnabled(checkInputFields());
        }
        else if (command == UpgradePackageView.CMD_APPLY_BUTTON) {
            view.setApplyEnabled(false);
            writeMoAttributes();
        }
        else if (command == UpgradePackageView.CMD_CREATE_BUTTON) {
            // Start progress bar
            // Use setting texts on progress bar
            createProgressBarTitle = getString(
                    "CREATE_PROGRESS_BAR_TITLE_UP", null);
            createProgressBarMessage = getString(
                    "CREATE_PROGRESS_BAR_MESSAGE_UP", null);

            // Start progress thread for creating an upgrade package (create a SM object)
            new CreateThread().start();

            // Show the Apply button
            view.setApplyVisible(true);
            view.setApplyEnabled(false);
        }
        else if (command == UpgradePackageView.CMD_INSTALL_BUTTON) {
            HardSoftSelection selection =
                    userSelectsHardSoftCancel("UP_INSTALL_CONFIRM_TITLE",
                            "UP_INSTALL_CONFIRM_MSG", "UP_SOFT_INSTALL",
                            "UP_HARD_INSTALL");
            // Cancel in the hard/soft dialog leaves the state unchanged.
            if (selection != HardSoftSelection.CANCEL) {
                view.actionResultList.setVisible(false);

                installButtonPressed = true;

                // Install the upgrade package (invoke "install" in SM)
                installUpgradePackage(selection);
            }
        }
        else if (command == UpgradePackageView.CMD_PIUTYPE_BUTTON) {
            // Start the UpgradePackagePiuType dialog with the LDN of the
            // upgrade package as parameter
            String upLdn = (String) getParameter("LDNLIST");
            Object[][] parameters = new Object[][] { { "LDNLIST", upLdn } };

            // Start the UpgradePackagePiuType dialog modeless
            startDialog(false, "PIUTYPE_INSTALL_TITLE", null,
                    UpgradePackagePiuTypeView.class,
                    UpgradePackagePiuTypeController.class, parameters);
        }
        else if (command == UpgradePackageView.CMD_CLOSE_BUTTON) {
            // Exit the application
            viewClosing();
        }
        else if (command == UpgradePackageView.CMD_CANCEL_INSTALL_BUTTON) {
            // Translate
            Object[] buttonTitles = { getString("UP_INSTALL_CANCEL_CONFIRM_YES", null),
                    getString("UP_INSTALL_CANCEL_CONFIRM_NO", null) };
            // Ask for confirmation
            if (userConfirmsAction("UP_INSTALL_CANCEL_TITLE", "UP_INSTALL_CANCEL_MSG",
                    buttonTitles)) {
                cancelInstallButtonPressed = true;

                // Clear the action result list UpgradePackage
                view.actionResultList.setVisible(false);

                // Cancel the current install
                cancelInstall();

                // Read the attributes once more immediately
                readAndShowMoAttributes(false);
            }
        }
        else if (command == UpgradePackageView.CMD_DELETE_BUTTON) {
            // Delete upgrade package
            deleteUp();
        }
        else if (command == UpgradePackageView.CMD_VERIFY_BUTTON) {
            // Disable the Verify and Delete buttons immediately
            view.setVerifyEnabled(false);
            view.setDeleteEnabled(false);
            view.setApplyEnabled(false);
            verifyButtonPressed = true;

            // Set the button status and then disable the delete button.
            setButtonStatus();

            // Clear the action result list UpgradePackage
            view.actionResultList.setVisible(false);

            // Verify the current upgrade package
            verifyUpgrade();
        }
        else if (command == UpgradePackageView.CMD_REFRESH_BUTTON) {
            // Disable the apply button immediatly
            view.setApplyEnabled(false);

            // Check upgrade type, action result list, load module list and based on UP
            // list
            refreshAll();
        }
        else if (command == UpgradePackageView.CMD_UPGRADE_BUTTON) {
            upgrade();
        }
        else if (command == UpgradePackageView.CMD_CONFIRM_BUTTON) {
            // Get a user confirmation for this action
            if (userConfirmsAction("UP_CONFIRM_CONFIRM_TITLE", "UP_CONFIRM_CONFIRM_MSG")) {
                // Confirm the upgrade for the current upgrade package
                confirmUpgradePackage();

                // Read the attributes once more immediately
                readAndShowMoAttributes(false);
            }
        }
        else if (command == UpgradePackageView.CMD_CANCEL_UPGRADE_BUTTON) {
            // The flag keeps a second confirmation from starting a second cancel thread.
            if (userConfirmsAction("UP_UPGRADE_CANCEL_TITLE", "UP_UPGRADE_CANCEL_MSG")
                    && !cancelUpgradeButtonPressed) {
                cancelUpgradeButtonPressed = true;
                view.setConfirmEnabled(false);

                // Create a runner
                Runnable readRunner = new Runnable() {
                    public void run() {
                        // Cancel the upgrade
                        cancelUpgrade();

                        // Read the attributes once more immediately
                        readAndShowMoAttributes(true);
                    }
                };

                // Start runner in a thread
                new Thread(readRunner).start();
            }
        }
        else if (command == UpgradePackageView.CMD_UPDATE_BUTTON) {
            if (userConfirmsAction("UP_UPDATE_CONFIRM_TITLE", "UP_UPDATE_CONFIRM_MSG")) {
                updateButtonPressed = true;
                updateNode();
            }
        }

        // Button and field states are recomputed after every command, including ignored ones.
        setButtonStatus();
        setEntryFieldStatus();
    }

    /**
     * Exits the application.
     */
    protected void viewClosing() {
        //Exit the application
        getApplicationManager().exitApplicationEMTApp();
    }

    /**
     DESCRIPTION: This method does upgrade from the infomation given.
     */
    private void upgrade() {
        // userConfirm
        String[] buttons = getButtonsForUpgrade();
        if (buttons != null) {
            int value =
                    JOptionPane.showOptionDialog(null, messageUpgrade,
                            gettingNames("UP_UPGRADE_CONFIRM_TITLE"),
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                            null, buttons, defaultButtonForUpgrade);

            // Closing the dialog does nothing; no flags are set.
            if (value != JOptionPane.CLOSED_OPTION) {
                HardSoftSelection selection;
                // if 3 buttons; soft / hard / cancel
                if (buttons.length == 3) {
                    /* get the selected option to check whether the upgrade is Soft Upgrade or Hard Upgrade */
                    selection = HardSoftSelection.get(value);
                }
                else { // two buttons
                    // get the default and when default button pressed check whether
                    // soft upgrade or hard upgrade
                    if ((value == JOptionPane.YES_OPTION)) {
                        if (rebootNodeUpgradeAllowed) {
                            selection = HardSoftSelection.HARD;
                        }
                        else { // soft upgrade is default
                            selection = HardSoftSelection.SOFT;
                        }

                    }
                    else { // cancel button pressed
                        selection = HardSoftSelection.CANCEL;
                    }
                }
                if (selection != HardSoftSelection.CANCEL) {
                    view.actionResultList.setVisible(false);
                    view.setApplyEnabled(false);

                    upgradeButtonPressed = true;
                    cancelUpgradeButtonPressed = false;

                    // Disable the Upgrade button immediately
                    setButtonStatus();

                    // Call upgradeNode function
                    // hard upgrade or soft upgrade
                    upgradeNodeWithUpgradePackage(selection);
                }
            }
        }
    }
    
    /**
     DESCRIPTION: This method conducts the ordered deletion of an UpgradePackage.
     */
    private void deleteUp() {
        if (userConfirmsAction("UP_DELETE_CONFIRM_TITLE", "UP_DELETE_CONFIRM_MSG")) {

            // Use setting texts on progress bar
            progressBarTitle = gettingNames("PROGRESS_BAR_TITLE_UP");
            progressBarMessage = gettingNames("PROGRESS_BAR_MESSAGE_UP");

            boolean isDeletable = false;
            // If the attribute cannot be read, the package is treated as not deletable and the
            // reason dialog is shown.
            try {
                isDeletable = (Boolean) upgradePackageMo.getAttribute("isDeletable", null);
            }
            catch (CSException e) {
                Log.logError("Error getting attribute. ", e);
            }

            if (isDeletable) {
                // Start progress thread for deleting UpgradePackage
                new DeleteThread().start();
            }
            else {
                // Inform user that UpgradePackage is not deletable
                showNotDeletableMessage();
            }
        }
    }

    private class CreateThread extends Thread {
        public CreateThread() {
        }

        public void run() {
            // The progress monitor runs in its own thread while this one blocks on the create
            // action.
            new CreateProgressThread().start();

            // the following will call an action in SM and will be blocked until SM
            // sends the result
            createUpgradePackage();
        }
    }

    /**
     Creates the UpgradePackageMo. The administrator starts the setup of a new upgrade
     and get a reference to an UpgradePackageMo.<br>
     Starting the transaction and creating the MO, then reading and showing its
     attributes.
     */
    public void createUpgradePackage() {
        // Start the progress bar
        view.setProgressBarEnabled(true);

        Transaction createTransaction = null;
        try {
            // When an MO already exists, nothing is created and the progress monitor keeps running
            // on the flag.
            if (upgradePackageMo == null) {
                // Create objects for the new upgradePackage Mo.
                createTransaction = new Transaction(TRANSACTION_TIMEOUT);

                // Starting the transaction for the creation of the Upgrade Package MO
                createUpgradePackage(createTransaction);

                // Committing the transaction
                createTransaction.commit();

                // closing the transaction
                createTransaction.end();
                // Read mode must be set before reading attributes, since setTitle and
                // setButtonStatus depend on this flag.
                isCreateNewUpgradePackage = false;
                readAndShowMoAttributes(false);
                
                // Notifies other applications about the UP that was created
                String notificationType = UpgradePackageController.UP_CREATED_NOTIFICATION;
                String notificationLdn = upgradePackageMo.getDN();
                Log.logNotify("Performing sendEmNotification('Add') " + notificationLdn);
                sendNotification(notificationType, notificationLdn);
            }
        }
        catch (CSException e) {
            // Setting the flag to false lets CreateProgressThread leave its loop before the error
            // dialog. It is set back to true below so the view stays in create mode.
            isCreateNewUpgradePackage = false;

            // Show error message
            reportException(e, "UP_CREATE_ERROR_MSG", null);

            finishFailedTransaction(createTransaction,
                    "Creation of UpgradePackageMO"
                            + (upgradePackageMo == null ? "" : upgradePackageMo.getDN())
                            + " failed", e);

            // Stopping the Progress Bar
            view.setProgressBarEnabled(false);

            isCreateNewUpgradePackage = true;
            // Dropping the MO lets the next create press build a new one, since
            // createUpgradePackage only creates when this is null.
            upgradePackageMo = null;
        }
    }
    
    /**
     * Used for sending notifications
     */
    private void sendNotification(String notificationType, Object moLdns) {
        AbstractApplication abstractApplication = view.getApplication();
        ApplicationManager applicationManager = abstractApplication.getApplicationManager();
        Object source = this;
        applicationManager.sendNotification(notificationType, source, moLdns);
    }

    /**
     Starts a hard or soft install.
     Error on install is indicated asynchronously when the upgrade
     progress attribute indicates that execution has failed.

     @param typeSelection
     if SOFT do normal install; if HARD do forced install
     */
    public void installUpgradePackage(HardSoftSelection typeSelection) {
        // CANCEL is ignored here as well, so callers may pass the dialog result unchecked.
        if (typeSelection == HardSoftSelection.CANCEL) {
            return;
        }
        try {
            // Buttons are set at once because the state change arrives later through
            // attributesChanged.
            view.setInstallEnabled(false);
            view.setCancelInstallEnabled(true);

            // Disable the delete and cancel upgrade Buttons with immediate effect
            // Disabling delete button even though it will be disabled in the method
            // setButtonStatus()
            // since update of state happens asynchronously and setButtonStatus() will
            // not be called
            // immediately after pressing install button
            view.setDeleteEnabled(false);
            view.setCancelUpgradeEnabled(false);
            view.setConfirmEnabled(false);
            view.setApplyEnabled(false);

            // Invoke install or forcedInstall
            // Execute the action for UpgradePackage
            if (typeSelection == HardSoftSelection.HARD) {
                lastActionIdentity =
                        (Integer) upgradePackageMo.action("nonBlockingForcedInstall",
                                noArgs, null);
            }
            else {
                lastActionIdentity =
                        (Integer) upgradePackageMo.action("nonBlockingInstall",
                                noArgs, null);
            }
        }
        catch (CSException e) {

            // Show error message
            reportException(e, "UP_INSTALL_ERROR_MSG", null);
            finishFailedTransaction(null, "Installation of UpgradePackageMO"
                    + upgradePackageMo.getDN() + " failed", e);

            // Read the attributes once more immediately
            readAndShowMoAttributes(false);
        }
    }

    /**
     Creates the UpgradePackageMO in a transaction, Can include also uncommited
     changes.
     
     @param createMoTransaction
     Transaction. The transaction to be used to create the MO.
     */
    public void createUpgradePackage(Transaction createMoTransaction) throws CSException {
        // Get the swManagement object to create the MO under this object
        swManagementMO = MOProxy.getRoot().getChildren(1,
                "SwManagement", "")[0];
        String upgradePackageLDN = MOProxy.genLDN(swManagementMO.getDN(),
                "UpgradePackage");

        // create LDN based on XML file name 
        if (generate_LDN_basedOnXmlFileName) {
            upgradePackageLDN = generateLdnBasedOnXmlFileName(upgradePackageLDN, view
                    .getUpFilePath().trim());

        }
        Log.trace("LDN of new UpgradePackageMO=" + upgradePackageLDN);
        upgradePackageMo = new MOProxy(upgradePackageLDN);
        // Store the new values for the mo
        // Create the Mo with the given set of attributes. Password and user are left out if empty.
        ArrayList<NameValue> creationArgs = new ArrayList<NameValue>(5);
        creationArgs.add(new NameValue("upFilePathOnFtpServer", view
                .getUpFilePath().trim()));
        creationArgs.add(new NameValue("ftpServerIpAddress", view.getFtpServer()));
        if (view.getPassword() != null && !view.getPassword().equals("")) {
            creationArgs.add(new NameValue("password", view.getPassword()));
        }
        if (view.getUsername() != null && !view.getUsername().equals("")) {
            creationArgs.add(new NameValue("user", view.getUsername()));
        }
        String userLabel = view.getUserLabel();
        if (userLabel != null) {
            creationArgs.add(new NameValue("userLabel", userLabel));
        }

        NameValue[] createArgsArray =
                creationArgs.toArray(new NameValue[creationArgs.size()]);
        // The create is part of the caller's transaction and is only seen by others after commit.
        upgradePackageMo.create(createArgsArray, createMoTransaction.session);
        

        // Read new created object from node side
        readMoAttributes(false, createMoTransaction);

        Log.trace("UpgradePackage created");

        // Started observation for the new created mo
        upgradePackageMo.addMOListener(this);
        cvMO.addMOListener(this);
    }

    /**
     * verify upgrade
     */
    private void verifyUpgrade() {
        try {
            // verify the node
            lastActionIdentity =
                    (Integer) upgradePackageMo.action("verifyUpgrade", noArgs, null);
        }
        catch (CSException e) {
            reportException(e, "UP_VERIFYUPGRADE_ERROR_MSG", null);
            finishFailedTransaction(null, "Verify Upgrade failed on "
                    + upgradePackageMo.getDN(), e);
        }
    }

    /**
     Starts a HARD upgrade (rebootNodeUpgrade) or a SOFT upgrade.
     
     @param typeSelection
     if SOFT do normal upgrade; if HARD do hard upgrade
     */
    public void upgradeNodeWithUpgradePackage(HardSoftSelection typeSelection) {
        if (typeSelection == HardSoftSelection.CANCEL) {
            return;
        }

        String upgradeAction;
        // HARD maps to rebootNodeUpgrade; anything else to upgrade.
        if (typeSelection == HardSoftSelection.HARD) {
            upgradeAction = "rebootNodeUpgrade";
        }
        else {
            upgradeAction = "upgrade";
        }

        try {
            // Waiting for upgrade, cancel allowed
            view.setCancelUpgradeEnabled(true);

            lastActionIdentity =
                    (Integer) upgradePackageMo.action(upgradeAction, noArgs, null);
        }
        catch (CSException e) {
            // Show error message
            reportException(e, "UP_UPGRADE_ERROR_MSG", null);
            finishFailedTransaction(null, "Upgrade failed on " + upgradePackageMo.getDN(), e);
        }
    }

    /**
     * Executes an update action on the current UpgradePackageMO type of upgrade.
     */
    public void updateNode() {
        try {
            // Update the node
            lastActionIdentity =
                    (Integer) upgradePackageMo.action("update", noArgs, null);
        }
        catch (CSException e) {
            Log.logError("Error executing the update action", e);
            reportException(e, "", null);
        }
    }

    /**
     Confirms the upgrade of the current upgrade package. Action: confirmUpgrade.
     */
    public void confirmUpgradePackage() {
        try {
            // Confirm UpgradePackage
            upgradePackageMo.action("confirmUpgrade", noArgs, null);
        }
        catch (CSException e) {
            // Show error message
            reportException(e, "UP_CONFIRM_ERROR_MSG", null);
            finishFailedTransaction(null, "Confirming upgrade package failed on"
                    + upgradePackageMo.getDN(), e);

        }
    }

    /**
     Cancels the current upgrade. Action: cancelUpgrade.
     */
    public void cancelUpgrade() {
        Transaction cancelTransaction = null;

        try {
            // Start a transaction
            cancelTransaction = new Transaction(TRANSACTION_TIMEOUT);

            // Cancel the current upgrade
            upgradePackageMo.action("cancelUpgrade", noArgs, cancelTransaction.session);

            // Commit the cancel upgrade action and end the transaction
            cancelTransaction.commit();
            cancelTransaction.end();

            // Confirm to user
            showMessageDialog("UP_UPGRADE_CANCELED_MSG", null,
                    "UP_UPGRADE_CANCELED_TITLE", null, JOptionPane.INFORMATION_MESSAGE,
                    null);
        }
        catch (CSException e) {
            // Show error message
            reportException(e, "UP_CANCEL_ERROR_MSG", null);
            finishFailedTransaction(cancelTransaction, "Canceling an upgrade failed on "
                    + upgradePackageMo.getDN(), e);

        }
    }

    /**
     * cancels the current install
     */
    private void cancelInstall() {
        Transaction cancelTransaction = null;

        try {
            cancelTransaction = new Transaction(TRANSACTION_TIMEOUT);

            // Cancel install
            lastActionIdentity =
                    (Integer) upgradePackageMo.action("cancelInstall", noArgs,
                            cancelTransaction.session);

            // Commit
            cancelTransaction.commit();
            cancelTransaction.end();

            // Confirm
            showMessageDialog("UP_INSTALL_CANCELED_MSG", null,
                    "UP_INSTALL_CANCELED_TITLE", null, JOptionPane.INFORMATION_MESSAGE,
                    null);
        }
        catch (CSException e) {
            // Show error message
            reportException(e, "UP_CANCEL_ERROR_MSG", null);
            finishFailedTransaction(cancelTransaction, "Canceling an upgrade failed on "
                    + upgradePackageMo.getDN(), e);
        }
    }

    /** Discards the upgrade. Action: cancelUpgrade */
    public void discardUpgradePackage() {
        Transaction discardTransaction = null;

        try {

            discardTransaction = new Transaction(TRANSACTION_TIMEOUT);

            // discard the current upgrade
            upgradePackageMo.action("cancelUpgrade", noArgs, discardTransaction.session);

            // finally commit command and all other changes related to the complete
            // upgrade
            discardTransaction.commit();
            discardTransaction.end();
        }

        catch (CSException e) {
            // Show error message
            reportException(e, "UP_DISCARD_ERROR_MSG", null);
            finishFailedTransaction(discardTransaction,
                    "Discarding an upgrade failed on " + upgradePackageMo.getDN(), e);
        }

    }

    /**
     Returns the translated text for the given tag.
     
     @param tag
     String. The key of the text.
     */
    public String gettingNames(String tag) {
        return getString(tag, null);
    }

    public void attributesChanged(MOProxy anMO, NameValue[] someAttributes) {

        // Store the new values for the mo
        for (int i = 0; i < someAttributes.length; i++) {
            // Every changed attribute is cached before it is interpreted, so showMoAttributes at
            // the end sees all values of this event.
            attributeCache.setAttribute(someAttributes[i].name, someAttributes[i].value);

            // We must get information about progress header
            // to be able to handle UpgradeProgressInformation if it is changed
            if (someAttributes[i].name.equals("progressHeader")) {
                UpgradeProgressInformation progressInfo =
                        UpgradeProgressInformation.get(someAttributes[i].value);

                // If the last action execution has failed
                // inform the user
                if (progressInfo == UpgradeProgressInformation.EXECUTION_FAILED) {
                    // Stop the progress bar immediately
                    reportException(new ExecutionFailedException(),
                            "UP_INSTALL_OR_UPGRADE_ERROR_MSG", null);
                    view.getProgressModel().setValue(0);

                    // A failed execution clears all pressed-button flags so setButtonStatus can
                    // enable the buttons again.
                    upgradeButtonPressed = false;
                    updateButtonPressed = false;
                    installButtonPressed = false;
                    installPiuButtonPressed = false;
                    verifyButtonPressed = false;
                }
                else if (progressInfo == UpgradeProgressInformation.VERIFICATION_FAILED) {
                    // Stop the progress bar immediately
                    reportException(new VerificationActionException(),
                            "UP_VERIFY_ERROR_MSG", null);
                    view.getProgressModel().setValue(0);

                    upgradeButtonPressed = false;
                    updateButtonPressed = false;
                    installButtonPressed = false;
                    installPiuButtonPressed = false;
                    verifyButtonPressed = false;
                    // After a failed verification, cancelling the upgrade stays disabled until an
                    // install starts executing again.
                    cancelAllowed = false;
                }
                // Check if we are done with current operation
                if (progressInfo == UpgradeProgressInformation.IDLE) {
                    upgradeButtonPressed = false;
                    updateButtonPressed = false;
                    installButtonPressed = false;
                    installPiuButtonPressed = false;
                    verifyButtonPressed = false;
                    cancelAllowed = false;

                    // On IDLE the supported types and all attributes are read again, because the
                    // finished action may have changed both.
                    updateSupportedUpgradeTypes();
                    readAndShowMoAttributes(false);
                }

            }

            // When the install starts executing, the pressed-button flags are reset
            // and the attributes are read again
            else if (someAttributes[i].name.equals("state")) {
                UpgradePackageState info =
                        UpgradePackageState.get(someAttributes[i].value);
                // Reaching INSTALL_EXECUTING means the node took the install, so pending flags are
                // cleared and cancelling is allowed.
                if (info == UpgradePackageState.INSTALL_EXECUTING) {
                    upgradeButtonPressed = false;
                    updateButtonPressed = false;
                    installButtonPressed = false;
                    installPiuButtonPressed = false;
                    verifyButtonPressed = false;
                    cancelAllowed = true;
                    readAndShowMoAttributes(false);
                    // Start the progress bar after install button clicked
                    view.setProgressBarEnabled(true);
                }
            }
            // for actionResultDataList
            else if (someAttributes[i].name.equals("actionResult")) {
                setResultActionDataList(true);
            }
            else if (someAttributes[i].name.equals("currentUpgradePackage")) {
                active = false;

                // The changed currentUpgradePackage value is compared with this MO; any other
                // value clears active.
                if (someAttributes[i].value.equals(upgradePackageMo)) {
                    active = true;
                }
            }
        }
        // Show the changed values
        showMoAttributes();
    }

    /** Not Used */
    public void childCreated(MOProxy childMO) {

    }

    /** Not Used */
    public void childDeleted(MOProxy childMO) {

    }

    // *******************************************************************************
    //
    // This part contains the "private" methods, needed in this application
    //
    // *******************************************************************************

    /**
     * Processes the application parameters given to this application to fill out the
     * view It is called in init(). The parameters may vary depending on the used
     * application.
     * 
     * @return boolean. true=successful, false=unsuccessful
     */
    protected boolean processApplicationParameters() {
        Log.trace("processApplicationParameters()");

        String ldn = (String) getParameter("LDNLIST");

        // An empty or missing LDNLIST means create mode. A SwManagement LDN also gives create
        // mode; an UpgradePackage LDN gives read mode.
        if (ldn != null && !ldn.equals("")) {

            // Read the ldn of an existing UpgradePackage Mo to display
            // the UpgradePackage view in read mode
            isCreateNewUpgradePackage = false;
            MOProxy mo = new MOProxy(ldn);
            try {
                // If SwManagement MO was passed as parameter,
                // set to view to create mode
                if (mo != null && mo.isExisting()
                        && mo.getType().equals("SwManagement")) {
                    isCreateNewUpgradePackage = true;

                }
                // Else, if existing UpgradePackage MO was passed as parameter,
                // set to view to read mode
                else if (mo != null && mo.isExisting()
                        && mo.getType().equals("UpgradePackage")) {
                    upgradePackageMo = mo;
                    isCreateNewUpgradePackage = false;
                }
                else {
                    initHadError = true;
                    initErrorMessageKey = "ERROR_ILLEGAL_MO_IN_LDNLIST";
                    initErrorMessageArgs = new Object[] { ldn };
                }

            }
            catch (Exception e) {
                // Error checking existence of the MO
                Log.logError("Error checking existance of MO", e);
                initHadError = true;
                initErrorMessageKey = "ERROR_MO_DOES_NOT_EXIST";
                initErrorMessageArgs = new Object[] { ldn };
                initErrorException = e;
            }
        }
        else {
            // To create a new UpgradePackage
            isCreateNewUpgradePackage = true;
        }
        Log.trace(isCreateNewUpgradePackage
                ? "Application set to create new UpgradePackage"
                : "Application set to display existing UpgradePackage");
        // False stops init from setting up the view; afterVisible then reports the error.
        return !initHadError;
    }

    /**
     * Reads the content of some Attributes of the UpgradePackageMo given to this
     * application
     * 
     * @param infinite -
     *            wait and retry infinitely (true/false)
     * @param aRTransaction
     *            Transaction. The transaction to be read in.
     * @return true if reading was successful
     */
    protected boolean readMoAttributes(boolean infinite, Transaction aRTransaction) {
        Log.trace("readMoAttributes()");

        if (upgradePackageMo == null) {
            return false;
        }

        // A null transaction reads outside any session, as done by readAndShowMoAttributes.
        Session txSession = (aRTransaction != null ? aRTransaction.session : null);

        MOProxy currentUpgradePackage = null;

        // always loop, break / return handled inside
        do {
            try {
                // Get the needed values from the upgradePackageMo
                Object[] moValues =
                        upgradePackageMo.getAttributes(
                                upgradePackageMoAttributes, txSession);
                currentUpgradePackage =
                        (MOProxy) cvMO.getAttribute("currentUpgradePackage", txSession);

                // Cache attribute data in this array
                attributeCache = null;
                attributeCache = new AttributeBuffer();
                for (int nVal = 0; nVal < moValues.length; nVal++) {
                    // in Create-Mode moValues for fields like state AND
                    // progressHeader are null
                    if (moValues[nVal] != null) {
                        attributeCache.put(upgradePackageMoAttributes[nVal],
                                moValues[nVal]);
                    }
                }

                // Reset the active flag
                active = false;

                // Set active if the same
                if (currentUpgradePackage.equals(upgradePackageMo)) {
                    active = true;
                }

                return true;
            }
            catch (CSException e) {
                if (infinite) {
                    try {
                        // Wait before retrying
                        Thread.sleep(WAIT_TIME);
                        continue;
                    }
                    catch (Exception dummy) {
                        continue;
                    }
                }
                else if (isApplicationRunning) {
                    // Connection error
                    reportException(e, "ERROR_GET", null);
                }
                else {
                    initHadError = true;
                    initErrorMessageKey = "ERROR_READING_MO_ATTRIBUTE";
                    initErrorMessageArgs = new Object[] { upgradePackageMo.getDN() };
                    initErrorException = e;
                }
                return false;
            }
        }
        while (true);
    }

    /**
     Shows the content of some Attributes of the UpgradePackageMO given to this
     application.
     */
    protected void showMoAttributes() {
        Log.trace("showMoAttributes()");

        // Show them on View

        if (attributeCache == null) {
            // Showing requires a prior successful read; callers only call this after
            // readMoAttributes succeeds.
            throw new IllegalStateException("attributeCache==null");
        }

        try {
            view.ldn.setValue(upgradePackageMo.getDN());
            view.ldn.setVisible(true);

            Struct adminData = (Struct) attributeCache.get("administrativeData");
            Integer stateInteger = (Integer) attributeCache.get("state");

            // Store current state for some uses
            upState = UpgradePackageState.get(stateInteger);

            // Admin data
            view.setUserLabel((String) attributeCache.get("userLabel"));
            String administrativeData_productName =
                    (String) adminData.getElementValue("productName");
            view.setAdministrativeData_productName(administrativeData_productName);
            String administrativeData_productRevision =
                    (String) adminData.getElementValue("productRevision");
            view.setAdministrativeData_productRevision(administrativeData_productRevision);
            String administrativeData_productNumber =
                    (String) adminData.getElementValue("productNumber");
            view.setAdministrativeData_productNumber(administrativeData_productNumber);
            String administrativeData_productionDate =
                    (String) adminData.getElementValue("productionDate");
            view.setAdministrativeData_productionDate(new TimeConverter()
                    .formatTime(administrativeData_productionDate));
            String administrativeData_productInfo =
                    (String) adminData.getElementValue("productInfo");
            view.setAdministrativeData_productInfo(" "
                    + gettingNames("UP_PRODUCT_INFORMATION_LABEL") + " "
                    + administrativeData_productInfo);

            // CppUpVersion
            Struct cppUpVersionData = (Struct) attributeCache.getAttribute("cppUpVersion");

            String cppUpVersion_productName =
                    (String) cppUpVersionData.getElementValue("productName");
            view.setCppUpVersion_productName(cppUpVersion_productName);
            String cppUpVersion_productRevision =
                    (String) cppUpVersionData.getElementValue("productRevision");
            view.setCppUpVersion_productRevision(cppUpVersion_productRevision);
            String cppUpVersion_productNumber =
                    (String) cppUpVersionData.getElementValue("productNumber");
            view.setCppUpVersion_productNumber(cppUpVersion_productNumber);
            String cppUpVersion_productionDate =
                    (String) cppUpVersionData.getElementValue("productionDate");
            view.setCppUpVersion_productionDate(new TimeConverter()
                    .formatTime(cppUpVersion_productionDate));

            String cppUpVersion_productInfo =
                    (String) cppUpVersionData.getElementValue("productInfo");
            view.setCppUpVersion_productInfo(" "
                    + gettingNames("UP_PRODUCT_INFORMATION_LABEL") + " "
                    + cppUpVersion_productInfo);

            view.setUpState(UpgradePackageState.get(stateInteger));

            view.setUpActive(active);

            String upfilePathString = (String) attributeCache.get("upFilePathOnFtpServer");

            // set to view
            view.setUpFilePath(upfilePathString);

            // make value(up file path) in multiline in tooltip
            if (upfilePathString.length() <= 50) // no need to make multiline
            {
                view.upFilePathField.setToolTip(upfilePathString);
            }
            else { // make multiline
                boolean bContinue = true;
                String sTemp = upfilePathString.substring(50);
                String sMultiLinePath =
                        "<html>" + upfilePathString.substring(0, 50);
                while (bContinue) {
                    if (sTemp.length() <= 50) {
                        // no need to continue
                        bContinue = false;
                        // add the last part
                        sMultiLinePath += ("<br>" + sTemp + "</html>");
                    }
                    else {
                        // get next 50 chars
                        sMultiLinePath += ("<br>" + sTemp.substring(0, 50));
                        sTemp = sTemp.substring(50);
                    }
                }
                view.upFilePathField.setToolTip(sMultiLinePath);
            }

            // deleteable
            if (upState != UpgradePackageState.ONLY_DELETEABLE) {
                view.setFtpServer((String) attributeCache.get("ftpServerIpAddress"));

                String ConfDeadLinedate =
                        (String) attributeCache.get("confirmationDeadline");
                view.setConfirmationDeadline(new TimeConverter()
                        .formatTime(ConfDeadLinedate));
            }
            // Last read attributes:
            view.upCompatibilityIndex.setValue((String) attributeCache
                    .getAttribute("upCompatibilityIndex"));

            view.setUser((String) attributeCache.getAttribute("user"));
            view.setPassword((String) attributeCache.getAttribute("password"));

            // States of the buttons needs to be calculated again.
            setButtonStatus();

            // EntryFields should disable while executing
            setEntryFieldStatus();

            // Progress bar
            showProgressBar();

            // Clean the progress bar if the execution failed and the package
            // is not installed
            UpgradeProgressInformation progressInfo =
                    UpgradeProgressInformation.get((Integer) attributeCache
                            .get("progressHeader"));
            // A failed install that left the package not installed shows an empty bar.
            if ((upState == UpgradePackageState.NOT_INSTALLED)
                    && (progressInfo == UpgradeProgressInformation.EXECUTION_FAILED)) {
                view.getProgressModel().setValue(0);
            }

            // set Title of MainWindow; it depends also on Upstate
            setTitle();
        }
        catch (NoSuchFieldException e) {
            // This should never happen.
            reportException(e, "GSL_ERROR", null);
        }

    }

    /**
     * Writes the user label and the FTP server data of the upgrade package,
     * used by the <b>Apply</b> button.
     */
    protected void writeMoAttributes() {
        Log.trace("writeMoAttributes()");

        Transaction writeMoTransaction = null;

        // Set the model with data from screen
        try {
            AttributeBuffer attributeBuffer = new AttributeBuffer();

            attributeBuffer.setAttribute("userLabel", view.getUserLabel());

            // Write to current state
            writeMoTransaction = new Transaction();

            upgradePackageMo.setAttributes(attributeBuffer.getNameValues(),
                    writeMoTransaction.session);

            // Commit all changes made so far
            writeMoTransaction.commit();
            writeMoTransaction.end();

            // FTP server data is changed through the updateFTPServerData action, not by setting
            // attributes.
            NameValue[] updateFTPServerDataActionParameters = new NameValue[4];
            updateFTPServerDataActionParameters[0] =
                    new NameValue("ftpServerIpAddress", view.getFtpServer());
            updateFTPServerDataActionParameters[1] =
                    new NameValue("upFilePathOnFtpServer", view.getUpFilePath());
            updateFTPServerDataActionParameters[2] =
                    new NameValue("user", view.getUsername());
            updateFTPServerDataActionParameters[3] =
                    new NameValue("password", view.getPassword());

            writeMoTransaction = new Transaction();
            upgradePackageMo.action("updateFTPServerData",
                    updateFTPServerDataActionParameters, writeMoTransaction.session);

            // Commit all changes made so far
            writeMoTransaction.commit();
            writeMoTransaction.end();

        }
        catch (CSException e) {
            // Connection error
            Log.logError("", e);
            reportException(e, "ERROR_SET", null);

            finishFailedTransaction(writeMoTransaction,
                    "Error writing attributes to UpgradePackageMO "
                            + upgradePackageMo.getDN(), e);
        }
    }

    /**
     * Reads the content of some Attributes of the UpgradePackageMO and shows them.
     * 
     * @param infinite -
     *            wait and retry infinitely, or not?
     * @return boolean. true if success.
     */
    protected boolean readAndShowMoAttributes(boolean infinite) {
        boolean isReadSuccessful = readMoAttributes(infinite, null);

        if (isReadSuccessful) {
            showMoAttributes();
        }

        return isReadSuccessful;
    }

    /**
     * Method to ask for user confirmation.
     * 
     * @param title -
     *            the title for the dialog
     * @param message -
     *            the message string
     * @return Returns True if use has confirmed and False if the user has cancelled.
     */
    protected boolean userConfirmsAction(String title, String message) {
        String filePath = null;
        // A package that is only deletable shows its control file path in the message; otherwise
        // the path typed in the view is used.
        if (upState == UpgradePackageState.ONLY_DELETEABLE) {
            filePath = (String) attributeCache.get("upgradeControlFilePath");
        }
        else {
            filePath = view.getUpFilePath();
        }

        // Note that the order must be the same as the parameters in the message
        // property
        Object[] messageArguments =
                new Object[] { filePath.trim(), view.getFtpServer(), view.getUsername(),
                        view.getUserLabel(), upgradePackageMo.getDN() };

        int selection = showConfirmDialog(message, messageArguments, title, null,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
        return selection == JOptionPane.YES_OPTION;
    }

    /**
     * Method to ask for user confirmation with custom buttons.
     * 
     * @param title -
     *            the title for the dialog
     * @param message -
     *            the message string
     * @param buttonTitles -
     *            the text on the confirmation buttons
     * @return Returns True if use has confirmed and False if the user has cancelled.
     */
    protected boolean userConfirmsAction(String title, String message,
            Object[] buttonTitles) {
        // Note that the order must be the same as the parameters in the message
        // property
        Object[] messageArguments =
                new Object[] { view.getUpFilePath(), view.getFtpServer(),
                        view.getUsername(), view.getUserLabel() };
        int selection =
                showOptionDialog(this, message, messageArguments, title, null,
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                        null, buttonTitles, buttonTitles[1]);
        return selection == JOptionPane.YES_OPTION;
    }
    
    public HardSoftSelection userSelectsHardSoftCancel(String title, String message,
            String softOption, String hardOption) {
        Object[] messageArgs =
                new Object[] { view.getUpFilePath().trim(), view.getFtpServer(),
                        view.getUsername(), view.getUserLabel() };
        return userSelectsHardSoftCancel(title, message, messageArgs, softOption,
                hardOption, this);
    }

    public static HardSoftSelection userSelectsHardSoftCancel(String title,
            String message, Object[] messageArgs, String softOption, String hardOption,
            AbstractController controller) {
        String translatedSoftOption = controller.getString(softOption, null);
        String[] options =
                new String[] { translatedSoftOption,
                        controller.getString(hardOption, null),
                        controller.getString("GSL_CANCEL", null) };

        int selection =
                showOptionDialog(controller, message, messageArgs, title, null,
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                        null, options, translatedSoftOption);
        // The index of the chosen option maps to soft, hard or cancel in array order; closing the
        // dialog (CLOSED_OPTION) counts as cancel.
        return selection == JOptionPane.CLOSED_OPTION ? HardSoftSelection.CANCEL : HardSoftSelection.get(selection);
    }

    /**
     DESCRIPTION: Checks if the mandatory entry fields have something input.<BR>
     
     @return boolean. True if all fine.False otherwise.
     */
    protected boolean checkInputFields() {
        return view.checkMandatoryFields();
    }

    /** To show Progress bar by watching progressHeader, progressCount and progressTotal */
    private void showProgressBar() {
        // Update the view on the event dispatch thread
        Runnable setValue = new Runnable() {
            public void run() {
                Integer progressStepVal =
                        (Integer) attributeCache.get("progressHeader");
                UpgradeProgressInformation progressStep =
                        UpgradeProgressInformation.get(progressStepVal);
                String progressStepName = gettingNames(progressStep.toString());
                int progressTotal =
                        (Integer) attributeCache.get("progressTotal");
                int progressCount =
                        (Integer) attributeCache.get("progressCount");

                // IDLE is checked before progressTotal, so a leftover total is not shown once the
                // node reports idle.
                if (progressStep == UpgradeProgressInformation.IDLE) {
                    // Clean progress bar
                    view.setProgressString("");
                    view.getProgressModel().setMaximum(0);
                    view.getProgressModel().setValue(0);
                }
                else if (progressTotal > 0) {
                    // Report progress count in progress bar
                    view.setProgressString(progressStepName);
                    view.getProgressModel().setMaximum(progressTotal);
                    view.getProgressModel().setValue(progressCount);

                }
                else if (progressStep == UpgradeProgressInformation.EXECUTION_FAILED) {
                    // Report progress step in progress bar
                    view.setProgressString(progressStepName);
                    view.getProgressModel().setMaximum(0);
                    view.getProgressModel().setValue(0);
                }
                else {
                    // progressTotal equals zero and
                    // progress step is other than IDLE or EXECUTION_FAILED
                    // so the progress bar should run to indicate for an operation in
                    // progress, without knowing the progress
                    view.setProgressString(progressStepName
                            + gettingNames("UP_NO_PROGRESS_INDICATION"));
                    view.getProgressModel().setMaximum(10);

                    // Toggle the value so that the bar moves on each update
                    int newValue = view.getProgressModel().getValue() < 5 ? 9 : 1;
                    view.getProgressModel().setValue(newValue);
                }
            }
        };

        // The update is run later on the event dispatch thread. It reads attributeCache at that
        // time, not at the time of the call.
        SwingUtilities.invokeLater(setValue);
    }

    /**
     Some of the Buttons are always available for the user and some of them will be
     disabled and enabled with dependent of the related completed or ongoing actions.
     */
    private void setButtonStatus() {
        // Recomputes every button from the cached state, the progress header, the supported types
        // and the pressed-button flags. With no cache, defaults of NOT_INSTALLED and IDLE are
        // used.
        boolean inputFields = checkInputFields();
        UpgradeProgressInformation progressInfo;
        if (attributeCache != null) {
            upState =
                    UpgradePackageState.get((Integer) attributeCache.get("state"));
            progressInfo =
                    UpgradeProgressInformation.get((Integer) attributeCache
                            .get("progressHeader"));

            // Read the supportedUpgradeTypes for the UpgradePackage
            try {
                rebootNodeUpgradeAllowed =
                        (Boolean) supportedUpgradeTypesStatus
                                .getElementValue("rebootNodeUpgrade");
                updateAllowed =
                        (Boolean) supportedUpgradeTypesStatus.getElementValue("update");
                upgradeAllowed =
                        (Boolean) supportedUpgradeTypesStatus.getElementValue("upgrade");
            }
            catch (NoSuchFieldException e) {
                // Missing element in the supported upgrade types
                Log.logError("Error reading attribute. ", e);
                reportException(e, "", null);
            }
        }
        else { // default values
            upState = UpgradePackageState.NOT_INSTALLED;
            progressInfo = UpgradeProgressInformation.IDLE;
            rebootNodeUpgradeAllowed = false;
            updateAllowed = false;
            upgradeAllowed = false;
        }
        // The create button is for a new created UpgradePackage,
        // is used for enabling the create button.
        view.setCreateEnabled(inputFields && isCreateNewUpgradePackage);

        // Once the upgrade is executing, the upgrade button flag is reset
        if (upState.equals(UpgradePackageState.UPGRADE_EXECUTING)) {
            upgradeButtonPressed = false;
        }

        // Verifying stage, therefore cancel is not allowed in this step
        if (progressInfo == UpgradeProgressInformation.DOWNLOADING_FILES) {
            installButtonPressed = false;
            installPiuButtonPressed = false;
        }
        else if (progressInfo == UpgradeProgressInformation.VERIFICATION_INITIATED) {
            cancelAllowed = false;
        }
        else if (progressInfo == UpgradeProgressInformation.VERIFICATION_FINISHED) {
            cancelAllowed = true;
        }

        // when not busy installing, we can cancel an install again
        if (!upState.equals(UpgradePackageState.INSTALL_EXECUTING)) {
            cancelInstallButtonPressed = false;
        }

        // The install button has to be disabled if any of states below are true
        // Create NewUpgradePackage
        // Delete has pressed but not finished
        // Install has pressed
        // VerifyUpgrade has pressed
        // Upgrade is executing
        // Update is executing
        // downloading files.
        // Upstate != NonInstalled
        // Upstate != upgradeCompleted
        // Upstate != installNotCompleted
        // Upstate != installCompleted
        view.setInstallEnabled(!(isCreateNewUpgradePackage || deleting
                || installButtonPressed || verifyButtonPressed || upgradeButtonPressed
                || updateButtonPressed
                || progressInfo == UpgradeProgressInformation.DOWNLOADING_FILES || !(upState
                .equals(UpgradePackageState.NOT_INSTALLED)
                || upState.equals(UpgradePackageState.UPGRADE_COMPLETED)
                || upState.equals(UpgradePackageState.INSTALL_NOT_COMPLETED) || upState
                .equals(UpgradePackageState.INSTALL_COMPLETED))));

        // The install PIU type button has to be disabled if any of states below are true
        // Current UP is not active
        // Create NewUpgradePackage
        // Install has pressed
        // Verify Upgrade has pressed
        // Upgrade is executing
        view.setInstallPiuEnabled(active && !(isCreateNewUpgradePackage || deleting
                || installButtonPressed || installPiuButtonPressed
                || verifyButtonPressed || upgradeButtonPressed || updateButtonPressed || !(upState
                .equals(UpgradePackageState.UPGRADE_COMPLETED))));

        // The cancel install button has to be disabled if any of states below are true
        // Cancel install button pressed
        // Upgrade state != install executing
        view.setCancelInstallEnabled(upState
                .equals(UpgradePackageState.INSTALL_EXECUTING)
                && !cancelInstallButtonPressed && !verifyButtonPressed);

        // The delete button has to be disabled if any of states below are true
        // Create NewUpgradePackage
        // upstate = install executing
        // upstate = upgrade executing
        // upstate = awaiting confirmation
        // Delete button pressed, but process not finished yet
        // Verifying State
        // It is always enabled if Upstate = only deleteable
        view.setDeleteEnabled(!(isCreateNewUpgradePackage

        || upState.equals(UpgradePackageState.INSTALL_EXECUTING)

        || upState.equals(UpgradePackageState.UPGRADE_EXECUTING)

        || upState.equals(UpgradePackageState.AWAITING_CONFIRMATION)

        || upgradeButtonPressed || updateButtonPressed

        || installButtonPressed || deleting

        || verifyButtonPressed)

        || upState.equals(UpgradePackageState.ONLY_DELETEABLE));

        // Cannot verify if:
        // verify has been pressed
        // update nodes
        // When Install is executing
        // Upstate != INSTALL_COMPLETED
        // upgrade pressed
        view.setVerifyEnabled(!verifyButtonPressed && !updateButtonPressed
                && !upgradeButtonPressed
                && !upState.equals(UpgradePackageState.INSTALL_EXECUTING)
                && (upState.equals(UpgradePackageState.UPGRADE_COMPLETED) || upState
                        .equals(UpgradePackageState.INSTALL_COMPLETED)));

        // Upstate = INSTALL_COMPLETED
        // Upstate = UPGRADE_COMPLETED
        // upgrade not pressed
        // update not pressed
        // verify not pressed
        // Install not pressed
        // install state not executing
        view.setUpgradeEnabled((upState.equals(UpgradePackageState.INSTALL_COMPLETED) || upState
                .equals(UpgradePackageState.UPGRADE_COMPLETED))
                && !verifyButtonPressed
                && !updateButtonPressed
                && !upgradeButtonPressed
                && !installButtonPressed
                && !upState.equals(UpgradePackageState.INSTALL_EXECUTING)

        && (rebootNodeUpgradeAllowed || upgradeAllowed));

        // Cancel Upgrade is only available
        // When Upgrade is Executing and cancel upgrade is allowed
        // or
        // upState = Awaiting Confirmation
        view.setCancelUpgradeEnabled((upState
                .equals(UpgradePackageState.UPGRADE_EXECUTING) && cancelAllowed)
                || upState.equals(UpgradePackageState.AWAITING_CONFIRMATION));
        // Confirm stays off after cancel-upgrade has been pressed, so the two cannot both be sent.
        view.setConfirmEnabled(upState.equals(UpgradePackageState.AWAITING_CONFIRMATION)
                && !cancelUpgradeButtonPressed);

        // Update is allowed
        // if Upstate = INSTALL_COMPLETED or UPGRADE_COMPLETED,
        // neither update, upgrade, verification nor install is pressed,
        // install is not executing and update is allowed
        view.setUpdateEnabled((upState.equals(UpgradePackageState.INSTALL_COMPLETED) || upState
                .equals(UpgradePackageState.UPGRADE_COMPLETED))
                && !updateButtonPressed
                && !upgradeButtonPressed
                && !verifyButtonPressed
                && !installButtonPressed
                && !upState.equals(UpgradePackageState.INSTALL_EXECUTING) && updateAllowed);

    }

    /**
     * Sets title of main window of Software management view
     */
    protected void setTitle() {
        String titleKey;
        // The title has to set for create mode
        if (!isCreateNewUpgradePackage && attributeCache != null) {
            // Check state for UpgradePackage mode
            upState =
                    UpgradePackageState.get((Integer) attributeCache.get("state"));
            if (upState == UpgradePackageState.NOT_INSTALLED) {
                titleKey = ("UPGRADE_PACKAGE_NOT_INSTALL_TITLE");
                view.setHelpTag("SOFTWAREMANAGER_UPGRADEPACKAGEINSTALL_BUTTON_HELP");
            }
            else if (upState == UpgradePackageState.INSTALL_EXECUTING) {
                titleKey = ("UPGRADE_PACKAGE_INSTALL_EXECUTING_TITLE");
                view.setHelpTag("SOFTWAREMANAGER_UPGRADEPACKAGEUPGRADE_BUTTON_HELP");
            }
            else if (upState == UpgradePackageState.INSTALL_NOT_COMPLETED) {
                titleKey = ("UPGRADE_PACKAGE_INSTALL_NOT_COMPLETED_TITLE");
                view.setHelpTag("SOFTWAREMANAGER_UPGRADEPACKAGEINSTALL_BUTTON_HELP");
            }
            else if (upState == UpgradePackageState.INSTALL_COMPLETED) {
                titleKey = ("UPGRADE_PACKAGE_INSTALL_COMPLETED_TITLE");
                view.setHelpTag("SOFTWAREMANAGER_UPGRADEPACKAGEUPGRADE_BUTTON_HELP");
            }
            else if (upState == UpgradePackageState.UPGRADE_EXECUTING) {
                titleKey = ("UPGRADE_PACKAGE_UPGRADE_EXCEUTING_TITLE");
                view.setHelpTag("SOFTWAREMANAGER_UPGRADEPACKAGEUPGRADE_BUTTON_HELP");
            }
            else if (upState == UpgradePackageState.UPGRADE_COMPLETED) {
                titleKey = ("UPGRADE_PACKAGE_UPGRADE_COMPLETED_TITLE");
                view.setHelpTag("SOFTWAREMANAGER_UPGRADEPACKAGEPROPERTIES_BUTTON_HELP");
            }
            else if (upState == UpgradePackageState.AWAITING_CONFIRMATION) {
                titleKey = ("UPGRADE_PACKAGE_CONFIRM_TITLE");
                view.setHelpTag("SOFTWAREMANAGER_UPGRADEPACKAGECONFIRM_BUTTON_HELP");
            }
            else if (upState == UpgradePackageState.ONLY_DELETEABLE) {
                titleKey = ("UPGRADE_PACKAGE_PROPERTIES_TITLE");
                view.setHelpTag("SOFTWAREMANAGER_UPGRADEPACKAGEPROPERTIES_BUTTON_HELP");
            }
            else {
                // Default title
                titleKey = ("UPGRADE_PACKAGE_PROPERTIES_TITLE");
                view.setHelpTag("SOFTWAREMANAGER_UPGRADEPACKAGEPROPERTIES_BUTTON_HELP");
                // Write to log
                Log.logError("New upgrade package state encountered = " + upState);
            }
        }
        else {

            // Title when create mode
            titleKey = ("UPGRADE_PACKAGE_CREATE_TITLE");
            view.setHelpTag("SOFTWAREMANAGER_UPGRADEPACKAGEPROPERTIES_BUTTON_HELP");
        }

        getApplication().setTitle(titleKey, null);
    }

    /**
     * Shortcut method to handle a unsuccess operation
     * 
     * @param transaction
     *            Transaction. The transaction affected.
     * @param logMessage
     *            String. The error message to output to the log file.
     * @param exception
     *            Exception. The exception given.
     */
    protected void finishFailedTransaction(Transaction transaction, String logMessage,
            Exception exception) {
        // Delegates to the static variant with this controller.
        finishFailedTransaction(this, transaction, logMessage, exception);
    }
    
    /**
     * Shortcut method to handle a unsuccess operation
     * 
     * @param controller
     *            AbstractController. The calling controller.
     * @param transaction
     *            Transaction. The transaction affected.
     * @param logMessage
     *            String. The error message to output to the log file.
     * @param exception
     *            Exception. The exception given.
     */
    public static void finishFailedTransaction(AbstractController controller,
                                               Transaction transaction,
                                               String logMessage,
                                               Exception exception) {
        // The message is logged at level 5. A transaction is rolled back and then ended, each on
        // its own, so a failed rollback still ends it.
        if (logMessage != null)
            Log.log(5, logMessage);

        if (transaction != null) {
            // Attempt to rollback all changes made so far
            try {
                transaction.rollback();
            }
            catch (CSException eRollback) {
                Log.logError("Secondary Error rolling back transaction", eRollback);
            }

            // Attempt to abort transaction
            try {
                transaction.end();
            }
            catch (CSException eEndTransaction) {
                Log.logError("Secondary Error ending transaction", eEndTransaction);
            }
        }
        else {
            Log.logError("Error during UpgradePackage install/upgrade", exception);
        }

    }

    /**
     Shortcut method to pass a long list of parameters into JOptionPane.
     
     @param controller
     the controller used for translating the texts
     @param msgKey
     the key of the message
     @param msgArgs
     the message arguments
     @param titleKey
     the key of the title
     @param titleArgs
     the title arguments
     @param optionType
     the option type of the dialog
     @param messageType
     the message type of the dialog
     @param iconName
     the name of the icon
     @param options
     the options of the dialog
     @param initialValue
     the initially selected option
     
     @return int the index of the chosen option, or CLOSED_OPTION
     */
    public static int showOptionDialog(AbstractController controller, String msgKey,
            Object[] msgArgs, String titleKey, Object[] titleArgs, int optionType,
            int messageType, String iconName, Object[] options, Object initialValue) {
        Icon icon = IconHelper.createIcon(iconName);

        String msg = controller.getString(msgKey, msgArgs);
        String title = controller.getString(titleKey, titleArgs);

        return JOptionPane.showOptionDialog(null, msg, title, optionType, messageType,
                icon, options, initialValue);
    }

    /**
     * Refresh the supported upgrade types, actionResultDataList,
     * loadModuleList and basedOnUpgradePackageList...
     * 
     */
    private void refreshAll() {
        // Check upgrade type, the upgrade type could be changed
        updateSupportedUpgradeTypes();
        // refresh UP attributes
        readAndShowMoAttributes(false);
        // update ActionResultDataList
        setResultActionDataList(true);
        // set loadModuleList
        setLoadModuleList();
        // set basedOnUpgradePackageList
        setBasedOnUpgradePackageList();
    }

    /**
     * Reads the upgrade types supported by the upgrade package
     * */
    private void updateSupportedUpgradeTypes(){
        // On failure the earlier values are kept: at first, the defaults from the
        // SupportedUpgradeTypesStatusData constants.
        try {
            // Read support upgrade type
            supportedUpgradeTypesStatus = (Struct) upgradePackageMo.action(
                    "readSupportedUpgradeTypesStatus", new NameValue[0], null);

        }
        catch (CSException e) {
            // The previously known upgrade types are kept
        }
    }

    /**
     * Adds data from actionResultDataList to actionResultList
     * 
     * @param aShowOnlyLastAction -
     *            if only show a specific action otherwise show everything
     */
    @SuppressWarnings("unchecked")
    private void setResultActionDataList(boolean aShowOnlyLastAction) {
        Struct[] infoSeq = null;
        itemListActionResult.clear();
        // The list is cleared before the null check, so with no MO it is left empty.
        if (upgradePackageMo == null)
            return;
        try {
            infoSeq =
                    (Struct[]) upgradePackageMo.getAttribute("actionResult");
            boolean check = true;
            Integer actionId = null;
            char charWhiteSpace = ' ';
            char charTabulation = '\t';
            char charNewLine = '\n';
            if (infoSeq == null || infoSeq.length == 0) {
                check = false;
            }
            if (check) {
                for (int i = 0; i < infoSeq.length; i++) {
                    // Set the typeOfInvokedAction name
                    Integer aInvokedActionInteger = null;
                    InvokedAction aInvokedAction = null;
                    try {
                        aInvokedActionInteger =
                                (Integer) infoSeq[i].getElementValue("typeOfInvokedAction");
                        aInvokedAction = InvokedAction.get(aInvokedActionInteger);
                        nameOfActionInText = getString(aInvokedAction.toString(), null);
                    }
                    catch (Exception e) {
                        nameOfActionInText =
                                "ActionResultData typeOfInvokedAction undefined: "
                                        + aInvokedActionInteger;
                    }

                    // Set the info text
                    Integer myInfo = null;
                    try {
                        myInfo = (Integer) infoSeq[i].getElementValue("info");
                        infoText = getString(Information.get(myInfo).toString(), null);
                    }
                    catch (Exception e) {
                        infoText = "ActionResultData info undefined: " + myInfo;
                    }

                    // Set the additional text
                    additionalText = (String) infoSeq[i].getElementValue("additionalInfo");
                    // replace the invalid characters for list component
                    additionalText = additionalText.replace(charTabulation, charWhiteSpace);
                    infoText = infoText.replace(charTabulation, charWhiteSpace);
                    infoText = infoText.replace(charNewLine, charWhiteSpace);
                    // Set the time text
                    timeText = (String) infoSeq[i].getElementValue("time");
                    timeText = new TimeConverter().formatTime(timeText);

                    // set action identity
                    actionId = (Integer) infoSeq[i].getElementValue("actionId");
                    actionId_text = (actionId == null ? "" : actionId.toString());

                    // With a known last action id, only results with that id are listed; otherwise
                    // all results are shown.
                    if (aShowOnlyLastAction && lastActionIdentity != null
                            && actionId != null) {
                        if (lastActionIdentity.compareTo(actionId) == 0)
                            addItemsToList(); // only the result of the last action is listed
                    }
                    else
                        addItemsToList();

                }
            }

            // remove all items of actionResultList
            view.actionResultList.removeAllItems();
            // Moves the tab pane focus to this list; refreshAll calls the three list setters in
            // turn, so the last one ends with focus.
            view.setFocusInTabbedPane("actionResult");
            // Set data to actionResultList component
            view.actionResultList.addItems(itemListActionResult.toArray(new String[0]));

            view.actionResultList.setVisible(true);
            view.basePanel.validate();
        }
        catch (Exception e) {
            Log.logError("Error setting value to action result data list", e);
        }
    }
    
    /**
     * set value to load module list
     * 
     */
    @SuppressWarnings("unchecked")
    private void setLoadModuleList() {
        if (upgradePackageMo == null)
            return;
        Vector<String> itemList = new Vector<String>();
        String item = null;
        MOProxy[] loadModuleSeq = null;
        try {
            loadModuleSeq =
                    (MOProxy[]) upgradePackageMo.getAttribute("loadModuleList");
            String guiName = null;
            String filePath = null;
            // An empty or null module list still clears the view list.
            if (loadModuleSeq != null && loadModuleSeq.length != 0) {
                for (int i = 0; i < loadModuleSeq.length; i++) {
                    // Access the guiName and the loadModuleFilePath attributes
                    guiName =
                            (String) loadModuleSeq[i].getAttribute("guiName", null);
                    filePath =
                            (String) loadModuleSeq[i].getAttribute(
                                    "loadModuleFilePath", null);
                    // Generate text item
                    item =
                            getString("TEXT_FROM_GUINAME_FILE_PATH", new Object[] {
                                    guiName, filePath });
                    // Add text item to vector
                    itemList.add(item);
                }
            }
            // Remove all items from loadModuleList
            view.loadModuleList.removeAllItems();
            view.setFocusInTabbedPane("loadModuleList");
            // Add data to loadModuleList component
            view.loadModuleList.addItems(itemList.toArray(new String[0]));
        }
        catch (Exception exep) {
            Log.logError("Error setting value to loadModuleList", exep);
        }
    }

    /** set value to based on upgrade package list */
    @SuppressWarnings("unchecked")
    private void setBasedOnUpgradePackageList() {
        if (upgradePackageMo == null)
            return;
        Vector<String> itemList = new Vector<String>();
        String item = null;
        Struct[] basedOnUpSeq = null;
        try {
            basedOnUpSeq =
                    (Struct[]) upgradePackageMo
                            .getAttribute("basedOnUpgradePackages");
            if (basedOnUpSeq != null && basedOnUpSeq.length != 0) {
                for (int i = 0; i < basedOnUpSeq.length; i++) {
                    // Generate text item
                    item =
                            getString("TEXT_FROMNAME_NUMER_REVISION", new Object[] {
                                    basedOnUpSeq[i].getElementValue("productName"),
                                    basedOnUpSeq[i].getElementValue("productNumber"),
                                    basedOnUpSeq[i].getElementValue("productRevision") });
                    // Add text Item to the vector
                    itemList.add(item);
                }
            }
            // remove all items from basedOnUpgradePackageList
            view.basedOnUpgradePackageList.removeAllItems();
            view.setFocusInTabbedPane("basedOnUpgradePackages");
            // Add data to basedOnUpgradePackageList component
            view.basedOnUpgradePackageList.addItems(itemList.toArray(new String[0]));
        }
        catch (Exception exep) {
            Log.logError("Error setting value to basedOnUpgradePackageList", exep);
        }
    }

    private class DeleteThread extends Thread {
        public DeleteThread() {
        }

        public void run() {
            // Always disable the delete and install buttons
            // with immediate effect, to avoid a second thread to be started
            // with with the second button press.
            view.setDeleteEnabled(false);
            view.setInstallEnabled(false);

            // Delete button has pressed
            deleting = true;

            // Start progress thread
            new ProgressThread().start();

            Transaction deleteMoTransaction = null;
            try {
                // Start a transaction
                deleteMoTransaction = new Transaction(TRANSACTION_TIMEOUT);

                // Delete the given upgrade package
                upgradePackageMo.delete(deleteMoTransaction.session);

                // Commit the delete action
                deleteMoTransaction.commit();
                deleteMoTransaction.end();

                // Notifies other applications about the UP that was deleted
                String notificationType = UP_DELETED_NOTIFICATION;
                String notificationLdn = upgradePackageMo.getDN();
                Log.logNotify("Performing sendEmNotification('Delete') "
                        + notificationLdn);
                sendNotification(notificationType, notificationLdn);
            }
            catch (CSException e) {
                // Show error message
                deleting = false;
                reportException(e, "UP_DELETE_ERROR_MSG", null);

                finishFailedTransaction(deleteMoTransaction, "Deletion of UpgradePackageMO "
                        + upgradePackageMo.getDN() + " failed", e);
            }

            // Clearing deleting here, on success or failure, is what ends ProgressThread and
            // closes its dialog.
            deleting = false;
            
            try {
                // The view is closed even when deletion failed.
                viewClosing();
            }
            catch (java.lang.NullPointerException e) {
                // closing the view after the deletion may fail; ignored
            }
        }
    }

    private class ProgressThread extends Thread {
        public ProgressThread() {
        }

        public void run() {
            EmasProgressMonitor pm =
                    new EmasProgressMonitor(null, progressBarTitle, progressBarMessage,
                            upgradePackageMo.getDN(), 0, 100);
            int progressCount = 0;
            pm.setMsToPopup(0);// shall show the popup right away
            pm.setMillisToDecideToPopup(0);
            // Counts 0 to 98 in 12 ms steps, about 1.2 s per sweep, then restarts. The loop ends
            // only when DeleteThread clears deleting.
            while (deleting) {
                if (progressCount == 99) {
                    progressCount = 0;
                    pm.resetProgressBar();
                }
                pm.setProgress(progressCount++);
                try {
                    sleep(12);
                }
                catch (InterruptedException e) {
                }
            }
            pm.dialogClose();
        }
    }

    private class CreateProgressThread extends Thread {
        public CreateProgressThread() {
        }

        public void run() {
            EmasProgressMonitor pm =
                    new EmasProgressMonitor(null, createProgressBarTitle,
                            createProgressBarMessage, "", 0, 100);
            int progressCount = 0;
            pm.setMsToPopup(0);// shall show the popup right away
            pm.setMillisToDecideToPopup(0);
            // Runs until createUpgradePackage sets isCreateNewUpgradePackage to false. The flag
            // thus serves both as the mode and as the stop signal for this monitor.
            while (isCreateNewUpgradePackage) {
                if (progressCount == 99) {
                    progressCount = 0;
                    pm.resetProgressBar();
                }
                pm.setProgress(progressCount++);
                try {
                    sleep(12);
                }
                catch (InterruptedException e) {
                }
            }
            pm.dialogClose();
        }
    }
    
    /**
     * Show a message to the user that this upgrade package cannot be deleted
     */
    private void showNotDeletableMessage() {
        try {
            String[] deletePreventingCVs;
            deletePreventingCVs =
                    (String[]) upgradePackageMo.getAttribute(
                            "deletePreventingCVs", null);
            StringBuffer message = new StringBuffer();
            StringBuffer message2 = new StringBuffer();
            // Each blocking ConfigurationVersion becomes one tab-indented line; the two buffers
            // fill the two placeholders of the message.
            for (int i = 0; i < deletePreventingCVs.length; i++) {
                String delPrevCV = ("\t" + deletePreventingCVs[i] + "\n");
                message.append(delPrevCV);
            }

            // read another atribute - "deletePreventingUPs"
            Struct[] adminData =
                    (Struct[]) upgradePackageMo.getAttribute(
                            "deletePreventingUPs", null);
            // This attribute may be null or empty, which leaves the second argument empty.
            if ((adminData != null) && (adminData.length != 0)) {
                for (int i = 0; i < adminData.length; i++) {
                    message2.append("\t"
                            + (String) adminData[i].getElementValue("productName") + " "
                            + (String) adminData[i].getElementValue("productNumber")
                            + " "
                            + (String) adminData[i].getElementValue("productRevision")
                            + "\n");
                }
            }

            String[] messageArgs = { message.toString(), message2.toString() };
            // Tell user that UpgradePackage cannot be deleted...
            showMessageDialog("UP_DELETE_ERROR_REFERENCED_BY_CV_MSG", messageArgs,
                    "GSL_ERROR", null, JOptionPane.ERROR_MESSAGE, null);

        }
        catch (CSException e) {
            // Connection error
            reportException(e, "ERROR_GET", null);
            Log.logError("Error getting attribute", e);
        }
        catch (Exception e) {
            Log.logError("Error getting attribute", e);
        }
    }
    
    /**
     * Method to convert the current action result texts to items of the
     * action result list
     */
    private void addItemsToList() {
        // Splits additionalText into list items of at most MAX_LENGTH (120) characters. Each item
        // is cut at a newline if one falls in the window, otherwise at the last space, otherwise
        // hard at 120. Example: 300 characters with a space at 100 give an item of 0..99. The next
        // window starts at 101, up to 221; the rest goes into the last item.
        int beginIndex = 0;
        int endIndex = MAX_LENGTH;
        int endOnNewLine = 0;
        int endOnSpace = 0;
        int endOnMax = 0;
        int txtLen = additionalText.length();

        itemListActionResult.add("typeOfInvokedAction: " + nameOfActionInText);
        itemListActionResult.add("time: " + timeText);
        itemListActionResult.add("info: " + infoText);
        itemListActionResult.add("additionalInfo: ");
        // Texts of exactly 120 characters or fewer are added as a single item.
        if (txtLen > MAX_LENGTH) {
            while (txtLen >= endIndex) {
                // the text between begin and endIndex has to be checked
                // if there is a new line and get the whole line up to new line
                // character
                // or in case that there is no new line, find the last white space and
                // get
                // up to the white space.
                String tmpString = additionalText.substring(beginIndex, endIndex);
                // The test looks for any newline in the window, but the cut is made at the first
                // newline. The text after it is taken up by the next window, which starts one past
                // the newline.
                if (tmpString.lastIndexOf("\n") != -1) { // text contains new line
                    endOnNewLine = tmpString.indexOf("\n");
                    // get up to the new line
                    itemListActionResult.add(tmpString.substring(0, endOnNewLine));
                    // set start and end index to be used in next interation
                    beginIndex += endOnNewLine + 1;
                    endIndex = beginIndex + MAX_LENGTH;
                }
                else if (tmpString.lastIndexOf(" ") != -1) { // text contains space
                    // The cut is at the last space, so words are not split. The space itself is
                    // skipped because beginIndex moves one past it.
                    endOnSpace = tmpString.lastIndexOf(" ");
                    // get up to the space
                    itemListActionResult.add(tmpString.substring(0, endOnSpace));
                    // set start and end index to be used in next iteration
                    beginIndex += endOnSpace + 1;
                    endIndex = beginIndex + MAX_LENGTH;
                }
                else { // no space charater to stop cutting the string
                    // The window is never longer than MAX_LENGTH, so this takes the whole window
                    // and advances beginIndex by exactly 120.
                    endOnMax =
                            (tmpString.length() > MAX_LENGTH) ? MAX_LENGTH : tmpString
                                    .length();
                    itemListActionResult.add(tmpString.substring(0, endOnMax));
                    // set start and end index to be used in next iteration
                    beginIndex += endOnMax;
                    endIndex = beginIndex + MAX_LENGTH;
                }

            }
            // The remainder after the loop can be empty when the text ends at a cut point, which
            // adds an empty item.
            itemListActionResult.add(additionalText.substring(beginIndex, txtLen));
        }
        else {
            itemListActionResult.add(additionalText);
        }

        // Each action result ends with its actionId, a separator line and an empty line, so
        // entries stand apart in the list.
        itemListActionResult.add("actionId: " + actionId_text);
        itemListActionResult.add("======================================================");
        itemListActionResult.add("");
    }

    /**
     * This method enables or disables the input text during executing
     * 
     */
    private void setEntryFieldStatus() {
        // Enable and disable text box based on upstate,
        // if upState = executing or verification pressed state, disable the text box.
        boolean status =
                !(upState.equals(UpgradePackageState.INSTALL_EXECUTING)
                        || upState.equals(UpgradePackageState.UPGRADE_EXECUTING) || verifyButtonPressed);

        view.setAllEntryFieldsEnabled(status);
    }

    /**
     * This method generates ldn based on xml file name
     * 
     * @param oldLDN -
     *            old ldn of upgrade package
     * @param upFilePath -
     *            filepath that is saved in view
     * @return new modified ldn
     */
    private String generateLdnBasedOnXmlFileName(String oldLDN, String upFilePath) {
        // return oldLDN, if upFilePath is null or upFilePath is empty and no
        // modification with ldn
        if (upFilePath == null || upFilePath.equals("")) {
            return oldLDN;
        }

        String newLDN = "";
        String upgradePackageId = "";
        try {
            // Forward slashes are checked first; the backslash is tried only when the path has no
            // slash at all.
            int index = upFilePath.lastIndexOf("/");
            if (index < 0) {
                index = upFilePath.lastIndexOf("\\");
            }

            // index >= 0 means that the path contains '/' or '\'
            if (index >= 0) {
                upgradePackageId = upFilePath.substring(index + 1);
                // if no text after the separator -> can't be generated LDN
                if (upgradePackageId.length() == 0) {
                    return oldLDN;
                }
            }
            // no separator character
            else {
                upgradePackageId = upFilePath;
            }

            // remove xml file extension
            index = upgradePackageId.lastIndexOf(".");
            // Drops everything from the last dot, e.g. "dir/UP1.xml" gives "UP1". A name that is
            // only an extension ends up empty and falls back to oldLDN.
            if (index >= 0) {
                upgradePackageId = upgradePackageId.substring(0, index);
            }

            // if upgradePackageId empty
            if (upgradePackageId.equals("")) {
                return oldLDN;
            }

            // remove old upgradePackageId
            String oldLDNwithoutId =
                    oldLDN.substring(0, oldLDN.lastIndexOf("=") + 1);
            // create new ldn
            newLDN = oldLDNwithoutId + upgradePackageId;
            // if new LDN exists, then get unique
            if (ldnExists(newLDN)) {

                // The suffix starts at the current number of UpgradePackage children plus one.
                // Example: with 3 existing packages and "UP1" taken, the first try is "UP1_4".
                // Each clash then raises the number by one.
                int uniqueNumber =
                        swManagementMO.getChildren(1,
                                "UpgradePackage", "").length + 1;

                upgradePackageId += "_" + uniqueNumber;

                newLDN = oldLDNwithoutId + upgradePackageId;

                while (ldnExists(newLDN)) {
                    uniqueNumber++;

                    // replace the number suffix
                    upgradePackageId =
                            upgradePackageId.substring(0, upgradePackageId
                                    .lastIndexOf("_"));
                    upgradePackageId += "_" + uniqueNumber;

                    // create new ldn again
                    newLDN = oldLDNwithoutId + upgradePackageId;
                }
            }
            return newLDN;
        }
        catch (Exception e) {
            return oldLDN;
        }
    }

    /**
     * This method checks if ldn exist or not
     * 
     * @param ldn
     * @return true if ldn exists, otherwise false
     * @throws Exception
     */
    private boolean ldnExists(String ldn) throws Exception {
        // Existence is checked on the node through a new proxy; errors go to the caller.
        MOProxy mo = new MOProxy(ldn);
        return mo.isExisting();
    }

    /**
     * gets the type of upgrades allowed
     */
    private String[] getButtonsForUpgrade() {
        try {
            // Buttons
            String[] myButtons =
                    { gettingNames("UP_SOFT_UPGRADE"), gettingNames("UP_HARD_UPGRADE"),
                            gettingNames("GSL_CANCEL") };
            // default button (if none)
            defaultButtonForUpgrade = gettingNames("UP_SOFT_UPGRADE");
            // message parameter
            Object[] messageArgs = new Object[] { view.getUpFilePath() };

            // Builds the dialog text and buttons from the allowed upgrade types. When none is
            // allowed, null is returned and upgrade shows no dialog.
            if (rebootNodeUpgradeAllowed && upgradeAllowed) { // both allowed
                messageUpgrade =
                        getString("UP_UPGRADE_CONFIRM_MSG", messageArgs)
                                + getString("UP_UPGRADE_SOFT", null)
                                + getString("UP_UPGRADE_HARD", null);
            }
            else
                // only rebootNodeUpgrade allowed
                if (rebootNodeUpgradeAllowed) {

                    messageUpgrade =
                            getString("UP_UPGRADE_CONFIRM_MSG", messageArgs)
                                    + getString("UP_UPGRADE_HARD", null);

                    myButtons = new String[2];

                    myButtons[0] = getString("UP_HARD_UPGRADE", null);
                    myButtons[1] = getString("GSL_CANCEL", null);
                    // When only the hard upgrade is allowed, it becomes the default button instead
                    // of soft.
                    defaultButtonForUpgrade = getString("UP_HARD_UPGRADE", null);
                }
                else
                    // only Upgrade allowed
                    if (upgradeAllowed) {

                        messageUpgrade =
                                getString("UP_UPGRADE_CONFIRM_MSG", messageArgs)
                                        + getString("UP_UPGRADE_SOFT", null);
                        myButtons = new String[2];

                        myButtons[0] = getString("UP_SOFT_UPGRADE", null);
                        myButtons[1] = getString("GSL_CANCEL", null);
                    }
                    else {
                        // none allowed
                        return null;
                    }
            return myButtons;
        }
        catch (Exception e) {

            // Connection error
            reportException(e, "ERROR_GET", null);
            Log.logError("Error getting attribute", e);
        }
        // Reached only after an exception; the caller then skips the upgrade.
        return null;
    }
}
