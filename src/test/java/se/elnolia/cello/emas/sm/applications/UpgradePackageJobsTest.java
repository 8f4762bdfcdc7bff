/*
 * Exercises every upgrade package action from the tree menus and from the package window against
 * the test node, including the node's failure answers. Each test starts a fresh host, opens a menu
 * item or the window through fromMenu, open and view, and presses buttons with press. press only
 * queues the click, so the modal question that follows can be answered with answer. Results are
 * read back from the node with attribute, from the actionResult structs through results and
 * member, and from the window's fields. Helpers that name a package take only its id and build the
 * LDN from the UP prefix.
 */
package se.elnolia.cello.emas.sm.applications;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.elnolia.cello.emas.sm.TestHost.all;
import static se.elnolia.cello.emas.sm.TestHost.answer;
import static se.elnolia.cello.emas.sm.TestHost.attribute;
import static se.elnolia.cello.emas.sm.TestHost.choose;
import static se.elnolia.cello.emas.sm.TestHost.component;
import static se.elnolia.cello.emas.sm.TestHost.cv;
import static se.elnolia.cello.emas.sm.TestHost.edt;
import static se.elnolia.cello.emas.sm.TestHost.element;
import static se.elnolia.cello.emas.sm.TestHost.find;
import static se.elnolia.cello.emas.sm.TestHost.items;
import static se.elnolia.cello.emas.sm.TestHost.message;
import static se.elnolia.cello.emas.sm.TestHost.names;
import static se.elnolia.cello.emas.sm.TestHost.shown;
import static se.elnolia.cello.emas.sm.TestHost.text;
import static se.elnolia.cello.emas.sm.TestHost.window;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.emas.sm.Poll;
import se.elnolia.cello.emas.sm.TestHost;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;

/**
 * The upgrade package jobs: create, properties, install, cancel install, verify, upgrade, cancel
 * upgrade, confirm, update, delete and PIU type install, from the element menus and the upgrade
 * package window, with the node's failures.
 */
class UpgradePackageJobsTest {

    private static final String SM = "Software Management";
    private static final String UPS = "Upgrade packages";
    private static final String SM_LDN = "ManagedElement=1,SwManagement=1";
    /**
     * Prefix that a package id completes, for example UP + "CXP9012014_R4A".
     */
    private static final String UP = SM_LDN + ",UpgradePackage=";

    /**
     * Replaced before each test; read to wait until a cancelled or closed job has no application
     * left.
     */
    private MainWindowController main;

    @BeforeEach
    void start() throws Exception {
        main = TestHost.start();
    }

    @Test
    void createMakesANotInstalledPackageNamedAfterTheControlFile() throws Exception {
        choose(element(SM, UPS), "CREATE_UP_MNU");
        UpgradePackageView v = view();
        edt(() -> {
            v.userLabelField.setValue("R1A, created");
            v.ftpField.setValue("10.0.0.5");
            v.userNameField.setValue("ftpuser");
            v.passwordField.setValue("secret");
        });
        // Create stays disabled until a control file path is given, even with the server, user and
        // password already filled in.
        assertFalse(v.createButton.isEnabled());
        edt(() -> v.upFilePathField.setValue("/upgrade/new/CXP9012020_R1A.xml"));
        press(v.createButton);
        // The expected name is the control file's name without its directory and ".xml":
        // "/upgrade/new/CXP9012020_R1A.xml" becomes "CXP9012020_R1A".
        String up = "CXP9012020_R1A";
        Poll.until(() -> names(element(SM, UPS)).contains("UpgradePackage=" + up));
        // A newly created package is expected to have state 0.
        assertEquals(0, attribute(UP + up, "state"));
        assertEquals("/upgrade/new/CXP9012020_R1A.xml", attribute(UP + up, "upFilePathOnFtpServer"));
        assertEquals("10.0.0.5", attribute(UP + up, "ftpServerIpAddress"));
        assertEquals("ftpuser", attribute(UP + up, "user"));
        assertEquals("secret", attribute(UP + up, "password"));
        assertEquals("R1A, created", attribute(UP + up, "userLabel"));
    }

    @Test
    void createAddsANumberWhileTheNameIsTaken() throws Exception {
        // The expected suffix is one more than the number of packages already there; with 7
        // existing, the new name is CXP9012014_R4A_7+1, that is CXP9012014_R4A_8.
        int next = new MOProxy(SM_LDN).getChildren(1, "UpgradePackage", "").length + 1;
        create("/upgrade/CXP9012014_R4A.xml");
        // Waits until a state can be read under the suffixed name, since CXP9012014_R4A is already
        // taken.
        Poll.until(() -> attribute(UP + "CXP9012014_R4A_" + next, "state") != null);
    }

