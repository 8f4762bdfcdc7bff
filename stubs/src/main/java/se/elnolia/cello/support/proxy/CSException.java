package se.elnolia.cello.support.proxy;

/**
 * Stand-in for the node connection's exception: the node refused or could not carry out a call.
 */
public class CSException extends Exception {

    private static final long serialVersionUID = 1L;

    public CSException(String message) {
        super(message);
    }

    /**
     * The detail text is appended to the message.
     */
    public CSException(String message, Throwable cause, String detail) {
        super(message + (detail != null ? ": " + detail : ""), cause);
    }
}
