/*
 * Backs a thread search list whose search URI is UriSqlMapper.THREAD_LISTS_MERCHANTS_URI.
 * getColumns gives the selected columns and getListId turns the search arguments into a cache key.
 * The filter menu item hands the current filters to the filter screen. Thread taps log through
 * AnalyticsLogger before a thread is launched, while the more and user taps open the context sheet
 * and the profile directly. Saving a thread goes through one SavedThreadLoaderCallbacks created on
 * first use.
 */
package app.ui.fragment2;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.SearchFiltersActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.badge.AnalyticsLogger;
import app.badge.UriSqlMapper;
import app.component.AvatarProvider;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.DealThreadListAdapter;
import app.pinned.holders.ExpandableViewHolder;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadItem;
import app.pinned.holders.TimestampedViewHolder;
import app.post.thread.delegate.SavedThreadLoaderCallbacks;
import app.thread.comment.BaseThreadActivity;
import app.thread.menu.ThreadContextMenuSheet;
import ui.suggestion.adapter.TailCursorAdapter;
import app.cache.CacheKeys;

public class SearchThreadsFragment2 extends AbstractThreadListFragment implements DealThreadListAdapter.Callbacks {

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_filter_results) {
            // Hands the current type, group, merchant, order and visibility flags to the filter
            // screen so it opens with them; the group goes as its id, or -1 through
            // getIdOrMinusOne when there is none. Any other menu item returns false and is left
            // unhandled here.
            SearchFiltersActivity.start(this, 0L, threadTypeId, PepperGroup.getIdOrMinusOne(group), merchantId, orderBy, showExpired, showLocal, showClearance, 61441);
            return true;
        }
        return false;
    }

    @Override
    public String[] getColumns() {
        // Each entry is "column AS alias" with the same name on both sides, except that
        // threads_submitted is also read as thread_lists_order and union_type is the constant "1"
        // on every row.
        return new String[]{"threads_id AS threads_id", "threads_title AS threads_title",
                "merchants_name AS merchants_name", "threads_type AS threads_type",
                "threads_type_group_id AS threads_type_group_id", "threads_expired AS threads_expired",
                "threads_is_nsfw AS threads_is_nsfw", "threads_temperature_rating AS threads_temperature_rating",
                "threads_temperature_level AS threads_temperature_level", "threads_is_hot AS threads_is_hot",
                "threads_saved AS threads_saved", "threads_saved_at AS threads_saved_at",
                "threads_submitted AS threads_submitted", "threads_updated AS threads_updated",
                "threads_icon_list_url AS threads_icon_list_url", "threads_price AS threads_price",
                "threads_price_off AS threads_price_off", "threads_percentage_off AS threads_percentage_off",
                "threads_is_shipping_free AS threads_is_shipping_free",
                "threads_shipping_price AS threads_shipping_price",
                "threads_show_bumped_status AS threads_show_bumped_status",
                "threads_is_free_shipping_voucher AS threads_is_free_shipping_voucher",
                "threads_next_best_price AS threads_next_best_price",
                "threads_price_discount AS threads_price_discount", "threads_comment_count AS threads_comment_count",
                "threads_visit_uri AS threads_visit_uri", "threads_deal_uri AS threads_deal_uri",
                "threads_local AS threads_local", "threads_can_vote AS threads_can_vote",
                "threads_previous_vote AS threads_previous_vote", "threads_start_date AS threads_start_date",
                "threads_expiration_date AS threads_expiration_date", "threads_is_trending AS threads_is_trending",
                "threads_is_super_hot AS threads_is_super_hot",
                "threads_display_price_as_free AS threads_display_price_as_free",
                "threads_display_update_pending AS threads_display_update_pending",
                "threads_tracking_pixel_url AS threads_tracking_pixel_url", "threads_status AS threads_status",
                "threads_submitted AS thread_lists_order", "users_id AS users_id", "users_username AS users_username",
                "users_icon_list_url AS users_icon_list_url", "users_flags AS users_flags",
                "users_has_profile_user_type_banner AS users_has_profile_user_type_banner",
                "users_user_type_icon_url AS users_user_type_icon_url", "\"1\" AS union_type"};
    }

    @Override
    public TailCursorAdapter createAdapter() {
        // The adapter starts with a null cursor, and this fragment serves as its
        // DealThreadListAdapter.Callbacks.
        return new DealThreadListAdapter(getContext(), null, this, AvatarProvider.from(this));
    }

    @Override
    public String getListId(Bundle args) {
        // Builds the key in the shared stringBuilder field rather than in a new builder.
        final StringBuilder sb = stringBuilder;
        final int orderBy = args.getInt("arg:order_by", 0);
        final long threadTypeId = args.getLong("arg:thread_type_id", 0L);
        // Missing arguments fall back to order 0, type 0, group and merchant -1, and true for each
        // of the three show flags.
        final long groupId = args.getLong("arg:group_id", -1L);

        final long merchantId = args.getLong("arg:merchant_id", -1L);
        final boolean showExpired = args.getBoolean("arg:show_expired", true);
        final boolean showLocal = args.getBoolean("arg:show_local", true);
        final boolean showClearance = args.getBoolean("arg:show_clearance", true);
        return CacheKeys.searchListId(sb, orderBy, threadTypeId, groupId, merchantId, showExpired, showLocal);
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_DEAL_THREADS_SEARCH;
    }

    @Override
    public void onSelected(View v, TimestampedViewHolder holder) {

    }

    @Override
    public void onDeselected(View v, TimestampedViewHolder holder) {

    }

    @Override
    public void openThread(@NonNull ThreadItem thread) {
        // Opening a thread item here only logs a visit_uri event with this listing; no screen is
        // started in this method.
        AnalyticsLogger.logEventWithListing(getContext(), "visit_uri", this, thread);
    }

    @Override
    public void onMoreClick(ThreadHeaderBaseHolder holder) {
        // The sheet gets the secondary definition as its tracking fields, along with the holder of
        // the row whose more button was tapped.
        ThreadContextMenuSheet.newInstance(getChildFragmentManager(), getSecondaryDefinition(), holder);
    }

    @Override
    public void onUserClick(View v, ThreadHeaderBaseHolder holder) {
        UserProfileActivity.startWithBanner(getActivity(), holder.lastActivity, holder.isSticky);
    }

    @Override
    public void onSavedClick(View v, ExpandableViewHolder holder) {
        // Created lazily on the first save tap and then reused for later taps.
        if (savedThreadDelegate == null)
            savedThreadDelegate = new SavedThreadLoaderCallbacks<>(this);
        // The save request carries the screen's primary fields plus action=thread_saving, and the
        // state passed is the negation of holder.isCollapsed, together with the row's thread id
        // and rank.
        JsonPayload.Builder builder = getPrimaryDefinition();
        builder.put("action", "thread_saving");
        savedThreadDelegate.updateSavedState(holder.threadId, holder.rank, !holder.isCollapsed, builder.build());
    }

    @Override
    public void onThreadClick(final View view, final ThreadHeaderBaseHolder holder) {
        AnalyticsLogger.logOpenDeal(requireContext(), this, holder);
        // Logs the deal open and then launches the thread with false as the last flag;
        // onThreadAction launches the same thread with true after logging jump_last_comment.
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, false);
    }

    @Override
    public void onThreadAction(final View view, final ThreadHeaderBaseHolder holder) {
        AnalyticsLogger.logEventWithListing(getContext(), "jump_last_comment", this, holder);
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, true);
    }

    @Override
    public Uri getSearchUri() {
        return UriSqlMapper.THREAD_LISTS_MERCHANTS_URI;
    }
}
