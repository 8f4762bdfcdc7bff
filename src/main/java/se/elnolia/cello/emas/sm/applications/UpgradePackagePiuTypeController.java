/*
 * Drives the dialog for installing a PIU type from an upgrade package. init loads every PiuType
 * child of the fixed SwManagement MO once, together with its lmFilesInstallState, and fills the
 * view's table. The search button then re-filters that cached table by LDN substring without
 * querying the node again. The two install buttons pass the selected row's LDN to a piuTypeInstall
 * or piuTypeForcedInstall action on the upgrade package MO and close the dialog. Cancel asks the
 * parent UpgradePackageController to show its attributes before closing.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogController;
import se.elnolia.cello.support.mgr.cellomom.LmFilesInstallState;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

public class UpgradePackagePiuTypeController extends AbstractDialogController implements ActionListener {

    private UpgradePackagePiuTypeView viewer = null;

    private Hashtable piuTypes = null;

    private MOProxy upgradePackageMo;

    private String[] moAttrs = new String[] { "lmFilesInstallState" };

    private MOProxy swMo;

    @SuppressWarnings("unchecked")
    @Override
    protected void init() {
        setTitle();
        viewer = (UpgradePackagePiuTypeView) getView();

        viewer.btnPiuTypeFrcInstall.setEnabled(false);
        viewer.btnPiuTypeInstall.setEnabled(false);
        swMo = new MOProxy("ManagedElement=1,SwManagement=1");
        // The header is the fixed PIUTYPE_AVAIL column for the LDN followed by one column per
        // attribute, two columns in total. It must reach the view before performQuery, because
        // setTableData reuses the view's stored headers as column identifiers.
        String[] header = new String[moAttrs.length + 1];
        if (header.length > 0) {
            header[0] = "PIUTYPE_AVAIL";
        }
        for (int i = 0; i < moAttrs.length; i++) {
            header[i + 1] = moAttrs[i];
        }
        viewer.setColumnName(header);
        // Fetched once; later searches only filter this cached result. It is empty if the search
        // failed.
        piuTypes = searchForMos(swMo, "PiuType", moAttrs);

        // visualize all the piutypes at startup
        performQuery();

        upgradePackageMo = new MOProxy(getUpLdn());
        viewer.upLdn.setValue((String) getParameter("LDNLIST"));
        // The listener is registered last, so no install command can arrive before
        // upgradePackageMo is set.
        viewer.addActionListener(this);
    }

    @Override
    public boolean canStop() {
        return true;
    }

    @Override
    protected void setTitle() {
        String titleKey = "PIUTYPE_INSTALL_TITLE";
        getApplication().setTitle(titleKey, null);
    }

    private String getUpLdn() {
        return (String) getParameter("LDNLIST");
    }

    @Override
    protected void beforeVisible() {
        viewer.setToolTipsOnLabels();
    }

    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        Log.trace("actionPerformed: actionCommand = " + command);
        // The dialog is closed after either install command, even when nothing was selected and
        // installPiuType returned without acting.
        if (command == UpgradePackagePiuTypeView.CMD_FRC_INSTALL_PIUTYPE) {
            installPiuType("piuTypeForcedInstall");
            stopDialog();
        } else if (command == UpgradePackagePiuTypeView.CMD_INSTALL_PIUTYPE) {
            installPiuType("piuTypeInstall");
            stopDialog();
        } else if (command == UpgradePackagePiuTypeView.ACT_SEARCH) {
            performQuery();
        } else if (command == UpgradePackagePiuTypeView.ACT_CANCEL) {
            ((UpgradePackageController) getParentController()).showMoAttributes();
            stopDialog();
        }
    }

    /**
     * Rebuilds the table rows from the cached search result. The match is a case-sensitive
     * substring test on the LDN key, and entries whose value is not a HashMap are dropped.
     */
    protected void performQuery() {
        String filterString = viewer.inputField.getText();
        Enumeration e = piuTypes.keys();
        ArrayList lista = new ArrayList();
        while (e.hasMoreElements()) {
            String k = (String) e.nextElement();
            if (k.indexOf(filterString) != -1) {
                Object obj = piuTypes.get(k);
                if (obj instanceof HashMap) {
                    HashMap hm = (HashMap) obj;
                    lista.add(new PiuTypeAttributes(k, hm));
                }
            }
        }
        // Column 0 holds the LDN key, which getSelectedLDN later reads back as the install target.
        // Row order follows the Hashtable enumeration, which is unspecified.
        Object[][] tblData = new Object[lista.size()][moAttrs.length + 1];
        Iterator iter = lista.iterator();
        int row = 0;
        while (iter.hasNext()) {
            PiuTypeAttributes piu = (PiuTypeAttributes) iter.next();
            tblData[row][0] = piu.getLdn();
            for (int j = 0; j < moAttrs.length; j++) {
                if ("lmFilesInstallState".equalsIgnoreCase(moAttrs[j])) {
                    // The enum text is cut after its first dot and lower-cased, so a value
                    // printing as Prefix.NAME shows as name. With no dot, indexOf gives -1, so the
                    // whole text is kept and lower-cased.
                    String value = LmFilesInstallState.get(piu.getAttrValue(moAttrs[j])).toString();
                    tblData[row][j + 1] = value.substring(value.indexOf('.') + 1).toLowerCase();
                } else
                    tblData[row][j + 1] = piu.getAttrValue(moAttrs[j]);
            }
            row++;
        }

        viewer.setTableData(tblData);

    }

    /**
     * Pairs one search key with its attribute map so performQuery can build table rows after
     * filtering.
     */
    private class PiuTypeAttributes {

        private String ldn;

        private HashMap attrs;

        public PiuTypeAttributes(String k, HashMap hm) {
            ldn = k;
            attrs = hm;
        }

        public String getLdn() {
            return ldn;
        }

        public String getValue(String attrType) {
            return (String) attrs.get(attrType);
        }

        public Object getAttrValue(String header) {
            return attrs.get(header);
        }

    }

    /**
     * Returns an empty table on error after reporting it; the depth argument is 1.
     */
    private Hashtable searchForMos(MOProxy parent, String moType, String[] moAttrs) {
        Hashtable result = new Hashtable();
        try {
            result = parent.getChildrenWithAttributes(moType, moAttrs, 1);
        } catch (CSException e) {
            reportException(e, "UP_PIU_INSTALL_SEARCH_PIUS_ERROR_MSG", null);
        }
        return result;
    }

    /**
     * Does nothing when no row is selected. Otherwise the chosen LDN is wrapped as an MOProxy in
     * the aPiuTypeMo argument, and the plain LDN is kept only for the error message text.
     */
    private void installPiuType(String action) {
        String instPiuTypeLDN = viewer.getSelectedLDN();
        if (instPiuTypeLDN == null || "".equals(instPiuTypeLDN))
            return;
        Object[] args = new Object[] { instPiuTypeLDN };
        NameValue[] installPiuTypeMo = new NameValue[] { new NameValue("aPiuTypeMo", new MOProxy(instPiuTypeLDN)) };
        try {
            upgradePackageMo.action(action, installPiuTypeMo);
        } catch (CSException e) {
            reportException(e, "UP_PIU_INSTALL_ERROR_MSG", args);
        }
    }
}
