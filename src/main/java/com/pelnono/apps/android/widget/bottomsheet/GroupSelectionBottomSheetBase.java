/*
 * Base bottom sheet that lists the groups of one section and reports the user's choice to the
 * hosting activity. The arguments give the current group and a section id. a(Bundle) creates the
 * subclass adapter and starts a cursor loader that queries stored groups for that section. If the
 * first result has no rows, it starts the loader_get_groups loader through the inherited
 * loaderCallbacks; any later empty result shows an error text instead. doFirstRequest is saved and
 * restored, so that second loader is started only once across recreation. Picking a group or
 * clearing the selection notifies the activity if it implements OnGroupSelectedListener, then
 * calls a(false, false).
 */
package com.pelnono.apps.android.widget.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.bottomsheet.base.BundleAsyncTaskBottomSheet;
import com.preisjaeger.R;

import app.client.main.android.loader.CursorQueryLoader;
import app.client.main.android.util.Analytics;
import app.client.main.android.util.ContentContract;
import app.client.main.android.widget.adapter.GroupSelectionAdapter;
import app.client.main.android.widget.adapter.holder.AllGroupsViewHolder;
import app.client.main.android.widget.adapter.holder.GroupViewHolder;
import app.client.main.android.widget.adapter.holder.HeaderViewHolder;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class GroupSelectionBottomSheetBase<A extends GroupSelectionAdapter>
        extends BundleAsyncTaskBottomSheet
        implements GroupSelectionAdapter.Listener {

    public interface OnGroupSelectedListener {

        /**
         * Receives null when the selection is cleared; otherwise it receives a group rebuilt from
         * the tapped row.
         */
        void onGroupSelected(PepperGroup newGroup);
    }

    private static final String DO_FIRST_REQUEST = "state:do_first_request";

    public TextView emptyTextView;

    public OnGroupSelectedListener selectionListener;

    public PepperGroup group;
    public long section;

    /**
     * Passed with the section to k.e.a.b.d.j.t.a.a when onCreateLoader builds the query's
     * selection argument.
     */
    public StringBuilder sectionBuilder;

    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * True until the first query result arrives; restored from saved state so a recreated sheet
     * does not start the second loader again.
     */
    public boolean doFirstRequest = true;

    public A adapter;

    @Override
    public void b(final Bundle savedInstanceState) {
        super.b(savedInstanceState);
        sectionBuilder = new StringBuilder();

        final Bundle arguments = this.k_3;
        group = arguments.getParcelable("arg:group");
        section = arguments.getLong("arg:section");
    }

    @Override
    public void d(final Bundle outState) {
        super.d(outState);
        outState.putBoolean(DO_FIRST_REQUEST, doFirstRequest);
    }

    @Override
    public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_selection_bottom_sheet,
                container,
                /* attachToRoot: */false);
    }

    @Override
    public void a(final View view, final Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text);
    }

    @Override
    public void a(final Bundle savedInstanceState) {
        super.a(savedInstanceState);

        final Activity activity = y();
        // The listener stays null when the activity does not implement the interface; click
        // handlers then skip the callback.
        if (activity instanceof OnGroupSelectedListener) {
            selectionListener = (OnGroupSelectedListener) activity;
        }

        // BottomSheetBehavior.from throws IllegalArgumentException if the view found here has no
        // BottomSheetBehavior attached.
        bottomSheetBehavior = BottomSheetBehavior.from((View) k0.findViewById(R.id.design_bottom_sheet));
        // The adapter must exist before the loader starts, because onLoadFinished swaps the cursor
        // into it.
        adapter = createAdapter();
        setRecyclerAdapter(adapter);

        if (savedInstanceState != null) {
            // Defaults to true when the key is absent, which matches the field's initial value.
            doFirstRequest = savedInstanceState.getBoolean(DO_FIRST_REQUEST, true);
        }

        final Bundle loaderArgs = new Bundle(1);
        loaderArgs.putLong("arg:section", section);
        // The fragment itself handles the query loader's callbacks, while the second loader uses
        // loaderCallbacks, so their results reach different handlers.
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_groups, loaderArgs, this);
    }

    public abstract A createAdapter();

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (id == R.id.loader_query_groups) {
            // Rows come from GROUPS_URI where group_lists_list_id equals the section, sorted by
            // title with UNICODE collation. The section falls back to 1 if the args lack it.
            return new CursorQueryLoader(a(), ContentContract.GROUPS_URI,
                    new String[]{"groups_id", "groups_title", "groups_default",
                            "groups_section_deals", "groups_section_discussions",
                            "groups_thread_count", "groupsicon_list_url"},
                    "group_lists_list_id = ?",
                    new String[]{k.e.a.b.d.j.t.a.a(sectionBuilder, args.getLong("arg:section", 1))},
                    "groups_title COLLATE UNICODE ASC");
        }

        // Only the query loader id is created here; any other id fails.
        throw new IllegalArgumentException("Unknown loader id: " + id);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        if (loader.getId() == R.id.loader_query_groups) {
            final CursorQueryLoader cursorLoader = (CursorQueryLoader) loader;
            final boolean noResults = noResult(data);
            adapter.swapCursor(data);

            // Example: a sheet opened with nothing stored gets an empty cursor, clears the flag
            // and starts the second loader once. Any later empty result sets the error text
            // instead.
            if (doFirstRequest) {
                doFirstRequest = false;

                if (noResults) {
                    // nothing stored yet: start the loader that fetches the groups
                    final Bundle arguments = new Bundle(1);
                    arguments.putLong("arg:section", section);
                    LoaderManager.getInstance(this).initLoader(R.id.loader_get_groups, arguments, loaderCallbacks);
                }
            } else {
                if (noResults) {
                    // No groups loaded
                    emptyTextView.setText(R.string.empty_unknown_error);
                }
            }
        } else {
            // Results for ids other than the query loader are passed up to super.a unchanged.
            super.a(loader, data);
        }
    }

    private boolean noResult(final Cursor data) {
        // A null cursor and a zero-row cursor both count as no result.
        return data == null || data.getCount() == 0;
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        if (loader.getId() == R.id.loader_query_groups) {
            // Drops the cursor so the adapter stops reading data the reset loader no longer
            // provides.
            adapter.swapCursor(null);
        } else {
            super.a(loader);
        }
    }

    @Override
    public void onClearSelectionClick(final View view, final AllGroupsViewHolder item) {
        final OnGroupSelectedListener selectionListener = this.selectionListener;
        if (selectionListener != null) {
            selectionListener.onGroupSelected(null);
        }

        a(false, false);
    }

    @Override
    public void onGroupClick(final View view, GroupViewHolder item) {
        if (selectionListener != null) {
            final Context context = g0();
            final long groupId = item.groupId;
            final Bundle eventData = new Bundle(1);
            // The analytics event is sent only when a listener exists, so a click with no host
            // listener is not logged.
            Analytics.putGroupId(eventData, groupId);
            Analytics.logEvent(context, "filter_group_list", eventData);
            // The group is rebuilt from the row's id, title, default flag, thread count and icon
            // URL, not taken from the arguments.
            selectionListener.onGroupSelected(
                    PepperGroup.create(
                            item.groupId,
                            item.title,
                            item.isDefault,
                            item.threadCount,
                            item.iconUrl
                    ));
        }

        a(false, false);
    }

    @Override
    public void onHeaderClick(final View view, final HeaderViewHolder item) {
        // Toggle: expanded goes to collapsed, and any other state, such as collapsed or dragging,
        // goes to expanded.
        bottomSheetBehavior.setState((bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                ? BottomSheetBehavior.STATE_COLLAPSED
                : BottomSheetBehavior.STATE_EXPANDED);
    }
}
