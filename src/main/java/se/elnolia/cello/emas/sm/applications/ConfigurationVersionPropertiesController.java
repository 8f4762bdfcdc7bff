package se.elnolia.cello.emas.sm.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.gengui.InputVerifier;
import se.elnolia.cello.support.gui.gengui.SyntaxException;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.gui.guilib.infra.ApplicationManager;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;
import se.elnolia.cello.support.mgr.TimeConverter;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * 
 * This class is the controller part of the 
 * ConfigurationVersionProperties application
 * 
 *
 */

public class ConfigurationVersionPropertiesController extends AbstractApplicationController implements ActionListener {
    static final String CV_DELETED_NOTIFICATION = "se.elnolia.cello.emas.sm.CV_DELETED";
    static final String CV_ADDED_NOTIFICATION = "se.elnolia.cello.emas.sm.CV_ADDED";
    
	private static final String ROLLBACKLIST_CHANGED = "ROLLBACKLIST_CHANGED";
	private static final int TRANSACTION_TIMEOUT_1800_SECONDS = 1800; //This is used when creating a new CV to avoid timeout
	private static final int TRANSACTION_TIMEOUT_120_SECONDS = 120;   //This is used when Deleting a CV to avoid timeout
	
	protected static final String CMD_PUT_TO_FTP_BUTTON = "put to ftp button pressed";
	protected static final String CMD_RESTORE_BUTTON = "Restore button pressed";
	
	private boolean isCreateNewCV = false;                                // To check if Creating new CV or not
	private boolean somethingChanged = false;                             // Keep track of if any settings have been changed by user.

	private ConfigurationVersionPropertiesView view;                      // The view object associated with this controller
	private String[] rollbackList;                                        // The rollbackList
	private Struct[] storedConfigVersion = null;                          // The stored Configuration Versions
	private String startableCV;                                           // The startable ConfigurationVersion
	private String currentLoadedCV;                                       // The loaded ConfigurationVersion
	private String lastCreatedCV;
	private String executingCV;
	private static final int TYPE_FIELD_LENGTH = 5;                       // Number of chars that fits in the Type input/output field
	private static final int CV_NOT_IN_LIST = 0;                          // The first element in the rollbackList selector is "CV not in list", to be able to create a CV non-rollback
	private MOProxy cvMO = null;                                            // The MO object for this ConfigurationVersion
	 
	private int currentPos = 0;                                             // The position in the rollback list Selector when this view was opened
	private int newPos;                                                   // The new selected position in the rollback list Selector

	private CVNameVerifier characterVerifierName = new CVNameVerifier();
	/**
	 * Rejects a field whose text contains any code point in the blocked ranges or is longer than
	 * 40 chars; an empty text passes here, since emptiness is checked separately by
	 * checkMandatoryFields.
	 */
	static private class CVNameVerifier extends InputVerifier {
		public boolean verify(JComponent input) {
			int count = 0;
			JTextField field = (JTextField)input;
			String value = field.getText();
			// Each loop tests every code point in its range with indexOf and exits on the first
			// hit, so the order of the loops does not change the result.
			for (count = 32; count <= 44; count++) {
				if (!(count == 37 || count == 38)) {
					if (value.indexOf(count) >= 0) {
						return false;
					}
				}
			}
			for (count = 46; count <= 47; count++) {
				if (!(count == 46)) {
					if (value.indexOf(count) >= 0) {
						return false;
					}
				}
			}
			for (count = 58; count <= 64; count++) {
				if (!(count == 58)) {
					if (value.indexOf(count) >= 0) {
						return false;
					}
				}
			}
			for (count = 91; count <= 96; count++) {
				if (!(count == 95)) {
					if (value.indexOf(count) >= 0) {
						return false;
					}
				}
			}
			// Every code point from 123 to 255 is rejected; characters above 255 are not checked
			// by any loop and pass.
			for (count = 123; count <= 255; count++) {
				if (value.indexOf(count) >= 0) {
					return false;
				}
			}
			// The length limit is checked after the character loops; a 41-char name of allowed
			// characters fails only here.
			if (value.length() > 40) {
				return false;
			}
			return true;
		}
	};

	private CVCommentVerifier characterVerifierComment = new CVCommentVerifier();
	/**
	 * Rejects the listed punctuation and the listed C1-range characters, plus any text over 40
	 * chars; all other characters, including spaces, are accepted.
	 */
	static private class CVCommentVerifier extends InputVerifier {
		public boolean verify(JComponent input) {
			JTextField field = (JTextField)input;
			String value = field.getText();
			if ((value.indexOf('!') >= 0) || (value.indexOf('\"') >= 0) || (value.indexOf('\u0082') >= 0) || (value.indexOf('\'') >= 0)
				|| (value.indexOf('\u0091') >= 0) || (value.indexOf('\u0092') >= 0) || (value.indexOf('\u0093') >= 0) || (value.indexOf('\u0094') >= 0)
				|| (value.indexOf(',') >= 0) || (value.indexOf('/') >= 0) || (value.indexOf('^') >= 0) || (value.indexOf('@') >= 0)
				|| (value.indexOf('~') >= 0) || (value.indexOf('`') >= 0) || (value.indexOf('|') >= 0) || (value.indexOf('#') >= 0)
				|| (value.indexOf('*') >= 0) || (value.length() > 40)) {
				return false;
			}
			return true;
		}
	};

