/*
 * Parses one comment JSON object into a ThreadArchive entity and stores it in the shared Bundle2
 * when the object ends. onItemStart clears the per-item state, readItem maps each field onto the
 * entity (several into generically named fields), and onItemEnd runs the unformatted content
 * through RichContentParser and files the comment, plus its report flags when withReports is set.
 * In database mode the entity is loaded by comment_id instead of being built from the response.
 * Nested poster and thread objects are handed to sub-parsers that write to the same bundle.
 */
package api.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import androidx.collection.ArrayMap;

import app.richtext.RichTextParser;
import app.android.client.core.application.PepperApplication2;
import app.init.CursorParser;
import app.data.entity.ThreadArchive;
import app.data.entity.ThreadFlags;

import java.io.IOException;
import java.util.ArrayList;

public class CommentReader extends CursorParser {

    public final UserProfileParser posterReader;
    public final RichContentParser contentParser;
    public ThreadParser threadReader;

    /**
     * This can become null in database mode when no stored comment exists, and onItemEnd then
     * stores nothing for the item.
     */
    public ThreadArchive comment;

    public String contentRaw;

    public boolean moderated = false;
    public long threadId = -1;
    public long commentId = -1;
    public String posterName = null;
    /**
     * Both are fixed at construction, and withReports takes its value from the allowMarkup
     * argument.
     */
    public final boolean sticky;
    public final boolean withReports;
    public boolean useDatabase = false;
    public boolean reportedSpam;
    public boolean reportedOther;
    public boolean canReportSpam;
    public boolean canReportOther;
    public ThreadFlags reportInfo;

    public CommentReader(Context context, Bundle2 output, UserProfileParser posterReader,
                         boolean useDatabase, boolean stickyComment, boolean allowMarkup) {
        super(context, output);
        this.reportedOther = false;
        this.reportedSpam = false;
        this.canReportSpam = false;
        this.canReportOther = false;
        this.sticky = stickyComment;
        // The 3 becomes the content parser's kind, which is stored as the object type of every
        // note it produces for comments.
        this.contentParser = new RichContentParser(this.syncStore, new RichTextParser(this.context), 3);
        this.comment = new ThreadArchive();
        this.withReports = allowMarkup;
        // reportInfo exists only with reports enabled; the report branches in readItem and
        // onItemEnd touch it only in that case.
        if (this.withReports) {
            this.reportInfo = new ThreadFlags();
        } else {
            this.reportInfo = null;
        }
        if (posterReader == null) {
            UserProfileParser.Builder posterBuilder = new UserProfileParser.Builder(this.context);
            posterBuilder.syncStore = output;
            posterBuilder.trackBadges = useDatabase;
            this.posterReader = posterBuilder.build();
        } else {
            this.posterReader = posterReader;
        }
    }

    @Override
    public void onItemStart() {
        // A fresh entity per item keeps the one already put into syncStore.comments by the
        // previous item from being overwritten.
        this.comment = new ThreadArchive();
        if (this.withReports) {
            this.reportInfo = new ThreadFlags();
        }
        this.contentParser.reset();
        this.contentRaw = null;
        this.commentId = -1;
        this.threadId = -1;
        this.canReportOther = false;
        this.canReportSpam = false;
        this.reportedOther = false;
        this.reportedSpam = false;
        this.moderated = false;
    }

