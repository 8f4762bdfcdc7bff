package se.elnolia.cello.emas.sm.elements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.elnolia.cello.emas.sm.TestHost.answer;
import static se.elnolia.cello.emas.sm.TestHost.element;
import static se.elnolia.cello.emas.sm.TestHost.menuItem;
import static se.elnolia.cello.emas.sm.TestHost.names;
import static se.elnolia.cello.emas.sm.TestHost.press;
import static se.elnolia.cello.emas.sm.TestHost.select;
import static se.elnolia.cello.emas.sm.TestHost.shown;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.emas.sm.Poll;
import se.elnolia.cello.emas.sm.TestHost;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;

/**
 * The Software Management tree as the host shows it for the sample node: its elements, their
 * table values and menus, and how they follow the node.
 */
class SoftwareManagementViewTest {

    private static final String SM = "Software Management";
    private static final String CVS = "Configuration versions";
    private static final String SM_LDN = "ManagedElement=1,SwManagement=1";
    private static final MOProxy CV_MO = new MOProxy(SM_LDN + ",ConfigurationVersion=1");

    @BeforeEach
    void start() throws Exception {
        TestHost.start();
    }

    @Test
    void treeShowsTheNodesSoftware() throws Exception {
        assertEquals(Arrays.asList(CVS, "Upgrade packages", "Software allocations", "Reliable programs"),
                names(element(SM)));
        List<String> cvNames = new ArrayList<>();
        for (Struct cv : (Struct[]) CV_MO.getAttribute("storedConfigurationVersions", null)) {
            cvNames.add((String) cv.getElementValue("name"));
        }
        assertEquals(cvNames, names(element(SM, CVS)));
        assertEquals(rdns("UpgradePackage"), names(element(SM, "Upgrade packages")));
        assertEquals(rdns("SwAllocation"), names(element(SM, "Software allocations")));
        assertEquals(rdns("ReliableProgramUniter"), names(element(SM, "Reliable programs")));
        assertEquals(Arrays.asList("1A:1:Slot=1", "1A:1:Slot=2"),
                names(element(SM, "Reliable programs", "ReliableProgramUniter=1")));

        assertEquals(1, element(SM, CVS, "CV_R2").getAttributeValue("ATTR_RBL_POSITION"));
        assertEquals("Upgrade completed",
                element(SM, "Upgrade packages", "UpgradePackage=CXP9012014_R2A").getAttributeValue("ATTR_STATE"));
        assertEquals(5, element(SM, "Software allocations", "SwAllocation=1").getAttributeValue("ATTR_SWA_NUM_ALLOCATIONS"));
        String[] swa = {SM, "Software allocations", "SwAllocation=1"};
        assertEquals("Slot", element(swa[0], swa[1], swa[2], "1A:1:Slot=1").getAttributeValue("ATTR_TYPE"));
        assertEquals("Fan", element(swa[0], swa[1], swa[2], "1A:1:Fan=1").getAttributeValue("ATTR_TYPE"));
        assertEquals("Traffic repertoire",
                element(swa[0], swa[1], swa[2], "Repertoire=2:CXP9012101").getAttributeValue("ATTR_USERLABEL"));
        assertEquals("Jvm", element(swa[0], swa[1], swa[2], "Jvm=1").getAttributeValue("ATTR_TYPE"));
        assertEquals("Always",
                element(SM, "Reliable programs", "ReliableProgramUniter=1").getAttributeValue("ATTR_REPLICATION"));
    }

    @Test
    void treeFollowsCreatedMOs() throws Exception {
        Struct[] cvs = (Struct[]) CV_MO.getAttribute("storedConfigurationVersions", null);
        Struct[] more = Arrays.copyOf(cvs, cvs.length + 1);
        more[cvs.length] = cv("CV_NEW");
        CV_MO.setAttribute("storedConfigurationVersions", more, null);
        EmasViewElement folder = element(SM, CVS);
        Poll.until(() -> shown(folder).contains("CV_NEW"));
    }

