/*
 * The tests drive the put-to-FTP window and the restore wizard slide by slide. They choose menu
 * items, fill views on the event thread, and press buttons in windows found by their translated
 * titles. They then poll the ConfigurationVersion MO until currentMainActivity is IDLE before
 * checking actionResult. For the whole class user.home points to a JUnit temporary directory,
 * because the restore memory file and the downloaded detailed information are written below it.
 * Some tests write MO attributes directly to put the node in a state the GUI does not reach by
 * itself, such as a restore awaiting confirmation.
 */
package se.elnolia.cello.emas.sm.applications;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.elnolia.cello.emas.sm.TestHost.answer;
import static se.elnolia.cello.emas.sm.TestHost.choose;
import static se.elnolia.cello.emas.sm.TestHost.component;
import static se.elnolia.cello.emas.sm.TestHost.cv;
import static se.elnolia.cello.emas.sm.TestHost.edt;
import static se.elnolia.cello.emas.sm.TestHost.element;
import static se.elnolia.cello.emas.sm.TestHost.find;
import static se.elnolia.cello.emas.sm.TestHost.message;
import static se.elnolia.cello.emas.sm.TestHost.storedCv;
import static se.elnolia.cello.emas.sm.TestHost.text;
import static se.elnolia.cello.emas.sm.TestHost.texts;
import static se.elnolia.cello.emas.sm.TestHost.window;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.elnolia.cello.emas.sm.Poll;
import se.elnolia.cello.emas.sm.TestHost;
import se.elnolia.cello.support.gui.Host;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.mgr.RestoreConfirm;
import se.elnolia.cello.support.mgr.cellomom.CVActionMainResult;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentDetailedActivity;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentMainActivity;
import se.elnolia.cello.support.mgr.cellomom.CVInvokedAction;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;

/**
 * Configuration versions put to and got from an FTP server, and the restore wizard: verify,
 * results, detailed information from the node's FTP server, restore and confirm, and a restore
 * left awaiting confirmation when the program starts.
 */
class FtpAndRestoreTest {

    private static final String SM = "Software Management";
    private static final String CVS = "Configuration versions";
    /**
     * One proxy shared by all tests. Tests write attributes through it, and TestHost.cv reads the
     * same MO.
     */
    private static final MOProxy CV_MO = new MOProxy("ManagedElement=1,SwManagement=1,ConfigurationVersion=1");
    /**
     * The wizard's literal button text, not a bundle key, so it is passed to answer as it stands.
     */
    private static final String NEXT = "Next >";

    /**
     * Being static, the directory is made once for the class and is already injected when
     * useTemporaryHome runs.
     */
    @TempDir
    static Path home;
    /**
     * Kept so the property can be put back for any later test class in the same JVM.
     */
    private static String realHome;

    private MainWindowController main;

    /**
     * The restore memory file and the downloaded detailed information go below the user's home.
     */
    @BeforeAll
    static void useTemporaryHome() {
        realHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
    }

    @AfterAll
    static void restoreHome() {
        System.setProperty("user.home", realHome);
    }

    /**
     * Also forgets a restore that an earlier test left pending.
     */
    @BeforeEach
    void start() throws Exception {
        main = TestHost.start();
        // Without this, a memory file left by an earlier test could open the confirm slide
        // unasked.
        RestoreConfirm.deleteMemoryfile();
    }

