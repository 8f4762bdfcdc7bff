/*
 * Builds and runs the Swing form for one upgrade package. The form has a login box (FTP address,
 * user name, password, control-file path), a progress bar, state and product-data fields, two
 * groups of buttons and three tabbed lists. init reads the language bundle name and then calls
 * buildGUI, which creates every widget inside a GenGui panel and starts that panel, so every
 * widget field stays null until init has run. A controller registers once through
 * setActionListener and tells the widgets apart by the CMD_ command strings. It then fills the
 * form through the setters, switches buttons with the set...Enabled methods and reads user input
 * back through the getters.
 */
package se.elnolia.cello.emas.sm.applications;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BoundedRangeModel;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGroupBox;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenIPAddressField;
import se.elnolia.cello.support.gui.gengui.GenLabel;
import se.elnolia.cello.support.gui.gengui.GenLabelField;
import se.elnolia.cello.support.gui.gengui.GenLeftRightPanel;
import se.elnolia.cello.support.gui.gengui.GenList;
import se.elnolia.cello.support.gui.gengui.GenPasswordField;
import se.elnolia.cello.support.gui.gengui.GenStringField;
import se.elnolia.cello.support.gui.gengui.GenTabbedPane;
import se.elnolia.cello.support.gui.gengui.GenTranslatableLabelField;
import se.elnolia.cello.support.gui.gengui.GuiConstants;
import se.elnolia.cello.support.gui.gengui.InputVerifier;
import se.elnolia.cello.support.gui.gengui.SyntaxException;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/**
 * View for one upgrade package: it keeps no package data beyond what its widgets show, and it
 * passes every user action to the listener given to setActionListener.
 */
public class UpgradePackageView extends AbstractApplicationView 
{
    
    private static final long serialVersionUID = 1313327049091175803L;
    
    /**
     * Root container made in buildGUI. Every other widget and both button groups are added to it,
     * and its background colour is copied onto the two product-info text areas.
     */
    protected GenGui basePanel;
    
    protected JPanel packagePanel;
    
    protected GenStringField userLabelField;
    
    protected GenStringField upFilePathField;
    
    /**
     * Accepts a logical host name as well as an IP address, because buildGUI calls
     * allowLogicalNames(true). Its getValue and setValue can throw SyntaxException, which
     * getFtpServer and setFtpServer handle.
     */
    protected GenIPAddressField ftpField;
    
    protected GenStringField userNameField ;
    
    protected GenPasswordField passwordField;
    
    /**
     * Starts empty; setUpState later writes the toString of a state object into it.
     */
    protected GenTranslatableLabelField upStateField;
    
    /**
     * Read-only text area with word wrapping for free-form product text. Unlike the label fields,
     * it is never switched to the underneath layout by its setter.
     */
    protected JTextArea administrativeData_productInfoJTextArea;
    
    protected GenLabelField administrativeData_productName;
    
    protected GenLabelField administrativeData_productionDate;
    
    protected GenLabelField administrativeData_productNumber;
    
    protected GenLabelField administrativeData_productRevision;
    
    protected JTextArea cppUpVersion_productInfoJTextArea;
    
    protected GenLabelField cppUpVersion_productName;
    
    protected GenLabelField cppUpVersion_productionDate;
    
    protected GenLabelField cppUpVersion_productNumber;
    
    protected GenLabelField cppUpVersion_productRevision;
    
    protected GenTabbedPane tabbedPane;
    
    protected GenLabelField confirmationDeadlineField;
    
    protected GenList actionResultList;
    
    protected GenList loadModuleList;
    
    protected GenList basedOnUpgradePackageList;
    
    protected GenLabelField upCompatibilityIndex;
    
    /**
     * Translatable field that receives only the keys UP_ACTIVE_YES or UP_ACTIVE_NO, through
     * setUpActive.
     */
    protected GenTranslatableLabelField upActiveField;
    
    /**
     * Label created in buildGUI, added to the panel and then hidden; apart from buildGUI, only
     * setToolTipsOnLabels touches it.
     */
    protected GenLabelField ldn;
    
    protected GenButton closeButton;
    
    protected GenButton applyButton;
    
    protected GenButton helpButton;
    
    protected GenButton createButton;

    protected GenButton installButton;
    
    protected GenButton cancelInstallButton;
    
    protected GenButton installPiuButton;
    
    protected GenButton deleteButton;

    protected GenButton verifyButton;
    
    protected GenButton updateButton;
    
    protected GenButton upgradeButton;

    protected GenButton cancelUpgradeButton;
    
    protected GenButton confirmButton;
    
    protected GenButton refreshButton;
    
    /**
     * Holds the FTP field, user name, password and control-file path, added in that order in
     * buildGUI.
     */
    protected GenGroupBox loginGroupBox;

    /**
     * setProgressBarEnabled hides or shows this whole box, not just the bar inside it.
     */
    protected GenGroupBox progressGroupBox;

    protected JProgressBar progressBar;
    
    protected GenGroupBox administrativeDataGroupBox;

    protected GenGroupBox cppUpVersionGroupBox;

    /**
     * Two-column area filled in pairs: each addLeft call in buildGUI is followed by an addRight.
     */
    private GenLeftRightPanel genLeftRightPanel;

