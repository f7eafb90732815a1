/*
 * Parses the updates of one thread into ChannelPermission records, kept in the sync store's
 * threadUpdates map and keyed by update id. The startTime value is also used as the rich content
 * parser's threadId and as every record's roleId. Each item resets the record and the shared
 * RichContentParser. readItem maps JSON keys onto record fields and keeps the raw content.
 * onItemEnd sends non-empty content to the rich content parser, tagged with the update id, and
 * then files the record.
 */
package api.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import app.data.entity.ChannelPermission;
import app.init.ContextParser;
import app.richtext.RichTextParser;

import java.io.IOException;
import java.util.ArrayList;

public class ThreadUpdateParser extends ContextParser {
    public final RichContentParser updateSender;
    public long startTime = -1;
    public long updateId = -1;
    public final boolean addToList;
    /**
     * Counts updates with a status other than active; reset per response, not per item.
     */
    public int nonActiveCount = 0;
    public ChannelPermission updateInfo = new ChannelPermission();
    public String content;

    public ThreadUpdateParser(Context context, Bundle2 syncStore, long startTime, boolean addToList, AccessTag tag) {
        super(context, syncStore);
        this.startTime = startTime;
        this.addToList = addToList;
        // One rich content parser is built here and reused for every update, reset in onItemStart.
        this.updateSender = new RichContentParser(this.syncStore, new RichTextParser(this.context), 1);
        RichContentParser updateSender = this.updateSender;
        updateSender.threadId = startTime;
    }

    @Override
    public void onItemStart() {
        // A fresh record per item, tied to the thread through roleId.
        this.updateInfo = new ChannelPermission();
        this.updateInfo.roleId = this.startTime;
        this.updateSender.reset();
        this.content = null;
        this.updateId = -1;
    }

    /**
     * Keys map onto differently named fields: can_edit to canView, priority_update to canSend,
     * top_update to isEnabled, status to roleName and thread_update_id to channelId.
     */
    @Override
    public void readItem(JsonReader reader, String name) throws IOException {
        if ("thread_update_id".equals(name)) {
            this.updateId = reader.nextLong();
            this.updateInfo.channelId = this.updateId;
        } else if ("can_edit".equals(name)) {
            this.updateInfo.canView = reader.nextBoolean();
        } else if ("content".equals(name)) {
            this.content = reader.nextString();
        } else if ("created".equals(name)) {
            // Seconds from the payload become milliseconds, e.g. 60 becomes 60000; created goes to
            // expiry and updated to updatedAt.
            this.updateInfo.expiry = reader.nextLong() * 1000;
        } else if ("updated".equals(name)) {
            this.updateInfo.updatedAt = reader.nextLong() * 1000;
        } else if ("priority_update".equals(name)) {
            this.updateInfo.canSend = reader.nextBoolean();
        } else if ("top_update".equals(name)) {
            this.updateInfo.isEnabled = reader.nextBoolean();
        } else if ("status".equals(name)) {
            String status = reader.nextString();
            // Any value other than active, not only a missing status, adds one to nonActiveCount.
            if (!"active".equals(status)) {
                this.nonActiveCount++;
            }
            this.updateInfo.roleName = status;
        } else {
            reader.skipValue();
        }
    }

    /**
     * With addToList on, the thread id is appended once per response; the list is not checked for
     * an existing entry, so repeated responses add it again.
     */
    @Override
    public void onResponseStart() {
        this.objectCount = 0;
        this.nonActiveCount = 0;
        if (this.addToList) {
            if (this.syncStore.threadIdsWithUpdates == null) {
                this.syncStore.threadIdsWithUpdates = new ArrayList<>();
            }
            this.syncStore.threadIdsWithUpdates.add(Long.valueOf(this.startTime));
        }
    }

    @Override
    public void onItemEnd() {
        // Content is parsed only when non-empty, and the parser is given the update id first so
        // the parsed content is attached to this update.
        if (!TextUtils.isEmpty(this.content)) {
            RichContentParser updateSender = this.updateSender;
            updateSender.commentId = this.updateId;
            updateSender.parseAndStore(this.content);
            this.content = null;
            this.updateId = -1;
        }
        if (this.syncStore.threadUpdates == null) {
            this.syncStore.threadUpdates = new androidx.collection.ArrayMap<>();
        }
        // Filed by channelId, so an update with a repeated id replaces the earlier record.
        this.syncStore.threadUpdates.put(this.updateInfo.channelId, this.updateInfo);
    }

    public static class Builder {
        public final Context context;
        public Bundle2 syncStore;
        public boolean addToList = false;
        /**
         * Defaults to -1, which the built parser then uses as its thread id and roleId.
         */
        public long startTime = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public ThreadUpdateParser build() {
            return new ThreadUpdateParser(context, syncStore, startTime, addToList, null);
        }
    }

    public static class AccessTag {
    }
}
