package se.elnolia.cello.support.mgr;

import java.lang.reflect.InvocationTargetException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;

import se.elnolia.cello.support.gui.AbstractViewElement;
import se.elnolia.cello.support.gui.guilib.comp.IconHelper;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

/**
 * Stand-in for the element manager host's generic manager element: it shows the MOs of its
 * MOComposite, as its element property list says: "tag" (its name, translated), "icon", "leaf",
 * "refreshTableButton", and the menu's "actions" (for each name X, action.X.class is built with
 * the action tag "action.X" and this element).
 */
public class EmasViewElement extends AbstractViewElement implements EmasViewElementInterface {

    private final MOComposite moc;
    private final Properties properties;
    private final EmasViewElementCreator creator;
    private final Action[] actions;
    private String[] tableHeadings = new String[0];

    public EmasViewElement(MOComposite moc, Properties properties, EmasViewElementCreator creator) {
        this.moc = moc;
        this.properties = properties == null ? new Properties() : properties;
        this.creator = creator;
        actions = createActions();
    }

    private Action[] createActions() {
        Vector result = new Vector();
        String list = properties.getProperty("actions", "").trim();
        String[] names = list.isEmpty() ? new String[0] : list.split("\\s*,\\s*");
        for (int i = 0; i < names.length; i++) {
            String actionTag = "action." + names[i];
            try {
                result.add(Class.forName(properties.getProperty(actionTag + ".class"))
                        .getConstructor(String.class, EmasViewElementInterface.class).newInstance(actionTag, this));
            } catch (Throwable t) {
                Log.logError("Action " + actionTag + " could not be created",
                        t instanceof InvocationTargetException ? t.getCause() : t);
            }
        }
        return (Action[]) result.toArray(new Action[0]);
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public String getDN() {
        MOProxy mo = moc.getFirstMO();
        return mo == null ? null : mo.getDN();
    }

    /**
     * The element's tag, or else the class of its first MO.
     */
    public String getType() {
        String tag = getProperty("tag");
        return tag != null || moc.getFirstMO() == null ? tag : moc.getFirstMO().getType();
    }

    public MOComposite getMOC() {
        return moc;
    }

    /**
     * The element's MO of that class, or null.
     */
    public MOProxy getMO(String moType) {
        return moc.getMO(moType);
    }

    public MOProxy getLastMO() {
        return moc.getLastMO();
    }

    public EmasViewElementCreator getCreator() {
        return creator;
    }

    /**
     * The element's translated tag, or else the DN of its first MO.
     */
    public String getName() {
        String tag = getProperty("tag");
        return tag != null ? translate(tag) : String.valueOf(getDN());
    }

    public ImageIcon getIcon() {
        return (ImageIcon) IconHelper.createIcon(getProperty("icon"));
    }

    public Action[] getActions() {
        return actions;
    }

    /**
     * The element's action with that tag (the action's NAME), or null.
     */
    public Action getAction(String tag) {
        for (int i = 0; i < actions.length; i++) {
            if (tag.equals(actions[i].getValue(Action.NAME))) {
                return actions[i];
            }
        }
        return null;
    }

    public Object getAttributeValue(String key) {
        return null;
    }

    public void refresh() {
    }

    public boolean isLeaf() {
        return "yes".equals(getProperty("leaf"));
    }

    public boolean showRefreshTableButton() {
        return !"no".equals(getProperty("refreshTableButton"));
    }

    /**
     * The keys of the columns of the children's table.
     */
    public String[] getTableHeadings() {
        return tableHeadings;
    }

    public void setTableHeadings(String[] headings) {
        tableHeadings = headings;
    }

    protected String translateKey(String key) {
        return translate(key);
    }

    public void attributesChanged(MOProxy mo, NameValue[] changedAttributes) {
        fireViewElementUpdated();
    }

    public void childCreated(MOProxy child) {
    }

    public void childDeleted(MOProxy child) {
    }
}
