/*
 * Menu or toolbar action that opens the dialog for adding a configuration version. Its label comes
 * from the element's actionTag plus ".tag" property. When fired, it starts
 * ConfigurationVersionPropertiesApplication in the main window, passing the element under
 * VIEWELEMENT together with the ADD_CV_TITLE key.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;

public class ConfigurationVersionAddAction extends AbstractAction {

    /**
     * Serial Version UID.
     *
     */
    private static final long serialVersionUID = -8085035664409594407L;

    // Reference to the active main window
    private MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();

    /**
     * The view element the action was built for; it is handed unchanged to the started
     * application.
     */
    private EmasViewElementInterface element;

    public ConfigurationVersionAddAction(String actionTag, EmasViewElementInterface element) {
        this.element = element;
        // Builds the property key by appending ".tag", so an action tag X reads property X.tag.
        putValue(NAME, element.getProperty(actionTag + ".tag"));
    }

    /**
     * Perform add configuration version operation
     */
    public void actionPerformed(ActionEvent e) {

            String application = "se.elnolia.cello.emas.sm.applications.ConfigurationVersionPropertiesApplication";
            String title = "ADD_CV_TITLE";

            Object[][] args = new Object[][] { {title, title }, {"VIEWELEMENT", element } };

            mainWindow.startApplication(application, args);
    }
}
