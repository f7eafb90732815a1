package app.ui.fragment2;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;

import app.content.editor.GroupCallback;
import app.messaging.adapter.BaseThreadListAdapter;
import app.task.action.ThreadListSyncTask;
import app.task.base.BaseTask;

/**
 * List of deal threads of one order, optionally of one thread type and one group. Inside a group
 * pager the pager's thread type and group win; otherwise they come from the arguments or the
 * saved state.
 */
public abstract class ThreadListFragment2<A extends BaseThreadListAdapter> extends ThreadListFragment3<A>
        implements GroupCallback {

    /**
     * Zero is used when the arguments carry no thread type.
     */
    public long threadTypeId = 0;

    public int orderBy = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order is read only from the arguments, never from saved state.
        orderBy = getArguments().getInt("arg:order_by", 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Fragment parentFragment = getParentFragment();
        if (!(parentFragment instanceof PepperGroupFragment2)) {
            // A fresh start reads the arguments; a recreation reads what onSaveInstanceState saved.
            if (savedInstanceState == null) {
                Bundle args = getArguments();
                // Bundle.getParcelable returns null when the key is absent, so the group may be
                // null.
                group = (PepperGroup) args.getParcelable("arg:group");
                threadTypeId = args.getLong("arg:thread_type_id", 0);
            } else {
                group = (PepperGroup) savedInstanceState.getParcelable("state:group");
                threadTypeId = savedInstanceState.getLong("state:thread_type_id", 0);
            }
        } else {
            // Pager values override both the arguments and the saved state here.
            PepperGroupFragment2 parent = (PepperGroupFragment2) parentFragment;
            group = parent.group;
            threadTypeId = parent.threadTypeId;

            // on restore, request again if thread type or group differ from the saved state
            if (savedInstanceState != null) {
                // A first request that is already pending stays pending; only a false value is
                // re-evaluated.
                if (!doFirstRequest) {
                    // A missing saved thread type reads as -1, so it differs from any pager thread
                    // type other than -1 and forces a new request. For example, saved 5 and pager
                    // 7 means a new request.
                    doFirstRequest = threadTypeId != savedInstanceState.getLong("state:thread_type_id", -1)
                            || !PepperGroup.areEqual(group, (PepperGroup) savedInstanceState.getParcelable("state:group"));
                }
                // The restored list counts as loaded only when no new request is due.
                firstRequestFinished = !doFirstRequest;
            }
        }
        // The base starts the query loader, which needs group and thread type set first.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onActivityCreated, or a recreated fragment loses
        // its filter.
        outState.putParcelable("state:group", group);
        outState.putLong("state:thread_type_id", threadTypeId);
    }

    @Override
    public long getMainGroupId() {
        return threadTypeId;
    }

    @Override
    public int getQuantity() {
        return orderBy;
    }

    @Override
    public EmptyView.Type getPrimaryType() {
        return EmptyView.Type.EMPTY_DEAL_THREADS;
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_DEAL_THREADS;
    }

    @Override
    public BaseTask createThreadRequest(Bundle args) {
        return new ThreadListSyncTask(getContext(), args);
    }

    @Override
    public Bundle createRequestArgs(int extraCapacity) {
        // The three keys below are added on top of the caller's extras; for example, extraCapacity
        // 2 gives a capacity of 5.
        Bundle args = new Bundle(extraCapacity + 3);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
        return args;
    }

    @Override
    public Bundle createPartialArgs(int extraCapacity) {
        // Request, partial and loader args carry the same three keys, so the sync task and the
        // loader filter alike.
        Bundle args = new Bundle(extraCapacity + 3);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
        return args;
    }

    @Override
    public Bundle createLoaderArgs(int extraCapacity) {
        Bundle args = new Bundle(extraCapacity + 3);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
        return args;
    }

    /**
     * The pager's thread type changed; nothing happens when it is unchanged.
     */
    @Override
    public void onIdToggled(long threadTypeId, boolean selected) {
        if (this.threadTypeId != threadTypeId) {
            setThreadTypeAndReload(threadTypeId, selected);
        }
    }

    /**
     * The pager's group changed; nothing happens when it is the same group.
     */
    @Override
    public void onGroupToggled(PepperGroup group, boolean selected) {
        if (!PepperGroup.areEqual(this.group, group)) {
            setGroupAndReload(group, selected);
        }
    }

    /**
     * Sets the thread type, clears the shown rows and reloads if resumed. The force flag does not
     * affect this.
     */
    public void setThreadTypeAndReload(long threadTypeId, boolean force) {
        this.threadTypeId = threadTypeId;
        // The loading state and empty cursor stop old rows showing under the new filter.
        if (adapter != null) {
            emptyView.setType(EmptyView.Type.LOADING);
            adapter.swapCursor((Cursor) null);
        }
        // Reload only while resumed; otherwise the new value is used by the next request.
        if (isResumed()) {
            refreshThreads();
        }
    }

    /**
     * Same steps as setThreadTypeAndReload, applied to the group.
     */
    public void setGroupAndReload(PepperGroup group, boolean force) {
        this.group = group;
        if (adapter != null) {
            emptyView.setType(EmptyView.Type.LOADING);
            adapter.swapCursor((Cursor) null);
        }
        if (isResumed()) {
            refreshThreads();
        }
    }
}
