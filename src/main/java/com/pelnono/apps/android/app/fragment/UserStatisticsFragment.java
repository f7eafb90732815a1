/*
 * Shows one user's statistics in a swipe-refresh list. It reads local rows through a cursor loader
 * and refreshes them with a network user request. onActivityCreated first resolves userId from the
 * parent UserProfileViewPagerFragment, the arguments or the saved state, then creates the adapter
 * and starts the loader_query_user_statistics cursor loader. When the first cursor result arrives
 * with firstRequestDone still true, the flag is cleared and refreshList(true) starts
 * loader_get_user for the same user id. onLoaderFinished then shows the list or reports the error
 * and stops the refresh indicator, while later cursor results only update the adapter or the empty
 * view.
 */
package com.pelnono.apps.android.app.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.app.fragment.base.AnalyticsTabSwipeRefreshLayoutFragment;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import lib.common.mobile.app.data.ContentCursorLoader;
import lib.common.mobile.app.network.loader.base.LoaderResult;
import lib.common.mobile.app.network.loader.request.GetUserLoader;
import lib.common.mobile.app.provider.DatabaseContract;
import lib.common.mobile.app.ui.adapter.UserStatisticsAdapter;
import lib.common.mobile.app.util.LoaderErrorHandler;
import lib.common.mobile.app.util.user.UserIdProvider;
import lib.common.tracking.screen.ScreenContext;

