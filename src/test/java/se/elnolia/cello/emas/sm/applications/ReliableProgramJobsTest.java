/*
 * Exercises the reliable program uniter applications: adding one through the properties view,
 * editing and switching an existing one, and picking its active slot. View fields are set on the
 * event thread and buttons clicked there. The resulting MO attributes are read back through
 * MOProxy, and the tree's folder and element children are polled. Slots show in the view as labels
 * such as 1B:2:Slot=1 and on the MO as Slot MO references, so tests check both forms. The move and
 * confirm helpers come from the software allocation tests.
 */
package se.elnolia.cello.emas.sm.applications;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.elnolia.cello.emas.sm.TestHost.answer;
import static se.elnolia.cello.emas.sm.TestHost.choose;
import static se.elnolia.cello.emas.sm.TestHost.component;
import static se.elnolia.cello.emas.sm.TestHost.edt;
import static se.elnolia.cello.emas.sm.TestHost.element;
import static se.elnolia.cello.emas.sm.TestHost.items;
import static se.elnolia.cello.emas.sm.TestHost.names;
import static se.elnolia.cello.emas.sm.TestHost.text;
import static se.elnolia.cello.emas.sm.applications.SoftwareAllocationJobsTest.confirm;
import static se.elnolia.cello.emas.sm.applications.SoftwareAllocationJobsTest.move;

import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.emas.sm.Poll;
import se.elnolia.cello.emas.sm.TestHost;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.gengui.GenComboBox;
import se.elnolia.cello.support.gui.gengui.SyntaxException;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.mgr.cellomom.RPUNormalisationMode;
import se.elnolia.cello.support.mgr.cellomom.RPUOperationalMode;
import se.elnolia.cello.support.mgr.cellomom.RPUReplicationMode;
import se.elnolia.cello.support.mgr.cellomom.RPUSwitchOverMode;
import se.elnolia.cello.support.proxy.MOProxy;

/**
 * The reliable program uniter jobs from the Software Management tree's menus: add, properties
 * with switch, and setting the active and passive slots.
 */
class ReliableProgramJobsTest {

    private static final String SM = "Software Management";
    private static final String RPS = "Reliable programs";
    private static final String RPU_LDN = "ManagedElement=1,SwManagement=1,ReliableProgramUniter=";
    /**
     * The Slot MOs behind the labels 1A:1:Slot=3 (subrack 1, slot 3) and 1B:2:Slot=1 (subrack 2,
     * slot 1).
     */
    private static final MOProxy SLOT_1A3 = new MOProxy("ManagedElement=1,Equipment=1,Subrack=1,Slot=3");
    private static final MOProxy SLOT_1B1 = new MOProxy("ManagedElement=1,Equipment=1,Subrack=2,Slot=1");

    private MainWindowController main;

    @BeforeEach
    void start() throws Exception {
        main = TestHost.start();
    }

