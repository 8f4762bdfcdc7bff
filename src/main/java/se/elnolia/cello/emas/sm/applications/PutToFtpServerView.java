package se.elnolia.cello.emas.sm.applications;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import se.elnolia.cello.support.gui.IndeterminateProgressBarUtil;
import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGroupBox;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenIPAddressField;
import se.elnolia.cello.support.gui.gengui.GenLabel;
import se.elnolia.cello.support.gui.gengui.GenPasswordField;
import se.elnolia.cello.support.gui.gengui.GenStringField;
import se.elnolia.cello.support.gui.gengui.GuiConstants;
import se.elnolia.cello.support.gui.gengui.SyntaxException;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;

/**
 * Put to FTP server application main window. The view organizes the user
 * interface components that are used in the Put to FTP server application.
 * 
 */
public class PutToFtpServerView extends AbstractApplicationView {

	private static final long serialVersionUID = 9158490024892109519L;

	private String MY_BUNDLE;
	// Gui components
	protected GenGui basePanel;

	protected GenButton closeButton;

	protected GenButton helpButton;

	protected GenButton putToFtpButton;

	protected GenButton browseButton;

	protected JPanel serverData;

	protected GenGroupBox loginGroupBox;

	protected GenStringField userNameField;

	protected GenPasswordField passwordField;

	protected GenIPAddressField ftpField;

	protected JProgressBar progressBar;

	protected GenGroupBox progressGroupBox;

	protected GenStringField cvFilePathField;

	protected GenStringField cvFileNameField;

	protected String cvName;

	protected String title;

	protected JTextArea info;

	protected String infoText;

	private IndeterminateProgressBarUtil indeterminatePB = null;

	protected static final String PUT_CVBACKUPNAME = "cvBackupName typed";

	protected static final String CMD_CLOSE_BUTTON = "close button pressed";

	protected static final String CMD_PUT_TO_FTP_BUTTON = "put to ftp button pressed";

	protected static final String CMD_HELP_BUTTON = "help button pressed";

	protected static final String CMD_BROWSE_BUTTON = "browse button pressed";

	protected static final String PUT_PASSWORD = "password typed";

	protected static final String PUT_USER_NAME = "user name typed";

	protected static final String CMD_FTP_SERVER_IP = "ftp server Ip address typed";

	protected static final String PUT_CONTROL_FILE_PATH = "filepath typed";

	// No menu bar for the application frame
	protected JMenu[] getMenus() {
		return null;
	}

	// No tool bar for the application frame
	protected JComponent[] getToolBarComponents() {
		return null;
	}

	// Initializes the application view
	protected void init() {
		// The bundle name must be set before buildGUI, because every labelled component below is
		// created from it.
		MY_BUNDLE = getApplication().getLanguageBundleName();

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		buildGUI();
	}

