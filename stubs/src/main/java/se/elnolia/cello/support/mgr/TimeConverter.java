package se.elnolia.cello.support.mgr;

/**
 * Stand-in for the element manager host's time formatter. The node stand-in keeps its times as
 * display text already, so the text is shown as it is; no time gives an empty text.
 */
public class TimeConverter {

    public String formatTime(String nodeTime) {
        return nodeTime == null ? "" : nodeTime;
    }
}
