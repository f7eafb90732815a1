/*
 * Lists the users the current user follows, combining a local cursor query with paged server
 * fetches. A cursor loader reads followed users from the user list provider into the adapter. Its
 * first result calls refreshList, which starts the server loader. Further pages come from a second
 * server loader keyed by page number when the list is scrolled to its end or load-more is tapped.
 * Follow toggles go through a UserFollowDelegate that is created on first use and carried across
 * saved state.
 */
package com.pelnono.apps.android.app.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskSwipeRefreshLayoutFragment;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import internal.deals.app.core.data.api.base.LoaderResult;
import internal.deals.app.core.data.api.loader.GetFollowedUsersLoader;
import internal.deals.app.core.provider.ListCursorLoader;
import internal.deals.app.core.ui.fragment.follow.UserFollowDelegate;
import internal.deals.app.core.util.DataContract;
import internal.deals.app.core.util.ErrorHandler;
import internal.deals.app.core.view.list.FollowedUsersAdapter;
import internal.deals.app.core.view.list.item.FollowableUserItem;
import internal.deals.app.core.view.list.item.LoadMoreItem;
import internal.deals.app.core.view.list.item.UserItem;
import internal.deals.app.core.view.list.item.holder.FollowedUserViewHolder;
import internal.deals.tracking.screen.ScreenTracking;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class SubscriptionsFragment extends BundleAsyncTaskSwipeRefreshLayoutFragment<RecyclerView, FollowedUsersAdapter> implements FollowedUserViewHolder.Listener {
	public UserFollowDelegate followDelegate;
	/**
	 * True until the first cursor result arrives. It starts true in the constructor and is saved,
	 * so a recreated fragment does not refresh a second time.
	 */
	public boolean firstRequestDone;

	public SubscriptionsFragment() {
		this.firstRequestDone = true;
	}

	@Override
	public ScreenTracking.Params getTrackingParams() {
		return k.a.a.a.a.c("screen_name", "followed_users");
	}

	@Override
	public void b(Bundle bundle) {
		super.b(bundle);
		// The delegate is rebuilt only if one was saved; otherwise it stays null until the first
		// follow click.
		if (bundle != null && bundle.containsKey("state:followable_user_follow_delegate_state")) {
			this.followDelegate = new UserFollowDelegate<>(this, bundle.getBundle("state:followable_user_follow_delegate_state"));
		}
	}

	@Override
	public void d(Bundle bundle) {
		super.d(bundle);
		bundle.putBoolean("state:first_request_done", this.firstRequestDone);
		if (this.followDelegate != null) {
			bundle.putBundle("state:followable_user_follow_delegate_state", this.followDelegate.saveState());
		}
	}

	@Override
	public int[] newLoaderIds(int i) {
		// Two ids follow the i slots passed in, e.g. i = 1 gives length 3 with the refresh id at
		// index 1 and the paging id at index 2.
		int[] ids = new int[i + 2];
		ids[i] = R.id.loader_get_followed_users;
		ids[i + 1] = R.id.loader_get_followed_users_before;
		return ids;
	}

	@Override
	public EmptyView.Type getEmptyViewType() {
		return EmptyView.Type.EMPTY_FOLLOWED_USERS;
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins, container, false);
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		// The adapter starts with a null cursor and is filled when the cursor loader returns.
		setAdapter(this.adapter = new FollowedUsersAdapter(this.a(), null, this, k.b.a.c.b(this.a()).a(this)));
		if (savedInstanceState != null) {
			// Defaults to true when the key is missing, so the initial refresh still runs.
			this.firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
		}

		if (this.followDelegate != null) {
			this.followDelegate.restoreState(savedInstanceState);
		}

		// The cursor loader reports to this fragment directly, while the server loaders use
		// loaderCallbacks.
		LoaderManager.getInstance(this).initLoader(R.id.loader_query_followed_users, null, this);
	}

	@Override
	public void refreshList(boolean z) {
		super.refreshList(z);
		// initLoader returns an existing loader with this id instead of creating a new one.
		LoaderManager.getInstance(this).initLoader(R.id.loader_get_followed_users, null, this.loaderCallbacks);
	}

	@Override
	public LoaderResult createLoader(int i, Bundle bundle) {
		if (i == R.id.loader_get_followed_users || i == R.id.loader_get_followed_users_before) {
			return new GetFollowedUsersLoader(this.a(), bundle);
		}
		super.createLoader(i, bundle);
		throw null;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		if (i == R.id.loader_query_followed_users) {
			String[] projection = new String[]{"users_id", "users_username", "users_has_profile_user_type_banner", "users_joined", "users_icon_list_url", "users_followable", "users_followed", "users_user_type_icon_url", "users_flags", "badges_uri_large_small"};
			String retrieveUserID = k.e.a.b.d.j.t.a.b();
			String followedFlag = "1";
			// Rows are limited to that list id with users_followed equal to "1", ordered by
			// user_lists_order.
			return new ListCursorLoader(this.a(), DataContract.USER_LIST_USERS_URI, projection, "user_lists_list_id = ? AND users_followed = ?", new String[]{retrieveUserID, followedFlag}, "user_lists_order");
		} else {
			super.a(i, bundle);
			throw null;
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (loader.getId() == R.id.loader_query_followed_users) {
			this.adapter.swapCursor(cursor);
			this.restorePositionIfNeeded();
			// the first local result triggers a refresh from the server
			if (this.firstRequestDone) {
				this.firstRequestDone = false;
				this.refreshList(true);
			} else if (cursor == null || cursor.getCount() == 0) {
				this.emptyView.setType(EmptyView.Type.EMPTY_FOLLOWED_USERS);
			}
		} else {
			super.a(loader, cursor);
			throw null;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (loader.getId() == R.id.loader_query_followed_users) {

		} else {
			super.a(loader);
			throw null;
		}
	}

	@Override
	public void onLoaderFinished(int loaderId, LoaderResult data, int responseStatus, Bundle responseData) {
		// Refresh result: status 1 calls onRefreshSucceeded, the listed error statuses go to
		// ErrorHandler and any other status is ignored; refreshing stops in every case.
		if (loaderId == R.id.loader_get_followed_users) {
			GetFollowedUsersLoader loader = (GetFollowedUsersLoader) data;
			switch (responseStatus) {
				case 0:
				case 2:
				case 4:
				case 5:
				case 6:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
					ErrorHandler.handleError(this, responseStatus, responseData, P());
					break;
				case 1:
					onRefreshSucceeded();
					break;
				default:
					break;
			}
			this.stopRefreshing();
		} else if (loaderId == R.id.loader_get_followed_users_before) {
			GetFollowedUsersLoader loader = (GetFollowedUsersLoader) data;
			switch (responseStatus) {
				case 1:
				case 2:
					this.adapter.setFooterState(2);
					break;
				case 5:
				case 10:
				case 12:
					ErrorHandler.handleActivityError(this.y(), responseStatus, responseData, P());
					this.adapter.setFooterState(1);
					break;
				default:
					this.adapter.setFooterState(1);
					break;
			}
		} else {
			super.onLoaderFinished(loaderId, data, responseStatus, responseData);
			throw null;
		}
	}

	@Override
	public void onLoaderReset(int loaderId, LoaderResult data) {
		if (loaderId == R.id.loader_get_followed_users) {

		} else {
			super.onLoaderReset(loaderId, data);
			throw null;
		}
	}

	@Override
	public void onRecyclerViewScrolled(RecyclerView recyclerView, int i, int i1) {

	}

	@Override
	public void onLoadMore(RecyclerView recyclerView) {
		this.loadNextPage();
	}

	public final void loadNextPage() {
		// The footer is set to state 0 before the page request starts.
		this.adapter.setFooterState(0);
		// pages hold 25 users
		Bundle bundle = k.a.a.a.a.a(1, "arg:page", this.adapter.a() / 25 + 1);
		// The page number is the adapter's a() divided by 25 with integer division, plus one, e.g.
		// 50 gives page 3 and 30 gives page 2.
		LoaderManager.getInstance(this).initLoader(R.id.loader_get_followed_users_before, bundle, this.loaderCallbacks);
	}

	@Override
	public void onFollowClick(View view, FollowableUserItem item) {
		// Created on the first click if no saved state rebuilt it.
		if (this.followDelegate == null) {
			this.followDelegate = new UserFollowDelegate<>(this, true);
		}
		// Requests the opposite of the item's current followed flag.
		this.followDelegate.setFollowed(item.userId, !item.followed);
	}

	@Override
	public void onLoadMoreClick(View parent, LoadMoreItem item) {
		loadNextPage();

	}

	@Override
	public void onUserClick(View parent, UserItem item) {
		UserProfileActivity.start(y(), item.userId, item.username);
	}

}
