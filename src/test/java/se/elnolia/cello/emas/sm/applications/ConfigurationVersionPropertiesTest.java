/*
 * The tests drive the Software Management view through TestHost. They choose a menu item on the
 * Configuration versions folder or on one CV, fill the ConfigurationVersionPropertiesView on the
 * event thread, and press a button in the window found by its translated title. They then read the
 * node's ConfigurationVersion MO for the result. Each test starts from a freshly loaded sample
 * node, so a rollback list or stored CV changed by one test never reaches another. The helpers
 * create and move wait for the window to close, or to show again, before returning, so the next
 * check sees a settled node.
 */
package se.elnolia.cello.emas.sm.applications;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.elnolia.cello.emas.sm.TestHost.answer;
import static se.elnolia.cello.emas.sm.TestHost.choose;
import static se.elnolia.cello.emas.sm.TestHost.component;
import static se.elnolia.cello.emas.sm.TestHost.cv;
import static se.elnolia.cello.emas.sm.TestHost.edt;
import static se.elnolia.cello.emas.sm.TestHost.element;
import static se.elnolia.cello.emas.sm.TestHost.names;
import static se.elnolia.cello.emas.sm.TestHost.shown;
import static se.elnolia.cello.emas.sm.TestHost.storedCv;
import static se.elnolia.cello.emas.sm.TestHost.text;
import static se.elnolia.cello.emas.sm.TestHost.window;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.emas.sm.Poll;
import se.elnolia.cello.emas.sm.TestHost;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Struct;

/**
 * Creating (backing up) a configuration version and changing a CV's place in the rollback list,
 * through the properties window as the menus open it. The sample node's rollback list is
 * CV_R2, CV_BASE.
 */
class ConfigurationVersionPropertiesTest {

    /**
     * Element names walked from the tree root down to the Configuration versions folder; they must
     * match the names the view shows.
     */
    private static final String SM = "Software Management";
    private static final String CVS = "Configuration versions";

    /**
     * Used to wait until the application list is empty, which is how the tests know a properties
     * window has closed.
     */
    private MainWindowController main;

    @BeforeEach
    void start() throws Exception {
        // TestHost.start closes what the previous test left open and reloads the sample node, so
        // the order of the tests does not matter.
        main = TestHost.start();
    }

    @Test
    void createPutsTheNewCvWhereChosen() throws Exception {
        // CV_NOT_IN_LIST stores the CV with its comment, the user's name and the upgrade package,
        // but leaves the rollback list as it was.
        create("CV_ASIDE", "Kept aside", text("CV_NOT_IN_LIST"), "CREATE");
        assertArrayEquals(new String[] {"CV_R2", "CV_BASE"}, rollbackList());
        Struct cv = storedCv("CV_ASIDE");
        assertEquals("Kept aside", cv.getElementValue("operatorComment"));
        assertEquals(System.getProperty("user.name"), cv.getElementValue("operatorName"));
        assertEquals("CXP9012014_R2A", cv.getElementValue("upgradePackageId"));
        assertEquals("CV_ASIDE", cv("lastCreatedCv"));
        // The folder's children are updated after the node's notification, so the test polls
        // rather than checking once.
        Poll.until(() -> names(element(SM, CVS)).contains("CV_ASIDE"));

        // An empty comment reaches the node as a single space, and position 1 puts CV_FIRST ahead
        // of CV_R2.
        create("CV_FIRST", "", "1", "OK_BTN");
        assertArrayEquals(new String[] {"CV_FIRST", "CV_R2", "CV_BASE"}, rollbackList());
        assertEquals(" ", storedCv("CV_FIRST").getElementValue("operatorComment"));

        // Positions count from 1 in the list as it stands: CV_FIRST, CV_R2, then CV_THIRD before
        // CV_BASE.
        create("CV_THIRD", "Third", "3", "CREATE");
        assertArrayEquals(new String[] {"CV_FIRST", "CV_R2", "CV_THIRD", "CV_BASE"}, rollbackList());

        // Apply creates it and keeps the window open, now showing the created CV.
        create("CV_LAST", "Last", text("CV_END_OF_LIST"), "APPLY_BTN");
        assertArrayEquals(new String[] {"CV_FIRST", "CV_R2", "CV_THIRD", "CV_BASE", "CV_LAST"}, rollbackList());
        // Apply left the window open under the properties title, so Cancel closes it and the test
        // waits for the application to stop.
        answer(text("CONFIGURATION_VERSION_TITLE"), text("CANCEL_BTN"));
        Poll.until(() -> main.getApplications().isEmpty());
    }

    @Test
    void createStaysDisabledOnAnEmptyOrRefusedName() throws Exception {
        choose(element(SM, CVS), "BACKUP_CV_MNU");
        ConfigurationVersionPropertiesView view = view(text("ADD_CV_TITLE"));
        // The accepted name shows that dash, dot, colon, percent and ampersand are allowed. A
        // slash, a space, 41 characters, or the comment "No, thanks" keep Create disabled.
        assertFalse(createEnabled(view, "", ""));
        assertTrue(createEnabled(view, "CV_NEW-1.a:b%&", "A comment"));
        assertFalse(createEnabled(view, "CV/NEW", ""));
        assertFalse(createEnabled(view, "CV NEW", ""));
        assertFalse(createEnabled(view, "C".repeat(41), ""));
        assertFalse(createEnabled(view, "CV_NEW", "No, thanks"));
        answer(text("ADD_CV_TITLE"), text("CANCEL_BTN"));
        Poll.until(() -> main.getApplications().isEmpty());
        // Cancel leaves the sample node's five stored CVs unchanged.
        assertEquals(5, ((Struct[]) cv("storedConfigurationVersions")).length);
    }

