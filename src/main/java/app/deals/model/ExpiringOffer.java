/*
 * Marker type over Expirable that adds no members to getExpiry and getMainGroupId.
 */
package app.deals.model;

public interface ExpiringOffer extends Expirable {


}
