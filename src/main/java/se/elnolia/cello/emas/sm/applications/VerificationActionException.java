/*
 * Unchecked exception type that adds no fields, constructors or message of its own.
 */
package se.elnolia.cello.emas.sm.applications;

public class VerificationActionException extends RuntimeException {
	private static final long serialVersionUID = -6367725524478140056L;
}