    @Test
    void propertiesMoveTheCvInTheRollbackList() throws Exception {
        ConfigurationVersionPropertiesView view = properties("CV_BASE");
        assertEquals("CV_BASE", view.cvNameField.getValue());
        // CV_BASE is second in the sample list, so the selector shows "2".
        assertEquals("2", view.rblPositionSelector.getValue());
        assertEquals("Installed configuration", view.getComment());
        // A new position keeps the CV's own data shown.
        edt(() -> view.rblPositionSelector.setValue("1"));
        assertEquals("installer", shown(view.creator));
        assertEquals(text("standard"), shown(view.cvType));
        // Moving CV_BASE to 1 gives CV_BASE, CV_R2.
        move("1");
        assertArrayEquals(new String[] {"CV_BASE", "CV_R2"}, rollbackList());

        properties("CV_TEST");
        // CV_TEST is stored but not in the list; position 2 puts it between CV_BASE and CV_R2.
        move("2");
        assertArrayEquals(new String[] {"CV_BASE", "CV_TEST", "CV_R2"}, rollbackList());

        properties("CV_BASE");
        // End of list takes CV_BASE from first place and appends it, giving CV_TEST, CV_R2,
        // CV_BASE.
        move(text("CV_END_OF_LIST"));
        assertArrayEquals(new String[] {"CV_TEST", "CV_R2", "CV_BASE"}, rollbackList());

        properties("CV_R2");
        // Not in list drops CV_R2 from the rollback list.
        move(text("CV_NOT_IN_LIST"));
        assertArrayEquals(new String[] {"CV_TEST", "CV_BASE"}, rollbackList());
    }

    @Test
    void propertiesShowADashWhereTheNodeNamesNoCv() throws Exception {
        MOProxy cvMo = new MOProxy("ManagedElement=1,SwManagement=1,ConfigurationVersion=1");
        // Clearing both attributes with null makes the view show "-" in place of a CV name.
        cvMo.setAttribute("currentLoadedConfigurationVersion", null, null);
        cvMo.setAttribute("startableConfigurationVersion", null, null);
        ConfigurationVersionPropertiesView view = properties("CV_TEST");
        assertEquals("-", shown(view.currentLoadedCV));
        assertEquals("-", shown(view.startableCV));
    }

    /**
     * Creates a CV from the folder's menu, with that rollback position item, by pressing the
     * button, and waits for the node to hold it.
     */
    private void create(String name, String comment, String position, String button) throws Exception {
        choose(element(SM, CVS), "BACKUP_CV_MNU");
        // choose does not wait, so view polls for the window with the add title.
        ConfigurationVersionPropertiesView view = view(text("ADD_CV_TITLE"));
        edt(() -> {
            view.cvNameField.setValue(name);
            view.comment.setValue(comment);
            view.rblPositionSelector.setValue(position);
        });
        answer(text("ADD_CV_TITLE"), text(button));
        // Apply keeps the window open under the properties title, so the helper waits for that
        // title. OK and Create close the window, so it waits for the application to stop.
        if (button.equals("APPLY_BTN")) {
            window(text("CONFIGURATION_VERSION_TITLE"));
        } else {
            Poll.until(() -> main.getApplications().isEmpty());
        }
        // The new CV reaches the node's stored list only after the action, so the helper polls for
        // it.
        Poll.until(() -> storedCv(name) != null);
    }

    /**
     * Opens the CV's properties window from its menu.
     */
    private ConfigurationVersionPropertiesView properties(String cvName) {
        choose(element(SM, CVS, cvName), "CV_PROPERTIES_MNU");
        return view(text("CONFIGURATION_VERSION_TITLE"));
    }

    /**
     * Chooses the rollback position in the open properties window and presses OK.
     */
    private void move(String position) throws Exception {
        // Needs a properties window already open. It waits for the application to stop so that the
        // list read next reflects the OK.
        ConfigurationVersionPropertiesView view = view(text("CONFIGURATION_VERSION_TITLE"));
        edt(() -> view.rblPositionSelector.setValue(position));
        answer(text("CONFIGURATION_VERSION_TITLE"), text("OK_BTN"));
        Poll.until(() -> main.getApplications().isEmpty());
    }

    private static boolean createEnabled(ConfigurationVersionPropertiesView view, String name, String comment)
            throws Exception {
        // A one-element array carries the result out of the lambda, which may only capture
        // effectively final variables.
        boolean[] enabled = new boolean[1];
        edt(() -> {
            view.cvNameField.setValue(name);
            view.comment.setValue(comment);
            enabled[0] = view.createButton.isEnabled();
        });
        return enabled[0];
    }

    /**
     * The properties view in the window with that title.
     */
    private static ConfigurationVersionPropertiesView view(String title) {
        // component polls because the window can carry the title before the view is inside it.
        return component(title, ConfigurationVersionPropertiesView.class);
    }

    private static String[] rollbackList() {
        // CV names in rollback order, read straight from the MO.
        return (String[]) cv("rollbackList");
    }
}