    @Test
    void propertiesShowWriteAndRefreshThePackage() throws Exception {
        String up = "CXP9012014_R2A";
        UpgradePackageView v = open(up);
        // Polled because the window fills its fields after it opens.
        Poll.until(() -> text("UPGRADEPACKAGESTATE.UPGRADE_COMPLETED").equals(shown(v.upStateField)));
        assertEquals(text("UP_ACTIVE_YES"), shown(v.upActiveField));
        assertEquals("R2A", shown(v.administrativeData_productRevision));
        assertEquals(4, items(v.loadModuleList).size());
        assertEquals(1, items(v.basedOnUpgradePackageList).size());

        edt(() -> {
            v.userLabelField.setValue("R2A, edited");
            v.ftpField.setValue("10.0.0.9");
        });
        press(v.applyButton);
        Poll.until(() -> "10.0.0.9".equals(attribute(UP + up, "ftpServerIpAddress")));
        assertEquals("R2A, edited", attribute(UP + up, "userLabel"));

        // The list is changed on the node behind the window's back, so only Refresh can bring the
        // shown count from 4 down to 1.
        new MOProxy(UP + up).setAttribute("loadModuleList", new MOProxy[] {new MOProxy(SM_LDN + ",LoadModule=CXC1320001")}, null);
        press(v.refreshButton);
        Poll.until(() -> items(v.loadModuleList).size() == 1);
    }

    @Test
    void installFromTheMenuInstallsSoftly() throws Exception {
        String up = "CXP9012014_R4A";
        fromMenu(up, "UP_INSTALL_MNU");
        answer(text("UP_INSTALL_CONFIRM_TITLE"), text("UP_SOFT_INSTALL"));
        // A soft install is expected to lead to state 3 and to an action result whose
        // typeOfInvokedAction is 0.
        Poll.until(() -> Integer.valueOf(3).equals(attribute(UP + up, "state")));
        assertEquals(0, member(results(up)[0], "typeOfInvokedAction"));
    }

    @Test
    void installOfACreatedPackageFillsItsProductDataFromTheFile() throws Exception {
        create("/sw/x/CXP9099001_R9C.xml");
        String up = "CXP9099001_R9C";
        Poll.until(() -> names(element(SM, UPS)).contains("UpgradePackage=" + up));
        fromMenu(up, "UP_INSTALL_MNU");
        answer(text("UP_INSTALL_CONFIRM_TITLE"), text("UP_SOFT_INSTALL"));
        // Waits for the node to finish the install before the table is refreshed.
        Poll.until(() -> Integer.valueOf(3).equals(attribute(UP + up, "state")));
        // The table shows the package's new data once Refresh reads it.
        TestHost.select(element(SM, UPS));
        TestHost.press(text("REFRESH"));
        EmasViewElement installed = element(SM, UPS, "UpgradePackage=" + up);
        // The file name, product number and revision are all taken from the control file path
        // "/sw/x/CXP9099001_R9C.xml".
        Poll.until(() -> Arrays.asList("CXP9099001_R9C.xml", "CXP9099001", "R9C").equals(Arrays.asList(
                installed.getAttributeValue("ATTR_FILENAME"), installed.getAttributeValue("ATTR_ADMINISTRATIVEDATA_PRODUCT_NUMBER"),
                installed.getAttributeValue("ATTR_ADMINISTRATIVEDATA_PRODUCT_REVISION"))));
    }

    @Test
    void installFromTheWindowRecordsTheResultOfItsAction() throws Exception {
        String up = "CXP9012014_R4A";
        UpgradePackageView v = open(up);
        press(v.installButton);
        answer(text("UP_INSTALL_CONFIRM_TITLE"), text("UP_HARD_INSTALL"));
        // The state and the action result can change separately, so both are polled together
        // before the result is read.
        Poll.until(() -> Integer.valueOf(3).equals(attribute(UP + up, "state")) && results(up).length == 1);
        // A hard install is recorded with typeOfInvokedAction 1, against 0 for a soft install.
        assertEquals(1, member(results(up)[0], "typeOfInvokedAction"));
        Object id = member(results(up)[0], "actionId");
        // The window lists the result as "actionId: " followed by the same id, and Verify enables
        // after the install.
        Poll.until(() -> items(v.actionResultList).contains("actionId: " + id) && v.verifyButton.isEnabled());
        assertTrue(v.upgradeButton.isEnabled());
    }

