package app.ui.fragment2;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;

import androidx.loader.app.LoaderManager;

import com.preisjaeger.R;

import app.action.HideThreadTask;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.messaging.adapter.BaseThreadListAdapter;
import app.task.action.ThreadListSyncTask;
import app.task.base.BaseTask;

/**
 * List of discussion or feedback threads of one order, with pinned threads that the user can hide
 * and restore, and a context menu of its own per thread.
 */
public abstract class BaseThreadListFragment2<A extends BaseThreadListAdapter> extends TypedContentFragment<A> {

    /**
     * Sort order of the list, 0 when the arguments carry none; getQuantity reports this value.
     */
    public int orderBy = 0;

    /**
     * The context menu of a thread row; its items are handled by onContextItemSelected.
     */
    public abstract int getMenuResId();

    /**
     * Opens the form to post a new thread of this list's type.
     */
    public abstract void onPostThreadClicked();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order is read only from the arguments, never from saved state.
        orderBy = getArguments().getInt("arg:order_by", 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The thread query starts here, after onCreate has read orderBy from the arguments.
        initThreadQuery();
    }

    @Override
    public int getQuantity() {
        return orderBy;
    }

    /**
     * No merchant narrows these lists.
     */
    @Override
    public long getCount() {
        return -1;
    }

    /**
     * No user narrows these lists.
     */
    @Override
    public long getPrice() {
        return -1;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflated after super, so the thread menu items come after anything the base added.
        requireActivity().getMenuInflater().inflate(getMenuResId(), menu);
    }

    @Override
    public BaseTask createThreadRequest(Bundle args) {
        return new ThreadListSyncTask(getContext(), args);
    }

    @Override
    public int[] getLoaderIds(int start) {
        // Reserves slot start for the hide loader; the base fills from start + 1 onwards.
        int[] ids = super.getLoaderIds(start + 1);
        // For example, with start 3 the hide loader takes ids[3] and the base writes from index 4
        // onwards.
        ids[start] = R.id.loader_hide_pinned_thread;
        return ids;
    }

    /**
     * Hides a pinned thread of this list, or shows it again.
     */
    public final void hideThread(long threadId, boolean hide) {
        Bundle args = new Bundle(2);
        args.putLong("arg:thread_id", threadId);
        args.putBoolean("arg:hide", hide);
        // initLoader reuses a loader that already has this id and keeps its first arguments.
        LoaderManager.getInstance(this).initLoader(R.id.loader_hide_pinned_thread, args, loaderCallbacks);
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        if (id == R.id.loader_hide_pinned_thread) {
            return new HideThreadTask(getContext(), args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public void handleLoaderReset(int id, BaseTask task) {
        // Nothing is bound from the hide loader, so its reset is not passed to the base.
        if (id != R.id.loader_hide_pinned_thread) {
            super.handleLoaderReset(id, task);
        }
    }

    @Override
    public void handleLoadFinished(int id, BaseTask task, int resultCode, Bundle data) {
        if (id == R.id.loader_hide_pinned_thread) {
            // Result code 1 is success; only hiding offers an undo.
            if (resultCode == 1) {
                // The flag and the thread id are read from the result data, not from the request
                // args.
                if (data.getBoolean("arg:hide")) {
                    final long threadId = data.getLong("arg:thread_id");
                    CoroutineUtilsKt.showSnackbar(getActivity(), 0, R.string.snackbar_pinned_deal_hidden,
                            R.string.snackbar_action_undo, -256, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Undo sends the same thread with hide false, and showing a
                                    // thread again offers no undo.
                                    hideThread(threadId, false);
                                }
                            });
                }
            } else {
                // Every other code shows an error snackbar scoped by the secondary definition.
                ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, data, getSecondaryDefinition());
            }
        } else {
            super.handleLoadFinished(id, task, resultCode, data);
        }
    }
}
