/*
 * Holds the sort order, thread type and group that define one deal thread list, and turns them
 * into loader requests. The order comes from the argument Bundle. Thread type and group come from
 * the argument Bundle or saved state when the fragment stands alone, or from a
 * MainDealThreadListsViewPagerFragment or GroupDealThreadListsViewPagerFragment parent when it is
 * hosted in one. The same three values are written under "arg:order_by", "arg:thread_type_id" and
 * "arg:group_id" into every request and list Bundle and read back by createQueryConfig. The
 * setters change type or group only when the value differs, then clear the adapter and reload.
 */
package com.pelnono.apps.android.app.fragment;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;

import k.core.app.main.data.loader.base.LoaderResult;
import k.core.app.main.data.loader.threads.DealThreadsLoader;
import k.core.app.main.shared.threads.filter.ThreadListFilterable;
import k.core.app.main.ui.adapter.ThreadsCursorAdapter;
import k.core.app.main.util.ThreadListsQueryConfig;
import k.core.app.main.util.ThreadUtils;

public abstract class DealThreadsFragment<A extends ThreadsCursorAdapter> extends DealThreadsFragmentBase<A>
        implements ThreadListFilterable {
    /**
     * Defaults to 0, the same fallback used whenever "arg:thread_type_id" or
     * "state:thread_type_id" is missing.
     */
    public long threadTypeId = 0;

    /**
     * Read only from the argument Bundle in b and never written by d, so after a restore it is
     * read again from the arguments.
     */
    public int orderBy = 0;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // k_3 must be non-null here, because getInt is called on it directly; a missing key yields
        // order 0.
        Bundle args = k_3;
        orderBy = args.getInt("arg:order_by", 0);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        Fragment parentFragment = this.z;
        // A standalone fragment owns its thread type and group, while a fragment inside either
        // pager copies them from the parent on every call.
        if (!(parentFragment instanceof MainDealThreadListsViewPagerFragment)
                && !(parentFragment instanceof GroupDealThreadListsViewPagerFragment)) {
            // On first creation the values come from the arguments; on restore the saved state
            // wins, so a change made through the setters survives.
            if (savedInstanceState == null) {
                Bundle args = this.k_3;
                group = (PepperGroup) args.getParcelable("arg:group");
                threadTypeId = args.getLong("arg:thread_type_id", 0);
            } else {
                group = (PepperGroup) savedInstanceState.getParcelable("state:group");
                threadTypeId = savedInstanceState.getLong("state:thread_type_id", 0);
            }
        } else {
            // Both pager types must be DealThreadListsViewPagerFragmentBase, or this cast throws
            // ClassCastException.
            DealThreadListsViewPagerFragmentBase parent = (DealThreadListsViewPagerFragmentBase) parentFragment;
            group = parent.mGroup;
            threadTypeId = parent.threadTypeId;

            // on restore, request again if thread type or group differ from the saved state
            if (savedInstanceState != null) {
                // A first request already demanded elsewhere is kept as it is; the saved state is
                // compared only when none is pending.
                if (!doFirstRequest) {
                    // The -1 fallback means a missing saved id counts as a change unless the
                    // parent's type is also -1. For example, parent type 5 and saved type 3 give
                    // doFirstRequest = true.
                    long savedThreadTypeId = savedInstanceState.getLong("state:thread_type_id", -1);
                    doFirstRequest = threadTypeId != savedThreadTypeId;

                    PepperGroup savedGroup = savedInstanceState.getParcelable("state:group");
                    // OR-ed in so that a change of group alone, with an unchanged type, still
                    // forces a new request.
                    doFirstRequest |= !PepperGroup.isSame(group, savedGroup);
                }

                // When neither value changed, the restored list counts as already loaded and no
                // first request is waited for.
                mFirstRequestFinished = !doFirstRequest;
            }
        }

        // Called last because the base a ends with initQueryLoader, which needs group and
        // threadTypeId set by the branches above.
        super.a(savedInstanceState);
    }

    /**
     * Returns thread type id with which this fragment was configured.
     */
    @Override
    public long getThreadTypeId() {
        return threadTypeId;
    }

    @Override
    public void d(Bundle outState) {
        // The two "state:" keys written here are the ones a reads back, both on the standalone
        // path and when comparing against the pager parent.
        super.d(outState);
        outState.putParcelable("state:group", group);
        outState.putLong("state:thread_type_id", threadTypeId);
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_DEAL_THREADS;
    }

    @Override
    public ThreadListsQueryConfig createQueryConfig(final Bundle args) {
        // Reads the same three keys that createRequestArgs and createListArgs write. A missing
        // group id falls back to -1, while order and type fall back to 0.
        return ThreadUtils.createDealThreadListsConfig(a(), stringBuilder, args.getInt("arg:order_by", 0),
                args.getLong("arg:thread_type_id", 0), args.getLong("arg:group_id", -1));
    }

    @Override
    public LoaderResult createThreadsLoader(final Bundle args) {
        return new DealThreadsLoader(a(), args);
    }

    @Override
    public Bundle createRequestArgs(final int pageLoaderId) {
        // createRequestArgs, createPartialRequestArgs and createListArgs build the same three
        // entries, so a change to the keys here must be made in all three and in
        // createQueryConfig.
        Bundle args = new Bundle(pageLoaderId + 3);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:group_id", PepperGroup.idOf(group));
        return args;
    }

    @Override
    public Bundle createPartialRequestArgs(final int pageLoaderId) {
        Bundle args = new Bundle(pageLoaderId + 3);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:group_id", PepperGroup.idOf(group));
        return args;
    }

    @Override
    public int getOrderBy() {
        return orderBy;
    }

    @Override
    public String generateListId() {
        // Built from the shared stringBuilder and the same order, thread type and group id that go
        // into the request args.
        return k.e.a.b.d.j.t.a.b(stringBuilder, orderBy,
                threadTypeId, PepperGroup.idOf(group));
    }

    @Override
    public EmptyView.Type getNoResultsEmptyType() {
        return EmptyView.Type.EMPTY_DEAL_THREADS;
    }

    /**
     * Creates the args Bundle for a thread list.
     *
     * @param size Capacity needed besides the three list arguments.
     * @return The requested Bundle
     */
    @Override
    public Bundle createListArgs(final int size) {
        Bundle args = new Bundle(size + 3);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:group_id", PepperGroup.idOf(group));
        return args;
    }

    @Override
    public final void setThreadTypeAndGroup(final long threadTypeId,
            final PepperGroup group, final boolean noCache) {
        // A change to either value triggers one reload: the new type is stored first without a
        // reload, then applyGroup reloads once. For example, the same group with a new type 7
        // stores 7 and calls applyGroup with the unchanged group.
        if (!PepperGroup.isSame(this.group, group) || this.threadTypeId != threadTypeId) {
            this.threadTypeId = threadTypeId;
            applyGroup(group, noCache);
        }
    }

    @Override
    public final void setThreadType(final long threadTypeId, final boolean noCache) {
        if (this.threadTypeId != threadTypeId) {
            applyThreadType(threadTypeId, noCache);
        }
    }

    @Override
    public final void setGroup(final PepperGroup group, final boolean noCache) {
        // PepperGroup.isSame decides equality rather than reference comparison.
        if (!PepperGroup.isSame(this.group, group)) {
            applyGroup(group, noCache);
        }
    }

    /**
     * Public and not final, and it skips the equality check that setThreadType makes, so a direct
     * call always clears the adapter.
     */
    public void applyThreadType(final long threadTypeId, final boolean noCache) {
        this.threadTypeId = threadTypeId;
        // adapter is null before the list is set up; then only the field changes and nothing is
        // cleared.
        if (adapter != null) {
            // Shows the loading state and drops the old cursor so threads from the previous filter
            // are not shown while the new list loads.
            emptyView.setType(EmptyView.Type.LOADING);
            ((ThreadsCursorAdapter) adapter).swapCursor((Cursor) null);
        }
        // reloadThreads runs only when T() returns true.
        if (T()) {
            reloadThreads();
        } else {
            toString();
        }
    }

    /**
     * Same steps as applyThreadType, applied to the group; setThreadTypeAndGroup also relies on it
     * to reload after a type change.
     */
    public void applyGroup(final PepperGroup group, final boolean noCache) {
        this.group = group;
        if (adapter != null) {
            emptyView.setType(EmptyView.Type.LOADING);
            ((ThreadsCursorAdapter) adapter).swapCursor((Cursor) null);
        }
        if (T()) {
            reloadThreads();
        } else {
            toString();
        }
    }

}
