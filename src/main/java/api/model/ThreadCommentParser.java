/*
 * Parses a page of thread comments and records the page's range as a bundle session for each
 * response. onResponseStart resets the range, and onItemEnd widens it with each comment read.
 * onResponseEnd writes the session. When flag bit 1 is set and the response names a previous-page
 * id, it also queries the local database and queues a read marker if that comment is not yet in
 * this list.
 */
package api.model;

import android.content.Context;
import android.database.Cursor;

import app.badge.EmptyHolder;
import app.android.client.core.application.PepperApplication2;
import app.data.entity.ReadMarker;
import app.di.factory.AppUtils;
import app.net.headers.PrevNextIdHeader;
import app.provider.uri.ContentUris;
import app.util.ContentHelper;
import com.pelnono.apps.android.api.exception.InvalidThreadIdException;

public class ThreadCommentParser extends ThreadRequest {

    /** Posted time of the page's first comment: where a gap before the page sits. */
    public long unreadCount;
    /** Posted time of the page's last comment. */
    public long startedAt;
    /** Id of the page's first comment, whose gap marker the page fills. */
    public long endedAt;

    public PrevNextIdHeader cursorCounter = new PrevNextIdHeader();
    public final int flags;
    public StringBuilder whereBuilder;

    public ThreadCommentParser(Context context, Bundle2 request, String threadId, int flags, UserProfileParser userParser, boolean forceRefresh, boolean includeDeleted) {
        super(context, request, threadId, userParser, forceRefresh, includeDeleted, false);
        this.flags = flags;
        this.whereBuilder = new StringBuilder();
    }

    @Override
    public void onResponseStart() {
        super.onResponseStart();
        unreadCount = 0L;
        startedAt = 0L;
        // A value of -1 marks that no comment has opened the range yet.
        endedAt = -1L;
    }

    @Override
    public void onItemEnd() {
        super.onItemEnd();
        // The comments come oldest first, so the first one read opens the page's range.
        if (commentId > -1L) {
            if (endedAt == -1L) {
                unreadCount = comment.startTime;
                endedAt = commentId;
            }
            startedAt = comment.startTime;
        }
    }

    @Override
    public void onResponseEnd() {
        // Without a valid thread id, no session or marker is written; the invalid id is reported
        // instead.
        if (this.threadId > -1L) {
            long pivotId = this.cursorCounter.prevId;
            boolean hasPivot = (pivotId > -1L);
            long threadId = this.threadId;
            long unreadCount = this.unreadCount;
            long startId = this.startedAt;
            long endId = this.endedAt;
            this.syncStore.session = new Bundle2.Session(threadId, this.listName, unreadCount, startId, endId);

            // Bit 1 of flags enables the marker check, and hasPivot needs a prevId above -1 from
            // the page header.
            if ((this.flags & 1) > 0 && hasPivot) {
                // The shared builder is cleared before reuse so earlier selections do not leak
                // into this one.
                this.whereBuilder.setLength(0);
                ContentHelper.appendFourStrings(this.whereBuilder, "comment_lists_comment_id", " = ? AND ", "comment_lists_list_id", " = ?");
                String uri = ContentHelper.buildUriString(ContentUris.commentListsUri, new EmptyHolder());
                androidx.sqlite.db.SupportSQLiteQueryBuilder query = androidx.sqlite.db.SupportSQLiteQueryBuilder.builder(uri);
                query.columns(new String[]{"count(1)"});
                String selection = this.whereBuilder.toString();
                String[] queryArgs = new String[]{String.valueOf(pivotId), this.listName};
                query.selection(selection, queryArgs);
                // Only add a read marker when the pivot comment is not yet stored for this list.
                Cursor cursor = PepperApplication2.sharedDatabase.query(query.create(), null);
                boolean alreadyStored = false;
                // A null cursor or an empty result counts as not stored, so the marker is added.
                if (cursor != null) {
                    if (cursor.moveToFirst() && cursor.getInt(0) > 0)
                        alreadyStored = true;
                    cursor.close();
                }
                if (!alreadyStored) {
                    ReadMarker readMarker = new ReadMarker();
                    // The marker carries the thread id, this list, the pivot id and the posted
                    // time of the page's first comment.
                    readMarker.lastRead = this.threadId;
                    readMarker.name = this.listName;
                    readMarker.id = pivotId;
                    readMarker.unreadCount = this.unreadCount;
                    if (this.syncStore.readMarkers == null) {
                        this.syncStore.readMarkers = new java.util.ArrayList<>();
                    }
                    this.syncStore.readMarkers.add(readMarker);
                }
            }
        } else {
            AppUtils.reportError(
                    new InvalidThreadIdException(this.threadId));
        }
    }



    public static class Builder {
        public Context context;
        public Bundle2 owner;
        public String threadId;
        public int pageSize = 0;
        public boolean forceRefresh = false;
        public boolean includeDeleted = false;

        public Builder(Context context) {
            this.context = context;
        }


        public ThreadCommentParser build() {
            // pageSize becomes the flags argument, so its lowest bit switches the read-marker
            // check on; no user parser is passed.
            return new ThreadCommentParser(this.context, this.owner, this.threadId, this.pageSize, null, this.forceRefresh, this.includeDeleted);
        }
    }
}
