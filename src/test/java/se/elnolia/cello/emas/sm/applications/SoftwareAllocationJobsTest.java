/*
 * Drives the Software Management allocation jobs through their real Swing windows and then checks
 * the node's managed objects and tree. Each test starts a fresh host and picks a menu action on a
 * tree element. It finds the window that opens by its title, then works the list dialogs through
 * move and confirm. It reads back role, repertoireList and slotList with MOProxy, and waits with
 * Poll until the tree shows the change and every application has closed. The helpers share no
 * state; only main is kept per test.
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
import static se.elnolia.cello.emas.sm.TestHost.pick;
import static se.elnolia.cello.emas.sm.TestHost.text;
import static se.elnolia.cello.emas.sm.TestHost.type;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.emas.sm.Poll;
import se.elnolia.cello.emas.sm.TestHost;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.gengui.GenList;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.proxy.MOProxy;

/**
 * The software allocation jobs from the Software Management tree's menus: add, properties and the
 * slot, repertoire and fan editors, with their select dialogs.
 */
class SoftwareAllocationJobsTest {

    private static final String SM = "Software Management";
    private static final String SWAS = "Software allocations";
    private static final String SM_LDN = "ManagedElement=1,SwManagement=1";
    /**
     * Subrack prefix that each expected LDN completes with a subrack number; a shown name such as
     * "1B:2:Fan=1" is expected as SUBRACK + "2,Fan=1".
     */
    private static final String SUBRACK = "ManagedElement=1,Equipment=1,Subrack=";

    /**
     * Replaced before each test; the tests poll its applications list to know that the job's
     * windows have closed.
     */
    private MainWindowController main;

    @BeforeEach
    void start() throws Exception {
        main = TestHost.start();
    }

    @Test
    void addCreatesTheAllocationWithItsLists() throws Exception {
        // Kept so that its children can be polled once the new allocation has been written.
        EmasViewElement folder = element(SM, SWAS);
        choose(folder, "SA_ADD_MNU");
        SoftwareAllocationPropertiesView view = component(text("ADD_SWALLOCATION_TITLE"),
                SoftwareAllocationPropertiesView.class);

        // Three slots are added and one is removed again, so only 1A:1:Slot=5 and Jvm=1 should
        // reach the node from this dialog.
        addRepertoires(view, "CXP9012102");
        addSlots(view, "1A:1:Slot=5", "1B:2:Slot=1", "Jvm=1");
        pick(list(view.slotList), "1B:2:Slot=1");
        edt(view.removeSlotButton::doClick);

        // A fan chosen in the fan editor ends up in the same slotList as the slots, as the
        // expected set below shows.
        edt(view.editListButtonFan::doClick);
        FanSelectView fans = component(text("FAN_SELECT_TITLE"), FanSelectView.class);
        move(fans.availableFans, fans.shiftRightButton, "1B:2:Fan=1");
        confirm(fans.okButton);

        // The role is typed last; OK only becomes usable once the role is not empty, as the next
        // test checks.
        edt(() -> type(view.softwareAllocationField, "Spare"));
        edt(view.okButton::doClick);

        // SwAllocation=1 and =2 already exist on the host, since other tests open them, so the new
        // allocation is expected as =3.
        MOProxy swa = new MOProxy(SM_LDN + ",SwAllocation=3");
        assertEquals("Spare", swa.getAttribute("role"));
        // Repertoire=3 is the object that CXP9012102 stands for; the editRepertoires test shows
        // that Repertoire=1 and =2 stand for CXP9012100 and CXP9012101.
        assertEquals(Arrays.asList(new MOProxy(SM_LDN + ",Repertoire=3")), Arrays.asList((MOProxy[]) swa.getAttribute("repertoireList")));
        // The comparison uses sets, so the order of the node's slotList is not checked.
        assertEquals(set(SUBRACK + "1,Slot=5", SM_LDN + ",Jvm=1", SUBRACK + "2,Fan=1"), slotList(swa));
        Poll.until(() -> names(folder).contains("SwAllocation=3"));
        EmasViewElement added = element(SM, SWAS, "SwAllocation=3");
        // A repertoire child is named with its LDN part and product number, for example
        // "Repertoire=3:CXP9012102", while slots and fans use their shown names.
        Poll.until(() -> names(added).containsAll(Arrays.asList("Repertoire=3:CXP9012102", "1A:1:Slot=5", "Jvm=1",
                "1B:2:Fan=1")));
        // OK also closes the window, so the job is done only when no application is left.
        Poll.until(() -> main.getApplications().isEmpty());
    }

