/*
 * Shows keyword rows from a cursor in three forms: subscribed keywords (rows whose
 * subscribed_keywords_label is not null), plain keyword items, and placeholders. When the cursor
 * has no rows, getBaseItemCount reports ten rows and getCursorItemViewType maps each unreachable
 * position to the placeholder type. Placeholder holders are never bound; they start and stop their
 * placeholder effect as they attach to and detach from the window. Item ids are mapped from the
 * keyword_lists_order column through the inherited idMapper.
 */
package app.messaging.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import ui.suggestion.adapter.CursorRecyclerAdapter;
import app.pinned.holders.SubscribedKeywordViewHolder;
import app.deals.threads.adapters.KeywordTagRow;
import app.deals.threads.adapters.BlankViewHolder;
import app.deals.threads.adapters.KeywordTagBinder;
import app.pinned.holders.PlaceholderViewHolder;
import app.pinned.holders.KeywordTagViewHolder;

public class KeywordAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Creates and binds the default item holders used for keywords that are not subscribed.
     */
    public final KeywordTagBinder keywordItemBinder;
    /**
     * Creates placeholder holders and starts or stops their effect. It never binds data.
     */
    public final BlankViewHolder placeholderBinder;
    /**
     * Creates and binds holders for subscribed keywords.
     */
    public final KeywordTagRow subscribedKeywordBinder;

    public KeywordAdapter(@NonNull Context context, @Nullable Cursor cursor, @NonNull Callbacks callbacks) {
        super(cursor);
        subscribedKeywordBinder = new KeywordTagRow(callbacks);
        keywordItemBinder = new KeywordTagBinder(context, callbacks);
        placeholderBinder = new BlankViewHolder();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        // Every default item holder comes from the keyword tag binder, and bindItemViewHolder
        // casts it to KeywordTagViewHolder.
        return keywordItemBinder.createViewHolder(parent);
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder createCursorViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.view_type_subscribed_keyword:
                return subscribedKeywordBinder.createViewHolder(parent);
            case R.id.view_type_keyword_placeholder:
                return placeholderBinder.createHolder(parent);
            default:
                return super.createCursorViewHolder(parent, viewType);
        }
    }

    @Override
    public void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast depends on createItemViewHolder having used keywordItemBinder.
        keywordItemBinder.bindRow((KeywordTagViewHolder)holder, cursor, position);
    }

    @Override
    public void bindCursorViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case R.id.view_type_keyword_placeholder:
                // Placeholder holder should not be bound
                break;
            case R.id.view_type_subscribed_keyword:
                SubscribedKeywordViewHolder keywordHolder = (SubscribedKeywordViewHolder) holder;
                // The cursor and position are passed through, and the binder reads that row.
                subscribedKeywordBinder.bindRow(keywordHolder, cursor, position);
                break;
            default:
                super.bindCursorViewHolder(holder, position);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Only placeholder holders have something to start. Other types are ignored and not passed
        // to the superclass.
        if (holder.getItemViewType() == R.id.view_type_keyword_placeholder) {
            placeholderBinder.startPlaceholder((PlaceholderViewHolder) holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == R.id.view_type_keyword_placeholder) {
            // Stops the placeholder effect begun in onViewAttachedToWindow when the holder leaves
            // the window.
            placeholderBinder.stopPlaceholder((PlaceholderViewHolder) holder);
        }
    }

    @Override
    public int getCursorItemViewType(int position) {
        // Example: with an empty cursor getBaseItemCount returns 10, moveToPosition fails for
        // positions 0 to 9, and all ten become placeholders.
        if (cursor != null && cursor.moveToPosition(position)) {
            final boolean isSubscribed = cursor.moveToPosition(position)
                    && !cursor.isNull(cursor.getColumnIndex("subscribed_keywords_label"));
            // Rows with a null label take getCursorViewType(), the adapter's default cursor type.
            return isSubscribed ? R.id.view_type_subscribed_keyword
                    : getCursorViewType();
        } else {
            return R.id.view_type_keyword_placeholder;
        }
    }

    @Override
    public long getCursorItemId(int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            // The id is not used raw. The keyword_lists_order value is mapped through idMapper
            // under mapperKey, and placeholder positions fall back to the superclass id.
            return idMapper.map(mapperKey, cursor.getLong(
                    cursor.getColumnIndex("keyword_lists_order")));
        } else {
            return super.getCursorItemId(position);
        }
    }

    @Override
    public int getBaseItemCount() {
        final int itemCount = getCursorRowCount();
        if (itemCount == 0) {
            // Placeholder rows while the cursor is empty
            return 10;
        }
        // A non-empty cursor reports exactly its own row count, with no placeholders added.
        return itemCount;
    }

    public interface Callbacks extends KeywordTagRow.KeywordTagListener, KeywordTagBinder.KeywordTagListener {
    }
}
