/*
 * Combines the main-group id, count and price contracts with group, quantity and stock accessors.
 */
package app.deals.model;

import com.pelnono.apps.android.api.object.PepperGroup;

public interface DealGroupItem extends Timestamped, Countable, Priceable {


    PepperGroup getGroup();


    int getQuantity();


    long getStock();


}
