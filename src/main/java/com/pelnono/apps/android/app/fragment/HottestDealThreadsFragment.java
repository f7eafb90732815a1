/*
 * Shows the hottest deal threads for a period of days, optionally within one group, in a
 * swipe-to-refresh list. A local cursor loader (loader_query_threads) feeds the DealThreadAdapter.
 * Its first result starts a network ThreadsLoader for page 1, and scrolling to the end starts a
 * "tail" loader for the next page. Network results come back through the int-id onLoadFinished,
 * which stops refreshing, reports errors and updates the load-more state. Votes run through
 * DealThreadVoteDelegate on one of ten vote loader ids, and saves run through ThreadSaveDelegate.
 * The state of both delegates is written in onSaveInstanceState and rebuilt in onCreate.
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

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskSwipeRefreshLayoutFragment;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.bottomsheet.ThreadContextMenuBottomSheet;
import com.preisjaeger.R;

import app.shared.client.core.ui.navigation.DealThreadNavigator;
import app.shared.client.core.ui.navigation.host.EmptyStateHost;
import app.shared.client.core.ui.thread.save.ThreadSaveDelegate;
import app.shared.client.core.net.request.base.LoaderResult;
import app.shared.client.core.net.request.loader.ThreadsLoader;
import app.shared.client.core.net.request.loader.VoteLoader;
import app.shared.client.core.util.list.ThreadListHost;
import app.shared.client.core.util.Analytics;
import app.shared.client.core.util.ErrorReporter;
import app.shared.client.core.util.UriHandler;
import app.shared.client.core.menu.info.ThreadMenuInfo;
import app.shared.client.core.view.adapter.DealThreadAdapter;
import app.shared.client.core.view.adapter.item.DealThread;
import app.shared.client.core.view.adapter.item.LoadMoreEvent;
import app.shared.client.core.view.adapter.item.ThreadWithUser;
import app.shared.client.core.view.adapter.item.GroupChip;
import app.shared.client.core.view.adapter.item.SavableThread;
import app.shared.client.core.content.DatabaseCursorLoader;
import app.shared.client.core.empty.view.EmptyViews;
import app.shared.tracking.event.TrackingEvent;

public class HottestDealThreadsFragment extends BundleAsyncTaskSwipeRefreshLayoutFragment<RecyclerView, DealThreadAdapter>
        implements DealThreadAdapter.Listener, ThreadListHost {

    /**
     * Saved-state keys for the first-request flag and the two delegates. Each is written only when
     * there is something to save.
     */
    private static final String STATE_FIRST_REQUEST_DONE = "state:first_request_done";
    private static final String STATE_DEAL_THREAD_VOTE_DELEGATE = "state:deal_thread_vote_delegate";
    private static final String STATE_SAVABLE_THREAD_SAVE_DELEGATE = "state:savable_thread_save_delegate_state";

    /**
     * Created lazily on the first vote, or restored from saved state, so it may be null until
     * then.
     */
    public DealThreadVoteDelegate voteDelegate;
    public ThreadSaveDelegate saveDelegate;

    public StringBuilder queryBuilder;

    /**
     * While true, the next finished thread query starts a forced network refresh and clears the
     * flag. It starts true so that the first local load triggers a fetch, and restartQuery sets it
     * again.
     */
    public boolean firstRequestDone = true;
    public int days = 30;
    /**
     * -1 means no group filter; createCursorLoader adds a group where clause only for values above
     * -1.
     */
    public long groupId = -1L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        queryBuilder = new StringBuilder();

        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced directly here.
        Bundle arguments = getArguments();
        days = arguments.getInt("arg:days", days);
        groupId = arguments.getLong("arg:group_id", groupId);

        if (savedInstanceState != null) {
            voteDelegate = savedInstanceState.getParcelable(STATE_DEAL_THREAD_VOTE_DELEGATE);

            // The save delegate is rebuilt only when its state was saved, so otherwise it stays
            // lazily created.
            if (savedInstanceState.containsKey(STATE_SAVABLE_THREAD_SAVE_DELEGATE)) {
                Bundle stateBundle = savedInstanceState.getBundle(STATE_SAVABLE_THREAD_SAVE_DELEGATE);
                saveDelegate = new ThreadSaveDelegate<>(this, stateBundle);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // This flag is read back in onActivityCreated, not in onCreate.
        outState.putBoolean(STATE_FIRST_REQUEST_DONE, firstRequestDone);
        if (voteDelegate != null) {
            outState.putParcelable(STATE_DEAL_THREAD_VOTE_DELEGATE, voteDelegate);
        }

        if (saveDelegate != null) {
            outState.putBundle(STATE_SAVABLE_THREAD_SAVE_DELEGATE, saveDelegate.saveState());
        }
    }

    @Override
    public int[] newLoaderIds(int loaderCount) {
        // Entries from index loaderCount onward hold this fragment's 12 ids: the two thread
        // loaders, then ten vote loaders. The first loaderCount slots are not set here.
        int[] loaderIds = new int[loaderCount + 12];

        int offset = loaderCount;
        loaderIds[offset++] = R.id.loader_get_threads_hottest;
        loaderIds[offset++] = R.id.loader_get_threads_hottest_tail;

        // Ten distinct vote ids let several vote requests be tracked under separate loaders at
        // once.
        loaderIds[offset++] = R.id.loader_post_vote_0;
        loaderIds[offset++] = R.id.loader_post_vote_1;
        loaderIds[offset++] = R.id.loader_post_vote_2;
        loaderIds[offset++] = R.id.loader_post_vote_3;
        loaderIds[offset++] = R.id.loader_post_vote_4;
        loaderIds[offset++] = R.id.loader_post_vote_5;
        loaderIds[offset++] = R.id.loader_post_vote_6;
        loaderIds[offset++] = R.id.loader_post_vote_7;
        loaderIds[offset++] = R.id.loader_post_vote_8;
        loaderIds[offset++] = R.id.loader_post_vote_9;

        return loaderIds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
    }

    @Override
    public LoaderResult createLoader(int loaderId, Bundle args) {
        switch (loaderId) {
            // The head and tail loaders share one loader class and differ only in their args: head
            // gets days, group and page 1, while tail gets just the page.
            case R.id.loader_get_threads_hottest_tail:
                // fall through
            case R.id.loader_get_threads_hottest: {
                return new ThreadsLoader(getContext(), args);
            }

            case R.id.loader_post_vote_0:
                // fall through
            case R.id.loader_post_vote_1:
                // fall through
            case R.id.loader_post_vote_2:
                // fall through
            case R.id.loader_post_vote_3:
                // fall through
            case R.id.loader_post_vote_4:
                // fall through
            case R.id.loader_post_vote_5:
                // fall through
            case R.id.loader_post_vote_6:
                // fall through
            case R.id.loader_post_vote_7:
                // fall through
            case R.id.loader_post_vote_8:
                // fall through
            case R.id.loader_post_vote_9: {
                return new VoteLoader(getContext(), args);
            }
        }

        return super.createLoader(loaderId, args);
    }

    @Override
    public Loader<Cursor> createCursorLoader(int loaderId, Bundle args) {
        switch (loaderId) {
            case R.id.loader_query_threads: {
                long groupId = args.getLong("arg:group_id", -1L);
                // The helper's result is passed through a second helper to form the content URI
                // below.
                String query = k.e.a.b.d.j.t.a.b(queryBuilder, args.getInt("arg:days"), groupId);

                String[] projection = new String[]{
                        "threads_id",
                        "threads_title",
                        "merchants_name",
                        "threads_type",
                        "threads_type_group_id",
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
                        "threads_next_best_price",
                        "threads_price_discount",
                        "threads_is_shipping_free",
                        "threads_is_free_shipping_voucher",
                        "threads_shipping_price",
                        "threads_show_bumped_status",
                        "threads_comment_count",
                        "threads_visit_uri",
                        "threads_deal_uri",
                        "threads_local",
                        "threads_can_vote",
                        "threads_previous_vote",
                        "users_id",
                        "users_username",
                        "users_user_type_icon_url",
                        "users_icon_list_url",
                        "users_flags",
                        "users_has_profile_user_type_banner",
                        "threads_start_date",
                        "threads_expiration_date",
                        "threads_is_trending",
                        "threads_is_super_hot",
                        "threads_tracking_pixel_url",
                        "threads_display_price_as_free",
                        "threads_display_update_pending",
                        "threads_status",
                        "threads_hot_date AS thread_lists_order",
                        "union_type",
                };
                // Hottest threads come first, and threads with equal temperature are ordered
                // newest submission first.
                String order = "threads_temperature_rating DESC, threads_submitted DESC";

                String where = null;
                String[] whereArgs = null;
                // For example, groupId 7 yields "thread_groups_group_id = ?" with args {"7"},
                // while -1 leaves both null so every thread in the query is returned.
                if (groupId > -1L) {
                    where = "thread_groups_group_id = ?";
                    whereArgs = new String[]{String.valueOf(groupId)};
                }

                return new DatabaseCursorLoader(getContext(), k.e.a.b.d.j.t.a.c(query),
                        projection, where, whereArgs, order);
            }
        }

        return super.createCursorLoader(loaderId, args);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter starts with a null cursor, and onLoadFinished swaps in the query result.
        adapter = new DealThreadAdapter(getContext(), null, this,
                k.b.a.c.b(getContext()).a(this));
        setAdapter(adapter);

        if (savedInstanceState != null) {
            // A missing key defaults to true, so a fresh instance fetches from the network after
            // its first local load.
            firstRequestDone = savedInstanceState.getBoolean(STATE_FIRST_REQUEST_DONE, true);
        }

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader<Cursor> cursorLoader = loaderManager.getLoader(R.id.loader_query_threads);
        // With no existing loader, the query starts with days and group args. Otherwise initLoader
        // with null args reconnects to the existing loader, which keeps its earlier args and
        // result.
        if (cursorLoader == null) {
            Bundle args = new Bundle(2);
            args.putInt("arg:days", days);
            args.putLong("arg:group_id", groupId);
            LoaderManager.getInstance(this).initLoader(R.id.loader_query_threads, args, this);
        } else {
            loaderManager.initLoader(R.id.loader_query_threads, null, this);
        }

        // Only a delegate rebuilt from saved state in onCreate needs this restore step.
        if (saveDelegate != null) {
            saveDelegate.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onEmptyTypeChanged(EmptyView emptyView, EmptyView.Type type) {
        EmptyViews.setEmptyType(this, type);

        // The host activity must implement EmptyStateHost, or this cast throws. It is told only
        // when the deal-threads empty view is visible.
        if (emptyView.getVisibility() == View.VISIBLE
                && type == EmptyView.Type.EMPTY_DEAL_THREADS) {
            ((EmptyStateHost) getActivity()).notifyEmpty();
        }
    }

    @Override
    public void onEmptyViewChanged(EmptyView emptyView, int visibility) {
        // Pull-to-refresh is disabled while the empty view is shown and enabled again when it
        // hides.
        swipeRefreshLayout.setEnabled(visibility != View.VISIBLE);

        if (visibility == View.VISIBLE
                && emptyView.getType() == EmptyView.Type.EMPTY_DEAL_THREADS) {
            ((EmptyStateHost) getActivity()).notifyEmpty();
        }
    }

    @Override
    public void onThreadClicked(View view, ThreadWithUser threadWithUser) {
        Analytics.logThreadOpened(requireContext(), this, threadWithUser);
        DealThreadActivity.start(getActivity(), getSource(), threadWithUser.id, threadWithUser.typeId, false);
    }

    @Override
    public void onThumbUp(View view, DealThread dealThread) {
        // Passes 1 for thumb up and 2 for thumb down (see onThumbDown); vote hands the value to
        // the delegate.
        vote(dealThread.id, dealThread.typeId, 1);
    }

    @Override
    public void onThumbDown(View view, DealThread dealThread) {
        vote(dealThread.id, dealThread.typeId, 2);
    }

    @Override
    public void onSaveClicked(View view, SavableThread savableThread) {
        if (saveDelegate == null) {
            // The delegate is created on first use when none was restored from saved state.
            saveDelegate = new ThreadSaveDelegate<>(this);
        }

        TrackingEvent.Builder builder = trackingBuilder();
        builder.put("action", "thread_saving");
        TrackingEvent event = builder.build();
        // Requests the opposite of the current saved flag, so each click toggles the state.
        saveDelegate.setSaved(savableThread.id, savableThread.typeId, !savableThread.isSaved, event);
    }

    @Override
    public void onUserClicked(View view, ThreadWithUser threadWithUser) {
        UserProfileActivity.start(getActivity(), threadWithUser.userId, threadWithUser.userName);
    }

    @Override
    public void onLoadMoreRequested(View view, LoadMoreEvent event) {
        loadNextPage();
    }

    @Override
    public void onLoadMore(RecyclerView container) {
        loadNextPage();
    }

    @Override
    public void onLastCommentClicked(View view, ThreadWithUser threadWithUser) {
        Analytics.logThreadEvent(getContext(), "jump_last_comment", this, threadWithUser);

        DealThreadActivity.start(getActivity(), getSource(), threadWithUser.id, threadWithUser.typeId, true);
    }

    @Override
    public void onDealUriClicked(View view, DealThread dealThread) {
        // The "visit_uri" event is logged only when the uri is non-empty and the resolved uri
        // passes canOpen.
        if (!TextUtils.isEmpty(dealThread.uri)) {
            Context context = getContext();
            if (UriHandler.canOpen(context, UriHandler.resolve(context, dealThread.uri))) {
                Analytics.logThreadEvent(context, "visit_uri", this, dealThread);
            }
        }
    }

    @Override
    public void onThreadMenuRequested(ThreadWithUser threadWithUser) {
        ThreadContextMenuBottomSheet.newInstance(getFragmentManager(), getSource(), threadWithUser);
    }

    @Override
    public void onGroupItemClicked(View view, GroupChip groupChip) {

    }

    @Override
    public void onGroupItemLongClicked(View view, GroupChip groupChip) {

    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_DEAL_THREADS;
    }

    @Override
    public void refreshList(boolean force) {
        // The base refresh runs first, then page 1 is requested with the current days and group.
        // initLoader reuses an existing loader with this id and keeps that loader's args.
        super.refreshList(force);

        Bundle args = new Bundle(3);
        args.putInt("arg:days", days);
        args.putLong("arg:group_id", groupId);
        args.putInt("arg:page", 1);
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_threads_hottest, args, bundleTaskCallbacks);
    }

    public final void loadNextPage() {
        ((DealThreadAdapter) adapter).setLoadMoreState(0);
        // Assumes 25 threads per page: 50 threads loaded gives page 3, and 60 gives 60/25+1 = 3.
        // Only the page goes into the args, not days or group.
        int page = (((DealThreadAdapter) adapter).getThreadCount() / 25) + 1;

        Bundle args = new Bundle(1);
        args.putInt("arg:page", page);
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_threads_hottest_tail, args, bundleTaskCallbacks);
    }

    /**
     * Runs the thread query again with the current days and group filter.
     */
    public final void restartQuery() {
        // Setting the flag again makes the restarted query's result trigger a new network refresh.
        firstRequestDone = true;

        Bundle args = new Bundle(2);
        args.putInt("arg:days", days);
        args.putLong("arg:group_id", groupId);
        // restartLoader replaces the old loader, so the new days and group take effect, unlike
        // initLoader.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_query_threads, args, this);
    }

    public final void vote(long threadId, long threadTypeId, int vote) {
        if (voteDelegate == null) {
            voteDelegate = new DealThreadVoteDelegate();
        }
        voteDelegate.vote(LoaderManager.getInstance(this), bundleTaskCallbacks, threadId, threadTypeId, vote, getSource());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case R.id.loader_query_threads: {
                adapter.swapCursor(data);
                // Scroll position is restored only after the new cursor is in the adapter.
                restorePositionIfNeeded();

                // The first result always triggers a refresh, even when it is empty. Only later
                // null or empty results switch the empty view to the deal-threads type.
                if (firstRequestDone) {
                    firstRequestDone = false;
                    refreshList(true);
                } else if (data == null || data.getCount() == 0) {
                    emptyView.setType(EmptyView.Type.EMPTY_DEAL_THREADS);
                }

                return;
            }
        }

        super.onLoadFinished(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            // A reset of the thread query returns here without reaching the base class.
            case R.id.loader_query_threads: {
                return;
            }
        }

        super.onLoaderReset(loader);
    }

    @Override
    public void onLoadFinished(int loaderId, LoaderResult loader, int errorCode, Bundle args) {
        switch (loaderId) {
            case R.id.loader_get_threads_hottest: {
                ThreadsLoader threadsLoader = (ThreadsLoader) loader;

                // Error code 1 counts as success. Any other code is reported, and four specific
                // codes also call notifyAtTop first.
                if (errorCode != 1) {
                    switch (errorCode) {
                        case 40963:
                        case 40967:
                        case 40974:
                        case 40977: {
                            notifyAtTop();
                            break;
                        }
                    }

                    ErrorReporter.report(this, errorCode, args, getSource());
                }
                // Refreshing stops after every head result, successful or not.
                stopRefreshing();
                return;
            }
            case R.id.loader_get_threads_hottest_tail: {
                ThreadsLoader threadsLoader = (ThreadsLoader) loader;
                // Codes 1 and 2 set load-more state 2. The listed error codes are reported and set
                // state 1, and any other code sets state 1 without a report.
                switch (errorCode) {
                    case 1:
                    case 2: {
                        adapter.setLoadMoreState(2);
                        break;
                    }
                    case 5:
                    case 10:
                    case 12:
                    case 40963:
                    case 40967:
                    case 40974:
                    case 40977: {
                        ErrorReporter.report(getActivity(), errorCode, args, getSource());
                        adapter.setLoadMoreState(1);
                        break;
                    }
                    default: {
                        adapter.setLoadMoreState(1);
                        break;
                    }
                }
                return;
            }
            case R.id.loader_post_vote_0:
                // fall through
            case R.id.loader_post_vote_1:
                // fall through
            case R.id.loader_post_vote_2:
                // fall through
            case R.id.loader_post_vote_3:
                // fall through
            case R.id.loader_post_vote_4:
                // fall through
            case R.id.loader_post_vote_5:
                // fall through
            case R.id.loader_post_vote_6:
                // fall through
            case R.id.loader_post_vote_7:
                // fall through
            case R.id.loader_post_vote_8:
                // fall through
            case R.id.loader_post_vote_9: {
                VoteLoader voteLoader = (VoteLoader) loader;
                // The pending entry for this thread is removed whatever the outcome, keyed by the
                // thread id carried in the loader args.
                long threadId = args.getLong("arg:thread_id", -1L);
                voteDelegate.pendingVotes.remove(threadId);

                switch (errorCode) {
                    case 1:
                        // fall through
                    case 2:
                        // fall through
                    case 4:
                        // fall through
                    case 24576: {
                        // These codes log the vote. A missing "arg:vote" defaults to "hot", which
                        // logs a hot vote.
                        long threadTypeId = args.getLong("arg:thread_type_id", 0L);
                        String vote = args.getString("arg:vote", "hot");
                        Analytics.logThreadVote(requireContext(), this, threadId, threadTypeId, "hot".equals(vote));
                        break;
                    }
                    // These codes end the request without a report or a log.
                    case 20480:
                    case 20481:
                    case 20482:
                    case 20483:
                    case 20484: {
                        break;
                    }
                    case 61510: {
                        ErrorReporter.report(getActivity(), errorCode, args, getSource());
                        break;
                    }
                    default: {
                        // Unlisted codes are reported together with a tracking event marked
                        // "thread_voting".
                        TrackingEvent.Builder builder = trackingBuilder();
                        builder.put("action", "thread_voting");
                        TrackingEvent event = builder.build();
                        ErrorReporter.report(requireActivity(), errorCode, args, event);
                        break;
                    }
                }
                return;
            }
        }

        super.onLoadFinished(loaderId, loader, errorCode, args);
    }

    @Override
    public void onLoaderReset(int loaderId, LoaderResult loader) {
        switch (loaderId) {
            case R.id.loader_get_threads_hottest: {
                // ignore
                return;
            }
            case R.id.loader_get_threads_hottest_tail: {
                // ignore
                return;
            }
            case R.id.loader_post_vote_0:
                // fall through
            case R.id.loader_post_vote_1:
                // fall through
            case R.id.loader_post_vote_2:
                // fall through
            case R.id.loader_post_vote_3:
                // fall through
            case R.id.loader_post_vote_4:
                // fall through
            case R.id.loader_post_vote_5:
                // fall through
            case R.id.loader_post_vote_6:
                // fall through
            case R.id.loader_post_vote_7:
                // fall through
            case R.id.loader_post_vote_8:
                // fall through
            case R.id.loader_post_vote_9: {
                // Resetting a vote loader lets the delegate drop whatever it holds for that loader
                // id.
                voteDelegate.clearVote(loaderId);
                return;
            }
        }

        super.onLoaderReset(loaderId, loader);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // ignore
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The "thread_saving" event is built before the switch, even for items that do not use it.
        TrackingEvent.Builder builder = trackingBuilder();
        builder.put("action", "thread_saving");
        TrackingEvent event = builder.build();

        switch (item.getItemId()) {
            case R.id.menu_save_for_later: {
                ThreadMenuInfo info = (ThreadMenuInfo) item.getMenuInfo();
                if (saveDelegate == null) {
                    saveDelegate = new ThreadSaveDelegate<>(this);
                }

                saveDelegate.setSaved(info.threadId, info.threadTypeId, !info.saved, event);
                return true;
            }
            case R.id.menu_remove_from_list: {
                // Handled the same way as save for later: the saved flag is toggled.
                ThreadMenuInfo info = (ThreadMenuInfo) item.getMenuInfo();
                if (saveDelegate == null) {
                    saveDelegate = new ThreadSaveDelegate<>(this);
                }

                saveDelegate.setSaved(info.threadId, info.threadTypeId, !info.saved, event);
                return true;
            }
            case R.id.menu_go_to_last_comment: {
                ThreadMenuInfo info = (ThreadMenuInfo) item.getMenuInfo();
                DealThreadNavigator.open(getActivity(), getSource(), info.threadId, info.threadTypeId, true);
                return true;
            }
            case R.id.menu_share: {
                ThreadMenuInfo info = (ThreadMenuInfo) item.getMenuInfo();
                // Sharing needs both a title and a url. The item counts as handled either way.
                if (!TextUtils.isEmpty(info.shareTitle) && !TextUtils.isEmpty(info.shareUrl)) {
                    UriHandler.share(requireActivity(), requireContext(), info.shareTitle, info.shareUrl, info.threadId, info.threadTypeId, getSource());
                }
                return true;
            }
        }

        // Returning false lets other handlers process unknown menu items.
        return false;
    }

    @Override
    public PepperGroup getGroup() {
        return null;
    }

    @Override
    public int getMaxRows() {
        return 4;
    }

    @Override
    public long getOffset() {
        return 0L;
    }

    @Override
    public long getMinTemperature() {
        return -1L;
    }

    @Override
    public long getGroupId() {
        return -1L;
    }

    @Override
    public long getWindow() {
        return -1L;
    }

    @Override
    public TrackingEvent.Builder trackingBuilder() {
        // The save and vote paths extend this builder with an "action" key before building their
        // events.
        TrackingEvent.Builder builder = new TrackingEvent.Builder();
        builder.put("screen_name", "hottest_page");
        return builder;
    }
}
