/*
 * Lists discussion threads, which are type 3, optionally narrowed to one group, and puts a pinned
 * section from a second cursor loader above them. The group comes from a parent
 * GroupThreadsFragment, the arguments or saved state, and setGroup replaces it at runtime by
 * clearing the adapter and refreshing. Request args, loader args and the list id are all built
 * from orderBy, the fixed type 3 and the group id or -1. After each thread load, the pinned loader
 * restarts with the current listId, and its cursor adds, updates or removes the
 * PinnedThreadsDelegate section.
 */
package app.ui.fragment2;

import app.cache.CacheKeys;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.util.ContentHelper;
import app.component.AvatarProvider;
import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.badge.TextWithArgs;
import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.delegates.PinnedThreadsDelegate;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.BaseThreadListAdapter;
import app.messaging.adapter.ThreadWithGroupAdapter;
import app.pinned.holders.ExpandableViewHolder;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.post.thread.delegate.SavedThreadLoaderCallbacks;
import app.thread.comment.BaseThreadActivity;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.PostDiscussionThreadActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

public class DiscussionThreadsFragment extends BaseThreadListFragment2<BaseThreadListAdapter> implements ThreadWithGroupAdapter.Listener, PinnedThreadsDelegate.Listener {

    /**
     * Non-null only while its section is in the adapter. It is created with the first non-empty
     * pinned cursor and dropped when the cursor becomes empty or null.
     */
    public PinnedThreadsDelegate pinnedThreadsDelegate;
    public PepperGroup group = null;

    @Override
    public PepperGroup getGroup() {
        return group;
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        // "order_by" is added only when the order maps to a non-empty string, and "group_id" only
        // when a group is set.
        JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name", "discussions");
        final String valueString = CoroutineUtilsKt.getOrderByString(orderBy);
        if (!TextUtils.isEmpty(valueString)) {
            builder.put("order_by", valueString);
        }
        if (group != null) {
            builder.put("group_id", group.id);
        }
        return builder;
    }

    @Override
    public void onThreadClick(View view, ThreadHeaderBaseHolder holder) {
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("state:group", group);
    }

    @Override
    public EmptyView.Type getPrimaryType() {
        return EmptyView.Type.EMPTY_DISCUSSION_THREADS;
    }

    @Override
    public TextWithArgs createQueryRequest(Bundle args) {
        int orderBy = args.getInt("arg:order_by", 0);
        // Missing keys default to thread type 3 and group -1.
        long threadTypeId = args.getLong("arg:thread_type_id", 3L);
        long groupIdOrMinusOne = args.getLong("arg:group_id", -1L);
        return CoroutineUtilsKt.createThreadQuery(getContext(), logBuilder, orderBy, threadTypeId, groupIdOrMinusOne, -1, -1, -1L);
    }

    @Override
    public Bundle createRequestArgs(int page) {
        // The page only enlarges the capacity hint. The bundle holds three entries, and the same
        // three values are built for request, partial and loader args.
        final Bundle args = new Bundle(3 + page);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", 3L);
        args.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
        return args;
    }

    @Override
    public Bundle createPartialArgs(int page) {
        final Bundle args = new Bundle(3 + page);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", 3L);
        args.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
        return args;
    }

    @Override
    public Bundle createLoaderArgs(int page) {
        final Bundle args = new Bundle(3 + page);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", 3L);
        args.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
        return args;
    }

    @Override
    public String provideListId() {
        // Each order and group combination gets its own list id. That is why a group change leads
        // to a different cached list and a different pinned query.
        return CacheKeys.groupThreadListId(logBuilder, orderBy, 3L, PepperGroup.getIdOrMinusOne(group));
    }