    @Test
    void putSendsTheCvToTheFtpServer() throws Exception {
        choose(element(SM, CVS, "CV_R2"), "PUT_TO_FTP_SERVER_MNU");
        String title = text("PUT_TO_FTP_SERVER", "CV_R2");
        PutToFtpServerView view = view(title, PutToFtpServerView.class);
        edt(() -> {
            view.ftpField.setValue("10.0.0.1");
            view.userNameField.setValue("operator");
            view.passwordField.setValue("secret");
            view.cvFilePathField.setValue("/backups");
            // All five fields are set in one event-thread task, as user input would be.
            view.cvFileNameField.setValue("cv_r2.cv");
        });

        choose(element(SM, CVS, "CV_DAILY"), "PUT_TO_FTP_SERVER_MNU");
        // The second choose opens only an information box; the first window keeps its filled
        // fields and is used next.
        assertEquals(text("PUT_TO_FTP_ALREADY_OPEN_MSG"), message(text("INFORMATION_MESSAGE_BOX_TITLE")));
        answer(text("INFORMATION_MESSAGE_BOX_TITLE"), "OK");

        answer(title, text("PUT_TO_FTP_BTN"));
        // The bar's string becomes the done text when the put finishes. assertResult then waits
        // for the node to go idle.
        Poll.until(() -> text("PUTCV_PROGRESSBAR_DONE").equals(view.progressBar.getString()));
        assertResult(CVInvokedAction.PUT_TO_FTP_SERVER, CVActionMainResult.EXECUTED, "CV_R2");
        assertEquals(CVCurrentMainActivity.IDLE.toInteger(), cv("currentMainActivity"));
    }

    @Test
    void putNeedsServerAndPathAndAShortFileName() throws Exception {
        choose(element(SM, CVS, "CV_R2"), "PUT_TO_FTP_SERVER_MNU");
        String title = text("PUT_TO_FTP_SERVER", "CV_R2");
        PutToFtpServerView view = view(title, PutToFtpServerView.class);
        edt(() -> view.ftpField.setValue("10.0.0.1"));
        // With only the server filled the button stays disabled, and the path enables it. A
        // 252-character file name disables it again.
        assertFalse(view.putToFtpButton.isEnabled());
        edt(() -> view.cvFilePathField.setValue("/backups"));
        assertTrue(view.putToFtpButton.isEnabled());
        edt(() -> view.cvFileNameField.setValue("x".repeat(252)));
        assertFalse(view.putToFtpButton.isEnabled());
        edt(() -> view.cvFileNameField.setValue(""));

        // Without a file name the node names the file after the CV and warns.
        answer(title, text("PUT_TO_FTP_BTN"));
        // The warning is shown in a window titled with that text, so waiting for it proves the
        // warning came.
        window(text("PUT_EXECUTED_WITH_WARNINGS"));
        assertResult(CVInvokedAction.PUT_TO_FTP_SERVER, CVActionMainResult.EXECUTED_WITH_WARNINGS, "CV_R2");
    }

    @Test
    void getFromFtpServerStoresADownloadedCv() throws Exception {
        // The path's file part names the CV: /backups/CV_NEW.cv leads to slide 2 for CV_NEW and a
        // stored CV_NEW of type "downloaded".
        slide1("/backups/CV_NEW.cv");
        answer(text("CV_RESTORE_WIZARD_SLIDE_1"), NEXT);
        window(text("CV_RESTORE_WIZARD_SLIDE_2", "CV_NEW"));
        Struct stored = storedCv("CV_NEW");
        assertNotNull(stored);
        assertEquals("downloaded", stored.getElementValue("type"));
        assertResult(CVInvokedAction.GET_FROM_FTP_SERVER, CVActionMainResult.EXECUTED, "CV_NEW");
    }

    @Test
    void aFailedDownloadLetsTheUserTryAgain() throws Exception {
        // With a path naming CV_TEST, the get ends in EXECUTION_FAILED and an Error window.
        RestoreSlide1FtpServerDataWizardView view = slide1("/backups/CV_TEST.cv");
        answer(text("CV_RESTORE_WIZARD_SLIDE_1"), NEXT);
        window("Error");
        assertResult(CVInvokedAction.GET_FROM_FTP_SERVER, CVActionMainResult.EXECUTION_FAILED, "CV_TEST");
        answer("Error", "OK");
        // The path field becomes editable again once the error is answered; polling for that shows
        // slide 1 is ready for another try.
        Poll.until(() -> ((JTextField) view.pathForCvBackupOnFtpServer.getFieldComponent()).isEditable());

        edt(() -> view.pathForCvBackupOnFtpServer.setValue("/backups/CV_OTHER.cv"));
        answer(text("CV_RESTORE_WIZARD_SLIDE_1"), NEXT);
        window(text("CV_RESTORE_WIZARD_SLIDE_2", "CV_OTHER"));
        assertNotNull(storedCv("CV_OTHER"));
    }

