/*
 * Shows a list of discussion threads (thread type 3), optionally narrowed to one group, with a
 * block of pinned threads placed inside the main adapter. The request, partial-request, list and
 * query builders all encode the same order, type 3 and group, so the bundles and the list id
 * describe one list. After each main load, onThreadsLoaded restarts a second cursor loader for the
 * pinned threads of the current list id, and its callbacks attach, refresh or detach a
 * PinnedThreadsAdapter. The group comes from the parent pager, the fragment arguments or saved
 * state, and setGroup clears the list and reloads when it changes.
 */
package com.pelnono.apps.android.app.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.PostDiscussionThreadActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import shared.content.threads.lists.keys.ids.util.ListIds;
import shared.mobile.analytics.event.TrackingEvent;
import shared.mobile.app.core.common.navigation.ThreadNavigator;
import shared.mobile.app.core.common.threads.saving.ThreadSaver;
import shared.mobile.app.core.data.DataContract;
import shared.mobile.app.core.data.ThreadsQueries;
import shared.mobile.app.core.data.ThreadsQuery;
import shared.mobile.app.core.data.TrackingHelper;
import shared.mobile.app.core.loader.QueryCursorLoader;
import shared.mobile.app.core.ui.adapter.DiscussionThreadsAdapter;
import shared.mobile.app.core.ui.adapter.ThreadsAdapter;
import shared.mobile.app.core.ui.adapter.items.SavableThreadItem;
import shared.mobile.app.core.ui.adapter.items.ThreadItem;
import shared.mobile.app.core.ui.adapter.pinned.PinnedThreadsAdapter;
import shared.support.tracking.events.EventBuilders;

