/*
 * Lists the users the current user has muted and lets them unmute one from its row. The list is
 * read locally by the loader_query_muted_users query, whose selection and arguments come from
 * getSelection and getProjection, while ContentTask loaders fetch page 1 for the first load and
 * page 2 for the refresh. An unmute click restarts a UserIgnoreTask loader with arg:ignore false,
 * and handleLoadFinished shows a snackbar for codes outside its silent set. Load results and
 * errors set the adapter's tail type and the empty view. The screen closes in onCreate when no
 * user id is stored.
 */
package app.ui.fragment2;

import app.cache.CacheKeys;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import app.component.AvatarProvider;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.badge.ErrorDisplay;
import app.deals.threads.adapters.UserRow;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.BaseGroupsAdapter;
import app.messaging.adapter.HighlightedResultsAdapter;
import app.pinned.holders.FollowHolder;
import app.task.action.ContentTask;
import app.task.action.UserIgnoreTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;

/**
 * Supplies the loader ids, query, columns and request arguments that UserListFragment works with,
 * and takes unmute clicks through onFollowClick.
 */
public class MutedUsersFragment extends UserListFragment implements UserRow.UserRowListener {

    @Override
    public int getListLoaderId() {
        return R.id.loader_query_muted_users;
    }

    @Override
    public int getRefreshLoaderId() {
        return R.id.loader_get_muted_users_after;
    }

    @Override
    public int getItemLoaderId() {
        return R.id.loader_get_muted_users;
    }

    @Override
    public String getSelection() {
        // Two placeholders, filled in order by the values getProjection returns.
        return "user_lists_list_id = ? AND users_ignored = ?";
    }

    @Override
    public String[] getColumns() {
        return new String[]{"users_id", "users_username", "users_has_profile_user_type_banner",
                "users_joined", "users_icon_list_url", "users_followable",
                "users_followed", "users_ignored", "users_flags", "users_user_type_icon_url",
                "badges_uri_large_small"};
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_MUTED_USERS;
    }

    @Override
    public int[] getLoaderIds(int n) {
        // Allocates n + 12 slots and fills indices n to n + 11 with the two page loaders, then the
        // ten ignore slots; indices below n stay 0.
        final int[] loaderIds = new int[n + 12];
        int i = n;
        loaderIds[i++] = R.id.loader_get_muted_users;
        loaderIds[i++] = R.id.loader_get_muted_users_after;
        loaderIds[i++] = R.id.loader_post_user_ignore_0;
        loaderIds[i++] = R.id.loader_post_user_ignore_1;
        loaderIds[i++] = R.id.loader_post_user_ignore_2;
        loaderIds[i++] = R.id.loader_post_user_ignore_3;
        loaderIds[i++] = R.id.loader_post_user_ignore_4;
        loaderIds[i++] = R.id.loader_post_user_ignore_5;
        loaderIds[i++] = R.id.loader_post_user_ignore_6;
        loaderIds[i++] = R.id.loader_post_user_ignore_7;
        loaderIds[i++] = R.id.loader_post_user_ignore_8;
        loaderIds[i++] = R.id.loader_post_user_ignore_9;
        return loaderIds;

    }

    @Override
    public Bundle getLoaderArgs() {
        // The first load asks for page 1; getRefreshArgs asks for page 2.
        Bundle args = new Bundle(1);
        args.putInt("arg:page", 1);
        return args;
    }

    @Override
    public Bundle getRefreshArgs() {
        Bundle args = new Bundle(1);
        args.putInt("arg:page", 2);
        return args;
    }

