/*
 * Adds no members to DealGroupItem, so an implementation supplies every DealGroupItem accessor.
 */
package app.deals.model;

public interface DealItem extends DealGroupItem {


}
