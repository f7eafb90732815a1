/*
 * Shows search results read from a local content query and fetches result pages with network tasks
 * that fill that store. Search parameters come from the arguments on a fresh start or from saved
 * state after recreation, and onSaveInstanceState writes them back under the "state:" keys.
 * onActivityCreated creates the adapter and starts the local cursor loader. When that cursor first
 * arrives while the fragment is visible, refreshContent starts a SearchTask for the first page.
 * Later pages go through loadNextPage, which derives the page number from the cursor row count and
 * sets the adapter's tail type before and after each page. The flags firstRequestDone and
 * savingState make sure only one first refresh starts, whether it comes from a load callback or
 * from the visibility hint.
 */
package app.ui.fragment2;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.badge.ErrorDisplay;
import app.cache.ContentCursorLoader;
import app.util.ContentHelper;
import app.content.editor.LoaderListFragment;
import app.deals.model.DealItem;
import app.messaging.adapter.BaseThreadListAdapter;
import app.pinned.holders.TextViewHolder;
import app.task.action.SearchTask;
import app.task.base.BaseTask;
import ui.suggestion.adapter.TailCursorAdapter;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

/**
 * The adapter type must extend TailCursorAdapter. As its TailListener, the fragment turns tail row
 * clicks into next-page loads.
 */
public abstract class BaseSearchFragment<A extends TailCursorAdapter> extends LoaderListFragment<RecyclerView, A> implements TailCursorAdapter.TailListener, DealItem {
    /**
     * The search text. It is used as the activity title, as a selection argument of the local
     * query, and as "arg:query" in page requests.
     */
    public String query;
    /**
     * True while the first network refresh has not been issued yet. Both trigger paths clear it
     * just before calling refreshContent, so only one of them fires. It is saved with the state
     * but restored in onActivityCreated, not in onCreate.
     */
    public boolean firstRequestDone = true;
    /**
     * Computed once in onCreate from isFiltered after all parameters are read. Nothing in this
     * class updates it afterwards.
     */
    public boolean filtered = false;
    public PepperGroup group = null;
    /**
     * True from onSaveInstanceState until onStop. While it is set, neither onLoadFinished nor
     * setUserVisibleHint starts the first refresh.
     */
    public boolean savingState = false;
    public int orderBy = 0;
    /**
     * -1 means no merchant filter, and isFiltered treats -1 as unfiltered.
     */
    public long merchantId = -1L;
    public long threadTypeId = 0L;
    public String merchantName;
    public boolean showClearance = true;
    public boolean showExpired = true;
    public boolean showLocal = true;
    /**
     * Set when the visibility hint arrives before the fragment is added, so that onCreate can
     * replay it.
     */
    public boolean pendingVisibleHint = false;

    @Override
    public PepperGroup getGroup() {
        return group;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hint is replayed here. isResumed is still false in onCreate, so the replay only
        // records the hint in the superclass and starts no refresh.
        if (pendingVisibleHint) {
            setUserVisibleHint(true);
            pendingVisibleHint = false;
        }
        final Bundle args = getArguments();
        args.getLong("arg:search_type", 0L);
        // A fresh start reads the "arg:" keys and a recreation reads the "state:" keys. Each
        // default matches its field initializer, so a missing key leaves that parameter
        // unfiltered.
        if (savedInstanceState == null) {
            query = args.getString("arg:query");
            orderBy = args.getInt("arg:order_by", 0);
            threadTypeId = args.getLong("arg:thread_type_id", 0L);
            group = args.getParcelable("arg:group");
            merchantId = args.getLong("arg:merchant_id", -1L);
            merchantName = args.getString("arg:merchant_name");
            showExpired = args.getBoolean("arg:show_expired", true);
            showLocal = args.getBoolean("arg:show_local", true);
            showClearance = args.getBoolean("arg:show_clearance", true);
        } else {
            query = savedInstanceState.getString("state:query");
            orderBy = savedInstanceState.getInt("state:order_by", 0);
            threadTypeId = savedInstanceState.getLong("state:thread_type_id", 0L);
            group = savedInstanceState.getParcelable("state:group");
            merchantId = savedInstanceState.getLong("state:merchant_id", -1L);
            merchantName = savedInstanceState.getString("state:merchant_name");
            showExpired = savedInstanceState.getBoolean("state:show_expired", true);
            showLocal = savedInstanceState.getBoolean("state:show_local", true);
            showClearance = savedInstanceState.getBoolean("state:show_clearance", true);
        }
        // This must follow the reads above, because isFiltered looks at the fields they set.
        filtered = isFiltered();
        setHasOptionsMenu(true);
        trackPosition = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag here lets a later visibility change or cursor delivery start the first
        // refresh again.
        savingState = false;
    }

