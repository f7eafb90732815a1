/*
 * Shows a thread's active updates from the local provider, starts a ThreadUpdatesLoader task to
 * fetch them, and offers copy, edit and delete on each row. Cursor loaders, with this fragment as
 * callbacks, query THREAD_UPDATES. Task loaders for fetching, smileys and deletes are started with
 * loaderCallbacks and report back through onLoaderFinished with an integer code. The first cursor
 * delivery triggers a fetch through first_request_done. A StringBuilder shared with the adapter
 * builds the query strings. Edit and delete visibility depends on canEdit, refreshed in onResume,
 * and on each row's updates_can_edit.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.app.activity.PostThreadUpdateActivity;
import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskSwipeRefreshLayoutFragmentBase;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.bottomsheet.ContextMenuBottomSheet;
import com.preisjaeger.R;

import lib.common.analytics.event.TrackingEvent;
import lib.common.app.core.account.session.UserSession;
import lib.common.app.core.content.smiley.SmileyParser;
import lib.common.app.core.content.smiley.SmileySet;
import lib.common.app.core.data.task.base.LoaderResult;
import lib.common.app.core.data.task.smiley.SmileysLoader;
import lib.common.app.core.data.task.thread.DeleteUpdateLoader;
import lib.common.app.core.data.task.thread.ThreadUpdatesLoader;
import lib.common.app.core.provider.QueryCursorLoader;
import lib.common.app.core.ui.adapter.ThreadUpdatesAdapter;
import lib.common.app.core.ui.adapter.item.UpdateItem;
import lib.common.app.core.ui.adapter.item.UpdateListItem;
import lib.common.app.core.util.ErrorHandler;
import lib.common.app.core.util.ProviderUris;
import lib.common.app.core.util.Snackbars;
import lib.common.app.core.view.menu.RecyclerContextMenuInfo;
import lib.image.loading.ImageLoading;
import lib.support.generated.outline.Outlines;

public class ThreadUpdatesFragment extends BundleAsyncTaskSwipeRefreshLayoutFragmentBase<RecyclerView, ThreadUpdatesAdapter>
        implements ThreadUpdatesAdapter.Listener {

    /**
     * Created in onViewCreated and shared with the adapter. onCreateLoader clears and reuses it
     * for the selection and sort strings, so it must exist before the updates cursor loader is
     * created.
     */
    public StringBuilder   queryBuilder;

    // Tracking
    // ***********************************************************************************

    @Override
    public TrackingEvent.Params getTrackingParams() {
        return Outlines.trackingParams("screen_name", "thread_updates");
    }

    // Thread ID
    // ***********************************************************************************

    public long threadId = -1;
    /**
     * Both ids come from the arguments in onCreate and stay -1 when absent. They are sent with the
     * fetch, delete and edit requests.
     */
    public long threadTypeId = -1;

    // Fragment overrides
    // ***********************************************************************************

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Turns off the base class's grouping and auto-load; onLoadMore is empty, so there is no
        // paging.
        groupingEnabled = false;
        autoLoadEnabled = false;

        Bundle arguments = getArguments();

        // getArguments() must not be null, otherwise this throws.
        threadId = arguments.getLong("arg:thread_id", -1);
        threadTypeId = arguments.getLong("arg:thread_type_id", -1);

        // Required so that onCreateOptionsMenu is called and the refresh item appears.
        setHasOptionsMenu(true);
    }

    /**
     * True means the next cursor delivery should start a fetch. onLoadFinished sets it false, and
     * it is saved and restored so a recreated fragment does not fetch again on its first delivery.
     */
    public boolean first_request_done = true;
    /**
     * Stays false until onResume reads the session; onCreateContextMenu reads it.
     */
    public boolean canEdit = false;

    @Override
    public void onResume() {

        super.onResume();
        canEdit = UserSession.canEdit(getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // Read back in onActivityCreated, defaulting to true.
        state.putBoolean("state:first_request_done", this.first_request_done);
    }

    @Override
    public int[] newLoaderIds(int parentMax) {

        // The array has parentMax + 3 slots, and this method fills only the last three; for
        // example, parentMax 2 places the ids at indexes 2, 3 and 4.
        int[] ids = new int[parentMax + 3];

        ids[parentMax] = LOADER_GET_UPDATES_ID;
        ids[parentMax + 1] = LOADER_QUERY_SMILEYS_ID;
        ids[parentMax + 2] = LOADER_DELETE_UPDATE_ID;

        return ids;
    }

    /**
     * A cursor loader id handled in onCreateLoader and onLoadFinished, so it is not in the task id
     * list above.
     */
    static final int	LOADER_QUERY_UPDATES_ID	= R.id.loader_query_updates;

    /**
     * Task loader ids that createLoader, onLoaderFinished and onLoaderReset switch on.
     */
    private static final int	LOADER_GET_UPDATES_ID	    = R.id.loader_get_thread_updates;
    private static final int	LOADER_QUERY_SMILEYS_ID	    = R.id.loader_query_smileys;
    private static final int	LOADER_DELETE_UPDATE_ID	    = R.id.loader_delete_thread_update;

    // Helpers
    // ***********************************************************************************

    private void onPopulateUpdates(ThreadUpdatesLoader loader, int code, Bundle data) {

        // The refresh indicator stops for every result code, before any filtering.
        stopRefreshing();

        // Only these result codes are passed on to the error handler
        if (code != 0 && code != 61510 && code != 3 && code != 4 && code != 5 && code != 6) {
            // Codes 8 to 12 also reach showError; any other code outside 0, 61510 and 3 to 6
            // returns silently. For example, code 7 returns and code 9 shows an error.
            switch (code) {

                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    break;
                default:
                    return;
            }
        }

        // Accepted codes, including 0 and 61510, all go to the error handler, which decides what
        // to show.
        ErrorHandler.showError(this, code, data, getView());
    }

    private void onPopulateSmileys(SmileysLoader loader, int code, Bundle data) {

        // Only code 1 installs the loaded set; notifyDataSetChanged binds the rows again with the
        // new smileys.
        if (code == 1) {
            ThreadUpdatesAdapter updatesAdapter = (ThreadUpdatesAdapter) adapter;
            SmileySet smileys = loader.smileys;
            updatesAdapter.smileyParser.smileys = smileys;
            updatesAdapter.notifyDataSetChanged();
        }
    }

    private void onDeleteUpdate(DeleteUpdateLoader loader, int code, Bundle data) {

        // Codes 1, 2 and 4 are passed over quietly; every other code shows an error through the
        // activity.
        switch (code) {
            case 1:
            case 2:
            case 4:
                break;

            default:
                ErrorHandler.showError(getActivity(), code, data, getView());
                break;
        }
    }

    /**
     * This uses initLoader, so when a loader with this id already exists it is kept and these args
     * are not applied.
     */
    public final void loadUpdates() {

        Bundle args = new Bundle(1);
        args.putLong("arg:thread_id", threadId);

        LoaderManager.getInstance(this).initLoader(LOADER_GET_UPDATES_ID, args,
                this.loaderCallbacks);
    }

    // Context menu
    // ***********************************************************************************

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // With no menu info nothing is inflated, so the menu stays empty.
        if (menuInfo != null) {
            final RecyclerContextMenuInfo menuInfo2 = (RecyclerContextMenuInfo) menuInfo;
            getActivity().getMenuInflater().inflate(R.menu.fragment_thread_context_menu_thread_update, menu);
            menu.setHeaderTitle(R.string.bottom_sheet_context_menu_title_update);

            // This local shadows the field, so narrowing it per row leaves the session value
            // unchanged.
            boolean canEdit = this.canEdit;

            if (canEdit) {
                final ThreadUpdatesAdapter listAdapter = (ThreadUpdatesAdapter) adapter;

                // The row check runs only while the adapter shows cursor rows; any other view type
                // hides edit and delete. A row whose updates_can_edit is 0 hides both even when
                // the session allows editing.
                if (listAdapter.getContentViewType() == R.id.view_type_cursor_item) {
                    final Cursor cursor = listAdapter.cursor;
                    // Moves the adapter cursor to the pressed row; edit and delete show only
                    // when that row's updates_can_edit is 1.
                    canEdit = cursor != null
                            && cursor.moveToPosition(menuInfo2.position)
                            && 1 == cursor.getInt(cursor.getColumnIndex("updates_can_edit"));
                }
                else {
                    canEdit = false;
                }

                menu.findItem(R.id.menu_edit).setVisible(canEdit);
                menu.findItem(R.id.menu_delete).setVisible(canEdit);
            }
            else {
                // When the session cannot edit, both items stay hidden whatever the row is.
                menu.findItem(R.id.menu_edit).setVisible(false);
                menu.findItem(R.id.menu_delete).setVisible(false);
            }
        }
    }

    @Override
    public EmptyView.Type getEmptyViewType() {
        return EmptyView.Type.EMPTY_THREAD_UPDATES;
    }

    @Override
    public void refreshList(boolean clearCache) {

        // The base refresh runs first, then the fetch task starts.
        super.refreshList(clearCache);

        loadUpdates();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        return inflater.inflate(R.layout.fragment_thread_updates, parent, false);
    }

    @Override
    public void onViewCreated(View v, Bundle state) {
        super.onViewCreated(v, state);

        final Context context = getContext();
        // Built before the adapter so that the adapter and onCreateLoader share the same instance.
        queryBuilder = new StringBuilder();

        // Initialize the adapter. Pass this fragment as the click listener.
        setAdapter(adapter = new ThreadUpdatesAdapter(context, null, this,
                new SmileyParser(), ImageLoading.getRetriever(context).get(this), queryBuilder));
    }

    // Options menu
    // ***********************************************************************************

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_thread_updates, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returning false for any other item leaves it to other handlers.
        if (item.getItemId() != R.id.menu_refresh) {
            return false;
        }

        loadUpdates();

        // The spinner is shown here; stopRefreshing in onPopulateUpdates hides it when the fetch
        // reports back.
        swipeRefreshLayout.setRefreshing(true);
        return true;
    }

    @Override
    public LoaderResult createLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_GET_UPDATES_ID:
                // Task loaders come here. Their args are built in loadUpdates, in
                // onActivityCreated for smileys, and in onContextItemSelected for deletes.
                return new ThreadUpdatesLoader(getContext(), args);

            case LOADER_QUERY_SMILEYS_ID:
                return new SmileysLoader(getContext(), args);

            case LOADER_DELETE_UPDATE_ID:
                return new DeleteUpdateLoader(getContext(), args);

            default:
                return super.createLoader(id, args);
        }
    }

    // BundleAsyncTaskSwipeRefreshLayoutFragmentBase overrides
    // ***********************************************************************************

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        // Restore any missing state

        if (state != null) {
            // Defaults to true, so a state without the key behaves like a first start.
            this.first_request_done = state.getBoolean(
                    "state:first_request_done", true);
        }

        // Prepare loaders

        LoaderManager loaderManager = LoaderManager.getInstance(this);

        // Updates

        Loader<Cursor> loader = loaderManager.getLoader(LOADER_QUERY_UPDATES_ID);

        // As with the groups list, args are built only when no loader exists, since initLoader
        // ignores them otherwise.
        Bundle args = null;

        if (loader == null) {
            args = new Bundle(1);
            args.putLong("arg:thread_id", threadId);
        }

        // The cursor loader uses this fragment as callbacks, while the task loaders use
        // loaderCallbacks.
        loaderManager.initLoader(LOADER_QUERY_UPDATES_ID, args, this);

        // Smileys

        loader = LoaderManager.getInstance(this)
                .getLoader(LOADER_QUERY_SMILEYS_ID);

        // The smiley request asks for one size entry and, again, only when no loader exists yet.
        args = null;

        if (loader == null) {
            args = new Bundle(1);
            args.putStringArray("arg:sizes", new String[] {
                    "__smiley_16dp" });
        }

        // Load smileys

        LoaderManager.getInstance(this)
                .initLoader(LOADER_QUERY_SMILEYS_ID, args,
                        this.loaderCallbacks);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        switch (id) {
            case LOADER_QUERY_UPDATES_ID:

                // This local shadows the field; its value comes from the loader args.
                long threadId = args.getLong("arg:thread_id", -1);

                String[] projection = new String[] {
                        "updates_id",
                        "rich_content_object_id",
                        "rich_content_object_type",
                        "rich_content_content",
                        "rich_content_tags_info",
                        "updates_created",
                        "updates_top_update",
                        "updates_can_edit" };

                // The builder is shared, so it is cleared before each string. Without the reset,
                // the sort order would start with the selection text. The results are
                // "updates_thread_id = ? AND updates_status = ?" and "updates_top_update DESC,
                // updates_created DESC".
                queryBuilder.setLength(0);

                String selection = queryBuilder.append("updates_thread_id").append(" = ? AND ")
                        .append("updates_status").append(" = ?")
                        .toString();

                queryBuilder.setLength(0);

                String sortOrder = queryBuilder.append("updates_top_update").append(" DESC, ")
                        .append("updates_created").append(" DESC")
                        .toString();

                // These fill the two placeholders in order; for example, thread 42 gives {"42",
                // "active"}.
                String[] selectionArgs = new String[] {
                        String.valueOf(threadId),
                        "active" };

                // Top updates come first, and each of those two blocks is ordered newest first.
                return new QueryCursorLoader(getContext(),
                        ProviderUris.THREAD_UPDATES, projection, selection,
                        selectionArgs, sortOrder);

            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        switch (loader.getId()) {
            case LOADER_QUERY_UPDATES_ID:
                ((ThreadUpdatesAdapter) adapter).changeCursor(data);

                restorePositionIfNeeded();

                // The first delivery shows the stored rows and starts a fetch. Only later
                // deliveries with no rows set the empty view type, so an empty first result leaves
                // it unchanged.
                if (first_request_done) {
                    first_request_done = false;
                    loadUpdates();
                }
                else if (data == null || data.getCount() == 0) {
                    this.emptyView.setType(EmptyView.Type.EMPTY_THREAD_UPDATES);
                }
                break;
            default:
                super.onLoadFinished(loader, data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        switch (loader.getId()) {
            case LOADER_QUERY_UPDATES_ID:
                // The updates cursor loader needs no action on reset.
                break;
            default:
                super.onLoaderReset(loader);
                break;
        }
    }

    @Override
    public void onLoaderFinished(int id, LoaderResult loader, int code, Bundle data) {

        // The casts match the types that createLoader returns for each id.
        switch (id) {
            case LOADER_GET_UPDATES_ID:
                onPopulateUpdates((ThreadUpdatesLoader) loader, code, data);
                break;
            case LOADER_QUERY_SMILEYS_ID:
                onPopulateSmileys((SmileysLoader) loader, code, data);
                break;
            case LOADER_DELETE_UPDATE_ID:
                onDeleteUpdate((DeleteUpdateLoader) loader, code, data);
                break;
            default:
                super.onLoaderFinished(id, loader, code, data);
                break;
        }
    }

    @Override
    public void onLoaderReset(int id, LoaderResult loader) {

        switch (id) {
            case LOADER_GET_UPDATES_ID: // Nothing to remove
            case LOADER_QUERY_SMILEYS_ID:
            case LOADER_DELETE_UPDATE_ID:
                break;
            default:
                super.onLoaderReset(id, loader);
                break;
        }
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) { }

    @Override
    public void onRecyclerViewScrolled(RecyclerView v, int dx, int dy) { }

    @Override
    public void onItemClick(View caller, UpdateListItem item) {

        // The adapter must pass UpdateItem instances, otherwise this cast throws. The bottom sheet
        // receives the content and the update id.
        UpdateItem update = (UpdateItem) item;
        ContextMenuBottomSheet.show(getChildFragmentManager(), update.getContent(), update.id);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if (item == null) {
            return false;
        }

        int id = item.getItemId();
        // Assumes the menu info is a RecyclerContextMenuInfo, as onCreateContextMenu also does.
        RecyclerContextMenuInfo menuInfo = (RecyclerContextMenuInfo) item.getMenuInfo();

        if (id == R.id.menu_copy) {

            final ThreadUpdatesAdapter listAdapter = (ThreadUpdatesAdapter) adapter;
            String content = null;

            // Moves the adapter cursor to the pressed row and reads its content.
            if (listAdapter.cursor.moveToPosition(menuInfo.position)) {
                final Cursor cursor = listAdapter.cursor;
                content = cursor.getString(cursor.getColumnIndex("rich_content_content"));
            }

            // Empty or missing content copies nothing and shows no snackbar, yet the item still
            // counts as handled.
            if (!TextUtils.isEmpty(content)) {
                ClipboardManager cm = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                if (cm != null) {

                    ClipData cd = ClipData.newPlainText(
                            getString(R.string.thread_clipboard_label_copied), content);

                    cm.setPrimaryClip(cd);
                    Snackbars.show(getActivity(),
                            -1, R.string.snackbar_content_copied);
                }
            }

            return true;
        }

        if (id == R.id.menu_delete) {

            // The update id is looked up by the pressed position, and both ids are sent to
            // DeleteUpdateLoader.
            long threadUpdateId = ((ThreadUpdatesAdapter) adapter).getUpdateId(menuInfo.position);
            Bundle args = new Bundle(2);

            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_update_id", threadUpdateId);

            // The delete is started through restartLoader, so a second delete while the same
            // loader id exists replaces the earlier loader and uses its own args.
            LoaderManager
                    .getInstance(this)
                    .restartLoader(LOADER_DELETE_UPDATE_ID, args,
                    this.loaderCallbacks);

            return true;
        }

        if (id == R.id.menu_edit) {
            final ThreadUpdatesAdapter listAdapter = (ThreadUpdatesAdapter) adapter;
            final Cursor cursor = listAdapter.cursor;
            // A RichContentKey is built from the cursor at the pressed row. It is null when the
            // cursor is missing or the move fails, and the thread id and type are passed along.
            PostThreadUpdateActivity.start(this,
                    cursor != null && cursor.moveToPosition(menuInfo.position)
                            ? new RichContentKey(listAdapter.cursor) : null,
                    threadId, threadTypeId);

            return true;
        }

        // Any item not handled above returns false.
        return false;
    }
}
