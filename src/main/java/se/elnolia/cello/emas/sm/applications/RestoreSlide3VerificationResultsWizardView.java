/*
 * Lays out the verification-results slide: a coloured main-result banner above a four-tab pane
 * holding the action result as HTML, the additional data as plain text, the missing packages and
 * the corrupted packages. showVerificationResults fills all four tabs from ResultPrintoutHelper,
 * and the two package tabs are rebuilt from scratch on each call. For each corrupted package the
 * view keeps a text area, a link pane and a package identifier at the same array index, and puts
 * that index into the link's href, so that the controller can resolve a click back to the
 * identifier. Listeners can reach the links only after showVerificationResults has created them,
 * and the visibility flag must be set before that call.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkListener;

import se.elnolia.cello.support.gui.gengui.GenGroupBox;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenLabel;
import se.elnolia.cello.support.gui.gengui.GenTabbedPane;
import se.elnolia.cello.support.gui.gengui.TabNotDefinedException;
import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * The view GUI definition.
 */
public class RestoreSlide3VerificationResultsWizardView extends RestoreWizardView {

    private static final long serialVersionUID = 1L;

    /**
     * Holds resultJTextArea once setMainResultText has run; it is coloured together with that
     * area.
     */
    protected JPanel mainResultJPanel = new JPanel();
    protected JTextArea resultJTextArea = new JTextArea();
    /**
     * HTML content, so the action-result printout can carry the pathToDetailedInfoHyperlink link
     * that the controller listens for.
     */
    protected JEditorPane actionResultTabJEditorPane = new JEditorPane();
    protected JTextPane additionalActionResultDataTabJTextPane = new JTextPane();
    protected GenGroupBox corruptedUPsGenGroupBox = new GenGroupBox("EMPTY");
    protected GenGroupBox missingUPsGenGroupBox = new GenGroupBox("EMPTY");

    /**
     * Stays null until the corrupted tab is built from non-null data; the add and remove listener
     * methods test for null and then do nothing.
     */
    private JEditorPane[] myHyperlinkCorruptedUP = null;
    private Integer numberOfCorruptedUPs = null;
    private Integer numberOfMissingUPs = null;
    /**
     * Kept in step with myHyperlinkCorruptedUP: the link at index i resolves to the identifier at
     * index i.
     */
    private String[] upgradePackageIdentifiers = null;
    private JTextArea[] myCorruptedUPsJTextArea = null;
    private JTextArea[] myMissingUPsJTextArea = null;
    /**
     * The base panel's background, captured at the end of buildGUI and given to every generated
     * text area and link pane so that they blend into the tabs.
     */
    private Color color;

    /**
     * Defaults to true here; the controller overwrites it before asking for the results.
     */
    private boolean hyperlinkForCorruptedUpgradePackage_showVisible = true;


    /**
     * Calls super.init first, then buildGUI, so that the tabs exist before the controller's
     * beforeVisible fills them.
     */
    protected void init() {
        super.init();
        this.buildGUI();
    }

    protected void buildGUI() {

        this.resultJTextArea.setEditable(false);
        this.resultJTextArea.setColumns(120);
        this.resultJTextArea.setRows(1);

        this.add(new GenLabel(" "));
        this.add(this.mainResultJPanel);
        this.basePanel = new GenGui(this.getApplication().getLanguageBundleName());
        this.add(this.basePanel);
        this.basePanel.add(new GenLabel(" "));

        // Each key serves both as the tab's name and as the key that addComponent uses to place a
        // component in that tab.
        String[] tabs = {
            "ACTION_RESULT_VERIFY_RESTORE_LIST",
            "ADDITIONAL_INFORMATION_VERIFY_RESTORE_LIST",
            "MISSING_UPs_VERIFY_RESTORE_LIST",
            "CORRUPTED_UPs_VERIFY_RESTORE_LIST"};
        GenTabbedPane tabbedPane = this.basePanel.addGenTabbedPane(tabs);

        this.actionResultTabJEditorPane.setEditable(false);
        this.additionalActionResultDataTabJTextPane.setEditable(false);

        actionResultTabJEditorPane.setContentType("text/html");
        additionalActionResultDataTabJTextPane.setContentType("text/plain");

        this.actionResultTabJEditorPane.setBackground(this.basePanel.getBackground());
        this.additionalActionResultDataTabJTextPane.setBackground(this.basePanel.getBackground());

        // A single try covers all four adds, so a TabNotDefinedException on one tab skips the
        // remaining tabs and is only logged.
        try {
            tabbedPane.addComponent(tabs[0], this.actionResultTabJEditorPane);
            tabbedPane.addComponent(tabs[1], this.additionalActionResultDataTabJTextPane);
            tabbedPane.addComponent(tabs[2], this.missingUPsGenGroupBox);
            tabbedPane.addComponent(tabs[3], this.corruptedUPsGenGroupBox);
        } catch (TabNotDefinedException ex) {
            Log.logError("Error creating the tabbs", ex);
        }

        color = this.basePanel.getBackground();
        this.basePanel.add(tabbedPane);
    }

