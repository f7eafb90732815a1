/*
 * When useDatabase is set, each finished conversation is stamped with the sync timestamp and added
 * to the sync store as a room, and a null conversation is skipped; otherwise the inherited
 * item-end handling runs.
 */
package api.model;

import android.content.Context;

public class DealBannerParser extends ConversationReader {
    public DealBannerParser(Context context, Bundle2 syncStore, UserProfileParser userProfileParser) {
        super(context, syncStore, userProfileParser);
    }

    @Override
    public void onItemEnd() {
        if (this.useDatabase) {
            if(this.conversation != null) {
                this.conversation.updatedAt = this.syncTimestamp;
                this.syncStore.addRoom(this.conversation, true);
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
