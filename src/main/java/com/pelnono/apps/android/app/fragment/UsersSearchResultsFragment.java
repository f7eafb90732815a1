/*
 * Lists users matching a search query, with follow toggles. Network results are paged into a
 * stored user list and shown through a cursor adapter. createResultsArgs and createLoadMoreArgs
 * build SearchUsersLoader requests, while createQueryLoader reads the stored rows for list 0 and
 * the current query. The follow delegate is rebuilt from saved state in onCreate or created on the
 * first toggle, and it is saved only once it exists.
 */
package com.pelnono.apps.android.app.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.loader.content.Loader;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;

import lib.common.mobile.app.data.ContentCursorLoader;
import lib.common.mobile.app.feature.social.follow.FollowUserDelegate;
import lib.common.mobile.app.network.loader.base.LoaderResult;
import lib.common.mobile.app.network.loader.request.SearchUsersLoader;
import lib.common.mobile.app.ui.adapter.UsersSearchAdapter;
import lib.common.mobile.app.ui.adapter.base.BaseCursorAdapter;
import lib.common.mobile.app.ui.adapter.holder.FollowableUserViewHolder;
import lib.common.mobile.app.ui.adapter.holder.UserViewHolder;
import lib.common.mobile.app.ui.adapter.holder.user.UserItemBinder;
import lib.common.mobile.app.util.ProviderUris;
import lib.common.tracking.screen.ScreenContext;

public class UsersSearchResultsFragment
        extends SearchResultsFragment
        implements UserItemBinder.Callbacks {

    public FollowUserDelegate followDelegate;

    @Override
    public ScreenContext.Builder getScreenParams() {
        return k.a.a.a.a.c("screen_name", "search_results_old");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // restoreState receives the whole saved bundle and runs only if onCreate already rebuilt
        // the delegate, so a delegate created later by a toggle starts fresh.
        if (followDelegate != null) {
            followDelegate.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The delegate is rebuilt only when its nested state bundle was saved, which happens only
        // if a delegate existed before recreation.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("state:followable_user_follow_delegate_state")) {
            Bundle state =
                    savedInstanceState.getBundle("state:followable_user_follow_delegate_state");
            followDelegate = new FollowUserDelegate(this, state);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (followDelegate != null) {
            outState.putBundle("state:followable_user_follow_delegate_state", followDelegate.saveState());
        }
    }

    @Override
    public LoaderResult createResultsLoader(Bundle args) {
        return new SearchUsersLoader(getContext(), args);
    }

    @Override
    public Loader<Cursor> createQueryLoader(Bundle args) {
        // Without arg:query, the literal NO_SEARCH_QUERY is matched against user_lists_query.
        String query = args.getString("arg:query", "NO_SEARCH_QUERY");
        long listId = 0L;

        final String[] projection = {"users_id", "users_username", "users_has_profile_user_type_banner",
                "users_joined", "users_icon_list_url", "users_followable", "users_followed",
                "users_user_type_icon_url", "users_flags", "badges_uri_large_small"};

        // Selects the rows of list 0 stored for this exact query; the loader sorts them by
        // user_lists_order.
        String selection = "user_lists_list_id = ? AND user_lists_query = ?";
        String[] selectionArgs = {k.e.a.b.d.j.t.a.b(listId), query};

        return new ContentCursorLoader(getContext(),
                ProviderUris.USER_LISTS_URI,
                projection,
                selection,
                selectionArgs,
                "user_lists_order");
    }

    @Override
    public BaseCursorAdapter createAdapter() {
        return new UsersSearchAdapter(getContext(),
                null,
                this,
                k.b.a.c.b(getContext()).a(this));
    }

    @Override
    public Bundle createResultsArgs() {
        // A new search always requests page 1 with badges.
        Bundle args = new Bundle(3);
        args.putString("arg:query", query);
        args.putInt("arg:page", 1);
        args.putBoolean("arg:get_badges", true);

        return args;
    }

    @Override
    public Bundle createLoadMoreArgs() {
        int page = ((UsersSearchAdapter) adapter).getUserCount();
        // Integer division with 25 users per page: 50 loaded users give page 3, 30 give page 2 and
        // 0 give page 1.
        page = page / 25 + 1;

        Bundle args = new Bundle(3);
        args.putString("arg:query", query);
        args.putInt("arg:page", page);
        args.putBoolean("arg:get_badges", true);

        return args;
    }

    @Override
    public Bundle createQueryArgs() {
        // Only the query is passed; the list id is fixed inside createQueryLoader.
        Bundle queryLoaderArgs = new Bundle(1);
        queryLoaderArgs.putString("arg:query", query);

        return queryLoaderArgs;
    }

    @Override
    public EmptyView.Type getEmptyViewType() {
        return EmptyView.Type.EMPTY_USERS_SEARCH;
    }

    @Override
    public void onBindUser(View view, FollowableUserViewHolder user) {
        if (followDelegate == null) {
            followDelegate = new FollowUserDelegate(this);
        }

        // Sets the opposite of the holder's current followed flag, so a followed user is
        // unfollowed and an unfollowed one is followed; the delegate is created on first use.
        followDelegate.setFollowed(user.userId, !user.followed);
    }

    @Override
    public void onUserClicked(View view, UserViewHolder user) {
        // Passes the holder's banner flag along with the user id.
        UserProfileActivity.start(getActivity(), user.userId, user.hasProfileUserTypeBanner);
    }
}
