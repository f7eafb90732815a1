/*
 * Extends ConversationReader to add a MessageCount summary for each conversation object to
 * Bundle2.conversations, tagged with this reader's name, its index and the item's updated time.
 * Each id read is removed from the ids list, and at response end any ids left are added to the
 * bundle as a grouped list under name. onItemStart resets the per-item state so each summary is a
 * new object.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.data.entity.MessageCount;
import app.data.entity.ThreadTimestamps;

import java.io.IOException;
import java.util.ArrayList;

public class ThreadReader extends ConversationReader {

    public final String name;
    public final int index;
    public final ArrayList<Long> ids;

    public long pendingId = -1;
    public long updatedTime = 0;
    public MessageCount resultItem;

    public ThreadReader(Context context, Bundle2 output, UserProfileParser userParser, String name, int index, ArrayList<Long> ids) {
        super(context, output, userParser);
        this.name = name;
        this.index = index;
        this.ids = ids;
        resultItem = new MessageCount();
    }

    @Override
    public void readItem(JsonReader parser, String fieldName) throws IOException {
        if ("updated".equals(fieldName)) {
            // Seconds become milliseconds, for example 1200 becomes 1200000, stored both for the
            // summary and on the conversation.
            updatedTime = 1000 * parser.nextLong();
            this.conversation.syncedAt = updatedTime;
        } else {
            super.readItem(parser, fieldName);
        }
    }

    @Override
    public void onResponseStart() {
        // This resets only the counters here and does not call the base method.
        this.objectCount = 0;
        this.updatedTime = 0;
    }

    @Override
    public void onResponseEnd() {
        // The ids left over are those that no item in the response matched; they are grouped under
        // name with deleteRemaining false, and an empty list adds nothing.
        if (this.ids != null && !this.ids.isEmpty()) {
            String str = this.name;
            ArrayList<Long> arrayList = this.ids;
            Bundle2 bundle = this.syncStore;
            bundle.addGroupedIds(str, arrayList, false);
        }
    }

    @Override
    public void onItemEnd() {
        // createdAt is overridden only when pendingId has been set to 0 or more.
        if (this.pendingId > -1) {
            this.conversation.createdAt = this.pendingId;
        }
        super.onItemEnd();
        this.resultItem.id = this.conversationId;
        this.resultItem.text = this.name;
        // total holds the updated time in milliseconds, or 0 when the item had no "updated" field.
        this.resultItem.total = this.updatedTime;
        this.resultItem.size = this.index;
        Bundle2 bundle = this.syncStore;
        MessageCount messageCount = this.resultItem;


        if (bundle.conversations == null) {
            bundle.conversations = new ArrayList<>();
        }
        bundle.conversations.add(messageCount);

        if (this.ids != null) {
            // The long is autoboxed, so this removes the matching id value rather than an index.
            this.ids.remove(conversationId);
        }

    }

    @Override
    public void onItemStart() {
        this.conversation = new ThreadTimestamps();
        this.conversationId = -1;
        this.updatedTime = 0;
        // A new summary object is needed because the previous one is already held in
        // bundle.conversations.
        this.resultItem = new MessageCount();
    }

    /**
     * build passes name, index and ids straight to the constructor, with index defaulting to 0.
     */
    public static class Builder {
        public Context context;
        public Bundle2 bundle;
        public StringBuilder builder;
        public UserProfileParser userParser;
        public String name;
        public int index = 0;
        public ArrayList<Long> ids;

        public Builder(Context context) {
            this.context = context;
        }

        public ThreadReader build() {
            if (this.builder == null) {
                this.builder = new StringBuilder();
            }
            return new ThreadReader(
                    this.context,
                    this.bundle,
                    this.userParser,
                    this.name,
                    this.index,
                    this.ids
            );
        }
    }
}
