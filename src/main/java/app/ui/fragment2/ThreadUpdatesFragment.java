/*
 * Shows the updates posted on one thread, read through a content query and fetched again by a
 * background task. onCreate takes the thread and type ids from the arguments. onActivityCreated
 * starts the cursor loader for the thread's active updates and the smiley loader, and the first
 * cursor result starts the fetch under loader_get_thread_updates. Cursor loaders report to this
 * fragment's own LoaderCallbacks methods, while the three task loaders run through createLoader
 * and handleLoadFinished via loaderCallbacks. Long-press menus copy, delete or edit an update,
 * with edit and delete gated on login and on the row's updates_can_edit value.
 */
package app.ui.fragment2;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.action.SmileyLoader;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.component.AvatarProvider;
import app.content.editor.LoaderCallbackFragment;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.ThreadCardAdapter;
import app.pinned.holders.ThreadUpdateHolder;
import app.pinned.holders.ThreadUpdateSimpleHolder;
import app.richtext.PlaceholderSmileyProvider;
import app.task.action.DeleteThreadAction;
import app.task.action.ThreadTypeTask;
import app.task.base.BaseTask;
import app.thread.menu.ContextMenuBottomSheet;
import app.ui.menu.ContextMenuInfoImpl;
import app.util.ContentHelper;

import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.app.activity.PostThreadUpdateActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

public class ThreadUpdatesFragment extends LoaderCallbackFragment<RecyclerView, ThreadCardAdapter> implements ThreadCardAdapter.Callbacks {


    /**
     * Both stay -1 until onCreate reads them from the fragment arguments; -1 is also the fallback
     * when an argument is absent.
     */
    public long threadId = -1L;
    public long threadTypeId = -1L;

    /**
     * True until the first updates cursor arrives, which then starts one fetch; it is kept across
     * recreation through the saved state, so a restored fragment does not fetch again on its first
     * cursor.
     */
    public boolean firstRequestDone = true;
    /**
     * Re-read in onResume; while false, edit and delete stay hidden in the context menu.
     */
    public boolean canEdit = false;

