/*
 * Lists the users who liked one comment, identified by commentId. The list shown comes from a
 * cached list read through the query loader. CommentDetailTask fetches pages into that list: page
 * 1 through the item loader, and later pages through the refresh loader, whose page number follows
 * from the rows already shown. Fetch outcomes either reveal the list, set the adapter's tail state
 * or show an error.
 */
package app.ui.fragment2;

import app.cache.CacheKeys;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.task.action.CommentDetailTask;
import app.task.base.BaseTask;
import app.badge.ErrorDisplay;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.ThreadPostAdapter;
import app.util.ContentHelper;

public class CommentLikersFragment extends UserListFragment<ThreadPostAdapter> {

    /**
     * Stays -1 until restoreState reads arg:comment_id; every args bundle and the projection key
     * are built from this field, so it has to be set before initList runs.
     */
    public long commentId = -1;

    @Override public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "comment_likers");
    }

    /**
     * Result code 1 reveals the list and any other code shows the error on the fragment; in both
     * cases the refresh indicator stops afterwards.
     */
    @Override public void onLoadError(BaseTask task, int code, Bundle extras) {
        CommentDetailTask commentTask = (CommentDetailTask) task;

        switch (code) {
            case 1:
                showRecyclerView();
                break;

            default:
                ErrorDisplay
                        .showErrorOnFragment(this, code, extras, getSecondaryDefinition());
                break;
        }

        stopRefreshing();
    }

    /**
     * The value switched on here is read as a result code: 1 or 2 set tail type 2, while 5, 10 and
     * 12 also raise a snackbar and, like every other code, set tail type 1.
     */
    @Override public void onLoadResult(BaseTask t, int loader, Bundle extras) {
        CommentDetailTask task = (CommentDetailTask) t;
        switch (loader) {
            case 1:
            case 2:
                adapter.setTailType(2);
                break;
            case 5:
            case 10:
            case 12:
                ErrorDisplay.showErrorSnackbar(getActivity(),
                        loader, extras,
                        getSecondaryDefinition());
                adapter.setTailType(1);
                break;
            default:
                adapter.setTailType(1);
                break;
        }
    }

    @Override public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override public EmptyView.Type getPrimaryType() {
        return EmptyView.Type.EMPTY_COMMENT_LIKERS;
    }

    /**
     * The first rootCount slots stay 0 here and the two fetch loader ids are appended after them;
     * with rootCount 3 the array has length 5, with ids at indexes 3 and 4.
     */
    @Override public int[] getLoaderIds(int rootCount) {
        int[] ints = new int[rootCount + 2];
        ints[rootCount] = R.id.loader_get_comment_likers;
        ints[rootCount + 1] = R.id.loader_get_comment_likers_after;
        return ints;
    }

    @Override public void onResumeLoad() {

    }

    @Override public BaseTask createItemSource(Bundle args) {
        return new CommentDetailTask(getContext(), args);
    }

    @Override public int getListLoaderId() {
        return R.id.loader_query_comment_likers;
    }

    @Override public int getRefreshLoaderId() {
        return R.id.loader_get_comment_likers_after;
    }

    @Override public int getItemLoaderId() {
        return R.id.loader_get_comment_likers;
    }

    @Override public void restoreState(Bundle b) {
        // A missing key falls back to -1, the same value the field holds before any restore.
        commentId = b.getLong("arg:comment_id", -1);
    }

    /**
     * Integer division rounds down, so 30 cached rows request page 2 and 50 rows request page 3; a
     * partly filled last page is asked for again.
     */
    @Override public Bundle getRefreshArgs() {
        // next page number, 25 likers per page
        int page = (adapter.getCursorRowCount() / 25) + 1;

        Bundle ref = new Bundle(2);
        ref.putLong("arg:comment_id", commentId);
        ref.putInt("arg:page", page);

        return ref;
    }

    /**
     * Always asks for page 1 of the current commentId, unlike getRefreshArgs, which derives the
     * page from the cursor size.
     */
    @Override public Bundle getLoaderArgs() {
        Bundle ref = new Bundle(2);
        ref.putLong("arg:comment_id", commentId);
        ref.putInt("arg:page", 1);
        return ref;
    }

    @Override public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_COMMENT_LIKERS;
    }

    @Override public void initList() {
        Bundle arg = new Bundle(1);
        arg.putLong("arg:comment_id", commentId);
        // The query loader receives only the comment id, and its callbacks come back to this
        // fragment.
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_comment_likers, arg, this);
    }

    @Override public String[] getProjection(Bundle args) {
        // The args are not read; the single projection entry is the cache list key derived from
        // the commentId field.
        return new String[]{CacheKeys.commentLikersListId(commentId)};
    }
}
