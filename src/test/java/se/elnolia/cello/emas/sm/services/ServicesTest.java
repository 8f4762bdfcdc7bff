package se.elnolia.cello.emas.sm.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import se.elnolia.cello.emas.sm.Poll;

import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Node;

/**
 * The subrack name factory, on the sample node.
 */
class ServicesTest {

    private static final String EQUIPMENT = "ManagedElement=1,Equipment=1";

    @BeforeEach
    void loadNode() {
        Node.load(Node.DEFAULT_FILE);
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
}
