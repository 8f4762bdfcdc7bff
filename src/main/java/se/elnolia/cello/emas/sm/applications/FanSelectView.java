package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenList;
import se.elnolia.cello.support.gui.gengui.GuiConstants;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogView;

/**
 * View for the FanSelect application
 */
public class FanSelectView extends AbstractDialogView {
    private static final long serialVersionUID = -6822057849152359846L;
    private GenGui mainPanel = null;
    protected GenButton okButton;
    protected GenButton applyButton;
    protected GenButton cancelButton;
    protected GenButton moHelpButton;
    protected GenList availableFans;
    protected GenList selectedFans;
    protected GenButton shiftLeftButton;
    protected GenButton shiftRightButton;
    protected JPanel buttonPanel;
    protected JPanel selectPanel;

    /**
     * Init method
     */
    protected void init() {
        // Lays the view out horizontally before buildGUI adds the main panel.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        buildGUI();
    }

    /**
     * Get preferred size for this view.
     * 
     * @return Dimension
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(450, 380);
    }

    /**
     * Returns an array of toolBarComponents
     * 
     * @return JComponent[] null if there are no toolBarComponents
     */
    public JComponent[] getToolBarComponents() {
        return null;
    }

    /**
     * Builds layout
     */
    private void buildGUI() {
        Log.trace("buildGUI()");
        try {
            // Set the name of the help key for this view
            putClientProperty("HELP_KEY", "class SwAllocation");
            // Enables the title in the help file to be shown
            putClientProperty("TITLE", "YES");
            // Create Main Panel
            mainPanel = new GenGui();
            String[] emptyList = new String[0];
            // Creation of available fan list
            availableFans = new GenList("AVAILABLE_FANS", emptyList);
            availableFans.setUnderneath(true);
            availableFans.setScrollable(15, 150);

            // Create the shift buttons
            shiftLeftButton = new GenButton("ARROW_LEFT");
            shiftRightButton = new GenButton("ARROW_RIGHT");

            // Set font to bigger, bolded font
            Font currentFont = shiftLeftButton.getFont();
            // The bold font keeps the current family and grows by one point, so a 12 pt button
            // font becomes 13 pt bold.
            Font boldFont = new Font(currentFont.getName(), Font.BOLD, currentFont.getSize() + 1);
            shiftLeftButton.setFont(boldFont);
            shiftRightButton.setFont(boldFont);

            // Create button layout. This layout is needed in order to specify
            // correct size of two buttons
            Dimension preferredSize = new Dimension(50, GuiConstants.HEIGHT_BUTTON);
            shiftLeftButton.setMaximumSize(preferredSize);
            shiftRightButton.setMaximumSize(preferredSize);
            shiftLeftButton.setMinimumSize(preferredSize);
            shiftRightButton.setMinimumSize(preferredSize);
            shiftLeftButton.setPreferredSize(preferredSize);
            shiftRightButton.setPreferredSize(preferredSize);

            buttonPanel = new JPanel();
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
            buttonPanel.add(shiftRightButton);
            buttonPanel.add(Box.createRigidArea(new Dimension(0, 5)));
            buttonPanel.add(shiftLeftButton);
            // Capping the button column lets the two lists take the spare horizontal space in the
            // X_AXIS select panel.
            buttonPanel.setMaximumSize(new Dimension(100, 80));

            // Create list of selected fans
            selectedFans = new GenList("SELECTED_FANS", emptyList);
            selectedFans.setUnderneath(true);
            selectedFans.setScrollable(15, 150);

            // Create select panel
            selectPanel = new JPanel();
            selectPanel.setLayout(new BoxLayout(selectPanel, BoxLayout.X_AXIS));
            selectPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

            // Order matters: available list on the left, arrows in the middle, selected list on
            // the right, matching the arrow directions.
            selectPanel.add(availableFans);
            selectPanel.add(buttonPanel);
            selectPanel.add(selectedFans);

            // Add the select panel in the main panel
            mainPanel.add(selectPanel);

            // Add buttons
            okButton = mainPanel.addButton("GSL_OK");
            cancelButton = mainPanel.addButton("GSL_CANCEL");
            applyButton = mainPanel.addButton("GSL_APPLY");
            moHelpButton = mainPanel.addButton("MO_HELP_BTN");

            // Add this property to enable the GUI button help and set the help key
            moHelpButton.putClientProperty("HELP_KEY", "class SwAllocation");
            moHelpButton.putClientProperty("HELP_ENABLE", "");
            // Enables the title in the help file to be shown
            moHelpButton.putClientProperty("TITLE", "YES");

            // Apply starts disabled; something outside this view must enable it once the selection
            // changes.
            applyButton.setEnabled(false);

            // Add main panel to the view
            add(mainPanel);
            mainPanel.start();
        } catch (Exception excep) {
            Log.logError("buildGUI failed", excep);
        }
    }

    /**
     * Sets views action listener.
     * 
     * @param aListener
     */
    public void setActionListener(ActionListener aListener) {
        shiftLeftButton.setActionListener(aListener, "SHIFT_LEFT");
        shiftRightButton.setActionListener(aListener, "SHIFT_RIGHT");
        okButton.setActionListener(aListener, "OK");
        applyButton.setActionListener(aListener, "APPLY");
        cancelButton.setActionListener(aListener, "CANCEL");
        availableFans.setActionListener(aListener, "AVAILABLE_FANS");
        selectedFans.setActionListener(aListener, "SELECTED_FANS");
    }

}
