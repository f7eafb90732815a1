/*
 * Shows deal search results in a swipe-refresh layout, read from
 * ProviderContract.SEARCH_THREADS_URI with getProjection's columns. The list id comes from the
 * search arguments. The filter menu item opens SearchFiltersActivity with the current thread type,
 * group, merchant, order and show flags. As the adapter's listener, it answers deal item clicks:
 * comments, last comment, user profile, save, visit and context menu. Its save delegate lives in
 * its own savableThreadSaveDelegate field.
 */
package com.pelnono.apps.android.app.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.SearchFiltersActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.bottomsheet.ThreadContextMenuBottomSheet;

import k.core.analytics.tracking.TrackingInfo;
import k.core.app.main.shared.navigation.ThreadNavigator;
import k.core.app.main.shared.threads.save.SaveThreadDelegate;
import k.core.app.main.ui.adapter.DealThreadsAdapter;
import k.core.app.main.ui.adapter.base.BaseThreadsAdapter;
import k.core.app.main.ui.adapter.item.BannerItem;
import k.core.app.main.ui.adapter.item.DealItem;
import k.core.app.main.ui.adapter.item.SavableItem;
import k.core.app.main.ui.adapter.item.ThreadItem;
import k.core.app.main.util.ProviderContract;
import k.core.app.main.util.ThreadTracking;

