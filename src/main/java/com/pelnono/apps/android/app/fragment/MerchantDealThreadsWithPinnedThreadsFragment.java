/*
 * Extends the merchant thread list with pinned threads and a way to hide them. Each time the main
 * threads cursor is handled, a cursor loader re-queries the pinned-threads table for the current
 * list id. The first non-empty result creates a PinnedThreadsAdapter that is added into the list's
 * ThreadsAdapter, and a later empty result removes it again. Hiding runs HidePinnedThreadLoader
 * under its own loader id, and its completion shows a snackbar whose undo listener gets this
 * fragment and the thread id. Loader ids not handled here fall through to the superclass.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.preisjaeger.R;

import lib.app.client.android.content.SimpleCursorLoader;
import lib.app.client.android.data.loader.base.ResultLoader;
import lib.app.client.android.data.loader.pinned.HidePinnedThreadLoader;
import lib.app.client.android.screen.threads.UndoHidePinnedThreadListener;
import lib.app.client.android.ui.adapter.ThreadsAdapter;
import lib.app.client.android.ui.adapter.item.ThreadItem;
import lib.app.client.android.ui.adapter.pinned.PinnedThreadsAdapter;
import lib.app.client.android.util.AppUtils;
import lib.app.client.android.util.DatabaseContract;
import lib.app.client.android.util.ErrorHandler;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class MerchantDealThreadsWithPinnedThreadsFragment extends MerchantThreadsFragment implements PinnedThreadsAdapter.Listener {

  /**
   * Null until a non-empty pinned cursor arrives, and null again after the pinned result becomes
   * empty. onLoadFinished uses this null check to choose between creating and updating the
   * adapter.
   */
  public PinnedThreadsAdapter pinnedThreadsAdapter;

  public MerchantDealThreadsWithPinnedThreadsFragment() {
  }

  // Entry point used by the snackbar's undo action.
  public static void hideThread(MerchantDealThreadsWithPinnedThreadsFragment fragment, long threadId, boolean hide) {
    fragment.startHideThreadLoader(threadId, hide);
  }

  public static MerchantDealThreadsWithPinnedThreadsFragment newInstance(long merchantId, long eventId, long threadTypeId) {
    MerchantDealThreadsWithPinnedThreadsFragment fragment = new MerchantDealThreadsWithPinnedThreadsFragment();

    // Order is fixed at 0 here. The four keys match those read back from the arguments:
    // MerchantThreadsFragment reads the merchant and event ids, and MerchantThreadsFragmentBase
    // reads the order and thread type.
    Bundle arguments = new Bundle(4);
    arguments.putLong("arg:merchant_id", merchantId);
    arguments.putLong("arg:event_id", eventId);
    arguments.putInt("arg:order_by", 0);
    arguments.putLong("arg:thread_type_id", threadTypeId);

    fragment.g(arguments);

    return fragment;
  }

  /**
   * Takes slot count for the hide loader and asks the superclass for one extra. When this is
   * called with 0, MerchantThreadsFragmentBase is asked for 1. It fills indices 1 to 10 with vote
   * ids, and index 0 receives the hide id set here.
   */
  @Override
  public int[] newLoaderIds(int count) {
    int[] loaderIds = super.newLoaderIds(count + 1);
    loaderIds[count] = R.id.loader_hide_pinned_thread;
    return loaderIds;
  }

  /**
   * Only the hide id is built here; the vote ids and all other ids are resolved further up the
   * hierarchy.
   */
  @Override
  public ResultLoader createLoader(int loaderId, Bundle args) {
    if (loaderId == R.id.loader_hide_pinned_thread) {
      return new HidePinnedThreadLoader(a(), args);
    }
    return super.createLoader(loaderId, args);
  }

  /**
   * The thread id and hide flag travel in the loader args. onLoaderFinished reads the same two
   * keys back from the result extras to decide whether to show the snackbar.
   */
  public final void startHideThreadLoader(long threadId, boolean hide) {
    Bundle args = new Bundle(2);
    args.putLong("arg:thread_id", threadId);
    args.putBoolean("arg:hide", hide);
    LoaderManager.getInstance(this).initLoader(R.id.loader_hide_pinned_thread, args, loaderCallbacks);
  }

  @Override
  public long getEventId() {
    return eventId;
  }

  /**
   * Only the pinned query is built here; every other cursor loader id is passed to super.a
   * unchanged.
   */
  @Override
  public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
    if (loaderId != R.id.loader_query_pinned_threads) {
      return super.a(loaderId, args);
    }

    String listId = args.getString("arg:list_id");
    // Selects pinned rows for the current list id under the fixed query key NO_SEARCH_QUERY, drops
    // rows whose hidden flag equals 1, and sorts them by pinned position. threads_submitted is
    // aliased to thread_lists_order, a name the main projection in getThreadsColumns also lists.
    return new SimpleCursorLoader(
        a(),
        DatabaseContract.PINNED_THREADS_URI,
        new String[]{"threads_id", "threads_title", "merchants_name", "threads_type", "threads_type_group_id",
            "threads_local", "threads_expired", "threads_temperature_rating", "threads_temperature_level",
            "threads_is_hot", "threads_saved", "threads_saved_at", "threads_submitted", "threads_updated",
            "threads_icon_list_url", "threads_is_nsfw", "threads_is_shipping_free", "threads_price",
            "threads_price_off", "threads_percentage_off", "threads_is_shipping_free AS threads_is_shipping_free",
            "threads_shipping_price AS threads_shipping_price",
            "threads_show_bumped_status AS threads_show_bumped_status",
            "threads_is_free_shipping_voucher AS threads_is_free_shipping_voucher",
            "threads_next_best_price AS threads_next_best_price",
            "threads_price_discount AS threads_price_discount", "threads_comment_count", "threads_visit_uri",
            "threads_deal_uri", "threads_can_vote", "threads_previous_vote", "threads_tracking_pixel_url",
            "users_id", "users_username", "users_has_profile_user_type_banner", "users_icon_list_url",
            "users_flags", "users_user_type_icon_url", "threads_submitted AS thread_lists_order",
            "threads_start_date", "threads_expiration_date", "pinned_threads_title", "pinned_threads_position",
            "pinned_threads_metadata_hidden", "threads_is_super_hot", "threads_is_trending",
            "threads_display_price_as_free", "threads_status", "threads_display_update_pending"},
        "pinned_threads_list_id = ? AND pinned_threads_query = ? AND pinned_threads_metadata_hidden != ?",
        new String[]{listId, "NO_SEARCH_QUERY", "1"},
        "pinned_threads_position ASC");
  }

  @Override
  public void onHideClick(View view, ThreadItem thread) {
    // Always passes hide=true; hideThread is the path that accepts either value.
    startHideThreadLoader(thread.id, true);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    if (loader.getId() != R.id.loader_query_pinned_threads) {
      super.a(loader, data);
      return;
    }

    SimpleCursorLoader cursorLoader = (SimpleCursorLoader) loader;

    // On the first non-empty result, creates the pinned adapter and splices it into the main
    // ThreadsAdapter. A null or empty first result leaves everything untouched, so no pinned block
    // appears.
    if (this.pinnedThreadsAdapter == null) {
      if (data != null) {
        int dataCount = data.getCount();
        if (dataCount > 0) {
          Context activity = a();

          boolean displaySectionHeaders = false;

          PinnedThreadsAdapter pinnedThreadsAdapter = this.pinnedThreadsAdapter =
              new PinnedThreadsAdapter(activity, data, this, k.b.a.c.b(activity).a(this), displaySectionHeaders);

          ThreadsAdapter baseAdapter = (ThreadsAdapter) this.adapter;

          baseAdapter.addAdapter(pinnedThreadsAdapter);

          baseAdapter.notifyDataSetChanged();
        }
      }
    } else {
      PinnedThreadsAdapter pinnedThreadsAdapter = this.pinnedThreadsAdapter;
      // Later results replace the existing adapter's cursor field only when the cursor is a
      // different object.
      if (data != pinnedThreadsAdapter.cursor) {
        pinnedThreadsAdapter.cursor = data;
      }

      // When the pinned rows disappear, detaches the sub-adapter and clears the field, so the next
      // non-empty result rebuilds it through the branch above.
      if (data == null || data.getCount() == 0) {
        ThreadsAdapter baseAdapter = (ThreadsAdapter) this.adapter;
        baseAdapter.removeAdapter(this.pinnedThreadsAdapter);
        this.pinnedThreadsAdapter = null;
      }

      // A single notify covers both outcomes: an updated cursor and a removed sub-adapter.
      ThreadsAdapter baseAdapter = (ThreadsAdapter) this.adapter;

      baseAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Resets of the pinned query loader stop here; all other ids go to super.a.
   */
  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    if (loader.getId() != R.id.loader_query_pinned_threads) {
      super.a(loader);
    }
  }

  /**
   * The superclass handles the main cursor first, and then the pinned query is restarted with
   * this.listId. restartLoader discards any earlier pinned query, so every main-list update
   * re-reads the pinned rows.
   */
  @Override
  public void handleThreadsCursor(SimpleCursorLoader loader, Cursor data) {
    super.handleThreadsCursor(loader, data);

    Bundle args = new Bundle(1);
    args.putString("arg:list_id", this.listId);

    LoaderManager.getInstance(this).restartLoader(R.id.loader_query_pinned_threads, args, this);
  }

  @Override
  public void onLoaderFinished(int loaderId, ResultLoader loader, int errorCode, Bundle extras) {
    if (loaderId != R.id.loader_hide_pinned_thread) {
      super.onLoaderFinished(loaderId, loader, errorCode, extras);
      return;
    }

    // The snackbar appears only when errorCode is 1 and the extras carry hide=true. If errorCode
    // is 1 and hide is false, nothing is shown. Any other code goes to ErrorHandler with this
    // fragment's tracking params.
    if (errorCode == 1) {
      if (extras.getBoolean("arg:hide")) {
        long threadId = extras.getLong("arg:thread_id");

        AppUtils.showSnackbar(
            y(),
            0,
            R.string.snackbar_pinned_deal_hidden,
            R.string.snackbar_action_undo,
            -256,
            new UndoHidePinnedThreadListener(this, threadId));
      }
    } else {
      ErrorHandler.handleError(y(), errorCode, extras, getTrackingParams());
    }
  }

  /**
   * Hide loader resets are absorbed here; other ids reach the superclass.
   */
  @Override
  public void onLoaderReset(int loaderId, ResultLoader loader) {
    if (loaderId != R.id.loader_hide_pinned_thread) {
      super.onLoaderReset(loaderId, loader);
    }
  }
}