	/**
	 * Holds a failure for later reporting; afterVisible and the APPLY and close paths read it and
	 * then reset it to null, so every path that sets it must leave the dialog able to show it.
	 */
	CSException error = null;

	// Translations

	String transNotInList;
	String transEndOfList;
	String transAddToList;

	/**
	 * Stores the value of the rollback list position selector
	 * before the view was opened. If the order of rollback list
	 * was changed, the Apply button will be enabled.
	 */
	private int rblOriginalChoice = -1;

	/**
	 * Reads the ConfigurationVersion MO and its attributes first; on failure it returns early with
	 * only the verifiers set, and afterVisible then reports the error and closes the dialog.
	 */
	protected void init() {
		view = (ConfigurationVersionPropertiesView)getView();
		
		view.cvNameField.setInputVerifier(characterVerifierName);
		view.comment.setInputVerifier(characterVerifierComment);

		try {
			// Takes the first child found under the root; an empty result would throw
			// ArrayIndexOutOfBoundsException, which the CSException handler does not catch.
			cvMO = MOProxy.getRoot().getChildren(
			                2, "ConfigurationVersion", "")[0];

			storedConfigVersion = (Struct[])cvMO
			                .getAttribute("storedConfigurationVersions");
			rollbackList = (String[])cvMO.getAttribute("rollbackList");
			// A missing rollbackList is replaced with an empty array so later loops and length
			// checks never meet null.
			if (rollbackList == null) {
				rollbackList = new String[0];
			}
			startableCV = (String)cvMO
			                .getAttribute("startableConfigurationVersion");

			currentLoadedCV = (String)cvMO
			                .getAttribute("currentLoadedConfigurationVersion");
			lastCreatedCV = (String)cvMO
			                		.getAttribute("lastCreatedCv");
			executingCV = (String)cvMO
			                		.getAttribute("executingCv");
		} catch (CSException e) {
			error = e;
			return;
		}

		// With LDNLIST the dialog shows an existing CV named by CV_NAME; without it the dialog
		// creates a new CV.
		if (getParameter("LDNLIST") != null) {
			// LDNLIST parameter exist, populate data with stored CV
			view.setHelpTag("SOFTWAREMANAGER_CONFIGURATIONVERSIONPROPERTIES_BUTTON_HELP");
			viewCv();
		} else {
			// New CV, populate view with info prepared
			view.setHelpTag("SOFTWAREMANAGER_CREATECONFIGURATIONVERSION_BUTTON_HELP");
			showNewCv();
			isCreateNewCV = true;
		}

		// set appropriate title of dialog
		if (getParameter("ADD_CV_TITLE") != null) {

			// we are opening for a "create configuration version"
			String createCVTitle = (String)getParameter("ADD_CV_TITLE");
			getApplication().setTitle(createCVTitle, null);
			// ADD_CV_TITLE forces create mode even if LDNLIST was also given.
			isCreateNewCV = true;
		} else {
			// we are opening for a "edit configuration version"
			if (getParameter("LDNLIST") == null) {
				getApplication().setTitle("ADD_CV_TITLE", null);
			} else {
				getApplication().setTitle("CONFIGURATION_VERSION_TITLE", null);
			}
		}

		view.ldn.setValue(cvMO.getDN());

		setButtonListeners();
		setActionListeners();

		// Translations needed later

		transNotInList = getString("CV_NOT_IN_LIST", null);
		transEndOfList = getString("CV_END_OF_LIST", null);
		transAddToList = getString("CV_ADD_TO_LIST", null);

		updateRestoreButtonState();
	}

    /**
	 * Overriden to show tool tips.
	 */
	protected void beforeVisible() {
		view.setToolTipsOnLabels();
	}

	protected void afterVisible() {
		// Can only report problems afterwards
		//   since reporting while not visible causes Dialog Disappearance
		if (error != null) {
			reportException(error, "ERROR_GET", null);
			viewClosing();
		}
	}

	private void showNewCv() {
		//LDN not displayed until CV was created
		view.startButton.setEnabled(false);
		view.loadButton.setEnabled(false);
		view.deleteButton.setEnabled(false);
		view.restoreButton.setEnabled(false);
		view.putToFtpButton.setEnabled(false);

		view.cvNameField.setEditable(true);
		view.comment.setEditable(true);
		view.upControlFilePath.setValue("");
		view.cvNameField.setValue("");
		view.comment.setValue("");
		view.createButton.setEnabled(checkMandatoryFields() && !view.comment.faultyValueEntered());
		view.applyButton.setEnabled(checkMandatoryFields() && !view.comment.faultyValueEntered());
		view.okButton.setEnabled(checkMandatoryFields() && !view.comment.faultyValueEntered());
		// A new CV starts at selector index 0, the "not in list" entry.
		currentPos = 0;
		fillRBList();
		String filledIn = getString("FILLEDIN", null);
		view.createDate.setValue(filledIn);
		view.creator.setValue(filledIn);
		view.cvType.setValue(filledIn);
		view.cvNameField.requestFocus();
	}

	/**
	 * 
	 * @param name
	 * @return index, -1 if not found
	 */
	private int findIndexInStored(String name) {
		int nbCvs = storedConfigVersion.length;
		if (name!= null) {
			try {
				for (int i=0; i<nbCvs; i++) {
					if (name.equals((String)storedConfigVersion[i].getElementValue("name"))) {
						return i;
					}
				}
			} catch (NoSuchFieldException nsfe) {
				Log.logError("Error getting the value ",nsfe);
			}
		}
		else {
			//Error
			Log.logError("Error: findIndexInStored (name=null)"  + getClass().toString());
		}
		return -1;
	}
	
