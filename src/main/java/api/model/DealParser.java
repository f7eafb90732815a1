/*
 * Activity parser that, while loadFromDb is set, stamps each finished activity with the sync
 * timestamp and adds it to the sync store as a bookmark instead of using the inherited item-end
 * handling.
 */
package api.model;

import android.content.Context;

public class DealParser extends ActivityParser {
    public DealParser(Context context, Bundle2 syncStore) {
        super(context, syncStore, null);
        // Setting the flag here selects the bookmark branch in onItemEnd; clearing it later falls
        // back to the parent's handling.
        this.loadFromDb = true;
    }

    @Override
    public void onItemEnd() {
        if (this.loadFromDb) {
            if (this.activity != null) {
                this.activity.syncDate = this.syncTimestamp;
                this.syncStore.addBookmark(this.activity, true);
            }
        } else {
            super.onItemEnd();
        }
    }

    public static class Builder {
        public Context context;
        public Bundle2 syncStore;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
