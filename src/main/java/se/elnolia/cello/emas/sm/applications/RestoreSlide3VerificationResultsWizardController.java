/*
 * Drives the third restore-wizard slide, which shows the verification results read from the
 * configuration-version MO before the wizard moves on to the slide-4 controller and view.
 * beforeVisible reads actionResult.mainResult and uses it to label and colour the main-result
 * banner. It then tells the view whether corrupted-package links should be live, has the view fill
 * its tabs, and only after that attaches the hyperlink listeners, because the link panes exist
 * only once the tabs are filled. A click on the detailed-info link leads through a
 * username/password dialog to an FTP download of the detailed file from the node. A click on a
 * corrupted-package link maps the link index back to a package identifier and opens that package's
 * properties application; next and previous detach the listeners so that revisiting the slide does
 * not register them twice.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.ErrorDialog;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.RestoreConfirm;
import se.elnolia.cello.support.mgr.UsernamePasswordDialogController;
import se.elnolia.cello.support.mgr.UsernamePasswordDialogView;
import se.elnolia.cello.support.mgr.cellomom.CVActionMainResult;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Struct;

public class RestoreSlide3VerificationResultsWizardController extends RestoreSlidesController {

    /**
     * Set in init; beforeVisible, the listeners and removeListeners all use it, so init must run
     * before any of them.
     */
    private RestoreSlide3VerificationResultsWizardView view;
    /**
     * One shared instance, attached to each username/password dialog that
     * askForUsernameAndPassword opens.
     */
    private DialogListener dialogListener = new RestoreSlide3VerificationResultsWizardController.DialogListener();
    /**
     * Replaced each time askForUsernameAndPassword opens a dialog; DialogListener reads the
     * credentials from, and stops, whichever dialog this field refers to at that moment.
     */
    private se.elnolia.cello.support.mgr.UsernamePasswordDialogController usernamePasswordDialogController = null;

    /**
     * Two separate instances, so that each remove call in removeListeners takes off exactly the
     * listener that the matching add call put on.
     */
    private MyHyperlinkListener hyperlinkListenerForPathToDetailedInfo = new MyHyperlinkListener();
    private MyHyperlinkListener hyperlinkListenerForCorruptedUpgradePackagesTab = new MyHyperlinkListener();
    /**
     * Passed to the view before its tabs are built. While false, the corrupted-package entries
     * show a blank line instead of a link, and no listener is attached to them.
     */
    private boolean hyperlinkForCorruptedUpgradePackage_showVisible = false;

    /**
     * Used both for the username/password dialog and for the FTP error dialog.
     */
    private boolean showAsModal = true;

    /**
     * Sets the slide's intro text once; the result-dependent parts are filled in beforeVisible.
     */
    protected void init() {
        this.view = ((RestoreSlide3VerificationResultsWizardView) this.getView());
        this.view.setInfoJTextArea(this.getString("RESTORE_INFO_TEXT_WIZARD_SLIDE3", null));
    }

    /**
     * Swing keeps duplicate listener registrations, so without this removal each return to the
     * slide would add another copy in beforeVisible and one click would fire the handler several
     * times.
     */
    protected boolean next() {
        this.removeListeners();
        return true;
    }

    /**
     * Same removal as in next, for the same reason, when the user steps back.
     */
    protected boolean previous() {
        this.removeListeners();
        return true;
    }

    protected Class getNextViewClass() {
        return RestoreSlide4RestoreWizardView.class;
    }

    protected Class getNextControllerClass() {
        return RestoreSlide4RestoreWizardController.class;
    }

    protected void beforeVisible() {
        this.setWizardTitle("CV_RESTORE_WIZARD_SLIDE_3", new Object[]{this.downloadedCv});
        this.setCancelVisible(false);
        this.setCloseVisible(true);

        // After a failed forced restore the user can only close: Close takes focus and becomes the
        // default button, and Previous is hidden.
        if (this.restore_forcedRestore_failed) {
            this.requestFocusCloseButton();
            this.setCloseAsDefaultButton();
            this.setPreviousVisible(false);
        } else {
            this.requestFocusNextButton();
            this.setNextAsDefaultButton();
        }

        // If reading fails, the error is reported and mainResult keeps whatever value it already
        // held, and that value still drives the banner below.
        try {
            actionResult = (Struct) this.configurationVersionMo.getAttribute("actionResult");
            mainResult = (Integer) actionResult.getElementValue("mainResult");
        } catch (Exception ex) {
            Log.logError("Error getting attribute", ex);
            this.reportException(ex, "ERROR_GET", null);
        }

        // Translated main result for the first print-out; the actionResult struct itself is left untouched.
        String resultMessage = "No message";
        // Any value other than these three leaves the text as "No message" and leaves the banner
        // colour unchanged.
        CVActionMainResult cvActionMainResult = CVActionMainResult.get(mainResult);
        if (cvActionMainResult == CVActionMainResult.EXECUTED) {
            resultMessage = this.getString("VERIFICATION_MAIN_RESULT_EXECUTED", null);
            view.setMainResultBackgroundColor(Color.green);
        } else if (cvActionMainResult == CVActionMainResult.EXECUTED_WITH_WARNINGS) {
            resultMessage = this.getString("VERIFICATION_MAIN_RESULT_EXECUTEDWITHWARNINGS", null);
            view.setMainResultBackgroundColor(Color.yellow);
        } else if (cvActionMainResult == CVActionMainResult.EXECUTION_FAILED) {
            resultMessage = this.getString("VERIFICATION_MAIN_RESULT_EXECUTIONFAILED", null);
            view.setMainResultBackgroundColor(Color.pink);
        }
        view.setMainResultText("actionResult.mainResult = " + resultMessage);

        // Must come before showVerificationResults, because the view reads this flag while it
        // builds the corrupted-packages tab.
        this.view.hyperlinkForCorruptedUpgradePackagesSetVisible(hyperlinkForCorruptedUpgradePackage_showVisible);
        this.view.showVerificationResults();

        // This listener is for the pathToDetailedInfoHyperlink that display the 
        // results-file that are in the lower part of "actionResult".
        this.view.addHyperlinkListenerForPathToDetailedInfo(this.hyperlinkListenerForPathToDetailedInfo);

        //This listener is for the links that are displayed on the corrupted UP:s in result that follows in tabb "Corrupted UPs".
        if (hyperlinkForCorruptedUpgradePackage_showVisible) {
            this.view.addHyperlinkListenerForCorruptedUpgradePackagesTab(this.hyperlinkListenerForCorruptedUpgradePackagesTab);
        }
    }

    /**
     * One class serves both panes. It reacts only to ACTIVATED (click) events and chooses an
     * action from the link's href description.
     */
    private class MyHyperlinkListener implements HyperlinkListener {
        /* This handles the hyperlink for "pathToDetailedInfo" link and the links for "Go to Upgrade Package Properties Window"
         * that are placed on the corrupted UP:s tabb.*/
        public void hyperlinkUpdate(HyperlinkEvent e) {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                if (e.getDescription().equals("pathToDetailedInfoHyperlink")) {
                    RestoreSlide3VerificationResultsWizardController.this.askForUsernameAndPassword();
                } else if (e.getDescription().startsWith("openUPpropertiesWindow_")) {
                    // For example, "openUPpropertiesWindow_2" gives 2, which selects the view's
                    // identifier at index 2; a suffix that cannot be parsed gives -1, which ends
                    // in the not-found dialog.
                    int linkNumber = getLinkNumber(e.getDescription());
                    showPropertiesWindowForTheCorruptedUP(linkNumber);

                } else if (e.getDescription().startsWith("openUPpropertiesWindowCreate")) {
                    showUP_propertieswindow(null);  // Note! No number given as input to this UpgradePackageProperties
                }
            }
        }
    }

    /**
     * Opens the dialog through startDialog, fills its two informative texts, then attaches
     * dialogListener so the OK and Cancel presses reach this controller.
     */
    private void askForUsernameAndPassword() {
        this.usernamePasswordDialogController = (UsernamePasswordDialogController) this.startDialog(showAsModal, "USERNAME_AND_PASSWORD_ENTRY_DIALOG", null, UsernamePasswordDialogView.class, UsernamePasswordDialogController.class);
        setInformativeTextInEntryField();
        this.usernamePasswordDialogController.addActionListener(this.dialogListener);
    }

    /**
     * The lower text receives the local file name and its full path as message arguments 0 and 1.
     */
    private void setInformativeTextInEntryField() {
        String localfileName = DetailedInformation.getDetailedInformationLocalFileName();
        String localfilePathAndName = DetailedInformation.getDetailedInformationLocalFilePathAndName();
        this.usernamePasswordDialogController.setUpperInformativeText(getString("INFORMATIVE_TEXT_USERNAME_PASSWORD_ENTRY_FIELD_UPPER", null));
        Object[] args = new Object[]{localfileName, localfilePathAndName};
        this.usernamePasswordDialogController.setLowerInformativeText(getString("INFORMATIVE_TEXT_USERNAME_PASSWORD_ENTRY_FIELD_LOWER", args));
    }

    /**
     * Always allows closing; viewClosing then exits the whole application.
     */
    protected boolean close() {
        return true;
    }

    protected void viewClosing() {
        this.getApplicationManager().exitApplicationEMTApp();
    }

    /**
     * On OK the file is downloaded and shown. stopDialog runs only after a successful download, so
     * on IOException the credentials dialog stays open under the error dialog. Cancel only closes
     * it, and any other command is ignored.
     */
    private class DialogListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if ("OK_PRESSED".equals(e.getActionCommand())) {
                String username = usernamePasswordDialogController.username;
                String password = usernamePasswordDialogController.password;
                // The node address comes from RestoreConfirm, not from the dialog; only the
                // username and password are typed in.
                String ipAddress = RestoreConfirm.get_node_IP_address();

                try {
                    String pathInLocalDiskToDetailedInformationFile = null;
                    pathInLocalDiskToDetailedInformationFile = DetailedInformation.downloadDetailedInformationFileFromNodesFtpServer(
                            username, password, ipAddress);
                    usernamePasswordDialogController.stopDialog();
                    DetailedInformation.showDetailedInformationFile(pathInLocalDiskToDetailedInformationFile);
                } catch (IOException ex) {
                    final String instructionsMessageForCloseEmas = getString("ERROR_FTP_CONNECTION_TO_NODES_FTP_SERVER", null);
                    ErrorDialog errorDialog = ErrorDialog.create(view, ex.toString(), null, null, null, null,
                            instructionsMessageForCloseEmas);
                    errorDialog.setModal(showAsModal);
                    errorDialog.setVisible(true);
                }
            } else if ("CANCEL_PRESSED".equals(e.getActionCommand())) {
                usernamePasswordDialogController.stopDialog();
            }
        }
    }

    /**
     * Finds the node's UpgradePackage MO whose productNumber+productRevision equals the identifier
     * behind the clicked link, and opens its properties. If there is no match, a non-modal error
     * dialog is shown instead.
     */
    private void showPropertiesWindowForTheCorruptedUP(int linkNumber) {
        boolean UP_Found = false;
        String productNumber = "";
        String productRevision = "";
        MOProxy swManagementMo = new MOProxy("ManagedElement=1,SwManagement=1");
        MOProxy[] moPxyArray = null;
        try {
            moPxyArray = swManagementMo.getChildren(1, "UpgradePackage", "");
        } catch (Exception e1) {
            Log.logError("Error in getChildren", e1);
            this.reportException(e1, e1.toString(), null);
        }

        // For linkNumber -1 this is null, so no identifier can equal it and the not-found dialog
        // follows.
        String upgradePackageIdentifier = view.getUP_productNumberAndProductRevision(linkNumber);

        if (moPxyArray != null) {  // go trough all UpgradePackages and compare with the corrupt UP to display in GUI
            for (int i = 0; i < moPxyArray.length; i++) {
                try {
                    Struct administrativeData = (Struct) moPxyArray[i].getAttribute("administrativeData");
                    if (administrativeData != null) {
                        productNumber = administrativeData.getNameValue("productNumber").getValue().toString();
                        productRevision = administrativeData.getNameValue("productRevision").getValue().toString();

                        // The identifier is the plain concatenation, e.g. productNumber "A" and
                        // productRevision "B" give "AB", matching the view's upIdentifier format.
                        String identifier = productNumber + productRevision;

                        if (identifier != null) {
                            if (identifier.equals(upgradePackageIdentifier)) { // this is the UP that is corrupt => show its properties window and break
                                // The matching MO's DN is passed under LDNLIST, so the properties
                                // application opens on that package.
                                Object[][] parameters = {{new String("LDNLIST"), moPxyArray[i].getDN()}};
                                showUP_propertieswindow(parameters);
                                UP_Found = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.logError("Error getting attribute", e);
                    this.reportException(e, e.toString(), null);
                }
            }
        }

        // Reached when the children lookup failed, when no package matched, or when the link
        // number was -1.
        if (!UP_Found) {   // the corrupted UP could not be found among the UP:s at this node
            ErrorDialog error = ErrorDialog.create(view, getString("CORRUPTED_UP_NOT_FOUND_MESSAGE", null),
                    null, null, null, null, null);
            error.setTitle(this.getString("CORRUPTED_UP_NOT_FOUND_TITLE", null));
            error.setModal(false);
            error.setVisible(true);
        }
    }

    /**
     * A suffix that is not an integer yields -1 and is reported; the caller passes -1 to the view,
     * which then returns null.
     */
    private int getLinkNumber(String linkAsString) {
        // in separation character = "_"
        // the link to display in GUI is: "openUPpropertiesWindow_i" where i = number of this link
        // we want the number "i" in an int

        int index = linkAsString.indexOf("_");
        String linkAsStringNumber = linkAsString.substring(index + 1);
        int linkNumber;

        try {

            linkNumber = Integer.parseInt(linkAsStringNumber);

        } catch (NumberFormatException e) {
            linkNumber = -1;
            Log.logError("Error getting getLinkNumber", e);
            this.reportException(e, e.toString(), null);
        }
        return linkNumber;
    }

    /**
     * Starts UpgradePackageApplication by class name through the main window; parameters is null
     * for the create link and an LDNLIST pair otherwise.
     */
    private void showUP_propertieswindow(Object[][] parameters) {

        MainWindowController mainWindowController = EmasGuilibMediator.getReference().getMainWindowReference();
        mainWindowController.startApplication("se.elnolia.cello.emas.sm.applications.UpgradePackageApplication", parameters, true);

    }

    /**
     * Removing a listener that was never added has no effect in Swing, so this works whether or
     * not the corrupted-tab listener was attached.
     */
    private void removeListeners() {
        this.view.removeHyperlinkListenerForPathToDetailedInfo(this.hyperlinkListenerForPathToDetailedInfo);
        this.view.removeHyperlinkListenerForCorruptedUpgradePackagesTab(this.hyperlinkListenerForCorruptedUpgradePackagesTab);
    }
}
