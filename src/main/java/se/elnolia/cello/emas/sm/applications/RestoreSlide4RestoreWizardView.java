/*
 * Builds the restore slide's widgets. A group box for restore versus forced restore and one for
 * autoconfiguration (as configured in the downloaded CV, on or off) sit side by side above the
 * inherited progress bar box. Each option string is both the key shown on a radio button and the
 * value getValue returns, so the controller selects behaviour by comparing against these fields.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;

import se.elnolia.cello.support.gui.gengui.GenGroupBox;
import se.elnolia.cello.support.gui.gengui.GenLeftRightPanel;
import se.elnolia.cello.support.gui.gengui.GenRadioButtonFieldNoLabel;

public class RestoreSlide4RestoreWizardView extends RestoreWizardView
{
    private static final long serialVersionUID = 5420374794044552369L;
    private GenRadioButtonFieldNoLabel restoreRadioButton;
    private GenRadioButtonFieldNoLabel autoconfigurationRadioButton;
    private GenGroupBox restoreGroupBox;
    private GenGroupBox autoConfigurationGroupBox;
    private GenLeftRightPanel myGenLeftRightPanel;
    /**
     * The controller compares radio values against these strings, so renaming one changes which
     * branch it takes.
     */
    protected String RESTORE_ACTION_SELECTED = "RESTORE_ACTION";
    protected String FORCED_RESTORE_ACTION_SELECTED = "FORCED_RESTORE_ACTION";
    protected String AS_CONFIGURED_IN_DOWNLOADED_CV_SELECTED = "AUTOCONFIGURATION_AS_CONFIGURED_IN_DOWNLOADED_CV"; 
    protected String ON_SELECTED = "AUTOCONFIGURATION_ON"; 
    protected String OFF_SELECTED = "AUTOCONFIGURATION_OFF"; 
    
    

    /**
     * Initializes the View.
     */

    @Override
    protected void init()
    {
        // The base initialisation runs before this slide's widgets are added.
        super.init();
        buildGUI();
    }
    

    /**
     * Builds Gen GUI component.
     */

    @Override
    protected void buildGUI()
    {
        super.buildGUI();
        // Fixes the info text area's preferred height at 210.
        setSizeOfInfoJTextArea(new Dimension(1,210));

        // Restore is listed first, then forced restore; the list order sets the order of the
        // buttons.
        String[] list = { RESTORE_ACTION_SELECTED, FORCED_RESTORE_ACTION_SELECTED};
        restoreRadioButton = new GenRadioButtonFieldNoLabel(list);
        restoreGroupBox = new GenGroupBox("RESTORE_BOXTITLE");
        restoreGroupBox.add(restoreRadioButton);
        
        String[] list2 = { AS_CONFIGURED_IN_DOWNLOADED_CV_SELECTED, ON_SELECTED, OFF_SELECTED };
        autoconfigurationRadioButton = new GenRadioButtonFieldNoLabel(list2);
        autoConfigurationGroupBox = new GenGroupBox("AUTOCONFIGURATION_BOXTITLE");
        autoConfigurationGroupBox.add(autoconfigurationRadioButton);
        
        // The two group boxes are placed left and right inside one panel of preferred size 640 by
        // 120.
        myGenLeftRightPanel = basePanel.addLeftRightPanel();
        myGenLeftRightPanel.addLeft(restoreGroupBox);
        myGenLeftRightPanel.addRight(autoConfigurationGroupBox);
        myGenLeftRightPanel.setPreferredSize(new Dimension(640,120));

        // The inherited progress bar box is added after the option panel.
        basePanel.add(progressBarGroupBox);
    }
    
    /**
     * Returns the selected option string, which forcedRestoreSelected compares against
     * FORCED_RESTORE_ACTION_SELECTED.
     */
    protected String getRestoreRadioButtonValue()
    {
        return restoreRadioButton.getValue();
    }
    
    protected String getAutoconfigurationRadioButtonValue()
    {
        return autoconfigurationRadioButton.getValue();
    }
    
    /**
     * Disabled by next() while a restore runs and re-enabled by beforeVisible.
     */
    protected void setRestoreRadioButtonEnabled(boolean state)
    {
    	restoreRadioButton.setEnabled(state);
    }
    
    protected void setAutoconfigurationRadioButtonEnabled(boolean state)
    {
    	autoconfigurationRadioButton.setEnabled(state);
    }
    
    /**
     * The same key is used as the tooltip on both the radio field and its group box.
     */
    protected void setToolTips()
    {
        autoconfigurationRadioButton.setToolTip("CVAutoConfigurationInformation");
        autoConfigurationGroupBox.setToolTipText("CVAutoConfigurationInformation");
    }
}
