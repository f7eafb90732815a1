/*
 * Shows the groups that one thread belongs to, as a list read through a content cursor query and
 * opened on tap. onCreate reads the thread id and thread type id from the fragment arguments.
 * onViewCreated builds the adapter with a null cursor, onActivityCreated starts the group query,
 * and onLoadFinished swaps the loaded cursor into that adapter. The two ids are shared by the
 * query, the screen name sent to analytics and the parameters logged when a group is clicked.
 * Tapping a row logs an "open_group" event and, when a group object can be built from the row,
 * starts the group's thread activity.
 */
package app.ui.fragment2;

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
import com.preisjaeger.R;

import app.badge.AnalyticsLogger;
import app.component.AvatarProvider;
import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.content.editor.CursorLoaderFragment;
import app.deals.model.Expirable;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.GroupsAdapter;
import app.pinned.holders.GroupViewHolder;
import app.thread.comment.BaseDealThreadsActivity;
import app.util.ContentHelper;

public class DealGroupsFragment extends CursorLoaderFragment<RecyclerView, GroupsAdapter> implements GroupsAdapter.GroupsAdapterListener, Expirable {

    /**
     * Both ids default to -1 and are replaced in onCreate from the "arg:thread_id" and
     * "arg:thread_type_id" arguments, or stay -1 when an argument is absent.
     */
    public long threadId = -1;
    public long threadTypeId = -1;

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        // The builder is tagged with this screen's name and the current thread id, so every event
        // built from it names the thread whose groups are shown.
        JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name", "deal_groups");
        builder.put("thread_id", threadId);
        return builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This list is a fixed set of groups for one thread, so paging and scroll-position
        // tracking in the base fragment are switched off.
        loadMoreEnabled = false;
        trackPosition = false;

        Bundle args = getArguments();
        threadId = args.getLong("arg:thread_id", -1);
        threadTypeId = args.getLong("arg:thread_type_id", -1);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A thread type id of exactly 3 reports the screen as "discussions_groups". Any other
        // value, including the default -1, reports "deal_groups".
        String screenName = (threadTypeId == 3L) ? "discussions_groups" : "deal_groups";
        AnalyticsLogger.setCurrentScreen2(requireActivity(), screenName);
    }

    @Override
    public long getMainGroupId() {
        // Returns the thread type id, which onItemClick passes to the analytics thread parameters.
        return threadTypeId;
    }

    @Override
    public long getExpiry() {
        // Returns the thread id, not a time. onItemClick reads it back for the analytics thread
        // parameters.
        return threadId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_recyclerview_with_margins, container, false);
    }

    @Override
    public void onRecyclerViewCreated(RecyclerView recyclerView) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts with a null cursor and shows nothing until onLoadFinished hands it
        // the query result. Passing this makes the fragment the adapter's listener for row clicks.
        adapter = new GroupsAdapter(getContext(), null, this, AvatarProvider.from(this));

        setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        final int loaderId = R.id.loader_query_groups;
        Loader loader = loaderManager.getLoader(loaderId);
        Bundle args = null;

        // Arguments are built only when no loader exists yet. initLoader reuses an existing
        // loader, for example after a configuration change, and then ignores the bundle, so null
        // is passed in that case.
        if (loader == null) {
            args = new Bundle(1);
            args.putLong("arg:thread_id", threadId);
        }

        loaderManager.initLoader(loaderId, args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_groups:
                // The thread id comes from the loader bundle built in onActivityCreated, not from
                // the field. A new loader is always created with that bundle, so it is non-null
                // here.
                long threadId = args.getLong("arg:thread_id", -1);

                // Selects the group columns for rows whose thread_groups_thread_id matches the
                // thread, sorted by title with the UNICODE collation in ascending order. The id is
                // bound through a selection argument, not written into the SQL.
                return new ContentCursorLoader(
                        getContext(),
                        UriSqlMapper.THREAD_GROUPS_URI,
                        new String[]{
                                "groups_id",
                                "groups_title",
                                "groups_default",
                                "groups_section_deals",
                                "groups_section_discussions",
                                "groups_thread_count",
                                "groupsicon_list_url"},
                        "thread_groups_thread_id = ?",
                        new String[]{String.valueOf(threadId)},
                        "groups_title COLLATE UNICODE ASC");
            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case R.id.loader_query_groups:
                ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;
                ((GroupsAdapter) adapter).swapCursor(data);
                restoreScrollIfPossible();
                break;
            default:
                super.onLoadFinished(loader, data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_groups:
                break;
            default:
                super.onLoaderReset(loader);
                break;
        }
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onItemClick(View view, GroupViewHolder holder) {
        // Track this event
        Context context = getContext();
        // The bundle capacity of 4 is only a sizing hint. The group id and the thread parameters
        // from getExpiry (the thread id) and getMainGroupId (the thread type id) go into it.
        long groupId = holder.groupId;
        Bundle params = new Bundle(4);
        AnalyticsLogger.putGroupId(params, groupId);
        AnalyticsLogger.putThreadParams(params, getExpiry(), getMainGroupId());
        AnalyticsLogger.logEvent(context, "open_group", params);

        // Open new activity
        PepperGroup group = PepperGroup.create(holder.groupId, holder.groupSlug, holder.isSubscribed, holder.isPrivate, holder.isFavorite);

        // PepperGroup.create can return null, and the group activity is started only when a group
        // object was built.
        if (group != null) {
            BaseDealThreadsActivity.start(getActivity(), group);
        }
    }
}
