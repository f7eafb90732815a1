/*
 * Shows a list of threads of type 4 with no group, sorted by the inherited orderBy, and places a
 * separately loaded block of pinned threads inside it. The main list runs through the inherited
 * loader callbacks. Each time it finishes, onThreadsLoadFinished restarts a pinned-thread cursor
 * loader keyed by the current listId. onLoadFinished then creates, refreshes or removes a
 * PinnedDiscussionThreadsAdapter inside the FeedbackThreadsAdapter, depending on whether that
 * cursor has rows. Clicks from both adapters open threads, start posting a new thread, or toggle
 * the saved flag through a delegate that is created on first use.
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.PostFeedbackThreadActivity;
import com.pelnono.apps.android.widget.EmptyView;

import shared.extra.common.base.data.lists.ids.ThreadListIds;
import shared.mobile.app.core.loader.QueryCursorLoader;
import shared.mobile.app.core.ui.helper.delegate.SavableThreadDelegate;
import shared.mobile.app.core.ui.navigation.ThreadNavigator;
import shared.mobile.app.core.util.AnalyticsTracker;
import shared.mobile.app.core.util.DatabaseContract;
import shared.mobile.app.core.util.ThreadQueries;
import shared.mobile.app.core.util.ThreadsQuery;
import shared.mobile.app.core.view.adapter.FeedbackThreadsAdapter;
import shared.mobile.app.core.view.adapter.ThreadsAdapter;
import shared.mobile.app.core.view.adapter.item.SavableThreadItem;
import shared.mobile.app.core.view.adapter.item.ThreadItem;
import shared.mobile.app.core.view.adapter.thread.PinnedDiscussionThreadsAdapter;
import shared.mobile.app.core.view.adapter.thread.base.PinnedThreadsAdapter;
import shared.mobile.tracking.blip.Blip;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class FeedbackThreadsFragment
    extends DiscussionFeedbackThreadsFragment
    implements FeedbackThreadsAdapter.Listener, PinnedDiscussionThreadsAdapter.Listener {

  /**
   * Null while no pinned rows are shown. It is set when the first non-empty pinned cursor arrives
   * and cleared when a later cursor is null or empty, so a non-null value also means the adapter
   * is attached to the main adapter.
   */
  public PinnedDiscussionThreadsAdapter pinnedThreadsAdapter;

  @Override
  public long getThreadTypeId() {
    // The same value is the fallback thread type in createQueryConfig and is written into the
    // request, list and list-id args, so the query and the list id stay in step.
    return 4L;
  }

  @Override
  public int getMenuResId() {
    return com.preisjaeger.R.menu.fragment_feedback_threads;
  }


  @Override
  public Blip.Builder createAnalyticsBuilder() {
    // Returns a new builder on every call, so callers such as onSaveThreadClicked can add their
    // own keys. order_by is added only when ThreadQueries gives a non-empty name for the current
    // orderBy.
    Blip.Builder analyticsBliptBuilder = new Blip.Builder();
    analyticsBliptBuilder.put("screen_name", "feedbacks");
    String orderByName = ThreadQueries.getOrderByName(orderBy);
    if (!TextUtils.isEmpty(orderByName)) {
      analyticsBliptBuilder.put("order_by", orderByName);
    }
    return analyticsBliptBuilder;
  }

  @Override
  public PepperGroup getGroup() {
    // No group is returned, and createQueryConfig likewise passes -1 as the group id instead of
    // reading one from args.
    return null;
  }

  @Override
  public ThreadsQuery createQueryConfig(Bundle args) {
    // Reads back the keys that the args builders below write. Missing keys fall back to order 0
    // and thread type 4.
    final int orderBy = args.getInt("arg:order_by", 0);
    final long threadTypeId =
        args.getLong("arg:thread_type_id", 4L);
    return ThreadQueries.createQuery(a(), stringBuilder, orderBy, threadTypeId, -1L);
  }

  @Override
  public Bundle createRequestArgs(int skip) {
    // The request, partial-request and list args all carry the same two keys, order and thread
    // type. The int parameter only sets the bundle's initial capacity.
    final Bundle bundle = new Bundle(skip + 2);
    bundle.putInt("arg:order_by", orderBy);
    bundle.putLong("arg:thread_type_id", getThreadTypeId());
    return bundle;
  }

  @Override
  public Bundle createPartialRequestArgs(int take) {
    final Bundle bundle = new Bundle(take + 2);
    bundle.putInt("arg:order_by", orderBy);
    bundle.putLong("arg:thread_type_id", getThreadTypeId());
    return bundle;
  }

  @Override
  public Bundle createListArgs(int size) {
    final Bundle bundle = new Bundle(size + 2);
    bundle.putInt("arg:order_by", orderBy);
    bundle.putLong("arg:thread_type_id", getThreadTypeId());
    return bundle;
  }

  @Override
  public EmptyView.Type getEmptyListType() {
    return EmptyView.Type.EMPTY_FEEDBACK_THREADS;
  }

  @Override
  public EmptyView.Type getEmptyViewType() {
    return EmptyView.Type.EMPTY_FEEDBACK_THREADS;
  }

  @Override
  public String generateListId() {
    // The id depends on orderBy and the thread type, so each sort order gets a separate id.
    return ThreadListIds.create(stringBuilder, orderBy, getThreadTypeId());
  }

  @Override
  public String[] getThreadsColumns() {
    // Projection for the main list. It includes thread_lists_order and union_type, while the
    // pinned projection has no union_type and instead aliases threads_submitted as
    // thread_lists_order.
    return new String[] {
        "threads_id", "threads_title", "threads_type", "threads_type_group_id", "threads_visit_uri",
        "threads_deal_uri", "users_id", "users_username", "users_icon_list_url", "users_user_type_icon_url",
        "users_has_profile_user_type_banner", "threads_comment_count", "threads_expired",
        "threads_tracking_pixel_url", "threads_display_update_pending", "threads_status", "thread_lists_order",
        "union_type"
    };
  }

  @Override
  public ThreadsAdapter createAdapter() {
    // The adapter starts without a cursor; the loader results fill it later.
    return new FeedbackThreadsAdapter(
        a(), null, this,
        k.b.a.c.b(a()).a(this));
  }

  @Override
  public void onPostClicked() {
    PostFeedbackThreadActivity.start((Activity) y());
  }

  @Override
  public void onThreadClicked(View v, ThreadItem thread) {
    openThread(thread.id, true);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // Only the pinned-threads loader id is handled here, and every other id goes to the
    // superclass.
    if (id != com.preisjaeger.R.id.loader_query_pinned_threads_feedback) {
      return super.a(id, args);
    }
    // Selects the pinned rows for the list id passed by onThreadsLoadFinished. The three bound
    // values fill the ? placeholders in order: the list id, the NO_SEARCH_QUERY marker, and 1,
    // which excludes rows whose metadata_hidden equals 1. Results are sorted by ascending pinned
    // position.
    String pinnedListId = args.getString("arg:list_id");
    return new QueryCursorLoader(a(), DatabaseContract.PINNED_THREADS_URI,
        new String[] {
            "threads_id", "threads_type", "threads_title", "threads_type_group_id",
            "threads_visit_uri", "threads_deal_uri", "threads_user_id", "threads_comment_count", "threads_expired",
            "threads_saved", "threads_saved_at", "threads_submitted", "threads_expired",
            "threads_tracking_pixel_url", "threads_display_update_pending", "threads_status", "users_id",
            "users_username", "users_has_profile_user_type_banner", "users_icon_list_url",
            "users_user_type_icon_url", "pinned_threads_title", "pinned_threads_position",
            "pinned_threads_metadata_hidden", "threads_submitted AS thread_lists_order"
        },
        "pinned_threads_list_id = ? AND pinned_threads_query = ? AND pinned_threads_metadata_hidden != ?",
        new String[] {pinnedListId, "NO_SEARCH_QUERY", "1"}, "pinned_threads_position ASC");
  }

  @Override
  public void onLoadFinished(Loader loader, Cursor cursor) {
    // Results from other loaders go to the superclass. The pinned result is handled by the branch
    // below.
    if (loader.getId() != com.preisjaeger.R.id.loader_query_pinned_threads_feedback) {
      super.a(loader, cursor);
    }
    else {
      QueryCursorLoader pinnedLoader = (QueryCursorLoader) loader;
      PinnedThreadsAdapter pinnedAdapter = pinnedThreadsAdapter;
      // On the first non-empty result the pinned adapter is created and attached. A null or empty
      // cursor at this point leaves nothing attached and nothing to redraw.
      if (pinnedAdapter == null) {
        if (cursor != null && cursor.getCount() > 0) {
          pinnedThreadsAdapter = new PinnedDiscussionThreadsAdapter(
              a(), cursor, this,
              k.b.a.c.b(a()).a(this), new StringBuilder());
          ((FeedbackThreadsAdapter) adapter).addPinnedAdapter(pinnedThreadsAdapter);
          ((FeedbackThreadsAdapter) adapter).notifyDataSetChanged();
        }
      }
      else {
        // With an adapter already present, the new cursor is swapped in. If that cursor is null or
        // empty, the adapter is detached and dropped, so the next non-empty result goes through
        // the creation branch again.
        if (cursor != pinnedAdapter.cursor) {
          pinnedAdapter.cursor = cursor;
        }
        if (cursor == null || cursor.getCount() == 0) {
          ((FeedbackThreadsAdapter) adapter).removePinnedAdapter(pinnedThreadsAdapter);
          pinnedThreadsAdapter = null;
        }
        ((FeedbackThreadsAdapter) adapter).notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onLoaderReset(Loader loader) {
    // A reset of the pinned loader is ignored, so pinnedThreadsAdapter keeps whatever cursor it
    // holds.
    if (loader.getId() != com.preisjaeger.R.id.loader_query_pinned_threads_feedback) {
      super.a(loader);
    }
  }

  @Override
  public void onThreadsLoadFinished(QueryCursorLoader loader, Cursor cursor) {
    super.onThreadsLoadFinished(loader, cursor);
    // restartLoader, not initLoader, so the pinned query runs again after every main-list load,
    // using the listId current at that moment.
    LoaderManager loaderManager = LoaderManager.getInstance(this);
    Bundle args = new Bundle(1);
    args.putString("arg:list_id", listId);
    loaderManager.restartLoader(com.preisjaeger.R.id.loader_query_pinned_threads_feedback, args, this);
  }

  @Override
  public void onCommentCountClicked(View v, ThreadItem thread) {
    ThreadNavigator.open(y(), P(),
        thread.id, thread.threadType, false);
  }

  @Override
  public void onLatestPostInfoClicked(View v, ThreadItem thread) {
    // Same navigation as onCommentCountClicked, but with true as the last argument, and preceded
    // by a jump_last_comment analytics event.
    AnalyticsTracker.trackAction(a(), "jump_last_comment", this, thread);
    ThreadNavigator.open(y(), P(),
        thread.id, thread.threadType, true);
  }

  @Override
  public void onSaveThreadClicked(View v, SavableThreadItem thread) {
    // The delegate is created on the first save click and reused after that.
    if (savableThreadDelegate == null) {
      savableThreadDelegate = new SavableThreadDelegate<>(this);
    }
    // The blip carries this screen's analytics keys plus action=thread_saving. The requested saved
    // state is the inverse of the item's current flag.
    Blip.Builder analyticsBlipBuilder = createAnalyticsBuilder();
    analyticsBlipBuilder.put("action", "thread_saving");
    Blip analyticsBlip = analyticsBlipBuilder.build();
    savableThreadDelegate.setSaved(
        thread.id, thread.threadType, !thread.saved, analyticsBlip);
  }
}
