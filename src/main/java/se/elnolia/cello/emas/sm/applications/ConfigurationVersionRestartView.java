/*
 * Shows the dialog that asks for a restart type before the node restarts: a group box holding one
 * radio field with four choices, plus restart, cancel and help buttons. init reads the bundle name
 * from the application and builds the form. It then takes the help tag from
 * ConfigurationVersionRestartApplication, so the cast requires that application class, and puts
 * the tag on the view and on the help button. The radio field and the buttons are public because
 * the controller sets their listeners and reads the selected value.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenu;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGroupBox;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenIntegerField;
import se.elnolia.cello.support.gui.gengui.GenRadioButtonFieldNoLabel;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/*
 * This class is displayed when restarting the cello node.
 */
public class ConfigurationVersionRestartView extends AbstractApplicationView {

    private static final long serialVersionUID = -434740024065595430L;

    private static final String CLASS_NAME = "ABCRestartView";

    /* Instance of components */
    private GenGui myGui = null;
    private String MY_BUNDLE;
    private GenGroupBox restartType;
    /**
     * Its value is one of the four strings in types and is compared literally by the controller.
     */
    public GenRadioButtonFieldNoLabel type;

    protected GenIntegerField shutDownTimer;

    /* Bottom buttons */
    public GenButton okButton;
    public GenButton cancelButton;
    public GenButton helpButton;

    protected void init() {
        MY_BUNDLE = getApplication().getLanguageBundleName();

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        /* Build and instantiate variables in the view */
        buildGUI();

        /* Set the helptag for the view and the correct helpbutton */
        String helpTag = ((ConfigurationVersionRestartApplication) getApplication()).getHelpTag();

        /* Update helptag on the view */
        putClientProperty("HELP_KEY", helpTag);

        /* Update helptag on the helpbutton */
        helpButton.putClientProperty("HELP_KEY", helpTag);
        helpButton.putClientProperty("HELP_ENABLE", "");
    }

    public JMenu[] getMenus() {
        return null;
    }

    @Override
    public Dimension getPreferredSize() {
        // Fixed at 360 by 200.
        return new Dimension(360, 200);
    }

    public JComponent[] getToolBarComponents() {
        return null;
    }

    /*
     * Instantiate the variables and place these on the window.
     */
    private void buildGUI() {
        Log.trace(CLASS_NAME + ": buildGUI()");

        myGui = new GenGui(MY_BUNDLE);

        restartType = new GenGroupBox("RESTART_TYPE");
        // These four strings must stay the same as the values restartnode checks, or no restart
        // rank will be chosen.
        String[] types = new String[4];
        types[0] = "WARM";
        types[1] = "REFRESH";
        types[2] = "COLD";
        types[3] = "COLDWTEST";
        type = new GenRadioButtonFieldNoLabel(types);

        restartType.add(type);
        myGui.add(restartType);
        // Labelled with RESTART_BTN; the controller gives it the action command OK.
        okButton = myGui.addButton("RESTART_BTN");
        cancelButton = myGui.addButton("CANCEL_BTN");
        helpButton = myGui.addButton("HELP_BTN");

        // Esc is tied to cancel and the default button to restart.
        myGui.setEscButton(cancelButton);
        myGui.setDefaultButton(okButton);

        Log.trace(CLASS_NAME + ": instantiation succeeded: OK");
        add(myGui);
        myGui.start();
    } // end buildGUI()

}