public class UserStatisticsFragment
        extends AnalyticsTabSwipeRefreshLayoutFragment<RecyclerView, UserStatisticsAdapter>
        implements UserIdProvider {

    /**
     * -1 marks a user id not yet resolved; onActivityCreated sets it before any loader is started,
     * and onSaveInstanceState saves it under state:user_id.
     */
    public long userId = -1L;

    /**
     * True means the automatic network request is still to be made; onLoadFinished clears it just
     * before calling refreshList(true), so that automatic request fires once unless restored state
     * sets it back to true.
     */
    public boolean firstRequestDone = true;

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public ScreenContext.Builder getScreenParams() {
        ScreenContext.Builder builder = k.a.a.a.a.c("screen_name", "user_profile");
        // Adds the viewed user's id, boxed as a Long, to the screen parameters returned for
        // tracking.
        builder.put("user_id", Long.valueOf(userId));
        return builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restored here before onActivityCreated, which overwrites it when the fragment sits
            // in the profile pager and has saved state; a missing key keeps the default true.
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The saved user id lets onActivityCreated compare the pager's user against the one shown
        // before recreation.
        outState.putLong("state:user_id", userId);
        outState.putBoolean("state:first_request_done", firstRequestDone);
    }

    @Override
    public int[] newLoaderIds(int existingLoaderCount) {
        // Leaves room for the inherited loader ids and puts loader_get_user in the last slot; with
        // existingLoaderCount 2 the array has length 3 and the id sits at index 2.
        int[] ids = new int[existingLoaderCount + 1];
        ids[existingLoaderCount] = R.id.loader_get_user;

        return ids;
    }

    @Override
    public EmptyView.Type getEmptyViewType() {
        return EmptyView.Type.EMPTY_USER_STATISTICS_BADGES;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundColor(
                getContext().getColor(R.color.user_statistics_badges_background));
    }

    @Override
    public LoaderResult createLoader(int loaderId, Bundle args) {
        switch (loaderId) {
            case R.id.loader_get_user:
                return new GetUserLoader(getContext(), args);

            default:
                return super.createLoader(loaderId, args);
        }
    }

    @Override
    public void refreshList(boolean isSwipeRefresh) {
        super.refreshList(isSwipeRefresh);

        // The current userId travels under arg:user_id; initLoader reuses an existing loader with
        // this id rather than creating a new one, and then these args are ignored.
        Bundle loaderArgs = new Bundle(1);
        loaderArgs.putLong("arg:user_id", userId);

        LoaderManager.getInstance(this).initLoader(R.id.loader_get_user, loaderArgs, loaderCallbacks);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        switch (loaderId) {
            case R.id.loader_query_user_statistics:
                // A missing key gives -1, which is then used as the selection argument.
                long userId = args.getLong("arg:user_id", -1L);

                // Reads the nine statistic columns of the rows whose user_statistics_id equals the
                // user id, with no sort order.
                return new ContentCursorLoader(getContext(),
                        DatabaseContract.USER_STATISTICS_URI,
                        new String[]{"user_statistics_deal_count", "user_statistics_discussion_count",
                                "user_statistics_comment_count", "user_statistics_discussion_comment_count",
                                "user_statistics_hottest_deal_temp", "user_statistics_average_deal_temp",
                                "user_statistics_percentage_of_hot_deals", "user_statistics_like_count",
                                "user_statistics_follower_count"},
                        "user_statistics_id = ?",
                        new String[]{String.valueOf(userId)},
                        null);

            default:
                return super.onCreateLoader(loaderId, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case R.id.loader_query_user_statistics:
                ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;
                if (getActivity().isFinishing()) {
                    // Activity is finishing: release the cursor
                    cursorLoader.toString();
                    adapter.swapCursor((Cursor) null);
                } else {
                    adapter.swapCursor(data);
                    // onDataLoaded runs before the first-request check, so local rows are handled
                    // even while the network refresh starts.
                    onDataLoaded();

                    // Example: a fresh fragment gets its first cursor while firstRequestDone is
                    // true, so the flag flips to false and a swipe-style refresh fetches the user;
                    // any later cursor takes the else branch and sets the badges empty view if it
                    // has no rows.
                    if (firstRequestDone) {
                        firstRequestDone = false;
                        refreshList(true);
                    } else if (data == null || data.getCount() == 0) {
                        emptyView.setType(EmptyView.Type.EMPTY_USER_STATISTICS_BADGES);
                    }
                }
                break;

            default:
                super.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_user_statistics:
                // Drops the adapter's reference to the cursor the loader is releasing.
                adapter.swapCursor((Cursor) null);
                break;

            default:
                super.onLoaderReset(loader);
        }
    }

    @Override
    public void onLoaderFinished(int loaderId,
                                 LoaderResult result,
                                 int resultCode,
                                 Bundle data) {
        switch (loaderId) {
            case R.id.loader_get_user:
                GetUserLoader loader = (GetUserLoader) result;
                // Result code 1 reveals the list. The two codes below show USER_NOT_FOUND on the
                // host activity and then fall through to the shared error handler, where every
                // other code goes directly.
                switch (resultCode) {
                    case 1:
                        showRecyclerView();
                        break;

                    case 61520:
                    case 61534:
                        // The cast requires the host activity to be a UserProfileActivity; any
                        // other host throws ClassCastException here.
                        final UserProfileActivity userProfileActivity =
                                ((UserProfileActivity) getActivity());

                        userProfileActivity.showEmptyView(EmptyView.Type.USER_NOT_FOUND);
                        // falls through
                    default:
                        LoaderErrorHandler.handle(this, resultCode, data, getLoaderErrorParams());
                        break;
                }

                // Runs for every result code, so no outcome leaves the refresh indicator running.
                stopRefreshing();
                break;

            default:
                super.onLoaderFinished(loaderId, result, resultCode, data);
        }
    }

    @Override
    public void onLoaderReset(int loaderId, LoaderResult result) {
        switch (loaderId) {
            case R.id.loader_get_user:
                // A reset of the network loader also stops the refresh indicator.
                stopRefreshing();
                break;

            default:
                super.onLoaderReset(loaderId, result);
        }
    }

    @Override
    public void onRecyclerViewLoadMore(RecyclerView recyclerView) {
        // no-op
    }

    @Override
    public void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {
        // no-op
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        final Fragment parent = getParentFragment();
        // Inside the profile pager, the pager's userId takes precedence over arguments and saved
        // state.
        if (parent instanceof UserProfileViewPagerFragment) {
            final UserProfileViewPagerFragment userProfileViewPagerFragment =
                    (UserProfileViewPagerFragment) parent;

            long fragmentUserId = userProfileViewPagerFragment.userId;
            userId = fragmentUserId;

            if (savedInstanceState != null) {
                // A user other than the saved one needs a new first request
                long userIdFromSavedInstanceState = savedInstanceState.getLong("state:user_id", -1L);
                // Example: a saved id of 42 and a pager id of 42 give false, so no automatic
                // request; a pager id of 7 gives true. A missing saved id reads as -1, so any real
                // id forces a new request.
                firstRequestDone = fragmentUserId != userIdFromSavedInstanceState;
            }
        } else {
            if (savedInstanceState == null) {
                final Bundle arguments = getArguments();
                // Outside the pager, a fresh fragment needs its arguments, and a recreated one
                // takes the saved user id, or -1 if absent.
                userId = arguments.getLong("arg:user_id", -1L);
            } else {
                userId = savedInstanceState.getLong("state:user_id", -1L);
            }
        }

        // userId is settled before super runs and before the cursor loader's args are built from
        // it.
        super.onActivityCreated(savedInstanceState);

        adapter = new UserStatisticsAdapter(null);
        setAdapter(adapter);

        int loaderId = R.id.loader_query_user_statistics;

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader<Cursor> cursorLoader = loaderManager.getLoader(loaderId);
        // Only a new loader needs the user id; an existing one, for example one kept across a
        // configuration change, is reattached with null args, which initLoader ignores for an
        // existing id.
        if (cursorLoader == null) {
            Bundle loaderArgs = new Bundle(1);
            loaderArgs.putLong("arg:user_id", userId);

            loaderManager.initLoader(loaderId, loaderArgs, this);
        } else {
            loaderManager.initLoader(loaderId, null, this);
        }
    }
}
