/*
 * Adds a section of pinned threads to a merchant event thread list and lets the user hide one of
 * them. Whenever the parent's thread cursor arrives, a cursor loader for the current list's pinned
 * threads is restarted, and its results add, update or remove a PinnedThreadsAdapter section
 * inside the main DealThreadListAdapter. Hiding runs as a task loader whose result shows an undo
 * snackbar or an error. Cursor loaders report to this fragment's own callbacks, while the hide
 * task goes through the shared loaderCallbacks and is handled in handleLoadFinished.
 */
package app.ui.fragment2;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import app.action.HideThreadTask;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.component.AvatarProvider;
import app.delegates.PinnedThreadsAdapter;
import app.messaging.adapter.DealThreadListAdapter;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.task.base.BaseTask;
import app.util.ContentHelper;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;


public class PinnedThreadsFragment extends MerchantEventFragment implements PinnedThreadsAdapter.PinnedThreadsListener {

    /**
     * Non-null exactly while the pinned section is attached to the main adapter; onLoadFinished
     * uses null to choose between creating and updating that section.
     */
    public PinnedThreadsAdapter adapter2;

    /**
     * The arguments hold the merchant id, the event id, order 0, and groupId under the thread type
     * key.
     */
    public static PinnedThreadsFragment newInstance(long merchantId, long eventId, long groupId) {
        final PinnedThreadsFragment fragment = new PinnedThreadsFragment();

        final Bundle args = ContentHelper.createLongBundle(4, "arg:merchant_id", merchantId);
        args.putLong("arg:event_id", eventId);
        args.putInt("arg:order_by", 0);
        args.putLong("arg:thread_type_id", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case com.preisjaeger.R.id.loader_hide_pinned_thread:
                return new HideThreadTask(getContext(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public int[] getLoaderIds(int baseSize) {
        final int[] ids = super.getLoaderIds(baseSize + 1);
        ids[baseSize] = com.preisjaeger.R.id.loader_hide_pinned_thread;
        return ids;
    }

    @Override
    public long getStock() {
        return eventId;
    }

    @Override
    public void onHideClick(View view, ThreadHeaderBaseHolder threadHeaderBaseHolder) {
        setThreadHidden(threadHeaderBaseHolder.threadId, true);
    }

    @Override
    public void onThreadsLoaded(ContentCursorLoader loader, Cursor data) {
        super.onThreadsLoaded(loader, data);

        // reload the pinned threads of the current list
        final Bundle args = new Bundle(1);
        args.putString("arg:list_id", listId);

        // restartLoader discards any earlier pinned query, so each thread load queries the pinned
        // rows again with the current list id.
        LoaderManager.getInstance(this).restartLoader(
                com.preisjaeger.R.id.loader_query_pinned_threads,
                args,
                this
        );
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case com.preisjaeger.R.id.loader_query_pinned_threads:
                final String listId = args.getString("arg:list_id");
                // The selection keeps rows of this list stored under "NO_SEARCH_QUERY" whose
                // hidden flag is not "1", ordered by pinned position ascending; threads_submitted
                // is also exposed as thread_lists_order.
                return new ContentCursorLoader(
                        getContext(),
                        UriSqlMapper.PINNED_THREADS_URI,
                        new String[]{
                                "threads_id",
                                "threads_title",
                                "merchants_name",
                                "threads_type",
                                "threads_type_group_id",
                                "threads_local",
                                "threads_expired",
                                "threads_temperature_rating",
                                "threads_temperature_level",
                                "threads_is_hot",
                                "threads_saved",
                                "threads_saved_at",
                                "threads_submitted",
                                "threads_updated",
                                "threads_icon_list_url",
                                "threads_is_nsfw",
                                "threads_is_shipping_free",
                                "threads_price",
                                "threads_price_off",
                                "threads_percentage_off",
                                "threads_is_shipping_free AS threads_is_shipping_free",
                                "threads_shipping_price AS threads_shipping_price",
                                "threads_show_bumped_status AS threads_show_bumped_status",
                                "threads_is_free_shipping_voucher AS threads_is_free_shipping_voucher",
                                "threads_next_best_price AS threads_next_best_price",
                                "threads_price_discount AS threads_price_discount",
                                "threads_comment_count",
                                "threads_visit_uri",
                                "threads_deal_uri",
                                "threads_can_vote",
                                "threads_previous_vote",
                                "threads_tracking_pixel_url",
                                "users_id",
                                "users_username",
                                "users_has_profile_user_type_banner",
                                "users_icon_list_url",
                                "users_flags",
                                "users_user_type_icon_url",
                                "threads_submitted AS thread_lists_order",
                                "threads_start_date",
                                "threads_expiration_date",
                                "pinned_threads_title",
                                "pinned_threads_position",
                                "pinned_threads_metadata_hidden",
                                "threads_is_super_hot",
                                "threads_is_trending",
                                "threads_display_price_as_free",
                                "threads_status",
                                "threads_display_update_pending"
                        },
                        "pinned_threads_list_id = ? AND "
                                + "pinned_threads_query = ? AND "
                                + "pinned_threads_metadata_hidden != ?",
                        new String[]{
                                listId,
                                "NO_SEARCH_QUERY",
                                "1"
                        },
                        "pinned_threads_position ASC"
                );
            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case com.preisjaeger.R.id.loader_query_pinned_threads:
                ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;
                if (adapter2 == null) {
                    // A null or empty first result adds nothing, leaving the list without a pinned
                    // section.
                    if ((data != null) && (data.getCount() > 0)) {
                        DealThreadListAdapter adapter = (DealThreadListAdapter) this.adapter;
                        adapter2 = new PinnedThreadsAdapter(
                                getContext(),
                                data,
                                this,
                                AvatarProvider.from(this),
                                false
                        );

                        adapter.addSection(adapter2);
                        adapter.notifyDataSetChanged();
                    }
                    // else do nothing
                } else {
                    if (data != adapter2.cursor) {
                        adapter2.cursor = data;
                    }

                    // An emptied result detaches the section and resets adapter2 to null, so the
                    // next non-empty load goes back through the creation path.
                    if ((data == null) || (data.getCount() == 0)) {
                        DealThreadListAdapter adapter = (DealThreadListAdapter) this.adapter;
                        adapter.removeSection(adapter2);
                        adapter2 = null;
                    }

                    // The main adapter is notified in both update cases, so changed or removed
                    // pinned rows redraw.
                    DealThreadListAdapter adapter = (DealThreadListAdapter) this.adapter;
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                super.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case com.preisjaeger.R.id.loader_query_pinned_threads:
                break;
            default:
                super.onLoaderReset(loader);
        }
    }

    /**
     * Starts the hide task with the thread id and the hide flag; handleLoadFinished reads both
     * back from resultData.
     */
    public final void setThreadHidden(long threadId, boolean hidden) {
        final Bundle args = ContentHelper.createLongBundle(2, "arg:thread_id", threadId);
        args.putBoolean("arg:hide", hidden);

        LoaderManager.getInstance(this).initLoader(com.preisjaeger.R.id.loader_hide_pinned_thread, args, loaderCallbacks);
    }

    @Override
    public void handleLoadFinished(int id, BaseTask task, int status, Bundle resultData) {
        switch (id) {
            case com.preisjaeger.R.id.loader_hide_pinned_thread:
                switch (status) {
                    case 1:
                        boolean hidden = resultData.getBoolean("arg:hide");
                        if (hidden) {
                            final long threadId = resultData.getLong("arg:thread_id");
                            CoroutineUtilsKt.showSnackbar(
                                    getActivity(),
                                    0,
                                    com.preisjaeger.R.string.snackbar_pinned_deal_hidden,
                                    com.preisjaeger.R.string.snackbar_action_undo,
                                    -256,
                                    new KeywordRowClickListener(this, threadId)
                            );
                        }
                        break;
                    default:
                        ErrorDisplay.showErrorSnackbar(getActivity(), status, resultData, getSecondaryDefinition());
                }
                break;
            default:
                super.handleLoadFinished(id, task, status, resultData);
        }
    }

    @Override
    public void handleLoaderReset(int id, BaseTask task) {
        switch (id) {
            case com.preisjaeger.R.id.loader_hide_pinned_thread:
                // Nothing to do
                break;
            default:
                super.handleLoaderReset(id, task);
        }
    }

}
