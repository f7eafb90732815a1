/*
 * Shows a paged list of threads that comes from a local content cursor and keeps that cursor up to
 * date over the network. A cursor loader reads cached rows for listId. Network tasks run under
 * their own loader ids: one for the latest page, one each for the two sides of a gap, one for the
 * footer, one for a partial window and one for banner hides. Cursor results go to onThreadsLoaded,
 * which swaps the adapter cursor, restores the scroll position and starts the first network
 * refresh once a cursor and the visibility hint are both present. Task results go to
 * handleLoadFinished, which updates gap and tail state or the host's empty view. A second cursor
 * loader reads list banners and adds them to the thread adapter as a section, while subclasses
 * supply the query, request arguments, columns and adapter.
 */
package app.ui.fragment2;

import app.cache.CacheKeys;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.destinations.DestinationRecord;
import app.cache.ContentCursorLoader;
import app.ui.menu.GroupMenuInfo;
import app.di.factory.AppUtils;
import app.action.ListBannerHideTask;
import app.task.base.BaseTask;
import app.task.action.ThreadListsTask;
import app.thread.comment.BaseThreadActivity;
import app.content.editor.PagedRecyclerFragment;
import app.post.thread.delegate.SavedThreadLoaderCallbacks;
import app.badge.AnalyticsLogger;
import app.badge.ErrorDisplay;
import app.badge.UriSqlMapper;
import app.badge.CoroutineUtilsKt;
import app.badge.TextWithArgs;
import app.deals.model.DealGroupItem;
import app.messaging.adapter.BaseThreadListAdapter;
import app.pinned.holders.TextViewHolder;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.TimestampedViewHolder;
import app.deals.threads.adapters.BannerHolderManager;
import app.delegates.BannerListAdapter;
import app.exploration.model.JsonPayload;

/**
 * Base fragment for paged thread lists: loads the latest threads, older pages, gaps and list banners.
 */