    @Test
    void nothingIsWrittenWhileTheRoleIsEmpty() throws Exception {
        choose(element(SM, SWAS), "SA_ADD_MNU");
        SoftwareAllocationPropertiesView view = component(text("ADD_SWALLOCATION_TITLE"),
                SoftwareAllocationPropertiesView.class);
        // With an empty role, OK starts out disabled.
        assertFalse(view.okButton.isEnabled());
        addRepertoires(view, "CXP9012100");

        // The repertoire dialog enables Apply, but without a role it writes nothing.
        assertTrue(view.applyButton.isEnabled());
        edt(view.applyButton::doClick);
        // The Apply press above must not have created the object, even though the button was
        // enabled.
        assertFalse(new MOProxy(SM_LDN + ",SwAllocation=3").isExisting());
        edt(() -> type(view.softwareAllocationField, "X"));
        assertTrue(view.okButton.isEnabled());
        // Clearing the role again must turn off both OK and Apply, not just OK.
        edt(() -> type(view.softwareAllocationField, ""));
        assertFalse(view.okButton.isEnabled() || view.applyButton.isEnabled());

        edt(view.cancelButton::doClick);
        Poll.until(() -> main.getApplications().isEmpty());
        // Cancel must also write nothing.
        assertFalse(new MOProxy(SM_LDN + ",SwAllocation=3").isExisting());
    }

    @Test
    void propertiesWriteTheRoleAndLists() throws Exception {
        choose(element(SM, SWAS, "SwAllocation=2"), "SA_PROPERTIES_MNU");
        SoftwareAllocationPropertiesView view = component(text("SOFTWARE_ALLOCATION_PROPERTIES_TITLE"),
                SoftwareAllocationPropertiesView.class);
        // SwAllocation=2 starts with role Timing and one slot, which is why its slotList below
        // ends up with just that slot plus WebServer=1.
        assertEquals("Timing", view.softwareAllocationField.getValue());
        assertEquals(Arrays.asList("1A:1:Slot=4"), items(view.slotList));

        edt(() -> type(view.softwareAllocationField, "Clocks"));
        pick(list(view.repertoireList), "CXP9012102");
        // CXP9012102 is the only repertoire of SwAllocation=2, so after this the written
        // repertoireList is empty.
        edt(view.removeRepertoireButton::doClick);
        addSlots(view, "WebServer=1");
        edt(view.okButton::doClick);

        MOProxy swa = new MOProxy(SM_LDN + ",SwAllocation=2");
        assertEquals("Clocks", swa.getAttribute("role"));
        assertEquals(0, ((MOProxy[]) swa.getAttribute("repertoireList")).length);
        assertEquals(set(SUBRACK + "1,Slot=4", SM_LDN + ",WebServer=1"), slotList(swa));
        Poll.until(() -> main.getApplications().isEmpty());
    }

