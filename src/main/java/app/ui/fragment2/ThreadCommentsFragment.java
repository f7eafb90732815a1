package app.ui.fragment2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.AdditionalInfoLikersActivity;
import com.pelnono.apps.android.app.activity.CommentLikersActivity;
import com.pelnono.apps.android.app.activity.CommentReportActivity;
import com.pelnono.apps.android.app.activity.PostDealThreadActivity;
import com.pelnono.apps.android.app.activity.PostAdditionalInfoActivity;
import com.pelnono.apps.android.app.activity.PostCommentActivity;
import com.pelnono.apps.android.app.activity.PostFeedbackThreadActivity;
import com.pelnono.apps.android.app.activity.PostThreadUpdateActivity;
import com.pelnono.apps.android.app.activity.ThreadUpdatesActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.badge.UriSqlMapper;
import app.cache.CacheKeys;
import app.cache.ContentCursorLoader;
import app.content.editor.LoaderCallbackFragment;
import app.deals.model.Expirable;
import app.destinations.ThreadType;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.AbstractFeedAdapter;
import app.messaging.adapter.ThreadDetailAdapter;
import app.pinned.holders.AdditionalInfoHolder;
import app.pinned.holders.BaseHolder;
import app.pinned.holders.CommentViewHolder;
import app.pinned.holders.EventHolder;
import app.pinned.holders.KeywordTagViewHolder;
import app.pinned.holders.PlaceholderHolder;
import app.pinned.holders.SubscribedKeywordViewHolder;
import app.pinned.holders.TextViewHolder;
import app.pinned.holders.ThreadCardHolder;
import app.pinned.holders.ThreadUpdateCountHolder;
import app.pinned.holders.TimestampedViewHolder;
import app.task.action.CommentLikeTask;
import app.task.action.CommentListTask;
import app.task.action.KeywordTask2;
import app.task.action.ThreadExpireTask;
import app.task.action.ThreadLikeTask;
import app.task.action.ThreadLoadTask;
import app.task.action.ThreadSubscribeTask;
import app.task.action.ThreadTask;
import app.task.action.UserFollowTask;
import app.task.base.BaseTask;
import app.thread.comment.BaseThreadActivity;
import app.thread.menu.ContextMenuBottomSheet;
import app.ui.menu.ContextMenuInfoImpl;
import app.destinations.DestinationRecord;

/**
 * Base of the thread screens (deal, discussion, feedback): one thread with its latest update,
 * events, additional infos, top comments and comments in one list. The rows come from the database
 * through cursor loaders; the thread, its top comments and its comments are fetched from the server
 * when the screen opens and on pull to refresh, and the rows' buttons (follow, subscribe, like,
 * expire, keyword) run as request loaders.
 * Subclasses name the adapter, the thread columns and query, and what the loaded thread row changes
 * on the host.
 */
