/*
 * Lists deal threads filtered by merchant, event, thread type and sort order, and handles votes,
 * saves and taps on them. The four filter fields feed every bundle, the list id and the thread
 * query, so they must match for a list and its request. Votes go through a DealThreadVoteDelegate
 * that runs ThreadVoteTask on ten reserved loader ids, so up to ten votes can run at once; their
 * results are logged as analytics or shown as errors. Thread taps open DealThreadActivity, and
 * saving is delegated to a lazily created SavedThreadLoaderCallbacks.
 */
package app.ui.fragment2;

import app.cache.CacheKeys;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.badge.AnalyticsLogger;
import app.component.AvatarProvider;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.badge.TextWithArgs;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.BaseThreadListAdapter;
import app.messaging.adapter.DealThreadListAdapter;
import app.pinned.holders.ExpandableViewHolder;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadItem;
import app.post.thread.delegate.SavedThreadLoaderCallbacks;
import app.task.action.PostSyncTask;
import app.task.action.ThreadVoteTask;
import app.task.base.BaseTask;
import app.thread.menu.ThreadContextMenuSheet;
import androidx.loader.app.LoaderManager;

/**
 * Lists the threads relative to a specific merchant.
 */

public abstract class MerchantThreadsFragment extends TypedContentFragment<BaseThreadListAdapter> implements DealThreadListAdapter.Callbacks {

    /**
     * -1 by default; sent as "merchant_id" in the analytics payload, written to the saved state
     * and copied into every loader and request bundle.
     */
    public long merchantId = -1;

    /**
     * -1 means no event: getPrimaryDefinition adds "event_id" only when the value is above -1.
     */
    public long eventId = -1;

    /**
     * Null until the first vote or until it is restored in onCreate from a saved state that held
     * one.
     */
    public DealThreadVoteDelegate voteDelegate;

    /**
     * Defaults to 1 and is read from "arg:thread_type_id" in onCreate; values of 0 or below are
     * left out of the analytics payload.
     */
    public long threadTypeId = 1;

    /**
     * Sort order read from "arg:order_by"; getQuantity also returns it.
     */
    public int orderBy = 0;

