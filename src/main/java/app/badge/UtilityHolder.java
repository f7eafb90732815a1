/*
 * Declares an empty final class with no fields or methods.
 */
package app.badge;

public final class UtilityHolder {}
