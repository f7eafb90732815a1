/*
 * A class with no fields, constructors or methods of its own.
 */
package app.deals.threads.adapters;

public class EmptyPlaceholder {}