	// Build the actual GUI
	protected void buildGUI() {
		basePanel = new GenGui(MY_BUNDLE);
		Color color = basePanel.getBackground();
		basePanel.setPreferredSize(new Dimension(800, 450));

		this.add(basePanel);

		ftpField = new GenIPAddressField(MY_BUNDLE, "PUT_FTP_IP_ADDRESS_LABEL");
		ftpField.allowLogicalNames(true);
		ftpField.setMandatory(true);

		// The Integer argument sets the width of the text field. This field is not mandatory, so
		// checkMandatoryFields ignores it.
		userNameField = new GenStringField("PUT_USERNAME_LABEL", new Integer(12));

		Dimension compSize = new Dimension(ftpField.getMinimumSize());

		passwordField = new GenPasswordField("PUT_PASSWORD_LABEL", new Integer(19));

		cvFilePathField = new GenStringField("PUT_FILE_PATH_LABEL", new Integer(48));
		cvFilePathField.setMandatory(true);
		cvFileNameField = new GenStringField("PUT_FILE_NAME_LABEL", new Integer(48));
		browseButton = new GenButton(MY_BUNDLE, "BROWSE_FTP_BTN");
		browseButton.setPreferredSize(new Dimension(140, GuiConstants.HEIGHT_BUTTON));

		loginGroupBox = new GenGroupBox("PUT_LOGIN_BOXTITLE");

		loginGroupBox.add(ftpField);
		loginGroupBox.add(userNameField);
		loginGroupBox.add(passwordField);
		loginGroupBox.add(cvFilePathField);
		loginGroupBox.add(cvFileNameField);

		info = new JTextArea();
		info.setBackground(color);
		info.setLineWrap(true);
		info.setWrapStyleWord(true);
		info.setEditable(false);
		info.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		JScrollPane textScroll = new JScrollPane(info);
		textScroll.setPreferredSize(new Dimension(100, 100));
		textScroll.setAlignmentX(Component.LEFT_ALIGNMENT);

		progressBar = new JProgressBar();
		
		progressBar.setStringPainted(true);
		progressBar.setString("");
		indeterminatePB = new IndeterminateProgressBarUtil(progressBar);
		progressGroupBox = new GenGroupBox("PUT_PROGRESS_BOXTITLE");
		progressGroupBox.add(progressBar);
		
		basePanel.add(new GenLabel(" "));
		basePanel.add(textScroll);
		basePanel.add(new GenLabel(" "));
		basePanel.add(loginGroupBox);
		basePanel.add(new GenLabel(" "));
		basePanel.add(progressGroupBox);

		// Add buttons (note order from left to right)
		putToFtpButton = basePanel.addButton("PUT_TO_FTP_BTN", 0);
		putToFtpButton.setPreferredSize(new Dimension(140, GuiConstants.HEIGHT_BUTTON));
		// The button starts disabled. The controller enables it through setPutToFtpEnabled once
		// input allows a put.
		putToFtpButton.setEnabled(false);
		putToFtpButton.setMnemonic(KeyEvent.VK_P);
		// Buttons are laid out left to right in the order they are added, so moving these calls
		// reorders the row.
		closeButton = basePanel.addButton("CLOSE_BTN", 0);

		helpButton = basePanel.addButton("HELP_BTN", 0);
		helpButton.setMnemonic(KeyEvent.VK_H);
		// Pressing Escape activates Close, the same as clicking it.
		basePanel.setEscButton(closeButton);

		// start is called last, after every component and button has been added to the base panel.
		basePanel.start();

	}

	// Register action listener
	public void setActionListener(ActionListener controller) {
		// sets up all actionListener to the same controller

		putToFtpButton.setActionListener(controller, CMD_PUT_TO_FTP_BUTTON);
		helpButton.setActionListener(controller, CMD_HELP_BUTTON);
		closeButton.setActionListener(controller, CMD_CLOSE_BUTTON);
		browseButton.setActionListener(controller, CMD_BROWSE_BUTTON);
		// Each command string lets the shared controller tell the source apart. The password and
		// user name fields get no listener, so typing in them fires no command.
		ftpField.setActionListener(controller, CMD_FTP_SERVER_IP);
		cvFilePathField.setActionListener(controller, PUT_CONTROL_FILE_PATH);
		cvFileNameField.setActionListener(controller, PUT_CVBACKUPNAME);
	}

	// Set the applications helptag
	public final void setHelpTag(String helpTag) {
		this.putClientProperty("HELP_KEY", helpTag);
		helpButton.putClientProperty("HELP_KEY", helpTag);
		helpButton.putClientProperty("HELP_ENABLE", "");
	}

	// Return the value typed into the FTP Server IP Address field
	public String getFtpFieldValue() {
		// An entry that fails syntax checking reads as an empty string rather than an exception,
		// so callers see the same value as for a blank field.
		try {
			return ftpField.getValue().trim();
		} catch (SyntaxException e) {
			return "";
		}
	}

