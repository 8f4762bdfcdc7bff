package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenu;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenStringField;
import se.elnolia.cello.support.gui.gengui.GuiConstants;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/**
 * <p>The {@code AddLicenseView} class contains the dialog and GUI
 * handling for the Add License View.
 *
 */
public class AddLicenseView extends AbstractApplicationView {

    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = -7900518793603541999L;

    // Buttons in the  view.
    protected GenButton okButton;
    protected GenButton cancelButton;
    protected GenButton helpButton;

    // Panel and text field for creation.
    protected GenGui basePanel;
    protected GenStringField name;

    /**
     * Filled in by init before buildGUI runs, because GenGui needs the bundle name.
     */
    private String MY_BUNDLE;

    /**
     * Initialise the top level container.
     *
     * @return void
     */
    protected void init() {
        // The bundle must be known before buildGUI runs, because the panel is built with it.
        MY_BUNDLE = getApplication().getLanguageBundleName();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        buildGUI();
        // Must run after buildGUI, because setHelpTag uses helpButton, which buildGUI creates.
        setHelpTag("SOFTWAREMANAGER_LICENSE_BUTTON_HELP");
    }

    /**
     * Set the context sensitive help tag for the view.
     *
     * @param tag The Help ID string.
     */
    public final void setHelpTag(final String tag) {
        putClientProperty("HELP_KEY", tag);
        helpButton.putClientProperty("HELP_KEY", tag);
        // The help button is given both the help key and the flag that enables it.
        helpButton.putClientProperty("HELP_ENABLE", "");
    }

    public JComponent[] getToolBarComponents() {
    	// This dialog contributes no toolbar components.
    	return null;
    }

    public JMenu[] getMenus() {
    	// This dialog contributes no menus.
    	return null;
    }

    /**
     * Preferred size of the dialog.
     *
     * @return the preferred size
     */
    @Override
    public Dimension getPreferredSize() {
        // A fixed dialog size of 380 by 240 pixels.
        return new Dimension(380, 240);
    }

    /**
     * Build the user interface.
     *
     * @return void
     */
    protected void buildGUI() {
        basePanel = new GenGui(MY_BUNDLE);
        add(basePanel);

        // Create name (String)
        name = new GenStringField(
                "USER_LABEL",
                GuiConstants.LENGTH_TEXTFIELD);
        // The label tooltip is a key that is looked up in the tooltip bundle.
        name.getLabel().setToolTipText("Licensing.userLabel");

        // add the buttons
        okButton = basePanel.addButton("OK_BTN", 0);
        cancelButton = basePanel.addButton("CANCEL_BTN", 0);
        helpButton = basePanel.addButton("HELP_BTN", 0);

        // set common properties for buttons
        basePanel.setEscButton(cancelButton);
        // Escape triggers Cancel and Enter triggers OK.
        basePanel.setDefaultButton(okButton);

        // Add the input fields
        basePanel.add(name);

        // Called last, after all buttons and fields have been added to the panel.
        basePanel.start();
    }
}
