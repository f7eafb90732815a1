/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.deals.threads.adapters;

public class EmptyHolderStub {
}