    /**
     * Sets the main result text
     * @param result The main result text.
     */
    protected void setMainResultText(String result) {
        this.resultJTextArea.setText(result);
        // Swing moves a component that is added again instead of adding a second copy, so repeated
        // calls keep one text area in the panel.
        this.mainResultJPanel.add(this.resultJTextArea);
    }

    /**
     * Colours both the text area and its panel, so the whole banner shows one colour.
     */
    protected void setMainResultBackgroundColor(Color color) {
        this.resultJTextArea.setBackground(color);
        this.mainResultJPanel.setBackground(color);
    }

    /**
     * Shows the action result
     */
    protected void showVerificationResults() {

        ResourceBundle myBundle = getBundle();

        actionResultTabJEditorPane.setText(ResultPrintoutHelper.processActionResult(myBundle, true));
        additionalActionResultDataTabJTextPane.setText("\n" + ResultPrintoutHelper.processAdditionalActionResultData(myBundle));

        setTextInMissingUPsTab();
        setTextInCorruptedUPsTab();
    }

    /**
     * Shows a header with the count, then one wrapped, read-only area for each missing-package
     * string; a null result gives a single message instead.
     */
    private void setTextInMissingUPsTab() {

        // Setup
        String missingUPs[] = ResultPrintoutHelper.processMissingUPs();

        JTextArea myJTextArea = new JTextArea();
        myJTextArea.setEditable(false);
        myJTextArea.setBackground(color);

        // Clears the previous contents, so repeated calls replace the tab instead of appending to
        // it.
        this.missingUPsGenGroupBox.removeAll();

        if (missingUPs != null) {
            // An empty array gives the header "missingUpgradePackages [0]:" and no entries.
            this.numberOfMissingUPs = missingUPs.length;

            this.myMissingUPsJTextArea = new JTextArea[this.numberOfMissingUPs.intValue()];

            myJTextArea.setText("missingUpgradePackages [" + this.numberOfMissingUPs.intValue() + "]:\n\n");
            this.missingUPsGenGroupBox.add(myJTextArea);

            //same for each UP
            for (int i = 0; i < this.numberOfMissingUPs.intValue(); i++) {
                this.myMissingUPsJTextArea[i] = new JTextArea();
                this.myMissingUPsJTextArea[i].setLineWrap(true);
                this.myMissingUPsJTextArea[i].setWrapStyleWord(true);
                this.myMissingUPsJTextArea[i].setEditable(false);
                this.myMissingUPsJTextArea[i].setBackground(color);

                myMissingUPsJTextArea[i].setText(missingUPs[i]);
                this.missingUPsGenGroupBox.add(this.myMissingUPsJTextArea[i]);
            } // end for loop of UP:s
        } else {// no missing UPs! show a message about it.
            myJTextArea.setText("\nmissingUpgradePackages is null\n");
            this.missingUPsGenGroupBox.add(myJTextArea);
        }
    }