    @Test
    void addCreatesTheUniterWithItsSlots() throws Exception {
        EmasViewElement folder = element(SM, RPS);
        choose(folder, "RP_ADD_MNU");
        ReliableProgramPropertiesView view = component(text("ADD_RELIABLEPROGRAMUNITER_TITLE"),
                ReliableProgramPropertiesView.class);
        // The label choices are offered in this order.
        assertEquals(Arrays.asList("MainProcessor", "TrafficControl", "SpecialPurpose"), items(view.rpuLabel));
        edt(() -> select(view.rpuLabel, "TrafficControl"));
        // After TrafficControl is chosen, exactly these two slots are offered; they are compared
        // as sets, so their order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("1A:1:Slot=3", "1B:2:Slot=1")), new HashSet<>(items(view.activeSlot)));
        // An id with an equals sign is flagged as faulty.
        edt(() -> view.reliableProgramLabelId.setValue("a=b"));
        assertTrue(view.reliableProgramLabelId.faultyValueEntered());

        edt(() -> {
            // The id 7 becomes the MO's RDN value, ReliableProgramUniter=7.
            view.reliableProgramLabelId.setValue("7");
            select(view.activeSlot, "1B:2:Slot=1");
            view.enablePassiveSlot.setValue(Boolean.TRUE);
            select(view.passiveSlot, "1A:1:Slot=3");
            select(view.normalisationCombobox, RPUNormalisationMode.MANUAL.toString());
            select(view.replicationCombobox, RPUReplicationMode.NEVER.toString());
            select(view.switchoverCombobox, RPUSwitchOverMode.AT_PIU_RESTART.toString());
            view.nameField.setValue("Pair 7");
        });
        assertFalse(view.reliableProgramLabelId.faultyValueEntered());
        // The attributes are read right after the click without polling, so the create is done by
        // the time the click task returns.
        edt(view.okButton::doClick);

        MOProxy rpu = new MOProxy(RPU_LDN + "7");
        assertEquals("TrafficControl", rpu.getAttribute("reliableProgramLabel"));
        // The label 1B:2:Slot=1 is stored as a reference to the subrack 2, slot 1 MO; the passive
        // slot works the same way.
        assertEquals(SLOT_1B1, rpu.getAttribute("admActiveSlot"));
        assertEquals(SLOT_1A3, rpu.getAttribute("admPassiveSlot"));
        // Enum choices are stored as their integer values.
        assertEquals(RPUNormalisationMode.MANUAL.toInteger(), rpu.getAttribute("normalisation"));
        assertEquals(RPUReplicationMode.NEVER.toInteger(), rpu.getAttribute("replication"));
        assertEquals(RPUSwitchOverMode.AT_PIU_RESTART.toInteger(), rpu.getAttribute("switchOver"));
        assertEquals("Pair 7", rpu.getAttribute("userLabel"));
        Poll.until(() -> names(folder).contains("ReliableProgramUniter=7"));
        EmasViewElement added = element(SM, RPS, "ReliableProgramUniter=7");
        // Once the new element shows up, it lists both slots as children.
        Poll.until(() -> names(added).containsAll(Arrays.asList("1B:2:Slot=1", "1A:1:Slot=3")));
        Poll.until(() -> main.getApplications().isEmpty());
    }

    @Test
    void okDoesNothingWhileTheIdIsRefused() throws Exception {
        choose(element(SM, RPS), "RP_ADD_MNU");
        ReliableProgramPropertiesView view = component(text("ADD_RELIABLEPROGRAMUNITER_TITLE"),
                ReliableProgramPropertiesView.class);
        // The field component itself is needed to check keyboard focus.
        JTextField id = (JTextField) view.reliableProgramLabelId.getFieldComponent();
        edt(() -> view.reliableProgramLabelId.setValue("TC 7"));
        // Focus is requested, then polled for before the click.
        edt(id::requestFocus);
        Poll.until(id::isFocusOwner);
        // With an id containing a space, OK creates no MO.
        edt(view.okButton::doClick);
        assertFalse(new MOProxy(RPU_LDN + "TC 7").isExisting());
        // The window stays open and focus stays in the id field, so the user can fix the id.
        assertTrue(view.isShowing() && id.isFocusOwner());
    }

    @Test
    void aRefusedAddKeepsTheEditsForTheRetry() throws Exception {
        choose(element(SM, RPS), "RP_ADD_MNU");
        ReliableProgramPropertiesView view = component(text("ADD_RELIABLEPROGRAMUNITER_TITLE"),
                ReliableProgramPropertiesView.class);
        edt(() -> {
            select(view.rpuLabel, "TrafficControl");
            view.reliableProgramLabelId.setValue("1");
            select(view.activeSlot, "1B:2:Slot=1");
            view.nameField.setValue("Pair 1");
        });
        // The id is taken, so the node refuses; once it is free, OK again creates it as shown.
        SwingUtilities.invokeLater(view.okButton::doClick);
        answer(text("GSL_ERROR"), "OK");
        MOProxy rpu = new MOProxy(RPU_LDN + "1");
        // Deleting the existing uniter 1 frees the id.
        rpu.delete(null);
        edt(view.okButton::doClick);
        // The second OK sends the kept label and name.
        assertEquals("TrafficControl", rpu.getAttribute("reliableProgramLabel"));
        assertEquals("Pair 1", rpu.getAttribute("userLabel"));
    }

    @Test
    void theOperationalModeFollowsTheNode() throws Exception {
        EmasViewElement element = element(SM, RPS, "ReliableProgramUniter=1");
        // The element's operation column shows the text for the operational mode's key.
        assertEquals(text(RPUOperationalMode.OPERATIONAL.toString()), element.getAttributeValue("ATTR_OPERATION"));
        new MOProxy(RPU_LDN + "1").setAttribute("operationalMode", RPUOperationalMode.UNAVAILABLE.toInteger(), null);
        // A change made only on the node reaches the tree element with no user step, so it is
        // polled for.
        Poll.until(() -> text(RPUOperationalMode.UNAVAILABLE.toString()).equals(element.getAttributeValue("ATTR_OPERATION")));
    }

