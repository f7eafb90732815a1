/*
 * Lets the user choose the group to post a thread in and hands the choice back to the calling
 * activity. On creation it reads the thread type and the preselected group from saved state or
 * arguments, builds the PostableGroupsAdapter, and starts a local cursor query of postable groups.
 * The first time that query finishes, it starts a request through a separate PostableGroupsLoader,
 * whose status handleLoadFinished turns into either an error or the end of loading. A click on a
 * group puts its id and name into the result intent and finishes the activity.
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskCursorLinearLayoutRecyclerViewFragment;
import com.pelnono.apps.android.widget.EmptyView;

import shared.mobile.app.core.data.task.api.PostableGroupsLoader;
import shared.mobile.app.core.data.task.base.LoaderResult;
import shared.mobile.app.core.data.task.cursor.PostableGroupsQueryLoader;
import shared.mobile.app.core.ui.TrackedScreen;
import shared.mobile.app.core.util.AnalyticsTracker;
import shared.mobile.app.core.util.RequestErrorHandler;
import shared.mobile.app.core.view.adapter.PostableGroupsAdapter;
import shared.mobile.app.core.view.adapter.cursor.CursorRecyclerAdapter;
import shared.mobile.app.core.view.adapter.item.GroupItem;
import shared.mobile.tracking.blip.Blip;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

@SuppressWarnings("unchecked")
public class GroupSelectionFragment
    extends BundleAsyncTaskCursorLinearLayoutRecyclerViewFragment<RecyclerView, CursorRecyclerAdapter>
    implements PostableGroupsAdapter.Listener, TrackedScreen {

  /**
   * True until the first query result arrives. It is saved and restored, so a restored fragment
   * does not start the request again if it already went out.
   */
  public boolean doFirstRequest = true;
  /**
   * Passed to the adapter for the selected group. If the argument key is missing, it is 0.
   */
  public long selectedMainGroupId;
  /**
   * Thread type used for both loaders. 3 switches the analytics screen name to the discussion
   * variant, and any other value uses the deal variant.
   */
  public long threadTypeId = 1L;

  @Override
  public Blip.Builder createAnalyticsBuilder() {
    Blip.Builder analyticsBlipBuilder = new Blip.Builder();
    analyticsBlipBuilder.put("screen_name",
        threadTypeId == 3L ?
            "discussion_post_groups"
            : "deal_post_groups");
    return analyticsBlipBuilder;
  }

  @Override
  public View a(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(com.preisjaeger.R.layout.fragment_group_selection, container, false);
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);

    // Saved state takes priority. Arguments are read only on a fresh start, so getArguments() must
    // be non-null in that case.
    if (savedInstanceState != null) {
      selectedMainGroupId =
          savedInstanceState.getLong("state:selected_main_group_id");
      doFirstRequest =
          savedInstanceState.getBoolean("state:do_first_request", true);
      threadTypeId =
          savedInstanceState.getLong("state:thread_type_id", 1L);
    }
    else {
      final Bundle args = getArguments();
      selectedMainGroupId =
          args.getLong("arg:selected_main_group_id");
      threadTypeId =
          args.getLong("arg:thread_type_id", 1L);
    }
    // The adapter is rebuilt on every call with the restored selection. The empty view shows
    // LOADING until a query result changes it.
    adapter = new PostableGroupsAdapter(
        g0(), null, this,
        k.b.a.c.b(a()).a(this), selectedMainGroupId);
    setAdapter(adapter);
    emptyView.setType(EmptyView.Type.LOADING);
    updateEmptyViewVisibility();
    final Bundle args = new Bundle(1);
    args.putLong("arg:thread_type_id", threadTypeId);
    // restartLoader drops any earlier query, so the cursor always matches the current
    // threadTypeId.
    LoaderManager.getInstance(this)
        .restartLoader(com.preisjaeger.R.id.loader_query_postable_groups, args, this);
  }

  @Override
  public void c0() {
    super.c0();
    // Uses the same screen-name choice as createAnalyticsBuilder.
    AnalyticsTracker.trackScreen(f0(),
        threadTypeId == 3L ?
            "discussion_post_groups" : "deal_post_groups");
  }

  @Override
  public void d(Bundle outState) {
    super.d(outState);
    outState.putBoolean("state:do_first_request", doFirstRequest);
    outState.putLong("state:selected_main_group_id",
        selectedMainGroupId);
    outState.putLong("state:thread_type_id",
        threadTypeId);
  }

  @Override
  public int[] getLoaderIds(int cursorLoaderCount) {
    // Only the last slot is set, to the postable-groups task loader id, and the earlier slots stay
    // 0. For example, a count of 2 gives an array of length 3 with the id at index 2.
    final int[] loaderIds = new int[cursorLoaderCount + 1];
    loaderIds[cursorLoaderCount] = com.preisjaeger.R.id.loader_get_postable_groups;
    return loaderIds;
  }

  @Override
  public EmptyView.Type getEmptyViewType() {
    return EmptyView.Type.EMPTY_NONE;
  }

  @Override
  public LoaderResult createLoader(int id, Bundle args) {
    // The request loader id gets a PostableGroupsLoader built from the thread-type args, and other
    // ids fall through to the superclass.
    if (id == com.preisjaeger.R.id.loader_get_postable_groups) {
      return new PostableGroupsLoader(g0(), args);
    }
    return super.createLoader(id, args);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    if (id == com.preisjaeger.R.id.loader_query_postable_groups) {
      return new PostableGroupsQueryLoader(g0(), args);
    }
    return super.a(id, args);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    // The cursor is swapped in on every result. The first result starts the request and leaves the
    // empty view loading; a later null or empty result switches it to EMPTY_NONE.
    if (loader.getId() == com.preisjaeger.R.id.loader_query_postable_groups) {
      final PostableGroupsQueryLoader queryLoader =
          (PostableGroupsQueryLoader) loader;
      adapter.swapCursor(data);
      if (data != null) {
        data.getCount();
      }
      if (doFirstRequest) {
        doFirstRequest = false;
        requestPostableGroups();
      }
      else if (data == null || data.getCount() == 0) {
        emptyView.setType(EmptyView.Type.EMPTY_NONE);
      }
    }
    else {
      super.a(loader, data);
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    if (loader.getId() == com.preisjaeger.R.id.loader_query_postable_groups) {
      // Detaches the cursor on reset so the adapter stops reading from it.
      adapter.swapCursor((Cursor) null);
    }
    else {
      super.a(loader);
    }
  }

  @Override
  public void onRetry() {
    // Retry issues the same request. Because it uses initLoader, an existing loader with this id
    // is reused instead of replaced.
    requestPostableGroups();
  }

  @Override
  public void handleLoadFinished(
      int loaderId, LoaderResult result,
      int statusCode, Bundle data) {
    if (loaderId == com.preisjaeger.R.id.loader_get_postable_groups) {
      final PostableGroupsLoader groupsLoader = (PostableGroupsLoader) result;
      // Status 1 counts as success and ends the loading state. Any other status goes to
      // RequestErrorHandler together with the returned data bundle.
      if (statusCode != 1) {
        RequestErrorHandler.handle(this, statusCode, data, P());
      }
      else {
        onLoadingFinished();
      }
    }
    else {
      super.handleLoadFinished(loaderId, result, statusCode, data);
    }
  }

  @Override
  public void handleLoaderReset(int loaderId, LoaderResult result) {
    // Resetting the request loader needs no cleanup here; other ids go to the superclass.
    if (loaderId == com.preisjaeger.R.id.loader_get_postable_groups) {
      // NOOP
    }
    else {
      super.handleLoaderReset(loaderId, result);
    }
  }

  @Override
  public void onLoadMore(RecyclerView view) {
    // unused
  }

  @Override
  public void onRecyclerViewScrolled(RecyclerView view, int dx, int dy) {
    // unused
  }

  @Override
  public void onGroupClicked(View groupView, GroupItem groupItem) {
    // The group's id and name travel as extras, and the activity finishes with RESULT_OK.
    final Intent result = new Intent();
    result.putExtra("com.preisjaeger.extra:selected_main_group_id", groupItem.id);
    result.putExtra("com.preisjaeger.extra:selected_main_group_name", groupItem.name);
    final Activity activity = f0();
    activity.setResult(Activity.RESULT_OK, result);
    activity.finish();
  }

  /**
   * Sends the same thread type as the local query. Results go to loaderCallbacks, not to this
   * fragment's cursor callbacks.
   */
  public final void requestPostableGroups() {
    final Bundle args = new Bundle(1);
    args.putLong("arg:thread_type_id", threadTypeId);
    LoaderManager.getInstance(this)
        .initLoader(com.preisjaeger.R.id.loader_get_postable_groups, args, loaderCallbacks);
  }
}
