package se.elnolia.cello.support.mgr.cellomom;

import se.elnolia.cello.support.gui.Enumeration;

/**
 * Stand-in for the node model's values of the main activity of the configuration version MO; the node holds them as Integer codes.
 */
public class CVCurrentMainActivity extends Enumeration {
    public static final CVCurrentMainActivity IDLE = new CVCurrentMainActivity(0, "IDLE");
    public static final CVCurrentMainActivity RESTORING_DOWNLOADED_BACKUP_CV = new CVCurrentMainActivity(1, "RESTORING_DOWNLOADED_BACKUP_CV");
    public static final CVCurrentMainActivity CANCELLING_RESTORE_OF_DOWNLOADED_BACKUP_CV = new CVCurrentMainActivity(2, "CANCELLING_RESTORE_OF_DOWNLOADED_BACKUP_CV");
    public static final CVCurrentMainActivity PUTTING_CV_TO_FTP_SERVER = new CVCurrentMainActivity(3, "PUTTING_CV_TO_FTP_SERVER");
    public static final CVCurrentMainActivity GETTING_CV_FROM_FTP_SERVER = new CVCurrentMainActivity(4, "GETTING_CV_FROM_FTP_SERVER");
    public static final CVCurrentMainActivity VERIFYING_RESTORE = new CVCurrentMainActivity(5, "VERIFYING_RESTORE");

    private CVCurrentMainActivity(int value, String name) {
        super(value, "CVCURRENTMAINACTIVITY." + name);
    }

    /**
     * The value for an Integer code or a toString() text; null when there is none.
     */
    public static CVCurrentMainActivity get(Object code) {
        return (CVCurrentMainActivity) getEnum(code);
    }
}
