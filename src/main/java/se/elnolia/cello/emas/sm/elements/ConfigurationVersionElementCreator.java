/*
 * Builds one tree element for each stored configuration version under a parent node, and keeps
 * that set in step with the ConfigurationVersion managed object. The first createInstances call
 * subscribes this creator to that MO, reads the stored versions list and makes an element for each
 * entry, showing progress while it does so. Later change notifications reach attributesChanged,
 * which either adds elements for new versions or removes elements whose versions are gone, and
 * then re-indexes the remaining elements. Elements are built by reflection from the configured
 * class name, and every element created in one batch shares one AttributeBuffer read from the MO.
 */
package se.elnolia.cello.emas.sm.elements;

import java.awt.Dimension;
import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import se.elnolia.cello.support.gui.AbstractViewElement;
import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.EmasProgressMonitor;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.PropertiesHelper;
import se.elnolia.cello.support.gui.guilib.comp.IconHelper;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.mgr.EmasViewElement;
import se.elnolia.cello.support.mgr.EmasViewElementInterface;
import se.elnolia.cello.support.mgr.MOComposite;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;

public class ConfigurationVersionElementCreator extends EmasElementCreator {
   protected AbstractViewElement parent = null;
   /* the ConfigurationVersion MO */
   protected MOProxy cvMO = null;
   /**
    * Lets only the first createInstances call build elements; any later call skips the block and
    * returns an empty array.
    */
   boolean notCreatedYet = true;

   // buffered ConfigurationVersion attributes shared by the created elements
   private AttributeBuffer myAttrBuffer = null;

   public ConfigurationVersionElementCreator(Properties p) {
      super(p);
   }

   public void dispose() {
      if (cvMO != null) {
         cvMO.removeMOListener(this);
      }
   }

   /**
    * Returns the elements made on this call. If the MO lookup or the first attribute read fails,
    * it logs the error and returns an empty array. Any element that createElement returns is put
    * in the result, whatever addElement decides about it.
    */
   public AbstractViewElement[] createInstances(AbstractViewElement parent) {
      Struct[] storedCVs = null;
      Vector newElements = new Vector();
      this.parent = parent;

      //the elements must only be created once, but the caller might call
      // this method several times for the same parent
      if (notCreatedYet) {
         // The flag is cleared before the MO is read, so a failed read is never retried by a later
         // call.
         notCreatedYet = false;

         try {
            cvMO = ((EmasViewElement) parent).getMO("ConfigurationVersion");
            cvMO.addMOListener(this);

            storedCVs = (Struct[]) cvMO.getAttribute(
                  "storedConfigurationVersions", null);
         } catch (CSException e) {
            Log.logError("createInstances failed", e);

            return (AbstractViewElement[]) newElements
                  .toArray(new AbstractViewElement[0]);
         }

         if (storedCVs != null) {
            EmasProgressMonitor pm = new EmasProgressMonitor(null, parent
                  .translate("PROGRESS_BAR_TITLE"), parent
                  .translate("PROGRESS_BAR_MESSAGE"), parent.getName(), 0,
                  storedCVs.length);
            // The progress value advances once for each list entry, whether or not its element
            // could be built.
            for (int index = 0, progressCount = 0; index < storedCVs.length; index++) {
               EmasViewElementInterface newElement = null;

               try {
                  // Only the position in the stored list is passed. With three stored versions,
                  // indices 0, 1 and 2 are created, the first call fills the shared buffer, and
                  // the other two reuse it.
                  newElement = createElement(new Integer(index));
                  if (newElement != null) {
                     addElement(newElement);
                     newElements.add(newElement);
                  }
               } catch (Exception e) {
                  Log.logError("CV Element " + getClassName()
                        + " could not be created", e);
               }
               pm.setProgress(progressCount++);
            }
            pm.dialogClose();
         }

      }
      return (AbstractViewElement[]) newElements
            .toArray(new AbstractViewElement[0]);
   }

   /**
    * Registers the element under its DN and subscribes it to every MO in its composite. It keeps
    * the element only if all of those MOs exist; otherwise the element is handed to deleteElement.
    * Returns true only in that all-present case. If a CSException occurs, the element stays in
    * childElements and false is returned.
    */
   @Override
   public synchronized boolean addElement(EmasViewElementInterface newElement) {
      boolean elementWasAdded = false;
      if (newElement != null) {
         Log.trace("addElement " + newElement.getType());
         String dn = newElement.getDN();

         childElements.put(dn, newElement);

         boolean allMosArePresent = true;
         Iterator i = newElement.getMOC().iterator();
         try {
            while (i.hasNext()) {
               MOProxy mo = (MOProxy) i.next();
               Log.trace("addMOListener " + dn);
               mo.addMOListener(newElement);
               if (!mo.isExisting()) {
                  allMosArePresent = false;
               }
            }
            if (!allMosArePresent) {
               deleteElement(newElement);
            } else {
               elementWasAdded = true;
            }
         } catch (CSException ce) {
            Log.logWarning("Exception while checking MO existance." + ce);
            // the method returns false in this case
            elementWasAdded = false;
         }
      } else {
         Log.trace("addElement newElement is null!");
      }
      Log.trace("addElement return=" + elementWasAdded);
      return elementWasAdded;
   }

