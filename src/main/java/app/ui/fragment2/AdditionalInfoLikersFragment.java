/*
 * Lists the users who liked one additional-info entry of a thread by filling in the hooks of
 * UserListFragment. restoreState must run before any loader arguments are built, because the
 * thread id and additional-info id it reads go into the list query, the cache projection and the
 * page requests. The cached list is read through loader_query_additional_info_likers, and
 * ThreadInfoRequestTask fetches pages through the two request loaders. The load callbacks then set
 * the adapter's tail type or show an error.
 */
package app.ui.fragment2;

import app.cache.CacheKeys;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import app.badge.ErrorDisplay;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.ThreadPostAdapter;
import app.task.action.ThreadInfoRequestTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;

import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

public class AdditionalInfoLikersFragment extends UserListFragment {

    /**
     * Both ids stay -1 until restoreState copies them from the arguments, and every request and
     * cache key below is built from them.
     */
    public long additionalInfoId = -1L;
    public long threadId = -1L;

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {

        return ContentHelper
                .createFieldBuilder("screen_name", "additional_info_likers");
    }

    @Override
    public EmptyView.Type getPrimaryType() {

        return EmptyView.Type.EMPTY_ADDITIONAL_INFO_LIKERS;
    }

    @Override
    public int[] getLoaderIds(int initialCapacity) {

        // The array has two extra slots for this screen's request loaders, and the first
        // initialCapacity entries are left at 0 here. For example, initialCapacity 3 gives a
        // length of 5, with the ids at index 3 and 4.
        int[] loaderIds = new int[initialCapacity + 2];

        loaderIds[initialCapacity + 0] =
                R.id.loader_get_additional_info_likers;
        loaderIds[initialCapacity + 1] =
                R.id.loader_get_additional_info_likers_after;
        return loaderIds;
    }

    @Override
    public int getListLoaderId() {

        return R.id.loader_query_additional_info_likers;
    }

    @Override
    public int getRefreshLoaderId() {

        // Refresh uses the same "after" loader as the second id added in getLoaderIds, while item
        // loading uses the first.
        return R.id.loader_get_additional_info_likers_after;
    }

    @Override
    public int getItemLoaderId() {

        return R.id.loader_get_additional_info_likers;
    }

    @Override
    public BaseTask createItemSource(Bundle args) {

        return new ThreadInfoRequestTask(getContext(), args);
    }

    @Override
    public void restoreState(Bundle args) {

        threadId = args.getLong("arg:thread_id");
        additionalInfoId = args.getLong("arg:additional_info_id");
    }

    @Override
    public Bundle getRefreshArgs() {

        // Assumes 25 users per page and uses integer division to get the next page. For example,
        // 50 loaded items give 50/25+1 = 3, and 30 items give 30/25+1 = 2.
        int page = ((ThreadPostAdapter)adapter).getItemCount() / 25 + 1;
        Bundle args = new Bundle(3);

        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:thread_additional_info_id", additionalInfoId);
        args.putInt("arg:page", page);
        return args;
    }

    @Override
    public Bundle getLoaderArgs() {

        Bundle args = new Bundle(3);

        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:thread_additional_info_id", additionalInfoId);
        // The initial load always asks for the first page, whatever the adapter holds.
        args.putInt("arg:page", 1);
        return args;
    }

    @Override
    public void initList() {

        // The query loader's arguments carry the two ids under the keys that getProjection reads
        // back, with -1 if a key is missing.
        Bundle args = new Bundle(2);

        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:additional_info_id", additionalInfoId);
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_additional_info_likers, args, this);
    }

    /**
     * Scrolling starts no further page load from this fragment.
     */
    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) { }

    @Override
    public EmptyView.Type getSecondaryType() {

        return EmptyView.Type.EMPTY_ADDITIONAL_INFO_LIKERS;
    }

    @Override
    public void onResumeLoad() { }

    @Override
    public String[] getProjection(Bundle args) {

        // The projection is one cache list id built from the thread id and the additional-info id.
        return new String[] {
                CacheKeys.additionalInfoLikersListId(args.getLong(
                        "arg:thread_id", -1L),
                        args.getLong("arg:additional_info_id", -1L))
        };
    }

    @Override
    public void onLoadError(BaseTask loader, int action, Bundle args) {

        ThreadInfoRequestTask additionalInfoLoader = (ThreadInfoRequestTask)loader;

        // An error with action 1 only reveals the list, and any other code is shown by
        // ErrorDisplay on the host. In both cases the refresh indicator is stopped afterwards.
        switch (action) {
            case 1: {

                showRecyclerView();
                break;
            }
            default: {

                ErrorDisplay.showErrorOnHost(this, action, args, false);
                break;
            }
        }

        stopRefreshing();
    }

    @Override
    public void onLoadResult(BaseTask loader, int action, Bundle args) {

        ThreadInfoRequestTask additionalInfoLoader = (ThreadInfoRequestTask)loader;

        // Actions 1 and 2 set tail type 2. Codes 5, 10 and 12 show a snackbar, and since that
        // block has no break they fall through and also set tail type 1, as any other code does.
        switch (action) {
            case 1:
            case 2: {

                ((ThreadPostAdapter)adapter).setTailType(2);
                break;
            }
            case 5:
            case 10:
            case 12: {

                ErrorDisplay.showErrorSnackbar(getActivity(), action, args, getSecondaryDefinition());
            }
            default: {

                ((ThreadPostAdapter)adapter).setTailType(1);
            }
        }
    }
}