    @Test
    void propertiesApplyTheChangesAndSwitchTheSlots() throws Exception {
        choose(element(SM, RPS, "ReliableProgramUniter=1"), "RP_PROPERTIES_MNU");
        ReliableProgramPropertiesView view = component(text("RPPROGRAM_APPLICATION_TITLE"),
                ReliableProgramPropertiesView.class);
        // Uniter 1 starts with slot 1 active and slot 2 passive, both in subrack 1.
        assertEquals("1A:1:Slot=1", view.activeSlot.getValue());
        assertEquals("1A:1:Slot=2", view.passiveSlot.getValue());

        edt(() -> {
            select(view.normalisationCombobox, RPUNormalisationMode.MANUAL.toString());
            select(view.switchoverCombobox, RPUSwitchOverMode.AT_PIU_RESTART.toString());
            view.nameField.setValue("Renamed pair");
            // The slots are swapped by hand along with the other edits.
            select(view.activeSlot, "1A:1:Slot=2");
            select(view.passiveSlot, "1A:1:Slot=1");
        });
        // Apply writes every change while keeping the window open for the switch that follows.
        edt(view.applyButton::doClick);
        MOProxy rpu = new MOProxy(RPU_LDN + "1");
        assertEquals(RPUNormalisationMode.MANUAL.toInteger(), rpu.getAttribute("normalisation"));
        assertEquals(RPUSwitchOverMode.AT_PIU_RESTART.toInteger(), rpu.getAttribute("switchOver"));
        assertEquals("Renamed pair", rpu.getAttribute("userLabel"));
        assertEquals(new MOProxy("ManagedElement=1,Equipment=1,Subrack=1,Slot=2"), rpu.getAttribute("admActiveSlot"));
        assertEquals(new MOProxy("ManagedElement=1,Equipment=1,Subrack=1,Slot=1"), rpu.getAttribute("admPassiveSlot"));

        // Switch swaps active and passive both on the node and in the view, back to slot 1 active
        // and slot 2 passive.
        edt(view.switchButton::doClick);
        assertEquals(new MOProxy("ManagedElement=1,Equipment=1,Subrack=1,Slot=1"), rpu.getAttribute("admActiveSlot"));
        assertEquals(new MOProxy("ManagedElement=1,Equipment=1,Subrack=1,Slot=2"), rpu.getAttribute("admPassiveSlot"));
        assertEquals("1A:1:Slot=1", view.activeSlot.getValue());
        assertEquals("1A:1:Slot=2", view.passiveSlot.getValue());
        // Cancel then ends the application.
        edt(view.cancelButton::doClick);
        Poll.until(() -> main.getApplications().isEmpty());
    }

    @Test
    void setActiveAndPassiveSlot() throws Exception {
        EmasViewElement element = element(SM, RPS, "ReliableProgramUniter=2");
        MOProxy rpu = new MOProxy(RPU_LDN + "2");
        choose(element, "RP_SET_ACTIVE_SLOT_MNU");
        SlotSelectView slots = component(text("SLOT_SELECT_TITLE"), SlotSelectView.class);
        // Uniter 2's current active slot is 1A:1:Slot=3.
        assertEquals(Arrays.asList("1A:1:Slot=3"), items(slots.selectedSlots));
        // A single choice: the new slot takes the old one's place.
        move(slots.availableSlots, slots.shiftRightButton, "1B:2:Slot=1");
        assertEquals(Arrays.asList("1B:2:Slot=1"), items(slots.selectedSlots));
        confirm(slots.okButton);
        // OK writes the chosen label as the admActiveSlot reference: 1B:2:Slot=1 becomes the
        // subrack 2, slot 1 MO.
        assertEquals(SLOT_1B1, rpu.getAttribute("admActiveSlot"));
        Poll.until(() -> main.getApplications().isEmpty());
    }

    /**
     * Selects the item in the combo box, as the user does.
     */
    private static void select(GenComboBox box, String item) {
        try {
            // setValue's checked SyntaxException is rethrown unchecked, so callers, including the
            // lambdas passed to edt, need no catch.
            box.setValue(item);
        } catch (SyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
