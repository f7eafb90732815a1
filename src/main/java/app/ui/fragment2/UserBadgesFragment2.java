/*
 * Shows a user's statistics rows from a local content query in a StatisticsAdapter, and refreshes
 * them from the network through a UserBadgesTask loader. onActivityCreated resolves the user id
 * from a parent UserProfileFragment, the arguments or saved state, then starts the cursor loader.
 * The first cursor result, while firstRequestFinished is still true, clears the flag and calls
 * refreshContent to start the task; later results only check for an empty list. The task's status
 * either reveals the list or shows an error, and refreshing stops afterwards in either case.
 */
package app.ui.fragment2;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;

import app.badge.ErrorDisplay;
import app.cache.ContentCursorLoader;
import app.content.editor.PagedRecyclerFragment;
import app.deals.model.Priceable;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.StatisticsAdapter;
import app.provider.uri.ContentUris;
import app.task.action.UserBadgesTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;

public class UserBadgesFragment2 extends PagedRecyclerFragment<RecyclerView, StatisticsAdapter> implements Priceable {

    /**
     * Stays -1 until onActivityCreated resolves it; it is also reported as the price and added to
     * the analytics payload.
     */
    public long userId = -1L;
    /**
     * True means the network refresh has not yet been triggered by a cursor result; the flag is
     * cleared just before that refresh starts.
     */
    public boolean firstRequestFinished = true;

    @Override
    public long getPrice() {
        return userId;
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        JsonPayload.Builder payload = ContentHelper.createFieldBuilder("screen_name", "user_profile");
        payload.put("user_id", Long.valueOf(userId));
        return payload;
    }

