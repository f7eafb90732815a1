/*
 * Lists the groups that match a search query by plugging group-specific pieces into the
 * SearchResultsFragment base class. GroupSearchLoader requests result pages from the network, and
 * a DatabaseCursorLoader reads the matching rows from GroupContract. Those rows are filtered by
 * list id and query and ordered by group_lists_order. The args builders ask for page 1 first, then
 * derive the next page from how many groups the adapter holds. A click logs an "open_group"
 * analytics event and then opens the group.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;

import app.shared.client.core.ui.navigation.GroupNavigator;
import app.shared.client.core.net.request.loader.GroupSearchLoader;
import app.shared.client.core.util.Analytics;
import app.shared.client.core.util.GroupContract;
import app.shared.client.core.view.adapter.search.SearchAdapter;
import app.shared.client.core.view.adapter.item.GroupItem;
import app.shared.client.core.view.adapter.GroupAdapter;
import app.shared.client.core.content.DatabaseCursorLoader;
import app.shared.client.core.net.request.base.LoaderResult;
import app.shared.tracking.event.TrackingEvent;

/**
 * Lists the groups matching a search query.
 */
public class GroupThreadsSearchResultsFragment extends SearchResultsFragment implements GroupAdapter.Listener {

    /**
     * Scratch builder that is handed to the list-id helper in createQueryLoader. It is created in
     * onCreate, so it must not be used before then.
     */
    public StringBuilder queryBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        queryBuilder = new StringBuilder();
    }

    @Override
    public LoaderResult createResultsLoader(Bundle args) {
        return new GroupSearchLoader(getContext(), args);
    }

    @Override
    public Loader<Cursor> createQueryLoader(Bundle args) {
        // A missing query falls back to a fixed placeholder, so the second where argument is never
        // null.
        String query = args.getString("arg:query", "NO_SEARCH_QUERY");
        String[] projection = new String[]{
                "groups_id",
                "groups_title",
                "groups_default",
                "groups_section_deals",
                "groups_section_discussions",
                "groupsicon_list_url",
                "groups_thread_count",
        };
        // The returned string is bound as the list id in the where clause below, next to the
        // query, which ties the rows to this search.
        String groupList = k.e.a.b.d.j.t.a.a(queryBuilder, 1, -1L, -1L);
        String where = "group_lists_list_id = ? AND group_lists_query = ?";
        String[] whereArgs = new String[]{groupList, query};
        return new DatabaseCursorLoader(getContext(), GroupContract.CONTENT_URI,
                projection, where, whereArgs, "group_lists_order");
    }

    @Override
    public SearchAdapter createAdapter() {
        // The adapter starts without a cursor, and the query loader's cursor is swapped in later.
        return new GroupAdapter(getContext(), null, this,
                k.b.a.c.b(getContext()).a(this));
    }

    @Override
    public Bundle createResultsArgs() {
        Bundle args = new Bundle(3);
        args.putString("arg:query", query);
        args.putInt("arg:page", 1);
        args.putLong("arg:section", 0L);
        return args;
    }

    @Override
    public Bundle createLoadMoreArgs() {
        // Assumes 25 groups per page and uses integer division. For example, 50 groups loaded
        // gives 50/25+1 = page 3, and 30 groups gives 30/25+1 = page 2.
        int page = (((GroupAdapter) adapter).getGroupCount() / 25) + 1;
        Bundle args = new Bundle(3);
        args.putString("arg:query", query);
        args.putInt("arg:page", page);
        args.putLong("arg:section", 0L);
        return args;
    }

    @Override
    public Bundle createQueryArgs() {
        Bundle args = new Bundle(1);
        args.putString("arg:query", query);
        return args;
    }

    @Override
    public void onGroupClicked(View view, GroupItem groupItem) {
        Context context = getContext();
        long groupId = groupItem.id;
        // The local copy shadows the field, so the same query value goes into the analytics
        // bundle.
        String query = this.query;
        Bundle bundle = new Bundle(2);
        Analytics.putGroupId(bundle, groupId);
        Analytics.putSearchQuery(bundle, query);
        Analytics.logEvent(context, "open_group", bundle);

        // The event above is logged even when no group can be built, while navigation only happens
        // for a non-null group.
        PepperGroup group = PepperGroup.create(groupItem.id, groupItem.title, groupItem.deals,
                groupItem.discussions, groupItem.iconUrl);

        if (group != null) {
            GroupNavigator.open(getActivity(), group);
        }
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_GROUPS_SEARCH;
    }

    @Override
    public TrackingEvent.Builder trackingBuilder() {
        TrackingEvent.Builder builder = new TrackingEvent.Builder();
        builder.put("screen_name", "search_results_old");
        return builder;
    }
}