	private void viewCv() {
		// Returns -1 when CV_NAME is not stored; indexing the array with -1 below then throws
		// ArrayIndexOutOfBoundsException, which is not caught here.
		int index = findIndexInStored((String) getParameter("CV_NAME"));
		//disable buttons
		view.createButton.setEnabled(false);
		//enable the Put to FTP button
		view.putToFtpButton.setEnabled(true);
		// Copy stored CV to view
		view.cvNameField.setEditable(false);
		view.comment.setEditable(false);
		try {
			//disable if current CV
			if (((String)storedConfigVersion[index].getElementValue("name")).equals(currentLoadedCV)) {
			    view.deleteButton.setEnabled(false);
			}
			//disable Start button if CV is already startable and delete button if the CV is the startable
			if( !isSelectedCvNotStartable() ){
				view.startButton.setEnabled(false);
				view.deleteButton.setEnabled(false);
			}
			//disable if in rollbacklist
			for (int i=0; i<rollbackList.length; i++) {
				if (rollbackList[i].equals((String)storedConfigVersion[index].getElementValue("name"))) {
					view.deleteButton.setEnabled(false);
					break;
				}
			}
			//if no CV defined
			if ((currentLoadedCV == null) || (currentLoadedCV.length() == 0)) {
				// "-" is both shown in the view and kept in the field; later equals checks compare
				// names against "-" instead of against null.
				currentLoadedCV = "-";
			}
			if ((startableCV == null) || (startableCV.length() == 0)) {
				startableCV = "-";
			}
			if ((lastCreatedCV == null) || (lastCreatedCV.length() == 0)) {
				lastCreatedCV = "-";
			}
			if ((executingCV == null) || (executingCV.length() == 0)) {
				executingCV = "-";
			}
			view.startableCV.setValue(startableCV);
			view.currentLoadedCV.setValue(currentLoadedCV);
			view.lastCreatedCV.setValue(lastCreatedCV);
			view.executingCV.setValue(executingCV);
			
			view.cvNameField.setValue((String)storedConfigVersion[index].getElementValue("name"));
			view.cvType.setValue(storedConfigVersion[index].getElementValue("type").toString());
			view.upControlFilePath.setValue((String)storedConfigVersion[index].getElementValue("upgradePackageId"));

			String date = (String)storedConfigVersion[index].getElementValue("date");

			view.createDate.setValue(new TimeConverter().formatTime(date));
			view.creator.setValue((String)storedConfigVersion[index].getElementValue("operatorName"));
			view.comment.setValue((String)storedConfigVersion[index].getElementValue("operatorComment"));

			// Fill in Rollback list Selector

			String[] items = new String[rollbackList.length + 2];
			items[0] = getString("CV_NOT_IN_LIST", null);

			if (rollbackList.length == 0) {
				items[1] = getString("CV_ADD_TO_LIST", null);
			} else {
				for (int i = 1; i <= rollbackList.length; i++) {
					items[i] = Integer.toString(i);
					if (rollbackList[i - 1].equals((String)storedConfigVersion[index]
					                .getElementValue("name"))) {
						// currentPos becomes the 1-based rollback position of this CV, which is
						// also its index in the selector; it stays 0 if the CV is not in the list.
						currentPos = i;
					}
				}
				items[rollbackList.length+1] =  getString("CV_END_OF_LIST", null);// End of list option added
			}
			view.rblPositionSelector.removeAllItems();
			view.rblPositionSelector.addItems(items);
			view.rblPositionSelector.setValue(items[currentPos]);
			// Remembered so a later selection counts as a change only when it differs from this
			// index.
			rblOriginalChoice = view.rblPositionSelector.getSelectedIndex();

		} catch (SyntaxException e) {
			Log.logError("Error updating screen",e);
		} catch (NoSuchFieldException nsfe) {
			Log.logError("Error getting the value ",nsfe);
		}
	}
	
	/**
	 * Returns true when the selected CV is not the startable one; if the element lookup fails, it
	 * returns false.
	 */
	private boolean isSelectedCvNotStartable() {
		boolean returnValue = false;
		try {
			int index = findIndexInStored((String) getParameter("CV_NAME"));

			returnValue = !((String)storedConfigVersion[index].getElementValue("name")).equals(startableCV);
		} catch (NoSuchFieldException e) {
		}
		return returnValue;
	}
	
	private void setButtonListeners() {
		view.okButton.setActionListener(this, "OK");
		view.applyButton.setActionListener(this, "APPLY");
		view.cancelButton.setActionListener(this, "CANCEL");

		view.createButton.setActionListener(this, "CREATE_CV");
		view.deleteButton.setActionListener(this, "DELETE_CV");
		view.startButton.setActionListener(this, "SET_STARTABLE");
		view.loadButton.setActionListener(this, "RESTART");
		view.putToFtpButton.setActionListener(this, CMD_PUT_TO_FTP_BUTTON);
		view.restoreButton.setActionListener(this, CMD_RESTORE_BUTTON);
	}

	private void setActionListeners() {
		view.rblPositionSelector.setActionListener(this, ROLLBACKLIST_CHANGED);
		view.cvNameField.setActionListener(this, "CVNAME");
		view.comment.setActionListener(this, "COMMENT");
	}

