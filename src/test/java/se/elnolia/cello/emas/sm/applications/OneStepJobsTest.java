/*
 * Runs the one-step Software Management menu jobs on the test host. Each test chooses from an
 * element's menu in the running program's tree, answers any confirmation, and waits until the
 * node's MOs and the tree show the result. Configuration version state is read through cv and
 * storedCv, other MOs through attribute or MOProxy, and tree contents through names on a folder
 * element. The expected values rest on the node the freshly started host provides, such as a
 * rollback list of CV_R2 then CV_BASE, and upgrade packages that CVs refer to.
 */
package se.elnolia.cello.emas.sm.applications;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static se.elnolia.cello.emas.sm.TestHost.answer;
import static se.elnolia.cello.emas.sm.TestHost.attribute;
import static se.elnolia.cello.emas.sm.TestHost.choose;
import static se.elnolia.cello.emas.sm.TestHost.cv;
import static se.elnolia.cello.emas.sm.TestHost.element;
import static se.elnolia.cello.emas.sm.TestHost.message;
import static se.elnolia.cello.emas.sm.TestHost.names;
import static se.elnolia.cello.emas.sm.TestHost.storedCv;
import static se.elnolia.cello.emas.sm.TestHost.text;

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
 * The one-step jobs on configuration versions, upgrade packages, software allocations and
 * reliable program uniters, each from its element's menu in the running program.
 */
class OneStepJobsTest {

    private static final String SM = "Software Management";
    private static final String CVS = "Configuration versions";
    private static final String UPS = "Upgrade packages";
    private static final String SM_LDN = "ManagedElement=1,SwManagement=1";
    /**
     * The ConfigurationVersion MO; its DN is passed to the delete application as LDNLIST.
     */
    private static final MOProxy CV_MO = new MOProxy(SM_LDN + ",ConfigurationVersion=1");

    private MainWindowController main;

    @BeforeEach
    void start() throws Exception {
        main = TestHost.start();
    }

    @Test
    void setStartableMakesTheCvStartable() throws Exception {
        choose(element(SM, CVS, "CV_TEST"), "SET_LOADABLE_MNU");
        // This job opens no dialog; the test only waits for the node's startable CV to change.
        Poll.until(() -> "CV_TEST".equals(cv("startableConfigurationVersion")));
    }

    @Test
    void reloadRestartsTheNodeOnTheCv() throws Exception {
        choose(element(SM, CVS, "CV_DAILY"), "RELOAD_CV_MNU");
        // The restart dialog takes two answers: the cold restart choice, then the restart button.
        answer(text("RESTART_NODE_TITLE"), text("COLD"));
        answer(text("RESTART_NODE_TITLE"), text("RESTART_BTN"));
        // After the restart, the CV is both the loaded one and the startable one.
        Poll.until(() -> "CV_DAILY".equals(cv("currentLoadedConfigurationVersion")));
        assertEquals("CV_DAILY", cv("startableConfigurationVersion"));
    }

    @Test
    void addToRollbackListPutsTheCvFirst() throws Exception {
        choose(element(SM, CVS, "CV_TEST"), "ADD_TO_RBL_MNU");
        // The added CV lands at index 0 of the rollback list.
        Poll.until(() -> "CV_TEST".equals(((String[]) cv("rollbackList"))[0]));
    }