    @NonNull
    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        // With merchantId 7, threadTypeId 0 and eventId -1, the payload holds only screen_name
        // "merchant" and merchant_id 7.
        final JsonPayload.Builder payload = new JsonPayload.Builder();
        payload.put("screen_name", "merchant");
        payload.put("merchant_id", merchantId);
        if (threadTypeId > 0) {
            payload.put("thread_type_id", threadTypeId);
        }
        if (eventId > -1) {
            payload.put("event_id", eventId);
        }
        return payload;
    }

    @Override
    public void handleLoadFinished(final int loaderId, @NonNull final BaseTask task, final int result, @NonNull final Bundle args) {
        switch (loaderId) {
            case R.id.loader_post_vote_0:
            case R.id.loader_post_vote_1:
            case R.id.loader_post_vote_2:
            case R.id.loader_post_vote_3:
            case R.id.loader_post_vote_4:
            case R.id.loader_post_vote_5:
            case R.id.loader_post_vote_6:
            case R.id.loader_post_vote_7:
            case R.id.loader_post_vote_8:
            case R.id.loader_post_vote_9:
                final ThreadVoteTask voteTask = (ThreadVoteTask) task;
                final long threadId = args.getLong("arg:thread_id", -1);
                // The pending vote for this thread is dropped whatever the result, before the
                // result is examined.
                voteDelegate.votes.remove(threadId);
                switch (result) {
                    // These five results end the vote without any message or logging.
                    case 20480:
                    case 20481:
                    case 20482:
                    case 20483:
                    case 20484:
                        break;
                    case 61510:
                        ErrorDisplay.showErrorSnackbar(getActivity(), result, args, getSecondaryDefinition());
                        break;
                    // These results are logged as votes; a missing "arg:vote" counts as "hot", and
                    // a missing thread type is logged as 0.
                    case 1:
                    case 2:
                    case 4:
                    case 24576:
                        final long threadGroup = args.getLong("arg:thread_type_id", 0);
                        final String action = args.getString("arg:vote", "hot");
                        AnalyticsLogger.logVote(getContext(), this, threadId, threadGroup, "hot".equals(action));
                        break;
                    default:
                        // Any other result is shown on the fragment with the screen payload plus
                        // action "thread_voting".
                        final JsonPayload.Builder builder = getPrimaryDefinition();
                        builder.put("action", "thread_voting");
                        final JsonPayload payload = builder.build();
                        ErrorDisplay.showErrorOnFragment(this, result, args, payload);
                        break;
                }
                break;
            default:
                super.handleLoadFinished(loaderId, task, result, args);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read arguments.
        final Bundle rootFieldDefs = getArguments();
        // Order and thread type are taken from the arguments on each creation, not from the saved
        // state; the arguments bundle must not be null.
        orderBy = rootFieldDefs.getInt("arg:order_by", 0);
        threadTypeId = rootFieldDefs.getLong("arg:thread_type_id", 1);

        if (savedInstanceState != null) {
            // Left null when the saved state had no delegate, since onSaveInstanceState skips a
            // null one.
            voteDelegate = savedInstanceState.getParcelable("state:deal_thread_vote_delegate");
        }
    }

    @Override
    public void onOverflowClick(@NonNull final View view, @NonNull final ThreadItem item) {
        // Only an analytics event is logged, and only when the converted URI can be opened; this
        // method starts nothing.
        if (!TextUtils.isEmpty(item.visitUri)) {
            final Context context = getContext();
            final Uri visitUri = CoroutineUtilsKt.toUri(context, item.visitUri);
            if (CoroutineUtilsKt.canOpen(context, visitUri)) {
                AnalyticsLogger.logEventWithListing(context, "visit_uri", this, item);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("state:merchant_id", merchantId);
        outState.putLong("state:event_id", eventId);
        if (voteDelegate != null) {
            outState.putParcelable("state:deal_thread_vote_delegate", voteDelegate);
        }
    }

    @Override
    public String provideListId() {
        // The two -1 slots are filled in the same way in createQueryRequest, so the list id and
        // the query agree.
        return CacheKeys.threadListId(new StringBuilder(), orderBy, threadTypeId, -1L, -1L, merchantId, eventId);
    }

    @Override
    public int getQuantity() {
        // Supplies orderBy under this name, just as getCount supplies merchantId.
        return orderBy;
    }

    @NonNull
    @Override
    public EmptyView.Type getPrimaryType() {
        return EmptyView.Type.EMPTY_MERCHANT_THREADS;
    }

    @NonNull
    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_MERCHANT_THREADS;
    }

    @Override
    public BaseThreadListAdapter createAdapter() {
        // The adapter reports clicks back to this fragment through its Callbacks.
        return new DealThreadListAdapter(getContext(), null, this, AvatarProvider.from(this));
    }

    @Override
    public int[] getLoaderIds(int count) {
        // Ten extra slots are requested and filled from index count onward; with count 3 the super
        // array has length 13 and indices 3 to 12 hold the vote ids.
        final int[] loaderIds = super.getLoaderIds(count + 10);
        loaderIds[count++] = R.id.loader_post_vote_0;
        loaderIds[count++] = R.id.loader_post_vote_1;
        loaderIds[count++] = R.id.loader_post_vote_2;
        loaderIds[count++] = R.id.loader_post_vote_3;
        loaderIds[count++] = R.id.loader_post_vote_4;
        loaderIds[count++] = R.id.loader_post_vote_5;
        loaderIds[count++] = R.id.loader_post_vote_6;
        loaderIds[count++] = R.id.loader_post_vote_7;
        loaderIds[count++] = R.id.loader_post_vote_8;
        loaderIds[count] = R.id.loader_post_vote_9;
        return loaderIds;
    }

    @Override
    public void onLoaderDestroyed(final int loaderId) {
        // Destroying the merchant loader switches the empty view to its loading state.
        if (loaderId == R.id.loader_get_merchant) {
            emptyView.setType(EmptyView.Type.LOADING);
        }
    }

    @Override
    public BaseTask createLoader(int id, @NonNull Bundle arguments) {
        switch (id) {
            case R.id.loader_post_vote_0:
            case R.id.loader_post_vote_1:
            case R.id.loader_post_vote_2:
            case R.id.loader_post_vote_3:
            case R.id.loader_post_vote_4:
            case R.id.loader_post_vote_5:
            case R.id.loader_post_vote_6:
            case R.id.loader_post_vote_7:
            case R.id.loader_post_vote_8:
            case R.id.loader_post_vote_9:
                // Every vote id builds the same task type; the bundle tells them apart.
                return new ThreadVoteTask(getContext(), arguments);
        }
        return super.createLoader(id, arguments);
    }

    @Override
    public long getMainGroupId() {
        return threadTypeId;
    }

    @Override
    @NonNull
    public Bundle createLoaderArgs(int count) {
        // The size is a capacity hint for the four filter entries added below.
        final Bundle args = new Bundle(count + 4);
        args.putLong("arg:merchant_id", merchantId);
        args.putLong("arg:event_id", eventId);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        return args;
    }

    @Override
    public Bundle createRequestArgs(int count) {
        // Request and partial bundles carry the same five entries, including the mascot card flag.
        final Bundle args = new Bundle(count + 5);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:merchant_id", merchantId);
        args.putLong("arg:event_id", eventId);
        args.putBoolean("arg:with_mascotcard", true);
        return args;
    }

    @Override
    public Bundle createPartialArgs(int count) {
        final Bundle args = new Bundle(count + 5);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:merchant_id", merchantId);
        args.putLong("arg:event_id", eventId);
        args.putBoolean("arg:with_mascotcard", true);
        return args;
    }

    @Override
    public BaseTask createThreadRequest(final Bundle args) {
        return new PostSyncTask(getContext(), args);
    }

    @Override
    public void handleLoaderReset(int id, @NonNull BaseTask loader) {
        switch (id) {
            case R.id.loader_post_vote_0:
            case R.id.loader_post_vote_1:
            case R.id.loader_post_vote_2:
            case R.id.loader_post_vote_3:
            case R.id.loader_post_vote_4:
            case R.id.loader_post_vote_5:
            case R.id.loader_post_vote_6:
            case R.id.loader_post_vote_7:
            case R.id.loader_post_vote_8:
            case R.id.loader_post_vote_9:
                // The vote tied to this loader id is released when its loader resets.
                voteDelegate.removeVote(id);
                break;
            default:
                super.handleLoaderReset(id, loader);
                break;
        }
    }

    @NonNull
    @Override
    public String[] provideColumns() {
        // Column names requested for the thread list query.
        return new String[]{
            "threads_id",
            "threads_title",
            "merchants_name",
            "threads_type",
            "threads_type_group_id",
            "threads_expired",
            "threads_temperature_rating",
            "threads_temperature_level",
            "threads_is_hot",
            "threads_saved",
            "threads_saved_at",
            "threads_submitted",
            "threads_updated",
            "threads_icon_list_url",
            "threads_is_nsfw",
            "threads_price",
            "threads_price_off",
            "threads_percentage_off",
            "threads_next_best_price",
            "threads_price_discount",
            "threads_is_shipping_free",
            "threads_is_free_shipping_voucher",
            "threads_shipping_price",
            "threads_show_bumped_status",
            "threads_comment_count",
            "threads_visit_uri",
            "threads_deal_uri",
            "threads_local",
            "threads_can_vote",
            "threads_previous_vote",
            "users_id",
            "users_username",
            "users_icon_list_url",
            "users_flags",
            "users_user_type_icon_url",
            "users_has_profile_user_type_banner",
            "threads_start_date",
            "threads_expiration_date",
            "threads_is_trending",
            "threads_is_super_hot",
            "threads_tracking_pixel_url",
            "thread_lists_order",
            "union_type",
            "merchants_url_name",
            "threads_display_price_as_free",
            "threads_display_update_pending",
            "threads_status",
        };
    }

    @Override
    public TextWithArgs createQueryRequest(Bundle args) {
        // Missing args fall back to 0 for the type and -1 for merchant and event.
        return CoroutineUtilsKt.createThreadQuery(getContext(), logBuilder, args.getInt("arg:order_by", 0),
            args.getLong("arg:thread_type_id", 0), -1,
            -1, args.getLong("arg:merchant_id", -1), args.getLong("arg:event_id", -1));
    }

    public final void voteThread(final long threadId, final long threadTypeId, final int voteId) {
        // Created on first use so that a fresh screen with no votes keeps no delegate.
        if (voteDelegate == null) {
            voteDelegate = new DealThreadVoteDelegate();
        }
        // The delegate starts the vote through loaderCallbacks, so the task comes from
        // createLoader and its result reaches handleLoadFinished above.
        voteDelegate.voteOnThread(LoaderManager.getInstance(this), loaderCallbacks, threadId, threadTypeId, voteId, getSecondaryDefinition());
    }

    @Override
    public void onThreadClick(@NonNull final View view, @NonNull final ThreadHeaderBaseHolder holder) {
        AnalyticsLogger.logOpenDeal(getContext(), this, holder);
        // The final flag is false here and true in onThreadAction, which logs "jump_last_comment".
        DealThreadActivity.start(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, false);
    }

    @Override
    public void onThreadAction(@NonNull final View view, @NonNull final ThreadHeaderBaseHolder holder) {
        AnalyticsLogger.logEventWithListing(getContext(), "jump_last_comment", this, holder);
        DealThreadActivity.start(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, true);
    }

    @Override
    public void onPlusClick(@NonNull final View view, @NonNull final ThreadItem item) {
        // Vote id 1 here and 2 in onMinusClick.
        voteThread(item.threadId, item.rank, 1);
    }

    @Override
    public long getCount() {
        return merchantId;
    }

    @Override
    public long getPrice() {
        return -1;
    }

    @Nullable
    @Override
    public PepperGroup getGroup() {
        return null;
    }

    @Override
    public void onMinusClick(@NonNull final View view, @NonNull final ThreadItem item) {
        voteThread(item.threadId, item.rank, 2);
    }

    @Override
    public void onSavedClick(@NonNull final View view, @NonNull final ExpandableViewHolder item) {
        // Created lazily on the first save tap.
        if (saveDelegate == null) {
            saveDelegate = new SavedThreadLoaderCallbacks<>(this);
        }
        final JsonPayload.Builder builder = getPrimaryDefinition();
        builder.put("action", "thread_saving");
        final JsonPayload payload = builder.build();
        // The requested saved state is the inverse of item.isCollapsed, sent with action
        // "thread_saving".
        saveDelegate.updateSavedState(item.threadId, item.rank, !item.isCollapsed, payload);
    }

    @Override
    public void onMoreClick(ThreadHeaderBaseHolder item) {
        ThreadContextMenuSheet.newInstance(getChildFragmentManager(), getSecondaryDefinition(), item);
    }
}