	public void actionPerformed(ActionEvent event) {
		// The action command is the same as the Action listener string.
		String actionCommand = event.getActionCommand();
		String cvName = view.cvNameField.getValue();
		// Button states are refreshed on every event before the command runs, so the handlers
		// below may override them.
		boolean mandatoryOk = checkMandatoryFields();
		boolean faultyValueEntered = view.comment.faultyValueEntered() || view.cvNameField.faultyValueEntered();
		
		view.createButton.setEnabled(isCreateNewCV && mandatoryOk && !faultyValueEntered);
		view.okButton.setEnabled(mandatoryOk && !faultyValueEntered);
		view.applyButton.setEnabled(isCreateNewCV && mandatoryOk && !faultyValueEntered);

		// User presses OK button in view
		if (actionCommand.equals("OK")) {
		    executeCreateCVAndCloseApplication();
		}// User presses Apply button in view
		else if (actionCommand.equals("APPLY")) {
			// If the name is empty nothing is written, error stays null, and the success branch
			// below still runs.
			if (checkMandatoryFields()) {
				resetRBListValues();
				rblOriginalChoice = view.rblPositionSelector.getSelectedIndex();
			}
			// Success, leave the view open
			if (error == null) {
				somethingChanged = false;
				view.applyButton.setEnabled(false);
				view.startButton.setEnabled(true);
				view.deleteButton.setEnabled(deleteButtonCanBeEnabled());
				view.loadButton.setEnabled(true);
				view.putToFtpButton.setEnabled(true);
				updateRestoreButtonState();
				view.setHelpTag("SOFTWAREMANAGER_CONFIGURATIONVERSIONPROPERTIES_BUTTON_HELP");
				if (isCreateNewCV) {
					view.createButton.setEnabled(false);
					view.cvNameField.setEditable(false);
					view.comment.setEditable(false);
				}
				// After a successful apply the dialog edits an existing CV, so later actions take
				// the non-create paths.
				isCreateNewCV = false;
			} else {
				error = null;
				// Error has already been reported
			}
		}// User presses Cancel button in view
		else if (actionCommand.equals("CANCEL")) {
			viewClosing();
		}// User edits the Name field in the view
		else if (actionCommand.equals("CVNAME")) {
			//the name is validated when created or applied, so we don't validate here
			somethingChanged = true;
		}// User chooses a new rollbackList selector position in view
		else if (actionCommand.equals(ROLLBACKLIST_CHANGED)) {
			// Choosing the original position again counts as no change and re-enables the other
			// buttons.
			somethingChanged = view.rblPositionSelector.getSelectedIndex() != rblOriginalChoice;
			view.applyButton.setEnabled(somethingChanged);
			view.loadButton.setEnabled(!somethingChanged);
			// Start, load, FTP and delete actions work on the stored state, so they stay disabled
			// while a reorder has not been applied.
			view.startButton.setEnabled(!somethingChanged && isSelectedCvNotStartable());
			view.putToFtpButton.setEnabled(!somethingChanged);
			view.deleteButton.setEnabled(!somethingChanged&&deleteButtonCanBeEnabled());
			//disable the Restore button since it is done on the setting that is currently there & not the one reset. 
			if(somethingChanged) {
				view.restoreButton.setEnabled(false);
			}else {
				updateRestoreButtonState();
			}
			
			updateScreen();
		}// User presses Create CV button in view
		else if (actionCommand.equals("CREATE_CV")) {
		    executeCreateCVAndCloseApplication();
		}// User presses Delete CV button in view
		else if (actionCommand.equals("DELETE_CV")) {
			deleteCV();
		}// User presses Set Startable button in view
		else if (actionCommand.equals("SET_STARTABLE")) {
			try {
				setStartable(cvName);
			} catch (CSException e) {
				reportException(e, "ERROR_SET_STARTABLE", new Object[] {
					cvName
				});

			}
		}// User presses Start Load button in view
		else if (actionCommand.equals("RESTART")) {
			// check if the configuration version is stored
			int index_cvName = findIndexInStored(cvName);
			int index_startable = findIndexInStored(startableCV);
			try{
				// Both the selected CV and the startable CV must be stored; otherwise the restart
				// is refused with CV_NOT_IN_LIST.
				if ( (index_cvName < 0) || (index_startable < 0) ) {
					Log.logError("CV_NOT_IN_LIST");
					throw new CSException("CV_NOT_IN_LIST");
				}
				// The selected CV is made startable first, so the restart boots it.
				if( index_cvName != index_startable ){
					setStartable(cvName);
				}
				restart();
			}catch(CSException e){
				reportException(e, "ERROR_RESTART_CV", new Object[] { cvName });
				Log.logError("CSException", e);
			}
		}// User presses the put cv to ftp button in the view
		else if(actionCommand.equals(CMD_PUT_TO_FTP_BUTTON)){
			putCv();
		}// User presses the restore cv button in the view
		else if(actionCommand.equals(CMD_RESTORE_BUTTON)){
			restoreCv();
		}
	}
	
	private void putCv() {
		Properties props = new Properties();
		String ldn = cvMO.getDN();
		props.put("LDNLIST", ldn);
		String cv = view.cvNameField.getValue();
		props.put("CV_NAME", cv);
			  
		getApplicationManager().launchEmtTool(
					   EmasSystemProperties.getProperty(
					   "CVPUTTOFTP_CONFIG"),
					   props);
	}

	protected boolean putToFtpServerAlreadyOpen(MainWindowController mainWindowController) {
		return false;
	}
	
