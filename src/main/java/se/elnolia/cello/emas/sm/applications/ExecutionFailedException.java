/*
 * Unchecked exception with no message or fields of its own beyond the serial version.
 */
package se.elnolia.cello.emas.sm.applications;

public class ExecutionFailedException extends RuntimeException{
	private static final long serialVersionUID = 6061373099164319716L;

}
