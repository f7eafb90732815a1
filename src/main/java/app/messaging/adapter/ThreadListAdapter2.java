/*
 * Binds a thread list in which rows whose threads_type is 3 get a separate discussion view type,
 * other cursor rows use the superclass's types, and the default item path draws deal cards. The
 * compact-list preference is read once in the constructor and picks one of two renderer families.
 * When it is true the compact deal and compact discussion binders are built; otherwise the full
 * deal and discussion card binders are built, and the unchosen pair stays null. The create and
 * bind methods branch on useDealLayout to reach the non-null renderer, so holder and binder types
 * match only while that flag keeps its constructor value.
 */
package app.messaging.adapter;

import app.core.client.mobile.util.TimeFormatters;
import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.preferences.DefaultPreferences;
import app.badge.CoroutineUtilsKt;
import app.deals.threads.adapters.CompactDealCardAdapter;
import app.deals.threads.adapters.DealCardBinder;
import app.deals.threads.adapters.CompactThreadAdapter;
import app.deals.threads.adapters.DiscussionThreadCardBinder;
import app.deals.threads.adapters.CursorViewAdapter;
import app.deals.threads.adapters.ListRowConfig;
import app.deals.threads.adapters.ThreadGapRow;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.DealThreadViewHolder2;
import app.pinned.holders.ExpiredThreadViewHolder;
import app.pinned.holders.ThreadHeaderViewsHolder;
import app.pinned.holders.ThreadOptionsHolder;
import ui.suggestion.adapter.GapCursorAdapter;
import ui.suggestion.adapter.TailCursorAdapter;

public class ThreadListAdapter2 extends BaseThreadListAdapter {

    /**
     * dealThreadPresenter and discussionThreadPresenter are non-null only when useDealLayout is
     * false. dealThreadBinder and discussionThreadBinder are non-null only when it is true.
     */
    public final DealCardBinder dealThreadPresenter;
    public final CompactDealCardAdapter dealThreadBinder;
    public final DiscussionThreadCardBinder discussionThreadPresenter;
    public final CompactThreadAdapter discussionThreadBinder;
    /**
     * Read from the compact-list preference in the constructor. Changing it later would route
     * calls to the renderers that were left null.
     */
    public boolean useDealLayout = false;
    /**
     * Holds the isShowNsfwImages preference value. It is passed to both deal renderers but to
     * neither discussion renderer.
     */
    public final boolean hasDiscussionSupport;

    public ThreadListAdapter2(@NonNull Context context,
                              @Nullable Cursor cursor,
                              @NonNull Callbacks callbacks,
                              @NonNull ImageRequestManager imageLoader) {
        super(context.getResources(), cursor, callbacks, imageLoader);
        // Each preference is read through its own new DefaultPreferences instance, once per
        // adapter.
        useDealLayout = new DefaultPreferences(context).isCompactThreadListView(context);
        hasDiscussionSupport = new DefaultPreferences(context).isShowNsfwImages(context);
        if (useDealLayout) {
            dealThreadBinder = new CompactDealCardAdapter(context, callbacks, imageLoader,
                    this.imageLoader, textBuilder, false, hasDiscussionSupport);
            dealThreadPresenter = null;

            // The compact discussion binder shares the callbacks, both image loaders and the
            // inherited textBuilder with the compact deal binder.
            discussionThreadBinder = new CompactThreadAdapter(context, callbacks, imageLoader,
                    this.imageLoader, textBuilder, false);
            discussionThreadPresenter = null;
        } else {
            dealThreadPresenter = new DealCardBinder(context, callbacks, imageLoader, this.imageLoader,
                    TimeFormatters.createExpiredFormatter(context), textBuilder, false, hasDiscussionSupport);
            dealThreadBinder = null;

            // The two trailing false flags are fixed arguments here, whereas the deal renderers
            // receive hasDiscussionSupport.
            discussionThreadPresenter = new DiscussionThreadCardBinder(context, callbacks,
                    imageLoader, this.imageLoader, textBuilder, false, false);
            discussionThreadBinder = null;
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // As in createItemViewHolder, the compact path expects DealThreadViewHolder2 and the full
        // path expects ExpiredThreadViewHolder.
        ThreadHeaderBaseHolder baseViewHolder = (ThreadHeaderBaseHolder) holder;
        if (useDealLayout)
            dealThreadBinder.bindRow((DealThreadViewHolder2) baseViewHolder, cursor, position);
        else
            dealThreadPresenter.bindRow((ExpiredThreadViewHolder) baseViewHolder, cursor, position);
    }

    @Override
    public void bindCursorViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = holder.getItemViewType();
        if (viewType == R.id.view_type_discussion_thread) {
            ThreadHeaderBaseHolder baseViewHolder = (ThreadHeaderBaseHolder) holder;
            // Compact discussion rows bind to ThreadOptionsHolder and full ones to
            // ThreadHeaderViewsHolder. These match the holders that createCursorViewHolder returns
            // for the same flag.
            if (useDealLayout)
                discussionThreadBinder.bindRow((ThreadOptionsHolder) baseViewHolder, cursor, position);
            else
                discussionThreadPresenter.bindRow((ThreadHeaderViewsHolder) baseViewHolder, cursor, position);
        } else {
            super.bindCursorViewHolder(holder, position);
        }
    }

    @Override
    public int getCursorItemViewType(int position) {
        // If moveToPosition fails, the superclass chooses the type. Example: threads_type 3
        // returns the discussion type, while 4 falls through to the superclass.
        if (cursor.moveToPosition(position)) {
            long threadType = cursor.getLong(cursor.getColumnIndex("threads_type"));
            if (threadType == 3L)
                return R.id.view_type_discussion_thread;
        }
        return super.getCursorItemViewType(position);
    }

    @Override
    public boolean isCursorViewType(int cursorViewType) {
        // Reports the discussion type as a cursor type on top of the types the superclass accepts.
        return cursorViewType == R.id.view_type_discussion_thread
                || super.isCursorViewType(cursorViewType);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        if (useDealLayout) // Mutually exclusive
            return dealThreadBinder.createViewHolder(parent);
        else
            return dealThreadPresenter.createViewHolder(parent);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.id.view_type_discussion_thread) {
            if (useDealLayout)
                return discussionThreadBinder.createViewHolder(parent); // Mutually exclusive
            else
                return discussionThreadPresenter.createViewHolder(parent);
        } else {
            return super.createCursorViewHolder(parent, viewType);
        }
    }

    @Override
    public @Nullable
    CursorViewAdapter createGapHelper(@NonNull GapCursorAdapter.GapListener listener) {
        // The gap row gets the deal-thread gap string and the thread_lists_order column name, and
        // the cast requires the gap listener to implement Listener.
        return new ThreadGapRow((Listener) listener, R.string.gap_thread_deals, "thread_lists_order");
    }

    @Override
    public @Nullable
    ListRowConfig createTailHelper(@NonNull TailCursorAdapter.TailListener listener) {
        // The tail row uses the saved-threads end string, and its boolean argument is passed as
        // true.
        return new ListRowConfig(listener, R.string.tail_end_saved_threads, true);
    }

    /**
     * The constructor hands this one object to whichever deal and discussion renderers it builds,
     * so it has to implement all four of their listener interfaces along with Listener.
     */
    public interface Callbacks extends Listener, DealCardBinder.DealCardActions, CompactDealCardAdapter.CompactDealCallback,
            DiscussionThreadCardBinder.DiscussionThreadCardListener, CompactThreadAdapter.CompactThreadListener {
    }
}
