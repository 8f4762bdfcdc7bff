/*
 * Drives each licensing application of the Swing client against the test host's node, checking
 * both the dialogs it shows and the Licensing MO attributes it leaves behind. Every test starts
 * the host afresh and launches an application through the main window by class name. It then
 * answers the application's dialogs from the test thread and waits for the main window's
 * application list to empty before the next step. The MO is set and read directly through MOProxy,
 * both to arrange the starting state and to check results, so the expectations rest on the values
 * the host starts the node with, such as the licence file URL.
 */
package se.elnolia.cello.emas.sm.applications;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.elnolia.cello.emas.sm.TestHost.answer;
import static se.elnolia.cello.emas.sm.TestHost.component;
import static se.elnolia.cello.emas.sm.TestHost.edt;
import static se.elnolia.cello.emas.sm.TestHost.message;
import static se.elnolia.cello.emas.sm.TestHost.text;
import static se.elnolia.cello.emas.sm.TestHost.texts;
import static se.elnolia.cello.emas.sm.TestHost.type;
import static se.elnolia.cello.emas.sm.TestHost.window;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.elnolia.cello.emas.sm.Poll;
import se.elnolia.cello.emas.sm.TestHost;
import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;

/**
 * The licensing jobs on the node's Licensing MO, each application started by its class
 * name as the host's start does.
 */
class LicensingTest {

    private static final String SF = "ManagedElement=1,SystemFunctions=1";
    /**
     * The Licensing=1 MO under SystemFunctions, used both to set node state before an application
     * starts and to read back what the application wrote.
     */
    private static final MOProxy LICENSING = new MOProxy(SF + ",Licensing=1");

    /**
     * Set afresh before each test; only its application list is read, to tell when a started
     * application has finished.
     */
    private MainWindowController main;

    @BeforeEach
    void start() throws Exception {
        main = TestHost.start();
    }

    @Test
    void addLicenseCreatesALicensingMo() throws Exception {
        start("AddLicenseApplication");
        AddLicenseView view = component(text("ADDLICENSE_APPLICATION_TITLE"), AddLicenseView.class);
        // Swing fields are edited on the event thread through edt.
        edt(() -> view.name.setValue("Spare licensing"));
        answer(text("ADDLICENSE_APPLICATION_TITLE"), text("OK_BTN"));
        // OK ends the application, and waiting for the empty list makes sure the create has been
        // sent before the MO is read.
        Poll.until(() -> main.getApplications().isEmpty());
        // The add made a second Licensing MO, id 2, next to Licensing=1, with the typed name as
        // its userLabel.
        assertEquals("Spare licensing", new MOProxy(SF + ",Licensing=2").getAttribute("userLabel"));
    }

    @Test
    void licensePropertiesShowsTheKeyFilePageOrSaysWhyNot(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("node1.html");
        // A real local file gives the application a file URL it can load, so the page content can
        // be checked.
        Files.writeString(file, "<html><body>Licence key file of node 1</body></html>");
        String url = file.toUri().toURL().toString();
        LICENSING.setAttribute("licenseFileUrl", url, null);
        start("LicensePropertiesApplication");
        // The page's window is looked up by the URL as its title.
        JEditorPane page = component(new URL(url).toString(), JEditorPane.class);
        // The page text is polled until the file's body appears, since it is read while loading
        // may still be going on.
        Poll.until(() -> shown(page).contains("Licence key file of node 1"));
        // Closing the page's window is what ends the application in this case; there is no button
        // to answer.
        edt(() -> SwingUtilities.getWindowAncestor(page).dispose());
        Poll.until(() -> main.getApplications().isEmpty());

        // A bare file name with no scheme is not taken as a URL, so an info box is shown in place
        // of the page.
        LICENSING.setAttribute("licenseFileUrl", "node1.html", null);
        start("LicensePropertiesApplication");
        assertEquals(text("KEY_FILE_URL_NOT_VALID_INFO_MSG"), message(text("INFO_MESSAGE_BOX_TITLE")));
        answer(text("INFO_MESSAGE_BOX_TITLE"), "OK");
        Poll.until(() -> main.getApplications().isEmpty());

        // With no URL at all, the application reports a Licensing MO error; only the start of the
        // message is compared.
        LICENSING.setAttribute("licenseFileUrl", null, null);
        start("LicensePropertiesApplication");
        assertTrue(message(text("GSL_ERROR")).startsWith(text("LICENSING_MO_ERROR_MSG")));
        answer(text("GSL_ERROR"), "OK");
        Poll.until(() -> main.getApplications().isEmpty());
    }

