package se.elnolia.cello.emas.sm.applications;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.BrowserControl;

/**
 * This class helps in the display of the Detailed Information file which is retrieved from the nodes FTP server, when displayed using the
 * "show detailed information" option with the selected restore operation.. These "detailed information" options are visible when errors or warnings occur in the Resultprintout file.
 */
public class DetailedInformation {



	// This is the protocol being used in the URL string for communicating with
	// a FTP server
	private static String ftpProtocol = "ftp://";

	// Credentials and address of the node's FTP server from the last download
	private static String username = "";
	/**
	 * These static fields are overwritten on each download, so concurrent downloads would share
	 * them.
	 */
	private static String password = "";
	private static String ipAddress = "";

	// The Windows platform needs the "file://" protocol
	private static String fileProtocol = "file://";

	// This is set to true if we want to achieve a display in a browser window
	private static final boolean showDetailedInformationInBrowser = true;

	// This is set to true if the main window's web page display is used on
	// non-Windows platforms
	private static final boolean use_showDocument_method = true;

	private static MainWindowController mainWindowController;

	/**
	 * This method downloads the detailed information file from the FTP server in the node. The detailed information file (which is defined in the resultprintout file) is
	 * built from the possible errors or warnings which occurred during a restore operation. In the CLI case this was shown in the CLI window. With the Java GUI we instead download the file to
	 * the file system and display the exact same file in an internet browser.
	 * 
	 * 
	 */
	public static String downloadDetailedInformationFileFromNodesFtpServer(String param_username, String param_password, String param_ipAddress) throws IOException {
		username = param_username;
		password = param_password;
		ipAddress = param_ipAddress;

		String pathToDetailedInformation = ResultPrintoutHelper.getPathToDetailedInformation();
	    // Percent signs are escaped first so that the "%2F" added below is not escaped again.
	    if (pathToDetailedInformation.indexOf("%") != -1)
	    {
	    	pathToDetailedInformation = replace(pathToDetailedInformation, "%", "%25");
	    }
	    if (pathToDetailedInformation.startsWith("/"))
	    {
	    	// A leading slash becomes "%2F" so the FTP URL path is taken as absolute rather than
	    	// relative to the login directory. For example, "/c/x.html" becomes "%2Fc/x.html".
	    	pathToDetailedInformation = "%2F" + pathToDetailedInformation.substring(1);
	    }
		// we'll be communicating with the FTP Server using the ftp protocol.
		String myStringURL = ftpProtocol + username + ":" + password + "@" + ipAddress + "/" + pathToDetailedInformation;
		URL url_nodesFtpServer = new URL(myStringURL);
		URLConnection connectionToFtpServer = url_nodesFtpServer.openConnection();

		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connectionToFtpServer.getInputStream()));

		// the detailed information file will be stored in a temporary folder
		// below the user's home directory
		String detailedInformationLocalFilePathAndName = getDetailedInformationLocalFilePathAndName();

		File myFile = new File(getDetailedInformationLocalFilePath());
		// Creates the per-CV folder under the home directory; if it already exists, this has no
		// effect.
		myFile.mkdirs();

		// An existing local file of the same name is overwritten.
		FileWriter detailedInformationLocalFileWriter = new FileWriter(detailedInformationLocalFilePathAndName);
		PrintWriter printWriter = new PrintWriter(detailedInformationLocalFileWriter);

		String line = "";

		// print lines to the "printwriter" until we reached the end.
		while ((line = bufferedReader.readLine()) != null) {
			// Line endings are rewritten to the platform separator, and the default charset is
			// used for both reading and writing.
			printWriter.println(line);
		}

		// Streams are closed only on success; an IOException in the loop leaves them open.
		printWriter.close();
		bufferedReader.close();
		return detailedInformationLocalFilePathAndName;
	}

	/**
	 * This method shows the detailed information file. 
	 * First attempt is to show the file in a browser window, if this fails, a message is shown and the file will be shown in a JFrame. 
	 * 
	 * @param pathInLocalDiskToDetailedInformationFile The path in the local file system to the detailed information file.
	 * The file was recently downloaded from the node's FTP server and contains warnings and errors which occurred during the restore operation.
	 * 
	 */	
	public static void showDetailedInformationFile(String pathInLocalDiskToDetailedInformationFile) throws IOException {
		// Stays true on non-Windows platforms, so the JFrame fallback is only reached when the
		// Windows browser launch fails.
		boolean browserOpeningSucceeded = true;
		mainWindowController = EmasGuilibMediator.getReference().getMainWindowReference();

		File myFile = new File(pathInLocalDiskToDetailedInformationFile);

		if (showDetailedInformationInBrowser) {
			/*************************************************
			 * First we try to display the DetailedInformation file in the Browser window
			 *************************************************/

			
			if (BrowserControl.isWindowsPlatform()) {
				// On the Windows platform the native browser is called
				browserOpeningSucceeded = BrowserControl.displayURL(fileProtocol + pathInLocalDiskToDetailedInformationFile);
			} else {
				if (use_showDocument_method) {
					// On other platforms the page is shown through the main window
					mainWindowController.showWebPage(myFile.toURL());
				}
			}

			/**************************************************************************
			 * Second option for displaying the Detailed Information file:
			 **************************************************************************/

			if (!browserOpeningSucceeded) {
				mainWindowController.showMessageDialog("RESTORE_INTERNET_EXPLORER_BROWSER_NOT_POSSIBLE_TO_OPEN_MESSAGE", null,
						"RESTORE_INTERNET_EXPLORER_BROWSER_NOT_POSSIBLE_TO_OPEN", null, JOptionPane.PLAIN_MESSAGE, null);

				// In this last resort version, we'll display the detailed information file in a JFrame
				showDetailedInformationInJFrame(pathInLocalDiskToDetailedInformationFile);
			}
		} else {

			showDetailedInformationInJFrame(pathInLocalDiskToDetailedInformationFile);
		}
	}

	
	/**
	 * Displays the detailed information file in a JFrame window. The result is almost similar to the same file viewed in a browser window.
	 * @param path 
	 * The file was recently downloaded from the node's FTP server and contains warnings and errors which occurred during the restore operation.
	 */
	public static void showDetailedInformationInJFrame(String path) throws IOException {
		File file = new File(path);
		
		// The title shows the node-side path, not the local file.
		JFrame frame = new JFrame("FTP Server in the Node: " + ResultPrintoutHelper.getPathToDetailedInformation());
		
		final JTextPane text = new JTextPane();
		// Makes links inside the page navigable within the same pane.
		text.addHyperlinkListener(new HyperActive());
		text.setEditable(false);

		JScrollPane scrollPane = new JScrollPane(text);

		text.setPage(file.toURL());

		frame.getContentPane().add(scrollPane);
		frame.setSize(900, 770);
		frame.show();
	}

	
	/**
	 * Extracts the path and name in the local file system for the detailed information file.
	 * The detailed information file will have the same name as the one in the node, and its path will be another path in the local computer. 
	 * 
	 */
	public static String getDetailedInformationLocalFilePathAndName() {
		return getDetailedInformationLocalFilePath() + getDetailedInformationLocalFileName();
	}

	/**
	 * Extracts the local path to the detailed information file by slicing the pathToDetailedInformation file received during a restore operation
	 */
	public static String getDetailedInformationLocalFilePath() {
		String pathToDetailedInformation = ResultPrintoutHelper.getPathToDetailedInformation();
		String cvName = "";
		try {
			// Takes the parent directory name of the node path as the CV name. For example,
			// "/a/cv1/x.html" gives "cv1".
			int index = pathToDetailedInformation.lastIndexOf("/");
			String onlyPath = pathToDetailedInformation.substring(0, index);

			int index2 = onlyPath.lastIndexOf("/");
			cvName = onlyPath.substring(index2 + 1);

		} catch (Exception e) {
			Log.logError("Error getting pathToDetailedInformation",e);
			if (mainWindowController == null) {
				mainWindowController = EmasGuilibMediator.getReference().getMainWindowReference();
			}
			if (mainWindowController != null) {
				mainWindowController.reportException(e, "", null);
			}
		}
		
		String filePath = System.getProperty("user.home") + File.separator + "Ericsson" + File.separator + "tmp" + File.separator + cvName + File.separator;
		return filePath;
	}

	/**
	 * Extracts the name of the detailed information file by extract the pathToDetailedInformation file received during a restore operation
	 */
	public static String getDetailedInformationLocalFileName() {
		// If the path has no '/', index is -1 and the whole path becomes the file name.
		String pathToDetailedInformation = ResultPrintoutHelper.getPathToDetailedInformation();
		int index = pathToDetailedInformation.lastIndexOf("/");

		String fileName = pathToDetailedInformation.substring(index + 1);

		return fileName;
	}
	
	/**
	 * All occurrences of oldText in the original string will be replaced with newText. 
	 * It returns the string using the new replacements.
	 * 
	 * @param originalString String in which we want to replace the oldText with newText
	 * @param oldText 
	 * @param newText 
	 */
	public static String replace (String originalString, String oldText, String newText) {

		// Null or empty input is returned unchanged; an empty oldText would otherwise loop
		// forever.
		if (originalString == null ||
			oldText == null ||
			newText == null ||
			originalString.equals("") ||
			oldText.equals("")) {
			return originalString;
		}
		
		// Creating a new string, starting from the "originalString" argument string.
		String newString = originalString; 
		
		for(int i = 0; (i = newString.indexOf(oldText, i)) != -1;) {
			
			// Example: replace("a%b", "%", "%25") gives "a%25b"; skipping past newText keeps the
			// inserted '%' from being matched again.
			newString = newString.substring(0, i) + newText + newString.substring(i + oldText.length());
			
			/**Continue searching after the inserted replacement text
			 */
			i = i + newText.length();
		}

		return newString;
	}

	/**
	 * Follows activated hyperlinks by loading the target into the same editor pane; load errors
	 * are only logged.
	 */
	static class HyperActive implements HyperlinkListener {
		public void hyperlinkUpdate(HyperlinkEvent e) {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				JEditorPane editorPane = (JEditorPane) e.getSource();

				try {
					editorPane.setPage(e.getURL());
				} catch (Throwable t) {
					Log.logError("Error in the hyperlinks", t);
				}
			}
		}
	}

}
