/*
 * Adds a pinned-threads card and a background "hide pinned thread" task to the deal threads list.
 * After each threads load, it restarts a cursor query for the pinned threads of the current list
 * id. The card is created, updated or removed from that result. Hiding a thread runs a task loader
 * with the thread id and a hide flag. A successful hide shows a snackbar whose undo action gets an
 * UndoHidePinnedThreadListener; failures go to ErrorUtils. Loader ids not owned here are passed to
 * the superclass.
 */
package com.pelnono.apps.android.app.fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.pelnono.apps.android.callback.snackbar.UndoHidePinnedThreadListener;
import com.pelnono.apps.android.content.QueryCursorLoader;
import com.pelnono.apps.android.data.task.base.BundleAsyncTaskLoader;
import com.pelnono.apps.android.data.task.thread.HidePinnedThreadLoader;
import com.pelnono.apps.android.ui.list.CardsAdapter;
import com.pelnono.apps.android.ui.list.card.PinnedThreadsCard;
import com.pelnono.apps.android.ui.list.card.base.CursorCard;
import com.pelnono.apps.android.ui.list.item.PinnedThreadItem;
import com.pelnono.apps.android.util.ErrorUtils;
import com.pelnono.apps.android.util.ProviderUris;
import com.pelnono.apps.android.util.UiUtils;
import com.preisjaeger.R;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Abstract fragment that is also the listener of its own pinned-threads card, so hide clicks come
 * back to onHidePinnedThreadClicked.
 */
