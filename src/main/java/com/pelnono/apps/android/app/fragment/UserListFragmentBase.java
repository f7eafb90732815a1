/*
 * Shows a swipe-refresh list of users that reads rows from local storage and asks a server for
 * more. A cursor loader on the user-lists URI, with the id from getListLoaderId, fills the
 * adapter. Result loaders for the counter and item ids are built by createItem and sent to
 * onItemLoaded or onItemAction. The first cursor delivery calls refreshList(true), which starts
 * the counter loader; footer taps and load-more start the item loader through reloadList.
 * firstLoad is saved under "state:first_request_done", so a recreated fragment does not repeat
 * that first request, and subclasses supply ids, arguments, projection, selection arguments and
 * the adapter.
 */
package com.pelnono.apps.android.app.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskSwipeRefreshLayoutFragment;
import com.preisjaeger.R;

import shared.core.android.common.content.ContentCursorLoader;
import shared.core.android.common.data.ProviderContract;
import shared.core.android.common.loader.task.base.LoaderResult;
import shared.core.android.common.ui.adapter.UserListAdapter;
import shared.core.android.common.ui.adapter.item.FooterItem;
import shared.core.android.common.ui.adapter.item.UserItem;
import shared.core.android.common.ui.adapter.item.holder.UserItemViewHolder;
import shared.core.android.common.ui.decoration.ListDividerDecoration;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * T is the result type that createItem builds, passed with an unchecked cast to onItemLoaded and
 * onItemAction; A is what createAdapter returns, and it is also cast to UserListAdapter for cursor
 * and footer updates.
 */
