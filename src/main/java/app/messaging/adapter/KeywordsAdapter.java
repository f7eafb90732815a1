/*
 * Lays out a keyword screen in one list: a button row, an alerts header, subscribed keyword rows,
 * popular keyword rows or a no results placeholder, a groups header, then the main cursor rows or
 * a trailing placeholder. updatePositions turns the row counts of the three cursors into offsets.
 * getCursorItemId, getCursorItemViewType and bindCursorViewHolder all read those offsets, so they
 * must be recomputed after any cursor changes. swapCursor does this for the main cursor. The two
 * keyword cursors are public fields, and getBaseItemCount reports zero until all three cursors are
 * non-null.
 */
package app.messaging.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import ui.suggestion.adapter.CursorRecyclerAdapter;
import app.pinned.holders.HeaderViewHolder;
import app.pinned.holders.KeywordInputHolder;
import app.pinned.holders.KeywordTagViewHolder;
import app.pinned.holders.SpacerViewHolder;
import app.pinned.holders.SubscribedKeywordViewHolder;
import app.deals.threads.adapters.DealThreadPreviewItem;
import app.deals.threads.adapters.EmptyPlaceholder;
import app.deals.threads.adapters.EmptyThreadAdapter;
import app.deals.threads.adapters.KeywordTagBinder;
import app.deals.threads.adapters.KeywordTagRow;
import app.deals.threads.adapters.KeywordsCardHolder;

public class KeywordsAdapter extends CursorRecyclerAdapter {
    public final EmptyThreadAdapter keywordAlertsHeaderFactory;
    public final KeywordTagRow subscribedKeywordFactory;
    public final KeywordTagBinder popularKeywordFactory;
    public final DealThreadPreviewItem groupsHeaderFactory;
    public final EmptyPlaceholder noResultsFactory;
    /**
     * Type ids from idMapper.register(); getCursorItemId pairs one with a row index so that ids
     * stay distinct across the sections.
     */
    public final int headerTypeId;
    public final int subscribedTypeId;
    public final int popularTypeId;
    public final int noResultsTypeId;
    /**
     * Holds the expanded flag and the lazily created input adapter that bindCursorViewHolder uses
     * for the button row.
     */
    public KeywordsCardHolder newKeywordButtonFactory;
    /**
     * Assigned from outside; within this class only swapCursor calls updatePositions, so the
     * offsets go stale until it runs again.
     */
    public Cursor subscribedKeywordCursor;
    public Cursor popularKeywordCursor;
    public int subscribedKeywordCount;
    public int popularKeywordCount;
    /**
     * Adapter positions of the first subscribed and the first popular row; subtracting them gives
     * the row index inside each cursor.
     */
    public int subscribedKeywordOffset;
    public int popularKeywordOffset;
    /**
     * RecyclerView.NO_POSITION when the related placeholder is not shown.
     */
    public int noResultsTagPosition;
    public int groupsHeaderPosition;
    public int trailingNoResultsPosition;
    /**
     * Number of rows placed before the main cursor rows; positions at or past it are shifted down
     * by this much before super sees them.
     */
    public int baseItemOffset;

