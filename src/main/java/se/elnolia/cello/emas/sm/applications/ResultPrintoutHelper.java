package se.elnolia.cello.emas.sm.applications;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.TimeConverter;
import se.elnolia.cello.support.mgr.cellomom.CVActionMainResult;
import se.elnolia.cello.support.mgr.cellomom.CVActionResultInformation;
import se.elnolia.cello.support.mgr.cellomom.CVInvokedAction;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;

/**
 * Static helpers that read the ConfigurationVersion MO and render its action result, additional
 * data and upgrade package lists as text. The last path to detailed information is kept in a
 * static field shared by all callers.
 */
public class ResultPrintoutHelper {

  /**
   * Set by processActionResult, appendToSbDetailedInfoAsHyperlink and
   * getPathToDetailedInformation; getPathToDetailedInformation returns the previous value when the
   * MO read fails or actionResult is null.
   */
  private static String pathToDetailedInfo = null;
  private static String HTML_LineBreaker   = "<br>";
  private static String CommonLineBreaker  = "\n";
  private static String NoLineBreaker      = "";


  //******************************************************************************
  //method:   processResult
  //******************************************************************************
  /**
   * This method builds a String from the action result and the additional
   * action result data.
   * 
   * @param    myBundle the language bundle used to translate the results
   */
  //******************************************************************************
  // Method processResult
  //******************************************************************************
  protected static String processResult(ResourceBundle myBundle) {

    // Always plain text: the action result part is built with useHtml false, so no hyperlink
    // appears here.
    StringBuffer sb = new StringBuffer();

    // build first part of text, ActionResult
    sb.append(processActionResult(myBundle, false));

    // insert line separator
    sb.append("\n------------------------------------\n");

    // build second part of text, AdditionalActionResultData
    sb.append(processAdditionalActionResultData(myBundle));

    // If either part failed, its text is cut short where the exception hit, but the separator line
    // is still present.
    return sb.toString();
  }


  //******************************************************************************
  //method:   processActionResult
  //******************************************************************************
  /**
   * This method builds a String from a ActionResultInformationStruct.
   * 
   * @param    myBundle the language bundle used to translate the results
   * @param    useHtml  true to use HTML line breaks and a hyperlink
   */
  //******************************************************************************
  // Method processActionresult
  //******************************************************************************
  protected static String processActionResult(ResourceBundle myBundle,
      boolean useHtml) {

    StringBuffer sb = new StringBuffer();
    // The line breaker is chosen once and used for every line of this part, so HTML callers get
    // "<br>" throughout.
    String lineBreaker = CommonLineBreaker;
    if (useHtml == true) {
      lineBreaker = HTML_LineBreaker;
    }
    // Each call reads the MO again, so the result reflects the node's state at the time of the
    // call, not at the time of the action.
    try {
      // Get the config version mo to get the action result information
      MOProxy cvProxy = MOProxy.getRoot().getChildren(
          2, "ConfigurationVersion", "", null)[0];
      Struct actionResultInformationStruct = (Struct) cvProxy.getAttribute("actionResult");

      if (actionResultInformationStruct != null) {
        NameValue nv;
        nv = actionResultInformationStruct.getNameValue("mainResult");
        // The value is not used, but this throws if mainResult is missing before any text is
        // appended.
        nv.getValue().toString();
        sb.append("actionResult:" + lineBreaker + lineBreaker);

        // A line like "actionId = createBackup" is built for each struct
        // element
        appendToSb(actionResultInformationStruct.getNameValue("actionId"),
            sb, lineBreaker);

        NameValue myNv;
        myNv = actionResultInformationStruct.getNameValue("time");

        TimeConverter tc = new TimeConverter();
        // The raw time value is replaced by its formatted form, keeping the element name, so the
        // line reads "time = <formatted time>".
        String tmpTimeConverted = tc.formatTime(myNv.getValue().toString());
        NameValue tmpNvTimeConverted = new NameValue(myNv.getName(), tmpTimeConverted);

        appendToSb(tmpNvTimeConverted, sb, lineBreaker);

        Object ob = actionResultInformationStruct.getElementValue("invokedAction");

        // The raw enum value is shown together with its translation from the bundle; a key missing
        // from the bundle shows as "null" inside the parentheses.
        String key = CVInvokedAction.get(ob).toString();
        sb.append("invokedAction = " + ob + " (" + getString(key, myBundle)
            + ")" + lineBreaker);

        ob = actionResultInformationStruct.getElementValue("mainResult");
        key = CVActionMainResult.get(ob).toString();
        sb.append("mainResult = " + ob + " (" + getString(key, myBundle) + ")"
            + lineBreaker);
        appendToSb(actionResultInformationStruct.getNameValue("configurationVersionName"),
            sb, lineBreaker);

        NameValue nvPathToDetailedInfo;
        nvPathToDetailedInfo = actionResultInformationStruct
            .getNameValue("pathToDetailedInformation");

        // Recorded even on the HTML path, where the hyperlink helper records it a second time.
        pathToDetailedInfo = nvPathToDetailedInfo.getValue().toString();

        // In HTML mode the path becomes a link with a fixed href, so the viewer can react to that
        // link name rather than to the path itself.
        if (useHtml == true) {
          appendToSbDetailedInfoAsHyperlink(nvPathToDetailedInfo, sb);
        } else {
          appendToSb(nvPathToDetailedInfo, sb, lineBreaker);
        }
      }
    } catch (NoSuchFieldException e) {
      Log.logError("Error building fault information", e);
    } catch (CSException e) {
      Log.logError("Error getting the ConfigurationVersion MO", e);
    }

    // On NoSuchFieldException or CSException, only the text built before the failure is returned;
    // the error goes to the log.
    return sb.toString();
  }


