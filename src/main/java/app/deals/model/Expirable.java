/*
 * Extends Timestamped with a long expiry value read through getExpiry.
 */
package app.deals.model;

public interface Expirable extends Timestamped {
    long getExpiry();
}