    @Override
    public BaseTask createItemSource(Bundle args) {
        return new ContentTask(getContext(), args);
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_post_user_ignore_0:
            case R.id.loader_post_user_ignore_1:
            case R.id.loader_post_user_ignore_2:
            case R.id.loader_post_user_ignore_3:
            case R.id.loader_post_user_ignore_4:
            case R.id.loader_post_user_ignore_5:
            case R.id.loader_post_user_ignore_6:
            case R.id.loader_post_user_ignore_7:
            case R.id.loader_post_user_ignore_8:
            case R.id.loader_post_user_ignore_9:
                // All ten ignore ids build the same UserIgnoreTask from their args.
                return new UserIgnoreTask(getContext(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public String[] getProjection(Bundle args) {
        // These values bind to the placeholders of getSelection: the muted-users list id for
        // user_lists_list_id, then "1" for users_ignored.
        return new String[]{
                CacheKeys.mutedUsersListId(),
                "1",
        };
    }

    @Override
    public void onLoadResult(BaseTask loader, int errorCode, Bundle args) {
        // Codes 1 and 2 set tail type 2; any other code sets tail type 1.
        switch (errorCode) {
            case 1:
            case 2:
                ((HighlightedResultsAdapter) adapter).setTailType(2);
                break;
            default:
                ((HighlightedResultsAdapter) adapter).setTailType(1);
                break;
        }
    }

    @Override
    public void onLoadError(BaseTask loader, int errorCode, Bundle args) {
        // Code 1 sets tail type 2, code 2 only switches the empty view to the muted-users type,
        // and anything else shows the network or server error and sets tail type 1. Refreshing
        // stops in every case.
        switch (errorCode) {
            case 1:
                ((HighlightedResultsAdapter) adapter).setTailType(2);
                break;
            case 2:
                emptyView.setType(EmptyView.Type.EMPTY_MUTED_USERS);
                break;
            default:
                emptyView.setType(EmptyView.Type.NETWORK_OR_SERVER_UNKNOWN_ERROR);
                ((HighlightedResultsAdapter) adapter).setTailType(1);
                break;
        }
        stopRefreshing();
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
        // nothing
    }

    @Override
    public BaseGroupsAdapter createAdapter() {
        return new HighlightedResultsAdapter(getContext(), null, this, AvatarProvider.from(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // leave the screen when no user is logged in
        if (AppUtils.getUserIdOrDefault(getContext()) == -1L) {
            getActivity().finish();
        }
    }

    @Override
    public void onFollowClick(View rowView, FollowHolder item) {
        // The unmute request carries the row's user id with ignore set to false.
        Bundle args = new Bundle(2);
        args.putLong("arg:user_id", item.userId);
        args.putBoolean("arg:ignore", false);
        // Every unmute uses slot 0 with restartLoader, so each unmute starts a new request with
        // its own arguments.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_post_user_ignore_0, args, loaderCallbacks);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_muted_users, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResumeLoad() {
        // nothing
    }

    @Override
    public void initList() {
        // The list query reports to this fragment itself, while the ignore loaders report to
        // loaderCallbacks; tail type 0 is set as the list starts.
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_muted_users, null, this);
        ((HighlightedResultsAdapter) adapter).setTailType(0);
    }

    @Override
    public void handleLoaderReset(int id, BaseTask loader) {
        // Ignore loaders hold nothing to release, so their reset does nothing; other ids go to the
        // superclass.
        switch (id) {
            case R.id.loader_post_user_ignore_0:
            case R.id.loader_post_user_ignore_1:
            case R.id.loader_post_user_ignore_2:
            case R.id.loader_post_user_ignore_3:
            case R.id.loader_post_user_ignore_4:
            case R.id.loader_post_user_ignore_5:
            case R.id.loader_post_user_ignore_6:
            case R.id.loader_post_user_ignore_7:
            case R.id.loader_post_user_ignore_8:
            case R.id.loader_post_user_ignore_9:
                break;
            default:
                super.handleLoaderReset(id, loader);
                break;
        }
    }

    @Override
    public void handleLoadFinished(int id, BaseTask loader, int errorCode, Bundle args) {
        switch (id) {
            case R.id.loader_post_user_ignore_0:
            case R.id.loader_post_user_ignore_1:
            case R.id.loader_post_user_ignore_2:
            case R.id.loader_post_user_ignore_3:
            case R.id.loader_post_user_ignore_4:
            case R.id.loader_post_user_ignore_5:
            case R.id.loader_post_user_ignore_6:
            case R.id.loader_post_user_ignore_7:
            case R.id.loader_post_user_ignore_8:
            case R.id.loader_post_user_ignore_9:
                UserIgnoreTask task = (UserIgnoreTask) loader;
                // Codes 1, 61517 and 61536 finish quietly; every other code shows an error
                // snackbar with the secondary definition.
                switch (errorCode) {
                    case 1:
                    case 61517:
                    case 61536:
                        break;
                    default:
                        ErrorDisplay.showErrorSnackbar(getActivity(), errorCode, args, getSecondaryDefinition());
                        break;
                }
                break;
            default:
                super.handleLoadFinished(id, loader, errorCode, args);
                break;
        }
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        // Analytics fields for this screen: screen_name settings_muted_users.
        return ContentHelper.createFieldBuilder("screen_name", "settings_muted_users");
    }
}
