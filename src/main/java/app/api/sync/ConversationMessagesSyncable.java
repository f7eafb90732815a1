/*
 * Downloads up to 25 private messages of one conversation, newest first, and stores them locally.
 * The conversation is addressed by id, or by the other user's name when the id is -1 or less. sync
 * sends one GET whose parser and unread-counts header write into a single change set, applies that
 * set in a transaction, and on a first-page sync reads the newest stored message back to refresh
 * the conversation row and its inbox list entry. The conversationId field is replaced by the id
 * the response reports, so a name-based sync leaves the instance holding the real id, which the
 * read-back step and handleHttpStatusError then use. handleHttpStatusError maps 404 error codes to
 * results and deletes the local conversation for one of them.
 */
package app.api.sync;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.database.PepperDatabase;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.http.MultipartRequest.Header;
import app.android.client.core.application.PepperApplication2;
import app.data.entity.MessageCount;
import app.data.entity.ThreadTimestamps;
import api.model.Bundle2;
import api.model.PmMessageParser;
import app.net.headers.UnreadCountsHeader;
import app.preferences.PepperPreferences;
import app.provider.uri.ContentUris;
import app.badge.ChangeApplier;
import app.util.ContentHelper;
import app.badge.EmptyHolder;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

public class ConversationMessagesSyncable extends Syncable {

    /**
     * Not final because sync overwrites it from the response; -1 or less makes the request address
     * the conversation by userName.
     */
    public long conversationId;

    public final String userName;

    public final boolean markAsRead;

    public final boolean updateLocal;

    /**
     * Both bounds are in milliseconds; a value of 0 or less leaves that bound out of the query.
     */
    public final long afterTime;

    public final long notAfterTime;

    public final PepperPreferences userRepository;

    public ConversationMessagesSyncable(Context context, StringBuilder buffer,
                                        PepperPreferences userRepository, long conversationId, String userName,
                                        boolean markAsRead, boolean updateLocal, long afterTime,
                                        long beforeTime) {
        super(context);
        this.conversationId = conversationId;
        this.userName = userName;
        this.markAsRead = markAsRead;
        this.updateLocal = updateLocal;
        this.afterTime = afterTime;
        this.notAfterTime = beforeTime;
        // A null preferences argument is replaced by a fresh instance built from the context.
        this.userRepository = userRepository == null ? new PepperPreferences(context) : userRepository;
    }

