/*
 * Holds badge-parsing state for one profile read: the bundle that receives results, the counter
 * being filled, a running position and a freshness flag.
 */
package api.model;

import app.data.entity.ThreadCounter;

public class BadgeTracker {
    public final Bundle2 owner;
    public boolean hasFreshBadge = false;
    public ThreadCounter currentBadge;
    public int sequence;

    public BadgeTracker(Bundle2 owner) {
        this.owner = owner;
        currentBadge = new ThreadCounter();
    }

}
