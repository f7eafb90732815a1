/*
 * Shows one user's discussion threads on the profile screen, using thread type id 3 for every
 * argument bundle, the list id and the query default. Taps open DiscussionThreadActivity keyed by
 * typeGroupId, either at the thread start or, with jump_last_comment tracking, at the last
 * comment. The saved state is toggled through a lazily created SavableThreadDelegate. The
 * adapter's header is always hidden.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;

import shared.app.client.core.network.api.loader.LoaderResult;
import shared.app.client.core.network.api.request.GetThreadsLoader;
import shared.app.client.core.ui.thread.save.SavableThreadDelegate;
import shared.app.client.core.util.ThreadHelper;
import shared.app.client.core.util.ThreadListQuery;
import shared.app.client.core.util.ThreadTracking;
import shared.app.client.core.view.adapter.DiscussionThreadsAdapter;
import shared.app.client.core.view.adapter.ThreadsAdapter;
import shared.app.client.core.view.adapter.item.SavableThreadItem;
import shared.app.client.core.view.adapter.item.ThreadItem;
import shared.app.tracking.model.TrackingData;

public class UserDiscussionThreadsFragment extends UserThreadsFragment implements DiscussionThreadsAdapter.Listener {

    @Override
    public TrackingData.Builder newTrackingBuilder() {
        TrackingData.Builder builder = k.a.a.a.a.c("screen_name", "user_profile");
        builder.put("user_id", Long.valueOf(userId));
        return builder;
    }

    /**
     * Sends the inverse of thread.saved, so each tap flips the saved state; the delegate is
     * created on the first tap.
     */
    @Override
    public void onSaveThreadClicked(View view, SavableThreadItem thread) {

        // Decide if the thread saving delegate is not ready
        if (savableThreadDelegate == null) {

            // Command: Create the saving delegate
            savableThreadDelegate = new SavableThreadDelegate<>(this);
        }

        // Command: Create a analytical tracking object
        TrackingData.Builder builder = newTrackingBuilder();
        builder.put("action", "thread_saving");
        TrackingData tracking = builder.build();

        // Command: Save the thread async
        savableThreadDelegate.setSaved(thread.id, thread.typeId, !thread.saved, tracking);
    }

    @Override
    public void onThreadClicked(View view, ThreadItem thread) {
        // Opens by typeGroupId rather than typeId and tracks nothing; the last-comment path below
        // tracks and passes true.
        DiscussionThreadActivity.start(y(), getTrackingData(), thread.id, thread.typeGroupId, false);
    }

    @Override
    public void onLastCommentClicked(View view, ThreadItem thread) {
        ThreadTracking.trackThreadAction(a(), "jump_last_comment", this, thread);
        DiscussionThreadActivity.start(y(), getTrackingData(), thread.id, thread.typeGroupId, true);
    }

    @Override
    public long getThreadTypeId() {
        // 3 is the type id shared by every argument bundle, generateListId and the query default.
        return 3L;
    }

    @Override
    public ThreadListQuery createQueryConfig(Bundle args) {
        // Missing arguments fall back to order 0, type 3 and user id -1.
        return ThreadHelper.buildListQuery(a(), stringBuilder,
                args.getInt("arg:order_by", 0),
                args.getLong("arg:thread_type_id", 3),
                -1, args.getLong("arg:user_id", -1), -1);
    }

    @Override
    public LoaderResult createThreadsLoader(Bundle args) {
        return new GetThreadsLoader(a(), args);
    }

    @Override
    public Bundle createRequestArgs(int orderId) {
        // Order 0 and type 3 are fixed; only userId varies, and the partial-request and list
        // bundles hold the same values.
        Bundle args = new Bundle(orderId + 3);
        args.putLong("arg:thread_type_id", 3);
        args.putInt("arg:order_by", 0);
        args.putLong("arg:user_id", userId);
        return args;
    }

    @Override
    public Bundle createPartialRequestArgs(int orderId) {
        Bundle args = new Bundle(orderId + 3);
        args.putInt("arg:order_by", 0);
        args.putLong("arg:thread_type_id", 3);
        args.putLong("arg:user_id", userId);
        return args;
    }

    @Override
    public Bundle createListArgs(int orderId) {
        Bundle args = new Bundle(orderId + 3);
        args.putInt("arg:order_by", 0);
        args.putLong("arg:thread_type_id", 3);
        args.putLong("arg:user_id", userId);
        return args;
    }

    @Override
    public String generateListId() {
        return k.e.a.b.d.j.t.a.a(stringBuilder, 3L, userId);
    }

    @Override
    public String[] getThreadsColumns() {
        // Requests a narrower column set than a deal list, with no price, vote or merchant columns
        // but with groups_title.
        return new String[]{"threads_id", "threads_title", "threads_type", "threads_type_group_id", "threads_visit_uri",
                "threads_deal_uri", "users_id", "users_username", "users_icon_list_url", "users_user_type_icon_url",
                "users_has_profile_user_type_banner", "threads_comment_count", "thread_lists_order", "union_type",
                "threads_saved", "threads_saved_at", "threads_submitted", "threads_expired", "groups_title",
                "threads_tracking_pixel_url", "threads_display_update_pending", "threads_status"};
    }

    @Override
    public ThreadsAdapter createAdapter() {
        DiscussionThreadsAdapter threadsAdapter = new DiscussionThreadsAdapter(a(), null, this,
                k.b.a.c.b(a()).a(this), true);

        // The header is hidden unconditionally, without checking whether it is enabled.
        threadsAdapter.header.visible = false;
        return threadsAdapter;
    }
}