public class DealThreadsSearchResultsFragment extends ThreadsSearchResultsFragment
        implements DealThreadsAdapter.Listener {
    @Override
    public View a(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment framework adds the view to the container.
        return inflater.inflate(com.preisjaeger.R.layout.fragment_swipe_refresh_layout, container, false);
    }

    @Override
    public boolean b(MenuItem item) {
        // Only the filter item is handled; any other item returns false.
        if (item.getItemId() == com.preisjaeger.R.id.menu_filter_results) {
            // Passes the filters now in use, so the filter screen opens with them.
            SearchFiltersActivity.startForResult(this,
                    0L, threadTypeId,
                    PepperGroup.idOf(mGroup), merchantId, orderBy,
                    showExpired, showLocal, showClearance, 61441);
            return true;
        }
        return false;
    }

    @Override
    public EmptyView.Type getNoResultsEmptyType() {
        return EmptyView.Type.EMPTY_DEAL_THREADS_SEARCH;
    }

    @Override
    public String getListId(final Bundle args) {
        StringBuilder builder = selectionBuilder;
        // Defaults for missing keys: order 0, type 0, group and merchant -1, and expired and local
        // shown.
        int order = args.getInt("arg:order_by", 0);
        long typeId = args.getLong("arg:thread_type_id", 0L);
        long groupId = args.getLong("arg:group_id", -1L);
        long merchant = args.getLong("arg:merchant_id", -1L);
        boolean expired = args.getBoolean("arg:show_expired", true);
        boolean local = args.getBoolean("arg:show_local", true);
        args.getBoolean("arg:show_clearance", true);
        return k.e.a.b.d.j.t.a.a(builder, order, typeId, groupId, merchant, expired, local);
    }

    @Override
    public String[] getProjection() {
        // Each column is aliased to its own name so cursor columns match the names used by deal
        // lists.
        return new String[]{
                "threads_id AS threads_id",
                "threads_title AS threads_title",
                "merchants_name AS merchants_name",
                "threads_type AS threads_type",
                "threads_type_group_id AS threads_type_group_id",
                "threads_expired AS threads_expired",
                "threads_is_nsfw AS threads_is_nsfw",
                "threads_temperature_rating AS threads_temperature_rating",
                "threads_temperature_level AS threads_temperature_level",
                "threads_is_hot AS threads_is_hot",
                "threads_saved AS threads_saved",
                "threads_saved_at AS threads_saved_at",
                "threads_submitted AS threads_submitted",
                "threads_updated AS threads_updated",
                "threads_icon_list_url AS threads_icon_list_url",
                "threads_price AS threads_price",
                "threads_price_off AS threads_price_off",
                "threads_percentage_off AS threads_percentage_off",
                "threads_is_shipping_free AS threads_is_shipping_free",
                "threads_shipping_price AS threads_shipping_price",
                "threads_show_bumped_status AS threads_show_bumped_status",
                "threads_is_free_shipping_voucher AS threads_is_free_shipping_voucher",
                "threads_next_best_price AS threads_next_best_price",
                "threads_price_discount AS threads_price_discount",
                "threads_comment_count AS threads_comment_count",
                "threads_visit_uri AS threads_visit_uri",
                "threads_deal_uri AS threads_deal_uri",
                "threads_local AS threads_local",
                "threads_can_vote AS threads_can_vote",
                "threads_previous_vote AS threads_previous_vote",
                "threads_start_date AS threads_start_date",
                "threads_expiration_date AS threads_expiration_date",
                "threads_is_trending AS threads_is_trending",
                "threads_is_super_hot AS threads_is_super_hot",
                "threads_display_price_as_free AS threads_display_price_as_free",
                "threads_display_update_pending AS threads_display_update_pending",
                "threads_tracking_pixel_url AS threads_tracking_pixel_url",
                "threads_status AS threads_status",
                "threads_submitted AS thread_lists_order",

                "users_id AS users_id",
                "users_username AS users_username",
                "users_icon_list_url AS users_icon_list_url",
                "users_flags AS users_flags",
                "users_has_profile_user_type_banner AS users_has_profile_user_type_banner",
                "users_user_type_icon_url AS users_user_type_icon_url",
                "\"1\" AS union_type"
        };
    }

    @Override
    public BaseThreadsAdapter createAdapter() {
        // Starts with a null cursor and this fragment as the click listener.
        return new DealThreadsAdapter(a(), null, this,
                k.b.a.c.b(a()).a(this));
    }

    @Override
    public void onVisitUri(final DealItem item) {
        // Only tracks the visit; the visit itself is not started here.
        ThreadTracking.trackThreadEvent(a(), "visit_uri", this, item);
    }

    @Override
    public void onUserClick(View v, ThreadItem item) {
        // Opens the author's profile with the id and username carried by the item.
        UserProfileActivity.start(y(), item.userId, item.username);
    }

    @Override
    public void onBannerClick(final View view, final BannerItem item) {
    }

    @Override
    public void onBannerLongClick(final View view, final BannerItem item) {
    }

    @Override
    public Uri getContentUri() {
        return ProviderContract.SEARCH_THREADS_URI;
    }

    @Override
    public void onSaveClick(View v, SavableItem item) {
        // Follows the same toggle as the base deal fragment, but uses this class's own
        // savableThreadSaveDelegate.
        if (savableThreadSaveDelegate == null) {
            savableThreadSaveDelegate = new SaveThreadDelegate<>(this);
        }
        TrackingInfo.Builder builder = newTrackingInfoBuilder();
        builder.put("action", "thread_saving");
        TrackingInfo trackingInfo = builder.build();
        savableThreadSaveDelegate.setSaved(item.id, item.threadTypeId, !item.saved, trackingInfo);
    }

    @Override
    public void onCommentClick(final View anchor, ThreadItem item) {
        // The false flag opens the thread normally, while onJumpLastCommentClick passes true to
        // jump to the last comment.
        ThreadTracking.trackCommentClick(g0(), this, item);
        ThreadNavigator.openThread(y(), getTrackingInfo(),
                item.id, item.threadTypeId, false);
    }

    @Override
    public void onJumpLastCommentClick(View view, ThreadItem item) {
        ThreadTracking.trackThreadEvent(a(), "jump_last_comment", this, item);
        ThreadNavigator.openThread(y(), getTrackingInfo(),
                item.id, item.threadTypeId, true);
    }

    @Override
    public void onContextMenu(final ThreadItem thread) {
        // Opens the same thread context menu sheet that DealThreadsFragmentBase uses.
        ThreadContextMenuBottomSheet.show(A(), getTrackingInfo(), thread);
    }
}
