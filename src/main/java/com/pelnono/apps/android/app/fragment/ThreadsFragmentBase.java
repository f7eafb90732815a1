/*
 * Shows a list of threads from a local content provider in a RecyclerView and keeps it up to date
 * through web-service loaders. A cursor loader keyed by listId feeds the adapter. When that cursor
 * arrives in handleThreadsCursor, it can start the first latest refresh. The latest, footer, gap,
 * partial and banner-hide loaders all report to one dispatcher, which updates footer and gap
 * states, empty states and the refresh indicator. A second cursor loader supplies list banners,
 * which sit inside the thread adapter as a sub-adapter while any exist. Subclasses supply the
 * request and query bundles, the network loader, the projection, the list id and the adapter;
 * doFirstRequest, firstRequestFinishedOnce and positionToRestore survive recreation through the
 * saved-state bundle.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.app.fragment.base.AnalyticsTabSwipeRefreshLayoutFragment;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import lib.platform.analytics.event.AnalyticsEvent;
import lib.platform.common.app.content.AppCursorLoader;
import lib.platform.common.app.data.banner.ListBannerDestination;
import lib.platform.common.app.feature.saving.delegate.SavableThreadDelegate;
import lib.platform.common.app.feature.saving.delegate.StateRestoringDelegate;
import lib.platform.common.app.feature.saving.delegate.StateSavingDelegate;
import lib.platform.common.app.feature.thread.ThreadNavigator;
import lib.platform.common.app.feature.thread.state.EmptyStateHost;
import lib.platform.common.app.menu.info.ThreadContextMenuInfo;
import lib.platform.common.app.navigation.destination.DestinationNavigator;
import lib.platform.common.app.network.loader.banner.HideListBannerLoader;
import lib.platform.common.app.network.loader.base.LoaderResult;
import lib.platform.common.app.network.loader.thread.PartialThreadsLoader;
import lib.platform.common.app.ui.list.ThreadsAdapter;
import lib.platform.common.app.ui.list.banner.ListBannerAdapter;
import lib.platform.common.app.ui.list.banner.base.CursorSubAdapter;
import lib.platform.common.app.ui.list.holder.FooterViewHolder;
import lib.platform.common.app.ui.list.holder.GapViewHolder;
import lib.platform.common.app.ui.list.holder.UserViewHolder;
import lib.platform.common.app.ui.list.holder.banner.ListBannerBinder;
import lib.platform.common.app.util.ErrorHandler;
import lib.platform.common.app.util.EventLogger;
import lib.platform.common.app.util.ProviderUris;
import lib.platform.common.app.util.QuerySelection;
import lib.platform.common.app.util.ShareHelper;
import lib.platform.common.app.util.scroll.ListScrollListener;
import lib.storage.provider.contract.thread.list.uri.ThreadListUris;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * A is the type returned by createAdapter. The fragment also acts as listener for the adapter's
 * gap, footer and user clicks, for list scrolling (which starts latest and partial loads) and for
 * the banner binder's open and remove actions.
 */
public abstract class ThreadsFragmentBase<A extends ThreadsAdapter> extends AnalyticsTabSwipeRefreshLayoutFragment<RecyclerView, A> implements ThreadsAdapter.Listener, ListScrollListener, ListBannerBinder.Listener {

    /**
     * Key under which listId travels in cursor-loader argument bundles; onCreateLoader reads it
     * back to choose the thread list URI and the banner rows.
     */
    private static final String ARG_LIST_ID = "arg:list_id";
    /**
     * The four state keys are written in d and read back in b, with defaults matching the field
     * initializers.
     */
    private static final String KEY_DO_FIRST_REQUEST = "state:do_first_request";
    private static final String KEY_FIRST_REQUEST_FINISHED_ONCE = "state:first_request_finished_once";
    private static final String KEY_GAP_POSITION_TO_RESTORE = "state:position_to_restore_after_bottom_gap_click";
    private static final String KEY_SAVABLE_THREAD_DELEGATE_STATE = "state:savable_thread_save_delegate_state";

    /**
     * Stays true until the first automatic latest refresh has been started, by e or
     * handleThreadsCursor; reloadThreads sets it back to true.
     */
    public boolean doFirstRequest = true;
    /**
     * Set as soon as any latest request finishes, whatever its result. Until then an empty cursor
     * does not switch the empty view type.
     */
    public boolean firstRequestFinishedOnce = false;

    /**
     * Produced by generateListId in a(Bundle) and again in reloadThreads; it selects both the
     * thread list URI and the banners shown.
     */
    public String listId;
    /**
     * Null until a save or remove menu action creates it, or until b finds delegate state saved by
     * d.
     */
    public SavableThreadDelegate savableThreadDelegate;

    /**
     * True from d until c0. While set, neither e nor handleThreadsCursor starts the first refresh.
     */
    public boolean instanceStateSaved = false;
    /**
     * Pixel top of the row to keep in place after an after-gap load; handleThreadsCursor resets it
     * to 0 once it has been used.
     */
    public int scrollOffset = 0;
    /**
     * Adapter position to keep in place after an after-gap load, with -1 meaning none; set in
     * onGapClickAfter and consumed by the next threads cursor.
     */
    public int positionToRestore = -1;
    /**
     * Set when e sees the fragment become visible while T() is false; b replays e(true) and clears
     * it.
     */
    public boolean pendingVisibleUpdate = false;
    /**
     * Non-null only while the banner cursor has rows; in that case it is registered as a
     * sub-adapter of the thread adapter.
     */
    public ListBannerAdapter bannerAdapter;
    public StringBuilder stringBuilder;