    @Test
    void editSlotsRewritesTheSlotsAndKeepsTheFans() throws Exception {
        EmasViewElement swaElement = element(SM, SWAS, "SwAllocation=1");
        choose(swaElement, "SA_EDIT_SLOT_MNU");
        SlotSelectView slots = component(text("SLOT_SELECT_TITLE"), SlotSelectView.class);
        // The slot dialog lists only slots, Jvm and WebServer; the allocation's fan is not listed
        // here but is still expected in the slotList written below.
        assertEquals(Arrays.asList("1A:1:Slot=1", "1A:1:Slot=2", "Jvm=1", "WebServer=1"), items(slots.selectedSlots));
        assertEquals(Arrays.asList("1A:1:Slot=3", "1A:1:Slot=4", "1A:1:Slot=5", "1B:2:Slot=1", "1B:2:Slot=2"),
                items(slots.availableSlots));

        // WebServer=1 goes back to the available side and 1A:1:Slot=3 comes in, so the written set
        // swaps those two and keeps Subrack=1,Fan=1.
        move(slots.selectedSlots, slots.shiftLeftButton, "WebServer=1");
        move(slots.availableSlots, slots.shiftRightButton, "1A:1:Slot=3");
        confirm(slots.okButton);

        MOProxy swa = new MOProxy(SM_LDN + ",SwAllocation=1");
        assertEquals(set(SUBRACK + "1,Slot=1", SUBRACK + "1,Slot=2", SUBRACK + "1,Slot=3", SM_LDN + ",Jvm=1",
                SUBRACK + "1,Fan=1"), slotList(swa));
        // Both conditions are polled together, so the tree has to show the added slot and also
        // drop the removed one.
        Poll.until(() -> names(swaElement).contains("1A:1:Slot=3") && !names(swaElement).contains("WebServer=1"));
        Poll.until(() -> main.getApplications().isEmpty());
    }

    @Test
    void editSlotsOnANodeWithoutAJvm() throws Exception {
        // Jvm=1 is deleted before the dialog opens, so the available list has no Jvm=1 entry while
        // WebServer=1 is still offered; 1A:1:Slot=4 is missing because SwAllocation=2 already
        // holds it.
        new MOProxy(SM_LDN + ",Jvm=1").delete(null);
        choose(element(SM, SWAS, "SwAllocation=2"), "SA_EDIT_SLOT_MNU");
        SlotSelectView slots = component(text("SLOT_SELECT_TITLE"), SlotSelectView.class);
        assertEquals(Arrays.asList("1A:1:Slot=1", "1A:1:Slot=2", "1A:1:Slot=3", "1A:1:Slot=5", "1B:2:Slot=1",
                "1B:2:Slot=2", "WebServer=1"), items(slots.availableSlots));
    }

    @Test
    void editRepertoiresMovesFromTheFirstRow() throws Exception {
        choose(element(SM, SWAS, "SwAllocation=2"), "SA_EDIT_REPERTOIRE_MNU");
        RepertoireSelectView reps = component(text("REPERTOIRE_SELECT_TITLE"), RepertoireSelectView.class);
        assertEquals(Arrays.asList("CXP9012100", "CXP9012101"), items(reps.availableRepertoires));

        // After a move the first row of the list is selected, so the arrow moves it next.
        move(reps.availableRepertoires, reps.shiftRightButton, "CXP9012100");
        assertEquals("CXP9012101", list(reps.availableRepertoires).getSelectedValue());
        // No row is picked here; the click moves the row that the previous move left selected.
        edt(reps.shiftRightButton::doClick);
        assertEquals(Arrays.asList("CXP9012100", "CXP9012101", "CXP9012102"), items(reps.selectedRepertoires));
        move(reps.selectedRepertoires, reps.shiftLeftButton, "CXP9012102");
        // After moving CXP9012102 back, the first row of the selected list is selected.
        assertEquals("CXP9012100", list(reps.selectedRepertoires).getSelectedValue());
        confirm(reps.okButton);

        MOProxy swa = new MOProxy(SM_LDN + ",SwAllocation=2");
        // Compared as a list, so the order of the written repertoireList is checked too.
        assertEquals(Arrays.asList(new MOProxy(SM_LDN + ",Repertoire=1"), new MOProxy(SM_LDN + ",Repertoire=2")),
                Arrays.asList((MOProxy[]) swa.getAttribute("repertoireList")));
        Poll.until(() -> main.getApplications().isEmpty());
    }