public abstract class UserListFragmentBase<T extends LoaderResult, A extends UserListAdapter>
    extends BundleAsyncTaskSwipeRefreshLayoutFragment<RecyclerView, A>
    implements UserItemViewHolder.Listener
{
    /**
     * Starts true; the first list-cursor delivery clears it and triggers one refreshList(true).
     */
    public boolean firstLoad = true;

    @Override
    public void b(Bundle pBundle)
    {
        super.b(pBundle);

        // This is set before onReadArguments runs, so a subclass can still change it from its
        // arguments.
        groupingEnabled = false;

        Bundle lBundle = k_3;

        // When k_3 is null the argument hook is skipped entirely.
        if (lBundle != null)
        {
            onReadArguments(lBundle);
        }
    }

    /**
     * Empty hook for subclasses; it is only called with a non-null bundle.
     */
    public void onReadArguments(Bundle pBundle)
    {
    }

    @Override
    public void d(Bundle pBundle)
    {
        super.d(pBundle);

        // Read back in a(...), where a missing key defaults to true.
        pBundle.putBoolean("state:first_request_done", firstLoad);
    }

    @Override
    public void d0()
    {
        J = true;
        loadData();
    }

    public abstract void loadData();

    @Override
    public void refreshList(boolean pAllowFromCache)
    {
        super.refreshList(pAllowFromCache);
        // initLoader reuses an existing loader with the same id and ignores the new arguments, so
        // a counter loader that already exists is not rebuilt with getInitialArgs.
        LoaderManager.getInstance(this).initLoader(getCounterLoaderId(), getInitialArgs(), loaderCallbacks);
    }

    public void reloadList()
    {
        ((UserListAdapter) adapter).setFooterState(0);
        // As in refreshList, getRefreshArgs is only used when no loader with the item id exists
        // yet; otherwise the existing one is reconnected.
        LoaderManager.getInstance(this).initLoader(getItemLoaderId(), getRefreshArgs(), loaderCallbacks);
    }

    public abstract Bundle getInitialArgs();

    public abstract Bundle getRefreshArgs();

    public abstract int getItemLoaderId();

    public abstract int getCounterLoaderId();

    public abstract int getListLoaderId();

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pBundle)
    {
        return pInflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins, pContainer, false);
    }

    @Override
    public void a(Bundle pBundle)
    {
        super.a(pBundle);

        // The adapter and divider are in place before the subclass's setupView runs.
        setAdapter(adapter = createAdapter());

        recyclerView.a(new ListDividerDecoration(a(), false));

        if (pBundle != null)
        {
            // A missing key means the first server request is still due.
            firstLoad = pBundle.getBoolean("state:first_request_done", true);
        }

        setupView();
    }

    public abstract void setupView();

    public abstract A createAdapter();

    @Override
    public Loader<Cursor> onCreateLoader(int pId, Bundle pBundle)
    {
        if (pId == getListLoaderId())
        {
            // Rows are ordered by user_lists_order; the default selection has one placeholder, so
            // getSelectionArgs must return one value unless getSelection is overridden too.
            return new ContentCursorLoader(a(), ProviderContract.USER_LISTS_URI, getProjection(),
                    getSelection(), getSelectionArgs(pBundle), "user_lists_order");
        }

        return super.a(pId, pBundle);
    }

    public abstract String[] getProjection();

    /**
     * Overrides must keep the placeholder count in step with getSelectionArgs.
     */
    public String getSelection()
    {
        return "user_lists_list_id = ?";
    }

    public abstract String[] getSelectionArgs(Bundle pBundle);

    @Override
    public void onLoadFinished(Loader<Cursor> pLoader, Cursor pCursor)
    {
        if (pLoader.getId() == getListLoaderId())
        {
            ((UserListAdapter) adapter).changeCursor(pCursor);

            // Runs after the new cursor is set, so the position applies to the new rows.
            restorePositionIfNeeded();

            // the first cached result triggers one request to the server
            if (firstLoad)
            {
                // Cleared before the call, so only the first delivery starts the counter request
                // and later ones go to the empty check.
                firstLoad = false;

                refreshList(true);
            }
            else if (pCursor == null || pCursor.getCount() == 0)
            {
                emptyView.setType(getEmptyViewType());
            }
        }
        else
        {
            super.a(pLoader, pCursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> pLoader)
    {
        if (pLoader.getId() == getListLoaderId())
        {
            ((UserListAdapter) adapter).changeCursor(null);
        }
        else
        {
            super.a(pLoader);
        }
    }

    @Override
    public LoaderResult createLoader(int pId, Bundle pBundle)
    {
        // Both ids share one factory; the id only decides which callback gets the result in
        // onLoaderFinished.
        if (pId == getCounterLoaderId() || pId == getItemLoaderId())
        {
            return createItem(pBundle);
        }

        return super.createLoader(pId, pBundle);
    }

    public abstract T createItem(Bundle pBundle);

    @Override
    public void onLoaderFinished(int pId, LoaderResult pResult, int pStatus, Bundle pBundle)
    {
        if (pId == getCounterLoaderId())
        {
            // The cast holds because createLoader builds both of these ids with createItem.
            onItemLoaded((T) pResult, pStatus, pBundle);
        }
        else if (pId == getItemLoaderId())
        {
            onItemAction((T) pResult, pStatus, pBundle);
        }
        else
        {
            super.onLoaderFinished(pId, pResult, pStatus, pBundle);
        }
    }

    public abstract void onItemLoaded(T pT, int pStatus, Bundle pBundle);

    public abstract void onItemAction(T pT, int pStatus, Bundle pBundle);

    @Override
    public void onLoaderReset(int pId, LoaderResult pResult)
    {
        // Counter and item results need no reset work here; every other id goes to the superclass.
        if (pId != getCounterLoaderId() && pId != getItemLoaderId())
        {
            super.onLoaderReset(pId, pResult);
        }
    }

    @Override
    public void onFooterClicked(View pView, FooterItem pItem)
    {
        // Footer taps and onLoadMore both restart the item loader through reloadList.
        reloadList();
    }

    @Override
    public void onUserClicked(View pView, UserItem pItem)
    {
        // The profile opened uses the id and name carried by the tapped item.
        UserProfileActivity.start(y(), pItem.userId, pItem.username);
    }

    @Override
    public void onLoadMore(RecyclerView pRecyclerView)
    {
        reloadList();
    }

}