public abstract class DealThreadsWithPinnedThreadsFragment<A extends CardsAdapter> extends DealThreadsFragment<A>
        implements PinnedThreadsCard.Listener {

    /**
     * Reserves one extra slot: the parent is asked for customCount + 1 ids and the hide task's id
     * goes at index customCount. Example: with customCount 2 the parent sizes for 3 and index 2
     * gets this id.
     */
    @Override
    public int[] newLoaderIds(int customCount) {
        int[] loaderIds = super.newLoaderIds(customCount + 1);

        loaderIds[customCount] = R.id.loader_hide_pinned_thread;

        return loaderIds;
    }

    @Override
    public BundleAsyncTaskLoader createLoader(int id, Bundle args) {
        // Only the hide-pinned-thread id builds a loader here; every other id is created by the
        // superclass.
        if (id == R.id.loader_hide_pinned_thread) {
            return new HidePinnedThreadLoader(a(), args);
        } else {
            return super.createLoader(id, args);
        }
    }

    /**
     * Builds only the pinned-threads query. It needs args carrying "arg:list_id", which
     * onThreadsLoadFinished supplies; a null bundle would throw at the getString call.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id != R.id.loader_query_pinned_threads) {
            return super.a(id, args);
        }

        String listId = args.getString("arg:list_id");

        String[] projection = {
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
                "threads_price",
                "threads_price_off",
                "threads_percentage_off",
                "threads_is_shipping_free",
                "threads_is_free_shipping_voucher",
                "threads_shipping_price",
                "threads_show_bumped_status",
                "threads_next_best_price",
                "threads_price_discount",
                "threads_comment_count",
                "threads_visit_uri",
                "threads_deal_uri",
                "threads_can_vote",
                "threads_previous_vote",
                "threads_tracking_pixel_url",
                "threads_submitted AS thread_lists_order",
                "threads_start_date",
                "threads_expiration_date",
                "threads_is_trending",
                "threads_is_super_hot",
                "threads_display_price_as_free",
                "threads_display_update_pending",
                "threads_status",
                "pinned_threads_title",
                "pinned_threads_position",
                "pinned_threads_metadata_hidden",
                "users_id",
                "users_username",
                "users_has_profile_user_type_banner",
                "users_user_type_icon_url",
                "users_icon_list_url",
                "users_flags"
        };

        // Rows must belong to the list, have a query value equal to the literal "NO_SEARCH_QUERY",
        // and have a hidden flag other than "1", so hidden pins drop out of the result.
        String selection = "pinned_threads_list_id = ? AND pinned_threads_query = ? AND "
                + "pinned_threads_metadata_hidden != ?";

        String noSearchQuery = "NO_SEARCH_QUERY";
        String notHidden = "1";

        String selectionArgs[] = {
                listId,
                noSearchQuery,
                notHidden
        };

        // Pins are shown in their stored position order.
        String sortOrder = "pinned_threads_position ASC";

        return new QueryCursorLoader(a(), ProviderUris.PINNED_THREADS_URI, projection, selection, selectionArgs,
                sortOrder);
    }

    /**
     * Same lifecycle as the events card: created on the first non-empty cursor, fed each new
     * cursor afterwards, and removed once a result is null or empty.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() != R.id.loader_query_pinned_threads) {
            super.a(loader, cursor);
            return;
        }

        if (pinnedThreadsCard == null) {
            if (cursor != null && cursor.getCount() > 0) {
                pinnedThreadsCard = createPinnedThreadsCard(cursor);

                adapter.addCard(pinnedThreadsCard);
                adapter.a_4.b();
            }
        } else {
            if (cursor != pinnedThreadsCard.cursor) {
                pinnedThreadsCard.cursor = cursor;
            }

            if (cursor == null || cursor.getCount() == 0) {
                adapter.removeCard(pinnedThreadsCard);
                pinnedThreadsCard = null;
            }

            adapter.a_4.b();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // For the pinned-threads loader the card is dropped on reset, and recreated by the next load.
        if (loader.getId() != R.id.loader_query_pinned_threads) {
            super.a(loader);
        } else if (pinnedThreadsCard != null) {
            adapter.removeCard(pinnedThreadsCard);
            pinnedThreadsCard = null;
            adapter.a_4.b();
        }
    }

    /**
     * The hide task needs no cleanup on reset; other ids go to the superclass.
     */
    @Override
    public void onLoaderReset(int id, BundleAsyncTaskLoader loader) {
        switch (id) {
            case R.id.loader_hide_pinned_thread: break;
            default: super.onLoaderReset(id, loader);
        }
    }

    /**
     * Result code 1 means success. Only a successful hide (arg:hide true in the result) shows the
     * undo snackbar; a successful un-hide shows nothing. Any other code is shown as an error built
     * from the result bundle.
     */
    @Override
    public void onLoadFinished(int id, BundleAsyncTaskLoader loader, int resultCode, Bundle resultData) {
        switch (id) {
            case R.id.loader_hide_pinned_thread:
                if (resultCode == 1) {
                    boolean hidden = resultData.getBoolean("arg:hide");

                    if (hidden) {
                        long threadId = resultData.getLong("arg:thread_id");

                        // The undo listener gets the thread id from the result bundle so it can
                        // target the same thread.
                        UiUtils.showActionSnackbar(y(), 0, R.string.snackbar_pinned_deal_hidden,
                                R.string.snackbar_action_undo, Color.YELLOW,
                                new UndoHidePinnedThreadListener(DealThreadsWithPinnedThreadsFragment.this, threadId));
                    }
                } else {
                    ErrorUtils.showError(y(), resultCode, resultData, P());
                }

                break;

            default:
                super.onLoadFinished(id, loader, resultCode, resultData);
        }
    }

    /**
     * Runs after the parent has handled the threads cursor. restartLoader re-queries pins for the
     * current listId on every threads load rather than reusing an old result.
     */
    @Override
    public void onThreadsLoadFinished(QueryCursorLoader loader, Cursor cursor) {
        super.onThreadsLoadFinished(loader, cursor);

        LoaderManager loaderManager = LoaderManager.getInstance(this);

        Bundle args = new Bundle(1);
        args.putString("arg:list_id", listId);

        loaderManager.restartLoader(R.id.loader_query_pinned_threads, args, DealThreadsWithPinnedThreadsFragment.this);
    }

    @Override
    public void onHidePinnedThreadClicked(View view, PinnedThreadItem thread) {
        setPinnedThreadHidden(thread.threadId, true);
    }

    /**
     * Creates a new Pinned Threads card.
     * <p>
     * Subclasses can override this method if they want to display a customized Pinned Threads card.
     * <p>
     * This method is only called from {@link #onLoadFinished(Loader, Cursor)} when there are at least one thread to
     * display in the Pinned Threads card, and the Pinned Threads card was not created yet.
     */
    public CursorCard createPinnedThreadsCard(Cursor cursor) {
        return new PinnedThreadsCard(a(),
                cursor,
                DealThreadsWithPinnedThreadsFragment.this,
                k.b.a.c.b(a()).a(DealThreadsWithPinnedThreadsFragment.this),
                false);
    }

    /**
     * Packs the thread id and the target state into the task arguments; the result comes back
     * through onLoadFinished(int, ...).
     */
    public final void setPinnedThreadHidden(long threadId, boolean hidden) {
        Bundle args = new Bundle(2);
        args.putLong("arg:thread_id", threadId);
        args.putBoolean("arg:hide", hidden);

        LoaderManager.getInstance(DealThreadsWithPinnedThreadsFragment.this)
                .initLoader(R.id.loader_hide_pinned_thread, args, taskLoaderCallbacks);
    }

    /**
     * Static entry point that forwards to setPinnedThreadHidden, for callers holding only a
     * fragment reference.
     */
    public static void updatePinnedThreadHidden(DealThreadsWithPinnedThreadsFragment fragment,
                                                long threadId,
                                                boolean hidden) {
        fragment.setPinnedThreadHidden(threadId, hidden);
    }

    public CursorCard pinnedThreadsCard;
}
