/*
 * Lays out the PIU type install dialog: an LDN field, a filter row with a text field and search
 * button, and a GenGui block holding a single-selection table plus install, search, cancel and
 * help buttons. The table shows a SortFilterModel that wraps a DefaultTableModel and reorders rows
 * through an index array when a header is clicked. The controller supplies column names through
 * setColumnName and rows through setTableData, registers itself via addActionListener, and reads
 * the chosen row with getSelectedLDN. Clicking a row enables the two install buttons, and clicking
 * a header sorts the table and disables them again.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenLabel;
import se.elnolia.cello.support.gui.gengui.GenLabelField;
import se.elnolia.cello.support.gui.gengui.GuiConstants;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogView;
import se.elnolia.cello.support.proxy.MOProxy;

/**
 * The View for render the tableModel and performing QBE
 * 
 */
public class UpgradePackagePiuTypeView extends AbstractDialogView {

    private static final long serialVersionUID = -3411078858136791615L;

    protected GenGui genGui;

    /**
     * Shows the upgrade package LDN; the controller fills it.
     */
    protected GenLabelField upLdn;

    protected GenButton btnPiuTypeFrcInstall;
    protected GenButton btnPiuTypeInstall;

    protected JTextField inputField;

    protected GenButton btnSearch;

    protected GenButton btnCancel;

    protected GenButton btnHelp;

    public MOProxy upgradePackageMo = null;

    /**
     * Column names are kept here for every later setTableData call. The array is empty until
     * setColumnName runs, so data set before then would give a table with no columns.
     */
    String[] headers = new String[0];

    /**
     * Holds the real cell data; the JTable never sees it directly, only through sorter.
     */
    DefaultTableModel model = new DefaultTableModel(headers, 0);

    SortFilterModel sorter = new SortFilterModel(model);

    private JTable table;

    /**
     * Command strings that each button sends to the registered listener.
     */
    static final String ACT_CANCEL = "btCancel";

    static final String ACT_SEARCH = "btSearch";

    static final String ACT_RESULT_SELECTED = "hyperlink selected";

    static final String ACT_HELP = "help";

    protected static final String CMD_FRC_INSTALL_PIUTYPE = "force install piu selected";