	private void restoreCv() {
		Configer myConfiger = new Configer();
		// Launched tools inherit the superseding system properties plus CV_NAME and LDNLIST.
		Properties props = myConfiger.getSupersedingProperties();
		String cvName = view.cvNameField.getValue();
		props.put("CV_NAME", cvName);
		String ldnList = cvMO.getDN();
		props.put("LDNLIST", ldnList);
		getApplicationManager().launchEmtTool(
				   EmasSystemProperties.getProperty(
				   "CVRESTORE_CONFIG"),
				   props);
	}

	/**
	 * Method to reset the boolean values in either a new CV or an existing CV based on user input change.
	 * Called updates the CV to the database
	 */
	private void resetRBListValues() {
		Transaction myTransaction = null;
		try {
			// set up transaction
			myTransaction = new Transaction(TRANSACTION_TIMEOUT_1800_SECONDS);
			Log.trace("Searching for cvMO in transaction");
			// Apply button after viewing existing Configuration Version
			if (!isCreateNewCV) {
				// currentPos 0 means the CV is not in the rollback list yet, so it is inserted;
				// otherwise it is moved or removed.
				if (currentPos == 0) {
				    setRBListPosition(myTransaction);					
				} else { //The current CV is in the RollbackList
					resetRBListPosition(myTransaction);
				}
			} else { // Apply button when Creating a valid new Configuration Version
				buildNewCv(myTransaction);				
				setRBListPosition(myTransaction);

			}
			// The rollback-list changes and the CV creation are committed together, so a failure
			// in any step rolls back all of them.
			myTransaction.commit();
			myTransaction.end();
			// Send an add notification after every successful update
			String configurationVersionName = view.cvNameField.getValue();
			Log.logNotify("Performing sendEmNotification('Add') " + configurationVersionName);
			// The add notification is sent after every successful commit, including a pure
			// reorder.
			sendNotification(CV_ADDED_NOTIFICATION, configurationVersionName);

		} catch (CSException e) {
			error = e;
			try {
				// If the Transaction constructor threw, myTransaction is null here.
				if (myTransaction != null) {
					myTransaction.rollback();
					myTransaction.end();
				}
			} catch (CSException be) {
				Log.logError("Transaction failed", be);
			}
			reportException(e, "ERROR_SET", null);

			return;
		}

		// Re-reads the lists in a second transaction, so the selector reflects what the MO now
		// holds; stored CVs are re-read only after a create.
		try {
			// set up transaction
			myTransaction = new Transaction();
			// Build storedConfigVersionList
			if (isCreateNewCV) {
				storedConfigVersion = (Struct[])cvMO.getAttribute(
				                "storedConfigurationVersions", myTransaction.session);
			}
			// Build rollbackList
			rollbackList = (String[])cvMO.getAttribute("rollbackList",
			                myTransaction.session);

			if (rollbackList == null) {
				rollbackList = new String[0];
			}
			myTransaction.commit();
			myTransaction.end();
			// After a create, updateScreen shows the new CV, now stored.
			updateScreen();
			fillRBList();
		} catch (CSException e) {
			error = e;
			try {
				if (myTransaction != null) {
					myTransaction.rollback();
					myTransaction.end();
				}
			} catch (CSException e2) {
				Log.logError("Error rolling back transaction", e2);
			}
			reportException(e, "ERROR_GET", null);
			return;
		}
	}
	
	/**
	 * Reset the rollBackList position based on user input 
	 * @param myTransaction
	 * @throws CSException
	 */
	private void resetRBListPosition(Transaction myTransaction) throws CSException {
		String configurationVersionName = "";
		NameValue[] startArgs = new NameValue[1];
        
		// Get stored position
		String rbPositionSelected = view.rblPositionSelector.getValue();
		// setting to remove from rollback list
		if (rbPositionSelected.equals(transNotInList)) {
			configurationVersionName = rollbackList[currentPos -1];
			startArgs[0] = new NameValue("configurationVersionName",
					configurationVersionName);
			// removes the CV from Rollbacklist
			cvMO.action("removeFromRollbackList", startArgs, myTransaction.session);
			currentPos = CV_NOT_IN_LIST;

		} else {
			// get the new position for the CV to be set
			if (rbPositionSelected.equals(transEndOfList)) {
				// "End of list" here is the last existing slot, length-1, because the CV is
				// already one of the entries.
				newPos = rollbackList.length - 1;

			} else {
				newPos = Integer.parseInt(rbPositionSelected) - 1;

			}
			// storing the current List to keep the position of the items in the rollBackList
			ArrayList tempResetList = new ArrayList();
			for (int i = 0; i < rollbackList.length; i++) {
				tempResetList.add(i, rollbackList[i]);
			}
			// Remove then insert; example: list [A,B,C,D] with C at currentPos 3 and newPos 0
			// gives [C,A,B,D].
			tempResetList.remove(currentPos -1);// removes item at old position
			tempResetList.add(newPos, rollbackList[currentPos -1]); // Adds Item to new position, the main place where the position is changed

			// Clearing the affected head of the rollback list 
			int configurationVersionNumber; 
			// The number of head entries to rewrite reaches the larger of the old and new
			// positions. Example: old 3, new index 0 gives 3; old 1, new index 2 gives 3.
			if( newPos < (currentPos-1) ){
				configurationVersionNumber = currentPos;
			}else {
				configurationVersionNumber = newPos + 1;
			}
			
			for (int i = 0; i < configurationVersionNumber; i++) {
				startArgs[0] = new NameValue("configurationVersionName",
						rollbackList[i]);
				// removes a CV from Rollbacklist
				cvMO.action("removeFromRollbackList", startArgs, myTransaction.session);
			}
			
			// Re-adding from the deepest entry to the first with setFirstRollbackList rebuilds the
			// head in tempResetList order while the tail stays in place.
			for (int i = (configurationVersionNumber - 1); i > -1; i--) {
				configurationVersionName = (String) tempResetList.get(i);
				startArgs[0] = new NameValue("configurationVersionName",
						configurationVersionName);
                // add a CV at first position of rollbackList 
                cvMO.action("setFirstRollbackList", startArgs, myTransaction.session);
				// Set inside the loop, but the value does not depend on i; if the loop does not
				// run, currentPos keeps its old value.
				currentPos = newPos + 1;
			}
		}
		fillRBList();
	}
	
