package se.elnolia.cello.support.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's typed-enumeration base: each constant has an int value and a name, and
 * is registered for its own class, so a subclass's static get looks up only its own constants.
 */
public abstract class Enumeration {

    private static final Map<Class<?>, List<Enumeration>> CONSTANTS = new HashMap<>();
    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    private final int value;
    private final String name;

    protected Enumeration(int value, String name) {
        this.value = value;
        this.name = name;
        synchronized (CONSTANTS) {
            CONSTANTS.computeIfAbsent(getClass(), k -> new ArrayList<>()).add(this);
        }
    }

    /**
     * The calling class's constant with that value, or null.
     */
    protected static Enumeration getEnum(int value) {
        return find(WALKER.getCallerClass(), Integer.valueOf(value));
    }

    /**
     * The calling class's constant with that name, or null.
     */
    protected static Enumeration getEnum(String name) {
        return find(WALKER.getCallerClass(), name);
    }

    /**
     * The calling class's constant for an Integer value or a String name, or null.
     */
    protected static Enumeration getEnum(Object code) {
        return find(WALKER.getCallerClass(), code);
    }

    private static Enumeration find(Class<?> type, Object code) {
        synchronized (CONSTANTS) {
            for (Enumeration e : CONSTANTS.getOrDefault(type, new ArrayList<>())) {
                if (code instanceof Integer ? e.value == (Integer) code : e.name.equals(code)) {
                    return e;
                }
            }
        }
        return null;
    }

    public Integer toInteger() {
        return value;
    }

    public String toString() {
        return name;
    }
}