public class DiscussionThreadsFragment extends DiscussionFeedbackThreadsFragment
        implements DiscussionThreadsAdapter.Listener, PinnedThreadsAdapter.Listener {
    /**
     * Non-null only while the pinned-thread cursor has rows; it is created, given new cursors and
     * dropped only in the loader callbacks below.
     */
    public PinnedThreadsAdapter pinnedAdapter;
    /**
     * Null means all groups: rows then show group tags and the projection includes groups_title.
     */
    public PepperGroup group = null;

    @Override
    public PepperGroup getGroup() {
        return group;
    }

    @Override
    public long getThreadTypeId() {
        // Discussions are type 3, and the same constant is written into every argument bundle and
        // into the list id.
        return 3;
    }

    @Override
    public TrackingEvent.Builder createTrackingEventBuilder() {
        // Order and group are added only when present, e.g. with no group and an empty order name
        // the event carries just screen_name.
        TrackingEvent.Builder builder = EventBuilders.withParam("screen_name", "discussions");

        String orderByString = ThreadsQueries.orderByName(orderBy);
        if (!TextUtils.isEmpty(orderByString)) {
            builder.put("order_by", orderByString);
        }

        if (group != null) {
            builder.put("group_id", group.id);
        }

        return builder;
    }

    @Override
    public void onThreadClicked(View view, ThreadItem discussionFeedbackWithLink) {
        // Opens the thread at its start; onJumpToLastCommentClicked passes true instead.
        ThreadNavigator.openThread(y(), createTrackingEvent(), discussionFeedbackWithLink.threadId,
                discussionFeedbackWithLink.threadType, false);
    }

    @Override
    public void d(Bundle outState) {
        super.d(outState);

        // Saved so that a(Bundle) can restore the group, or notice that the parent pager's group
        // differs after recreation.
        outState.putParcelable("state:group", group);
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_DISCUSSION_THREADS;
    }

    @Override
    public ThreadsQuery createQueryConfig(Bundle args) {
        // Missing keys fall back to order 0, type 3 and group -1, which matches what the argument
        // builders below write.
        return ThreadsQueries.create(
                a(),
                listType,
                args.getInt("arg:order_by", 0),
                args.getLong("arg:thread_type_id", 3L),
                args.getLong("arg:group_id", -1L));
    }

    @Override
    public Bundle createRequestArgs(int page) {
        Bundle args = new Bundle(page + 3);

        // The same three keys are written by createRequestArgs, createPartialRequestArgs and
        // createListArgs, so full loads, partial loads and list reads all describe the same list.
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", 3L);
        args.putLong("arg:group_id", PepperGroup.idOf(group));

        return args;
    }

    @Override
    public Bundle createPartialRequestArgs(int page) {
        Bundle args = new Bundle(page + 3);

        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", 3L);
        args.putLong("arg:group_id", PepperGroup.idOf(group));

        return args;
    }

    @Override
    public Bundle createListArgs(int page) {
        Bundle args = new Bundle(page + 3);

        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", 3L);
        args.putLong("arg:group_id", PepperGroup.idOf(group));

        return args;
    }

    @Override
    public String generateListId() {
        // The id changes with list type, order and group, so each group and order combination is
        // stored as a separate list.
        return ListIds.threadListId(listType, orderBy, 3L, PepperGroup.idOf(group));
    }

    @Override
    public String[] getThreadsColumns() {
        // The two arrays differ only in groups_title: it is needed only when no group is selected,
        // because only then do rows show group tags.
        if (group == null) {
            return new String[] {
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
            return new String[] {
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
    public ThreadsAdapter createAdapter() {
        // The last argument turns group tags on only when no group is selected; setGroup later
        // updates the same flag on the adapter and its binder.
        return new DiscussionThreadsAdapter(
                a(),
                null,
                this,
                k.b.a.c.b(a()).a(this),
                group == null);
    }

    @Override
    public EmptyView.Type getEmptyListType() {
        return EmptyView.Type.EMPTY_DISCUSSION_THREADS;
    }

    @Override
    public void postThread() {
        // The current group is passed on and may be null.
        PostDiscussionThreadActivity.start(y(), group);
    }

    @Override
    public void onHidePinnedThreadClicked(View view, ThreadItem discussionFeedbackWithLink) {
        hidePinnedThread(discussionFeedbackWithLink.threadId, true);
    }

    @Override
    public void onJumpToLastCommentClicked(View view, ThreadItem discussionFeedbackWithLink) {
        // The action is tracked before navigating, and the thread is then opened with the
        // jump-to-last-comment flag set.
        TrackingHelper.trackThreadAction(a(), "jump_last_comment", this, discussionFeedbackWithLink);
        ThreadNavigator.openThread(y(), createTrackingEvent(), discussionFeedbackWithLink.threadId,
                discussionFeedbackWithLink.threadType, true);
    }

    @Override
    public int getMenuResId() {
        return R.menu.fragment_discussion_threads;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the pinned-thread loader id is handled here; every other id goes to the superclass.
        if (id != R.id.loader_query_pinned_threads_discussion) {
            return super.onCreateLoader(id, args);
        }

        // Supplied by onThreadsLoaded from the fragment's listId.
        String listId = args.getString("arg:list_id");

        // Selects this list's pinned rows that have no search query and are not hidden, ordered by
        // position; thread_lists_order is aliased from threads_submitted so these rows carry the
        // ordering column that the main projection has.
        return new QueryCursorLoader(
                a(),
                DataContract.PINNED_THREADS_URI,
                new String[]{"threads_id",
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
                        "threads_submitted AS thread_lists_order" },
                "pinned_threads_list_id = ? AND pinned_threads_query = ? AND pinned_threads_metadata_hidden != ?",
                new String[]{listId, "NO_SEARCH_QUERY", "1"},
                "pinned_threads_position ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() != R.id.loader_query_pinned_threads_discussion) {
            super.onLoadFinished(loader, data);
        } else {
            QueryCursorLoader pinnedThreadsLoader = ((QueryCursorLoader) loader);

            // The first non-empty result creates the pinned adapter and attaches it to the main
            // adapter; an empty first result leaves it null.
            if (pinnedAdapter == null) {
                if (data != null && data.getCount() > 0) {
                    pinnedAdapter = new PinnedThreadsAdapter(
                            a(),
                            data,
                            this,
                            k.b.a.c.b(a()).a(this),
                            new StringBuilder());
                    ((DiscussionThreadsAdapter) adapter).addPinnedAdapter(pinnedAdapter);

                    ((DiscussionThreadsAdapter) adapter).a_4.b();
                }
            } else {
                // Later results replace the cursor, and an empty or null cursor detaches and drops
                // the adapter, so the next non-empty result creates a new one.
                if (data != pinnedAdapter.cursor) {
                    pinnedAdapter.cursor = data;
                }

                if (data == null || data.getCount() == 0) {
                    ((DiscussionThreadsAdapter) adapter).removePinnedAdapter(pinnedAdapter);
                    pinnedAdapter = null;
                }
                ((DiscussionThreadsAdapter) adapter).a_4.b();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // When the pinned loader resets, its adapter is detached and dropped so the list no longer
        // holds the old cursor.
        if (loader.getId() != R.id.loader_query_pinned_threads_discussion) {
            super.onLoaderReset(loader);
        } else if (pinnedAdapter != null) {
            ((DiscussionThreadsAdapter) adapter).removePinnedAdapter(pinnedAdapter);
            pinnedAdapter = null;
            ((DiscussionThreadsAdapter) adapter).a_4.b();
        }
    }

    @Override
    public void onThreadsLoaded(QueryCursorLoader loader, Cursor data) {
        super.onThreadsLoaded(loader, data);

        // The loader is restarted rather than initialised after every main load, so the pinned
        // query runs again with the current list id, for example after the order or group changes.
        LoaderManager loaderManager = LoaderManager.getInstance(this);

        Bundle args = new Bundle(1);
        args.putString("arg:list_id", listId);
        loaderManager.restartLoader(R.id.loader_query_pinned_threads_discussion, args, this);
    }

    @Override
    public void onSaveThreadClicked(View view, SavableThreadItem discussionThreadFeedbackWithLink) {
        // Created lazily on the first save click.
        if (threadSaver == null) {
            threadSaver = new ThreadSaver<>(this);
        }

        TrackingEvent.Builder trackingEventBuilder = createTrackingEventBuilder();
        trackingEventBuilder.put("action", "thread_saving");

        // Toggles the thread: it passes the opposite of the item's current saved state, with
        // action=thread_saving added to the screen's tracking parameters.
        threadSaver.setThreadSaved(
                discussionThreadFeedbackWithLink.threadId,
                discussionThreadFeedbackWithLink.threadType,
                !discussionThreadFeedbackWithLink.saved,
                trackingEventBuilder.build());
    }

    public void setGroup(PepperGroup group) {
        // Nothing happens when PepperGroup.areSame reports the same group, which avoids an
        // unneeded reload.
        if (!PepperGroup.areSame(
                this.group,
                group)) {
            this.group = group;

            if (adapter != null) {
                // Shows the loading state, sets group tags to match the new group, and empties the
                // list so rows from the old group are not shown while the new ones load.
                emptyView.setType(EmptyView.Type.LOADING);
                boolean showGroupTags = this.group == null;
                ((DiscussionThreadsAdapter) adapter).showGroupTags = showGroupTags;
                ((DiscussionThreadsAdapter) adapter).threadBinder.showGroupTags = showGroupTags;
                ((DiscussionThreadsAdapter) adapter).swapCursor((Cursor) null);
            }

            // A reload starts only when T() returns true.
            if (T()) {
                reloadThreads();
            } else {
                toString();
            }
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        // Inside the discussion pager, the parent's group takes precedence over the saved group.
        Fragment parent = z;
        if (parent instanceof DiscussionThreadListsViewPagerFragment) {
            group = ((DiscussionThreadListsViewPagerFragment) parent).group;

            if (savedInstanceState != null) {
                // A first request is forced when the saved group differs from the parent's, e.g.
                // saved group 5 against parent group 7, and firstRequestFinishedOnce is kept as
                // the negation of doFirstRequest.
                doFirstRequest = doFirstRequest ||
                        !PepperGroup.areSame(
                                group,
                                (PepperGroup) savedInstanceState.getParcelable("state:group"));

                firstRequestFinishedOnce = !doFirstRequest;
            }
        } else {
            // Outside the pager, a fresh start reads arg:group from k_3, and recreation reads the
            // saved group.
            if (savedInstanceState == null) {
                group = k_3.getParcelable("arg:group");
            } else {
                group = savedInstanceState.getParcelable("state:group");
            }
        }

        // The group is resolved before delegating, so it is already set when the superclass step
        // runs.
        super.a(savedInstanceState);
    }
}
