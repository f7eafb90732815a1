/*
 * Shows the users the current user follows, read from the local user-lists cache and filled page
 * by page from the network. A cursor loader queries the followed-users list, while two PageTask
 * loaders fetch the first page and further pages into that cache. The first cursor delivery with
 * firstRequestDone still true starts the first network fetch. Later empty deliveries switch the
 * empty view instead. Follow toggles go through a lazily created UserFollowLoaderDelegate, whose
 * state is saved and rebuilt across recreation together with firstRequestDone.
 */
package app.ui.fragment2;

import app.cache.CacheKeys;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.cache.ContentCursorLoader;
import app.task.action.PageTask;
import app.task.base.BaseTask;
import app.content.editor.LoaderListFragment;
import app.post.thread.delegate.UserFollowLoaderDelegate;
import app.badge.ErrorDisplay;
import app.badge.UriSqlMapper;
import app.messaging.adapter.ThreadPostAdapter;
import app.pinned.holders.TextViewHolder;
import app.pinned.holders.UserCardViewHolder;
import app.pinned.holders.UserFollowViewHolder;
import app.deals.threads.adapters.UserFollowBinder;
import app.component.AvatarProvider;
import app.exploration.model.JsonPayload;
import app.util.ContentHelper;

public class FollowedUsersFragment extends LoaderListFragment<RecyclerView, ThreadPostAdapter>
  implements UserFollowBinder.UserFollowActions {

  private static final String STATE_FIRST_REQUEST_DONE = "state:first_request_done";
  private static final String STATE_FOLLOWABLE_USER_FOLLOW_DELEGATE_STATE = "state:followable_user_follow_delegate_state";

  public UserFollowLoaderDelegate followDelegate;
  /**
   * While true, the next cursor delivery starts a network refresh and clears it; it is saved and
   * restored so a recreated fragment does not repeat that first fetch.
   */
  public boolean firstRequestDone = true;

  @Override
  public JsonPayload.Builder getPrimaryDefinition() {
    return ContentHelper.createFieldBuilder("screen_name", "followed_users");
  }

  /**
   * The delegate is rebuilt here only when saved state holds its bundle; otherwise it stays null
   * until the first follow click creates it.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
      if ((null != savedInstanceState) && savedInstanceState.containsKey(
        STATE_FOLLOWABLE_USER_FOLLOW_DELEGATE_STATE)) {
        Bundle delegateState =
        savedInstanceState.getBundle(STATE_FOLLOWABLE_USER_FOLLOW_DELEGATE_STATE);
      followDelegate = new UserFollowLoaderDelegate(this, delegateState);
    }
  }

  @Override public void onSaveInstanceState(Bundle out) {
    super.onSaveInstanceState(out);
      out.putBoolean(STATE_FIRST_REQUEST_DONE, firstRequestDone);
      if (null != followDelegate) {
      out.putBundle(STATE_FOLLOWABLE_USER_FOLLOW_DELEGATE_STATE, followDelegate.saveState());
    }
  }

  @Override public int[] getLoaderIds(int rootCount) {
      int[] ints = new int[rootCount + 2];
      ints[rootCount] = R.id.loader_get_followed_users;
      ints[rootCount + 1] = R.id.loader_get_followed_users_before;
      return ints;
  }

    /**
     * Both fetch loader ids map to PageTask, and the args decide which page it loads; for any
     * other id, super is called and then a NullPointerException is thrown.
     */
    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_followed_users:
            case R.id.loader_get_followed_users_before:
                return new PageTask(getContext(), args);
        }

        super.createLoader(id, args);
        throw null;
    }

    /**
     * Selects rows of the followed-users list whose users_followed column equals 1, ordered by
     * user_lists_order, so a user whose flag is no longer 1 is excluded from the query.
     */
    @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    switch (id) {
      case R.id.loader_query_followed_users:
        String userListId = CacheKeys.followedUsersListId();
          String[] projection = {"users_id",
                  "users_username",
                  "users_has_profile_user_type_banner",
                  "users_joined",
                  "users_icon_list_url",
                  "users_followable",
                  "users_followed", "users_user_type_icon_url", "users_flags",
                  "badges_uri_large_small"};
          String sort = "user_lists_order";
        StringBuilder selection = new StringBuilder();
          selection.append("user_lists_list_id")
                  .append(" = ?");
          selection.append(" AND ").append("users_followed")
                  .append(" = ?");
          String[] selectionArgs = {userListId, "1"};
        Uri uri = UriSqlMapper.USER_LISTS_URI;
        return new ContentCursorLoader(getContext(), uri, projection, selection.toString(),
                selectionArgs, sort);
    }

      super.onCreateLoader(id, args);
      throw null;
  }

  /**
   * On the first delivery the network refresh runs instead of the empty view, so an empty cache
   * does not show "no followed users" before any fetch has finished.
   */
  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
      switch (loader.getId()) {
          case R.id.loader_query_followed_users:
              adapter.swapCursor(data);
              // Runs after the cursor swap so the restored position can refer to rows that are
              // actually present.
              restoreScrollIfPossible();
              if (firstRequestDone) {
                  firstRequestDone = false;
                  refreshContent(true);
              } else if ((null == data) || (data.getCount() == 0)) {
                  emptyView.setType(EmptyView.Type.EMPTY_FOLLOWED_USERS);
              }
              break;
          default:
              super.onLoadFinished(loader, data);
              throw null;
      }
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
    switch (loader.getId()) {
      case R.id.loader_query_followed_users:
        break;
      default:
        super.onLoaderReset(loader);
        throw null;
    }
  }

  @Override
  public void handleLoadFinished(int loader, BaseTask task, int code,
                                    Bundle extras) {
      // First-page fetch: code 1 reveals the list, the listed error codes show a fragment error,
      // other codes such as 3 or 7 change nothing, and the refresh indicator always stops.
      if (loader == R.id.loader_get_followed_users) {
          final PageTask reloadTask = (PageTask) task;
          switch (code) {
              case 1:
                  showRecyclerView();
                  break;
              case 0:
              case 2:
              case 4:
              case 5:
              case 6:
              case 8:
              case 9:
              case 10:
              case 11:
              case 12:
                  ErrorDisplay
                          .showErrorOnFragment(this, code, extras,
                                  getSecondaryDefinition());
                  break;
          }
          stopRefreshing();
      } else if (loader == R.id.loader_get_followed_users_before) {
          final PageTask reloadTask = (PageTask) task;
          switch (code) {
              case 1:
              case 2:
                  adapter.setTailType(2);
                  break;
              case 5:
              case 10:
              case 12:
                  ErrorDisplay
                          .showErrorSnackbar(getActivity(), code,
                                  extras, getSecondaryDefinition());
                  adapter.setTailType(1);
                  break;
              default:
                  adapter.setTailType(1);
                  break;
          }
      } else {
          super.handleLoadFinished(loader, task, code, extras);
          throw null;
      }
  }

  /**
   * Both fetch loaders hold no adapter data, so their reset needs no cleanup; other ids are passed
   * to super and then throw.
   */
  @Override
  public void handleLoaderReset(int loader, BaseTask task) {
      switch (loader) {
          case R.id.loader_get_followed_users:
          case R.id.loader_get_followed_users_before:
              break;
          default:
              super.handleLoaderReset(loader, task);
              throw null;
      }
  }

  @Override public EmptyView.Type getSecondaryType() {
      return EmptyView.Type.EMPTY_FOLLOWED_USERS;
  }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins, container, false);

    }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The adapter is created and set before the query loader starts, because onLoadFinished swaps
    // the cursor straight into it.
    adapter = new ThreadPostAdapter(getContext(), null, this, AvatarProvider.from(this));
    setAdapter(adapter);
      if (null != savedInstanceState) {
          // Defaults to true when the key is absent, so recreation without a saved flag still
          // triggers the first fetch.
          firstRequestDone = savedInstanceState.getBoolean(STATE_FIRST_REQUEST_DONE, true);
      }
      if (null != followDelegate) {
      followDelegate.restoreState(savedInstanceState);
    }
    LoaderManager.getInstance(this).initLoader(R.id.loader_query_followed_users, null, this);
  }

  @Override public void refreshContent(boolean fromError) {
    super.refreshContent(fromError);
      // initLoader keeps an existing loader with this id instead of restarting it, so a refresh
      // starts a fetch only when no such loader exists.
      LoaderManager.getInstance(this).initLoader(R.id.loader_get_followed_users, null, loaderCallbacks);
  }

  @Override public void onFollowClick(View view, UserFollowViewHolder holder) {
      if (null == followDelegate) {
          followDelegate = new UserFollowLoaderDelegate(this, true);
      }
      // Requests the opposite of the holder's current follow state for that user id.
      followDelegate.toggleFollow(holder.userId, !holder.isFollowed);
  }

  @Override public void onRowClick(View view, TextViewHolder holder) {
      loadNextPage();
  }

  /**
   * Sets tail type 0 before the fetch, which the result handler later replaces with 1 or 2.
   */
  public final void loadNextPage() {
      adapter.setTailType(0);
      // next page number, 25 users per page
      int page = (adapter.getCursorRowCount() / 25) + 1;
      Bundle args = new Bundle(1);
      args.putInt("arg:page", page);
      // Because initLoader reuses an existing loader of this id, the page in args takes effect
      // only when no such loader is present.
      LoaderManager.getInstance(this)
              .initLoader(R.id.loader_get_followed_users_before,
              args, loaderCallbacks);
    }

    @Override
    public void onUserClick(View view, UserCardViewHolder holder) {
        // Opens the profile with the holder's user id and whether the current user follows that
        // user.
        UserProfileActivity.startWithBanner(getActivity(), holder.userId,
                holder.isFollowedByMe);
    }

    @Override
    public void onRecyclerViewCreated(RecyclerView recyclerView) {
        // The first page request is made as soon as the recycler view exists, alongside the
        // refresh that the first cursor delivery starts.
        loadNextPage();
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
}
