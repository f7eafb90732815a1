/*
 * Shows one user's actions as a swipe-refresh list filled from local storage and refreshed by
 * server requests. A cursor loader on the actions URI, filtered by user id and sorted by update
 * time, newest first, feeds the adapter. Three request loaders fetch data: latest, carrying a
 * timestamp window from the first rows; footer, carrying the last row's timestamp; and partial,
 * carrying a window starting at a scrolled position. The first cursor delivery calls
 * refreshList(true), which starts the latest request; footer taps and load-more start the footer
 * request, and scroll callbacks start latest or partial ones. The user id comes from z when it is
 * a UserProfileViewPagerFragment, otherwise from arguments or saved state.
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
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

import shared.core.android.common.content.ContentCursorLoader;
import shared.core.android.common.data.ErrorHandler;
import shared.core.android.common.data.ProviderContract;
import shared.core.android.common.data.listener.ListScrollListener;
import shared.core.android.common.loader.task.base.LoaderResult;
import shared.core.android.common.loader.task.request.PartialUserActionsLoader;
import shared.core.android.common.loader.task.request.UserActionsLoader;
import shared.core.android.common.screen.intent.Intents;
import shared.core.android.common.ui.adapter.UserActionsAdapter;
import shared.core.android.common.ui.adapter.item.ActionItem;
import shared.core.android.common.ui.adapter.item.FooterItem;
import shared.core.android.common.ui.decoration.ListDividerDecoration;
import shared.core.tracking.event.TrackingEvent;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Tracking id and tracking parameters both read userId, so they report -1 until a(...) resolves
 * it.
 */