    @Test
    void restoreVerifiesRestoresAndConfirms() throws Exception {
        // Restoring from a CV's own menu opens the wizard at slide 2, with no FTP slide.
        choose(element(SM, CVS, "CV_DAILY"), "RESTORE_MNU");
        String slide2 = text("CV_RESTORE_WIZARD_SLIDE_2", "CV_DAILY");
        window(slide2);
        // While one wizard is open, a second restore only shows the already-open message.
        choose(element(SM, CVS, "CV_TEST"), "RESTORE_MNU");
        assertEquals(text("CV_RESTORE_WIZARD_ALREADY_OPEN_MSG"), message(text("CV_RESTORE_WIZARD_ALREADY_OPEN_TITLE")));
        answer(text("CV_RESTORE_WIZARD_ALREADY_OPEN_TITLE"), "OK");

        // Next on slide 2 runs the verify; slide 3 ends its result text with the main result.
        answer(slide2, NEXT);
        RestoreSlide3VerificationResultsWizardView results = view(text("CV_RESTORE_WIZARD_SLIDE_3", "CV_DAILY"),
                RestoreSlide3VerificationResultsWizardView.class);
        assertTrue(results.resultJTextArea.getText().endsWith(text("VERIFICATION_MAIN_RESULT_EXECUTED")));
        answer(text("CV_RESTORE_WIZARD_SLIDE_3", "CV_DAILY"), NEXT);
        answer(text("CV_RESTORE_WIZARD_SLIDE_4", "CV_DAILY"), NEXT);
        // Next on slide 4 asks the restore question, and Proceed starts the restore.
        answer(text("RESTORE_RESTORE_QUESTION"), text("GSL_PROCEED"));

        String slide5 = text("CV_RESTORE_WIZARD_SLIDE_5", "CV_DAILY");
        window(slide5);
        // The node now waits for confirmation, with a deadline set.
        assertEquals(CVCurrentDetailedActivity.AWAITING_RESTORE_CONFIRMATION.toInteger(), cv("currentDetailedActivity"));
        assertNotEquals("", cv("restoreConfirmationDeadline"));
        // Finish confirms. The node then makes CV_DAILY startable and loaded and clears the
        // deadline, which is why the test polls.
        answer(slide5, "Finish");
        Poll.until(() -> "CV_DAILY".equals(cv("startableConfigurationVersion")));
        assertEquals("CV_DAILY", cv("currentLoadedConfigurationVersion"));
        assertEquals("", cv("restoreConfirmationDeadline"));
        Poll.until(() -> main.getApplications().isEmpty());
    }

    @Test
    void noRestoreStartsUnasked() throws Exception {
        verificationResults("CV_DAILY");
        answer(text("CV_RESTORE_WIZARD_SLIDE_3", "CV_DAILY"), NEXT);
        String slide4 = text("CV_RESTORE_WIZARD_SLIDE_4", "CV_DAILY");
        window(slide4);
        // Without a last action result the question cannot be put, so nothing is restored.
        CV_MO.setAttribute("actionResult", null, null);
        answer(slide4, NEXT);
        assertTrue(message(text("GSL_ERROR")).startsWith(text("ERROR_GET")));
        answer(text("GSL_ERROR"), "OK");
        // An empty event-thread task returns only after the events queued before it, including the
        // OK press, have run.
        edt(() -> { });
        // Main activity still IDLE shows that no restore began.
        assertEquals(CVCurrentMainActivity.IDLE.toInteger(), cv("currentMainActivity"));
    }