    @Override
    public long getMainGroupId() {
        return threadTypeId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only this value is restored outside onCreate. onActivityCreated reads it back.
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
        // Set after all the writes. It blocks the first refresh until onStop clears it.
        savingState = true;
    }

    @Override
    public EmptyView.Type getPrimaryType() {
        // Code 2, a first page with no match, shows the search's own empty state: an empty answer
        // changes no table, so no cursor follows it to set that state.
        return getSecondaryType();
    }

    @Override
    public int[] getLoaderIds(int superSize) {
        // Two search loader ids are appended after the first superSize slots, which this method
        // leaves unwritten. For example, superSize 3 gives a length of 5, with the results id at
        // index 3 and the next-page id at index 4.
        final int[] loaderIds = new int[superSize + 2];
        loaderIds[superSize] = R.id.loader_get_search_results;
        loaderIds[superSize + 1] = R.id.loader_get_search_results_before;
        return loaderIds;
    }

    @Override
    public long getCount() {
        // The DealItem view of this search reports the merchant filter id as its count, so it is
        // -1 when no merchant is set.
        return merchantId;
    }

    @Override
    public int getQuantity() {
        // Reports the sort order code as the quantity.
        return orderBy;
    }

    @Override
    public long getStock() {
        return -1L;
    }

    @Override
    public long getPrice() {
        return -1L;
    }

    public abstract A createAdapter();

    /**
     * True when any parameter differs from its unfiltered default. Thread type 0 and thread type 3
     * both count as unfiltered. For example, orderBy 0, type 3, no group, merchant -1 and all show
     * flags true gives false, and turning showLocal off alone gives true.
     */
    public final boolean isFiltered() {
        return orderBy != 0
                || (threadTypeId != 3L && threadTypeId != 0L)
                || (group != null)
                || merchantId != -1L
                || !showExpired
                || !showLocal
                || !showClearance;
    }

    public abstract Bundle buildRefreshArgs();

    public abstract Bundle buildSearchArgs();