    /**
     * Created in onViewCreated and given to the adapter, then cleared and reused by onCreateLoader
     * to build the selection and sort strings, so it must exist before the updates loader is
     * created in onActivityCreated.
     */
    public StringBuilder queryBuilder;

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "thread_updates");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches off the base class's trackPosition and autoLoadEnabled flags before any loader
        // is started.
        trackPosition = false;
        autoLoadEnabled = false;

        Bundle args = getArguments();
        // getArguments is dereferenced directly, so the fragment must be created with arguments.
        threadId = args.getLong("arg:thread_id", -1L);
        threadTypeId = args.getLong("arg:thread_type_id", -1L);

        // Needed for onCreateOptionsMenu to be called and add this screen's menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        // No base class of this fragment does resume work of its own. The login state is re-read
        // on every resume, so it changes after signing in or out elsewhere.
        super.onResume();
        canEdit = AppUtils.isLoggedIn(getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state:first_request_done", firstRequestDone);
    }

    @Override
    public int[] getLoaderIds(final int offset) {
        // The array has room for offset slots plus the three task loader ids, which go at offset,
        // offset+1 and offset+2; for offset 2 that is a length of 5 with ids in slots 2 to 4, and
        // slots 0 and 1 stay 0 here.
        final int[] ids = new int[offset + 3];

        int index = offset;
        ids[index] = R.id.loader_get_thread_updates;
        ids[offset + 1] = R.id.loader_query_smileys;
        ids[offset + 2] = R.id.loader_delete_thread_update;
        return ids;
    }


    public final void loadThreadUpdates() {
        Bundle args = new Bundle(1);
        args.putLong("arg:thread_id", threadId);
        // initLoader reuses a loader that already has this id and ignores the new args, so the
        // thread id only reaches a newly created task.
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_thread_updates, args, loaderCallbacks);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        queryBuilder = new StringBuilder();
        // The adapter starts without a cursor and with placeholder smileys; the smiley loader
        // later swaps in its result.
        adapter = new ThreadCardAdapter(getContext(), null, this, new PlaceholderSmileyProvider(),
                AvatarProvider.from(this), queryBuilder);
        setAdapter(adapter);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_thread_updates, container, false);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_thread_updates, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                loadThreadUpdates();
                // The spinner shows until handleLoadFinished calls stopRefreshing for this task.
                swipeRefreshLayout.setRefreshing(true);
                return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // Defaults to true when the key is absent, matching the field's initial value.
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }

        final LoaderManager loaderManager = LoaderManager.getInstance(this);
        // Args are built only when the updates loader does not exist yet; for an existing loader
        // initLoader ignores args, so null is passed. This loader uses this fragment as callbacks,
        // not loaderCallbacks.
        if (loaderManager.getLoader(R.id.loader_query_updates) == null) {
            final Bundle args = new Bundle(1);
            args.putLong("arg:thread_id", threadId);
            loaderManager.initLoader(R.id.loader_query_updates, args, this);
        } else {
            loaderManager.initLoader(R.id.loader_query_updates, null, this);
        }

        final Loader<?> smileyLoader = LoaderManager.getInstance(this).getLoader(R.id.loader_query_smileys);
        Bundle args = null;
        // The size list is needed only to create the smiley loader the first time, so an existing
        // loader gets null.
        if (smileyLoader == null) {
            args = new Bundle(1);
            args.putStringArray("arg:sizes", new String[]{"__smiley_16dp"});
        }
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_smileys, args, loaderCallbacks);
    }

    @Override
    public BaseTask createLoader(final int id, final Bundle args) {
        // Maps each task loader id to its task: the fetch id to DeleteThreadAction, the smileys id
        // to SmileyLoader and the delete id to ThreadTypeTask; other ids go to the base class.
        if (id == R.id.loader_get_thread_updates) {
            return new DeleteThreadAction(getContext(), args);
        } else if (id == R.id.loader_query_smileys) {
            return new SmileyLoader(getContext(), args);
        } else if (id == R.id.loader_delete_thread_update) {
            return new ThreadTypeTask(getContext(), args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public void handleLoadFinished(final int id, final BaseTask loader, final int status, final Bundle payload) {
        if (id == R.id.loader_get_thread_updates) {
            final var loaderImpl = (DeleteThreadAction) loader;
            // The refresh spinner is stopped for every status before the status is checked.
            stopRefreshing();
            boolean errorHandled = false;
            // All listed cases fall through to setting the flag, so statuses 0, 61510, 3 to 6 and
            // 8 to 12 show an error on the fragment, while any other status, such as 1, 2 or 7,
            // shows nothing.
            switch (status) {
                case 0:
                case 61510:
                case 3:
                case 4:
                case 5:
                case 6:

                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    errorHandled = true;

            }
            if (errorHandled) {
                ErrorDisplay.showErrorOnFragment(this, status, payload, getSecondaryDefinition());
            }
        } else if (id == R.id.loader_query_smileys) {
            final SmileyLoader loaderImpl = (SmileyLoader) loader;
            // Only status 1 installs the loaded smiley provider on the adapter's card binder, and
            // every row is then redrawn so the placeholders are replaced.
            if (status == 1) {
                final var threadCardAdapter = (ThreadCardAdapter) adapter;
                threadCardAdapter.cardBinder.smileyProvider = loaderImpl.result;
                threadCardAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.loader_delete_thread_update) {
            final var task = (ThreadTypeTask) loader;
            // Statuses 1, 2 and 4 pass silently; any other status, such as 3, shows an error
            // snackbar on the activity.
            switch (status) {
                case 1:
                case 2:
                case 4:
                    break;
                default:
                    ErrorDisplay.showErrorSnackbar(getActivity(), status, payload, getSecondaryDefinition());
                    break;
            }
        } else {
            super.handleLoadFinished(id, loader, status, payload);
        }
    }

    @Override
    public void handleLoaderReset(final int id, final BaseTask loader) {
        // Resets of the three task loaders need no handling here; only other ids reach the base
        // class.
        if (!(id == R.id.loader_get_thread_updates || id == R.id.loader_query_smileys || id == R.id.loader_delete_thread_update)) {
            super.handleLoaderReset(id, loader);
        }
    }


    @Override
    public void onLoadFinished(@NonNull final Loader<Cursor> loader, final Cursor data) {
        if (loader.getId() == R.id.loader_query_updates) {
            final ContentCursorLoader loaderImpl = (ContentCursorLoader) loader;
            final ThreadCardAdapter personalizedAdapter = (ThreadCardAdapter) adapter;
            // Swaps the new cursor into the adapter first, then asks the base class to restore the
            // scroll position.
            personalizedAdapter.swapCursor(data);

            restoreScrollIfPossible();

            // On the first delivery the flag is cleared and the fetch task starts, and no empty
            // state is set yet; on later deliveries a null or zero-row cursor shows the
            // thread-updates empty state. For example, a first result with 0 rows only starts the
            // fetch.
            if (firstRequestDone) {
                firstRequestDone = false;
                loadThreadUpdates();
            } else if (data == null || data.getCount() == 0) {
                emptyView.setType(EmptyView.Type.EMPTY_THREAD_UPDATES);
            }


        } else {
            super.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(@NonNull final Loader<Cursor> loader) {
        if (loader.getId() != R.id.loader_query_updates) {
            super.onLoaderReset(loader);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (id == R.id.loader_query_updates) {
            // args come from the first initLoader call in onActivityCreated, since LoaderManager
            // skips this method for an existing loader. The selection reads updates_thread_id = ?
            // AND updates_status = ?, bound to the thread id and "active".
            final long threadId = args.getLong("arg:thread_id", -1L);
            final String[] columns = {
                    "updates_id",
                    "rich_content_object_id",
                    "rich_content_object_type",
                    "rich_content_content",
                    "rich_content_tags_info",
                    "updates_created",
                    "updates_top_update",
                    "updates_can_edit",
            };
            final String selection;
            queryBuilder.setLength(0);
            selection = queryBuilder
                    .append("updates_thread_id")
                    .append(" = ?")
                    .append(" AND ")
                    .append("updates_status")
                    .append(" = ?")
                    .toString();

            final String sort;
            // The builder is cleared before each use; the selection string was already copied out
            // by toString, so reusing it for the sort leaves the selection intact.
            queryBuilder.setLength(0);
            // Rows with a higher updates_top_update come first, then the newest updates_created
            // within each group; a row with top update 1 comes before any row with 0.
            sort = queryBuilder
                    .append("updates_top_update")
                    .append(" DESC, ")
                    .append("updates_created")
                    .append(" DESC")
                    .toString();

            final String[] selectionArgs = new String[]{String.valueOf(threadId), "active"};
            return new ContentCursorLoader(getContext(), UriSqlMapper.UPDATES_RICH_CONTENT_URI, columns, selection, selectionArgs, sort);
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onRecyclerViewCreated(final RecyclerView recyclerView) {

    }

    @Override
    public void onRecyclerScrolled(final RecyclerView recyclerView, final int i, final int i1) {

    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_THREAD_UPDATES;
    }


    @Override
    public void onCreateContextMenu(final android.view.ContextMenu menu, final View v, final android.view.ContextMenu.ContextMenuInfo menuInfo) {
        // With null menu info the method adds nothing to the menu.
        if (menuInfo != null) {
            final var extendedInfo = (ContextMenuInfoImpl) menuInfo;
            final MenuInflater menuInflater = getActivity().getMenuInflater();
            menuInflater.inflate(R.menu.fragment_thread_context_menu_thread_update, menu);
            menu.setHeaderTitle(R.string.bottom_sheet_context_menu_title_update);

            // When logged out, both items are hidden without looking at the row.
            if (canEdit) {
                boolean showMenuItems = false;
                final ThreadCardAdapter threadCardAdapter = (ThreadCardAdapter) adapter;
                // Moves the adapter's cursor to the long-pressed row's position first.
                // "updates_can_edit" must equal 1 for edit and delete to be shown.
                final Cursor cursor = threadCardAdapter.cursor;
                if (cursor != null && cursor.moveToPosition(extendedInfo.position)
                        && threadCardAdapter.getCursorViewType() == R.id.view_type_cursor_item) {
                    // A position the cursor can't reach or a different view type leaves
                    // showMenuItems false, so both items are hidden.
                    showMenuItems = 1 == cursor.getInt(cursor.getColumnIndex("updates_can_edit"));
                }
                menu.findItem(R.id.menu_edit).setVisible(showMenuItems);
                menu.findItem(R.id.menu_delete).setVisible(showMenuItems);
            } else {
                menu.findItem(R.id.menu_edit).setVisible(false);
                menu.findItem(R.id.menu_delete).setVisible(false);
            }

        }
    }


    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        if (item != null) {

            // The menu info is cast to ContextMenuInfoImpl for its position; unknown item ids fall
            // through to the end and return false.
            final var extendedInfo = (ContextMenuInfoImpl) item.getMenuInfo();
            switch (item.getItemId()) {
                case R.id.menu_copy:
                    final ThreadCardAdapter personalizedAdapter = (ThreadCardAdapter) adapter;
                    String content = null;
                    // content stays null if the position can't be reached, and a null or empty
                    // text copies nothing, though the item still counts as handled.
                    if (personalizedAdapter.cursor.moveToPosition(extendedInfo.position)) {
                        final Cursor cursor = personalizedAdapter.cursor;
                        content = cursor.getString(cursor.getColumnIndex("rich_content_content"));
                    }
                    if (!TextUtils.isEmpty(content)) {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            ClipData clip;
                            clip = ClipData.newPlainText(getString(R.string.thread_clipboard_label_copied), content);
                            clipboard.setPrimaryClip(clip);
                            CoroutineUtilsKt.showSnackbar(getActivity(), -1, R.string.snackbar_content_copied);
                        }
                    }
                    return true;
                case R.id.menu_delete:
                    //delete
                    final ThreadCardAdapter personalizedAdapter2 = (ThreadCardAdapter) adapter;
                    // restartLoader replaces an existing delete loader, so each delete uses its
                    // own args.
                    final long itemId = personalizedAdapter2.getItemId(extendedInfo.position);

                    // The delete task gets both the thread id and the adapter's item id for the
                    // pressed position.
                    final Bundle args = new Bundle(2);
                    args.putLong("arg:thread_id", threadId);
                    args.putLong("arg:thread_update_id", itemId);

                    LoaderManager.getInstance(this).restartLoader(R.id.loader_delete_thread_update, args, loaderCallbacks);

                    return true;
                case R.id.menu_edit:
                    final ThreadCardAdapter personalizedAdapter3 = (ThreadCardAdapter) adapter;
                    // When the cursor is missing or the position can't be reached, the editor is
                    // started with a null key.
                    final RichContentKey richContentKey = personalizedAdapter3.cursor != null
                            && personalizedAdapter3.cursor.moveToPosition(extendedInfo.position)
                            ? new RichContentKey(personalizedAdapter3.cursor)
                            : null;
                    PostThreadUpdateActivity.start(this, richContentKey, threadId, threadTypeId);
                    return true;
                default:

            }
        }

        return false;
    }

    @Override
    public void onUpdateClick(final View view, final ThreadUpdateSimpleHolder holder) {
        final var holder2 = holder;
        // Tapping an update opens the context bottom sheet with the holder's adapter position and
        // updatedAt value.
        ContextMenuBottomSheet.newInstance(getChildFragmentManager(), holder2.getAdapterPosition(), holder2.updatedAt);
    }

    @Override
    public void refreshContent(boolean keepState) {
        // Runs the base refresh first, then starts the fetch task for this thread.
        super.refreshContent(keepState);
        loadThreadUpdates();
    }

}
