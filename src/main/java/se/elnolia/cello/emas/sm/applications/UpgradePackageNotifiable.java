/*
 * Callback through which the end of an install is reported, with its success flag.
 */
package se.elnolia.cello.emas.sm.applications;

public interface UpgradePackageNotifiable {
    public void notifyInstallFinished(boolean success);

}
