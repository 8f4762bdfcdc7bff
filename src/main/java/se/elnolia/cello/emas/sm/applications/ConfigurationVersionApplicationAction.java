/*
 * Generic action for configuration-version operations that need no further input. The constructor
 * takes the application class name from the element's actionTag plus ".application" property and
 * the label from actionTag plus ".tag". When fired, it packs the element's DN, index, name and the
 * element itself into the argument table and starts that application. For the
 * action.putToFtpServer tag, it first scans the main window's open applications. If a
 * PutToFtpServerApplication is already running, it shows an information message instead of
 * starting another.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import se.elnolia.cello.emas.sm.elements.ConfigurationVersionElement;
import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;

/**
 * <p>The {@code ConfigurationVersionApplicationAction} class implements cv 'no args' custom actions
 * for the toolbar button, main menu option and popup menu.
 *
 */
public class ConfigurationVersionApplicationAction extends AbstractAction {

    /**
     * Serial Version UID.
     *
     */
    private static final long serialVersionUID = 8071471192265908299L;

    private ConfigurationVersionElement element;
    private String application;
    /**
     * Keeps the raw action tag so the putToFtpServer case can be recognised at run time.
     */
    private String action;

    public ConfigurationVersionApplicationAction(String actionTag, EmasViewElementInterface element) {
        this.element = (ConfigurationVersionElement)element;
        this.application = element.getProperty(actionTag + ".application");
        this.action = actionTag;
        putValue(NAME, element.getProperty(actionTag + ".tag"));
    }

    public void actionPerformed(ActionEvent e) {

        element.getDN();

        Object[][] args = new Object[][] {
                { "LDNLIST", element.getDN() },
                { "CV_INDEX", element.getElementIndex().toString() },
                { "CV_NAME", element.getName() },
                { "VIEWELEMENT", element } };

        MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();
        if (putToFtpServerAlreadyOpen(mainWindow)) {
            mainWindow.showMessageDialog("PUT_TO_FTP_ALREADY_OPEN_MSG",
                    null, "INFORMATION_MESSAGE_BOX_TITLE",
                    null, JOptionPane.INFORMATION_MESSAGE, null);
        } else {
            mainWindow.startApplication(application, args);
        }
    }

    /**
     * Returns true only when this action's tag is action.putToFtpServer and some open
     * application's class name matches PutToFtpServerApplication; for any other tag the result is
     * false.
     */
    protected boolean putToFtpServerAlreadyOpen(MainWindowController mainWindowController) {
        boolean open = false;
        Vector allApplications = mainWindowController.getApplications();
        for (int i = 0; i < allApplications.size(); i++) {
            // Compares exact class names as strings, so an instance of a subclass of
            // PutToFtpServerApplication would not count as open.
            if (action.equals("action.putToFtpServer") && "se.elnolia.cello.emas.sm.applications.PutToFtpServerApplication".equals(allApplications.elementAt(i).getClass().getName())) {
                open = true;
                break;
            }
        }
        return open;
    }

}