  //******************************************************************************
  //method:   processAdditionalActionResultData
  //******************************************************************************
  /**
   * This method builds a String from an array of
   * AdditionalActionResultDataStruct.
   * 
   * @param    myBundle the language bundle used to translate the results
   */
  //******************************************************************************
  // Method processAdditionalActionResultData
  //******************************************************************************
  protected static String processAdditionalActionResultData(
      ResourceBundle myBundle) {

    StringBuffer sb = new StringBuffer();
    try {
      // Get the config version mo to get the action result information
      MOProxy cvProxy = MOProxy.getRoot().getChildren(
          2, "ConfigurationVersion", "", null)[0];
      Struct[] additionalActionResultData = (Struct[]) cvProxy.getAttribute("additionalActionResultData");

      // A null attribute gives an explicit "is null" line instead of an empty section, so the two
      // cases can be told apart.
      if (additionalActionResultData != null) {

        // For example, two entries produce the header "additionalActionResultData [2]:" followed
        // by a blank line.
        sb.append("additionalActionResultData ["
            + additionalActionResultData.length + "]:\n\n");

        for (int i = 0; i < additionalActionResultData.length; i++) {

          Object ob = additionalActionResultData[i].getElementValue("information");
          String key = CVActionResultInformation.get(ob).toString();
          sb.append("information = " + ob + " ("
              + getString(key, myBundle) + ")" + "\n");
          appendToSb(additionalActionResultData[i].getNameValue("additionalInformation"),
              sb, CommonLineBreaker);
          // Two newlines leave a blank line between entries.
          sb.append("\n\n");
        }
      } else
        sb.append("\nadditionalActionResultData is null\n");
    } catch (NoSuchFieldException e) {
      Log.logError("Error building fault information", e);
    } catch (CSException e) {
      Log.logError("Error getting the ConfigurationVersion MO", e);
    }

    return sb.toString();
  }