    @Test
    void verifyReportsWarningsAndTheMissingUpgradePackage() throws Exception {
        // CV_R8_BACKUP verifies with warnings. The extra data says restore is not allowed but
        // forced restore is, and one package, CXP9012014 R8A, is listed as missing.
        RestoreSlide3VerificationResultsWizardView view = verificationResults("CV_R8_BACKUP");
        assertTrue(view.resultJTextArea.getText().endsWith(text("VERIFICATION_MAIN_RESULT_EXECUTEDWITHWARNINGS")));
        String additional = view.additionalActionResultDataTabJTextPane.getText();
        assertTrue(additional.contains(text("CVACTIONRESULTINFORMATION.ACTION_RESTORE_IS_NOT_ALLOWED")));
        assertTrue(additional.contains(text("CVACTIONRESULTINFORMATION.ACTION_FORCED_RESTORE_IS_ALLOWED")));
        // The group box's label texts are joined by newlines so each expected line can be matched
        // with contains.
        String missing = String.join("\n", texts(view.missingUPsGenGroupBox));
        assertTrue(missing.contains("missingUpgradePackages [1]"));
        assertTrue(missing.contains("productNumber = CXP9012014"));
        assertTrue(missing.contains("productRevision = R8A"));
        assertTrue(String.join("\n", texts(view.corruptedUPsGenGroupBox)).contains("corruptedUpgradePackages [0]"));
    }

    @Test
    void detailedInformationComesFromTheNodesFtpServer() throws Exception {
        RestoreSlide3VerificationResultsWizardView view = verificationResults("CV_R8_BACKUP");
        String dialog = text("USERNAME_AND_PASSWORD_ENTRY_DIALOG");

        // Fired with invokeLater, so the test thread goes on to wait for the login dialog it
        // opens.
        clickDetailedInformation(view);
        logIn(dialog, "node", "wrong");
        assertTrue(message("Error").contains(text("ERROR_FTP_CONNECTION_TO_NODES_FTP_SERVER")));
        answer("Error", "OK");

        // logIn waits for the dialog, so this second call needs it to show again after the refused
        // login.
        logIn(dialog, "node", "node");
        // The file downloaded below the temporary home opens in a window titled with its URL, and
        // its lines must equal the stub file on the node's FTP server.
        File local = home.resolve(Paths.get("Ericsson", "tmp", "restore", "verifyRestore.html")).toFile();
        window(local.toURI().toURL().toString());
        assertEquals(Files.readAllLines(Paths.get("stubs/node/ftp/cv/restore/verifyRestore.html")),
                Files.readAllLines(local.toPath()));
    }

