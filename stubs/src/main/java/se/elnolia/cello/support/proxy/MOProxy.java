package se.elnolia.cello.support.proxy;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

import BasicConfig.Session;

/**
 * Stand-in for the node connection's handle to one managed object (MO), named by its LDN. Every
 * call goes to the one in-memory node (see Node); proxies with the same LDN are equal.
 */
public class MOProxy {

    /**
     * Notifications about an MO: its attribute changes, and the children created or deleted below
     * it. They are delivered on the node's notification thread.
     */
    public static interface MOListener {
        void attributesChanged(MOProxy mo, NameValue[] changedAttributes);

        void childCreated(MOProxy child);

        void childDeleted(MOProxy child);
    }

    private final String ldn;

    public MOProxy(String ldn) {
        this.ldn = ldn;
    }

    public static MOProxy getRoot() throws CSException {
        return new MOProxy(Node.ROOT);
    }

    public static MOProxy getRoot(Session s) throws CSException {
        return getRoot();
    }

    /**
     * The LDN of a child of that class that does not exist yet, with the lowest free number as id.
     */
    public static String genLDN(String parentLdn, String moClass) throws CSException {
        Node node = Node.get();
        for (int id = 1;; id++) {
            String child = parentLdn + "," + moClass + "=" + id;
            if (!node.exists(child)) {
                return child;
            }
        }
    }

    public String getDN() {
        return ldn;
    }

    /**
     * The class of the last RDN; null above the root.
     */
    public String getType() {
        String rdn = getLastRDN();
        return rdn == null ? null : rdn.substring(0, rdn.indexOf('='));
    }

    public String getId() {
        String rdn = getLastRDN();
        return rdn == null ? null : rdn.substring(rdn.indexOf('=') + 1);
    }

    /**
     * "Class=id"; null above the root.
     */
    public String getLastRDN() {
        if (ldn == null || ldn.indexOf('=') < 0) {
            return null;
        }
        return ldn.substring(ldn.lastIndexOf(',') + 1);
    }

    public MOProxy getParent() {
        int comma = ldn == null ? -1 : ldn.lastIndexOf(',');
        return new MOProxy(comma < 0 ? "" : ldn.substring(0, comma));
    }

    public boolean isExisting() throws CSException {
        return Node.get().exists(ldn);
    }

    public MOProxy[] getChildren(int depth, String moClass, String filter) throws CSException {
        List<String> found = Node.get().descendants(ldn, depth, moClass);
        MOProxy[] result = new MOProxy[found.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new MOProxy(found.get(i));
        }
        return result;
    }

    public MOProxy[] getChildren(int depth, String moClass, String filter, Session s) throws CSException {
        return getChildren(depth, moClass, filter);
    }

    /**
     * The descendants of that class down to depth levels, LDN to a map of the named attributes.
     */
    public Hashtable getChildrenWithAttributes(String moClass, String[] attrNames, int depth) throws CSException {
        Node node = Node.get();
        Hashtable result = new Hashtable();
        for (String child : node.descendants(ldn, depth, moClass)) {
            HashMap values = new HashMap();
            for (int i = 0; i < attrNames.length; i++) {
                values.put(attrNames[i], node.get(child, attrNames[i]));
            }
            result.put(child, values);
        }
        return result;
    }

    /**
     * The names of the attributes the MO has, for the host's MO properties window.
     */
    public String[] getAttributeNames() throws CSException {
        return Node.get().names(ldn);
    }

    public Object getAttribute(String name) throws CSException {
        return Node.get().get(ldn, name);
    }

    public Object getAttribute(String name, Session s) throws CSException {
        return getAttribute(name);
    }

    public Object[] getAttributes(String[] names) throws CSException {
        Object[] values = new Object[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = getAttribute(names[i]);
        }
        return values;
    }

    public Object[] getAttributes(String[] names, Session s) throws CSException {
        return getAttributes(names);
    }

    public void setAttribute(String name, Object value, Session s) throws CSException {
        setAttributes(new NameValue[] { new NameValue(name, value) }, s);
    }

    public void setAttributes(NameValue[] values, Session s) throws CSException {
        Node node = Node.get();
        node.log(ldn, "set", values);
        node.set(ldn, values);
    }

    public Object action(String actionName, NameValue[] args) throws CSException {
        Node node = Node.get();
        node.log(ldn, "action " + actionName, args);
        return NodeActions.perform(node, this, actionName, args);
    }

    public Object action(String actionName, NameValue[] args, Session s) throws CSException {
        return action(actionName, args);
    }

    public void create(NameValue[] attrs, Session s) throws CSException {
        Node node = Node.get();
        node.log(ldn, "create", attrs);
        node.create(ldn, attrs);
    }

    public void create(Session s) throws CSException {
        create(new NameValue[0], s);
    }

    public void delete(Session s) throws CSException {
        Node node = Node.get();
        node.log(ldn, "delete", new NameValue[0]);
        node.delete(ldn);
    }

    public void addMOListener(MOListener l) {
        Node.get().addListener(ldn, l);
    }

    public void removeMOListener(MOListener l) {
        Node.get().removeListener(ldn, l);
    }

    public boolean equals(Object o) {
        return o instanceof MOProxy && Objects.equals(ldn, ((MOProxy) o).ldn);
    }

    public int hashCode() {
        return Objects.hashCode(ldn);
    }

    public String toString() {
        return ldn == null ? "" : ldn;
    }
}