    @Override
    public void readItem(JsonReader parser, String fieldName) throws IOException {
        if ("comment_id".equals(fieldName)) {
            long id = parser.nextLong();
            this.commentId = id;
            // In database mode the loaded entity replaces the current one, so any field read
            // before comment_id is lost; comment_id must come first in the object.
            if (this.useDatabase) {
                ThreadArchive loadedComment = PepperApplication2.sharedDatabase.commentDao().loadComment(this.commentId);
                this.comment = loadedComment;
                if (loadedComment == null) {
                    // the comment is not stored, the rest of the object is skipped
                    while (parser.hasNext()) {
                        parser.skipValue();
                    }
                }
            } else {
                this.comment.id = id;
            }
        } else if ("thread_id".equals(fieldName)) {
            long id = parser.nextLong();
            this.threadId = id;
            // The thread id is kept both for the content parser and on the entity's guildId.
            this.comment.guildId = id;
        } else if ("content_unformatted".equals(fieldName)) {
            this.contentRaw = parser.nextString();
        } else if ("likes".equals(fieldName)) {
            this.comment.state = parser.nextInt();
        } else if ("posted".equals(fieldName)) {
            // Times arrive in seconds and are stored in milliseconds: for example, 1500 becomes
            // 1500000.
            this.comment.startTime = 1000 * parser.nextLong();
        } else if ("updated".equals(fieldName)) {
            this.comment.lastSeen = 1000 * parser.nextLong();
        } else if ("status".equals(fieldName)) {
            this.comment.ownerName = parser.nextString();
            // Only the exact status "moderation" marks the comment as moderated.
            this.moderated = "moderation".equals(this.comment.ownerName);
        } else if ("poster".equals(fieldName)) {
            UserProfileParser poster = this.posterReader;
            // The shared poster parser gets this reader's sync timestamp and a zeroed count before
            // it reads the nested object. Its userId becomes channelId, and its username is kept
            // to validate the content in onItemEnd.
            poster.syncTimestamp = this.syncTimestamp;
            poster.objectCount = 0;
            poster.readDataObject(parser);
            this.comment.channelId = poster.userId;
            this.posterName = this.posterReader.username;
        } else if ("origin".equals(fieldName)) {
            this.comment.name = parser.nextString();
        } else if ("editable".equals(fieldName)) {
            this.comment.isDone = parser.nextBoolean();
        } else if ("can_like".equals(fieldName)) {
            this.comment.hasMore = parser.nextBoolean();
        } else {
            if ("thread".equals(fieldName)) {
                // The thread parser is built on the first "thread" field and reused afterwards; it
                // shares the bundle and poster parser and hides the description.
                if (this.threadReader == null) {
                    ThreadParser.ThreadParserBuilder threadBuilder = new ThreadParser.ThreadParserBuilder(this.context);
                    threadBuilder.cache = this.syncStore;
                    threadBuilder.poster = this.posterReader;
                    threadBuilder.hasExtendedState = this.withReports;
                    threadBuilder.descriptionHidden = true;
                    this.threadReader = threadBuilder.build();
                }
                this.threadReader.parse(parser, this.syncTimestamp);
            } else if ("liked".equals(fieldName)) {
                this.comment.isSynced = parser.nextBoolean();
            } else if ("permalink".equals(fieldName)) {
                this.comment.url = parser.nextString();
            } else if ("can_report_other".equals(fieldName)) {
                // With reports disabled, the value is skipped so the reader stays positioned;
                // otherwise each report flag goes both to its field and to reportInfo.
                if (this.withReports) {
                    boolean z = parser.nextBoolean();
                    this.canReportOther = z;
                    this.reportInfo.isPinned = z;
                } else {
                    parser.skipValue();
                }
            } else if ("reported_other".equals(fieldName)) {
                if (this.withReports) {
                    boolean z2 = parser.nextBoolean();
                    this.reportedOther = z2;
                    this.reportInfo.isFavorite = z2;
                } else {
                    parser.skipValue();
                }
            } else if ("can_report_spam".equals(fieldName)) {
                if (this.withReports) {
                    boolean z3 = parser.nextBoolean();
                    this.canReportSpam = z3;
                    this.reportInfo.isMuted = z3;
                } else {
                    parser.skipValue();
                }
            } else if ("reported_spam".equals(fieldName)) {
                if (this.withReports) {
                    boolean z4 = parser.nextBoolean();
                    this.reportedSpam = z4;
                    this.reportInfo.isHidden = z4;
                } else {
                    parser.skipValue();
                }
            } else {
                // Unknown fields are skipped so that parsing goes on with the next name.
                parser.skipValue();
            }
        }
    }

    @Override
    public void onItemEnd() {
        // A null comment means a database-mode miss, and nothing is stored for it.
        if (this.comment != null) {
            if (!TextUtils.isEmpty(this.contentRaw)) {
                // The ids are set before validation and parsing so that the stored note, or any
                // parse error, carries this comment's ids.
                this.contentParser.threadId = this.threadId;
                this.contentParser.commentId = this.commentId;
                this.contentParser.validate(this.posterName);
                this.contentParser.parseAndStore(this.contentRaw);
                this.contentRaw = null;
            }
            this.comment.endTime = this.syncTimestamp;
            // A sticky comment is stored with count 2, and any other comment with 0.
            this.comment.count = this.sticky ? 2 : 0;
            Bundle2 store = this.syncStore;
            if (store.comments == null) {
                store.comments = new ArrayMap<>();
            }
            // Entries are keyed by the entity's id, so a later object with the same id replaces
            // the earlier entry.
            store.comments.put(this.comment.id, this.comment);
            if (this.withReports && this.reportInfo != null) {
                // The report flags take the comment id; they go into a list, so repeated ids add
                // more entries.
                this.reportInfo.id = this.commentId;
                if (store.commentFlags == null) {
                    store.commentFlags = new ArrayList<>();
                }
                store.commentFlags.add(this.reportInfo);
            }
        }
    }

    /**
     * Every flag defaults to false, and a null posterReader makes the constructor build its own.
     */
    public static class Builder {
        public final Context context;
        public UserProfileParser posterReader;
        public Bundle2 bundle;
        public boolean withReports = false;
        public boolean useDatabase = false;
        public boolean sticky = false;

        public Builder(Context context) {
            this.context = context;
        }

        public CommentReader build() {
            return new CommentReader(this.context, this.bundle, this.posterReader, this.useDatabase, this.sticky, this.withReports);
        }
    }
}
