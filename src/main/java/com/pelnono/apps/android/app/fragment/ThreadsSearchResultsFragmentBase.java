/*
 * Shows thread search results in a sectioned list and keeps that list in step with a content
 * provider through several loaders. The current filter fields (query, order, type, group, merchant
 * and three show flags) are packed into argument bundles. Those bundles drive the main query
 * loader, the result-page loaders, a pinned-threads cursor and a list-banners cursor, whose rows
 * feed two extra sections. Votes, saves, shares and banner hides go through their own loaders or
 * delegates, and results come back through onLoaderFinished and onLoaderReset keyed by loader id.
 * The save and vote delegates are created lazily and survive recreation through the saved-state
 * bundle, while subclasses supply the content URI, projection, list id and how a deal is opened.
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.preisjaeger.R;

import lib.mobile.client.main.common.delegate.saving.FragmentDelegate;
import lib.mobile.client.main.common.delegate.saving.SavableThreadSaveDelegate;
import lib.mobile.client.main.common.delegate.saving.StatefulFragmentDelegate;
import lib.mobile.client.main.common.navigation.ThreadNavigator;
import lib.mobile.client.main.data.loaders.banners.HideListBannerLoader;
import lib.mobile.client.main.data.loaders.base.LoaderResult;
import lib.mobile.client.main.data.loaders.threads.PostVoteLoader;
import lib.mobile.client.main.data.loaders.threads.SearchThreadsLoader;
import lib.mobile.client.main.model.destinations.Destination;
import lib.mobile.client.main.provider.QueryCursorLoader;
import lib.mobile.client.main.routing.navigation.DestinationRouter;
import lib.mobile.client.main.ui.list.SectionedThreadsAdapter;
import lib.mobile.client.main.ui.list.cursor.ThreadsCursorAdapter;
import lib.mobile.client.main.ui.list.items.SectionHeaderItem;
import lib.mobile.client.main.ui.list.items.ThreadItem;
import lib.mobile.client.main.ui.list.items.banners.ListBannerBinder;
import lib.mobile.client.main.ui.list.sections.ListBannersSection;
import lib.mobile.client.main.ui.list.sections.PinnedThreadsSection;
import lib.mobile.client.main.ui.list.sections.base.CursorSection;
import lib.mobile.client.main.util.AnalyticsUtils;
import lib.mobile.client.main.util.ProviderUris;
import lib.mobile.client.main.util.RequestErrorHandler;
import lib.mobile.client.main.util.UiUtils;
import app.badge.CoroutineUtilsKt;
import lib.mobile.tracking.events.TrackingEvent;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Implements the pinned-section and banner-binder listener interfaces so the sections built in
 * this class can take this fragment as their listener; clicks from them arrive in the callbacks
 * below.
 */
