/*
 * Lays out a dialog with two scrollable repertoire lists side by side and a narrow column of left
 * and right arrow buttons between them. Below the lists sit OK, Cancel, Apply and Help buttons.
 * The lists start empty, and the buttons carry no listeners of their own. The controller in the
 * same package reads these protected fields directly, fills the lists and wires the buttons. Apply
 * starts disabled until a shift action enables it.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenList;
import se.elnolia.cello.support.gui.gengui.GuiConstants;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogView;

public class RepertoireSelectView extends AbstractDialogView
{
    private static final long serialVersionUID = 5545639924939545971L;

    public ActionListener dummyActionListener = null;

    private GenGui myGui = null;

    /**
     * Read directly by the controller through package access to attach listeners and toggle Apply.
     */
    protected GenButton okButton, applyButton, cancelButton;

    protected GenButton moHelpButton;

    /* The list containing available repertoires*/
    protected GenList availableRepertoires;

    /* The list containing selected repertoires*/
    protected GenList selectedRepertoires;

    /* Buttons to select repertoires*/
    protected GenButton shiftLeftButton;
    protected GenButton shiftRightButton;

    private JPanel buttonPanel;
    private JPanel overallPanel;

    /**
     * buildGUI sets the same Y-axis layout again after creating the GenGui.
     */
    protected void init() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        buildGUI();
    }

    public JMenu[] getMenus() {
        return null;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(450, 380);
    }

    public JComponent[] getToolBarComponents() {
        return null;
    }

    /* Builds the two repertoire lists, the shift buttons and the dialog buttons */
    private void buildGUI() {
        // Any exception is logged and swallowed, so fields after the failure point stay null.
        try {
            putClientProperty("HELP_KEY", "class SwAllocation");
            putClientProperty("TITLE", "YES");

            myGui = new GenGui();
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            
            // One empty array seeds both lists; their items come later from the controller's
            // updateTables.
            String[] emptyList = new String[0];
            availableRepertoires = new GenList("AVAILABLE_REPERTOIRES", emptyList);
            availableRepertoires.setUnderneath(true);
            availableRepertoires.setScrollable(15, 150);

            shiftLeftButton = new GenButton("ARROW_LEFT");
            shiftRightButton = new GenButton("ARROW_RIGHT");
            Font f1 = shiftLeftButton.getFont();
            // The arrow font is bold and one point larger than the button's own font, so a
            // 12-point font becomes 13-point bold.
            Font f2 = new Font(f1.getName(), Font.BOLD, f1.getSize() + 1);
            shiftLeftButton.setFont(f2);
            shiftRightButton.setFont(f2);
			// Minimum, maximum and preferred sizes are all pinned to 50 wide and the standard
			// button height, so BoxLayout cannot stretch the arrows.
			Dimension preferredSize = new Dimension(50, GuiConstants.HEIGHT_BUTTON);
			shiftLeftButton.setMaximumSize(preferredSize);
			shiftRightButton.setMaximumSize(preferredSize);
			shiftLeftButton.setMinimumSize(preferredSize);
			shiftRightButton.setMinimumSize(preferredSize);
			shiftLeftButton.setPreferredSize(preferredSize);
			shiftRightButton.setPreferredSize(preferredSize);

            buttonPanel = new JPanel();
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
            // The right arrow sits above the left arrow, with a 5-pixel vertical gap between them.
            buttonPanel.add(shiftRightButton);
            buttonPanel.add(Box.createRigidArea(new Dimension(0,5)));
            buttonPanel.add(shiftLeftButton);
            // Capping the column at 100 by 80 leaves the rest of the row's width to the two lists.
            buttonPanel.setMaximumSize(new Dimension(100, 80));

            selectedRepertoires = new GenList("SELECTED_REPERTOIRES", emptyList);
            selectedRepertoires.setUnderneath(true);
            selectedRepertoires.setScrollable(15, 150);

            overallPanel = new JPanel();
            overallPanel.setLayout(new BoxLayout(overallPanel, BoxLayout.X_AXIS));
            // Aligns the row to the left within the parent's vertical layout.
            overallPanel.setAlignmentX(LEFT_ALIGNMENT);
            overallPanel.add(availableRepertoires);
            overallPanel.add(buttonPanel);
            overallPanel.add(selectedRepertoires);

            myGui.add(overallPanel);

            okButton = myGui.addButton("GSL_OK");
            cancelButton = myGui.addButton("GSL_CANCEL");
            applyButton = myGui.addButton("GSL_APPLY");
            moHelpButton = myGui.addButton("MO_HELP_BTN");
            moHelpButton.putClientProperty("HELP_KEY", "class SwAllocation");
            moHelpButton.putClientProperty("HELP_ENABLE", "");
            moHelpButton.putClientProperty("TITLE", "YES");

            // Starts disabled, and the controller enables it after the first shift.
            applyButton.setEnabled(false);

            add(myGui);
            myGui.start();

        } catch(Exception e) {
            Log.logError("Instantiation not succeeded", e);
        }
    }
}
