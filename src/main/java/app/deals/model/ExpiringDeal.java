/*
 * Marker type over Expirable that declares no members of its own.
 */
package app.deals.model;

public interface ExpiringDeal extends Expirable {


}
