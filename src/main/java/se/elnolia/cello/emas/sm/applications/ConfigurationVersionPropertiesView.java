/*
 * Builds the Swing form that shows a ConfigurationVersion's properties. init takes the language
 * bundle name from the owning application, stacks the panel vertically and calls buildGUI, which
 * creates every labelled field and button inside one GenGui, adds it to the view and starts it.
 * Fields are protected or public so code in the same package can fill them and attach listeners,
 * while getCvField and getComment expose the name field and the comment text. init sets the MO
 * help properties only after buildGUI, because those lines use buttons that buildGUI creates.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenComboBox;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenLabelField;
import se.elnolia.cello.support.gui.gengui.GenLeftRightPanel;
import se.elnolia.cello.support.gui.gengui.GenStringField;
import se.elnolia.cello.support.gui.gengui.GenTranslatableLabelField;
import se.elnolia.cello.support.gui.gengui.GuiConstants;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

public class ConfigurationVersionPropertiesView extends AbstractApplicationView {

    private static final long serialVersionUID = -3607052338535417893L;
    /**
     * Holds every field and button of the form; it stays null until buildGUI runs.
     */
    public GenGui myGui = null;
    /**
     * Created with an empty item array, so its entries have to be supplied after construction.
     */
    protected GenComboBox rblPositionSelector = null;
    protected GenStringField cvNameField = null;
    protected GenTranslatableLabelField cvType = null;
    protected GenLabelField upControlFilePath = null;
    protected GenLabelField createDate = null;
    protected GenLabelField creator = null;
    protected GenStringField comment = null;
    protected GenButton createButton = null;
    protected GenButton deleteButton = null;
    protected GenButton startButton = null;
    protected GenButton loadButton = null;
    protected GenButton cancelButton = null;
    protected GenButton helpButton = null;
    protected GenButton okButton = null;
    protected GenButton applyButton = null;
    protected GenButton putToFtpButton = null;
    protected GenButton restoreButton = null;
    protected GenLeftRightPanel panel = null;
    protected GenLabelField startableCV = null;
    protected GenLabelField currentLoadedCV = null;
    protected GenLabelField lastCreatedCV = null;
    protected GenLabelField executingCV = null;
    protected GenLabelField ldn;
    private GenButton moHelpButton = null;
    /**
     * Passed as the size argument when the name field is created; CV_COMMENT_LEN does the same for
     * the comment field.
     */
    private static final int CV_NAME_LEN = 40;
    private static final int CV_COMMENT_LEN = 40;
    /**
     * Assigned in init before buildGUI, because the GenGui is constructed from this bundle name.
     */
    private String MY_BUNDLE;

    /**
     * Returns null rather than an empty array, so callers get no menu array from this view;
     * getToolBarComponents does the same.
     */
    public JMenu[] getMenus() {
        return null;
    }

    public JComponent[] getToolBarComponents() {
        return null;
    }

    @Override
    public Dimension getPreferredSize() {
        // Fixed at 800 by 400 whatever the form contains.
        return new Dimension(800, 400);

    }

    public GenStringField getCvField() {
        return cvNameField;
    }

    /**
     * Requires buildGUI to have assigned comment; before that, or after a failed build, this
     * throws NullPointerException.
     */
    public String getComment() {
        return comment.getValue();
    }

    protected void init() {
        Log.trace("init()");
        // name of the language bundle
        MY_BUNDLE = getApplication().getLanguageBundleName();

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        buildGUI();

        // Depends on buildGUI having created moHelpButton. The help key points at the
        // ConfigurationVersion class rather than at this dialog.
        moHelpButton.putClientProperty("HELP_KEY", "class ConfigurationVersion");
        moHelpButton.putClientProperty("HELP_ENABLE", "");
        moHelpButton.putClientProperty("TITLE", "YES");

        // Puts the initial keyboard focus on the mandatory name field.
        cvNameField.requestFocus();
    }

    private void buildGUI() {
        Log.trace("buildGUI()");
        // Any exception during construction is only logged, so every field assigned after the
        // failing step stays null.
        try {
            myGui = new GenGui(MY_BUNDLE);
            Log.trace("buildGUI(): GenGui instantiation succeeded : OK");

            ldn = new GenLabelField("LDN");
            cvNameField = new GenStringField("CV_FIELD", new Integer(CV_NAME_LEN));
            // Marks the name as the one field the user must fill in.
            cvNameField.setMandatory(true);
            comment = new GenStringField("COMMENT", new Integer(CV_COMMENT_LEN));
            String[] combo_items = new String[0];
            rblPositionSelector = new GenComboBox("ROLLBACK_LIST_COMBO", combo_items);
            rblPositionSelector.setWidth(200);
            // Starts with an empty value until one is set later.
            cvType = new GenTranslatableLabelField("CV_TYPE", "");
            upControlFilePath = new GenLabelField("FILE_PATH");
            creator = new GenLabelField("CREATOR");
            createDate = new GenLabelField("CREATE_DATE");
            startableCV = new GenLabelField("STARTABLECONFIGURATIONVERSION_NAME");
            currentLoadedCV = new GenLabelField("CURRENTLOADEDCONFIGURATIONVERSION_NAME");
            lastCreatedCV = new GenLabelField("LASTCREATEDCV_NAME");
            executingCV = new GenLabelField("EXECUTINGCV_NAME");

            myGui.add(ldn);
            myGui.add(cvNameField);
            myGui.add(rblPositionSelector);
            myGui.add(cvType);
            myGui.add(upControlFilePath);
            myGui.add(creator);
            myGui.add(createDate);
            myGui.add(startableCV);
            myGui.add(currentLoadedCV);
            myGui.add(startableCV);
            myGui.add(lastCreatedCV);
            myGui.add(executingCV);
            myGui.add(comment);

            // Width wide enough for the FTP button text
            int buttonWidth = new JButton("A Width LARGE Enough").getPreferredSize().width;

            // Main buttons
            createButton = myGui.addButton("CREATE", 1);
            deleteButton = myGui.addButton("DELETE", 1);
            startButton = myGui.addButton("START", 1);
            loadButton = myGui.addButton("LOAD", 1);

            // The load button takes its tooltip from the tooltip bundle, not from the language
            // bundle used for the labels.
            loadButton.setToolTip(getApplication().getToolTipBundleName(), "CV_PROPERTIES_RELOAD_WITH_THIS_CV");

            putToFtpButton = myGui.addButton("PUT_TO_FTP_SERVER_MNU", 1);
            // The width is the preferred width of a throwaway JButton holding the sample text, so
            // the FTP button is wide enough for its label. The height is
            // GuiConstants.HEIGHT_BUTTON.
            putToFtpButton.setPreferredSize(new Dimension(buttonWidth, GuiConstants.HEIGHT_BUTTON));
            restoreButton = myGui.addButton("RESTORE_BUTTON", 1);

            // Bottom buttons
            okButton = myGui.addButton("OK_BTN");
            cancelButton = myGui.addButton("CANCEL_BTN");
            applyButton = myGui.addButton("APPLY_BTN");
            moHelpButton = myGui.addButton("MO_HELP_BTN");
            helpButton = myGui.addButton("HELP_BTN");

            // Apply starts disabled, so it is up to other code to enable it.
            applyButton.setEnabled(false);

            // Set default/Esc-button
            myGui.setEscButton(cancelButton);
            myGui.setDefaultButton(okButton);

            // Has to follow the creation of helpButton, because setHelpTag writes properties onto
            // that button.
            setHelpTag("SOFTWAREMANAGER_CONFIGURATIONVERSIONPROPERTIES_BUTTON_HELP");

            add(myGui);
            myGui.start();
        } catch (Exception e) {
            // The view is left partly built; the caller gets no exception.
            Log.logError("Instantiation not succeeded : NOK");
        }
    }

    /**
     * Update helptag on the view and the help button.
     */
    public final void setHelpTag(final String helpTag) {
        /* update helptag on the view */
        putClientProperty("HELP_KEY", helpTag);
        // The same key goes on the view and on the help button, so both open the same help entry.
        helpButton.putClientProperty("HELP_KEY", helpTag);
        helpButton.putClientProperty("HELP_ENABLE", "");
    }

    /**
     * Tooltips are fixed strings naming MO attributes, not texts from a bundle. They need buildGUI
     * to have created every field first.
     */
    protected void setToolTipsOnLabels() {
        ldn.getLabel().setToolTipText("Local Distinguished Name");
        cvNameField.getLabel().setToolTipText("ConfigurationVersion.storedConfigurationVersions.name");
        rblPositionSelector.getLabel().setToolTipText("ConfigurationVersion.rollbackList");
        cvType.getLabel().setToolTipText("ConfigurationVersion.storedConfigurationVersions.type");
        upControlFilePath.getLabel().setToolTipText(
                "ConfigurationVersion.storedConfigurationVersions.upgradePackageId");
        creator.getLabel().setToolTipText("ConfigurationVersion.storedConfigurationVersions.operatorName");
        createDate.getLabel().setToolTipText("ConfigurationVersion.storedConfigurationVersions.date");
        comment.getLabel().setToolTipText("ConfigurationVersion.storedConfigurationVersions.operatorComment");
    }
}
