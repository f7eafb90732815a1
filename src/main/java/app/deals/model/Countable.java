/*
 * Declares one accessor, getCount, returning a long count for models that expose one.
 */
package app.deals.model;

public interface Countable {


    long getCount();


}
