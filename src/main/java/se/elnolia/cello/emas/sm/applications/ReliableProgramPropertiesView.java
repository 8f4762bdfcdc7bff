/*
 * Builds the Swing form for a reliable program uniter's properties: one GenGui panel holding slot,
 * label, mode and name fields plus Switch, OK, Cancel, Apply and Help buttons. The view stacks its
 * children top to bottom. init reads the language bundle name, builds the widgets in buildGUI, and
 * then sets help client properties on the view and its Help button. The widgets are protected or
 * public fields, so other classes can fill and read them. canDismiss checks the mandatory values,
 * and setToolTipsOnLabels relies on buildGUI having created every field first.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenu;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenCheckBoxNoLabel;
import se.elnolia.cello.support.gui.gengui.GenComboBox;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenLabelField;
import se.elnolia.cello.support.gui.gengui.GenStringField;
import se.elnolia.cello.support.gui.gengui.GenTranslatableLabelField;
import se.elnolia.cello.support.gui.gengui.GenTranslatableStringComboBox;
import se.elnolia.cello.support.gui.gengui.GuiConstants;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

public class ReliableProgramPropertiesView extends AbstractApplicationView {

    private static final long serialVersionUID = -4357652492124045024L;

    /**
     * Holds every field and button; a new instance is created on each buildGUI call.
     */
    public GenGui myGui = null;
    protected GenComboBox rpuLabel = null;
    protected GenComboBox activeSlot = null;
    protected GenComboBox passiveSlot = null;
    protected GenStringField nameField = null;
    protected GenButton switchButton = null;
    protected GenTranslatableLabelField operationalState = null;
    protected GenTranslatableStringComboBox normalisationCombobox = null;
    protected GenTranslatableStringComboBox replicationCombobox = null;
    protected GenTranslatableStringComboBox switchoverCombobox = null;
    protected GenButton cancelButton = null;
    protected GenButton okButton = null;
    protected GenButton applyButton = null;
    protected GenCheckBoxNoLabel enablePassiveSlot = null;
    protected GenStringField reliableProgramLabelId = null;
    /**
     * Created hidden in buildGUI but still added to the panel and given a tooltip.
     */
    protected GenLabelField ldn;

    private static final Integer SLOT_FIELD_LEN = new Integer(40);

    /**
     * Language bundle name, assigned in init before buildGUI because the GenGui constructor
     * receives it.
     */
    private String MY_BUNDLE;

    /**
     * The "Help" button.
     */
    private GenButton moHelpButton = null;

    /**
     * Returns null instead of an array of menus.
     */
    public JMenu[] getMenus() {
        return null;
    }

    public JComponent[] getToolBarComponents() {
        return null;
    }

    @Override
    public Dimension getPreferredSize() {
        // Fixed at 600 by 390 pixels, whichever fields are visible.
        return new Dimension(600, 390);
    }

    /**
     * Lays out the view and sets the help properties.
     */
    protected void init() {
        // Must run before buildGUI, which passes MY_BUNDLE to the GenGui constructor.
        MY_BUNDLE = getApplication().getLanguageBundleName();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        buildGUI();

        // Help properties are set only after buildGUI because moHelpButton is created there; the
        // view and its Help button share the same help key.
        putClientProperty("HELP_KEY", "class ReliableProgramUniter");
        putClientProperty("TITLE", "YES");
        moHelpButton.putClientProperty("HELP_KEY", "class ReliableProgramUniter");
        moHelpButton.putClientProperty("HELP_ENABLE", "");
        moHelpButton.putClientProperty("TITLE", "YES");
    }

    /*
     * The Attributes (Name etc.) are built out of the Class and added to a
     * Panel.
     */
    protected void buildGUI() {

        // Any exception during construction is logged and not rethrown, so fields not yet reached
        // stay null.
        try {
            myGui = new GenGui(MY_BUNDLE);

            ldn = new GenLabelField("LDN");
            ldn.setUnderneath(true);
            ldn.setVisible(false);

            /* ActiveSlot */
            String[] activeslots = { "DUMMY1", "DUMMY2", "DUMMY3" };
            // Both slot combo boxes start with the same three fixed entries; only the active slot
            // is mandatory.
            activeSlot = new GenComboBox("ACTIVE_SLOT", activeslots);
            activeSlot.setMandatory(true);
            activeSlot.setWidth(200);

            /* PassiveSlot */
            String[] passiveslots = { "DUMMY1", "DUMMY2", "DUMMY3" };
            passiveSlot = new GenComboBox("PASSIVE_SLOT", passiveslots);
            passiveSlot.setWidth(200);

            /* PassiveSlotEnabled */
            enablePassiveSlot = new GenCheckBoxNoLabel("PASSIVE_SLOT_AVAILABLE");

            reliableProgramLabelId = new GenStringField("RELIABLE_PROGRAM_LABEL_ID", GuiConstants.LENGTH_TEXTFIELD);
            reliableProgramLabelId.setToolTip("RPUID_TOOLTIP");

            /* RpuLabel */
            String[] labels = new String[0];
            // Starts with no entries; it is mandatory, and canDismiss needs a non-empty value from
            // it.
            rpuLabel = new GenComboBox("RP_LABEL", labels);
            rpuLabel.setWidth(200);
            rpuLabel.setMandatory(true);

            /* Operational State */
            operationalState = new GenTranslatableLabelField("OPERATIONAL_MODE", "operational");

            /* Normalisation mode */
            String[] normalisationstates = { "" };
            // Each of the three mode combo boxes starts with a single empty-string entry.
            normalisationCombobox = new GenTranslatableStringComboBox("NORMALIZATION_MODE", normalisationstates);
            normalisationCombobox.setWidth(200);

            /* Replication mode */
            String[] repl_items = { "" };
            replicationCombobox = new GenTranslatableStringComboBox("REPLICATION_MODE", repl_items);
            replicationCombobox.setWidth(200);

            /* Switch Over Mode */
            String[] swit_items = { "" };
            switchoverCombobox = new GenTranslatableStringComboBox("SWITCH_OVER_MODE", swit_items);
            switchoverCombobox.setWidth(200);

            nameField = new GenStringField("UP_USER_LABEL", GuiConstants.LENGTH_TEXTFIELD);

            // Fields go to myGui in this order, with the operational state between normalisation
            // and replication; the hidden LDN label is added too.
            myGui.add(ldn);
            myGui.add(nameField);
            myGui.add(rpuLabel);
            myGui.add(reliableProgramLabelId);
            myGui.add(activeSlot);
            myGui.add(passiveSlot);
            myGui.add(normalisationCombobox);
            myGui.add(operationalState);
            myGui.add(replicationCombobox);
            myGui.add(switchoverCombobox);
            myGui.add(enablePassiveSlot);

            // Created hidden, like the Apply button below.
            switchButton = myGui.addButton("SWITCH_BUTTON", 1);
            switchButton.setVisible(false);

            okButton = myGui.addButton("OK_BTN");
            cancelButton = myGui.addButton("CANCEL_BTN");
            applyButton = myGui.addButton("APPLY_BTN");
            applyButton.setVisible(false);
            moHelpButton = myGui.addButton("MO_HELP_BTN");

            // Cancel is registered as the escape button and OK as the default button.
            myGui.setEscButton(cancelButton);
            myGui.setDefaultButton(okButton);

            // The panel is added to the view before start is called on it.
            add(myGui);
            myGui.start();

        } catch (Exception e) {
            Log.logError("Error finding tab", e);
        }
    }

    /**
     * Returns true only when the active slot value is non-empty and not the literal text "No slot
     * is available", and the RP label value is non-empty. For example, an active slot of "" gives
     * false whatever the label holds.
     */
    public boolean canDismiss() {
        boolean check = false;
        try {
            if (activeSlot.getValue().length() > 0 && !activeSlot.getValue().equals("No slot is available")
                    && rpuLabel.getValue().length() > 0) {
                check = true;
            }
        } catch (Exception e) {
            // Any exception, such as a field left null by a failed buildGUI, yields false.
            check = false;
        }
        return check;
    }

    /**
     * Permits or prohibits the operator to change the rpuLabel
     * 
     * @param flag
     *            true to make the rpuLabel editable
     */
    public void enableRPULabel(boolean flag) {
        rpuLabel.setEditable(flag);
    }

    /**
     * Permits or prohibits the operator to change the replicationMode
     * 
     * @param flag
     *            true to make the replication mode editable
     */
    public void enableReplicationMode(boolean flag) {
        replicationCombobox.setEditable(flag);
    }

    /**
     * Must run after buildGUI because it dereferences every field. The LDN label gets plain text;
     * the others get ReliableProgramUniter attribute names.
     */
    protected void setToolTipsOnLabels() {
        ldn.getLabel().setToolTipText("Local Distinguished Name");
        nameField.getLabel().setToolTipText("ReliableProgramUniter.userLabel");
        reliableProgramLabelId.getLabel().setToolTipText("ReliableProgramUniter.ReliableProgramUniterId");
        rpuLabel.getLabel().setToolTipText("ReliableProgramUniter.reliableProgramLabel");
        activeSlot.getLabel().setToolTipText("ReliableProgramUniter.admActiveSlot");
        passiveSlot.getLabel().setToolTipText("ReliableProgramUniter.admPassiveSlot");
        normalisationCombobox.getLabel().setToolTipText("ReliableProgramUniter.normalisation");
        operationalState.getLabel().setToolTipText("ReliableProgramUniter.operationalMode");
        replicationCombobox.getLabel().setToolTipText("ReliableProgramUniter.replication");
        switchoverCombobox.getLabel().setToolTipText("ReliableProgramUniter.switchOver");
    }
}
