/*
 * Parses private-message objects from a sync response into ThreadSettings records and queues them,
 * with their rendered HTML, in the sync bundle. Each item starts with a fresh record, and readItem
 * fills it key by key. Sender and recipient go to one shared user parser, message_html goes to a
 * RichContentParser, and any embedded conversation goes to a lazily built ThreadReader. onItemEnd
 * stamps the sync time and source id, then stores both the record and the HTML parser's current
 * item. The first message id and first sent time seen are kept across items.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.data.entity.ThreadSettings;
import app.di.factory.AppUtils;
import app.init.CursorParser;
import app.richtext.RichTextParser;

import java.io.IOException;

public class PmMessageParser extends CursorParser {

    public ThreadSettings message;
    public ThreadReader conversationParser;
    public RichContentParser htmlParser;
    public final UserProfileParser userParser;
    public final int kind;
    public final int sourceId;

    public final long currentUserId;

    /**
     * conversationId, firstMessageId and firstSentTime are not reset by onItemStart, so they
     * describe the whole run rather than the current item; -1 and 0 mean nothing has been seen
     * yet.
     */
    public long conversationId = -1L;
    public long firstMessageId = -1L;
    public long pmMessageId = -1L;
    public long firstSentTime = 0L;

    public final StringBuilder htmlBuilder;

    public PmMessageParser(Context context, Bundle2 request, UserProfileParser userParser, int sourceId, int kind) {
        super(context, request);
        this.htmlBuilder = new StringBuilder();
        this.message = new ThreadSettings();
        this.sourceId = sourceId;
        this.kind = kind;

        // Without a supplied user parser, one is built against this request with badge tracking
        // on, so sender and recipient profiles land in the same bundle.
        if (userParser == null) {
            UserProfileParser.Builder userParserBuilder = new UserProfileParser.Builder(this.context);
            userParserBuilder.syncStore = request;
            userParserBuilder.trackBadges = true;
            userParser = userParserBuilder.build();
        }
        this.userParser = userParser;
        this.currentUserId = AppUtils.getUserIdOrDefault(context);
        this.htmlParser = new RichContentParser(request, new RichTextParser(context), 4);
    }

    @Override
    public void onItemStart() {
        this.message = new ThreadSettings();
        this.pmMessageId = -1L;
    }

    @Override
    public void onItemEnd() {
        this.message.syncDate = this.syncTimestamp;
        this.message.flag = this.sourceId;
        this.syncStore.addProfile(this.message);
        this.syncStore.addRole(this.htmlParser.currentItem);
    }

    @Override
    public void readItem(JsonReader reader, String name) throws IOException {
        if ("pm_message_id".equals(name)) {
            this.pmMessageId = reader.nextLong();
            if (this.firstMessageId == -1L)
                this.firstMessageId = this.pmMessageId;
            this.message.id = this.pmMessageId;
            return;
        }
        if ("conversation_id".equals(name)) {
            this.conversationId = reader.nextLong();
            this.message.conversationId = this.conversationId;
            return;
        }
        if ("read".equals(name)) {
            this.message.read = reader.nextBoolean();
            return;
        }
        if ("sent".equals(name)) {
            // Server times are in seconds, so a sent value of 1700 becomes 1700000 ms; the first
            // value that is not 0 fixes firstSentTime.
            long sent = reader.nextLong() * 1000L;
            if (this.firstSentTime == 0L)
                this.firstSentTime = sent;
            this.message.sent = sent;
            return;
        }
        if ("infraction".equals(name)) {
            this.message.infraction = reader.nextBoolean();
            return;
        }
        if ("can_reply".equals(name)) {
            this.message.canReply = reader.nextBoolean();
            return;
        }
        if ("sender".equals(name)) {
            // The shared user parser is reset before each read so its object count starts at 0;
            // userId then holds the id just parsed.
            this.userParser.syncTimestamp = this.syncTimestamp;
            this.userParser.objectCount = 0;
            this.userParser.readDataObject(reader);
            long senderId = this.userParser.userId;
            this.message.sender = senderId;
            // Only a known current user counts: with currentUserId at -1 the flag stays false even
            // if the sender id is also -1.
            boolean sentByCurrentUser = (this.currentUserId > -1L && this.currentUserId == senderId);
            this.message.senderConnectedUser = sentByCurrentUser;
            return;
        }
        if ("recipient".equals(name)) {
            this.userParser.syncTimestamp = this.syncTimestamp;
            this.userParser.objectCount = 0;
            this.userParser.readDataObject(reader);
            this.message.recipient = this.userParser.userId;
            return;
        }
        if ("message_html".equals(name)) {
            // The HTML is tied to message.id as set so far, so this relies on pm_message_id coming
            // earlier in the object.
            this.htmlParser.commentId = this.message.id;
            this.htmlParser.parseAndStore(reader.nextString());
            return;
        }
        if ("conversation".equals(name)) {
            // One ThreadReader is built on first use and reused for every later message; pendingId
            // passes it the id of the message being read.
            if (this.conversationParser == null) {
                ThreadReader.Builder conversationBuilder = new ThreadReader.Builder(this.context);
                conversationBuilder.bundle = this.syncStore;
                conversationBuilder.builder = this.htmlBuilder;
                conversationBuilder.name = "inboxConversations";
                conversationBuilder.userParser = this.userParser;
                conversationBuilder.index = this.kind;
                this.conversationParser = conversationBuilder.build();
            }
            ThreadReader parser = this.conversationParser;
            parser.syncTimestamp = this.syncTimestamp;
            parser.pendingId = this.pmMessageId;
            parser.objectCount = 0;
            parser.readDataObject(reader);
            return;
        }
        reader.skipValue();
    }


    public static class Builder {
        public final Context context;
        public Bundle2 owner;
        public UserProfileParser userParser;
        public int kind = 0;
        public int sourceId = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public PmMessageParser build() {
            return new PmMessageParser(this.context, this.owner, this.userParser, this.sourceId, this.kind);
        }
    }
}
