package se.elnolia.cello.support.gui;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the element manager host's helper that runs a progress bar in indeterminate
 * (sweeping) mode. Callable from any thread; start and update are idempotent.
 */
public class IndeterminateProgressBarUtil {

    private final JProgressBar bar;

    public IndeterminateProgressBarUtil(JProgressBar bar) {
        this.bar = bar;
    }

    public void start() {
        SwingUtilities.invokeLater(() -> bar.setIndeterminate(true));
    }

    /**
     * Starts the sweep if it is not running.
     */
    public void updateProgressBar() {
        start();
    }

    public void stop() {
        SwingUtilities.invokeLater(() -> bar.setIndeterminate(false));
    }
}