    public void loadNextPage() {
        // The page is the row count divided by 25, plus one, in integer division. So 0 rows gives
        // page 1, 49 rows gives page 2 and 50 rows gives page 3. The adapter must also be a
        // BaseThreadListAdapter, or this cast throws ClassCastException.
        int page = ((BaseThreadListAdapter) adapter).getCursorRowCount() / 25 + 1;
        BaseSearchFragment baseSearchFragment = this;

        String queryString = baseSearchFragment.query;
        int orderByValue = baseSearchFragment.orderBy;
        long threadTypeId = baseSearchFragment.threadTypeId;
        // The group travels as its id, or -1 when there is none, rather than as a parcelable.
        long groupId = PepperGroup.getIdOrMinusOne(baseSearchFragment.group);
        long merchantId = baseSearchFragment.merchantId;
        boolean showExpired = baseSearchFragment.showExpired;
        boolean showLocal = baseSearchFragment.showLocal;
        boolean showClearance = baseSearchFragment.showClearance;

        // The capacity 3 + 2 + 4 equals the nine entries written below. It is only a sizing hint.
        final Bundle args = new Bundle(3 + 2 + 4);
        args.putString("arg:query", queryString);
        args.putInt("arg:order_by", orderByValue);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:group_id", groupId);
        args.putLong("arg:merchant_id", merchantId);
        args.putBoolean("arg:show_expired", showExpired);
        args.putBoolean("arg:show_local", showLocal);
        args.putBoolean("arg:show_clearance", showClearance);
        args.putInt("arg:page", page);

        ((TailCursorAdapter) adapter).setTailType(0);
        // The tail type is set to 0 before the request. initLoader reuses an existing loader with
        // this id and ignores the new args, so a new page number only reaches a newly created
        // loader.
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_search_results_before, args, loaderCallbacks);
    }

    public void startLoader() {
        // restartLoader drops any earlier query so that changed args take effect. Because the
        // fragment itself is the callback, the results arrive in onCreateLoader and onLoadFinished
        // below.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_query_search_results, buildSearchArgs(), this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the local results cursor is handled here. Every other id, including the network
        // task ids, goes to the superclass.
        if (loader.getId() != R.id.loader_query_search_results) {
            super.onLoadFinished(loader, data);
        } else {
            ((TailCursorAdapter) adapter).swapCursor(data);
            restoreScrollIfPossible();
            if (data != null) {
                // When the fragment is visible and the first refresh is still pending, the refresh
                // starts unless state is being saved, in which case nothing happens. When it is
                // not visible or the refresh is done, an empty cursor switches the empty view to
                // the secondary type.
                if (getUserVisibleHint() && firstRequestDone) {
                    if (!savingState) {
                        firstRequestDone = false;
                        refreshContent(true);
                    }
                } else if (data.getCount() == 0) {
                    emptyView.setType(getSecondaryType());
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a hint that turns visibility on is acted on. Before the fragment is added, it is
        // parked in pendingVisibleHint.
        if (isVisibleToUser) {
            if (!isAdded()) {
                pendingVisibleHint = true;
            } else {
                // The refresh waits until the adapter holds a cursor. Without one, the query
                // loader has not delivered yet, and onLoadFinished will start the refresh instead.
                if (isResumed() && firstRequestDone && !savingState && ((TailCursorAdapter) adapter).cursor != null) {
                    firstRequestDone = false;
                    refreshContent(true);
                }
            }
        }
    }

    @Override
    public void refreshContent(boolean refresh) {
        super.refreshContent(refresh);
        Bundle args = buildRefreshArgs();
        final LoaderManager loaderManager = LoaderManager.getInstance(this);
        // The subclass supplies the first-page args through buildRefreshArgs. initLoader keeps an
        // existing loader with this id and its old args.
        loaderManager.initLoader(R.id.loader_get_search_results, args, loaderCallbacks);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // The default keeps the current value when the key is absent.
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", firstRequestDone);
        }

        getActivity().setTitle(query);

        // The adapter must exist before startLoader, because onLoadFinished swaps the cursor into
        // it.
        adapter = createAdapter();
        setAdapter(adapter);

        startLoader();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_search_results: {
                // Only ThreadSearchResultsFragment is supported here. Any other subclass reaching
                // this case fails the cast.
                ThreadSearchResultsFragment fragment = (ThreadSearchResultsFragment) this;
                String listId = fragment.getListId(args);
                // A missing query falls back to the literal "NO_SEARCH_QUERY". The selection args
                // are listId and then the query, in the same order as the two column placeholders.
                // Rows are sorted by thread_lists_order descending.
                String queryString = args.getString("arg:query", "NO_SEARCH_QUERY");
                // The shared builder is reset first, so text from an earlier call does not end up
                // in this selection.
                fragment.stringBuilder.setLength(0);
                ContentHelper.appendFourStrings(fragment.stringBuilder, "thread_lists_list_id", " = ? AND ", "thread_lists_query", " = ?");
                String selection = fragment.stringBuilder.toString();
                return new ContentCursorLoader(fragment.getContext(), fragment.getSearchUri(), fragment.getColumns(), selection, new String[]{listId, queryString}, "thread_lists_order DESC");
            }
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_search_results:
            case R.id.loader_get_search_results_before: {
                // Both network ids run the same SearchTask. Only the args differ: buildRefreshArgs
                // for the first page and loadNextPage for later pages.
                return new SearchTask(getContext(), args);
            }
        }
        return super.createLoader(id, args);
    }

    @Override
    public void handleLoadFinished(int loaderId, BaseTask loader, int resultCode, Bundle data) {
        switch (loaderId) {
            case R.id.loader_get_search_results: {
                // Result code 1 is treated as success. Any other code shows an error on the
                // fragment, and the refresh indicator stops in every case.
                if (resultCode != 1) {
                    ErrorDisplay.showErrorOnFragment(this, resultCode, data, getSecondaryDefinition());
                }
                stopRefreshing();
                break;
            }
            case R.id.loader_get_search_results_before: {
                // Codes 1 and 2 set tail type 2. Codes 5, 10 and 12 show a snackbar and set tail
                // type 1. Every other code sets tail type 1 without a message.
                if (resultCode == 1 || resultCode == 2) {
                    ((TailCursorAdapter) adapter).setTailType(2);
                } else if (resultCode == 5 || resultCode == 10 || resultCode == 12) {
                    ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, data, getSecondaryDefinition());
                    ((TailCursorAdapter) adapter).setTailType(1);
                } else {
                    ((TailCursorAdapter) adapter).setTailType(1);
                }
                break;
            }
            default: {
                super.handleLoadFinished(loaderId, loader, resultCode, data);
            }
        }
    }

    @Override
    public void handleLoaderReset(int loaderId, BaseTask loader) {
        // Resets of the two search task loaders stop here, and only other ids reach the
        // superclass.
        if (loaderId != R.id.loader_get_search_results && loaderId != R.id.loader_get_search_results_before) {
            super.handleLoaderReset(loaderId, loader);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            // Once the loader is reset its cursor must no longer be used, so the adapter drops it.
            case R.id.loader_query_search_results: {
                ((TailCursorAdapter) adapter).swapCursor(null);
                break;
            }
            default: {
                super.onLoaderReset(loader);
            }
        }
    }

    @Override
    public void onRowClick(View view, TextViewHolder holder) {
        // A click on the tail row requests the next page, computed from the rows present now.
        loadNextPage();
    }

    @Override
    public void onRecyclerViewCreated(RecyclerView recyclerView) {
        // Creating the list also requests a page. A page load starts only here and on tail clicks,
        // never on scrolling.
        loadNextPage();
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
}