    /**
     * Action command strings handed out in setActionListener. Each widget gets its own string, and
     * that string is the only way its events can be told apart from other widgets' events by
     * command.
     */
    protected static final String CMD_USER_LABEL_FIELD = "user label changed";
    
    protected static final String CMD_FILE_PATH_FIELD = "file-path changed";
    
    protected static final String CMD_IP_ADDRESS_FIELD = "IP address changed";
    
    protected static final String CMD_USER_NAME_FIELD = "username changed";
    
    protected static final String CMD_PASSWORD_FIELD = "password changed";
    
    protected static final String CMD_CREATE_BUTTON = "create button pressed";
    
    protected static final String CMD_INSTALL_BUTTON = "install button pressed";
    
    protected static final String CMD_PIUTYPE_BUTTON = "install piutype button pressed";
    
    protected static final String CMD_CANCEL_INSTALL_BUTTON = "cancel-install button pressed";
    
    protected static final String CMD_DELETE_BUTTON = "delete button pressed";
    
    protected static final String CMD_VERIFY_BUTTON = "verify button pressed";
    
    protected static final String CMD_REFRESH_BUTTON = "refresh button pressed";
    
    protected static final String CMD_UPGRADE_BUTTON = "upgrade button pressed";
    
    protected static final String CMD_CANCEL_UPGRADE_BUTTON = "cancel-upgrade button pressed";
    
    protected static final String CMD_CONFIRM_BUTTON = "confirm button pressed";
    
    protected static final String CMD_CLOSE_BUTTON = "Close button pressed";
    
    protected static final String CMD_APPLY_BUTTON = "APPLY button pressed";
    
    protected static final String CMD_UPDATE_BUTTON = "update button pressed";
    
    protected static final String SELECT_DEFAULT_LOGIN = "UP_DEFAULT_LOGIN";
    
    protected static final String SELECT_CUSTOM_LOGIN = "UP_CUSTOM_LOGIN";
    
    /**
     * A single static instance returned by getPreferredSize for every view. Dimension is mutable,
     * so a caller that changes the returned object changes it for all instances.
     */
    private static final Dimension preferredSize = new Dimension(920, 690);
    
    /**
     * Length limit used by the product-data and deadline setters. A value longer than 25
     * characters switches its field to the underneath layout; exactly 25 does not, because the
     * test is strictly greater-than.
     */
    private int MAX_LENGTH = 25;
    
    /**
     * Null until buildGUI assigns it with addButton; init sets its client properties only after
     * buildGUI has run.
     */
    private GenButton moHelpButton = null;
    
    /**
     * Accepts every input, so the verifier never rejects the control-file path. The field is still
     * required, through setMandatory and isFilledIn in checkMandatoryFields.
     */
    protected static final InputVerifier filenameVerifier = new InputVerifier() {
        public boolean verify(JComponent input) {
            return true;
        }
    };
    
    /**
     * Bundle name read from the application in init. GenGui and the three GenLists receive it, so
     * it must be set before buildGUI runs.
     */
    private String MY_BUNDLE;
    
    /**
     * Initializes the frame.
     */
    protected void init() {
        
        // Must run first: buildGUI passes MY_BUNDLE to GenGui and to each GenList, and without
        // this line they would receive null.
        MY_BUNDLE = getApplication().getLanguageBundleName();
        // Vertical box layout, so basePanel, the only child added to this view, fills it from the
        // top down.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        // Assigns every widget field, so the focus request and help calls below must come after it
        // or they would hit null fields.
        buildGUI();
                
        //Setting the focus
        userLabelField.requestFocus();
        
        //Sets the Help key and activates the Help button
        setHelpTag("SOFTWAREMANAGER_UPGRADEPACKAGE_BUTTON_HELP");
	    
        // The MO help button gets its own help key, separate from the tag that setHelpTag places
        // on the view and on the ordinary Help button.
        moHelpButton.putClientProperty("HELP_KEY", "class UpgradePackage");
        moHelpButton.putClientProperty("HELP_ENABLE", "");
        moHelpButton.putClientProperty("TITLE", "YES");
    }

    /**
     * Sets HelpTag for help button.
     */
    public final void setHelpTag(String helpTag) {
        // Stores the same HELP_KEY on the view and on the Help button, but puts HELP_ENABLE only
        // on the button. helpButton must already exist, so this method works only after buildGUI.
        putClientProperty("HELP_KEY", helpTag);
        helpButton.putClientProperty("HELP_KEY", helpTag);
        helpButton.putClientProperty("HELP_ENABLE", "");
    }
    