    @Override
    public void onRecyclerViewCreated(RecyclerView recyclerView) {

    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_USER_STATISTICS_BADGES;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Defaults to true, so a missing key still allows the first refresh; onActivityCreated
            // may overwrite this value.
            firstRequestFinished = savedInstanceState.getBoolean("state:first_request_done", true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("state:user_id", userId);
        outState.putBoolean("state:first_request_done", firstRequestFinished);
    }

    @Override
    public int[] getLoaderIds(int maxId) {
        // Builds a fresh array instead of extending the parent's; with maxId 2 the result is [0,
        // 0, loader_get_user].
        int[] ids = new int[maxId + 1];
        ids[maxId] = com.preisjaeger.R.id.loader_get_user;
        return ids;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated unattached; the container only supplies layout parameters.
        return inflater.inflate(com.preisjaeger.R.layout.fragment_swipe_refresh_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(getContext().getColor(com.preisjaeger.R.color.user_statistics_badges_background));
    }

    @Override
    public BaseTask createLoader(int refId, @NonNull Bundle args) {
        switch (refId) {
            case com.preisjaeger.R.id.loader_get_user:
                return new UserBadgesTask(getContext(), args);

            default:
                return super.createLoader(refId, args);
        }
    }

    @Override
    public void handleLoadFinished(int refId, BaseTask task, int statusCode, Bundle args) {
        switch (refId) {
            case com.preisjaeger.R.id.loader_get_user:
                UserBadgesTask componentTask = (UserBadgesTask) task;

                // Status 1 reveals the list. Codes 61520 and 61534 first set the host's empty view
                // to user not found, then fall through to the generic error display.
                switch (statusCode) {
                    case 1:
                        showRecyclerView();
                        break;

                    case 61520:
                    case 61534:
                        // This cast requires the host activity to be a UserProfileActivity.
                        UserProfileActivity activity = (UserProfileActivity) getActivity();
                        activity.setEmptyType(EmptyView.Type.USER_NOT_FOUND);
                        // fall through to show the error as well

                    default:
                        ErrorDisplay.showErrorOnFragment(this, statusCode, args, getSecondaryDefinition());
                        break;
                }

                // Runs after every status, so refreshing stops whether the request succeeded or
                // not.
                stopRefreshing();
                break;

            default:
                super.handleLoadFinished(refId, task, statusCode, args);
                break;
        }
    }

    @Override
    public void handleLoaderReset(int loaderId, BaseTask task) {
        switch (loaderId) {
            case com.preisjaeger.R.id.loader_get_user:
                // A reset also ends refreshing.
                stopRefreshing();
                break;

            default:
                super.handleLoaderReset(loaderId, task);
                break;
        }
    }

    @Override
    public void refreshContent(boolean userAction) {
        super.refreshContent(userAction);

        Bundle args = new Bundle(1);
        args.putLong("arg:user_id", userId);
        // initLoader reuses an existing loader with this id; in that case these args are ignored
        // and no new task is created.
        LoaderManager.getInstance(this).initLoader(com.preisjaeger.R.id.loader_get_user, args, loaderCallbacks);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int refId, Bundle args) {
        switch (refId) {
            case com.preisjaeger.R.id.loader_query_user_statistics:
                // The id comes from the loader args, so it is fixed when the loader is first
                // created. The query selects the nine statistics columns for that id, with no sort
                // order.
                long userId = args.getLong("arg:user_id", -1L);
                return new ContentCursorLoader(getContext(), ContentUris.userStatisticsUri,
                        new String[]{"user_statistics_deal_count", "user_statistics_discussion_count",
                                "user_statistics_comment_count", "user_statistics_discussion_comment_count",
                                "user_statistics_hottest_deal_temp", "user_statistics_average_deal_temp",
                                "user_statistics_percentage_of_hot_deals", "user_statistics_like_count",
                                "user_statistics_follower_count"}, "user_statistics_id = ?",
                        new String[]{String.valueOf(userId)}, null
                );

            default:
                return super.onCreateLoader(refId, args);
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case com.preisjaeger.R.id.loader_query_user_statistics:
                ContentCursorLoader ccl = (ContentCursorLoader) loader;

                // While the activity is finishing, the adapter gets null instead of the cursor.
                if (getActivity().isFinishing()) {
                    ccl.toString();
                    adapter.swapCursor(null);
                } else {
                    adapter.swapCursor(cursor);
                    restoreScrollIfPossible();

                    // The first result clears the flag before starting the network refresh, so
                    // that refresh is requested only once. Later results with zero rows, or a null
                    // cursor, switch the empty view to the badges-empty type.
                    if (firstRequestFinished) {
                        firstRequestFinished = false;
                        refreshContent(true);
                    } else {
                        int count = cursor == null ? 0 : cursor.getCount();

                        if (count == 0) {
                            emptyView.setType(EmptyView.Type.EMPTY_USER_STATISTICS_BADGES);
                        }
                    }

                }
                break;

            default:
                super.onLoadFinished(loader, cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        switch (loader.getId()) {
            case com.preisjaeger.R.id.loader_query_user_statistics:
                // Drops the adapter's cursor so nothing keeps using the one being released.
                adapter.swapCursor(null);
                break;

            default:
                super.onLoaderReset(loader);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Fragment fragment = getParentFragment();

        // Inside a UserProfileFragment the id comes from the parent. After recreation, the refresh
        // is re-armed only if the id changed: saved 42 with parent 42 gives false, while parent 7
        // gives true.
        if (fragment instanceof UserProfileFragment) {
            userId = ((UserProfileFragment) fragment).userId;

            if (savedInstanceState != null) {
                long restoredUserId = savedInstanceState.getLong("state:user_id", -1L);
                firstRequestFinished = userId != restoredUserId;
            }
        } else if (savedInstanceState == null) {
            // Without that parent, the id comes from the arguments on a fresh start and from saved
            // state after recreation.
            userId = getArguments().getLong("arg:user_id", -1L);
        } else {
            userId = savedInstanceState.getLong("state:user_id", -1L);
        }

        // The id is resolved before the parent setup runs and before the loader args below are
        // built.
        super.onActivityCreated(savedInstanceState);
        adapter = new StatisticsAdapter(null);
        setAdapter(adapter);

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader<Cursor> loader = loaderManager.getLoader(com.preisjaeger.R.id.loader_query_user_statistics);

        // A new loader gets the id in its args. An existing one is reattached with null args,
        // since initLoader ignores args for a loader that already exists.
        if (loader == null) {
            Bundle args = new Bundle(1);
            args.putLong("arg:user_id", userId);

            loaderManager.initLoader(com.preisjaeger.R.id.loader_query_user_statistics, args, this);
        } else {
            loaderManager.initLoader(com.preisjaeger.R.id.loader_query_user_statistics, null, this);
        }
    }
}