  //******************************************************************************
  //method:   processMissingUPs
  //******************************************************************************
  /**
   * This method builds a String array from the missing upgrade packages of
   * the ConfigurationVersion MO.
   */
  //******************************************************************************
  // Method processMissingUPs
  //******************************************************************************
  protected static String[] processMissingUPs() {

    StringBuffer sb = new StringBuffer();
    // Stays null when the attribute is null or the MO cannot be read, so callers must handle null
    // as well as an empty array.
    String[] mUPs = null;
    try {
      // Get the config version mo to get the action result information
      MOProxy cvProxy = MOProxy.getRoot().getChildren(
          2, "ConfigurationVersion", "", null)[0];
      Struct[] missingUpgradePackages = (Struct[]) cvProxy.getAttribute("missingUpgradePackages");

      if (missingUpgradePackages != null) {
        mUPs = new String[missingUpgradePackages.length];

        for (int i = 0; i < missingUpgradePackages.length; i++) {
          // A fresh buffer for each package, so each array element holds only that package's
          // lines.
          sb = new StringBuffer();
          appendToSb(missingUpgradePackages[i].getNameValue("productInfo"), sb,
              CommonLineBreaker);
          NameValue myNv;
          myNv = missingUpgradePackages[i].getNameValue("productionDate");
          TimeConverter tc = new TimeConverter();
          String tmpTimeConverted = tc.formatTime(myNv.getValue().toString());
          NameValue tmpNvTimeConverted = new NameValue(myNv.getName(), tmpTimeConverted);
          appendToSb(tmpNvTimeConverted, sb, CommonLineBreaker);
          appendToSb(missingUpgradePackages[i].getNameValue("productName"), sb,
              CommonLineBreaker);
          appendToSb(missingUpgradePackages[i].getNameValue("productNumber"),
              sb, CommonLineBreaker);
          appendToSb(missingUpgradePackages[i].getNameValue("productRevision"),
              sb, CommonLineBreaker);
          // If a field is missing partway through, the exception leaves this and later slots null,
          // and the partly filled array is still returned.
          mUPs[i] = sb.toString();
        }
      }
    } catch (NoSuchFieldException e) {
      Log.logError("Error building fault information", e);
    } catch (CSException e) {
      Log.logError("Error getting the ConfigurationVersion MO", e);
    }
    return mUPs;
  }


  //******************************************************************************
  //method:   processCorruptedUPs
  //******************************************************************************
  /**
   * This method builds a CorruptedUPsTable array from the corrupted upgrade
   * packages of the ConfigurationVersion MO.
   */
  //******************************************************************************
  // Method processCorruptedUPs
  //******************************************************************************
  protected static CorruptedUPsTable[] processCorruptedUPs() {

    StringBuffer sb = new StringBuffer();
    // Null on a missing attribute or read failure; on a missing field partway through, the array
    // is returned with null entries.
    CorruptedUPsTable[] myCorruptedUPs = null;
    try {
      MOProxy cvProxy = MOProxy.getRoot().getChildren(
          2, "ConfigurationVersion", "", null)[0];
      Struct[] corruptedUpgradePackages = (Struct[]) cvProxy.getAttribute("corruptedUpgradePackages");

      if (corruptedUpgradePackages != null) {
        myCorruptedUPs = new CorruptedUPsTable[corruptedUpgradePackages.length];

        for (int i = 0; i < corruptedUpgradePackages.length; i++) {
          sb = new StringBuffer();
          appendToSb(corruptedUpgradePackages[i].getNameValue("productInfo"),
              sb, CommonLineBreaker);
          NameValue myNv;
          myNv = corruptedUpgradePackages[i].getNameValue("productionDate");
          TimeConverter tc = new TimeConverter();
          String tmpTimeConverted = tc.formatTime(myNv.getValue().toString());
          NameValue tmpNvTimeConverted = new NameValue(myNv.getName(), tmpTimeConverted);
          appendToSb(tmpNvTimeConverted, sb, CommonLineBreaker);

          NameValue adminProductData_ProductName = corruptedUpgradePackages[i].getNameValue("productName");
          NameValue adminProductData_ProductNumber = corruptedUpgradePackages[i].getNameValue("productNumber");
          NameValue adminProductData_ProductRevision = corruptedUpgradePackages[i].getNameValue("productRevision");

          appendToSb(adminProductData_ProductName, sb, CommonLineBreaker);
          appendToSb(adminProductData_ProductNumber, sb, CommonLineBreaker);
          // No breaker after the last field, so corruptedUP_data has no trailing newline.
          appendToSb(adminProductData_ProductRevision, sb, NoLineBreaker);

          myCorruptedUPs[i] = new CorruptedUPsTable();
          // The identifier is product number followed directly by revision, with no separator.
          myCorruptedUPs[i].upIdentifier = adminProductData_ProductNumber.getValue().toString()
              + adminProductData_ProductRevision.getValue().toString();
          myCorruptedUPs[i].corruptedUP_data = sb.toString();
        }
      }
    } catch (NoSuchFieldException e) {
      Log.logError("Error building fault information", e);
    } catch (CSException e) {
      Log.logError("Error getting the ConfigurationVersion MO", e);
    }

    return myCorruptedUPs;
  }


