/*
 * Reads a keyed list of comment records from a JSON response and tags each parsed comment with the
 * list key and the thread id. Records for new, edited and undeleted entries go through
 * readCommentRecord, which adds a ThreadTag to the shared Bundle2. Records for unchanged entries
 * are read with the comment reader briefly switched to database mode, and they get no tag. The
 * comment reader and the poster parser are used as given, or built here to write into the same
 * output bundle.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import androidx.core.util.Pair;

import app.init.KeyedIdListParser;
import app.data.entity.ThreadTag;

import java.util.ArrayList;
import java.util.List;

public class CommentListReader extends KeyedIdListParser {

    public final CommentReader commentReader;
    public final UserProfileParser posterReader;
    public final long threadId;

    public CommentListReader(Context context, Bundle2 output, StringBuilder operation, String channelId,
                             long threadId, CommentReader commentReader, UserProfileParser posterReader,
                             ArrayList<Long> ignoredIds, boolean deleteRemaining, boolean useDatabase) {
        super(context, output, operation, channelId, ignoredIds, deleteRemaining);
        // With no poster parser passed in, one is built that writes to the same output, and badge
        // tracking follows useDatabase.
        if (posterReader == null) {
            UserProfileParser.Builder posterBuilder = new UserProfileParser.Builder(this.context);
            posterBuilder.trackBadges = useDatabase;
            posterBuilder.syncStore = output;
            this.posterReader = posterBuilder.build();
        } else {
            this.posterReader = posterReader;
        }
        // A comment reader built here reuses this.posterReader, so posterReader must be assigned
        // before this block runs.
        if (commentReader == null) {
            CommentReader.Builder commentBuilder = new CommentReader.Builder(this.context);
            commentBuilder.posterReader = this.posterReader;
            commentBuilder.bundle = output;
            commentBuilder.useDatabase = useDatabase;
            this.commentReader = commentBuilder.build();
        } else {
            this.commentReader = commentReader;
        }
        this.threadId = threadId;
    }

    @Override
    public void applyIds(List<Long> ids, boolean deleteRemaining) {
        Bundle2 store = this.syncStore;
        String key = this.key;
        // The flag is a single field on the shared store, so the last list applied sets
        // deleteRemainingComments for every list in the bundle.
        store.deleteRemainingComments = deleteRemaining;
        if (store.commentIdLists == null) {
            store.commentIdLists = new ArrayList<>();
        }
        // Each call appends a new (key, ids) pair, so applying the same key twice stores two pairs
        // rather than replacing the first.
        store.commentIdLists.add(new Pair<>(key, ids));
    }

    @Override
    public void onItemEnd() {
    }

    @Override
    public long readNewId(JsonReader reader) {
        return readCommentRecord(reader);
    }

    @Override
    public long readEditedId(JsonReader reader) {
        return readCommentRecord(reader);
    }

    @Override
    public long readUnchangedId(JsonReader reader) {
        // unchanged comments are taken from the database instead of the response
        CommentReader r = this.commentReader;
        // Database mode makes the comment reader load the stored comment by its id, and it is
        // switched off again so later new or edited records are read from the response.
        r.useDatabase = true;
        r.syncTimestamp = this.syncTimestamp;
        r.objectCount = 0;
        r.readDataObject(reader);
        r.useDatabase = false;
        // The id is returned without adding a ThreadTag, unlike readCommentRecord.
        return r.commentId;
    }

    @Override
    public long readUndeletedId(JsonReader reader) {
        return readCommentRecord(reader);
    }

    public final long readCommentRecord(JsonReader reader) {
        CommentReader r = this.commentReader;
        r.syncTimestamp = this.syncTimestamp;
        r.objectCount = 0;
        r.readDataObject(reader);
        long commentId = r.commentId;
        // -1 is the reader's "no id" value, and such a record gets no ThreadTag, although its id
        // is still returned.
        if (commentId != -1) {
            ThreadTag tag = new ThreadTag();
            tag.commentId = commentId;
            tag.threadId = this.threadId;
            tag.listId = this.key;
            Bundle2 store = this.syncStore;
            if (store.threadTags == null) {
                store.threadTags = new ArrayList<>();
            }
            store.threadTags.add(tag);
        }
        return commentId;
    }

    /**
     * There is no build method here; the fields mirror the constructor arguments, with
     * deleteRemaining true and threadId -1 by default.
     */
    public static class Builder {
        public final Context context;
        public Bundle2 bundle;
        public StringBuilder builder;
        public String key;
        public ArrayList<Long> ids;
        public boolean deleteRemaining = true;
        public long threadId = -1L;
        public boolean useDatabase = false;

        public Builder(Context context) {
            this.context = context;
        }

    }
}