	/**
	 * Set the rollBackList position based on user input 
	 * @param myTransaction
	 * @throws CSException
	 */
	private void setRBListPosition(Transaction myTransaction) throws CSException {
		String configurationVersionName = "";
		NameValue[] startArgs = new NameValue[1];

		String rbPositionSelected = view.rblPositionSelector.getValue();
		if (!rbPositionSelected.equals(transNotInList)) {
			// get the new position for the CV to be set
			if (rbPositionSelected.equals(transEndOfList)) {
				// "End of list" here means after all current entries, since the CV is not yet in
				// the list. Example: length 3 makes newPos 3, so all 3 entries are removed and
				// re-added in front of it.
				newPos = rollbackList.length;// newPos is one plus array max index because set rollback is always 1 indexed
			} else if(rbPositionSelected.equals(transAddToList)){
				newPos = 0; // if trying to set 0th position
			} else {
				newPos = Integer.parseInt(rbPositionSelected) - 1;// newPos is now a 0-indexed position while the rollbackList position is 1-indexed
			}
			// Clearing the rollback list entries before the new position
			for (int i = 0; i < newPos; i++) {
				configurationVersionName = rollbackList[i];
				startArgs[0] = new NameValue("configurationVersionName",
						configurationVersionName);
				// removes a CV from Rollbacklist
				cvMO.action("removeFromRollbackList", startArgs, myTransaction.session);
			}

			// Adding a CV to Rollbacklist at first position
			configurationVersionName = view.cvNameField.getValue();
			startArgs[0] = new NameValue("configurationVersionName",
					configurationVersionName);
			// add a CV at first position of rollbackList 
            cvMO.action("setFirstRollbackList", startArgs, myTransaction.session);

			// Adding back the removed entries in front of the new CV
			for (int i = newPos - 1; i >= 0; i--) {
				configurationVersionName = rollbackList[i];
				startArgs[0] = new NameValue("configurationVersionName",
						configurationVersionName);
                cvMO.action("setFirstRollbackList", startArgs, myTransaction.session);
			}

			// Converts the 0-based slot back to the 1-based selector index.
			currentPos = newPos + 1;
			fillRBList();
		}
	}
	
	private boolean checkMandatoryFields() {
		return view.cvNameField.isFilledIn();
	}
	
	protected boolean canStop() {
		return true;
	}

	private void fillRBList() {
		try {
			String[] items = new String[rollbackList.length+2];
			items[0] = getString("CV_NOT_IN_LIST", null);
			
			if (rollbackList.length == 0) {
				items[1] = getString("CV_ADD_TO_LIST", null);
			} else {
				for (int i = 1; i <= rollbackList.length; i++) {
					items[i] = Integer.toString(i);
				}
				items[rollbackList.length+1] = getString("CV_END_OF_LIST", null); // End of list option added
			}
			view.rblPositionSelector.removeAllItems();
			view.rblPositionSelector.addItems(items);

			// currentPos must be within 0..length+1, or this indexing throws.
			view.rblPositionSelector.setValue(items[currentPos]);
		} catch (SyntaxException e) {
			Log.logError("Error updating screen", e);
		}
	}

	private void buildNewCv(Transaction myTransaction) throws CSException {
		//Validate before Committing to the database.
			boolean mandatoryOk = checkMandatoryFields();
			boolean faultyValueEntered = view.comment.faultyValueEntered();
			view.applyButton.setEnabled(mandatoryOk && !faultyValueEntered);
			NameValue[] createArgs = new NameValue[5];

			String configurationVersionName = view.cvNameField.getValue();
			// The type sent is 5; going by the comment beside it, a new CV is always of type user.
			Integer type = new Integer(TYPE_FIELD_LENGTH); // safe to assume a new
			                // CV is always of type user
			// and the input field wont show this
			String operatorName = System.getProperty("user.name");
			String comment = view.getComment();
			createArgs[0] = new NameValue("configurationVersionName",
			                configurationVersionName);
			createArgs[1] = new NameValue("identity", configurationVersionName);
			createArgs[2] = new NameValue("type", type);
			createArgs[3] = new NameValue("operatorName", operatorName);

			// Avoid getting a blank comment through
			if (comment.length() == 0) {
				comment = " ";
			}
			createArgs[4] = new NameValue("operatorComment", comment);

			// Create a ConfigurationVersion MO
			cvMO.action("create", createArgs, myTransaction.session);
			getApplication().setTitle("CONFIGURATION_VERSION_TITLE", null);
	}