    /**
     * Builds the base arguments for a thread web request. The requestSource values used here are 7
     * for latest, 1 for footer, 4 for before-gap and 3 for after-gap loads.
     */
    public abstract Bundle createRequestArgs(int requestSource);

    /**
     * Base arguments for the partial refresh started from onRecyclerViewScrolled, which passes
     * source 2; the after and not_after bounds are added by the caller.
     */
    public abstract Bundle createPartialRequestArgs(int requestSource);

    /**
     * Shared by the latest, footer, before and after loader ids in createLoader. The partial id
     * uses PartialThreadsLoader instead.
     */
    public abstract LoaderResult createThreadsLoader(Bundle args);

    /**
     * Projection for the thread cursor. The adapter later reads "thread_lists_order" from it, so
     * that column is expected to be present.
     */
    public abstract String[] getThreadsColumns();

    /**
     * Arguments for the thread cursor loader; every caller passes 1 and then adds ARG_LIST_ID to
     * the returned bundle.
     */
    public abstract Bundle createListArgs(int listSource);

    /**
     * Passed to SavableThreadDelegate when a save or remove menu action creates it lazily; returns
     * false unless a subclass overrides it.
     */
    public boolean isThreadSavable() {
        return false;
    }

    /**
     * Receives the thread cursor loader's arguments, including ARG_LIST_ID; its selection and
     * selectionArgs filter the list URI query.
     */
    public abstract QuerySelection createQueryConfig(Bundle threadsBundle);

    public abstract String generateListId();

    public abstract A createAdapter();

    /**
     * Restores the persisted flags and delegate. A visibility change that arrived too early is
     * replayed first, so that replay sees the in-memory doFirstRequest rather than the restored
     * one.
     */
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        stringBuilder = new StringBuilder();
        if (pendingVisibleUpdate) {
            e(true);
            pendingVisibleUpdate = false;
        }

