/*
 * Declares an empty package-private class that has no fields or methods.
 */
package se.elnolia.cello.emas.sm.applications;

class SoftwareAllocationPropertiesController$1 {
}
