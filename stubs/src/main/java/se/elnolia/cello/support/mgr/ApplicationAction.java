package se.elnolia.cello.support.mgr;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Stand-in for the element manager host's generic menu action: it starts the application its
 * element property "&lt;action tag&gt;.application" names, with the element's DN as LDNLIST.
 */
public class ApplicationAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    protected final String application;
    protected final String actionTag;
    protected final EmasViewElementInterface element;

    public ApplicationAction(String actionTag, EmasViewElementInterface element) {
        this.actionTag = actionTag;
        this.element = element;
        application = element.getProperty(actionTag + ".application");
        if (application == null) {
            Log.logError("No application is configured for " + actionTag);
        }
        putValue(NAME, element.getProperty(actionTag + ".tag"));
    }

    public void actionPerformed(ActionEvent e) {
        EmasGuilibMediator.getReference().getMainWindowReference().startApplication(application, parameters());
    }

    protected Object[][] parameters() {
        return new Object[][] {{"LDNLIST", element.getDN()}, {"VIEWELEMENT", element}, {"ACTION", actionTag}};
    }
}
