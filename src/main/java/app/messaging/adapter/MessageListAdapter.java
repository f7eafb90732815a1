/*
 * Shows the messages of one conversation from a cursor, choosing per row between messages from
 * other users and the remaining rows. Other users' messages get a MessageHolder bound through
 * ImageLoadingHelper, with avatar and content listeners. Item rows use MessageTimeHolder bound
 * through ThreadRowState, which adds a send status, an error text or the sent time. Both helpers
 * share the relative formatter and one StringBuilder from the constructor, and setSelection pushes
 * the selected id into both. Rows not yet given a message id are keyed by their buffer id.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import ui.suggestion.adapter.TailCursorAdapter;
import app.pinned.holders.MessageHolder;
import app.pinned.holders.MessageTimeHolder;
import app.deals.threads.adapters.SuggestionClickListener;
import app.deals.threads.adapters.ImageLoadingHelper;
import app.deals.threads.adapters.ListRowConfig;
import app.deals.threads.adapters.CardItemMenuListener;
import app.deals.threads.adapters.CardItemClickListener;
import app.deals.threads.adapters.CardItemLongClickListener;
import app.deals.threads.adapters.ThreadClickListener2;
import app.deals.threads.adapters.ThreadLongClickListener2;
import app.deals.threads.adapters.ThreadLongClickListener;
import app.deals.threads.adapters.ThreadRowState;
import app.richtext.RichContentRenderer;
import app.richtext.SmileyProvider;
import app.ui.link.ClickableLinkMovementMethod;
import app.util.ContentHelper;
import time.format.TimeFormatter;
import time.format.builder.FormatterBuilder.AbsoluteBuilder;
import time.format.builder.FormatterBuilder.RelativeBuilder;
import time.format.style.DateFormatter;
import time.format.style.RelativeFormatter;

public class MessageListAdapter extends TailCursorAdapter {

    public final ImageLoadingHelper imageHelper;
    public final TimeFormatter absoluteFormatter;
    public final StringBuilder stringBuilder;
    public final ThreadRowState rowState;

    /**
     * A value of -1 means no selection; getSelectedText returns null for it because
     * moveToPosition(-1) fails.
     */
    public int selectedPosition = -1;

    /**
     * Mapper key for rows keyed by buffer id; see getCursorItemId.
     */
    public int baseId = idMapper.register();

    public MessageListAdapter(Resources resources, Cursor cursor, ItemActionListener listener, ImageRequestManager imageRequestManager, SmileyProvider smileyProvider, int mode, int authCount) {
        super(cursor, listener);

        AbsoluteBuilder absoluteBuilder = new AbsoluteBuilder(resources);
        absoluteBuilder.dateStrategy = new DateFormatter(false, false, true);
        absoluteFormatter = absoluteBuilder.build();

        // A relative formatter with the same settings as the conversation list, shared by both row
        // binders.
        RelativeBuilder relativeBuilder = new RelativeBuilder(resources);
        relativeBuilder.durationStrategy = new RelativeFormatter();
        relativeBuilder.dateStrategy = new DateFormatter(true, false, true);
        relativeBuilder.mode = 3;
        TimeFormatter relativeFormatter = relativeBuilder.build();

        stringBuilder = new StringBuilder();

        // rowState and imageHelper receive the same formatter and StringBuilder instances, so
        // formatted times from both row types pass through one buffer.
        rowState = new ThreadRowState(relativeFormatter, stringBuilder, listener, imageRequestManager, smileyProvider, mode, authCount);
        imageHelper = new ImageLoadingHelper(listener, imageRequestManager, smileyProvider, relativeFormatter, stringBuilder);
    }

    @Override
    public ListRowConfig createTailHelper(TailListener listener) {
        return new ListRowConfig(listener, R.string.tail_end_conversation, false);
    }

    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(ViewGroup parent, int viewType) {
        if (R.id.view_type_message_from_other == viewType) {
            View view = ContentHelper.inflateLayout(parent, R.layout.row_message_from_other, parent, false);
            MessageHolder holder = new MessageHolder(view);
            // The holder is set as the tag on avatar and content so the listeners built on
            // imageHelper can find the message.
            holder.avatar.setTag(holder);
            holder.avatar.setOnClickListener(new CardItemMenuListener(imageHelper));
            holder.content.setTag(holder);
            holder.content.setOnClickListener(new CardItemClickListener(imageHelper));
            holder.content.setOnLongClickListener(new CardItemLongClickListener(imageHelper));
            return holder;
        }

        return super.createCursorViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = ContentHelper.inflateLayout(parent, R.layout.row_message, parent, false);
        return new MessageTimeHolder(view);
    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only rows of the from-other type are bound here; every other type is passed on to the
        // base class.
        if (R.id.view_type_message_from_other == viewHolder.getItemViewType()) {
            MessageHolder holder = (MessageHolder) viewHolder;
            if (cursor.moveToPosition(position)) {
                holder.messageId = cursor.getLong(cursor.getColumnIndex("messages_id"));
                holder.senderId = cursor.getLong(cursor.getColumnIndex("messages_sender"));
                holder.senderHasBanner = 1 == cursor.getInt(cursor.getColumnIndex("users_sender_has_profile_user_type_banner"));
                // The bubble is drawn selected when this message id equals the one stored by
                // setSelection.
                holder.content.setSelected(holder.messageId == imageHelper.selectedId);
                RichContentRenderer.setRichContent(holder.content, imageHelper.imageLoader, imageHelper.textBuilder, cursor, imageHelper.session, ClickableLinkMovementMethod.getInstance());
                long sent = cursor.getLong(cursor.getColumnIndex("messages_sent"));
                // The sent time is formatted into the shared builder and copied to the time view
                // straight away, before another row reuses the builder.
                imageHelper.adapterHelper.format(imageHelper.stringBuilder, sent);
                holder.time.setText(imageHelper.stringBuilder.toString());
                ContentHelper.readEntity(cursor, "users_sender_avatar", imageHelper.imageLoader).apply(imageHelper.imageOptions).into(holder.avatar);
            }
            return;
        }

        super.bindCursorViewHolder(viewHolder, position);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MessageTimeHolder holder = (MessageTimeHolder) viewHolder;
        // Nothing is bound when the cursor can't move to the position, leaving a recycled holder
        // as it was.
        if (cursor.moveToPosition(position)) {
            holder.messageId = cursor.getLong(cursor.getColumnIndex("messages_id"));
            cursor.getLong(cursor.getColumnIndex("messages_sender"));
            holder.bufferId = cursor.getLong(cursor.getColumnIndex("messages_buffer_id"));
            // The highlight uses rowState.lastId, which setSelection keeps equal to
            // imageHelper.selectedId.
            holder.content.setSelected(holder.messageId == rowState.lastId);
            RichContentRenderer.setRichContent(holder.content, rowState.config, rowState.summaryText, cursor, rowState.mapper, ClickableLinkMovementMethod.getInstance());
            int flag = cursor.getInt(cursor.getColumnIndex("messages_flag"));
            // Flag 6 means the message is still being sent; any flag other than 0, 2 and 4 is an error.
            if (flag != 0 && flag != 4 && flag != 2) {
                if (flag == 6) {
                    holder.content.setBackgroundResource(R.drawable.message_bubble_background_sender);
                    holder.status.setText(R.string.conversation_sending);
                    holder.status.setTextColor(rowState.mode);
                    // Failed rows get a click listener and have any long-click listener left from
                    // an earlier bind of a reused holder cleared.
                    holder.content.setTag(holder);
                    holder.content.setOnClickListener(new ThreadClickListener2(rowState));
                    holder.content.setOnLongClickListener(new ThreadLongClickListener2(rowState));
                } else {
                    holder.content.setBackgroundResource(R.drawable.message_bubble_background_sender_error);
                    holder.content.setTag(holder);
                    holder.content.setOnClickListener(new SuggestionClickListener(rowState));
                    holder.content.setOnLongClickListener(null);
                    // The row shows the stored messages_error text, or the generic error string
                    // when that is null or empty.
                    String error = cursor.getString(cursor.getColumnIndex("messages_error"));
                    if (!TextUtils.isEmpty(error)) {
                        holder.status.setText(error);
                    } else {
                        holder.status.setText(R.string.conversation_error_occurred);
                    }
                    holder.status.setTextColor(rowState.itemType);
                }
            } else {
                // Flags 0, 2 and 4 show the sent time in the status line, in the same color as the
                // sending state.
                holder.content.setBackgroundResource(R.drawable.message_bubble_background_sender);
                long sent = cursor.getLong(cursor.getColumnIndex("messages_sent"));
                rowState.bus.format(rowState.builder, sent);
                holder.status.setText(rowState.builder.toString());
                holder.status.setTextColor(rowState.mode);
                holder.content.setTag(holder);
                holder.content.setOnClickListener(new ThreadClickListener2(rowState));
                holder.content.setOnLongClickListener(new ThreadLongClickListener(rowState));
            }
        }
    }

    @Override
    public long getCursorItemId(int position) {
        // Returns NO_ID when there is no cursor or the position lies outside it.
        if (cursor != null && cursor.moveToPosition(position)) {
            // Rows with a messages_id of -1 or lower are keyed by messages_buffer_id under baseId
            // instead. For example, messages_id -1 with buffer id 7 maps as map(baseId, 7), kept
            // apart from the ids the base class gives stored messages.
            if (cursor.getLong(cursor.getColumnIndex("messages_id")) > -1) {

                return super.getCursorItemId(position);
            }

            long bufferId = cursor.getLong(cursor.getColumnIndex("messages_buffer_id"));
            return idMapper.map(baseId, bufferId);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public int getCursorItemViewType(int position) {
        int itemViewType = super.getCursorItemViewType(position);

        // Only the base cursor item type is split; tail or other types from the base class pass
        // through unchanged.
        if (itemViewType == R.id.view_type_cursor_item) {
            if (cursor != null && cursor.moveToPosition(position)) {
                // Any value other than 1 in messages_sender_connected_user, including 0, makes the
                // row a message from another user.
                boolean fromOther = 1 != cursor.getInt(cursor.getColumnIndex("messages_sender_connected_user"));
                if (fromOther) {
                    return R.id.view_type_message_from_other;
                }
            }
        }

        return itemViewType;
    }

    /**
     * Stores the cursor index so getSelectedText can read the row later; the id goes to both
     * binders so either row type can show the highlight. Rebinds everything.
     */
    public void setSelection(long id, int position) {
        // The position goes through toCursorIndex before it is kept, since getSelectedText moves
        // the cursor with the stored value.
        selectedPosition = toCursorIndex(position);
        rowState.lastId = id;
        imageHelper.selectedId = id;
        notifyDataSetChanged();
    }

    public String getSelectedText() {
        if (cursor != null && cursor.moveToPosition(selectedPosition)) {
            return cursor.getString(cursor.getColumnIndex("rich_content_content"));
        }
        return null;
    }

    public interface ItemActionListener extends TailListener, ListRowConfig.ListRowListener, ImageLoadingHelper.ItemActionListener, ThreadRowState.ThreadRowListener {

    }
}