    @Test
    void closingTheInstallQuestionInstallsNothing() throws Exception {
        String up = "CXP9012014_R4A";
        fromMenu(up, "UP_INSTALL_MNU");
        Window question = window(text("UP_INSTALL_CONFIRM_TITLE"));
        // Closes the question as the window manager would, by posting WINDOW_CLOSING on the event
        // thread, instead of pressing one of its buttons.
        SwingUtilities.invokeLater(() -> question.dispatchEvent(new WindowEvent(question, WindowEvent.WINDOW_CLOSING)));
        Poll.until(() -> main.getApplications().isEmpty());
        // Gives an install that should not happen time to start, so a state other than 0 would
        // show up here.
        Thread.sleep(500);
        assertEquals(0, attribute(UP + up, "state"));
    }

    @Test
    void aFailedInstallIsReported() throws Exception {
        String up = "CXP9012018_R1A";
        UpgradePackageView v = open(up);
        press(v.installButton);
        answer(text("UP_INSTALL_CONFIRM_TITLE"), text("UP_SOFT_INSTALL"));
        // The error dialog is found by its title, and its message must begin with the install or
        // upgrade error text.
        assertTrue(message(text("GSL_ERROR")).startsWith(text("UP_INSTALL_OR_UPGRADE_ERROR_MSG")));
        answer(text("GSL_ERROR"), "OK");
        // After the failure the package is expected at state 2 with progressHeader 5, and Install
        // enables again.
        assertEquals(2, attribute(UP + up, "state"));
        assertEquals(5, attribute(UP + up, "progressHeader"));
        Poll.until(() -> v.installButton.isEnabled());
    }

    @Test
    void cancelInstallLeavesTheInstallNotCompleted() throws Exception {
        String up = "CXP9012014_R5A";
        UpgradePackageView v = open(up);
        // Two dialogs follow: the cancel question and then the notice that the install was
        // cancelled.
        press(v.cancelInstallButton);
        answer(text("UP_INSTALL_CANCEL_TITLE"), text("UP_INSTALL_CANCEL_CONFIRM_YES"));
        answer(text("UP_INSTALL_CANCELED_TITLE"), "OK");
        Poll.until(() -> Integer.valueOf(2).equals(attribute(UP + up, "state")));
    }

    @Test
    void verifyReportsVerificationFinished() throws Exception {
        String up = "CXP9012014_R3A";
        List<Object> headers = new ArrayList<>();
        // Records every progressHeader value the node reports for this package, so values that
        // only pass by during verification can be checked afterwards.
        new MOProxy(UP + up).addMOListener(new MOProxy.MOListener() {
            public void attributesChanged(MOProxy mo, NameValue[] values) {
                for (NameValue nv : values) {
                    if (nv.name.equals("progressHeader")) {
                        headers.add(nv.value);
                    }
                }
            }

            public void childCreated(MOProxy mo) {
            }

            public void childDeleted(MOProxy mo) {
            }
        });
        UpgradePackageView v = open(up);
        press(v.verifyButton);
        // Done once the single result is there and a header of 0 has been seen; header 3 must also
        // have been seen along the way.
        Poll.until(() -> results(up).length == 1 && headers.contains(0));
        assertTrue(headers.contains(3));
        assertEquals(3, member(results(up)[0], "typeOfInvokedAction"));
        // The result's info is expected to be 0 and its typeOfInvokedAction 3.
        assertEquals(0, member(results(up)[0], "info"));
        Poll.until(() -> v.verifyButton.isEnabled());
    }

    @Test
    void aFailedVerificationIsReported() throws Exception {
        String up = "CXP9012019_R1A";
        press(open(up).verifyButton);
        assertTrue(message(text("GSL_ERROR")).startsWith(text("UP_VERIFY_ERROR_MSG")));
        answer(text("GSL_ERROR"), "OK");
        // A failed verification leaves progressHeader at 4.
        assertEquals(4, attribute(UP + up, "progressHeader"));
    }

    @Test
    void upgradeFromTheMenuAwaitsConfirmation() throws Exception {
        String up = "CXP9012014_R3A";
        fromMenu(up, "UP_UPGRADE_MNU");
        answer(text("UP_UPGRADE_CONFIRM_TITLE"), text("UP_SOFT_UPGRADE"));
        Poll.until(() -> Integer.valueOf(5).equals(attribute(UP + up, "state")));
        // While waiting for confirmation, at state 5, the package must carry a non-empty
        // confirmationDeadline.
        assertFalse("".equals(attribute(UP + up, "confirmationDeadline")));
        // A soft upgrade is recorded with typeOfInvokedAction 4 and a hard upgrade with 5.
        assertEquals(4, member(results(up)[0], "typeOfInvokedAction"));
    }

