/*
 * Lists feedback threads of type id 4 in the order held in orderBy. Three args builders put the
 * same order and type id into the request, partial request and loader bundles, and
 * createQueryRequest reads them back out. When the main list has loaded, onThreadsLoaded restarts
 * a second cursor loader for the pinned threads of the current list id. onLoadFinished then adds,
 * refreshes or removes a PinnedThreadsDelegate section in the adapter. Row callbacks open a
 * thread, jump to its last comment, hide a pinned thread or toggle its saved state, and they rely
 * on the adapter being the FeedbackAdapter from createAdapter.
 */
package app.ui.fragment2;

import app.cache.CacheKeys;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import app.messaging.adapter.FeedbackAdapter;
import app.pinned.holders.ExpandableViewHolder;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.post.thread.delegate.SavedThreadLoaderCallbacks;
import app.thread.comment.BaseThreadActivity;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.PostFeedbackThreadActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

/**
 * Thread list of feedback threads (type id 4) of one order, without a group, with the pinned
 * threads of the list loaded by a separate cursor loader next to the main list.
 */
public class FeedbackThreadsFragment extends BaseThreadListFragment2<BaseThreadListAdapter> implements FeedbackAdapter.Listener, PinnedThreadsDelegate.Listener {

    /**
     * This field is non-null exactly while its pinned section is in the adapter, because the
     * section is added and removed together with setting and clearing this field.
     */
    public PinnedThreadsDelegate pinnedThreadsDelegate;

    @Override
    public PepperGroup getGroup() {
        // No group applies, so the list is never narrowed to one group.
        return null;
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        // The payload reads, for example, screen_name feedbacks plus order_by. order_by is left
        // out when getOrderByString returns an empty or null string for the current order.
        JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name", "feedbacks");
        final String valueString = CoroutineUtilsKt.getOrderByString(orderBy);
        if (!TextUtils.isEmpty(valueString)) {
            builder.put("order_by", valueString);
        }
        return builder;
    }

