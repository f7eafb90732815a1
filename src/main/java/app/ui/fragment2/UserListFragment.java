package app.ui.fragment2;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.preisjaeger.R;

import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.component.AvatarProvider;
import app.content.editor.PagedRecyclerFragment;
import app.deals.threads.adapters.UserFollowBinder;
import app.messaging.adapter.ThreadPostAdapter;
import app.pinned.holders.TextViewHolder;
import app.pinned.holders.UserCardViewHolder;
import app.pinned.holders.UserFollowViewHolder;
import app.post.thread.delegate.UserFollowLoaderDelegate;
import app.task.base.BaseTask;
import ui.suggestion.adapter.TailCursorAdapter;

/**
 * Base of the user lists (likers of a comment or an additional info, muted users): a cursor loader
 * reads the cached list, whose first delivery starts one server request for the first page (the
 * item loader); scrolling to the end or tapping the tail row asks for the next page (the refresh
 * loader). Rows open the user's profile and follow or unfollow the user.
 */
public abstract class UserListFragment<A extends TailCursorAdapter> extends PagedRecyclerFragment<RecyclerView, A>
        implements UserFollowBinder.UserFollowActions {

    /**
     * True until the first list cursor arrives; that first delivery starts one server request
     * instead of showing the empty view.
     */
    public boolean firstRequestDone = true;
    /**
     * Created on the first follow click, or on recreation only when a saved delegate state exists.
     */
    public UserFollowLoaderDelegate followDelegate;

    /** The cursor loader of the cached list. */
    public abstract int getListLoaderId();

    /** The task loader of the next pages. */
    public abstract int getRefreshLoaderId();

    /** The task loader of the first page. */
    public abstract int getItemLoaderId();

    /** The arguments of the first page request. */
    public abstract Bundle getLoaderArgs();

    /** The arguments of the next page request. */
    public abstract Bundle getRefreshArgs();

    /**
     * Builds the task for both the first page and the next pages; only the arguments differ.
     */
    public abstract BaseTask createItemSource(Bundle args);

    /**
     * The values bound to the placeholders of {@link #getSelection()}, read from the list
     * loader's arguments.
     */
    public abstract String[] getProjection(Bundle args);

    /** Starts the list cursor loader. */
    public abstract void initList();

    /**
     * Runs on every resume, not only the first one.
     */
    public abstract void onResumeLoad();

    /** The result of the first page request. */
    public abstract void onLoadError(BaseTask loader, int resultCode, Bundle args);

    /** The result of a next page request. */
    public abstract void onLoadResult(BaseTask loader, int resultCode, Bundle args);

    /**
     * Gets the saved state after recreation, otherwise the arguments. It is not called when both
     * are null.
     */
    public void restoreState(Bundle args) {
    }

    /**
     * The default selection has one placeholder, the list id, so getProjection gives one value for
     * it.
     */
    public String getSelection() {
        return "user_lists_list_id = ?";
    }

    /**
     * The columns of the list cursor. Rows come back ordered by user_lists_order.
     */
    public String[] getColumns() {
        return new String[]{"users_id", "users_username", "users_has_profile_user_type_banner",
                "users_joined", "users_icon_list_url", "users_followable", "users_followed",
                "users_user_type_icon_url", "users_flags", "badges_uri_large_small"};
    }

    /**
     * The result is cast to A, so a subclass whose adapter type is another TailCursorAdapter
     * overrides this.
     */
    public TailCursorAdapter createAdapter() {
        return new ThreadPostAdapter(getContext(), null, this, AvatarProvider.from(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the arguments stand in for the saved state.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        if (state != null) {
            restoreState(state);
        }
        if (savedInstanceState != null) {
            // A missing key reads as true, so a first request is still made.
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
            if (savedInstanceState.containsKey("state:followable_user_follow_delegate_state")) {
                followDelegate = new UserFollowLoaderDelegate(this,
                        savedInstanceState.getBundle("state:followable_user_follow_delegate_state"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state:first_request_done", firstRequestDone);
        if (followDelegate != null) {
            outState.putBundle("state:followable_user_follow_delegate_state", followDelegate.saveState());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before initList, since every list cursor is swapped into it.
        adapter = (A) createAdapter();
        setAdapter(adapter);
        initList();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeLoad();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == getListLoaderId()) {
            // The placeholder values come from the arguments the list loader was started with.
            return new ContentCursorLoader(getContext(), UriSqlMapper.USER_LISTS_URI, getColumns(),
                    getSelection(), getProjection(args), "user_lists_order");
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == getListLoaderId()) {
            adapter.swapCursor(cursor);
            // The first cached result starts one request to the server.
            if (firstRequestDone) {
                firstRequestDone = false;
                // The cached rows are already swapped in, so they stay visible while the request
                // runs.
                refreshContent(true);
            } else if (cursor == null || cursor.getCount() == 0) {
                // Empty only counts after the first request has been started.
                emptyView.setType(getSecondaryType());
            } else {
                showRecyclerView();
            }
        } else {
            super.onLoadFinished(loader, cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == getListLoaderId()) {
            // Releases the cursor the loader is about to close.
            adapter.swapCursor(null);
        } else {
            super.onLoaderReset(loader);
        }
    }

    @Override
    public void refreshContent(boolean showRefresh) {
        super.refreshContent(showRefresh);
        // initLoader keeps a running loader with this id instead of starting another.
        LoaderManager.getInstance(this).initLoader(getItemLoaderId(), getLoaderArgs(), loaderCallbacks);
    }

    /**
     * The tail row shows the loading state while the next page is requested.
     */
    public void loadNextPage() {
        adapter.setTailType(0);
        // A tap or scroll while this loader exists reuses it rather than requesting again.
        LoaderManager.getInstance(this).initLoader(getRefreshLoaderId(), getRefreshArgs(), loaderCallbacks);
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        // Both page loaders share one task source.
        if (id == getItemLoaderId() || id == getRefreshLoaderId()) {
            return createItemSource(args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public void handleLoadFinished(int id, BaseTask loader, int resultCode, Bundle args) {
        if (id == getItemLoaderId()) {
            // The first page result goes to onLoadError and the next page result to onLoadResult.
            onLoadError(loader, resultCode, args);
        } else if (id == getRefreshLoaderId()) {
            onLoadResult(loader, resultCode, args);
        } else {
            super.handleLoadFinished(id, loader, resultCode, args);
        }
    }

    @Override
    public void handleLoaderReset(int id, BaseTask loader) {
        // Resets of the two page loaders need no action here.
        if (id != getItemLoaderId() && id != getRefreshLoaderId()) {
            super.handleLoaderReset(id, loader);
        }
    }

    @Override
    public void onRecyclerViewCreated(RecyclerView recyclerView) {
        // Called when the list is scrolled to its end: the next page is asked for.
        loadNextPage();
    }

    @Override
    public void onRowClick(View view, TextViewHolder holder) {
        loadNextPage();
    }

    @Override
    public void onUserClick(View view, UserCardViewHolder holder) {
        // The profile is opened with the follow state the row showed.
        UserProfileActivity.startWithBanner(getActivity(), holder.userId, holder.isFollowedByMe);
    }

    /**
     * Each click toggles the follow state of the row's user.
     */
    @Override
    public void onFollowClick(View view, UserFollowViewHolder holder) {
        if (followDelegate == null) {
            followDelegate = new UserFollowLoaderDelegate(this, true);
        }
        // Asks for the opposite of the row's current state.
        followDelegate.toggleFollow(holder.userId, !holder.isFollowed);
    }
}
