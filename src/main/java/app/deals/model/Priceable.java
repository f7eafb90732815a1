/*
 * Declares one long accessor, getPrice, which DealGroupItem inherits for its price.
 */
package app.deals.model;

public interface Priceable {


    long getPrice();


}