    @Test
    void removeFromRollbackListAsksFirst() throws Exception {
        choose(element(SM, CVS, "CV_BASE"), "REMOVE_MNU");
        // The confirmation text is the key's text with the CV name filled in.
        assertEquals(text("RBL_REMOVE_CONFIRMATION", "CV_BASE"), message(text("SOFTWARE_MANAGER_CONFIRMATION_TITLE")));
        answer(text("SOFTWARE_MANAGER_CONFIRMATION_TITLE"), text("CANCEL_BTN"));
        Poll.until(() -> main.getApplications().isEmpty());
        // Cancel leaves the list as the node started with it: CV_R2, then CV_BASE.
        assertArrayEquals(new String[] {"CV_R2", "CV_BASE"}, (String[]) cv("rollbackList"));

        choose(element(SM, CVS, "CV_BASE"), "REMOVE_MNU");
        answer(text("SOFTWARE_MANAGER_CONFIRMATION_TITLE"), text("OK_BTN"));
        // After OK, one entry is left.
        Poll.until(() -> ((String[]) cv("rollbackList")).length == 1);
        assertEquals("CV_R2", ((String[]) cv("rollbackList"))[0]);
    }

    @Test
    void deleteRemovesTheCvFromTheNodeAndTree() throws Exception {
        // The folder element is taken before the delete, so its children can still be checked once
        // the CV element is gone.
        EmasViewElement folder = element(SM, CVS);
        choose(element(SM, CVS, "CV_TEST"), "REMOVE_CV_MNU");
        assertEquals(text("CONFIRM_DELETE_STANDARD_MSG", "CV_TEST"), message(text("CONFIRM_DELETE_TITLE")));
        answer(text("CONFIRM_DELETE_TITLE"), text("OK_BTN"));
        // Both conditions are polled together: the node no longer stores the CV and the folder no
        // longer lists it.
        Poll.until(() -> storedCv("CV_TEST") == null && !names(folder).contains("CV_TEST"));
    }

    @Test
    void deleteMessageAndStepsFollowTheCvState() throws Exception {
        // A CV on the rollback list is taken off it before it is deleted.
        startDelete("CV_BASE");
        // The message key differs from a plain delete's because CV_BASE is on the rollback list.
        assertEquals(text("CONFIRM_DELETE_CV_IN_RBLIST_MSG", "CV_BASE"), message(text("CONFIRM_DELETE_TITLE")));
        answer(text("CONFIRM_DELETE_TITLE"), text("OK_BTN"));
        Poll.until(() -> storedCv("CV_BASE") == null);
        // Taking CV_BASE off leaves only CV_R2.
        assertArrayEquals(new String[] {"CV_R2"}, (String[]) cv("rollbackList"));

        // The startable CV that is also loaded stays startable, so the node refuses the delete.
        startDelete("CV_R2");
        assertEquals(text("CONFIRM_DELETE_IN_RBLIST_AND_STARTABLE_MSG", "CV_R2"), message(text("CONFIRM_DELETE_TITLE")));
        answer(text("CONFIRM_DELETE_TITLE"), text("OK_BTN"));
        // The node's refusal arrives as a GSL error box after the OK.
        answer(text("GSL_ERROR"), "OK");
        assertNotNull(storedCv("CV_R2"));
    }

    @Test
    void confirmMakesThePackageCurrent() throws Exception {
        String up = "UpgradePackage=CXP9012015_R1B";
        choose(element(SM, UPS, up), "UP_CONFIRM_MNU");
        answer(text("UP_CONFIRM_CONFIRM_TITLE"), text("OK_BTN"));
        // Confirming moves the package to state value 6 and makes it the CV MO's current upgrade
        // package.
        Poll.until(() -> Integer.valueOf(6).equals(attribute(SM_LDN + "," + up, "state")));
        assertEquals(new MOProxy(SM_LDN + "," + up), cv("currentUpgradePackage"));
    }

    @Test
    void updateMakesThePackageCurrent() throws Exception {
        String up = "UpgradePackage=CXP9012014_R3A";
        choose(element(SM, UPS, up), "UP_UPDATE_MNU");
        answer(text("UP_UPDATE_CONFIRM_TITLE"), text("OK_BTN"));
        Poll.until(() -> new MOProxy(SM_LDN + "," + up).equals(cv("currentUpgradePackage")));
        assertEquals(6, attribute(SM_LDN + "," + up, "state"));
    }

