package se.elnolia.cello.emas.sm;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.function.BooleanSupplier;

/**
 * Waits for what the node's notification thread and the event thread do after a call.
 */
public class Poll {

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag for the caller, and polling goes on until the condition
                // holds or the 10 s run out.
                Thread.currentThread().interrupt();
            }
        }
    }
}