    @Test
    void updateKeyFileGivesTheNodeTheNewKeyFile() throws Exception {
        LicenseUpdateKeyFileView view = startUpdateKeyFile();
        // The arguments are the user, password, server address and file path, in that order.
        fill(view, "admin", "secret", "10.1.2.3", "/licenses/node1_v2.xml");
        answer(text("UPDATE_LICENSE_KEY_FILE_TITLE"), text("OK"));
        Poll.until(() -> main.getApplications().isEmpty());
        assertEquals("ftp://10.1.2.3/licenses/node1_v2.xml", LICENSING.getAttribute("licenseFileUrl"));
    }

    @Test
    void updateKeyFileChecksTheFieldsFirst() throws Exception {
        String title = text("UPDATE_LICENSE_KEY_FILE_TITLE");
        LicenseUpdateKeyFileView view = startUpdateKeyFile();
        // The 21-character user name is refused with a box titled Error, before anything is sent.
        fill(view, "a-user-name-of-21-chr", "secret", "10.1.2.3", "/licenses/node1_v2.xml");
        answer(title, text("OK"));
        assertEquals(text("USER_ID_STRING_TOO_LONG"), message("Error"));
        answer("Error", "OK");

        // The last octet, 300, is above 255, so the address fails the syntax check and a GSL error
        // box opens.
        fill(view, "admin", "secret", "10.1.2.300", "/licenses/node1_v2.xml");
        answer(title, text("OK"));
        assertTrue(message(text("GSL_ERROR")).startsWith(text("WRONG_SYNTAX_IN_IP_ADDR")));
        answer(text("GSL_ERROR"), "OK");
        // The update window must still be there after the refused attempts, ready for the user to
        // correct the fields.
        window(title);
        // The licence URL still holds the node's starting value, showing that neither refused
        // attempt reached the node.
        assertEquals("http://127.0.0.1/licenses/node1.xml", LICENSING.getAttribute("licenseFileUrl"));
        answer(title, text("CANCEL"));
        Poll.until(() -> main.getApplications().isEmpty());
    }

    @Test
    void setEmergencyStateAsksTwiceThenActivates() throws Exception {
        start("LicenseSetEmergencyStateApplication");
        // Two confirmations are needed: OK in the first box, then Yes in the second, whose label
        // is the look and feel's option pane text.
        answer(text("SET_EMERGENCY_STATE_CONFIRM_TITLE"), text("OK_BTN"));
        answer(text("SET_EMERGENCY_STATE_CONFIRM_TITLE2"), UIManager.getString("OptionPane.yesButtonText"));
        // The activation sets state 1 and a time above zero.
        Poll.until(() -> Integer.valueOf(1).equals(emergency("state")));
        assertTrue((Integer) emergency("time") > 0);
        Poll.until(() -> main.getApplications().isEmpty());

        // Used once: the notice, then the same questions, and it is active again.
        setEmergencyState(2);
        start("LicenseSetEmergencyStateApplication");
        answer(text("SET_EMERGENCY_STATE_CONFIRM_TITLE"), text("OK_BTN"));
        // In state 2, a notice box comes between the two confirmations.
        assertEquals(text("EMERGENCY_STATE_USE_DEGRADED_MSG"), message(text("CURR_EMERGENCY_STATE_TITLE")));
        answer(text("CURR_EMERGENCY_STATE_TITLE"), "OK");
        answer(text("SET_EMERGENCY_STATE_CONFIRM_TITLE2"), UIManager.getString("OptionPane.yesButtonText"));
        // Activating from state 2 leaves state 3.
        Poll.until(() -> Integer.valueOf(3).equals(emergency("state")));
    }

    @Test
    void setEmergencyStateFromAnActiveStateOnlyTells() throws Exception {
        // Indexed by state; states 0 and 2 are not run by this loop, so their slots stay null. For
        // state 3, the expected notice is EMERGENCY_STATE_ACTIVE_AGAIN_MSG.
        String[] notices = {null, "EMERGENCY_STATE_ACTIVE_MSG", null, "EMERGENCY_STATE_ACTIVE_AGAIN_MSG",
            "EMERGENCY_STATE_USE_DISABLED_MSG"};
        for (int state : new int[] {1, 3, 4}) {
            setEmergencyState(state);
            start("LicenseSetEmergencyStateApplication");
            answer(text("SET_EMERGENCY_STATE_CONFIRM_TITLE"), text("OK_BTN"));
            assertEquals(text(notices[state]), message(text("CURR_EMERGENCY_STATE_TITLE")));
            answer(text("CURR_EMERGENCY_STATE_TITLE"), "OK");
            Poll.until(() -> main.getApplications().isEmpty());
            // State and time are still exactly as set, with time 5, so the notice ended the job
            // without an activation.
            assertEquals(state, emergency("state"));
            assertEquals(5, emergency("time"));
        }
    }

