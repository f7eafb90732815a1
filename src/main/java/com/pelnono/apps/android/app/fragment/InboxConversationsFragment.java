/*
 * Shows the signed-in user's inbox conversations in a swipe-to-refresh recycler list. A local
 * cursor loader reads the stored conversation rows for one list id and feeds them to the adapter,
 * while remote request loaders fetch the user's permissions, the newest conversations,
 * conversations after the last row, and partial ranges as pages scroll into view. Flags for login,
 * inbox access and message permission pick the path: no login shows the not-logged-in empty view,
 * no inbox access fetches the user first, and otherwise the local query starts. The first finished
 * query with data triggers one deep refresh, guarded by firstRequestPending and stateSaved, and
 * these flags are kept across recreation in the saved-instance bundle. Inbox changes and some
 * empty-view actions are passed to the hosting activity through InboxActivityInterface.
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.ChooseMessageRecipientActivity;
import com.pelnono.apps.android.app.activity.ConversationActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.app.fragment.base.AnalyticsTabSwipeRefreshLayoutFragment;
import com.pelnono.apps.android.tools.AccountUtils$NoAuthAccountFoundException;
import com.pelnono.apps.android.widget.EmptyView.Type;
import com.preisjaeger.R;

import shared.core.base.app.account.helpers.AccountPermissions;
import shared.core.base.app.activities.contracts.InboxActivityInterface;
import shared.core.base.app.content.ContentCursorLoader;
import shared.core.base.app.loaders.remote.common.RequestLoader;
import shared.core.base.app.loaders.remote.requests.GetConversationsLoader;
import shared.core.base.app.loaders.remote.requests.GetPartialConversationsLoader;
import shared.core.base.app.loaders.remote.requests.GetUserLoader;
import shared.core.base.app.support.DataContract;
import shared.core.base.app.support.LoaderErrorHandler;
import shared.core.base.app.ui.adapters.ConversationsAdapter;
import shared.core.base.app.ui.adapters.items.ConversationItem;
import shared.core.base.app.ui.adapters.items.FooterItem;
import shared.core.base.app.ui.decorations.ListItemDecoration;
import shared.core.popover.PopoverManager;
import shared.core.tracking.events.data.TrackingData;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Acts as the adapter's listener for user, conversation and footer clicks, and as the callback for
 * both the local cursor loader and the remote request loaders, which it tells apart by loader id.
 */
public class InboxConversationsFragment extends AnalyticsTabSwipeRefreshLayoutFragment<RecyclerView, ConversationsAdapter> implements ConversationsAdapter.Listener {

  /**
   * Reused buffer for the WHERE clause of the local query, created in b() and cleared before each
   * use in onCreateLoader.
   */
  public StringBuilder queryBuilder;
  /**
   * List id passed to the local query, set to "inboxConversations" in a(Bundle) before the first
   * loader starts.
   */
  public String listId;
  /**
   * True between d() and c0(); while set, neither e() nor onLoadFinished starts the first deep
   * refresh.
   */
  public boolean stateSaved = false;
  public boolean canSendMessages = false;
  public boolean canAccessInbox = false;
  /**
   * Saved under the key "state:first_request_done" and restored with a default of true; it is
   * cleared once the first deep refresh is started, so that refresh happens only once.
   */
  public boolean firstRequestPending = true;
  /**
   * Set when e(true) arrives while T() is false; b() then replays e(true) and clears it.
   */
  public boolean pendingLoad = false;
  public boolean userLoggedIn = false;

  /*
   * Analytics Methods
   */

  @Override
  public TrackingData getTrackingData() {
    // Each call builds a new TrackingData that carries only the screen name.
    final TrackingData trackingData = new TrackingData();
    trackingData.put("screen_name", "inbox");
    return trackingData;
  }

  /*
   * Lifecycle Methods
   */