	// Set focus to initial component
	public void setFocus() {
		ftpField.textField.setRequestFocusEnabled(true);
		ftpField.textField.requestFocus();
	}

	// Set the default button. The default button is the one that gets
	// activated by pressing Return.
	public void setDefaultButton(JButton button) {
		// The root pane is null until the view sits in a window, so the default button is then
		// silently not set.
		JRootPane rootpane = basePanel.getRootPane();
		if (rootpane != null) {
			rootpane.setDefaultButton(button);
		}
	}

	// Return the value typed into the Password field
	public String getPasswordFieldValue() {
		String result = "";

		// Move focus away from the password field before reading it
		if (!putToFtpButton.hasFocus()) {
			putToFtpButton.requestFocus();
		}
		if (passwordField.getValue() != null)
			result = passwordField.getValue().trim();

		return result;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	// Return the value typed into the CV file name field
	public String getCvBackupNameOnFtpServer() {
		String result = "";
		if (cvFileNameField.getValue() != null)
			result = cvFileNameField.getValue().trim();
		return result;
	}

	// Return the value typed into the file path field
	public String getPathOnFtpServer() {

		String result = "";
		if (cvFilePathField.getValue() != null)
			result = cvFilePathField.getValue().trim();
		return result;
	}

	// Return the value typed into User Name field
	public String getUserNameFieldValue() {
		String result = "";
		if (userNameField.getValue() != null)
			result = userNameField.getValue().trim();
		return result;

	}

	// Set tool tips for this application
	protected void setToolTips() {
		// Both tooltip setters are called on the name field. The first appears to carry the syntax
		// hint and the second the plain description.
		cvFileNameField.setToolTip("String: Max length=251");
		cvFileNameField.setToolTipText("CV name on the FTP server");
	}

	// Set 'Put to FTP' button enabled/disabled.
	public void setPutToFtpEnabled(boolean value) {
		putToFtpButton.setEnabled(value);
	}

	// Disable the 'Put to FTP' button and make the input fields read-only.
	public void setPutStartedComponentsEnabled() {
		// Close is not disabled here, and the stopped state re-enables Close but not Put. The
		// caller must re-enable Put separately.
		putToFtpButton.setEnabled(false);
		passwordField.setEditable(false);
		ftpField.setEditable(false);
		cvFilePathField.setEditable(false);
		userNameField.setEditable(false);
		cvFileNameField.setEditable(false);
	}


	// Enable the close button and make the input fields editable.
	public void setPutStoppedComponentEnabled() {
		closeButton.setEnabled(true);
		passwordField.setEditable(true);
		ftpField.setEditable(true);
		cvFilePathField.setEditable(true);
		userNameField.setEditable(true);
		cvFileNameField.setEditable(true);
	}

	// Getter for extern controller class.
	public JButton getPutToFtpButton() {
		return putToFtpButton;
	}

	// Returns the configuration version name
	public String getCvNameValue() {
		return this.cvName;
	}
	public void setCvNameValue(String field) {
		this.cvName = field;
	}

	// Sets the status info text
	public void setInfoText(String value) {
		this.infoText = value;
		this.info.setText(infoText);
	}
	
	// Sets the status text for the progress bar
	public void setProgressBarText(String value) {
		progressBar.setString(value);
	}

	// Starts the status progress bar animation
	public void startProgressBar() {
		indeterminatePB.start();
	}

	// Stops the status progress bar animation
	public void stopProgressBar() {
		indeterminatePB.stop();
	}
	
	public boolean checkMandatoryFields() {
		// Only the server address and the file path are required. The user name, password and file
		// name may be empty.
		return ftpField.isFilledIn()	&& 
		cvFilePathField.isFilledIn();
}

	public ResourceBundle getBundle() {
		// The bundle is loaded with this class's class loader, so it is found wherever the
		// application classes were loaded from.
		return GuilibResourceBundle.getBundle(MY_BUNDLE, getClass()
		.getClassLoader());
	}

}
