package se.elnolia.cello.support.gui;

import javax.swing.SwingUtilities;

import se.elnolia.cello.support.proxy.Node;

/**
 * Stand-in for the element manager host's start: loads the node data (the file the system
 * property node.file names, else the sample node), opens the main window with the Software
 * Management view, and starts each application whose class name is given as an argument.
 */
public class Host {

    /** The Software Management view's property lists, loaded by class name as a plug-in. */
    public static final String SM_MANAGER = "se.elnolia.cello.emas.sm.ManagerPropertiesHolder";

    public static void main(String[] args) throws Exception {
        Node.load(System.getProperty("node.file", Node.DEFAULT_FILE));
        SwingUtilities.invokeAndWait(() -> {
            MainWindowController mainWindow = new MainWindowController();
            try {
                mainWindow.openManager("sm", SM_MANAGER);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot open the view " + SM_MANAGER, e);
            }
            mainWindow.getView().setVisible(true);
        });
        for (String application : args) {
            EmasGuilibMediator.getReference().getMainWindowReference().startApplication(application, null);
        }
    }
}
