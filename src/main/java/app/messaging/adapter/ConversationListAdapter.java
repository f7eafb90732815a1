/*
 * Binds a cursor of conversations to RecyclerView rows, one per conversation, with a tail row
 * configured through the base class. The constructor builds a relative time formatter and a
 * StringBuilder and bundles them with the listener and image loader in one ConversationRowStyle
 * that every row shares. Row clicks and avatar clicks reach that style through listeners that read
 * the holder back from the view tag. Binding copies ids, read state, name, content, update time
 * and images from the current cursor row.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.image.target.TextViewDrawableTarget;
import ui.suggestion.adapter.TailCursorAdapter;
import app.pinned.holders.ConversationViewHolder;
import app.deals.threads.adapters.ActivityClickListenerB;
import app.deals.threads.adapters.ActivityClickListenerA;
import app.deals.threads.adapters.ConversationRowStyle;
import app.deals.threads.adapters.ListRowConfig;
import app.util.ContentHelper;
import time.format.TimeFormatter;
import time.format.builder.FormatterBuilder.RelativeBuilder;
import time.format.style.DateFormatter;
import time.format.style.RelativeFormatter;

public class ConversationListAdapter extends TailCursorAdapter {

    public final ConversationRowStyle rowStyle;

    public ConversationListAdapter(Context context, Cursor cursor, Listener listener, ImageRequestManager imageRequestManager) {
        super(cursor, listener);

        Resources resources = context.getResources();
        RelativeBuilder relativeBuilder = new RelativeBuilder(resources);
        relativeBuilder.durationStrategy = new RelativeFormatter();
        relativeBuilder.dateStrategy = new DateFormatter(true, false, true);
        relativeBuilder.mode = 3;
        TimeFormatter timeFormatter = relativeBuilder.build();
        StringBuilder stringBuilder = new StringBuilder();

        // The formatter and builder are created once per adapter and reused for every bound row
        // rather than rebuilt per bind.
        rowStyle = new ConversationRowStyle(context, listener, imageRequestManager, timeFormatter, stringBuilder);
    }

    @Override
    public ListRowConfig createTailHelper(TailListener listener) {
        return new ListRowConfig(listener, R.string.tail_end_conversations, true);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = ContentHelper.inflateLayout(parent, R.layout.row_conversation, parent, false);
        ConversationViewHolder holder = new ConversationViewHolder(view);
        // The holder is stored as the view tag so the shared click listeners can find which
        // conversation and user were tapped.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new ActivityClickListenerA(rowStyle));
        holder.avatar.setTag(holder);
        holder.avatar.setOnClickListener(new ActivityClickListenerB(rowStyle));
        return holder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ConversationViewHolder holder = (ConversationViewHolder) viewHolder;
        // If the cursor can't move to the position, the holder keeps whatever it showed from an
        // earlier bind.
        if (cursor.moveToPosition(position)) {
            // Only a stored 1 counts as read; any other value, including 0, gives the unread
            // background.
            boolean read = 1 == cursor.getInt(cursor.getColumnIndex("conversations_read"));
            holder.itemView.setBackgroundColor(read ? rowStyle.readBackgroundColor : rowStyle.unreadBackgroundColor);
            holder.conversationId = cursor.getLong(cursor.getColumnIndex("conversations_id"));
            holder.userId = cursor.getLong(cursor.getColumnIndex("users_id"));
            holder.userHasBanner = 1 == cursor.getInt(cursor.getColumnIndex("users_has_profile_user_type_banner"));
            String username = cursor.getString(cursor.getColumnIndex("users_username"));
            String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            holder.usernameText = username;
            holder.username.setText(username);
            if (!TextUtils.isEmpty(userTypeIconUrl)) {
                int iconSize = holder.itemView.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.conversation_user_type_icon_size);
                rowStyle.imageRequestManager.load(userTypeIconUrl).apply(rowStyle.nameOptions).into(new TextViewDrawableTarget(holder.username, iconSize, iconSize));
            } else {
                // Clearing the drawables stops a recycled holder from keeping the user type icon
                // of a row bound before it.
                holder.username.setCompoundDrawablesRelative(null, null, null, null);
            }
            ContentHelper.setTextFromColumn(cursor, "rich_content_content", holder.content);
            ContentHelper.appendLongToBuilder(cursor, "conversations_updated", rowStyle.timeFormatter, rowStyle.builder);
            // The time text is read from the shared builder right after the helper call that
            // formats conversations_updated into it with the shared formatter.
            holder.time.setText(rowStyle.builder.toString());
            ContentHelper.readEntity(cursor, "users_icon_list_url", rowStyle.imageRequestManager).apply(rowStyle.avatarOptions).into(holder.avatar);
        }
    }

    public interface Listener extends TailListener, ListRowConfig.ListRowListener, ConversationRowStyle.ConversationClickListener {

    }
}