  //******************************************************************************
  //method:   getPathToDetailedInformation
  //******************************************************************************
  /**
   * This public method returns the path to the detailed fault information.
   * 
   * @return   the path to the detailed information
   */
  //******************************************************************************
  // Method getPathToDetailedInformation
  //******************************************************************************
  public static String getPathToDetailedInformation() {

    // Catches all exceptions, unlike the other methods, so an error here never reaches the caller.
    try {
      // Get the config version mo to get the action result information
      MOProxy cvProxy = MOProxy.getRoot().getChildren(
          2, "ConfigurationVersion", "", null)[0];
      Struct actionResultInformationStruct = (Struct) cvProxy.getAttribute("actionResult");
      NameValue nv;

      if (actionResultInformationStruct != null) {

        nv = actionResultInformationStruct.getNameValue("pathToDetailedInformation");
        pathToDetailedInfo = nv.getValue().toString();
      }
    } catch (Exception e) {
      Log.logError("Error getting attribute actionResult information", e);
    }

    return pathToDetailedInfo;
  }


  //******************************************************************************
  //Help Methods 
  //******************************************************************************

  //******************************************************************************
  //method:   appendToSb
  //******************************************************************************
  /**
   * This method appends a NameValue to a StringBuffer.
   * 
   * @param    addThis     the NameValue to append
   * @param    strBf       the StringBuffer to append to
   * @param    lineBreaker the line breaker appended after the value
   */
  //******************************************************************************
  // Method appendToSb
  //******************************************************************************
  private static void appendToSb(NameValue addThis, StringBuffer strBf,
      String lineBreaker) {
    // Produces "name = value" followed by the breaker; the value must be non-null.
    strBf.append(addThis.getName() + " = " + addThis.getValue().toString()
        + lineBreaker);
    return;
  }


  //******************************************************************************
  //method:   appendToSbDetailedInfoAsHyperlink
  //******************************************************************************
  /**
   * This method appends a NameValue to a StringBuffer, with the value as a
   * hyperlink.
   * 
   * @param    addThis the NameValue to append
   * @param    strBf   the StringBuffer to append to
   */
  //******************************************************************************
  // Method appendToSbDetailedInfoAsHyperlink
  //******************************************************************************
  private static void appendToSbDetailedInfoAsHyperlink(NameValue addThis,
      StringBuffer strBf) {
    // An empty path leaves only "name = " without a link or a line break.
    String myHyperlink = "";
    // Remember the path to the detailed information
    pathToDetailedInfo = addThis.getValue().toString();
    // The href is a fixed marker name, not the path; the path is only the link text.
    if ((pathToDetailedInfo != null) && !pathToDetailedInfo.equals("")) {
      myHyperlink = "<a href=\"" + "pathToDetailedInfoHyperlink" + "\">"
          + pathToDetailedInfo + "</a><br>";
    }
    strBf.append(addThis.getName() + " = " + myHyperlink);
    return;
  }


  //******************************************************************************
  //method:   getString
  //******************************************************************************
  /**
   * This method returns the string for the key from the language file.
   * 
   * @param    key    the key to look up
   * @param    bundle the language bundle
   */
  //******************************************************************************
  // Method getString
  //******************************************************************************
  private static String getString(String key, ResourceBundle bundle) {
    // A missing key is logged and gives null, which callers append as the text "null".
    String str = null;
    try {
      str = bundle.getString(key);
    } catch (MissingResourceException mre) {
      Log.logError("Error getting the string for the bundle", mre);
    }
    return str;
  }

}