    @Test
    void editFansKeepsTheSlotsJvmAndWebServer() throws Exception {
        choose(element(SM, SWAS, "SwAllocation=1"), "SA_EDIT_FAN_MNU");
        FanSelectView fans = component(text("FAN_SELECT_TITLE"), FanSelectView.class);
        // SwAllocation=1 starts with one fan, 1A:1:Fan=1.
        assertEquals(Arrays.asList("1A:1:Fan=1"), items(fans.selectedFans));
        move(fans.availableFans, fans.shiftRightButton, "1B:2:Fan=1");
        confirm(fans.okButton);

        // The fan editor writes the same slotList, so the slots, Jvm and WebServer of
        // SwAllocation=1 must come through unchanged next to both fans.
        assertEquals(set(SUBRACK + "1,Slot=1", SUBRACK + "1,Slot=2", SUBRACK + "1,Fan=1", SUBRACK + "2,Fan=1",
                SM_LDN + ",Jvm=1", SM_LDN + ",WebServer=1"), slotList(new MOProxy(SM_LDN + ",SwAllocation=1")));
        Poll.until(() -> main.getApplications().isEmpty());
    }

    /**
     * Opens the repertoire select dialog from the properties window, moves the repertoires to the
     * selected ones and confirms.
     */
    private static void addRepertoires(SoftwareAllocationPropertiesView view, String... repertoires) {
        edt(view.editListButtonRepertoire::doClick);
        RepertoireSelectView reps = component(text("REPERTOIRE_SELECT_TITLE"), RepertoireSelectView.class);
        move(reps.availableRepertoires, reps.shiftRightButton, repertoires);
        confirm(reps.okButton);
    }

    /**
     * Opens the slot select dialog from the properties window, moves the slots to the selected
     * ones and confirms.
     */
    private static void addSlots(SoftwareAllocationPropertiesView view, String... slotNames) {
        edt(view.editListButtonSlot::doClick);
        SlotSelectView slots = component(text("SLOT_SELECT_TITLE"), SlotSelectView.class);
        move(slots.availableSlots, slots.shiftRightButton, slotNames);
        confirm(slots.okButton);
    }

    /**
     * Selects the items in the list and presses the arrow that moves them.
     */
    static void move(GenList from, AbstractButton arrow, String... items) {
        // Every item must be in the list, because pick is given all of them at once.
        pick(list(from), (Object[]) items);
        // Fails the test if the selection did not enable the arrow, rather than letting a click on
        // a disabled button do nothing.
        assertTrue(arrow.isEnabled());
        edt(arrow::doClick);
    }

    /**
     * Presses OK in a select dialog, answers Yes to its question and waits for it to close.
     */
    static void confirm(AbstractButton ok) {
        // invokeLater only queues the click and returns, so this thread is free to answer the
        // question that OK raises.
        SwingUtilities.invokeLater(ok::doClick);
        // Yes is matched by the look and feel's own button text, and the question window is found
        // by the SOFTWARE_ALLOCATIONS title.
        answer(text("SOFTWARE_ALLOCATIONS"), UIManager.getString("OptionPane.yesButtonText"));
        // The dialog counts as closed once its OK button is no longer showing.
        Poll.until(() -> !ok.isShowing());
    }

    static JList<?> list(GenList list) {
        // The JList that the GenList wraps, needed for selection and for reading the selected
        // value.
        return (JList<?>) list.getFieldComponent();
    }

    private static Set<MOProxy> slotList(MOProxy swa) throws Exception {
        // Turned into a set so that tests can compare it without caring about order.
        return new HashSet<>(Arrays.asList((MOProxy[]) swa.getAttribute("slotList")));
    }

    /**
     * Builds the expected slotList from LDNs so it can be compared with slotList.
     */
    private static Set<MOProxy> set(String... ldns) {
        Set<MOProxy> mos = new HashSet<>();
        for (String ldn : ldns) {
            mos.add(new MOProxy(ldn));
        }
        return mos;
    }
}
