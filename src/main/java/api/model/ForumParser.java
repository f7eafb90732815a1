/*
 * Thread parser that also holds a name, description and url given at construction, plus its own
 * BadgeFlag. In stored-only mode each finished thread goes into the sync store as an item;
 * otherwise the inherited item-end handling runs.
 */
package api.model;

import android.content.Context;

import app.badge.BadgeFlag;

public class ForumParser extends ThreadParser {
    public final BadgeFlag cache;
    public final String description2;
    public final String url;
    public final String name;

    /**
     * The description argument is kept as description2, and argv is forwarded together with a
     * fixed true to the thread parser.
     */
    public ForumParser(Context context, Bundle2 syncStore, String name, String description, String url, UserProfileParser userProfileParser, boolean argv) {
        super(context, syncStore, userProfileParser, argv, true);
        this.name = name;
        this.url = url;
        this.description2 = description;
        this.cache = new BadgeFlag();
    }

    @Override
    public void onItemEnd() {
        // In stored-only mode the thread is stamped with the sync time and added to the store.
        if (this.storedOnly) {
            if (this.thread != null) {
                this.thread.syncDate = this.syncTimestamp;
                this.syncStore.addItem(this.thread, true);
            }
        } else {
            super.onItemEnd();
        }
    }

    public static class Builder {
        public Context context;
        public Bundle2 syncStore;
        public String name;
        public boolean hasExtendedState = false;
        public UserProfileParser userParser;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
