package com.pelnono.apps.android.app.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.app.fragment.base.AnalyticsTabSwipeRefreshLayoutFragment;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import shared.app.client.core.data.QueryCursorLoader;
import shared.app.client.core.network.api.loader.LoaderResult;
import shared.app.client.core.network.api.request.GetUserBadgesLoader;
import shared.app.client.core.util.DatabaseUris;
import shared.app.client.core.util.ErrorHandler;
import shared.app.client.core.util.profile.UserIdProvider;
import shared.app.client.core.view.adapter.UserBadgesAdapter;
import shared.app.client.core.view.decoration.DividerDecoration;
import shared.app.tracking.model.TrackingData;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Badges for one user: a query loader shows the stored badges at once, and a network loader then
 * refreshes them. The refresh is started only once per user, when the first stored result arrives.
 */
public class UserBadgesFragment extends AnalyticsTabSwipeRefreshLayoutFragment<RecyclerView, UserBadgesAdapter> implements UserIdProvider {

    /**
     * Stays -1 until a(Bundle) sets it from the parent pager, the arguments or the saved state.
     */
    public long userId = -1L;

    /**
     * True means the network refresh has not yet been started for this user. It is cleared the
     * first time the stored badges are shown.
     */
    public boolean firstRequestDone = true;

    @Override
    public TrackingData.Builder newTrackingBuilder() {
        TrackingData.Builder builder = k.a.a.a.a.c("screen_name", "user_profile");
        builder.put("user_id", Long.valueOf(userId));
        return builder;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        // Command: Restore instance state
        if (savedInstanceState != null) {
            // Defaults to true, so a saved state without this key refreshes again and does not
            // skip it.
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }
    }

    @Override
    public void d(Bundle outState) {
        super.d(outState);

        // Command: Save instance state
        outState.putLong("state:user_id", userId);
        outState.putBoolean("state:first_request_done", firstRequestDone);
    }

    @Override
    public int[] newLoaderIds(int count) {
        // Adds one slot at the end, index count, so the caller's own loader ids at 0..count-1 are
        // kept. For count 2 the array has 3 entries and only ids[2] is set here.
        int[] ids = new int[count + 1];
        ids[count] = R.id.loader_get_user_badges;
        return ids;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundColor(a().getColor(R.color.user_statistics_badges_background));
    }