    @Override
    public String[] provideColumns() {
        // Without a group, the projection adds groups_title so rows can show each thread's group.
        // With a group set, it is left out, matching the adapter's group == null flag.
        if (group == null) {
            return new String[]{
                    "threads_id",
                    "threads_title",
                    "threads_type",
                    "threads_type_group_id",
                    "threads_visit_uri",
                    "threads_deal_uri",
                    "users_id",
                    "users_username",
                    "users_icon_list_url",
                    "users_user_type_icon_url",
                    "users_has_profile_user_type_banner",
                    "threads_comment_count",
                    "thread_lists_order",
                    "union_type",
                    "threads_saved",
                    "threads_saved_at",
                    "threads_submitted",
                    "threads_expired",
                    "groups_title",
                    "threads_tracking_pixel_url",
                    "threads_display_update_pending",
                    "threads_status"
            };
        } else {
            return new String[]{
                    "threads_id",
                    "threads_title",
                    "threads_type",
                    "threads_type_group_id",
                    "threads_visit_uri",
                    "threads_deal_uri",
                    "users_id",
                    "users_username",
                    "users_icon_list_url",
                    "users_user_type_icon_url",
                    "users_has_profile_user_type_banner",
                    "threads_comment_count",
                    "thread_lists_order",
                    "union_type",
                    "threads_saved",
                    "threads_saved_at",
                    "threads_submitted",
                    "threads_expired",
                    "threads_tracking_pixel_url",
                    "threads_display_update_pending",
                    "threads_status"
            };
        }
    }

    @Override
    public BaseThreadListAdapter createAdapter() {
        // The last argument is true when no group is set. setGroup writes the same value into
        // withGroup later.
        return new ThreadWithGroupAdapter(getContext(), null, this, AvatarProvider.from(this), group == null);
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_DISCUSSION_THREADS;
    }

    @Override
    public void onPostThreadClicked() {
        // The current group is passed on, which may be null.
        PostDiscussionThreadActivity.start(getActivity(), group);
    }

    @Override
    public void onHideClick(View view, ThreadHeaderBaseHolder holder) {
        hideThread(holder.threadId, true);
    }

