/*
 * Lists the users who liked one comment, identified by commentId from the fragment arguments. A
 * local cursor loader filtered by that id supplies the rows, while task loaders fetch likers from
 * the server page by page. Item results either show the list or an error and always stop
 * refreshing; action results set the adapter's action state.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import k.f.b.a.h.a.b.BundleAsyncTask;
import k.f.b.a.h.a.c.GetCommentLikersTask;
import k.f.b.a.q.TaskErrors;
import k.f.b.a.t.d.FollowableUsersAdapter;
import k.f.k.f.Tracker;
import androidx.loader.app.LoaderManager;

public class CommentLikersFragment
        extends FollowableUsersListFragmentBase {
    // arguments
    public long commentId;

    public CommentLikersFragment() {
        // -1 stands for no comment and is also the fallback when the argument is missing.
        commentId = -1L;
    }

    @Override
    public Tracker.Attributes getTrackingAttributes() {
        return k.a.a.a.a.c("screen_name", "comment_likers");
    }

    @Override
    public int getItemLoaderId() {
        return R.id.loader_get_comment_likers_after;
    }

    @Override
    public void loadData() {
        // intentionally left empty
    }

    @Override
    public BundleAsyncTask createItem(Bundle args) {
        return new GetCommentLikersTask(a(), args);
    }

    @Override
    public void onReadArguments(Bundle args) {
        commentId = args.getLong("arg:comment_id", -1L);
    }

    @Override
    public int[] getLoaderIds(int typeId) {
        // Two ids are needed, placed at typeId and typeId + 1.
        int loaderCount = typeId + 2;
        int[] loaders = new int[loaderCount];

        loaders[typeId] = R.id.loader_get_comment_likers;
        loaders[typeId + 1] = R.id.loader_get_comment_likers_after;

        return loaders;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // ignore
    }

    @Override
    public Bundle getRefreshArgs() {
        FollowableUsersAdapter adapter = (FollowableUsersAdapter) this.adapter;

        // Integer division by 25 plus one; e.g. a value of 50 gives page 3 and 30 gives page 2.
        int page = (adapter.a() / 25) + 1;

        Bundle args = new Bundle(2);
        args.putLong("arg:comment_id", commentId);
        args.putInt("arg:page", page);

        return args;
    }

    @Override
    public Bundle getInitialArgs() {
        Bundle args = new Bundle(2);
        args.putLong("arg:comment_id", commentId);
        args.putInt("arg:page", 1);

        return args;
    }

    @Override
    public void setupView() {
        Bundle args = new Bundle(1);
        args.putLong("arg:comment_id", commentId);

        // initLoader reuses an existing loader with this id instead of restarting it.
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_comment_likers,
                args,
                this);
    }

    @Override
    public EmptyView.Type getErrorType() {
        return EmptyView.Type.EMPTY_COMMENT_LIKERS;
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_COMMENT_LIKERS;
    }

    @Override
    public int getListLoaderId() {
        return R.id.loader_query_comment_likers;
    }

    @Override
    public int getCounterLoaderId() {
        return R.id.loader_get_comment_likers;
    }

    @Override
    public String[] getSelectionArgs(Bundle args) {
        return new String[]{k.e.a.b.d.j.t.a.a(commentId)};
    }

    @Override
    public void onItemLoaded(BundleAsyncTask loader, int resultCode, Bundle resultData) {
        GetCommentLikersTask itemLoader = (GetCommentLikersTask) loader;

        // Code 1 shows the list and every other code shows an error; refreshing stops in both
        // cases.
        switch (resultCode) {
            case 1:
                showRecyclerView();
                break;

            default:
                TaskErrors.showFragmentError(this,
                        resultCode,
                        resultData,
                        false);
                break;
        }

        stopRefreshing();
    }

    @Override
    public void onItemAction(BundleAsyncTask loader, int resultCode, Bundle resultData) {
        GetCommentLikersTask itemLoader = (GetCommentLikersTask) loader;

        FollowableUsersAdapter adapter;
        // Codes 1 and 2 set action state 2; every other code sets 1, and codes 5, 10 and 12 also
        // show an error on the activity.
        switch (resultCode) {
            case 1:
            case 2:
                adapter = (FollowableUsersAdapter) this.adapter;

                adapter.setActionState(2);

                break;

            case 5:
            case 10:
            case 12:
                TaskErrors.showActivityError(y(),
                        resultCode,
                        resultData,
                        P());

                adapter = (FollowableUsersAdapter) this.adapter;

                adapter.setActionState(1);

                break;

            default:
                adapter = (FollowableUsersAdapter) this.adapter;

                adapter.setActionState(1);

                break;
        }
    }
}