public class UserPepperActionsFragment extends AnalyticsTabSwipeRefreshLayoutFragment<RecyclerView, UserActionsAdapter>
    implements UserActionsAdapter.Listener, ListScrollListener
{
    /**
     * Restored in b(...) and possibly recomputed in a(...) when z supplies the user id.
     */
    public boolean firstLoad = true;
    /**
     * -1 means no user; a(...) only starts the cursor loader when this is above -1.
     */
    public long userId = -1L;

    @Override
    public long getTrackingId()
    {
        return userId;
    }

    @Override
    public TrackingEvent.Builder getTrackingParams()
    {
        TrackingEvent.Builder builder = new TrackingEvent.Builder();
        builder.put("screen_name", "user_profile");
        builder.put("user_id", Long.valueOf(userId));
        return builder;
    }

    @Override
    public void b(Bundle pBundle)
    {
        super.b(pBundle);

        if (pBundle != null)
        {
            // A missing key restores true, so the first-delivery refresh runs again.
            firstLoad = pBundle.getBoolean("state:first_request_done", true);
        }
    }

    @Override
    public void d(Bundle pBundle)
    {
        super.d(pBundle);

        // Read back in a(...) under the same key when z is not a UserProfileViewPagerFragment.
        pBundle.putLong("state:user_id", userId);
        pBundle.putBoolean("state:first_request_done", firstLoad);
    }

    @Override
    public void a(Bundle pBundle)
    {
        Fragment lFragment = z;

        if (lFragment instanceof UserProfileViewPagerFragment)
        {
            // When z is the pager fragment, its id takes priority over arguments and saved state.
            userId = ((UserProfileViewPagerFragment) lFragment).userId;

            if (pBundle != null)
            {
                // firstLoad becomes true when the pager's user differs from the id stored under
                // "arg:user_id", so a different user gets a fresh server request; when the ids
                // match it becomes false.
                firstLoad = userId != pBundle.getLong("arg:user_id", -1L);
            }
        }
        else if (pBundle == null)
        {
            userId = k_3.getLong("arg:user_id", -1L);
        } else
        {
            userId = pBundle.getLong("state:user_id", -1L);
        }

        super.a(pBundle);

        setAdapter(adapter = new UserActionsAdapter(a(), null, this, k.b.a.c.b(a()).a(this)));

        recyclerView.a(new ListDividerDecoration(a(), false));

        // With no user (-1) no loader is started and the list stays empty.
        if (userId > -1L)
        {
            LoaderManager lLoaderManager = LoaderManager.getInstance(this);

            // Arguments only matter when the loader is created; an existing loader keeps the
            // bundle it was created with, so passing null just reconnects it to this fragment.
            if (lLoaderManager.getLoader(R.id.loader_query_pepper_actions) == null)
            {
                Bundle lFragmentArguments = new Bundle(1);

                lFragmentArguments.putLong("arg:user_id", userId);

                lLoaderManager.initLoader(R.id.loader_query_pepper_actions, lFragmentArguments, this);
            }
            else
            {
                lLoaderManager.initLoader(R.id.loader_query_pepper_actions, null, this);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int pId, Bundle pBundle)
    {
        if (pId == R.id.loader_query_pepper_actions)
        {
            // pBundle is non-null here because the loader is only ever created through the branch
            // that passes lFragmentArguments.
            long lUserId = pBundle.getLong("arg:user_id", -1L);

            // Columns come from actions_, threads_, merchants_ and users_ prefixes; rows are
            // limited to one user and sorted by actions_updated, descending.
            return new ContentCursorLoader(a(), ProviderContract.ACTIONS_URI,
                    new String[]{"actions_id", "actions_text", "actions_type_id", "actions_thread_id",
                    "actions_comment_id", "actions_updated", "actions_force_generic_display", "actions_image_uri",
                    "threads_title", "threads_type", "threads_type_group_id", "threads_icon_list_url",
                    "threads_expired", "threads_is_nsfw", "threads_is_trending", "threads_is_super_hot",
                    "threads_temperature_level", "threads_submitted", "threads_previous_vote", "threads_tracking_pixel_url",
                    "threads_display_price_as_free", "threads_display_update_pending", "threads_status",
                    "threads_show_bumped_status", "merchants_name", "users_username", "users_has_profile_user_type_banner",
                    "users_user_type_icon_url", "users_flags"}, "actions_user_id = ?", new String[]{String.valueOf(lUserId)}, "actions_updated DESC");
        }
        return super.a(pId, pBundle);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> pLoader, Cursor pCursor)
    {
        if (pLoader.getId() == R.id.loader_query_pepper_actions)
        {
            ContentCursorLoader lCursorLoader = (ContentCursorLoader) pLoader;

            // While y().isFinishing() is true the adapter is cleared instead of showing the new
            // cursor.
            if (y().isFinishing())
            {
                lCursorLoader.toString();
                ((UserActionsAdapter) adapter).changeCursor(null);
            }
            else
            {
                ((UserActionsAdapter) adapter).changeCursor(pCursor);

                // Runs after the new cursor is set, so the position applies to the new rows.
                restorePositionIfNeeded();

                // A null cursor skips both the first-load request and the empty view.
                if (pCursor != null)
                {
                    // the first cached result triggers one request to the server
                    if (firstLoad)
                    {
                        // Cleared first so only this delivery calls refreshList(true); later
                        // deliveries only check for emptiness.
                        firstLoad = false;

                        refreshList(true);
                    }
                    else if (pCursor.getCount() == 0)
                    {
                        emptyView.setType(EmptyView.Type.EMPTY_USER_PEPPER_ACTIONS);
                    }
                }
            }
        }
        else
        {
            super.a(pLoader, pCursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> pLoader)
    {
        // Resets of the actions cursor loader are not forwarded; all other ids go to the
        // superclass.
        if (pLoader.getId() != R.id.loader_query_pepper_actions)
        {
            super.a(pLoader);
        }
    }

    @Override
    public LoaderResult createLoader(int pId, Bundle pBundle)
    {
        // Latest and footer share one loader class and differ only in their bundles: partial_*
        // window keys for latest, arg:after for footer.
        switch (pId)
        {
            case R.id.loader_get_pepper_actions_partial:
                return new PartialUserActionsLoader(a(), pBundle);
            case R.id.loader_get_pepper_actions_latest:
            case R.id.loader_get_pepper_actions_footer:
                return new UserActionsLoader(a(), pBundle);
        }

        return super.createLoader(pId, pBundle);
    }

    @Override
    public void onLoaderFinished(int pId, LoaderResult pLoaderResult, int pStatus, Bundle pBundle)
    {
        switch (pId)
        {
            case R.id.loader_get_pepper_actions_footer:
            {
                UserActionsLoader lLoader = (UserActionsLoader) pLoaderResult;

                // Statuses 1, 2 and the default each set a footer state; the two user statuses
                // switch the screen to an empty view and leave the footer as it was.
                switch (pStatus)
                {
                    case 1:
                    case 2:
                        ((UserActionsAdapter) adapter).setFooterState(2);
                        break;
                    // status of a deleted user
                    case 61520:
                        ((UserProfileActivity) y()).showEmptyView(EmptyView.Type.USER_DELETED);
                        break;
                    // status of an unknown user
                    case 61534:
                        ((UserProfileActivity) y()).showEmptyView(EmptyView.Type.USER_NOT_FOUND);
                        break;

                    default:
                        ((UserActionsAdapter) adapter).setFooterState(1);
                }

                break;
            }
            case R.id.loader_get_pepper_actions_latest:
            {
                UserActionsLoader lLoader = (UserActionsLoader) pLoaderResult;

                // Status 1 needs no handling; 2 goes to ErrorHandler with false; the user statuses
                // also clear the list; any other status passes P() as the last argument.
                switch (pStatus)
                {
                    case 1:
                        break;
                    case 2:
                        ErrorHandler.handle(this, pStatus, pBundle, false);
                        break;
                    case 61520:
                        ((UserProfileActivity) y()).showEmptyView(EmptyView.Type.USER_DELETED);
                        ((UserActionsAdapter) adapter).changeCursor(null);
                        ErrorHandler.handle(this, pStatus, pBundle, false);
                        break;
                    case 61534:
                        ((UserProfileActivity) y()).showEmptyView(EmptyView.Type.USER_NOT_FOUND);
                        ((UserActionsAdapter) adapter).changeCursor(null);
                        ErrorHandler.handle(this, pStatus, pBundle, false);
                        break;

                    default:
                        ErrorHandler.handle(this, pStatus, pBundle, P());
                }

                // stopRefreshing runs after every status of the latest request, so it also ends
                // after errors.
                stopRefreshing();

                break;
            }
            case R.id.loader_get_pepper_actions_partial:
            {
                PartialUserActionsLoader lLoader = (PartialUserActionsLoader) pLoaderResult;

                break;
            }
            default:
                super.onLoaderFinished(pId, pLoaderResult, pStatus, pBundle);
        }
    }

    @Override
    public void onLoaderReset(int pId, LoaderResult pLoaderResult)
    {
        // The three request loaders need nothing on reset; only other ids reach the superclass.
        switch (pId)
        {
            case R.id.loader_get_pepper_actions_partial:
            case R.id.loader_get_pepper_actions_latest:
            case R.id.loader_get_pepper_actions_footer:
                break;
            default:
                super.onLoaderReset(pId, pLoaderResult);
        }
    }

    @Override
    public void onActionClicked(View pView, ActionItem pItem)
    {
        // Only actions with both a thread id and a comment id open a thread; other clicks do
        // nothing.
        if (pItem.threadId > -1L && pItem.commentId > -1L)
        {
            Activity lActivity = y();

            lActivity.startActivity(Intents.createThreadIntent(lActivity, P(), true, pItem.threadId, pItem.commentId, pItem.threadType, false));
        }
    }

    @Override
    public void onFooterClicked(View pView, FooterItem pItem) {
        // Footer taps and onLoadMore both go through loadFooterActions.
        loadFooterActions();
    }

    @Override
    public EmptyView.Type getEmptyViewType()
    {
        return EmptyView.Type.EMPTY_USER_PEPPER_ACTIONS;
    }

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState)
    {
        return pInflater.inflate(R.layout.fragment_swipe_refresh_layout, pContainer, false);
    }

    @Override
    public void onRecyclerViewScrolled(RecyclerView pRecyclerView, int pDx, int pDy)
    {
        // When pDx is 0 the latest request is started; any other value takes pDy as an adapter
        // position for a partial request.
        if (pDx == 0)
        {
            // getLoader returns null only while no latest loader exists, so a repeated call does
            // not restart one that is running or finished.
            if (LoaderManager.getInstance(this).getLoader(R.id.loader_get_pepper_actions_latest) == null)
            {
                loadLatestActions();
            }
        }
        else
        {
            // Nothing is requested when b() returns 0 or less.
            int lCount = ((UserActionsAdapter) adapter).b();

            if (lCount > 0)
            {
                UserActionsAdapter lActionsAdapter = (UserActionsAdapter) adapter;

                // The position is converted with toCursorPosition before the timestamp is read.
                long lFirstUpdated = lActionsAdapter.getCursorLong(
                    lActionsAdapter.toCursorPosition(pDy),
                    "actions_updated");

                // The window covers 25 rows from pDy, clamped to the last index: with pDy 10 and
                // lCount 30, lLastIndex is 34, --lCount gives 29, so 29 is used.
                int lLastIndex = pDy + 25 - 1;

                if (lLastIndex > --lCount)
                {
                    lLastIndex = lCount;
                }

                long lLastUpdated = ((UserActionsAdapter) adapter).getLongAt(
                    lLastIndex,
                    "actions_updated");

                // Both timestamps must be positive, otherwise no partial request is made.
                if (lFirstUpdated > 0L && lLastUpdated > 0L)
                {
                    Bundle lFragmentArguments = new Bundle(3);

                    lFragmentArguments.putLong("arg:user_id", userId);
                    lFragmentArguments.putLong("arg:after", lFirstUpdated);
                    lFragmentArguments.putLong("arg:not_after", lLastUpdated);

                    // initLoader reuses an existing partial loader, so later scrolls do not
                    // replace its window while that loader exists.
                    LoaderManager.getInstance(this).initLoader(
                        R.id.loader_get_pepper_actions_partial,
                        lFragmentArguments,
                        loaderCallbacks);
                }
            }
        }
    }

    /**
     * The latest loader is always started or reconnected; the partial_* window from rows 0 to 24
     * is added only when the list has rows and both timestamps are positive.
     */
    public final void loadLatestActions()
    {
        Bundle lFragmentArguments = new Bundle(3);

        lFragmentArguments.putLong("arg:user_id", userId);

        int lCount = ((UserActionsAdapter) adapter).b();

        if (lCount > 0)
        {
            long lFirstUpdated = ((UserActionsAdapter) adapter).getLongAt(
                0,
                "actions_updated");

            // Last index of the first 25 rows; with 10 rows, --lCount gives 9 and the window ends
            // there.
            int lLastIndex = 24;

            if (lLastIndex > --lCount)
            {
                lLastIndex = lCount;
            }

            long lLastUpdated = ((UserActionsAdapter) adapter).getLongAt(
                lLastIndex,
                "actions_updated");

            if (lFirstUpdated > 0L && lLastUpdated > 0L)
            {
                lFragmentArguments.putLong("arg:partial_after", lFirstUpdated);
                lFragmentArguments.putLong("arg:partial_not_after", lLastUpdated);
            }
        }

        LoaderManager.getInstance(this).initLoader(
            R.id.loader_get_pepper_actions_latest,
            lFragmentArguments,
            loaderCallbacks);
    }

    public final void loadFooterActions()
    {
        // When this timestamp is not positive, nothing is requested and the footer state is
        // unchanged.
        long lLastUpdated = ((UserActionsAdapter) adapter).getLastLong("actions_updated");

        if (lLastUpdated > 0L)
        {
            Bundle lFragmentArguments = new Bundle(2);

            lFragmentArguments.putLong("arg:user_id", userId);
            lFragmentArguments.putLong("arg:after", lLastUpdated);

            LoaderManager.getInstance(this).initLoader(
                R.id.loader_get_pepper_actions_footer,
                lFragmentArguments,
                loaderCallbacks);

            ((UserActionsAdapter) adapter).setFooterState(0);
        }
    }

    @Override
    public void onLoadMore(RecyclerView pRecyclerView)
    {
        loadFooterActions();
    }

    @Override
    public void refreshList(boolean pForceFullRefresh)
    {
        // The superclass refresh and loadLatestActions both run for either value of
        // pForceFullRefresh; this class does not read the flag.
        super.refreshList(pForceFullRefresh);

        loadLatestActions();
    }

    @Override
    public int[] newLoaderIds(int pCapacity)
    {
        // The three request ids go after the first pCapacity slots, which stay 0 here; pCapacity 2
        // gives length 5 with the ids at indexes 2, 3 and 4.
        int[] lLoaderIds = new int[pCapacity + 3];

        int lIndex = pCapacity;

        lLoaderIds[lIndex++] = R.id.loader_get_pepper_actions_latest;
        lLoaderIds[lIndex++] = R.id.loader_get_pepper_actions_footer;
        lLoaderIds[lIndex] = R.id.loader_get_pepper_actions_partial;

        return lLoaderIds;
    }
}
