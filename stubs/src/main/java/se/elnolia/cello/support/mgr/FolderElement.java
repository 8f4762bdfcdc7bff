package se.elnolia.cello.support.mgr;

import java.util.Properties;

/**
 * Stand-in for the element manager host's folder element: a named group of elements that shows
 * the MOs of its parent (so its DN is its parent's). Its name is its translated tag; without an
 * icon of its own the tree shows a folder.
 */
public class FolderElement extends EmasViewElement {

    public FolderElement(MOComposite moc, Properties properties, EmasViewElementCreator creator) {
        super(moc, properties, creator);
    }
}
