/*
 * Declares an empty public class with no fields or methods.
 */
package app.badge;

public class BadgeConstants {
}