    @Override
    public LoaderResult createLoader(int id, Bundle args) {

        // Decide what to do based on the loader id
        switch (id) {

            // Command: Load user badges async
            case R.id.loader_get_user_badges:
                return new GetUserBadgesLoader(a(), args);

            // Command: call super
            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {

    }

    @Override
    public void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void refreshList(boolean showDefaultProgress) {
        super.refreshList(showDefaultProgress);

        Bundle args = new Bundle(1);
        args.putLong("arg:user_id", userId);

        // The refresh goes through loaderCallbacks, so its result arrives in onLoaderFinished and
        // not in the Cursor callbacks below.
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_user_badges, args, loaderCallbacks);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Decide what to do based on the loader id
        switch (id) {

            // Command: Query the stored user badges
            case R.id.loader_query_user_badges: {
                // With -1 the selection matches the literal "-1", so a missing id yields an empty
                // cursor and no error.
                long userId = args.getLong("arg:user_id", -1);

                String selection;
                String[] selectArgs;

                // Command: Create selection to query the badges of the user
                selection = "users_badges_user_id=?";
                selectArgs = new String[]{String.valueOf(userId)};

                return new QueryCursorLoader(a(), DatabaseUris.USER_BADGES,
                        new String[]{"badges_id", "badges_name", "badges_description", "badges_locked_description",
                                "badges_uri_large_large", "badges_image_greyscale_uri_large", "users_badges_earned",
                                "users_badges_current_progress", "users_badges_needed_progress"}, selection,
                        selectArgs, "users_badges_position");
            }

            // Command: Call super
            default:
                return super.a(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // Decide what to do based on the loader id
        switch (loader.getId()) {

            // Command: Display the user badges
            case R.id.loader_query_user_badges: {

                // Decide what to do based on the state of the fragment
                if (y().isFinishing()) {

                    // Command: Release the cursor from the adapter
                    loader.toString();
                    // When the activity is finishing, the cursor is released and nothing is
                    // refreshed, so the adapter holds no cursor past teardown.
                    adapter.swapCursor((Cursor) null);
                } else {

                    // Command: Update the list of user badges
                    adapter.swapCursor(data);

                    // Refresh only once: firstRequestDone is cleared before refreshList, so the
                    // cursor updates caused by that refresh do not start it again.
                    onListUpdated();

                    // Decide if the request has to be repeated
                    if (firstRequestDone) {

                        // Command: Mark the first request as done
                        firstRequestDone = false;

                        // Command: Request the user badges
                        refreshList(true);
                    }
                }
                break;
            }

            // Command: Call super
            default:
                super.a(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        // Decide what to do based on the loader id
        switch (loader.getId()) {

            // Command: Remove the reference to the cursor from the adapter
            case R.id.loader_query_user_badges:
                // The adapter must drop the cursor here, because the loader closes it after reset.
                adapter.swapCursor((Cursor) null);
                break;

            // Command: Call super
            default:
                super.a(loader);
        }
    }

    @Override
    public void onLoaderFinished(int id, LoaderResult result, int resultCode, Bundle extraData) {

        // Decide what to do based on the loader id
        switch (id) {

            // Command: Handle the result of the user badges request
            case R.id.loader_get_user_badges: {
                GetUserBadgesLoader loader = (GetUserBadgesLoader) result;

                switch (resultCode) {

                    // Command: Notify about the successful request
                    case 1:
                        onRequestSuccess();
                        break;

                    // Command: Show that the user was not found, then handle the error
                    case 61520:
                    // For these two codes the activity's not-found view is shown first. The case
                    // then falls through, so ErrorHandler still runs.
                    case 61534:
                        ((UserProfileActivity) y()).showEmptyView(EmptyView.Type.USER_NOT_FOUND);
                        // fall through

                    // Command: Handle unspecified errors
                    default:
                        // onRequestFinished below runs for every result code, including errors.
                        ErrorHandler.handleError(this, resultCode, extraData, getTrackingData());
                        break;
                }

                // Command: Finish the request
                onRequestFinished();
                break;
            }

            // Command: Call super
            default:
                super.onLoaderFinished(id, result, resultCode, extraData);
        }
    }

    @Override
    public void onLoaderReset(int loaderId, LoaderResult loaderResult) {

        // Decide what to do based on the loader id
        switch (loaderId) {

            // Command: Reset the data from the user badges loader
            case R.id.loader_get_user_badges:

                // Command: Finish the request
                onRequestFinished();
                break;

            // Command: Call super
            default:
                super.onLoaderReset(loaderId, loaderResult);
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {

        // Command: Restore user id from the parent fragment, the arguments or the saved state
        Fragment fragment = z;
        if (fragment instanceof UserProfileViewPagerFragment) {
            // Inside the profile pager, the user id comes from the pager, not from this fragment's
            // arguments.
            userId = ((UserProfileViewPagerFragment) fragment).userId;

            // Command: Repeat the first request if the user id differs from the saved one
            if (savedInstanceState != null) {
                // Refresh again only if the user changed since the state was saved.
                firstRequestDone = userId != savedInstanceState.getLong("state:user_id", -1);
            }
        } else if (savedInstanceState == null) {
            userId = k_3.getLong("arg:user_id", -1);
        } else {
            userId = savedInstanceState.getLong("state:user_id", -1);
        }

        // The user id must be set before super runs, because the super setup may already read it.
        super.a(savedInstanceState);

        // Command: Set the adapter
        adapter = new UserBadgesAdapter(I(), null);
        setAdapter(adapter);

        // Command: Add the item decoration
        DividerDecoration itemDecoration = new DividerDecoration(a());
        recyclerView.a(itemDecoration);

        LoaderManager manager = LoaderManager.getInstance(this);

        // Decide what to do based on if the loader already exists
        if (manager.getLoader(R.id.loader_query_user_badges) == null) {

            // Command: Start the query loader from scratch
            Bundle args = new Bundle(1);
            args.putLong("arg:user_id", userId);

            manager.initLoader(R.id.loader_query_user_badges, args, this);
        } else {

            // Command: Reconnect to the query loader
            manager.initLoader(R.id.loader_query_user_badges, null, this);
        }
    }
}
