/*
 * Adds a section of pinned threads to the thread list and lets the user hide a pinned thread, with
 * an undo. Each onThreadsLoaded restarts a cursor loader that queries the pinned threads of the
 * current list id, and its results add, update or remove the section. Hiding runs through a
 * separate task loader whose id is reserved in getLoaderIds. Its success result shows a snackbar
 * whose undo action runs the same task again with hide set to false.
 */
package app.ui.fragment2;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.action.HideThreadTask;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.component.AvatarProvider;
import app.delegates.PinnedThreadsAdapter;
import app.messaging.adapter.BaseThreadListAdapter;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.threads.base.CursorThreadAdapter;
import app.task.base.BaseTask;
import com.preisjaeger.R;

public abstract class AbstractPinnedThreadsFragment<A extends BaseThreadListAdapter> extends ThreadListFragment2<A>
        implements PinnedThreadsAdapter.PinnedThreadsListener {

    /**
     * Section adapter for the pinned threads; null while no pinned rows are shown.
     */
    public CursorThreadAdapter pinnedThreadsCursor;

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        if (id == R.id.loader_hide_pinned_thread) {
            return new HideThreadTask(getContext(), args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public int[] getLoaderIds(int start) {
        // Asks the superclass to fill the ids from one slot later, then puts the hide task's id in
        // the reserved slot; for start 0, the superclass fills from index 1 and index 0 holds
        // loader_hide_pinned_thread.
        int[] ids = super.getLoaderIds(start + 1);
        ids[start] = R.id.loader_hide_pinned_thread;
        return ids;
    }

    /**
     * handleLoadFinished reads the same keys from the result bundle. This is a task loader, so it
     * reports to loaderCallbacks rather than to the cursor loader callbacks.
     */
    public final void setPinnedHidden(long threadId, boolean hidden) {
        Bundle args = new Bundle(2);
        args.putLong("arg:thread_id", threadId);
        args.putBoolean("arg:hide", hidden);
        LoaderManager.getInstance(this).initLoader(R.id.loader_hide_pinned_thread, args, loaderCallbacks);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows are limited to the given list id, the NO_SEARCH_QUERY query, and threads whose
        // hidden flag is not 1, ordered by pinned position.
        if (id == R.id.loader_query_pinned_threads) {
            String listId = args.getString("arg:list_id");
            return new ContentCursorLoader(getContext(), UriSqlMapper.PINNED_THREADS_URI,
                    new String[] {"threads_id", "threads_title", "merchants_name", "threads_type",
                    "threads_type_group_id", "threads_local", "threads_expired", "threads_temperature_rating",
                    "threads_temperature_level", "threads_is_hot", "threads_saved", "threads_saved_at",
                    "threads_submitted", "threads_updated", "threads_icon_list_url", "threads_is_nsfw",
                    "threads_price", "threads_price_off", "threads_percentage_off", "threads_is_shipping_free",
                    "threads_is_free_shipping_voucher", "threads_shipping_price", "threads_show_bumped_status",
                    "threads_next_best_price", "threads_price_discount", "threads_comment_count",
                    "threads_visit_uri", "threads_deal_uri", "threads_can_vote", "threads_previous_vote",
                    "threads_tracking_pixel_url", "threads_submitted AS thread_lists_order", "threads_start_date",
                    "threads_expiration_date", "threads_is_trending", "threads_is_super_hot",
                    "threads_display_price_as_free", "threads_display_update_pending", "threads_status",
                    "pinned_threads_title", "pinned_threads_position", "pinned_threads_metadata_hidden",
                    "users_id", "users_username", "users_has_profile_user_type_banner", "users_user_type_icon_url",
                    "users_icon_list_url", "users_flags"},
                    "pinned_threads_list_id = ? AND pinned_threads_query = ? AND pinned_threads_metadata_hidden != ?",
                    new String[] { listId, "NO_SEARCH_QUERY", "1" },
                    "pinned_threads_position ASC");
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == R.id.loader_query_pinned_threads) {
            ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;
            // A first non-empty result creates the section; a later null or empty result removes
            // it and clears the field, so the next non-empty result creates it again.
            if (pinnedThreadsCursor == null) {
                if (data != null && data.getCount() > 0) {
                    pinnedThreadsCursor = createAdapter(data);
                    ((BaseThreadListAdapter) adapter).addSection(pinnedThreadsCursor);
                    ((BaseThreadListAdapter) adapter).notifyDataSetChanged();
                }
            } else {
                if (data != pinnedThreadsCursor.cursor) {
                    pinnedThreadsCursor.cursor = data;
                }
                if (data == null || data.getCount() == 0) {
                    ((BaseThreadListAdapter) adapter).removeSection(pinnedThreadsCursor);
                    pinnedThreadsCursor = null;
                }
                ((BaseThreadListAdapter) adapter).notifyDataSetChanged();
            }
        } else {
            super.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // A reset of the pinned loader is ignored here, and the section keeps its cursor reference
        // until the next result.
        if (loader.getId() != R.id.loader_query_pinned_threads) {
            super.onLoaderReset(loader);
        }
    }

    /**
     * Subclasses override this to supply a different section adapter, as
     * GroupDiscussionListFragment does.
     */
    public CursorThreadAdapter createAdapter(Cursor cursor) {
        return new PinnedThreadsAdapter(getContext(), cursor, this,
                AvatarProvider.from(this), false);
    }

    @Override
    public void onThreadsLoaded(ContentCursorLoader cursorLoader, Cursor data) {
        // restartLoader runs a new pinned query on every thread load, with the current listId, so
        // hidden or reordered pins show up after a refresh.
        super.onThreadsLoaded(cursorLoader, data);

        Bundle pinnedThreadArguments = new Bundle(1);
        pinnedThreadArguments.putString("arg:list_id", listId);

        LoaderManager.getInstance(this).restartLoader(R.id.loader_query_pinned_threads, pinnedThreadArguments, this);
    }

    @Override
    public void handleLoaderReset(int id, BaseTask task) {
        // A reset of the hide task is not passed to the superclass.
        if (id != R.id.loader_hide_pinned_thread) {
            super.handleLoaderReset(id, task);
        }
    }

    @Override
    public void handleLoadFinished(int id, BaseTask task, int resultCode, Bundle data) {
        if (id == R.id.loader_hide_pinned_thread) {
            // Result code 1 is treated as success, and only a hide shows the undo snackbar; a
            // successful undo shows nothing. Any other code shows an error snackbar built with the
            // screen's secondary definition.
            if (resultCode == 1) {
                boolean hide = data.getBoolean("arg:hide");
                if (hide) {
                    long threadId = data.getLong("arg:thread_id");
                    // -256 is the color 0xFFFFFF00
                    CoroutineUtilsKt.showSnackbar(getActivity(), 0, R.string.snackbar_pinned_deal_hidden,
                            R.string.snackbar_action_undo, -256, new HideThreadClickListener(this, threadId));
                }
            } else {
                ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, data, getSecondaryDefinition());
            }
        } else {
            super.handleLoadFinished(id, task, resultCode, data);
        }
    }

    /**
     * Static entry point that HideThreadClickListener uses for the undo.
     */
    public static void hideThread(AbstractPinnedThreadsFragment fragment, long threadId, boolean hide){
        fragment.setPinnedHidden(threadId, hide);
    }

    @Override
    public void onHideClick(View stub, ThreadHeaderBaseHolder headerHolder) {
        // The header's hide button hides the thread that the header belongs to.
        setPinnedHidden(headerHolder.threadId, true);
    }
}
