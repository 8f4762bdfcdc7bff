package se.elnolia.cello.emas.sm.elements;

import java.util.Properties;
import java.util.StringTokenizer;

import se.elnolia.cello.emas.sm.ManagerPropertiesHolder;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.EmasViewElementCreator;

/**
 * Reads the element class and its property file from the creator's "elements" configuration.
 */
public class EmasElementCreator extends EmasViewElementCreator {
   private Properties properties;
   private String className;
   
   public EmasElementCreator(Properties p) {
      super(p);
   
      // probably more than one element can be defined, 
      // use the first one
      String elements = p.getProperty("elements");
      if (elements == null) return;
      StringTokenizer st = new StringTokenizer(elements, ",");
      // Only the first comma-separated tag is used; the rest are ignored.
      String tag = st.nextToken();
      String key = "element." + tag;
      className = p.getProperty(key + ".class");
      // get the properties for the element
      String propFileName = p.getProperty(key + ".properties");
      properties = new Properties();
      try {
         // ManagerPropertiesHolder holds the list in code under this path.
         properties.putAll(new ManagerPropertiesHolder().getProperties(propFileName));
      } catch (Exception e) {
         Log.logError("Cannot load properties from " + propFileName,
            e);
      }
   }
   
   protected String getClassName() {
      return className;
   }
   
   protected Properties getProperties() {
      return properties;
   }
}
