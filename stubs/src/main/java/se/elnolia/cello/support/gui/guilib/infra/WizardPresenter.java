package se.elnolia.cello.support.gui.guilib.infra;

import static se.elnolia.cello.support.gui.AbstractViewElement.onEdt;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import se.elnolia.cello.support.gui.ErrorDialog;
import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Stand-in for the element manager host's wizard: one dialog with a card per slide and the
 * buttons Previous, Next, Finish, Cancel, Close and a "cancel action" button. It keeps
 * the slides, the history of shown slides and the data shared by the slides.
 */
public class WizardPresenter {

    private final AbstractApplication application;
    private final Map<String, Object> parameters;
    final Map<String, Object> store = Collections.synchronizedMap(new HashMap<String, Object>());
    private final List<AbstractWizardController> slides = new ArrayList<AbstractWizardController>();
    private final Deque<AbstractWizardController> history = new ArrayDeque<AbstractWizardController>();
    private volatile AbstractWizardController current;
    private boolean closed;

    final JDialog window;
    private final JPanel cards = new JPanel(new CardLayout());
    final JButton previous = new JButton("< Previous");
    final JButton next = new JButton("Next >");
    final JButton finish = new JButton("Finish");
    final JButton cancel = new JButton("Cancel");
    final JButton close = new JButton("Close");
    final JButton cancelAction = new JButton("Cancel action");

    WizardPresenter(AbstractApplication app, Component parent, boolean modal, String title, Object[][] params) {
        application = app;
        parameters = AbstractApplication.toMap(params);
        window = new JDialog(ErrorDialog.windowOf(parent), title,
                modal ? JDialog.ModalityType.APPLICATION_MODAL : JDialog.ModalityType.MODELESS);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JButton b : new JButton[] {previous, next, finish, cancel, close, cancelAction}) {
            buttons.add(b);
        }
        previous.addActionListener(e -> {
            if (current.previous()) {
                showPrevious();
            }
        });
        next.addActionListener(e -> {
            if (current.next()) {
                showNext();
            }
        });
        finish.addActionListener(e -> {
            if (current.finish()) {
                close();
            }
        });
        cancel.addActionListener(e -> close());
        close.addActionListener(e -> {
            if (current.close()) {
                close();
            }
        });
        cancelAction.addActionListener(e -> {
            if (current.cancelAction()) {
                close();
            }
        });
        window.getContentPane().add(cards, BorderLayout.CENTER);
        window.getContentPane().add(buttons, BorderLayout.SOUTH);
        window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (current != null) {
                    current.viewClosing();
                } else {
                    close();
                }
            }
        });
        app.children.add(this);
    }

    /**
     * Creates and shows the first slide; the window becomes visible on the event thread later.
     */
    void start(Class viewClass, Class controllerClass) {
        try {
            show(createSlide(viewClass, controllerClass));
        } catch (RuntimeException e) {
            close();
            throw e;
        }
        window.pack();
        window.setLocationRelativeTo(window.getOwner());
        SwingUtilities.invokeLater(() -> {
            if (!closed) {
                window.setVisible(true);
            }
        });
    }

    private AbstractWizardController createSlide(Class viewClass, Class controllerClass) {
        try {
            AbstractWizardView v = (AbstractWizardView) viewClass.getDeclaredConstructor().newInstance();
            v.setApplication(application);
            v.init();
            AbstractWizardController c = (AbstractWizardController) controllerClass.getDeclaredConstructor()
                    .newInstance();
            c.setApplication(application, parameters);
            c.setWizard(this, v);
            cards.add(v, "slide" + slides.size());
            slides.add(c);
            c.init();
            return c;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create wizard slide " + controllerClass + ": " + e, e);
        }
    }

    /**
     * Shows slide c: default button states, then its beforeVisible.
     */
    private void show(AbstractWizardController c) {
        current = c;
        boolean last = c.getNextViewClass() == null && c.getNextControllerClass() == null;
        previous.setVisible(true);
        previous.setEnabled(!history.isEmpty());
        next.setEnabled(!last);
        finish.setEnabled(last);
        cancel.setVisible(true);
        close.setVisible(true);
        cancelAction.setVisible(false);
        cancelAction.setEnabled(true);
        window.getRootPane().setDefaultButton(last ? finish : next);
        ((CardLayout) cards.getLayout()).show(cards, "slide" + slides.indexOf(c));
        c.beforeVisible();
    }

    /**
     * Moves to the slide the current controller names now in getNextViewClass and
     * getNextControllerClass. May be called from any thread.
     */
    public void showNext() {
        final AbstractWizardController from = current;
        final Class viewClass = from.getNextViewClass();
        final Class controllerClass = from.getNextControllerClass();
        onEdt(() -> {
            if (closed || current != from) {
                return;
            }
            if (viewClass == null && controllerClass == null) {
                Log.trace("Wizard: no slide after " + from.getClass().getName());
                return;
            }
            AbstractWizardController target = null;
            for (AbstractWizardController c : slides) {
                if (c.getClass() == controllerClass && c.getView().getClass() == viewClass) {
                    target = c;
                }
            }
            try {
                if (target == null) {
                    target = createSlide(viewClass, controllerClass);
                    window.pack();
                }
            } catch (RuntimeException e) {
                from.reportException(e, "", null);
                return;
            }
            if (closed) {
                return;
            }
            history.push(from);
            show(target);
        }, false);
    }

    private void showPrevious() {
        if (!history.isEmpty()) {
            show(history.pop());
        }
    }

    /**
     * Closes the wizard: stop() on every slide, then disposes the window. Idempotent.
     */
    void close() {
        onEdt(() -> {
            if (closed) {
                return;
            }
            closed = true;
            try {
                for (AbstractWizardController c : new ArrayList<AbstractWizardController>(slides)) {
                    c.stop();
                }
            } finally {
                window.dispose();
                application.children.remove(this);
            }
        }, false);
    }
}