    /**
     * Construction of the frame with the GUI.
     */
    protected void buildGUI() {
        // The panel is built with the bundle name and added to this view before any child widget
        // is created.
        basePanel = new GenGui(MY_BUNDLE);
        add(basePanel);
        
        // The LDN field is created and added below but stays invisible.
        ldn = new GenLabelField("LDN");
        ldn.setVisible(false);
        
        //Creating the gui components
        userLabelField = new GenStringField("UP_USER_LABEL", 
                GuiConstants.LENGTH_TEXTFIELD);

        // Given the widest field setting of the login box (62, against 12 and 19 for user name and
        // password). It also gets the accept-all verifier and the underneath layout.
        upFilePathField = new GenStringField("UP_CONTROL_FILE_PATH_LABEL", new Integer(62));
        // Mandatory, together with the FTP field; these two fields are exactly the ones
        // checkMandatoryFields tests.
        upFilePathField.setMandatory(true);
        //language controlled and root lable, no need to validate
        upFilePathField.setInputVerifier(filenameVerifier);
        ((JTextField)upFilePathField.getFieldComponent()).putClientProperty("LANGUAGE_CONTROLLED", "NT");
        upFilePathField.setUnderneath(true);

        ftpField = new GenIPAddressField("UP_FTP_LABEL");
        ftpField.setMandatory(true);
        // Lets the field hold a host name instead of a dotted address.
        ftpField.allowLogicalNames(true);

        userNameField = new GenStringField("UP_USERNAME_LABEL", new Integer(12));

        passwordField = new GenPasswordField("UP_PASSWORD_LABEL", new Integer(19));

     
        // Adds the four login widgets to this box in a fixed order, with the file path last.
        loginGroupBox = new GenGroupBox("UP_LOGIN_BOXTITLE");
        loginGroupBox.add(ftpField);
        loginGroupBox.add(userNameField);
        loginGroupBox.add(passwordField);
        loginGroupBox.add(upFilePathField);
        
        // Progress group box
        progressBar = new JProgressBar();
        // The range starts as 0..0, so the bar shows no progress until the controller sets
        // minimum, maximum and value through getProgressModel. An empty string with string
        // painting switched on makes JProgressBar draw the text from setProgressString instead of
        // a percentage.
        progressBar.setLayout(new BoxLayout(progressBar, BoxLayout.Y_AXIS));
        progressBar.setMinimum(0);
        progressBar.setValue(0); 
        progressBar.setMaximum(0);
        progressBar.setString("");
        progressBar.setStringPainted(true);

        // The progress box is what setProgressBarEnabled shows or hides.
        progressGroupBox = new GenGroupBox("UP_PROGRESS_BOXTITLE");
        progressGroupBox.add(progressBar);
        
        // AdministrativeData, upStates etc
        upStateField = new GenTranslatableLabelField("UP_STATE",
                ""); 
        
        // Starts blank; setUpActive replaces the value with one of two keys.
        upActiveField = new GenTranslatableLabelField("UP_ACTIVE_UPGRADEPACKAGE",
                ""); 
        
        administrativeData_productName = new GenLabelField("UP_PRODUCT_NAME");
       
        administrativeData_productNumber = new GenLabelField("UP_PRODUCT_NUMBER");

        administrativeData_productRevision = new GenLabelField("UP_PRODUCT_REVISION");

        administrativeData_productionDate = new GenLabelField("UP_RELEASE_DATE");
        
        // The panel background is reused so both read-only text areas blend into the form instead
        // of looking like input boxes.
        Color color = basePanel.getBackground();
        administrativeData_productInfoJTextArea = new JTextArea();
        // Both text areas copy their font from the production-date field, so the free text matches
        // the label fields.
        administrativeData_productInfoJTextArea.setFont(administrativeData_productionDate.getFont());
        administrativeData_productInfoJTextArea.setBackground(color);
        administrativeData_productInfoJTextArea.setWrapStyleWord(true);
        administrativeData_productInfoJTextArea.setLineWrap(true);
        administrativeData_productInfoJTextArea.setEditable(false);
        
        cppUpVersion_productInfoJTextArea = new JTextArea();
        cppUpVersion_productInfoJTextArea.setBackground(color);
        cppUpVersion_productInfoJTextArea.setFont(administrativeData_productionDate.getFont());       
        cppUpVersion_productInfoJTextArea.setWrapStyleWord(true);
        cppUpVersion_productInfoJTextArea.setLineWrap(true);
        cppUpVersion_productInfoJTextArea.setEditable(false);

        cppUpVersion_productName = new GenLabelField("UP_PRODUCT_NAME");

        cppUpVersion_productionDate = new GenLabelField("UP_RELEASE_DATE");
 
        cppUpVersion_productNumber = new GenLabelField("UP_PRODUCT_NUMBER");

        cppUpVersion_productRevision = new GenLabelField("UP_PRODUCT_REVISION");
        
        confirmationDeadlineField = new GenLabelField("UP_CONFIRMATION_DEADLINE_LABEL");

        // Creating the buttons
        applyButton = basePanel.addButton("APPLY_BTN", 0);
        // The first five buttons (apply, close, refresh, help, MO help) get 0 as the second
        // addButton argument; the operation buttons from createButton onward get 1.
        closeButton = basePanel.addButton("CLOSE_BTN", 0);
        refreshButton = basePanel.addButton("UP_REFRESH_BTN", 0);
        helpButton = basePanel.addButton("HELP_BTN", 0);
        // create MO label help button based on the property file.
        moHelpButton = basePanel.addButton("MO_HELP_BTN", 0);

        createButton = basePanel.addButton("UP_CREATE_BT", 1);
        installButton = basePanel.addButton("UP_INSTALL_BT", 1);
        installPiuButton = basePanel.addButton("UP_INSTALL_PIU", 1);
        cancelInstallButton = basePanel.addButton("UP_CANCEL_INSTALL_BT",
                1);
        deleteButton = basePanel.addButton("UP_DELETE_BT", 1);
        verifyButton = basePanel.addButton("UP_VERIFY_BT", 1);
        upgradeButton = basePanel.addButton("UP_UPGRADE_BT", 1);
        cancelUpgradeButton = basePanel.addButton("UP_CANCEL_UPGRADE_BT", 1);
        confirmButton = basePanel.addButton("UP_CONFIRM_BT", 1);
        updateButton = basePanel.addButton("UP_UPDATE_BT", 1);
        
        // Size the create button from the width of a reference JButton
        JButton button = new JButton("A Width LARGE Enough");
        // The preferred width of an ordinary JButton showing this sample text sets the create
        // button's width. For example, if the text measures 150 pixels, the create button becomes
        // 150 wide by GuiConstants.HEIGHT_BUTTON high.
        int buttonWidth = button.getPreferredSize().width;
        createButton.setPreferredSize(new Dimension(buttonWidth, GuiConstants.HEIGHT_BUTTON));
        
        //Creating the JLists (in JScrollPane)
        String[] strArr = {""};
        // Each list starts with one empty entry. Only the action result list gets the extra false
        // argument.
        actionResultList = new GenList(MY_BUNDLE, "", strArr, false);
        // All three lists use the underneath layout, and each list component takes the view's
        // background colour.
        actionResultList.setUnderneath(true);
        ((JList)actionResultList.getFieldComponent()).setBackground(getBackground());
        
        loadModuleList = new GenList(MY_BUNDLE, "", strArr);
        loadModuleList.setUnderneath(true);
        ((JList)loadModuleList.getFieldComponent()).setBackground(getBackground());
        
        basedOnUpgradePackageList = new GenList(MY_BUNDLE, "", strArr);
        basedOnUpgradePackageList.setUnderneath(true);
        ((JList)basedOnUpgradePackageList.getFieldComponent()).setBackground(getBackground());
        
        // Filled in the same way as the other label fields, but no setter in this class writes to
        // it.
        upCompatibilityIndex = new GenLabelField("UPCOMPATIBILITYINDEX_NAME");
        // Adding the GUI components to frame
        basePanel.add(ldn);

        userLabelField.setAlignmentX(0);
        basePanel.add(userLabelField);
        
        // An empty label serves as a vertical spacer between the user label and the login box; the
        // same spacer follows the login box and the progress box.
        basePanel.add(new GenLabel(" ")); // to separate fields
        
        basePanel.add(loginGroupBox); 
        
        basePanel.add(new GenLabel(" ")); // to separate fields

        progressGroupBox.setAlignmentX(0);
        basePanel.add(progressGroupBox);
        basePanel.add(new GenLabel(" ")); // to separate fields

        // Pairs are added in order: state with active flag, confirmation deadline with
        // compatibility index, a blank pair as spacer, and later the two product-data boxes.
        genLeftRightPanel = basePanel.addLeftRightPanel();
        genLeftRightPanel.addLeft(upStateField);
        genLeftRightPanel.addRight(upActiveField);  
        genLeftRightPanel.addLeft(confirmationDeadlineField);
        genLeftRightPanel.addRight(upCompatibilityIndex);
        genLeftRightPanel.addLeft(new GenLabel(" "));
        genLeftRightPanel.addRight(new GenLabel(" ")); 
                                
        administrativeDataGroupBox = new GenGroupBox("ADMINISTRATIVEDATA_BOXTITLE");
        

        // Alignment 0 on every child, the text area included, keeps each group box's contents
        // flush left and lined up.
        administrativeData_productNumber.setAlignmentX(0);
        administrativeData_productRevision.setAlignmentX(0);
        administrativeData_productName.setAlignmentX(0);
        administrativeData_productionDate.setAlignmentX(0);
        administrativeData_productInfoJTextArea.setAlignmentX(0);
        
        cppUpVersionGroupBox = new GenGroupBox("CPPUPVERSION_BOXTITLE");

        cppUpVersion_productNumber.setAlignmentX(0);
        cppUpVersion_productRevision.setAlignmentX(0);
        cppUpVersion_productName.setAlignmentX(0);
        cppUpVersion_productionDate.setAlignmentX(0);
        cppUpVersion_productInfoJTextArea.setAlignmentX(0);
        
        // Both boxes list number, revision, name, date and then free text. This is not the order
        // in which the fields were created.
        administrativeDataGroupBox.add(administrativeData_productNumber);
        administrativeDataGroupBox.add(administrativeData_productRevision);
        administrativeDataGroupBox.add(administrativeData_productName);
        administrativeDataGroupBox.add(administrativeData_productionDate);
        administrativeDataGroupBox.add(administrativeData_productInfoJTextArea);
        
        cppUpVersionGroupBox.add(cppUpVersion_productNumber);
        cppUpVersionGroupBox.add(cppUpVersion_productRevision);
        cppUpVersionGroupBox.add(cppUpVersion_productName);
        cppUpVersionGroupBox.add(cppUpVersion_productionDate);
        cppUpVersionGroupBox.add(cppUpVersion_productInfoJTextArea);
        
        genLeftRightPanel.addLeft(administrativeDataGroupBox);
        genLeftRightPanel.addRight(cppUpVersionGroupBox);
        
        basePanel.add(new GenLabel(" ")); // to separate fields
        
        //Add a tabbed pane with the following keys
        String[] tabs =
                {
                        "ACTION_RESULT_LIST",
                        "LOAD_MODULE_LIST",
                        "BASED_ON_UP_LIST"
                };

        //Creating and adding the tabbed pane
        tabbedPane = basePanel.addGenTabbedPane(tabs);
        tabbedPane.setAlignmentX(0);
        // Fixed preferred size for the tab area, which holds one scrolled list per tab.
        tabbedPane.setPreferredSize(new Dimension(140, 130));
        
        //Creating JScrollPanes to be used in the tabbed pane
        JScrollPane tabActionPane =  new JScrollPane(actionResultList);
        JScrollPane tabLoadModulePane = new JScrollPane(loadModuleList);
        JScrollPane tabBasedOnUpPane = new JScrollPane(basedOnUpgradePackageList);
	    
        // A failure while adding any tab is logged and swallowed. The tabbed pane is still added
        // below, possibly with fewer than three tabs.
        try {
            //Adding the JScrollPanes to the tabbed pane
            tabbedPane.addComponent(tabs[0], 
                    tabActionPane);
            tabbedPane.addComponent(tabs[1], 
                    tabLoadModulePane);
            tabbedPane.addComponent(tabs[2], 
                    tabBasedOnUpPane);
        }
        catch (Exception e) {
            Log.logError("", e);
        }
                
        basePanel.add(tabbedPane);
        
        // Mnemonics are set before basePanel.start(), so the buttons are fully configured when the
        // panel starts.
        setMnemonicsInButtons();
        
        // Called last, after every component and button has been added to the panel.
        basePanel.start();
    }
    