public abstract class ThreadCommentsFragment<A extends AbstractFeedAdapter>
        extends LoaderCallbackFragment<RecyclerView, A>
        implements ThreadDetailAdapter.ThreadDetailListener, Expirable {

    /**
     * Set once the thread and its comments were requested from the server for this thread id.
     */
    public static final int FLAG_THREAD_REQUESTED = 1;
    /**
     * Set once the list was moved to the comment (or the bottom) the screen was opened for.
     */
    public static final int FLAG_POSITION_HANDLED = 2;

    /**
     * The list of all comments of a thread (CacheKeys.commentListId): 0 all comments, 1 the top
     * comments.
     */
    public static final long COMMENT_LIST_ALL = 0L;
    public static final long COMMENT_LIST_TOP = 1L;

    /**
     * The post forms this screen opens for a result: a comment (or quote), an additional info.
     */
    public static final int REQUEST_CODE_POST_COMMENT = 30771;
    public static final int REQUEST_CODE_POST_ADDITIONAL_INFO = 30772;

    public long threadId = -1L;
    public long threadTypeId = -1L;
    /**
     * The comment to show once the comments are loaded; -1 for none.
     */
    public long goToCommentId = -1L;
    public boolean goToBottom;

    /**
     * Read from the loaded thread row.
     */
    public boolean threadExpired;
    public CharSequence titleText;
    public boolean titleEnabled;
    public boolean loggedIn;

    /**
     * FLAG_* bits of what was done once for the current thread; saved with the instance state.
     */
    public int flags;

    /**
     * The data position of the selected row, -1 for none.
     */
    public int selectedPosition = -1;

    /**
     * What the open context menu sheet was opened for: the thread (MENU_THREAD) or the text row
     * (comment or additional info) at contextMenuPosition.
     */
    public static final int MENU_THREAD = 1;
    public static final int MENU_TEXT_ROW = 2;
    public int contextMenuTarget;
    public int contextMenuPosition = -1;

    /**
     * Scratch buffer reused by every CacheKeys.commentListId call of this fragment.
     */
    public final StringBuilder keyBuilder = new StringBuilder();

    public static RecyclerView getRecyclerView(ThreadCommentsFragment fragment) {
        return fragment.recyclerView;
    }

    public abstract AbstractFeedAdapter createAdapter();

    /**
     * The columns of the thread row that the adapter and bindComments read.
     */
    public abstract String[] getProjection();

    public abstract android.net.Uri getThreadUri();

    /**
     * Called with the loaded thread row (the cursor is on it) before the adapter shows it.
     */
    public abstract void bindComments(Cursor cursor);

    /**
     * Called for the statuses 20480 to 20484 of the thread request (the thread is of another type
     * than the screen's); true when the thread is shown anyway.
     */
    public abstract boolean handleErrorStatus(int status);

    /**
     * This and getPrimaryDefinition delegate to each other, so a subclass must override one of
     * them or the call recurses until the stack overflows.
     */
    public JsonPayload.Builder createTrackingPayload() {
        return getPrimaryDefinition();
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return createTrackingPayload();
    }

    /**
     * The thread id, for the analytics events of this screen.
     */
    @Override
    public long getExpiry() {
        return threadId;
    }

    /**
     * The thread type id, for the analytics events of this screen.
     */
    @Override
    public long getMainGroupId() {
        return threadTypeId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave every id at -1 and no position to go to.
        Bundle args = getArguments();
        if (args != null) {
            threadId = args.getLong("arg:thread_id", -1L);
            threadTypeId = args.getLong("arg:thread_type_id", -1L);
            goToCommentId = args.getLong("arg:go_to_comment", -1L);
            goToBottom = args.getBoolean("arg:go_to_bottom", false);
        }
        // The thread id is not part of the saved state. setThread writes a moved thread into the
        // arguments, so a recreation reads the new id from there.
        if (savedInstanceState != null) {
            flags = savedInstanceState.getInt("state:flags", 0);
            selectedPosition = savedInstanceState.getInt("state:selected_position", -1);
            contextMenuTarget = savedInstanceState.getInt("state:context_menu_target", 0);
            contextMenuPosition = savedInstanceState.getInt("state:context_menu_position", -1);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter on every view creation starts empty. The cursor loaders refill it when
        // they deliver again.
        adapter = (A) createAdapter();
        setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cursor loaders are set up first, so stored rows show while the server requests run.
        initCursorLoaders();
        // The first opening asks the server for the thread and its comments; after a recreation
        // the requests still running were reattached by the base.
        if ((flags & FLAG_THREAD_REQUESTED) == 0) {
            requestThread();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so signing in or out elsewhere changes the menu.
        boolean wasLoggedIn = loggedIn;
        // loggedIn starts false, so the first resume refreshes the menu when the user is signed
        // in.
        loggedIn = AppUtils.isLoggedIn(getContext());
        if (wasLoggedIn != loggedIn && getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state:flags", flags);
        outState.putInt("state:selected_position", selectedPosition);
        outState.putInt("state:context_menu_target", contextMenuTarget);
        outState.putInt("state:context_menu_position", contextMenuPosition);
    }

    public void addFlags(int flags) {
        this.flags |= flags;
    }

    /**
     * Shows the thread of another id (the one the server moved it to): the loaders start over for
     * it, and the list goes to the given comment, or to the bottom.
     */
    public void setThread(long threadId, long threadTypeId, long goToCommentId, boolean goToBottom) {
        this.threadId = threadId;
        this.threadTypeId = threadTypeId;
        this.goToCommentId = goToCommentId;
        this.goToBottom = goToBottom;
        Bundle args = getArguments();
        if (args != null) {
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            args.putLong("arg:go_to_comment", goToCommentId);
            args.putBoolean("arg:go_to_bottom", goToBottom);
        }
        // Clearing the flags makes the new thread be requested and positioned again, as on a first
        // opening.
        flags = 0;
        selectedPosition = -1;
        // Started once the current loader callback has returned: the base destroys a finished
        // loader's id after its callback, which would take a request restarted under it along.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isAdded()) {
                restartLoaders();
            }
        });
    }

    // LOADERS

    @Override
    public int[] getLoaderIds(int startAtId) {
        // Nine slots from startAtId are reserved, one for each request loader set below. The base
        // fills its ids after them. Adding a loader here means raising the 9. With startAtId 0,
        // slots 0 to 8 are these.
        int[] ids = super.getLoaderIds(startAtId + 9);
        int index = startAtId;
        ids[index++] = R.id.loader_get_thread;
        ids[index++] = R.id.loader_get_comments;
        ids[index++] = R.id.loader_get_top_comments;
        ids[index++] = R.id.loader_post_thread_expiry;
        ids[index++] = R.id.loader_post_user_follow;
        ids[index++] = R.id.loader_post_thread_subscribe;
        ids[index++] = R.id.loader_post_comment_like;
        ids[index++] = R.id.loader_post_additional_info_like;
        ids[index] = R.id.loader_post_user_keyword;
        return ids;
    }

    /**
     * The cursor loaders of the list: the thread row, its latest update, comments, top comments
     * and additional infos (the events loader starts once the thread row tells it has events).
     */
    public void initCursorLoaders() {
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        loaderManager.initLoader(R.id.loader_query_thread, null, this);
        loaderManager.initLoader(R.id.loader_query_updates, null, this);
        loaderManager.initLoader(R.id.loader_query_content, null, this);
        loaderManager.initLoader(R.id.loader_query_top_comments, null, this);
        loaderManager.initLoader(R.id.loader_query_additional_info, null, this);
        // The events loader is only re-attached when it already exists. Otherwise onThreadLoaded
        // starts it once the row reports events.
        if (loaderManager.getLoader(R.id.loader_query_events) != null) {
            loaderManager.initLoader(R.id.loader_query_events, null, this);
        }
    }

    /**
     * Asks the server for the thread, its top comments and all its comments.
     */
    public void requestThread() {
        // The flag is set before the requests start, so a recreation while they run does not
        // request the thread again.
        addFlags(FLAG_THREAD_REQUESTED);
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Bundle threadArgs = new Bundle(3);
        threadArgs.putLong("arg:thread_id", threadId);
        threadArgs.putLong("arg:thread_type_id", threadTypeId);
        threadArgs.putSerializable("arg:ocular_context", getSecondaryDefinition());
        // restartLoader drops a request already running under the same id, so repeated refreshes
        // never run twice at once.
        loaderManager.restartLoader(R.id.loader_get_thread, threadArgs, loaderCallbacks);
        Bundle topCommentArgs = new Bundle(1);
        topCommentArgs.putLong("arg:thread_id", threadId);
        loaderManager.restartLoader(R.id.loader_get_top_comments, topCommentArgs, loaderCallbacks);
        requestComments();
    }

    /**
     * Asks the server for the thread's comments (the whole thread: request strategy 3).
     */
    public void requestComments() {
        Bundle commentArgs = new Bundle(3);
        commentArgs.putLong("arg:comment_list", COMMENT_LIST_ALL);
        commentArgs.putLong("arg:thread_id", threadId);
        commentArgs.putInt("arg:request_strategy", 3);
        LoaderManager.getInstance(this).restartLoader(R.id.loader_get_comments, commentArgs, loaderCallbacks);
    }

    /**
     * Starts every loader over for the current thread id.
     */
    public void restartLoaders() {
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        // Old loaders go first, so rows of the previous thread cannot be delivered into the
        // emptied adapter.
        destroyLoaders(loaderManager);
        A adapter = this.adapter;
        if (adapter != null) {
            adapter.clearCursors();
        }
        // The list was just emptied, so this shows the loading view rather than the refresh
        // indicator.
        showLoading(true);
        initCursorLoaders();
        requestThread();
    }

    /**
     * Stops every loader and empties the list, which leaves the empty view showing; finished tells
     * whether the screen is done loading (the refresh indicator stops).
     */
    public void resetLoaders(boolean isFinishedLoading) {
        destroyLoaders(LoaderManager.getInstance(this));
        A adapter = this.adapter;
        if (adapter != null) {
            adapter.clearCursors();
        }
        if (isFinishedLoading) {
            showLoading(false);
        }
        refresh2();
    }

    public void destroyLoaders(LoaderManager loaderManager) {
        // getLoaderIds(0) lists every request loader id, the base's too. The cursor loaders are
        // not in it, so they are destroyed one by one below.
        for (int id : getLoaderIds(0)) {
            loaderManager.destroyLoader(id);
        }
        loaderManager.destroyLoader(R.id.loader_query_thread);
        loaderManager.destroyLoader(R.id.loader_query_updates);
        loaderManager.destroyLoader(R.id.loader_query_content);
        loaderManager.destroyLoader(R.id.loader_query_top_comments);
        loaderManager.destroyLoader(R.id.loader_query_additional_info);
        loaderManager.destroyLoader(R.id.loader_query_events);
    }

    /**
     * While loading, an empty list shows the loading view and a shown list the refresh indicator;
     * otherwise the indicator stops.
     */
    public void showLoading(boolean loading) {
        // Before the view exists there is nothing to show; the call does nothing.
        if (swipeRefreshLayout == null) {
            return;
        }
        if (loading) {
            if (adapter == null || adapter.getItemCount() == 0) {
                emptyView.setType(EmptyView.Type.LOADING);
            } else {
                swipeRefreshLayout.setRefreshing(true);
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void refreshContent(boolean showRefresh) {
        // Without a view nothing is requested either, so the thread flag stays as it was.
        if (emptyView == null) {
            return;
        }
        showLoading(showRefresh);
        requestThread();
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        Context context = requireContext();
        if (id == R.id.loader_get_thread) {
            return new ThreadLoadTask(context, args);
        } else if (id == R.id.loader_get_comments) {
            return new CommentListTask(context, args);
        } else if (id == R.id.loader_get_top_comments) {
            return new ThreadTask(context, args);
        } else if (id == R.id.loader_post_thread_expiry) {
            return new ThreadExpireTask(context, args);
        } else if (id == R.id.loader_post_user_follow) {
            return new UserFollowTask(context, args);
        } else if (id == R.id.loader_post_thread_subscribe) {
            return new ThreadSubscribeTask(context, args);
        } else if (id == R.id.loader_post_comment_like) {
            return new CommentLikeTask(context, args);
        } else if (id == R.id.loader_post_additional_info_like) {
            return new ThreadLikeTask(context, args);
        } else if (id == R.id.loader_post_user_keyword) {
            return new KeywordTask2(context, args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public void handleLoadFinished(int id, BaseTask loader, int status, Bundle data) {
        if (id == R.id.loader_get_thread) {
            switch (status) {
                // 1, 2 and 4 count as success here and in the handlers below.
                case 1:
                case 2:
                case 4:
                    onThreadRequestFinished();
                    break;
                case 24576:
                    // The thread moved to another id: it is shown under that one.
                    long movedThreadId = data.getLong("arg:thread_id", threadId);
                    if (movedThreadId != threadId) {
                        // The type, target comment and bottom flag carry over to the moved thread.
                        setThread(movedThreadId, threadTypeId, goToCommentId, goToBottom);
                    }
                    break;
                case 20480:
                case 20481:
                case 20482:
                case 20483:
                case 20484:
                    if (handleErrorStatus(status)) {
                        onThreadRequestFinished();
                    }
                    break;
                default:
                    // The refresh stops before the error is shown, so the indicator does not keep
                    // spinning over it.
                    showLoading(false);
                    ErrorDisplay.showErrorOnFragment(this, status, data, getSecondaryDefinition());
                    break;
            }
        } else if (id == R.id.loader_get_top_comments) {
            // The stored top comments show through their cursor; a failure is told once, by the
            // comments request that runs beside it.
        } else if (id == R.id.loader_get_comments) {
            switch (status) {
                case 1:
                case 2:
                case 4:
                    break;
                default:
                    // While the empty view shows, no snackbar is added on top of it.
                    if (!isEmptyStateVisible() && getActivity() != null) {
                        ErrorDisplay.showErrorSnackbar(getActivity(), status, data, getSecondaryDefinition());
                    }
                    break;
            }
        } else if (id == R.id.loader_post_thread_expiry || id == R.id.loader_post_user_follow
                || id == R.id.loader_post_thread_subscribe || id == R.id.loader_post_comment_like
                || id == R.id.loader_post_additional_info_like || id == R.id.loader_post_user_keyword) {
            // The syncs store the new state, which the cursor loaders show; only errors are told.
            switch (status) {
                case 1:
                case 2:
                case 4:
                    break;
                default:
                    if (getActivity() != null) {
                        ErrorDisplay.showErrorSnackbar(getActivity(), status, data, getSecondaryDefinition());
                    }
                    break;
            }
        } else {
            super.handleLoadFinished(id, loader, status, data);
        }
    }

    @Override
    public void handleLoaderReset(int id, BaseTask loader) {
        // Request loaders owned here are dropped without the base's reset handling; all others go
        // to the base.
        if (id != R.id.loader_get_thread && id != R.id.loader_get_comments && id != R.id.loader_get_top_comments
                && id != R.id.loader_post_thread_expiry
                && id != R.id.loader_post_user_follow && id != R.id.loader_post_thread_subscribe
                && id != R.id.loader_post_comment_like && id != R.id.loader_post_additional_info_like
                && id != R.id.loader_post_user_keyword) {
            super.handleLoaderReset(id, loader);
        }
    }

    /**
     * The thread request is done: the refresh stops, and a thread that is still not stored is
     * shown as not found.
     */
    public void onThreadRequestFinished() {
        showLoading(false);
        Cursor threadCursor = adapter == null ? null : adapter.threadCursor;
        // A successful request that still left no stored row means the thread does not exist for
        // the user.
        if (threadCursor == null || threadCursor.getCount() == 0) {
            emptyView.setType(EmptyView.Type.THREAD_NOT_FOUND);
            refresh2();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = requireContext();
        String[] threadArgs = new String[]{String.valueOf(threadId)};
        if (id == R.id.loader_query_thread) {
            return new ContentCursorLoader(context, getThreadUri(), getProjection(), "threads_id = ?", threadArgs, null);
        } else if (id == R.id.loader_query_updates) {
            // The latest update (top updates first) with the thread's update count; the update
            // count row opens the list of all of them.
            String[] columns = {"updates_id", "updates_created", "rich_content_object_id", "rich_content_object_type",
                    "rich_content_content", "rich_content_tags_info", "thread_metadata_update_count AS updates_count",
                    "threads_type"};
            // The limit parameter makes the query return only the first update in this order.
            return new ContentCursorLoader(context,
                    UriSqlMapper.UPDATES_THREADS_URI.buildUpon().appendQueryParameter("limit", "1").build(), columns,
                    "updates_thread_id = ? AND updates_status = ?", new String[]{String.valueOf(threadId), "active"},
                    "updates_top_update DESC, updates_created DESC");
        } else if (id == R.id.loader_query_content) {
            String listId = CacheKeys.commentListId(keyBuilder, COMMENT_LIST_ALL);
            // All comments oldest first; the top comments below sort by likes, most first.
            return new ContentCursorLoader(context, CacheKeys.commentListUri(listId, threadId), null, null, null,
                    "comments_posted ASC");
        } else if (id == R.id.loader_query_top_comments) {
            String listId = CacheKeys.commentListId(keyBuilder, COMMENT_LIST_TOP);
            return new ContentCursorLoader(context, CacheKeys.commentListUri(listId, threadId), null, null, null,
                    "comments_likes DESC");
        } else if (id == R.id.loader_query_additional_info) {
            return new ContentCursorLoader(context, UriSqlMapper.ADDITIONAL_INFO_URI, null,
                    "additional_info_thread_id = ? AND additional_info_status = ?",
                    new String[]{String.valueOf(threadId), "active"}, "additional_info_created ASC");
        } else if (id == R.id.loader_query_events) {
            return new ContentCursorLoader(context, UriSqlMapper.THREAD_EVENTS_URI, null, "thread_events_thread_id = ?",
                    threadArgs, null);
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int id = loader.getId();
        // The adapter exists here, since the cursor loaders start in onActivityCreated, after
        // onViewCreated created it.
        A adapter = this.adapter;
        if (id == R.id.loader_query_thread) {
            adapter.threadCursor = data;
            // An empty cursor is still stored in the adapter, but the thread fields keep their
            // previous values.
            if (data != null && data.moveToFirst()) {
                onThreadLoaded(data);
            }
        } else if (id == R.id.loader_query_updates) {
            adapter.updateCursor = data;
        } else if (id == R.id.loader_query_content) {
            adapter.swapCursor(data);
        } else if (id == R.id.loader_query_top_comments) {
            adapter.commentTopCursor = data;
        } else if (id == R.id.loader_query_additional_info) {
            adapter.additionalInfoCursor = data;
        } else if (id == R.id.loader_query_events) {
            adapter.eventCursor = data;
        } else {
            super.onLoadFinished(loader, data);
            return;
        }
        // Counts are recomputed before the notify, so positions match the new cursors.
        adapter.updateCounts();
        adapter.notifyDataSetChanged();
        // Positioning waits until rows exist; goToRequestedPosition itself waits for the comments
        // cursor.
        if (adapter.getItemCount() > 0) {
            showRecyclerView();
            goToRequestedPosition();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        A adapter = this.adapter;
        if (id == R.id.loader_query_thread) {
            adapter.threadCursor = null;
        } else if (id == R.id.loader_query_updates) {
            adapter.updateCursor = null;
        } else if (id == R.id.loader_query_content) {
            adapter.swapCursor(null);
        } else if (id == R.id.loader_query_top_comments) {
            adapter.commentTopCursor = null;
        } else if (id == R.id.loader_query_additional_info) {
            adapter.additionalInfoCursor = null;
        } else if (id == R.id.loader_query_events) {
            adapter.eventCursor = null;
        } else {
            super.onLoaderReset(loader);
            return;
        }
        adapter.updateCounts();
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the title and the expired state from the thread row, starts the events query when the
     * thread has events, and hands the row to the subclass.
     */
    public void onThreadLoaded(Cursor thread) {
        // Only 1 counts as expired; any other value, 0 included, reads as not expired.
        threadExpired = 1 == thread.getInt(thread.getColumnIndex("threads_expired"));
        String title = thread.getString(thread.getColumnIndex("threads_title"));
        titleText = title != null ? title : "";
        titleEnabled = !TextUtils.isEmpty(titleText);
        // The description row shows the thread's rich content once it is stored, its placeholder before.
        int contentIndex = thread.getColumnIndex("rich_content_content");
        // A projection without this column always shows the placeholder.
        adapter.hasDescription = contentIndex > -1 && !thread.isNull(contentIndex);
        int eventCountIndex = thread.getColumnIndex("threads_event_count");
        if (eventCountIndex > -1 && thread.getInt(eventCountIndex) > 0) {
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            // The check keeps later thread deliveries from starting the events query again.
            if (loaderManager.getLoader(R.id.loader_query_events) == null) {
                loaderManager.initLoader(R.id.loader_query_events, null, this);
            }
        }
        bindComments(thread);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Once the comments are shown, moves the list to the comment the screen was opened for, or to
     * the bottom; done once per thread.
     */
    public void goToRequestedPosition() {
        // Without the comments cursor the flag stays unset, so the next delivery tries again.
        if ((flags & FLAG_POSITION_HANDLED) != 0 || adapter.cursor == null) {
            return;
        }
        // When the comment is not among the loaded ones, the flag stays unset and each later
        // delivery searches again, until the comment arrives.
        if (goToCommentId > -1L) {
            Cursor comments = adapter.cursor;
            int columnIndex = comments.getColumnIndex("comments_id");
            for (int i = 0; comments.moveToPosition(i); i++) {
                if (comments.getLong(columnIndex) == goToCommentId) {
                    addFlags(FLAG_POSITION_HANDLED);
                    // i is the data position. The list position adds the rows above the comments.
                    // Selection and highlight keep the data position.
                    int position = adapter.toAdapterPosition(i);
                    updateSelection(i);
                    // The comment binder fades the highlighted comment's background once.
                    adapter.commentHelper.highlightedPosition = i;
                    scrollToPosition(position, false);
                    return;
                }
            }
        } else if (goToBottom) {
            addFlags(FLAG_POSITION_HANDLED);
            scrollToLastItem(false);
        } else {
            addFlags(FLAG_POSITION_HANDLED);
        }
    }

    /**
     * Selects the comment at this data position; false when it already was.
     */
    public boolean updateSelection(int dataPosition) {
        if (selectedPosition == dataPosition) {
            return false;
        }
        selectedPosition = dataPosition;
        return true;
    }

    @Override
    public void onRecyclerViewCreated(RecyclerView recyclerView) {
    }

    /**
     * All comments of the thread come with one request, so scrolling loads no further pages.
     */
    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int newPage, int relativePos) {
    }

    // THREAD ACTIONS

    /**
     * Opens the post form on this thread: deals and vouchers, and feedback; discussions are not
     * edited here (the thread menu offers no edit for them).
     */
    public void editThread() {
        // Anything not feedback goes to the deal form with its type id.
        if (threadTypeId == ThreadType.FEEDBACK.id) {
            PostFeedbackThreadActivity.start(requireActivity(), threadId);
        } else {
            PostDealThreadActivity.start(requireActivity(), threadId, threadTypeId);
        }
    }

    /**
     * Marks the thread as expired, or as not expired any more.
     */
    public void toggleExpiry(boolean expire) {
        Bundle args = new Bundle(4);
        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putBoolean("arg:expire", expire);
        args.putSerializable("arg:ocular_context", getSecondaryDefinition());
        LoaderManager.getInstance(this).restartLoader(R.id.loader_post_thread_expiry, args, loaderCallbacks);
    }

    public void shareThread() {
        Cursor thread = threadRow();
        if (thread == null) {
            return;
        }
        String url = thread.getString(thread.getColumnIndex("threads_deal_uri"));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The chooser reports the app picked to ShareThreadBroadcastReceiver, which schedules the share report.
        CoroutineUtilsKt.shareThread(requireActivity(), requireContext(), thread.getString(thread.getColumnIndex("threads_title")),
                url, threadId, threadTypeId, getSecondaryDefinition());
    }

    /**
     * The thread row, moved onto, or null while it is not loaded.
     */
    public Cursor threadRow() {
        Cursor thread = adapter == null ? null : adapter.threadCursor;
        // A closed or empty cursor counts as not loaded.
        if (thread == null || thread.isClosed() || !thread.moveToFirst()) {
            return null;
        }
        return thread;
    }

    public boolean threadFlag(String column) {
        Cursor thread = threadRow();
        if (thread == null) {
            return false;
        }
        int index = thread.getColumnIndex(column);
        // A column missing from the projection reads as false, as does any value other than 1.
        return index > -1 && 1 == thread.getInt(index);
    }

    /**
     * Opens the host's comment form when it has one; false when it has none.
     */
    public boolean openCommentForm() {
        // The host must be a BaseThreadActivity; only its form fields may be missing.
        BaseThreadActivity host = (BaseThreadActivity) getActivity();
        if (host == null || host.commentForm == null || host.commentInput == null) {
            return false;
        }
        host.commentForm.setState(1);
        host.commentInput.requestFocus();
        return true;
    }

    /**
     * A post form came back: what it posted shows once the thread is asked for again; a status it
     * hands back is shown as an error.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_POST_COMMENT && requestCode != REQUEST_CODE_POST_ADDITIONAL_INFO) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // Any OK result asks for the thread again, so the new comment or info arrives with it.
            requestThread();
        } else if (data != null && data.hasExtra("com.preisjaeger.extra:error_status") && getActivity() != null) {
            ErrorDisplay.showErrorSnackbar(getActivity(), data.getIntExtra("com.preisjaeger.extra:error_status", 0),
                    data.getExtras(), getSecondaryDefinition());
        }
    }

    // CONTEXT MENUS OF THE THREAD AND ITS TEXT ROWS

    public void showContextMenu(int target, int position, long itemId) {
        contextMenuTarget = target;
        contextMenuPosition = position;
        ContextMenuBottomSheet.newInstance(getChildFragmentManager(), position, itemId);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        if (!(menuInfo instanceof ContextMenuInfoImpl)) {
            super.onCreateContextMenu(menu, view, menuInfo);
        } else if (contextMenuTarget == MENU_THREAD) {
            requireActivity().getMenuInflater().inflate(R.menu.fragment_thread_comments_context_menu_thread, menu);
            // Discussions never get the edit item, whatever their editable flag.
            boolean editable = threadFlag("threads_editable") && threadTypeId != ThreadType.DISCUSSION.id;
            boolean canToggleExpiry = threadFlag("thread_metadata_can_toggle_expiry");
            menu.findItem(R.id.menu_edit).setVisible(editable);
            menu.findItem(R.id.menu_add_info).setVisible(loggedIn && threadFlag("thread_metadata_can_add_info"));
            menu.findItem(R.id.menu_add_update).setVisible(loggedIn && threadFlag("thread_metadata_can_add_update"));
            menu.findItem(R.id.menu_expire).setVisible(canToggleExpiry && !threadExpired);
            menu.findItem(R.id.menu_unexpire).setVisible(canToggleExpiry && threadExpired);
        } else if (contextMenuTarget == MENU_TEXT_ROW) {
            requireActivity().getMenuInflater().inflate(R.menu.fragment_thread_comments_context_menu_comment, menu);
            // Comments (not additional infos) can be reported, by a signed-in user.
            int viewType = adapter.getItemViewType(((ContextMenuInfoImpl) menuInfo).position);
            menu.findItem(R.id.menu_report).setVisible(loggedIn
                    && (viewType == R.id.view_type_cursor_item || viewType == R.id.view_type_comment_top));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Target 0 means no sheet of this fragment is pending, so the base handles the item.
        if (!(item.getMenuInfo() instanceof ContextMenuInfoImpl) || contextMenuTarget == 0) {
            return super.onContextItemSelected(item);
        }
        int target = contextMenuTarget;
        // Cleared before acting, so a second item from the same sheet falls through to the base.
        contextMenuTarget = 0;
        int itemId = item.getItemId();
        if (target == MENU_THREAD && itemId == R.id.menu_edit) {
            editThread();
        } else if (target == MENU_THREAD && itemId == R.id.menu_share) {
            shareThread();
        } else if (target == MENU_THREAD && itemId == R.id.menu_add_info) {
            PostAdditionalInfoActivity.start(this, REQUEST_CODE_POST_ADDITIONAL_INFO, threadId, threadTypeId);
        } else if (target == MENU_THREAD && itemId == R.id.menu_add_update) {
            PostThreadUpdateActivity.start(this, null, threadId, threadTypeId);
        } else if (target == MENU_THREAD && itemId == R.id.menu_expire) {
            toggleExpiry(true);
        } else if (target == MENU_THREAD && itemId == R.id.menu_unexpire) {
            toggleExpiry(false);
        } else if (target == MENU_TEXT_ROW && itemId == R.id.menu_copy) {
            // The row comes from the item's menu info, not from contextMenuPosition.
            copyText(((ContextMenuInfoImpl) item.getMenuInfo()).position);
        } else if (target == MENU_TEXT_ROW && itemId == R.id.menu_report) {
            CommentReportActivity.start(requireActivity(), threadId, threadTypeId,
                    ((ContextMenuInfoImpl) item.getMenuInfo()).itemId);
        } else {
            return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Copies the text of the comment, top comment or additional info row at this adapter position.
     */
    public void copyText(int position) {
        Cursor row = textRowAt(position);
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Rows that are not text rows copy nothing and show no snackbar.
        if (row == null || clipboard == null) {
            return;
        }
        String text = row.getString(row.getColumnIndex("rich_content_content"));
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.thread_clipboard_label_copied), text));
        CoroutineUtilsKt.showSnackbar(requireActivity(), -1, R.string.snackbar_content_copied);
    }

    /**
     * The cursor of the comment, top comment or additional info row at this adapter position,
     * moved onto it; null for other rows.
     */
    public Cursor textRowAt(int position) {
        A adapter = this.adapter;
        int viewType = adapter.getItemViewType(position);
        Cursor cursor;
        int cursorPosition;
        if (viewType == R.id.view_type_cursor_item) {
            cursor = adapter.cursor;
            // A list position minus the rows above gives the cursor row. With 3 header rows,
            // position 5 is cursor row 2.
            cursorPosition = position - adapter.headerOffset;
        } else if (viewType == R.id.view_type_comment_top) {
            cursor = adapter.commentTopCursor;
            cursorPosition = position - adapter.commentTopHeaderEnd;
        } else if (viewType == R.id.view_type_additional_info) {
            cursor = adapter.additionalInfoCursor;
            cursorPosition = position - adapter.additionalInfoHeaderEnd;
        } else {
            return null;
        }
        // A position outside the cursor gives null.
        return cursor != null && cursor.moveToPosition(cursorPosition) ? cursor : null;
    }

    /**
     * Opens what a banner, event or suggestion row points to: a thread, a user, or a link.
     */
    public void openDestination(DestinationRecord destination) {
        if (destination == null) {
            return;
        }
        // A thread wins over a user, a user over a url, and the url over the canonical url; with
        // none of them nothing opens.
        if (destination.threadId > -1L) {
            BaseThreadActivity.launchThread(requireActivity(), getSecondaryDefinition(), destination.threadId,
                    destination.threadType.id);
        } else if (destination.userId > -1L) {
            UserProfileActivity.start(requireContext(), destination.userId, destination.username);
        } else if (!TextUtils.isEmpty(destination.url)) {
            CoroutineUtilsKt.openUri(requireContext(), Uri.parse(destination.url));
        } else if (!TextUtils.isEmpty(destination.canonicalUrl)) {
            CoroutineUtilsKt.openUri(requireContext(), Uri.parse(destination.canonicalUrl));
        }
    }

    // LIST CALLBACKS

    /**
     * The tail row: asks for the comments again after a failed request.
     */
    @Override
    public void onRowClick(View view, TextViewHolder holder) {
        requestComments();
    }

    /**
     * The thread's author.
     */
    public void onUserClick(View view, ThreadCardHolder holder) {
        Cursor thread = threadRow();
        if (thread != null) {
            UserProfileActivity.startWithBanner(requireActivity(), thread.getLong(thread.getColumnIndex("users_id")),
                    threadFlag("users_has_profile_user_type_banner"));
        }
    }

    public void onSubscribeClick(View view, ThreadCardHolder holder) {
        Bundle args = new Bundle(4);
        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:thread_type_id", threadTypeId);
        // The request inverts the stored state. Without a loaded row it subscribes.
        args.putBoolean("arg:subscribe", !threadFlag("thread_metadata_subscribed"));
        args.putSerializable("arg:ocular_context", getSecondaryDefinition());
        LoaderManager.getInstance(this).restartLoader(R.id.loader_post_thread_subscribe, args, loaderCallbacks);
    }

    /**
     * Follows the thread's author, or stops following.
     */
    public void onFollowClick(View view, ThreadCardHolder holder) {
        Cursor thread = threadRow();
        if (thread == null) {
            return;
        }
        Bundle args = new Bundle(2);
        args.putLong("arg:user_id", thread.getLong(thread.getColumnIndex("users_id")));
        // Likewise inverted; the row check above keeps the user id readable.
        args.putBoolean("arg:follow", !threadFlag("users_followed"));
        LoaderManager.getInstance(this).restartLoader(R.id.loader_post_user_follow, args, loaderCallbacks);
    }

    /**
     * Comments on the thread: in the host's comment form, or else in the full screen form.
     */
    public void onReplyClick(View view, ThreadCardHolder holder) {
        if (!openCommentForm()) {
            PostCommentActivity.start(this, REQUEST_CODE_POST_COMMENT, threadId, threadTypeId, null, null);
        }
    }

    /**
     * The thread's menu, as a bottom sheet on this fragment.
     */
    public void onMenuClick(View view, ThreadCardHolder holder) {
        showContextMenu(MENU_THREAD, holder.getAdapterPosition(), threadId);
    }

    /**
     * A comment's author (avatar).
     */
    public void onPrimaryClick(View view, CommentViewHolder holder) {
        int position = holder.getAdapterPosition();
        // NO_POSITION while the row is being removed or re-laid out; the click is then ignored.
        if (position != RecyclerView.NO_POSITION) {
            UserProfileActivity.startWithBanner(requireActivity(), adapter.getColumnLong(position, "users_id"),
                    1L == adapter.getColumnLong(position, "users_has_profile_user_type_banner"));
        }
    }

    /**
     * Quotes a comment in the full screen comment form.
     */
    public void onReplyClick(View view, CommentViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            PostCommentActivity.start(this, REQUEST_CODE_POST_COMMENT, threadId, threadTypeId,
                    adapter.getRichContentKey(position), adapter.getCommentUsername(position));
        }
    }

    /**
     * Likes a comment, or takes the like back.
     */
    public void onLikeClick(View view, CommentViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Bundle args = new Bundle(5);
        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:comment_id", adapter.getColumnLong(position, "comments_id"));
        // The new like state is the inverse of the row's current one.
        args.putBoolean("arg:like", !adapter.isCommentLiked(position));
        args.putSerializable("arg:ocular_context", getSecondaryDefinition());
        LoaderManager.getInstance(this).restartLoader(R.id.loader_post_comment_like, args, loaderCallbacks);
    }

    /**
     * An additional info's author.
     */
    public void onUserClick(View view, AdditionalInfoHolder holder) {
        UserProfileActivity.startWithBanner(requireActivity(), holder.userId, holder.hasProfileUserTypeBanner);
    }

    public void onUserImageClick(View view, AdditionalInfoHolder holder) {
        onUserClick(view, holder);
    }

    /**
     * The users who liked an additional info.
     */
    public void onLikeCountClick(View view, AdditionalInfoHolder holder) {
        AdditionalInfoLikersActivity.start(requireActivity(), threadId, holder.additionalInfoId);
    }

    /**
     * Likes an additional info, or takes the like back.
     */
    public void onLikeClick(View view, AdditionalInfoHolder holder) {
        Bundle args = new Bundle(5);
        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:thread_additional_info_id", holder.additionalInfoId);
        args.putBoolean("arg:like", !holder.liked);
        args.putSerializable("arg:ocular_context", getSecondaryDefinition());
        LoaderManager.getInstance(this).restartLoader(R.id.loader_post_additional_info_like, args, loaderCallbacks);
    }

    /**
     * The users who liked a comment.
     */
    public void onSecondaryClick(View view, CommentViewHolder holder) {
        CommentLikersActivity.start(requireActivity(), holder.commentId);
    }

    /**
     * A comment's menu.
     */
    public void onOverflowClick(View view, CommentViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            contextMenuTarget = MENU_TEXT_ROW;
            contextMenuPosition = position;
            ContextMenuBottomSheet.newInstanceForCommentView(getChildFragmentManager(), holder);
        }
    }

    /**
     * An additional info's menu.
     */
    public void onOptionsClick(View view, AdditionalInfoHolder holder) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            contextMenuTarget = MENU_TEXT_ROW;
            contextMenuPosition = position;
            ContextMenuBottomSheet.newInstanceForCommentItem(getChildFragmentManager(), holder);
        }
    }

    /**
     * A row of the list is selected (highlighted), or not any more.
     */
    public void onSelected(View view, TimestampedViewHolder holder) {
        int position = holder.getAdapterPosition();
        // Only a change of selection redraws the row.
        if (position != RecyclerView.NO_POSITION && updateSelection(adapter.toCursorPosition(position))) {
            adapter.notifyItemChanged(position);
        }
    }

    public void onDeselected(View view, TimestampedViewHolder holder) {
        int position = holder.getAdapterPosition();
        // The selection clears even when the row has no position any more.
        selectedPosition = -1;
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * The update count of the latest update's row: the list of all the thread's updates.
     */
    public void onUpdateClick(View view, ThreadUpdateCountHolder holder) {
        ThreadUpdatesActivity.start(requireActivity(), threadId, threadTypeId);
    }

    /**
     * The event the thread belongs to.
     */
    public void onItemClick(View view, EventHolder holder) {
        // The tracker is used only when it points to a thread, a user or a url. Otherwise the
        // event's own url opens, if any.
        if (holder.impressionTracker != null && (holder.impressionTracker.threadId > -1L
                || holder.impressionTracker.userId > -1L || !TextUtils.isEmpty(holder.impressionTracker.url))) {
            openDestination(holder.impressionTracker);
        } else if (!TextUtils.isEmpty(holder.eventUrl)) {
            CoroutineUtilsKt.openUri(requireContext(), Uri.parse(holder.eventUrl));
        }
    }

    /**
     * The retry button of the description placeholder: the thread is asked for again.
     */
    public void onItemClick(PlaceholderHolder holder, View view) {
        // A shown list gets the refresh indicator, an empty one the loading view.
        showLoading(true);
        requestThread();
    }

    /**
     * A thread suggested under this one.
     */
    public void onSelect(BaseHolder item) {
        openDestination(item.tracker);
    }

    /**
     * A suggested keyword: it becomes one of the user's keyword alerts.
     */
    public void onTagClick(View view, KeywordTagViewHolder holder) {
        if (TextUtils.isEmpty(holder.keyword)) {
            return;
        }
        Bundle args = new Bundle(2);
        args.putString("arg:keyword", holder.keyword);
        args.putSerializable("arg:ocular_context", getSecondaryDefinition());
        LoaderManager.getInstance(this).restartLoader(R.id.loader_post_user_keyword, args, loaderCallbacks);
    }

    /**
     * A keyword the user already follows: shown with the others, nothing to do.
     */
    public void onKeywordClick(View view, SubscribedKeywordViewHolder holder) {
    }

    /**
     * The button of the author's user type banner.
     */
    public void onRightmostButtonClick(View view, DestinationRecord destination) {
        openDestination(destination);
    }
}
