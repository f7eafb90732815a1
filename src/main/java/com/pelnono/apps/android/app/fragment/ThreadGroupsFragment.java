/*
 * Lists the groups a thread belongs to, read from the thread-groups content provider, and opens a
 * group when a row is tapped. onCreate reads the thread id and type id from the arguments.
 * onViewCreated installs an adapter that starts with no cursor and reports clicks to this
 * fragment. onActivityCreated then starts a cursor loader keyed by the thread id, and
 * onLoadFinished swaps its cursor into the adapter. Grouping and auto-load are turned off, the
 * paging and scroll callbacks are empty, and tracking and analytics use the thread id and type.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.fragment.base.CursorLinearLayoutRecyclerViewFragment;
import com.preisjaeger.R;

import lib.common.analytics.event.TrackingEvent;
import lib.common.app.core.navigation.groups.GroupLauncher;
import lib.common.app.core.provider.QueryCursorLoader;
import lib.common.app.core.ui.adapter.ThreadGroupsAdapter;
import lib.common.app.core.ui.adapter.item.GroupItem;
import lib.common.app.core.util.Analytics;
import lib.common.app.core.util.ProviderUris;
import lib.common.app.core.util.thread.ThreadInfoProvider;
import lib.image.loading.ImageLoading;
import lib.support.generated.outline.Outlines;

public class ThreadGroupsFragment extends CursorLinearLayoutRecyclerViewFragment<RecyclerView, ThreadGroupsAdapter>
        implements ThreadGroupsAdapter.Listener, ThreadInfoProvider {

    /**
     * Stays -1 when the arguments carry no thread id; the tracking params, the loader args and the
     * click analytics read it.
     */
    public long                threadId = -1;
    /**
     * Stays -1 when absent; onResume tracks the value 3 under a different screen name.
     */
    public long                threadTypeId = -1;

    // Tracking
    // ***********************************************************************************

    @Override
    public TrackingEvent.Params getTrackingParams() {
        // The screen_name here is always deal_groups, while onResume chooses its name from the
        // thread type.
        TrackingEvent.Params params = Outlines.trackingParams("screen_name", "deal_groups");
        params.put("thread_id", Long.valueOf(threadId));

        return params;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Turns off the base class's grouping and auto-load for this list, which has no paging
        // because onLoadMore is empty.
        groupingEnabled = false;
        autoLoadEnabled = false;

        Bundle bundle = getArguments();

        // getArguments() must not be null; a fragment created without arguments throws here.
        threadId = bundle.getLong("arg:thread_id", -1);
        threadTypeId = bundle.getLong("arg:thread_type_id", -1);
    }

    @Override
    public long getThreadTypeId() {
        return threadTypeId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Thread type 3 is tracked as a discussion
        Analytics.trackScreen(requireActivity(), threadTypeId == 3L
                ? "discussions_groups"
                : "deal_groups");
    }

    @Override
    public long getThreadId() {
        return threadId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {

        return inflater.inflate(R.layout.fragment_recyclerview_with_margins, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle state) {

        super.onViewCreated(v, state);

        // The adapter starts with a null cursor, so rows appear only after onLoadFinished. It is
        // also stored in the adapter field, which the loader callbacks cast back.
        final Context context = getContext();

        // The adapter reports item clicks back to this fragment.
        setAdapter(adapter = new ThreadGroupsAdapter(context, null, this,
                ImageLoading.getRetriever(context).get(this)));
    }

    /**
     * A resource id used as the loader id; the loader callbacks switch on it and pass any other id
     * to the base class.
     */
    private static final int	LOADER_GROUPS   = R.id.loader_query_groups;

    @Override
    public void onActivityCreated(Bundle state) {

        super.onActivityCreated(state);

        LoaderManager loaderManager = LoaderManager.getInstance(this);

        // Groups

        Loader<Cursor> loader = loaderManager.getLoader(LOADER_GROUPS);

        // Args are built only when no loader with this id exists yet, because initLoader reuses an
        // existing loader and ignores new args.
        Bundle args = null;

        if (loader == null) {
            args = new Bundle(1);
            args.putLong("arg:thread_id", threadId);
        }

        // This fragment is the callback, so onCreateLoader below receives these args.
        loaderManager.initLoader(LOADER_GROUPS, args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        switch (id) {
            case LOADER_GROUPS:
                // The args are non-null here because initLoader creates a loader only in the same
                // case where args were built. For example, thread 42 becomes the selection arg
                // "42", and the rows are sorted by title with Unicode collation.
                return new QueryCursorLoader(getContext(),

                        ProviderUris.THREAD_GROUPS, new String[] {
                        "groups_id",
                        "groups_title",
                        "groups_default",
                        "groups_section_deals",
                        "groups_section_discussions",
                        "groups_thread_count",
                        "groupsicon_list_url" },

                        "thread_groups_thread_id = ?",
                        new String[] { String.valueOf(args.getLong("arg:thread_id", -1)) },
                        "groups_title COLLATE UNICODE ASC");

            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        switch (loader.getId()) {
            case LOADER_GROUPS:
                ((ThreadGroupsAdapter) adapter).changeCursor(cursor);

                // The position is restored only after the new cursor is in the adapter, so the
                // rows it refers to exist.
                restorePositionIfNeeded();
                break;
            default:
                super.onLoadFinished(loader, cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        switch (loader.getId()) {
            // The groups loader needs no action on reset; other ids go to the base class.
            case LOADER_GROUPS:
                break;
            default:
                super.onLoaderReset(loader);
                break;
        }
    }

    /**
     * Left empty because the whole group list comes from one query with no paging.
     */
    @Override
    public void onLoadMore(RecyclerView recyclerView) { }

    @Override
    public void onRecyclerViewScrolled(RecyclerView v, int dx, int dy) { }

    @Override
    public void onItemClick(View caller, GroupItem item) {

        final Context context = getContext();
        final long groupId = item.id;

        // Bundle for the open_group event, filled with the group id and the thread id and type
        // before logging.
        Bundle params = new Bundle(4);
        Analytics.putGroupId(params, groupId);
        Analytics.putThread(params, getThreadId(), getThreadTypeId());

        Analytics.logEvent(context, "open_group", params);

        // Open the group

        PepperGroup group = PepperGroup.from(item.id, item.title,
                item.sectionDeals, item.sectionDiscussions, item.iconUrl);

        // PepperGroup.from may return null. In that case no screen opens, although open_group has
        // already been logged.
        if (group != null) {

            GroupLauncher.open(getActivity(), group);
        }
    }
}
