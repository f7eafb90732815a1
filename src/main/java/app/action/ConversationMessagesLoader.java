/*
 * Cursor loader for the messages of one conversation. On each load it first reads the
 * conversation's can-reply flag into a public field, then runs the inherited messages query. The
 * two-argument constructor binds the conversation id both into the messages selection and into the
 * field used by the flag lookup; the three-argument constructor takes any selection and leaves
 * that field at -1. After a reset the flag reads false until the next load sets it.
 */
package app.action;

import android.content.Context;
import android.database.Cursor;

import app.badge.EmptyHolder;
import app.badge.UriSqlMapper;
import app.android.client.core.application.PepperApplication2;
import app.provider.uri.ContentUris;
import app.cache.ContentCursorLoader;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import app.util.ContentHelper;

public class ConversationMessagesLoader extends ContentCursorLoader {

    /**
     * -1 means no conversation id was given; the flag lookup then matches conversations_id = -1.
     */
    public long conversationId = -1L;
    /**
     * Starts true and changes only when the lookup finds a row or the loader is reset, so a
     * missing conversation row keeps the previous value.
     */
    public boolean canReply = true;

    public ConversationMessagesLoader(Context context, long conversationId) {
        // Assigned after the delegated constructor because Java requires this(...) to be the first
        // statement.
        this(context, "messages_conversation_id = ?", new String[]{String.valueOf(conversationId)});
        this.conversationId = conversationId;
    }

    @Override
    public void onReset() {
        super.onReset();
        canReply = false;
    }

    @Override
    public Cursor buildCursor() {
        String path = ContentHelper.buildUriString(ContentUris.conversationsUri, new EmptyHolder());
        SupportSQLiteQueryBuilder sqlBuilder = SupportSQLiteQueryBuilder.builder(path);
        String[] projection = {"conversations_can_reply"};
        String selection = "conversations_id = ?";
        String[] selectionArgs = {String.valueOf(conversationId)};
        sqlBuilder.columns(projection);
        sqlBuilder.selection(selection, selectionArgs);
        Cursor cursor = PepperApplication2.sharedDatabase.query(sqlBuilder.create(), null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The column holds 1 for true; any other integer, such as 0, yields false.
                canReply = 1 == cursor.getInt(cursor.getColumnIndex("conversations_can_reply"));
            }
            cursor.close();
        }
        // The flag is set before the message cursor is built, so canReply is already current when
        // this cursor is returned.
        return super.buildCursor();
    }

    public ConversationMessagesLoader(Context context, String selection, String[] selectionArgs) {
        // Sender and recipient columns come from two separate users aliases; rows are ordered
        // newest buffer first, then newest sent time within a buffer.
        super(context, UriSqlMapper.MESSAGES_USER_LISTS_URI,
                new String[]{
                        "messages_id", "messages_buffer_id", "messages_conversation_id",
                        "messages_conversation_name", "messages_sender_connected_user",
                        "messages_sender", "messages_error",
                        "users_sender.users_username AS users_sender_username",
                        "users_sender.users_icon_list_url AS users_sender_avatar",
                        "users_sender.users_has_profile_user_type_banner"
                                + " AS users_sender_has_profile_user_type_banner",
                        "messages_recipient",
                        "users_recipient.users_username AS users_recipient_username",
                        "users_recipient.users_icon_list_url AS users_recipient_avatar",
                        "messages_read", "messages_sent", "messages_flag",
                        "rich_content_content", "rich_content_tags_info"
                },
                selection, selectionArgs,
                "messages_buffer_id DESC, messages_sent DESC"
        );
    }
}