   /**
    * Handles two attributes: storedConfigurationVersions, whose new value is used directly, and
    * rollbackList, for which the list is read again from the MO. cvsUpdated limits the
    * reconciliation to once per notification even if both attributes arrive, while the subtree is
    * refreshed once for each matching entry. Any exception, including a failed read, is logged and
    * ends the handling.
    */
   public void attributesChanged(MOProxy anMO, NameValue[] nameValue) {
      Struct[] cvList = null;
      try {
         boolean cvsUpdated = false;
         for (int i = 0; i < nameValue.length; i++) {
            if (nameValue[i].name.equals("storedConfigurationVersions")) {
               if (nameValue[i].value != null) {
                  cvList = (Struct[]) nameValue[i].value;
               } else {
                  // A null list is treated as empty, so every existing child is then treated as
                  // gone and removed.
                  cvList = new Struct[0];
               }
               if (!cvsUpdated) {
                  updateStoredConfigurationVersions(cvList);
                  cvsUpdated = true;
               }
               parent.refreshSubtree();
            } else if (nameValue[i].name.equals("rollbackList")) {
               cvList = (Struct[]) anMO.getAttribute(
                     "storedConfigurationVersions", null);
               if (!cvsUpdated) {
                  updateStoredConfigurationVersions(cvList);
                  cvsUpdated = true;
               }
               parent.refreshSubtree();
            }
         }
      } catch (Exception e) {
         Log.logError("update failed", e);
      }
   }

   /**
    * Matches list entries to children by name. If the parent has fewer children than there are
    * entries, it adds elements for entries that have no child of that name; otherwise it removes
    * children whose name is not in the list. Each call does one of these, never both. The children
    * array is taken before the locks, and both the parent's and its model's locks are held through
    * the change and the re-indexing.
    */
   private void updateStoredConfigurationVersions(Struct[] cvList) {
      AbstractViewElement[] children = parent.getChildren();
      EmasViewElementInterface newElement = null;
      boolean found = false;

      synchronized (parent) {
         synchronized (parent.getModel()) {
            if (parent.getChildCount() < cvList.length) {
               for (int count = 0; count < cvList.length; count++) {
                  found = false;
                  for (int i = 0; i < children.length; i++) {
                     try {
                        if (cvList[count].getElementValue("name").equals(
                              children[i].getName())) {
                           found = true;
                           break;
                        }
                     } catch (NoSuchFieldException nsfe) {
                        Log.logError("Error getting the value ", nsfe);
                     }
                  }

                  if (!found) {
                     // Create new ConfigurationVersionElement and add
                     // it to the parent element
                     myAttrBuffer = null;
                     // Clearing the buffer makes createElement read the MO again, so the new
                     // element sees the current list rather than the one buffered earlier.
                     newElement = createElement(new Integer(count));
                     parent
                           .addChildAndWaitForGUIToBeUpdated((AbstractViewElement) newElement);
                     // The element is put in the tree before addElement checks its MOs, so
                     // addElement may delete it straight after it is shown.
                     addElement(newElement);
                  }

               }
            } else {
               for (int i = 0; i < children.length; i++) {
                  found = false;
                  for (int count = 0; count < cvList.length; count++) {
                     try {
                        if (cvList[count].getElementValue("name").equals(
                              children[i].getName())) {
                           found = true;
                           break;
                        }
                     } catch (NoSuchFieldException nsfe) {
                        Log.logError("Error getting the value ", nsfe);
                     }
                  }
                  if (!found) {
                     deleteElement((EmasViewElementInterface) children[i]);
                     parent.removeChildAndWaitForGUIToBeUpdated(children[i]);
                  }
               }
            }
            // Runs after any addition or removal so that each remaining element's index matches
            // its position in the new list.
            updateCVIndices(cvList);
         }
      }
   }

   /**
    * For each list entry, finds the child with the same name and gives it the list and the entry's
    * position. It works on a copy of the children array and assumes every child is a
    * ConfigurationVersionElement. If reading one entry's name fails, the error is logged and the
    * next entry is processed. A null list or null children array does nothing.
    */
   protected void updateCVIndices(Struct[] cvList) {
      AbstractViewElement[] children = parent
            .getChildren().clone();
      EmasViewElementInterface newElement = null;
      boolean found = false;

      if ((cvList != null) && (children != null)) {
         for (int count = 0; count < cvList.length; count++) {
            found = false;
            try {
               for (int i = 0; i < children.length; i++) {
                  if (cvList[count].getElementValue("name").equals(
                        children[i].getName())) {
                     ((ConfigurationVersionElement) children[i])
                           .setCVIndex(cvList, count);
                  }
               }
            } catch (NoSuchFieldException nsfe) {
               Log.logError("Error getting the value ", nsfe);
            }
         }
      }
   }