    @Override
    public void onThreadAction(View view, ThreadHeaderBaseHolder holder) {
        AnalyticsLogger.logEventWithListing(getContext(), "jump_last_comment", this, holder);
        // This is the same launch as onThreadClick but with the last flag set to true, after
        // logging "jump_last_comment".
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, true);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Pinned rows are matched on the list id, the fixed "NO_SEARCH_QUERY" query and a hidden
        // flag other than "1", in ascending position. threads_submitted is exposed as
        // thread_lists_order so the rows carry the column the main list uses.
        if (id == R.id.loader_query_pinned_threads_discussion) {
            final String listId = args.getString("arg:list_id");
            return new ContentCursorLoader(getContext(),
                    UriSqlMapper.PINNED_THREADS_URI,
                    new String[]{
                            "threads_id",
                            "threads_type",
                            "threads_title",
                            "threads_type_group_id",
                            "threads_visit_uri",
                            "threads_deal_uri",
                            "threads_user_id",
                            "threads_comment_count",
                            "threads_expired",
                            "threads_saved",
                            "threads_saved_at",
                            "threads_submitted",
                            "threads_expired",
                            "threads_tracking_pixel_url",
                            "threads_display_update_pending",
                            "threads_status",
                            "users_id",
                            "users_username",
                            "users_has_profile_user_type_banner",
                            "users_icon_list_url",
                            "users_user_type_icon_url",
                            "pinned_threads_title",
                            "pinned_threads_position",
                            "pinned_threads_metadata_hidden",
                            "threads_submitted AS thread_lists_order",
                    },
                    "pinned_threads_list_id = ? AND pinned_threads_query = ? AND pinned_threads_metadata_hidden != ?",
                    new String[]{
                            listId,
                            "NO_SEARCH_QUERY",
                            "1",
                    },
                    "pinned_threads_position ASC");
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        final int loaderId = loader.getId();
        if (loaderId == R.id.loader_query_pinned_threads_discussion) {
            final ContentCursorLoader discussionLoader = (ContentCursorLoader) loader;
            // With no section, only a non-empty cursor creates and adds one, and an empty cursor
            // does nothing. With a section, its cursor is replaced if it changed, and an empty or
            // null cursor removes it. Every path through an existing section notifies the adapter.
            if (pinnedThreadsDelegate == null) {
                if (cursor != null && cursor.getCount() > 0) {
                    pinnedThreadsDelegate = new PinnedThreadsDelegate(getContext(), cursor, this, AvatarProvider.from(this), new StringBuilder());
                    ((ThreadWithGroupAdapter) adapter).addSection(pinnedThreadsDelegate);
                    ((ThreadWithGroupAdapter) adapter).notifyDataSetChanged();
                }
            } else {
                if (cursor != pinnedThreadsDelegate.cursor) {
                    pinnedThreadsDelegate.cursor = cursor;
                }
                if (cursor == null || cursor.getCount() == 0) {
                    ((ThreadWithGroupAdapter) adapter).removeSection(pinnedThreadsDelegate);
                    pinnedThreadsDelegate = null;
                }
                ((ThreadWithGroupAdapter) adapter).notifyDataSetChanged();
            }
        } else {
            super.onLoadFinished(loader, cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        final int loaderId = loader.getId();
        // Resets of the pinned loader are not passed to the superclass.
        if (loaderId != R.id.loader_query_pinned_threads_discussion) {
            super.onLoaderReset(loader);
        }
    }

    @Override
    public void onThreadsLoaded(ContentCursorLoader loader, Cursor cursor) {
        super.onThreadsLoaded(loader, cursor);
        final LoaderManager loaderManager = LoaderManager.getInstance(this);
        final Bundle pinnedArgs = new Bundle(1);
        pinnedArgs.putString("arg:list_id", listId);
        // restartLoader, rather than initLoader, makes the pinned query use the listId current
        // after this load. The superclass sets listId.
        loaderManager.restartLoader(R.id.loader_query_pinned_threads_discussion, pinnedArgs, this);
    }

    @Override
    public void onSavedClick(View view, ExpandableViewHolder holder) {
        // The save delegate is created on the first save click and reused afterwards.
        if (saveDelegate == null) {
            saveDelegate = new SavedThreadLoaderCallbacks<>(this);
        }
        final JsonPayload.Builder builder = getPrimaryDefinition();
        // The save payload is the screen definition plus "action" = "thread_saving".
        builder.put("action", "thread_saving");
        final JsonPayload payload = builder.build();
        saveDelegate.updateSavedState(holder.threadId, holder.rank, !holder.isCollapsed, payload);
    }

    public void setGroup(PepperGroup group) {
        // Nothing happens when the new group equals the current one. Otherwise the adapter shows
        // the loading state, switches its group flags and drops its cursor so rows of the old
        // group disappear. A thread refresh then starts only if the fragment is added.
        if (!PepperGroup.areEqual(this.group, group)) {
            this.group = group;
            if (adapter != null) {
                emptyView.setType(EmptyView.Type.LOADING);
                ((ThreadWithGroupAdapter) adapter).withGroup = (group == null);
                ((ThreadWithGroupAdapter) adapter).groupAdapter.expired = (group == null);
                ((ThreadWithGroupAdapter) adapter).swapCursor(null);
            }
            if (isAdded()) {
                refreshThreads();
            } else {
                toString();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GroupThreadsFragment) {
            group = ((GroupThreadsFragment) parentFragment).group;
            if (savedInstanceState != null) {
                // A doFirstRequest already set stays true. It also becomes true when the parent's
                // group differs from the saved one, and firstRequestFinished is its opposite.
                doFirstRequest = doFirstRequest || !PepperGroup.areEqual(group, (PepperGroup) savedInstanceState.getParcelable("state:group"));
                firstRequestFinished = !doFirstRequest;
            }
        } else {
            if (savedInstanceState == null) {
                group = getArguments().getParcelable("arg:group");
            } else {
                group = savedInstanceState.getParcelable("state:group");
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public long getMainGroupId() {
        // This is the same fixed type 3 that every request carries.
        return 3L;
    }

    @Override
    public int getMenuResId() {
        return R.menu.fragment_discussion_threads;
    }
}