    @Override
    public void onThreadClick(View view, ThreadHeaderBaseHolder holder) {
        // The last argument is false here. onThreadAction passes true after logging
        // jump_last_comment.
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, false);
    }

    @Override
    public EmptyView.Type getPrimaryType() {
        // The primary and secondary empty states use the same empty-feedback type.
        return EmptyView.Type.EMPTY_FEEDBACK_THREADS;
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_FEEDBACK_THREADS;
    }

    @Override
    public TextWithArgs createQueryRequest(Bundle args) {
        // Order falls back to 0, the same default that onCreate uses for the order_by argument.
        int orderBy = args.getInt("arg:order_by", 0);
        // Type id 4 is also the fallback, so a missing argument still queries this list's type.
        long threadTypeId = args.getLong("arg:thread_type_id", 4L);
        return CoroutineUtilsKt.createThreadQuery(getContext(), logBuilder, orderBy, threadTypeId, -1L, -1, -1, -1L);
    }

    @Override
    public Bundle createRequestArgs(int page) {
        // The capacity is only a sizing hint; the three args builders hold the same two entries.
        final Bundle args = new Bundle(2 + page);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", 4L);
        return args;
    }

    @Override
    public Bundle createPartialArgs(int page) {
        // This builder must hold the same two entries as createRequestArgs and createLoaderArgs.
        // If one is changed alone, the request, partial request and loader would query different
        // lists.
        final Bundle args = new Bundle(2 + page);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", 4L);
        return args;
    }

    @Override
    public Bundle createLoaderArgs(int page) {
        final Bundle args = new Bundle(2 + page);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", 4L);
        return args;
    }

    @Override
    public String provideListId() {
        // The list id depends only on order and type, so each sort order gets its own list id; the
        // pinned loader reuses it.
        return CacheKeys.threadListId(logBuilder, orderBy, 4L);
    }

    @Override
    public String[] provideColumns() {
        // thread_lists_order orders the main rows. The pinned query aliases threads_submitted to
        // that same name, so pinned rows carry an order column as well.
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
                "threads_expired",
                "threads_tracking_pixel_url",
                "threads_display_update_pending",
                "threads_status",
                "thread_lists_order",
                "union_type"
        };
    }

    @Override
    public BaseThreadListAdapter createAdapter() {
        // The casts in onLoadFinished rely on this adapter being a FeedbackAdapter. Returning
        // another adapter type would make them fail.
        return new FeedbackAdapter(getContext(), null, this, AvatarProvider.from(this));
    }

    @Override
    public void onPostThreadClicked() {
        PostFeedbackThreadActivity.start(getActivity());
    }

    @Override
    public void onHideClick(View view, ThreadHeaderBaseHolder holder) {
        // Hiding goes through the parent's hide loader. Its undo snackbar calls hideThread again
        // with false.
        hideThread(holder.threadId, true);
    }

    @Override
    public void onThreadAction(View view, ThreadHeaderBaseHolder holder) {
        // The analytics event is logged before the thread opens, with the row's listing data.
        AnalyticsLogger.logEventWithListing(getContext(), "jump_last_comment", this, holder);
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, true);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The query selects pinned rows of the current list id with the no-search marker,
        // excluding rows whose hidden flag is 1. For example, positions 2, 0 and 1 are returned as
        // 0, 1, 2.
        if (id == R.id.loader_query_pinned_threads_feedback) {
            // The list id comes from onThreadsLoaded, which sets it after the main list has loaded.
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
        // Every other loader id is created by the parent.
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == R.id.loader_query_pinned_threads_feedback) {
            // The pinned section is added only when rows exist, so an empty result never adds an
            // empty section.
            if (pinnedThreadsDelegate == null) {
                // A first cursor that is null or empty adds nothing. The delegate and its section
                // are created only with the first non-empty result.
                if (cursor != null && cursor.getCount() > 0) {
                    pinnedThreadsDelegate = new PinnedThreadsDelegate(getContext(), cursor, this, AvatarProvider.from(this), new StringBuilder());
                    ((FeedbackAdapter) adapter).addSection(pinnedThreadsDelegate);
                    ((FeedbackAdapter) adapter).notifyDataSetChanged();
                }
            } else {
                // The delegate's cursor is replaced only when a different cursor arrives.
                if (cursor != pinnedThreadsDelegate.cursor) {
                    pinnedThreadsDelegate.cursor = cursor;
                }
                // A null or empty result removes the section and clears the field. The next
                // non-empty result then creates a fresh delegate.
                if (cursor == null || cursor.getCount() == 0) {
                    ((FeedbackAdapter) adapter).removeSection(pinnedThreadsDelegate);
                    pinnedThreadsDelegate = null;
                }
                ((FeedbackAdapter) adapter).notifyDataSetChanged();
            }
        } else {
            // Main list results go to the parent.
            super.onLoadFinished(loader, cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The pinned loader's reset does nothing here and is not passed on to the parent.
        if (loader.getId() != R.id.loader_query_pinned_threads_feedback) {
            super.onLoaderReset(loader);
        }
    }

    @Override
    public void onThreadsLoaded(ContentCursorLoader loader, Cursor cursor) {
        // The parent's handling runs first. The pinned query then takes the listId field as it
        // stands afterwards.
        super.onThreadsLoaded(loader, cursor);
        // restartLoader, unlike initLoader, applies these new arguments even when the loader
        // already exists.
        final Bundle pinnedArgs = new Bundle(1);
        pinnedArgs.putString("arg:list_id", listId);
        // Restarted each time so the pinned rows follow the current list id.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_query_pinned_threads_feedback, pinnedArgs, this);
    }

    @Override
    public void onSavedClick(View view, ExpandableViewHolder holder) {
        // The save delegate is created on the first click and reused for later ones.
        if (saveDelegate == null) {
            saveDelegate = new SavedThreadLoaderCallbacks<>(this);
        }
        // The payload reads, for example, screen_name feedbacks, the order_by value, and action
        // thread_saving.
        final JsonPayload.Builder builder = getPrimaryDefinition();
        builder.put("action", "thread_saving");
        // The saved state is flipped from the row's current value, so one click toggles it.
        saveDelegate.updateSavedState(holder.threadId, holder.rank, !holder.isCollapsed, builder.build());
    }

    @Override
    public long getMainGroupId() {
        // This is the same id 4 that the args builders and provideListId use as the thread type.
        return 4L;
    }

    @Override
    public int getMenuResId() {
        // The parent's onCreateContextMenu inflates this menu for each thread row.
        return R.menu.fragment_feedback_threads;
    }
}