    protected static final String CMD_INSTALL_PIUTYPE = "install piu selected";

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(580, 450);
    }

    @Override
    public JMenu[] getMenus() {
        return null;
    }

    @Override
    public JComponent[] getToolBarComponents() {
        return null;
    }

    @Override
    protected void init() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        genGui = new GenGui();

        if (genGui == null) {
            Log.logError("Creation of GenGui for UpgradePackagePiuTypeView failed.");
            return;
        }

        // Single selection matters because getSelectedLDN reads just one row.
        table = new JTable();
        table.setPreferredScrollableViewportSize(new Dimension(500, 500));
        table.setModel(sorter);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        upLdn = new GenLabelField("LDN");

        // The header listener sorts. The table listener below only enables the install buttons,
        // which the controller disables at start.
        sorter.addMouseListener(table);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                btnPiuTypeFrcInstall.setEnabled(true);
                btnPiuTypeInstall.setEnabled(true);
            }
        });

        add(upLdn);

        JScrollPane scrollbar = new JScrollPane(table);

        genGui.add(scrollbar, 0);
        btnPiuTypeFrcInstall = genGui.addButton("PIUTYPE_FRC_INSTALL_BTN", 0);
        btnPiuTypeFrcInstall.setToolTipText("PIUTYPE_FRC_INSTALL_TT");
        btnPiuTypeFrcInstall.setPreferredSize(new Dimension(110, GuiConstants.HEIGHT_BUTTON));

        btnPiuTypeInstall = genGui.addButton("PIUTYPE_INSTALL_BTN", 0);
        btnPiuTypeInstall.setToolTipText("PIUTYPE_INSTALL_TT");

        btnSearch = genGui.addButton("PIUTYPE_SEARCH_BTN");
        btnSearch.setMinimumSize(new Dimension(90, 30));
        btnSearch.setPreferredSize(new Dimension(90, 30));

        btnCancel = genGui.addButton("CANCEL_BTN");

        genGui.setEscButton(btnCancel);

        btnHelp = genGui.addButton("HELP_BTN");
        this.putClientProperty("HELP_KEY", "GSL_SEARCH_BUTTON_HELP");
        btnHelp.putClientProperty("HELP_KEY", "GSL_SEARCH_BUTTON_HELP");
        btnHelp.putClientProperty("HELP_ENABLE", "");

        float f = 0.0f;
        Dimension dim10 = new Dimension(10, 10);

        JPanel searchFieldP = new JPanel(new FlowLayout(FlowLayout.LEFT));

        searchFieldP.setAlignmentX(f);
        searchFieldP.add(new GenLabel("PIUTYPE_FILTER_LDN"));
        inputField = new JTextField(30);
        inputField.setBackground(Color.white);
        searchFieldP.add(inputField);

        searchFieldP.add(new Box.Filler(dim10, dim10, dim10));
        searchFieldP.add(btnSearch);

        add(new Box.Filler(dim10, dim10, dim10));
        add(searchFieldP);
        add(new Box.Filler(dim10, dim10, dim10));

        // Mnemonics are set only after the buttons they refer to exist.
        setMnemonicsInButtons();

        genGui.setAlignmentX(f);
        add(genGui);

        // start is called last, once every component has been added to genGui.
        genGui.start();
        Log.log(7, "buildGUI OK");
    }

    /**
     * Each button reports its own command string to the one listener, and the controller's
     * actionPerformed branches on these strings.
     */
    void addActionListener(ActionListener listener) {
        btnSearch.setActionListener(listener, ACT_SEARCH);
        btnCancel.setActionListener(listener, ACT_CANCEL);
        btnHelp.setActionListener(listener, ACT_HELP);
        btnPiuTypeFrcInstall.setActionListener(listener, CMD_FRC_INSTALL_PIUTYPE);
        btnPiuTypeInstall.setActionListener(listener, CMD_INSTALL_PIUTYPE);
    }

    /**
     * Replaces all rows and resets any sort. The stored headers are passed again so the column
     * names survive the data swap.
     */
    public void setTableData(Object[][] data) {
        sorter.setDataVector(data, headers);
    }

    /**
     * The view row index is resolved through the sorter, because table.getModel() returns the
     * SortFilterModel. A sorted table therefore still yields the LDN shown in that row.
     */
    String getSelectedLDN() {
        int selectedRow = table.getSelectedRow();
        // no row selected, e.g. after the table content has been refreshed
        if (selectedRow < 0) {
            return null;
        }
        Object selectedLDN = table.getModel().getValueAt(selectedRow, 0);
        System.out.println("getSelectedLDN: " + selectedLDN);
        return (String) selectedLDN;
    }

    /**
     * Upper-cases each name, so lmFilesInstallState becomes LMFILESINSTALLSTATE, and keeps the
     * result for later setTableData calls.
     */
    public void setColumnName(String[] moAttrs) {
        headers = new String[moAttrs.length];
        for (int i = 0; i < moAttrs.length; i++) {
            headers[i] = moAttrs[i].toUpperCase();
        }
        ((SortFilterModel) table.getModel()).setColumnNames(headers);
    }

    private void setMnemonicsInButtons() {
        btnPiuTypeFrcInstall.setMnemonic(KeyEvent.VK_F);
        btnPiuTypeInstall.setMnemonic(KeyEvent.VK_I);
        btnSearch.setMnemonic(KeyEvent.VK_L);
    }

    protected void setToolTipsOnLabels() {

        upLdn.getLabel().setToolTipText("Local Distinguished Name");

    }

    /**
     * Sorts without copying data: rows[i].index gives the model row shown at view row i.
     */
    class SortFilterModel extends AbstractTableModel {

        private static final long serialVersionUID = 1970390184596409418L;

        private TableModel model;

        /**
         * Model column used by Row.compareTo; sort sets it just before Arrays.sort.
         */
        private int sortColumn;

        /**
         * Its length is kept equal to the model's row count, and its indexes form a permutation of
         * 0 to n-1, by rebuilding it in setDataVector whenever the data are replaced.
         */
        private Row[] rows;

        /**
         * Starts with the identity order, so view row k shows model row k.
         */
        public SortFilterModel(TableModel tableModel) {
            this.model = tableModel;
            rows = new Row[model.getRowCount()];
            for (int k = 0; k < rows.length; k++) {
                rows[k] = new Row();
                rows[k].index = k;
            }
        }

        /**
         * A structure change makes the JTable rebuild its columns from the new identifiers.
         */
        public void setColumnNames(String[] newIdentifiers) {
            ((DefaultTableModel) model).setColumnIdentifiers(newIdentifiers);
            fireTableStructureChanged();
        }

        /**
         * New data always come back in model order, and the previous sort is dropped because the
         * old indexes may point past the new row count. For example, three rows sorted as 2,0,1
         * followed by two new rows give the order 0,1.
         */
        public void setDataVector(Object[][] data, Object[] columnId) {
            ((DefaultTableModel) model).setDataVector(data, columnId);
            rows = new Row[model.getRowCount()];
            for (int k = 0; k < rows.length; k++) {
                rows[k] = new Row();
                rows[k].index = k;
            }
            fireTableDataChanged();

        }

        /**
         * Sorts the rows in ascending order by one column; clicking the header again sorts the same
         * way and does not reverse it.
         */
        public void sort(int column) {
            sortColumn = column;
            // fireTableDataChanged makes the JTable repaint every row and drop its selection, so
            // getSelectedLDN returns null until a row is clicked again.
            Arrays.sort(rows);
            fireTableDataChanged();
        }

        public void addMouseListener(final JTable table) {
            table.getTableHeader().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent event) {
                    // The clicked view column is converted to a model column because the user may
                    // have dragged the columns into a new order.
                    int tableColumn = table.columnAtPoint(event.getPoint());

                    // The install buttons are disabled because sorting clears the row selection.
                    btnPiuTypeFrcInstall.setEnabled(false);
                    btnPiuTypeInstall.setEnabled(false);

                    int modelColumn = table.convertColumnIndexToModel(tableColumn);
                    sort(modelColumn);
                }
            });
        }

        @Override
        public Object getValueAt(int row, int column) {
            // Maps a view row to its model row: with order 2,0,1, view row 0 reads model row 2.
            return model.getValueAt(rows[row].index, column);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            model.setValueAt(aValue, rows[row].index, column);
        }

        /**
         * Rows are only reordered, never filtered, so the count is the model's.
         */
        @Override
        public int getRowCount() {
            return model.getRowCount();
        }

        @Override
        public int getColumnCount() {
            return model.getColumnCount();
        }

        @Override
        public String getColumnName(int column) {
            return model.getColumnName(column);
        }

        @Override
        public Class getColumnClass(int column) {
            return model.getColumnClass(column);
        }

        /**
         * One display slot pointing at a model row. Comparison reads cell values through the outer
         * model at sortColumn.
         */
        private class Row implements Comparable {

            public int index;

            @Override
            @SuppressWarnings("unchecked")
            public int compareTo(Object other) {
                Row otherRow = (Row) other;
                Object a = model.getValueAt(index, sortColumn);
                Object b = model.getValueAt(otherRow.index, sortColumn);

                // Empty cells sort first; values that are not Comparable fall back to the original
                // row order. If b has a different type, compareTo can throw ClassCastException.
                if (a instanceof Comparable && b != null)
                    return ((Comparable) a).compareTo(b);
                else if ((a == null) != (b == null))
                    return a == null ? -1 : 1;
                else
                    return index - otherRow.index;
            }

        }
    }

}
