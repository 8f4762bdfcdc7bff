package se.elnolia.cello.emas.sm.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.emas.sm.Poll;

import se.elnolia.cello.support.mgr.cellomom.ConfigurationVersionType;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Node;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * The name factories and the stored configuration version text, on the sample node.
 */
class ServicesTest {

    private static final String EQUIPMENT = "ManagedElement=1,Equipment=1";

    @BeforeEach
    void loadNode() {
        Node.load(Node.DEFAULT_FILE);
    }

    @Test
    void slotAndFanNamesCoverTheNode() throws Exception {
        Hashtable slots = SlotNameFactory.getAllSlots(new Transaction());
        assertEquals(Set.of("1A:1:Slot=1", "1A:1:Slot=2", "1A:1:Slot=3", "1A:1:Slot=4", "1A:1:Slot=5",
                "1B:2:Slot=1", "1B:2:Slot=2"), new TreeSet<>(slots.keySet()));
        assertEquals(new MOProxy(EQUIPMENT + ",Subrack=2,Slot=2"), slots.get("1B:2:Slot=2"));
        Hashtable fans = FanNameFactory.getAllFans(new Transaction());
        assertEquals(Set.of("1A:1:Fan=1", "1B:2:Fan=1"), new TreeSet<>(fans.keySet()));
        assertEquals("1B:2:Fan=1", FanNameFactory.getFanName(new MOProxy(EQUIPMENT + ",Subrack=2,Fan=1")));
        assertEquals("Jvm=1", SlotNameFactory.getSlotName(new MOProxy("ManagedElement=1,SwManagement=1,Jvm=1")));
    }

    @Test
    void boardTypeComesFromTheUnitBelowTheSlot() throws Exception {
        Method boardType = SlotNameFactory.class.getDeclaredMethod("getBoardType", MOProxy.class);
        boardType.setAccessible(true);
        assertEquals("GPB", boardType.invoke(null, new MOProxy(EQUIPMENT + ",Subrack=1,Slot=1")));
        assertEquals("ET-M4", boardType.invoke(null, new MOProxy(EQUIPMENT + ",Subrack=1,Slot=3")));
        assertEquals("<empty>", boardType.invoke(null, new MOProxy(EQUIPMENT + ",Subrack=1,Slot=5")));
    }

    @Test
    void subrackNameFollowsItsPositionAndIsForgottenWhenDeleted() throws Exception {
        MOProxy subrack = new MOProxy(EQUIPMENT + ",Subrack=7");
        subrack.create(new NameValue[] { new NameValue("cabinetPosition", "2"),
                new NameValue("subrackPosition", "A") }, null);
        SubrackNameFactory names = SubrackNameFactory.getInstance();
        assertEquals("2A:7", names.getSubrackName(subrack));

        subrack.setAttribute("subrackPosition", "C", null);
        Poll.until(() -> "2C:7".equals(names.getSubrackName(subrack)));

        subrack.delete(null);
        Poll.until(() -> names.getSubrackName(subrack) == null);
    }

    @Test
    void storedConfigurationVersionTextIsParsed() {
        StoredConfigurationVersion cv = new StoredConfigurationVersion(
                "Name#CV_1~ Identity#id1~ Type#minimal~ Date#2026-12-01~ Operator name#anna~ UpgradePackageId#CXP1~ Comment#nightly~ Other#x");
        assertEquals("CV_1", cv.getName());
        assertEquals("id1", cv.getIdentity());
        assertEquals(ConfigurationVersionType.MINIMAL, cv.getType());
        assertEquals("2026-12-01", cv.getDate());
        assertEquals("anna", cv.getOperatorName());
        assertEquals("CXP1", cv.getUpgradePackageID());
        assertEquals("nightly", cv.getComment());
        assertEquals(ConfigurationVersionType.OTHER, new StoredConfigurationVersion("Name#x~ Type#weird").getType());
        assertEquals("", new StoredConfigurationVersion("Name#x~Type#test").getComment());
    }
}
