package se.elnolia.cello.support.gui;

import javax.swing.SwingUtilities;

import se.elnolia.cello.support.mgr.RestoreConfirm;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentDetailedActivity;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentMainActivity;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Node;

/**
 * Stand-in for the element manager host's start: loads the node data (the file the system
 * property node.file names, else the sample node), opens the main window with the Software
 * Management view, resumes a restore that awaits confirmation, and starts each application whose
 * class name is given as an argument.
 */
public class Host {

    /** The Software Management view's property lists, loaded by class name as a plug-in. */
    static final String SM_MANAGER = "se.elnolia.cello.emas.sm.ManagerPropertiesHolder";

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
        resumeRestore();
        for (String application : args) {
            EmasGuilibMediator.getReference().getMainWindowReference().startApplication(application, null);
        }
    }

    /**
     * A restore left waiting for confirmation (RestoreConfirm's memory file is there and the node
     * awaits confirmation) opens the restore wizard at its confirm slide; the memory file is
     * deleted once the node has been confirmed or cancelled, back to idle.
     */
    public static void resumeRestore() throws CSException {
        MOProxy cv = RestoreConfirm.getConfigurationVersionMo();
        if (!RestoreConfirm.isRestorePending() || cv == null || !CVCurrentDetailedActivity.AWAITING_RESTORE_CONFIRMATION
                .toInteger().equals(cv.getAttribute("currentDetailedActivity"))) {
            return;
        }
        cv.addMOListener(new MOProxy.MOListener() {
            public void attributesChanged(MOProxy mo, NameValue[] values) {
                for (NameValue nv : values) {
                    if (nv.name.equals("currentMainActivity") && CVCurrentMainActivity.IDLE.toInteger().equals(nv.value)) {
                        RestoreConfirm.deleteMemoryfile();
                        mo.removeMOListener(this);
                    }
                }
            }

            public void childCreated(MOProxy child) {
            }

            public void childDeleted(MOProxy child) {
            }
        });
        EmasGuilibMediator.getReference().getMainWindowReference().startApplication(
                "se.elnolia.cello.emas.sm.applications.RestoreWizardApplication",
                new Object[][] {{"LDNLIST", cv.getDN()}, {"ACTION", "confirmRestore"}});
    }
}