    /**
     * Setting up the action listener
     * @param controller
     */
    public void setActionListener(ActionListener controller) {
        
        //Adding the action command to the GUI
        userLabelField.setActionListener(controller, CMD_USER_LABEL_FIELD);
        // Every entry field and operation button is registered with the same controller but with
        // its own command string.
        upFilePathField.setActionListener(controller, CMD_FILE_PATH_FIELD);
        ftpField.setActionListener(controller, CMD_IP_ADDRESS_FIELD);
        userNameField.setActionListener(controller, CMD_USER_NAME_FIELD);
        passwordField.setActionListener(controller, CMD_PASSWORD_FIELD);
        // Close and Apply are wired here; neither help button gets a command from this method.
        closeButton.setActionListener(controller, CMD_CLOSE_BUTTON);
        applyButton.setActionListener(controller, CMD_APPLY_BUTTON);

        createButton.setActionListener(controller, CMD_CREATE_BUTTON);
        installButton.setActionListener(controller, CMD_INSTALL_BUTTON);
        installPiuButton.setActionListener(controller, CMD_PIUTYPE_BUTTON);
        cancelInstallButton.setActionListener(controller, CMD_CANCEL_INSTALL_BUTTON);
        deleteButton.setActionListener(controller, CMD_DELETE_BUTTON);
        verifyButton.setActionListener(controller, CMD_VERIFY_BUTTON);
        updateButton.setActionListener(controller, CMD_UPDATE_BUTTON);
        upgradeButton.setActionListener(controller, CMD_UPGRADE_BUTTON);
        cancelUpgradeButton.setActionListener(controller, CMD_CANCEL_UPGRADE_BUTTON);
        confirmButton.setActionListener(controller, CMD_CONFIRM_BUTTON);
        refreshButton.setActionListener(controller, CMD_REFRESH_BUTTON);
    }
    