    @Test
    void hardUpgradeFromTheWindowRestartsTheNode() throws Exception {
        String up = "CXP9012014_R3A";
        press(open(up).upgradeButton);
        answer(text("UP_UPGRADE_CONFIRM_TITLE"), text("UP_HARD_UPGRADE"));
        Poll.until(() -> Integer.valueOf(5).equals(attribute(UP + up, "state")));
        assertEquals(5, member(results(up)[0], "typeOfInvokedAction"));
    }

    @Test
    void upgradeOffersTheSupportedTypesOnly() throws Exception {
        String up = "CXP9012019_R1A";
        fromMenu(up, "UP_UPGRADE_MNU");
        // CXP9012019_R1A is offered hard upgrade and cancel only; the buttons are read in the
        // order that all returns them.
        assertEquals(List.of(text("UP_HARD_UPGRADE"), text("GSL_CANCEL")), buttons(text("UP_UPGRADE_CONFIRM_TITLE")));
        answer(text("UP_UPGRADE_CONFIRM_TITLE"), text("GSL_CANCEL"));
        Poll.until(() -> main.getApplications().isEmpty());

        fromMenu("CXP9012014_R3A", "UP_UPGRADE_MNU");
        assertEquals(List.of(text("UP_SOFT_UPGRADE"), text("UP_HARD_UPGRADE"), text("GSL_CANCEL")),
                buttons(text("UP_UPGRADE_CONFIRM_TITLE")));
        answer(text("UP_UPGRADE_CONFIRM_TITLE"), text("GSL_CANCEL"));
        Poll.until(() -> main.getApplications().isEmpty());
        // up is still CXP9012019_R1A, so this checks that the first cancelled question left that
        // package at state 3.
        assertEquals(3, attribute(UP + up, "state"));
    }

    @Test
    void cancelUpgradeTakesThePackageBackToInstalled() throws Exception {
        String up = "CXP9012015_R1B";
        press(open(up).cancelUpgradeButton);
        answer(text("UP_UPGRADE_CANCEL_TITLE"), "Yes");
        answer(text("UP_UPGRADE_CANCELED_TITLE"), "OK");
        Poll.until(() -> Integer.valueOf(3).equals(attribute(UP + up, "state")));
        // After the cancel the package is back at state 3 and its confirmationDeadline is empty.
        assertEquals("", attribute(UP + up, "confirmationDeadline"));
    }

    @Test
    void confirmFromTheWindowMakesThePackageCurrent() throws Exception {
        String up = "CXP9012015_R1B";
        press(open(up).confirmButton);
        answer(text("UP_CONFIRM_CONFIRM_TITLE"), "Yes");
        Poll.until(() -> Integer.valueOf(6).equals(attribute(UP + up, "state")));
        // Confirming brings the package to state 6 and makes it the node's currentUpgradePackage.
        assertEquals(new MOProxy(UP + up), cv("currentUpgradePackage"));
    }

    @Test
    void updateFromTheWindowMakesThePackageCurrent() throws Exception {
        String up = "CXP9012014_R3A";
        UpgradePackageView v = open(up);
        press(v.updateButton);
        answer(text("UP_UPDATE_CONFIRM_TITLE"), "Yes");
        Poll.until(() -> new MOProxy(UP + up).equals(cv("currentUpgradePackage")));
        assertEquals(6, attribute(UP + up, "state"));
        // After update, the window enables Install and Upgrade again.
        Poll.until(() -> v.installButton.isEnabled() && v.upgradeButton.isEnabled());
    }

    @Test
    void deleteFromTheWindowRemovesThePackage() throws Exception {
        String up = "CXP9012014_R1A";
        press(open(up).deleteButton);
        answer(text("UP_DELETE_CONFIRM_TITLE"), "Yes");
        Poll.until(() -> !names(element(SM, UPS)).contains("UpgradePackage=" + up));
        // The tree losing the row is not enough; the managed object itself must be gone.
        assertFalse(new MOProxy(UP + up).isExisting());
    }

    @Test
    void installPiuTypeInstallsTheChosenPiuType() throws Exception {
        installPiuType("PiuType=2");
        // The chosen PIU type's lmFilesInstallState is expected to become 1.
        Poll.until(() -> Integer.valueOf(1).equals(piuState("PiuType=2")));
    }

