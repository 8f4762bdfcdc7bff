package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import se.elnolia.cello.support.gui.AbstractViewElement;
import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.ErrorDialog;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

/**
 * Stand-in for the element manager host's application manager: runs the application life cycle
 * (view and controller built by name, init, window, beforeVisible/afterVisible, stop), keeps the
 * running applications, and launches tools described by config files. Each application has its
 * own manager; the main window's manager has no application.
 */
public class ApplicationManager {

    /** The running applications. */
    private static final Vector applications = new Vector();

    /** The application this manager belongs to; null for the main window's manager. */
    private final AbstractApplication application;

    public ApplicationManager(AbstractApplication app) {
        application = app;
    }

    /**
     * Returns a copy of the list of running AbstractApplication instances.
     */
    public static Vector getApplications() {
        synchronized (applications) {
            return new Vector(applications);
        }
    }

    static void removeApplication(AbstractApplication app) {
        applications.remove(app);
    }

    /**
     * Starts an application by class name with {{name, value}, ...} parameters, on the event
     * thread. Returns the application, or null when it could not be started (logged and shown).
     */
    public static AbstractApplication startApplication(final String appClassName, final Object[][] params) {
        if (!SwingUtilities.isEventDispatchThread()) {
            final AbstractApplication[] result = new AbstractApplication[1];
            try {
                SwingUtilities.invokeAndWait(() -> result[0] = startApplication(appClassName, params));
            } catch (Exception e) {
                Log.logError("Cannot start application " + appClassName, e);
            }
            return result[0];
        }
        AbstractApplication app = null;
        try {
            Class appClass = Class.forName(appClassName);
            AbstractApplication running = getRunningSingleton(appClass);
            if (running != null) {
                return running;
            }
            app = (AbstractApplication) appClass.getDeclaredConstructor().newInstance();
            app.setParameters(params);
            app.manager = new ApplicationManager(app);
            applications.add(app);

            AbstractApplicationView view = (AbstractApplicationView) Class.forName(
                    app.getApplicationViewClassName()).getDeclaredConstructor().newInstance();
            view.setApplication(app);
            app.view = view;
            // Forms built without a bundle of their own take their texts from the application's.
            GenGui.setLanguageBundleName(app.getLanguageBundleName());
            view.init();

            AbstractApplicationController controller = (AbstractApplicationController) Class.forName(
                    app.getApplicationControllerClassName()).getDeclaredConstructor().newInstance();
            controller.setApplication(app, app.getParameters());
            controller.setView(view);
            app.controller = controller;
            controller.init();
            if (app.isStopped()) {
                return app;
            }
            buildWindow(app);
            controller.beforeVisible();
            if (app.isStopped()) {
                return app;
            }
            if (app.frame != null) {
                app.frame.setVisible(true);
            }
            controller.afterVisible();
            return app;
        } catch (Throwable t) {
            Throwable cause = t instanceof java.lang.reflect.InvocationTargetException ? t.getCause() : t;
            Log.logError("Cannot start application " + appClassName, cause);
            JOptionPane.showMessageDialog(getMainWindowComponent(),
                    "Cannot start application " + appClassName + ": " + cause, "Error", JOptionPane.ERROR_MESSAGE);
            if (app != null) {
                app.stopApplicationNoCheck();
            }
            return null;
        }
    }

    /**
     * For a singleton application class that already runs, brings its window to front and
     * returns it.
     */
    private static AbstractApplication getRunningSingleton(Class appClass) {
        for (Object o : getApplications()) {
            AbstractApplication running = (AbstractApplication) o;
            if (running.getClass() == appClass && running.isSingleton()) {
                Log.trace("Singleton application already running: " + appClass.getName());
                if (running.frame != null) {
                    running.frame.toFront();
                }
                return running;
            }
        }
        return null;
    }

    /**
     * Puts the view, with its menus and toolbar, in the window.
     */
    static void fill(RootPaneContainer window, AbstractApplicationView view) {
        JMenu[] menus = view.getMenus();
        if (menus != null) {
            JMenuBar bar = new JMenuBar();
            for (JMenu m : menus) {
                bar.add(m);
            }
            window.getRootPane().setJMenuBar(bar);
        }
        JComponent[] tools = view.getToolBarComponents();
        if (tools != null) {
            JToolBar toolBar = new JToolBar();
            for (JComponent c : tools) {
                toolBar.add(c);
            }
            window.getContentPane().add(toolBar, BorderLayout.NORTH);
        }
        window.getContentPane().add(view, BorderLayout.CENTER);
    }