	private void updateScreen() {
		Transaction transaction = null;
		try {

			transaction = new Transaction();
			// Shows the stored CV named in the dialog; a CV not created yet is not stored, and
			// its fields are left as they are.
			int index = findIndexInStored(view.cvNameField.getValue());
			if (index >= 0) {
				view.cvType.setValue(storedConfigVersion[index].getElementValue("type").toString());
				view.upControlFilePath.setValue(storedConfigVersion[index].getElementValue("upgradePackageId").toString());
				String date =(String) storedConfigVersion[index].getElementValue("date");

				view.createDate.setValue(new TimeConverter().formatTime(date));
				view.creator.setValue((String) storedConfigVersion[index].getElementValue("operatorName"));
			}

			// All of these could have changed from the question in screen before
			view.startableCV.setValue((String)cvMO.getAttribute( "startableConfigurationVersion", transaction.session));
			view.currentLoadedCV.setValue((String)cvMO.getAttribute( "currentLoadedConfigurationVersion", transaction.session));
			view.lastCreatedCV.setValue((String)cvMO.getAttribute("lastCreatedCv", transaction.session));
			view.executingCV.setValue((String)cvMO.getAttribute( "executingCv", transaction.session));
			// A CSException leaves the transaction neither committed nor rolled back; it is only
			// logged.
			transaction.commit();
			transaction.end();
	
		} catch (NoSuchFieldException nsfe) {
			Log.logError("Error getting the value ",nsfe);
		}		
		catch (CSException ce) {
			Log.logError("Error getting the value ",ce);
		}
	}

	private void setStartable(String cvName) throws CSException {
		Transaction tid = null;
		try {
			tid = new Transaction();
			NameValue[] startArgs = new NameValue[1];
			startArgs[0] = new NameValue("param", cvName);

			// set to be start configuration
			cvMO.action("setStartable", startArgs, tid.session);
			tid.commit();
			tid.end();
			view.startButton.setEnabled(false);
			view.deleteButton.setEnabled(false);
			// Keeps the local copy in step with the MO so isSelectedCvNotStartable and the delete
			// checks see the new value.
			startableCV = cvName;
			updateScreen();
		} catch (CSException e) {
			try {
				if (tid != null) {
					tid.rollback();
					tid.end();
				}
			} catch (CSException be) {
				Log.logError("Unable to rollback transaction", be);
			}
			throw e;
		}
	}
	
	protected void viewClosing() {
		getApplicationManager().exitApplicationEMTApp();
	}

	private void deleteCV() {
		Transaction myTransaction = null;
		String configurationVersionName = view.cvNameField.getValue();
		try {
			boolean inRBList = false;
			boolean isStartable = false;
			String message = null;

			for (int i = 0; i < rollbackList.length && !inRBList; i++) {
				if (rollbackList[i].equals(configurationVersionName)) {
					inRBList = true;
				}
			}
			// If startableCV is null this throws NullPointerException, which is not caught here.
			if (startableCV.equals(configurationVersionName)) {
				isStartable = true;
			}
			if (inRBList && isStartable) {
				message = "CONFIRM_DELETE_IN_RBLIST_AND_STARTABLE_MSG";
			} else if (!inRBList && isStartable) {
				message = "CONFIRM_DELETE_STARTABLE_CV_MSG";
			} else if (inRBList && !isStartable) {
				message = "CONFIRM_DELETE_CV_IN_RBLIST_MSG";
			} else {
				message = "CONFIRM_DELETE_STANDARD_MSG";
			}
			boolean delete = false;

			// The confirmation text depends on whether the CV is in the rollback list, startable,
			// both, or neither.
			int chosenOption = showConfirmDialog(message,
			                new Object[] {
				                view.cvNameField.getValue()
			                }, "CONFIRM_DELETE_TITLE", null, JOptionPane.YES_NO_OPTION,
			                JOptionPane.WARNING_MESSAGE, null);
			delete = (chosenOption == JOptionPane.YES_OPTION);
			if (delete) {
				// Delete runs three steps in one transaction with a 120-second timeout.
				myTransaction = new Transaction(TRANSACTION_TIMEOUT_120_SECONDS);

				NameValue[] startArgs = new NameValue[1];
				// The CV is removed from the rollback list and, if startable, startable is moved
				// to the loaded CV before the delete itself.
				if (inRBList) {
					startArgs[0] = new NameValue("configurationVersionName",
					                configurationVersionName);
					cvMO.action("removeFromRollbackList", startArgs,
					                myTransaction.session);
				}
				if( isStartable ){
					startArgs[0] = new NameValue("configurationVersionName",
						currentLoadedCV);
					cvMO.action("setStartable", startArgs, myTransaction.session);
				}
				startArgs[0] = new NameValue("configurationVersionName",
				                configurationVersionName);
				cvMO.action("delete", startArgs, myTransaction.session);
				myTransaction.commit();
				myTransaction.end();

				Log.logNotify("Performing sendEmNotification('Delete') "+ configurationVersionName);
				sendNotification(CV_DELETED_NOTIFICATION, configurationVersionName);
					
				// The dialog closes after a successful delete because its CV no longer exists.
				viewClosing();
			}
		} catch (CSException e) {
			Log.logError("Error Setting value on MO", e);
			try {
				if (myTransaction != null) {
					myTransaction.rollback();
					myTransaction.end();
				}
			} catch (CSException be) {
				Log.logError("Error rolling back");
			}
			reportException(e, "ERROR_REMOVE_CV", new Object[] { configurationVersionName });
		}
	}


