package se.elnolia.cello.support.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Stand-in for the element manager host's progress monitor: a small window with a message, a
 * note and a progress bar, driven from any thread. As with Swing's ProgressMonitor it appears
 * only once the work has run for the "decide" time (0 = at the first progress).
 */
public class EmasProgressMonitor {

    private final Component parent;
    private final String title;
    private final String message;
    private final String note;
    private final int min;
    private final int max;
    private final long start = System.currentTimeMillis();
    private int millisToDecideToPopup = 500;
    private int msToPopup = 2000;
    private volatile int progress;
    private boolean shown;
    private boolean closed;
    private JDialog dialog;
    private JProgressBar bar;

    public EmasProgressMonitor(Component parent, String title, String message, String note, int min, int max) {
        this.parent = parent;
        this.title = title;
        this.message = message;
        this.note = note;
        this.min = min;
        this.max = max;
        progress = min;
    }

    public void setMsToPopup(int ms) {
        msToPopup = ms;
    }

    public void setMillisToDecideToPopup(int ms) {
        millisToDecideToPopup = ms;
    }

    public synchronized void setProgress(int value) {
        progress = value;
        if (closed) {
            return;
        }
        if (!shown && System.currentTimeMillis() - start >= Math.min(millisToDecideToPopup, msToPopup)) {
            shown = true;
            AbstractViewElement.onEdt(this::show, false);
        } else if (shown) {
            AbstractViewElement.onEdt(() -> {
                if (bar != null) {
                    bar.setValue(progress);
                }
            }, false);
        }
    }

    /**
     * Starts the bar again from the beginning.
     */
    public void resetProgressBar() {
        setProgress(min);
    }

    public synchronized void dialogClose() {
        closed = true;
        AbstractViewElement.onEdt(() -> {
            if (dialog != null) {
                dialog.dispose();
            }
        }, false);
    }

    private void show() {
        synchronized (this) {
            if (closed) {
                return;
            }
        }
        bar = new JProgressBar(min, max);
        bar.setValue(progress);
        JPanel texts = new JPanel(new GridLayout(0, 1));
        texts.add(new JLabel(message));
        texts.add(new JLabel(note));
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(texts, BorderLayout.CENTER);
        panel.add(bar, BorderLayout.SOUTH);
        dialog = new JDialog((java.awt.Frame) null, title);
        dialog.getContentPane().add(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
}