    /**
     * Puts a non-empty view in its own frame; an empty view gets no window.
     */
    private static void buildWindow(final AbstractApplication app) {
        AbstractApplicationView view = app.view;
        JMenu[] menus = view.getMenus();
        JComponent[] tools = view.getToolBarComponents();
        if (view.getComponentCount() == 0 && menus == null && tools == null) {
            return;
        }
        JFrame frame = new JFrame(app.getTitle());
        fill(frame, view);
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                app.controller.viewClosing();
            }
        });
        frame.pack();
        frame.setLocationRelativeTo(getMainWindowComponent());
        app.frame = frame;
    }

    /**
     * The main window's frame, or null.
     */
    static Component getMainWindowComponent() {
        MainWindowController main = EmasGuilibMediator.getReference().getMainWindowReference();
        return main == null ? null : main.getView();
    }

    static Window getMainWindow() {
        return ErrorDialog.windowOf(getMainWindowComponent());
    }

    /**
     * Nobody subscribes to notifications here; they are logged.
     */
    public void sendNotification(String type, Object source, Object data) {
        Log.logNotify("Notification " + type + " from " + source + ": " + data);
    }

    /**
     * Launches the stand-alone tool described by the config file.
     */
    public void launchEmtTool(String configFile, Properties props) {
        launch(configFile, props);
    }

    /**
     * Launches the tool described by the config file inside the main window.
     */
    public void launchTool(String configFile, Properties props) {
        launch(configFile, props);
    }

    /**
     * A config file holds either application=FQCN (started with its other entries and props as
     * parameters, which also become system properties) or moaction=yes (action MOACTION on each
     * LDN in LDNs).
     */
    private void launch(String configFile, Properties props) {
        Log.trace("Launching tool " + configFile + " with " + props);
        Properties config = new Properties();
        try (InputStream in = new FileInputStream(configFile)) {
            config.load(in);
        } catch (IOException | NullPointerException e) {
            Log.logError("Cannot read tool config " + configFile, e);
            showError("Cannot launch tool " + configFile + ": " + e);
            return;
        }
        String appClassName = config.getProperty("application");
        if (appClassName != null) {
            Properties all = new Properties();
            all.putAll(config);
            all.remove("application");
            all.putAll(props);
            EmasSystemProperties.merge(all);
            Object[][] params = new Object[all.size()][];
            int i = 0;
            for (String name : all.stringPropertyNames()) {
                params[i++] = new Object[] {name, all.getProperty(name)};
            }
            startApplication(appClassName.trim(), params);
        } else if ("yes".equals(config.getProperty("moaction"))) {
            String action = props.getProperty("MOACTION");
            for (String ldn : props.getProperty("LDNs", "").split(";")) {
                if (ldn.trim().length() == 0) {
                    continue;
                }
                try {
                    new MOProxy(ldn.trim()).action(action, new NameValue[0], null);
                } catch (CSException e) {
                    Log.logError("Action " + action + " failed on " + ldn, e);
                    showError("Action " + action + " failed on " + ldn + ": " + e.getMessage());
                }
            }
        } else {
            showError("Cannot launch tool " + configFile + ": neither application nor moaction");
        }
    }

    private static void showError(final String msg) {
        AbstractViewElement.onEdt(() -> JOptionPane.showMessageDialog(getMainWindowComponent(), msg, "Error",
                JOptionPane.ERROR_MESSAGE), false);
    }

    /**
     * Stops this manager's application without asking it (there is no stand-alone tool to exit).
     */
    public void exitApplicationEMTApp() {
        if (application != null) {
            application.stopApplicationNoCheck();
        }
    }

    /**
     * Stops this manager's application, or for the main window's manager every application.
     */
    public void stopApplicationManagerHard() {
        if (application != null) {
            application.stopApplicationNoCheck();
        } else {
            for (Object o : getApplications()) {
                ((AbstractApplication) o).stopApplicationNoCheck();
            }
        }
    }
}