    @Test
    void emergencyStatePropertiesShowsStateAndTimeLeft() throws Exception {
        // Activating directly on the MO, with no parameters, gives the properties window an active
        // state and a time to show.
        LICENSING.action("setEmergencyState", new NameValue[0]);
        start("EmergencyStatePropertiesApplication");
        String title = text("EMERGENCY_STATE_PROPERTIES");
        EmergencyStatePropertiesView view = component(title, EmergencyStatePropertiesView.class);
        List<String> shown = texts(view);
        assertTrue(shown.contains(text("EMERGENCYSTATUS.ACTIVE")), shown.toString());
        // The time is read back from the MO, so the check does not depend on its exact value.
        assertTrue(shown.contains(String.valueOf(emergency("time"))), shown.toString());
        answer(title, text("CLOSE_BTN"));
        Poll.until(() -> main.getApplications().isEmpty());
    }

    @Test
    void emergencyStatePropertiesSaysWhenThereIsNoLicensingMo() throws Exception {
        // With the Licensing MO removed, the application shows the Licensing MO error in place of
        // its window.
        LICENSING.delete(null);
        start("EmergencyStatePropertiesApplication");
        assertTrue(message(text("GSL_ERROR")).startsWith(text("LICENSING_MO_ERROR_MSG")));
        answer(text("GSL_ERROR"), "OK");
        Poll.until(() -> main.getApplications().isEmpty());
    }

    /**
     * Starts the application by its class name, as the host's start does, without waiting.
     */
    private static void start(String simpleName) {
        // Queued on the event thread and not awaited, so the test thread stays free to find and
        // answer the windows the application opens; the applications package is put before the
        // simple name.
        SwingUtilities.invokeLater(() -> EmasGuilibMediator.getReference().getMainWindowReference()
                .startApplication("se.elnolia.cello.emas.sm.applications." + simpleName, null));
    }

    private static LicenseUpdateKeyFileView startUpdateKeyFile() {
        start("LicenseUpdateKeyFileApplication");
        // Returns the view of the window titled UPDATE_LICENSE_KEY_FILE_TITLE.
        return component(text("UPDATE_LICENSE_KEY_FILE_TITLE"), LicenseUpdateKeyFileView.class);
    }

    /**
     * Types the texts into the fields as a user does.
     */
    private static void fill(LicenseUpdateKeyFileView view, String user, String password, String ip, String path) {
        // All four fields are typed in one event-thread task.
        edt(() -> {
            type(view.stringFieldUserName, user);
            type(view.stringFieldPassword, password);
            type(view.ipAddressFieldLicenseServer, ip);
            type(view.stringFieldLicenseFilePath, path);
        });
    }

    private static void setEmergencyState(int state) throws Exception {
        // Replaces the whole emergencyStateInfo struct with the given state and a fixed time of 5.
        // The emergency tests check for that 5 to see that nothing else changed the struct.
        LICENSING.setAttribute("emergencyStateInfo", new Struct(new NameValue[] {new NameValue("state", state),
            new NameValue("time", 5)}), null);
    }

    private static Object emergency(String member) {
        try {
            // Reads one member of the struct; the read's checked exception is wrapped, so the call
            // can sit inside Poll.until lambdas.
            return ((Struct) LICENSING.getAttribute("emergencyStateInfo")).getElementValue(member);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text the page shows, read while its document is not being loaded into.
     */
    private static String shown(JEditorPane page) {
        Document document = page.getDocument();
        // A one-element array lets the lambda hand the text out, since a lambda cannot assign a
        // local variable.
        String[] text = {""};
        // Document.render runs the read under the document's read lock, so the text is not taken
        // while the loader is inserting into it.
        document.render(() -> {
            try {
                text[0] = document.getText(0, document.getLength());
            } catch (BadLocationException e) {
                throw new IllegalStateException(e);
            }
        });
        return text[0];
    }
}