    @Override
    public int sync(RestApiClient apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // The message parser and the counts header share this change set, so messages and unread
        // counters are written in the same transaction.
        Bundle2 changeSet = new Bundle2();
        PmMessageParser.Builder parserBuilder = new PmMessageParser.Builder(context);
        parserBuilder.owner = changeSet;
        PmMessageParser messageParser = parserBuilder.build();
        UnreadCountsHeader.Builder headerBuilder = new UnreadCountsHeader.Builder(context);
        headerBuilder.bundle = changeSet;
        headerBuilder.preferences = userRepository;
        headerBuilder.variant = 0;
        UnreadCountsHeader countsHeader = headerBuilder.build();

        if (conversationId > -1) {
            long conversationId = this.conversationId;
            if (!apiClient.hasAuthToken()) {
                throw new AuthTokenRequiredSyncableException();
            }
            // The client's shared urlBuilder is cleared before the /conversation/{id}/messages URL
            // and its query are written.
            apiClient.urlBuilder.setLength(0);
            StringBuilder urlBuilder = apiClient.urlBuilder;
            urlBuilder.append("https://www.dealportal.example/rest_api/v2/").append("conversation").append('/');
            urlBuilder.append(conversationId).append('/').append("messages");
            urlBuilder.append('?');
            urlBuilder.append("limit");
            urlBuilder.append('=');
            // page size of one request
            urlBuilder.append(25);
            // Descending order makes the 25-row page the newest messages, which the full-page
            // check after the request relies on.
            urlBuilder.append('&').append("sort_direction").append('=').append("desc");
            urlBuilder.append('&').append("mark_as_read").append('=').append(markAsRead);
            // times are sent in seconds
            if (afterTime > 0L) {
                // Integer division drops the milliseconds; for example an afterTime of 90500 is
                // sent as after=90.
                apiClient.urlBuilder.append('&').append("after").append('=').append(afterTime / 1000L);
            }
            if (notAfterTime > 0L) {
                apiClient.urlBuilder.append('&').append("not_after").append('=').append(notAfterTime / 1000L);
            }
            // The URL text is captured before the same buffer is passed to JsonFormatHeaders, so
            // later writes to it cannot change the URL.
            String url = apiClient.urlBuilder.toString();
            Header extraHeader = countsHeader.newHardwareIdHeader();
            // The hardware-id header is optional, so the array has a third slot only when one was
            // created; slot 0 holds the counters header and slot 1 the format header.
            Header[] headers = new Header[extraHeader == null ? 2 : 3];
            headers[0] = countsHeader.newCountersHeader();
            JsonFormatHeaders formatHeaders = new JsonFormatHeaders(apiClient.urlBuilder);
            formatHeaders.append("user", "full");
            formatHeaders.append("badge", "user");
            formatHeaders.withCodedMessage();
            formatHeaders.withCodedMessage();
            headers[1] = formatHeaders.header();
            if (extraHeader != null) {
                headers[2] = extraHeader;
            }
            try {
                apiClient.get(new URL(url), messageParser, headers, countsHeader);
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            if (!apiClient.hasAuthToken()) {
                throw new AuthTokenRequiredSyncableException();
            }
            apiClient.urlBuilder.setLength(0);
            try {
                // The user name is URL-encoded as UTF-8 into the path; the query parameters match
                // those of the id branch.
                apiClient.urlBuilder.append("https://www.dealportal.example/rest_api/v2/").append("conversation").append('/')
                        .append("with-user-name").append('/').append(URLEncoder.encode(userName, "UTF-8")).append('/')
                        .append("messages").append('?').append("limit").append('=').append(25).append('&')
                        .append("sort_direction").append('=').append("desc").append('&').append("mark_as_read")
                        .append('=').append(markAsRead);
                if (afterTime > 0L) {
                    apiClient.urlBuilder.append('&').append("after").append('=').append(afterTime / 1000L);
                }
                if (notAfterTime > 0L) {
                    apiClient.urlBuilder.append('&').append("not_after").append('=').append(notAfterTime / 1000L);
                }
                String url = apiClient.urlBuilder.toString();
                Header extraHeader = countsHeader.newHardwareIdHeader();
                Header[] headers = new Header[extraHeader == null ? 2 : 3];
                headers[0] = countsHeader.newCountersHeader();
                JsonFormatHeaders formatHeaders = new JsonFormatHeaders(apiClient.urlBuilder);
                formatHeaders.append("user", "full");
                formatHeaders.append("badge", "user");
                formatHeaders.withCodedMessage();
                formatHeaders.withCodedMessage();
                headers[1] = formatHeaders.header();
                if (extraHeader != null) {
                    headers[2] = extraHeader;
                }
                apiClient.get(new URL(url), messageParser, headers, countsHeader);
            } catch (MalformedURLException | UnsupportedEncodingException e) {
                throw new ErrorSyncableException(e);
            }
        }

        int messageCount = messageParser.objectCount;

        // With no messages nothing is applied, conversationId keeps its value and 2 is returned.
        if (messageCount == 0) {
            return 2;
        } else {
            // Taking the id from the parser lets a name-based request learn the conversation id
            // for the read-back step and for later error handling.
            conversationId = messageParser.conversationId;

            // a full first page means there may be older messages
            if (afterTime == 0 && messageCount == 25) {
                if (changeSet.timestamps == null) {
                    changeSet.timestamps = new ArrayList<>();
                }

                // The id is queued in the change set's timestamps list, created on first use; for
                // example 25 messages with afterTime 0 add one entry, while 24 messages add none.
                changeSet.timestamps.add(conversationId);
            }
        }

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, changeSet);

        // The read-back runs only for a first-page sync (afterTime 0) that returned messages and
        // only when notAfterTime is earlier than the first sent time the parser reported; with
        // notAfterTime 0 any positive sent time passes.
        if (afterTime == 0 && messageCount > 0 && notAfterTime < messageParser.firstSentTime) {
            long messageId = messageParser.firstMessageId;

            // Only message ids above -1 are looked up.
            if (messageId > -1) {
                // conversationId here is the value just taken from the response.
                long conversationId = this.conversationId;
                boolean updateLocal = this.updateLocal;
                // The table to query is derived from the messages content URI.
                String tableName = ContentHelper.buildUriString(ContentUris.messagesUri, new EmptyHolder());
                SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(tableName);
                queryBuilder.columns(new String[]{
                    "messages_can_reply",
                    "messages_infraction",
                    "messages_read",
                    "messages_sent",
                    "messages_sync_date",
                    "messages_sender",
                    "messages_sender_connected_user",
                    "messages_recipient"
                });
                // Both the message id and the conversation id must match, so a row from another
                // conversation is never picked.
                queryBuilder.selection("messages_id = ? AND messages_conversation_id = ?",
                    new String[]{String.valueOf(messageId), String.valueOf(conversationId)});

                SupportSQLiteQuery query = queryBuilder.create();
                Cursor cursor = PepperApplication2.sharedDatabase.query(query, null);

                if (cursor != null) {
                    // Only an exact single match is used; zero or several rows leave the
                    // conversation untouched, and the cursor is still closed.
                    if (cursor.getCount() == 1 && cursor.moveToNext()) {
                        // ThreadTimestamps fields are filled from message columns as they stand:
                        // createdAt gets the message id, syncedAt the sent time, updatedAt the
                        // sync date, and each flag is true only when its stored integer equals 1.
                        ThreadTimestamps thread = new ThreadTimestamps();
                        thread.createdAt = messageId;
                        thread.isSynced = 1 == cursor.getInt(cursor.getColumnIndex("messages_read"));
                        thread.isActive = 1 == cursor.getInt(cursor.getColumnIndex("messages_can_reply"));
                        thread.isDirty = 1 == cursor.getInt(cursor.getColumnIndex("messages_infraction"));
                        thread.syncedAt = cursor.getLong(cursor.getColumnIndex("messages_sent"));
                        thread.id = conversationId;

                        // the other participant is the recipient when the connected user sent the message
                        boolean isSender = 1 == cursor.getInt(cursor.getColumnIndex("messages_sender_connected_user"));
                        if (isSender) {
                            thread.expiresAt = cursor.getLong(cursor.getColumnIndex("messages_recipient"));
                        } else {
                            thread.expiresAt = cursor.getLong(cursor.getColumnIndex("messages_sender"));
                        }

                        thread.updatedAt = cursor.getLong(cursor.getColumnIndex("messages_sync_date"));

                        // The inbox entry takes the same sent time as its total; the text key and
                        // size 6 are fixed values.
                        MessageCount conversation = new MessageCount();
                        conversation.id = conversationId;
                        conversation.text = "inboxConversations";
                        conversation.total = thread.syncedAt;
                        conversation.size = 6;

                        // count is set to 1 only when updateLocal was requested; otherwise the
                        // object keeps its default.
                        if (updateLocal) {
                            thread.count = 1;
                        }
                        // The conversation row and its inbox entry are written together.
                        final PepperDatabase database = PepperApplication2.sharedDatabase;
                        database.runInTransaction(() -> {
                            database.conversationDao().updateConversations(Collections.singletonList(thread));
                            database.conversationListsDao().insertAll(Collections.singletonList(conversation));
                        });
                    }

                    // Closed after the single-row check, whether or not a row was used.
                    cursor.close();
                }
            }
        }

        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException exception,
                                     int statusCode, ErrorCode errorCode) {
        int result;

        // Only 404 responses are mapped here; every other status, and any 404 code not listed,
        // goes to the base handler.
        if (statusCode == 404) {
            if (errorCode == ErrorCode.ERROR_CODE_20001) {
                long conversationId = this.conversationId;
                // The local delete runs only when an id is known, either from the constructor or
                // from an earlier successful sync; the cache entry, message and conversation-user
                // DAOs are handed to the delete.
                if (conversationId > -1) {
                    PepperDatabase database = PepperApplication2.sharedDatabase;
                    database.conversationDao().deleteConversation(database.cacheEntryDao(),
                            database.messageDao(), database.conversationUserDao(), conversationId);
                }

                result = 61478;
            } else if (errorCode == ErrorCode.ERROR_CODE_20002) {
                result = 61534;
            } else if (errorCode == ErrorCode.ERROR_CODE_20005) {
                result = 61535;
            } else if (errorCode == ErrorCode.ERROR_CODE_20015) {
                result = 6;
            } else {
                return super.handleHttpStatusError(exception, statusCode, errorCode);
            }
        } else {
            return super.handleHttpStatusError(exception, statusCode, errorCode);
        }

        return result;
    }

}