    @Test
    void aRestoreAwaitingConfirmationOpensTheConfirmSlideAtStart() throws Exception {
        // These writes, with the memory file, give the state a restarting program finds: a
        // finished RESTORE of CV_TEST, a deadline, CV_TEST loaded and confirmation awaited.
        CV_MO.setAttribute("actionResult", new Struct(new NameValue[] {
            new NameValue("mainResult", CVActionMainResult.EXECUTED.toInteger()), new NameValue("actionId", 1),
            new NameValue("time", "2026-12-12 10:00:00"), new NameValue("invokedAction", CVInvokedAction.RESTORE.toInteger()),
            new NameValue("configurationVersionName", "CV_TEST"), new NameValue("pathToDetailedInformation", "")}), null);
        CV_MO.setAttribute("restoreConfirmationDeadline", "2026-12-12 10:30:00", null);
        CV_MO.setAttribute("currentLoadedConfigurationVersion", "CV_TEST", null);
        CV_MO.setAttribute("currentDetailedActivity", CVCurrentDetailedActivity.AWAITING_RESTORE_CONFIRMATION.toInteger(), null);
        CV_MO.setAttribute("currentMainActivity", CVCurrentMainActivity.RESTORING_DOWNLOADED_BACKUP_CV.toInteger(), null);
        RestoreConfirm.createRestoreMemoryFile();

        // Opens slide 5 for CV_TEST from that state, as happens at start.
        Host.resumeRestore();
        String slide5 = text("CV_RESTORE_WIZARD_SLIDE_5", "CV_TEST");
        // Cancel restore, then Finish, takes the node back: CV_R2 is loaded again and no restore
        // is pending.
        answer(slide5, text("CANCEL_RESTORE"));
        answer(slide5, "Finish");
        Poll.until(() -> CVCurrentMainActivity.IDLE.toInteger().equals(cv("currentMainActivity"))
                && !RestoreConfirm.isRestorePending());
        assertEquals("CV_R2", cv("currentLoadedConfigurationVersion"));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Opens the wizard from the Configuration versions folder and fills slide 1.
     */
    private RestoreSlide1FtpServerDataWizardView slide1(String path) throws Exception {
        // Fills slide 1 but leaves pressing Next to the caller.
        choose(element(SM, CVS), "GET_FROM_FTP_SERVER_CV_MNU");
        RestoreSlide1FtpServerDataWizardView view = view(text("CV_RESTORE_WIZARD_SLIDE_1"),
                RestoreSlide1FtpServerDataWizardView.class);
        edt(() -> {
            view.ftpServerIpAddress.setValue("10.0.0.1");
            view.ftpServerUserId.setValue("operator");
            view.ftpServerPassword.setValue("secret");
            view.pathForCvBackupOnFtpServer.setValue(path);
        });
        return view;
    }

    /**
     * Restores the CV from its menu up to the verification results slide.
     */
    private RestoreSlide3VerificationResultsWizardView verificationResults(String cvName) throws Exception {
        choose(element(SM, CVS, cvName), "RESTORE_MNU");
        // Next on slide 2 runs the verify, so the returned view holds its results.
        answer(text("CV_RESTORE_WIZARD_SLIDE_2", cvName), NEXT);
        return view(text("CV_RESTORE_WIZARD_SLIDE_3", cvName), RestoreSlide3VerificationResultsWizardView.class);
    }

    /**
     * Clicks the pathToDetailedInformation link of the action result tab.
     */
    private static void clickDetailedInformation(RestoreSlide3VerificationResultsWizardView view) {
        // The event carries no URL, only the pathToDetailedInfoHyperlink description, and it goes
        // to the pane's hyperlink listeners.
        SwingUtilities.invokeLater(() -> view.actionResultTabJEditorPane.fireHyperlinkUpdate(new HyperlinkEvent(
                view.actionResultTabJEditorPane, HyperlinkEvent.EventType.ACTIVATED, null, "pathToDetailedInfoHyperlink")));
    }

    /**
     * Fills the user name and password dialog and presses OK.
     */
    private static void logIn(String dialog, String user, String password) throws Exception {
        Window window = window(dialog);
        // Both fields are set in one event-thread task before OK is pressed.
        edt(() -> {
            find(window, JTextField.class).setText(user);
            find(window, JPasswordField.class).setText(password);
        });
        answer(dialog, "OK");
    }

    /**
     * The view of that class in the window with that title, once the event thread has shown it.
     */
    private static <T extends Component> T view(String title, Class<T> type) {
        window(title);
        // After the window shows, this empty task lets queued event-thread work finish before
        // component looks for the view.
        edt(() -> { });
        return component(title, type);
    }

    private static void assertResult(CVInvokedAction action, CVActionMainResult result, String cvName) {
        // actionResult is read only once the node is IDLE again. Struct's NoSuchFieldException is
        // wrapped so the helper needs no throws clause.
        Poll.until(() -> CVCurrentMainActivity.IDLE.toInteger().equals(cv("currentMainActivity")));
        Struct actionResult = (Struct) cv("actionResult");
        try {
            assertEquals(action.toInteger(), actionResult.getElementValue("invokedAction"));
            assertEquals(result.toInteger(), actionResult.getElementValue("mainResult"));
            assertEquals(cvName, actionResult.getElementValue("configurationVersionName"));
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
}
