/*
 * Declares one long accessor, getMainGroupId, inherited by both Expirable and DealGroupItem.
 */
package app.deals.model;

public interface Timestamped {


    long getMainGroupId();


}
