/*
 * User action parser whose finished actions are stamped with the sync timestamp and added to the
 * sync store as pages.
 */
package api.model;

import android.content.Context;

public class SearchResultParser extends UserActionParser {
    public SearchResultParser(Context context, Bundle2 syncStore, StringBuilder urlBuilder, long threadId) {
        super(context, syncStore, urlBuilder, threadId, null);
    }

    @Override
    public void onItemEnd() {
        // loadFromDb only changes the second argument of addPage; with it off, a non-null action
        // is still stored, but with false.
        if (this.loadFromDb) {
            if (this.action != null) {
                this.action.syncDate = this.syncTimestamp;
                this.syncStore.addPage(this.action, true);
            }
        } else if (this.action != null) {
            this.action.syncDate = this.syncTimestamp;
            this.syncStore.addPage(this.action, false);
        }
    }

    public static class Builder {
        public Context context;
        public StringBuilder builder;
        public Bundle2 syncStore;
        public long threadId = -1;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
