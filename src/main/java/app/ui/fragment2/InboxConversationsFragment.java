/*
 * Shows the signed-in user's inbox as a list backed by a cursor over local conversation list rows
 * and keeps it synced through background tasks. onActivityCreated fixes the login and inbox-access
 * flags, from AppUtils or from saved state, then starts the cursor query or a user badges load
 * that decides access. Scrolling, footer clicks and refreshes start sync tasks for the latest,
 * newer or a middle range of conversations, and their results in handleLoadFinished set the empty
 * view, footer tail type or error display. firstRequestDone and stateSaved gate a one-time refresh
 * after the first cursor load, and the host activity must implement ThreadActionListener.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.ChooseMessageRecipientActivity;
import com.pelnono.apps.android.app.activity.ConversationActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.badge.ErrorDisplay;
import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.content.editor.PagedRecyclerFragment;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.ConversationListAdapter;
import app.pinned.holders.ConversationViewHolder;
import app.pinned.holders.TextViewHolder;
import app.popover.AutoDismissPopover;
import app.task.base.BaseTask;
import app.task.action.SyncConversationRangeAction;
import app.task.action.SyncConversationsAction;
import app.task.action.UserBadgesTask;
import app.ui.callbacks.ThreadActionListener;
import app.ui.divider.ItemDivider;
import app.component.AvatarProvider;
import app.util.ContentHelper;

public class InboxConversationsFragment
        extends PagedRecyclerFragment<RecyclerView, ConversationListAdapter>
        implements ConversationListAdapter.Listener
{
    /**
     * Request and result codes matched in onActivityResult.
     */
    private static final int REQUEST_NEW_MESSAGE = 30773;
    private static final int REQUEST_LOGIN = 49749;
    private static final int RESULT_CODE_CONVERSATION_DELETED = 61454;
    /**
     * Size of the row window sent with latest and range syncs: a window spans at most 25 rows from
     * its first position, and fewer near the end of the cursor.
     */
    private static final int CONVERSATION_FETCH_LIMIT = 25;
    public String listId;
    /**
     * True between onSaveInstanceState and the next onResume; while it is set, the one-time
     * refresh in setUserVisibleHint and onLoadFinished is not started.
     */
    public boolean stateSaved = false;
    public boolean canSendMessages = false;
    public boolean canAccessInbox = false;
    /**
     * True until the one-time refresh after the first cursor load has been started. It is cleared
     * just before that refresh and kept across restores, so a restored fragment that already
     * refreshed does not repeat it.
     */
    public boolean firstRequestDone = true;
    public boolean userLoggedIn = false;
    /**
     * Set when the fragment becomes visible before the fragment is visible. onCreate then replays the visibility
     * hint and clears the flag.
     */
    public boolean refreshPending = false;
    /**
     * Reused buffer for the cursor selection; onCreateLoader clears it before each build.
     */
    public StringBuilder queryBuilder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Context context = requireContext();

        if (savedInstanceState == null)
        {
            userLoggedIn = AppUtils.isLoggedIn(context);
            // Having no auth account reads as having no inbox and no messaging rights, not as an
            // error.
            canAccessInbox = AppUtils.canAccessInbox(context);
            canSendMessages = AppUtils.canSendMessages(context);
        }
        else
        {
            // On restore the flags come from the saved bundle, not from AppUtils, so account
            // changes made since then are picked up only when setUserVisibleHint or a login result
            // re-reads them.
            userLoggedIn = savedInstanceState.getBoolean("state:user_logged_in", false);
            canAccessInbox = savedInstanceState.getBoolean("state:can_access_inbox", false);
            canSendMessages = savedInstanceState.getBoolean("state:can_send_messages", false);
            // Defaults to true, so a bundle without the key still allows the one-time refresh.
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }

        listId = "inboxConversations";
        // The adapter starts without a cursor; onLoadFinished swaps one in once the query returns.
        adapter = new ConversationListAdapter(
                context,
                null,
                this,
                AvatarProvider.from(this));
        setAdapter(adapter);

        recyclerView.addItemDecoration(new ItemDivider(context, false));

        // A logged-in user with inbox access gets the local query directly; without access,
        // UserBadgesTask is run first to learn the rights.
        if (userLoggedIn)
        {
            if (canAccessInbox)
            {
                startConversationQuery();
            }
            else
            {
                loadCurrentUser();
            }
        }
        else
        {
            emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
        }
    }

    @Override
    public void refreshContent(boolean allowCacheLoad)
    {
        // Nothing is synced for a logged-out user, and the not-logged-in empty view set elsewhere
        // stays.
        if (!userLoggedIn)
        {
            return;
        }

        super.refreshContent(allowCacheLoad);

        if (canAccessInbox)
        {
            loadLatestConversations();
        }
        else
        {
            loadCurrentUser();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        queryBuilder = new StringBuilder();

        // Replays a visibility hint that setUserVisibleHint recorded before the view existed.
        if (refreshPending)
        {
            setUserVisibleHint(true);
            refreshPending = false;
        }

        refreshContent(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Clears the guard set in onSaveInstanceState so the one-time refresh can start again.
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putBoolean("state:first_request_done", firstRequestDone);
        outState.putBoolean("state:can_access_inbox", canAccessInbox);
        outState.putBoolean("state:can_send_messages", canSendMessages);
        outState.putBoolean("state:user_logged_in", userLoggedIn);

        stateSaved = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser)
        {
            // Before the fragment is visible the refresh is deferred by recording it in refreshPending.
            if (!isVisible())
            {
                refreshPending = true;
            }
            else if (isResumed() && firstRequestDone && !stateSaved)
            {
                // Requires the cursor to be loaded already; otherwise onLoadFinished starts the
                // one-time refresh when the cursor arrives.
                if (adapter.cursor != null)
                {
                    firstRequestDone = false;
                    refreshContent(true);
                }
            }
        }

        // refresh account state when we get shown to check if a previously logged-out user got logged in again
        if (isVisibleToUser && isVisible())
        {
            // Runs on every show, so a restored fragment also picks up a login made elsewhere, and
            // a logged-in user gets the rights re-read from AppUtils.
            userLoggedIn = AppUtils.isLoggedIn(requireContext());
            if (userLoggedIn)
            {
                refreshAccountState();
            }
            else
            {
                emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.fragment_inbox_conversations, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // The new-conversation action is hidden while an empty state is shown; refreshAccountState
        // invalidates the menu so this is recomputed after the rights change.
        menu.findItem(R.id.menu_start_new_conversation).setVisible(!isEmptyStateVisible());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_start_new_conversation:
                ChooseMessageRecipientActivity.start(requireActivity());
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_NEW_MESSAGE:
                // Only the conversation-deleted result shows a confirmation popover; other results
                // for this request do nothing.
                if (resultCode == RESULT_CODE_CONVERSATION_DELETED)
                {
                    ViewGroup container = requireActivity().findViewById(android.R.id.content);
                    // Without the activity's content view there is nowhere to attach the popover,
                    // so nothing is shown.
                    if (container == null)
                    {
                        return;
                    }

                    Context context = requireContext();
                    AutoDismissPopover popover = new AutoDismissPopover(
                            LayoutInflater.from(context),
                            AnimationUtils.loadAnimation(context, R.anim.popover_slide_in_top),
                            AnimationUtils.loadAnimation(context, R.anim.popover_slide_out_top)
                    );

                    View popoverView = popover.createPopoverWithImage(
                            container,
                            R.drawable.ic_mascot_thumbs_up_48dp,
                            getString(R.string.popover_conversation_deletion_successful_title),
                            getString(R.string.popover_conversation_deletion_successful_message),
                            ContextCompat.getColor(context, R.color.popover_conversation_deletion_successful_background),
                            Gravity.TOP
                    );
                    popover.setupDismissBehavior(container, popoverView);
                }
                break;

            case REQUEST_LOGIN:
                // A successful login sets the flag directly and re-reads the rights from AppUtils,
                // then starts the query or shows the cannot-send state.
                if (resultCode == Activity.RESULT_OK)
                {
                    userLoggedIn = true;
                    refreshAccountState();
                }
        }
    }

    @Override
    public EmptyView.Type getPrimaryType()
    {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    @Override
    public EmptyView.Type getSecondaryType()
    {
        return EmptyView.Type.EMPTY_INBOX_CONVERSATIONS;
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition()
    {
        return ContentHelper.createFieldBuilder("screen_name", "inbox");
    }

    @Override
    public int[] getLoaderIds(int existingCount)
    {
        // Appends the four task ids after existingCount leading slots. The cursor query id is not
        // listed because it runs with this fragment as its cursor callbacks instead of
        // loaderCallbacks.
        int[] ids = new int[existingCount + 4];
        int index = existingCount;
        ids[index++] = R.id.loader_get_user;
        ids[index++] = R.id.loader_get_conversations_latest;
        ids[index++] = R.id.loader_get_conversations_footer;
        ids[index++] = R.id.loader_get_conversations_partial;
        return ids;
    }

    @Override
    public BaseTask createLoader(int id, Bundle args)
    {
        switch (id)
        {
            case R.id.loader_get_user:
                return new UserBadgesTask(requireContext(), args);

            // Latest and footer syncs share one task type and differ only by arguments:
            // loadLatestConversations may pass arg:partial_after and arg:partial_not_after, while
            // loadNewerConversations passes arg:after.
            case R.id.loader_get_conversations_latest:
            case R.id.loader_get_conversations_footer:
                return new SyncConversationsAction(requireContext(), args);

            case R.id.loader_get_conversations_partial:
                return new SyncConversationRangeAction(requireContext(), args);

            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        switch (id)
        {
            case R.id.loader_query_conversations:
                String listId = args.getString("arg:list_id");
                boolean withoutRead = args.getBoolean("arg:unread", false);

                // Clears text left from an earlier build so that repeated loader creation does not
                // chain conditions.
                queryBuilder.setLength(0);
                queryBuilder.append("conversation_lists_list_id").append(" = ?");

                String selection;
                String[] selectionArgs;
                // startConversationQuery never sets arg:unread, so from there only the list id
                // filter applies. With the flag, the selection becomes conversation_lists_list_id
                // = ? AND conversations_read = ? with the arguments listId and 0.
                if (withoutRead)
                {
                    queryBuilder.append(" AND ").append("conversations_read").append(" = ?");
                    selection = queryBuilder.toString();
                    selectionArgs = new String[] {listId, "0"};
                }
                else
                {
                    selection = queryBuilder.toString();
                    selectionArgs = new String[] {listId};
                }

                // Rows are sorted by conversation_lists_order descending, so position 0 holds the
                // highest order. The range syncs take their upper bound from the first row of a
                // window and their lower bound from its last row.
                return new ContentCursorLoader(
                        requireContext(),
                        UriSqlMapper.CONVERSATION_LISTS_URI,
                        new String[] {
                                "conversations_id",
                                "conversations_updated",
                                "conversations_read",

                                "users_id",
                                "users_username",
                                "users_icon_list_url",
                                "users_has_profile_user_type_banner",
                                "users_user_type_icon_url",

                                "rich_content_content",
                                "rich_content_tags_info",

                                "conversation_lists_order",
                        },
                        selection,
                        selectionArgs,
                        "conversation_lists_order DESC");
            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        switch (loader.getId())
        {
            case R.id.loader_query_conversations:
                ContentCursorLoader contentLoader = (ContentCursorLoader) loader;
                adapter.swapCursor(cursor);

                showRecyclerView();
                if (cursor != null)
                {
                    // When the list is visible and the one-time refresh is still open, that
                    // refresh starts unless state is saved. In this branch the empty-cursor check
                    // below is skipped, including when state is saved.
                    if (getUserVisibleHint() && firstRequestDone)
                    {
                        if (!stateSaved)
                        {
                            firstRequestDone = false;
                            refreshContent(true);
                        }
                    }
                    else if (cursor.getCount() == 0)
                    {
                        if (canAccessInbox)
                        {
                            emptyView.setType(EmptyView.Type.EMPTY_INBOX_CONVERSATIONS);
                            showConversationsState();
                        }
                        else
                        {
                            emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
                        }
                    }
                }
                break;
            default:
                super.onLoadFinished(loader, cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        switch (loader.getId())
        {
            case R.id.loader_query_conversations:
                break;
            default:
                super.onLoaderReset(loader);
        }
    }

    @Override
    public void handleLoadFinished(int id, BaseTask task, int result, Bundle extras)
    {
        switch (id)
        {
            case R.id.loader_get_user:
                UserBadgesTask userBadgesTask = (UserBadgesTask) task;
                switch (result)
                {
                    case 1:
                        // Rights missing from the extras count as false, which leads to the
                        // cannot-send-messages state.
                        canAccessInbox = extras.getBoolean("arg:can_access_inbox", false);
                        canSendMessages = extras.getBoolean("arg:can_messages", false);

                        if (canAccessInbox)
                        {
                            startConversationQuery();
                            showConversationsState();
                        }
                        else
                        {
                            emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
                        }
                        break;

                    // These two codes go to the host-level error display; any other failure is
                    // shown as a snackbar.
                    case 5:
                    case 61532:
                        ErrorDisplay.showErrorOnHost(this, result, extras, false);
                        break;

                    default:
                        ErrorDisplay.showErrorSnackbar(requireActivity(), result, extras, getSecondaryDefinition());
                        break;
                }
                break;

            case R.id.loader_get_conversations_latest:
                SyncConversationsAction latestAction = (SyncConversationsAction) task;
                switch (result)
                {
                    case 1:
                        showConversationsState();
                        break;
                    // Result 2 is handled the same way as an empty cursor in onLoadFinished.
                    case 2:
                        if (canAccessInbox)
                        {
                            emptyView.setType(EmptyView.Type.EMPTY_INBOX_CONVERSATIONS);
                            showConversationsState();
                        }
                        else
                        {
                            emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
                        }
                        break;
                    case 5:
                    case 61532:
                        ErrorDisplay.showErrorOnHost(this, result, extras, false);
                        break;
                    default:
                        ErrorDisplay.showErrorOnFragment(this, result, extras, getSecondaryDefinition());
                }
                // Runs for every result, so the refresh indicator stops after success and failure
                // alike.
                stopRefreshing();
                break;

            case R.id.loader_get_conversations_footer:
                SyncConversationsAction footerAction = (SyncConversationsAction) task;
                switch (result)
                {
                    // Tail type 0 is set when a footer sync starts. Results 1 and 2 change it to
                    // 2, and other failures change it to 1, while codes 5 and 61532 leave it at 0.
                    case 1:
                    case 2:
                        adapter.setTailType(2);
                        break;
                    case 5:
                    case 61532:
                        ErrorDisplay.showErrorOnHost(this, result, extras, false);
                        break;
                    default:
                        adapter.setTailType(1);
                }
                break;

            case R.id.loader_get_conversations_partial:
                SyncConversationRangeAction partialAction = (SyncConversationRangeAction) task;
                switch (result)
                {
                    // The range sync only reports failures; results not listed here, success
                    // included, change nothing in the view.
                    case 10:
                    case 12:
                        ErrorDisplay.showErrorSnackbar(requireActivity(), result, extras, getSecondaryDefinition());
                        break;
                    case 5:
                    case 61532:
                        ErrorDisplay.showErrorOnHost(this, result, extras, false);
                        break;
                    case 61535:
                        ErrorDisplay.showErrorOnHost(this, result, extras, true);
                        break;
                }
                break;

            default:
                super.handleLoadFinished(id, task, result, extras);
        }
    }

    @Override
    public void handleLoaderReset(int id, BaseTask task)
    {
        switch (id)
        {
            case R.id.loader_get_user:
            case R.id.loader_get_conversations_latest:
            case R.id.loader_get_conversations_footer:
            case R.id.loader_get_conversations_partial:
                break;
            default:
                super.handleLoaderReset(id, task);
        }
    }

    @Override
    public void refresh2()
    {
        super.refresh2();

        // After the parent refresh, the host is told the conversations state is active only when
        // the empty inbox view is set; any other empty type tells it the action was dismissed.
        if (emptyView.getType() == EmptyView.Type.EMPTY_INBOX_CONVERSATIONS)
        {
            showConversationsState();
        }
        else
        {
            ((ThreadActionListener) requireActivity()).onDismissed();
        }
    }

    @Override
    public void showRecyclerView()
    {
        // Read before the parent call switches views, so the host is notified only on the change
        // from empty state to list and not on every call.
        boolean wasContentVisible = !isEmptyStateVisible();

        super.showRecyclerView();

        // notify the host once the empty state is replaced by the list
        if (!wasContentVisible)
        {
            showConversationsState();
        }
    }

    @Override
    public void onRecyclerViewCreated(RecyclerView recyclerView)
    {
        // Starts the footer sync as soon as the list exists; loadNewerConversations starts nothing
        // unless the last row has a positive update time.
        loadNewerConversations();
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int newState, int visibleItemCount)
    {
        switch (newState)
        {
            case RecyclerView.SCROLL_STATE_IDLE:
                // sync the latest conversations unless that sync is already running
                Loader<Cursor> loader = LoaderManager.getInstance(this)
                        .getLoader(R.id.loader_get_conversations_latest);

                // getLoader returns null only when no loader with this id exists in this
                // fragment's LoaderManager, so an existing latest sync is not started again.
                if (loader == null)
                {
                    loadLatestConversations();
                }

                break;

            default:
                // sync the range of conversations starting at the given position
                int cursorRowCount = adapter.getCursorRowCount();
                if (cursorRowCount > 0)
                {
                    long maximumOrder = adapter.getColumnLong(
                            adapter.toCursorIndex(visibleItemCount),
                            "conversation_lists_order");

                    // visibleItemCount serves as the window's first position. With
                    // visibleItemCount 10 and 30 cursor rows, 10 + 25 - 1 = 34 is clamped to 29,
                    // so the window covers positions 10 to 29.
                    int lastPosition = visibleItemCount + CONVERSATION_FETCH_LIMIT - 1;
                    if (lastPosition > cursorRowCount - 1)
                    {
                        lastPosition = cursorRowCount - 1;
                    }

                    long minimumOrder = adapter.getAdapterColumnLong(lastPosition,
                            "conversation_lists_order");

                    // A non-positive order at either end means there is no usable bound, and no
                    // range sync is started.
                    if (maximumOrder > 0 && minimumOrder > 0)
                    {
                        Bundle args = ContentHelper.createLongBundle(2, "arg:after", maximumOrder);
                        args.putLong("arg:not_after", minimumOrder);
                        // initLoader keeps an existing range loader, so a request made while one
                        // exists does not restart it with the new bounds.
                        LoaderManager.getInstance(this).initLoader(R.id.loader_get_conversations_partial, args, loaderCallbacks);
                    }
                }
        }
    }

    @Override
    public void onConversationClick(View view, ConversationViewHolder holder)
    {
        ConversationActivity.start(this, holder.conversationId, holder.usernameText);
    }

    @Override
    public void onUserClick(View view, ConversationViewHolder holder)
    {
        UserProfileActivity.startWithBanner(requireActivity(), holder.userId, holder.userHasBanner);
    }

    @Override
    public void onRowClick(View view, TextViewHolder holder)
    {
        loadNewerConversations();
    }

    public final void loadCurrentUser()
    {
        Bundle args = new Bundle(1);
        // Asks UserBadgesTask for the logged-in user; its result in handleLoadFinished sets
        // canAccessInbox and canSendMessages.
        args.putBoolean("arg:logged_in_user", true);
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_user, args, loaderCallbacks);
    }

    public final void loadLatestConversations()
    {
        Bundle args = new Bundle(2);

        // The window is the first 25 rows, or all rows when there are fewer: with 10 rows the
        // bounds are the orders at positions 0 and 9.
        int cursorRowCount = adapter.getCursorRowCount();
        if (cursorRowCount > 0)
        {
            long maximumOrder = adapter.getAdapterColumnLong(0,
                    "conversation_lists_order");

            int lastPosition = CONVERSATION_FETCH_LIMIT - 1;
            if (lastPosition > cursorRowCount - 1)
            {
                lastPosition = cursorRowCount - 1;
            }

            long minimumOrder = adapter.getAdapterColumnLong(lastPosition,
                    "conversation_lists_order");

            if (maximumOrder > 0 && minimumOrder > 0)
            {
                args.putLong("arg:partial_after", maximumOrder);
                args.putLong("arg:partial_not_after", minimumOrder);
            }
        }

        // Starts even when the bounds were left out, for an empty cursor or non-positive orders,
        // so the sync then runs with an empty bundle.
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_conversations_latest, args, loaderCallbacks);
    }

    public final void loadNewerConversations()
    {
        // Takes the update time of the last row, the one with the lowest order, as the arg:after
        // bound for the footer sync.
        long lastUpdated = adapter.getLastColumnLong("conversations_updated");
        if (lastUpdated > 0)
        {
            Bundle args = ContentHelper.createLongBundle(1, "arg:after", lastUpdated);

            LoaderManager.getInstance(this).initLoader(
                    R.id.loader_get_conversations_footer,
                    args,
                    loaderCallbacks);

            // Set only when a footer sync is started; handleLoadFinished later replaces it with 1
            // or 2 for most results.
            adapter.setTailType(0);
        }
    }

    public final void refreshAccountState()
    {
        // Rights are read from AppUtils here, not from UserBadgesTask, so this path never starts
        // the badges load.
        canAccessInbox = AppUtils.canAccessInbox(requireContext());
        canSendMessages = AppUtils.canSendMessages(requireContext());

        // Lets onPrepareOptionsMenu recompute the new-conversation item.
        requireActivity().invalidateOptionsMenu();

        if (canAccessInbox)
        {
            emptyView.setType(EmptyView.Type.LOADING);
            startConversationQuery();
        }
        else
        {
            emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
        }
    }

    public void startConversationQuery()
    {
        Bundle args = new Bundle(1);
        args.putString("arg:list_id", listId);
        // Uses this fragment as the cursor callbacks, so results reach onCreateLoader and
        // onLoadFinished(Loader, Cursor) rather than handleLoadFinished. listId must already be
        // set by onActivityCreated.
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_conversations, args, this);
    }

    /**
     * The cast throws ClassCastException if the host activity does not implement
     * ThreadActionListener.
     */
    public final void showConversationsState()
    {
        ((ThreadActionListener) requireActivity()).onActionTriggered();
    }
}