    @Test
    void installingAnInstalledPiuTypeNeedsForce() throws Exception {
        installPiuType("PiuType=1");
        // The error text is expected to name the PIU type's full LDN, filled into
        // UP_PIU_INSTALL_ERROR_MSG.
        assertTrue(message(text("GSL_ERROR")).startsWith(text("UP_PIU_INSTALL_ERROR_MSG", SM_LDN + ",PiuType=1")));
        answer(text("GSL_ERROR"), "OK");
    }

    /**
     * Chooses the item for that action tag in the package's menu, without waiting for what it
     * opens.
     */
    private static void fromMenu(String up, String tag) {
        // Does not wait, so the caller can answer the question or find the window that opens next.
        choose(element(SM, UPS, "UpgradePackage=" + up), tag);
    }

    /**
     * Creates a package with that control file on FTP server 10.0.0.5 from the folder's menu.
     */
    private static void create(String path) {
        choose(element(SM, UPS), "CREATE_UP_MNU");
        // Only the server and path are set; Create is enabled once the path is filled in.
        UpgradePackageView v = view();
        edt(() -> {
            v.ftpField.setValue("10.0.0.5");
            v.upFilePathField.setValue(path);
        });
        press(v.createButton);
    }

    /**
     * Opens the package's window from its menu.
     */
    private static UpgradePackageView open(String up) {
        fromMenu(up, "UP_PROPERTIES_MNU");
        return view();
    }

    /**
     * Opens the PIU type dialog from the window of the active package, searches the PIU type,
     * selects it and presses Install.
     */
    private static void installPiuType(String piuType) {
        // CXP9012014_R2A is the package whose window the PIU type dialog is opened from here.
        press(open("CXP9012014_R2A").installPiuButton);
        UpgradePackagePiuTypeView piu = component(text("PIUTYPE_INSTALL_TITLE"), UpgradePackagePiuTypeView.class);
        edt(() -> piu.inputField.setText(piuType));
        press(piu.btnSearch);
        JTable table = find(piu, JTable.class);
        // Waits for the search to fill the table with exactly one row before clicking it.
        Poll.until(() -> table.getRowCount() == 1);
        click(table);
        // Install is pressed only after the click, since the click is what selects the row.
        press(piu.btnPiuTypeInstall);
    }

    /**
     * Selects the first row of the table with a click, as a user does.
     */
    private static void click(JTable table) {
        edt(() -> {
            // The point is 2 pixels inside cell (0, 0), so it always falls in the first row.
            Rectangle cell = table.getCellRect(0, 0, true);
            // Press, release and click are sent in that order with button 1 and a click count of
            // 1, the same sequence a real click makes.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
                        cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    /**
     * The upgrade package window that is showing.
     */
    private static UpgradePackageView view() {
        // A one-element array, because the polling lambda cannot assign a local variable.
        UpgradePackageView[] found = new UpgradePackageView[1];
        Poll.until(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JFrame && w.isShowing()) {
                    UpgradePackageView v = find(((JFrame) w).getContentPane(), UpgradePackageView.class);
                    // Each showing frame is searched; a later match replaces an earlier one, and a
                    // frame without the view keeps what was already found.
                    found[0] = v != null ? v : found[0];
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Presses the button once it is enabled, without waiting for what it opens.
     */
    private static void press(AbstractButton button) {
        // Waits for the button to enable first, because a click on a disabled button does nothing.
        Poll.until(button::isEnabled);
        // Queued rather than run and waited for, since the click may open a modal question that
        // only the caller can answer.
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * The texts of the buttons of the window with that title.
     */
    private static List<String> buttons(String title) {
        List<String> texts = new ArrayList<>();
        // The texts are collected in the order that all returns the buttons, which the upgrade
        // test compares against.
        for (AbstractButton button : all(window(title), AbstractButton.class)) {
            texts.add(button.getText());
        }
        return texts;
    }

    private static Struct[] results(String up) {
        // The package's actionResult structs; tests read the first one, index 0.
        return (Struct[]) attribute(UP + up, "actionResult");
    }

    private static Object member(Struct struct, String name) throws NoSuchFieldException {
        // Throws NoSuchFieldException when the struct has no member with that name.
        return struct.getElementValue(name);
    }

    private static Object piuState(String piuType) {
        try {
            // Any failure is rethrown unchecked, so this can be called from inside the Poll lambda
            // in installPiuTypeInstallsTheChosenPiuType.
            return new MOProxy(SM_LDN + "," + piuType).getAttribute("lmFilesInstallState", null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
