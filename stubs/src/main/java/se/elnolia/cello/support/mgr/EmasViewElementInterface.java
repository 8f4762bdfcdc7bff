package se.elnolia.cello.support.mgr;

import se.elnolia.cello.support.proxy.MOProxy;

/**
 * Stand-in for the element manager host's view of a manager element as its actions and creators
 * see it; the element is also told of its MOs' changes.
 */
public interface EmasViewElementInterface extends MOProxy.MOListener {

    /**
     * The element's property with that key (from its element property list), or null.
     */
    String getProperty(String key);

    /**
     * The DN of the element's first MO.
     */
    String getDN();

    String getType();

    MOComposite getMOC();
}