	/**
	 * Launches the manual restart action on the managed element.
	 */
   private void restart() {
		
    	MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();

	    String actionName = "manualRestart";
	    String rootLdn = "ManagedElement=1";

        Configer myConfiger = new Configer();
        Properties props = myConfiger.getSupersedingProperties();
		props.setProperty("LDNs",rootLdn);
		props.setProperty("MOACTION",actionName);

		Log.trace("Restart of the node:"+rootLdn);
		String str = "CVMOPROP_CONFIG: " + "is not defined";
		String cvMoPropCfgFileName = EmasSystemProperties.getProperty("CVMOPROP_CONFIG",str);

		mainWindow.getApplicationManager().launchTool(cvMoPropCfgFileName, props);
	}
    
    /**
     * Makes sure that certain updates are made to the Management Object before
     * a successful close of the application. 
     */
    private void executeCreateCVAndCloseApplication() {
    		// OK and Create write only when the name is filled in and something changed; otherwise
    		// the dialog closes without writing anything.
    		if( checkMandatoryFields() && somethingChanged ){
				resetRBListValues();
			}
        if (error == null) { // Success, close the view
			viewClosing();
		} else {
			error = null; // Error has already been reported
		}
    }

    /**
     * Delete is allowed only when the CV is not loaded, not startable, and not in the rollback
     * list.
     */
    private boolean deleteButtonCanBeEnabled(){
    	boolean result = false;
    	
    	String cvName = view.cvNameField.getValue();
    	boolean currentlyLoaded = currentLoadedCV.equals(cvName);
    	boolean startable = startableCV.equals(cvName);
    	boolean cvInRollBackList = cvIsInRBL(cvName);
    	
    	result = !currentlyLoaded && !startable && !cvInRollBackList;
    	return result;
    }
 
    private boolean cvIsInRBL(String cvName){
    	boolean result = false;
    	
    	for(int i=0; i < rollbackList.length; i++ ){
    		if( rollbackList[i].equals(cvName)){
    			result = true;
    		}
    	}
    	
    	return result;
    }

    private void sendNotification(String notificationType,Object cvName){
    	AbstractApplication abstractApplication = view.getApplication();
		ApplicationManager applicationManager = abstractApplication.getApplicationManager();
		Object source = this;
		applicationManager.sendNotification(notificationType, source, cvName);
    }
    
    // Collects the system properties that are passed on to launched tools
    private class Configer {
    	/**
    	 * Names in SUPERSEDING_PARAMETER_LIST are split on ";", and only names that have a value
    	 * are copied.
    	 */
    	private final String  KEY_DELIMITER = ";";
    private static final String SUPERSEDING_PARAMETER_LIST = "SUPERSEDING_PARAMETER_LIST";

	/**
     * Extract relevant system properties that are to be
     * propagated to EMTs, based on the *
     SUPERSEDING_PARAMETER_LIST property
     * 
     * @return
     */

    public Properties getSupersedingProperties(){
	Properties tempProp = new Properties();
	Properties prevProps = null;
	if (EmasSystemProperties.isInitialized()) {
	    prevProps = EmasSystemProperties.getProperties();
	}
	if (prevProps == null) {
	    // Without initialized system properties, an empty Properties object is returned.
	    return tempProp;
	}

	// Get superseding parameter list
	String strSupersedingList = prevProps.getProperty(SUPERSEDING_PARAMETER_LIST);
	if (strSupersedingList != null) {
	    // Add the superseding parameter list to the
		// propagation list.
	    tempProp.put(SUPERSEDING_PARAMETER_LIST,
		    strSupersedingList);
	    String[] supersedingListArray = strSupersedingList.split(KEY_DELIMITER);
	    for (int i = 0; i < supersedingListArray.length; i++) {
		String supersedingName = supersedingListArray[i];
		String supersedingValue = prevProps.getProperty(supersedingName);
		if (null != supersedingValue) {
		    tempProp.put(supersedingName, supersedingValue);
		}
	    }
	}
	return tempProp;
    }
    }  
    
	private void updateRestoreButtonState() {
		boolean enable = false;
		String cvName = null;
		int cvIndex = -1;
		String cvType = null;
		try{
			//1. Check that the CV is of Type "downloaded" if yes then only enable the RestoreButton 
			cvName = (String)  getParameter("CV_NAME");
			// A create dialog has no CV_NAME, so the type stays null and Restore stays disabled.
			if (cvName != null && cvName.length() > 0) {
				cvIndex = findIndexInStored(cvName);
				// An index of -1 or a null type lands in the general catch, which also leaves
				// Restore disabled.
				cvType = ((String)storedConfigVersion[cvIndex].getElementValue("type")).trim();
			}
		} catch (NoSuchFieldException e1) {
			Log.logError("No type field in the storedConfigurationVersion " + cvName,e1);
			cvType = null;
		}catch(Exception e2){
			Log.logError("Error getting type of the storedConfigurationVersion " + cvName,e2);
			cvType = null;
		}

		Log.logNotify("The CV " + cvName + " has a type "+cvType);
		// Only a CV whose type, trimmed and compared ignoring case, is "downloaded" can be
		// restored.
		enable = (cvType != null && cvType.equalsIgnoreCase("downloaded"));
		
		//update the button state
		view.restoreButton.setEnabled(enable);
	}
}