public abstract class BaseThreadListFragment<A extends BaseThreadListAdapter> extends PagedRecyclerFragment<RecyclerView, A>
        implements BaseThreadListAdapter.Listener, DealGroupItem, BannerHolderManager.BannerActionListener {
    public StringBuilder logBuilder;
    /**
     * Adapter position to scroll to after the next thread cursor arrives. onThreadsLoaded uses it
     * once and clears it, and it is kept across recreation under the bottom-gap state key.
     */
    public int positionToRestore = -1;
    /**
     * Created lazily by the save and remove menu items, or rebuilt in onCreate from saved state.
     * Its own state is written only while it exists.
     */
    public SavedThreadLoaderCallbacks saveDelegate;
    /**
     * Set from provideListId in onActivityCreated and refreshThreads, and passed as arg:list_id to
     * both the thread and the banner cursor loaders.
     */
    public String listId;
    /**
     * Non-null only while the banner section is attached to the thread adapter. It is created on
     * the first non-empty banner cursor and dropped again when a banner cursor is null or empty.
     */
    public BannerListAdapter bannerAdapter;
    /**
     * True from onSaveInstanceState until the next onStart or onStop. While it is true, neither
     * onThreadsLoaded nor setUserVisibleHint starts the first refresh.
     */
    public boolean stateSaved = false;
    /**
     * Set when the visibility hint arrives before the fragment is resumed. onCreate replays the
     * hint and then clears this flag.
     */
    public boolean pendingFirstRequest = false;
    /**
     * Stays true until the first network refresh is started. It is restored from saved state and
     * set back to true by refreshThreads.
     */
    public boolean doFirstRequest = true;
    /**
     * Becomes true when the latest-threads task finishes, whatever its result, so an empty cursor
     * shows the secondary empty type only after a network attempt. refreshThreads resets it.
     */
    public boolean firstRequestFinished = false;
    /**
     * Pixel offset used together with positionToRestore for scrollToPositionWithOffset. It goes
     * back to 0 once applied.
     */
    public int pendingScrollOffset = 0;

    /**
     * Returns false here. The value is passed to SavedThreadLoaderCallbacks when the context menu
     * creates the delegate, and subclasses may override it.
     */
    public boolean isLoadAllowed() {
        return false;
    }

    @Override
    public long getStock() {
        return -1L;
    }

    /**
     * Null by default. It is passed as the last argument of the thread ContentCursorLoader.
     */
    public String getSearchQuery() {
        return null;
    }

    /**
     * Supplies the selection text and arguments for the thread cursor loader, built from the
     * loader bundle that carries arg:list_id.
     */
    public abstract TextWithArgs createQueryRequest(Bundle args);

    /**
     * One factory serves the latest, before, after and footer loader ids, so the bundle built by
     * the callers is the only thing that tells these requests apart.
     */
    public abstract BaseTask createThreadRequest(Bundle args);

    /**
     * Called with mode 1 for the footer, 3 for the after-gap request, 4 for the before-gap request
     * and 7 for the latest page. Callers add keys to the result, so each call must return a new,
     * writable Bundle.
     */
    public abstract Bundle createRequestArgs(int mode);

    /**
     * Called with mode 2 for the partial refresh window. The caller adds the arg:after and
     * arg:not_after bounds.
     */
    public abstract Bundle createPartialArgs(int mode);

    /**
     * Called with mode 1 for the thread cursor query. The caller adds arg:list_id before starting
     * the loader.
     */
    public abstract Bundle createLoaderArgs(int mode);

    /**
     * Read in onActivityCreated and again in refreshThreads, so a subclass can switch lists and
     * then call refreshThreads.
     */
    public abstract String provideListId();

    /**
     * Projection for the thread cursor. Adapter lookups here read the thread_lists_order column,
     * so it is expected among these columns.
     */
    public abstract String[] provideColumns();

    /**
     * Called once per onActivityCreated. The result is stored in adapter and also handed to
     * setAdapter.
     */
    public abstract A createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        JsonPayload.Builder commonActionProperties2 = getPrimaryDefinition();
        commonActionProperties2.put("action", "thread_saving");
        JsonPayload commonActionProperties = commonActionProperties2.build();
        switch (item.getItemId()) {
            case R.id.menu_go_to_last_comment: {
                GroupMenuInfo menuInfo = (GroupMenuInfo) item.getMenuInfo();
                // The true flag marks the go-to-last-comment launch; the thread-open handlers
                // further down pass false.
                BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), menuInfo.itemId, menuInfo.threadId, true);
                return true;
            }
            case R.id.menu_remove_from_list: {
                GroupMenuInfo menuInfo = (GroupMenuInfo) item.getMenuInfo();
                // The delegate is created on first use, so fragments that never save a thread keep
                // no delegate and write no delegate state.
                if (saveDelegate == null) {
                    saveDelegate = new SavedThreadLoaderCallbacks<>(this, isLoadAllowed());
                }
                // The target state is the inverse of menuInfo.locked. The same toggle runs for
                // both menu items, so the current locked flag decides which way the thread moves.
                saveDelegate.updateSavedState(menuInfo.itemId, menuInfo.threadId, !menuInfo.locked, commonActionProperties);
                return true;
            }
            case R.id.menu_save_for_later: {
                GroupMenuInfo menuInfo = (GroupMenuInfo) item.getMenuInfo();
                if (saveDelegate == null) {
                    saveDelegate = new SavedThreadLoaderCallbacks<>(this, isLoadAllowed());
                }
                saveDelegate.updateSavedState(menuInfo.itemId, menuInfo.threadId, !menuInfo.locked, commonActionProperties);
                return true;
            }
            case R.id.menu_share: {
                GroupMenuInfo menuInfo = (GroupMenuInfo) item.getMenuInfo();
                // Sharing needs both a title and a URL. The item is still reported as handled when
                // either is missing.
                if (!TextUtils.isEmpty(menuInfo.shareTitle) && !TextUtils.isEmpty(menuInfo.shareUrl)) {
                    CoroutineUtilsKt.shareThread(requireActivity(), requireContext(), menuInfo.shareTitle, menuInfo.shareUrl,
                            menuInfo.itemId, menuInfo.threadId, getSecondaryDefinition());
                }
                return true;
            }
            default:
                // Unknown item ids return false, so other context-menu handlers can receive them.
                return false;
        }
    }

    @Override
    public void onRecyclerViewCreated(RecyclerView recyclerView) {
        // Asks for newer threads as soon as the list exists. requestNewerThreads does nothing
        // until the adapter reports a positive last order value.
        requestNewerThreads();
    }

    public void requestNewerThreads() {
        final String str = "arg:after";
        final String columnName = "thread_lists_order";
        // Reads thread_lists_order from the adapter's last row and uses it as the arg:after bound.
        // A value of 0 or less means there is nothing to page from.
        final long timestamp = ((BaseThreadListAdapter) this.adapter).getLastColumnLong(columnName);
        if (timestamp > 0L) {
            Bundle bundle = createRequestArgs(1);
            bundle.putLong(str, timestamp);
            // initLoader keeps a footer loader that already exists under this id, so repeated
            // calls do not stack requests. The tail type is set to 0 here, and handleLoadFinished
            // replaces it with 2 or 1.
            LoaderManager.getInstance(this).initLoader(R.id.loader_get_threads_footer, bundle, this.loaderCallbacks);
            ((BaseThreadListAdapter) this.adapter).setTailType(0);
        }
    }

    public void onThreadsLoaded(ContentCursorLoader loader, Cursor c) {
        FragmentActivity fragmentActivity = getActivity();
        // When the activity is finishing, the adapter cursor is cleared and no scroll restore or
        // refresh runs.
        if (fragmentActivity.isFinishing()) {
            loader.toString();
            ((BaseThreadListAdapter) this.adapter).swapCursor(null);
            return;
        }
        // A value of -1 means no pending restore. Only onSelected (the bottom gap button) and the saved state set
        // it.
        int i2 = this.positionToRestore;
        int i3 = -1;
        if (i2 > -1) {
            // The old row count must be read before swapCursor, because the difference between the
            // old and new counts is the number of inserted rows.
            int itemCount = ((BaseThreadListAdapter) this.adapter).getCursorRowCount();
            if (itemCount > 0 && c != null) {
                int count = c.getCount();
                if (count > itemCount) {
                    // Example: positionToRestore is 11, the adapter had 40 rows and the new cursor
                    // has 65. That gives 25 inserted rows, so the target becomes 36. If the count
                    // did not grow, i3 stays -1 and the generic restore below runs instead.
                    count -= itemCount;
                    i3 = this.positionToRestore + count;
                }
            }
            // The pending position is cleared even when no offset scroll happens, so it applies to
            // one cursor delivery at most.
            this.positionToRestore = -1;
        }
        ((BaseThreadListAdapter) this.adapter).swapCursor(c);
        if (i3 > -1) {
            ((LinearLayoutManager) this.layoutManager).scrollToPositionWithOffset(i3, this.pendingScrollOffset);
            this.pendingScrollOffset = 0;
        } else {
            // Without a gap restore, the base class's own scroll restoration handles the new
            // cursor.
            restoreScrollIfPossible();
        }
        if (c != null) {
            // The first network refresh waits for the first local cursor and for the visibility hint. It
            // is skipped while stateSaved is true, which runs from onSaveInstanceState until
            // onStop or the next onStart. doFirstRequest is cleared before the refresh so later cursor deliveries do
            // not refresh again.
            if (getUserVisibleHint() && this.doFirstRequest) {
                if (!this.stateSaved) {
                    this.doFirstRequest = false;
                    refreshContent(true);
                }
            } else if (c.getCount() == 0 && this.firstRequestFinished) {
                // This branch runs when the list is not visible or the first refresh has already
                // been used up. An empty cursor switches the empty view only after the latest
                // request has finished once.
                this.emptyView.setType(getSecondaryType());
            }
        }
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int topPosition, int refreshStart) {
        // At the very top, the latest page is requested unless a latest loader is already
        // registered.
        if (topPosition == 0) {
            if (LoaderManager.getInstance(this).getLoader(R.id.loader_get_threads_latest) == null) {
                requestLatestThreads();
            }
            return;
        }
        final String columnName = "thread_lists_order";
        int itemCount = ((BaseThreadListAdapter) this.adapter).getItemCount();
        if (itemCount > 0) {
            long firstId = ((BaseThreadListAdapter) this.adapter).findItemId(refreshStart, columnName, true);
            // Refresh a window of 25 items, clamped to the end of the list
            int wantedEnd = refreshStart + 25 - 1;
            int lastIndex = itemCount - 1;
            int end = wantedEnd > lastIndex ? lastIndex : wantedEnd;
            long lastId = ((BaseThreadListAdapter) this.adapter).findItemId(end, columnName, false);
            // A partial refresh starts only when both window bounds are positive order values.
            if (firstId > 0L && lastId > 0L) {
                Bundle partialLoadArguments = createPartialArgs(2);
                partialLoadArguments.putLong("arg:after", firstId);
                partialLoadArguments.putLong("arg:not_after", lastId);
                // initLoader reuses a partial loader that already exists under this id instead of
                // creating a new one with these bounds.
                LoaderManager.getInstance(this).initLoader(R.id.loader_get_threads_partial, partialLoadArguments, this.loaderCallbacks);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.logBuilder = new StringBuilder();
        // Replays a visibility hint that arrived before the fragment was resumed, then clears the
        // pending marker.
        if (this.pendingFirstRequest) {
            setUserVisibleHint(true);
            this.pendingFirstRequest = false;
        }
        if (bundle != null) {
            // The default values match the field initializers, so a bundle that lacks a key
            // behaves like a fresh fragment.
            this.doFirstRequest = bundle.getBoolean("state:do_first_request", true);
            this.firstRequestFinished = bundle.getBoolean("state:first_request_finished_once", false);
            this.positionToRestore = bundle.getInt("state:position_to_restore_after_bottom_gap_click", -1);
            String key = "state:savable_thread_save_delegate_state";
            if (bundle.containsKey(key)) {
                Bundle delegateState = bundle.getBundle(key);
                // The delegate is rebuilt only when its state was saved. onActivityCreated later
                // calls restoreState on it.
                this.saveDelegate = new SavedThreadLoaderCallbacks<>(this, delegateState);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // State saved after onStop no longer applies once the fragment starts again.
        this.stateSaved = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing stateSaved here and in onStart means only a saved-but-not-yet-stopped window
        // blocks the first refresh.
        this.stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        boolean doFirstRequest = this.doFirstRequest;
        // These keys must match the ones read in onCreate.
        bundle.putBoolean("state:do_first_request", doFirstRequest);
        doFirstRequest = this.firstRequestFinished;
        bundle.putBoolean("state:first_request_finished_once", doFirstRequest);
        int positionToRestore = this.positionToRestore;
        bundle.putInt("state:position_to_restore_after_bottom_gap_click", positionToRestore);
        SavedThreadLoaderCallbacks loaderHandlerDelegate = this.saveDelegate;
        if (loaderHandlerDelegate != null) {
            String token = "state:savable_thread_save_delegate_state";
            Bundle bundle2 = loaderHandlerDelegate.saveState();
            bundle.putBundle(token, bundle2);
        }
        // Set last, after everything has been written, so the first-refresh checks in
        // onThreadsLoaded and setUserVisibleHint stay off until onStop or onStart.
        this.stateSaved = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before resume, the hint is only recorded. onCreate replays recorded hints.
            if (!isResumed()) {
                this.pendingFirstRequest = true;
            } else if (isAdded() && this.doFirstRequest && !this.stateSaved) {
                // The first refresh starts here only if a cursor has already been delivered.
                // Otherwise onThreadsLoaded starts it, so whichever of cursor and visibility comes
                // second triggers the refresh, and clearing doFirstRequest keeps it to one.
                Cursor cursor = ((BaseThreadListAdapter) this.adapter).cursor;
                if (cursor != null) {
                    this.doFirstRequest = false;
                    refreshContent(true);
                }
            }
        }
    }

    public void initThreadQuery() {
        LoaderManager supportLoaderManager = LoaderManager.getInstance(this);
        Object loader = supportLoaderManager.getLoader(R.id.loader_query_threads);
        // Starts the thread cursor query only if none is registered. Cursor loaders use this
        // fragment as callbacks, while network tasks go through loaderCallbacks.
        if (loader == null) {
            Bundle bundle = createLoaderArgs(1);
            bundle.putString("arg:list_id", this.listId);
            supportLoaderManager.initLoader(R.id.loader_query_threads, bundle, this);
        }
    }

    public void requestLatestThreads() {
        final int itemCount = ((BaseThreadListAdapter) this.adapter).getItemCount();
        // A gap can be inserted only when there are existing rows for the new page to be separated
        // from.
        final boolean canInsertGap = itemCount > 0;
        final String columnName = "thread_lists_order";
        final Bundle bundle = createRequestArgs(7);
        bundle.putBoolean("arg:is_latest_thread_request", true);
        bundle.putBoolean("arg:can_insert_gap", canInsertGap);
        bundle.putBoolean("arg:multi_insert_management", true);
        // Gaps are disabled when getQuantity() returns 2.
        bundle.putBoolean("arg:enable_gap", getQuantity() != 2);
        bundle.putBoolean("arg:delete_old_gap", false);
        bundle.putBoolean("arg:clean_thread", true);
        if (itemCount > 0) {
            long firstId = ((BaseThreadListAdapter) this.adapter).findItemId(0, columnName, true);
            int lastIndex = itemCount - 1;
            // Look at most 25 items deep
            int position = 24 > lastIndex ? lastIndex : 24;
            long lastId = ((BaseThreadListAdapter) this.adapter).findItemId(position, columnName, false);
            // The partial bounds are added only when both are positive order values; otherwise the
            // request goes out without them.
            if (firstId > 0L && lastId > 0L) {
                bundle.putLong("arg:partial_after", firstId);
                bundle.putLong("arg:partial_not_after", lastId);
            }
        }
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_threads_latest, bundle, this.loaderCallbacks);
    }

    @Override
    public int[] getLoaderIds(int offset) {
        // The array has offset + 6 slots. Slots before offset stay 0 for the caller to fill.
        // Example: offset 2 gives a length of 8, with this class's ids at indexes 2 to 7.
        int[] ids = new int[offset + 6];
        ids[offset] = R.id.loader_get_threads_latest;
        ids[offset + 1] = R.id.loader_get_threads_before;
        ids[offset + 2] = R.id.loader_get_threads_after;
        ids[offset + 3] = R.id.loader_get_threads_footer;
        ids[offset + 4] = R.id.loader_get_threads_partial;
        ids[offset + 5] = R.id.loader_hide_list_banner;
        return ids;
    }

    public void refreshThreads() {
        boolean equal2 = true;
        boolean equal = false;
        // Resetting both flags lets the next visible cursor delivery start a fresh network
        // refresh, and the empty view waits for that refresh to finish.
        this.doFirstRequest = equal2;
        this.firstRequestFinished = equal;
        this.listId = provideListId();
        String str = "arg:list_id";
        Bundle bundle = createLoaderArgs(1);
        bundle.putString(str, this.listId);
        LoaderManager supportLoaderManager = LoaderManager.getInstance(this);
        // The five thread task loaders are destroyed so the next initLoader calls create new tasks
        // instead of reusing results from the previous list. The banner-hide loader is not
        // touched.
        supportLoaderManager.destroyLoader(R.id.loader_get_threads_latest);
        supportLoaderManager.destroyLoader(R.id.loader_get_threads_before);
        supportLoaderManager.destroyLoader(R.id.loader_get_threads_after);
        supportLoaderManager.destroyLoader(R.id.loader_get_threads_footer);
        supportLoaderManager.destroyLoader(R.id.loader_get_threads_partial);
        // restartLoader replaces any running thread query, so the cursor switches to the new
        // listId.
        supportLoaderManager.restartLoader(R.id.loader_query_threads, bundle, this);
    }

    @Override
    public void refreshContent(boolean z) {
        // Every refresh, including the first one started from onThreadsLoaded or
        // setUserVisibleHint, ends in a latest-threads request.
        super.refreshContent(z);
        requestLatestThreads();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.listId = provideListId();
        // The adapter must exist before any loader result arrives, because onThreadsLoaded and the
        // banner branch of onLoadFinished use it.
        setAdapter(this.adapter = createAdapter());
        final LoaderManager supportLoaderManager = LoaderManager.getInstance(this);
        // Reconnect to an already running thread query
        if (supportLoaderManager.getLoader(R.id.loader_query_threads) != null) {
            // Passing null arguments works only because the loader already exists; initLoader then
            // reuses it and never calls onCreateLoader, which reads arg:list_id from the bundle.
            supportLoaderManager.initLoader(R.id.loader_query_threads, null, this);
        }
        final SavedThreadLoaderCallbacks delegate = this.saveDelegate;
        if (delegate != null) {
            delegate.restoreState(bundle);
        }
        LoaderManager supportLoaderManager2 = LoaderManager.getInstance(this);
        String str = "arg:list_id";
        Bundle bundle2 = new Bundle(1);
        bundle2.putString(str, this.listId);
        // The banner query restarts on every onActivityCreated, so its time window is worked out
        // again at that point.
        supportLoaderManager2.restartLoader(R.id.loader_query_list_banners, bundle2, this);
    }

    @Override
    public BaseTask createLoader(int id, Bundle bundle) {
        // The four paging ids share the subclass task. Partial refreshes use ThreadListsTask,
        // banner hides use ListBannerHideTask, and any other id goes to the base class.
        switch (id) {
            case R.id.loader_get_threads_after:
            case R.id.loader_get_threads_before:
            case R.id.loader_get_threads_footer:
            case R.id.loader_get_threads_latest:
                return createThreadRequest(bundle);
            case R.id.loader_get_threads_partial:
                return new ThreadListsTask(getContext(), bundle);
            case R.id.loader_hide_list_banner:
                return new ListBannerHideTask(requireContext(), bundle);
            default:
                return super.createLoader(id, bundle);
        }
    }

    @Override
    public void handleLoaderReset(int i, BaseTask task) {
        // Resets of the six task loaders need no cleanup here. Any other id goes to the base
        // class.
        switch (i) {
            case R.id.loader_get_threads_after:
            case R.id.loader_get_threads_before:
            case R.id.loader_get_threads_footer:
            case R.id.loader_get_threads_latest:
            case R.id.loader_get_threads_partial:
            case R.id.loader_hide_list_banner:
                return;
            default:
                super.handleLoaderReset(i, task);
        }
    }

    @Override
    public void handleLoadFinished(int i, BaseTask task, int resultCode, Bundle bundle) {
        FragmentActivity activity;
        switch (i) {
            case R.id.loader_get_threads_after:
            case R.id.loader_get_threads_before: {
                // The gap position comes back in the result bundle, with -1 when it is absent.
                int gapPosition = bundle.getInt("arg:gap_position", -1);
                switch (resultCode) {
                    case 1:
                    case 2: {
                        BaseThreadListAdapter threadAdapter = (BaseThreadListAdapter) this.adapter;
                        // Results 1 and 2 remove the gap row. The adapter position is first
                        // converted to a cursor index, because adapter sections such as banners
                        // shift positions.
                        threadAdapter.removeGapAt(threadAdapter.toCursorIndex(gapPosition));
                        break;
                    }
                    case 61476:
                        activity = getActivity();
                        if (activity instanceof MerchantActivity) {
                            ((MerchantActivity) activity).setEmptyType(EmptyView.Type.MERCHANT_NOT_FOUND);
                        }
                        break;
                    case 61534:
                        activity = getActivity();
                        if (activity instanceof UserProfileActivity) {
                            ((UserProfileActivity) activity).setEmptyType(EmptyView.Type.USER_NOT_FOUND);
                        }
                        break;
                    case 61520:
                        activity = getActivity();
                        if (activity instanceof UserProfileActivity) {
                            ((UserProfileActivity) activity).setEmptyType(EmptyView.Type.USER_DELETED);
                        }
                        break;
                    case 5:
                    case 10:
                    case 12:
                    case 61502:
                    case 61519:
                        // The listed codes show a snackbar and then mark the gap as failed; any
                        // other code only marks it failed.
                        ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, bundle, getSecondaryDefinition());
                        ((BaseThreadListAdapter) this.adapter).setGapFailedAt(gapPosition);
                        break;
                    default:
                        ((BaseThreadListAdapter) this.adapter).setGapFailedAt(gapPosition);
                        break;
                }
                break;
            }
            case R.id.loader_get_threads_footer:
                switch (resultCode) {
                    case 1:
                    case 2:
                        ((BaseThreadListAdapter) this.adapter).setTailType(2);
                        break;
                    case 61476:
                        activity = getActivity();
                        if (activity instanceof MerchantActivity) {
                            ((MerchantActivity) activity).setEmptyType(EmptyView.Type.MERCHANT_NOT_FOUND);
                        }
                        break;
                    case 61534:
                        activity = getActivity();
                        if (activity instanceof UserProfileActivity) {
                            ((UserProfileActivity) activity).setEmptyType(EmptyView.Type.USER_NOT_FOUND);
                        }
                        break;
                    case 61520:
                        activity = getActivity();
                        if (activity instanceof UserProfileActivity) {
                            ((UserProfileActivity) activity).setEmptyType(EmptyView.Type.USER_DELETED);
                        }
                        break;
                    case 5:
                    case 10:
                    case 12:
                    case 61502:
                    case 61519:
                        ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, bundle, getSecondaryDefinition());
                        ((BaseThreadListAdapter) this.adapter).setTailType(1);
                        break;
                    default:
                        ((BaseThreadListAdapter) this.adapter).setTailType(1);
                        break;
                }
                break;
            case R.id.loader_get_threads_latest:
                // Set before the result switch, so failures also count as the first request having
                // finished for the empty-view check in onThreadsLoaded.
                this.firstRequestFinished = true;
                switch (resultCode) {
                    case 1:
                        break;
                    case 2:
                        ErrorDisplay.showErrorOnHost(this, resultCode, bundle, false);
                        break;
                    case 61476:
                        activity = getActivity();
                        if (activity instanceof MerchantActivity) {
                            ((MerchantActivity) activity).setEmptyType(EmptyView.Type.MERCHANT_NOT_FOUND);
                        }
                        ((BaseThreadListAdapter) this.adapter).swapCursor(null);
                        ErrorDisplay.showErrorOnHost(this, resultCode, bundle, false);
                        break;
                    case 61520:
                        activity = getActivity();
                        if (activity instanceof UserProfileActivity) {
                            ((UserProfileActivity) activity).setEmptyType(EmptyView.Type.USER_DELETED);
                        }
                        ((BaseThreadListAdapter) this.adapter).swapCursor(null);
                        ErrorDisplay.showErrorOnHost(this, resultCode, bundle, false);
                        break;
                    case 61534:
                        activity = getActivity();
                        if (activity instanceof UserProfileActivity) {
                            ((UserProfileActivity) activity).setEmptyType(EmptyView.Type.USER_NOT_FOUND);
                        }
                        ((BaseThreadListAdapter) this.adapter).swapCursor(null);
                        ErrorDisplay.showErrorOnHost(this, resultCode, bundle, false);
                        break;
                    default:
                        ErrorDisplay.showErrorOnFragment(this, resultCode, bundle, getSecondaryDefinition());
                        break;
                }
                // Stops the refresh indicator after every latest-threads result.
                stopRefreshing();
                break;
            case R.id.loader_get_threads_partial: {
                ThreadListsTask partialTask = (ThreadListsTask) task;
                switch (resultCode) {
                    case 10:
                    case 12:
                        // Partial refresh errors show a snackbar only for codes 10 and 12, and a
                        // fragment error only for 61519. Other failures are silent.
                        ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, bundle, getSecondaryDefinition());
                        break;
                    case 61476:
                        activity = getActivity();
                        if (activity instanceof MerchantActivity) {
                            ((MerchantActivity) activity).setEmptyType(EmptyView.Type.MERCHANT_NOT_FOUND);
                        }
                        break;
                    case 61519:
                        ErrorDisplay.showErrorOnFragment(this, resultCode, bundle, getSecondaryDefinition());
                        break;
                    case 61520:
                        activity = getActivity();
                        if (activity instanceof UserProfileActivity) {
                            ((UserProfileActivity) activity).setEmptyType(EmptyView.Type.USER_DELETED);
                        }
                        break;
                    case 61534:
                        activity = getActivity();
                        if (activity instanceof UserProfileActivity) {
                            ((UserProfileActivity) activity).setEmptyType(EmptyView.Type.USER_NOT_FOUND);
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case R.id.loader_hide_list_banner:
                // The hide loader is destroyed after each result, so the next dismissal creates a
                // new task with its own hash.
                LoaderManager.getInstance(this).destroyLoader(task.getId());
                break;
            default:
                super.handleLoadFinished(i, task, resultCode, bundle);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        if (id != R.id.loader_query_list_banners) {
            if (id != R.id.loader_query_threads) {
                return super.onCreateLoader(id, bundle);
            }
            String requestedListId = bundle.getString("arg:list_id");
            TextWithArgs query = createQueryRequest(bundle);
            // Thread rows are read from the list's URI with the subclass projection, selection and
            // search query.
            return new ContentCursorLoader(getContext(), CacheKeys.threadListUri(requestedListId), provideColumns(), query.text,
                    query.arguments, getSearchQuery());
        }
        String requestedListId = bundle.getString("arg:list_id");
        // The current time in milliseconds is fixed into the selection arguments when this loader
        // is created.
        String now = String.valueOf(System.currentTimeMillis());
        // A banner matches if it belongs to the list, its query equals NO_SEARCH_QUERY, its hidden
        // flag is not "1" or is null, its start time is before now or null, and its stop time is
        // after now or null. Results are ordered by list_banners_position.
        return new ContentCursorLoader(requireContext(), UriSqlMapper.LIST_BANNERS_URI,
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
                new String[]{requestedListId, "NO_SEARCH_QUERY", "1", now, now}, "list_banners_position");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        // Thread cursors go to onThreadsLoaded. Banner cursors are handled here, and any other id
        // goes to the base class.
        if (id != R.id.loader_query_list_banners) {
            if (id != R.id.loader_query_threads) {
                super.onLoadFinished(loader, cursor);
                return;
            }
            onThreadsLoaded((ContentCursorLoader) loader, cursor);
        } else {
            final ContentCursorLoader bannerLoader = (ContentCursorLoader) loader;
            if (this.bannerAdapter == null) {
                // A null or empty banner cursor creates no section while there is none, so nothing
                // changes.
                if (cursor != null && cursor.getCount() > 0) {
                    BannerListAdapter createdBannerAdapter = this.bannerAdapter = new BannerListAdapter(cursor,
                            new BannerHolderManager(LayoutInflater.from(requireContext()), Glide.with(this),
                                    getResources().getBoolean(R.bool.list_banner_use_tablet_images), this));
                    ((BaseThreadListAdapter) this.adapter).addSection(createdBannerAdapter);
                    ((BaseThreadListAdapter) this.adapter).notifyDataSetChanged();
                }
            } else {
                if (cursor != this.bannerAdapter.cursor) {
                    // Once created, the section keeps one adapter object and only its cursor
                    // reference is replaced.
                    this.bannerAdapter.cursor = cursor;
                }

                if (cursor == null || cursor.getCount() == 0) {
                    ((BaseThreadListAdapter) this.adapter).removeSection(this.bannerAdapter);
                    this.bannerAdapter = null;
                }

                ((BaseThreadListAdapter) this.adapter).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDeselected(View view, TimestampedViewHolder timestampedViewHolder) {
        final int position = timestampedViewHolder.getAdapterPosition();
        final long lastBindTime = timestampedViewHolder.lastBindTime;
        // The gap's upper bound comes from the row after this holder, and the lower bound comes
        // from the holder's lastBindTime.
        final long gapItemId = ((BaseThreadListAdapter) this.adapter).getGapItemId(position + 1);
        final Bundle bundle = createRequestArgs(4);
        bundle.putLong("arg:after", lastBindTime);
        bundle.putLong("arg:not_after", gapItemId);
        bundle.putBoolean("arg:can_insert_gap", true);
        bundle.putInt("arg:gap_position", position);
        LoaderManager supportLoaderManager = LoaderManager.getInstance(this);
        // The before-gap request keeps the current scroll position and does not set
        // positionToRestore, unlike onSelected.
        supportLoaderManager.initLoader(R.id.loader_get_threads_before, bundle, this.loaderCallbacks);
        ((BaseThreadListAdapter) this.adapter).setGapLoadingAt(timestampedViewHolder.getAdapterPosition());
    }

    @Override
    public void onSelected(View view, TimestampedViewHolder timestampedViewHolder) {
        int position = timestampedViewHolder.getAdapterPosition();
        BaseThreadListAdapter threadAdapter = (BaseThreadListAdapter) this.adapter;
        int nextPosition = position + 1;
        // The gap item id of the next row and this holder's lastBindTime become the before and
        // not_before bounds.
        long gapItemId = threadAdapter.getGapItemId(nextPosition);
        long lastBindTime = timestampedViewHolder.lastBindTime;
        int gapPosition = timestampedViewHolder.getAdapterPosition();
        Bundle bundle = createRequestArgs(3);
        bundle.putLong("arg:before", gapItemId);
        bundle.putLong("arg:not_before", lastBindTime);
        bundle.putInt("arg:gap_position", gapPosition);
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_threads_after, bundle, this.loaderCallbacks);
        ((BaseThreadListAdapter) this.adapter).setGapLoadingAt(timestampedViewHolder.getAdapterPosition());
        // Keep the item below the gap in place once the new threads are inserted
        this.positionToRestore = nextPosition;
        View nextView = ((LinearLayoutManager) this.layoutManager).findViewByPosition(nextPosition);
        if (nextView != null) {
            this.pendingScrollOffset = nextView.getTop();
        } else {
            // When the next row is not laid out, the bottom of the gap row is used as the offset
            // instead.
            this.pendingScrollOffset = timestampedViewHolder.itemView.getBottom();
        }
    }

    @Override
    public void onThreadSelect(View view, ThreadHeaderBaseHolder holder) {
        // A selected thread opens like a clicked one.
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, false);
    }

    /**
     * The comment count of a row opens its thread.
     */
    public void onCommentClick(View view, ThreadHeaderBaseHolder holder) {
        // An open event is logged for the holder before the thread is launched.
        AnalyticsLogger.logOpenDeal(getContext(), this, holder);
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, false);
    }

    public void onCommentCountClick(View view, ThreadHeaderBaseHolder holder) {
        // Delegates so that both comment-count entry points log and open the thread the same way.
        onCommentClick(view, holder);
    }

    public void onUserClick(View view, ThreadHeaderBaseHolder holder) {
        UserProfileActivity.start(getActivity(), holder.lastActivity, holder.slug);
    }

    @Override
    public void onRowClick(View view, TextViewHolder holder) {
        // Reuses the footer request; initLoader keeps an existing footer loader instead of
        // creating a second one.
        requestNewerThreads();
    }

    @Override
    public void onBannerAction(DestinationRecord record, String hash, String eventName) {
        Context context = requireContext();
        Bundle bundle = new Bundle();
        AnalyticsLogger.putListingParams(bundle, this);
        bundle.putString("banner_hash", hash);
        bundle.putString("banner_event_name", eventName);
        // The open event carries the listing parameters together with the banner hash and event
        // name.
        AnalyticsLogger.logEvent(context, "banner_list_open", bundle);
        Context navigationContext = requireContext();
        JsonPayload.Builder propertiesBuilder = getPrimaryDefinition();
        // destination_source is added to the primary properties so the opened destination is
        // attributed to the list banner.
        propertiesBuilder.put("destination_source", "banner_list");
        AppUtils.openDestination(navigationContext, propertiesBuilder.build(), false, true, record.canonicalUrl,
                record.destinationType, record.tab, record.section, record.fieldType, record.fieldName, record.groupId,
                record.groupName, record.merchantId, record.eventId, record.query, record.threadId, record.commentId,
                record.additionalInfoId, record.updateId, record.userId, record.username, record.threadType,
                record.hashCode, record.url, record.mascotcardCampaignId, record.mascotcardCampaignUrl,
                record.recipient, record.subject, record.body, record.appendDebugInfoToBody,
                record.explorationDefinition);
    }

    @Override
    public void onBannerDismiss(String hash, String eventName) {
        Context context = requireContext();
        Bundle bundle = new Bundle();
        AnalyticsLogger.putListingParams(bundle, this);
        bundle.putString("banner_hash", hash);
        bundle.putString("banner_event_name", eventName);
        AnalyticsLogger.logEvent(context, "banner_list_remove", bundle);
        Bundle hideArgs = new Bundle(2);
        hideArgs.putString("arg:list_banner_hash", hash);
        // The hide time is the current time in milliseconds. The hide task gets its own loader,
        // which handleLoadFinished destroys when it completes.
        hideArgs.putLong("arg:list_banner_hide_time", System.currentTimeMillis());
        LoaderManager.getInstance(this).initLoader(R.id.loader_hide_list_banner, hideArgs, this.loaderCallbacks);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int i = loader.getId();
        // Resets of the two cursor loaders are ignored here; any other id goes to the base class.
        if (i != R.id.loader_query_list_banners && i != R.id.loader_query_threads) {
            super.onLoaderReset(loader);
        }
    }
}
