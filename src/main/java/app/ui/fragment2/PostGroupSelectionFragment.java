/*
 * Lists the groups a post of the current thread type can go to, and returns the tapped group to
 * the calling activity. onActivityCreated restores or reads the selected group and thread type,
 * installs a PlaceholderFeedAdapter marking the selection, and restarts a local cursor query of
 * groups by thread type. The first cursor result starts a remote SubmitRetryTask, once per
 * saved-state lifetime because of doFirstRequest; its success shows the list and its failure shows
 * an error on the fragment. Later empty cursors switch the empty view to EMPTY_NONE, and
 * onItemClick puts the group id and slug in the result and finishes.
 */
package app.ui.fragment2;

import app.component.AvatarProvider;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.action.GroupsByThreadTypeLoader;
import app.badge.AnalyticsLogger;
import app.badge.ErrorDisplay;
import app.content.editor.MultiLoaderRecyclerFragment;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.PlaceholderFeedAdapter;
import app.pinned.holders.GroupViewHolder;
import app.task.action.SubmitRetryTask;
import app.task.base.BaseTask;
import app.android.client.core.application.Refreshable;
import ui.suggestion.adapter.CursorRecyclerAdapter;

public class PostGroupSelectionFragment extends MultiLoaderRecyclerFragment<RecyclerView, CursorRecyclerAdapter> implements PlaceholderFeedAdapter.PlaceholderListener, Refreshable {
    /**
     * Saved and restored with the instance state, so a recreated fragment that already fetched
     * does not fetch again on its next cursor result.
     */
    public boolean doFirstRequest = true;
    public long selectedMainGroupId;
    /**
     * Falls back to 1 when neither saved state nor arguments carry a thread type. Only the value 3
     * selects the discussion screen names; every other value selects the deal names.
     */
    public long threadTypeId = 1L;

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        JsonPayload.Builder builder = new JsonPayload.Builder();
        // For example, threadTypeId 3 gives discussion_post_groups and 1 gives deal_post_groups;
        // onResume applies the same rule for analytics.
        builder.put("screen_name", threadTypeId == 3L ? "discussion_post_groups" : "deal_post_groups");
        return builder;
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_postable_groups:
                return new SubmitRetryTask(requireContext(), args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsLogger.setCurrentScreen2(requireActivity(), threadTypeId == 3L ? "discussion_post_groups" : "deal_post_groups");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state:do_first_request", doFirstRequest);
        outState.putLong("state:selected_main_group_id", selectedMainGroupId);
        outState.putLong("state:thread_type_id", threadTypeId);
    }

    @Override
    public int[] createLoaderIds(int superCount) {
        // A fresh array of superCount+1 entries, with the remote fetch loader in the last slot.
        // For example, superCount 2 gives a length-3 array with it at index 2.
        int resIds[] = new int[superCount + 1];
        resIds[superCount] = R.id.loader_get_postable_groups;
        return resIds;
    }

    public final void requestPostableGroups() {
        Bundle args = new Bundle(1);
        args.putLong("arg:thread_type_id", threadTypeId);
        // initLoader keeps an existing loader with this id and its old arguments, so calling
        // refresh while one exists starts no new fetch.
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_postable_groups, args, loaderCallbacks);
    }

    @Override
    public void refresh() {
        requestPostableGroups();
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_selection, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over the arguments, so a recreated fragment keeps the values from
        // onSaveInstanceState. On first creation, the arguments bundle is read directly and must
        // be present.
        if (savedInstanceState != null) {
            selectedMainGroupId = savedInstanceState.getLong("state:selected_main_group_id");
            doFirstRequest = savedInstanceState.getBoolean("state:do_first_request", true);
            threadTypeId = savedInstanceState.getLong("state:thread_type_id", 1L);
        } else {
            Bundle args = getArguments();
            selectedMainGroupId = args.getLong("arg:selected_main_group_id");
            threadTypeId = args.getLong("arg:thread_type_id", 1L);
        }
        // The adapter starts with a null cursor and gets rows only through swapCursor in the
        // cursor callback.
        setAdapter(adapter = new PlaceholderFeedAdapter(requireContext(), null, this, AvatarProvider.from(this), selectedMainGroupId));
        emptyView.setType(EmptyView.Type.LOADING);
        refresh2();
        Bundle args = new Bundle(1);
        args.putLong("arg:thread_type_id", threadTypeId);
        // restartLoader drops any earlier query with this id, so the list always reflects the
        // current thread type.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_query_postable_groups, args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_postable_groups:
                return new GroupsByThreadTypeLoader(requireContext(), args);
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        final int loaderId = loader.getId();
        switch (loaderId) {
            case R.id.loader_query_postable_groups:
                GroupsByThreadTypeLoader groupsByThreadTypeLoader = (GroupsByThreadTypeLoader)loader;
                // The adapter takes the new cursor even when it is null, which empties the list.
                adapter.swapCursor(data);
                int dataCount = data != null ? data.getCount() : 0;
                // The first local result triggers a remote fetch of the postable groups
                if (doFirstRequest) {
                    doFirstRequest = false;
                    requestPostableGroups();
                } else if (data == null || data.getCount() == 0) {
                    emptyView.setType(EmptyView.Type.EMPTY_NONE);
                }
                return;
            default:
                super.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        final int loaderId = loader.getId();
        switch (loaderId) {
            case R.id.loader_query_postable_groups:
                // Detaches the cursor so the adapter no longer reads from one the loader is
                // releasing.
                adapter.swapCursor(null);
                break;
            default:
                super.onLoaderReset(loader);
        }
    }

    @Override
    public void onLoadFinished(int loaderId, BaseTask loader, int resultCode, Bundle result) {
        switch (loaderId) {
            case R.id.loader_get_postable_groups:
                SubmitRetryTask defaultLoader = (SubmitRetryTask)loader;
                switch (resultCode) {
                    case 1:
                        // The result bundle is not read on success; the rows shown come from the
                        // local cursor adapter.
                        showRecyclerView();
                        break;
                    default:
                        // Any code other than 1 is handed to ErrorDisplay together with the result
                        // bundle and the secondary definition.
                        ErrorDisplay.showErrorOnFragment(this, resultCode, result, getSecondaryDefinition());
                        break;
                }
                break;
            default:
                super.onLoadFinished(loaderId, loader, resultCode, result);
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {
        switch (loaderId) {
            case R.id.loader_get_postable_groups:
                // The task holds nothing the fragment must release, so a reset needs no cleanup.
                break;
            default:
                super.onLoaderReset(loaderId, loader);
        }
    }

    @Override
    public void onItemClick(View view, GroupViewHolder holder) {
        final Intent intent = new Intent();
        // The holder's slug is returned under the selected group name extra, alongside the group
        // id.
        intent.putExtra("com.preisjaeger.extra:selected_main_group_id", holder.groupId);
        intent.putExtra("com.preisjaeger.extra:selected_main_group_name", holder.groupSlug);
        final Activity activity = requireActivity();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onRecyclerViewCreated(RecyclerView recyclerView) {
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