    /**
     * Builds, for each corrupted package, a data area followed by a link pane, and records the
     * identifier at the same index for the controller's lookup.
     */
    private void setTextInCorruptedUPsTab() {
        CorruptedUPsTable[] corruptedUPs = ResultPrintoutHelper.processCorruptedUPs();
        JTextArea myJTextArea = new JTextArea();
        myJTextArea.setEditable(false);
        myJTextArea.setBackground(color);

        this.corruptedUPsGenGroupBox.removeAll();

        if (corruptedUPs != null) {
            this.numberOfCorruptedUPs = corruptedUPs.length;

            this.myCorruptedUPsJTextArea = new JTextArea[this.numberOfCorruptedUPs.intValue()];
            this.myHyperlinkCorruptedUP = new JEditorPane[this.numberOfCorruptedUPs.intValue()];
            this.upgradePackageIdentifiers = new String[this.numberOfCorruptedUPs.intValue()];

            // The link text is read once from the language bundle and shared by every link.
            String hyperlinkTextForCorruptedUPs = this.getApplication().getLanguageBundle().getString("GO_TO_UPGRADE_PACKAGE_PROPERTIES_WINDOW");

            myJTextArea.setText("corruptedUpgradePackages [" + this.numberOfCorruptedUPs.intValue() + "]:\n\n");
            this.corruptedUPsGenGroupBox.add(myJTextArea);

            for (int i = 0; i < this.numberOfCorruptedUPs.intValue(); i++) {
                this.myCorruptedUPsJTextArea[i] = new JTextArea();
                this.myCorruptedUPsJTextArea[i].setLineWrap(true);
                this.myCorruptedUPsJTextArea[i].setWrapStyleWord(true);
                this.myCorruptedUPsJTextArea[i].setEditable(false);
                this.myCorruptedUPsJTextArea[i].setBackground(color);

                myCorruptedUPsJTextArea[i].setText(corruptedUPs[i].corruptedUP_data);
                this.corruptedUPsGenGroupBox.add(this.myCorruptedUPsJTextArea[i]);

                myHyperlinkCorruptedUP[i] = new JEditorPane();
                myHyperlinkCorruptedUP[i].setContentType("text/html");
                myHyperlinkCorruptedUP[i].setEditable(false);
                myHyperlinkCorruptedUP[i].setBackground(color);
                upgradePackageIdentifiers[i] = corruptedUPs[i].upIdentifier; // to track which UP is corrupted

                if (hyperlinkForCorruptedUpgradePackage_showVisible) {  // if should be visible, add the description "..._i" to the link
                    // The index i here is what the controller parses back from the link, through
                    // getLinkNumber, to find upgradePackageIdentifiers[i].
                    String hyperlinkDescription = ("openUPpropertiesWindow_" + i);
                    myHyperlinkCorruptedUP[i].setText("<a href=" + hyperlinkDescription + ">" + hyperlinkTextForCorruptedUPs + "</a><br>");
                } else {  // not visible
                    // When links are hidden, a bare line break keeps the spacing, and there is no
                    // href to click.
                    myHyperlinkCorruptedUP[i].setText("<br>");
                }
                this.corruptedUPsGenGroupBox.add(myHyperlinkCorruptedUP[i]);
            }
        } else {
            myJTextArea.setText("\ncorruptedUpgradePackages is null\n");
            this.corruptedUPsGenGroupBox.add(myJTextArea);
        }
    }

    /**
     * -1 marks a link number that could not be parsed and returns null; any other value indexes
     * straight into the identifiers from the last corrupted-tab build.
     */
    protected String getUP_productNumberAndProductRevision(int linkNumber) {

        if (linkNumber == -1) {
            return null;
        }

        return upgradePackageIdentifiers[linkNumber];
    }

    protected void addHyperlinkListenerForPathToDetailedInfo(HyperlinkListener myHyperlinkListener) {
        if (this.actionResultTabJEditorPane != null) {
            this.actionResultTabJEditorPane.addHyperlinkListener(myHyperlinkListener);
        }
    }

    /**
     * Loops over numberOfCorruptedUPs panes; when no pane array was built, nothing is attached.
     */
    protected void addHyperlinkListenerForCorruptedUpgradePackagesTab(HyperlinkListener myHyperlinkListener) {
        if (this.myHyperlinkCorruptedUP != null) {
            for (int i = 0; i < this.numberOfCorruptedUPs.intValue(); i++) {
                this.myHyperlinkCorruptedUP[i].addHyperlinkListener(myHyperlinkListener);
            }
        }
    }

    protected void removeHyperlinkListenerForPathToDetailedInfo(HyperlinkListener myHyperlinkListener) {
        if (this.actionResultTabJEditorPane != null) {
            this.actionResultTabJEditorPane.removeHyperlinkListener(myHyperlinkListener);
        }
    }

    /**
     * Mirrors the add method, so a listener attached to every pane is taken off every pane.
     */
    protected void removeHyperlinkListenerForCorruptedUpgradePackagesTab(HyperlinkListener myHyperlinkListener) {
        if (this.myHyperlinkCorruptedUP != null) {
            for (int i = 0; i < this.numberOfCorruptedUPs.intValue(); i++) {
                this.myHyperlinkCorruptedUP[i].removeHyperlinkListener(myHyperlinkListener);
            }
        }
    }

    /**
     * Takes effect at the next showVerificationResults; links that are already built stay as they
     * are.
     */
    protected void hyperlinkForCorruptedUpgradePackagesSetVisible(boolean visible) {
        hyperlinkForCorruptedUpgradePackage_showVisible = visible;
    }
}
