/*
 * Base for a paged search result list, where subclasses supply the loader arguments, the loaders
 * and the adapter. Filter state (query, order, thread type, group, merchant and show flags) comes
 * from the arguments on first creation and from saved state afterwards. onActivityCreated installs
 * the adapter and restarts a cursor loader for the stored results. When that cursor first arrives,
 * or the page becomes visible with a cursor present, one refresh starts the results loader.
 * Load-more requests use a second results loader id, and their result codes drive the adapter's
 * load-more state.
 */
package com.pelnono.apps.android.app.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskSwipeRefreshLayoutFragment;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import lib.client.core.common.data.loader.task.LoaderResult;

import lib.client.core.common.util.ErrorUtils;
import lib.client.core.common.util.search.SearchParamsProvider;
import lib.client.core.common.ui.adapter.results.SearchResultsAdapter;
import lib.client.core.common.ui.adapter.item.LoadMoreItem;

public abstract class SearchResultsFragment<A extends SearchResultsAdapter> extends BundleAsyncTaskSwipeRefreshLayoutFragment<RecyclerView, A> implements SearchResultsAdapter.Listener,
   SearchParamsProvider {

    public long    merchantId              = -1L;
    public String query;
    public long    threadTypeId            = 0L;
    /**
     * True until the first refresh is started. onLoadFinished and setUserVisibleHint both check
     * and clear it, so only one of them triggers that refresh.
     */
    public boolean firstRequestDone        = true;
    public boolean hasActiveFilters        = false;
    public PepperGroup    group                   = null;
    /**
     * Set when the page becomes visible while T() is false. onCreate replays the visible hint once
     * and clears the flag.
     */
    public boolean pendingRefresh          = false;
    /**
     * True from onSaveInstanceState until the next onResume; no first refresh is started in that
     * window.
     */
    public boolean stateSaved              = false;
    public String merchantName;

    public int orderBy = 0;
    public boolean showExpired = true;
    public boolean showLocal = true;
    public boolean  showClearance = true;

    public abstract Bundle createQueryArgs();

    public abstract Loader<Cursor> createQueryLoader(Bundle args);

    public abstract Bundle createResultsArgs();

    public abstract Bundle createLoadMoreArgs();

    public abstract A createAdapter();

    public abstract LoaderResult createResultsLoader(Bundle args);
    @Override
    public void onItemClick(final View view, final LoadMoreItem item) {
        loadMore();
    }

    @Override
    public void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        loadMore();
    }

    @Override
    public int getOrderBy() {
        return orderBy;
    }

    @Override
    public long getGroupId() {
        // Always -1, whatever group holds; the chosen group is exposed through getGroup.
        return -1L;
    }

    @Override
    public long getRefreshedDate() {
        return -1L;
    }


    @Override
    public PepperGroup getGroup() {
        return group;
    }

    @Override
    public long getMerchantId() {
        return merchantId;
    }

    @Override
    public long getThreadTypeId() {
        return threadTypeId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replays a visibility hint that arrived before the fragment could act on it.
        if (pendingRefresh) {
            setUserVisibleHint(true);
            pendingRefresh = false;
        }

        final Bundle   arguments    = getArguments();
        arguments.getLong("arg:search_type", 0L);
        // Arguments must be non-null. Both branches use the same defaults, so a missing key means
        // no filter: order 0, thread type 0, merchant -1 and every show flag true.
        if (savedInstanceState == null) {
            query = arguments.getString("arg:query");
            orderBy = arguments.getInt("arg:order_by", 0);
            threadTypeId = arguments.getLong("arg:thread_type_id", 0L);
            group = (PepperGroup)arguments.getParcelable("arg:group");
            merchantId = arguments.getLong("arg:merchant_id", -1L);
            merchantName = arguments.getString("arg:merchant_name");
            showExpired = arguments.getBoolean("arg:show_expired", true);
            showLocal = arguments.getBoolean("arg:show_local", true);
            showClearance = arguments.getBoolean("arg:show_clearance", true);
        } else {
            query = savedInstanceState.getString("state:query");
            orderBy = savedInstanceState.getInt("state:order_by", 0);
            threadTypeId = savedInstanceState.getLong("state:thread_type_id", 0L);
            group = (PepperGroup)savedInstanceState.getParcelable("state:group");
            merchantId = savedInstanceState.getLong("state:merchant_id", -1L);
            merchantName = savedInstanceState.getString("state:merchant_name");
            showExpired = savedInstanceState.getBoolean("state:show_expired", true);
            showLocal = savedInstanceState.getBoolean("state:show_local", true);
            showClearance = savedInstanceState.getBoolean("state:show_clearance", true);
        }

        // Computed once from the values just read, so later changes to the fields do not update
        // it.
        hasActiveFilters = hasFilters();


        setRefreshing(true);
        groupingEnabled = false;
    }

    /**
     * True when any value differs from the no-filter defaults, and thread types 0 and 3 both count
     * as unfiltered. Example: orderBy 0, threadTypeId 3, no group, merchant -1 and all flags on
     * gives false; turning showLocal off gives true.
     */
    public final boolean hasFilters() {
        boolean result = false;
        if (orderBy != 0) {
            result = true;
        } else if ((threadTypeId != 3&&threadTypeId != 0) || group != null || merchantId != -1) {
            result = true;
        } else if (!showExpired || !showLocal || !showClearance) {
            result = true;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // firstRequestDone is saved here but read back in onActivityCreated rather than in
        // onCreate.
        outState.putBoolean("state:first_request_done", firstRequestDone);
        outState.putString("state:query", query);
        outState.putInt("state:order_by", orderBy);
        outState.putLong("state:thread_type_id", threadTypeId);
        outState.putParcelable("state:group", group);
        outState.putLong("state:merchant_id", merchantId);
        outState.putString("state:merchant_name", merchantName);
        outState.putBoolean("state:show_expired", showExpired);
        outState.putBoolean("state:show_local", showLocal);
        outState.putBoolean("state:show_clearance", showClearance);


        stateSaved = true;
    }

    @NonNull
    @Override
    public EmptyView.Type getEmptyViewType() {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    @Nullable
    @Override
    public int[] newLoaderIds(final int size) {
        // Two extra slots at the end hold the two result loader ids, and the first size entries
        // stay 0. Example: size 3 gives five entries, with the ids at indices 3 and 4.
        int[] loaderIds = new int[2 + size];
        loaderIds[loaderIds.length - 2] = R.id.loader_get_search_results;
        loaderIds[loaderIds.length - 1] = R.id.loader_get_search_results_before;
        return loaderIds;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", firstRequestDone);
        }

        getActivity().setTitle(query);

        // The adapter must exist before the query loader starts, because onLoadFinished swaps the
        // cursor into it.
        setAdapter(adapter = createAdapter());
        initQueryLoader();
    }

    public void initQueryLoader() {
        // restartLoader drops any earlier loader with this id, so the cursor always matches the
        // current createQueryArgs.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_query_search_results, createQueryArgs(), this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        switch (id) {
            case R.id.loader_query_search_results: {
                return createQueryLoader(args);
            }
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(@NonNull final Loader<Cursor> loader, final Cursor data) {
        switch (loader.getId()) {
            case R.id.loader_query_search_results: {
                adapter.swapCursor(data);
                restorePositionIfNeeded();

                if (data != null) {
                    // The first cursor seen while firstRequestDone is still set starts the single
                    // initial refresh, unless state has been saved. Otherwise an empty cursor
                    // switches the empty view to the no-results type.
                    if (N && firstRequestDone) {
                        if (!stateSaved) {
                            firstRequestDone = false;
                            refreshList(true);
                        }
                    } else {
                        if (data.getCount() == 0) {
                            emptyView.setType(getNoResultsEmptyViewType());
                        }
                    }
                }
                // Returning here keeps this id from reaching the base class.
                return;
            }
        }
        super.onLoadFinished(loader, data);
    }

    @Override
    public void onLoaderReset(@NonNull final Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_search_results: {
                adapter.swapCursor(null);
                return;
            }
        }
        super.onLoaderReset(loader);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // When T() is false the refresh is deferred through pendingRefresh. Otherwise it also
            // needs the query cursor; if visibility arrives before the cursor, onLoadFinished
            // starts the refresh instead.
            if (!T()) {
                pendingRefresh = true;
            } else if (X() && firstRequestDone) {
                if (!stateSaved && adapter.cursor != null) {
                    firstRequestDone = false;
                    refreshList(true);
                }
            }
        }
    }

    @Override
    public LoaderResult createLoader(final int id, final Bundle args) {
        switch (id) {
            case R.id.loader_get_search_results:
            case R.id.loader_get_search_results_before: {
                return createResultsLoader(args);
            }
        }
        return super.createLoader(id, args);
    }

    @Override
    public void refreshList(final boolean firstPage) {
        // The base refresh runs first. Results are then requested through loaderCallbacks, and
        // createLoader maps this id back to createResultsLoader.
        super.refreshList(firstPage);

        final Bundle args = createResultsArgs();
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_search_results, args, loaderCallbacks);
    }

    public void loadMore() {
        final Bundle args = createLoadMoreArgs();

        // Load-more state 0 is set before the request, and onLoaderFinished later moves it to 2 or
        // 1.
        adapter.setLoadMoreState(0);
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_search_results_before, args, loaderCallbacks);
    }

    @Override
    public void onLoaderFinished(final int id, final LoaderResult result, final int resultCode, final Bundle resultData) {
        switch (id) {
            case R.id.loader_get_search_results: {
                // Any code other than 1 goes to the error handler, but the current page is
                // refreshed in every case.
                if (resultCode != 1) {
                    ErrorUtils.handleError(this, resultCode, resultData, P());
                }
                refreshCurrentPage();
                return;
            }
            case R.id.loader_get_search_results_before: {
                switch (resultCode) {
                    // Codes 1 and 2 set state 2. Codes 5, 10 and 12 also report through the
                    // activity before setting state 1. Any other code sets state 1 with no report.
                    case 1:
                    case 2: {
                        adapter.setLoadMoreState(2);
                        return;
                    }
                    case 5:
                    case 10:
                    case 12: {
                        ErrorUtils.handleActivityError(getActivity(), resultCode, resultData, P());
                        adapter.setLoadMoreState(1);
                        return;
                    }
                    default: {
                        adapter.setLoadMoreState(1);
                        return;
                    }
                }
            }
        }
        super.onLoaderFinished(id, result, resultCode, resultData);
    }

    @Override
    public void onLoaderReset(final int id, final LoaderResult result) {
        switch (id) {
            // A reset of the main results loader is absorbed here and kept from the base class;
            // the load-more id still reaches it.
            case R.id.loader_get_search_results: {
                return;
            }
        }
        super.onLoaderReset(id, result);
    }

}