   /**
    * The three attributes are read in one request only when the buffer is empty. The constructor
    * is looked up by the exact runtime classes of the arguments: MOComposite, the properties
    * object, this creator, Integer and AttributeBuffer. The configured class must declare a public
    * constructor with exactly those parameter types. Any failure, including null properties, is
    * logged and null is returned.
    */
   protected EmasViewElementInterface createElement(Integer index) {
      EmasViewElementInterface newElement = null;
      try {
         // Read the current state once and pass it to every created
         // element, to avoid multiple read requests
         if (myAttrBuffer == null) {
            String[] attributeNames = { "storedConfigurationVersions",
                  "currentLoadedConfigurationVersion",
                  "startableConfigurationVersion" };
            Object[] values = cvMO.getAttributes(attributeNames, null);
            myAttrBuffer = new AttributeBuffer(attributeNames, values);
         }
         // Create the ConfigurationVersionElement (CV) from cvMO
         MOComposite moc = new MOComposite();
         moc.add(cvMO);

         // Create the CV
         Object[] args = { moc, getProperties(), this, index, myAttrBuffer };
         Class c = Class.forName(getClassName());
         Vector v = new Vector();

         for (int i = 0; i < args.length; i++) {
            v.add(args[i].getClass());
         }
         Constructor constructor = c.getConstructor((Class[]) v
               .toArray(new Class[0]));
         newElement = (EmasViewElementInterface) constructor.newInstance(args);
      } catch (Exception e) {
         Log.logError("CV Element " + getClassName()
               + " could not be created", e);
      }
      return newElement;
   }

   /**
    * Empties the buffer, so the next createElement reads the three attributes from the MO again.
    */
   protected void clearAttributeList() {
      myAttrBuffer = null;
   }

   /**
    * Loads the message and title from the current view's bundle, turning a basename such as
    * a.b.Res into the resource path /a/b/Res.properties. When arguments are given, they are filled
    * in with MessageFormat. A missing key or bundle falls back to placeholder text. Returns the
    * value JOptionPane records for the user's choice.
    */
   private Object showConfirmDialogForSM(String msgKey, Object[] msgArgs,
         String titleKey, Object[] titleArgs, int msgType, String iconName) {
      String msg = null;
      String title = null;

      String presentViewBundle = null;
      Properties properties = null;

      MainWindowController refMainWindowController = EmasGuilibMediator
            .getReference().getMainWindowReference();
      // Get the current bundle.
      presentViewBundle = refMainWindowController.getCurrentView()
            .getResourceBundleBasename();

      if (presentViewBundle != null) {

         properties = new PropertiesHelper("/"
               + presentViewBundle.replace('.', '/') + ".properties");
      }

      IconHelper.createIcon(iconName);

      if (properties != null && msgKey != null && !msgKey.equals("")) {
         msg = properties.getProperty(msgKey);
         if (msgArgs != null && msg != null) {
            msg = MessageFormat.format(msg, msgArgs);
         }
      }

      if (properties != null && titleKey != null && !titleKey.equals("")) {
         title = properties.getProperty(titleKey);
         if (titleArgs != null && title != null) {
            title = MessageFormat.format(title, titleArgs);
         }
      }

      if (msg == null) {
         msg = "MISSING_MESSAGE_IN_BUNDLE : " + presentViewBundle;
      }
      if (title == null) {
         title = "MISSING_TITLE";
      }

      // The text area wraps on word boundaries inside a scroll pane that has no horizontal bar, so
      // long messages scroll vertically within the 400 by 120 pane.
      JTextArea txt = new JTextArea(msg);
      txt.setEditable(false);
      txt.setBackground(refMainWindowController.getView().getBackground());
      txt.setFont(refMainWindowController.getView().getFont());
      txt.setLineWrap(true);
      txt.setWrapStyleWord(true);
      txt.setCaretPosition(0);
      JScrollPane scrollPane = new JScrollPane(txt,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

      // Use everything of the JOptionPane except the message
      JOptionPane pane = new JOptionPane(scrollPane, msgType);
      pane.setPreferredSize(new Dimension(400, 120));

      // Create Dialog
      JDialog dialog = pane.createDialog(refMainWindowController.getView(),
            title);

      dialog.setResizable(true);

      dialog.setModal(true);

      // Because the dialog is modal, this call blocks until the dialog is closed, so getValue then
      // holds the user's choice.
      dialog.show();
      return pane.getValue();

   }
}