    public KeywordsAdapter(Context context, Cursor cursor, KeywordListener keywordListener, boolean isEditing) {
        super(cursor);
        // Four separate registrations give four distinct type ids for the header, subscribed,
        // popular and no results rows.
        this.headerTypeId = idMapper.register();
        this.subscribedTypeId = idMapper.register();
        this.popularTypeId = idMapper.register();
        this.noResultsTypeId = idMapper.register();

        int newKeywordTextInputLayoutMarginBottom = context.getResources().getDimensionPixelSize(
                R.dimen.row_keywords_new_keyword_text_input_layout_margin_bottom);
        this.newKeywordButtonFactory = new KeywordsCardHolder(keywordListener,
                isEditing,
                newKeywordTextInputLayoutMarginBottom);
        this.keywordAlertsHeaderFactory = new EmptyThreadAdapter();
        this.subscribedKeywordFactory = new KeywordTagRow(keywordListener, false);
        this.popularKeywordFactory = new KeywordTagBinder(context, keywordListener, false);
        this.groupsHeaderFactory = new DealThreadPreviewItem();
        this.noResultsFactory = new EmptyPlaceholder();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // Main cursor rows reuse the popular keyword layout; bindItemViewHolder fills them from
        // this.cursor with the same factory.
        return (KeywordTagViewHolder) popularKeywordFactory.createViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeywordTagViewHolder viewHolder = (KeywordTagViewHolder) holder;
        // The position is the one super hands on; bindCursorViewHolder has already removed
        // baseItemOffset before calling super.
        this.popularKeywordFactory.bindRow(viewHolder, this.cursor, position);
    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's view type, which getCursorItemViewType picked from the same
        // offsets.
        int viewType = holder.getItemViewType();
        if (viewType == R.id.view_type_new_keyword_button) {
            KeywordInputHolder viewHolder = (KeywordInputHolder) holder;
            KeywordsCardHolder factory = this.newKeywordButtonFactory;
            ViewGroup container = (ViewGroup) viewHolder.itemView;
            // Index 1 is where the input view gets inserted below, so a child there means it is
            // already attached.
            View inputView = container.getChildAt(1);
            if (factory.expanded) {
                // While editing, the keyword input row sits right below the button.
                if (inputView == null) {
                    // The input adapter is created once and reused for later binds.
                    if (factory.adapter == null) {
                        factory.adapter = new KeywordsCardHolder.KeywordsHeaderCard(
                                viewHolder.itemView.getContext(), factory.listener);
                    }
                    RecyclerView.ViewHolder inputHolder = factory.adapter.createViewHolder(container);
                    container.addView(inputHolder.itemView, 1);
                    LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams) inputHolder.itemView.getLayoutParams();
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    // The top margin comes from factory.cardOrder; the other margins are cleared.
                    layoutParams.topMargin = factory.cardOrder;
                    layoutParams.bottomMargin = 0;
                    inputHolder.itemView.setLayoutParams(layoutParams);
                }
            } else if (inputView != null) {
                // Collapsing removes the inline input so that a recycled button row does not keep
                // it.
                container.removeViewAt(1);
            }
        } else if (viewType == R.id.view_type_keyword_alerts_header) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.headerTitle.setText(R.string.keywords_keyword_alerts_header);
        } else if (viewType == R.id.view_type_subscribed_keyword) {
            SubscribedKeywordViewHolder viewHolder = (SubscribedKeywordViewHolder) holder;
            // With subscribedKeywordOffset 2, position 3 binds subscribed cursor row 1.
            this.subscribedKeywordFactory.bindRow(viewHolder, this.subscribedKeywordCursor, (position - this.subscribedKeywordOffset));
        } else if (viewType == R.id.view_type_popular_keyword) {
            KeywordTagViewHolder viewHolder = (KeywordTagViewHolder) holder;
            this.popularKeywordFactory.bindRow(viewHolder, this.popularKeywordCursor, (position - this.popularKeywordOffset));
        } else if (viewType == R.id.view_type_no_results_tag) {
            // The placeholder row has nothing to bind.
            SpacerViewHolder viewHolder = (SpacerViewHolder) holder;
        } else if (viewType == R.id.view_type_groups_header) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.headerTitle.setText(R.string.keywords_groups_header);
        } else {
            // Main cursor rows are shifted so that super sees row 0 at baseItemOffset.
            super.bindCursorViewHolder(holder, position - this.baseItemOffset);
        }
    }

    @Override
    public int getBaseItemCount() {
        // Math.max keeps one row for an empty main cursor, which holds the trailing placeholder.
        // With 2 subscribed, 3 popular and an empty main cursor, baseItemOffset is 8 and the count
        // is 9.
        return (this.subscribedKeywordCursor != null
                && this.popularKeywordCursor != null
                && this.cursor != null
                ? baseItemOffset + Math.max(getCursorRowCount(), 1)
                : 0);
    }

    /**
     * Sets every offset in order, each one built on the previous; call it after any of the three
     * cursors changes.
     */
    public final void updatePositions() {
        this.subscribedKeywordCount = this.subscribedKeywordCursor != null
                ? this.subscribedKeywordCursor.getCount()
                : 0;
        this.popularKeywordCount = this.popularKeywordCursor != null
                ? this.popularKeywordCursor.getCount()
                : 0;
        // Positions 0 and 1 hold the new keyword button and the keyword alerts header.
        this.subscribedKeywordOffset = 2;
        this.popularKeywordOffset = subscribedKeywordOffset + subscribedKeywordCount;

        // The placeholder replaces both keyword sections only when both cursors are empty.
        boolean showNoResultsPlaceholder = subscribedKeywordCount + popularKeywordCount == 0;
        // With both empty the placeholder sits at 2, the groups header at 3 and baseItemOffset
        // becomes 4; with 2 subscribed and 3 popular the groups header sits at 7.
        this.noResultsTagPosition = showNoResultsPlaceholder ? subscribedKeywordOffset : RecyclerView.NO_POSITION;
        this.groupsHeaderPosition = showNoResultsPlaceholder
                ? noResultsTagPosition + 1
                : popularKeywordOffset + popularKeywordCount;

        this.baseItemOffset = groupsHeaderPosition + 1;
        // The trailing placeholder takes the first main row slot when getCursorRowCount reports no
        // rows.
        this.trailingNoResultsPosition = getCursorRowCount() <= 0 ? baseItemOffset : RecyclerView.NO_POSITION;
    }

    @Override
    public long getCursorItemId(int position) {
        // Positions 0 and 1 use the header type with indices 0 and 1; the groups header uses index
        // 2.
        if (position == 0) {
            return idMapper.map(headerTypeId, 0);
        } else if (position == 1) {
            return idMapper.map(headerTypeId, 1);
        } else if ((position - subscribedKeywordOffset) < subscribedKeywordCount) {
            // Moves the keyword cursor to the row before returning that row's id.
            subscribedKeywordCursor.moveToPosition(position - subscribedKeywordOffset);
            return idMapper.map(subscribedTypeId, position - subscribedKeywordOffset);
        } else if ((position - popularKeywordOffset) < popularKeywordCount) {
            popularKeywordCursor.moveToPosition(position - popularKeywordOffset);
            return idMapper.map(popularTypeId, position - popularKeywordOffset);
        } else if ((position - noResultsTagPosition) < 1) {
            // Each no results row has its own id, since both can be shown at the same time.
            return idMapper.map(noResultsTypeId, 3);
        } else if ((position - groupsHeaderPosition) < 1) {
            return idMapper.map(headerTypeId, 2);
        } else if ((position - trailingNoResultsPosition) < 1) {
            return idMapper.map(noResultsTypeId, 4);
        } else {
            // Main cursor ids come from super with the same shift that binding uses.
            return super.getCursorItemId(position - baseItemOffset);
        }
    }

    @Override
    public int getCursorItemViewType(int position) {
        // Mirrors the branch order of getCursorItemId so that each position's id and type agree;
        // both placeholder slots share one view type.
        if (position == 0) {
            return R.id.view_type_new_keyword_button;
        } else if (position == 1) {
            return R.id.view_type_keyword_alerts_header;
        } else if ((position - subscribedKeywordOffset) < subscribedKeywordCount) {
            return R.id.view_type_subscribed_keyword;
        } else if ((position - popularKeywordOffset) < popularKeywordCount) {
            return R.id.view_type_popular_keyword;
        } else if ((position - noResultsTagPosition) < 1) {
            return R.id.view_type_no_results_tag;
        } else if ((position - groupsHeaderPosition) < 1) {
            return R.id.view_type_groups_header;
        } else if ((position - trailingNoResultsPosition) < 1) {
            return R.id.view_type_no_results_tag;
        } else {
            return getCursorViewType();
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // Swapping in the same cursor returns null and neither recomputes offsets nor notifies.
        if (cursor == this.cursor) {
            return null;
        }
        Cursor oldCursor = this.cursor;
        this.cursor = cursor;
        // Offsets are recomputed before the notify so that the rebinding reads the new layout.
        updatePositions();
        notifyDataSetChanged();
        return oldCursor;
    }

    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.view_type_new_keyword_button: {
                KeywordsCardHolder factory = newKeywordButtonFactory;
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_keywords_new_keyword, parent, false);
                KeywordInputHolder viewHolder = new KeywordInputHolder(view);
                // Input type 0 keeps the soft keyboard from opening, so the field acts as a button
                // whose click goes to onCardClick.
                viewHolder.keywordText.setInputType(0);
                // Stores the holder as the view's tag, and that view is what onCardClick receives.
                viewHolder.keywordText.setTag(viewHolder);
                viewHolder.keywordText.setOnClickListener(v -> factory.onCardClick(v));
                return viewHolder;
            }
            case R.id.view_type_keyword_alerts_header:
                return keywordAlertsHeaderFactory.createHeaderHolder(parent);
            case R.id.view_type_subscribed_keyword:
                return (SubscribedKeywordViewHolder) subscribedKeywordFactory.createViewHolder(parent);
            case R.id.view_type_popular_keyword:
                return (KeywordTagViewHolder) popularKeywordFactory.createViewHolder(parent);
            case R.id.view_type_no_results_tag: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_tag_no_results, parent, false);
                return new SpacerViewHolder(view);
            }
            case R.id.view_type_groups_header:
                return groupsHeaderFactory.createHeaderHolder(parent);
            // Any other type belongs to the main cursor rows and is created by super.
            default:
                return super.createCursorViewHolder(parent, viewType);
        }
    }

    /**
     * A single listener type that covers the subscribed rows, the popular rows and the new keyword
     * card.
     */
    public interface KeywordListener
            extends KeywordTagRow.KeywordTagListener,
            KeywordTagBinder.KeywordTagListener,
            KeywordsCardHolder.KeywordsCardListener {
    }
}
