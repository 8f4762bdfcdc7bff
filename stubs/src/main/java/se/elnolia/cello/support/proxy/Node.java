package se.elnolia.cello.support.proxy;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Stand-in for the managed node: one in-memory tree of MOs (LDN, class, attributes), loaded from a
 * plain text file. Listeners are kept per LDN and told of changes in order, after the call that made
 * them: a notification thread hands each one to the event thread, where the views that listen
 * change their components.
 *
 * File format: a line that starts in column one is an MO's LDN (its parent comes before it); the
 * indented lines below it are "name = value" attributes, and a value may go on over further lines
 * until its brackets close. Values: "text", 12, true/false, null, &lt;LDN&gt; (an MO reference,
 * &lt;&gt; unset), [v, v] (an array of the first value's type), String[] / Integer[] / MOProxy[] /
 * Struct[] (an empty array of that type), {member = v, ...} (a struct). '#' starts a comment line.
 */
public class Node {

    public static final String DEFAULT_FILE = "stubs/node/sample-node.txt";
    static final String ROOT = "ManagedElement=1";

    private static Node current;

    private final Map<String, Map<String, Object>> mos = new HashMap<>();
    private final Map<String, List<String>> children = new HashMap<>();
    private final Map<String, List<MOProxy.MOListener>> listeners = new HashMap<>();
    private final ExecutorService notifier = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "MO notification");
        t.setDaemon(true);
        return t;
    });

    /**
     * Makes the node in that file the one every MOProxy works on.
     */
    public static synchronized void load(String file) {
        Node node = new Node();
        try {
            node.parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read node data " + file, e);
        }
        current = node;
        Log.logNotify("Node loaded from " + file + ": " + node.mos.size() + " MOs");
    }

    static synchronized Node get() {
        if (current == null) {
            load(System.getProperty("node.file", DEFAULT_FILE));
        }
        return current;
    }

    // ---------------------------------------------------------------- MOs

    synchronized boolean exists(String ldn) {
        return ldn != null && mos.containsKey(ldn);
    }

    synchronized String[] names(String ldn) throws CSException {
        return attributes(ldn).keySet().toArray(new String[0]);
    }

    synchronized Object get(String ldn, String name) throws CSException {
        Object value = attributes(ldn).get(name);
        return value != null && value.getClass().isArray() ? copy(value) : value;
    }

    /**
     * Sets the values and tells the MO's listeners in one notification.
     */
    synchronized void set(String ldn, NameValue... values) throws CSException {
        Map<String, Object> attrs = attributes(ldn);
        for (NameValue nv : values) {
            attrs.put(nv.name, nv.value);
        }
        MOProxy mo = new MOProxy(ldn);
        for (MOProxy.MOListener l : listeners(ldn)) {
            notify(() -> l.attributesChanged(mo, values));
        }
    }

    synchronized void create(String ldn, NameValue[] values) throws CSException {
        String parent = new MOProxy(ldn).getParent().getDN();
        if (exists(ldn) || !exists(parent)) {
            throw new CSException("Cannot create " + ldn + (exists(ldn) ? ": it exists" : ": no parent"));
        }
        add(ldn);
        MOProxy created = new MOProxy(ldn);
        mos.get(ldn).put(created.getType() + "Id", created.getId());
        for (NameValue nv : NodeActions.defaults(created.getType())) {
            mos.get(ldn).put(nv.name, nv.value);
        }
        for (NameValue nv : values) {
            mos.get(ldn).put(nv.name, nv.value);
        }
        MOProxy mo = new MOProxy(ldn);
        for (MOProxy.MOListener l : listeners(parent)) {
            notify(() -> l.childCreated(mo));
        }
    }

    /**
     * Deletes the MO with everything below it and tells the parent's listeners.
     */
    synchronized void delete(String ldn) throws CSException {
        if (Boolean.FALSE.equals(attributes(ldn).get("isDeletable"))) {
            throw new CSException(ldn + " is not deletable");
        }
        for (String child : descendants(ldn, -1, "")) {
            mos.remove(child);
            children.remove(child);
        }
        mos.remove(ldn);
        children.remove(ldn);
        String parent = new MOProxy(ldn).getParent().getDN();
        children.get(parent).remove(ldn);
        MOProxy mo = new MOProxy(ldn);
        for (MOProxy.MOListener l : listeners(parent)) {
            notify(() -> l.childDeleted(mo));
        }
    }

    /**
     * The descendants of that class ("" any) within depth levels (-1 all), in tree order.
     */
    synchronized List<String> descendants(String ldn, int depth, String moClass) throws CSException {
        attributes(ldn);
        List<String> found = new ArrayList<>();
        collect(ldn, depth, moClass, found);
        return found;
    }

    private void collect(String ldn, int depth, String moClass, List<String> found) {
        if (depth == 0) {
            return;
        }
        for (String child : children.get(ldn)) {
            if (moClass == null || moClass.isEmpty() || moClass.equals(new MOProxy(child).getType())) {
                found.add(child);
            }
            collect(child, depth - 1, moClass, found);
        }
    }

    private Map<String, Object> attributes(String ldn) throws CSException {
        Map<String, Object> attrs = ldn == null ? null : mos.get(ldn);
        if (attrs == null) {
            throw new CSException("No such MO: " + ldn);
        }
        return attrs;
    }

    private void add(String ldn) {
        mos.put(ldn, new LinkedHashMap<>());
        children.put(ldn, new ArrayList<>());
        String parent = new MOProxy(ldn).getParent().getDN();
        if (children.containsKey(parent)) {
            children.get(parent).add(ldn);
        }
    }

    // ---------------------------------------------------------------- listeners

    synchronized void addListener(String ldn, MOProxy.MOListener l) {
        List<MOProxy.MOListener> list = listeners.computeIfAbsent(ldn, k -> new ArrayList<>());
        if (!list.contains(l)) {
            list.add(l);
        }
    }

    synchronized void removeListener(String ldn, MOProxy.MOListener l) {
        List<MOProxy.MOListener> list = listeners.get(ldn);
        if (list != null) {
            list.remove(l);
        }
    }

    private List<MOProxy.MOListener> listeners(String ldn) {
        return new ArrayList<>(listeners.getOrDefault(ldn, new ArrayList<>()));
    }

    /**
     * Delivers a notification on the event thread, after those already queued.
     */
    private void notify(Runnable notification) {
        notifier.execute(() -> {
            try {
                SwingUtilities.invokeAndWait(notification);
            } catch (InterruptedException | InvocationTargetException e) {
                Log.logError("A listener failed on a notification", e);
            }
        });
    }


    /**
     * Runs the task after that many milliseconds on one timer thread, for actions that take time.
     */
    void after(long millis, Runnable task) {
        TIMER.schedule(task, millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static final java.util.concurrent.ScheduledExecutorService TIMER =
            Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "MO timer");
                t.setDaemon(true);
                return t;
            });

    // ---------------------------------------------------------------- log and values

    void log(String ldn, String operation, NameValue[] args) {
        Log.logNotify(ldn + " " + operation + " " + Arrays.toString(args));
    }

    /**
     * The value as the node's log and the host's windows show it.
     */
    public static String format(Object value) {
        if (value != null && value.getClass().isArray()) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(format(Array.get(value, i)));
            }
            return items.toString();
        }
        return value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
    }

    private static Object copy(Object array) {
        int n = Array.getLength(array);
        Object copy = Array.newInstance(array.getClass().getComponentType(), n);
        System.arraycopy(array, 0, copy, 0, n);
        return copy;
    }

    // ---------------------------------------------------------------- parsing

    private String text;
    private int pos;

    private void parse(String data) {
        String ldn = null;
        StringBuilder attr = new StringBuilder();
        for (String line : data.split("\n", -1)) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            if (attr.length() == 0 && !Character.isWhitespace(line.charAt(0))) {
                ldn = line.trim();
                add(ldn);
                continue;
            }
            attr.append(line).append('\n');
            if (balanced(attr)) {
                int eq = attr.indexOf("=");
                text = attr.substring(eq + 1);
                pos = 0;
                mos.get(ldn).put(attr.substring(0, eq).trim(), value());
                attr.setLength(0);
            }
        }
    }

    private static boolean balanced(CharSequence s) {
        int open = 0;
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && quoted) {
                i++;
            } else if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && (c == '[' || c == '{')) {
                open++;
            } else if (!quoted && (c == ']' || c == '}')) {
                open--;
            }
        }
        return open == 0 && !quoted;
    }

    private Object value() {
        skip();
        char c = text.charAt(pos);
        if (c == '"') {
            StringBuilder s = new StringBuilder();
            for (pos++; text.charAt(pos) != '"'; pos++) {
                s.append(text.charAt(pos) == '\\' ? text.charAt(++pos) : text.charAt(pos));
            }
            pos++;
            return s.toString();
        }
        if (c == '<') {
            int end = text.indexOf('>', pos);
            String ref = text.substring(pos + 1, end).trim();
            pos = end + 1;
            return new MOProxy(ref.isEmpty() ? null : ref);
        }
        if (c == '[') {
            pos++;
            List<Object> items = new ArrayList<>();
            while (!next(']')) {
                items.add(value());
                next(',');
            }
            Object array = Array.newInstance(items.get(0).getClass(), items.size());
            for (int i = 0; i < items.size(); i++) {
                Array.set(array, i, items.get(i));
            }
            return array;
        }
        if (c == '{') {
            pos++;
            List<NameValue> members = new ArrayList<>();
            while (!next('}')) {
                int eq = text.indexOf('=', pos);
                String name = text.substring(pos, eq).trim();
                pos = eq + 1;
                members.add(new NameValue(name, value()));
                next(',');
            }
            return new Struct(members.toArray(new NameValue[0]));
        }
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '-')) {
            pos++;
        }
        if (text.startsWith("[]", pos)) {
            pos += 2;
        }
        String word = text.substring(start, pos);
        switch (word) {
        case "true":
        case "false":
            return Boolean.valueOf(word);
        case "null":
            return null;
        case "String[]":
            return new String[0];
        case "Integer[]":
            return new Integer[0];
        case "MOProxy[]":
            return new MOProxy[0];
        case "Struct[]":
            return new Struct[0];
        default:
            return Integer.valueOf(word);
        }
    }

    private void skip() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private boolean next(char c) {
        skip();
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }
}