        if (savedInstanceState != null) {

            // Defaults match the field initializers, so a bundle without these keys behaves like a
            // fresh fragment.
            doFirstRequest = savedInstanceState.getBoolean(KEY_DO_FIRST_REQUEST, true);
            firstRequestFinishedOnce = savedInstanceState.getBoolean(KEY_FIRST_REQUEST_FINISHED_ONCE, false);
            positionToRestore = savedInstanceState.getInt(KEY_GAP_POSITION_TO_RESTORE, -1);
            // A delegate is recreated only if one existed when d saved state; otherwise it stays
            // null until a menu action needs it.
            if (savedInstanceState.containsKey(KEY_SAVABLE_THREAD_DELEGATE_STATE)) {
                Bundle savableThreadState = savedInstanceState.getBundle(KEY_SAVABLE_THREAD_DELEGATE_STATE);
                savableThreadDelegate = new SavableThreadDelegate<>(this, savableThreadState);
            }

        }
    }

    /**
     * Clearing instanceStateSaved here re-enables the automatic first refresh in e and
     * handleThreadsCursor.
     */
    @Override
    public void c0() {
        // Marks the lifecycle callback as handled in place of the superclass call
        J = true;
        instanceStateSaved = false;
    }

    /**
     * Saves the request flags, the gap position to restore and the delegate state. It then sets
     * instanceStateSaved, which blocks the first refresh until c0 runs.
     */
    @Override
    public void d(Bundle outState) {
        super.d(outState);
        outState.putBoolean(KEY_DO_FIRST_REQUEST, doFirstRequest);
        outState.putBoolean(KEY_FIRST_REQUEST_FINISHED_ONCE, firstRequestFinishedOnce);
        outState.putInt(KEY_GAP_POSITION_TO_RESTORE, positionToRestore);
        StateSavingDelegate savableThreadStrategy = savableThreadDelegate;
        if (savableThreadStrategy != null) {
            outState.putBundle(KEY_SAVABLE_THREAD_DELEGATE_STATE, savableThreadStrategy.saveState());
        }
        instanceStateSaved = true;
    }

    /**
     * Starts the first latest refresh when the tab becomes visible. This needs X(), doFirstRequest
     * still set, no saved state pending, and a cursor already in the adapter; if there is no
     * cursor yet, handleThreadsCursor makes the same decision when one arrives. When T() is false,
     * the request is parked in pendingVisibleUpdate for b to replay.
     */
    @Override
    public void e(boolean isVisibleToUser) {
        super.e(isVisibleToUser);
        if (isVisibleToUser) {
            if (T()) {
                if (X() && doFirstRequest && !instanceStateSaved && adapter.cursor != null) {
                    // Cleared before refreshList so a second visibility event cannot start another
                    // first refresh.
                    doFirstRequest = false;
                    refreshList(true);
                }
            } else {
                pendingVisibleUpdate = true;
            }
        }
    }

    /**
     * Returns an array of length hookIndex + 6 whose last six slots hold this class's web-loader
     * ids, in a fixed order; slots below hookIndex stay zero here. For example, hookIndex 2 gives
     * length 8, with the latest id at index 2 and the hide-banner id at index 7.
     */
    @Override
    public int[] newLoaderIds(int hookIndex) {
        int i = hookIndex + 6;
        int hookIndex2 = hookIndex + 1;
        int[] iArr = new int[i];
        iArr[hookIndex] = R.id.loader_get_threads_latest;
        int hookIndex3 = hookIndex2 + 1;
        iArr[hookIndex2] = R.id.loader_get_threads_before;
        int hookIndex4 = hookIndex3 + 1;
        iArr[hookIndex3] = R.id.loader_get_threads_after;
        int hookIndex5 = hookIndex4 + 1;
        iArr[hookIndex4] = R.id.loader_get_threads_footer;
        int hookIndex6 = hookIndex5 + 1;
        iArr[hookIndex5] = R.id.loader_get_threads_partial;
        iArr[hookIndex6] = R.id.loader_hide_list_banner;
        return iArr;
    }

    /**
     * Creates the thread cursor loader only if none exists, so repeated calls never reset a
     * running query; use reloadThreads to switch lists.
     */
    public void startQueryThreads() {
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader itemsLoader = (Loader) loaderManager.getLoader(R.id.loader_query_threads);
        if (itemsLoader == null) {
            Bundle sortBundle = createListArgs(1);
            sortBundle.putString(ARG_LIST_ID, listId);
            loaderManager.initLoader(R.id.loader_query_threads, sortBundle, this);
        }
    }

    /**
     * Requests the newest threads. A gap may be inserted only when rows already exist, and gaps
     * are enabled for every list type except 2.
     */
    public void loadLatestThreads() {
        int threadsCount = adapter.getThreadCount();

        boolean canInsertGap = threadsCount > 0;

        Bundle latestBundle = createRequestArgs(7);
        latestBundle.putBoolean("arg:is_latest_thread_request", true);
        latestBundle.putBoolean("arg:can_insert_gap", canInsertGap);
        latestBundle.putBoolean("arg:multi_insert_management", true);
        latestBundle.putBoolean("arg:enable_gap", getListType() != 2);
        latestBundle.putBoolean("arg:delete_old_gap", false);
        latestBundle.putBoolean("arg:clean_thread", true);

        // With rows present, the request also carries a partial window from the first thread's
        // order value to the value at min(24, count - 1). For example, 10 threads give positions 0
        // to 9 and 40 threads give 0 to 24. The window is sent only if both values are positive.
        if (threadsCount > 0) {
            long partialAfter = adapter.getLongAt(0, "thread_lists_order", true);

            int lastPosition = 25 - 1 > threadsCount - 1 ? threadsCount - 1 : 25 - 1;
            long partialNotAfter = adapter.getLongAt(lastPosition, "thread_lists_order", false);
            if (partialAfter > 0 && partialNotAfter > 0) {
                latestBundle.putLong("arg:partial_after", partialAfter);
                latestBundle.putLong("arg:partial_not_after", partialNotAfter);
            }

        }
        // initLoader hands back an already existing latest loader and ignores the new bundle;
        // reloadThreads destroys it so that the next call builds a fresh one.
        LoaderManager.getInstance(this)
                .initLoader(R.id.loader_get_threads_latest, latestBundle, this.webServiceCallbacks);

    }

    /**
     * Loads older threads, using the last row's order value as the "after" bound. Nothing happens
     * when that value is 0 or less, for example on an empty list. The footer is set to state 0
     * once the load starts, and the result handler later moves it to 2 or 1.
     */
    public void loadFooterThreads() {
        long after = adapter.getLastLong("thread_lists_order");
        if (after > 0) {
            Bundle footerBundle = createRequestArgs(1);
            footerBundle.putLong("arg:after", after);
            LoaderManager.getInstance(this)
                    .initLoader(R.id.loader_get_threads_footer, footerBundle, this.webServiceCallbacks);
            adapter.setFooterState(0);
        }
    }

    /**
     * Resets the list to a fresh first load. The flags return to their initial values and a new
     * listId is generated. The thread web loaders are destroyed so their next initLoader calls
     * build new loaders, and the cursor loader is restarted on the new list URI. The hide-banner
     * loader is left alone.
     */
    public void reloadThreads() {
        doFirstRequest = true;
        firstRequestFinishedOnce = false;
        listId = generateListId();
        Bundle sortBundle = createListArgs(1);
        sortBundle.putString(ARG_LIST_ID, listId);
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        loaderManager.destroyLoader(R.id.loader_get_threads_latest);
        loaderManager.destroyLoader(R.id.loader_get_threads_before);
        loaderManager.destroyLoader(R.id.loader_get_threads_after);
        loaderManager.destroyLoader(R.id.loader_get_threads_footer);
        loaderManager.destroyLoader(R.id.loader_get_threads_partial);
        loaderManager.restartLoader(R.id.loader_query_threads, sortBundle, this);
    }

    /**
     * Handles both cursor loaders. The banner cursor creates, updates or drops the banner
     * sub-adapter, and the thread cursor is passed to handleThreadsCursor.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        AppCursorLoader bannersLoader;
        switch (loader.getId()) {
            case R.id.loader_query_list_banners:
                bannersLoader = (AppCursorLoader) loader;
                CursorSubAdapter bannerAdapter = this.bannerAdapter;
                // A sub-adapter is created only for a non-empty banner cursor; an empty first
                // result leaves banners absent.
                if (bannerAdapter == null) {
                    if (data != null && data.getCount() > 0) {
                        // The binder gets a layout inflater and a resource flag that chooses
                        // tablet or smartphone images, and this fragment as its listener for open
                        // and remove actions.
                        this.bannerAdapter = new ListBannerAdapter(data, new ListBannerBinder(LayoutInflater.from(g0()), k.b.a.c.b(a())
                                .a(this), I().getBoolean(R.bool.list_banner_use_tablet_images), this));
                        adapter.addSubAdapter(this.bannerAdapter);
                        adapter.a_4.b();
                    }
                } else {
                    // The existing sub-adapter takes the new cursor directly. If the cursor is
                    // null or empty, the sub-adapter is detached and set to null, so a later
                    // non-empty cursor builds a new one.
                    if (data != bannerAdapter.cursor) {
                        bannerAdapter.cursor = data;
                    }
                    if (data == null || data.getCount() == 0) {
                        adapter.removeSubAdapter(this.bannerAdapter);
                        this.bannerAdapter = null;
                    }
                    adapter.a_4.b();
                    break;
                }
                return;

            case R.id.loader_query_threads:
                handleThreadsCursor((AppCursorLoader) loader, data);
                break;
            default:
                super.a(loader, data);
                throw null;
        }
    }

    /**
     * The superclass handles its own part of the refresh first; the latest threads are then
     * requested.
     */
    @Override
    public void refreshList(boolean swipeToRefresh) {
        super.refreshList(swipeToRefresh);
        loadLatestThreads();
    }

    /**
     * Maps web-loader ids to loaders. The four thread ids share the subclass loader, the partial
     * id gets PartialThreadsLoader and the hide-banner id gets HideListBannerLoader.
     */
    @Override
    public LoaderResult createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_hide_list_banner:
                return new HideListBannerLoader(g0(), args);

            default:
                super.createLoader(id, args);
                throw null;

            case R.id.loader_get_threads_footer:
                return createThreadsLoader(args);

            case R.id.loader_get_threads_latest:
                return createThreadsLoader(args);

            case R.id.loader_get_threads_before:
                return createThreadsLoader(args);

            case R.id.loader_get_threads_after:
                return createThreadsLoader(args);

            case R.id.loader_get_threads_partial:
                return new PartialThreadsLoader(a(), args);

        }
    }

    /**
     * Fills a gap from its older side. The gap's own order is the "after" bound and the next row's
     * sort value is "not_after". The gap position goes into the bundle so the result handler can
     * find and update the gap. The gap is shown as loading until the result arrives.
     */
    @Override
    public void onGapClickBefore(View item, GapViewHolder threadInfo) {
        int position = threadInfo.d();
        long after = threadInfo.gapOrder;
        long before = adapter.getSortValue(position + 1);
        Bundle threadsBundle = createRequestArgs(4);
        threadsBundle.putLong("arg:after", after);
        threadsBundle.putLong("arg:not_after", before);
        threadsBundle.putBoolean("arg:can_insert_gap", true);
        threadsBundle.putInt("arg:gap_position", position);
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        loaderManager.initLoader(R.id.loader_get_threads_before, threadsBundle, this.webServiceCallbacks);
        adapter.setGapLoading(threadInfo.d());
    }

    /**
     * Neither cursor loader needs cleanup here when it is reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_threads:
            case R.id.loader_query_list_banners:
                return;

            default:
                super.a(loader);
                throw null;
        }
    }

    /**
     * Inflated without attaching, as the framework adds the view to the container itself.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
    }

    /**
     * listId and the adapter are created before any loader can deliver into them. An existing
     * thread cursor loader is reconnected, and the banner loader is always restarted for the
     * current listId.
     */
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        listId = generateListId();
        adapter = createAdapter();
        setAdapter(adapter);

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader threadsLoader = (Loader) loaderManager.getLoader(R.id.loader_query_threads);
        // initLoader on an existing id only reconnects callbacks and ignores the arguments, so the
        // null bundle never reaches onCreateLoader.
        if (threadsLoader != null) {
            loaderManager.initLoader(R.id.loader_query_threads, null, this);
        }

        // The delegate exists at this point only if b rebuilt it from saved state.
        StateRestoringDelegate savableThreadStrategy = savableThreadDelegate;
        if (savableThreadStrategy != null) {
            savableThreadStrategy.restoreState(savedInstanceState);
        }

        LoaderManager lm = LoaderManager.getInstance(this);
        Bundle lb = new Bundle(1);
        lb.putString(ARG_LIST_ID, listId);
        lm.restartLoader(R.id.loader_query_list_banners, lb, this);

    }

    @Override
    public void onUserClick(View v, UserViewHolder item) {
        UserProfileActivity.start(y(), item.userId, item.username);
    }

    /**
     * Handles the thread context-menu items; items not listed return false. The analytics event is
     * built before the switch, so every item builds one, even those that do not use it.
     */
    @Override
    public boolean a(MenuItem item) {
        AnalyticsEvent.Builder eventBuilder = createAnalyticsEventBuilder();
        eventBuilder.put("action", "thread_saving");
        AnalyticsEvent analyticsEvent = eventBuilder.build();
        switch (item.getItemId()) {
            case R.id.menu_go_to_last_comment:
                ThreadContextMenuInfo threadMenuInfo = (ThreadContextMenuInfo) item.getMenuInfo();
                ThreadNavigator.openLastComment(y(), P(), threadMenuInfo.threadId, threadMenuInfo.threadType, true);
                return true;
            default:
                return false;

            // Remove and save share the same logic: both flip the thread's current saved flag,
            // creating the delegate lazily with isThreadSavable.
            case R.id.menu_remove_from_list:
                ThreadContextMenuInfo removeMenuInfo = (ThreadContextMenuInfo) item.getMenuInfo();
                if (savableThreadDelegate == null) {
                    savableThreadDelegate = new SavableThreadDelegate<>(this, isThreadSavable());
                }
                savableThreadDelegate.setSaved(removeMenuInfo.threadId, removeMenuInfo.threadType, !removeMenuInfo.saved, analyticsEvent);
                return true;

            case R.id.menu_save_for_later:
                ThreadContextMenuInfo saveLaterMenuInfo = (ThreadContextMenuInfo) item.getMenuInfo();
                if (savableThreadDelegate == null) {
                    savableThreadDelegate = new SavableThreadDelegate<>(this, isThreadSavable());
                }
                savableThreadDelegate.setSaved(saveLaterMenuInfo.threadId, saveLaterMenuInfo.threadType, !saveLaterMenuInfo.saved, analyticsEvent);
                return true;

            // Sharing needs both a URL and a title. Without them nothing is shared, but the item
            // still counts as handled.
            case R.id.menu_share:
                ThreadContextMenuInfo shareMenuInfo = (ThreadContextMenuInfo) item.getMenuInfo();
                if (!TextUtils.isEmpty(shareMenuInfo.shareUrl) && !TextUtils.isEmpty(shareMenuInfo.shareTitle)) {
                    ShareHelper.shareThread(f0(), g0(), shareMenuInfo.shareUrl, shareMenuInfo.shareTitle, shareMenuInfo.threadId, shareMenuInfo.threadType, P());
                }
                return true;

        }
    }

    /**
     * Builds the two cursor loaders, and needs non-null args with ARG_LIST_ID. The thread loader
     * queries the list-specific URI with the subclass projection and selection, and passes
     * getThreadsFilter as its last argument.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id != R.id.loader_query_list_banners) {
            if (id != R.id.loader_query_threads) {
                super.a(id, args);
                throw null;
            }
            String requestedListId = args.getString(ARG_LIST_ID);
            QuerySelection querySelection = createQueryConfig(args);
            return new AppCursorLoader(a(), ThreadListUris.forListId(requestedListId), getThreadsColumns(),
                    querySelection.selection, querySelection.selectionArgs, getThreadsFilter());
        }
        // Banner rows must match the list id and the fixed query value, must not be marked hidden
        // with "1", and must have started and not yet stopped relative to now. A null start, stop
        // or hidden value passes its test, and results are ordered by list_banners_position.
        String bannersListId = args.getString(ARG_LIST_ID);
        // The timestamp is taken once when the loader is created; a banner whose time window
        // changes later is filtered again only after a restart, such as the one in a(Bundle).
        String now = String.valueOf(System.currentTimeMillis());
        return new AppCursorLoader(g0(), ProviderUris.LIST_BANNERS,
                new String[]{"list_banners_position", "list_banners_analytics_identifier", "list_banners_can_be_hidden",
                "banners_hash", "banners_destination_hash", "banners_display_type",
                "banners_background_image_smartphone_url", "banners_background_image_tablet_url",
                "banners_foreground_image_smartphone_url", "banners_foreground_image_tablet_url", "banners_icon_url",
                "banners_background_color", "banners_title", "banners_title_color", "banners_countdown_date",
                "destinations_canonical_url", "destinations_destination_type", "destinations_tab",
                "destinations_section", "destinations_field_type", "destinations_field_name", "destinations_group_id",
                "destinations_group_name", "destinations_merchant_id", "destinations_event_id", "destinations_query",
                "destinations_thread_id", "destinations_thread_type_id", "destinations_comment_id",
                "destinations_additional_info_id", "destinations_update_id", "destinations_user_id",
                "destinations_username", "destinations_hash_code", "destinations_url",
                "destinations_mascotcard_campaign_id", "destinations_mascotcard_campaign_url", "destinations_recipient",
                "destinations_subject", "destinations_body", "destinations_append_debug_info_to_body",
                "exploration_definition_section", "top_display_title", "top_display_image_url", "top_display_template",
                "criteria_query", "criteria_tab", "criteria_group_id", "criteria_merchant_id", "criteria_event_id",
                "criteria_user_id"},
                "list_banners_list_id = ? AND list_banners_query = ? AND (list_banners_metadata_hidden != ? OR list_banners_metadata_hidden IS NULL)  AND (list_banners_start_time < ? OR list_banners_start_time IS NULL)  AND (list_banners_stop_time > ? OR list_banners_stop_time IS NULL)",
                new String[]{bannersListId, "NO_SEARCH_QUERY", "1", now, now}, "list_banners_position");
    }

    /**
     * Logs a banner_list_open event with the screen parameters, the banner hash and the event
     * name. It then navigates to the banner's destination, tagging the analytics event with
     * destination_source banner_list.
     */
    @Override
    public void onListBannerOpen(ListBannerDestination destination, String bannerHash, String bannerEventName) {
        Context context = g0();
        Bundle eventLogExtras = new Bundle();
        EventLogger.putScreenParams(eventLogExtras, this);
        eventLogExtras.putString("banner_hash", bannerHash);
        eventLogExtras.putString("banner_event_name", bannerEventName);
        EventLogger.logEvent(context, "banner_list_open", eventLogExtras);
        Context navigationContext = g0();
        AnalyticsEvent.Builder eventBuilder = createAnalyticsEventBuilder();
        eventBuilder.put("destination_source", "banner_list");
        DestinationNavigator.navigate(navigationContext,
                eventBuilder.build(), false, true, destination.threadTypeId, destination.username,
                destination.userId, destination.updateId, destination.additionalInfoId, destination.commentId,
                destination.section, destination.url, destination.fieldName, destination.tab, destination.recipient,
                destination.groupId, destination.destinationType, destination.canonicalUrl, destination.merchantId,
                destination.eventId, destination.explorationDefinitionSection, destination.groupName,
                destination.mascotcardCampaignId, destination.appendDebugInfoToBody, destination.fieldType,
                destination.mascotcardCampaignUrl, destination.subject, destination.body, destination.threadId,
                destination.query, destination.destinationHashCode);
    }

    /**
     * Logs the removal, then starts the hide loader with the banner hash and the current time in
     * milliseconds. Its completion is handled in onLoaderFinished.
     */
    @Override
    public void onBannerRemove(String bannerHash, String bannerEventName) {
        Context context = g0();
        Bundle extras = new Bundle();
        EventLogger.putScreenParams(extras, this);
        extras.putString("banner_hash", bannerHash);
        extras.putString("banner_event_name", bannerEventName);
        EventLogger.logEvent(context, "banner_list_remove", extras);
        Bundle b = new Bundle(2);
        b.putString("arg:list_banner_hash", bannerHash);
        b.putLong("arg:list_banner_hide_time", System.currentTimeMillis());
        LoaderManager.getInstance(this)
                .initLoader(R.id.loader_hide_list_banner, b, this.webServiceCallbacks);
    }

    /**
     * Installs a new thread cursor. It keeps the row below an expanded after-gap in place and
     * decides whether to start the first refresh or show the empty state.
     */
    public void handleThreadsCursor(AppCursorLoader threadsLoader, Cursor data) {
        int offsetPosition;
        // A finishing activity gets no new cursor; the adapter's cursor is cleared instead.
        if (y().isFinishing()) {
            threadsLoader.toString();
            adapter.swapCursor(null);
            return;
        }
        // After an after-gap load, the saved position is shifted by the number of rows added. For
        // example, position 10 with 30 old rows and 45 new rows becomes 25. If the old cursor was
        // empty or the count did not grow, no shift is made. positionToRestore is cleared either
        // way.
        if (positionToRestore > -1) {
            int lastCount = adapter.getCursorCount();
            if (lastCount <= 0 || data == null || data.getCount() <= lastCount) {
                offsetPosition = -1;
            } else {
                offsetPosition = positionToRestore + (data.getCount() - lastCount);
            }
            positionToRestore = -1;

        } else {
            offsetPosition = -1;
        }
        adapter.swapCursor(data);
        // With a shifted position, the layout manager gets that position and the saved pixel
        // offset, and the offset is reset; otherwise restorePositionIfNeeded handles the scroll
        // state.
        if (offsetPosition > -1) {
            ((LinearLayoutManager) layoutManager).d(offsetPosition, scrollOffset);
            scrollOffset = 0;
        } else {
            restorePositionIfNeeded();
        }
        // A non-null cursor either starts the first refresh, when N and doFirstRequest hold and no
        // state has been saved, or switches to the subclass empty view. The empty view is used
        // only when the cursor is empty and a latest request has already finished.
        if (data != null) {
            if (N && doFirstRequest) {
                if (!instanceStateSaved) {
                    doFirstRequest = false;
                    refreshList(true);
                }
            } else if (data.getCount() == 0 && firstRequestFinishedOnce) {
                emptyView.setType(getEmptyViewType());
            }
        }
    }

    /**
     * Dispatches web-loader results by loader id and by the result code in hookIndex. The
     * empty-state branches affect the host activity only when it is a MerchantActivity or a
     * UserProfileActivity, as each branch requires.
     */
    @Override
    public void onLoaderFinished(int id, LoaderResult result, int hookIndex, Bundle args) {
        handled:
        switch (id) {
            case R.id.loader_get_threads_after:
            case R.id.loader_get_threads_before: {
                // Gap position stored by the gap click handlers, or -1 if the bundle lacks it.
                int gapPosition = args.getInt("arg:gap_position", -1);
                // Codes 1 and 2 remove the gap. Codes 5, 10, 12, 61502 and 61519 report the error
                // to the activity and mark the gap failed. Any other unlisted code marks it failed
                // without reporting.
                if (hookIndex != 1 && hookIndex != 2) {
                    if (hookIndex != 5 && hookIndex != 10 && hookIndex != 12) {
                        // Codes 61476 and 61534 show an empty state and leave the gap's loading
                        // state as it is.
                        if (hookIndex == 61476) {
                            j.m.d.c activity = y();
                            if (activity instanceof MerchantActivity) {
                                EmptyStateHost emptyStateHost = (MerchantActivity) activity;
                                if (emptyStateHost == null) {
                                    throw null;
                                }
                                emptyStateHost.showEmptyState(EmptyView.Type.MERCHANT_NOT_FOUND);
                            }
                            break;
                        }
                        if (hookIndex != 61502) {
                            if (hookIndex == 61534) {
                                j.m.d.c activity = y();
                                if (activity instanceof UserProfileActivity) {
                                    EmptyStateHost emptyStateHost = (UserProfileActivity) activity;
                                    if (emptyStateHost == null) {
                                        throw null;
                                    }
                                    emptyStateHost.showEmptyState(EmptyView.Type.USER_NOT_FOUND);
                                }
                                break;
                            }
                            switch (hookIndex) {
                                case 61519:
                                    break;
                                case 61520: {
                                    j.m.d.c activity = y();
                                    if (activity instanceof UserProfileActivity) {
                                        EmptyStateHost emptyStateHost = (UserProfileActivity) activity;
                                        if (emptyStateHost == null) {
                                            throw null;
                                        }
                                        emptyStateHost.showEmptyState(EmptyView.Type.USER_DELETED);
                                    }
                                    // For 61520 the deleted-user state is shown and the gap is not
                                    // marked failed.
                                    break handled;
                                }
                                default:
                                    adapter.setGapFailed(gapPosition);
                                    break handled;
                            }
                        }
                    }
                    ErrorHandler.handleActivityError(y(), hookIndex, args, P());
                    adapter.setGapFailed(gapPosition);
                    break;
                }
                // The stored position is mapped to the gap's current adapter position before
                // removal.
                int adapterPosition = adapter.findGapPosition(gapPosition);
                adapter.removeGap(adapterPosition);
                break;
            }

            case R.id.loader_get_threads_footer:
                // Uses the same code grouping as the gap case. Codes 1 and 2 set footer state 2;
                // the reported codes and any other unlisted code set state 1; codes 61476, 61534
                // and 61520 show an empty state and leave the footer unchanged.
                if (hookIndex != 1 && hookIndex != 2) {
                    if (hookIndex != 5 && hookIndex != 10 && hookIndex != 12) {
                        if (hookIndex == 61476) {
                            j.m.d.c activity = y();
                            if (activity instanceof MerchantActivity) {
                                EmptyStateHost emptyStateHost = (MerchantActivity) activity;
                                if (emptyStateHost == null) {
                                    throw null;
                                }
                                emptyStateHost.showEmptyState(EmptyView.Type.MERCHANT_NOT_FOUND);
                            }
                            break;
                        }
                        if (hookIndex != 61502) {
                            if (hookIndex == 61534) {
                                j.m.d.c activity = y();
                                if (activity instanceof UserProfileActivity) {
                                    EmptyStateHost emptyStateHost = (UserProfileActivity) activity;
                                    if (emptyStateHost == null) {
                                        throw null;
                                    }
                                    emptyStateHost.showEmptyState(EmptyView.Type.USER_NOT_FOUND);
                                }
                                break;
                            }
                            switch (hookIndex) {
                                case 61519:
                                    break;
                                case 61520: {
                                    j.m.d.c activity = y();
                                    if (activity instanceof UserProfileActivity) {
                                        EmptyStateHost emptyStateHost = (UserProfileActivity) activity;
                                        if (emptyStateHost == null) {
                                            throw null;
                                        }
                                        emptyStateHost.showEmptyState(EmptyView.Type.USER_DELETED);
                                    }
                                    break handled;
                                }
                                default:
                                    adapter.setFooterState(1);
                                    break handled;
                            }
                        }
                    }
                    ErrorHandler.handleActivityError(y(), hookIndex, args, P());
                    adapter.setFooterState(1);
                    break;
                }
                adapter.setFooterState(2);
                break;

            case R.id.loader_get_threads_latest:
                // Set before the result is examined, so a failed latest request still lets an
                // empty cursor show the empty view.
                firstRequestFinishedOnce = true;
                // Code 1 needs no handling. Code 2 is reported without the P() argument. Codes
                // 61476, 61520 and 61534 show an empty state, clear the list and report. Every
                // other code is reported with P().
                if (hookIndex != 1) {
                    if (hookIndex != 2) {
                        if (hookIndex != 61476) {
                            if (hookIndex != 61520) {
                                if (hookIndex != 61534) {
                                    ErrorHandler.handleFragmentError(this, hookIndex, args, P());
                                } else {
                                    j.m.d.c activity = y();
                                    if (activity instanceof UserProfileActivity) {
                                        EmptyStateHost emptyStateHost = (UserProfileActivity) activity;
                                        if (emptyStateHost == null) {
                                            throw null;
                                        }
                                        emptyStateHost.showEmptyState(EmptyView.Type.USER_NOT_FOUND);
                                    }
                                    adapter.swapCursor(null);
                                    ErrorHandler.handleFragmentError(this, hookIndex, args, false);
                                }
                            } else {
                                j.m.d.c activity = y();
                                if (activity instanceof UserProfileActivity) {
                                    EmptyStateHost emptyStateHost = (UserProfileActivity) activity;
                                    if (emptyStateHost == null) {
                                        throw null;
                                    }
                                    emptyStateHost.showEmptyState(EmptyView.Type.USER_DELETED);
                                }
                                adapter.swapCursor(null);
                                ErrorHandler.handleFragmentError(this, hookIndex, args, false);
                            }
                        } else {
                            j.m.d.c activity = y();
                            if (activity instanceof MerchantActivity) {
                                EmptyStateHost emptyStateHost = (MerchantActivity) activity;
                                if (emptyStateHost == null) {
                                    throw null;
                                }
                                emptyStateHost.showEmptyState(EmptyView.Type.MERCHANT_NOT_FOUND);
                            }
                            adapter.swapCursor(null);
                            ErrorHandler.handleFragmentError(this, hookIndex, args, false);
                        }
                    } else {
                        ErrorHandler.handleFragmentError(this, hookIndex, args, false);
                    }
                }
                // The refresh indicator stops for every latest result, success or failure.
                stopRefreshing();
                break;

            case R.id.loader_get_threads_partial: {
                PartialThreadsLoader partialLoader = (PartialThreadsLoader) result;
                // Partial results only report errors or show empty states: 10 and 12 go to the
                // activity handler and 61519 to the fragment handler. Other unlisted codes,
                // including 1 and 2, are ignored here.
                switch (hookIndex) {
                    case 10:
                    case 12:
                        ErrorHandler.handleActivityError(y(), hookIndex, args, P());
                        break;
                    case 61476: {
                        j.m.d.c activity = y();
                        if (activity instanceof MerchantActivity) {
                            EmptyStateHost emptyStateHost = (MerchantActivity) activity;
                            if (emptyStateHost == null) {
                                throw null;
                            }
                            emptyStateHost.showEmptyState(EmptyView.Type.MERCHANT_NOT_FOUND);
                        }
                        break;
                    }
                    case 61519:
                        ErrorHandler.handleFragmentError(this, hookIndex, args, P());
                        break;
                    case 61520: {
                        j.m.d.c activity = y();
                        if (activity instanceof UserProfileActivity) {
                            EmptyStateHost emptyStateHost = (UserProfileActivity) activity;
                            if (emptyStateHost == null) {
                                throw null;
                            }
                            emptyStateHost.showEmptyState(EmptyView.Type.USER_DELETED);
                        }
                        break;
                    }
                    case 61534: {
                        j.m.d.c activity = y();
                        if (activity instanceof UserProfileActivity) {
                            EmptyStateHost emptyStateHost = (UserProfileActivity) activity;
                            if (emptyStateHost == null) {
                                throw null;
                            }
                            emptyStateHost.showEmptyState(EmptyView.Type.USER_NOT_FOUND);
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }

            case R.id.loader_hide_list_banner:
                // Destroys a loader after each completed hide request, based on the loader result.
                LoaderManager.getInstance(this).destroyLoader(result.f_2);
                break;

            default:
                super.onLoaderFinished(id, result, hookIndex, args);
                throw null;
        }
    }

    /**
     * The web loaders need no cleanup here when reset.
     */
    @Override
    public void onLoaderReset(int id, LoaderResult result) {
        switch (id) {
            case R.id.loader_get_threads_before:
            case R.id.loader_get_threads_after:
            case R.id.loader_get_threads_footer:
            case R.id.loader_get_threads_latest:
            case R.id.loader_get_threads_partial:
            case R.id.loader_hide_list_banner:
                return;

            default:
                super.onLoaderReset(id, result);
                throw null;
        }

    }

    /**
     * Fills a gap from its newer side. The next row's sort value becomes "before" and the gap's
     * order becomes "not_before". The row after the gap is recorded with its pixel top, so
     * handleThreadsCursor can keep it in place once rows are inserted above it. For example, a gap
     * at 5 records position 6.
     */
    @Override
    public void onGapClickAfter(View item, GapViewHolder threadInfo) {
        int position = threadInfo.d();
        long after = adapter.getSortValue(position + 1);
        long before = threadInfo.gapOrder;
        int gapPosition = threadInfo.d();
        Bundle threadsBundle = createRequestArgs(3);
        threadsBundle.putLong("arg:before", after);
        threadsBundle.putLong("arg:not_before", before);
        threadsBundle.putInt("arg:gap_position", gapPosition);
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        loaderManager.initLoader(R.id.loader_get_threads_after, threadsBundle, this.webServiceCallbacks);
        adapter.setGapLoading(threadInfo.d());
        int restorePosition = position + 1;
        positionToRestore = restorePosition;
        // If the row after the gap is not laid out, the offset falls back to a bottom edge taken
        // from the gap holder.
        View view = ((LinearLayoutManager) layoutManager).c(restorePosition);
        if (view != null) {
            scrollOffset = view.getTop();
        } else {
            scrollOffset = threadInfo.f.getBottom();
        }
    }

    @Override
    public void onFooterClick(View v, FooterViewHolder item) {
        loadFooterThreads();
    }

    /**
     * A dx of 0 requests the latest threads, but only when no latest loader exists. Any other dx
     * starts a partial refresh over a window that begins at row dy and spans up to 25 rows,
     * clamped to the last thread. For example, dy 10 with 20 threads covers rows 10 to 19, and dy
     * 0 with 100 threads covers rows 0 to 24.
     */
    @Override
    public void onRecyclerViewScrolled(RecyclerView rv, int dx, int dy) {
        if (dx == 0) {
            Loader itemsLoader = (Loader) LoaderManager.getInstance(this)
                    .getLoader(R.id.loader_get_threads_latest);
            if (itemsLoader == null) {
                loadLatestThreads();
            }
        } else {
            int threadsCount = adapter.getThreadCount();
            if (threadsCount > 0) {
                int lastVisibleItem = dy;
                long partialAfter = adapter.getLongAt(lastVisibleItem, "thread_lists_order", true);

                int lastPartialPosition = (lastVisibleItem + 25) - 1 > threadsCount - 1 ? threadsCount - 1 : (lastVisibleItem + 25) - 1;
                long partialNotAfter = adapter.getLongAt(lastPartialPosition, "thread_lists_order", false);
                if (partialAfter > 0 && partialNotAfter > 0) {
                    Bundle partialBundle = createPartialRequestArgs(2);
                    partialBundle.putLong("arg:after", partialAfter);
                    partialBundle.putLong("arg:not_after", partialNotAfter);
                    // initLoader reuses an existing partial loader and ignores the new bounds,
                    // until reloadThreads destroys that loader.
                    LoaderManager.getInstance(this)
                            .initLoader(R.id.loader_get_threads_partial, partialBundle, this.webServiceCallbacks);
                }
            }
        }

    }


    /**
     * Reaching the end of the list loads older threads, just as a footer click does.
     */
    @Override
    public void onLoadMore(RecyclerView loadMoreView) {
        loadFooterThreads();
    }

    /**
     * Passed as the final AppCursorLoader argument for the thread query; it is null unless a
     * subclass overrides it.
     */
    public String getThreadsFilter() {
        return null;
    }

    /**
     * -1 unless a subclass overrides it.
     */
    @Override
    public long getTabId() {
        return -1L;
    }


}