    /**
     * Gets the preferred size.
     * returns preferredSize the size the frame prefers to be
     */
    @Override
    public Dimension getPreferredSize() {
        // Returns the shared static Dimension instead of computing a size from the layout.
        return preferredSize;
    }
    
    public JMenu[] getMenus() {
        return null;
    }
    
    public JComponent[] getToolBarComponents() {
        return null;
    }
    
    /** 
     * Gets the model of the progress bar
     */
    public BoundedRangeModel getProgressModel() {
        // The controller drives the bar through this model; it is the only shown way to replace
        // the 0..0 range set in buildGUI.
        return progressBar.getModel();
    }
    
    /**
     * Sets the progress string 
     * @param string
     */
    public void setProgressString(String string) {
        // With string painting on, this text replaces the percentage label; an empty string shows
        // a blank bar label.
        progressBar.setString(string);
    }

    /**
     * Checks if all mandatory fields are set
     * @return true if mandatory fields correctly fille in
     */
    public boolean checkMandatoryFields() {
        // Only the file path and the FTP address are required; user name and password may be
        // empty. If the path is not filled in, the FTP field is never checked, because && stops at
        // the first false.
        return (upFilePathField.isFilledIn() &&
                ftpField.isFilledIn());
    }
    
    
    /**
     * Sets the user label
     * @param newUserLabel
     */
    public void setUserLabel(String newUserLabel) {
        userLabelField.setValue(newUserLabel);
    }
    
    /**
     * Gets the user label
     */
    public String getUserLabel() {
        return userLabelField.getValue();
    }
    