    @Test
    void clearLogFileEmptiesTheActionResults() throws Exception {
        String up = "UpgradePackage=CXP9012014_R3A";
        // One action result is stored first, so clearing has an entry to remove.
        new MOProxy(SM_LDN + "," + up).setAttribute("actionResult", new Struct[] {new Struct(new NameValue[] {
            new NameValue("typeOfInvokedAction", 0), new NameValue("info", 0), new NameValue("additionalInfo", ""),
            new NameValue("time", "2026-12-01 10:00:00"), new NameValue("actionId", 1)})}, null);
        choose(element(SM, UPS, up), "UP_CLEARLOGFILE_MNU");
        answer(text("UP_DELETE_LOGFILE_CONFIRM_TITLE"), text("OK_BTN"));
        Poll.until(() -> ((Struct[]) attribute(SM_LDN + "," + up, "actionResult")).length == 0);
    }

    @Test
    void deleteRemovesADeletablePackageOnly() throws Exception {
        EmasViewElement folder = element(SM, UPS);
        String used = "UpgradePackage=CXP9012014_R2A";
        choose(element(SM, UPS, used), "UP_DELETE_MNU");
        answer(text("UP_DELETE_CONFIRM_TITLE"), text("OK_BTN"));
        // The error lists the three CVs that refer to the package, each after a tab, with an empty
        // second argument; the delete stops there.
        assertEquals(text("UP_DELETE_ERROR_REFERENCED_BY_CV_MSG", "\tCV_R2\tCV_DAILY\tCV_TEST", ""),
                message(text("GSL_ERROR")));
        answer(text("GSL_ERROR"), "OK");
        // The refused package is still on the node.
        assertEquals(true, new MOProxy(SM_LDN + "," + used).isExisting());

        // An older package, not named in any refusal, is deleted and leaves both the tree and the
        // node.
        String old = "UpgradePackage=CXP9012014_R1A";
        choose(element(SM, UPS, old), "UP_DELETE_MNU");
        answer(text("UP_DELETE_CONFIRM_TITLE"), text("OK_BTN"));
        Poll.until(() -> !names(folder).contains(old));
        assertFalse(new MOProxy(SM_LDN + "," + old).isExisting());
    }

    @Test
    void deleteRemovesTheSoftwareAllocation() throws Exception {
        deleteAndCheck("Software allocations", "SwAllocation=2", "SA_DELETE_MNU");
    }

    @Test
    void deleteRemovesTheReliableProgramUniter() throws Exception {
        deleteAndCheck("Reliable programs", "ReliableProgramUniter=2", "RP_DELETE_MNU");
    }

    /**
     * Deletes the MO from its element's menu, answers OK, and checks that it is gone from the
     * folder and the node.
     */
    private static void deleteAndCheck(String folderName, String rdn, String tag) throws Exception {
        // The folder is taken before the delete, so it can still be read afterwards.
        EmasViewElement folder = element(SM, folderName);
        choose(element(SM, folderName, rdn), tag);
        // These deletes share their confirmation title with the rollback list removal.
        answer(text("SOFTWARE_MANAGER_CONFIRMATION_TITLE"), text("OK_BTN"));
        Poll.until(() -> !names(folder).contains(rdn));
        assertFalse(new MOProxy(SM_LDN + "," + rdn).isExisting());
    }

    /**
     * Starts the delete application as the CV element's menu action starts it.
     */
    private void startDelete(String cvName) {
        // Starts the delete directly with its parameters, LDNLIST set to the CV MO's DN and
        // CV_NAME set to the CV. It is queued and not awaited, so the test thread can answer the
        // confirmation.
        javax.swing.SwingUtilities.invokeLater(() -> main.startApplication(
                "se.elnolia.cello.emas.sm.applications.ConfigurationVersionDeleteApplication",
                new Object[][] {{"LDNLIST", CV_MO.getDN()}, {"CV_NAME", cvName}}));
    }
}
