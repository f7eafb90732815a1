/*
 * Abstract bottom sheet that lists the groups of one section, read through a cursor loader whose
 * query is keyed by the section id from the arguments. When the very first load is empty, it
 * starts a second loader through the base class's groupsLoaderCallbacks. If a later load is still
 * empty, it shows an error text. Picks are passed to the host activity when it implements
 * GroupSelectedListener, and the sheet is then dismissed. firstRequest is saved with the instance
 * state, so a restored sheet does not start that second loader again.
 */
package app.thread.menu;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

import app.cache.CacheKeys;
import app.cache.ContentCursorLoader;
import app.badge.AnalyticsLogger;
import app.badge.UriSqlMapper;
import app.messaging.adapter.GroupsListAdapter;
import app.pinned.holders.GroupPickedHolder;
import app.pinned.holders.GroupViewHolder;
import app.pinned.holders.HeaderTitleHolder;
import app.thread.menu.base.GroupsLoaderSheet;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class GroupSelectionBottomSheet<A extends GroupsListAdapter> extends GroupsLoaderSheet implements GroupsListAdapter.GroupsListListener {

    /**
     * Instance-state key for firstRequest.
     */
    private static final String STATE_DO_FIRST_REQUEST = "state:do_first_request";

    /**
     * Implemented by the host activity; onActivityCreated picks it up with an instanceof check.
     */
    public interface GroupSelectedListener {

        /**
         * Receives null from onAction, and a group built from the clicked row in onItemClick.
         */
        void onGroupSelected(PepperGroup group);
    }

    protected static final String ARG_GROUP = "arg:group";
    protected static final String ARG_SECTION_ID = "arg:section";

    /**
     * Stays null when the activity does not implement the interface; clicks then only dismiss.
     */
    public GroupSelectedListener groupSelectedListener;

    public TextView emptyTextView;
    /**
     * Scratch buffer that CacheKeys.groupSectionListId reuses when building the list id for the
     * query.
     */
    public StringBuilder selectionBuilder;

    public BottomSheetBehavior sheetBehavior;

    public A adapter;

    /**
     * True until the first load result arrives; it decides whether an empty result starts the
     * second loader or shows the error text.
     */
    public boolean firstRequest = true;

    public PepperGroup selectedGroup;
    public long sectionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectionBuilder = new StringBuilder();

        final Bundle args = getArguments();

        // Arguments are assumed present; both factories set the group and section id.
        selectedGroup = args.getParcelable(ARG_GROUP);
        sectionId = args.getLong(ARG_SECTION_ID);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so that after restore an already-tried second load is not started again.
        outState.putBoolean(STATE_DO_FIRST_REQUEST, firstRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_selection_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyTextView = view.findViewById(R.id.empty_text);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FragmentActivity activity = getActivity();
        if (activity instanceof GroupSelectedListener) {
            this.groupSelectedListener = (GroupSelectedListener) activity;
        }

        // The dialog must already hold the sheet's view, which is why this runs after super.onActivityCreated.
        sheetBehavior = BottomSheetBehavior.from(getDialog().findViewById(R.id.design_bottom_sheet));

        this.adapter = createAdapter();
        setRecyclerAdapter(adapter);

        // Restored value overrides the field default; a missing key reads as true.
        if (savedInstanceState != null) {
            firstRequest = savedInstanceState.getBoolean(STATE_DO_FIRST_REQUEST, true);
        }

        // The section id travels in loader args. If the loader already exists, initLoader reuses
        // it and ignores these args.
        final Bundle args = new Bundle(1);
        args.putLong(ARG_SECTION_ID, sectionId);

        LoaderManager.getInstance(this).initLoader(R.id.loader_query_groups, args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_groups: {
                // Selects rows whose list id is built from the section (1 when the arg is
                // missing), sorted by title with SQLite's UNICODE collation.
                return new ContentCursorLoader(getContext(),
                        UriSqlMapper.GROUP_LISTS_URI,
                        new String[]{
                                "groups_id",
                                "groups_title",
                                "groups_default",
                                "groups_section_deals",
                                "groups_section_discussions",
                                "groups_thread_count",
                                "groupsicon_list_url"},
                        "group_lists_list_id = ?",
                        new String[]{CacheKeys.groupSectionListId(selectionBuilder, args.getLong(ARG_SECTION_ID, 1L))},
                        "groups_title COLLATE UNICODE ASC");
            }

            default: {
                // Only loader_query_groups uses this callback; the second loader is registered
                // with groupsLoaderCallbacks instead.
                throw new IllegalArgumentException("Unknown loader id: " + id);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        final int id = loader.getId();

        switch (id) {
            case R.id.loader_query_groups: {
                final ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;
                // A null cursor and a zero-row cursor both count as empty.
                boolean isEmpty = data == null || data.getCount() == 0;

                // The cursor is swapped in before the checks, so the adapter always reflects the
                // latest result.
                adapter.swapCursor(data);

                // Example: first delivery with 0 rows clears the flag and starts the second
                // loader. A later delivery with 0 rows sets the error text, and one with 5 rows
                // just shows them and leaves the text untouched.
                if (firstRequest) {
                    firstRequest = false;

                    if (isEmpty) {
                        final Bundle args = new Bundle(1);
                        args.putLong(ARG_SECTION_ID, sectionId);

                        LoaderManager.getInstance(this).initLoader(R.id.loader_get_groups, args, groupsLoaderCallbacks);
                    }
                } else {
                    if (isEmpty) {
                        emptyTextView.setText(R.string.empty_unknown_error);
                    }
                }

                break;
            }

            default: {
                super.onLoadFinished(loader, data);

                break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        final int id = loader.getId();

        switch (id) {
            case R.id.loader_query_groups: {
                // Drops the adapter's reference so the loader can close the old cursor.
                adapter.swapCursor(null);

                break;
            }

            default: {
                super.onLoaderReset(loader);

                break;
            }
        }
    }

    @Override
    public void onAction(View view, GroupPickedHolder viewHolder) {
        if (this.groupSelectedListener != null) {
            groupSelectedListener.onGroupSelected(null);
        }
        dismiss();
    }

    @Override
    public void onItemClick(View view, GroupViewHolder viewHolder) {
        if (this.groupSelectedListener != null) {
            final Context context = requireContext();
            final long groupId = viewHolder.groupId;
            final Bundle params = new Bundle(1);
            AnalyticsLogger.putGroupId(params, groupId);
            AnalyticsLogger.logEvent(context, "filter_group_list", params);
            groupSelectedListener.onGroupSelected(PepperGroup.create(viewHolder.groupId, viewHolder.groupSlug,
                    viewHolder.isSubscribed, viewHolder.isPrivate, viewHolder.isFavorite));
        }
        dismiss();
    }

    @Override
    public void onActionClick(View view, HeaderTitleHolder viewHolder) {
        // Any state other than expanded, such as collapsed, settling or dragging, is sent to
        // expanded.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Called once in onActivityCreated; the result is stored in adapter and set on the recycler.
     */
    public abstract A createAdapter();
}
