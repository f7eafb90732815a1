/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.badge;

public class EmptyHolder {
}