  @Override
  public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);

    queryBuilder = new StringBuilder();

    // the fragment became visible before it was created, run the deferred visibility handling now
    if (pendingLoad) {
      // pendingLoad is cleared after the replay because e(true) can set it again if T() is still
      // false.
      e(true);
      pendingLoad = false;
    }

    a(true);
  }

  @Override
  public void c0() {
    super.c0();
    // Clearing the flag lets the first deep refresh run again after it was blocked while the state
    // was saved.
    stateSaved = false;
  }

  @Override
  public void d(Bundle outState) {
    super.d(outState);
    // The saved value is firstRequestPending itself, and a(Bundle) reads it back from the same
    // key.
    outState.putBoolean("state:first_request_done", firstRequestPending);
    outState.putBoolean("state:can_access_inbox", canAccessInbox);
    outState.putBoolean("state:can_send_messages", canSendMessages);
    outState.putBoolean("state:user_logged_in", userLoggedIn);
    stateSaved = true;
  }

  /*
   * Override Methods
   */

  @Override
  public int[] newLoaderIds(int loaderId) {
    // The array has loaderId + 4 slots and only the last four are filled; for loaderId 2, slots 2
    // to 5 hold the ids and slots 0 and 1 stay 0.
    final int[] loaderIds = new int[loaderId + 4];

    loaderIds[loaderId] = R.id.loader_get_user;
    loaderIds[loaderId + 1] = R.id.loader_get_conversations_latest;
    loaderIds[loaderId + 2] = R.id.loader_get_conversations_footer;
    loaderIds[loaderId + 3] = R.id.loader_get_conversations_partial;

    return loaderIds;
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins, container, false);
  }

  @Override
  public Type getEmptyType() {
    return Type.EMPTY_INBOX_CONVERSATIONS;
  }

  @Override
  public Type getErrorType() {
    return Type.INTERNAL_ERROR;
  }

  @Override
  public void onEmptyViewAction() {
    super.onEmptyViewAction();
    // For any empty type other than the empty-inbox one, the activity handles the action; the
    // empty inbox only reports an inbox change.
    if (emptyView.getType() != Type.EMPTY_INBOX_CONVERSATIONS) {
      ((InboxActivityInterface) f0()).onEmptyViewActionRequested();
    } else {
      notifyInboxChanged();
    }
  }

  @Override
  public void onTabSelected() {
    // F() is read before super.onTabSelected() runs, so the inbox-change notice depends on its
    // value from before the tab switch.
    final boolean shown = !F();
    super.onTabSelected();
    if (!shown) {
      notifyInboxChanged();
    }
  }

  @Override
  public void refreshList(final boolean deep) {
    // With no login this is a no-op, so super.refreshList is skipped as well.
    if (!userLoggedIn) { return; }

    super.refreshList(deep);

    // Without inbox access the user is fetched first, and its result in onLoaderFinished starts
    // the conversations query.
    if (canAccessInbox) {
      loadLatestConversations();
    } else {
      loadCurrentUser();
    }
  }

  @Override
  public void e(boolean isVisibleToUser) {
    super.e(isVisibleToUser);

    if (isVisibleToUser) {
      // If T() is false, the work is deferred to b() through pendingLoad.
      if (!T()) {
        pendingLoad = true;
      } else {
        if (X() && firstRequestPending && !stateSaved) {
          // The deep refresh needs an adapter cursor; if none is loaded yet, onLoadFinished starts
          // it once the query finishes.
          if (adapter.cursor != null) {
            firstRequestPending = false;
            refreshList(true);
          }
        }
      }
    }

    if (isVisibleToUser && T()) {
      // The login state is read again on every visible call, so a login made elsewhere is picked
      // up when the tab is shown.
      userLoggedIn = AccountPermissions.isLoggedIn(g0());
      if (userLoggedIn) {
        refreshAccountState();
      } else {
        emptyView.setType(Type.NOT_LOGGED_IN);
      }
    }
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
    final Context context = g0();

    // without a saved state the account state is read, otherwise it is restored
    if (savedInstanceState == null) {
      userLoggedIn = AccountPermissions.isLoggedIn(context);
      try {
        canAccessInbox = AccountPermissions.canAccessInbox(context);
        canSendMessages = AccountPermissions.canSendMessages(context);
      } catch (AccountUtils$NoAuthAccountFoundException e) {
        canAccessInbox = false;
        canSendMessages = false;
      }
    } else {
      userLoggedIn = savedInstanceState.getBoolean("state:user_logged_in", false);
      canAccessInbox = savedInstanceState.getBoolean("state:can_access_inbox", false);
      canSendMessages = savedInstanceState.getBoolean("state:can_send_messages", false);
      // Restored with a default of true, so a bundle without this key still allows the first deep
      // refresh.
      firstRequestPending = savedInstanceState.getBoolean("state:first_request_done", true);
    }

    // store list id
    listId = "inboxConversations";

    // create adapter
    adapter = new ConversationsAdapter(context, null, this, k.b.a.c.b(a()).a(this));
    // The adapter starts with a null cursor; onLoadFinished supplies one through changeCursor.
    setAdapter(adapter);

    // add recycler view decoration
    recyclerView.a(new ListItemDecoration(context, false));

    // The view setup above runs in every case, but loading starts only for a logged-in user.
    if (userLoggedIn) {
      if (canAccessInbox) {
        startConversationsLoader();
      } else {
        loadCurrentUser();
      }
    } else {
      emptyView.setType(Type.NOT_LOGGED_IN);
    }
  }

  @Override
  public void onLoadMore(final RecyclerView recyclerView) {
    loadNewConversationsSince();
  }

  @Override
  public boolean b(MenuItem item) {
    if (item.getItemId() == R.id.menu_start_new_conversation) {
      // Returning true marks the new-conversation item as handled; any other item returns false
      // and is left to other handlers.
      ChooseMessageRecipientActivity.start((Activity) f0());
    } else {
      return false;
    }

    return true;
  }

  @Override
  public void a(Menu menu, MenuInflater menuInflater) {
    menuInflater.inflate(R.menu.fragment_inbox_conversations, menu);
  }

  @Override
  public void a(Menu menu) {
    // The new-conversation item is shown only while F() is false.
    menu.findItem(R.id.menu_start_new_conversation).setVisible(!F());
  }

  @Override
  public void onUserClicked(View view, ConversationItem item) {
    UserProfileActivity.start(f0(), item.userId, item.username);
  }

  @Override
  public void onConversationClicked(View view, ConversationItem conversation) {
    // Started for a result, so the outcome comes back to a(int, int, Intent).
    ConversationActivity.startForResult(this, conversation.userId, conversation.conversationId);
  }

  @Override
  public void onFooterClicked(View view, FooterItem footer) {
    loadNewConversationsSince();
  }

  @Override
  public void a(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 30773:
        // Only this result code shows the deletion popover, and only when the activity has an
        // android.R.id.content view to attach it to.
        if (resultCode == 61454) {
          final ViewGroup container = (ViewGroup) f0().findViewById(android.R.id.content);
          if (container != null) {
            final Context context = g0();
            final PopoverManager manager = new PopoverManager(
                LayoutInflater.from(context),
                AnimationUtils.loadAnimation(context, R.anim.popover_slide_in_top),
                AnimationUtils.loadAnimation(context, R.anim.popover_slide_out_top)
            );
            final View popoverView = manager.createPopover(
                container,
                R.drawable.ic_mascot_thumbs_up_48dp,
                R.string.popover_conversation_deletion_successful_title,
                R.string.popover_conversation_deletion_successful_message,
                j.i.f.a.a(context, R.color.popover_conversation_deletion_successful_background),
                48
            );
            manager.showPopover(container, popoverView);
          }
        }
        break;

      case 49749:
        // -1 is Activity.RESULT_OK; the permissions are then read again and the local query is
        // started.
        if (resultCode == -1) {
          userLoggedIn = true;
          refreshAccountState();
        }
        break;
    }
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    switch (loader.getId()) {
      case R.id.loader_query_conversations:
        final ContentCursorLoader conversationListLoader = (ContentCursorLoader) loader;
        // changeCursor swaps in the new cursor before the count checks, so the list updates even
        // when the branches below return early.
        adapter.changeCursor(data);
        restorePositionIfNeeded();
        if (data != null) {
          // On the first result with N set, one deep refresh starts, unless the state is saved; in
          // that case the flag stays set so a later call can still do it.
          if (N && firstRequestPending) {
            if (stateSaved) {
              return;
            }

            firstRequestPending = false;
            refreshList(true);
          } else if (data.getCount() == 0) {
            if (canAccessInbox) {
              emptyView.setType(Type.EMPTY_INBOX_CONVERSATIONS);
              notifyInboxChanged();
            } else {
              emptyView.setType(Type.CANNOT_SEND_MESSAGES);
            }
          }
        }
        break;

      default:
        super.a(loader, data);
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    switch (loader.getId()) {
      case R.id.loader_query_conversations:
        // The conversation query needs no reset handling here, so the superclass is not called for
        // it.
        break;

      default:
        super.a(loader);
    }
  }

  @Override
  public void onRecyclerViewScrolled(final RecyclerView recyclerView, final int pageIndex, final int pageSize) {
    if (pageIndex == 0) {
      // Page 0 asks for the latest conversations only when no loader with that id exists yet,
      // since initLoader would reuse one and ignore new arguments.
      if (LoaderManager.getInstance(this).getLoader(R.id.loader_get_conversations_latest) == null) {
        loadLatestConversations();
      }
    } else {
      // With an empty cursor, last is -1 and no partial request is made.
      final int last = adapter.getCursorCount() - 1;
      if (last >= 0) {
        final int first = adapter.getCursorPosition(pageSize);
        final long createdAtDateTimeMillisBefore = adapter.getCursorLong(first, "conversation_lists_order");
        // Covers 25 rows from pageSize, capped at the last row; for pageSize 25 and 31 rows,
        // number is 49, so row 30 is used.
        final int number = pageSize + 25 - 1;
        final long createdAtDateTimeMillisAfter = adapter.getLong(number > last ? last : number, "conversation_lists_order");

        // Both order values must be positive; the first is sent as "arg:after" and the one further
        // down as "arg:not_after".
        if (createdAtDateTimeMillisBefore > 0 && createdAtDateTimeMillisAfter > 0) {
          final Bundle arguments = new Bundle(2);
          arguments.putLong("arg:after", createdAtDateTimeMillisBefore);
          arguments.putLong("arg:not_after", createdAtDateTimeMillisAfter);

          LoaderManager.getInstance(this).initLoader(R.id.loader_get_conversations_partial, arguments, loaderCallbacks);
        }
      }
    }
  }

  /*
   * Loader Methods
   */

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    switch (id) {
      case R.id.loader_query_conversations:
        final String listId = args.getString("arg:list_id");
        final boolean unread = args.getBoolean("arg:unread", false);

        // Clearing the shared buffer keeps clauses from earlier loaders out of this query.
        queryBuilder.setLength(0);
        String[] whereArgs = new String[]{listId};

        // prepare WHERE clause
        queryBuilder.append("conversation_lists_list_id").append(" = ?");
        // With unread set, the clause becomes "conversation_lists_list_id = ? AND
        // conversations_read = ?" with the arguments {listId, "0"}; startConversationsLoader never
        // sets this flag.
        if (unread) {
          queryBuilder.append(" AND ").append("conversations_read").append(" = ?");
          whereArgs = new String[]{listId, "0"};
        }

        // Rows are sorted by conversation_lists_order, descending, which is the column that the
        // range requests read back by position.
        return new ContentCursorLoader(
            g0(),
            DataContract.CONVERSATION_LISTS_URI,
            new String[]{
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
                "conversation_lists_order"
            },
            queryBuilder.toString(),
            whereArgs,
            "conversation_lists_order DESC"
        );
    }
    // Any id not handled above is passed to the superclass.
    return super.a(id, args);
  }

  @Override
  public RequestLoader onCreateRequestLoader(int loaderId, Bundle args) {
    switch (loaderId) {
      case R.id.loader_get_user:
        return new GetUserLoader(g0(), args);

      case R.id.loader_get_conversations_footer:
      // The footer and latest ids build the same loader type; only the arguments differ, and
      // onLoaderFinished handles their results apart.
      case R.id.loader_get_conversations_latest:
        return new GetConversationsLoader(g0(), args);

      case R.id.loader_get_conversations_partial:
        return new GetPartialConversationsLoader(g0(), args);
    }
    return super.onCreateRequestLoader(loaderId, args);
  }

  @Override
  public void onLoaderFinished(int loaderId, RequestLoader loader, int wtf, Bundle result) {
    switch (loaderId) {
      case R.id.loader_get_user: {
        final GetUserLoader u = (GetUserLoader) loader;
        switch (wtf) {
          case 1:
            // On result code 1 the permissions come from the result bundle, not from the account,
            // and they decide whether the local query starts.
            canAccessInbox = result.getBoolean("arg:can_access_inbox", false);
            canSendMessages = result.getBoolean("arg:can_messages", false);
            if (canAccessInbox) {
              startConversationsLoader();
              notifyInboxChanged();
            } else {
              emptyView.setType(Type.CANNOT_SEND_MESSAGES);
            }
            break;

          case 5:
          case 61532:
            // Codes 5 and 61532 go to the fragment-level handler with false, while other codes go
            // to the activity-level handler.
            LoaderErrorHandler.handleError(this, wtf, result, false);
            break;

          default:
            LoaderErrorHandler.handleErrorInActivity(f0(), wtf, result, P());
            break;
        }
        break;
      }

      case R.id.loader_get_conversations_partial: {
        final GetPartialConversationsLoader u = (GetPartialConversationsLoader) loader;
        switch (wtf) {
          // Codes not listed in this switch get no handling for partial loads.
          case 10:
          case 12:
            LoaderErrorHandler.handleErrorInActivity(f0(), wtf, result, P());
            break;

          case 5:
          case 61532:
            LoaderErrorHandler.handleError(this, wtf, result, false);
            break;

          case 61535:
            LoaderErrorHandler.handleError(this, wtf, result, true);
            break;
        }
        break;
      }

      case R.id.loader_get_conversations_latest: {
        final GetConversationsLoader u = (GetConversationsLoader) loader;
        switch (wtf) {
          case 5:
          case 61532:
            LoaderErrorHandler.handleError(this, wtf, result, false);
            break;

          case 2:
            // Code 2 shows the same empty view as an empty local query.
            if (canAccessInbox) {
              emptyView.setType(Type.EMPTY_INBOX_CONVERSATIONS);
              notifyInboxChanged();
            } else {
              emptyView.setType(Type.CANNOT_SEND_MESSAGES);
            }
            break;

          case 1:
            notifyInboxChanged();
            break;

          default:
            LoaderErrorHandler.handleError(this, wtf, result, P());
            break;
        }
        // Refreshing stops after every outcome of the latest request, errors included.
        stopRefreshing();
        break;
      }

      case R.id.loader_get_conversations_footer: {
        final GetConversationsLoader u = (GetConversationsLoader) loader;
        switch (wtf) {
          case 1:
          // Codes 1 and 2 set footer state 2, and any code not listed sets state 1.
          case 2:
            adapter.setFooterState(2);
            break;

          case 5:
          case 61532:
            LoaderErrorHandler.handleError(this, wtf, result, false);
            break;

          default:
            adapter.setFooterState(1);
            break;
        }
        break;
      }

      default:
        super.onLoaderFinished(loaderId, loader, wtf, result);
    }
  }

  @Override
  public void onRequestLoaderReset(int loaderId, RequestLoader loader) {
    switch (loaderId) {
      case R.id.loader_get_user:
      case R.id.loader_get_conversations_footer:
      case R.id.loader_get_conversations_latest:
      case R.id.loader_get_conversations_partial:
        // These request loaders need no reset handling, so the superclass is skipped for them.
        break;

      default:
        super.onRequestLoaderReset(loaderId, loader);
    }
  }

  /*
   * Helper Methods
   */

  public final void notifyInboxChanged() {
    ((InboxActivityInterface) f0()).onInboxChanged();
  }

  public void startConversationsLoader() {
    // start loader with the current list id
    final Bundle arguments = new Bundle(1);
    // Only the list id is sent, so the local query never filters to unread rows from here.
    arguments.putString("arg:list_id", listId);

    // initLoader reuses an existing query loader with this id, so a repeated call keeps the
    // running cursor instead of making a new one.
    LoaderManager.getInstance(this).initLoader(R.id.loader_query_conversations, arguments, this);
  }

  public final void loadCurrentUser() {
    final Bundle arguments = new Bundle(1);
    // Requests the logged-in user, whose permissions come back in onLoaderFinished.
    arguments.putBoolean("arg:logged_in_user", true);

    LoaderManager.getInstance(this).initLoader(R.id.loader_get_user, arguments, loaderCallbacks);
  }

  public final void loadLatestConversations() {
    final Bundle arguments = new Bundle(2);

    // With an empty cursor the request goes out with no range arguments.
    final int last = adapter.getCursorCount() - 1;
    if (last >= 0) {
      final long createdAtDateTimeMillisBefore = adapter.getLong(0, "conversation_lists_order");
      final int size = 24;
      // The range runs from row 0 to row 24, or to the last row if fewer exist; with 10 rows, last
      // is 9 and row 9 is used.
      final long createdAtDateTimeMillisAfter = adapter.getLong(size > last ? last : size, "conversation_lists_order");

      // Both range arguments are added only when both order values are positive; otherwise the
      // request is sent without them.
      if (createdAtDateTimeMillisBefore > 0 && createdAtDateTimeMillisAfter > 0) {
        arguments.putLong("arg:partial_after", createdAtDateTimeMillisBefore);
        arguments.putLong("arg:partial_not_after", createdAtDateTimeMillisAfter);
      }
    }

    LoaderManager.getInstance(this).initLoader(R.id.loader_get_conversations_latest, arguments, loaderCallbacks);
  }

  public final void loadNewConversationsSince() {
    // The last row's update time is the lower bound for the footer request; a value of 0 or less
    // means nothing is requested and the footer state stays as it was.
    final long createdAtDateTime = adapter.getLastLong("conversations_updated");
    if (createdAtDateTime > 0) {
      final Bundle arguments = new Bundle(1);
      arguments.putLong("arg:after", createdAtDateTime);
      LoaderManager.getInstance(this).initLoader(R.id.loader_get_conversations_footer, arguments, loaderCallbacks);

      // Footer state 0 is set after the loader is started, and onLoaderFinished then sets it to 1
      // or 2.
      adapter.setFooterState(0);
    }
  }

  public final void refreshAccountState() {
    // A missing auth account clears both permissions rather than letting the exception escape.
    try {
      canAccessInbox = AccountPermissions.canAccessInbox(g0());
      canSendMessages = AccountPermissions.canSendMessages(g0());
    } catch (AccountUtils$NoAuthAccountFoundException e) {
      canAccessInbox = false;
      canSendMessages = false;
    }

    // The options menu is rebuilt because the new-conversation item may need to change.
    f0().invalidateOptionsMenu();
    if (canAccessInbox) {
      // The loading view is shown while the local query it starts is still running.
      emptyView.setType(Type.LOADING);
      startConversationsLoader();
    } else {
      emptyView.setType(Type.CANNOT_SEND_MESSAGES);
    }
  }
}