    /**
     * Sets the file name of the upgrade package
     * @param upFilePath
     */
    void setUpFilePath(String upFilePath) {
        // Package-private, unlike the public getter, so only classes in this package can set the
        // path.
        upFilePathField.setValue(upFilePath);
    }
    
    /**
     * Gets the file name of the upgrade package
     */
    public String getUpFilePath() {
        return upFilePathField.getValue();
    }

    /**
     * Sets the IP-address of the FTP-server
     * @param ftpServer
     */
    protected void setFtpServer(String ftpServer) {
        try {
            // setValue rejects strings it cannot parse by throwing SyntaxException.
            ftpField.setValue(ftpServer);
        }
        catch (SyntaxException e) {
            final String message =
                    "Illegal string for FTP-Server: " + ftpServer;
            Log.logError(message, e);
            // The checked SyntaxException is logged and rethrown as an unchecked
            // IllegalArgumentException that carries the rejected string, so callers need no try
            // block.
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Gets the address of the FTP-server
     */
    protected String getFtpServer() {
        String ftpServer;
        try {
            ftpServer = ftpField.getValue();
        }
        catch (SyntaxException e) {
            Log.logError(
                    "Syntax exception during get (supposed to be impossible",
                    e);
            // A read failure is logged and returns the empty string instead of an exception. For
            // example, the caller of this getter gets "" and checkMandatoryFields decides
            // separately whether the field counts as filled.
            ftpServer = "";
        }
        return ftpServer;
    }

    /** 
     * Gets the username
     * @return the user name
     */
    protected String getUsername() {
        return userNameField.getValue();
    }

    /** 
     * Gets the password
     */
    protected String getPassword() {
        return passwordField.getValue();
    }
    
    /**
     * Sets the UP State
     * @param upState
     */
    void setUpState(Object upState) {
        // A null state shows as an empty value; any other object shows as its toString.
        upStateField.setValue(upState != null ? upState.toString() : "");
    }
    
    
    /**
     * Sets the UP active/inactive state
     * @param active
     */
    void setUpActive(boolean active) {
        // The field receives a translation key rather than display text; true gives UP_ACTIVE_YES
        // and false gives UP_ACTIVE_NO.
        if (active) {
            upActiveField.setValue("UP_ACTIVE_YES");
        }
        else {
            upActiveField.setValue("UP_ACTIVE_NO");
        }
    }

    
    /**
     * Sets the administrative data product name
     * @param productName
     */
    protected void setAdministrativeData_productName(String productName) {

        // A null name is ignored, so the field keeps its previous value. Otherwise the layout is
        // chosen by length: a 30-character name exceeds MAX_LENGTH (25) and switches to
        // underneath, while a 10-character name switches back. The value is set after the layout
        // in both cases.
        if (productName != null) {
            
            if (productName.length() > MAX_LENGTH) {
                administrativeData_productName.setUnderneath(true);
            } else {
                administrativeData_productName.setUnderneath(false);
            }
            administrativeData_productName.setValue(productName);
        }
    }
    
    /**
     * Sets the administrative data product number
     * @param productNumber 
     */
    protected void setAdministrativeData_productNumber(String productNumber) {
        // Same rule as the name setter: null leaves the old number, and more than 25 characters
        // selects the underneath layout.
        if (productNumber != null) {
            
            if (productNumber.length() > MAX_LENGTH) {
                administrativeData_productNumber.setUnderneath(true);
            } else {
                administrativeData_productNumber.setUnderneath(false);
            }            
            administrativeData_productNumber.setValue(productNumber);
        }
    }
    
    /**
     * Sets the administrative data product revision
     * @param productRevision
     */
    protected void setAdministrativeData_productRevision(String productRevision) {
        
        // Same length rule and the same handling of null as the other product-data setters.
        if (productRevision != null) {
            
            if (productRevision.length() > MAX_LENGTH) {
                administrativeData_productRevision.setUnderneath(true);
            } else {
                administrativeData_productRevision.setUnderneath(false);
            }
            administrativeData_productRevision.setValue(productRevision);
        }
    }
    
    /**
     * Sets the administrative data product date
     * @param productionDate
     */
    protected void setAdministrativeData_productionDate(String productionDate) {
        
        // A null date keeps the old value; a date string longer than 25 characters moves the field
        // to the underneath layout.
        if (productionDate != null) {
            if (productionDate.length() > MAX_LENGTH) {
                administrativeData_productionDate.setUnderneath(true);
            } else {
                administrativeData_productionDate.setUnderneath(false);
            }            
            administrativeData_productionDate.setValue(productionDate);
        }
    }
    
    /**
     * Sets the administrative data product information
     * @param information
     */
    protected void setAdministrativeData_productInfo(String information) {
        
        // Null is ignored and the old text stays. An empty string does clear the area, and the
        // text area wraps long text instead of using MAX_LENGTH.
        if (information != null) {
            administrativeData_productInfoJTextArea.setText(information);
        }
    }
    
    /**
     * Sets the cppupVersion Data product name
     * @param productName
     */
    protected void setCppUpVersion_productName(String productName) {
        
        // Same handling for the second data box: null is skipped, and a name longer than 25
        // characters selects the underneath layout before the value is set.
        if (productName != null) {
             
            if (productName.length() > MAX_LENGTH) {
                cppUpVersion_productName.setUnderneath(true);
            } else {
                cppUpVersion_productName.setUnderneath(false);
            }            
            
            cppUpVersion_productName.setValue(productName);
        }
    }
    
    /**
     * Sets the cppupVersion Data product number
     * @param productNumber
     */
    protected void setCppUpVersion_productNumber(String productNumber) {
        
        // Same length threshold and null rule as the other data setters.
        if (productNumber != null) {
            
            if (productNumber.length() > MAX_LENGTH) {
                cppUpVersion_productNumber.setUnderneath(true);
            } else {
                cppUpVersion_productNumber.setUnderneath(false);
            }            

            cppUpVersion_productNumber.setValue(productNumber);
        }
    }
    
    /**
     * Sets the cppupVersion Data product revision
     * @param productRevision
     */
    protected void setCppUpVersion_productRevision(String productRevision) {
        
        // Same length threshold and null rule as the other data setters.
        if (productRevision != null) {
        
            if (productRevision.length() > MAX_LENGTH) {
                cppUpVersion_productRevision.setUnderneath(true);
            } else {
                cppUpVersion_productRevision.setUnderneath(false);
            }            

            cppUpVersion_productRevision.setValue(productRevision);
        }
    }
    
    /**
     * Sets the cppupVersion Data product date
     * @param productionDate
     */
    protected void setCppUpVersion_productionDate(String productionDate) {
        
        // Same length threshold and null rule as the other data setters.
        if (productionDate != null) {
            
            if (productionDate.length() > MAX_LENGTH) {
                cppUpVersion_productionDate.setUnderneath(true);
            } else {
                cppUpVersion_productionDate.setUnderneath(false);
            }            
            
            cppUpVersion_productionDate.setValue(productionDate);
        }
    }
    
    /**
     * Sets the cppupVersion Data product information
     * @param information
     */
    protected void setCppUpVersion_productInfo(String information) {
        
        // Null leaves the current text; any other string, even an empty one, replaces it.
        if (information != null) {
            cppUpVersion_productInfoJTextArea.setText(information);
        }
    }
    
    /**
     * Sets the confirmation deadline
     * @param confirmationDeadline
     */
    protected void setConfirmationDeadline(String confirmationDeadline) {
        
        // Same pattern as the product-data setters: null leaves the current deadline, and more
        // than 25 characters switches to the underneath layout.
        if (confirmationDeadline != null) {
            
            if (confirmationDeadline.length() > MAX_LENGTH) {
                confirmationDeadlineField.setUnderneath(true);
            } else {
                confirmationDeadlineField.setUnderneath(false);
            }
            
            confirmationDeadlineField.setValue(confirmationDeadline);
        }
    }  
    
    /** 
     * Sets the user name
     * @param userName
     */
    protected void setUser(String userName) {
        // Unlike the data setters, there is no null check; the value goes straight to the field.
        userNameField.setValue(userName);
    }   

    /** 
     * Sets the password
     * @param password
     */
    protected void setPassword(String password) {
        // No null check; the value is written to the password field as given.
        passwordField.setValue(password);
    }   

    /**
     * Enables close button.
     * @param status controlling if the button should be enabled
     */
    public void setCloseEnabled(boolean status){
        closeButton.setEnabled(status);
    }
  
    /**
     * Enables APPLY button.
     * @param status controlling if the button should be enabled
     */
    public void setApplyEnabled(boolean status){
        applyButton.setEnabled(status);
    }
  
    /**
     * Makes the APPLY button visible
     * @param status controlling if the button should be visible
     */
    public void setApplyVisible(boolean status) {
	// Changes visibility rather than enabled state, so a hidden Apply button takes no space in the
	// layout and cannot be clicked.
	applyButton.setVisible(status);
    }
    
    /**
     * Enables create button.
     * @param status controlling if the button should be enabled
     */
    public void setCreateEnabled(boolean status){
        createButton.setEnabled(status);
    }

    /**
     * Enables install button.
     * @param status controlling if the button should be enabled
     */
    public void setInstallEnabled(boolean status){
        installButton.setEnabled(status);
    }
    

    /**
     * Enables install piutype button.
     * @param status controlling if the button should be enabled
     */
    public void setInstallPiuEnabled(boolean status){
        installPiuButton.setEnabled(status);
    }
    
    /**
     * Enables cancel-install button.
     * @param status controlling if the button should be enabled
     */
    public void setCancelInstallEnabled(boolean status){
        cancelInstallButton.setEnabled(status);
    }
    
    /**
     * Enables delete button.
     * @param status controlling if the button should be enabled
     */
    public void setDeleteEnabled(boolean status){
        deleteButton.setEnabled(status);
    }
    
    /**
     * Enables verify button.
     * @param status controlling if the button should be enabled
     */
    public void setVerifyEnabled(boolean status){
        verifyButton.setEnabled(status);
    }
    
    /**
     * Enables update button.
     * @param status controlling if the button should be enabled
     */
    public void setUpdateEnabled(boolean status){
        updateButton.setEnabled(status);
    }
    
    /**
     * Enables upgrade button.
     * @param status controlling if the button should be enabled
     */
    public void setUpgradeEnabled(boolean status){
        upgradeButton.setEnabled(status);
    }
    
    /**
     * Enables cancel-upgrade button.
     * @param status controlling if the button should be enabled
     */
    public void setCancelUpgradeEnabled(boolean status){
        cancelUpgradeButton.setEnabled(status);
    }
    
    /**
     * Enables confirm button.
     * @param status controlling if the button should be enabled
     */
    public void setConfirmEnabled(boolean status){
        confirmButton.setEnabled(status);
    }
    
    /**
     * Shows or hides the progress bar.
     * @param status controlling if the progress pan should be
     * shown or not
     * 
     */
    public void setProgressBarEnabled(boolean status) {
        // Hides or shows the whole progress group box, its title included, not just the bar.
        progressGroupBox.setVisible(status);
    }
    
    /**
     * Sets whether the entry fields are editable and enabled.
     * @param status
     */
    protected void setAllEntryFieldsEnabled(boolean status){
        // Passing true makes the five entry fields editable and enabled, and passing false locks
        // them.
        userLabelField.setEditable(status);
        upFilePathField.setEditable(status);
        ftpField.setEditable(status);
        userNameField.setEditable(status);
        passwordField.setEditable(status);
        userLabelField.setEnabled(status);
        upFilePathField.setEnabled(status);
        ftpField.setEnabled(status);
        userNameField.setEnabled(status);
        passwordField.setEnabled(status);
    }
    
    

    /**
     * @return The button for launching the load operation
     */
    public JButton getCreateButton() {
        // Returned as a JButton, so it can be passed straight to setDefaultButton.
        return createButton;
    }

    
    public void setDefaultButton(JButton button) {
        // getRootPane returns null while the panel is not yet in a window, and then this call does
        // nothing. It takes effect only once the view has been placed in a window.
        JRootPane rootPane = basePanel.getRootPane();
        if (rootPane != null) {
            rootPane.setDefaultButton(button);
        }
    }
    
    private void setMnemonicsInButtons() {
        // Only the ten operation buttons get mnemonics, and each uses a different letter, so every
        // Alt-key combination selects exactly one button.
        createButton.setMnemonic(KeyEvent.VK_P);        
        installButton.setMnemonic(KeyEvent.VK_I);        
        installPiuButton.setMnemonic(KeyEvent.VK_Y);        
        cancelInstallButton.setMnemonic(KeyEvent.VK_N);        
        deleteButton.setMnemonic(KeyEvent.VK_D);        
        verifyButton.setMnemonic(KeyEvent.VK_V);          
        upgradeButton.setMnemonic(KeyEvent.VK_U);        
        cancelUpgradeButton.setMnemonic(KeyEvent.VK_L);        
        confirmButton.setMnemonic(KeyEvent.VK_F);        
        updateButton.setMnemonic(KeyEvent.VK_T);        
    }
    
    /**
     * SetToolTip to the labels.
     */
    protected void setToolTipsOnLabels() {
        // Every label except LDN gets an attribute name in the form Class.attribute as its
        // tooltip; LDN gets plain text. The four fields in each product-data box share one
        // tooltip.
        ldn.getLabel().setToolTipText("Local Distinguished Name");
        userLabelField.getLabel().setToolTipText("UpgradePackage.userLabel");
        passwordField.getLabel().setToolTipText("UpgradePackage.password");
        upStateField.getLabel().setToolTipText("UpgradePackage.state");
        upActiveField.getLabel().setToolTipText("ConfigurationVersion.currentUpgradePackage");
        administrativeData_productName.getLabel().setToolTipText("UpgradePackage.administrativeData");
        administrativeData_productRevision.getLabel().setToolTipText("UpgradePackage.administrativeData");
        administrativeData_productNumber.getLabel().setToolTipText("UpgradePackage.administrativeData");
        administrativeData_productionDate.getLabel().setToolTipText("UpgradePackage.administrativeData");
        cppUpVersion_productName.getLabel().setToolTipText("UpgradePackage.cppUpVersion");
        cppUpVersion_productRevision.getLabel().setToolTipText("UpgradePackage.cppUpVersion");
        cppUpVersion_productNumber.getLabel().setToolTipText("UpgradePackage.cppUpVersion");
        cppUpVersion_productionDate.getLabel().setToolTipText("UpgradePackage.cppUpVersion");
        confirmationDeadlineField.getLabel().setToolTipText("UpgradePackage.confirmationDeadline");
        upFilePathField.getLabel().setToolTipText("UpgradePackage.upFilePathOnFtpServer");
        ftpField.getLabel().setToolTipText("UpgradePackage.ftpServerIpAddress");
        userNameField.getLabel().setToolTipText("UpgradePackage.user");
    }
    
    public void setFocusInTabbedPane(String tabString) {
        
        // A lookup result of -1 means no tab has that title, and the selection is then left
        // unchanged.
        int tmpIndex = tabbedPane.indexOfTab(tabString);
        if (tmpIndex != -1) {
            try {
                tabbedPane.setSelectedIndex(tmpIndex);
            } catch (IndexOutOfBoundsException e) {
                // An index rejected by setSelectedIndex is logged rather than passed on to the
                // caller.
                Log.logError("setting focus in tab", e);
            }
        }
    }
    
}
