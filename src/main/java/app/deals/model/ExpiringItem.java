/*
 * Marker type over Expirable with no members, like ExpiringDeal and ExpiringOffer.
 */
package app.deals.model;

public interface ExpiringItem extends Expirable {


}