    @Test
    void aSoftwareAllocationShowsEachEntryOnce() throws Exception {
        String[] swa = {SM, "Software allocations", "SwAllocation=1"};
        List<String> children = Arrays.asList("1A:1:Slot=1", "1A:1:Slot=2", "1A:1:Fan=1",
                "Repertoire=1:CXP9012100", "Repertoire=2:CXP9012101", "Jvm=1", "WebServer=1");
        assertEquals(children, names(element(swa)));

        // A live change of the slot list keeps each entry once: here Slot=2 goes and comes back.
        MOProxy swaMo = new MOProxy(SM_LDN + ",SwAllocation=1");
        MOProxy[] slots = (MOProxy[]) swaMo.getAttribute("slotList", null);
        List<MOProxy> less = new ArrayList<>(Arrays.asList(slots));
        less.remove(1);
        swaMo.setAttribute("slotList", less.toArray(new MOProxy[0]), null);
        Poll.until(() -> !names(element(swa)).contains("1A:1:Slot=2"));
        swaMo.setAttribute("slotList", slots, null);
        Poll.until(() -> names(element(swa)).contains("1A:1:Slot=2"));
        List<String> after = names(element(swa));
        assertEquals(children.size(), after.size());
        assertTrue(after.containsAll(children));
    }

    @Test
    void aSoftwareAllocationShowsTheEntriesItCanRead() throws Exception {
        // The node names a slot and a repertoire that cannot be read, before ones that can.
        String[] swa = {SM, "Software allocations", "SwAllocation=1"};
        MOProxy swaMo = new MOProxy(SM_LDN + ",SwAllocation=1");
        swaMo.setAttribute("slotList", new MOProxy[] {new MOProxy("ManagedElement=1,Equipment=1,Subrack=9,Slot=9"),
            new MOProxy("ManagedElement=1,Equipment=1,Subrack=1,Slot=3")}, null);
        swaMo.setAttribute("repertoireList", new MOProxy[] {new MOProxy(SM_LDN + ",Repertoire=9"),
            new MOProxy(SM_LDN + ",Repertoire=3")}, null);
        Poll.until(() -> names(element(swa)).equals(Arrays.asList("1A:1:Slot=3", "Repertoire=3:CXP9012102")));
    }

    @Test
    void cvMenuFollowsTheRollbackList() throws Exception {
        EmasViewElement onList = element(SM, CVS, "CV_R2");
        assertTrue(menuItem(onList, "REMOVE_MNU").isEnabled());
        assertFalse(menuItem(onList, "REMOVE_CV_MNU").isEnabled());
        assertFalse(menuItem(onList, "ADD_TO_RBL_MNU").isEnabled());
        EmasViewElement test = element(SM, CVS, "CV_TEST");
        assertFalse(menuItem(test, "REMOVE_MNU").isEnabled());
        assertTrue(menuItem(test, "REMOVE_CV_MNU").isEnabled());
        assertTrue(menuItem(test, "ADD_TO_RBL_MNU").isEnabled());

        CV_MO.setAttribute("rollbackList", new String[] {"CV_TEST", "CV_R2", "CV_BASE"}, null);
        Poll.until(() -> menuItem(test, "REMOVE_MNU").isEnabled()
                && !menuItem(test, "REMOVE_CV_MNU").isEnabled() && !menuItem(test, "ADD_TO_RBL_MNU").isEnabled());
        assertEquals(1, test.getAttributeValue("ATTR_RBL_POSITION"));
    }

    @Test
    void refreshOffersToReloadWhenTheCvListDiffers() throws Exception {
        Struct[] cvs = (Struct[]) CV_MO.getAttribute("storedConfigurationVersions", null);
        for (int i = 0; i < cvs.length; i++) {
            if ("CV_TEST".equals(cvs[i].getElementValue("name"))) {
                cvs[i] = cv("CV_RENAMED");
            }
        }
        CV_MO.setAttribute("storedConfigurationVersions", cvs, null);
        EmasViewElement folder = element(SM, CVS);
        Poll.until(() -> !names(folder).contains("CV_TEST"));
        assertFalse(names(folder).contains("CV_RENAMED"));

        select(folder);
        press(folder.translate("REFRESH"));
        answer(folder.translate("REFRESH_MESSAGE_TITLE"), folder.translate("GSL_YES"));
        Poll.until(() -> names(element(SM, CVS)).contains("CV_RENAMED"));
    }

    private static List<String> rdns(String moClass) throws Exception {
        List<String> rdns = new ArrayList<>();
        for (MOProxy mo : new MOProxy(SM_LDN).getChildren(1, moClass, "")) {
            rdns.add(mo.getLastRDN());
        }
        return rdns;
    }

    private static Struct cv(String name) {
        return new Struct(new NameValue[] {new NameValue("name", name), new NameValue("type", "test"),
            new NameValue("date", "2026-12-12 12:00:00"), new NameValue("operatorName", "tester"),
            new NameValue("operatorComment", ""), new NameValue("upgradePackageId", "CXP9012014_R2A")});
    }
}