public abstract class ThreadsSearchResultsFragmentBase<A extends SectionedThreadsAdapter>
        extends SearchResultsFragment<A>
        implements PinnedThreadsSection.Listener, ListBannerBinder.Listener {

    /**
     * Reused buffer for the selection text in createQueryLoader; it is created in b(Bundle), so
     * that method must have run before any main query loader is built.
     */
    public StringBuilder selectionBuilder;

    /**
     * Null until it is restored from saved state or the first save/remove menu action creates it;
     * d(Bundle) and a(Bundle) both skip it while it is null.
     */
    public SavableThreadSaveDelegate savableThreadSaveDelegate;

    /**
     * Either restored as a Parcelable from saved state or created on the first vote in
     * voteOnThread; the vote-loader callbacks use it directly, relying on it having been set
     * before any vote loader starts.
     */
    public DealThreadVoteDelegate dealThreadVoteDelegate;

    /**
     * Pinned section built in a(Bundle) and added to the list adapter; its cursor is cleared on
     * every new query and refilled by the pinned results loader.
     */
    public PinnedThreadsSection pinnedThreadsAdapter;

    /**
     * Exists only while the banner loader returns at least one row; onLoadFinished creates it on
     * the first non-empty cursor and removes it again when a cursor is empty.
     */
    public ListBannersSection listBannersAdapter;

    @Override
    public TrackingEvent.Builder createTrackingBuilder() {
        // A fresh builder on each call lets callers add their own keys, such as action or
        // destination_source, without leaking them into other events; search_filter carries the
        // query as it stands at the time of the call.
        TrackingEvent.Builder builder = new TrackingEvent.Builder();
        builder.put("screen_name", "search_results_old");
        builder.put("search_filter", query);

        return builder;
    }

    @Override
    public void b(Bundle state) {
        // The superclass runs first; then the selection buffer is created and each delegate is
        // rebuilt from its saved form.
        super.b(state);

        selectionBuilder = new StringBuilder();
        a(true);

        if (state != null) {
            // Each delegate is restored on its own, when its key is present.
            if (state.containsKey("state:savable_thread_save_delegate_state")) {
                Bundle delegateState = state.getBundle("state:savable_thread_save_delegate_state");
                // The save delegate is rebuilt from its own saved bundle together with this
                // fragment, while the vote delegate below comes back whole as a Parcelable.
                savableThreadSaveDelegate = new SavableThreadSaveDelegate<>(this, delegateState);
            }
            if (state.containsKey("state:deal_thread_vote_delegate")) {
                dealThreadVoteDelegate = state.getParcelable("state:deal_thread_vote_delegate");
            }
        }
    }

    @Override
    public void onThreadDealClick(View parent, ThreadItem item) {
        // The deal opens only if the item has a non-empty deal URL and the resolved form of that
        // URL passes UiUtils.canOpenUrl; otherwise the click does nothing. The resolved URL serves
        // only for that check, and openThreadDeal receives the item itself.
        String url = item.dealUrl;
        if (!TextUtils.isEmpty(url)) {
            final Context context = a();
            url = UiUtils.resolveUrl(context, url);
            if (UiUtils.canOpenUrl(context, url)) {
                openThreadDeal(item);
            }
        }
    }

    @Override
    public void d(Bundle outState) {
        // Each delegate is written under the same key that b(Bundle) reads back. A null delegate
        // writes nothing, so after recreation that field stays null until it is next needed.
        super.d(outState);

        StatefulFragmentDelegate savableDelegate = savableThreadSaveDelegate;
        if (savableDelegate != null) {
            outState.putBundle("state:savable_thread_save_delegate_state", savableDelegate.saveState());
        }

        DealThreadVoteDelegate voteDelegate = dealThreadVoteDelegate;
        if (voteDelegate != null) {
            outState.putParcelable("state:deal_thread_vote_delegate", voteDelegate);
        }
    }

    @Override
    public int[] newLoaderIds(int offset) {
        // Writes twelve ids from offset onward: ten vote loaders, the hide-banner loader, then two
        // search-result loaders. With offset 3 the array holds 16 ints and ids go into indices 3
        // through 14; indices below offset are not written here. The ten vote ids are also listed
        // in createLoader, onLoaderFinished and onLoaderReset, so changing that set means changing
        // all four.
        int currentIndex = offset;
        final int[] loaderIds = new int[offset + 11 + 2];

        // 10 vote loaders
        loaderIds[currentIndex++] = R.id.loader_post_vote_0;
        loaderIds[currentIndex++] = R.id.loader_post_vote_1;
        loaderIds[currentIndex++] = R.id.loader_post_vote_2;
        loaderIds[currentIndex++] = R.id.loader_post_vote_3;
        loaderIds[currentIndex++] = R.id.loader_post_vote_4;
        loaderIds[currentIndex++] = R.id.loader_post_vote_5;
        loaderIds[currentIndex++] = R.id.loader_post_vote_6;
        loaderIds[currentIndex++] = R.id.loader_post_vote_7;
        loaderIds[currentIndex++] = R.id.loader_post_vote_8;
        loaderIds[currentIndex++] = R.id.loader_post_vote_9;

        // hide banner loader
        loaderIds[currentIndex++] = R.id.loader_hide_list_banner;

        loaderIds[currentIndex++] = R.id.loader_get_search_results;
        loaderIds[currentIndex] = R.id.loader_get_search_results_before;

        return loaderIds;
    }

    @Override
    public Loader<Cursor> createQueryLoader(Bundle args) {
        // When the query argument is missing, the literal NO_SEARCH_QUERY is bound instead, so
        // such a load matches only rows stored under that text.
        final String listId = getListId(args);
        final String q = args.getString("arg:query", "NO_SEARCH_QUERY");

        // Resetting the shared buffer first keeps text from an earlier call from being appended
        // again; the result is always the same two-placeholder selection, with listId bound first
        // and q second.
        selectionBuilder.setLength(0);
        selectionBuilder.append("thread_lists_list_id");
        selectionBuilder.append(" = ? AND ");
        selectionBuilder.append("thread_lists_query");
        selectionBuilder.append(" = ?");
        final String selection = selectionBuilder.toString();

        // Rows come newest first by thread_lists_order, from the subclass's URI and projection.
        return new QueryCursorLoader(a(), getContentUri(), getProjection(), selection, new String[]{listId, q}, "thread_lists_order DESC");
    }

    @Override
    public Bundle createResultsArgs() {
        // Arguments for the first results page: every current filter field plus page 1, nine
        // entries in all, which matches the capacity hint.
        Bundle args = new Bundle(9);
        args.putString("arg:query", query);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        // The group is stored as the long returned by the static helper on the group type, never
        // as the object itself.
        args.putLong("arg:group_id", PepperGroup.a(group));
        args.putLong("arg:merchant_id", merchantId);
        args.putBoolean("arg:show_expired", showExpired);
        args.putBoolean("arg:show_local", showLocal);
        args.putBoolean("arg:show_clearance", showClearance);
        args.putInt("arg:page", 1);
        return args;
    }

    @Override
    public Bundle createLoadMoreArgs() {
        // Integer division picks the page after the last full block of 25. Example: adapter.b()
        // returning 50 gives lastPage 2 and nextPage 3, while 49 gives lastPage 1 and nextPage 2.
        final int lastPage = adapter.b() / 25;
        final int nextPage = lastPage + 1;

        Bundle args = new Bundle(9);
        args.putString("arg:query", query);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:group_id", PepperGroup.a(group));
        args.putLong("arg:merchant_id", merchantId);
        args.putBoolean("arg:show_expired", showExpired);
        args.putBoolean("arg:show_local", showLocal);
        args.putBoolean("arg:show_clearance", showClearance);
        args.putInt("arg:page", nextPage);

        return args;
    }

    @Override
    public Bundle createQueryArgs() {
        // Same filter fields as the results arguments but with no page, eight entries.
        // onCreateLoader rebuilds these itself for the pinned and banner loaders, so those cursors
        // always follow the current fields.
        Bundle args = new Bundle(8);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putString("arg:query", query);
        args.putLong("arg:group_id", PepperGroup.a(group));
        args.putLong("arg:merchant_id", merchantId);
        args.putBoolean("arg:show_expired", showExpired);
        args.putBoolean("arg:show_local", showLocal);
        args.putBoolean("arg:show_clearance", showClearance);
        return args;
    }

    @Override
    public void initQueryLoader() {
        // Order matters here: the pinned section and the adapter are emptied first, the superclass
        // then starts the main query, and the pinned loader restarts last for the new filters.
        CursorSection adapter = pinnedThreadsAdapter;
        // Guarded because pinnedThreadsAdapter is only set once a(Bundle) has built it.
        if (adapter != null) {
            adapter.changeCursor((Cursor) null);
        }

        this.adapter.a_4.b();

        super.initQueryLoader();

        // restartLoader discards any earlier pinned loader and its data. The bundle passed here is
        // not read for this id, since onCreateLoader takes its values from createQueryArgs.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_query_search_pinned_results, createResultsArgs(), this);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // Saved state reaches the save delegate only when one was restored in b(Bundle); otherwise
        // there is nothing to forward.
        FragmentDelegate savableDelegate = savableThreadSaveDelegate;
        if (savableDelegate != null) {
            savableDelegate.onActivityCreated(savedInstanceState);
        }

        // The section starts with a null cursor; its rows arrive later from the pinned results
        // loader.
        final PinnedThreadsSection adapter = new PinnedThreadsSection(a(), null, this, k.b.a.c.b(a()).a(this), false, false);

        pinnedThreadsAdapter = adapter;
        adapter.pinned = true;

        // The pinned section is added to the list adapter before any pinned loader result can
        // arrive, so onLoadFinished can use it.
        this.adapter.addSection(adapter);

        // restartLoader drops any earlier banner query, so banners are loaded afresh for the
        // current filters.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_query_list_banners, createQueryArgs(), this);
    }

    @Override
    public LoaderResult createLoader(int id, Bundle args) {
        // Each of the ten vote ids gets a PostVoteLoader and the hide-banner id a
        // HideListBannerLoader, both built from the given args; any other id goes to the
        // superclass.
        switch (id) {
            case R.id.loader_hide_list_banner:
                return new HideListBannerLoader(g0(), args);
            case R.id.loader_post_vote_0:
            case R.id.loader_post_vote_1:
            case R.id.loader_post_vote_2:
            case R.id.loader_post_vote_3:
            case R.id.loader_post_vote_4:
            case R.id.loader_post_vote_5:
            case R.id.loader_post_vote_6:
            case R.id.loader_post_vote_7:
            case R.id.loader_post_vote_8:
            case R.id.loader_post_vote_9:
                return new PostVoteLoader(a(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public void onVoteUpClick(View view, ThreadItem item) {
        // An up click sends vote value 1.
        voteOnThread(item.threadId, item.threadTypeId, 1);
    }

    @Override
    public void onVoteDownClick(View view, ThreadItem item) {
        // A down click sends vote value 2.
        voteOnThread(item.threadId, item.threadTypeId, 2);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        // Only request 51049 is handled, and only when it returns RESULT_OK while a query is set.
        // The new filters come from the result extras, with defaults of 0 for order and type, -1
        // for merchant and true for all three show flags.
        switch (requestCode) {
            case 51049:
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(query)) {
                    Bundle filtersBundle = data.getExtras();
                    final int newOrderBy = filtersBundle.getInt("com.preisjaeger.extra:order_by", 0);
                    final long newThreadTypeId = filtersBundle.getLong("com.preisjaeger.extra:type_thread_id", 0L);
                    final PepperGroup newGroup = filtersBundle.getParcelable("com.preisjaeger.extra:group");
                    final long newMerchantId = filtersBundle.getLong("com.preisjaeger.extra:merchant_id", -1L);
                    final String newMerchantName = filtersBundle.getString("com.preisjaeger.extra:merchant_name");
                    final boolean newShowExpired = filtersBundle.getBoolean("com.preisjaeger.extra:show_expired", true);
                    final boolean newShowLocal = filtersBundle.getBoolean("com.preisjaeger.extra:show_local", true);
                    final boolean newShowClearance = filtersBundle.getBoolean("com.preisjaeger.extra:show_clearance", true);
                    final String q = query;

                    boolean isUpdateNeeded = !TextUtils.equals(q, query);
                    // Any one changed filter field is enough to rebuild the query. merchantName is
                    // not compared, so a new name with the same merchant id only refreshes the
                    // list.
                    isUpdateNeeded = isUpdateNeeded
                            || orderBy != newOrderBy
                            || threadTypeId != newThreadTypeId
                            || !PepperGroup.a(group, newGroup)
                            || merchantId != newMerchantId
                            || showExpired != newShowExpired
                            || showLocal != newShowLocal
                            || showClearance != newShowClearance
                    ;

                    if (!isUpdateNeeded) {
                        // break leaves the switch at once and skips the field updates below.
                        refreshList(true);
                        break;
                    }

                    // Every filter field is replaced before any loader restarts, so the argument
                    // builders read the new values.
                    this.query = q;
                    orderBy = newOrderBy;
                    threadTypeId = newThreadTypeId;
                    group = newGroup;
                    merchantId = newMerchantId;
                    merchantName = newMerchantName;
                    showExpired = newShowExpired;
                    showLocal = newShowLocal;
                    showClearance = newShowClearance;

                    ((ThreadsCursorAdapter) adapter).changeCursor((Cursor) null);

                    y().setTitle(query);

                    // initQueryLoader also restarts the pinned loader, so the main results and the
                    // pinned results both follow the new filters.
                    initQueryLoader();

                    firstRequestDone = true;

                    // Kept so that a(Menu) can show the active or inactive filter icon.
                    hasActiveFilters = hasFilters();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public LoaderResult createResultsLoader(Bundle args) {
        // The loader takes its filters and page number from the args, built by createResultsArgs
        // or createLoadMoreArgs.
        return new SearchThreadsLoader(a(), args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the pinned and banner cursors are handled here; every other loader goes to the
        // superclass.
        switch (loader.getId()) {
            case R.id.loader_query_search_pinned_results: {
                // A cursor with rows is attached to the pinned section, while a null or empty one
                // clears it; the adapter is notified in either case.
                if (data != null && data.getCount() > 0) {
                    CursorSection adapter = pinnedThreadsAdapter;
                    // The field is written only when a different cursor arrives.
                    if (data != adapter.cursor) {
                        adapter.cursor = data;
                    }
                } else {
                    pinnedThreadsAdapter.changeCursor((Cursor) null);
                }

                this.adapter.a_4.b();
            }
                break;
            default:
                super.a(loader, data);
                break;
            case R.id.loader_query_list_banners:
                QueryCursorLoader cursorLoader = (QueryCursorLoader) loader;

                boolean hasBanners;
                // The first non-empty delivery creates the banner section and adds it; an empty
                // first delivery adds nothing and leaves the field null.
                if (listBannersAdapter == null) {
                    hasBanners = data != null && data.getCount() > 0;
                    if (hasBanners) {
                        listBannersAdapter = new ListBannersSection(data, new ListBannerBinder(LayoutInflater.from(g0()), k.b.a.c.b(a()).a(this), I().getBoolean(R.bool.list_banner_use_tablet_images), this));
                        adapter.addSection(listBannersAdapter);
                        adapter.a_4.b();
                    }
                } else {
                    // Later deliveries swap in the new cursor first and then test whether it still
                    // has rows.
                    if (data != listBannersAdapter.cursor) {
                        listBannersAdapter.cursor = data;
                    }
                    hasBanners = data != null && data.getCount() != 0;
                    if (!hasBanners) {
                        // Removing the section and nulling the field lets the next non-empty
                        // delivery create a fresh section through the branch above.
                        adapter.removeSection(listBannersAdapter);
                        listBannersAdapter = null;
                    }
                    adapter.a_4.b();
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // A pinned reset drops the pinned cursor. A banner reset changes nothing here, so the
        // banner section keeps its last cursor until the next delivery.
        switch (loader.getId()) {
            case R.id.loader_query_list_banners:
                break;
            case R.id.loader_query_search_pinned_results:
                pinnedThreadsAdapter.changeCursor((Cursor) null);
                break;
            default:
                super.a(loader);
                break;
        }
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        // The filter item in this menu gets its icon in a(Menu).
        inflater.inflate(R.menu.fragment_threads_search_results, menu);
    }

    @Override
    public void a(Menu menu) {
        // The item is skipped if absent; otherwise its icon follows hasActiveFilters, which the
        // filter result handler sets from hasFilters().
        MenuItem item = menu.findItem(R.id.menu_filter_results);
        if (item != null) {
            item.setIcon(CoroutineUtilsKt.getDrawable(a(), hasActiveFilters ? R.drawable.ic_filter_active_24dp : R.drawable.ic_filter_inactive_24dp));
        }
    }

    @Override
    public boolean a(MenuItem item) {
        // Handles context-menu actions on a thread, read from the ThreadContextMenuInfo attached
        // to the item. Unknown ids return false so other handlers can take them. The thread_saving
        // event is built on every call, but only the save/remove branch uses it.
        boolean handled = true;

        TrackingEvent.Builder builder = createTrackingBuilder();
        builder.put("action", "thread_saving");
        TrackingEvent event = builder.build();

        switch (item.getItemId()) {
            case R.id.menu_save_for_later:
            case R.id.menu_remove_from_list:
                ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
                ThreadContextMenuInfo info = (ThreadContextMenuInfo) menuInfo;

                // Created on first use when none was restored from state.
                if (savableThreadSaveDelegate == null) {
                    savableThreadSaveDelegate = new SavableThreadSaveDelegate<>(this);
                }
                // Both menu ids toggle: a saved thread is unsaved and an unsaved one is saved,
                // whichever of the two items was chosen.
                savableThreadSaveDelegate.setThreadSaved(info.threadId, info.threadTypeId, !info.saved, event);
                break;
            case R.id.menu_share:
                menuInfo = item.getMenuInfo();
                info = (ThreadContextMenuInfo) menuInfo;
                // Sharing needs both a URL and a title; if either is empty, nothing happens.
                if (!TextUtils.isEmpty(info.url) && !TextUtils.isEmpty(info.title)) {
                    UiUtils.shareThread(
                            f0(),
                            g0(),
                            info.url,
                            info.title,
                            info.threadId,
                            info.threadTypeId,
                            getTrackingEvent());
                }
                break;
            case R.id.menu_go_to_last_comment:
                menuInfo = item.getMenuInfo();
                info = (ThreadContextMenuInfo) menuInfo;

                ThreadNavigator.openThread(
                        y(),
                        getTrackingEvent(),
                        info.threadId,
                        info.threadTypeId,
                        true);
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Builds the pinned and banner cursor loaders. Both ignore the incoming args and take the
        // list id and query from createQueryArgs.
        switch (id) {
            case R.id.loader_query_search_pinned_results: {
                final Bundle queryArgs = createQueryArgs();
                final String listId = getListId(queryArgs);
                // Same NO_SEARCH_QUERY fallback as createQueryLoader. Here the query is bound
                // before the list id, matching the order of this selection.
                final String q = queryArgs.getString("arg:query", "NO_SEARCH_QUERY");

                // The projection renames threads_submitted to thread_lists_order, so pinned rows
                // carry the order column name the main query uses; the rows themselves are sorted
                // by pinned position.
                return new QueryCursorLoader(
                        a(),
                        ProviderUris.PINNED_THREADS,
                        new String[]{
                                "threads_id",
                                "threads_title",
                                "merchants_name",
                                "threads_type",
                                "threads_type_group_id",
                                "threads_local",
                                "threads_expired",
                                "threads_temperature_rating",
                                "threads_temperature_level",
                                "threads_is_hot",
                                "threads_saved",
                                "threads_saved_at",
                                "threads_submitted",
                                "threads_updated",
                                "threads_icon_list_url",
                                "threads_is_nsfw",
                                "threads_price",
                                "threads_price_off",
                                "threads_percentage_off",
                                "threads_is_shipping_free",
                                "threads_is_free_shipping_voucher",
                                "threads_shipping_price",
                                "threads_show_bumped_status",
                                "threads_next_best_price",
                                "threads_price_discount",
                                "threads_comment_count",
                                "threads_visit_uri",
                                "threads_deal_uri",
                                "threads_can_vote",
                                "threads_previous_vote",
                                "threads_tracking_pixel_url",
                                "threads_submitted AS thread_lists_order",
                                "threads_start_date",
                                "threads_expiration_date",
                                "threads_is_trending",
                                "threads_is_super_hot",
                                "threads_display_price_as_free",
                                "threads_display_update_pending",
                                "threads_status",
                                "pinned_threads_title",
                                "pinned_threads_position",
                                "pinned_threads_metadata_hidden",
                                "users_id",
                                "users_username",
                                "users_has_profile_user_type_banner",
                                "users_user_type_icon_url",
                                "users_icon_list_url",
                                "users_flags"
                        },
                        "pinned_threads_query = ? AND pinned_threads_list_id = ?",
                        new String[]{q, listId},
                        "pinned_threads_position");
            }
            case R.id.loader_query_list_banners: {
                final Bundle queryArgs = createQueryArgs();
                final String listId = getListId(queryArgs);
                final String q = queryArgs.getString("arg:query", "NO_SEARCH_QUERY");
                // One timestamp serves both time bounds. Example: with now at 1000, a banner
                // starting at 900 and stopping at 1100 passes, one starting at 1000 fails the
                // strict less-than, and a null start or stop leaves that side open. A hidden value
                // of "1" excludes the banner, while null or any other value keeps it.
                final String startTime = String.valueOf(System.currentTimeMillis());

                // exclude hidden banners and banners that are not published yet or that have reached their ending time
                return new QueryCursorLoader(
                        g0(),
                        ProviderUris.LIST_BANNERS,
                        new String[]{
                                "list_banners_position",
                                "list_banners_analytics_identifier",
                                "list_banners_can_be_hidden",
                                "banners_hash",
                                "banners_destination_hash",
                                "banners_display_type",
                                "banners_background_image_smartphone_url",
                                "banners_background_image_tablet_url",
                                "banners_foreground_image_smartphone_url",
                                "banners_foreground_image_tablet_url",
                                "banners_icon_url",
                                "banners_background_color",
                                "banners_title",
                                "banners_title_color",
                                "banners_countdown_date",
                                "destinations_canonical_url",
                                "destinations_destination_type",
                                "destinations_tab",
                                "destinations_section",
                                "destinations_field_type",
                                "destinations_field_name",
                                "destinations_group_id",
                                "destinations_group_name",
                                "destinations_merchant_id",
                                "destinations_event_id",
                                "destinations_query",
                                "destinations_thread_id",
                                "destinations_thread_type_id",
                                "destinations_comment_id",
                                "destinations_additional_info_id",
                                "destinations_update_id",
                                "destinations_user_id",
                                "destinations_username",
                                "destinations_hash_code",
                                "destinations_url",
                                "destinations_mascotcard_campaign_id",
                                "destinations_mascotcard_campaign_url",
                                "destinations_recipient",
                                "destinations_subject",
                                "destinations_body",
                                "destinations_append_debug_info_to_body",
                                "exploration_definition_section",
                                "top_display_title",
                                "top_display_image_url",
                                "top_display_template",
                                "criteria_query",
                                "criteria_tab",
                                "criteria_group_id",
                                "criteria_merchant_id",
                                "criteria_event_id",
                                "criteria_user_id"
                        },
                        "list_banners_query = ? AND list_banners_list_id = ?"
                                + " AND (list_banners_metadata_hidden != ? OR list_banners_metadata_hidden IS NULL) "
                                + " AND (list_banners_start_time < ? OR list_banners_start_time IS NULL) "
                                + " AND (list_banners_stop_time > ? OR list_banners_stop_time IS NULL)",
                        new String[]{q, listId, "1", startTime, startTime},
                        "list_banners_position");
            }
        }

        return super.a(id, args);
    }

    /*
     * Banner click handling
     */

    @Override
    public final void onSectionHeaderClick(View view, SectionHeaderItem header) {
    }

    @Override
    public void onBannerClick(Destination destination, String bannerHash, String bannerEventName) {
        // Logs banner_list_open with the screen params, banner hash and event name, then routes
        // with a tracking event marked destination_source banner_list.
        Context context = g0();
        Bundle params = new Bundle();
        AnalyticsUtils.putScreenParams(params, this);
        params.putString("banner_hash", bannerHash);
        params.putString("banner_event_name", bannerEventName);
        AnalyticsUtils.logEvent(context, "banner_list_open", params);

        context = g0();
        final TrackingEvent.Builder dimensions = createTrackingBuilder();
        dimensions.put("destination_source", "banner_list");
        // Every destination field is passed to DestinationRouter.route unchanged; this class adds
        // only the two boolean flags and the tracking event.
        DestinationRouter.route(
                context,
                dimensions.build(),
                false,
                true,
                destination.threadTypeId,
                destination.username,
                destination.userId,
                destination.updateId,
                destination.additionalInfoId,
                destination.commentId,
                destination.section,
                destination.url,
                destination.fieldName,
                destination.tab,
                destination.recipient,
                destination.groupId,
                destination.destinationType,
                destination.canonicalUrl,
                destination.merchantId,
                destination.eventId,
                destination.explorationSection,
                destination.groupName,
                destination.mascotcardCampaignId,
                destination.appendDebugInfoToBody,
                destination.fieldType,
                destination.mascotcardCampaignUrl,
                destination.subject,
                destination.body,
                destination.threadId,
                destination.query,
                destination.destinationHashCode);
    }

    @Override
    public void onBannerRemoveClick(String bannerHash, String bannerEventName) {
        // Logs banner_list_remove with the same parameters as a banner click before starting the
        // hide loader.
        Context context = g0();
        Bundle params = new Bundle();
        AnalyticsUtils.putScreenParams(params, this);
        params.putString("banner_hash", bannerHash);
        params.putString("banner_event_name", bannerEventName);
        AnalyticsUtils.logEvent(context, "banner_list_remove", params);

        Bundle hideArgs = new Bundle(2);
        hideArgs.putString("arg:list_banner_hash", bannerHash);
        // The hide loader gets the banner hash and the current time as its arguments.
        hideArgs.putLong("arg:list_banner_hide_time", System.currentTimeMillis());

        // initLoader keeps an existing loader for this id, along with its earlier args, if one is
        // still registered.
        LoaderManager.getInstance(this).initLoader(R.id.loader_hide_list_banner, hideArgs, loaderCallbacks);
    }

    /*
     * Abstract methods
     */

    /**
     * @return The {@code Uri} to search threads with.
     */
    public abstract Uri getContentUri();

    /**
     * Columns for the main cursor loader built in createQueryLoader.
     */
    public abstract String[] getProjection();

    /**
     * Supplies the list id bound in every selection built here; it receives the args of the loader
     * being built.
     */
    public abstract String getListId(final Bundle args);

    /**
     * Called only after the item's deal URL is non-empty and its resolved form has passed the open
     * check in onThreadDealClick.
     */
    public abstract void openThreadDeal(ThreadItem item);

    /**
     * Creates the vote delegate on first use, then passes it the loader manager, the shared loader
     * callbacks, the thread ids, the vote value and the tracking event. Results under the ten vote
     * loader ids are handled in onLoaderFinished.
     */
    public final void voteOnThread(final long threadId, final long typeThreadId, final int vote) {
        if (dealThreadVoteDelegate == null) {
            dealThreadVoteDelegate = new DealThreadVoteDelegate();
        }
        dealThreadVoteDelegate.vote(LoaderManager.getInstance(this), loaderCallbacks, threadId, typeThreadId, vote, getTrackingEvent());
    }

    @Override
    public void onLoaderFinished(int id, LoaderResult result, int request, Bundle args) {
        switch (id) {
            case R.id.loader_hide_list_banner:
                LoaderManager.getInstance(this).destroyLoader(result.f_2);
                break;
            case R.id.loader_post_vote_0:
            case R.id.loader_post_vote_1:
            case R.id.loader_post_vote_2:
            case R.id.loader_post_vote_3:
            case R.id.loader_post_vote_4:
            case R.id.loader_post_vote_5:
            case R.id.loader_post_vote_6:
            case R.id.loader_post_vote_7:
            case R.id.loader_post_vote_8:
            case R.id.loader_post_vote_9:
                // Every vote result first clears the thread from the delegate's pending votes,
                // then branches on the request value.
                PostVoteLoader voteLoader = (PostVoteLoader) result;
                final long threadId = args.getLong("arg:thread_id", -1L);
                dealThreadVoteDelegate.pendingVotes.b(threadId);
                // Request values 1, 2, 4 and 24576 lead to the vote being tracked; any other value
                // goes through the inner switch.
                if (request == 1 || request == 2 || request == 4 || request == 24576) {
                    final long typeThreadId = args.getLong("arg:thread_type_id", 0L);
                    // A missing vote argument defaults to hot. For example, "hot" tracks an added
                    // vote and any other string a vote that is not added.
                    final String vote = args.getString("arg:vote", "hot");
                    final boolean add = "hot".equals(vote);
                    AnalyticsUtils.trackThreadVote(
                            g0(),
                            this,
                            threadId,
                            typeThreadId,
                            add);
                } else {
                    switch (request) {
                        // These five values end handling without any tracking or error handling.
                        case 20480:
                        case 20481:
                        case 20482:
                        case 20483:
                        case 20484:
                            break;
                        case 61510:
                            // 61510 goes to the error handler with y() and the screen's tracking
                            // event; any other value instead gets a thread_voting event and f0().
                            RequestErrorHandler.handleError(
                                    y(),
                                    request,
                                    args,
                                    getTrackingEvent()
                            );
                            break;
                        default: {
                            TrackingEvent.Builder builder = createTrackingBuilder();
                            builder.put("action", "thread_voting");
                            TrackingEvent event = builder.build();
                            RequestErrorHandler.handleError(
                                    f0(),
                                    request,
                                    args,
                                    event);
                            break;
                        }
                    }
                }
                break;
            default:
                super.onLoaderFinished(id, result, request, args);
                break;
        }
    }

    @Override
    public void onLoaderReset(int id, LoaderResult loader) {
        switch (id) {
            case R.id.loader_hide_list_banner:
                break;
            case R.id.loader_post_vote_0:
            case R.id.loader_post_vote_1:
            case R.id.loader_post_vote_2:
            case R.id.loader_post_vote_3:
            case R.id.loader_post_vote_4:
            case R.id.loader_post_vote_5:
            case R.id.loader_post_vote_6:
            case R.id.loader_post_vote_7:
            case R.id.loader_post_vote_8:
            case R.id.loader_post_vote_9:
                // A reset vote loader is passed to the delegate by its id; a reset of the
                // hide-banner loader needs nothing here.
                dealThreadVoteDelegate.clearLoader(id);
                break;
            default:
                super.onLoaderReset(id, loader);
                break;
        }
    }
}
