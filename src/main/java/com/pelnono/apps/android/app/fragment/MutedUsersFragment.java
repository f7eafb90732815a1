/*
 * Shows the signed-in user's muted users and lets them be unmuted, on top of UserListFragmentBase.
 * The list comes from a local cursor query: rows whose list id matches the value from
 * k.e.a.b.d.j.t.a.c() and whose users_ignored column is "1". The first fetch asks
 * GetMutedUsersLoader for page 1, and a refresh asks for page 2. An unmute tap restarts a
 * PostUserIgnoreLoader with ignore false. This class handles the ten ignore-loader ids itself and
 * passes every other loader id to the base class. The screen closes when no user id is stored.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import common.platform.analytics.events.Tracking;
import common.platform.shop.app.core.utils.AppUtils;
import common.platform.shop.app.data.loader.api.GetMutedUsersLoader;
import common.platform.shop.app.data.loader.api.PostUserIgnoreLoader;
import common.platform.shop.app.data.loader.base.LoaderResult;
import common.platform.shop.app.ui.list.MutedUsersAdapter;
import common.platform.shop.app.ui.list.UserListAdapter;
import common.platform.shop.app.ui.list.item.UserItem;
import common.platform.shop.app.ui.list.item.holder.UserViewHolder;
import common.platform.shop.app.util.ErrorMessages;
import androidx.loader.app.LoaderManager;

public class MutedUsersFragment extends UserListFragmentBase implements UserViewHolder.Listener {

    @Override
    public Tracking.Event getScreenTrackingEvent() {
        Tracking.Event event = new Tracking.Event();
        event.put("screen_name", "settings_muted_users");
        return event;
    }

    @Override
    public void onItemAction(LoaderResult loader, int id, Bundle data) {
        // The cast result goes unused; a loader of another type would throw ClassCastException
        // here.
        GetMutedUsersLoader getMutedUsersLoader = (GetMutedUsersLoader) loader;

        switch (id) {
            // Results 1 and 2 both put the adapter in state 2; any other id gives state 1.
            case 1:
            case 2:
                ((MutedUsersAdapter) adapter).setState(2);
                break;

            default:
                ((MutedUsersAdapter) adapter).setState(1);
                break;
        }
    }

    @Override
    public void onItemLoaded(LoaderResult loader, int id, Bundle data) {
        GetMutedUsersLoader getMutedUsersAfterLoader = (GetMutedUsersLoader) loader;

        switch (id) {
            // Id 1 only changes the adapter state, and id 2 only sets the empty-view type; the
            // fall-through case sets both an error empty view and state 1.
            case 1:
                ((MutedUsersAdapter) adapter).setState(2);
                break;

            case 2:
                emptyView.setType(EmptyView.Type.EMPTY_MUTED_USERS);
                break;

            default:
                emptyView.setType(EmptyView.Type.NETWORK_OR_SERVER_UNKNOWN_ERROR);
                ((MutedUsersAdapter) adapter).setState(1);
                break;
        }

        // Runs after every branch, so the refresh indicator stops whatever the result.
        stopRefreshing();
    }

    @Override
    public int[] newLoaderIds(int size) {
        // Twelve ids are written from index size onward; with size 3 the array has 15 entries and
        // indices 3 to 14 are filled, while 0 to 2 stay 0 here.
        int[] ids = new int[size + 12];

        ids[size++] = R.id.loader_get_muted_users;
        ids[size++] = R.id.loader_get_muted_users_after;
        ids[size++] = R.id.loader_post_user_ignore_0;
        ids[size++] = R.id.loader_post_user_ignore_1;
        ids[size++] = R.id.loader_post_user_ignore_2;
        ids[size++] = R.id.loader_post_user_ignore_3;
        ids[size++] = R.id.loader_post_user_ignore_4;
        ids[size++] = R.id.loader_post_user_ignore_5;
        ids[size++] = R.id.loader_post_user_ignore_6;
        ids[size++] = R.id.loader_post_user_ignore_7;
        ids[size++] = R.id.loader_post_user_ignore_8;
        // Last slot, so size is not incremented again; index size + 11 is the final entry.
        ids[size] = R.id.loader_post_user_ignore_9;

        return ids;
    }

    @Override
    public LoaderResult createItem(Bundle bundle) {
        return new GetMutedUsersLoader(a(), bundle);
    }

    @Override
    public UserListAdapter createAdapter() {
        return new MutedUsersAdapter(
                a(),
                null,
                this,
                k.b.a.c.b(a()).a(this));
    }

    @Override
    public Bundle getRefreshArgs() {
        Bundle arguments = new Bundle(1);
        // Refresh requests page 2, unlike the initial load in getInitialArgs.
        arguments.putInt("arg:page", 2);
        return arguments;
    }

    @Override
    public Bundle getInitialArgs() {
        Bundle arguments = new Bundle(1);
        arguments.putInt("arg:page", 1);
        return arguments;
    }

    @Override
    public int getItemLoaderId() {
        // The "after" loader is the item loader, and the plain get loader is the counter loader;
        // the two ids are not interchangeable.
        return R.id.loader_get_muted_users_after;
    }

    @Override
    public int getCounterLoaderId() {
        return R.id.loader_get_muted_users;
    }

    @Override
    public int getListLoaderId() {
        return R.id.loader_query_muted_users;
    }

    /**
     * Does nothing; the cursor loader is started in setupView instead.
     */
    @Override
    public void loadData() {

    }

    @Override
    public String[] getProjection() {
        return new String[]{
                "users_id",
                "users_username",
                "users_has_profile_user_type_banner",
                "users_joined",
                "users_icon_list_url",
                "users_followable",
                "users_followed",
                "users_ignored",
                "users_flags",
                "users_user_type_icon_url",
                "badges_uri_large_small"
        };
    }

    @Override
    public String getSelection() {
        // Two placeholders, filled in order by getSelectionArgs.
        return "user_lists_list_id = ? AND users_ignored = ?";
    }

    @Override
    public String[] getSelectionArgs(Bundle bundle) {
        // The bundle is ignored; the second argument "1" keeps only ignored users.
        return new String[]{
                k.e.a.b.d.j.t.a.c(),
                "1"
        };
    }

    @Override
    public EmptyView.Type getEmptyViewType() {
        return EmptyView.Type.EMPTY_MUTED_USERS;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_muted_users, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
    }

    @Override
    public void setupView() {
        // The query loader starts with null arguments because its selection does not depend on
        // them.
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_muted_users, null, this);
        ((MutedUsersAdapter) adapter).setState(0);
    }

    @Override
    public void onLoaderFinished(int id, LoaderResult loaderResult, int errorCode, Bundle data) {
        switch (id) {
            // All ten ignore slots share this handling: no list update, only an optional error
            // message.
            case R.id.loader_post_user_ignore_0:
            case R.id.loader_post_user_ignore_1:
            case R.id.loader_post_user_ignore_2:
            case R.id.loader_post_user_ignore_3:
            case R.id.loader_post_user_ignore_4:
            case R.id.loader_post_user_ignore_5:
            case R.id.loader_post_user_ignore_6:
            case R.id.loader_post_user_ignore_7:
            case R.id.loader_post_user_ignore_8:
            case R.id.loader_post_user_ignore_9:
                PostUserIgnoreLoader loader = (PostUserIgnoreLoader) loaderResult;

                switch (errorCode) {
                    // these codes need no error message
                    case 1:
                    // Together with code 1, these codes skip ErrorMessages.show; any other code
                    // shows a message.
                    case 61517:
                    case 61536:
                        break;

                    default:
                        ErrorMessages.show(y(), errorCode, data, P());
                        break;
                }
                break;

            default:
                // Every non-ignore loader id keeps the base class behaviour.
                super.onLoaderFinished(id, loaderResult, errorCode, data);
                break;
        }
    }

    @Override
    public void onLoaderReset(int id, LoaderResult loaderResult) {
        switch (id) {
            case R.id.loader_post_user_ignore_0:
            case R.id.loader_post_user_ignore_1:
            case R.id.loader_post_user_ignore_2:
            case R.id.loader_post_user_ignore_3:
            case R.id.loader_post_user_ignore_4:
            case R.id.loader_post_user_ignore_5:
            case R.id.loader_post_user_ignore_6:
            case R.id.loader_post_user_ignore_7:
            case R.id.loader_post_user_ignore_8:
            case R.id.loader_post_user_ignore_9:
                // Ignore loaders hold no list data, so a reset needs no cleanup.
                break;

            default:
                super.onLoaderReset(id, loaderResult);
        }
    }

    @Override
    public void b(Bundle savedInstanceState) {
        // The base setup runs first, then the host activity is finished if AppUtils reports -1 as
        // the user id.
        super.b(savedInstanceState);

        if (AppUtils.getUserId(a()) == -1L) {
            y().finish();
        }
    }

    /**
     * Left empty so scrolling triggers nothing on this screen.
     */
    @Override
    public void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onUserActionClick(View view, UserItem user) {
        // Capacity 2 matches the user id and the ignore flag; false asks to unmute.
        Bundle arguments = new Bundle(2);
        arguments.putLong("arg:user_id", user.id);
        arguments.putBoolean("arg:ignore", false);
        // Unmuting always uses slot 0, so each tap restarts that loader with the new arguments
        // and the request for the tapped user is sent.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_post_user_ignore_0, arguments, loaderCallbacks);
    }

    @Override
    public LoaderResult createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_post_user_ignore_0:
            case R.id.loader_post_user_ignore_1:
            case R.id.loader_post_user_ignore_2:
            case R.id.loader_post_user_ignore_3:
            case R.id.loader_post_user_ignore_4:
            case R.id.loader_post_user_ignore_5:
            case R.id.loader_post_user_ignore_6:
            case R.id.loader_post_user_ignore_7:
            case R.id.loader_post_user_ignore_8:
            case R.id.loader_post_user_ignore_9:
                // Each slot builds a new loader from the arguments passed to restartLoader.
                return new PostUserIgnoreLoader(a(), args);
        }

        // Ids outside the ten slots, including the list and counter loaders, are created by the
        // base class.
        return super.createLoader(id, args);
    }
}
